<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- CustomerRebrandingPreferencesAction: the screen of its results input, redirect, success --%>
<!DOCTYPE html>
<html>
<head><title>Customer Rebranding Preferences</title></head>
<body>
<h1>Customer Rebranding Preferences</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="baseURL != null"><p>baseURL: <s:property value="baseURL"/></p></s:if>
<s:if test="customerId != null"><p>customerId: <s:property value="customerId"/></p></s:if>
<s:if test="customerRebranding != null"><p>customerRebranding: <s:property value="customerRebranding"/></p></s:if>
<s:if test="enduserCustomAttributesMapping != null"><p>enduserCustomAttributesMapping: <s:property value="enduserCustomAttributesMapping"/></p></s:if>
<s:if test="errorMessage != null"><p>errorMessage: <s:property value="errorMessage"/></p></s:if>
<h2>edit</h2>
<s:form action="customerrebrandingpreferences_edit" namespace="/" method="post">
  <s:textfield name="customUserProfileAttributes" label="customUserProfileAttributes"/>
  <s:submit value="edit"/>
</s:form>
<h2>savePreferences</h2>
<s:form action="customerrebrandingpreferences_savePreferences" namespace="/" method="post">
  <s:textfield name="customerId" label="customerId"/>
  <s:textfield name="errorMessage" label="errorMessage"/>
  <s:submit value="savePreferences"/>
</s:form>
<h2>showReset</h2>
<s:form action="customerrebrandingpreferences_showReset" namespace="/" method="post">
  <s:textfield name="customerId" label="customerId"/>
  <s:submit value="showReset"/>
</s:form>
<h2>showResetPhonePage</h2>
<s:form action="customerrebrandingpreferences_showResetPhonePage" namespace="/" method="post">
  <s:textfield name="customerId" label="customerId"/>
  <s:submit value="showResetPhonePage"/>
</s:form>
<h2>resetPreferences</h2>
<s:form action="customerrebrandingpreferences_resetPreferences" namespace="/" method="post">
  <s:textfield name="customerId" label="customerId"/>
  <s:submit value="resetPreferences"/>
</s:form>
</body>
</html>
