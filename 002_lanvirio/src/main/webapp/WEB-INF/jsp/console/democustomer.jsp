<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- DemoCustomerAction: the screen of its results captcha_failed, input, redirect, success --%>
<!DOCTYPE html>
<html>
<head><title>Demo Customer</title></head>
<body>
<h1>Demo Customer</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>Pages</h2>
<ul>
  <li><s:a action="democustomer_insertDemoUser" namespace="/">insertDemoUser</s:a></li>
  <li><s:a action="democustomer_cancel" namespace="/">cancel</s:a></li>
  <li><s:a action="democustomer_initialize" namespace="/">initialize</s:a></li>
  <li><s:a action="democustomer_show" namespace="/">show</s:a></li>
</ul>
</body>
</html>
