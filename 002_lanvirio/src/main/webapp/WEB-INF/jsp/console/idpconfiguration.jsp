<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- IdpConfigurationAction: the screen of its results edit, input, save, success --%>
<!DOCTYPE html>
<html>
<head><title>Idp Configuration</title></head>
<body>
<h1>Idp Configuration</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="apiType != null"><p>apiType: <s:property value="apiType"/></p></s:if>
<s:if test="baseURL != null"><p>baseURL: <s:property value="baseURL"/></p></s:if>
<s:if test="cas_date != null"><p>cas_date: <s:property value="cas_date"/></p></s:if>
<s:if test="cas_method != null"><p>cas_method: <s:property value="cas_method"/></p></s:if>
<s:if test="cas_new_login != null"><p>cas_new_login: <s:property value="cas_new_login"/></p></s:if>
<s:if test="cas_type != null"><p>cas_type: <s:property value="cas_type"/></p></s:if>
<s:if test="casuser != null"><p>casuser: <s:property value="casuser"/></p></s:if>
<s:if test="currentSelectedExternalDirectories != null"><p>currentSelectedExternalDirectories: <s:property value="currentSelectedExternalDirectories"/></p></s:if>
<s:if test="customerLdapConfiguration != null"><p>customerLdapConfiguration: <s:property value="customerLdapConfiguration"/></p></s:if>
<s:if test="externalApiConfiguration != null"><p>externalApiConfiguration: <s:property value="externalApiConfiguration"/></p></s:if>
<s:if test="externalIdpApiCredentials != null"><p>externalIdpApiCredentials: <s:property value="externalIdpApiCredentials"/></p></s:if>
<h2>externalIdpsAttributesList</h2>
<s:if test="externalIdpsAttributesList != null">
<table>
  <s:iterator value="externalIdpsAttributesList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>idpAttrMappingList</h2>
<s:if test="idpAttrMappingList != null">
<table>
  <s:iterator value="idpAttrMappingList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="idpConfiguration != null"><p>idpConfiguration: <s:property value="idpConfiguration"/></p></s:if>
<h2>idpConfigurationList</h2>
<s:if test="idpConfigurationList != null">
<table>
  <tr><th>identifier</th><th>idpDisplayName</th><th>idpType</th></tr>
  <s:iterator value="idpConfigurationList"><tr><td><s:property value="identifier"/></td><td><s:property value="idpDisplayName"/></td><td><s:property value="idpType"/></td><td><s:a action="idpconfiguration_edit" namespace="/"><s:param name="idpId" value="id"/>edit</s:a></td></tr></s:iterator>
</table>
</s:if>
<h2>idpCustomerApplicationsList</h2>
<s:if test="idpCustomerApplicationsList != null">
<table>
  <s:iterator value="idpCustomerApplicationsList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="idpType != null"><p>idpType: <s:property value="idpType"/></p></s:if>
<s:if test="isGroupBasedDiscoveryEnabled != null"><p>isGroupBasedDiscoveryEnabled: <s:property value="isGroupBasedDiscoveryEnabled"/></p></s:if>
<s:if test="ldapServerBindAccountStatus != null"><p>ldapServerBindAccountStatus: <s:property value="ldapServerBindAccountStatus"/></p></s:if>
<s:if test="ldapServerConnectionStatus != null"><p>ldapServerConnectionStatus: <s:property value="ldapServerConnectionStatus"/></p></s:if>
<s:if test="moasDirectoryPath != null"><p>moasDirectoryPath: <s:property value="moasDirectoryPath"/></p></s:if>
<h2>queryStrings</h2>
<s:if test="queryStrings != null">
<table>
  <s:iterator value="queryStrings"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="selectedCASIdpUserGroups != null"><p>selectedCASIdpUserGroups: <s:property value="selectedCASIdpUserGroups"/></p></s:if>
