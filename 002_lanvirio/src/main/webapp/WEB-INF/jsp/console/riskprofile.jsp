<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- RiskProfileAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Risk Profile</title></head>
<body>
<h1>Risk Profile</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="attrName != null"><p>attrName: <s:property value="attrName"/></p></s:if>
<s:if test="attrWeight != null"><p>attrWeight: <s:property value="attrWeight"/></p></s:if>
<s:if test="customAttrDisplayName != null"><p>customAttrDisplayName: <s:property value="customAttrDisplayName"/></p></s:if>
<s:if test="customAttrName != null"><p>customAttrName: <s:property value="customAttrName"/></p></s:if>
<s:if test="customAttrType != null"><p>customAttrType: <s:property value="customAttrType"/></p></s:if>
<h2>rbaAttributes</h2>
<s:if test="rbaAttributes != null">
<table>
  <s:iterator value="rbaAttributes"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>rbaRiskAttributes</h2>
<s:if test="rbaRiskAttributes != null">
<table>
  <s:iterator value="rbaRiskAttributes"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>delete</h2>
<s:form action="riskprofile_delete" namespace="/" method="post">
  <s:submit value="delete"/>
</s:form>
<h2>save</h2>
<s:form action="riskprofile_save" namespace="/" method="post">
  <s:textfield name="buttonClicked" label="buttonClicked"/>
  <s:submit value="save"/>
</s:form>
</body>
</html>
