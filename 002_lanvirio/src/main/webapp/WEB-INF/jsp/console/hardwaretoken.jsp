<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- HardwareTokenAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Hardware Token</title></head>
<body>
<h1>Hardware Token</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>Pages</h2>
<ul>
  <li><s:a action="hardwaretoken_reConfigureHardwareToken" namespace="/">reConfigureHardwareToken</s:a></li>
  <li><s:a action="hardwaretoken_show" namespace="/">show</s:a></li>
</ul>
<h2>testHardwareToken</h2>
<s:form action="hardwaretoken_testHardwareToken" namespace="/" method="post">
  <s:textfield name="yubikeyOtp" label="yubikeyOtp"/>
  <s:submit value="testHardwareToken"/>
</s:form>
<h2>verifyAndSaveToken</h2>
<s:form action="hardwaretoken_verifyAndSaveToken" namespace="/" method="post">
  <s:textfield name="yubikeyOtp" label="yubikeyOtp"/>
  <s:submit value="verifyAndSaveToken"/>
</s:form>
</body>
</html>
