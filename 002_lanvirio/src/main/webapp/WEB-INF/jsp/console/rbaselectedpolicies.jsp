<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- RBASelectedPoliciesAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>R B A Selected Policies</title></head>
<body>
<h1>R B A Selected Policies</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>policyCombiningAlgoList</h2>
<s:if test="policyCombiningAlgoList != null">
<table>
  <tr><th>policyCombiningAlgo</th></tr>
  <s:iterator value="policyCombiningAlgoList"><tr><td><s:property value="policyCombiningAlgo"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="policyFileAsString != null"><p>policyFileAsString: <s:property value="policyFileAsString"/></p></s:if>
<h2>selectedPolicies</h2>
<s:if test="selectedPolicies != null">
<table>
  <tr><th>policyId</th><th>policySetId</th><th>policyProfileId</th><th>customerId</th><th>overriddenPolicyId</th><th>policyName</th><th>isEnabled</th></tr>
  <s:iterator value="selectedPolicies"><tr><td><s:property value="policyId"/></td><td><s:property value="policySetId"/></td><td><s:property value="policyProfileId"/></td><td><s:property value="customerId"/></td><td><s:property value="overriddenPolicyId"/></td><td><s:property value="policyName"/></td><td><s:property value="isEnabled"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="selectedPolicyCombiningAlgo != null"><p>selectedPolicyCombiningAlgo: <s:property value="selectedPolicyCombiningAlgo"/></p></s:if>
<s:if test="selectedPolicyId != null"><p>selectedPolicyId: <s:property value="selectedPolicyId"/></p></s:if>
<s:if test="selectedPolicyName != null"><p>selectedPolicyName: <s:property value="selectedPolicyName"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="rbaselectedpolicies_downloadPolicy" namespace="/">downloadPolicy</s:a></li>
  <li><s:a action="rbaselectedpolicies_savePolicyOrder" namespace="/">savePolicyOrder</s:a></li>
  <li><s:a action="rbaselectedpolicies_view" namespace="/">view</s:a></li>
</ul>
<h2>updatePolicy</h2>
<s:form action="rbaselectedpolicies_updatePolicy" namespace="/" method="post">
  <s:textfield name="selectedPolicyId" label="selectedPolicyId"/>
  <s:submit value="updatePolicy"/>
</s:form>
<h2>deletePolicy</h2>
<s:form action="rbaselectedpolicies_deletePolicy" namespace="/" method="post">
  <s:textfield name="selectedPolicyId" label="selectedPolicyId"/>
  <s:submit value="deletePolicy"/>
</s:form>
<h2>tweakPolicy</h2>
<s:form action="rbaselectedpolicies_tweakPolicy" namespace="/" method="post">
  <s:textfield name="selectedPolicyId" label="selectedPolicyId"/>
  <s:submit value="tweakPolicy"/>
</s:form>
</body>
</html>
