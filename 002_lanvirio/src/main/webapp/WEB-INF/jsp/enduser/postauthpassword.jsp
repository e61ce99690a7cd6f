<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- the new password a user sets after signing in, at the first login or once it expired (IdpPostAuthenticationAction):
     posted with the username to idppostauthentication_changepassword --%>
<!DOCTYPE html>
<html>
<head><title>Set a new password</title></head>
<body>
<h1>Set a new password</h1>
<s:actionerror/>
<s:actionmessage/>
<s:form action="idppostauthentication_changepassword" namespace="/" method="post">
  <s:hidden name="username"/>
  New password <s:password name="changePasswordRequest.newPassword"/><br/>
  Confirm password <s:password name="changePasswordRequest.confirmPassword"/><br/>
  <s:submit value="Change password"/>
</s:form>
</body>
</html>
