<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- CustomerAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Customer</title></head>
<body>
<h1>Customer</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>appsList</h2>
<s:if test="appsList != null">
<table>
  <tr><th>id</th><th>customerId</th><th>appName</th><th>isImportUserEnabled</th><th>isCreateUserEnabled</th><th>isEditUserEnabled</th><th>isDeleteUserEnabled</th></tr>
  <s:iterator value="appsList"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="appName"/></td><td><s:property value="isImportUserEnabled"/></td><td><s:property value="isCreateUserEnabled"/></td><td><s:property value="isEditUserEnabled"/></td><td><s:property value="isDeleteUserEnabled"/></td></tr></s:iterator>
</table>
</s:if>
<h2>areaOfInterestTypeList</h2>
<s:if test="areaOfInterestTypeList != null">
<table>
  <s:iterator value="areaOfInterestTypeList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="canLogout != null"><p>canLogout: <s:property value="canLogout"/></p></s:if>
<s:if test="currentLicense != null"><p>currentLicense: <s:property value="currentLicense"/></p></s:if>
<s:if test="customer != null"><p>customer: <s:property value="customer"/></p></s:if>
<s:if test="customerCount != null"><p>customerCount: <s:property value="customerCount"/></p></s:if>
<h2>customerLicenseList</h2>
<s:if test="customerLicenseList != null">
<table>
  <tr><th>licenseId</th><th>licenseType</th><th>customerId</th><th>licensePurchaseDate</th><th>licenseExpiryDate</th></tr>
  <s:iterator value="customerLicenseList"><tr><td><s:property value="licenseId"/></td><td><s:property value="licenseType"/></td><td><s:property value="customerId"/></td><td><s:property value="licensePurchaseDate"/></td><td><s:property value="licenseExpiryDate"/></td></tr></s:iterator>
</table>
</s:if>
<h2>customerList</h2>
<s:if test="customerList != null">
<table>
  <tr><th>id</th><th>username</th><th>companyName</th><th>customerType</th></tr>
  <s:iterator value="customerList"><tr><td><s:property value="id"/></td><td><s:property value="username"/></td><td><s:property value="companyName"/></td><td><s:property value="customerType"/></td><td><s:a action="customer_show" namespace="/"><s:param name="id" value="id"/>show</s:a></td></tr></s:iterator>
</table>
</s:if>
<s:if test="customerRebranding != null"><p>customerRebranding: <s:property value="customerRebranding"/></p></s:if>
<s:if test="customerSmtpPreferences != null"><p>customerSmtpPreferences: <s:property value="customerSmtpPreferences"/></p></s:if>
<s:if test="endUser != null"><p>endUser: <s:property value="endUser"/></p></s:if>
<h2>forgotphoneDetailsList</h2>
<s:if test="forgotphoneDetailsList != null">
<table>
  <tr><th>forgotphoneId</th><th>forgotphoneType</th><th>description</th></tr>
  <s:iterator value="forgotphoneDetailsList"><tr><td><s:property value="forgotphoneId"/></td><td><s:property value="forgotphoneType"/></td><td><s:property value="description"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="message != null"><p>message: <s:property value="message"/></p></s:if>
<s:if test="model.areaOfInterest != null"><p>model.areaOfInterest: <s:property value="model.areaOfInterest"/></p></s:if>
<s:if test="model.email != null"><p>model.email: <s:property value="model.email"/></p></s:if>
<s:if test="model.enableFraudPrevention != null"><p>model.enableFraudPrevention: <s:property value="model.enableFraudPrevention"/></p></s:if>
<s:if test="model.id != null"><p>model.id: <s:property value="model.id"/></p></s:if>
<s:if test="model.phone != null"><p>model.phone: <s:property value="model.phone"/></p></s:if>
<s:if test="model.superadminId != null"><p>model.superadminId: <s:property value="model.superadminId"/></p></s:if>
<s:if test="securityCodesEnabled != null"><p>securityCodesEnabled: <s:property value="securityCodesEnabled"/></p></s:if>
<h2>userCustomAttributesMapping</h2>
<s:if test="userCustomAttributesMapping != null">
<table>
  <tr><th>fieldType</th><th>defaultValue</th><th>label</th><th>attributeNumber</th><th>isRequired</th><th>isRequiredForSignup</th><th>isDisabledForUser</th></tr>
  <s:iterator value="userCustomAttributesMapping"><tr><td><s:property value="fieldType"/></td><td><s:property value="defaultValue"/></td><td><s:property value="label"/></td><td><s:property value="attributeNumber"/></td><td><s:property value="isRequired"/></td><td><s:property value="isRequiredForSignup"/></td><td><s:property value="isDisabledForUser"/></td></tr></s:iterator>
