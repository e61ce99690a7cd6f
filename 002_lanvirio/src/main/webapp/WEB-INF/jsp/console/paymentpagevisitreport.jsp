<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- PaymentPageVisitReportAction: the screen of its results input, success --%>
<!DOCTYPE html>
<html>
<head><title>Payment Page Visit Report</title></head>
<body>
<h1>Payment Page Visit Report</h1>
<p><s:a action="home" namespace="/admin/customer">Customer home</s:a></p>
<s:actionerror/>
<s:actionmessage/>
<s:fielderror/>
<h2>areaOfInterestList</h2>
<s:if test="areaOfInterestList != null">
<table>
  <s:iterator value="areaOfInterestList"><tr><td><s:property/></td></tr></s:iterator>
</table>
</s:if>
<s:if test="model.fromDate != null"><p>model.fromDate: <s:property value="model.fromDate"/></p></s:if>
<s:if test="model.resultsFetched != null"><p>model.resultsFetched: <s:property value="model.resultsFetched"/></p></s:if>
<s:if test="model.toDate != null"><p>model.toDate: <s:property value="model.toDate"/></p></s:if>
<s:if test="model.utcId != null"><p>model.utcId: <s:property value="model.utcId"/></p></s:if>
<h2>paymentPageVisitAuditList</h2>
<s:if test="paymentPageVisitAuditList != null">
<table>
  <tr><th>id</th><th>customerId</th><th>paymentPlanId</th><th>customerEmail</th><th>pluginType</th><th>planName</th><th>planDescription</th></tr>
  <s:iterator value="paymentPageVisitAuditList"><tr><td><s:property value="id"/></td><td><s:property value="customerId"/></td><td><s:property value="paymentPlanId"/></td><td><s:property value="customerEmail"/></td><td><s:property value="pluginType"/></td><td><s:property value="planName"/></td><td><s:property value="planDescription"/></td></tr></s:iterator>
</table>
</s:if>
<h2>list</h2>
<s:form action="paymentpagevisitreport_list" namespace="/" method="post">
  <s:textfield name="model.timeZoneOffSet" label="model.timeZoneOffSet"/>
  <s:submit value="list"/>
</s:form>
<h2>clear</h2>
<s:form action="paymentpagevisitreport_clear" namespace="/" method="post">
  <s:submit value="clear"/>
</s:form>
<h2>search</h2>
<s:form action="paymentpagevisitreport_search" namespace="/" method="post">
  <s:submit value="search"/>
</s:form>
<h2>sendQuickEmailToCustomer</h2>
<s:form action="paymentpagevisitreport_sendQuickEmailToCustomer" namespace="/" method="post">
  <s:textfield name="mailbody" label="mailbody"/>
  <s:textfield name="mailsubject" label="mailsubject"/>
  <s:textfield name="mailto" label="mailto"/>
  <s:submit value="sendQuickEmailToCustomer"/>
</s:form>
</body>
</html>