<s:if test="selectedJwtIdpUserGroups != null"><p>selectedJwtIdpUserGroups: <s:property value="selectedJwtIdpUserGroups"/></p></s:if>
<s:if test="selectedOAUTHIdpUserGroups != null"><p>selectedOAUTHIdpUserGroups: <s:property value="selectedOAUTHIdpUserGroups"/></p></s:if>
<s:if test="selectedOpenIdIdpUserGroups != null"><p>selectedOpenIdIdpUserGroups: <s:property value="selectedOpenIdIdpUserGroups"/></p></s:if>
<s:if test="selectedSAMLIdpUserGroups != null"><p>selectedSAMLIdpUserGroups: <s:property value="selectedSAMLIdpUserGroups"/></p></s:if>
<s:if test="tokenKey != null"><p>tokenKey: <s:property value="tokenKey"/></p></s:if>
<h2>userGroupList</h2>
<s:if test="userGroupList != null">
<table>
  <s:iterator value="userGroupList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="idpconfiguration_list" namespace="/">list</s:a></li>
  <li><s:a action="idpconfiguration_makeDefault" namespace="/">makeDefault</s:a></li>
  <li><s:a action="idpconfiguration_saveAPIConfig" namespace="/">saveAPIConfig</s:a></li>
  <li><s:a action="idpconfiguration_saveAwsCognitoIdP" namespace="/">saveAwsCognitoIdP</s:a></li>
  <li><s:a action="idpconfiguration_saveHeaderAuthConfig" namespace="/">saveHeaderAuthConfig</s:a></li>
  <li><s:a action="idpconfiguration_saveRadiusIdP" namespace="/">saveRadiusIdP</s:a></li>
  <li><s:a action="idpconfiguration_saveWeb3Config" namespace="/">saveWeb3Config</s:a></li>
  <li><s:a action="idpconfiguration_CASdataerror" namespace="/">CASdataerror</s:a></li>
</ul>
<h2>testLDAPBindAccountCredentials</h2>
<s:form action="idpconfiguration_testLDAPBindAccountCredentials" namespace="/" method="post">
  ldapbinduserstoreoperation <s:textfield name="ldapbinduserstoreoperation" value="%{#parameters.ldapbinduserstoreoperation}"/><br/>
  ldapbindserverdisplayname <s:textfield name="ldapbindserverdisplayname" value="%{#parameters.ldapbindserverdisplayname}"/><br/>
  ldapbindserveridentifier <s:textfield name="ldapbindserveridentifier" value="%{#parameters.ldapbindserveridentifier}"/><br/>
  ldapbindserverdirectorytype <s:textfield name="ldapbindserverdirectorytype" value="%{#parameters.ldapbindserverdirectorytype}"/><br/>
  ldapcurrentconnectionrequest <s:textfield name="ldapcurrentconnectionrequest" value="%{#parameters.ldapcurrentconnectionrequest}"/><br/>
  ldapbindserverurl <s:textfield name="ldapbindserverurl" value="%{#parameters.ldapbindserverurl}"/><br/>
  ldapbindaccountname <s:textfield name="ldapbindaccountname" value="%{#parameters.ldapbindaccountname}"/><br/>
  ldapbindaccountpass <s:textfield name="ldapbindaccountpass" value="%{#parameters.ldapbindaccountpass}"/><br/>
  <s:submit value="testLDAPBindAccountCredentials"/>
</s:form>
<h2>addDirectories</h2>
<s:form action="idpconfiguration_addDirectories" namespace="/" method="post">
  directoryType <s:textfield name="directoryType"/><br/>
  idpType <s:textfield name="idpType"/><br/>
  type <s:textfield name="type" value="%{#parameters.type}"/><br/>
  <s:submit value="addDirectories"/>
</s:form>
<h2>delete</h2>
<s:form action="idpconfiguration_delete" namespace="/" method="post">
  idpId <s:textfield name="idpId"/><br/>
  idpType <s:textfield name="idpType"/><br/>
  <s:submit value="delete"/>
</s:form>
<h2>edit</h2>
<s:form action="idpconfiguration_edit" namespace="/" method="post">
  idpId <s:textfield name="idpId"/><br/>
  idpType <s:textfield name="idpType"/><br/>
  isGroupBasedDiscoveryEnabled <s:textfield name="isGroupBasedDiscoveryEnabled"/><br/>
  queryStrings <s:textfield name="queryStrings" value=""/><br/>
  <s:submit value="edit"/>
</s:form>
<h2>importIDPMetadata</h2>
<s:form action="idpconfiguration_importIDPMetadata" namespace="/" method="post">
  metadataInputType <s:textfield name="metadataInputType" value="%{#parameters.metadataInputType}"/><br/>
  idpMetadataUrl <s:textfield name="idpMetadataUrl" value="%{#parameters.idpMetadataUrl}"/><br/>
  idpMetadataText <s:textfield name="idpMetadataText" value="%{#parameters.idpMetadataText}"/><br/>
  <s:submit value="importIDPMetadata"/>