</table>
</s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="customer_clearList" namespace="/">clearList</s:a></li>
  <li><s:a action="customer_downloadAccountInfo" namespace="/">downloadAccountInfo</s:a></li>
  <li><s:a action="customer_editProfile" namespace="/">editProfile</s:a></li>
  <li><s:a action="customer_chooseidpplan" namespace="/">chooseidpplan</s:a></li>
  <li><s:a action="customer_home" namespace="/">home</s:a></li>
  <li><s:a action="customer_sendFeedback" namespace="/">sendFeedback</s:a></li>
  <li><s:a action="customer_show" namespace="/">show</s:a></li>
  <li><s:a action="customer_showGuide" namespace="/">showGuide</s:a></li>
  <li><s:a action="customer_showProfile" namespace="/">showProfile</s:a></li>
</ul>
<h2>changeCustomerRole</h2>
<s:form action="customer_changeCustomerRole" namespace="/" method="post">
  <s:textfield name="userRole" label="userRole"/>
  <s:submit value="changeCustomerRole"/>
</s:form>
<h2>delete</h2>
<s:form action="customer_delete" namespace="/" method="post">
  <s:textfield name="model.id" label="model.id"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="delete"/>
</s:form>
<h2>disable</h2>
<s:form action="customer_disable" namespace="/" method="post">
  <s:textfield name="model.id" label="model.id"/>
  <s:submit value="disable"/>
</s:form>
<h2>disableSecondFactorAuth</h2>
<s:form action="customer_disableSecondFactorAuth" namespace="/" method="post">
  <s:textfield name="model.id" label="model.id"/>
  <s:submit value="disableSecondFactorAuth"/>
</s:form>
<h2>enable</h2>
<s:form action="customer_enable" namespace="/" method="post">
  <s:textfield name="model.id" label="model.id"/>
  <s:submit value="enable"/>
</s:form>
<h2>insert</h2>
<s:form action="customer_insert" namespace="/" method="post">
  <s:password name="confirmPassword" label="confirmPassword"/>
  <s:textfield name="message" label="message"/>
  <s:textfield name="model.areaOfInterest" label="model.areaOfInterest"/>
  <s:textfield name="model.companyName" label="model.companyName"/>
  <s:textfield name="model.email" label="model.email"/>
  <s:textfield name="model.fname" label="model.fname"/>
  <s:textfield name="model.id" label="model.id"/>
  <s:textfield name="model.lname" label="model.lname"/>
  <s:textfield name="model.phone" label="model.phone"/>
  <s:textfield name="model.superadminId" label="model.superadminId"/>
  <s:password name="model.transientUserPassword" label="model.transientUserPassword"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="insert"/>
</s:form>
<h2>list</h2>
<s:form action="customer_list" namespace="/" method="post">
  <s:textfield name="message" label="message"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="list"/>
</s:form>
<h2>resetSecondFactorAuthType</h2>
<s:form action="customer_resetSecondFactorAuthType" namespace="/" method="post">
  <s:textfield name="model.id" label="model.id"/>
  <s:submit value="resetSecondFactorAuthType"/>
</s:form>
<h2>saveAdminConfiguration</h2>
<s:form action="customer_saveAdminConfiguration" namespace="/" method="post">
  <s:textfield name="model.companyName" label="model.companyName"/>
  <s:textfield name="model.email" label="model.email"/>
  <s:textfield name="model.fname" label="model.fname"/>
  <s:textfield name="model.lname" label="model.lname"/>
  <s:textfield name="model.phone" label="model.phone"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="saveAdminConfiguration"/>
