<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><title>Customer home</title></head>
<body>
<h1>Customer home</h1>
<s:actionerror/>
<s:actionmessage/>
<p>Signed in as <s:property value="currentUsername"/></p>
<ul>
  <li><s:a action="enduser_list" namespace="/">Users</s:a></li>
  <li><s:a action="usergroup_viewGroups" namespace="/">Groups</s:a></li>
  <li><s:a action="adminapps_showlist" namespace="/">Applications</s:a></li>
  <li><s:a action="idppolicy_showDefaultIdpPolicy" namespace="/">Policies</s:a></li>
  <li><s:a action="enduserreport_list" namespace="/">Reports: users</s:a></li>
  <li><s:a action="adminauditreport_viewAdminAudit" namespace="/">Reports: admin audit</s:a></li>
  <li><s:a action="otpreport_execute" namespace="/">Reports: OTP</s:a></li>
  <li><s:a action="configuration_execute" namespace="/">Settings: second factors</s:a></li>
  <li><s:a action="smtp_show" namespace="/">Settings: SMTP</s:a></li>
  <li><s:a action="customerrebrandingpreferences_edit" namespace="/">Settings: branding</s:a></li>
  <li><s:a action="multipleadmins_execute" namespace="/">Administrators</s:a></li>
  <li><s:a action="customer_showProfile" namespace="/">Profile</s:a></li>
  <li><s:a action="logout" namespace="/">Logout</s:a></li>
</ul>
</body>
</html>
