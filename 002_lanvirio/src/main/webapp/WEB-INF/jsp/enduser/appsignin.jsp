<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- an application's sign-in (JWT, OpenID Connect) the user is not signed in for yet: the action's errors, else the
     way to the sign-in page --%>
<!DOCTYPE html>
<html>
<head><title>Sign in</title></head>
<body>
<s:actionerror/>
<s:actionmessage/>
<s:if test="!hasActionErrors()"><p><s:a action="login" namespace="/">Sign in</s:a> to continue to the application.</p></s:if>
</body>
</html>
