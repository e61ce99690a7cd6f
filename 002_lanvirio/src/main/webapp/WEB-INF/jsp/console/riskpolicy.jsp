<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- RiskPolicyAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Risk Policy</title></head>
<body>
<h1>Risk Policy</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="policy != null"><p>policy: <s:property value="policy"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="riskpolicy_save" namespace="/">save</s:a></li>
</ul>
<h2>uploadRiskPolicy</h2>
<s:form action="riskpolicy_uploadRiskPolicy" namespace="/" method="post" enctype="multipart/form-data">
  <s:file name="rbaPolicy" label="rbaPolicy"/>
  <s:submit value="uploadRiskPolicy"/>
</s:form>
</body>
</html>
