<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- OtpReportAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Otp Report</title></head>
<body>
<h1>Otp Report</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>generateEndUserLoginReportList</h2>
<s:if test="generateEndUserLoginReportList != null">
<table>
  <tr><th>companyName</th><th>username</th><th>fromDate</th><th>toDate</th><th>lastSuccessfulLogin</th><th>lastUnsuccessfulLogin</th></tr>
  <s:iterator value="generateEndUserLoginReportList"><tr><td><s:property value="companyName"/></td><td><s:property value="username"/></td><td><s:property value="fromDate"/></td><td><s:property value="toDate"/></td><td><s:property value="lastSuccessfulLogin"/></td><td><s:property value="lastUnsuccessfulLogin"/></td></tr></s:iterator>
</table>
</s:if>
<h2>generateEndUserUsageReportList</h2>
<s:if test="generateEndUserUsageReportList != null">
<table>
  <tr><th>id</th><th>requestUuid</th><th>requestType</th><th>currentStatus</th><th>customerId</th><th>endUserId</th><th>externalEndUserId</th></tr>
  <s:iterator value="generateEndUserUsageReportList"><tr><td><s:property value="id"/></td><td><s:property value="requestUuid"/></td><td><s:property value="requestType"/></td><td><s:property value="currentStatus"/></td><td><s:property value="customerId"/></td><td><s:property value="endUserId"/></td><td><s:property value="externalEndUserId"/></td></tr></s:iterator>
</table>
</s:if>
<h2>generateLicenseReportList</h2>
<s:if test="generateLicenseReportList != null">
<table>
  <tr><th>customerId</th><th>transactionId</th><th>cardType</th><th>splitTenderId</th><th>firstName</th><th>lastName</th><th>state</th></tr>
  <s:iterator value="generateLicenseReportList"><tr><td><s:property value="customerId"/></td><td><s:property value="transactionId"/></td><td><s:property value="cardType"/></td><td><s:property value="splitTenderId"/></td><td><s:property value="firstName"/></td><td><s:property value="lastName"/></td><td><s:property value="state"/></td></tr></s:iterator>
</table>
</s:if>
<h2>generateUsageReportList</h2>
<s:if test="generateUsageReportList != null">
<table>
  <tr><th>id</th><th>requestUuid</th><th>requestType</th><th>currentStatus</th><th>customerId</th><th>endUserId</th><th>externalEndUserId</th></tr>
  <s:iterator value="generateUsageReportList"><tr><td><s:property value="id"/></td><td><s:property value="requestUuid"/></td><td><s:property value="requestType"/></td><td><s:property value="currentStatus"/></td><td><s:property value="customerId"/></td><td><s:property value="endUserId"/></td><td><s:property value="externalEndUserId"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="model.company != null"><p>model.company: <s:property value="model.company"/></p></s:if>
<s:if test="model.customerId != null"><p>model.customerId: <s:property value="model.customerId"/></p></s:if>
<s:if test="model.fromDate != null"><p>model.fromDate: <s:property value="model.fromDate"/></p></s:if>
<s:if test="model.otpDataList != null"><p>model.otpDataList: <s:property value="model.otpDataList"/></p></s:if>
<s:if test="model.otpValidated != null"><p>model.otpValidated: <s:property value="model.otpValidated"/></p></s:if>
<s:if test="model.resultsFetched != null"><p>model.resultsFetched: <s:property value="model.resultsFetched"/></p></s:if>
<s:if test="model.superAdminId != null"><p>model.superAdminId: <s:property value="model.superAdminId"/></p></s:if>
<s:if test="model.toDate != null"><p>model.toDate: <s:property value="model.toDate"/></p></s:if>
<s:if test="model.utcId != null"><p>model.utcId: <s:property value="model.utcId"/></p></s:if>
<s:if test="otpFormAdditionalFieldsMapping != null"><p>otpFormAdditionalFieldsMapping: <s:property value="otpFormAdditionalFieldsMapping"/></p></s:if>
<s:if test="otpReport != null"><p>otpReport: <s:property value="otpReport"/></p></s:if>
<s:if test="systemAuthenticationCount != null"><p>systemAuthenticationCount: <s:property value="systemAuthenticationCount"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="otpreport_clearLoginReportByEndUser" namespace="/">clearLoginReportByEndUser</s:a></li>
  <li><s:a action="otpreport_search" namespace="/">search</s:a></li>
</ul>
<h2>clear</h2>
<s:form action="otpreport_clear" namespace="/" method="post">
  <s:textfield name="model.company" label="model.company"/>
  <s:submit value="clear"/>
</s:form>
<h2>clearLicenseReport</h2>
<s:form action="otpreport_clearLicenseReport" namespace="/" method="post">
  <s:submit value="clearLicenseReport"/>
</s:form>
<h2>clearUsageReport</h2>
<s:form action="otpreport_clearUsageReport" namespace="/" method="post">
  <s:submit value="clearUsageReport"/>
</s:form>
<h2>clearUsageReportByEndUser</h2>
<s:form action="otpreport_clearUsageReportByEndUser" namespace="/" method="post">
  <s:submit value="clearUsageReportByEndUser"/>
