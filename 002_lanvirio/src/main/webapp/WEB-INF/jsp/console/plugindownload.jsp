<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- PluginDownloadAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Plugin Download</title></head>
<body>
<h1>Plugin Download</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="pluginFileName != null"><p>pluginFileName: <s:property value="pluginFileName"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="plugindownload_fetchPluginDownload" namespace="/">fetchPluginDownload</s:a></li>
</ul>
</body>
</html>
