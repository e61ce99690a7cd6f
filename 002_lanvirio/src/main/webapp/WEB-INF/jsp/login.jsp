<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><title>Login</title></head>
<body>
<h1>Login</h1>
<s:actionerror/>
<s:form action="login" method="post">
  <s:hidden name="customerId"/>
  <s:textfield name="username" label="Username" value="%{transientUserLogin.username}"/>
  <s:password name="plaintextPassword" label="Password"/>
  <s:submit value="Login"/>
</s:form>
</body>
</html>
