<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- the end users' login form of the identity broker (IdentityBrokerLoginAction): credentials posted back to idplogin,
     and the customer's other identity sources --%>
<!DOCTYPE html>
<html>
<head><title>Sign in</title></head>
<body>
<h1>Sign in</h1>
<s:actionerror/>
<s:actionmessage/>
<s:form action="idplogin" namespace="/" method="post">
  Username or email <s:textfield name="username" value="%{transientUserLogin.username}"/><br/>
  Password <s:password name="plaintextPassword"/><br/>
  <s:submit value="Sign in"/>
</s:form>
<s:if test="externalIdpConfigurationList != null && !externalIdpConfigurationList.isEmpty()">
<ul>
<s:iterator value="externalIdpConfigurationList">
  <li><s:a action="discovery_redirectToIdP" namespace="/"><s:param name="customerId" value="customerId"/><s:param name="idpId" value="id"/><s:property value="idpDisplayName"/></s:a></li>
</s:iterator>
</ul>
</s:if>
<p><s:a action="forgotpassword" namespace="/idp">Forgot password</s:a> | <s:a action="usersignup" namespace="/idp">Sign up</s:a></p>
</body>
</html>
