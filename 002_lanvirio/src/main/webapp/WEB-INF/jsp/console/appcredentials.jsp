<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- AppCredentialsAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>App Credentials</title></head>
<body>
<h1>App Credentials</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="apiProvisioningUrl != null"><p>apiProvisioningUrl: <s:property value="apiProvisioningUrl"/></p></s:if>
<s:if test="appAdminCredentials != null"><p>appAdminCredentials: <s:property value="appAdminCredentials"/></p></s:if>
<h2>appCredentialsList</h2>
<s:if test="appCredentialsList != null">
<table>
  <s:iterator value="appCredentialsList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="appLogoFileName != null"><p>appLogoFileName: <s:property value="appLogoFileName"/></p></s:if>
<s:if test="appUserProvisioningDetails != null"><p>appUserProvisioningDetails: <s:property value="appUserProvisioningDetails"/></p></s:if>
<h2>authenticationTypes</h2>
<s:if test="authenticationTypes != null">
<table>
  <s:iterator value="authenticationTypes"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="baseURL != null"><p>baseURL: <s:property value="baseURL"/></p></s:if>
<s:if test="browserExtensionAppFields != null"><p>browserExtensionAppFields: <s:property value="browserExtensionAppFields"/></p></s:if>
<s:if test="certificateFileName != null"><p>certificateFileName: <s:property value="certificateFileName"/></p></s:if>
<s:if test="currentVendor != null"><p>currentVendor: <s:property value="currentVendor"/></p></s:if>
<h2>customUserProfileAttributes</h2>
<s:if test="customUserProfileAttributes != null">
<table>
  <s:iterator value="customUserProfileAttributes"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="customerApiConfig != null"><p>customerApiConfig: <s:property value="customerApiConfig"/></p></s:if>
<h2>customerRbaConfigurations</h2>
<s:if test="customerRbaConfigurations != null">
<table>
  <s:iterator value="customerRbaConfigurations"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="customerScopes != null"><p>customerScopes: <s:property value="customerScopes"/></p></s:if>
<s:if test="discoveryEndpoint != null"><p>discoveryEndpoint: <s:property value="discoveryEndpoint"/></p></s:if>
<s:if test="downloadZipSize != null"><p>downloadZipSize: <s:property value="downloadZipSize"/></p></s:if>
<h2>enabledLinkedAppsIds</h2>
<s:if test="enabledLinkedAppsIds != null">
<table>
  <s:iterator value="enabledLinkedAppsIds"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>endUserAttributes</h2>
<s:if test="endUserAttributes != null">
<table>
  <s:iterator value="endUserAttributes"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="externalIdentitySourceId != null"><p>externalIdentitySourceId: <s:property value="externalIdentitySourceId"/></p></s:if>
<h2>groupCustomAttributesMappingList</h2>
<s:if test="groupCustomAttributesMappingList != null">
<table>
  <s:iterator value="groupCustomAttributesMappingList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>groupMembershipCustomAttributesMappingList</h2>
<s:if test="groupMembershipCustomAttributesMappingList != null">
<table>
  <s:iterator value="groupMembershipCustomAttributesMappingList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>identitySourceList</h2>
<s:if test="identitySourceList != null">
<table>
  <s:iterator value="identitySourceList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="idpApplication != null"><p>idpApplication: <s:property value="idpApplication"/></p></s:if>
<h2>idpApplications</h2>
<s:if test="idpApplications != null">
<table>
  <s:iterator value="idpApplications"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="idpCustomerApplications != null"><p>idpCustomerApplications: <s:property value="idpCustomerApplications"/></p></s:if>
<h2>idpCustomerApplicationsList</h2>
<s:if test="idpCustomerApplicationsList != null">
<table>
  <tr><th>applicationName</th><th>appType</th></tr>
  <s:iterator value="idpCustomerApplicationsList"><tr><td><s:property value="applicationName"/></td><td><s:property value="appType"/></td><td><s:a action="appcredentials_viewIdpApp" namespace="/"><s:param name="appId" value="id"/>viewIdpApp</s:a></td></tr></s:iterator>
