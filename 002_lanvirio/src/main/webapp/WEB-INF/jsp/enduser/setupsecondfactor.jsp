<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- the second factor the account must set up before signing in (the customer's options ask it): the method chosen
     (selected2FAMethod, e.g. EMAIL, SMS, TOTP, KBA) posted to the action named by the result's "form" parameter,
     which issues its challenge --%>
<!DOCTYPE html>
<html>
<head><title>Set up a second factor</title></head>
<body>
<h1>Set up a second factor</h1>
<s:actionerror/>
<s:actionmessage/>
<s:form action="%{#parameters.form}" namespace="/" method="post">
  <s:if test="configured2FAMethods != null && !configured2FAMethods.isEmpty()">
    <s:radio name="selected2FAMethod" list="configured2FAMethods" listKey="methodName" listValue="methodDisplayName"/><br/>
  </s:if>
  <s:else>
    Method <s:textfield name="selected2FAMethod"/><br/>
  </s:else>
  <s:submit value="Continue"/>
</s:form>
</body>
</html>
