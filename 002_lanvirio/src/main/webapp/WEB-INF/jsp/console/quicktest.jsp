<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- QuickTestAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Quick Test</title></head>
<body>
<h1>Quick Test</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>answers</h2>
<s:if test="answers != null">
<table>
  <s:iterator value="answers"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="gridPatternGrid != null"><p>gridPatternGrid: <s:property value="gridPatternGrid"/></p></s:if>
<s:if test="model.customerUsername != null"><p>model.customerUsername: <s:property value="model.customerUsername"/></p></s:if>
<s:if test="model.email != null"><p>model.email: <s:property value="model.email"/></p></s:if>
<s:if test="model.phone != null"><p>model.phone: <s:property value="model.phone"/></p></s:if>
<s:if test="model.testOtpToken != null"><p>model.testOtpToken: <s:property value="model.testOtpToken"/></p></s:if>
<s:if test="numberMatchingValue != null"><p>numberMatchingValue: <s:property value="numberMatchingValue"/></p></s:if>
<h2>question</h2>
<s:if test="question != null">
<table>
  <s:iterator value="question"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>questions</h2>
<s:if test="questions != null">
<table>
  <tr><th>question</th><th>answer</th></tr>
  <s:iterator value="questions"><tr><td><s:property value="question"/></td><td><s:property value="answer"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="txId != null"><p>txId: <s:property value="txId"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="quicktest_quicktestDenied" namespace="/">quicktestDenied</s:a></li>
  <li><s:a action="quicktest_quicktestFailed" namespace="/">quicktestFailed</s:a></li>
  <li><s:a action="quicktest_quicktestSuccess" namespace="/">quicktestSuccess</s:a></li>
  <li><s:a action="quicktest_validateQuickTestWebauthn" namespace="/">validateQuickTestWebauthn</s:a></li>
</ul>
<h2>quickTest</h2>
<s:form action="quicktest_quickTest" namespace="/" method="post">
  <s:textfield name="model.buttonClicked" label="model.buttonClicked"/>
  <s:textfield name="model.phone" label="model.phone"/>
  <s:submit value="quickTest"/>
</s:form>
<h2>sendOtp</h2>
<s:form action="quicktest_sendOtp" namespace="/" method="post">
  <s:textfield name="gridPatternGrid" label="gridPatternGrid"/>
  <s:textfield name="model.customerUsername" label="model.customerUsername"/>
  <s:textfield name="model.phone" label="model.phone"/>
  <s:textfield name="model.secondFactorAuthType" label="model.secondFactorAuthType"/>
  <s:textfield name="question" label="question" value=""/>
  <s:submit value="sendOtp"/>
</s:form>
<h2>show</h2>
<s:form action="quicktest_show" namespace="/" method="post">
  <s:textfield name="gridPatternGrid" label="gridPatternGrid"/>
  <s:textfield name="model.customerUsername" label="model.customerUsername"/>
  <s:textfield name="model.email" label="model.email"/>
  <s:textfield name="model.phone" label="model.phone"/>
  <s:textfield name="model.secondFactorAuthType" label="model.secondFactorAuthType"/>
  <s:submit value="show"/>
</s:form>
<h2>validateKba</h2>
<s:form action="quicktest_validateKba" namespace="/" method="post">
  <s:textfield name="answers" label="answers" value=""/>
  <s:textfield name="question" label="question" value=""/>
  <s:submit value="validateKba"/>
</s:form>
<h2>validateOtp</h2>
<s:form action="quicktest_validateOtp" namespace="/" method="post">
  <s:textfield name="model.customerUsername" label="model.customerUsername"/>
  <s:textfield name="model.secondFactorAuthType" label="model.secondFactorAuthType"/>
  <s:submit value="validateOtp"/>
</s:form>
</body>
</html>
