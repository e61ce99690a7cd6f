<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- UserGroupAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>User Group</title></head>
<body>
<h1>User Group</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="autoAssignGroupRules != null"><p>autoAssignGroupRules: <s:property value="autoAssignGroupRules"/></p></s:if>
<h2>groupCustomAttributesMapping</h2>
<s:if test="groupCustomAttributesMapping != null">
<table>
  <tr><th>fieldType</th><th>defaultValue</th><th>label</th><th>attributeNumber</th><th>isRequired</th><th>isRequiredForSignup</th><th>isDisabledForUser</th></tr>
  <s:iterator value="groupCustomAttributesMapping"><tr><td><s:property value="fieldType"/></td><td><s:property value="defaultValue"/></td><td><s:property value="label"/></td><td><s:property value="attributeNumber"/></td><td><s:property value="isRequired"/></td><td><s:property value="isRequiredForSignup"/></td><td><s:property value="isDisabledForUser"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="model.customerId != null"><p>model.customerId: <s:property value="model.customerId"/></p></s:if>
<s:if test="model.groupAdmin != null"><p>model.groupAdmin: <s:property value="model.groupAdmin"/></p></s:if>
<s:if test="model.groupName != null"><p>model.groupName: <s:property value="model.groupName"/></p></s:if>
<s:if test="model.id != null"><p>model.id: <s:property value="model.id"/></p></s:if>
<s:if test="privilegeId != null"><p>privilegeId: <s:property value="privilegeId"/></p></s:if>
<s:if test="privilegeName != null"><p>privilegeName: <s:property value="privilegeName"/></p></s:if>
<h2>userCustomAttributesMapping</h2>
<s:if test="userCustomAttributesMapping != null">
<table>
  <tr><th>fieldType</th><th>defaultValue</th><th>label</th><th>attributeNumber</th><th>isRequired</th><th>isRequiredForSignup</th><th>isDisabledForUser</th></tr>
  <s:iterator value="userCustomAttributesMapping"><tr><td><s:property value="fieldType"/></td><td><s:property value="defaultValue"/></td><td><s:property value="label"/></td><td><s:property value="attributeNumber"/></td><td><s:property value="isRequired"/></td><td><s:property value="isRequiredForSignup"/></td><td><s:property value="isDisabledForUser"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="userGroup != null"><p>userGroup: <s:property value="userGroup"/></p></s:if>
<h2>userGroupList</h2>
<s:if test="userGroupList != null">
<table>
  <tr><th>groupName</th><th>numOfUsersInGroup</th><th>isDefault</th><th>creationDttm</th><th></th></tr>
  <s:iterator value="userGroupList"><tr><td><s:property value="groupName"/></td><td><s:property value="numOfUsersInGroup"/></td><td><s:property value="isDefault"/></td><td><s:property value="creationDttm"/></td>
    <td><s:a action="usergroup_getUsersInGroup" namespace="/"><s:param name="id" value="id"/>members</s:a>
      <s:a action="usergroup_getUserGroupDetails" namespace="/"><s:param name="id" value="id"/>users to add</s:a></td></tr></s:iterator>
</table>
</s:if>
<s:if test="userGroup.id != null"><p>group: <s:property value="userGroup.id"/> <s:property value="userGroup.groupName"/></p></s:if>
<h2>endUsersInGroup</h2>
<s:if test="endUsersInGroup != null">
<table>
  <tr><th>primaryEmail</th><th>groupId</th></tr>
  <s:iterator value="endUsersInGroup"><tr><td><s:property value="primaryEmail"/></td><td><s:property value="groupId"/></td></tr></s:iterator>
</table>
</s:if>
<h2>endUsersNotInGroup</h2>
<s:if test="endUsersNotInGroup != null">
<table>
  <tr><th>primaryEmail</th></tr>
  <s:iterator value="endUsersNotInGroup"><tr><td><s:property value="primaryEmail"/></td></tr></s:iterator>
</table>
</s:if>
<h2>userinGroupCustomAttributesMapping</h2>
<s:if test="userinGroupCustomAttributesMapping != null">
<table>
  <tr><th>fieldType</th><th>defaultValue</th><th>label</th><th>attributeNumber</th><th>isRequired</th><th>isRequiredForSignup</th><th>isDisabledForUser</th></tr>
  <s:iterator value="userinGroupCustomAttributesMapping"><tr><td><s:property value="fieldType"/></td><td><s:property value="defaultValue"/></td><td><s:property value="label"/></td><td><s:property value="attributeNumber"/></td><td><s:property value="isRequired"/></td><td><s:property value="isRequiredForSignup"/></td><td><s:property value="isDisabledForUser"/></td></tr></s:iterator>
