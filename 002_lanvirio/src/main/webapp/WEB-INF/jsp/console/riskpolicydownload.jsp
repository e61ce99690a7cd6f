<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- RiskPolicyDownloadAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Risk Policy Download</title></head>
<body>
<h1>Risk Policy Download</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>Pages</h2>
<ul>
  <li><s:a action="riskpolicydownload_downloadRiskPolicyFile" namespace="/">downloadRiskPolicyFile</s:a></li>
</ul>
</body>
</html>
