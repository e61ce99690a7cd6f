<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- the customer's identity sources to sign in with (DiscoveryAction): each leads to discovery_redirectToIdP; with
     group-based discovery, the username that picks the user's sources (discovery_showList) --%>
<!DOCTYPE html>
<html>
<head><title>Sign in with</title></head>
<body>
<h1>Sign in with</h1>
<s:actionerror/>
<s:actionmessage/>
<s:if test="externalIdpConfigurationList != null">
<ul>
<s:iterator value="externalIdpConfigurationList">
  <li><s:a action="discovery_redirectToIdP" namespace="/"><s:param name="customerId" value="customerId"/><s:param name="idpId" value="id"/><s:property value="idpDisplayName"/></s:a></li>
</s:iterator>
</ul>
</s:if>
<s:else>
<s:form action="discovery_showList" namespace="/" method="post">
  <s:hidden name="customerId"/>
  Username or email <s:textfield name="username"/><br/>
  <s:submit value="Next"/>
</s:form>
</s:else>
</body>
</html>
