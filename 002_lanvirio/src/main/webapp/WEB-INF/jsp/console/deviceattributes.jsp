<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- DeviceAttributesAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Device Attributes</title></head>
<body>
<h1>Device Attributes</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="collectionServiceUrl != null"><p>collectionServiceUrl: <s:property value="collectionServiceUrl"/></p></s:if>
<s:if test="customerId != null"><p>customerId: <s:property value="customerId"/></p></s:if>
<s:if test="testcaseUrl != null"><p>testcaseUrl: <s:property value="testcaseUrl"/></p></s:if>
<s:if test="username != null"><p>username: <s:property value="username"/></p></s:if>
<h2>show</h2>
<s:form action="deviceattributes_show" namespace="/" method="post">
  <s:textfield name="customerId" label="customerId"/>
  <s:textfield name="testType" label="testType"/>
  <s:textfield name="username" label="username"/>
  <s:submit value="show"/>
</s:form>
</body>
</html>
