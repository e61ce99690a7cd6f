<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- risk-based authentication is on for the sign-in (IdentityBroker2FAction "rbaenabled"): the step posted
     to fraudprevention_evaluateRisk, which weighs the risk and challenges the user where it must --%>
<!DOCTYPE html>
<html>
<head><title>Verify your identity</title></head>
<body>
<h1>Verify your identity</h1>
<s:actionerror/>
<s:actionmessage/>
<s:form action="fraudprevention_evaluateRisk" namespace="/" method="post">
  <s:submit value="Continue"/>
</s:form>
</body>
</html>
