<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- UserGroupProvisioningAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>User Group Provisioning</title></head>
<body>
<h1>User Group Provisioning</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="appUserProvisioningDetails != null"><p>appUserProvisioningDetails: <s:property value="appUserProvisioningDetails"/></p></s:if>
<h2>groupsProvisioningList</h2>
<s:if test="groupsProvisioningList != null">
<table>
  <s:iterator value="groupsProvisioningList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="userGroupProvisioning != null"><p>userGroupProvisioning: <s:property value="userGroupProvisioning"/></p></s:if>
<h2>userGroupProvisioningList</h2>
<s:if test="userGroupProvisioningList != null">
<table>
  <s:iterator value="userGroupProvisioningList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="usergroupprovisioning_importGroupsFromApp" namespace="/">importGroupsFromApp</s:a></li>
  <li><s:a action="usergroupprovisioning_saveUserGroupMappingSyncUrl" namespace="/">saveUserGroupMappingSyncUrl</s:a></li>
  <li><s:a action="usergroupprovisioning_viewUserGroupMappingSyncUrl" namespace="/">viewUserGroupMappingSyncUrl</s:a></li>
</ul>
</body>
</html>
