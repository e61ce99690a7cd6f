<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- CustomerLicenseAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Customer License</title></head>
<body>
<h1>Customer License</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>areaOfInterestList</h2>
<s:if test="areaOfInterestList != null">
<table>
  <s:iterator value="areaOfInterestList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="customerLicense != null"><p>customerLicense: <s:property value="customerLicense"/></p></s:if>
<h2>customerLicenseList</h2>
<s:if test="customerLicenseList != null">
<table>
  <tr><th>licenseId</th><th>licenseType</th><th>customerId</th><th>licensePurchaseDate</th><th>licenseExpiryDate</th></tr>
  <s:iterator value="customerLicenseList"><tr><td><s:property value="licenseId"/></td><td><s:property value="licenseType"/></td><td><s:property value="customerId"/></td><td><s:property value="licensePurchaseDate"/></td><td><s:property value="licenseExpiryDate"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="customerLicensePaymentXref != null"><p>customerLicensePaymentXref: <s:property value="customerLicensePaymentXref"/></p></s:if>
<h2>customerLicensePaymentXrefList</h2>
<s:if test="customerLicensePaymentXrefList != null">
<table>
  <tr><th>id</th><th>paymentId</th><th>customerLicenseId</th><th>customerId</th><th>email</th><th>licenseType</th><th>licensePurchaseDate</th></tr>
  <s:iterator value="customerLicensePaymentXrefList"><tr><td><s:property value="id"/></td><td><s:property value="paymentId"/></td><td><s:property value="customerLicenseId"/></td><td><s:property value="customerId"/></td><td><s:property value="email"/></td><td><s:property value="licenseType"/></td><td><s:property value="licensePurchaseDate"/></td></tr></s:iterator>
</table>
</s:if>
<h2>licenseKeysList</h2>
<s:if test="licenseKeysList != null">
<table>
  <tr><th>id</th><th>customerId</th><th>createdDttm</th><th>lastUpdatedDttm</th><th>hostname</th><th>codeType</th><th>code</th></tr>
  <s:iterator value="licenseKeysList"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="createdDttm"/></td><td><s:property value="lastUpdatedDttm"/></td><td><s:property value="hostname"/></td><td><s:property value="codeType"/></td><td><s:property value="code"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="licensePaymentAudit != null"><p>licensePaymentAudit: <s:property value="licensePaymentAudit"/></p></s:if>
<h2>licensePaymentAuditList</h2>
<s:if test="licensePaymentAuditList != null">
<table>
  <tr><th>customerId</th><th>transactionId</th><th>cardType</th><th>splitTenderId</th><th>firstName</th><th>lastName</th><th>state</th></tr>
  <s:iterator value="licensePaymentAuditList"><tr><td><s:property value="customerId"/></td><td><s:property value="transactionId"/></td><td><s:property value="cardType"/></td><td><s:property value="splitTenderId"/></td><td><s:property value="firstName"/></td><td><s:property value="lastName"/></td><td><s:property value="state"/></td></tr></s:iterator>
</table>
</s:if>
<h2>licenseTypeNamesList</h2>
<s:if test="licenseTypeNamesList != null">
<table>
  <s:iterator value="licenseTypeNamesList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>paymentPlanNameList</h2>
<s:if test="paymentPlanNameList != null">
<table>
  <s:iterator value="paymentPlanNameList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>planDescriptionList</h2>
<s:if test="planDescriptionList != null">
<table>
  <s:iterator value="planDescriptionList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="customerlicense_addNewLicense" namespace="/">addNewLicense</s:a></li>
  <li><s:a action="customerlicense_addNewRecords" namespace="/">addNewRecords</s:a></li>
  <li><s:a action="customerlicense_addNewXrefDetails" namespace="/">addNewXrefDetails</s:a></li>
  <li><s:a action="customerlicense_addnewpaymentaudit" namespace="/">addnewpaymentaudit</s:a></li>
  <li><s:a action="customerlicense_clearList" namespace="/">clearList</s:a></li>
  <li><s:a action="customerlicense_searchForLowTransactionUsers" namespace="/">searchForLowTransactionUsers</s:a></li>
  <li><s:a action="customerlicense_searchFreeTrialCustomers" namespace="/">searchFreeTrialCustomers</s:a></li>
  <li><s:a action="customerlicense_updatePaymentAuditRecord" namespace="/">updatePaymentAuditRecord</s:a></li>
  <li><s:a action="customerlicense_addLicense" namespace="/">addLicense</s:a></li>
  <li><s:a action="customerlicense_addRecords" namespace="/">addRecords</s:a></li>
  <li><s:a action="customerlicense_addXrefDetails" namespace="/">addXrefDetails</s:a></li>
  <li><s:a action="customerlicense_addpaymentaudit" namespace="/">addpaymentaudit</s:a></li>
  <li><s:a action="customerlicense_freeLicenseKey" namespace="/">freeLicenseKey</s:a></li>
  <li><s:a action="customerlicense_showCustomerLicenseList" namespace="/">showCustomerLicenseList</s:a></li>
  <li><s:a action="customerlicense_showCustomerLicenseRecord" namespace="/">showCustomerLicenseRecord</s:a></li>
  <li><s:a action="customerlicense_showLicensePaymentRecord" namespace="/">showLicensePaymentRecord</s:a></li>
  <li><s:a action="customerlicense_showPaymentAuditRecord" namespace="/">showPaymentAuditRecord</s:a></li>
  <li><s:a action="customerlicense_updateCustomerLicenseRecord" namespace="/">updateCustomerLicenseRecord</s:a></li>
  <li><s:a action="customerlicense_updateHostName" namespace="/">updateHostName</s:a></li>
  <li><s:a action="customerlicense_viewLicenseInfo" namespace="/">viewLicenseInfo</s:a></li>
</ul>
<h2>viewFreeTrialCustomers</h2>
<s:form action="customerlicense_viewFreeTrialCustomers" namespace="/" method="post">
  <s:submit value="viewFreeTrialCustomers"/>
</s:form>
<h2>viewLowTransactionCustomers</h2>
<s:form action="customerlicense_viewLowTransactionCustomers" namespace="/" method="post">
  <s:submit value="viewLowTransactionCustomers"/>
</s:form>
<h2>assignLicenseKey</h2>
<s:form action="customerlicense_assignLicenseKey" namespace="/" method="post">
  <s:submit value="assignLicenseKey"/>
</s:form>
<h2>getFreeTrialCSVReport</h2>
<s:form action="customerlicense_getFreeTrialCSVReport" namespace="/" method="post">
  <s:hidden name="report.timeZoneOffSet" value="0"/>
  <s:submit value="getFreeTrialCSVReport"/>
</s:form>
</body>
</html>
