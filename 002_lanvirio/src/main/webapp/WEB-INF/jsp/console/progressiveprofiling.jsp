<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- ProgressiveProfilingAction, the administrator's side: the customer's progressive profiles (progressiveProfilingList),
     each edited or deleted by its id; the profile edited (progressiveProfiling, profilingFormsList) and a new one, with
     the profile attributes to ask (attributeList) --%>
<!DOCTYPE html>
<html>
<head><title>Progressive profiling</title></head>
<body>
<h1>Progressive profiling</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<table>
  <s:iterator value="progressiveProfilingList">
  <tr>
    <td><s:property value="name"/></td><td><s:property value="isEnabled"/></td>
    <td><s:form action="progressiveprofiling_editProgressiveProfile" namespace="/" method="post"><s:hidden name="progressiveProfiling.id" value="%{id}"/><s:submit value="Edit"/></s:form></td>
    <td><s:form action="progressiveprofiling_deleteProgressiveProfile" namespace="/" method="post"><s:hidden name="progressiveProfiling.id" value="%{id}"/><s:submit value="Delete"/></s:form></td>
  </tr>
  </s:iterator>
</table>
<h2><s:if test="progressiveProfiling != null && progressiveProfiling.id != null">Profile <s:property value="progressiveProfiling.name"/></s:if><s:else>New profile</s:else></h2>
<s:form action="%{progressiveProfiling != null && progressiveProfiling.id != null ? 'progressiveprofiling_updateProgressiveProfile' : 'progressiveprofiling_saveProgressiveProfile'}" namespace="/" method="post">
  <s:hidden name="progressiveProfiling.id"/>
  Name <s:textfield name="progressiveProfiling.name"/><br/>
  Heading <s:textfield name="progressiveProfiling.profileHeading"/><br/>
  Enabled <s:checkbox name="progressiveProfiling.isEnabled"/> Skippable <s:checkbox name="progressiveProfiling.isSkippable"/>
  After sign-up <s:checkbox name="progressiveProfiling.showProfileAfterSignup"/><br/>
  Prompts <s:textfield name="progressiveProfiling.maxPrompt"/> Days between <s:textfield name="progressiveProfiling.breakDays"/>
  Order <s:textfield name="progressiveProfiling.preferenceNo"/><br/>
  <s:iterator value="attributeList" status="a">
    <s:checkbox name="profilingFormsList[%{#a.index}].attributeName" fieldValue="CUSTOM_ATTRIBUTE_%{attributeNumber}"/> <s:property value="label"/><br/>
  </s:iterator>
  <s:submit value="Save"/>
</s:form>
</body>
</html>
