<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- PrivilegeCapabilitiesAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Privilege Capabilities</title></head>
<body>
<h1>Privilege Capabilities</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="acceptAuthCommands != null"><p>acceptAuthCommands: <s:property value="acceptAuthCommands"/></p></s:if>
<s:if test="acceptAuthConf != null"><p>acceptAuthConf: <s:property value="acceptAuthConf"/></p></s:if>
<s:if test="denyAuthCommands != null"><p>denyAuthCommands: <s:property value="denyAuthCommands"/></p></s:if>
<s:if test="denyAuthConf != null"><p>denyAuthConf: <s:property value="denyAuthConf"/></p></s:if>
<s:if test="privilege != null"><p>privilege: <s:property value="privilege"/></p></s:if>
<s:if test="privilegeId != null"><p>privilegeId: <s:property value="privilegeId"/></p></s:if>
<s:if test="userPermissions != null"><p>userPermissions: <s:property value="userPermissions"/></p></s:if>
<s:if test="vendorId != null"><p>vendorId: <s:property value="vendorId"/></p></s:if>
<h2>fetchAllPrivilegeCapabilities</h2>
<s:form action="privilegecapabilities_fetchAllPrivilegeCapabilities" namespace="/" method="post">
  <s:textfield name="acceptAuthCommands" label="acceptAuthCommands"/>
  <s:textfield name="acceptAuthConf" label="acceptAuthConf"/>
  <s:textfield name="denyAuthCommands" label="denyAuthCommands"/>
  <s:textfield name="denyAuthConf" label="denyAuthConf"/>
  <s:textfield name="userPermissions" label="userPermissions"/>
  <s:textfield name="vendorId" label="vendorId"/>
  <s:submit value="fetchAllPrivilegeCapabilities"/>
</s:form>
<h2>savePrivilegeCapabilities</h2>
<s:form action="privilegecapabilities_savePrivilegeCapabilities" namespace="/" method="post">
  <s:textfield name="acceptAuthCommands" label="acceptAuthCommands"/>
  <s:textfield name="acceptAuthConf" label="acceptAuthConf"/>
  <s:textfield name="denyAuthCommands" label="denyAuthCommands"/>
  <s:textfield name="denyAuthConf" label="denyAuthConf"/>
  <s:textfield name="userPermissions" label="userPermissions"/>
  <s:textfield name="vendorId" label="vendorId"/>
  <s:submit value="savePrivilegeCapabilities"/>
</s:form>
</body>
</html>
