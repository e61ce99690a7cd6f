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
  <tr><th>vendorId</th><th>vendorName</th><th>totalPrivileges</th><th></th></tr>
  <s:iterator value="vendorListWrapper"><tr><td><s:property value="vendor.vendorId"/></td><td><s:property value="vendor.vendorName"/></td><td><s:property value="totalPrivileges"/></td>
    <td><s:a action="multipleprivileges_execute" namespace="/"><s:param name="vendorId" value="vendor.vendorId"/>privileges</s:a>
      <s:a action="privilegevendor_editVendor" namespace="/"><s:param name="vendorId" value="vendor.vendorId"/>edit</s:a></td></tr></s:iterator>
</table>
</s:if>
<s:if test="vendorName != null"><p>vendorName: <s:property value="vendorName"/></p></s:if>
<h2>vendors</h2>
<s:if test="vendors != null">
<table>
  <tr><th>vendorId</th><th>vendorName</th></tr>
  <s:iterator value="vendors"><tr><td><s:property value="vendorId"/></td><td><s:property value="vendorName"/></td></tr></s:iterator>
</table>
</s:if>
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
