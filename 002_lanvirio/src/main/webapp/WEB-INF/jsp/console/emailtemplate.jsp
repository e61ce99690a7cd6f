<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- EmailTemplateAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Email Template</title></head>
<body>
<h1>Email Template</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="allowSavingCustomTemplate != null"><p>allowSavingCustomTemplate: <s:property value="allowSavingCustomTemplate"/></p></s:if>
<s:if test="customerEmail != null"><p>customerEmail: <s:property value="customerEmail"/></p></s:if>
<s:if test="enableI18NDropdown != null"><p>enableI18NDropdown: <s:property value="enableI18NDropdown"/></p></s:if>
<s:if test="isCustomSMTPConfigured != null"><p>isCustomSMTPConfigured: <s:property value="isCustomSMTPConfigured"/></p></s:if>
<s:if test="model.body != null"><p>model.body: <s:property value="model.body"/></p></s:if>
<s:if test="model.customerId != null"><p>model.customerId: <s:property value="model.customerId"/></p></s:if>
<s:if test="model.defaultTemplate != null"><p>model.defaultTemplate: <s:property value="model.defaultTemplate"/></p></s:if>
<s:if test="model.senderName != null"><p>model.senderName: <s:property value="model.senderName"/></p></s:if>
<s:if test="model.subject != null"><p>model.subject: <s:property value="model.subject"/></p></s:if>
<s:if test="testEmailAddress != null"><p>testEmailAddress: <s:property value="testEmailAddress"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="emailtemplate_resetCustomEmailTemplate" namespace="/">resetCustomEmailTemplate</s:a></li>
  <li><s:a action="emailtemplate_showAll" namespace="/">showAll</s:a></li>
</ul>
<h2>insert</h2>
<s:form action="emailtemplate_insert" namespace="/" method="post">
  <s:textfield name="buttonClicked" label="buttonClicked"/>
  <s:submit value="insert"/>
</s:form>
<h2>save</h2>
<s:form action="emailtemplate_save" namespace="/" method="post">
  <s:textfield name="model.defaultTemplate" label="model.defaultTemplate"/>
  <s:textfield name="model.emailType" label="model.emailType"/>
  <s:submit value="save"/>
</s:form>
<h2>show</h2>
<s:form action="emailtemplate_show" namespace="/" method="post">
  <s:textfield name="emailLocale" label="emailLocale"/>
  <s:textfield name="model.emailType" label="model.emailType"/>
  <s:textfield name="testEmailAddress" label="testEmailAddress"/>
  <s:submit value="show"/>
</s:form>
<h2>showAccessRequestEmailTemplate</h2>
<s:form action="emailtemplate_showAccessRequestEmailTemplate" namespace="/" method="post">
  <s:textfield name="emailLocale" label="emailLocale"/>
  <s:textfield name="model.defaultTemplate" label="model.defaultTemplate"/>
  <s:textfield name="model.emailType" label="model.emailType"/>
  <s:textfield name="testEmailAddress" label="testEmailAddress"/>
  <s:submit value="showAccessRequestEmailTemplate"/>
</s:form>
<h2>showCustomEmailTemplate</h2>
<s:form action="emailtemplate_showCustomEmailTemplate" namespace="/" method="post">
  <s:textfield name="emailLocale" label="emailLocale"/>
  <s:textfield name="model.body" label="model.body"/>
  <s:textfield name="testEmailAddress" label="testEmailAddress"/>
  <s:submit value="showCustomEmailTemplate"/>
</s:form>
<h2>showDeviceExceeds</h2>
<s:form action="emailtemplate_showDeviceExceeds" namespace="/" method="post">
  <s:textfield name="emailLocale" label="emailLocale"/>
  <s:textfield name="model.body" label="model.body"/>
  <s:textfield name="model.emailType" label="model.emailType"/>
  <s:textfield name="testEmailAddress" label="testEmailAddress"/>
  <s:submit value="showDeviceExceeds"/>
