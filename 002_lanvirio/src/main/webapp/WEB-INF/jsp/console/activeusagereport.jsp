<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- ActiveUsageReportAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Active Usage Report</title></head>
<body>
<h1>Active Usage Report</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>activeUsageDataList</h2>
<s:if test="activeUsageDataList != null">
<table>
  <tr><th>customerId</th><th>companyName</th><th>endUserEmail</th><th>actionSubType</th><th>status</th><th>appName</th><th>endUserId</th></tr>
  <s:iterator value="activeUsageDataList"><tr><td><s:property value="customerId"/></td><td><s:property value="companyName"/></td><td><s:property value="endUserEmail"/></td><td><s:property value="actionSubType"/></td><td><s:property value="status"/></td><td><s:property value="appName"/></td><td><s:property value="endUserId"/></td></tr></s:iterator>
</table>
</s:if>
<h2>activeUsageEmailList</h2>
<s:if test="activeUsageEmailList != null">
<table>
  <tr><th>customerId</th><th>companyName</th><th>endUserEmail</th><th>actionSubType</th><th>status</th><th>appName</th><th>endUserId</th></tr>
  <s:iterator value="activeUsageEmailList"><tr><td><s:property value="customerId"/></td><td><s:property value="companyName"/></td><td><s:property value="endUserEmail"/></td><td><s:property value="actionSubType"/></td><td><s:property value="status"/></td><td><s:property value="appName"/></td><td><s:property value="endUserId"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="count != null"><p>count: <s:property value="count"/></p></s:if>
<s:if test="resultsFetched != null"><p>resultsFetched: <s:property value="resultsFetched"/></p></s:if>
<s:if test="usageCount != null"><p>usageCount: <s:property value="usageCount"/></p></s:if>
<h2>count</h2>
<s:form action="activeusagereport_count" namespace="/" method="post">
  <s:submit value="count"/>
</s:form>
<h2>view</h2>
<s:form action="activeusagereport_view" namespace="/" method="post">
  <s:textfield name="paginationAuthenticationWrapper" label="paginationAuthenticationWrapper"/>
  <s:textfield name="usageCount" label="usageCount"/>
  <s:submit value="view"/>
</s:form>
<h2>clear</h2>
<s:form action="activeusagereport_clear" namespace="/" method="post">
  <s:submit value="clear"/>
</s:form>
<h2>search</h2>
<s:form action="activeusagereport_search" namespace="/" method="post">
  <s:submit value="search"/>
</s:form>
<h2>getCsvReport</h2>
<s:form action="activeusagereport_getCsvReport" namespace="/" method="post">
  <s:submit value="getCsvReport"/>
</s:form>
<h2>getPdfReport</h2>
<s:form action="activeusagereport_getPdfReport" namespace="/" method="post">
  <s:hidden name="activeUsageReport.timeZoneOffSet" value="0"/>
  <s:submit value="getPdfReport"/>
</s:form>
</body>
</html>
