<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- TransactionLimitConfigurationAction: the screen of its results success --%>
<!DOCTYPE html>
<html>
<head><title>Transaction Limit Configuration</title></head>
<body>
<h1>Transaction Limit Configuration</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="transactionLimitConfiguration != null"><p>transactionLimitConfiguration: <s:property value="transactionLimitConfiguration"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="transactionlimitconfiguration_addTransactionLimitForCustomer" namespace="/">addTransactionLimitForCustomer</s:a></li>
  <li><s:a action="transactionlimitconfiguration_resetLimits" namespace="/">resetLimits</s:a></li>
  <li><s:a action="transactionlimitconfiguration_resetTransactionLimitForCustomer" namespace="/">resetTransactionLimitForCustomer</s:a></li>
  <li><s:a action="transactionlimitconfiguration_saveTransactionLimitForCustomer" namespace="/">saveTransactionLimitForCustomer</s:a></li>
  <li><s:a action="transactionlimitconfiguration_show" namespace="/">show</s:a></li>
</ul>
</body>
</html>
