<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- BulkExportEndUserAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Bulk Export End User</title></head>
<body>
<h1>Bulk Export End User</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>Pages</h2>
<ul>
  <li><s:a action="bulkexportenduser_exportEndUserCsvReport" namespace="/">exportEndUserCsvReport</s:a></li>
  <li><s:a action="bulkexportenduser_exportEndUserPdfReport" namespace="/">exportEndUserPdfReport</s:a></li>
</ul>
</body>
</html>
