<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="org.apache.commons.text.StringEscapeUtils" %>
<%-- Where IdentityBrokerHandler forwards after a brokered SAML sign-in: posts the signed response (SAMLResponse) and
     RelayState to the app's ACS endpoint (ACS_ENDPOINT), the SAML HTTP-POST binding. --%>
<%
    String relayState = (String) request.getAttribute("RelayState");
%>
<!DOCTYPE html>
<html>
<head><title>Signing in</title></head>
<body onload="document.forms[0].submit()">
<form method="post" action="<%= StringEscapeUtils.escapeHtml4((String) request.getAttribute("ACS_ENDPOINT")) %>">
  <input type="hidden" name="SAMLResponse" value="<%= StringEscapeUtils.escapeHtml4((String) request.getAttribute("SAMLResponse")) %>"/>
<% if (relayState != null && !relayState.isEmpty()) { %>
  <input type="hidden" name="RelayState" value="<%= StringEscapeUtils.escapeHtml4(relayState) %>"/>
<% } %>
  <noscript><button type="submit">Continue</button></noscript>
</form>
</body>
</html>
