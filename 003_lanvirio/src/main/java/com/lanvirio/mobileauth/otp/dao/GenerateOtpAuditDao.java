package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePaymentAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.sql.Timestamp;
import java.util.List;

import org.jooq.Condition;
import org.jooq.DSLContext;

/**
 * One audit row per OTP transaction, created by initializeGenerateOtpAudit, which returns the
 * audit object. Each update method takes the whole GenerateOtpAudit but is split by stage: request
 * status, generation, generation status, email and phone delivery, current status and validation.
 * searchOtpDataForUsageReportCount pairs with searchOtpDataForUsageReport.
 * getSmsEmailReportListCount pairs with getTransactionsUsagePerCustomer, but it takes no paging
 * arguments and no count string. It is also the only search method here that declares no
 * SystemException. returnJoinedCondition combines its two conditions with AND.
 */
public interface GenerateOtpAuditDao {
	
	public GenerateOtpAudit initializeGenerateOtpAudit(GenerateOtpAudit generateOtpAudit) throws SystemException;

	/**
	 * The generation, delivery, current-status and validation updates below follow the same
	 * pattern: each takes the whole audit object and returns nothing.
	 */
	public void updateRequestStatus(GenerateOtpAudit generateOtpAudit) throws SystemException;
	
	public void updateGenerateOtp(GenerateOtpAudit generateOtpAudit) throws SystemException;

	public void updateGenerateOtpStatus(GenerateOtpAudit generateOtpAudit) throws SystemException;

	public void updateDeliverOtpOverEmailStatus(GenerateOtpAudit generateOtpAudit) throws SystemException;
	
	public void updateDeliveredOtpOverEmail(GenerateOtpAudit generateOtpAudit) throws SystemException;
	
	public void updateDeliverOtpOverPhoneStatus(GenerateOtpAudit generateOtpAudit) throws SystemException;
	
	public void updateDeliveredOtpOverPhone(GenerateOtpAudit generateOtpAudit) throws SystemException;

	public void updateCurrentStatus(GenerateOtpAudit generateOtpAudit) throws SystemException;

	public void updateValidateOtp(GenerateOtpAudit generateOtpAudit) throws SystemException;

	/**
	 * This method will search OTP audit records according to given details of OtpRow object
	 * Used in OTP data page to filter OTP data according to given details
	 *
	 * @param otpReport
	 * @return
	 * @throws SystemException
	 */
	public List<GenerateOtpAudit> searchOtpData(OtpReport otpReport) throws SystemException;

	/**
	 * This method will search OTP data filtered by license type (Paid/Trial)
	 * Used in OTP data page when user selects license type filter
	 *
	 * @param otpReport
	 * @return
	 * @throws SystemException
	 */
	public List<GenerateOtpAudit> searchOtpDataByLicenseType(OtpReport otpReport) throws SystemException;

	/**
	 * This method will search OTP data for customers who don't have active licenses
	 * Used in OTP data page when user selects "customers without license" option
	 *
	 * @param otpReport
	 * @return
	 * @throws SystemException
	 */
	public List<GenerateOtpAudit> searchOtpDataForCustomer(OtpReport otpReport) throws SystemException;

	/**
	 * Setter for DSLContext Dependency Injection
	 * Called while creating an instance of GenerateOtpAuditDaoImpl
	 *
	 * @param dslContext
	 */
	public void setDslContext(DSLContext dslContext);

	/**
	 * Method which will search the OTP data from the generate OTP Audit table according to given details of OtpRow object
	 * Will return total number of records matching the details of OtpRow
	 * Used in pagination of OTP data page
	 * @param otpReport
	 * @return
	 * @throws SystemException
	 */
	int searchOtpDataForUsageReportCount(OtpReport otpReport) throws SystemException;

	/**
	 * Method to search OTP data for usage report with filters.
	 * 
	 * @param otpReport Object containing report parameters like customerId, interval, etc.
	 * @return List of GenerateOtpAudit records matching the usage report criteria
	 * @throws SystemException if there is an error processing the request
	 */
	public List<GenerateOtpAudit> searchOtpDataForUsageReport(OtpReport otpReport) throws SystemException;

	/**
	 * Method to search OTP data for user usage report for the end-user who is logged in to the application.
	 *
	 * @param otpReport
	 * @return List of GenerateOtpAudit records matching the end user usage report criteria
	 * @throws SystemException if there is an error processing the request
	 */
	public List<GenerateOtpAudit> searchOtpDataForEndUserUsageReport(OtpReport otpReport) throws SystemException;

	/**
	 * Method to search OTP Data for license report with filters
	 *
	 * @param otpReport
	 * @return
	 * @throws SystemException
	 */
	public List<LicensePaymentAudit> searchOtpDataForLicenseReport(OtpReport otpReport) throws SystemException;

	/**
	 * Method to create condition for otp data search based on given details of OtpRow object
	 *
	 * @param otpReport
	 * @return
	 */
	public Condition createConditionForOtpSearch(OtpReport otpReport);

	/**
	 * Joins two conditions using AND logic
	 * Used in query building when combining multiple search criteria
	 *
	 * @param lastCondition
	 * @param condition
	 * @return
	 */
	public Condition returnJoinedCondition(Condition lastCondition, Condition condition);

	/**
	 * Method to generate condition for customer entity on the basis of given details of OtpRow object
	 *
	 * @param otpReport
	 * @return
	 */
	public Condition createCustomerJoinCondition(OtpReport otpReport);

	/**
	 * Method to check if extra fields are present in the given details of OtpRow object
	 *
	 * @param otpReport
	 * @return
	 * @throws SystemException
	 */
	public Boolean isContainNonEmptyExtraFields(OtpReport otpReport) throws SystemException;

	/**
	 * Method to get GenerateOTPAudit object from given transaction ID
	 * @param transactionId
	 * @return
	 * @throws SystemException
	 */
	public GenerateOtpAudit getGenerateOTPAudit(String transactionId) throws SystemException;

	/**
	 * Method to get list of transactions for given customerId with filters like appName, startTime, endTime
	 * This will be used in Transactions usage report page
	 *
	 * @param customerId
	 * @param appName
	 * @param startTime
	 * @param endTime
	 * @param recordsCount
	 * @param pageNumber
	 * @return
	 */
	List<GenerateOtpAudit> getTransactionsUsagePerCustomer(Long customerId, String appName, Timestamp startTime,
			Timestamp endTime, Integer recordsCount, Integer pageNumber, String count) throws SystemException;


	/**
	 * Method to get count of transactions for given customerId with filters like appName, startTime, endTime
	 * This will be used for pagination of transactions usage report page
	 *
	 * @param customerId
	 * @param appName
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	Integer getSmsEmailReportListCount(Long customerId, String appName, Timestamp startTime, Timestamp endTime);
}
