<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- TransactionLimitConfigurationAction: the screen of its results success, add, update (a customer's limits: id) --%>
<!DOCTYPE html>
<html>
<head><title>Transaction Limit Configuration</title></head>
<body>
<h1>Transaction Limit Configuration</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>Pages</h2>
<ul>
  <li><s:a action="transactionlimitconfiguration_getTransactionLimitForCustomer" namespace="/"><s:param name="id" value="transactionLimitConfiguration.customerId"/>the limits of the customer</s:a></li>
  <li><s:a action="transactionlimitconfiguration_resetLimits" namespace="/"><s:param name="id" value="transactionLimitConfiguration.customerId"/>reset the limits to the defaults</s:a></li>
</ul>
<s:if test="transactionLimitConfiguration.id != null">
<h2>saveTransactionLimitForCustomer</h2>
<s:form action="transactionlimitconfiguration_saveTransactionLimitForCustomer" namespace="/" method="post">
  <s:hidden name="transactionLimitConfiguration.id"/>
  <s:hidden name="transactionLimitConfiguration.customerId"/>
  <s:textfield name="transactionLimitConfiguration.allowedSmsPerHour" label="allowedSmsPerHour"/>
  <s:textfield name="transactionLimitConfiguration.allowedEmailPerHour" label="allowedEmailPerHour"/>
  <s:textfield name="transactionLimitConfiguration.allowedPhoneCallsPerHour" label="allowedPhoneCallsPerHour"/>
  <s:textfield name="transactionLimitConfiguration.allowedVoicePerHour" label="allowedVoicePerHour"/>
  <s:textfield name="transactionLimitConfiguration.allowedTransactionsPerHour" label="allowedTransactionsPerHour"/>
  <s:textfield name="transactionLimitConfiguration.allowedSmsPerDay" label="allowedSmsPerDay"/>
  <s:textfield name="transactionLimitConfiguration.allowedEmailPerDay" label="allowedEmailPerDay"/>
  <s:textfield name="transactionLimitConfiguration.allowedPhoneCallsPerDay" label="allowedPhoneCallsPerDay"/>
  <s:textfield name="transactionLimitConfiguration.allowedVoicePerDay" label="allowedVoicePerDay"/>
  <s:textfield name="transactionLimitConfiguration.allowedTransactionsPerDay" label="allowedTransactionsPerDay"/>
  <s:textfield name="transactionLimitConfiguration.publicDomainRegistrationLimit" label="publicDomainRegistrationLimit"/>
  <s:textfield name="transactionLimitConfiguration.nonPublicDomainRegistrationLimit" label="nonPublicDomainRegistrationLimit"/>
  <s:submit value="saveTransactionLimitForCustomer"/>
</s:form>
<h2>resetTransactionLimitForCustomer</h2>
<s:form action="transactionlimitconfiguration_resetTransactionLimitForCustomer" namespace="/" method="post">
  <s:hidden name="transactionLimitConfiguration.customerId"/>
  <s:submit value="resetTransactionLimitForCustomer"/>
</s:form>
</s:if>
<s:else>
<h2>addTransactionLimitForCustomer</h2>
<s:form action="transactionlimitconfiguration_addTransactionLimitForCustomer" namespace="/" method="post">
  <s:hidden name="transactionLimitConfiguration.customerId"/>
  <s:textfield name="transactionLimitConfiguration.allowedSmsPerHour" label="allowedSmsPerHour"/>
  <s:textfield name="transactionLimitConfiguration.allowedEmailPerHour" label="allowedEmailPerHour"/>
  <s:textfield name="transactionLimitConfiguration.allowedPhoneCallsPerHour" label="allowedPhoneCallsPerHour"/>
  <s:textfield name="transactionLimitConfiguration.allowedVoicePerHour" label="allowedVoicePerHour"/>
  <s:textfield name="transactionLimitConfiguration.allowedTransactionsPerHour" label="allowedTransactionsPerHour"/>
  <s:textfield name="transactionLimitConfiguration.allowedSmsPerDay" label="allowedSmsPerDay"/>
  <s:textfield name="transactionLimitConfiguration.allowedEmailPerDay" label="allowedEmailPerDay"/>
  <s:textfield name="transactionLimitConfiguration.allowedPhoneCallsPerDay" label="allowedPhoneCallsPerDay"/>
  <s:textfield name="transactionLimitConfiguration.allowedVoicePerDay" label="allowedVoicePerDay"/>
  <s:textfield name="transactionLimitConfiguration.allowedTransactionsPerDay" label="allowedTransactionsPerDay"/>
  <s:textfield name="transactionLimitConfiguration.publicDomainRegistrationLimit" label="publicDomainRegistrationLimit"/>
  <s:textfield name="transactionLimitConfiguration.nonPublicDomainRegistrationLimit" label="nonPublicDomainRegistrationLimit"/>
  <s:submit value="addTransactionLimitForCustomer"/>
</s:form>
</s:else>
</body>
</html>
