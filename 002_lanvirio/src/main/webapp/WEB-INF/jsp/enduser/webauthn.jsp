<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- a security key's sign-in started (WebauthnValidationAction.initiateWebauthnValidate): the transaction and the
     credential request options (strWebauthnResult) the user's authenticator answers --%>
<!DOCTYPE html>
<html>
<head><title>Security key</title></head>
<body>
<h1>Security key</h1>
<s:actionerror/>
<p>Transaction <s:property value="txId"/></p>
<pre><s:property value="strWebauthnResult"/></pre>
</body>
</html>
