<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- PasswordResetAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Password Reset</title></head>
<body>
<h1>Password Reset</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="customer != null"><p>customer: <s:property value="customer"/></p></s:if>
<s:if test="customerHandlerFactory != null"><p>customerHandlerFactory: <s:property value="customerHandlerFactory"/></p></s:if>
<s:if test="id != null"><p>id: <s:property value="id"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="passwordreset_bulkResetEmails" namespace="/">bulkResetEmails</s:a></li>
  <li><s:a action="passwordreset_resetPasswordByAdmin" namespace="/">resetPasswordByAdmin</s:a></li>
  <li><s:a action="passwordreset_passwordResetByProductAdmin" namespace="/">passwordResetByProductAdmin</s:a></li>
  <li><s:a action="passwordreset_show" namespace="/">show</s:a></li>
  <li><s:a action="passwordreset_showChangePasswordByAdmin" namespace="/">showChangePasswordByAdmin</s:a></li>
</ul>
<h2>changePasswordByAdmin</h2>
<s:form action="passwordreset_changePasswordByAdmin" namespace="/" method="post">
  <s:password name="confirmPassword" label="confirmPassword"/>
  <s:password name="newPassword" label="newPassword"/>
  <s:submit value="changePasswordByAdmin"/>
</s:form>
<h2>execute</h2>
<s:form action="passwordreset_execute" namespace="/" method="post">
  <s:password name="confirmPassword" label="confirmPassword"/>
  <s:password name="newPassword" label="newPassword"/>
  <s:password name="oldPassword" label="oldPassword"/>
  <s:password name="passwordChanged" label="passwordChanged"/>
  <s:submit value="execute"/>
</s:form>
</body>
</html>
