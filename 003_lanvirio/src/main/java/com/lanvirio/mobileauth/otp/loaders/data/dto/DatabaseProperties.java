/*
 * Holds the settings for one database type: JDBC properties, driver class, SQL dialect, paths to
 * SQL scripts for creating tables, inserting data, inserting app data and updating, and a URL
 * format string. generateUrl turns host, port and name into a connection URL through urlFormat,
 * but only for the "EXTERNAL" type and when the URL it is given lacks the "jdbc:" prefix. In every
 * other case it returns that URL unchanged. The remaining members are plain getters and setters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.util.Properties;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DatabaseProperties {

	private static final Logger LOGGER = LogManager.getLogger(DatabaseProperties.class.getName());
	private String type;
	/**
	 * Kept by reference, so later changes to this Properties object by the caller are seen through
	 * getDbProperties.
	 */
	private Properties dbProperties;
	private String driverClass;
	private String sqlDialect;
	private String createTableSqlFilePath;
	private String insertDataSqlFilePath;
	private String insertAppDataSqlFilePath;
	private String updateSqlFilePath;
	private String urlFormat;
	/**
	 * The marker generateUrl looks for to decide whether dbUrl is already a full JDBC URL.
	 */
	private final static String driver = "jdbc:";

	public DatabaseProperties(String type, Properties dbProperties, String driverClass, String sqlDialect,
			String createTableSqlFilePath, String insertDataSqlFilePath, String insertAppDataSqlFilePath,
			String updateSqlFilePath, String urlFormat) {
		this.type = type;
		this.dbProperties = dbProperties;
		this.driverClass = driverClass;
		this.sqlDialect = sqlDialect;
		this.createTableSqlFilePath = createTableSqlFilePath;
		this.insertDataSqlFilePath = insertDataSqlFilePath;
		this.insertAppDataSqlFilePath = insertAppDataSqlFilePath;
		this.updateSqlFilePath = updateSqlFilePath;
		this.urlFormat = urlFormat;

	}

	/**
	 * externalDbType is only logged and does not affect the result; dbType alone selects whether a
	 * URL is built.
	 */
	public String generateUrl(String dbType, String externalDbType, String dbUrl, String dbHost, String dbPort, String dbName) {
		// StringUtils.contains returns false for a null dbUrl, so null enters this branch; with a
		// type other than "EXTERNAL", the method then returns null.
		if (!StringUtils.contains(dbUrl, driver)) {
			LOGGER.debug("Database Type: {}", dbType);
			// StringUtils.equals is null-safe and case-sensitive, so "external" in lower case does
			// not build a URL.
			if (StringUtils.equals(dbType, "EXTERNAL")) {
				LOGGER.debug("External Database Type: {}", externalDbType);
				dbUrl = StringEscapeUtils.escapeJava(urlFormat.formatted(dbHost, dbPort, dbName));
			}
		}
		LOGGER.debug("URL : {}",dbUrl);
		return dbUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Properties getDbProperties() {
		return dbProperties;
	}

	public void setDbProperties(Properties dbProperties) {
		this.dbProperties = dbProperties;
	}

	public String getDriverClass() {
		return driverClass;
	}

	public void setDriverClass(String driverClass) {
		this.driverClass = driverClass;
	}

	public String getSqlDialect() {
		return sqlDialect;
	}

	public void setSqlDialect(String sqlDialect) {
		this.sqlDialect = sqlDialect;
	}

	public String getCreateTableSqlFilePath() {
		return createTableSqlFilePath;
	}

	public void setCreateTableSqlFilePath(String createTableSqlFilePath) {
		this.createTableSqlFilePath = createTableSqlFilePath;
	}

	public String getInsertDataSqlFilePath() {
		return insertDataSqlFilePath;
	}

	public void setInsertDataSqlFilePath(String insertDataSqlFilePath) {
		this.insertDataSqlFilePath = insertDataSqlFilePath;
	}

	public String getInsertAppDataSqlFilePath() {
		return insertAppDataSqlFilePath;
	}

	public void setInsertAppDataSqlFilePath(String insertAppDataSqlFilePath) {
		this.insertAppDataSqlFilePath = insertAppDataSqlFilePath;
	}

	public String getUpdateSqlFilePath() {
		return updateSqlFilePath;
	}

	public void setUpdateSqlFilePath(String updateSqlFilePath) {
		this.updateSqlFilePath = updateSqlFilePath;
	}

	public String getUrlFormat() {
		return urlFormat;
	}

	public void setUrlFormat(String urlFormat) {
		this.urlFormat = urlFormat;
	}
}
