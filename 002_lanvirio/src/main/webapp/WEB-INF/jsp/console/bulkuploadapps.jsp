<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- BulkUploadAppsAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Bulk Upload Apps</title></head>
<body>
<h1>Bulk Upload Apps</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="isSMTPConfigured != null"><p>isSMTPConfigured: <s:property value="isSMTPConfigured"/></p></s:if>
<h2>uploadAppByCustomerAdmin</h2>
<s:form action="bulkuploadapps_uploadAppByCustomerAdmin" namespace="/" method="post" enctype="multipart/form-data">
  <s:file name="file" label="file"/>
  <s:submit value="uploadAppByCustomerAdmin"/>
</s:form>
</body>
</html>
