<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- EndUserAction: the screen of its results input, show, success --%>
<!DOCTYPE html>
<html>
<head><title>End User</title></head>
<body>
<h1>End User</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="activeBulkUploads != null"><p>activeBulkUploads: <s:property value="activeBulkUploads"/></p></s:if>
<h2>activeSessionsforUserId</h2>
<s:if test="activeSessionsforUserId != null">
<table>
  <s:iterator value="activeSessionsforUserId"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>appsList</h2>
<s:if test="appsList != null">
<table>
  <tr><th>id</th><th>customerId</th><th>appName</th><th>isImportUserEnabled</th><th>isCreateUserEnabled</th><th>isEditUserEnabled</th><th>isDeleteUserEnabled</th></tr>
  <s:iterator value="appsList"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="appName"/></td><td><s:property value="isImportUserEnabled"/></td><td><s:property value="isCreateUserEnabled"/></td><td><s:property value="isEditUserEnabled"/></td><td><s:property value="isDeleteUserEnabled"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="customer != null"><p>customer: <s:property value="customer"/></p></s:if>
<h2>customerNameList</h2>
<s:if test="customerNameList != null">
<table>
  <s:iterator value="customerNameList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="defaultRequiredFields != null"><p>defaultRequiredFields: <s:property value="defaultRequiredFields"/></p></s:if>
<h2>disabledIdpUsers</h2>
<s:if test="disabledIdpUsers != null">
<table>
  <tr><th>id</th><th>endUserId</th><th>customerId</th><th>username</th><th>enabled</th><th>role</th><th>createdDttm</th></tr>
  <s:iterator value="disabledIdpUsers"><tr><td><s:property value="id"/></td><td><s:property value="endUserId"/></td><td><s:property value="customerId"/></td><td><s:property value="username"/></td><td><s:property value="enabled"/></td><td><s:property value="role"/></td><td><s:property value="createdDttm"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="enableI18NDropdown != null"><p>enableI18NDropdown: <s:property value="enableI18NDropdown"/></p></s:if>
<s:if test="endUser != null"><p>endUser: <s:property value="endUser"/></p></s:if>
<h2>endUserList</h2>
<s:if test="endUserList != null">
<table>
  <tr><th>username</th><th>primaryEmail</th><th>fname</th><th>lname</th><th>role</th></tr>
  <s:iterator value="endUserList"><tr><td><s:property value="username"/></td><td><s:property value="primaryEmail"/></td><td><s:property value="fname"/></td><td><s:property value="lname"/></td><td><s:property value="role"/></td><td><s:a action="enduser_view" namespace="/"><s:param name="id" value="userId"/>view</s:a></td><td><s:a action="enduser_edit" namespace="/"><s:param name="id" value="userId"/>edit</s:a></td></tr></s:iterator>
</table>
</s:if>
<s:if test="endUserStrongAuthMethods != null"><p>endUserStrongAuthMethods: <s:property value="endUserStrongAuthMethods"/></p></s:if>
<s:if test="enforceMFAOnNextLogin != null"><p>enforceMFAOnNextLogin: <s:property value="enforceMFAOnNextLogin"/></p></s:if>
<h2>groupCustomAttributesMapping</h2>
<s:if test="groupCustomAttributesMapping != null">
<table>
  <tr><th>fieldType</th><th>defaultValue</th><th>label</th><th>attributeNumber</th><th>isRequired</th><th>isRequiredForSignup</th><th>isDisabledForUser</th></tr>
  <s:iterator value="groupCustomAttributesMapping"><tr><td><s:property value="fieldType"/></td><td><s:property value="defaultValue"/></td><td><s:property value="label"/></td><td><s:property value="attributeNumber"/></td><td><s:property value="isRequired"/></td><td><s:property value="isRequiredForSignup"/></td><td><s:property value="isDisabledForUser"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="groupListLimit != null"><p>groupListLimit: <s:property value="groupListLimit"/></p></s:if>
