<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- UserManageProfileAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>User Manage Profile</title></head>
<body>
<h1>User Manage Profile</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="canLogout != null"><p>canLogout: <s:property value="canLogout"/></p></s:if>
<s:if test="enableOTPField != null"><p>enableOTPField: <s:property value="enableOTPField"/></p></s:if>
<s:if test="phoneUpdated != null"><p>phoneUpdated: <s:property value="phoneUpdated"/></p></s:if>
<s:if test="primaryEmail != null"><p>primaryEmail: <s:property value="primaryEmail"/></p></s:if>
<s:if test="primaryPhone != null"><p>primaryPhone: <s:property value="primaryPhone"/></p></s:if>
<s:if test="updateEmail != null"><p>updateEmail: <s:property value="updateEmail"/></p></s:if>
<s:if test="username != null"><p>username: <s:property value="username"/></p></s:if>
<h2>editUserEmail</h2>
<s:form action="usermanageprofile_editUserEmail" namespace="/" method="post">
  <s:textfield name="primaryEmail" label="primaryEmail"/>
  <s:textfield name="username" label="username"/>
  <s:submit value="editUserEmail"/>
</s:form>
<h2>editUserPhone</h2>
<s:form action="usermanageprofile_editUserPhone" namespace="/" method="post">
  <s:textfield name="primaryPhone" label="primaryPhone"/>
  <s:textfield name="username" label="username"/>
  <s:submit value="editUserPhone"/>
</s:form>
<h2>editUserUsername</h2>
<s:form action="usermanageprofile_editUserUsername" namespace="/" method="post">
  <s:textfield name="username" label="username"/>
  <s:submit value="editUserUsername"/>
</s:form>
<h2>sendOtpToUpdateEmail</h2>
<s:form action="usermanageprofile_sendOtpToUpdateEmail" namespace="/" method="post">
  <s:textfield name="primaryEmail" label="primaryEmail"/>
  <s:submit value="sendOtpToUpdateEmail"/>
</s:form>
<h2>sendOtpToUpdatePhone</h2>
<s:form action="usermanageprofile_sendOtpToUpdatePhone" namespace="/" method="post">
  <s:textfield name="primaryPhone" label="primaryPhone"/>
  <s:textfield name="username" label="username"/>
  <s:submit value="sendOtpToUpdatePhone"/>
</s:form>
<h2>updateEmail</h2>
<s:form action="usermanageprofile_updateEmail" namespace="/" method="post">
  <s:textfield name="primaryEmail" label="primaryEmail"/>
  <s:submit value="updateEmail"/>
</s:form>
<h2>updateEndUserUsername</h2>
<s:form action="usermanageprofile_updateEndUserUsername" namespace="/" method="post">
  <s:textfield name="username" label="username"/>
  <s:submit value="updateEndUserUsername"/>
</s:form>
<h2>updatePhone</h2>
<s:form action="usermanageprofile_updatePhone" namespace="/" method="post">
  <s:textfield name="primaryPhone" label="primaryPhone"/>
  <s:textfield name="username" label="username"/>
  <s:submit value="updatePhone"/>
</s:form>
<h2>validateOtpToUpdateEmail</h2>
<s:form action="usermanageprofile_validateOtpToUpdateEmail" namespace="/" method="post">
  <s:textfield name="otpToken" label="otpToken"/>
  <s:textfield name="primaryEmail" label="primaryEmail"/>
  <s:submit value="validateOtpToUpdateEmail"/>
</s:form>
<h2>validateOtpToUpdatePhone</h2>
<s:form action="usermanageprofile_validateOtpToUpdatePhone" namespace="/" method="post">
  <s:textfield name="otpToken" label="otpToken"/>
  <s:textfield name="primaryPhone" label="primaryPhone"/>
  <s:submit value="validateOtpToUpdatePhone"/>
</s:form>
</body>
</html>
