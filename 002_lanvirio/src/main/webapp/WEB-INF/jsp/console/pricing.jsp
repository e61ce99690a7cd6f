<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- PricingAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Pricing</title></head>
<body>
<h1>Pricing</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="model.customerId != null"><p>model.customerId: <s:property value="model.customerId"/></p></s:if>
<s:if test="model.systemDefault != null"><p>model.systemDefault: <s:property value="model.systemDefault"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="pricing_addNewPricingDetails" namespace="/">addNewPricingDetails</s:a></li>
  <li><s:a action="pricing_deletePricingDetails" namespace="/">deletePricingDetails</s:a></li>
  <li><s:a action="pricing_updateSystemDefaultPricing" namespace="/">updateSystemDefaultPricing</s:a></li>
</ul>
</body>
</html>