</table>
</s:if>
<h2>idpPolicies</h2>
<s:if test="idpPolicies != null">
<table>
  <s:iterator value="idpPolicies"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>jwtAppResponseAttrList</h2>
<s:if test="jwtAppResponseAttrList != null">
<table>
  <s:iterator value="jwtAppResponseAttrList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>linkedApps</h2>
<s:if test="linkedApps != null">
<table>
  <s:iterator value="linkedApps"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="metadataData != null"><p>metadataData: <s:property value="metadataData"/></p></s:if>
<s:if test="oauth2IdpConfig != null"><p>oauth2IdpConfig: <s:property value="oauth2IdpConfig"/></p></s:if>
<h2>oidcAppResponseAttrList</h2>
<s:if test="oidcAppResponseAttrList != null">
<table>
  <s:iterator value="oidcAppResponseAttrList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="oidcClientDetails != null"><p>oidcClientDetails: <s:property value="oidcClientDetails"/></p></s:if>
<h2>oidcClientDetailsList</h2>
<s:if test="oidcClientDetailsList != null">
<table>
  <s:iterator value="oidcClientDetailsList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>oracleEBSUserStoreList</h2>
<s:if test="oracleEBSUserStoreList != null">
<table>
  <s:iterator value="oracleEBSUserStoreList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="radiusAppAttributes != null"><p>radiusAppAttributes: <s:property value="radiusAppAttributes"/></p></s:if>
<h2>radiusAppAttributesList</h2>
<s:if test="radiusAppAttributesList != null">
<table>
  <s:iterator value="radiusAppAttributesList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="radiusAppsConfiguration != null"><p>radiusAppsConfiguration: <s:property value="radiusAppsConfiguration"/></p></s:if>
<h2>samlAppAssertionAttrList</h2>
<s:if test="samlAppAssertionAttrList != null">
<table>
  <s:iterator value="samlAppAssertionAttrList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="samlAppConfigAttributes != null"><p>samlAppConfigAttributes: <s:property value="samlAppConfigAttributes"/></p></s:if>
<s:if test="samlAppsConfiguration != null"><p>samlAppsConfiguration: <s:property value="samlAppsConfiguration"/></p></s:if>
<s:if test="scimConfiguration != null"><p>scimConfiguration: <s:property value="scimConfiguration"/></p></s:if>
<s:if test="state != null"><p>state: <s:property value="state"/></p></s:if>
<s:if test="staticApplication != null"><p>staticApplication: <s:property value="staticApplication"/></p></s:if>
<h2>superAdminIdpCustomerApplicationsList</h2>
<s:if test="superAdminIdpCustomerApplicationsList != null">
<table>
  <s:iterator value="superAdminIdpCustomerApplicationsList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="tacacsAppAttributes != null"><p>tacacsAppAttributes: <s:property value="tacacsAppAttributes"/></p></s:if>
<s:if test="tacacsAppsConfiguration != null"><p>tacacsAppsConfiguration: <s:property value="tacacsAppsConfiguration"/></p></s:if>
<h2>userCustomAttributesMapping</h2>
<s:if test="userCustomAttributesMapping != null">
<table>
  <s:iterator value="userCustomAttributesMapping"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>userGroupList</h2>
<s:if test="userGroupList != null">
<table>
  <s:iterator value="userGroupList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>userProvisioningAttrsMappingList</h2>
<s:if test="userProvisioningAttrsMappingList != null">
<table>
  <s:iterator value="userProvisioningAttrsMappingList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>vendorlist</h2>
