<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- the SAML HTTP-POST binding: the message the action left in the request, posted by the browser to the other party at
     once. A response (samlResponse to acsURL, with relayStateURL: the sign-in's or a logout's answer) or a logout request
     (SAMLRequest to LOGOUT_ENDPOINT, with RelayState). Without either, what an IdP-initiated sign-in answered: the app's
     sign-in data (jsonResponseTemplate) or the return addresses of a JWT app (redirectUrlList). --%>
<!DOCTYPE html>
<html>
<head><title>Sign in</title></head>
<body onload="if (document.forms.length) document.forms[0].submit()">
<s:if test="#request.samlResponse != null">
<form method="post" action="<s:property value="#request.acsURL"/>">
  <input type="hidden" name="SAMLResponse" value="<s:property value="#request.samlResponse"/>"/>
  <s:if test="#request.relayStateURL != null && #request.relayStateURL != ''"><input type="hidden" name="RelayState" value="<s:property value="#request.relayStateURL"/>"/></s:if>
  <noscript><input type="submit" value="Continue"/></noscript>
</form>
</s:if>
<s:elseif test="#request.SAMLRequest != null">
<form method="post" action="<s:property value="#request.LOGOUT_ENDPOINT"/>">
  <input type="hidden" name="SAMLRequest" value="<s:property value="#request.SAMLRequest"/>"/>
  <s:if test="#request.RelayState != null && #request.RelayState != ''"><input type="hidden" name="RelayState" value="<s:property value="#request.RelayState"/>"/></s:if>
  <noscript><input type="submit" value="Continue"/></noscript>
</form>
</s:elseif>
<s:else>
<s:actionerror/>
<s:actionmessage/>
<s:if test="jsonResponseTemplate != null"><p><s:property value="jsonResponseTemplate.message"/></p><p><s:property value="jsonResponseTemplate.data"/></p></s:if>
<ul>
<s:iterator value="redirectUrlList"><li><a href="<s:property/>"><s:property/></a></li></s:iterator>
</ul>
</s:else>
</body>
</html>
