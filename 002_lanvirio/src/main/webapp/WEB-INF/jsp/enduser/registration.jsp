<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- inline registration (IdentityBroker2FAction): a user signed in at an identity source who has no account or no
     second factor yet completes the account (endUser), posted to idpusersignup_createUser --%>
<!DOCTYPE html>
<html>
<head><title>Complete your account</title></head>
<body>
<h1>Complete your account</h1>
<s:actionerror/>
<s:actionmessage/>
<s:form action="idpusersignup_createUser" namespace="/" method="post">
  <s:hidden name="endUser.userId"/>
  <s:hidden name="endUser.username"/>
  Email <s:textfield name="endUser.primaryEmail"/><br/>
  First name <s:textfield name="endUser.fname"/><br/>
  Last name <s:textfield name="endUser.lname"/><br/>
  Phone <s:textfield name="endUser.primaryPhone"/><br/>
  <s:if test="showPasswordField">
    Password <s:password name="idpUserLogin.cleartextPassword"/><br/>
    Confirm password <s:password name="confirmPassword"/><br/>
  </s:if>
  <s:iterator value="userCustomAttributesMapping">
    <s:property value="label"/> <s:textfield name="endUser.customAttribute%{attributeNumber}"/><br/>
  </s:iterator>
  <s:submit value="Continue"/>
</s:form>
</body>
</html>
