<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- IdpEnduserAppsAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Idp Enduser Apps</title></head>
<body>
<h1>Idp Enduser Apps</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>appCredentialsList</h2>
<s:if test="appCredentialsList != null">
<table>
  <s:iterator value="appCredentialsList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="idpApplications != null"><p>idpApplications: <s:property value="idpApplications"/></p></s:if>
<s:if test="idpCustomerApplications != null"><p>idpCustomerApplications: <s:property value="idpCustomerApplications"/></p></s:if>
<h2>idpCustomerApplicationsList</h2>
<s:if test="idpCustomerApplicationsList != null">
<table>
  <tr><th>applicationName</th><th>appType</th></tr>
  <s:iterator value="idpCustomerApplicationsList"><tr><td><s:property value="applicationName"/></td><td><s:property value="appType"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="logoUrl != null"><p>logoUrl: <s:property value="logoUrl"/></p></s:if>
<s:if test="model.customerId != null"><p>model.customerId: <s:property value="model.customerId"/></p></s:if>
<s:if test="model.isAppConfigured != null"><p>model.isAppConfigured: <s:property value="model.isAppConfigured"/></p></s:if>
<s:if test="userCanInvite != null"><p>userCanInvite: <s:property value="userCanInvite"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="idpenduserapps_showlist" namespace="/">showlist</s:a></li>
</ul>
<h2>addUserApp</h2>
<s:form action="idpenduserapps_addUserApp" namespace="/" method="post">
  model.applicationName <s:textfield name="model.applicationName" value="%{#parameters.model.applicationName}"/><br/>
  <s:submit value="addUserApp"/>
</s:form>
<h2>configureOrUpdateIdpApp</h2>
<s:form action="idpenduserapps_configureOrUpdateIdpApp" namespace="/" method="post">
  secondFactorChoice <s:textfield name="secondFactorChoice"/><br/>
  <s:submit value="configureOrUpdateIdpApp"/>
</s:form>
<h2>deleteUserAddedApp</h2>
<s:form action="idpenduserapps_deleteUserAddedApp" namespace="/" method="post">
  appId <s:textfield name="appId"/><br/>
  <s:submit value="deleteUserAddedApp"/>
</s:form>
<h2>hideAppForEndUser</h2>
<s:form action="idpenduserapps_hideAppForEndUser" namespace="/" method="post">
  appId <s:textfield name="appId"/><br/>
  type <s:textfield name="type" value="%{#parameters.type}"/><br/>
  <s:submit value="hideAppForEndUser"/>
</s:form>
<h2>restoreAppForEndUser</h2>
<s:form action="idpenduserapps_restoreAppForEndUser" namespace="/" method="post">
  appId <s:textfield name="appId"/><br/>
  type <s:textfield name="type" value="%{#parameters.type}"/><br/>
  <s:submit value="restoreAppForEndUser"/>
</s:form>
<h2>saveLogoPath</h2>
<s:form action="idpenduserapps_saveLogoPath" namespace="/" method="post">
  model.applicationName <s:textfield name="model.applicationName" value="%{#parameters.model.applicationName}"/><br/>
  acsUrl <s:textfield name="acsUrl" value="%{#parameters.acsUrl}"/><br/>
  logopath <s:textfield name="logopath" value="%{#parameters.logopath}"/><br/>
  appName <s:textfield name="appName" value="%{#parameters.appName}"/><br/>
  <s:submit value="saveLogoPath"/>
</s:form>
<h2>updateAppPositionForEndUser</h2>
<s:form action="idpenduserapps_updateAppPositionForEndUser" namespace="/" method="post">
  appId <s:textfield name="appId"/><br/>
  end <s:textfield name="end" value="%{#parameters.end}"/><br/>
  start <s:textfield name="start" value="%{#parameters.start}"/><br/>
  type <s:textfield name="type" value="%{#parameters.type}"/><br/>
  <s:submit value="updateAppPositionForEndUser"/>
</s:form>
<h2>viewIdpApp</h2>
<s:form action="idpenduserapps_viewIdpApp" namespace="/" method="post">
  model.applicationName <s:textfield name="model.applicationName" value="%{#parameters.model.applicationName}"/><br/>
  appId <s:textfield name="appId"/><br/>
  <s:submit value="viewIdpApp"/>
</s:form>
<h2>viewUserApp</h2>
<s:form action="idpenduserapps_viewUserApp" namespace="/" method="post">
  model.applicationName <s:textfield name="model.applicationName" value="%{#parameters.model.applicationName}"/><br/>
  appId <s:textfield name="appId"/><br/>
  <s:submit value="viewUserApp"/>
</s:form>
</body>
</html>
