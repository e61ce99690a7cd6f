<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- UserCapabilitiesAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>User Capabilities</title></head>
<body>
<h1>User Capabilities</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="allowAdminPrivileges != null"><p>allowAdminPrivileges: <s:property value="allowAdminPrivileges"/></p></s:if>
<s:if test="customerCapabilitiesMapJson != null"><p>customerCapabilitiesMapJson: <s:property value="customerCapabilitiesMapJson"/></p></s:if>
<s:if test="selectedRole != null"><p>selectedRole: <s:property value="selectedRole"/></p></s:if>
<h2>addCustomCapability</h2>
<s:form action="usercapabilities_addCustomCapability" namespace="/" method="post">
  <s:textfield name="customerId" label="customerId"/>
  <s:submit value="addCustomCapability"/>
</s:form>
<h2>deleteCustomCapability</h2>
<s:form action="usercapabilities_deleteCustomCapability" namespace="/" method="post">
  <s:textfield name="customerId" label="customerId"/>
  <s:submit value="deleteCustomCapability"/>
</s:form>
<h2>fetchAllCapabilities</h2>
<s:form action="usercapabilities_fetchAllCapabilities" namespace="/" method="post">
  <s:textfield name="allowAdminPrivileges" label="allowAdminPrivileges"/>
  <s:textfield name="customerId" label="customerId"/>
  <s:submit value="fetchAllCapabilities"/>
</s:form>
<h2>saveUserCapabilities</h2>
<s:form action="usercapabilities_saveUserCapabilities" namespace="/" method="post">
  <s:textfield name="allowAdminPrivileges" label="allowAdminPrivileges"/>
  <s:textfield name="customerId" label="customerId"/>
  <s:submit value="saveUserCapabilities"/>
</s:form>
</body>
</html>
