<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- AdminAuditReportAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Admin Audit Report</title></head>
<body>
<h1>Admin Audit Report</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>adminAuditDataList</h2>
<s:if test="adminAuditDataList != null">
<table>
  <tr><th>customerId</th><th>auditValue</th><th>createdDttm</th><th>xtraAttributes</th></tr>
  <s:iterator value="adminAuditDataList"><tr><td><s:property value="customerId"/></td><td><s:property value="auditValue"/></td><td><s:property value="createdDttm"/></td><td><s:property value="xtraAttributes"/></td></tr></s:iterator>
</table>
</s:if>
<h2>auditDataList</h2>
<s:if test="auditDataList != null">
<table>
  <tr><th>logId</th><th>customerId</th><th>eventType</th><th>eventDescription</th><th>status</th><th>createdDttm</th><th>displayMessage</th></tr>
  <s:iterator value="auditDataList"><tr><td><s:property value="logId"/></td><td><s:property value="customerId"/></td><td><s:property value="eventType"/></td><td><s:property value="eventDescription"/></td><td><s:property value="status"/></td><td><s:property value="createdDttm"/></td><td><s:property value="displayMessage"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="auditListPageColumns != null"><p>auditListPageColumns: <s:property value="auditListPageColumns"/></p></s:if>
<s:if test="auditListSearch != null"><p>auditListSearch: <s:property value="auditListSearch"/></p></s:if>
<s:if test="logId != null"><p>logId: <s:property value="logId"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="adminauditreport_clear" namespace="/">clear</s:a></li>
</ul>
<h2>viewAdminAudit</h2>
<s:form action="adminauditreport_viewAdminAudit" namespace="/" method="post">
  <s:textfield name="saveAuditColumsView" label="saveAuditColumsView"/>
  <s:textfield name="saveAuditData" label="saveAuditData"/>
  <s:submit value="viewAdminAudit"/>
</s:form>
<h2>viewLogId</h2>
<s:form action="adminauditreport_viewLogId" namespace="/" method="post">
  <s:textfield name="logId" label="logId"/>
  <s:submit value="viewLogId"/>
</s:form>
<h2>getCsvReport</h2>
<s:form action="adminauditreport_getCsvReport" namespace="/" method="post">
  <s:submit value="getCsvReport"/>
</s:form>
</body>
</html>
