<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- FraudPreventionAction: the screen of its results broker-error, challenge, challengeotp, input, inputmobile, redirectselfservice, register, success --%>
<!DOCTYPE html>
<html>
<head><title>Fraud Prevention</title></head>
<body>
<h1>Fraud Prevention</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="authenticationWrapper != null"><p>authenticationWrapper: <s:property value="authenticationWrapper"/></p></s:if>
<s:if test="challengeType != null"><p>challengeType: <s:property value="challengeType"/></p></s:if>
<s:if test="currentAuthnFlow != null"><p>currentAuthnFlow: <s:property value="currentAuthnFlow"/></p></s:if>
<s:if test="endUser != null"><p>endUser: <s:property value="endUser"/></p></s:if>
<s:if test="forgotPhoneEnabled != null"><p>forgotPhoneEnabled: <s:property value="forgotPhoneEnabled"/></p></s:if>
<s:if test="idpPolicy != null"><p>idpPolicy: <s:property value="idpPolicy"/></p></s:if>
<s:if test="isRequestFromMobileDevice != null"><p>isRequestFromMobileDevice: <s:property value="isRequestFromMobileDevice"/></p></s:if>
<h2>question</h2>
<s:if test="question != null">
<table>
  <tr><th>question</th><th>answer</th></tr>
  <s:iterator value="question"><tr><td><s:property value="question"/></td><td><s:property value="answer"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="securityCodesEnabled != null"><p>securityCodesEnabled: <s:property value="securityCodesEnabled"/></p></s:if>
<s:if test="username != null"><p>username: <s:property value="username"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="fraudprevention_cancelChallenge" namespace="/">cancelChallenge</s:a></li>
</ul>
<h2>validateChallenge</h2>
<s:form action="fraudprevention_validateChallenge" namespace="/" method="post">
  <s:textfield name="currentAuthnFlow" label="currentAuthnFlow"/>
  <s:textfield name="isRequestFromMobileDevice" label="isRequestFromMobileDevice"/>
  <s:submit value="validateChallenge"/>
</s:form>
<h2>evaluateRisk</h2>
<s:form action="fraudprevention_evaluateRisk" namespace="/" method="post">
  <s:textfield name="currentAuthnFlow" label="currentAuthnFlow"/>
  <s:textfield name="forgotPhoneEnabled" label="forgotPhoneEnabled"/>
  <s:textfield name="isRequestFromMobileDevice" label="isRequestFromMobileDevice"/>
  <s:textfield name="useragent" label="useragent"/>
  <s:submit value="evaluateRisk"/>
</s:form>
<h2>resendRBAChallenge</h2>
<s:form action="fraudprevention_resendRBAChallenge" namespace="/" method="post">
  <s:textfield name="isRequestFromMobileDevice" label="isRequestFromMobileDevice"/>
  <s:submit value="resendRBAChallenge"/>
</s:form>
<h2>showOfflineAuth</h2>
<s:form action="fraudprevention_showOfflineAuth" namespace="/" method="post">
  <s:textfield name="challengeType" label="challengeType"/>
  <s:submit value="showOfflineAuth"/>
</s:form>
<h2>validateUserOption</h2>
<s:form action="fraudprevention_validateUserOption" namespace="/" method="post">
  <s:textfield name="challengeType" label="challengeType"/>
  <s:textfield name="otpToken" label="otpToken"/>
  <s:textfield name="registerProfile" label="registerProfile"/>
  <s:textfield name="registeredProfileName" label="registeredProfileName"/>
  <s:textfield name="userOptionType" label="userOptionType"/>
  <s:submit value="validateUserOption"/>
</s:form>
<h2>validateKba</h2>
<s:form action="fraudprevention_validateKba" namespace="/" method="post">
  <s:textfield name="isRequestFromMobileDevice" label="isRequestFromMobileDevice"/>
  <s:textfield name="registerProfile" label="registerProfile"/>
  <s:textfield name="registeredProfileName" label="registeredProfileName"/>
  <s:textfield name="useragent" label="useragent"/>
  <s:submit value="validateKba"/>
</s:form>
<h2>checkRegisterProfile</h2>
<s:form action="fraudprevention_checkRegisterProfile" namespace="/" method="post">
  <s:textfield name="registerProfile" label="registerProfile"/>
  <s:textfield name="registeredProfileName" label="registeredProfileName"/>
  <s:submit value="checkRegisterProfile"/>
</s:form>
</body>
</html>
