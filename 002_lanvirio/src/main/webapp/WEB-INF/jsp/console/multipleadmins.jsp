<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- MultipleAdminsAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Multiple Admins</title></head>
<body>
<h1>Multiple Admins</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>admins</h2>
<s:if test="admins != null">
<table>
  <s:iterator value="admins"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>endUserRoleDetails</h2>
<s:if test="endUserRoleDetails != null">
<table>
  <tr><th>username</th><th>guid</th><th>email</th><th>role</th><th>fname</th><th>lname</th></tr>
  <s:iterator value="endUserRoleDetails"><tr><td><s:property value="username"/></td><td><s:property value="guid"/></td><td><s:property value="email"/></td><td><s:property value="role"/></td><td><s:property value="fname"/></td><td><s:property value="lname"/></td></tr></s:iterator>
</table>
</s:if>
<h2>endUsers</h2>
<s:if test="endUsers != null">
<table>
  <s:iterator value="endUsers"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="roleName != null"><p>roleName: <s:property value="roleName"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="multipleadmins_changeRole" namespace="/">changeRole</s:a></li>
  <li><s:a action="multipleadmins_execute" namespace="/">execute</s:a></li>
</ul>
<h2>addCustomRole</h2>
<s:form action="multipleadmins_addCustomRole" namespace="/" method="post">
  <s:textfield name="roleName" label="roleName"/>
  <s:submit value="addCustomRole"/>
</s:form>
<h2>assignroles</h2>
<s:form action="multipleadmins_assignroles" namespace="/" method="post">
  <s:textfield name="roleName" label="roleName"/>
  <s:submit value="assignroles"/>
</s:form>
<h2>bulkAssignRoles</h2>
<s:form action="multipleadmins_bulkAssignRoles" namespace="/" method="post">
  <s:textfield name="roleName" label="roleName"/>
  <s:submit value="bulkAssignRoles"/>
</s:form>
<h2>deassignRole</h2>
<s:form action="multipleadmins_deassignRole" namespace="/" method="post">
  <s:textfield name="endUsers" label="endUsers" value=""/>
  <s:submit value="deassignRole"/>
</s:form>
<h2>deleteRole</h2>
<s:form action="multipleadmins_deleteRole" namespace="/" method="post">
  <s:textfield name="roleName" label="roleName"/>
  <s:submit value="deleteRole"/>
</s:form>
<h2>showSuperAdminRoles</h2>
<s:form action="multipleadmins_showSuperAdminRoles" namespace="/" method="post">
  <s:textfield name="endUsers" label="endUsers" value=""/>
  <s:submit value="showSuperAdminRoles"/>
</s:form>
</body>
</html>
