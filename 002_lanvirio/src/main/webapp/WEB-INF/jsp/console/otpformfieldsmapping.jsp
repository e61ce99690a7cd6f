<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- OtpFormFieldsMappingAction: the screen of its results input, show, success --%>
<!DOCTYPE html>
<html>
<head><title>Otp Form Fields Mapping</title></head>
<body>
<h1>Otp Form Fields Mapping</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="model.customerId != null"><p>model.customerId: <s:property value="model.customerId"/></p></s:if>
<s:if test="otpFormAdditionalFieldsMapping != null"><p>otpFormAdditionalFieldsMapping: <s:property value="otpFormAdditionalFieldsMapping"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="otpformfieldsmapping_save" namespace="/">save</s:a></li>
  <li><s:a action="otpformfieldsmapping_show" namespace="/">show</s:a></li>
</ul>
</body>
</html>
