<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- RiskPolicySetAction: the screen of its results success --%>
<!DOCTYPE html>
<html>
<head><title>Risk Policy Set</title></head>
<body>
<h1>Risk Policy Set</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>customerPolicies</h2>
<s:if test="customerPolicies != null">
<table>
  <tr><th>policyId</th><th>policySetId</th><th>policyProfileId</th><th>customerId</th><th>overriddenPolicyId</th><th>policyName</th><th>isEnabled</th></tr>
  <s:iterator value="customerPolicies"><tr><td><s:property value="policyId"/></td><td><s:property value="policySetId"/></td><td><s:property value="policyProfileId"/></td><td><s:property value="customerId"/></td><td><s:property value="overriddenPolicyId"/></td><td><s:property value="policyName"/></td><td><s:property value="isEnabled"/></td></tr></s:iterator>
</table>
</s:if>
<h2>defaultPolicies</h2>
<s:if test="defaultPolicies != null">
<table>
  <tr><th>policyId</th><th>policySetId</th><th>policyProfileId</th><th>customerId</th><th>overriddenPolicyId</th><th>policyName</th><th>isEnabled</th></tr>
  <s:iterator value="defaultPolicies"><tr><td><s:property value="policyId"/></td><td><s:property value="policySetId"/></td><td><s:property value="policyProfileId"/></td><td><s:property value="customerId"/></td><td><s:property value="overriddenPolicyId"/></td><td><s:property value="policyName"/></td><td><s:property value="isEnabled"/></td></tr></s:iterator>
</table>
</s:if>
<h2>defaultProfiles</h2>
<s:if test="defaultProfiles != null">
<table>
  <tr><th>policyProfileId</th><th>customerId</th><th>policyProfileName</th><th>policyProfileDescription</th><th>createdDttm</th><th>lastUpdatedDttm</th><th>policyCombiningAlgorithm</th></tr>
  <s:iterator value="defaultProfiles"><tr><td><s:property value="policyProfileId"/></td><td><s:property value="customerId"/></td><td><s:property value="policyProfileName"/></td><td><s:property value="policyProfileDescription"/></td><td><s:property value="createdDttm"/></td><td><s:property value="lastUpdatedDttm"/></td><td><s:property value="policyCombiningAlgorithm"/></td></tr></s:iterator>
</table>
</s:if>
<h2>policiesForProfile</h2>
<s:if test="policiesForProfile != null">
<table>
  <tr><th>policyId</th><th>policySetId</th><th>policyProfileId</th><th>customerId</th><th>overriddenPolicyId</th><th>policyName</th><th>isEnabled</th></tr>
  <s:iterator value="policiesForProfile"><tr><td><s:property value="policyId"/></td><td><s:property value="policySetId"/></td><td><s:property value="policyProfileId"/></td><td><s:property value="customerId"/></td><td><s:property value="overriddenPolicyId"/></td><td><s:property value="policyName"/></td><td><s:property value="isEnabled"/></td></tr></s:iterator>
</table>
</s:if>
<h2>policyCombiningAlgoList</h2>
<s:if test="policyCombiningAlgoList != null">
<table>
  <tr><th>policyCombiningAlgo</th></tr>
  <s:iterator value="policyCombiningAlgoList"><tr><td><s:property value="policyCombiningAlgo"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="policyFileAsString != null"><p>policyFileAsString: <s:property value="policyFileAsString"/></p></s:if>
<s:if test="selectedPolicyId != null"><p>selectedPolicyId: <s:property value="selectedPolicyId"/></p></s:if>
<s:if test="selectedPolicyProfileId != null"><p>selectedPolicyProfileId: <s:property value="selectedPolicyProfileId"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="riskpolicyset_save" namespace="/">save</s:a></li>
  <li><s:a action="riskpolicyset_show" namespace="/">show</s:a></li>
</ul>
<h2>showPoliciesForProfile</h2>
<s:form action="riskpolicyset_showPoliciesForProfile" namespace="/" method="post">
  <s:textfield name="selectedPolicyProfileId" label="selectedPolicyProfileId"/>
  <s:submit value="showPoliciesForProfile"/>
</s:form>
<h2>viewPolicy</h2>
<s:form action="riskpolicyset_viewPolicy" namespace="/" method="post">
  <s:textfield name="selectedPolicyId" label="selectedPolicyId"/>
  <s:submit value="viewPolicy"/>
</s:form>
</body>
</html>
