<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- RBARegisteredProfileAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>R B A Registered Profile</title></head>
<body>
<h1>R B A Registered Profile</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>Pages</h2>
<ul>
  <li><s:a action="rbaregisteredprofile_deleteProfile" namespace="/">deleteProfile</s:a></li>
  <li><s:a action="rbaregisteredprofile_show" namespace="/">show</s:a></li>
</ul>
</body>
</html>
