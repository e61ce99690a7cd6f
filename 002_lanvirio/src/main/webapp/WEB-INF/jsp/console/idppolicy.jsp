<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- IdpPolicyAction: the customer's sign-in policies (idpPolicies), each opened by its policyId
     (idppolicy_viewIdpPolicy); the policy shown (idpPolicy), the forms that add, update, delete and search policies, and
     the password policy (idppolicy_showPasswordPolicy) with its form --%>
<!DOCTYPE html>
<html>
<head><title>Policies</title></head>
<body>
<h1>Policies</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>Policies</h2>
<table>
  <tr><th>Policy</th><th>Application</th><th>Group</th><th>First factor</th><th>Second factor</th></tr>
  <s:iterator value="idpPolicies">
  <tr>
    <td><s:a action="idppolicy_viewIdpPolicy" namespace="/"><s:param name="policyId" value="policyId"/><s:property value="policyName"/></s:a></td>
    <td><s:property value="applicationName"/></td>
    <td><s:property value="groupName"/></td>
    <td><s:property value="firstFactorAuthType"/></td>
    <td><s:property value="secondFactorAuthType"/></td>
  </tr>
  </s:iterator>
</table>
<h2>Search by user</h2>
<s:form action="idppolicy_searchIdpPolicy" namespace="/" method="post">
  Username <s:textfield name="endUserName"/>
  <s:submit value="Search"/>
</s:form>
<s:if test="idpPolicy != null && idpPolicy.policyId != null">
<h2>Policy <s:property value="idpPolicy.policyName"/></h2>
<s:form action="idppolicy_updateIdpPolicy" namespace="/" method="post">
  <s:hidden name="policyId" value="%{idpPolicy.policyId}"/>
  Name <s:textfield name="policyName" value="%{idpPolicy.policyName}"/><br/>
  Application <s:property value="idpPolicy.applicationName"/><br/>
  Group <s:select name="groupName" list="userGroupList" listKey="groupName" listValue="groupName" value="%{idpPolicy.groupName}"/><br/>
  First factor <s:textfield name="firstFactorAuthType" value="%{idpPolicy.firstFactorAuthType}"/><br/>
  Second factor <s:select name="secondFactorAuthType" list="allowedMfaMethods" listKey="type" listValue="type" value="%{idpPolicy.secondFactorAuthType}" headerKey="" headerValue="-"/><br/>
  <s:submit value="Update"/>
</s:form>
<s:form action="idppolicy_deleteIdpPolicy" namespace="/" method="post">
  <s:hidden name="policyId" value="%{idpPolicy.policyId}"/>
  <s:submit value="Delete"/>
</s:form>
</s:if>
<h2>New policy</h2>
<s:form action="idppolicy_saveIdpPolicy" namespace="/" method="post">
  Name <s:textfield name="policyName" value=""/><br/>
  Application <s:select name="applicationName" list="idpCustomerApplications" listKey="customApplicationName" listValue="customApplicationName"/><br/>
  Group <s:select name="groupName" list="userGroupList" listKey="groupName" listValue="groupName"/><br/>
  First factor <s:textfield name="firstFactorAuthType" value="PASSWORD"/><br/>
  Second factor <s:select name="secondFactorAuthType" list="allowedMfaMethods" listKey="type" listValue="type" headerKey="" headerValue="-"/><br/>
  <s:submit value="Save"/>
</s:form>
<p><s:a action="idppolicy_showPasswordPolicy" namespace="/">Password policy</s:a></p>
<s:if test="passwordPolicy != null">
<h2>Password policy</h2>
<s:form action="idppolicy_savePasswordPolicy" namespace="/" method="post">
  Minimum length <s:textfield name="passwordPolicy.minLength"/><br/>
  Maximum length <s:textfield name="passwordPolicy.maxLength"/><br/>
  Lowercase <s:checkbox name="passwordPolicy.requireLowercase"/>
  Uppercase <s:checkbox name="passwordPolicy.requireUppercase"/>
  Numbers <s:checkbox name="passwordPolicy.requireNumbers"/>
  Symbols <s:checkbox name="passwordPolicy.requireSymbols"/><br/>
  Allowed symbols <s:textfield name="passwordPolicy.allowedSymbols"/><br/>
  Expires after days <s:textfield name="passwordPolicy.passwordExpiryDays"/><br/>
  <s:submit value="Save"/>
</s:form>
</s:if>
</body>
</html>
