<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- the end users' sign-up (IdpUserSignUpAction): the fields the customer's sign-up settings ask for
     (defaultUserSignupFields), its custom attributes and groups, posted to idpusersignup_createUser; once created,
     the account and the way to sign in --%>
<!DOCTYPE html>
<html>
<head><title>Sign up</title></head>
<body>
<h1>Sign up</h1>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="endUser.userId != null && !hasActionErrors()">
<p>Account <s:property value="endUser.primaryEmail"/> created.</p>
<p><s:a action="login" namespace="/">Sign in</s:a></p>
</s:if>
<s:else>
<s:form action="idpusersignup_createUser" namespace="/" method="post">
  <s:hidden name="customerId"/>
  <s:hidden name="endUser.userId"/>
  <s:textfield name="endUser.primaryEmail" label="Email"/>
  <s:if test="defaultUserSignupFields.userName"><s:textfield name="endUser.username" label="Username"/></s:if>
  <s:if test="defaultUserSignupFields.firstNameAndLastName">
    <s:textfield name="endUser.fname" label="First name"/>
    <s:textfield name="endUser.lname" label="Last name"/>
  </s:if>
  <s:if test="defaultUserSignupFields.phone"><s:textfield name="endUser.primaryPhone" label="Phone"/></s:if>
  <s:if test="showPasswordField == null || showPasswordField">
    <s:password name="idpUserLogin.cleartextPassword" label="Password"/>
    <s:password name="confirmPassword" label="Confirm password"/>
  </s:if>
  <s:iterator value="userCustomAttributesMapping">
    <s:textfield name="endUser.customAttribute%{attributeNumber}" label="%{label}"/>
  </s:iterator>
  <s:if test="defaultUserSignupFields.groups && userGroupListFromDB != null">
    <s:select name="selectedGroups" label="Groups" list="userGroupListFromDB" listKey="id" listValue="groupName" multiple="true"/>
  </s:if>
  <s:submit value="Sign up"/>
</s:form>
</s:else>
</body>
</html>
