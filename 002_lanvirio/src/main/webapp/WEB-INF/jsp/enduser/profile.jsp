<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- progressive profiling (ProgressiveProfilingAction): the profile attributes the customer asks the user for at
     sign-in (attributeList), posted to progressiveprofiling_saveProfilingFormResponse --%>
<!DOCTYPE html>
<html>
<head><title>Complete your profile</title></head>
<body>
<h1>Complete your profile</h1>
<s:actionerror/>
<s:actionmessage/>
<s:form action="progressiveprofiling_saveProfilingFormResponse" namespace="/" method="post">
  <s:hidden name="redirectionPoint"/>
  <s:hidden name="endUser.userId"/>
  <s:hidden name="endUser.customerId"/>
  <s:iterator value="attributeList">
    <s:property value="label"/> <s:textfield name="endUser.customAttribute%{attributeNumber}"/><br/>
  </s:iterator>
  <s:submit value="Save"/>
</s:form>
</body>
</html>
