<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- PrivilegeCapabilitiesAction: the screen of its results input, success (a privilege of a vendor: privilegeId, vendorId) --%>
<!DOCTYPE html>
<html>
<head><title>Privilege Capabilities</title></head>
<body>
<h1>Privilege Capabilities</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a> | <s:a action="multipleprivileges_execute" namespace="/"><s:param name="vendorId" value="vendorId"/>Privileges of the vendor</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="privilege != null"><p>privilege: <s:property value="privilege.privilege"/> <s:property value="privilege.privilegeName"/></p></s:if>
<s:if test="vendorId != null"><p>vendorId: <s:property value="vendorId"/></p></s:if>
<h2>savePrivilegeCapabilities</h2>
<s:form action="privilegecapabilities_savePrivilegeCapabilities" namespace="/" method="post">
  <s:hidden name="privilegeId"/>
  <s:hidden name="vendorId"/>
  <s:if test="privilegeCapabilitiesMap != null">
  <table>
    <tr><th>service</th><th>allowed</th></tr>
    <s:iterator value="privilegeCapabilitiesMap"><tr><td><s:property value="value.displayText"/> (<s:property value="key"/>)</td>
      <td><s:checkbox name="privilegeCapabilitiesMap['%{key}'].allowed" value="value.allowed"/></td></tr></s:iterator>
  </table>
  </s:if>
  <s:textfield name="acceptAuthCommands" label="acceptAuthCommands"/>
  <s:textfield name="denyAuthCommands" label="denyAuthCommands"/>
  <s:textfield name="acceptAuthConf" label="acceptAuthConf"/>
  <s:textfield name="denyAuthConf" label="denyAuthConf"/>
  <s:textfield name="userPermissions" label="userPermissions"/>
  <s:submit value="savePrivilegeCapabilities"/>
</s:form>
</body>
</html>
