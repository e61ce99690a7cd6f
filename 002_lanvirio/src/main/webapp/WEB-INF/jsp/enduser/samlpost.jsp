<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- the SAML HTTP-POST binding: the message the action left in the request, posted by the browser to the other party at
     once. A response (samlResponse to acsURL, with relayStateURL: the sign-in's or a logout's answer) or a logout request
     (SAMLRequest to LOGOUT_ENDPOINT, with RelayState). --%>
<!DOCTYPE html>
<html>
<head><title>Sign in</title></head>
<body onload="document.forms[0].submit()">
<s:if test="#request.samlResponse != null">
<form method="post" action="<s:property value="#request.acsURL"/>">
  <input type="hidden" name="SAMLResponse" value="<s:property value="#request.samlResponse"/>"/>
  <s:if test="#request.relayStateURL != null && #request.relayStateURL != ''"><input type="hidden" name="RelayState" value="<s:property value="#request.relayStateURL"/>"/></s:if>
  <noscript><input type="submit" value="Continue"/></noscript>
</form>
</s:if>
<s:else>
<form method="post" action="<s:property value="#request.LOGOUT_ENDPOINT"/>">
  <input type="hidden" name="SAMLRequest" value="<s:property value="#request.SAMLRequest"/>"/>
  <s:if test="#request.RelayState != null && #request.RelayState != ''"><input type="hidden" name="RelayState" value="<s:property value="#request.RelayState"/>"/></s:if>
  <noscript><input type="submit" value="Continue"/></noscript>
</form>
</s:else>
</body>
</html>
