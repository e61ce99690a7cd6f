<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- KbaDetailsAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Kba Details</title></head>
<body>
<h1>Kba Details</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>kbaDetailsList</h2>
<s:if test="kbaDetailsList != null">
<table>
  <tr><th>kbaDetailId</th><th>customerId</th><th>question</th><th>answer</th></tr>
  <s:iterator value="kbaDetailsList"><tr><td><s:property value="kbaDetailId"/></td><td><s:property value="customerId"/></td><td><s:property value="question"/></td><td><s:property value="answer"/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="kbaQuestionChangeEnabled != null"><p>kbaQuestionChangeEnabled: <s:property value="kbaQuestionChangeEnabled"/></p></s:if>
<s:if test="kbaQuestionLimit != null"><p>kbaQuestionLimit: <s:property value="kbaQuestionLimit"/></p></s:if>
<h2>questionList</h2>
<s:if test="questionList != null">
<table>
  <s:iterator value="questionList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<h2>registeredKbaList</h2>
<s:if test="registeredKbaList != null">
<table>
  <tr><th>kbaDetailId</th><th>customerId</th><th>question</th><th>answer</th></tr>
  <s:iterator value="registeredKbaList"><tr><td><s:property value="kbaDetailId"/></td><td><s:property value="customerId"/></td><td><s:property value="question"/></td><td><s:property value="answer"/></td></tr></s:iterator>
</table>
</s:if>
<h2>Pages</h2>
<ul>
  <li><s:a action="kbadetails_deleteKbaDetail" namespace="/">deleteKbaDetail</s:a></li>
</ul>
<h2>saveKbaDetails</h2>
<s:form action="kbadetails_saveKbaDetails" namespace="/" method="post">
  <s:textfield name="customAnswer" label="customAnswer"/>
  <s:textfield name="customQuestion" label="customQuestion"/>
  <s:submit value="saveKbaDetails"/>
</s:form>
<h2>showKbaDetails</h2>
<s:form action="kbadetails_showKbaDetails" namespace="/" method="post">
  <s:submit value="showKbaDetails"/>
</s:form>
</body>
</html>
