<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- UserProvisioningAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>User Provisioning</title></head>
<body>
<h1>User Provisioning</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="appName != null"><p>appName: <s:property value="appName"/></p></s:if>
<s:if test="appProvisioningAPIConfig != null"><p>appProvisioningAPIConfig: <s:property value="appProvisioningAPIConfig"/></p></s:if>
<s:if test="appUserProvisioningDetails != null"><p>appUserProvisioningDetails: <s:property value="appUserProvisioningDetails"/></p></s:if>
<s:if test="customerId != null"><p>customerId: <s:property value="customerId"/></p></s:if>
<h2>databaseAttributeMapping</h2>
<s:if test="databaseAttributeMapping != null">
<table>
  <s:iterator value="databaseAttributeMapping"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="databaseAttributeMappingExists != null"><p>databaseAttributeMappingExists: <s:property value="databaseAttributeMappingExists"/></p></s:if>
<h2>userCustomAttributesMapping</h2>
<s:if test="userCustomAttributesMapping != null">
<table>
  <tr><th>fieldType</th><th>defaultValue</th><th>label</th><th>attributeNumber</th><th>isRequired</th><th>isRequiredForSignup</th><th>isDisabledForUser</th></tr>
  <s:iterator value="userCustomAttributesMapping"><tr><td><s:property value="fieldType"/></td><td><s:property value="defaultValue"/></td><td><s:property value="label"/></td><td><s:property value="attributeNumber"/></td><td><s:property value="isRequired"/></td><td><s:property value="isRequiredForSignup"/></td><td><s:property value="isDisabledForUser"/></td></tr></s:iterator>
</table>
</s:if>
<h2>userProvisioningAttrsMappingList</h2>
<s:if test="userProvisioningAttrsMappingList != null">
<table>
  <tr><th>id</th><th>customerId</th><th>appName</th><th>attributeType</th><th>attributeName</th><th>attributeValue</th><th>createdDttm</th></tr>
  <s:iterator value="userProvisioningAttrsMappingList"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="appName"/></td><td><s:property value="attributeType"/></td><td><s:property value="attributeName"/></td><td><s:property value="attributeValue"/></td><td><s:property value="createdDttm"/></td></tr></s:iterator>
</table>
</s:if>
<h2>usersList</h2>
<s:if test="usersList != null">
<table>
  <tr><th>id</th><th>customerId</th><th>userId</th><th>enduserPrimaryEmail</th><th>appName</th><th>userStatus</th><th>userImportId</th></tr>
  <s:iterator value="usersList"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="userId"/></td><td><s:property value="enduserPrimaryEmail"/></td><td><s:property value="appName"/></td><td><s:property value="userStatus"/></td><td><s:property value="userImportId"/></td></tr></s:iterator>
</table>
</s:if>
<h2>usersStatusList</h2>
<s:if test="usersStatusList != null">
<table>
  <tr><th>id</th><th>customerId</th><th>appName</th><th>actionType</th><th>status</th><th>statusDescription</th><th>resourceType</th></tr>
  <s:iterator value="usersStatusList"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="appName"/></td><td><s:property value="actionType"/></td><td><s:property value="status"/></td><td><s:property value="statusDescription"/></td><td><s:property value="resourceType"/></td></tr></s:iterator>
</table>
</s:if>
<h2>createUserInApps</h2>
<s:form action="userprovisioning_createUserInApps" namespace="/" method="post">
  <s:textfield name="appName" label="appName"/>
  <s:textfield name="userAutoRegistered" label="userAutoRegistered"/>
  <s:password name="userPassword" label="userPassword"/>
  <s:submit value="createUserInApps"/>
</s:form>
<h2>importUsersFromApp</h2>
<s:form action="userprovisioning_importUsersFromApp" namespace="/" method="post">
  <s:textfield name="appName" label="appName"/>
  <s:submit value="importUsersFromApp"/>
</s:form>
<h2>importUsersInApp</h2>
<s:form action="userprovisioning_importUsersInApp" namespace="/" method="post">
  <s:textfield name="appName" label="appName"/>
  <s:submit value="importUsersInApp"/>
</s:form>
<h2>save</h2>
<s:form action="userprovisioning_save" namespace="/" method="post">
  <s:textfield name="appName" label="appName"/>
  <s:textfield name="customerId" label="customerId"/>
  <s:submit value="save"/>
</s:form>
<h2>showImportedUsers</h2>
<s:form action="userprovisioning_showImportedUsers" namespace="/" method="post">
  <s:textfield name="appName" label="appName"/>
  <s:submit value="showImportedUsers"/>
</s:form>
<h2>show</h2>
<s:form action="userprovisioning_show" namespace="/" method="post">
  <s:textfield name="appName" label="appName"/>
  <s:submit value="show"/>
</s:form>
</body>
</html>
