<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- PublicMetadataAccessAction: the screen of its results input, saml_metadata, wsfed_metadata --%>
<!DOCTYPE html>
<html>
<head><title>Public Metadata Access</title></head>
<body>
<h1>Public Metadata Access</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="metadataData != null"><p>metadataData: <s:property value="metadataData"/></p></s:if>
<h2>showBrokerMetadata</h2>
<s:form action="publicmetadataaccess_showBrokerMetadata" namespace="/" method="post">
  <s:textfield name="appID" label="appID"/>
  <s:textfield name="customerID" label="customerID"/>
  <s:textfield name="protocol" label="protocol"/>
  <s:submit value="showBrokerMetadata"/>
</s:form>
<h2>showMetadata</h2>
<s:form action="publicmetadataaccess_showMetadata" namespace="/" method="post">
  <s:textfield name="appID" label="appID"/>
  <s:textfield name="customerID" label="customerID"/>
  <s:textfield name="protocol" label="protocol"/>
  <s:submit value="showMetadata"/>
</s:form>
<h2>showSpMetadata</h2>
<s:form action="publicmetadataaccess_showSpMetadata" namespace="/" method="post">
  <s:textfield name="customerID" label="customerID"/>
  <s:textfield name="isSpInitiated" label="isSpInitiated"/>
  <s:textfield name="protocol" label="protocol"/>
  <s:submit value="showSpMetadata"/>
</s:form>
</body>
</html>
