<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- ContactSalesAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Contact Sales</title></head>
<body>
<h1>Contact Sales</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<s:if test="contactSales != null"><p>contactSales: <s:property value="contactSales"/></p></s:if>
<h2>contactSalesList</h2>
<s:if test="contactSalesList != null">
<table>
  <tr><th>customerId</th><th>firstName</th><th>lastName</th><th>email</th><th>phone</th><th>status</th><th>id</th></tr>
  <s:iterator value="contactSalesList"><tr><td><s:property value="customerId"/></td><td><s:property value="firstName"/></td><td><s:property value="lastName"/></td><td><s:property value="email"/></td><td><s:property value="phone"/></td><td><s:property value="status"/></td><td><s:property value="id"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="model.phone != null"><p>model.phone: <s:property value="model.phone"/></p></s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="contactsales_showContactSalesInfo" namespace="/">showContactSalesInfo</s:a></li>
</ul>
<h2>list</h2>
<s:form action="contactsales_list" namespace="/" method="post">
  <s:submit value="list"/>
</s:form>
<h2>save</h2>
<s:form action="contactsales_save" namespace="/" method="post">
  <s:textfield name="model.phone" label="model.phone"/>
  <s:submit value="save"/>
</s:form>
<h2>update</h2>
<s:form action="contactsales_update" namespace="/" method="post">
  <s:textfield name="model.id" label="model.id"/>
  <s:textfield name="model.query" label="model.query"/>
  <s:submit value="update"/>
</s:form>
<h2>view</h2>
<s:form action="contactsales_view" namespace="/" method="post">
  <s:textfield name="model.id" label="model.id"/>
  <s:textfield name="model.query" label="model.query"/>
  <s:submit value="view"/>
</s:form>
</body>
</html>
