<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- ProvisioningReportAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Provisioning Report</title></head>
<body>
<h1>Provisioning Report</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>provisioningAuditList</h2>
<s:if test="provisioningAuditList != null">
<table>
  <tr><th>id</th><th>customerId</th><th>appName</th><th>actionType</th><th>status</th><th>statusDescription</th><th>resourceType</th></tr>
  <s:iterator value="provisioningAuditList"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="appName"/></td><td><s:property value="actionType"/></td><td><s:property value="status"/></td><td><s:property value="statusDescription"/></td><td><s:property value="resourceType"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="resultsFetched != null"><p>resultsFetched: <s:property value="resultsFetched"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="provisioningreport_clear" namespace="/">clear</s:a></li>
  <li><s:a action="provisioningreport_search" namespace="/">search</s:a></li>
</ul>
<h2>list</h2>
<s:form action="provisioningreport_list" namespace="/" method="post">
  <s:submit value="list"/>
</s:form>
<h2>getCsvReport</h2>
<s:form action="provisioningreport_getCsvReport" namespace="/" method="post">
  <s:submit value="getCsvReport"/>
</s:form>
<h2>getPdfReport</h2>
<s:form action="provisioningreport_getPdfReport" namespace="/" method="post">
  <s:submit value="getPdfReport"/>
</s:form>
</body>
</html>
