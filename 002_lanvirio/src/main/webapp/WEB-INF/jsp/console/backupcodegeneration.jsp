<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- BackupCodeGenerationAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Backup Code Generation</title></head>
<body>
<h1>Backup Code Generation</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>backupCodeAuditList</h2>
<s:if test="backupCodeAuditList != null">
<table>
  <tr><th>id</th><th>customerId</th><th>customerEmail</th><th>hostname</th><th>requestType</th><th>status</th><th>statusMessage</th></tr>
  <s:iterator value="backupCodeAuditList"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="customerEmail"/></td><td><s:property value="hostname"/></td><td><s:property value="requestType"/></td><td><s:property value="status"/></td><td><s:property value="statusMessage"/></td></tr></s:iterator>
</table>
</s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="backupcodegeneration_show" namespace="/">show</s:a></li>
</ul>
<h2>list</h2>
<s:form action="backupcodegeneration_list" namespace="/" method="post">
  <s:submit value="list"/>
</s:form>
<h2>saveBackupCode</h2>
<s:form action="backupcodegeneration_saveBackupCode" namespace="/" method="post">
  <s:textfield name="isStaticCodeEnabled" label="isStaticCodeEnabled"/>
  <s:submit value="saveBackupCode"/>
</s:form>
<h2>search</h2>
<s:form action="backupcodegeneration_search" namespace="/" method="post">
  <s:submit value="search"/>
</s:form>
<h2>getBackupCodeCSV</h2>
<s:form action="backupcodegeneration_getBackupCodeCSV" namespace="/" method="post">
  <s:submit value="getBackupCodeCSV"/>
</s:form>
<h2>getCsvReportForAudit</h2>
<s:form action="backupcodegeneration_getCsvReportForAudit" namespace="/" method="post">
  <s:hidden name="backupCodeAuditReport.timeZoneOffSet" value="0"/>
  <s:submit value="getCsvReportForAudit"/>
</s:form>
</body>
</html>
