<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- FraudPreventionReportAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Fraud Prevention Report</title></head>
<body>
<h1>Fraud Prevention Report</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="enduserCustomAttributesMapping != null"><p>enduserCustomAttributesMapping: <s:property value="enduserCustomAttributesMapping"/></p></s:if>
<h2>rbaRegisteredProfiles</h2>
<s:if test="rbaRegisteredProfiles != null">
<table>
  <tr><th>id</th><th>externalEndUserId</th><th>registeredProfileName</th><th>eventTime</th><th>browserType</th><th>deviceType</th><th>ipAddress</th></tr>
  <s:iterator value="rbaRegisteredProfiles"><tr><td><s:property value="id"/></td><td><s:property value="externalEndUserId"/></td><td><s:property value="registeredProfileName"/></td><td><s:property value="eventTime"/></td><td><s:property value="browserType"/></td><td><s:property value="deviceType"/></td><td><s:property value="ipAddress"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="resultsFetched != null"><p>resultsFetched: <s:property value="resultsFetched"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="fraudpreventionreport_search" namespace="/">search</s:a></li>
</ul>
<h2>list</h2>
<s:form action="fraudpreventionreport_list" namespace="/" method="post">
  <s:hidden name="ssoReport.page" value="1"/>
  <s:hidden name="ssoReport.limit" value="10"/>
  <s:submit value="list"/>
</s:form>
<h2>clearRbaReport</h2>
<s:form action="fraudpreventionreport_clearRbaReport" namespace="/" method="post">
  <s:submit value="clearRbaReport"/>
</s:form>
<h2>getCsvReport</h2>
<s:form action="fraudpreventionreport_getCsvReport" namespace="/" method="post">
  <s:hidden name="ssoReport.timeZoneOffSet" value="0"/>
  <s:submit value="getCsvReport"/>
</s:form>
<h2>getPdfReport</h2>
<s:form action="fraudpreventionreport_getPdfReport" namespace="/" method="post">
  <s:hidden name="ssoReport.timeZoneOffSet" value="0"/>
  <s:submit value="getPdfReport"/>
</s:form>
</body>
</html>
