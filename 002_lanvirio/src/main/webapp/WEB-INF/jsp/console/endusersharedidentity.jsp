<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- EndUserSharedIdentityAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>End User Shared Identity</title></head>
<body>
<h1>End User Shared Identity</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="endUser != null"><p>endUser: <s:property value="endUser"/></p></s:if>
<s:if test="endUserSharedIdentity != null"><p>endUserSharedIdentity: <s:property value="endUserSharedIdentity"/></p></s:if>
<h2>endUserSharedIdentityList</h2>
<s:if test="endUserSharedIdentityList != null">
<table>
  <tr><th>sharedEndUserId</th><th>sharedCustomerId</th><th>sharedEmail</th><th>associatedEndUserId</th><th>associatedCustomerId</th><th>associatedEmail</th><th>isExternalAppUser</th></tr>
  <s:iterator value="endUserSharedIdentityList"><tr><td><s:property value="sharedEndUserId"/></td><td><s:property value="sharedCustomerId"/></td><td><s:property value="sharedEmail"/></td><td><s:property value="associatedEndUserId"/></td><td><s:property value="associatedCustomerId"/></td><td><s:property value="associatedEmail"/></td><td><s:property value="isExternalAppUser"/></td></tr></s:iterator>
</table>
</s:if>
<h2>impersonatedUsers</h2>
<s:if test="impersonatedUsers != null">
<table>
  <tr><th>sharedEndUserId</th><th>sharedCustomerId</th><th>sharedEmail</th><th>associatedEndUserId</th><th>associatedCustomerId</th><th>associatedEmail</th><th>isExternalAppUser</th></tr>
  <s:iterator value="impersonatedUsers"><tr><td><s:property value="sharedEndUserId"/></td><td><s:property value="sharedCustomerId"/></td><td><s:property value="sharedEmail"/></td><td><s:property value="associatedEndUserId"/></td><td><s:property value="associatedCustomerId"/></td><td><s:property value="associatedEmail"/></td><td><s:property value="isExternalAppUser"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="isImpersonationDashboardFlow != null"><p>isImpersonationDashboardFlow: <s:property value="isImpersonationDashboardFlow"/></p></s:if>
<h2>pendingImpersonations</h2>
<s:if test="pendingImpersonations != null">
<table>
  <s:iterator value="pendingImpersonations"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="redirectUrl != null"><p>redirectUrl: <s:property value="redirectUrl"/></p></s:if>
<s:if test="userGroup != null"><p>userGroup: <s:property value="userGroup"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="endusersharedidentity_impersonationInitiate" namespace="/">impersonationInitiate</s:a></li>
  <li><s:a action="endusersharedidentity_newGroup" namespace="/">newGroup</s:a></li>
  <li><s:a action="endusersharedidentity_resetSharedLogin" namespace="/">resetSharedLogin</s:a></li>
  <li><s:a action="endusersharedidentity_viewGroups" namespace="/">viewGroups</s:a></li>
</ul>
<h2>impersonationInitiateForSuperAdmin</h2>
<s:form action="endusersharedidentity_impersonationInitiateForSuperAdmin" namespace="/" method="post">
  <s:textfield name="endUser" label="endUser"/>
  <s:textfield name="impersonatedCustomer" label="impersonatedCustomer"/>
  <s:submit value="impersonationInitiateForSuperAdmin"/>
</s:form>
<h2>stopCustomerImpersonation</h2>
<s:form action="endusersharedidentity_stopCustomerImpersonation" namespace="/" method="post">
  <s:textfield name="endUser" label="endUser"/>
  <s:submit value="stopCustomerImpersonation"/>
</s:form>
<h2>addDirectImpersonationDetails</h2>
<s:form action="endusersharedidentity_addDirectImpersonationDetails" namespace="/" method="post">
  <s:textfield name="adminEmail" label="adminEmail"/>
  <s:submit value="addDirectImpersonationDetails"/>
</s:form>
<h2>revokeImpersonation</h2>
<s:form action="endusersharedidentity_revokeImpersonation" namespace="/" method="post">
  <s:textfield name="adminEmail" label="adminEmail"/>
  <s:submit value="revokeImpersonation"/>
</s:form>
<h2>saveUserGroupDetails</h2>
<s:form action="endusersharedidentity_saveUserGroupDetails" namespace="/" method="post">
  <s:textfield name="endUser" label="endUser"/>
  <s:submit value="saveUserGroupDetails"/>
</s:form>
<h2>viewSharedIdentityList</h2>
<s:form action="endusersharedidentity_viewSharedIdentityList" namespace="/" method="post">
  <s:submit value="viewSharedIdentityList"/>
</s:form>
</body>
</html>
