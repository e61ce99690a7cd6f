<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- UserGroupAttributesMappingAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>User Group Attributes Mapping</title></head>
<body>
<h1>User Group Attributes Mapping</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>groupCustomAttributesMappingList</h2>
<s:if test="groupCustomAttributesMappingList != null">
<table>
  <tr><th>id</th><th>customerId</th><th>createdDttm</th><th>lastUpdatedDttm</th><th>mappingType</th><th>subMappingType</th><th>customAttribute1</th></tr>
  <s:iterator value="groupCustomAttributesMappingList"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="createdDttm"/></td><td><s:property value="lastUpdatedDttm"/></td><td><s:property value="mappingType"/></td><td><s:property value="subMappingType"/></td><td><s:property value="customAttribute1"/></td></tr></s:iterator>
</table>
</s:if>
<h2>groupAttributesMapping</h2>
<s:form action="usergroupattributesmapping_groupAttributesMapping" namespace="/" method="post">
  <s:submit value="groupAttributesMapping"/>
</s:form>
<h2>updateGroupAttributesMapping</h2>
<s:form action="usergroupattributesmapping_updateGroupAttributesMapping" namespace="/" method="post">
  <s:submit value="updateGroupAttributesMapping"/>
</s:form>
<h2>updateUserGroupAttributesMapping</h2>
<s:form action="usergroupattributesmapping_updateUserGroupAttributesMapping" namespace="/" method="post">
  <s:submit value="updateUserGroupAttributesMapping"/>
</s:form>
<h2>userGroupAttributesMapping</h2>
<s:form action="usergroupattributesmapping_userGroupAttributesMapping" namespace="/" method="post">
  <s:submit value="userGroupAttributesMapping"/>
</s:form>
</body>
</html>
