<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- SSOErrorAction: the screen of its results success --%>
<!DOCTYPE html>
<html>
<head><title>S S O Error</title></head>
<body>
<h1>S S O Error</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>Pages</h2>
<ul>
  <li><s:a action="ssoerror_execute" namespace="/">execute</s:a></li>
</ul>
</body>
</html>