<s:if test="vendorlist != null">
<table>
  <s:iterator value="vendorlist"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="appcredentials_downloadJwtAppCertificate" namespace="/">downloadJwtAppCertificate</s:a></li>
  <li><s:a action="appcredentials_downloadSscCertificate" namespace="/">downloadSscCertificate</s:a></li>
  <li><s:a action="appcredentials_downloadSscEncryptionCertificate" namespace="/">downloadSscEncryptionCertificate</s:a></li>
  <li><s:a action="appcredentials_showspmetadata" namespace="/">showspmetadata</s:a></li>
  <li><s:a action="appcredentials_showCustomBrowserAppForm" namespace="/">showCustomBrowserAppForm</s:a></li>
  <li><s:a action="appcredentials_showlist" namespace="/">showlist</s:a></li>
</ul>
<h2>deleteIdpApp</h2>
<s:form action="appcredentials_deleteIdpApp" namespace="/" method="post">
  <s:submit value="deleteIdpApp"/>
</s:form>
<h2>downloadAppCertificate</h2>
<s:form action="appcredentials_downloadAppCertificate" namespace="/" method="post">
  customerAppId <s:textfield name="customerAppId" value="%{#parameters.customerAppId}"/><br/>
  <s:submit value="downloadAppCertificate"/>
</s:form>
<h2>downloadAppMetadata</h2>
<s:form action="appcredentials_downloadAppMetadata" namespace="/" method="post">
  customerAppId <s:textfield name="customerAppId" value="%{#parameters.customerAppId}"/><br/>
  metadataType <s:textfield name="metadataType" value="%{#parameters.metadataType}"/><br/>
  protocol <s:textfield name="protocol" value="%{#parameters.protocol}"/><br/>
  <s:submit value="downloadAppMetadata"/>
</s:form>
<h2>downloadCredentialProvider</h2>
<s:form action="appcredentials_downloadCredentialProvider" namespace="/" method="post">
  appName <s:textfield name="appName" value="%{#parameters.appName}"/><br/>
  <s:submit value="downloadCredentialProvider"/>
</s:form>
<h2>downloadFederateDomainScript</h2>
<s:form action="appcredentials_downloadFederateDomainScript" namespace="/" method="post">
  domainName <s:textfield name="domainName" value="%{#parameters.domainName}"/><br/>
  metadataType <s:textfield name="metadataType" value="%{#parameters.metadataType}"/><br/>
  <s:submit value="downloadFederateDomainScript"/>
</s:form>
<h2>downloadOpenIDAppCertificate</h2>
<s:form action="appcredentials_downloadOpenIDAppCertificate" namespace="/" method="post">
  appName <s:textfield name="appName" value="%{#parameters.appName}"/><br/>
  <s:submit value="downloadOpenIDAppCertificate"/>
</s:form>
<h2>downloadSscMetadata</h2>
<s:form action="appcredentials_downloadSscMetadata" namespace="/" method="post">
  isSpInitiated <s:textfield name="isSpInitiated" value="%{#parameters.isSpInitiated}"/><br/>
  <s:submit value="downloadSscMetadata"/>
</s:form>
<h2>editIdpApp</h2>
<s:form action="appcredentials_editIdpApp" namespace="/" method="post">
  enabledLinkedAppsIds <s:textfield name="enabledLinkedAppsIds" value=""/><br/>
  oldCustomAppName <s:textfield name="oldCustomAppName"/><br/>
  scimAppUuid <s:textfield name="scimAppUuid"/><br/>
  externalIdentitySourceId <s:textfield name="externalIdentitySourceId"/><br/>
  relayStateCustomAttributeValue <s:textfield name="relayStateCustomAttributeValue" value="%{#parameters.relayStateCustomAttributeValue}"/><br/>
  relayStateCustomProfileAttributeValue <s:textfield name="relayStateCustomProfileAttributeValue" value="%{#parameters.relayStateCustomProfileAttributeValue}"/><br/>
  relayStateCustomGroupAttributeValue <s:textfield name="relayStateCustomGroupAttributeValue" value="%{#parameters.relayStateCustomGroupAttributeValue}"/><br/>
  appName <s:textfield name="appName" value="%{#parameters.appName}"/><br/>
  <s:submit value="editIdpApp"/>
