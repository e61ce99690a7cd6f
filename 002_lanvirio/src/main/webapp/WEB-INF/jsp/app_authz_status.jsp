<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- app.authz.status.uri: where the Salesforce and Google Apps authorization callbacks send the administrator,
     with the outcome (status) and the application (appName) --%>
<!DOCTYPE html>
<html>
<head><title><s:property value="#parameters.appName"/> authorization</title></head>
<body>
<h1><s:property value="#parameters.appName"/> authorization</h1>
<p id="status"><s:property value="#parameters.status"/></p>
</body>
</html>
