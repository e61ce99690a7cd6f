<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- AppConfigurationAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>App Configuration</title></head>
<body>
<h1>App Configuration</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="activeTab != null"><p>activeTab: <s:property value="activeTab"/></p></s:if>
<h2>corsAttributesList</h2>
<s:if test="corsAttributesList != null">
<table>
  <s:iterator value="corsAttributesList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="customerIdentifier != null"><p>customerIdentifier: <s:property value="customerIdentifier"/></p></s:if>
<h2>customerRefreshRegistrySet</h2>
<s:if test="customerRefreshRegistrySet != null">
<table>
  <s:iterator value="customerRefreshRegistrySet"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="idpApplication != null"><p>idpApplication: <s:property value="idpApplication"/></p></s:if>
<h2>idpApplications</h2>
<s:if test="idpApplications != null">
<table>
  <s:iterator value="idpApplications"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>refreshRegistrySet</h2>
<s:if test="refreshRegistrySet != null">
<table>
  <s:iterator value="refreshRegistrySet"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>refreshSettingsSet</h2>
<s:if test="refreshSettingsSet != null">
<table>
  <s:iterator value="refreshSettingsSet"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="samlAppConfigAttributes != null"><p>samlAppConfigAttributes: <s:property value="samlAppConfigAttributes"/></p></s:if>
<h2>deleteCorsAtribute</h2>
<s:form action="appconfiguration_deleteCorsAtribute" namespace="/" method="post">
  <s:submit value="deleteCorsAtribute"/>
</s:form>
<h2>deleteIdpApplication</h2>
<s:form action="appconfiguration_deleteIdpApplication" namespace="/" method="post">
  applicationId <s:textfield name="applicationId" value="%{#parameters.applicationId}"/><br/>
  <s:submit value="deleteIdpApplication"/>
</s:form>
<h2>logLevel</h2>
<s:form action="appconfiguration_logLevel" namespace="/" method="post">
  logLevel <s:textfield name="logLevel"/><br/>
  loggerName <s:textfield name="loggerName"/><br/>
  <s:submit value="logLevel"/>
</s:form>
<h2>refreshRegistry</h2>
<s:form action="appconfiguration_refreshRegistry" namespace="/" method="post">
  customerIdentifier <s:textfield name="customerIdentifier"/><br/>
  customerRefreshRegistrySet <s:textfield name="customerRefreshRegistrySet" value=""/><br/>
  refreshRegistrySet <s:textfield name="refreshRegistrySet" value=""/><br/>
  refreshSettingsSet <s:textfield name="refreshSettingsSet" value=""/><br/>
  <s:submit value="refreshRegistry"/>
</s:form>
<h2>saveCorsAttributes</h2>
<s:form action="appconfiguration_saveCorsAttributes" namespace="/" method="post">
  <s:submit value="saveCorsAttributes"/>
</s:form>
<h2>saveIdpApplication</h2>
<s:form action="appconfiguration_saveIdpApplication" namespace="/" method="post">
  fileFileName <s:textfield name="fileFileName"/><br/>
  <s:submit value="saveIdpApplication"/>
</s:form>
<h2>showApp</h2>
<s:form action="appconfiguration_showApp" namespace="/" method="post">
  customerRefreshRegistrySet <s:textfield name="customerRefreshRegistrySet" value=""/><br/>
  refreshRegistrySet <s:textfield name="refreshRegistrySet" value=""/><br/>
  refreshSettingsSet <s:textfield name="refreshSettingsSet" value=""/><br/>
  <s:submit value="showApp"/>
</s:form>
<h2>viewIdpApplication</h2>
<s:form action="appconfiguration_viewIdpApplication" namespace="/" method="post">
  applicationId <s:textfield name="applicationId" value="%{#parameters.applicationId}"/><br/>
  <s:submit value="viewIdpApplication"/>
</s:form>
</body>
</html>
