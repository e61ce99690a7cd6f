package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpReportData;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ValidateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.sql.Timestamp;
import java.util.List;

import org.jooq.Condition;
import org.jooq.DSLContext;

/**
 * Validate-OTP audit storage and report searches. The *Combined searches return OtpReportData,
 * while the plain searches return ValidateOtpAudit rows.
 */
public interface ValidateOtpAuditDao {

	/**
	 * Get the number of successful Otp Authentication.
	 *
	 * @param otpReport bean containing basic parameters and the optional parameters
	 * @return the number of successful Otp Authentication as string
	 * @throws SystemException
	 */
	String getSystemAuthenticationCount(OtpReport otpReport) throws SystemException;

	/**
	 * Initialize Validate Otp Audit.
	 *
	 * @param validateOtpAudit object to be persisted
	 * @return the validate Otp audit object after insertion into database
	 * @throws SystemException
	 */
	ValidateOtpAudit initializeValidateOtpAudit(ValidateOtpAudit validateOtpAudit) throws SystemException;

	/**
	 * Update the status of request in the Otp Audit.
	 *
	 * @param otpAudit object to be persisted
	 * @throws SystemException
	 */
	void updateRequestStatus(ValidateOtpAudit otpAudit) throws SystemException;

	/**
	 * Update Validate Otp Audit corresponding to the otp audit object replace each column.
	 *
	 * @param otpAudit object to replace old record
	 * @throws SystemException
	 */
	void updateValidateOtp(ValidateOtpAudit otpAudit) throws SystemException;

	/**
	 * Update the status of current request in the Otp Audit.
	 *
	 * @param otpAudit otp audit object in database to be persisted
	 * @throws SystemException
	 */
	void updateCurrentStatus(ValidateOtpAudit otpAudit) throws SystemException;

	/**
	 * Updates the status of the validate otp request in the otp audit.
	 *
	 * @param otpAudit otp audit object to be updated
	 * @throws SystemException
	 */
	void updateValidateOtpStatus(ValidateOtpAudit otpAudit) throws SystemException;

	/**
	 * Gets filtered page of authentication otp reports.
	 *
	 * @param otpReport to be filtered
	 * @return the filtered page
	 * @throws SystemException
	 */
	List<ValidateOtpAudit> searchOtpData(OtpReport otpReport) throws SystemException;

	/**
	 * Gets filtered page of authentication otp reports partitioned by list of customer ids and license product codes where otp reports falls into any of the categories
	 *
	 * @param otpReport to be filtered
	 * @return the filtered page
	 * @throws SystemException
	 */
	List<ValidateOtpAudit> searchOtpDataByLicenseType(OtpReport otpReport) throws SystemException;

	/**
	 * Gets filtered page of authentication otp reports partitioned by list of customer ids and where otp reports falls into any of the categories.
	 *
	 * @param otpReport to be filtered
	 * @return the filtered page
	 * @throws SystemException
	 */
	List<ValidateOtpAudit> searchOtpDataForCustomer(OtpReport otpReport) throws SystemException;

	/**
	 * Sets the jOOQ context used by this DAO, settable through the interface.
	 */
	void setDslContext(DSLContext context);

	/**
	 * used to find out if the filter criteria used for searching otp data contains non empty extra fields.
	 *
	 * @param otpReport the otp report
	 * @return Boolean true or false
	 * @throws SystemException the system exception
	 */
	Boolean isContainNonEmptyExtraFields(OtpReport otpReport) throws SystemException;

	/**
	 * Add status of login request in audit.
	 *
	 * @param otpAudit object to be persisted
	 * @return otpAudit object persisted in database
	 * @throws SystemException
	 */
	ValidateOtpAudit addLoginStatusAudit(ValidateOtpAudit otpAudit) throws SystemException;

	/**
	 * Gets the failed login attempts count for the customer within the given time range.
	 *
	 * @param customerId       id of the customer
	 * @param last24HourOrTime the time
	 * @return the failed login attempts count
	 * @throws SystemException
	 */
	Integer getFailedLoginAttempts(Long customerId, Timestamp last24HourOrTime) throws SystemException;

	/**
	 * Gets the last failed login time for the user.
	 *
	 * @param customerId the id of the customer
	 * @param userId     the id of the user
	 * @return the last failed login time
	 * @throws SystemException
	 */
	Timestamp getLastFailedLoginTime(Long customerId, Long userId) throws SystemException;

    /**
     * Takes four extra conditions in a fixed positional order. All are the same Condition type, so
     * swapping them still compiles.
     */
    List<OtpReportData> searchOtpDataCombined(OtpReport otpReport, Condition loginImp, Condition loginImp1, Condition loginImp2, Condition loginImp3) throws SystemException;

    List<OtpReportData> searchOtpDataByLicenseTypeCombined(OtpReport otpReport, Condition loginImp, Condition loginImp1, Condition loginImp2, Condition loginImp3) throws SystemException;


    /**
     * Takes two extra conditions, unlike the four in the other *Combined searches.
     */
    List<OtpReportData> searchOtpDataForCustomerCombined(OtpReport otpReport, Condition loginImp, Condition loginImp1) throws SystemException;

	/**
	 * Creates a condition for searching OTP Report from a filter.
	 *
	 * @param otpReport Object containing all the fields.
	 * @return Condition which can be used to search.
	 */
	Condition createConditionForOtpSearch(OtpReport otpReport);

	/**
	 * Joins the two conditions into one.
	 *
	 * @param condition1 First condition
	 * @param condition2 Second Condition
	 * @return Returns the joined condition.
	 */
	Condition returnJoinedCondition(Condition condition1, Condition condition2);

	/**
	 * Creates the condition for the join between otp audit and customer
	 * @param otpReport Filters used for searching
	 * @return returns a condition which can be used for join operation.
	 */
	Condition createCustomerJoinCondition(OtpReport otpReport);
}
