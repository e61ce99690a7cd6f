<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- BulkUploadEndUserAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Bulk Upload End User</title></head>
<body>
<h1>Bulk Upload End User</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="customerIdToDisplay != null"><p>customerIdToDisplay: <s:property value="customerIdToDisplay"/></p></s:if>
<h2>customerNameList</h2>
<s:if test="customerNameList != null">
<table>
  <s:iterator value="customerNameList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="isSMTPConfigured != null"><p>isSMTPConfigured: <s:property value="isSMTPConfigured"/></p></s:if>
<h2>uploadByCustomerAdmin</h2>
<s:form action="bulkuploadenduser_uploadByCustomerAdmin" namespace="/" method="post" enctype="multipart/form-data">
  <s:file name="file" label="file"/>
  <s:submit value="uploadByCustomerAdmin"/>
</s:form>
<h2>uploadBySuperAdmin</h2>
<s:form action="bulkuploadenduser_uploadBySuperAdmin" namespace="/" method="post" enctype="multipart/form-data">
  <s:textfield name="customerIdToDisplay" label="customerIdToDisplay"/>
  <s:textfield name="customerUsername" label="customerUsername"/>
  <s:file name="file" label="file"/>
  <s:submit value="uploadBySuperAdmin"/>
</s:form>
<h2>showCustomerEmailList</h2>
<s:form action="bulkuploadenduser_showCustomerEmailList" namespace="/" method="post">
  <s:textfield name="customerNameList" label="customerNameList" value=""/>
  <s:submit value="showCustomerEmailList"/>
</s:form>
<h2>showCustomerNameList</h2>
<s:form action="bulkuploadenduser_showCustomerNameList" namespace="/" method="post">
  <s:textfield name="customerNameList" label="customerNameList" value=""/>
  <s:submit value="showCustomerNameList"/>
</s:form>
</body>
</html>