</s:form>
<h2>execute</h2>
<s:form action="otpreport_execute" namespace="/" method="post">
  <s:textfield name="model.company" label="model.company"/>
  <s:textfield name="model.count" label="model.count"/>
  <s:textfield name="model.fromDate" label="model.fromDate"/>
  <s:textfield name="model.limit" label="model.limit"/>
  <s:textfield name="model.otpDataList" label="model.otpDataList"/>
  <s:textfield name="model.page" label="model.page"/>
  <s:textfield name="model.toDate" label="model.toDate"/>
  <s:textfield name="model.userEmail" label="model.userEmail"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="execute"/>
</s:form>
<h2>executeForEndUserLoginReport</h2>
<s:form action="otpreport_executeForEndUserLoginReport" namespace="/" method="post">
  <s:textfield name="model.fromDate" label="model.fromDate"/>
  <s:textfield name="model.timeZoneOffSet" label="model.timeZoneOffSet"/>
  <s:textfield name="model.toDate" label="model.toDate"/>
  <s:submit value="executeForEndUserLoginReport"/>
</s:form>
<h2>executeForEndUserLoginReportForCustomer</h2>
<s:form action="otpreport_executeForEndUserLoginReportForCustomer" namespace="/" method="post">
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:textfield name="model.fromDate" label="model.fromDate"/>
  <s:textfield name="model.toDate" label="model.toDate"/>
  <s:submit value="executeForEndUserLoginReportForCustomer"/>
</s:form>
<h2>executeForEndUserUsageReport</h2>
<s:form action="otpreport_executeForEndUserUsageReport" namespace="/" method="post">
  <s:textfield name="model.company" label="model.company"/>
  <s:textfield name="model.count" label="model.count"/>
  <s:textfield name="model.customerEmail" label="model.customerEmail"/>
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:textfield name="model.fromDate" label="model.fromDate"/>
  <s:textfield name="model.limit" label="model.limit"/>
  <s:textfield name="model.page" label="model.page"/>
  <s:textfield name="model.toDate" label="model.toDate"/>
  <s:textfield name="model.userEmail" label="model.userEmail"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="executeForEndUserUsageReport"/>
</s:form>
<h2>executeForLicenseReport</h2>
<s:form action="otpreport_executeForLicenseReport" namespace="/" method="post">
  <s:submit value="executeForLicenseReport"/>
</s:form>
<h2>executeForUsageReport</h2>
<s:form action="otpreport_executeForUsageReport" namespace="/" method="post">
  <s:textfield name="model.company" label="model.company"/>
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:textfield name="model.timeZoneOffSet" label="model.timeZoneOffSet"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="executeForUsageReport"/>
</s:form>
<h2>fetchSystemAuthentication</h2>
<s:form action="otpreport_fetchSystemAuthentication" namespace="/" method="post">
  <s:textfield name="model.company" label="model.company"/>
  <s:textfield name="model.count" label="model.count"/>
  <s:textfield name="model.fromDate" label="model.fromDate"/>
  <s:textfield name="model.toDate" label="model.toDate"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:textfield name="systemAuthenticationCount" label="systemAuthenticationCount"/>
  <s:submit value="fetchSystemAuthentication"/>
</s:form>
<h2>getPdfReport</h2>
<s:form action="otpreport_getPdfReport" namespace="/" method="post">
  <s:hidden name="otpReport.timeZoneOffSet" value="0"/>
  <s:submit value="getPdfReport"/>
</s:form>
<h2>getCustomerCsvReport</h2>
<s:form action="otpreport_getCustomerCsvReport" namespace="/" method="post">
  <s:hidden name="otpReport.timeZoneOffSet" value="0"/>
  <s:submit value="getCustomerCsvReport"/>
</s:form>
<h2>getUserPdfReport</h2>
<s:form action="otpreport_getUserPdfReport" namespace="/" method="post">
  <s:hidden name="otpReport.timeZoneOffSet" value="0"/>
  <s:submit value="getUserPdfReport"/>
</s:form>
<h2>getUserCsvReport</h2>
<s:form action="otpreport_getUserCsvReport" namespace="/" method="post">
  <s:hidden name="otpReport.timeZoneOffSet" value="0"/>
  <s:submit value="getUserCsvReport"/>
</s:form>
<h2>getDetailsPdfReport</h2>
<s:form action="otpreport_getDetailsPdfReport" namespace="/" method="post">
  <s:hidden name="otpReport.timeZoneOffSet" value="0"/>
  <s:submit value="getDetailsPdfReport"/>
</s:form>
<h2>getCsvReport</h2>
<s:form action="otpreport_getCsvReport" namespace="/" method="post">
  <s:hidden name="otpReport.timeZoneOffSet" value="0"/>
  <s:submit value="getCsvReport"/>
</s:form>
<h2>getLicenseCSVReport</h2>
<s:form action="otpreport_getLicenseCSVReport" namespace="/" method="post">
  <s:submit value="getLicenseCSVReport"/>
</s:form>
</body>
</html>
