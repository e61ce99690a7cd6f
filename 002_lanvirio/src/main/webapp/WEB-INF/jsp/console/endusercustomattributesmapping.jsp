<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- EnduserCustomAttributesMappingAction: the screen of its results success --%>
<!DOCTYPE html>
<html>
<head><title>Enduser Custom Attributes Mapping</title></head>
<body>
<h1>Enduser Custom Attributes Mapping</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="defaultRequiredFields != null"><p>defaultRequiredFields: <s:property value="defaultRequiredFields"/></p></s:if>
<s:if test="defaultUserProfileFields != null"><p>defaultUserProfileFields: <s:property value="defaultUserProfileFields"/></p></s:if>
<s:if test="defaultUserSignupFields != null"><p>defaultUserSignupFields: <s:property value="defaultUserSignupFields"/></p></s:if>
<s:if test="enableI18NDropdown != null"><p>enableI18NDropdown: <s:property value="enableI18NDropdown"/></p></s:if>
<h2>userCustomAttributesMappingList</h2>
<s:if test="userCustomAttributesMappingList != null">
<table>
  <tr><th>id</th><th>customerId</th><th>createdDttm</th><th>lastUpdatedDttm</th><th>mappingType</th><th>subMappingType</th><th>customAttribute1</th></tr>
  <s:iterator value="userCustomAttributesMappingList"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="createdDttm"/></td><td><s:property value="lastUpdatedDttm"/></td><td><s:property value="mappingType"/></td><td><s:property value="subMappingType"/></td><td><s:property value="customAttribute1"/></td></tr></s:iterator>
</table>
</s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="endusercustomattributesmapping_updateDefaultAttributesMapping" namespace="/">updateDefaultAttributesMapping</s:a></li>
</ul>
<h2>customAttributesMapping</h2>
<s:form action="endusercustomattributesmapping_customAttributesMapping" namespace="/" method="post">
  <s:submit value="customAttributesMapping"/>
</s:form>
<h2>updateCustomAttributesMapping</h2>
<s:form action="endusercustomattributesmapping_updateCustomAttributesMapping" namespace="/" method="post">
  <s:textfield name="totalAttributesCount" label="totalAttributesCount"/>
  <s:submit value="updateCustomAttributesMapping"/>
</s:form>
<h2>updateCustomAttributesMappingi18n</h2>
<s:form action="endusercustomattributesmapping_updateCustomAttributesMappingi18n" namespace="/" method="post">
  <s:textfield name="languageCode" label="languageCode"/>
  <s:submit value="updateCustomAttributesMappingi18n"/>
</s:form>
</body>
</html>
