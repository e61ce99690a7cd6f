<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- InitialisationAction's "input": the database, Redis and RabbitMQ of a first install, as setupDatabase reads them --%>
<!DOCTYPE html>
<html>
<head><title>Initial setup: database</title></head>
<body>
<h1>Initial setup: database</h1>
<s:actionerror/>
<s:actionmessage/>
<s:if test="message != null"><p><s:property value="message"/></p></s:if>
<s:form action="initialisation_setupDatabase" method="post">
  <h2>Database</h2>
  <s:select name="databaseDetails.externalDatabaseType" label="Database type" list="{'PGSQL','MYSQL','MSSQL','ORACLE'}"/>
  <s:textfield name="databaseDetails.databaseHost" label="Host"/>
  <s:textfield name="databaseDetails.databasePort" label="Port"/>
  <s:textfield name="databaseDetails.databaseName" label="Database name"/>
  <s:textfield name="databaseDetails.databaseUrl" label="JDBC URL (instead of host, port and name)"/>
  <s:textfield name="databaseDetails.databaseUsername" label="Username"/>
  <s:password name="databaseDetails.databasePassword" label="Password"/>
  <h2>Redis</h2>
  <s:textfield name="cacheConfig.redisHostName" label="Host"/>
  <s:textfield name="cacheConfig.redisPort" label="Port"/>
  <s:password name="cacheConfig.redisPassword" label="Password"/>
  <s:checkbox name="cacheConfig.redisUseSsl" label="SSL"/>
  <h2>RabbitMQ</h2>
  <s:textfield name="rabbitMQConfig.rabbitmqHost" label="Host"/>
  <s:textfield name="rabbitMQConfig.rabbitmqPort" label="Port"/>
  <s:textfield name="rabbitMQConfig.rabbitmqUsername" label="Username"/>
  <s:password name="rabbitMQConfig.rabbitmqPassword" label="Password"/>
  <s:checkbox name="rabbitMQConfig.rabbitmqUseSsl" label="SSL"/>
  <s:submit value="Set up"/>
</s:form>
</body>
</html>
