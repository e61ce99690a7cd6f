<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- the login form of one of the customer's other identity sources (a database, Amazon Cognito without its token):
     username and password posted to the action named by the result's "form" parameter --%>
<!DOCTYPE html>
<html>
<head><title>Sign in</title></head>
<body>
<h1>Sign in</h1>
<s:actionerror/>
<s:actionmessage/>
<s:form action="%{#parameters.form}" namespace="/" method="post">
  Username <s:textfield name="username" value="%{transientUserLogin.username}"/><br/>
  Password <s:password name="plaintextPassword"/><br/>
  <s:submit value="Sign in"/>
</s:form>
</body>
</html>
