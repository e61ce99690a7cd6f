<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- SmsTemplateAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Sms Template</title></head>
<body>
<h1>Sms Template</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="model.customerId != null"><p>model.customerId: <s:property value="model.customerId"/></p></s:if>
<s:if test="model.smsText != null"><p>model.smsText: <s:property value="model.smsText"/></p></s:if>
<s:if test="testPhone != null"><p>testPhone: <s:property value="testPhone"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="smstemplate_showAll" namespace="/">showAll</s:a></li>
</ul>
<h2>insert</h2>
<s:form action="smstemplate_insert" namespace="/" method="post">
  <s:textfield name="buttonClicked" label="buttonClicked"/>
  <s:textfield name="model.smsText" label="model.smsText"/>
  <s:submit value="insert"/>
</s:form>
<h2>save</h2>
<s:form action="smstemplate_save" namespace="/" method="post">
  <s:textfield name="model.smsText" label="model.smsText"/>
  <s:textfield name="model.smsType" label="model.smsType"/>
  <s:textfield name="testPhone" label="testPhone"/>
  <s:submit value="save"/>
</s:form>
<h2>show</h2>
<s:form action="smstemplate_show" namespace="/" method="post">
  <s:textfield name="testPhone" label="testPhone"/>
  <s:submit value="show"/>
</s:form>
<h2>showOOB</h2>
<s:form action="smstemplate_showOOB" namespace="/" method="post">
  <s:textfield name="testPhone" label="testPhone"/>
  <s:submit value="showOOB"/>
</s:form>
<h2>showPasswordResetLinkTemplate</h2>
<s:form action="smstemplate_showPasswordResetLinkTemplate" namespace="/" method="post">
  <s:textfield name="model.useDefaultTemplate" label="model.useDefaultTemplate"/>
  <s:textfield name="testPhone" label="testPhone"/>
  <s:submit value="showPasswordResetLinkTemplate"/>
</s:form>
<h2>testSmsTemplate</h2>
<s:form action="smstemplate_testSmsTemplate" namespace="/" method="post">
  <s:textfield name="model.smsText" label="model.smsText"/>
  <s:textfield name="model.smsType" label="model.smsType"/>
  <s:textfield name="testPhone" label="testPhone"/>
  <s:submit value="testSmsTemplate"/>
</s:form>
</body>
</html>
