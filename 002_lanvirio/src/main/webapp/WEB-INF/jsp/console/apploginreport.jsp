<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- AppLoginReportAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>App Login Report</title></head>
<body>
<h1>App Login Report</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>generateAppSSOReportList</h2>
<s:if test="generateAppSSOReportList != null">
<table>
  <tr><th>id</th><th>customerId</th><th>companyName</th><th>endUserId</th><th>endUserEmail</th><th>appId</th><th>applicationName</th></tr>
  <s:iterator value="generateAppSSOReportList"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="companyName"/></td><td><s:property value="endUserId"/></td><td><s:property value="endUserEmail"/></td><td><s:property value="appId"/></td><td><s:property value="applicationName"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="resultsFetched != null"><p>resultsFetched: <s:property value="resultsFetched"/></p></s:if>
<h2>searchSSOReport</h2>
<s:form action="apploginreport_searchSSOReport" namespace="/" method="post">
  <s:submit value="searchSSOReport"/>
</s:form>
<h2>clearSSOReport</h2>
<s:form action="apploginreport_clearSSOReport" namespace="/" method="post">
  <s:submit value="clearSSOReport"/>
</s:form>
<h2>search</h2>
<s:form action="apploginreport_search" namespace="/" method="post">
  <s:submit value="search"/>
</s:form>
<h2>getPdfReport</h2>
<s:form action="apploginreport_getPdfReport" namespace="/" method="post">
  <s:submit value="getPdfReport"/>
</s:form>
<h2>getCsvReport</h2>
<s:form action="apploginreport_getCsvReport" namespace="/" method="post">
  <s:submit value="getCsvReport"/>
</s:form>
</body>
</html>
