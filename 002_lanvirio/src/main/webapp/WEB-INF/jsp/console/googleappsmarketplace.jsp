<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- GoogleAppsMarketplaceAction: the screen of its results success --%>
<!DOCTYPE html>
<html>
<head><title>Google Apps Marketplace</title></head>
<body>
<h1>Google Apps Marketplace</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="googleApiResponseStatusCode != null"><p>googleApiResponseStatusCode: <s:property value="googleApiResponseStatusCode"/></p></s:if>
<s:if test="googleAppsSettings != null"><p>googleAppsSettings: <s:property value="googleAppsSettings"/></p></s:if>
<s:if test="idpCustomerApplication != null"><p>idpCustomerApplication: <s:property value="idpCustomerApplication"/></p></s:if>
<s:if test="ipRestrictionStatus != null"><p>ipRestrictionStatus: <s:property value="ipRestrictionStatus"/></p></s:if>
<s:if test="ssoWhitelist != null"><p>ssoWhitelist: <s:property value="ssoWhitelist"/></p></s:if>
<h2>execute</h2>
<s:form action="googleappsmarketplace_execute" namespace="/" method="post">
  action <s:textfield name="action"/><br/>
  ssoWhitelist <s:textfield name="ssoWhitelist"/><br/>
  <s:submit value="execute"/>
</s:form>
<h2>googleAppsMarketplaceLoginCallback</h2>
<s:form action="googleappsmarketplace_googleAppsMarketplaceLoginCallback" namespace="/" method="post">
  code <s:textfield name="code" value="%{#parameters.code}"/><br/>
  <s:submit value="googleAppsMarketplaceLoginCallback"/>
</s:form>
<h2>ipRestriction</h2>
<s:form action="googleappsmarketplace_ipRestriction" namespace="/" method="post">
  action <s:textfield name="action"/><br/>
  ssoWhitelist <s:textfield name="ssoWhitelist"/><br/>
  <s:submit value="ipRestriction"/>
</s:form>
</body>
</html>
