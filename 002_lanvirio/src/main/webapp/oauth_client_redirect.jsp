<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.Map,org.apache.commons.text.StringEscapeUtils" %>
<%-- Where OAuth2LoginService's callback (/rest/client/callback) forwards: posts the token the provider gave
     (access_token, token_type) and the user data read with it (response_data) to the return URL the client
     named when it started the login (returnurl). --%>
<%
    String returnUrl = (String) request.getAttribute("returnurl");
    Map<String, String> responseData = (Map<String, String>) request.getAttribute("response_data");
%>
<!DOCTYPE html>
<html>
<head><title>Signing in</title></head>
<body onload="document.forms[0].submit()">
<form method="post" action="<%= StringEscapeUtils.escapeHtml4(returnUrl == null ? "" : returnUrl) %>">
  <input type="hidden" name="access_token" value="<%= StringEscapeUtils.escapeHtml4((String) request.getAttribute("access_token")) %>"/>
  <input type="hidden" name="token_type" value="<%= StringEscapeUtils.escapeHtml4((String) request.getAttribute("token_type")) %>"/>
<% if (responseData != null) { for (Map.Entry<String, String> entry : responseData.entrySet()) { %>
  <input type="hidden" name="<%= StringEscapeUtils.escapeHtml4(entry.getKey()) %>" value="<%= StringEscapeUtils.escapeHtml4(entry.getValue()) %>"/>
<% } } %>
  <noscript><button type="submit">Continue</button></noscript>
</form>
</body>
</html>
