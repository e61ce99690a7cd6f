<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- ConfigurationAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Configuration</title></head>
<body>
<h1>Configuration</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="additionalAdminsecondFactorAuth != null"><p>additionalAdminsecondFactorAuth: <s:property value="additionalAdminsecondFactorAuth"/></p></s:if>
<s:if test="authenticatorTypeSelect != null"><p>authenticatorTypeSelect: <s:property value="authenticatorTypeSelect"/></p></s:if>
<s:if test="configurationWrapper != null"><p>configurationWrapper: <s:property value="configurationWrapper"/></p></s:if>
<s:if test="defaultAuthenticationMethod != null"><p>defaultAuthenticationMethod: <s:property value="defaultAuthenticationMethod"/></p></s:if>
<s:if test="endUserStrongAuthMethods != null"><p>endUserStrongAuthMethods: <s:property value="endUserStrongAuthMethods"/></p></s:if>
<s:if test="enforce2FAConfigurationOnFirstLogin != null"><p>enforce2FAConfigurationOnFirstLogin: <s:property value="enforce2FAConfigurationOnFirstLogin"/></p></s:if>
<s:if test="mfaBiometric != null"><p>mfaBiometric: <s:property value="mfaBiometric"/></p></s:if>
<s:if test="mfaNumberMatching != null"><p>mfaNumberMatching: <s:property value="mfaNumberMatching"/></p></s:if>
<s:if test="model.androidQrImage != null"><p>model.androidQrImage: <s:property value="model.androidQrImage"/></p></s:if>
<s:if test="model.configuredAuthyAuthenticator != null"><p>model.configuredAuthyAuthenticator: <s:property value="model.configuredAuthyAuthenticator"/></p></s:if>
<s:if test="model.configuredBiometric != null"><p>model.configuredBiometric: <s:property value="model.configuredBiometric"/></p></s:if>
<s:if test="model.configuredDisplayToken != null"><p>model.configuredDisplayToken: <s:property value="model.configuredDisplayToken"/></p></s:if>
<s:if test="model.configuredDuo != null"><p>model.configuredDuo: <s:property value="model.configuredDuo"/></p></s:if>
<s:if test="model.configuredGoogleAuthenticator != null"><p>model.configuredGoogleAuthenticator: <s:property value="model.configuredGoogleAuthenticator"/></p></s:if>
<s:if test="model.configuredHardwareToken != null"><p>model.configuredHardwareToken: <s:property value="model.configuredHardwareToken"/></p></s:if>
<s:if test="model.configuredKba != null"><p>model.configuredKba: <s:property value="model.configuredKba"/></p></s:if>
<s:if test="model.configuredMicrosoftAuthenticator != null"><p>model.configuredMicrosoftAuthenticator: <s:property value="model.configuredMicrosoftAuthenticator"/></p></s:if>
<s:if test="model.configuredMobileAuth != null"><p>model.configuredMobileAuth: <s:property value="model.configuredMobileAuth"/></p></s:if>
<s:if test="model.configuredVoice != null"><p>model.configuredVoice: <s:property value="model.configuredVoice"/></p></s:if>
<s:if test="model.configuredWebauthn != null"><p>model.configuredWebauthn: <s:property value="model.configuredWebauthn"/></p></s:if>
<s:if test="model.email != null"><p>model.email: <s:property value="model.email"/></p></s:if>
<s:if test="model.iosQrImage != null"><p>model.iosQrImage: <s:property value="model.iosQrImage"/></p></s:if>
<s:if test="model.isValidPhone != null"><p>model.isValidPhone: <s:property value="model.isValidPhone"/></p></s:if>
<s:if test="model.kbaDetailsList != null"><p>model.kbaDetailsList: <s:property value="model.kbaDetailsList"/></p></s:if>
<s:if test="model.kbaQuestionChangeEnabled != null"><p>model.kbaQuestionChangeEnabled: <s:property value="model.kbaQuestionChangeEnabled"/></p></s:if>
<s:if test="model.kbaQuestionLimit != null"><p>model.kbaQuestionLimit: <s:property value="model.kbaQuestionLimit"/></p></s:if>
<s:if test="model.mobileRegistrationPollingUrl != null"><p>model.mobileRegistrationPollingUrl: <s:property value="model.mobileRegistrationPollingUrl"/></p></s:if>
<s:if test="model.primaryPhone != null"><p>model.primaryPhone: <s:property value="model.primaryPhone"/></p></s:if>
<s:if test="model.qrImage != null"><p>model.qrImage: <s:property value="model.qrImage"/></p></s:if>
<s:if test="model.secondFactorAuth != null"><p>model.secondFactorAuth: <s:property value="model.secondFactorAuth"/></p></s:if>
<s:if test="model.secondFactorAuthType != null"><p>model.secondFactorAuthType: <s:property value="model.secondFactorAuthType"/></p></s:if>
<s:if test="qrCodeOverEmail != null"><p>qrCodeOverEmail: <s:property value="qrCodeOverEmail"/></p></s:if>
<s:if test="remainingEmailTransaction != null"><p>remainingEmailTransaction: <s:property value="remainingEmailTransaction"/></p></s:if>
<s:if test="remainingSmsTransaction != null"><p>remainingSmsTransaction: <s:property value="remainingSmsTransaction"/></p></s:if>
<s:if test="skipAlternateLoginMethod != null"><p>skipAlternateLoginMethod: <s:property value="skipAlternateLoginMethod"/></p></s:if>
<s:if test="userSelect2FA != null"><p>userSelect2FA: <s:property value="userSelect2FA"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="configuration_configureVoice" namespace="/">configureVoice</s:a></li>
  <li><s:a action="configuration_createArgsWebauthn" namespace="/">createArgsWebauthn</s:a></li>
  <li><s:a action="configuration_createChallengeWebauthn" namespace="/">createChallengeWebauthn</s:a></li>
  <li><s:a action="configuration_duoConfiguration" namespace="/">duoConfiguration</s:a></li>
  <li><s:a action="configuration_execute" namespace="/">execute</s:a></li>
  <li><s:a action="configuration_generateQRCode" namespace="/">generateQRCode</s:a></li>
  <li><s:a action="configuration_sendAuthenticatorAppLink" namespace="/">sendAuthenticatorAppLink</s:a></li>
  <li><s:a action="configuration_sendLanvirioAppLink" namespace="/">sendLanvirioAppLink</s:a></li>
