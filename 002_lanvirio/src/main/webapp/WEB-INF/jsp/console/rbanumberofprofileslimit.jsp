<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- RbaNumberOfProfilesLimitAction: the screen of its results redirect --%>
<!DOCTYPE html>
<html>
<head><title>Rba Number Of Profiles Limit</title></head>
<body>
<h1>Rba Number Of Profiles Limit</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>endUserListForCustomer</h2>
<s:if test="endUserListForCustomer != null">
<table>
  <tr><th>userId</th><th>username</th><th>primaryEmail</th><th>fname</th><th>lname</th></tr>
  <s:iterator value="endUserListForCustomer"><tr><td><s:property value="userId"/></td><td><s:property value="username"/></td><td><s:property value="primaryEmail"/></td><td><s:property value="fname"/></td><td><s:property value="lname"/></td></tr></s:iterator>
</table>
</s:if>
<h2>delete</h2>
<s:form action="rbanumberofprofileslimit_delete" namespace="/" method="post">
  <s:textfield name="endUserEmailIds" label="endUserEmailIds"/>
  <s:submit value="delete"/>
</s:form>
<h2>save</h2>
<s:form action="rbanumberofprofileslimit_save" namespace="/" method="post">
  <s:textfield name="allowedDeviceRegistrations" label="allowedDeviceRegistrations"/>
  <s:textfield name="endUserEmailIds" label="endUserEmailIds"/>
  <s:submit value="save"/>
</s:form>
</body>
</html>
