<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- AdminAppsAction: the screen of its results success --%>
<!DOCTYPE html>
<html>
<head><title>Admin Apps</title></head>
<body>
<h1>Admin Apps</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="baseURL != null"><p>baseURL: <s:property value="baseURL"/></p></s:if>
<h2>idpCustomerApplicationsList</h2>
<s:if test="idpCustomerApplicationsList != null">
<table>
  <tr><th>applicationName</th><th>appType</th></tr>
  <s:iterator value="idpCustomerApplicationsList"><tr><td><s:property value="applicationName"/></td><td><s:property value="appType"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="listLimit != null"><p>listLimit: <s:property value="listLimit"/></p></s:if>
<s:if test="listTotal != null"><p>listTotal: <s:property value="listTotal"/></p></s:if>
<s:if test="lowerBound != null"><p>lowerBound: <s:property value="lowerBound"/></p></s:if>
<s:if test="upperBound != null"><p>upperBound: <s:property value="upperBound"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="adminapps_showlist" namespace="/">showlist</s:a></li>
</ul>
</body>
</html>