</s:form>
<h2>showMagicLinkEmailTemplate</h2>
<s:form action="emailtemplate_showMagicLinkEmailTemplate" namespace="/" method="post">
  <s:textfield name="emailLocale" label="emailLocale"/>
  <s:textfield name="model.body" label="model.body"/>
  <s:textfield name="model.defaultTemplate" label="model.defaultTemplate"/>
  <s:textfield name="model.emailType" label="model.emailType"/>
  <s:textfield name="testEmailAddress" label="testEmailAddress"/>
  <s:submit value="showMagicLinkEmailTemplate"/>
</s:form>
<h2>showNotifyUserAfterAccountLockTemplate</h2>
<s:form action="emailtemplate_showNotifyUserAfterAccountLockTemplate" namespace="/" method="post">
  <s:textfield name="emailLocale" label="emailLocale"/>
  <s:textfield name="model.defaultTemplate" label="model.defaultTemplate"/>
  <s:textfield name="model.emailType" label="model.emailType"/>
  <s:textfield name="testEmailAddress" label="testEmailAddress"/>
  <s:submit value="showNotifyUserAfterAccountLockTemplate"/>
</s:form>
<h2>showOOB</h2>
<s:form action="emailtemplate_showOOB" namespace="/" method="post">
  <s:textfield name="emailLocale" label="emailLocale"/>
  <s:textfield name="model.defaultTemplate" label="model.defaultTemplate"/>
  <s:textfield name="model.emailType" label="model.emailType"/>
  <s:textfield name="testEmailAddress" label="testEmailAddress"/>
  <s:submit value="showOOB"/>
</s:form>
<h2>showPasswordResetLinkTemplate</h2>
<s:form action="emailtemplate_showPasswordResetLinkTemplate" namespace="/" method="post">
  <s:textfield name="emailLocale" label="emailLocale"/>
  <s:textfield name="model.emailType" label="model.emailType"/>
  <s:textfield name="testEmailAddress" label="testEmailAddress"/>
  <s:submit value="showPasswordResetLinkTemplate"/>
</s:form>
<h2>showPasswordResetTemplate</h2>
<s:form action="emailtemplate_showPasswordResetTemplate" namespace="/" method="post">
  <s:textfield name="emailLocale" label="emailLocale"/>
  <s:textfield name="model.defaultTemplate" label="model.defaultTemplate"/>
  <s:textfield name="model.emailType" label="model.emailType"/>
  <s:textfield name="testEmailAddress" label="testEmailAddress"/>
  <s:submit value="showPasswordResetTemplate"/>
</s:form>
<h2>showPasswordUpdateEmailTemplate</h2>
<s:form action="emailtemplate_showPasswordUpdateEmailTemplate" namespace="/" method="post">
  <s:textfield name="emailLocale" label="emailLocale"/>
  <s:textfield name="model.defaultTemplate" label="model.defaultTemplate"/>
  <s:textfield name="model.emailType" label="model.emailType"/>
  <s:textfield name="testEmailAddress" label="testEmailAddress"/>
  <s:submit value="showPasswordUpdateEmailTemplate"/>
</s:form>
<h2>showQRCode</h2>
<s:form action="emailtemplate_showQRCode" namespace="/" method="post">
  <s:textfield name="emailLocale" label="emailLocale"/>
  <s:textfield name="model.emailType" label="model.emailType"/>
  <s:textfield name="testEmailAddress" label="testEmailAddress"/>
  <s:submit value="showQRCode"/>
</s:form>
<h2>showRequestResolvedEmailTemplate</h2>
<s:form action="emailtemplate_showRequestResolvedEmailTemplate" namespace="/" method="post">
  <s:textfield name="emailLocale" label="emailLocale"/>
  <s:textfield name="model.defaultTemplate" label="model.defaultTemplate"/>
  <s:textfield name="model.emailType" label="model.emailType"/>
  <s:textfield name="testEmailAddress" label="testEmailAddress"/>
  <s:submit value="showRequestResolvedEmailTemplate"/>
