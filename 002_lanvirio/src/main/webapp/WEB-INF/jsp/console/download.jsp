<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- DownloadAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Download</title></head>
<body>
<h1>Download</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>Pages</h2>
<ul>
  <li><s:a action="download_downloadJoomlaPlugin" namespace="/">downloadJoomlaPlugin</s:a></li>
  <li><s:a action="download_downloadJoomlaPluginOpenID" namespace="/">downloadJoomlaPluginOpenID</s:a></li>
  <li><s:a action="download_downloadLdapGateway" namespace="/">downloadLdapGateway</s:a></li>
  <li><s:a action="download_downloadMetadataFile" namespace="/">downloadMetadataFile</s:a></li>
  <li><s:a action="download_downloadQuandoraMetadataFile" namespace="/">downloadQuandoraMetadataFile</s:a></li>
  <li><s:a action="download_downloadSampleAppCsvFile" namespace="/">downloadSampleAppCsvFile</s:a></li>
  <li><s:a action="download_downloadSampleCsvFile" namespace="/">downloadSampleCsvFile</s:a></li>
  <li><s:a action="download_downloadSampleCustomerCsvFile" namespace="/">downloadSampleCustomerCsvFile</s:a></li>
  <li><s:a action="download_downloadSampleDeviceCsvFile" namespace="/">downloadSampleDeviceCsvFile</s:a></li>
  <li><s:a action="download_downloadSampleGroupCsv" namespace="/">downloadSampleGroupCsv</s:a></li>
  <li><s:a action="download_downloadSampleTokenDetailsCsvFile" namespace="/">downloadSampleTokenDetailsCsvFile</s:a></li>
  <li><s:a action="download_downloadSampleUserAppCredCsv" namespace="/">downloadSampleUserAppCredCsv</s:a></li>
  <li><s:a action="download_downloadSampleUserTokenCsvFile" namespace="/">downloadSampleUserTokenCsvFile</s:a></li>
  <li><s:a action="download_downloadSampleXmlFile" namespace="/">downloadSampleXmlFile</s:a></li>
  <li><s:a action="download_downloadSampleXmlSchemaFile" namespace="/">downloadSampleXmlSchemaFile</s:a></li>
</ul>
</body>
</html>
