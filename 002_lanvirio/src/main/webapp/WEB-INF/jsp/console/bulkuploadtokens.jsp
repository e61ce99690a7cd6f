<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- BulkUploadTokensAction: the screen of its results input, redirect, success --%>
<!DOCTYPE html>
<html>
<head><title>Bulk Upload Tokens</title></head>
<body>
<h1>Bulk Upload Tokens</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>uploadTokenAssignments</h2>
<s:form action="bulkuploadtokens_uploadTokenAssignments" namespace="/" method="post" enctype="multipart/form-data">
  <s:file name="file" label="file"/>
  <s:submit value="uploadTokenAssignments"/>
</s:form>
<h2>uploadTokens</h2>
<s:form action="bulkuploadtokens_uploadTokens" namespace="/" method="post" enctype="multipart/form-data">
  <s:file name="file" label="file"/>
  <s:submit value="uploadTokens"/>
</s:form>
</body>
</html>
