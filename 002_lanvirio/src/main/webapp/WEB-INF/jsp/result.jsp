<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- the view of every result an action does not map to a page of its own: the action's messages and errors --%>
<!DOCTYPE html>
<html>
<head><title><s:property value="#request['javax.servlet.forward.servlet_path']"/></title></head>
<body>
<h1><s:property value="#request['javax.servlet.forward.servlet_path']"/></h1>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
</body>
</html>
