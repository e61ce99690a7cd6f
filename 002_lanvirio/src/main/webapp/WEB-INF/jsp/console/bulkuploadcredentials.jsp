<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- BulkUploadCredentialsAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Bulk Upload Credentials</title></head>
<body>
<h1>Bulk Upload Credentials</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>upload</h2>
<s:form action="bulkuploadcredentials_upload" namespace="/" method="post" enctype="multipart/form-data">
  <s:file name="file" label="file"/>
  <s:submit value="upload"/>
</s:form>
</body>
</html>
