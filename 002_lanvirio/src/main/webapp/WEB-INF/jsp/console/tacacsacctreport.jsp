<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- TacacsAcctReportAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Tacacs Acct Report</title></head>
<body>
<h1>Tacacs Acct Report</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="resultsFetched != null"><p>resultsFetched: <s:property value="resultsFetched"/></p></s:if>
<h2>tacacsAcctAuditList</h2>
<s:if test="tacacsAcctAuditList != null">
<table>
  <tr><th>id</th><th>customerId</th><th>userName</th><th>vendorName</th><th>status</th><th>sourceIp</th><th>framedIp</th></tr>
  <s:iterator value="tacacsAcctAuditList"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="userName"/></td><td><s:property value="vendorName"/></td><td><s:property value="status"/></td><td><s:property value="sourceIp"/></td><td><s:property value="framedIp"/></td></tr></s:iterator>
</table>
</s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="tacacsacctreport_clear" namespace="/">clear</s:a></li>
  <li><s:a action="tacacsacctreport_list" namespace="/">list</s:a></li>
</ul>
<h2>search</h2>
<s:form action="tacacsacctreport_search" namespace="/" method="post">
  <s:submit value="search"/>
</s:form>
<h2>getPdfReport</h2>
<s:form action="tacacsacctreport_getPdfReport" namespace="/" method="post">
  <s:hidden name="tacacsAcctAuditReport.timeZoneOffSet" value="0"/>
  <s:submit value="getPdfReport"/>
</s:form>
<h2>getCsvReport</h2>
<s:form action="tacacsacctreport_getCsvReport" namespace="/" method="post">
  <s:hidden name="tacacsAcctAuditReport.timeZoneOffSet" value="0"/>
  <s:submit value="getCsvReport"/>
</s:form>
</body>
</html>
