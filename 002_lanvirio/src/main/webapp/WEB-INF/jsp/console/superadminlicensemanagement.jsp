<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- SuperadminLicenseManagementAction: the licence usage (licenseUsageInfo) and each customer's licences; a customer's
     number of users (id, noOfUsers) posted to assignCustomerLicense / updateCustomerLicense --%>
<!DOCTYPE html>
<html>
<head><title>Licences</title></head>
<body>
<h1>Licences</h1>
<s:actionerror/>
<s:actionmessage/>
<s:if test="licenseUsageInfo != null">
<p>Type <s:property value="licenseUsageInfo.licenseType"/>; licences <s:property value="licenseUsageInfo.totalLicenses"/>,
  used <s:property value="licenseUsageInfo.usedLicenses"/>, available <s:property value="licenseUsageInfo.availableLicenses"/>;
  expires <s:property value="licenseUsageInfo.superadminLicenseExpiry"/></p>
<table>
  <s:iterator value="licenseUsageInfo.customerLicenses"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>Assign</h2>
<s:form action="superadminlicensemanagement_assignCustomerLicense" namespace="/" method="post">
  Customer <s:textfield name="id"/> Users <s:textfield name="noOfUsers"/>
  <s:submit value="Assign"/>
</s:form>
<h2>Update</h2>
<s:form action="superadminlicensemanagement_updateCustomerLicense" namespace="/" method="post">
  Customer <s:textfield name="id"/> Users <s:textfield name="noOfUsers"/>
  <s:submit value="Update"/>
</s:form>
</body>
</html>