</ul>
<h2>configureAuthenticator</h2>
<s:form action="configuration_configureAuthenticator" namespace="/" method="post">
  <s:textfield name="model.secondFactorAuthType" label="model.secondFactorAuthType"/>
  <s:submit value="configureAuthenticator"/>
</s:form>
<h2>enable2faForAdditionalAdmin</h2>
<s:form action="configuration_enable2faForAdditionalAdmin" namespace="/" method="post">
  <s:textfield name="additionalAdminsecondFactorAuth" label="additionalAdminsecondFactorAuth"/>
  <s:submit value="enable2faForAdditionalAdmin"/>
</s:form>
<h2>enable2faForAdmin</h2>
<s:form action="configuration_enable2faForAdmin" namespace="/" method="post">
  <s:textfield name="additionalAdminsecondFactorAuth" label="additionalAdminsecondFactorAuth"/>
  <s:textfield name="model.secondFactorAuth" label="model.secondFactorAuth"/>
  <s:submit value="enable2faForAdmin"/>
</s:form>
<h2>enableBiometricMfa</h2>
<s:form action="configuration_enableBiometricMfa" namespace="/" method="post">
  <s:textfield name="mfaBiometric" label="mfaBiometric"/>
  <s:submit value="enableBiometricMfa"/>
</s:form>
<h2>enableNumberMatchingMfa</h2>
<s:form action="configuration_enableNumberMatchingMfa" namespace="/" method="post">
  <s:textfield name="mfaNumberMatching" label="mfaNumberMatching"/>
  <s:submit value="enableNumberMatchingMfa"/>
</s:form>
<h2>save</h2>
<s:form action="configuration_save" namespace="/" method="post">
  <s:textfield name="defaultAuthenticationMethod" label="defaultAuthenticationMethod"/>
  <s:textfield name="model.authyAuthSecret" label="model.authyAuthSecret"/>
  <s:textfield name="model.authyAuthToken" label="model.authyAuthToken"/>
  <s:textfield name="model.configuredDisplayToken" label="model.configuredDisplayToken"/>
  <s:textfield name="model.configuredHardwareToken" label="model.configuredHardwareToken"/>
  <s:textfield name="model.configuredKba" label="model.configuredKba"/>
  <s:textfield name="model.customAnswer" label="model.customAnswer"/>
  <s:textfield name="model.customQuestion" label="model.customQuestion"/>
  <s:textfield name="model.googleAuthSecret" label="model.googleAuthSecret"/>
  <s:textfield name="model.googleAuthToken" label="model.googleAuthToken"/>
  <s:textfield name="model.kbaDetailsList" label="model.kbaDetailsList"/>
  <s:textfield name="model.kbaQuestionChangeEnabled" label="model.kbaQuestionChangeEnabled"/>
  <s:textfield name="model.microsoftAuthSecret" label="model.microsoftAuthSecret"/>
  <s:textfield name="model.microsoftAuthToken" label="model.microsoftAuthToken"/>
  <s:textfield name="model.primaryPhone" label="model.primaryPhone"/>
  <s:textfield name="model.secondFactorAuth" label="model.secondFactorAuth"/>
  <s:textfield name="model.secondFactorAuthType" label="model.secondFactorAuthType"/>
  <s:textfield name="model.yubikeyOtps" label="model.yubikeyOtps"/>
  <s:submit value="save"/>
</s:form>
<h2>saveDefault2faMethod</h2>
<s:form action="configuration_saveDefault2faMethod" namespace="/" method="post">
  <s:textfield name="defaultAuthenticationMethod" label="defaultAuthenticationMethod"/>
  <s:textfield name="endUserDefaultSecondFactorAuthType" label="endUserDefaultSecondFactorAuthType"/>
  <s:submit value="saveDefault2faMethod"/>
</s:form>
<h2>saveEnduser2FAConfig</h2>
<s:form action="configuration_saveEnduser2FAConfig" namespace="/" method="post">
  <s:textfield name="qrCodeOverEmail" label="qrCodeOverEmail"/>
  <s:textfield name="userSelect2FA" label="userSelect2FA"/>
  <s:submit value="saveEnduser2FAConfig"/>
</s:form>
<h2>updateInlineConfiguration</h2>
<s:form action="configuration_updateInlineConfiguration" namespace="/" method="post">
  <s:textfield name="enforce2FAConfigurationOnFirstLogin" label="enforce2FAConfigurationOnFirstLogin"/>
  <s:textfield name="skipAlternateLoginMethod" label="skipAlternateLoginMethod"/>
  <s:submit value="updateInlineConfiguration"/>
</s:form>
</body>
</html>