<s:if test="groupListLowerBound != null"><p>groupListLowerBound: <s:property value="groupListLowerBound"/></p></s:if>
<s:if test="groupListPageColumns != null"><p>groupListPageColumns: <s:property value="groupListPageColumns"/></p></s:if>
<s:if test="groupListUpperBound != null"><p>groupListUpperBound: <s:property value="groupListUpperBound"/></p></s:if>
<s:if test="grpListTotalGroups != null"><p>grpListTotalGroups: <s:property value="grpListTotalGroups"/></p></s:if>
<s:if test="isMobileAuthenticationConfigured != null"><p>isMobileAuthenticationConfigured: <s:property value="isMobileAuthenticationConfigured"/></p></s:if>
<s:if test="isSMTPConfigured != null"><p>isSMTPConfigured: <s:property value="isSMTPConfigured"/></p></s:if>
<s:if test="model.customerId != null"><p>model.customerId: <s:property value="model.customerId"/></p></s:if>
<s:if test="model.primaryEmail != null"><p>model.primaryEmail: <s:property value="model.primaryEmail"/></p></s:if>
<s:if test="model.primaryPhone != null"><p>model.primaryPhone: <s:property value="model.primaryPhone"/></p></s:if>
<s:if test="model.secondFactorAuthType != null"><p>model.secondFactorAuthType: <s:property value="model.secondFactorAuthType"/></p></s:if>
<s:if test="model.sourceIdentifier != null"><p>model.sourceIdentifier: <s:property value="model.sourceIdentifier"/></p></s:if>
<s:if test="model.sourceLastUpdatedBy != null"><p>model.sourceLastUpdatedBy: <s:property value="model.sourceLastUpdatedBy"/></p></s:if>
<s:if test="model.sourceType != null"><p>model.sourceType: <s:property value="model.sourceType"/></p></s:if>
<s:if test="model.username != null"><p>model.username: <s:property value="model.username"/></p></s:if>
<s:if test="qrCodeOverEmail != null"><p>qrCodeOverEmail: <s:property value="qrCodeOverEmail"/></p></s:if>
<h2>registeredUserKeys</h2>
<s:if test="registeredUserKeys != null">
<table>
  <s:iterator value="registeredUserKeys"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="showGenerateBackupCode != null"><p>showGenerateBackupCode: <s:property value="showGenerateBackupCode"/></p></s:if>
<h2>userCustomAttributesMapping</h2>
<s:if test="userCustomAttributesMapping != null">
<table>
  <tr><th>fieldType</th><th>defaultValue</th><th>label</th><th>attributeNumber</th><th>isRequired</th><th>isRequiredForSignup</th><th>isDisabledForUser</th></tr>
  <s:iterator value="userCustomAttributesMapping"><tr><td><s:property value="fieldType"/></td><td><s:property value="defaultValue"/></td><td><s:property value="label"/></td><td><s:property value="attributeNumber"/></td><td><s:property value="isRequired"/></td><td><s:property value="isRequiredForSignup"/></td><td><s:property value="isDisabledForUser"/></td></tr></s:iterator>
</table>
</s:if>
<h2>userGroupCustomAttributesMapping</h2>
<s:if test="userGroupCustomAttributesMapping != null">
<table>
  <tr><th>fieldType</th><th>defaultValue</th><th>label</th><th>attributeNumber</th><th>isRequired</th><th>isRequiredForSignup</th><th>isDisabledForUser</th></tr>
  <s:iterator value="userGroupCustomAttributesMapping"><tr><td><s:property value="fieldType"/></td><td><s:property value="defaultValue"/></td><td><s:property value="label"/></td><td><s:property value="attributeNumber"/></td><td><s:property value="isRequired"/></td><td><s:property value="isRequiredForSignup"/></td><td><s:property value="isDisabledForUser"/></td></tr></s:iterator>
</table>
</s:if>
<h2>userGroupDetailsList</h2>
<s:if test="userGroupDetailsList != null">
<table>
  <tr><th>primaryEmail</th><th>groupId</th><th>customerId</th><th>creationDttm</th><th>lastUpdatedDttm</th><th>groupName</th><th>fname</th></tr>
  <s:iterator value="userGroupDetailsList"><tr><td><s:property value="primaryEmail"/></td><td><s:property value="groupId"/></td><td><s:property value="customerId"/></td><td><s:property value="creationDttm"/></td><td><s:property value="lastUpdatedDttm"/></td><td><s:property value="groupName"/></td><td><s:property value="fname"/></td></tr></s:iterator>
