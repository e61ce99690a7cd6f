<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- BulkExportGroupsAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Bulk Export Groups</title></head>
<body>
<h1>Bulk Export Groups</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>Pages</h2>
<ul>
  <li><s:a action="bulkexportgroups_exportGroupsCsvReport" namespace="/">exportGroupsCsvReport</s:a></li>
  <li><s:a action="bulkexportgroups_exportUserGroupsMappingCsvReport" namespace="/">exportUserGroupsMappingCsvReport</s:a></li>
  <li><s:a action="bulkexportgroups_exportGroupsPdfReport" namespace="/">exportGroupsPdfReport</s:a></li>
  <li><s:a action="bulkexportgroups_exportUserGroupsMappingPdfReport" namespace="/">exportUserGroupsMappingPdfReport</s:a></li>
</ul>
</body>
</html>
