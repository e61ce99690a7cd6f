<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- SocialAppUsersReportAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Social App Users Report</title></head>
<body>
<h1>Social App Users Report</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="resultsFetched != null"><p>resultsFetched: <s:property value="resultsFetched"/></p></s:if>
<h2>socialAppUserDataList</h2>
<s:if test="socialAppUserDataList != null">
<table>
  <tr><th>id</th><th>customerId</th><th>companyName</th><th>appUserid</th><th>appUsername</th><th>appUserEmail</th><th>scopeId</th></tr>
  <s:iterator value="socialAppUserDataList"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="companyName"/></td><td><s:property value="appUserid"/></td><td><s:property value="appUsername"/></td><td><s:property value="appUserEmail"/></td><td><s:property value="scopeId"/></td></tr></s:iterator>
</table>
</s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="socialappusersreport_list" namespace="/">list</s:a></li>
  <li><s:a action="socialappusersreport_clearOpenidUsersReport" namespace="/">clearOpenidUsersReport</s:a></li>
  <li><s:a action="socialappusersreport_search" namespace="/">search</s:a></li>
</ul>
</body>
</html>
