<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- DisplayTokenAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Display Token</title></head>
<body>
<h1>Display Token</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>displayTokenIdList</h2>
<s:if test="displayTokenIdList != null">
<table>
  <s:iterator value="displayTokenIdList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>displayTokenUserList</h2>
<s:if test="displayTokenUserList != null">
<table>
  <tr><th>endUserEmail</th><th>customerId</th><th>endUserId</th><th>id</th><th>creationDttm</th><th>lastUpdatedDttm</th></tr>
  <s:iterator value="displayTokenUserList"><tr><td><s:property value="endUserEmail"/></td><td><s:property value="customerId"/></td><td><s:property value="endUserId"/></td><td><s:property value="id"/></td><td><s:property value="creationDttm"/></td><td><s:property value="lastUpdatedDttm"/></td></tr></s:iterator>
</table>
</s:if>
<h2>endUserNameList</h2>
<s:if test="endUserNameList != null">
<table>
  <s:iterator value="endUserNameList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="displaytoken_execute" namespace="/">execute</s:a></li>
</ul>
<h2>addDisplayTokenDetail</h2>
<s:form action="displaytoken_addDisplayTokenDetail" namespace="/" method="post">
  <s:textfield name="tokenCounter" label="tokenCounter"/>
  <s:textfield name="tokenOffset" label="tokenOffset"/>
  <s:textfield name="tokenSecretKey" label="tokenSecretKey"/>
  <s:textfield name="tokenSerialNumber" label="tokenSerialNumber"/>
  <s:textfield name="tokenType" label="tokenType"/>
  <s:submit value="addDisplayTokenDetail"/>
</s:form>
<h2>assignSeamoonTokens</h2>
<s:form action="displaytoken_assignSeamoonTokens" namespace="/" method="post">
  <s:textfield name="displayTokenIdList" label="displayTokenIdList" value=""/>
  <s:textfield name="endUserNameList" label="endUserNameList" value=""/>
  <s:submit value="assignSeamoonTokens"/>
</s:form>
<h2>deleteTokenId</h2>
<s:form action="displaytoken_deleteTokenId" namespace="/" method="post">
  <s:textfield name="displayTokenIdListToDelete" label="displayTokenIdListToDelete" value=""/>
  <s:submit value="deleteTokenId"/>
</s:form>
<h2>mapTokenToUser</h2>
<s:form action="displaytoken_mapTokenToUser" namespace="/" method="post">
  <s:textfield name="displayTokenId" label="displayTokenId"/>
  <s:textfield name="endUserName" label="endUserName"/>
  <s:submit value="mapTokenToUser"/>
</s:form>
<h2>show</h2>
<s:form action="displaytoken_show" namespace="/" method="post">
  <s:submit value="show"/>
</s:form>
<h2>synchronizeDisplayToken</h2>
<s:form action="displaytoken_synchronizeDisplayToken" namespace="/" method="post">
  <s:textfield name="otp1" label="otp1"/>
  <s:textfield name="otp2" label="otp2"/>
  <s:textfield name="otp3" label="otp3"/>
  <s:submit value="synchronizeDisplayToken"/>
</s:form>
<h2>unassignSeamoonTokenFromUser</h2>
<s:form action="displaytoken_unassignSeamoonTokenFromUser" namespace="/" method="post">
  <s:textfield name="deleteUserList" label="deleteUserList"/>
  <s:submit value="unassignSeamoonTokenFromUser"/>
</s:form>
</body>
</html>
