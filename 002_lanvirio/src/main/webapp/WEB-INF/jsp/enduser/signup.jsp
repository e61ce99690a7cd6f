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
  Email <s:textfield name="endUser.primaryEmail"/><br/>
  <s:if test="defaultUserSignupFields.userName">Username <s:textfield name="endUser.username"/><br/></s:if>
  <s:if test="defaultUserSignupFields.firstNameAndLastName">
    First name <s:textfield name="endUser.fname"/><br/>
    Last name <s:textfield name="endUser.lname"/><br/>
  </s:if>
  <s:if test="defaultUserSignupFields.phone">Phone <s:textfield name="endUser.primaryPhone"/><br/></s:if>
  <s:if test="showPasswordField == null || showPasswordField">
    Password <s:password name="idpUserLogin.cleartextPassword"/><br/>
    Confirm password <s:password name="confirmPassword"/><br/>
  </s:if>
  <s:iterator value="userCustomAttributesMapping">
    <s:property value="label"/> <s:textfield name="endUser.customAttribute%{attributeNumber}"/><br/>
  </s:iterator>
  <s:if test="defaultUserSignupFields.groups && userGroupListFromDB != null">
    Groups <s:select name="selectedGroups" list="userGroupListFromDB" listKey="id" listValue="groupName" multiple="true"/><br/>
  </s:if>
  <s:submit value="Sign up"/>
</s:form>
</s:else>
</body>
</html>
