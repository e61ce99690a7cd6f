<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- IdpUserOnboardingAction: the users not yet sent an activation mail and those sent one (idpUserOnboarding), the
     counts, and the users chosen posted to idpuseronboarding_sendActivationMail / resendActivationMail --%>
<!DOCTYPE html>
<html>
<head><title>User onboarding</title></head>
<body>
<h1>User onboarding</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:if test="idpUserOnboarding != null">
<p>Users <s:property value="idpUserOnboarding.totalUsers"/>, onboarded <s:property value="idpUserOnboarding.usersOnboarded"/>,
  left <s:property value="idpUserOnboarding.userOnboardingLeft"/>; activation links expire after
  <s:property value="idpUserOnboarding.activationMailExpiryTime"/></p>
<h2>Not sent an activation mail</h2>
<s:form action="idpuseronboarding_sendActivationMail" namespace="/" method="post">
  <s:iterator value="idpUserOnboarding.endUsersActivationMailNotSent" status="u">
    <s:hidden name="idpUserOnboarding.selectedUsersForActivationMail[%{#u.index}].username" value="%{username}"/>
    <s:hidden name="idpUserOnboarding.selectedUsersForActivationMail[%{#u.index}].email" value="%{primaryEmail}"/>
    <s:checkbox name="idpUserOnboarding.selectedUsersForActivationMail[%{#u.index}].sendMail"/> <s:property value="primaryEmail"/><br/>
  </s:iterator>
  <s:submit name="idpUserOnboarding.sendButtonClicked" value="Send Activation Mail With Registration Link"/>
  <s:submit name="idpUserOnboarding.sendButtonClicked" value="Send Activation Mail With Password"/>
</s:form>
<h2>Sent an activation mail</h2>
<s:form action="idpuseronboarding_resendActivationMail" namespace="/" method="post">
  <s:iterator value="idpUserOnboarding.endUserActivationMailSent" status="u">
    <s:hidden name="idpUserOnboarding.selectedUsersForResendMail[%{#u.index}].username" value="%{username}"/>
    <s:hidden name="idpUserOnboarding.selectedUsersForResendMail[%{#u.index}].email" value="%{primaryEmail}"/>
    <s:checkbox name="idpUserOnboarding.selectedUsersForResendMail[%{#u.index}].sendMail"/> <s:property value="primaryEmail"/><br/>
  </s:iterator>
  <s:submit value="Resend"/>
</s:form>
</s:if>
<p><s:a action="idpuseronboarding_list" namespace="/">Refresh</s:a></p>
</body>
</html>
