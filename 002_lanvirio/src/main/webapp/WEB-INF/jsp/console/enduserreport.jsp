<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- EndUserReportAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>End User Report</title></head>
<body>
<h1>End User Report</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>endUserList</h2>
<s:if test="endUserList != null">
<table>
  <tr><th>userId</th><th>username</th><th>primaryEmail</th><th>fname</th><th>lname</th><th>primaryPhone</th></tr>
  <s:iterator value="endUserList"><tr><td><s:property value="userId"/></td><td><s:property value="username"/></td><td><s:property value="primaryEmail"/></td><td><s:property value="fname"/></td><td><s:property value="lname"/></td><td><s:property value="primaryPhone"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="resultsFetched != null"><p>resultsFetched: <s:property value="resultsFetched"/></p></s:if>
<h2>yearList</h2>
<s:if test="yearList != null">
<table>
  <s:iterator value="yearList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="enduserreport_search" namespace="/">search</s:a></li>
</ul>
<h2>list</h2>
<s:form action="enduserreport_list" namespace="/" method="post">
  <s:submit value="list"/>
</s:form>
<h2>clearReport</h2>
<s:form action="enduserreport_clearReport" namespace="/" method="post">
  <s:submit value="clearReport"/>
</s:form>
<h2>getCsvReport</h2>
<s:form action="enduserreport_getCsvReport" namespace="/" method="post">
  <s:submit value="getCsvReport"/>
</s:form>
<h2>getPdfReport</h2>
<s:form action="enduserreport_getPdfReport" namespace="/" method="post">
  <s:submit value="getPdfReport"/>
</s:form>
</body>
</html>
