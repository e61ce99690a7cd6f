<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- EndUserPortalAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>End User Portal</title></head>
<body>
<h1>End User Portal</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>activeSessionsforUserId</h2>
<s:if test="activeSessionsforUserId != null">
<table>
  <s:iterator value="activeSessionsforUserId"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="cloudAppName != null"><p>cloudAppName: <s:property value="cloudAppName"/></p></s:if>
<s:if test="configureCloudAppName != null"><p>configureCloudAppName: <s:property value="configureCloudAppName"/></p></s:if>
<h2>customHttpRedirectApps</h2>
<s:if test="customHttpRedirectApps != null">
<table>
  <tr><th>id</th><th>customerId</th><th>applicationName</th><th>isSharedAccount</th><th>groupId</th><th>groupName</th><th>createdDttm</th></tr>
  <s:iterator value="customHttpRedirectApps"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="applicationName"/></td><td><s:property value="isSharedAccount"/></td><td><s:property value="groupId"/></td><td><s:property value="groupName"/></td><td><s:property value="createdDttm"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="enableI18NDropdown != null"><p>enableI18NDropdown: <s:property value="enableI18NDropdown"/></p></s:if>
<s:if test="endUser != null"><p>endUser: <s:property value="endUser"/></p></s:if>
<h2>endUserList</h2>
<s:if test="endUserList != null">
<table>
  <tr><th>userId</th><th>username</th><th>primaryEmail</th><th>fname</th><th>lname</th><th>primaryPhone</th></tr>
  <s:iterator value="endUserList"><tr><td><s:property value="userId"/></td><td><s:property value="username"/></td><td><s:property value="primaryEmail"/></td><td><s:property value="fname"/></td><td><s:property value="lname"/></td><td><s:property value="primaryPhone"/></td></tr></s:iterator>
</table>
</s:if>
<h2>hiddenApplications</h2>
<s:if test="hiddenApplications != null">
<table>
  <tr><th>id</th><th>customerId</th><th>applicationName</th><th>isSharedAccount</th><th>groupId</th><th>groupName</th><th>createdDttm</th></tr>
  <s:iterator value="hiddenApplications"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="applicationName"/></td><td><s:property value="isSharedAccount"/></td><td><s:property value="groupId"/></td><td><s:property value="groupName"/></td><td><s:property value="createdDttm"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="impersonatedUsersExist != null"><p>impersonatedUsersExist: <s:property value="impersonatedUsersExist"/></p></s:if>
<s:if test="notConfiguredForHardwareToken != null"><p>notConfiguredForHardwareToken: <s:property value="notConfiguredForHardwareToken"/></p></s:if>
<s:if test="notConfiguredForMobileAuth != null"><p>notConfiguredForMobileAuth: <s:property value="notConfiguredForMobileAuth"/></p></s:if>
<s:if test="redirectUrl != null"><p>redirectUrl: <s:property value="redirectUrl"/></p></s:if>
<h2>registeredCustomerApplications</h2>
<s:if test="registeredCustomerApplications != null">
<table>
  <tr><th>id</th><th>customerId</th><th>applicationName</th><th>isSharedAccount</th><th>groupId</th><th>groupName</th><th>createdDttm</th></tr>
  <s:iterator value="registeredCustomerApplications"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="applicationName"/></td><td><s:property value="isSharedAccount"/></td><td><s:property value="groupId"/></td><td><s:property value="groupName"/></td><td><s:property value="createdDttm"/></td></tr></s:iterator>
</table>
</s:if>
<h2>registeredGroupApplications</h2>
<s:if test="registeredGroupApplications != null">
<table>
  <tr><th>groupId</th><th>groupName</th><th>imagePath</th><th>openInMultiTab</th><th>redirectUrl</th></tr>
  <s:iterator value="registeredGroupApplications"><tr><td><s:property value="groupId"/></td><td><s:property value="groupName"/></td><td><s:property value="imagePath"/></td><td><s:property value="openInMultiTab"/></td><td><s:property value="redirectUrl"/></td></tr></s:iterator>
</table>
</s:if>
<h2>sharedUsers</h2>
<s:if test="sharedUsers != null">
<table>
  <tr><th>sharedEndUserId</th><th>sharedCustomerId</th><th>sharedEmail</th><th>associatedEndUserId</th><th>associatedCustomerId</th><th>associatedEmail</th><th>isExternalAppUser</th></tr>
  <s:iterator value="sharedUsers"><tr><td><s:property value="sharedEndUserId"/></td><td><s:property value="sharedCustomerId"/></td><td><s:property value="sharedEmail"/></td><td><s:property value="associatedEndUserId"/></td><td><s:property value="associatedCustomerId"/></td><td><s:property value="associatedEmail"/></td><td><s:property value="isExternalAppUser"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="sharedUsersExist != null"><p>sharedUsersExist: <s:property value="sharedUsersExist"/></p></s:if>
<h2>unConfiguredApplications</h2>
<s:if test="unConfiguredApplications != null">
<table>
  <tr><th>id</th><th>customerId</th><th>applicationName</th><th>isSharedAccount</th><th>groupId</th><th>groupName</th><th>createdDttm</th></tr>
  <s:iterator value="unConfiguredApplications"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="applicationName"/></td><td><s:property value="isSharedAccount"/></td><td><s:property value="groupId"/></td><td><s:property value="groupName"/></td><td><s:property value="createdDttm"/></td></tr></s:iterator>
</table>
</s:if>
<h2>userCustomAttributesMapping</h2>
<s:if test="userCustomAttributesMapping != null">
<table>
  <tr><th>fieldType</th><th>defaultValue</th><th>label</th><th>attributeNumber</th><th>isRequired</th><th>isRequiredForSignup</th><th>isDisabledForUser</th></tr>
  <s:iterator value="userCustomAttributesMapping"><tr><td><s:property value="fieldType"/></td><td><s:property value="defaultValue"/></td><td><s:property value="label"/></td><td><s:property value="attributeNumber"/></td><td><s:property value="isRequired"/></td><td><s:property value="isRequiredForSignup"/></td><td><s:property value="isDisabledForUser"/></td></tr></s:iterator>
</table>
</s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="enduserportal_deleteProfile" namespace="/">deleteProfile</s:a></li>
  <li><s:a action="enduserportal_renameProfile" namespace="/">renameProfile</s:a></li>
</ul>
<h2>impersonateUser</h2>
<s:form action="enduserportal_impersonateUser" namespace="/" method="post">
  <s:textfield name="impersonatedUser" label="impersonatedUser"/>
  <s:textfield name="model.guid" label="model.guid"/>
  <s:textfield name="reasonOfImpersonation" label="reasonOfImpersonation"/>
  <s:submit value="impersonateUser"/>
</s:form>
<h2>stopImpersonation</h2>
<s:form action="enduserportal_stopImpersonation" namespace="/" method="post">
  <s:textfield name="model.guid" label="model.guid"/>
  <s:submit value="stopImpersonation"/>
</s:form>
</body>
</html>
