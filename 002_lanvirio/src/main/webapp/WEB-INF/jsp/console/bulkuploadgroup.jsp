<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- BulkUploadGroupAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Bulk Upload Group</title></head>
<body>
<h1>Bulk Upload Group</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>importGroup</h2>
<s:form action="bulkuploadgroup_importGroup" namespace="/" method="post" enctype="multipart/form-data">
  <s:file name="file" label="file"/>
  <s:submit value="importGroup"/>
</s:form>
</body>
</html>
