<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- sign-in with one of the user's backup security codes (SecurityCodesValidationAction) --%>
<!DOCTYPE html>
<html>
<head><title>Security code</title></head>
<body>
<h1>Security code</h1>
<s:actionerror/>
<s:actionmessage/>
<s:form action="securitycodesvalidation_validateSecurityCodes" namespace="/" method="post">
  <s:hidden name="username"/>
  Security code <s:textfield name="securitycode" value=""/><br/>
  <s:submit value="Verify"/>
</s:form>
</body>
</html>
