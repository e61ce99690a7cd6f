<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- a test of an identity source's configuration: the attributes it sent back (samlResponseAttributes) --%>
<!DOCTYPE html>
<html>
<head><title>Test connection</title></head>
<body>
<h1>Attributes received</h1>
<s:actionerror/>
<table>
<s:iterator value="samlResponseAttributes">
  <tr><th><s:property value="key"/></th><td><s:property value="value"/></td></tr>
</s:iterator>
</table>
</body>
</html>
