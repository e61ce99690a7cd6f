/*
 * Holds the filter and display settings for a payment page visit report as a plain mutable bean.
 * Each getter and setter stores or returns its value unchanged, with no validation or conversion.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.sql.Timestamp;

public class PaymentPageVisitReport {


    /**
     * Kept as raw strings; nothing in this class parses them or ties them to startDateTimestamp
     * and endDateTimestamp.
     */
    private String fromDate;
    private String toDate;
    private String companyName;
    private String email;
    /**
     * Defaults to -1 rather than 0 until setCustomerId is called.
     */
    private long customerId = -1;
    /**
     * Null until set, so the getters return null for an unset range.
     */
    private Timestamp startDateTimestamp = null;
    private Timestamp endDateTimestamp = null;
    private boolean resultsFetched = false;
    private boolean doesReportExceedsAllowedRecords = false;
    /**
     * The defaults describe UTC: an offset of "0" and the zone id "UTC". Both are strings, stored
     * as passed.
     */
    private String timeZoneOffSet = "0";
    private String utcId = "UTC";
    private String reportColumn;
    private String planName;
    private String pluginType;
    private String areaOfInterest;

    private String hostingDomain;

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

    /**
     * Accepts any long, including negative values, without checking.
     */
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

    /**
     * False until a caller sets it; this class never sets it itself.
     */
    public boolean isResultsFetched() {
        return resultsFetched;
    }

    public void setResultsFetched(boolean resultsFetched) {
        this.resultsFetched = resultsFetched;
    }

    /**
     * Named with the is prefix, so bean tools see a boolean property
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

    /**
     * The value is stored as text, so an offset such as "+05:30" or "330" is kept exactly as
     * given; nothing here checks its form.
     */
    public void setTimeZoneOffSet (String timeZoneOffSet) {
        this.timeZoneOffSet = timeZoneOffSet;
    }

    public String getUtcId(){
        return utcId;
    }

    public void setUtcId(String utcId){
        this.utcId = utcId;
    }

    public String getPlanName(){
        return planName;
    }

    public void setPlanName(String planName){
        this.planName = planName;
    }

    public String getReportColumn(){
        return reportColumn;
    }

    public void setReportColumn(String reportColumn){
        this.reportColumn = reportColumn;
    }

    public String getPluginType(){
        return pluginType;
    }

    public void setPluginType(String pluginType){
        this.pluginType = pluginType;
    }

    public String getAreaOfInterest(){
        return areaOfInterest;
    }

    public void setAreaOfInterest(String areaOfInterest){
        this.areaOfInterest = areaOfInterest;
    }

    public String getHostingDomain() {
        return hostingDomain;
    }

    public void setHostingDomain(String hostingDomain) {
        this.hostingDomain = hostingDomain;
    }
}
