<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- PrivilegeVendorAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Privilege Vendor</title></head>
<body>
<h1>Privilege Vendor</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>vendorListWrapper</h2>
<s:if test="vendorListWrapper != null">
<table>
  <s:iterator value="vendorListWrapper"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="vendorName != null"><p>vendorName: <s:property value="vendorName"/></p></s:if>
<s:if test="vendors != null"><p>vendors: <s:property value="vendors"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="privilegevendor_addNewVendor" namespace="/">addNewVendor</s:a></li>
  <li><s:a action="privilegevendor_execute" namespace="/">execute</s:a></li>
</ul>
<h2>addCustomVendor</h2>
<s:form action="privilegevendor_addCustomVendor" namespace="/" method="post">
  <s:textfield name="vendorName" label="vendorName"/>
  <s:submit value="addCustomVendor"/>
</s:form>
<h2>deleteVendor</h2>
<s:form action="privilegevendor_deleteVendor" namespace="/" method="post">
  <s:textfield name="vendorId" label="vendorId"/>
  <s:submit value="deleteVendor"/>
</s:form>
<h2>editVendor</h2>
<s:form action="privilegevendor_editVendor" namespace="/" method="post">
  <s:textfield name="vendorId" label="vendorId"/>
  <s:textfield name="vendorName" label="vendorName"/>
  <s:submit value="editVendor"/>
</s:form>
<h2>updateVendor</h2>
<s:form action="privilegevendor_updateVendor" namespace="/" method="post">
  <s:textfield name="vendorId" label="vendorId"/>
  <s:textfield name="vendorName" label="vendorName"/>
  <s:submit value="updateVendor"/>
</s:form>
</body>
</html>
