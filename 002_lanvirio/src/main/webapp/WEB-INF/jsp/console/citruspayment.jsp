<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- CitrusPaymentAction: the screen of its results success --%>
<!DOCTYPE html>
<html>
<head><title>Citrus Payment</title></head>
<body>
<h1>Citrus Payment</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="citrusAccessKey != null"><p>citrusAccessKey: <s:property value="citrusAccessKey"/></p></s:if>
<s:if test="customer != null"><p>customer: <s:property value="customer"/></p></s:if>
<s:if test="email != null"><p>email: <s:property value="email"/></p></s:if>
<s:if test="phone != null"><p>phone: <s:property value="phone"/></p></s:if>
<s:if test="request != null"><p>request: <s:property value="request"/></p></s:if>
<s:if test="returnUrl != null"><p>returnUrl: <s:property value="returnUrl"/></p></s:if>
<s:if test="signature != null"><p>signature: <s:property value="signature"/></p></s:if>
<s:if test="signatureValidation != null"><p>signatureValidation: <s:property value="signatureValidation"/></p></s:if>
<s:if test="txnId != null"><p>txnId: <s:property value="txnId"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="citruspayment_demo" namespace="/">demo</s:a></li>
  <li><s:a action="citruspayment_paymentResponse" namespace="/">paymentResponse</s:a></li>
</ul>
<h2>initializePayment</h2>
<s:form action="citruspayment_initializePayment" namespace="/" method="post">
  <s:textfield name="amount" label="amount"/>
  <s:textfield name="email" label="email"/>
  <s:textfield name="signature" label="signature"/>
  <s:textfield name="txnId" label="txnId"/>
  <s:submit value="initializePayment"/>
</s:form>
</body>
</html>
