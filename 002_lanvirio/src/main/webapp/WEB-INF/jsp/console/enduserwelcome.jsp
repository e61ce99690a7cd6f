<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- EndUserWelcomeAction: the screen of its results challenge, list, success --%>
<!DOCTYPE html>
<html>
<head><title>End User Welcome</title></head>
<body>
<h1>End User Welcome</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>Pages</h2>
<ul>
  <li><s:a action="enduserwelcome_showWelcome" namespace="/">showWelcome</s:a></li>
</ul>
</body>
</html>
