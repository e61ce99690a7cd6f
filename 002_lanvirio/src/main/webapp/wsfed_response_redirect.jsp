<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="org.apache.commons.text.StringEscapeUtils" %>
<%-- Where IdentityBrokerHandler forwards after a brokered WS-Federation sign-in: posts the sign-in response (wresult)
     with wa=wsignin1.0, wtrealm and wctx to the app's reply address (WREPLY). --%>
<%
    String wctx = (String) request.getAttribute("wctx");
%>
<!DOCTYPE html>
<html>
<head><title>Signing in</title></head>
<body onload="document.forms[0].submit()">
<form method="post" action="<%= StringEscapeUtils.escapeHtml4((String) request.getAttribute("WREPLY")) %>">
  <input type="hidden" name="wa" value="wsignin1.0"/>
  <input type="hidden" name="wtrealm" value="<%= StringEscapeUtils.escapeHtml4((String) request.getAttribute("wtrealm")) %>"/>
  <input type="hidden" name="wresult" value="<%= StringEscapeUtils.escapeHtml4((String) request.getAttribute("wresult")) %>"/>
<% if (wctx != null && !wctx.isEmpty()) { %>
  <input type="hidden" name="wctx" value="<%= StringEscapeUtils.escapeHtml4(wctx) %>"/>
<% } %>
  <noscript><button type="submit">Continue</button></noscript>
</form>
</body>
</html>
