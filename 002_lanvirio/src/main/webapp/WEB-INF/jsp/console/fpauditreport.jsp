<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- FPAuditReportAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>F P Audit Report</title></head>
<body>
<h1>F P Audit Report</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="enduserCustomAttributesMapping != null"><p>enduserCustomAttributesMapping: <s:property value="enduserCustomAttributesMapping"/></p></s:if>
<h2>fpAuditList</h2>
<s:if test="fpAuditList != null">
<table>
  <tr><th>id</th><th>customerId</th><th>companyName</th><th>username</th><th>policyId</th><th>creationDttm</th><th>sessionUuid</th></tr>
  <s:iterator value="fpAuditList"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="companyName"/></td><td><s:property value="username"/></td><td><s:property value="policyId"/></td><td><s:property value="creationDttm"/></td><td><s:property value="sessionUuid"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="resultsFetched != null"><p>resultsFetched: <s:property value="resultsFetched"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="fpauditreport_search" namespace="/">search</s:a></li>
</ul>
<h2>list</h2>
<s:form action="fpauditreport_list" namespace="/" method="post">
  <s:submit value="list"/>
</s:form>
<h2>clear</h2>
<s:form action="fpauditreport_clear" namespace="/" method="post">
  <s:submit value="clear"/>
</s:form>
<h2>getCsvReport</h2>
<s:form action="fpauditreport_getCsvReport" namespace="/" method="post">
  <s:hidden name="fpReport.timeZoneOffSet" value="0"/>
  <s:submit value="getCsvReport"/>
</s:form>
<h2>getPdfReport</h2>
<s:form action="fpauditreport_getPdfReport" namespace="/" method="post">
  <s:hidden name="fpReport.timeZoneOffSet" value="0"/>
  <s:submit value="getPdfReport"/>
</s:form>
</body>
</html>
