<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- MultiplePrivilegesAction: the screen of its results input, success (the privileges of a vendor: vendorId) --%>
<!DOCTYPE html>
<html>
<head><title>Multiple Privileges</title></head>
<body>
<h1>Multiple Privileges</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a> | <s:a action="privilegevendor_execute" namespace="/">Vendors</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="vendorId != null"><p>vendorId: <s:property value="vendorId"/></p></s:if>
<s:if test="privilege != null"><p>privilege: <s:property value="privilege.privilege"/> <s:property value="privilege.privilegeName"/></p></s:if>
<h2>Privileges of the vendor</h2>
<s:set var="vendor" value="vendorId"/>
<s:if test="privilegesListWrapper.groupTotalCountWithPrivilege != null">
<table>
  <tr><th>privilege</th><th>privilegeName</th><th>groups</th><th></th></tr>
  <s:iterator value="privilegesListWrapper.groupTotalCountWithPrivilege"><tr><td><s:property value="privilege"/></td><td><s:property value="privilegeName"/></td><td><s:property value="count"/></td>
    <td><s:a action="privilegecapabilities_fetchAllPrivilegeCapabilities" namespace="/"><s:param name="privilegeId" value="privilege"/><s:param name="vendorId" value="#vendor"/>capabilities</s:a>
      <s:a action="multipleprivileges_groupsOfPrivilege" namespace="/"><s:param name="privilegeId" value="privilege"/><s:param name="vendorId" value="#vendor"/>groups</s:a>
      <s:a action="multipleprivileges_assigngroups" namespace="/"><s:param name="privilegeId" value="privilege"/><s:param name="vendorId" value="#vendor"/>assign groups</s:a></td></tr></s:iterator>
</table>
</s:if>
<h2>Groups without the privilege (assigngroups)</h2>
<s:if test="groupPrivilegeDetailsList != null">
<table>
  <tr><th>id</th><th>groupName</th><th>guid</th></tr>
  <s:iterator value="groupPrivilegeDetailsList"><tr><td><s:property value="id"/></td><td><s:property value="groupName"/></td><td><s:property value="guid"/></td></tr></s:iterator>
</table>
</s:if>
<h2>Groups with the privilege (groupsOfPrivilege)</h2>
<s:if test="groupsOfPrivilegesList != null">
<table>
  <tr><th>id</th><th>groupName</th><th>guid</th></tr>
  <s:iterator value="groupsOfPrivilegesList"><tr><td><s:property value="id"/></td><td><s:property value="groupName"/></td><td><s:property value="guid"/></td></tr></s:iterator>
</table>
</s:if>
<h2>privilegeList</h2>
<s:if test="privilegeList != null">
<table>
  <tr><th>privilege</th><th>privilegeName</th></tr>
  <s:iterator value="privilegeList"><tr><td><s:property value="privilege"/></td><td><s:property value="privilegeName"/></td></tr></s:iterator>
</table>
</s:if>
<h2>addCustomPrivilege</h2>
<s:form action="multipleprivileges_addCustomPrivilege" namespace="/" method="post">
  <s:hidden name="vendorId"/>
  <s:textfield name="privilegeId" label="privilegeId"/>
  <s:textfield name="privilegeName" label="privilegeName" value=""/>
  <s:submit value="addCustomPrivilege"/>
</s:form>
<h2>bulkAssignPrivilege</h2>
<s:form action="multipleprivileges_bulkAssignPrivilege" namespace="/" method="post">
  <s:hidden name="vendorId"/>
  <s:textfield name="privilegeId" label="privilegeId"/>
  <s:textfield name="groupsList" label="groupsList (group ids, comma separated)" value=""/>
  <s:submit value="bulkAssignPrivilege"/>
</s:form>
<h2>changePrivilege</h2>
<s:form action="multipleprivileges_changePrivilege" namespace="/" method="post">
  <s:hidden name="vendorId"/>
  <s:textfield name="privilegeId" label="privilegeId"/>
  <s:textfield name="groupsList" label="groupsList (group ids, comma separated)" value=""/>
  <s:textfield name="targetPrivilege" label="targetPrivilege" value=""/>
  <s:submit value="changePrivilege"/>
</s:form>
<h2>deassignPrivilege</h2>
<s:form action="multipleprivileges_deassignPrivilege" namespace="/" method="post">
  <s:hidden name="vendorId"/>
  <s:textfield name="privilegeId" label="privilegeId"/>
  <s:textfield name="groupsList" label="groupsList (group ids, comma separated)" value=""/>
  <s:submit value="deassignPrivilege"/>
</s:form>
<h2>deletePrivilege</h2>
<s:form action="multipleprivileges_deletePrivilege" namespace="/" method="post">
  <s:hidden name="vendorId"/>
  <s:textfield name="privilegeId" label="privilegeId"/>
  <s:textfield name="deleteFieldName" label="type delete to confirm" value=""/>
  <s:submit value="deletePrivilege"/>
</s:form>
</body>
</html>