</s:form>
<h2>saveCASIdP</h2>
<s:form action="idpconfiguration_saveCASIdP" namespace="/" method="post">
  idpType <s:textfield name="idpType"/><br/>
  <s:submit value="saveCASIdP"/>
</s:form>
<h2>saveDatabaseConfig</h2>
<s:form action="idpconfiguration_saveDatabaseConfig" namespace="/" method="post">
  queryStrings <s:textfield name="queryStrings" value=""/><br/>
  <s:submit value="saveDatabaseConfig"/>
</s:form>
<h2>saveIdpAttrMapping</h2>
<s:form action="idpconfiguration_saveIdpAttrMapping" namespace="/" method="post">
  idpId <s:textfield name="idpId"/><br/>
  idpType <s:textfield name="idpType"/><br/>
  <s:submit value="saveIdpAttrMapping"/>
</s:form>
<h2>saveJWTIDP</h2>
<s:form action="idpconfiguration_saveJWTIDP" namespace="/" method="post">
  idpType <s:textfield name="idpType"/><br/>
  <s:submit value="saveJWTIDP"/>
</s:form>
<h2>saveLDAPIdP</h2>
<s:form action="idpconfiguration_saveLDAPIdP" namespace="/" method="post">
  ldapServerBindAccountStatus <s:textfield name="ldapServerBindAccountStatus"/><br/>
  urlPrefix <s:textfield name="urlPrefix" value="%{#parameters.urlPrefix}"/><br/>
  setSearchFilter <s:textfield name="setSearchFilter" value="%{#parameters.setSearchFilter}"/><br/>
  <s:submit value="saveLDAPIdP"/>
</s:form>
<h2>saveOAuthIdP</h2>
<s:form action="idpconfiguration_saveOAuthIdP" namespace="/" method="post">
  idpType <s:textfield name="idpType"/><br/>
  <s:submit value="saveOAuthIdP"/>
</s:form>
<h2>saveOpenIDIdP</h2>
<s:form action="idpconfiguration_saveOpenIDIdP" namespace="/" method="post">
  idpType <s:textfield name="idpType"/><br/>
  <s:submit value="saveOpenIDIdP"/>
</s:form>
<h2>saveSAMLIdP</h2>
<s:form action="idpconfiguration_saveSAMLIdP" namespace="/" method="post">
  idpType <s:textfield name="idpType"/><br/>
  <s:submit value="saveSAMLIdP"/>
</s:form>
<h2>testAPIConfiguration</h2>
<s:form action="idpconfiguration_testAPIConfiguration" namespace="/" method="post">
  testIdentifier <s:textfield name="testIdentifier"/><br/>
  testPassword <s:password name="testPassword"/><br/>
  testUsername <s:textfield name="testUsername"/><br/>
  <s:submit value="testAPIConfiguration"/>
</s:form>
<h2>testAPIValidateConfiguration</h2>
<s:form action="idpconfiguration_testAPIValidateConfiguration" namespace="/" method="post">
  testIdentifier <s:textfield name="testIdentifier"/><br/>
  testUsername <s:textfield name="testUsername"/><br/>
  <s:submit value="testAPIValidateConfiguration"/>
</s:form>
<h2>testDatabaseConfiguration</h2>
<s:form action="idpconfiguration_testDatabaseConfiguration" namespace="/" method="post">
  testIdentifier <s:textfield name="testIdentifier"/><br/>
  testPassword <s:password name="testPassword"/><br/>
  testUsername <s:textfield name="testUsername"/><br/>
  <s:submit value="testDatabaseConfiguration"/>
</s:form>
<h2>testLDAPConfiguration</h2>
<s:form action="idpconfiguration_testLDAPConfiguration" namespace="/" method="post">
  testIdentifier <s:textfield name="testIdentifier"/><br/>
  testPassword <s:password name="testPassword"/><br/>
  testUsername <s:textfield name="testUsername"/><br/>
  <s:submit value="testLDAPConfiguration"/>
</s:form>
<h2>testOAuthConfiguration</h2>
<s:form action="idpconfiguration_testOAuthConfiguration" namespace="/" method="post">
  id <s:textfield name="id" value="%{#parameters.id}"/><br/>
  <s:submit value="testOAuthConfiguration"/>
</s:form>
<h2>testSamlConfiguration</h2>
<s:form action="idpconfiguration_testSamlConfiguration" namespace="/" method="post">
  id <s:textfield name="id" value="%{#parameters.id}"/><br/>
  <s:submit value="testSamlConfiguration"/>
