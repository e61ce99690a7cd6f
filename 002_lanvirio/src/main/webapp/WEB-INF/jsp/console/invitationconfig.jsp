<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- InvitationConfigAction: the customer's invitation settings (permitAllUsersToInvite, allowLoginIfInvited), saved by
     invitationconfig_saveConfiguration, and an invitation (userInvitation) sent by invitationconfig_sendInvite --%>
<!DOCTYPE html>
<html>
<head><title>Invitations</title></head>
<body>
<h1>Invitations</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:form action="invitationconfig_saveConfiguration" namespace="/" method="post">
  All users may invite <s:checkbox name="permitAllUsersToInvite"/><br/>
  Only invited users may sign in <s:checkbox name="allowLoginIfInvited"/><br/>
  <s:submit value="Save"/>
</s:form>
<h2>Invite a user</h2>
<s:form action="invitationconfig_sendInvite" namespace="/" method="post">
  Name <s:textfield name="userInvitation.name"/><br/>
  Email <s:textfield name="userInvitation.email"/><br/>
  <s:submit value="Send invitation"/>
</s:form>
</body>
</html>