</s:form>
<h2>importFederationMetadata</h2>
<s:form action="appcredentials_importFederationMetadata" namespace="/" method="post">
  federationMetadataInputType <s:textfield name="federationMetadataInputType" value="%{#parameters.federationMetadataInputType}"/><br/>
  federationMetadataUrl <s:textfield name="federationMetadataUrl" value="%{#parameters.federationMetadataUrl}"/><br/>
  <s:submit value="importFederationMetadata"/>
</s:form>
<h2>importSPMetadata</h2>
<s:form action="appcredentials_importSPMetadata" namespace="/" method="post">
  metadataInputType <s:textfield name="metadataInputType" value="%{#parameters.metadataInputType}"/><br/>
  spMetadataUrl <s:textfield name="spMetadataUrl" value="%{#parameters.spMetadataUrl}"/><br/>
  spMetadataText <s:textfield name="spMetadataText" value="%{#parameters.spMetadataText}"/><br/>
  <s:submit value="importSPMetadata"/>
</s:form>
<h2>saveApiProvisioningApp</h2>
<s:form action="appcredentials_saveApiProvisioningApp" namespace="/" method="post">
  <s:submit value="saveApiProvisioningApp"/>
</s:form>
<h2>saveBrowserApp</h2>
<s:form action="appcredentials_saveBrowserApp" namespace="/" method="post">
  appsSelected <s:textfield name="appsSelected" value="%{#parameters.appsSelected}"/><br/>
  isSharedAccount <s:textfield name="isSharedAccount" value="%{#parameters.isSharedAccount}"/><br/>
  <s:submit value="saveBrowserApp"/>
</s:form>
<h2>saveDesktopApp</h2>
<s:form action="appcredentials_saveDesktopApp" namespace="/" method="post">
  <s:submit value="saveDesktopApp"/>
</s:form>
<h2>saveJwtApp</h2>
<s:form action="appcredentials_saveJwtApp" namespace="/" method="post">
  externalIdentitySourceId <s:textfield name="externalIdentitySourceId"/><br/>
  <s:submit value="saveJwtApp"/>
</s:form>
<h2>saveOAuthApp</h2>
<s:form action="appcredentials_saveOAuthApp" namespace="/" method="post">
  externalIdentitySourceId <s:textfield name="externalIdentitySourceId"/><br/>
  <s:submit value="saveOAuthApp"/>
</s:form>
<h2>savePwdLessApp</h2>
<s:form action="appcredentials_savePwdLessApp" namespace="/" method="post">
  <s:submit value="savePwdLessApp"/>
</s:form>
<h2>saveSamlApp</h2>
<s:form action="appcredentials_saveSamlApp" namespace="/" method="post">
  enabledLinkedAppsIds <s:textfield name="enabledLinkedAppsIds" value=""/><br/>
  externalIdentitySourceId <s:textfield name="externalIdentitySourceId"/><br/>
  relayStateCustomAttributeValue <s:textfield name="relayStateCustomAttributeValue" value="%{#parameters.relayStateCustomAttributeValue}"/><br/>
  relayStateCustomProfileAttributeValue <s:textfield name="relayStateCustomProfileAttributeValue" value="%{#parameters.relayStateCustomProfileAttributeValue}"/><br/>
  relayStateCustomGroupAttributeValue <s:textfield name="relayStateCustomGroupAttributeValue" value="%{#parameters.relayStateCustomGroupAttributeValue}"/><br/>
  <s:submit value="saveSamlApp"/>
</s:form>
<h2>saveScimApp</h2>
<s:form action="appcredentials_saveScimApp" namespace="/" method="post">
  scimAppUuid <s:textfield name="scimAppUuid"/><br/>
  <s:submit value="saveScimApp"/>
