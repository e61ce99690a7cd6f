<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- BulkUploadCustomerAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Bulk Upload Customer</title></head>
<body>
<h1>Bulk Upload Customer</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>areaOfInterestTypeList</h2>
<s:if test="areaOfInterestTypeList != null">
<table>
  <s:iterator value="areaOfInterestTypeList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="superAdminId != null"><p>superAdminId: <s:property value="superAdminId"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="bulkuploadcustomer_show" namespace="/">show</s:a></li>
</ul>
<h2>uploadBySuperAdmin</h2>
<s:form action="bulkuploadcustomer_uploadBySuperAdmin" namespace="/" method="post" enctype="multipart/form-data">
  <s:file name="file" label="file"/>
  <s:submit value="uploadBySuperAdmin"/>
</s:form>
</body>
</html>