</s:form>
<h2>update</h2>
<s:form action="idpconfiguration_update" namespace="/" method="post">
  <s:hidden name="idpConfiguration.id"/>
  idpConfiguration.identifier <s:textfield name="idpConfiguration.identifier"/><br/>
  idpConfiguration.idpType <s:textfield name="idpConfiguration.idpType"/><br/>
  idpConfiguration.idpDisplayName <s:textfield name="idpConfiguration.idpDisplayName"/><br/>
  idpConfiguration.isDefault <s:checkbox name="idpConfiguration.isDefault"/><br/>
  idpConfiguration.showIdpToUsers <s:checkbox name="idpConfiguration.showIdpToUsers"/><br/>
  idpConfiguration.endUserLogin <s:checkbox name="idpConfiguration.endUserLogin"/><br/>
  customOAuthApp <s:textfield name="customOAuthApp"/><br/>
  idpId <s:textfield name="idpId"/><br/>
  idpType <s:textfield name="idpType"/><br/>
  isGroupBasedDiscoveryEnabled <s:textfield name="isGroupBasedDiscoveryEnabled"/><br/>
  ldapServerBindAccountStatus <s:textfield name="ldapServerBindAccountStatus"/><br/>
  queryStrings <s:textfield name="queryStrings" value=""/><br/>
  samlIdpGroups <s:textfield name="samlIdpGroups" value="%{#parameters.samlIdpGroups}"/><br/>
  oauthIdpGroups <s:textfield name="oauthIdpGroups" value="%{#parameters.oauthIdpGroups}"/><br/>
  openIdIdpGroups <s:textfield name="openIdIdpGroups" value="%{#parameters.openIdIdpGroups}"/><br/>
  casIdpGroups <s:textfield name="casIdpGroups" value="%{#parameters.casIdpGroups}"/><br/>
  jwtIdpGroups <s:textfield name="jwtIdpGroups" value="%{#parameters.jwtIdpGroups}"/><br/>
  urlPrefix <s:textfield name="urlPrefix" value="%{#parameters.urlPrefix}"/><br/>
  setSearchFilter <s:textfield name="setSearchFilter" value="%{#parameters.setSearchFilter}"/><br/>
  selectedExternalDirectories <s:textfield name="selectedExternalDirectories" value="%{#parameters.selectedExternalDirectories}"/><br/>
  <s:submit value="update"/>
</s:form>
<h2>CASdata</h2>
<s:form action="idpconfiguration_CASdata" namespace="/" method="post">
  cas_date <s:textfield name="cas_date"/><br/>
  cas_method <s:textfield name="cas_method"/><br/>
  cas_new_login <s:textfield name="cas_new_login"/><br/>
  cas_type <s:textfield name="cas_type"/><br/>
  casuser <s:textfield name="casuser"/><br/>
  <s:submit value="CASdata"/>
</s:form>
<h2>show</h2>
<s:form action="idpconfiguration_show" namespace="/" method="post">
  idpType <s:textfield name="idpType"/><br/>
  type <s:textfield name="type" value="%{#parameters.type}"/><br/>
  <s:submit value="show"/>
</s:form>
<h2>showIdpAttrMapping</h2>
<s:form action="idpconfiguration_showIdpAttrMapping" namespace="/" method="post">
  idpId <s:textfield name="idpId"/><br/>
  idpType <s:textfield name="idpType"/><br/>
  <s:submit value="showIdpAttrMapping"/>
</s:form>
<h2>testCASConfiguration</h2>
<s:form action="idpconfiguration_testCASConfiguration" namespace="/" method="post">
  id <s:textfield name="id" value="%{#parameters.id}"/><br/>
  <s:submit value="testCASConfiguration"/>
</s:form>
<h2>testJWTConfiguration</h2>
<s:form action="idpconfiguration_testJWTConfiguration" namespace="/" method="post">
  id <s:textfield name="id" value="%{#parameters.id}"/><br/>
  <s:submit value="testJWTConfiguration"/>
</s:form>
<h2>testLDAPAttributeConfiguration</h2>
<s:form action="idpconfiguration_testLDAPAttributeConfiguration" namespace="/" method="post">
  testIdentifier <s:textfield name="testIdentifier"/><br/>
  testUsername <s:textfield name="testUsername"/><br/>
  <s:submit value="testLDAPAttributeConfiguration"/>
</s:form>
</body>
</html>
