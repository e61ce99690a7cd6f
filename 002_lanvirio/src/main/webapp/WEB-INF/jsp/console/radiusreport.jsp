<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- RadiusReportAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Radius Report</title></head>
<body>
<h1>Radius Report</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>radiusAuditList</h2>
<s:if test="radiusAuditList != null">
<table>
  <tr><th>id</th><th>customerId</th><th>userName</th><th>applicationName</th><th>requestType</th><th>vendorName</th><th>status</th></tr>
  <s:iterator value="radiusAuditList"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="userName"/></td><td><s:property value="applicationName"/></td><td><s:property value="requestType"/></td><td><s:property value="vendorName"/></td><td><s:property value="status"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="resultsFetched != null"><p>resultsFetched: <s:property value="resultsFetched"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="radiusreport_clear" namespace="/">clear</s:a></li>
  <li><s:a action="radiusreport_search" namespace="/">search</s:a></li>
</ul>
<h2>list</h2>
<s:form action="radiusreport_list" namespace="/" method="post">
  <s:submit value="list"/>
</s:form>
<h2>getPdfReport</h2>
<s:form action="radiusreport_getPdfReport" namespace="/" method="post">
  <s:hidden name="radiusAuditReport.timeZoneOffSet" value="0"/>
  <s:submit value="getPdfReport"/>
</s:form>
<h2>getCsvReport</h2>
<s:form action="radiusreport_getCsvReport" namespace="/" method="post">
  <s:hidden name="radiusAuditReport.timeZoneOffSet" value="0"/>
  <s:submit value="getCsvReport"/>
</s:form>
</body>
</html>