</s:form>
<h2>showStaticWelcomeEmail</h2>
<s:form action="emailtemplate_showStaticWelcomeEmail" namespace="/" method="post">
  <s:textfield name="emailLocale" label="emailLocale"/>
  <s:textfield name="model.defaultTemplate" label="model.defaultTemplate"/>
  <s:textfield name="model.emailType" label="model.emailType"/>
  <s:textfield name="testEmailAddress" label="testEmailAddress"/>
  <s:submit value="showStaticWelcomeEmail"/>
</s:form>
<h2>showUserActivationWithLinkEmailTemplate</h2>
<s:form action="emailtemplate_showUserActivationWithLinkEmailTemplate" namespace="/" method="post">
  <s:textfield name="emailLocale" label="emailLocale"/>
  <s:textfield name="model.defaultTemplate" label="model.defaultTemplate"/>
  <s:textfield name="model.emailType" label="model.emailType"/>
  <s:textfield name="testEmailAddress" label="testEmailAddress"/>
  <s:submit value="showUserActivationWithLinkEmailTemplate"/>
</s:form>
<h2>showUserInvitationWithLinkEmailTemplate</h2>
<s:form action="emailtemplate_showUserInvitationWithLinkEmailTemplate" namespace="/" method="post">
  <s:textfield name="emailLocale" label="emailLocale"/>
  <s:textfield name="model.defaultTemplate" label="model.defaultTemplate"/>
  <s:textfield name="model.emailType" label="model.emailType"/>
  <s:textfield name="testEmailAddress" label="testEmailAddress"/>
  <s:submit value="showUserInvitationWithLinkEmailTemplate"/>
</s:form>
<h2>showUserRegistrationEmailTemplate</h2>
<s:form action="emailtemplate_showUserRegistrationEmailTemplate" namespace="/" method="post">
  <s:textfield name="emailLocale" label="emailLocale"/>
  <s:textfield name="model.emailType" label="model.emailType"/>
  <s:textfield name="testEmailAddress" label="testEmailAddress"/>
  <s:submit value="showUserRegistrationEmailTemplate"/>
</s:form>
<h2>showWorkflowEmailTemplateSwitch</h2>
<s:form action="emailtemplate_showWorkflowEmailTemplateSwitch" namespace="/" method="post">
  <s:textfield name="workflowEmailType" label="workflowEmailType"/>
  <s:submit value="showWorkflowEmailTemplateSwitch"/>
</s:form>
<h2>showreverificationalerttemplate</h2>
<s:form action="emailtemplate_showreverificationalerttemplate" namespace="/" method="post">
  <s:textfield name="emailLocale" label="emailLocale"/>
  <s:textfield name="model.defaultTemplate" label="model.defaultTemplate"/>
  <s:textfield name="model.emailType" label="model.emailType"/>
  <s:textfield name="testEmailAddress" label="testEmailAddress"/>
  <s:submit value="showreverificationalerttemplate"/>
</s:form>
<h2>showreverificationperiodstartedtemplate</h2>
<s:form action="emailtemplate_showreverificationperiodstartedtemplate" namespace="/" method="post">
  <s:textfield name="emailLocale" label="emailLocale"/>
  <s:textfield name="model.defaultTemplate" label="model.defaultTemplate"/>
  <s:textfield name="model.emailType" label="model.emailType"/>
  <s:textfield name="testEmailAddress" label="testEmailAddress"/>
  <s:submit value="showreverificationperiodstartedtemplate"/>
</s:form>
<h2>testEmailTemplate</h2>
<s:form action="emailtemplate_testEmailTemplate" namespace="/" method="post">
  <s:textfield name="authenticatorTypeSelect" label="authenticatorTypeSelect"/>
  <s:textfield name="model.emailType" label="model.emailType"/>
  <s:textfield name="testEmailAddress" label="testEmailAddress"/>
  <s:submit value="testEmailTemplate"/>
</s:form>
</body>
</html>
