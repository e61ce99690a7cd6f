<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- the second-factor challenge: the OTP code, or the answers to the KBA questions, of the challenge the action issued
     (authenticationWrapper), posted to the action named by the result's "form" parameter --%>
<!DOCTYPE html>
<html>
<head><title>Verify your identity</title></head>
<body>
<h1>Verify your identity</h1>
<s:actionerror/>
<s:actionmessage/>
<s:form action="%{#parameters.form}" namespace="/" method="post">
  <s:hidden name="authenticationWrapper.txId"/>
  <s:hidden name="authenticationWrapper.authType"/>
  <s:hidden name="authenticationWrapper.appUuid"/>
  <s:if test="authenticationWrapper.questions != null && !authenticationWrapper.questions.isEmpty()">
    <s:iterator value="authenticationWrapper.questions" status="q">
      <s:hidden name="authenticationWrapper.questions[%{#q.index}].question" value="%{question}"/>
      <s:property value="question"/> <s:textfield name="authenticationWrapper.questions[%{#q.index}].answer" value=""/><br/>
    </s:iterator>
  </s:if>
  <s:else>
    Code <s:textfield name="authenticationWrapper.otpToken" value=""/><br/>
  </s:else>
  <s:submit value="Verify"/>
</s:form>
</body>
</html>