</table>
</s:if>
<h2>userGroupList</h2>
<s:if test="userGroupList != null">
<table>
  <tr><th>id</th><th>groupName</th><th>customerId</th><th>creationDttm</th><th>lastUpdatedDttm</th><th>isUserInviteEnabled</th><th>guid</th></tr>
  <s:iterator value="userGroupList"><tr><td><s:property value="id"/></td><td><s:property value="groupName"/></td><td><s:property value="customerId"/></td><td><s:property value="creationDttm"/></td><td><s:property value="lastUpdatedDttm"/></td><td><s:property value="isUserInviteEnabled"/></td><td><s:property value="guid"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="userListPageColumns != null"><p>userListPageColumns: <s:property value="userListPageColumns"/></p></s:if>
<h2>usersListWithAdminRole</h2>
<s:if test="usersListWithAdminRole != null">
<table>
  <s:iterator value="usersListWithAdminRole"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="enduser_bulkDeleteEndUser" namespace="/">bulkDeleteEndUser</s:a></li>
  <li><s:a action="enduser_bulkDisableEndUsers" namespace="/">bulkDisableEndUsers</s:a></li>
  <li><s:a action="enduser_bulkEnableEndUsers" namespace="/">bulkEnableEndUsers</s:a></li>
  <li><s:a action="enduser_bulkResetMFAForUsers" namespace="/">bulkResetMFAForUsers</s:a></li>
  <li><s:a action="enduser_bulkTotpOverEmail" namespace="/">bulkTotpOverEmail</s:a></li>
  <li><s:a action="enduser_customEmailSend" namespace="/">customEmailSend</s:a></li>
  <li><s:a action="enduser_enableIdpUser" namespace="/">enableIdpUser</s:a></li>
  <li><s:a action="enduser_enableIdpUserUnderSuprAdmin" namespace="/">enableIdpUserUnderSuprAdmin</s:a></li>
  <li><s:a action="enduser_exportUsers" namespace="/">exportUsers</s:a></li>
</ul>
<h2>add</h2>
<s:form action="enduser_add" namespace="/" method="post">
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:submit value="add"/>
</s:form>
<h2>assignGroups</h2>
<s:form action="enduser_assignGroups" namespace="/" method="post">
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:textfield name="model.fname" label="model.fname"/>
  <s:textfield name="model.lname" label="model.lname"/>
  <s:textfield name="model.primaryEmail" label="model.primaryEmail"/>
  <s:textfield name="model.role" label="model.role"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="assignGroups"/>
</s:form>
<h2>deleteEndUser</h2>
<s:form action="enduser_deleteEndUser" namespace="/" method="post">
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:textfield name="model.fname" label="model.fname"/>
  <s:textfield name="model.lname" label="model.lname"/>
  <s:textfield name="model.primaryEmail" label="model.primaryEmail"/>
  <s:textfield name="model.role" label="model.role"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="deleteEndUser"/>
</s:form>
<h2>disableCustomerSecondFactor</h2>
<s:form action="enduser_disableCustomerSecondFactor" namespace="/" method="post">
  <s:textfield name="model.userId" label="model.userId"/>
  <s:submit value="disableCustomerSecondFactor"/>
</s:form>
<h2>disableEndUser</h2>
<s:form action="enduser_disableEndUser" namespace="/" method="post">
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:textfield name="model.fname" label="model.fname"/>
  <s:textfield name="model.lname" label="model.lname"/>
  <s:textfield name="model.primaryEmail" label="model.primaryEmail"/>
  <s:textfield name="model.primaryPhone" label="model.primaryPhone"/>
  <s:textfield name="model.role" label="model.role"/>
  <s:textfield name="model.userId" label="model.userId"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="disableEndUser"/>
</s:form>
<h2>edit</h2>
<s:form action="enduser_edit" namespace="/" method="post">
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:textfield name="model.userId" label="model.userId"/>
  <s:submit value="edit"/>
</s:form>
<h2>enableEndUser</h2>
<s:form action="enduser_enableEndUser" namespace="/" method="post">
  <s:textfield name="licensingUtility" label="licensingUtility"/>
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:textfield name="model.fname" label="model.fname"/>
  <s:textfield name="model.lname" label="model.lname"/>
  <s:textfield name="model.primaryEmail" label="model.primaryEmail"/>
  <s:textfield name="model.primaryPhone" label="model.primaryPhone"/>
  <s:textfield name="model.role" label="model.role"/>
  <s:textfield name="model.userId" label="model.userId"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="enableEndUser"/>
