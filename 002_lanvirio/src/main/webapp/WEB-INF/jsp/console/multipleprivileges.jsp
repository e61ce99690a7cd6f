<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- MultiplePrivilegesAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Multiple Privileges</title></head>
<body>
<h1>Multiple Privileges</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>groupList</h2>
<s:if test="groupList != null">
<table>
  <s:iterator value="groupList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>groupPrivilegeDetailsList</h2>
<s:if test="groupPrivilegeDetailsList != null">
<table>
  <s:iterator value="groupPrivilegeDetailsList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>groupsOfPrivilegesList</h2>
<s:if test="groupsOfPrivilegesList != null">
<table>
  <s:iterator value="groupsOfPrivilegesList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="privilege != null"><p>privilege: <s:property value="privilege"/></p></s:if>
<s:if test="privilegeId != null"><p>privilegeId: <s:property value="privilegeId"/></p></s:if>
<h2>privilegeList</h2>
<s:if test="privilegeList != null">
<table>
  <s:iterator value="privilegeList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="vendorId != null"><p>vendorId: <s:property value="vendorId"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="multipleprivileges_execute" namespace="/">execute</s:a></li>
</ul>
<h2>addCustomPrivilege</h2>
<s:form action="multipleprivileges_addCustomPrivilege" namespace="/" method="post">
  <s:textfield name="privilegeId" label="privilegeId"/>
  <s:textfield name="vendorId" label="vendorId"/>
  <s:submit value="addCustomPrivilege"/>
</s:form>
<h2>assigngroups</h2>
<s:form action="multipleprivileges_assigngroups" namespace="/" method="post">
  <s:textfield name="privilegeId" label="privilegeId"/>
  <s:textfield name="vendorId" label="vendorId"/>
  <s:submit value="assigngroups"/>
</s:form>
<h2>bulkAssignPrivilege</h2>
<s:form action="multipleprivileges_bulkAssignPrivilege" namespace="/" method="post">
  <s:textfield name="groupList" label="groupList" value=""/>
  <s:textfield name="privilegeId" label="privilegeId"/>
  <s:textfield name="vendorId" label="vendorId"/>
  <s:submit value="bulkAssignPrivilege"/>
</s:form>
<h2>changePrivilege</h2>
<s:form action="multipleprivileges_changePrivilege" namespace="/" method="post">
  <s:textfield name="privilegeId" label="privilegeId"/>
  <s:textfield name="vendorId" label="vendorId"/>
  <s:submit value="changePrivilege"/>
</s:form>
<h2>deassignPrivilege</h2>
<s:form action="multipleprivileges_deassignPrivilege" namespace="/" method="post">
  <s:textfield name="groupList" label="groupList" value=""/>
  <s:textfield name="privilegeId" label="privilegeId"/>
  <s:textfield name="vendorId" label="vendorId"/>
  <s:submit value="deassignPrivilege"/>
</s:form>
<h2>deletePrivilege</h2>
<s:form action="multipleprivileges_deletePrivilege" namespace="/" method="post">
  <s:textfield name="privilegeId" label="privilegeId"/>
  <s:textfield name="vendorId" label="vendorId"/>
  <s:submit value="deletePrivilege"/>
</s:form>
<h2>groupsOfPrivilege</h2>
<s:form action="multipleprivileges_groupsOfPrivilege" namespace="/" method="post">
  <s:textfield name="privilegeId" label="privilegeId"/>
  <s:textfield name="vendorId" label="vendorId"/>
  <s:submit value="groupsOfPrivilege"/>
</s:form>
</body>
</html>
