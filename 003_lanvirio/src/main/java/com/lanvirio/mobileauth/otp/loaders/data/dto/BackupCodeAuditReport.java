/*
 * Holds the filters and state for a backup-code audit report: a date range as text and as
 * timestamps, company, email and customer, report options, and flags for whether results were
 * fetched and whether the record limit was exceeded. It is a mutable bean with a getter and setter
 * per field, so callers set what they need and read it back.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.sql.Timestamp;

public class BackupCodeAuditReport {
	
	/**
	 * fromDate and toDate are kept as text, while startDateTimestamp and endDateTimestamp start
	 * null; nothing in this class keeps the string and timestamp pairs in step.
	 */
	private String fromDate;
	private String toDate;
	private String companyName;
	private String email;
	/**
	 * Starts at -1 rather than 0, and as a primitive long it can never be null.
	 */
	private long customerId=-1;
	private Timestamp startDateTimestamp=null;
	private Timestamp endDateTimestamp=null;
	/**
	 * Both flags start false and change only through their setters.
	 */
	private boolean resultsFetched=false;
	private boolean doesReportExceedsAllowedRecords=false;
	/**
	 * The offset is a string defaulting to "0" and utcId defaults to "UTC", so an unset zone reads
	 * back as "0" and "UTC".
	 */
	private String timeZoneOffSet="0";
	private String utcId="UTC";
	private String reportColumn;
	private String planName;
	private String pluginType;
	private String areaOfInterest;
	/**
	 * This is a boxed Integer, so it is null until set, unlike superadminId, a primitive long that
	 * starts at 0.
	 */
	private Integer dataFetechedLimit;
	private long superadminId;
	
	public String getFromDate() {
		return fromDate;
	}
	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}
	
	public String getToDate() {
		return toDate;
	}
	public void setToDate(String toDate) {
		this.toDate = toDate;
	}
	
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	
	public long getCustomerId() {
		return customerId;
	}
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}
	
	public Timestamp getStartDateTimestamp() {
		return startDateTimestamp;
	}
	public void setStartDateTimestamp(Timestamp startDateTimestamp) {
		this.startDateTimestamp = startDateTimestamp;
	}
	
	public Timestamp getEndDateTimestamp() {
		return endDateTimestamp;
	}
	public void setEndDateTimestamp(Timestamp endDateTimestamp) {
		this.endDateTimestamp = endDateTimestamp;
	}
	
	public boolean isResultsFetched() {
		return resultsFetched;
	}
	public void setResultsFetched(boolean resultsFetched) {
		this.resultsFetched = resultsFetched;
	}
	
	/**
	 * The "is" prefix on a name that already starts with "does" makes the bean property
	 * doesReportExceedsAllowedRecords.
	 */
	public boolean isDoesReportExceedsAllowedRecords() {
		return doesReportExceedsAllowedRecords;
	}
	public void setDoesReportExceedsAllowedRecords(boolean doesReportExceedsAllowedRecords) {
		this.doesReportExceedsAllowedRecords = doesReportExceedsAllowedRecords;
	}
	
	public String getTimeZoneOffSet() {
		return timeZoneOffSet;
	}
	public void setTimeZoneOffSet(String timeZoneOffSet) {
		this.timeZoneOffSet = timeZoneOffSet;
	}

	public String getUtcId() {
		return utcId;
	}
	public void setUtcId(String utcId) {
		this.utcId = utcId;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public String getReportColumn() {
		return reportColumn;
	}

	public void setReportColumn(String reportColumn) {
		this.reportColumn = reportColumn;
	}

	public String getPluginType() {
		return pluginType;
	}

	public void setPluginType(String pluginType) {
		this.pluginType = pluginType;
	}

    public String getAreaOfInterest() {
        return areaOfInterest;
    }

    public void setAreaOfInterest(String areaOfInterest) {
        this.areaOfInterest = areaOfInterest;
    }

	public Integer getDataFetechedLimit() {
		return dataFetechedLimit;
	}

	public void setDataFetechedLimit(Integer dataFetechedLimit) {
		this.dataFetechedLimit = dataFetechedLimit;
	}

	public long getSuperadminId() {
		return superadminId;
	}

	public void setSuperadminId(long superadminId) {
		this.superadminId = superadminId;
	}
	/**
	 * Joins the fields into one line, including email and company name; timestamps print through
	 * Timestamp.toString and null values print as "null".
	 */
	@Override
	public String toString() {
		return "BackupCodeAuditReport [fromDate=" + fromDate + ", toDate=" + toDate + ", companyName=" + companyName
				+ ", email=" + email + ", customerId=" + customerId + ", startDateTimestamp=" + startDateTimestamp
				+ ", endDateTimestamp=" + endDateTimestamp + ", resultsFetched=" + resultsFetched
				+ ", doesReportExceedsAllowedRecords=" + doesReportExceedsAllowedRecords + ", timeZoneOffSet="
				+ timeZoneOffSet + ", utcId=" + utcId + ", reportColumn=" + reportColumn + ", planName=" + planName
				+ ", pluginType=" + pluginType + ", areaOfInterest=" + areaOfInterest + ", dataFetechedLimit=" + dataFetechedLimit
				+ "]";
	}
	
	
}