</s:form>
<h2>endUserRemoteUnlock</h2>
<s:form action="enduser_endUserRemoteUnlock" namespace="/" method="post">
  <s:textfield name="model.fname" label="model.fname"/>
  <s:textfield name="model.lname" label="model.lname"/>
  <s:textfield name="model.role" label="model.role"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="endUserRemoteUnlock"/>
</s:form>
<h2>insert</h2>
<s:form action="enduser_insert" namespace="/" method="post">
  <s:textfield name="licensingUtility" label="licensingUtility"/>
  <s:textfield name="lineNumbers" label="lineNumbers" value=""/>
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:textfield name="model.fname" label="model.fname"/>
  <s:textfield name="model.lname" label="model.lname"/>
  <s:textfield name="model.primaryEmail" label="model.primaryEmail"/>
  <s:textfield name="model.primaryPhone" label="model.primaryPhone"/>
  <s:textfield name="model.role" label="model.role"/>
  <s:textfield name="model.userId" label="model.userId"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:password name="password" label="password"/>
  <s:submit value="insert"/>
</s:form>
<h2>list</h2>
<s:form action="enduser_list" namespace="/" method="post">
  <s:textfield name="saveUserColumsView" label="saveUserColumsView"/>
  <s:submit value="list"/>
</s:form>
<h2>listBySuperAdmin</h2>
<s:form action="enduser_listBySuperAdmin" namespace="/" method="post">
  <s:submit value="listBySuperAdmin"/>
</s:form>
<h2>logoutEndUserAllDevices</h2>
<s:form action="enduser_logoutEndUserAllDevices" namespace="/" method="post">
  <s:textfield name="model.userId" label="model.userId"/>
  <s:submit value="logoutEndUserAllDevices"/>
</s:form>
<h2>removeGroups</h2>
<s:form action="enduser_removeGroups" namespace="/" method="post">
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:textfield name="model.fname" label="model.fname"/>
  <s:textfield name="model.lname" label="model.lname"/>
  <s:textfield name="model.primaryEmail" label="model.primaryEmail"/>
  <s:textfield name="model.role" label="model.role"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="removeGroups"/>
</s:form>
<h2>resetEndUser</h2>
<s:form action="enduser_resetEndUser" namespace="/" method="post">
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:textfield name="model.fname" label="model.fname"/>
  <s:textfield name="model.lname" label="model.lname"/>
  <s:textfield name="model.primaryEmail" label="model.primaryEmail"/>
  <s:textfield name="model.role" label="model.role"/>
  <s:textfield name="model.userId" label="model.userId"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="resetEndUser"/>
</s:form>
<h2>resetEndUserSecondFactor</h2>
<s:form action="enduser_resetEndUserSecondFactor" namespace="/" method="post">
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:textfield name="model.fname" label="model.fname"/>
  <s:textfield name="model.lname" label="model.lname"/>
  <s:textfield name="model.primaryEmail" label="model.primaryEmail"/>
  <s:textfield name="model.role" label="model.role"/>
  <s:textfield name="model.userId" label="model.userId"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="resetEndUserSecondFactor"/>
</s:form>
<h2>resetMFAForUsers</h2>
<s:form action="enduser_resetMFAForUsers" namespace="/" method="post">
  <s:textfield name="model.fname" label="model.fname"/>
  <s:textfield name="model.lname" label="model.lname"/>
  <s:textfield name="model.primaryEmail" label="model.primaryEmail"/>
  <s:textfield name="model.role" label="model.role"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="resetMFAForUsers"/>
</s:form>
<h2>secondFactorReset</h2>
<s:form action="enduser_secondFactorReset" namespace="/" method="post">
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:textfield name="model.fname" label="model.fname"/>
  <s:textfield name="model.lname" label="model.lname"/>
  <s:textfield name="model.role" label="model.role"/>
  <s:textfield name="model.userId" label="model.userId"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="secondFactorReset"/>
