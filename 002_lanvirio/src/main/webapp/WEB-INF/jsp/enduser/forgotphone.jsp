<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- signing in without the phone (FpUserAuthenticationAction), by the result named in the "result" parameter: the
     phone number to verify (forgotPhoneInitialize, verifyPhone), the other ways the user may choose (show), the code or
     answers again after a wrong one (input with a challenge), and once validated the way on to the sign-in --%>
<!DOCTYPE html>
<html>
<head><title>Forgot phone</title></head>
<body>
<h1>Forgot phone</h1>
<s:actionerror/>
<s:actionmessage/>
<s:if test="#parameters.result == 'show'">
<s:form action="fpuserauthentication_validateUserChoice" namespace="/" method="post">
  <s:if test="userOptionsList != null">
    <s:radio name="userSelectedFPType" list="userOptionsList" listKey="forgotphoneType" listValue="description"/><br/>
  </s:if>
  <s:submit value="Continue"/>
</s:form>
</s:if>
<s:elseif test="authenticationWrapper == null || authenticationWrapper.txId == null">
<s:form action="fpuserauthentication_verifyPhone" namespace="/" method="post">
  <s:hidden name="isCustomer" value="%{customer}"/>
  Phone number <s:textfield name="phoneNumber"/><br/>
  <s:submit value="Verify"/>
</s:form>
</s:elseif>
<s:elseif test="#parameters.result == 'input'">
<s:form action="fpuserauthentication_validateChallenge" namespace="/" method="post">
  <s:hidden name="authenticationWrapper.txId"/>
  <s:hidden name="authenticationWrapper.authType"/>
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
</s:elseif>
<s:else>
<s:form action="identitybrokerlogin_loginForgotPhoneUser" namespace="/" method="post">
  <s:submit value="Continue"/>
</s:form>
</s:else>
</body>
</html>