</table>
</s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="usergroup_exportGroup" namespace="/">exportGroup</s:a></li>
  <li><s:a action="usergroup_exportUserGroupMapping" namespace="/">exportUserGroupMapping</s:a></li>
  <li><s:a action="usergroup_createGroup" namespace="/">createGroup</s:a></li>
  <li><s:a action="usergroup_newGroup" namespace="/">newGroup</s:a></li>
  <li><s:a action="usergroup_viewGroups" namespace="/">viewGroups</s:a></li>
</ul>
<h2>exportMembers</h2>
<s:form action="usergroup_exportMembers" namespace="/" method="post">
  <s:textfield name="model.id" label="model.id"/>
  <s:submit value="exportMembers"/>
</s:form>
<h2>saveAutoAssignGroup</h2>
<s:form action="usergroup_saveAutoAssignGroup" namespace="/" method="post">
  <s:submit value="saveAutoAssignGroup"/>
</s:form>
<h2>saveUserGroupDetails</h2>
<s:form action="usergroup_saveUserGroupDetails" namespace="/" method="post">
  <s:textfield name="model.groupName" label="model.groupName"/>
  <s:textfield name="model.id" label="model.id"/>
  <s:submit value="saveUserGroupDetails"/>
</s:form>
<h2>syncMembers</h2>
<s:form action="usergroup_syncMembers" namespace="/" method="post">
  <s:textfield name="model.id" label="model.id"/>
  <s:submit value="syncMembers"/>
</s:form>
<h2>allowInviteUsersGroup</h2>
<s:form action="usergroup_allowInviteUsersGroup" namespace="/" method="post">
  <s:textfield name="groupIds" label="groupIds"/>
  <s:textfield name="model.id" label="model.id"/>
  <s:submit value="allowInviteUsersGroup"/>
</s:form>
<h2>autoAssignGroup</h2>
<s:form action="usergroup_autoAssignGroup" namespace="/" method="post">
  <s:submit value="autoAssignGroup"/>
</s:form>
<h2>bulkDeleteGroups</h2>
<s:form action="usergroup_bulkDeleteGroups" namespace="/" method="post">
  <s:textfield name="groupIds" label="groupIds"/>
  <s:textfield name="model.id" label="model.id"/>
  <s:submit value="bulkDeleteGroups"/>
</s:form>
<h2>createUserGroup</h2>
<s:form action="usergroup_createUserGroup" namespace="/" method="post">
  <s:textfield name="model.groupName" label="model.groupName"/>
  <s:textfield name="model.id" label="model.id"/>
  <s:submit value="createUserGroup"/>
</s:form>
<h2>deleteGroup</h2>
<s:form action="usergroup_deleteGroup" namespace="/" method="post">
  <s:textfield name="model.groupName" label="model.groupName"/>
  <s:textfield name="model.id" label="model.id"/>
  <s:submit value="deleteGroup"/>
</s:form>
<h2>disableInviteUsersGroup</h2>
<s:form action="usergroup_disableInviteUsersGroup" namespace="/" method="post">
  <s:textfield name="groupIds" label="groupIds"/>
  <s:textfield name="model.id" label="model.id"/>
  <s:submit value="disableInviteUsersGroup"/>
</s:form>
<h2>makeCustomerDefaultGroup</h2>
<s:form action="usergroup_makeCustomerDefaultGroup" namespace="/" method="post">
  <s:textfield name="groupIds" label="groupIds"/>
  <s:submit value="makeCustomerDefaultGroup"/>
</s:form>
<h2>removeCustomerDefaultGroup</h2>
<s:form action="usergroup_removeCustomerDefaultGroup" namespace="/" method="post">
  <s:textfield name="groupIds" label="groupIds"/>
  <s:textfield name="model.id" label="model.id"/>
  <s:submit value="removeCustomerDefaultGroup"/>
</s:form>
<h2>updateUserGroup</h2>
<s:form action="usergroup_updateUserGroup" namespace="/" method="post">
  <s:textfield name="model.groupName" label="model.groupName"/>
  <s:textfield name="model.id" label="model.id"/>
  <s:submit value="updateUserGroup"/>
</s:form>
</body>
</html>
