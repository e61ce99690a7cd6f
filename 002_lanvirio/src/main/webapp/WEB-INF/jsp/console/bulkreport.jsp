<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- BulkReportAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Bulk Report</title></head>
<body>
<h1>Bulk Report</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>bulkOperationThreadsList</h2>
<s:if test="bulkOperationThreadsList != null">
<table>
  <tr><th>companyName</th><th>email</th><th>id</th><th>customerId</th><th>operationType</th><th>operationStatus</th><th>statusMessage</th></tr>
  <s:iterator value="bulkOperationThreadsList"><tr><td><s:property value="companyName"/></td><td><s:property value="email"/></td><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="operationType"/></td><td><s:property value="operationStatus"/></td><td><s:property value="statusMessage"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="reportName != null"><p>reportName: <s:property value="reportName"/></p></s:if>
<s:if test="resultsFetched != null"><p>resultsFetched: <s:property value="resultsFetched"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="bulkreport_downloadBulkExportReport" namespace="/">downloadBulkExportReport</s:a></li>
  <li><s:a action="bulkreport_list" namespace="/">list</s:a></li>
  <li><s:a action="bulkreport_clear" namespace="/">clear</s:a></li>
  <li><s:a action="bulkreport_search" namespace="/">search</s:a></li>
</ul>
<h2>getPdfReport</h2>
<s:form action="bulkreport_getPdfReport" namespace="/" method="post">
  <s:hidden name="bulkReport.timeZoneOffSet" value="0"/>
  <s:submit value="getPdfReport"/>
</s:form>
<h2>getCsvReport</h2>
<s:form action="bulkreport_getCsvReport" namespace="/" method="post">
  <s:hidden name="bulkReport.timeZoneOffSet" value="0"/>
  <s:submit value="getCsvReport"/>
</s:form>
</body>
</html>
