<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- BlockedUsersAction: the screen of its results redirect, success --%>
<!DOCTYPE html>
<html>
<head><title>Blocked Users</title></head>
<body>
<h1>Blocked Users</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>blockedUsersList</h2>
<s:if test="blockedUsersList != null">
<table>
  <tr><th>id</th><th>customerId</th><th>endUserEmail</th><th>ipAddress</th><th>transactionType</th><th>deliveryType</th><th>creationDttm</th><th></th></tr>
  <s:iterator value="blockedUsersList"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="endUserEmail"/></td><td><s:property value="ipAddress"/></td><td><s:property value="transactionType"/></td><td><s:property value="deliveryType"/></td><td><s:property value="creationDttm"/></td>
    <td><s:a action="blockedusers_unblockUser" namespace="/"><s:param name="tid" value="id"/>unblock</s:a></td></tr></s:iterator>
</table>
</s:if>
<h2>customersList</h2>
<s:if test="customersList != null">
<table>
  <tr><th>id</th><th>username</th><th>companyName</th><th>email</th><th>customerType</th><th>state</th><th></th></tr>
  <s:iterator value="customersList"><tr><td><s:property value="id"/></td><td><s:property value="username"/></td><td><s:property value="companyName"/></td><td><s:property value="email"/></td><td><s:property value="customerType"/></td><td><s:property value="state"/></td>
    <td><s:a action="blockedusers_unblockCustomer" namespace="/"><s:param name="customerId" value="id"/>unblock</s:a></td></tr></s:iterator>
</table>
</s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="blockedusers_blockIpAddress" namespace="/">blockIpAddress</s:a></li>
  <li><s:a action="blockedusers_unblockUser" namespace="/">unblockUser</s:a></li>
  <li><s:a action="blockedusers_unblockVerifyEmailTransaction" namespace="/">unblockVerifyEmailTransaction</s:a></li>
  <li><s:a action="blockedusers_blockCustomers" namespace="/">blockCustomers</s:a></li>
  <li><s:a action="blockedusers_blockedCustomers" namespace="/">blockedCustomers</s:a></li>
  <li><s:a action="blockedusers_blockedIpAddress" namespace="/">blockedIpAddress</s:a></li>
  <li><s:a action="blockedusers_blockedUsers" namespace="/">blockedUsers</s:a></li>
  <li><s:a action="blockedusers_blockedVerifyEmailTransactions" namespace="/">blockedVerifyEmailTransactions</s:a></li>
</ul>
<h2>blockEndUser</h2>
<s:form action="blockedusers_blockEndUser" namespace="/" method="post">
  <s:textfield name="customerId" label="customerId"/>
  <s:submit value="blockEndUser"/>
</s:form>
<h2>blockIps</h2>
<s:form action="blockedusers_blockIps" namespace="/" method="post">
  <s:textfield name="ipAddresses" label="ipAddresses"/>
  <s:submit value="blockIps"/>
</s:form>
<h2>blockUsers</h2>
<s:form action="blockedusers_blockUsers" namespace="/" method="post">
  <s:textfield name="emailIds" label="emailIds"/>
  <s:submit value="blockUsers"/>
</s:form>
<h2>saveBlockedCustomer</h2>
<s:form action="blockedusers_saveBlockedCustomer" namespace="/" method="post">
  <s:textfield name="customerIds" label="customerIds"/>
  <s:submit value="saveBlockedCustomer"/>
</s:form>
<h2>unblockCustomer</h2>
<s:form action="blockedusers_unblockCustomer" namespace="/" method="post">
  <s:textfield name="customerId" label="customerId"/>
  <s:submit value="unblockCustomer"/>
</s:form>
</body>
</html>
