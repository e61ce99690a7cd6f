<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- the end user's password change (IdpPasswordChangeAction): the current and the new password, posted to
     idppasswordchange_passwordchange --%>
<!DOCTYPE html>
<html>
<head><title>Change password</title></head>
<body>
<h1>Change password</h1>
<s:actionerror/>
<s:actionmessage/>
<s:form action="idppasswordchange_passwordchange" namespace="/" method="post">
  <s:hidden name="customerId"/>
  <s:hidden name="companyName"/>
  <s:hidden name="userId"/>
  Current password <s:password name="oldPassword"/><br/>
  New password <s:password name="newPassword"/><br/>
  Confirm password <s:password name="confirmPassword"/><br/>
  <s:submit value="Change password"/>
</s:form>
</body>
</html>
