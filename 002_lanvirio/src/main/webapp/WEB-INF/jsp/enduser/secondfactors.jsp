<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- the second factors the user may choose from (configured2FAMethods), the choice posted as selected2FAMethod to the
     action named by the result's "form" parameter --%>
<!DOCTYPE html>
<html>
<head><title>Choose a second factor</title></head>
<body>
<h1>Choose a second factor</h1>
<s:actionerror/>
<s:actionmessage/>
<s:form action="%{#parameters.form}" namespace="/" method="post">
  <s:radio name="selected2FAMethod" list="configured2FAMethods" listKey="methodName" listValue="methodDisplayName"/>
  <s:submit value="Continue"/>
</s:form>
</body>
</html>
