<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- DuoIntegrationAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Duo Integration</title></head>
<body>
<h1>Duo Integration</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="duoIntegrationDetails != null"><p>duoIntegrationDetails: <s:property value="duoIntegrationDetails"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="duointegration_save" namespace="/">save</s:a></li>
  <li><s:a action="duointegration_show" namespace="/">show</s:a></li>
</ul>
</body>
</html>