</s:form>
<h2>showActiveSessions</h2>
<s:form action="enduser_showActiveSessions" namespace="/" method="post">
  <s:textfield name="activeSessionsforUserId" label="activeSessionsforUserId" value=""/>
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:textfield name="model.guid" label="model.guid"/>
  <s:textfield name="model.userId" label="model.userId"/>
  <s:submit value="showActiveSessions"/>
</s:form>
<h2>showDisabledIdpUsers</h2>
<s:form action="enduser_showDisabledIdpUsers" namespace="/" method="post">
  <s:submit value="showDisabledIdpUsers"/>
</s:form>
<h2>showDisabledIdpUsersUnderSuperAdmin</h2>
<s:form action="enduser_showDisabledIdpUsersUnderSuperAdmin" namespace="/" method="post">
  <s:submit value="showDisabledIdpUsersUnderSuperAdmin"/>
</s:form>
<h2>showGroupsNotAssignedToUsers</h2>
<s:form action="enduser_showGroupsNotAssignedToUsers" namespace="/" method="post">
  <s:textfield name="groupListLowerBound" label="groupListLowerBound"/>
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:textfield name="model.primaryEmail" label="model.primaryEmail"/>
  <s:textfield name="saveGroupsColumnsView" label="saveGroupsColumnsView"/>
  <s:submit value="showGroupsNotAssignedToUsers"/>
</s:form>
<h2>update</h2>
<s:form action="enduser_update" namespace="/" method="post">
  <s:textfield name="lineNumbers" label="lineNumbers" value=""/>
  <s:textfield name="model.alternateEmail" label="model.alternateEmail"/>
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:textfield name="model.fname" label="model.fname"/>
  <s:textfield name="model.lname" label="model.lname"/>
  <s:textfield name="model.primaryEmail" label="model.primaryEmail"/>
  <s:textfield name="model.primaryPhone" label="model.primaryPhone"/>
  <s:textfield name="model.role" label="model.role"/>
  <s:textfield name="model.secondFactorAuthType" label="model.secondFactorAuthType"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="update"/>
</s:form>
<h2>updateEndUserPasswordExpiryDate</h2>
<s:form action="enduser_updateEndUserPasswordExpiryDate" namespace="/" method="post">
  <s:textfield name="model.fname" label="model.fname"/>
  <s:textfield name="model.lname" label="model.lname"/>
  <s:textfield name="model.role" label="model.role"/>
  <s:textfield name="model.userId" label="model.userId"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:password name="password" label="password"/>
  <s:password name="passwordExpiryDateForEndUser" label="passwordExpiryDateForEndUser"/>
  <s:textfield name="timeZoneOffSet" label="timeZoneOffSet"/>
  <s:submit value="updateEndUserPasswordExpiryDate"/>
</s:form>
<h2>updateGroups</h2>
<s:form action="enduser_updateGroups" namespace="/" method="post">
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:textfield name="model.primaryEmail" label="model.primaryEmail"/>
  <s:submit value="updateGroups"/>
</s:form>
<h2>updateProfile</h2>
<s:form action="enduser_updateProfile" namespace="/" method="post">
  <s:textfield name="model.fname" label="model.fname"/>
  <s:textfield name="model.lname" label="model.lname"/>
  <s:textfield name="model.role" label="model.role"/>
  <s:textfield name="model.userId" label="model.userId"/>
  <s:textfield name="model.username" label="model.username"/>
  <s:submit value="updateProfile"/>
</s:form>
<h2>view</h2>
<s:form action="enduser_view" namespace="/" method="post">
  <s:textfield name="groupListLowerBound" label="groupListLowerBound"/>
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:textfield name="model.primaryEmail" label="model.primaryEmail"/>
  <s:textfield name="model.role" label="model.role"/>
  <s:textfield name="saveGroupsColumnsView" label="saveGroupsColumnsView"/>
  <s:submit value="view"/>
</s:form>
<h2>impersonateUser</h2>
<s:form action="enduser_impersonateUser" namespace="/" method="post">
  <s:textfield name="associatedUser" label="associatedUser"/>
  <s:textfield name="model.customerId" label="model.customerId"/>
  <s:textfield name="model.primaryEmail" label="model.primaryEmail"/>
  <s:textfield name="model.userId" label="model.userId"/>
  <s:submit value="impersonateUser"/>
</s:form>
</body>
</html>
