/*
 * Serializable bean holding license settings and counters for one customer: transaction, time and
 * user limits, what remains of them, and a LicenseActionType for each license kind. It has no
 * logic; each field is reached only through its plain getter and setter, so every rule about valid
 * values lies with its callers.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseActionType;

import java.io.Serializable;
import java.sql.Timestamp;

public class LicensePreferences implements Serializable {

    private long customerId;

    private String selectedLicenseType;

    /**
     * A primitive long, so an unset value reads as 0 rather than absent; the same holds for every
     * other count here.
     */
    private long addTransactions;

    /**
     * Kept as a String, unlike licenseExpiryDate, which is a Timestamp. This class does no parsing
     * or format check between the two.
     */
    private String newExpiryDate;

    private long maxUsers;

    /**
     * The enabled flags are Strings, not booleans, and nothing here limits their values, so
     * callers decide which spellings mean enabled.
     */
    private String isTransactionEnabled;

    private String isTimeEnabled;

    private String isUserEnabled;

    private long totalTransactions;

    /**
     * Stored apart from totalTransactions; nothing here keeps the remaining count at or below the
     * total.
     */
    private long noOfTransactionsRemaining;

    /**
     * The getter and setter pass the Timestamp object itself, so a caller that changes it also
     * changes this bean.
     */
    private Timestamp licenseExpiryDate;

    private long noOfUsers;

    /**
     * Like the transaction counts, this is not tied to noOfUsers or maxUsers by any check in this
     * class.
     */
    private long noOfUsersRemaining;

    /**
     * One action per license kind: demo, transaction, time and user. Each may be null until set.
     */
    private LicenseActionType demoLicenseAction;

    private LicenseActionType transactionLicenseAction;

    private LicenseActionType timeLicenseAction;

    private LicenseActionType userLicenseAction;

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public String getSelectedLicenseType() {
        return selectedLicenseType;
    }

    public void setSelectedLicenseType(String selectedLicenseType) {
        this.selectedLicenseType = selectedLicenseType;
    }

    public long getAddTransactions() {
        return addTransactions;
    }

    public void setAddTransactions(long addTransactions) {
        this.addTransactions = addTransactions;
    }

    public String getNewExpiryDate() {
        return newExpiryDate;
    }

    public void setNewExpiryDate(String newExpiryDate) {
        this.newExpiryDate = newExpiryDate;
    }

    public long getMaxUsers() {
        return maxUsers;
    }

    public void setMaxUsers(long maxUsers) {
        this.maxUsers = maxUsers;
    }

    public String getIsTransactionEnabled() {
        return isTransactionEnabled;
    }

    public void setIsTransactionEnabled(String isTransactionEnabled) {
        this.isTransactionEnabled = isTransactionEnabled;
    }

    public String getIsTimeEnabled() {
        return isTimeEnabled;
    }

    public void setIsTimeEnabled(String isTimeEnabled) {
        this.isTimeEnabled = isTimeEnabled;
    }

    public String getIsUserEnabled() {
        return isUserEnabled;
    }

    public void setIsUserEnabled(String isUserEnabled) {
        this.isUserEnabled = isUserEnabled;
    }

    public long getTotalTransactions() {
        return totalTransactions;
    }

    public void setTotalTransactions(long totalTransactions) {
        this.totalTransactions = totalTransactions;
    }

    public long getNoOfTransactionsRemaining() {
        return noOfTransactionsRemaining;
    }

    public void setNoOfTransactionsRemaining(long noOfTransactionsRemaining) {
        this.noOfTransactionsRemaining = noOfTransactionsRemaining;
    }

    public Timestamp getLicenseExpiryDate() {
        return licenseExpiryDate;
    }

    public void setLicenseExpiryDate(Timestamp licenseExpiryDate) {
        this.licenseExpiryDate = licenseExpiryDate;
    }

    public long getNoOfUsers() {
        return noOfUsers;
    }

    public void setNoOfUsers(long noOfUsers) {
        this.noOfUsers = noOfUsers;
    }

    public long getNoOfUsersRemaining() {
        return noOfUsersRemaining;
    }

    public void setNoOfUsersRemaining(long noOfUsersRemaining) {
        this.noOfUsersRemaining = noOfUsersRemaining;
    }

    public LicenseActionType getDemoLicenseAction() {
        return demoLicenseAction;
    }

    public void setDemoLicenseAction(LicenseActionType demoLicenseAction) {
        this.demoLicenseAction = demoLicenseAction;
    }

    public LicenseActionType getTransactionLicenseAction() {
        return transactionLicenseAction;
    }

    public void setTransactionLicenseAction(LicenseActionType transactionLicenseAction) {
        this.transactionLicenseAction = transactionLicenseAction;
    }

    public LicenseActionType getTimeLicenseAction() {
        return timeLicenseAction;
    }

    public void setTimeLicenseAction(LicenseActionType timeLicenseAction) {
        this.timeLicenseAction = timeLicenseAction;
    }

    public LicenseActionType getUserLicenseAction() {
        return userLicenseAction;
    }

    public void setUserLicenseAction(LicenseActionType userLicenseAction) {
        this.userLicenseAction = userLicenseAction;
    }
}