</s:form>
<h2>showForgotPhoneConfig</h2>
<s:form action="customer_showForgotPhoneConfig" namespace="/" method="post">
  <s:textfield name="model.id" label="model.id"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:textfield name="securityCodesEnabled" label="securityCodesEnabled"/>
  <s:submit value="showForgotPhoneConfig"/>
</s:form>
<h2>update</h2>
<s:form action="customer_update" namespace="/" method="post">
  <s:textfield name="model.phone" label="model.phone"/>
  <s:submit value="update"/>
</s:form>
<h2>updateForgotPhoneConfig</h2>
<s:form action="customer_updateForgotPhoneConfig" namespace="/" method="post">
  <s:textfield name="forgotphoneType" label="forgotphoneType"/>
  <s:textfield name="model.id" label="model.id"/>
  <s:textfield name="securityCodesEnabled" label="securityCodesEnabled"/>
  <s:submit value="updateForgotPhoneConfig"/>
</s:form>
<h2>updatePreferences</h2>
<s:form action="customer_updatePreferences" namespace="/" method="post">
  <s:textfield name="forgotphoneType" label="forgotphoneType"/>
  <s:textfield name="message" label="message"/>
  <s:textfield name="model.customerType" label="model.customerType"/>
  <s:textfield name="model.email" label="model.email"/>
  <s:textfield name="model.fname" label="model.fname"/>
  <s:textfield name="model.id" label="model.id"/>
  <s:textfield name="model.kbaQuestionLimit" label="model.kbaQuestionLimit"/>
  <s:textfield name="model.kbaTotalQuestionsToVerify" label="model.kbaTotalQuestionsToVerify"/>
  <s:textfield name="model.lname" label="model.lname"/>
  <s:textfield name="model.phone" label="model.phone"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="updatePreferences"/>
</s:form>
<h2>updateProfile</h2>
<s:form action="customer_updateProfile" namespace="/" method="post">
  <s:textfield name="canLogout" label="canLogout"/>
  <s:textfield name="model.email" label="model.email"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:textfield name="validRequest" label="validRequest"/>
  <s:submit value="updateProfile"/>
</s:form>
<h2>updateRbaConfig</h2>
<s:form action="customer_updateRbaConfig" namespace="/" method="post">
  <s:textfield name="model.enableFraudPrevention" label="model.enableFraudPrevention"/>
  <s:submit value="updateRbaConfig"/>
</s:form>
<h2>viewCustomerList</h2>
<s:form action="customer_viewCustomerList" namespace="/" method="post">
  <s:textfield name="model.hostingDomain" label="model.hostingDomain"/>
  <s:submit value="viewCustomerList"/>
</s:form>
<h2>add</h2>
<s:form action="customer_add" namespace="/" method="post">
  <s:submit value="add"/>
</s:form>
<h2>clearActiveSessionsForCustomer</h2>
<s:form action="customer_clearActiveSessionsForCustomer" namespace="/" method="post">
  <s:textfield name="message" label="message"/>
  <s:textfield name="model.id" label="model.id"/>
  <s:submit value="clearActiveSessionsForCustomer"/>
</s:form>
<h2>edit</h2>
<s:form action="customer_edit" namespace="/" method="post">
  <s:textfield name="model.id" label="model.id"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="edit"/>
</s:form>
<h2>showAdminConfiguration</h2>
<s:form action="customer_showAdminConfiguration" namespace="/" method="post">
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="showAdminConfiguration"/>
</s:form>
<h2>showConfiguration</h2>
<s:form action="customer_showConfiguration" namespace="/" method="post">
  <s:textfield name="model.id" label="model.id"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="showConfiguration"/>
</s:form>
<h2>showCustomerLicenseList</h2>
<s:form action="customer_showCustomerLicenseList" namespace="/" method="post">
  <s:textfield name="model.id" label="model.id"/>
  <s:submit value="showCustomerLicenseList"/>
</s:form>
<h2>getCustomerCSVReport</h2>
<s:form action="customer_getCustomerCSVReport" namespace="/" method="post">
  <s:hidden name="report.timeZoneOffSet" value="0"/>
  <s:submit value="getCustomerCSVReport"/>
</s:form>
</body>
</html>
