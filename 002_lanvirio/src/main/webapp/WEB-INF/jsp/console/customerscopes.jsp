<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- CustomerScopesAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Customer Scopes</title></head>
<body>
<h1>Customer Scopes</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>Pages</h2>
<ul>
  <li><s:a action="customerscopes_saveCustomScopes" namespace="/">saveCustomScopes</s:a></li>
</ul>
</body>
</html>
