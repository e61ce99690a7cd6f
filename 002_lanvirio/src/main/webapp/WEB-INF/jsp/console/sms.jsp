<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- SmsAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Sms</title></head>
<body>
<h1>Sms</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="model.id != null"><p>model.id: <s:property value="model.id"/></p></s:if>
<s:if test="model.testPhoneNo != null"><p>model.testPhoneNo: <s:property value="model.testPhoneNo"/></p></s:if>
<s:if test="model.useDefaultSettings != null"><p>model.useDefaultSettings: <s:property value="model.useDefaultSettings"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="sms_show" namespace="/">show</s:a></li>
</ul>
<h2>save</h2>
<s:form action="sms_save" namespace="/" method="post">
  <s:textfield name="model.gatewayType" label="model.gatewayType"/>
  <s:submit value="save"/>
</s:form>
<h2>testSmsGateway</h2>
<s:form action="sms_testSmsGateway" namespace="/" method="post">
  <s:textfield name="model.testPhoneNo" label="model.testPhoneNo"/>
  <s:submit value="testSmsGateway"/>
</s:form>
<h2>validateOtp</h2>
<s:form action="sms_validateOtp" namespace="/" method="post">
  <s:textfield name="model.testOtpToken" label="model.testOtpToken"/>
  <s:textfield name="model.testPhoneNo" label="model.testPhoneNo"/>
  <s:submit value="validateOtp"/>
</s:form>
</body>
</html>