</s:form>
<h2>saveTacacsApp</h2>
<s:form action="appcredentials_saveTacacsApp" namespace="/" method="post">
  oldCustomAppName <s:textfield name="oldCustomAppName"/><br/>
  vendorName <s:textfield name="vendorName" value="%{#parameters.vendorName}"/><br/>
  <s:submit value="saveTacacsApp"/>
</s:form>
<h2>showmetadata</h2>
<s:form action="appcredentials_showmetadata" namespace="/" method="post">
  appId <s:textfield name="appId" value="%{#parameters.appId}"/><br/>
  <s:submit value="showmetadata"/>
</s:form>
<h2>testConnectionSCIM</h2>
<s:form action="appcredentials_testConnectionSCIM" namespace="/" method="post">
  baseURL <s:textfield name="baseURL"/><br/>
  baseUrl <s:textfield name="baseUrl" value="%{#parameters.baseUrl}"/><br/>
  bearerToken <s:textfield name="bearerToken" value="%{#parameters.bearerToken}"/><br/>
  <s:submit value="testConnectionSCIM"/>
</s:form>
<h2>upsertRadiusApp</h2>
<s:form action="appcredentials_upsertRadiusApp" namespace="/" method="post">
  <s:submit value="upsertRadiusApp"/>
</s:form>
<h2>viewIdpApp</h2>
<s:form action="appcredentials_viewIdpApp" namespace="/" method="post">
  enabledLinkedAppsIds <s:textfield name="enabledLinkedAppsIds" value=""/><br/>
  appId <s:textfield name="appId" value="%{#parameters.appId}"/><br/>
  <s:submit value="viewIdpApp"/>
</s:form>
<h2>viewRadiusApp</h2>
<s:form action="appcredentials_viewRadiusApp" namespace="/" method="post">
  appId <s:textfield name="appId" value="%{#parameters.appId}"/><br/>
  <s:submit value="viewRadiusApp"/>
</s:form>
<h2>viewTacacsApp</h2>
<s:form action="appcredentials_viewTacacsApp" namespace="/" method="post">
  currentVendor <s:textfield name="currentVendor"/><br/>
  appId <s:textfield name="appId" value="%{#parameters.appId}"/><br/>
  <s:submit value="viewTacacsApp"/>
</s:form>
<h2>addSharedBrowserAppCredentials</h2>
<s:form action="appcredentials_addSharedBrowserAppCredentials" namespace="/" method="post">
  <s:submit value="addSharedBrowserAppCredentials"/>
</s:form>
<h2>assignGroupsandPolicyBrowserApp</h2>
<s:form action="appcredentials_assignGroupsandPolicyBrowserApp" namespace="/" method="post">
  appId <s:textfield name="appId" value="%{#parameters.appId}"/><br/>
  groupName <s:textfield name="groupName" value="%{#parameters.groupName}"/><br/>
  <s:submit value="assignGroupsandPolicyBrowserApp"/>
</s:form>
<h2>refreshOidcCertificate</h2>
<s:form action="appcredentials_refreshOidcCertificate" namespace="/" method="post">
  appName <s:textfield name="appName" value="%{#parameters.appName}"/><br/>
  <s:submit value="refreshOidcCertificate"/>
</s:form>
<h2>showOauthEndpoints</h2>
<s:form action="appcredentials_showOauthEndpoints" namespace="/" method="post">
  discoveryEndpoint <s:textfield name="discoveryEndpoint"/><br/>
  appId <s:textfield name="appId" value="%{#parameters.appId}"/><br/>
  <s:submit value="showOauthEndpoints"/>
</s:form>
<h2>showappdata</h2>
<s:form action="appcredentials_showappdata" namespace="/" method="post">
  apiProvisioningAppUuid <s:textfield name="apiProvisioningAppUuid"/><br/>
  currentVendor <s:textfield name="currentVendor"/><br/>
  appId <s:textfield name="appId" value="%{#parameters.appId}"/><br/>
  <s:submit value="showappdata"/>
</s:form>
</body>
</html>
