<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- an end-user step that only reports: the action's messages and errors (a licence refusal's code and message among
     them), and the sign-in error the code leaves in the request or session (SAML_ERROR) --%>
<!DOCTYPE html>
<html>
<head><title>Sign in</title></head>
<body>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="#request.SAML_ERROR != null"><p><s:property value="#request.SAML_ERROR"/></p></s:if>
<s:elseif test="#session.SAML_ERROR != null"><p><s:property value="#session.SAML_ERROR"/></p></s:elseif>
</body>
</html>
