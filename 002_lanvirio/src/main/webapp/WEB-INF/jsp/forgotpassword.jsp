<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><title>Forgot password</title></head>
<body>
<h1>Forgot password</h1>
<s:actionerror/>
<s:actionmessage/>
<s:if test="passwordToken != null">
<%-- the link's token was valid: the new password --%>
<s:form action="forgotpass_updateUserPassword" method="post">
  <s:hidden name="passwordToken"/>
  <s:password name="password" label="New password"/>
  <s:password name="confirmPassword" label="Confirm password"/>
  <s:submit value="Change password"/>
</s:form>
</s:if>
<s:else>
<s:form action="forgotpass_resetUserPassword" method="post">
  <s:textfield name="username" label="Email or username"/>
  <s:submit value="Send reset link"/>
</s:form>
</s:else>
</body>
</html>
