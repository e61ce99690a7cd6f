<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html>
<head><title>Initial setup</title></head>
<body>
<h1>Initial setup</h1>
<s:actionerror/>
<s:actionmessage/>
<s:if test="customer == null || customer.id == null">
<%-- no customer yet: the first administrator's account --%>
<s:form action="initialisation_createAdminAccount" method="post">
  <s:textfield name="customer.username" label="Email"/>
  <s:password name="customer.transientUserPassword" label="Password"/>
  <s:submit value="Create account"/>
</s:form>
</s:if>
<s:else>
<p>Account <s:property value="customer.username"/> created. <s:a action="login">Login</s:a></p>
</s:else>
</body>
</html>
