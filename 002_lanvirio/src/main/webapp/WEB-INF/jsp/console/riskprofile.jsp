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
<h2>The attributes of the risk profile</h2>
<s:if test="rbaRiskAttributes != null">
<table>
  <tr><th>profileAttributeId</th><th>attrName</th><th>attrDisplayName</th><th>attrWeight</th><th></th></tr>
  <s:iterator value="rbaRiskAttributes"><tr><td><s:property value="profileAttributeId"/></td><td><s:property value="attrName"/></td><td><s:property value="attrDisplayName"/></td><td><s:property value="attrWeight"/></td>
    <td><s:a action="riskprofile_delete" namespace="/"><s:param name="attribid" value="profileAttributeId"/>delete</s:a></td></tr></s:iterator>
</table>
</s:if>
<h2>The attributes the customer can weigh</h2>
<s:if test="rbaAttributes != null">
<table>
  <tr><th>attrId</th><th>attrName</th><th>attrDisplayName</th><th>attrDatatype</th><th>attrCategory</th></tr>
  <s:iterator value="rbaAttributes"><tr><td><s:property value="attrId"/></td><td><s:property value="attrName"/></td><td><s:property value="attrDisplayName"/></td><td><s:property value="attrDatatype"/></td><td><s:property value="attrCategory"/></td></tr></s:iterator>
</table>
</s:if>
<h2>save: an attribute's weight</h2>
<s:form action="riskprofile_save" namespace="/" method="post">
  <s:textfield name="attrName" label="attrName"/>
  <s:textfield name="attrWeight" label="attrWeight"/>
  <s:submit name="buttonClicked" value="Save"/>
</s:form>
<h2>save: a custom attribute</h2>
<s:form action="riskprofile_save" namespace="/" method="post">
  <s:textfield name="customAttrName" label="customAttrName"/>
  <s:textfield name="customAttrDisplayName" label="customAttrDisplayName"/>
  <s:textfield name="customAttrType" label="customAttrType"/>
  <s:submit name="buttonClicked" value="Add"/>
</s:form>
</body>
</html>
