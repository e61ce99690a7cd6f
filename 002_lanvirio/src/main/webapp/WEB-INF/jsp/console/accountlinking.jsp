<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- AccountLinkingAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Account Linking</title></head>
<body>
<h1>Account Linking</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="customerRebranding != null"><p>customerRebranding: <s:property value="customerRebranding"/></p></s:if>
<s:if test="externalIdpConfiguration != null"><p>externalIdpConfiguration: <s:property value="externalIdpConfiguration"/></p></s:if>
<s:if test="userAccountLinkingPreferences != null"><p>userAccountLinkingPreferences: <s:property value="userAccountLinkingPreferences"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="accountlinking_save" namespace="/">save</s:a></li>
  <li><s:a action="accountlinking_show" namespace="/">show</s:a></li>
  <li><s:a action="accountlinking_accountlinking" namespace="/">accountlinking</s:a></li>
  <li><s:a action="accountlinking_loginUser" namespace="/">loginUser</s:a></li>
</ul>
</body>
</html>
