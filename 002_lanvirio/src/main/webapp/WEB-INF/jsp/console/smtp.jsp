<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- SmtpAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Smtp</title></head>
<body>
<h1>Smtp</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="model.useDefaultSettings != null"><p>use the default SMTP server: <s:property value="model.useDefaultSettings"/></p></s:if>
<s:if test="model.primaryHostName != null"><p>primary server: <s:property value="model.primaryHostName"/>:<s:property value="model.primaryPortNo"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="smtp_show" namespace="/">show</s:a></li>
</ul>
<h2>insert</h2>
<s:form action="smtp_insert" namespace="/" method="post">
  <s:textfield name="model.testEmailAddress" label="model.testEmailAddress"/>
  <s:textfield name="model.testSMTP" label="model.testSMTP"/>
  <s:submit value="insert"/>
</s:form>
<h2>save</h2>
<s:form action="smtp_save" namespace="/" method="post">
  <s:hidden name="model.id"/>
  <s:select name="model.useDefaultSettings" label="use the default SMTP server" list="{'true','false'}"/>
  <s:textfield name="model.senderEmail" label="senderEmail"/>
  <s:textfield name="model.senderName" label="senderName"/>
  <s:textfield name="model.primaryHostName" label="model.primaryHostName"/>
  <s:textfield name="model.primaryPortNo" label="model.primaryPortNo"/>
  <s:textfield name="model.primaryEncryptionType" label="model.primaryEncryptionType"/>
  <s:textfield name="model.primaryRegEmailId" label="model.primaryRegEmailId"/>
  <s:password name="model.primaryPassword" label="model.primaryPassword"/>
  <s:textfield name="model.secondaryHostName" label="model.secondaryHostName"/>
  <s:textfield name="model.secondaryPortNo" label="model.secondaryPortNo"/>
  <s:textfield name="model.secondaryEncryptionType" label="model.secondaryEncryptionType"/>
  <s:textfield name="model.secondaryRegEmailId" label="model.secondaryRegEmailId"/>
  <s:password name="model.secondaryPassword" label="model.secondaryPassword"/>
  <s:submit value="save"/>
</s:form>
<h2>testSMTPConfiguration</h2>
<s:form action="smtp_testSMTPConfiguration" namespace="/" method="post">
  <s:textfield name="model.testEmailAddress" label="model.testEmailAddress"/>
  <s:textfield name="model.testSMTP" label="model.testSMTP"/>
  <s:submit value="testSMTPConfiguration"/>
</s:form>
</body>
</html>
