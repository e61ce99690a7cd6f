/*
 * Stores and queries validation audit rows in VALIDATE_OTP_AUDIT through a jOOQ DSLContext, and
 * builds reports that also read GENERATE_OTP_AUDIT, CUSTOMER and CUSTOMER_LICENSE. Insert methods
 * write one row per request and hand back the generated ID. Update methods then rewrite status
 * columns on every row that shares the request UUID. Report methods build optional jOOQ
 * conditions, where null means "no filter", merge them with returnJoinedCondition, store the match
 * count in the OtpReport, and then fetch one sorted page. The injected DSLContext is the only
 * shared state, so setDslContext must run before any query.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer.CUSTOMER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLicense.CUSTOMER_LICENSE;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGenerateOtpAudit.GENERATE_OTP_AUDIT;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqValidateOtpAudit.VALIDATE_OTP_AUDIT;
import static com.lanvirio.mobileauth.otp.loaders.utils.Utility.generateLikeClauseString;
import static com.lanvirio.mobileauth.otp.loaders.utils.Utility.getCurrentTimestampInUTC;
import static org.apache.commons.lang3.StringUtils.isNotBlank;
import static org.jooq.impl.DSL.select;

import com.lanvirio.mobileauth.otp.dao.ValidateOtpAuditDao;
import com.lanvirio.mobileauth.otp.data.enums.ReportsColumnEnum;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpReportData;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ValidateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqGenerateOtpAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqValidateOtpAuditRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.Record;
import org.jooq.SelectConditionStep;
import org.jooq.SelectJoinStep;
import org.jooq.SelectLimitStep;
import org.jooq.SelectOrderByStep;
import org.jooq.SortField;
import org.jooq.TableField;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;

/**
 * Every query in the class is built with the jOOQ DSL on the dslContext field. The one exception
 * is the combined reports, whose outer select reads union columns back by unqualified lower-case
 * names.
 */
public class JdbcValidateOtpAuditDao implements ValidateOtpAuditDao {
	/**
	 * The logger is named after the DAO interface rather than this class, so log configuration
	 * keyed on the interface name also governs these messages.
	 */
	private static final Logger LOGGER = LogManager.getLogger(ValidateOtpAuditDao.class.getName());

	/**
	 * Starts as null and is filled only by setDslContext. Any query method called before that
	 * throws a NullPointerException at its first dslContext use.
	 */
	private DSLContext dslContext = null;

	/**
	 * Runs two separate count queries, one over validate rows and one over generate rows, and
	 * returns their sum as a decimal string. Each count is filtered by a fixed set of delivery
	 * types, the report's date window on REQUEST_CREATION_DTTM, and, when present, the customer
	 * filter. FIDO2 appears in both type lists, so FIDO2 rows in either table are counted. For
	 * example, 12 validate rows plus 30 generate rows returns "42".
	 */
	public String getSystemAuthenticationCount(OtpReport otpReport) throws SystemException {
		try {
			LOGGER.debug("JdbcValidateOtpAuditDao getSystemAuthenticationCount");
			// These are the delivery types whose authentications are recorded on the validate
			// side. This list includes MAGIC_LINK but not STATIC_CODE, unlike the default list in
			// addAuthenticationTypeCondition, so the two filters select different rows.
			Condition authTypeConditionInValidate = VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE
					.in(AuthenticationType.PASSWORD.getType(), AuthenticationType.HARDWARE_TOKEN.getType(),
							AuthenticationType.SEAMOON_DISPLAY_TOKEN.getType(), AuthenticationType.SOFT_TOKEN.getType(),
							AuthenticationType.LDAP_AUTHENTICATION.getType(),
							AuthenticationType.GOOGLE_AUTHENTICATOR.getType(),
							AuthenticationType.MICROSOFT_AUTHENTICATOR.getType(),
							AuthenticationType.AUTHY_AUTHENTICATOR.getType(), AuthenticationType.FIDO2.getType(),
							AuthenticationType.MAGIC_LINK.getType());

			// These are the delivery types counted from the generate side. Types such as SMS,
			// EMAIL and push are counted here and not from the validate table.
			Condition authTypeConditionInGenerate = GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.in(
					AuthenticationType.SMS.getType(), AuthenticationType.EMAIL.getType(),
					AuthenticationType.MOBILE_AUTHENTICATION.getType(),
					AuthenticationType.PUSH_NOTIFICATIONS.getType(), AuthenticationType.SMS_AND_EMAIL.getType(),
					AuthenticationType.OUT_OF_BAND_SMS.getType(), AuthenticationType.OUT_OF_BAND_EMAIL.getType(),
					AuthenticationType.PHONE_VERIFICATION.getType(), AuthenticationType.VOICE_AUTHENTICATION.getType(),
					AuthenticationType.FIDO2.getType());

			// A typed helper is needed for each table because the date field's record type
			// differs. When the report has no start or end timestamp, both date conditions are
			// null and the counts cover all time.
			Condition otpValidatedDateCondition = getOtpDateCondition(otpReport, VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM);
			Condition otpGeneratedDateCondition = getGenerateOtpDateCondition(otpReport, GENERATE_OTP_AUDIT.REQUEST_CREATION_DTTM);

			Condition commonConditionVal = returnJoinedCondition(authTypeConditionInValidate, otpValidatedDateCondition);
			Condition commonConditionGen = returnJoinedCondition(authTypeConditionInGenerate, otpGeneratedDateCondition);

			// The customer condition references CUSTOMER columns. Whenever it is non-null, each
			// count query must join CUSTOMER, which the ternaries below do. A null condition means
			// neither query joins CUSTOMER.
			Condition customerJoinedCondition = createCustomerJoinCondition(otpReport);

			Condition finalConditionVal = returnJoinedCondition(commonConditionVal, customerJoinedCondition);
			Condition finalConditionGen = returnJoinedCondition(commonConditionGen, customerJoinedCondition);

			// selectCount yields a single row whose first column holds the count. That is why
			// getValue(0) is read below and fetchOne returns exactly one record.
			SelectJoinStep joinStep = dslContext.selectCount().from(VALIDATE_OTP_AUDIT);
			joinStep = customerJoinedCondition != null
					? joinStep.join(CUSTOMER).on(CUSTOMER.ID.equal(VALIDATE_OTP_AUDIT.CUSTOMER_ID))
					: joinStep;
			// The where clause receives the combined condition. When every part is null,
			// returnJoinedCondition gives null and the count covers the whole table.
			Record validateCountRecord = joinStep.where(finalConditionVal).fetchOne();
			LOGGER.debug("Final Script Validate: " + joinStep.where(finalConditionVal).getSQL());
			LOGGER.debug("Validate Count: " + validateCountRecord.getValue(0));

			// This mirrors the validate count on GENERATE_OTP_AUDIT. The join uses that table's
			// CUSTOMER_ID, so the same customer condition applies to both counts.
			SelectJoinStep joinStepGen = dslContext.selectCount().from(GENERATE_OTP_AUDIT);
			joinStepGen = customerJoinedCondition != null
					? joinStepGen.join(CUSTOMER).on(CUSTOMER.ID.equal(GENERATE_OTP_AUDIT.CUSTOMER_ID))
					: joinStepGen;
			Record generateCountRecord = joinStepGen.where(finalConditionGen).fetchOne();
			LOGGER.debug("Final Script Generate: " + joinStepGen.where(finalConditionGen).getSQL());
			LOGGER.debug("Generate Count: " + generateCountRecord.getValue(0));
			// totalCount stays at its initial value if the sum below fails, and that value is
			// returned with only an error log.
			String totalCount = "";
			try{
				// Both counts are cast to int before adding. A non-Integer value or a null makes
				// the cast throw, the catch logs it, and totalCount keeps its initial value.
				totalCount = String.valueOf((int) validateCountRecord.getValue(0) + (int) generateCountRecord.getValue(0));
			} catch(Exception t) {
				LOGGER.error(t.getMessage(), t);
			}

			LOGGER.debug("Total System Authentication Count: " + totalCount);
			return totalCount;

		} catch (DataAccessException e) {
			// Only jOOQ DataAccessException is translated here, into a SystemException that
			// carries the SQL error code. Other runtime exceptions propagate unchanged.
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during fetching all authentication count ", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Inserts one validate audit row from the given object and returns the same object with its ID
	 * set from the generated key. The audit must be non-null, because toString is called in the
	 * first log line. LAST_UPDATED_DTTM is always stamped with the current UTC time, whatever the
	 * object holds. Validation-result columns are not written, so updateValidateOtp or
	 * updateValidateOtpStatus fills them later for the same request UUID.
	 */
	public ValidateOtpAudit initializeValidateOtpAudit(ValidateOtpAudit audit) throws SystemException {
		LOGGER.debug("initializeValidateOtpAudit in JdbcValidateOtpAuditDao. ValidateOtpAudit: " + audit.toString());
		try {
			// returningResult asks the database for the generated ID column. fetchOne then yields
			// a record holding only that value.
			org.jooq.Record auditRecord = dslContext.insertInto(VALIDATE_OTP_AUDIT)
					.set(VALIDATE_OTP_AUDIT.CUSTOMER_ID, audit.getCustomerId())
					.set(VALIDATE_OTP_AUDIT.REQUEST_UUID, audit.getRequestUuid())
					.set(VALIDATE_OTP_AUDIT.EXTERNAL_END_USER_ID, audit.getExternalEndUserId())
					.set(VALIDATE_OTP_AUDIT.END_USER_EMAIL, audit.getEndUserEmail())
					.set(VALIDATE_OTP_AUDIT.END_USER_ID, audit.getEndUserId())
					.set(VALIDATE_OTP_AUDIT.END_USER_PHONE, audit.getEndUserPhone())
					.set(VALIDATE_OTP_AUDIT.VALIDATION_OTP, audit.getValidationOtp())
					.set(VALIDATE_OTP_AUDIT.CURRENT_STATUS, audit.getCurrentStatus())
					.set(VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM, audit.getRequestCreationDttm())
					.set(VALIDATE_OTP_AUDIT.REQUEST_TYPE, audit.getRequestType())
					.set(VALIDATE_OTP_AUDIT.LAST_UPDATED_DTTM, getCurrentTimestampInUTC())
					.set(VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE, audit.getPreferredDeliveryType())
					.set(VALIDATE_OTP_AUDIT.COMPANY_NAME, audit.getCompanyName())
					.set(VALIDATE_OTP_AUDIT.END_USER_NAME, audit.getEndUserName())
					.set(VALIDATE_OTP_AUDIT.IP_ADDRESS, audit.getIpAddress())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD1, audit.getAdditionalField1())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD2, audit.getAdditionalField2())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD3, audit.getAdditionalField3())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD4, audit.getAdditionalField4())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD5, audit.getAdditionalField5())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD6, audit.getAdditionalField6())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD7, audit.getAdditionalField7())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD8, audit.getAdditionalField8())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD9, audit.getAdditionalField9())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD10, audit.getAdditionalField10())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD11, audit.getAdditionalField11())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD12, audit.getAdditionalField12())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD13, audit.getAdditionalField13())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD14, audit.getAdditionalField14())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD15, audit.getAdditionalField15())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD16, audit.getAdditionalField16())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD17, audit.getAdditionalField17())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD18, audit.getAdditionalField18())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD19, audit.getAdditionalField19())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD20, audit.getAdditionalField20())
					.set(VALIDATE_OTP_AUDIT.CORRELATION_ID, audit.getCorrelationId())
					.returningResult(VALIDATE_OTP_AUDIT.ID).fetchOne();
			// Setting the ID mutates the caller's object. The returned reference is the argument
			// itself, not a copy.
			audit.setId(auditRecord.getValue(VALIDATE_OTP_AUDIT.ID));
			return audit;
		} catch (DataAccessException e) {
			// The error message names the customer ID and request UUID so the failing insert can
			// be traced.
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during initializeValidateOtpAudit: " + audit.getCustomerId() + " "
							+ audit.getRequestUuid(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Updates the request-level status, error code and company name of every row whose
	 * REQUEST_UUID equals the audit's UUID, and stamps the current UTC time. When no row matches,
	 * nothing changes and no error is raised. When several rows share the UUID, all of them are
	 * rewritten.
	 */
	public void updateRequestStatus(ValidateOtpAudit audit) throws SystemException {
		LOGGER.debug("updateRequestStatus in JdbcValidateOtpAuditDao. ValidateOtpAudit: " + audit.toString());
		try {
			// Only the columns listed here are written. Columns such as the OTP validation result
			// keep their stored values.
			dslContext.update(VALIDATE_OTP_AUDIT).set(VALIDATE_OTP_AUDIT.CURRENT_STATUS, audit.getCurrentStatus())
					.set(VALIDATE_OTP_AUDIT.REQUEST_STATUS, audit.getRequestStatus())
					.set(VALIDATE_OTP_AUDIT.REQUEST_ERROR_CODE, audit.getRequestErrorCode())
					.set(VALIDATE_OTP_AUDIT.LAST_UPDATED_DTTM, getCurrentTimestampInUTC())
					.set(VALIDATE_OTP_AUDIT.COMPANY_NAME, audit.getCompanyName())
					.where(VALIDATE_OTP_AUDIT.REQUEST_UUID.equal(audit.getRequestUuid())).execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateRequestStatus: " + audit.getRequestUuid(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Records the outcome of an OTP check on every row with the audit's request UUID. It sets
	 * status, validated status, validation time, the validated flag and the error code, plus the
	 * first additional field.
	 */
	@Override
	public void updateValidateOtp(ValidateOtpAudit audit) throws SystemException {
		LOGGER.debug("updateValidateOtp in JdbcValidateOtpAuditDao. ValidateOtpAudit: " + audit.toString());
		try {
			// A blank ADDITIONAL_FIELD1, whether null, empty or whitespace, is stored as an empty
			// string. So this update always overwrites the stored value, even when the caller
			// supplies none.
			dslContext.update(VALIDATE_OTP_AUDIT).set(VALIDATE_OTP_AUDIT.CURRENT_STATUS, audit.getCurrentStatus())
					.set(VALIDATE_OTP_AUDIT.VALIDATED_OTP_STATUS, audit.getValidatedOtpStatus())
					.set(VALIDATE_OTP_AUDIT.VALIDATED_OTP_DTTM, audit.getValidatedOtpDttm())
					.set(VALIDATE_OTP_AUDIT.OTP_VALIDATED, audit.getOtpValidated())
					.set(VALIDATE_OTP_AUDIT.LAST_UPDATED_DTTM, getCurrentTimestampInUTC())
					.set(VALIDATE_OTP_AUDIT.VALIDATED_OTP_ERROR_CODE, audit.getValidatedOtpErrorCode())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD1, StringUtils.isBlank(audit.getAdditionalField1()) ? ""
							: audit.getAdditionalField1())
					.where(VALIDATE_OTP_AUDIT.REQUEST_UUID.equal(audit.getRequestUuid())).execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateValidateOtp: " + audit.getRequestUuid(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * This is a narrower form of updateValidateOtp. It writes the status, validated status and
	 * error code, but leaves the validation time, the validated flag and the additional fields
	 * untouched. Rows are matched by request UUID.
	 */
	@Override
	public void updateValidateOtpStatus(ValidateOtpAudit audit) throws SystemException {
		try {
			dslContext.update(VALIDATE_OTP_AUDIT).set(VALIDATE_OTP_AUDIT.CURRENT_STATUS, audit.getCurrentStatus())
					.set(VALIDATE_OTP_AUDIT.VALIDATED_OTP_STATUS, audit.getValidatedOtpStatus())
					.set(VALIDATE_OTP_AUDIT.VALIDATED_OTP_ERROR_CODE, audit.getValidatedOtpErrorCode())
					.set(VALIDATE_OTP_AUDIT.LAST_UPDATED_DTTM, getCurrentTimestampInUTC())
					.where(VALIDATE_OTP_AUDIT.REQUEST_UUID.equal(audit.getRequestUuid())).execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateValidateOtpStatus: " + audit.getRequestUuid(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Changes only CURRENT_STATUS and the last-updated time on rows with the audit's request UUID.
	 * It is the lightest of the update methods.
	 */
	public void updateCurrentStatus(ValidateOtpAudit audit) throws SystemException {
		try {
			dslContext.update(VALIDATE_OTP_AUDIT).set(VALIDATE_OTP_AUDIT.CURRENT_STATUS, audit.getCurrentStatus())
					.set(VALIDATE_OTP_AUDIT.LAST_UPDATED_DTTM, getCurrentTimestampInUTC())
					.where(VALIDATE_OTP_AUDIT.REQUEST_UUID.equal(audit.getRequestUuid())).execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateCurrentStatus: " + audit.getRequestUuid(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Returns one page of validate audit rows that match the search criteria, joining CUSTOMER
	 * only when customer filters are present. Before fetching, it writes the total match count
	 * back into otpSearchCriteria, and the offset calculation depends on that count. Sorting is by
	 * end-user email when that alias is requested, otherwise by validation time.
	 */
	public List<ValidateOtpAudit> searchOtpData(OtpReport otpSearchCriteria)
			throws SystemException {
		try {
			Condition otpSearchCondition = createConditionForOtpSearch(otpSearchCriteria);
			Condition customerJoinedCondition = createCustomerJoinCondition(otpSearchCriteria);
			Condition finalReportCondition = returnJoinedCondition(otpSearchCondition, customerJoinedCondition);
			// All VALIDATE_OTP_AUDIT fields are selected so the rows can be mapped straight into
			// ValidateOtpAudit. Columns from the optional CUSTOMER join are not selected.
			SelectJoinStep joinStep = dslContext.select(VALIDATE_OTP_AUDIT.fields()).from(VALIDATE_OTP_AUDIT);
			joinStep = customerJoinedCondition != null
					? joinStep.join(CUSTOMER).on(CUSTOMER.ID.equal(VALIDATE_OTP_AUDIT.CUSTOMER_ID))
					: joinStep;
			List<ValidateOtpAudit> otpDataList = new ArrayList<>();
			// The filtered query is wrapped as a derived table and counted. The count therefore
			// respects the same join and conditions as the page fetched below.
			int count = dslContext.fetchCount(dslContext.select().from(joinStep.where(finalReportCondition)));
			otpSearchCriteria.setCount(count);

			// Limit and page come straight from the criteria. The offset is delegated to
			// Utility.getOffset, which also receives the count just stored.
			int limit = otpSearchCriteria.getLimit();
			int page = otpSearchCriteria.getPage();
			int offset = Utility.getOffset(limit, page, otpSearchCriteria.getCount());
			String column = otpSearchCriteria.getSortByColumn();
			Field<?> field = null;
			// Any sort column other than the email alias, including null or an unknown name, falls
			// back to VALIDATED_OTP_DTTM.
			if (StringUtils.equalsIgnoreCase(column, ReportsColumnEnum.OTP_ENDUSER_EMAIL.getAliasName())) {
				field = VALIDATE_OTP_AUDIT.END_USER_EMAIL;
			} else {
				field = VALIDATE_OTP_AUDIT.VALIDATED_OTP_DTTM;
			}
			// The order is chosen as follows: "desc" in any case gives descending, and an empty
			// string also gives descending. A null order or any other text, such as "asc", gives
			// ascending.
			final String order = otpSearchCriteria.getOrder();
			final SortField<?> sort = order != null && (order.equalsIgnoreCase("desc") || StringUtils.isEmpty(order))
					? field.desc()
					: field.asc();

			// The sorted query is kept as a limit step so the two branches below can add an offset
			// with or without a row limit.
			SelectLimitStep<Record> fetchedResults = joinStep.where(finalReportCondition).orderBy(sort);
			// Rows are returned without a row limit only when the limit is 0 and the customer ID
			// is -1L. For example, limit 0 with customer 7 takes the other branch and applies
			// limit(0).
			if (limit == 0 && ObjectUtils.equals(otpSearchCriteria.getCustomerId(), -1L)) {
				return fetchedResults.offset(offset).fetchInto(ValidateOtpAudit.class);
			} else {
				return fetchedResults.limit(limit).offset(offset).fetchInto(ValidateOtpAudit.class);
			}
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during searchOtpData: {}".formatted(otpSearchCriteria.toString()), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Behaves like searchOtpData, but every row is inner-joined to CUSTOMER_LICENSE on customer ID
	 * and filtered by the requested license type. A validate row therefore appears once per
	 * matching license row of its customer, and rows of customers without a license row are
	 * dropped.
	 */
	public List<ValidateOtpAudit> searchOtpDataByLicenseType(OtpReport otpSearchCriteria)
			throws SystemException {
		try {
			Condition otpSearchCondition = createConditionForOtpSearch(otpSearchCriteria);
			Condition customerJoinedCondition = createCustomerJoinCondition(otpSearchCriteria);
			Condition finalReportCondition = returnJoinedCondition(otpSearchCondition, customerJoinedCondition);
			// LICENSE_TYPE is selected next to the audit fields. When fetching into
			// ValidateOtpAudit, columns without a matching property are ignored by jOOQ's default
			// mapping.
			SelectJoinStep joinStep = dslContext.select(VALIDATE_OTP_AUDIT.fields())
					.select(CUSTOMER_LICENSE.LICENSE_TYPE)
					.from(VALIDATE_OTP_AUDIT).join(CUSTOMER_LICENSE)
					.on(VALIDATE_OTP_AUDIT.CUSTOMER_ID.equal(CUSTOMER_LICENSE.CUSTOMER_ID));
			joinStep = customerJoinedCondition != null
					? joinStep.join(CUSTOMER).on(CUSTOMER.ID.equal(VALIDATE_OTP_AUDIT.CUSTOMER_ID))
					: joinStep;
			List<ValidateOtpAudit> otpDataList = new ArrayList<>();
			// The license condition is built from the criteria's license type. PREMIUM and DEMO
			// give a filter. Any other value gives null.
			Condition licenseCondition = createLicenseCondition(otpSearchCriteria.getLicenseType());
			// The license condition is and-ed after the report condition, both for this count and
			// for the page fetch below, so the two stay consistent.
			int count = dslContext.fetchCount(dslContext.select().from(joinStep.where(finalReportCondition).and(licenseCondition)));
			otpSearchCriteria.setCount(count);

			int limit = otpSearchCriteria.getLimit();
			int page = otpSearchCriteria.getPage();
			// Here the offset is computed inline instead of through Utility.getOffset. For
			// example, limit 20 and page 3 give offset 40.
			int offset = limit * (page - 1);
			// A requested page that starts past the last match falls back to the first page. For
			// example, with 35 matches and offset 40, the offset is reset to 0.
			if (otpSearchCriteria.getCount() < offset) {
				LOGGER.trace("Set offset zero {}", offset);
				offset = 0;
			}
			// The sort column and direction rules are the same as in searchOtpData: email alias or
			// validation time, with descending for "desc" or an empty order.
			String column = otpSearchCriteria.getSortByColumn();
			Field<?> field = null;
			if (StringUtils.equalsIgnoreCase(column, ReportsColumnEnum.OTP_ENDUSER_EMAIL.getAliasName())) {
				field = VALIDATE_OTP_AUDIT.END_USER_EMAIL;
			} else {
				field = VALIDATE_OTP_AUDIT.VALIDATED_OTP_DTTM;
			}
			final String order = otpSearchCriteria.getOrder();
			final SortField<?> sort = order != null && (order.equalsIgnoreCase("desc") || StringUtils.isEmpty(order))
					? field.desc()
					: field.asc();

			// The fetch uses the same join, report condition and license condition as the count
			// above.
			SelectLimitStep<Record> fetchedResults = joinStep.where(finalReportCondition).and(licenseCondition).orderBy(sort);
			// The unlimited branch again requires both a zero limit and customer ID -1L.
			if (limit == 0 && ObjectUtils.equals(otpSearchCriteria.getCustomerId(), -1L)) {
				return fetchedResults.offset(offset).fetchInto(ValidateOtpAudit.class);
			} else {
				return fetchedResults.limit(limit).offset(offset).fetchInto(ValidateOtpAudit.class);
			}
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during searchOtpData: " + otpSearchCriteria.toString(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Searches validate rows for one customer, or for all customers when the customer ID is -1L.
	 * It filters on VALIDATE_OTP_AUDIT.CUSTOMER_ID instead of joining CUSTOMER. The criteria's
	 * customer ID must be non-null, because equals is called on it directly.
	 */
	public List<ValidateOtpAudit> searchOtpDataForCustomer(OtpReport otpSearchCriteria)
			throws SystemException {
		try {
			Condition otpSearchCondition = createConditionForOtpSearch(otpSearchCriteria);
			// -1L disables the customer filter, so only the search conditions apply. Any other ID
			// adds an equality on the audit row's CUSTOMER_ID.
			Condition customerIdCondition = otpSearchCriteria.getCustomerId().equals(-1L)
					? null
					: VALIDATE_OTP_AUDIT.CUSTOMER_ID.equal(otpSearchCriteria.getCustomerId());
			Condition finalReportCondition = returnJoinedCondition(otpSearchCondition, customerIdCondition);
			// With no join, the count runs directly on the audit table under the same condition as
			// the fetch below.
			int count = dslContext.fetchCount(dslContext.select().from(VALIDATE_OTP_AUDIT).where(finalReportCondition));
			otpSearchCriteria.setCount(count);

			int limit = otpSearchCriteria.getLimit();
			int page = otpSearchCriteria.getPage();
			// The page offset is limit times (page - 1), reset to 0 when it passes the match
			// count. For example, limit 10, page 5 and 42 matches give offset 40, which is kept.
			int offset = limit * (page - 1);
			if (otpSearchCriteria.getCount() < offset) {
				LOGGER.trace("Set offset zero {}", offset);
				offset = 0;
			}
			String column = otpSearchCriteria.getSortByColumn();
			Field<?> field = null;
			if (StringUtils.equalsIgnoreCase(column, ReportsColumnEnum.OTP_ENDUSER_EMAIL.getAliasName())) {
				field = VALIDATE_OTP_AUDIT.END_USER_EMAIL;
			} else {
				field = VALIDATE_OTP_AUDIT.VALIDATED_OTP_DTTM;
			}
			final String order = otpSearchCriteria.getOrder();
			final SortField<?> sort = order != null && (order.equalsIgnoreCase("desc") || StringUtils.isEmpty(order))
					? field.desc()
					: field.asc();

			// Selects all columns of the audit table so fetchInto can map them onto
			// ValidateOtpAudit properties.
			SelectLimitStep<Record> fetchedResults = dslContext.select().from(VALIDATE_OTP_AUDIT).where(finalReportCondition).orderBy(sort);
			if (limit == 0 && ObjectUtils.equals(otpSearchCriteria.getCustomerId(), -1L)) {
				return fetchedResults.offset(offset).fetchInto(ValidateOtpAudit.class);
			} else {
				return fetchedResults.limit(limit).offset(offset).fetchInto(ValidateOtpAudit.class);
			}
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during searchOtpData: " + otpSearchCriteria.toString(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Builds the CUSTOMER-side filter from the report's super-admin ID, company name and username,
	 * and-ing whichever are present. It returns null when none is given. Callers read that null as
	 * "do not join CUSTOMER". Company and username are matched case-insensitively with LIKE on
	 * patterns from generateLikeClauseString.
	 */
	public Condition createCustomerJoinCondition(OtpReport otpSearchCriteria) {
		String companyName = otpSearchCriteria.getCompany();
		String userName = otpSearchCriteria.getUsername();
		LOGGER.debug("findCustomerByCompanyOrUsername companyName: {} userName: {}", companyName, userName);

		// Both LIKE conditions are built up front, even for blank inputs. Each is used only if its
		// input passes the isNotBlank check below.
		Condition companyCondition = (CUSTOMER.COMPANY_NAME.likeIgnoreCase(generateLikeClauseString(companyName)));
		Condition usernameCondition = CUSTOMER.USERNAME.likeIgnoreCase(generateLikeClauseString(userName));

		Condition joinedCondition = null;
		// The super-admin filter is added when the ID is non-null and becomes the first part of
		// the chain.
		if (otpSearchCriteria.getSuperAdminId() != null) {
			joinedCondition = CUSTOMER.SUPERADMIN_ID.equal(otpSearchCriteria.getSuperAdminId());
		}

		// Each present filter is and-ed onto whatever is already there. For example, super-admin 5
		// plus company "Acme" gives SUPERADMIN_ID = 5 AND company LIKE pattern.
		if (isNotBlank(companyName)) {
			joinedCondition = joinedCondition != null ? joinedCondition.and(companyCondition) : companyCondition;
		}
		if (isNotBlank(userName)) {
			joinedCondition = joinedCondition != null ? joinedCondition.and(usernameCondition) : usernameCondition;
		}
		// A null result means no CUSTOMER join or condition. A non-null result references CUSTOMER
		// columns, so the caller must join that table.
		return joinedCondition;
	}

	/**
	 * Builds the validate-side search condition from email, phone, delivery type, validated flag
	 * and creation-date range, and-ing the parts in that order. The delivery-type step always
	 * contributes a condition, so the result is never null when it returns normally.
	 */
	public Condition createConditionForOtpSearch(OtpReport otpSearchCriteria) {
		Condition joinedCondition = null;
		joinedCondition = addEmailCondition(otpSearchCriteria, joinedCondition);
		joinedCondition = addPhoneCondition(otpSearchCriteria, joinedCondition);
		joinedCondition = addAuthenticationTypeCondition(otpSearchCriteria, joinedCondition);
		joinedCondition = addOtpValidatedCondition(otpSearchCriteria, joinedCondition);
		// The date window applies to REQUEST_CREATION_DTTM, the request creation time, not to the
		// validation time used for default sorting.
		Condition otpValidatedDateCondition = getOtpDateCondition(otpSearchCriteria,
				VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM);
		joinedCondition = returnJoinedCondition(joinedCondition, otpValidatedDateCondition);
		return joinedCondition;
	}

	/**
	 * Maps the license type text to a CUSTOMER_LICENSE filter. It returns null for any value that
	 * LicenseType.getLicenseType does not resolve to PREMIUM or DEMO.
	 */
	private Condition createLicenseCondition(String licenseType) {
		LOGGER.debug("License Type: " + licenseType);
		Condition condition = null;
		// getLicenseType is called again in the else-if rather than once and stored. Both calls
		// receive the same argument.
		if (LicenseType.getLicenseType(licenseType) == LicenseType.PREMIUM) {
			condition = CUSTOMER_LICENSE.LICENSE_TYPE.eq("PREMIUM");
		} else if (LicenseType.getLicenseType(licenseType) == LicenseType.DEMO) {
			// Demo customers who do not also hold a premium license
			condition = CUSTOMER_LICENSE.LICENSE_TYPE
					.eq("DEMO")
					.and(CUSTOMER_LICENSE.CUSTOMER_ID.notIn(
							dslContext.selectDistinct(CUSTOMER_LICENSE.CUSTOMER_ID)
									.from(CUSTOMER_LICENSE)
									.where(CUSTOMER_LICENSE.LICENSE_TYPE.eq("PREMIUM"))));
		}
		// PREMIUM gives a plain equality. DEMO also carries a NOT IN subquery over all customers
		// that hold a PREMIUM row, so a customer with both licenses counts only under PREMIUM.
		return condition;
	}

	/**
	 * Adds a case-insensitive LIKE on END_USER_EMAIL when the criteria's email is not blank. A
	 * blank email leaves the incoming condition unchanged.
	 */
	private Condition addEmailCondition(OtpReport otpSearchCriteria, Condition condition) {
		Condition emailCondition = null;
		if (!StringUtils.isBlank(otpSearchCriteria.getUserEmail())) {
			emailCondition = VALIDATE_OTP_AUDIT.END_USER_EMAIL
					.likeIgnoreCase(generateLikeClauseString(otpSearchCriteria.getUserEmail()));
		}
		condition = returnJoinedCondition(condition, emailCondition);
		return condition;
	}

	/**
	 * Adds a LIKE on END_USER_PHONE when a phone is given. Unlike the email filter, this uses
	 * like, not likeIgnoreCase.
	 */
	private Condition addPhoneCondition(OtpReport otpSearchCriteria, Condition condition) {
		Condition phoneCondition = null;
		if (!StringUtils.isBlank(otpSearchCriteria.getPhone())) {
			// The phone pattern comes from generateLikeClauseString, the same helper used for
			// email, company and username.
			phoneCondition = VALIDATE_OTP_AUDIT.END_USER_PHONE.like(generateLikeClauseString(otpSearchCriteria.getPhone()));
		}
		condition = returnJoinedCondition(condition, phoneCondition);
		return condition;
	}

	/**
	 * Returns an equality on the audit row's CUSTOMER_ID when the criteria carry a customer ID,
	 * and null otherwise. Here -1L is not treated specially; it becomes a filter for customer -1.
	 */
	private Condition getCustomerConditionByCustomerId(OtpReport otpSearchCriteria) {

		Condition customerCondition = otpSearchCriteria.getCustomerId() != null
				? VALIDATE_OTP_AUDIT.CUSTOMER_ID.equal(otpSearchCriteria.getCustomerId())
				: null;
		return customerCondition;
	}

	/**
	 * Turns the criteria's optional start and end timestamps into a range on the given
	 * validate-table date field. Both present gives BETWEEN start AND end, which includes both
	 * ends in SQL. Only start gives >= start. Only end gives <= end. Neither gives null, meaning
	 * no date filter.
	 */
	private Condition getOtpDateCondition(OtpReport otpSearchCriteria,
			TableField<JooqValidateOtpAuditRecord, Timestamp> dateField) {
		Condition otpDateCondition = null;
		// For example, a start of midnight and an end of 23:59:59 on the same day match every row
		// created within that day, including the two boundary instants.
		if (otpSearchCriteria.getStartDateTimestamp() != null && otpSearchCriteria.getEndDateTimestamp() != null) {
			otpDateCondition = dateField.between(otpSearchCriteria.getStartDateTimestamp(),
					otpSearchCriteria.getEndDateTimestamp());
		} else if (otpSearchCriteria.getStartDateTimestamp() != null && otpSearchCriteria.getEndDateTimestamp() == null) {
			otpDateCondition = dateField.ge(otpSearchCriteria.getStartDateTimestamp());
		} else if (otpSearchCriteria.getStartDateTimestamp() == null
				&& otpSearchCriteria.getEndDateTimestamp() != null) {
			// The end-only case is the last branch. When both timestamps are null,
			// otpDateCondition stays null.
			otpDateCondition = dateField.le(otpSearchCriteria.getEndDateTimestamp());
		}
		return otpDateCondition;
	}

	/**
	 * Same three-way date logic as getOtpDateCondition, but typed for a GENERATE_OTP_AUDIT field,
	 * so generate-side counts can share the report's window.
	 */
	private Condition getGenerateOtpDateCondition(OtpReport otpSearchCriteria,
			TableField<JooqGenerateOtpAuditRecord, Timestamp> dateField) {
		Condition otpDateCondition = null;
		if (otpSearchCriteria.getStartDateTimestamp() != null && otpSearchCriteria.getEndDateTimestamp() != null) {
			otpDateCondition = dateField.between(otpSearchCriteria.getStartDateTimestamp(),
					otpSearchCriteria.getEndDateTimestamp());
		} else if (otpSearchCriteria.getStartDateTimestamp() != null && otpSearchCriteria.getEndDateTimestamp() == null) {
			otpDateCondition = dateField.ge(otpSearchCriteria.getStartDateTimestamp());
		} else if (otpSearchCriteria.getStartDateTimestamp() == null
				&& otpSearchCriteria.getEndDateTimestamp() != null) {
			otpDateCondition = dateField.le(otpSearchCriteria.getEndDateTimestamp());
		}
		return otpDateCondition;
	}

	private Condition addFnameCondition(OtpReport otpSearchCriteria, Condition condition) {
		Condition fnameCondition = null;
		if (!StringUtils.isBlank(otpSearchCriteria.getFname())) {
			fnameCondition = VALIDATE_OTP_AUDIT.EXTERNAL_END_USER_ID
					.like(generateLikeClauseString(otpSearchCriteria.getFname()));
		}
		condition = returnJoinedCondition(condition, fnameCondition);
		return condition;
	}

	/**
	 * Always adds a delivery-type filter. A blank delivery type becomes NONE, which expands to a
	 * fixed list of validate-side types. Any other value is resolved through
	 * AuthenticationType.getAuthenticationType and matched by equality on its type code.
	 */
	private Condition addAuthenticationTypeCondition(OtpReport otpSearchCriteria, Condition condition) {
		// Blank covers null, empty and whitespace-only text, so all three select the default list.
		AuthenticationType mode = StringUtils.isBlank(otpSearchCriteria.getDeliveryType()) ? AuthenticationType.NONE
				: AuthenticationType.getAuthenticationType(otpSearchCriteria.getDeliveryType());

		Condition authTypeCondition;
		// The default list includes STATIC_CODE but not MAGIC_LINK. Rows of types outside this
		// list appear in a search only when their type is requested explicitly.
		if (mode == AuthenticationType.NONE) {
			authTypeCondition = VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.in(AuthenticationType.SOFT_TOKEN.getType(),
					AuthenticationType.PASSWORD.getType(), AuthenticationType.HARDWARE_TOKEN.getType(),
					AuthenticationType.SEAMOON_DISPLAY_TOKEN.getType(),
					AuthenticationType.LDAP_AUTHENTICATION.getType(),
					AuthenticationType.GOOGLE_AUTHENTICATOR.getType(),
					AuthenticationType.FIDO2.getType(),
					AuthenticationType.MICROSOFT_AUTHENTICATOR.getType(),
					AuthenticationType.AUTHY_AUTHENTICATOR.getType(),
					AuthenticationType.STATIC_CODE.getType());
		} else {
			LOGGER.debug("JdbcValidteOtp: Else Executed : " + otpSearchCriteria.getDeliveryType());
			authTypeCondition = VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE.equal(mode.getType());
		}
		condition = returnJoinedCondition(condition, authTypeCondition);
		return condition;
	}

	/**
	 * Filters on OTP_VALIDATED only when the criteria's flag is non-null. A null flag adds
	 * nothing.
	 */
	private Condition addOtpValidatedCondition(OtpReport otpSearchCriteria, Condition condition) {
		Condition otpGeneratedCondition = null;
		if (otpSearchCriteria.getOtpValidated() != null) {
			// True matches rows equal to true. False uses "not equal to true", and in SQL that
			// comparison is not true for NULL values, so rows with a NULL flag match neither
			// branch.
			if (otpSearchCriteria.getOtpValidated()) {
				otpGeneratedCondition = VALIDATE_OTP_AUDIT.OTP_VALIDATED.equal(true);
			} else {
				otpGeneratedCondition = VALIDATE_OTP_AUDIT.OTP_VALIDATED.notEqual(true);
			}
		}
		condition = returnJoinedCondition(condition, otpGeneratedCondition);
		return condition;
	}

	/**
	 * And-combines two optional conditions, treating null as "no condition". Null plus X returns
	 * X, X plus null returns X, and null plus null returns null. Two non-null conditions give X
	 * AND Y. Callers pass the null result to where, where jOOQ adds no restriction.
	 */
	public Condition returnJoinedCondition(Condition startCondition, Condition currentCondition) {
		// The outer check routes every case with at least one null into the inner branches. Only
		// two non-null conditions reach the and.
		if (startCondition == null || currentCondition == null) {
			if (startCondition == null && currentCondition != null) {
				return currentCondition;
			} else if (startCondition != null && currentCondition == null) {
				return startCondition;
			} else {
				return null; // both null
			}
		} else {
			// jOOQ's and builds a new combined condition, so neither argument is changed.
			return startCondition.and(currentCondition);
		}
	}

	private Condition returnOrJoinedCondition(Condition condition1, Condition condition2) {
		if (condition1 == null || condition2 == null) {
			if (condition1 == null && condition2 != null) {
				return condition2;
			} else if (condition1 != null && condition2 == null) {
				return condition2;
			} else {
				return null; // both null
			}
		} else {
			return condition1.or(condition2);
		}
	}

	/**
	 * Injects the DSLContext that every query method uses. It must be called before those methods.
	 */
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}

	/**
	 * Reports whether the query below returns at least one row. Any Throwable, including a
	 * database error or a missing context, is logged and turned into false instead of a
	 * SystemException. The customer-ID filter takes precedence: when the criteria carry a customer
	 * ID, the CUSTOMER-side filters are skipped and no CUSTOMER join is made.
	 */
	public Boolean isContainNonEmptyExtraFields(OtpReport otpSearchCriteria) throws SystemException {
		try {
			Condition otpSearchCondition = createConditionForOtpSearch(otpSearchCriteria);
			// A non-null customer ID yields a direct CUSTOMER_ID filter on the audit row. It also
			// makes customerJoinedCondition null just below.
			Condition customerIdCondition = getCustomerConditionByCustomerId(otpSearchCriteria);
			// The two customer filters are mutually exclusive. Either the audit row's customer ID
			// is used, or the CUSTOMER name and super-admin filters with their join are used.
			Condition customerJoinedCondition = customerIdCondition != null
					? null
					: createCustomerJoinCondition(otpSearchCriteria);
			Condition joinedCondition = returnJoinedCondition(otpSearchCondition, customerIdCondition);
			Condition finalReportCondition = returnJoinedCondition(joinedCondition, customerJoinedCondition);
			// Only the ID column is selected, because just the presence of rows matters.
			SelectJoinStep joinStep = dslContext.select(VALIDATE_OTP_AUDIT.ID).from(VALIDATE_OTP_AUDIT);
			joinStep = customerJoinedCondition != null
					? joinStep.join(CUSTOMER).on(CUSTOMER.ID.equal(VALIDATE_OTP_AUDIT.CUSTOMER_ID))
					: joinStep;
			// jOOQ's or on this step combines with the existing where clause. A row therefore
			// matches when it meets the report condition, or when any of the twenty additional
			// fields is non-null.
			List<GenerateOtpAudit> otpDataList = joinStep.where(finalReportCondition)
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD1.isNotNull())
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD2.isNotNull())
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD3.isNotNull())
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD4.isNotNull())
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD5.isNotNull())
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD6.isNotNull())
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD7.isNotNull())
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD8.isNotNull())
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD9.isNotNull())
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD10.isNotNull())
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD11.isNotNull())
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD12.isNotNull())
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD13.isNotNull())
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD14.isNotNull())
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD15.isNotNull())
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD16.isNotNull())
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD17.isNotNull())
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD18.isNotNull())
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD19.isNotNull())
					.or(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD20.isNotNull())
					.fetchInto(GenerateOtpAudit.class);
			LOGGER.debug("countOfNonEmptyExtraFields Final Script Generate: "
					+ joinStep.where(finalReportCondition).getSQL());
			LOGGER.debug("countOfNonEmptyExtraFields count : " + otpDataList.size());
			// The result depends only on whether the list is non-empty; the row contents are never
			// read.
			if (otpDataList.size() > 0) {
				return true;
			}
		} catch (Throwable t) {
			// Every failure lands here and the method falls through to false. Callers cannot tell
			// an error apart from "no rows".
			LOGGER.error(t.getMessage(), t);
		}
		// Reached when no row matched or any exception was caught.
		return false;
	}

	/**
	 * Inserts a complete audit row in one step, including the validation result columns that
	 * initializeValidateOtpAudit leaves for later updates. Unlike that method, LAST_UPDATED_DTTM
	 * comes from the audit object, not from the current UTC time. The generated ID is written back
	 * into the same object, which is then returned.
	 */
	public ValidateOtpAudit addLoginStatusAudit(ValidateOtpAudit audit)
			throws SystemException {
		LOGGER.debug("addLoginStatusAudit in JdbcValidateOtpAuditDao. ValidateOtpAudit: " + audit.toString());
		try {
			// The returned record holds only the generated ID column, requested through
			// returningResult.
			org.jooq.Record auditRecord = dslContext.insertInto(VALIDATE_OTP_AUDIT)
					.set(VALIDATE_OTP_AUDIT.CUSTOMER_ID, audit.getCustomerId())
					.set(VALIDATE_OTP_AUDIT.REQUEST_UUID, audit.getRequestUuid())
					.set(VALIDATE_OTP_AUDIT.EXTERNAL_END_USER_ID, audit.getExternalEndUserId())
					.set(VALIDATE_OTP_AUDIT.END_USER_EMAIL, audit.getEndUserEmail())
					.set(VALIDATE_OTP_AUDIT.END_USER_ID, audit.getEndUserId())
					.set(VALIDATE_OTP_AUDIT.END_USER_PHONE, audit.getEndUserPhone())
					.set(VALIDATE_OTP_AUDIT.VALIDATION_OTP, audit.getValidationOtp())
					.set(VALIDATE_OTP_AUDIT.CURRENT_STATUS, audit.getCurrentStatus())
					.set(VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM, audit.getRequestCreationDttm())
					.set(VALIDATE_OTP_AUDIT.REQUEST_TYPE, audit.getRequestType())
					.set(VALIDATE_OTP_AUDIT.LAST_UPDATED_DTTM, audit.getLastUpdatedDttm())
					.set(VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE, audit.getPreferredDeliveryType())
					.set(VALIDATE_OTP_AUDIT.COMPANY_NAME, audit.getCompanyName())
					.set(VALIDATE_OTP_AUDIT.END_USER_NAME, audit.getEndUserName())
					.set(VALIDATE_OTP_AUDIT.IP_ADDRESS, audit.getIpAddress())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD1, audit.getAdditionalField1())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD2, audit.getAdditionalField2())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD3, audit.getAdditionalField3())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD4, audit.getAdditionalField4())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD5, audit.getAdditionalField5())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD6, audit.getAdditionalField6())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD7, audit.getAdditionalField7())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD8, audit.getAdditionalField8())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD9, audit.getAdditionalField9())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD10, audit.getAdditionalField10())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD11, audit.getAdditionalField11())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD12, audit.getAdditionalField12())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD13, audit.getAdditionalField13())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD14, audit.getAdditionalField14())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD15, audit.getAdditionalField15())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD16, audit.getAdditionalField16())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD17, audit.getAdditionalField17())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD18, audit.getAdditionalField18())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD19, audit.getAdditionalField19())
					.set(VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD20, audit.getAdditionalField20())
					.set(VALIDATE_OTP_AUDIT.CURRENT_STATUS, audit.getCurrentStatus())
					.set(VALIDATE_OTP_AUDIT.VALIDATED_OTP_STATUS, audit.getValidatedOtpStatus())
					.set(VALIDATE_OTP_AUDIT.VALIDATED_OTP_DTTM, audit.getValidatedOtpDttm())
					.set(VALIDATE_OTP_AUDIT.OTP_VALIDATED, audit.getOtpValidated())
					.set(VALIDATE_OTP_AUDIT.VALIDATED_OTP_ERROR_CODE, audit.getValidatedOtpErrorCode())
					.set(VALIDATE_OTP_AUDIT.CORRELATION_ID, audit.getCorrelationId())
					.returningResult(VALIDATE_OTP_AUDIT.ID).fetchOne();
			// The caller's audit object gains its database ID here.
			audit.setId(auditRecord.getValue(VALIDATE_OTP_AUDIT.ID));
			return audit;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during addLoginStatusAudit: " + audit.getCustomerId() + " "
							+ audit.getRequestUuid(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * The query is not wrapped in try/catch, so a jOOQ DataAccessException propagates as is. For
	 * example, with timeBeforeDisabling at 10:00, a success at 10:20 and failures at 10:10, 10:25
	 * and 10:30, the result is 2. With no success after 10:00, coalesce falls back to 10:00 and
	 * the result is 3.
	 */
	public Integer getFailedLoginAttempts(Long endUserId, Timestamp timeBeforeDisabling) throws SystemException {
		// Counts password failures after the later of timeBeforeDisabling and the last successful password login
		return dslContext.selectCount()
				.from(VALIDATE_OTP_AUDIT)

				.where(VALIDATE_OTP_AUDIT.REQUEST_TYPE.like("VALIDATE_PASSWORD"))
				.and(VALIDATE_OTP_AUDIT.END_USER_ID.equal(endUserId))
				.and(VALIDATE_OTP_AUDIT.VALIDATED_OTP_STATUS.equal("FAILURE"))
				.and(VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM.greaterThan(timeBeforeDisabling))
				.and(VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM.greaterThan(DSL.coalesce(
						DSL.field(dslContext.select(VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM)
								.from(VALIDATE_OTP_AUDIT)

								.where(VALIDATE_OTP_AUDIT.END_USER_ID.equal(endUserId))
								.and(VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM.greaterThan(timeBeforeDisabling))
								.and(VALIDATE_OTP_AUDIT.REQUEST_TYPE.equal("VALIDATE_PASSWORD"))
								.and(VALIDATE_OTP_AUDIT.VALIDATED_OTP_STATUS.equal("SUCCESS")).orderBy(
										VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM.desc())
								.limit(1)),
						timeBeforeDisabling)))
				.fetchOne(0, int.class);

	}

	/**
	 * Returns the creation time of the user's most recent failed password or OTP validation for
	 * the given customer. jOOQ's fetchOneInto gives null when no such row exists. Failures are
	 * rows whose validated status is FAILURE or FAILED_VALIDATION. Database errors propagate as
	 * DataAccessException, not as SystemException.
	 */
	public Timestamp getLastFailedLoginTime(Long endUserId, Long customerId) throws SystemException {
		// Each OR pair sits inside its own and-step, so the request-type alternatives and the
		// status alternatives stay grouped before being and-ed with the customer and user filters.
		return dslContext.select(VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM)
				.from(VALIDATE_OTP_AUDIT)

				.where(VALIDATE_OTP_AUDIT.REQUEST_TYPE.equal("VALIDATE_PASSWORD").or(
						VALIDATE_OTP_AUDIT.REQUEST_TYPE.equal("OTP_VALIDATED")))
				.and(VALIDATE_OTP_AUDIT.CUSTOMER_ID.equal(customerId))
				.and(VALIDATE_OTP_AUDIT.END_USER_ID.equal(endUserId))
				.and(VALIDATE_OTP_AUDIT.VALIDATED_OTP_STATUS.equal("FAILURE")
						.or(VALIDATE_OTP_AUDIT.VALIDATED_OTP_STATUS.equal("FAILED_VALIDATION")))
				.orderBy(VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM.desc()).limit(1).fetchOneInto(Timestamp.class);
	}

	/**
	 * Merges validate and generate rows into one report page. Each side selects the same columns
	 * in the same order, and the missing ones are filled with typed null literals. The two sides
	 * are combined with UNION and wrapped as a derived table for counting, sorting and paging. The
	 * where conditions are built by the caller, one per side, so each may only reference its own
	 * table and, when joined, CUSTOMER.
	 */
	public List<OtpReportData> searchOtpDataCombined(OtpReport otpSearchCriteria, Condition genCustomerJoinedCondition,
			Condition genFinalReportCondition, Condition valCustomerJoinedCondition, Condition valFinalReportCondition)
			throws SystemException {
		try {
			LOGGER.trace("Get combined data from following search crieteria : {}", otpSearchCriteria.toString());
			// Generate rows have no IP address, so a null string aliased ip_address fills that
			// slot. OTP_VALIDATION_DTTM fills the validation-time slot.
			SelectJoinStep genJoinStep = dslContext.select(GENERATE_OTP_AUDIT.COMPANY_NAME,
					GENERATE_OTP_AUDIT.CUSTOMER_ID, GENERATE_OTP_AUDIT.REQUEST_UUID,
					GENERATE_OTP_AUDIT.REQUEST_TYPE, GENERATE_OTP_AUDIT.END_USER_NAME,
					GENERATE_OTP_AUDIT.END_USER_PHONE,
					GENERATE_OTP_AUDIT.END_USER_EMAIL, GENERATE_OTP_AUDIT.OTP_VALIDATED,
					DSL.val((String) null).as("ip_address"),
					GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE, GENERATE_OTP_AUDIT.REQUEST_CREATION_DTTM,
					GENERATE_OTP_AUDIT.OTP_VALIDATION_DTTM.as("validate_otp_dttm"),
					GENERATE_OTP_AUDIT.GENERATED_OTP, GENERATE_OTP_AUDIT.IS_USER_ENROLLED,
					GENERATE_OTP_AUDIT.END_USER_COMPANY, GENERATE_OTP_AUDIT.END_USER_COMMENT,
					GENERATE_OTP_AUDIT.END_USER_WEBSITE, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD1,
					GENERATE_OTP_AUDIT.ADDITIONAL_FIELD2, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD3,
					GENERATE_OTP_AUDIT.ADDITIONAL_FIELD4, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD5,
					GENERATE_OTP_AUDIT.ADDITIONAL_FIELD6, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD7,
					GENERATE_OTP_AUDIT.ADDITIONAL_FIELD8, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD9,
					GENERATE_OTP_AUDIT.ADDITIONAL_FIELD10, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD11,
					GENERATE_OTP_AUDIT.ADDITIONAL_FIELD12, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD13,
					GENERATE_OTP_AUDIT.ADDITIONAL_FIELD14, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD15,
					GENERATE_OTP_AUDIT.ADDITIONAL_FIELD16, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD17,
					GENERATE_OTP_AUDIT.ADDITIONAL_FIELD18, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD19,
					GENERATE_OTP_AUDIT.ADDITIONAL_FIELD20).from(GENERATE_OTP_AUDIT);

			// The generate side joins CUSTOMER only when a customer condition was supplied for it.
			// The caller's generate condition must match that choice.
			genJoinStep = genCustomerJoinedCondition != null
					? genJoinStep.join(CUSTOMER).on(CUSTOMER.ID.equal(GENERATE_OTP_AUDIT.CUSTOMER_ID))
					: genJoinStep;

			// The static select builds an unattached query. It runs later as part of the union
			// through dslContext.
			SelectJoinStep valJoinStep = select(VALIDATE_OTP_AUDIT.COMPANY_NAME, VALIDATE_OTP_AUDIT.CUSTOMER_ID,
					VALIDATE_OTP_AUDIT.REQUEST_UUID, VALIDATE_OTP_AUDIT.REQUEST_TYPE, VALIDATE_OTP_AUDIT.END_USER_NAME,
					VALIDATE_OTP_AUDIT.END_USER_PHONE, VALIDATE_OTP_AUDIT.END_USER_EMAIL, VALIDATE_OTP_AUDIT.OTP_VALIDATED,
					VALIDATE_OTP_AUDIT.IP_ADDRESS, VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE, VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM,
					VALIDATE_OTP_AUDIT.VALIDATED_OTP_DTTM, DSL.val((String)null).as("generated_otp"),
					DSL.val((Boolean)null).as("is_user_enrolled"), DSL.val((String)null).as("end_user_company"),
					DSL.val((String)null).as("end_user_comment"), DSL.val((String)null).as("end_user_website"),
					VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD1, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD2, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD3, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD4,
					VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD5, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD6, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD7,
					VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD8, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD9, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD10,
					VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD11, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD12, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD13,
					VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD14, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD15, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD16,
					VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD17, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD18, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD19,
					VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD20).from(VALIDATE_OTP_AUDIT);

			valJoinStep = genCustomerJoinedCondition != null
					? valJoinStep.join(CUSTOMER).on(CUSTOMER.ID.equal(VALIDATE_OTP_AUDIT.CUSTOMER_ID))
					: valJoinStep;

			// The validate side is filtered by the caller's validate condition. A null condition
			// leaves that side unfiltered.
			SelectConditionStep<Record> valJoinStepCondition = valJoinStep.where(valFinalReportCondition);

			SelectConditionStep<Record> genJoinStepCondition = genJoinStep.where(genFinalReportCondition);

			// UNION, unlike UNION ALL, removes rows that are identical across all selected
			// columns. Result column names come from the first branch, which is the validate side,
			// so the outer select below must use the validate column names.
			SelectOrderByStep step = valJoinStepCondition.union(genJoinStepCondition);

			// Counts the union's rows as a derived table and stores the count on the criteria
			// before the offset is computed.
			int count = dslContext.fetchCount(dslContext.select().from(step));

			otpSearchCriteria.setCount(count);

			int limit = otpSearchCriteria.getLimit();
			int page = otpSearchCriteria.getPage();
			// The offset depends on the stored count, so the count query must run first.
			int offset = Utility.getOffset(limit, page, otpSearchCriteria.getCount());

			String column = otpSearchCriteria.getSortByColumn();
			// The sort alias is resolved through ReportsColumnEnum, with the TODATE alias passed
			// as the fallback.
			ReportsColumnEnum reportsColumnEnum = ReportsColumnEnum.getByAliasName(column,
					ReportsColumnEnum.TODATE.getAliasName());
			// The sort field is a plain SQL name from the enum's database name. It must match a
			// column name of the derived union table.
			Field orderField = DSL.field(reportsColumnEnum.getDbName());
			final String order = otpSearchCriteria.getOrder();
			// Same direction rule as the single-table searches: "desc" or an empty order sorts
			// descending, while null or any other text sorts ascending.
			final SortField<?> sort = order != null && (order.equalsIgnoreCase("desc") || StringUtils.isEmpty(order))
					? orderField.desc()
					: orderField.asc();
			// The outer select reads each union column by its unqualified name and gives it an
			// alias matching an OtpReportData property, so fetchInto can map it. Both timestamps
			// and the validated flag are read as strings. request_uuid keeps its own name.
			SelectLimitStep<Record> fetchedResults = dslContext
					.select(DSL.field("company_name", String.class).as("companyName"),
							DSL.field("customer_id", Integer.class).as("customerId"),
							DSL.field("request_uuid", java.util.UUID.class),
							DSL.field("request_type", String.class).as("requestType"),
							DSL.field("end_user_name", String.class).as("endUserName"),
							DSL.field("end_user_phone", String.class).as("phone"),
							DSL.field("end_user_email", String.class).as("email"),
							DSL.field("otp_validated", String.class).as("otpValidated"),
							DSL.field("ip_address", String.class).as("ipAddress"),
							DSL.field("preferred_delivery_type", String.class).as("deliveryType"),
							DSL.field("request_creation_dttm", String.class).as("fromdate"),
							DSL.field("validated_otp_dttm", String.class).as("todate"),
							DSL.field("generated_otp", String.class).as("otpGenerated"),
							DSL.field("is_user_enrolled", String.class).as("isUserEnrolled"),
							DSL.field("end_user_company", String.class).as("endUserCompany"),
							DSL.field("end_user_comment", String.class).as("endUserComment"),
							DSL.field("end_user_website", String.class).as("endUserWebsite"),
							DSL.field("additional_field1", String.class).as("additionalField1"),
							DSL.field("additional_field2", String.class).as("additionalField2"),
							DSL.field("additional_field3", String.class).as("additionalField3"),
							DSL.field("additional_field4", String.class).as("additionalField4"),
							DSL.field("additional_field5", String.class).as("additionalField5"),
							DSL.field("additional_field6", String.class).as("additionalField6"),
							DSL.field("additional_field7", String.class).as("additionalField7"),
							DSL.field("additional_field8", String.class).as("additionalField8"),
							DSL.field("additional_field9", String.class).as("additionalField9"),
							DSL.field("additional_field10", String.class).as("additionalField10"),
							DSL.field("additional_field11", String.class).as("additionalField11"),
							DSL.field("additional_field12", String.class).as("additionalField12"),
							DSL.field("additional_field13", String.class).as("additionalField13"),
							DSL.field("additional_field14", String.class).as("additionalField14"),
							DSL.field("additional_field15", String.class).as("additionalField15"),
							DSL.field("additional_field16", String.class).as("additionalField16"),
							DSL.field("additional_field17", String.class).as("additionalField17"),
							DSL.field("additional_field18", String.class).as("additionalField18"),
							DSL.field("additional_field19", String.class).as("additionalField19"),
							DSL.field("additional_field20", String.class).as("additionalField20")).from(step)
					.orderBy(sort);
			// No row limit is applied only when the limit is 0 and the customer ID is -1L.
			// Otherwise the page size is the criteria's limit.
			if(limit == 0 && ObjectUtils.equals(otpSearchCriteria.getCustomerId(), -1L)){
				return fetchedResults.offset(offset).fetchInto(OtpReportData.class);
			}else {
				return fetchedResults.limit(limit).offset(offset).fetchInto(OtpReportData.class);
			}
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during searchOtpData: {}".formatted(otpSearchCriteria), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Same as searchOtpDataCombined, except both sides are inner-joined to CUSTOMER_LICENSE and
	 * filtered by the license-type condition. Audit rows of customers without a matching license
	 * row are therefore left out. Each side's CUSTOMER join is decided by its own
	 * customer-condition argument.
	 */
	public List<OtpReportData> searchOtpDataByLicenseTypeCombined(OtpReport otpSearchCriteria, Condition genCustomerJoinedCondition,
																  Condition genFinalReportCondition, Condition valCustomerJoinedCondition, Condition valFinalReportCondition)
			throws SystemException {
		try {
			LOGGER.trace("Get combined data from following search crieteria : {}", otpSearchCriteria.toString());
			// In this variant, the generate side's date slot, aliased validate_otp_dttm, is filled
			// from GENERATED_OTP_DTTM.
			SelectJoinStep genJoinStep = dslContext.select(GENERATE_OTP_AUDIT.COMPANY_NAME, GENERATE_OTP_AUDIT.CUSTOMER_ID, GENERATE_OTP_AUDIT.REQUEST_UUID,
					GENERATE_OTP_AUDIT.REQUEST_TYPE, GENERATE_OTP_AUDIT.END_USER_NAME, GENERATE_OTP_AUDIT.END_USER_PHONE,
					GENERATE_OTP_AUDIT.END_USER_EMAIL, GENERATE_OTP_AUDIT.OTP_VALIDATED, DSL.val((String)null).as("ip_address"),
					GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE, GENERATE_OTP_AUDIT.REQUEST_CREATION_DTTM, GENERATE_OTP_AUDIT.GENERATED_OTP_DTTM.as("validate_otp_dttm"),
					GENERATE_OTP_AUDIT.GENERATED_OTP, GENERATE_OTP_AUDIT.IS_USER_ENROLLED, GENERATE_OTP_AUDIT.END_USER_COMPANY,
					GENERATE_OTP_AUDIT.END_USER_COMMENT, GENERATE_OTP_AUDIT.END_USER_WEBSITE, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD1, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD2,
					GENERATE_OTP_AUDIT.ADDITIONAL_FIELD3, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD4, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD5,
					GENERATE_OTP_AUDIT.ADDITIONAL_FIELD6, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD7, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD8,
					GENERATE_OTP_AUDIT.ADDITIONAL_FIELD9, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD10, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD11,
					GENERATE_OTP_AUDIT.ADDITIONAL_FIELD12, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD13, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD14,
					GENERATE_OTP_AUDIT.ADDITIONAL_FIELD15, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD16, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD17,
					GENERATE_OTP_AUDIT.ADDITIONAL_FIELD18, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD19, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD20).from(GENERATE_OTP_AUDIT)
					.join(CUSTOMER_LICENSE)
					.on(GENERATE_OTP_AUDIT.CUSTOMER_ID.equal(CUSTOMER_LICENSE.CUSTOMER_ID));

			// The generate CUSTOMER join follows genCustomerJoinedCondition. The validate join
			// below follows valCustomerJoinedCondition.
			genJoinStep = genCustomerJoinedCondition != null
					? genJoinStep.join(CUSTOMER).on(CUSTOMER.ID.equal(GENERATE_OTP_AUDIT.CUSTOMER_ID))
					: genJoinStep;

			// The validate side's literal null columns keep the column count and order equal to
			// the generate side, which the UNION requires.
			SelectJoinStep valJoinStep = select(VALIDATE_OTP_AUDIT.COMPANY_NAME, VALIDATE_OTP_AUDIT.CUSTOMER_ID, VALIDATE_OTP_AUDIT.REQUEST_UUID,
					VALIDATE_OTP_AUDIT.REQUEST_TYPE, VALIDATE_OTP_AUDIT.END_USER_NAME, VALIDATE_OTP_AUDIT.END_USER_PHONE,
					VALIDATE_OTP_AUDIT.END_USER_EMAIL, VALIDATE_OTP_AUDIT.OTP_VALIDATED, VALIDATE_OTP_AUDIT.IP_ADDRESS,
					VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE, VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM,
					VALIDATE_OTP_AUDIT.VALIDATED_OTP_DTTM, DSL.val((String)null).as("generated_otp"), DSL.val((Boolean)null).as("is_user_enrolled"),
					DSL.val((String)null).as("end_user_company"), DSL.val((String)null).as("end_user_comment"), DSL.val((String)null).as("end_user_website"),
					VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD1, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD2, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD3, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD4,
					VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD5, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD6, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD7, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD8,
					VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD9, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD10, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD11, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD12,
					VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD13, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD14, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD15, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD16,
					VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD17, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD18, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD19,
					VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD20).from(VALIDATE_OTP_AUDIT)
					.join(CUSTOMER_LICENSE)
					.on(VALIDATE_OTP_AUDIT.CUSTOMER_ID.equal(CUSTOMER_LICENSE.CUSTOMER_ID));

			valJoinStep = valCustomerJoinedCondition != null
					? valJoinStep.join(CUSTOMER).on(CUSTOMER.ID.equal(VALIDATE_OTP_AUDIT.CUSTOMER_ID))
					: valJoinStep;

			// One license condition object is and-ed into both sides. For DEMO, it carries the
			// subquery that excludes customers who also hold PREMIUM.
			Condition licenseCondition = createLicenseCondition(otpSearchCriteria.getLicenseType());

			// A null license type condition and a null report condition both pass through to
			// jOOQ's where and and.
			SelectConditionStep<Record> valJoinStepCondition = valJoinStep.where(valFinalReportCondition).and(licenseCondition);

			SelectConditionStep<Record> genJoinStepCondition = genJoinStep.where(genFinalReportCondition).and(licenseCondition);

			// UNION drops identical rows. A customer with two matching license rows would
			// otherwise produce a duplicate audit row on the same side.
			SelectOrderByStep step = valJoinStepCondition.union(genJoinStepCondition);

			// The stored count covers the union after license filtering, so paging matches the
			// rows fetched below.
			int count = dslContext.fetchCount(dslContext.select().from(step));

			otpSearchCriteria.setCount(count);

			int limit = otpSearchCriteria.getLimit();
			int page = otpSearchCriteria.getPage();
			int offset = Utility.getOffset(limit, page, otpSearchCriteria.getCount());

			String column = otpSearchCriteria.getSortByColumn();
			ReportsColumnEnum reportsColumnEnum = ReportsColumnEnum.getByAliasName(column,
					ReportsColumnEnum.TODATE.getAliasName());
			// The sort field is a bare column name from ReportsColumnEnum, resolved against the
			// union's column names, which come from the validate branch.
			Field orderField = DSL.field(reportsColumnEnum.getDbName());
			final String order = otpSearchCriteria.getOrder();
			final SortField<?> sort = order != null && (order.equalsIgnoreCase("desc") || StringUtils.isEmpty(order))
					? orderField.desc()
					: orderField.asc();
			// The outer projection and its aliases repeat those of searchOtpDataCombined, so both
			// methods return OtpReportData in the same shape.
			SelectLimitStep<Record> fetchedResults = dslContext.select(DSL.field("company_name", String.class).as("companyName"),
					DSL.field("customer_id", Integer.class).as("customerId"), DSL.field("request_uuid",
							java.util.UUID.class), DSL.field("request_type", String.class).as("requestType"),
					DSL.field("end_user_name", String.class).as("endUserName"),
					DSL.field("end_user_phone", String.class).as("phone"), DSL.field("end_user_email", String.class).as("email"),
					DSL.field("otp_validated", String.class).as("otpValidated"), DSL.field("ip_address", String.class).as("ipAddress"),
					DSL.field("preferred_delivery_type", String.class).as("deliveryType"),
					DSL.field("request_creation_dttm", String.class).as("fromdate"),
					DSL.field("validated_otp_dttm", String.class).as("todate"), DSL.field("generated_otp", String.class).as("otpGenerated"),
					DSL.field("is_user_enrolled", String.class).as("isUserEnrolled"), DSL.field("end_user_company", String.class).as("endUserCompany"),
					DSL.field("end_user_comment", String.class).as("endUserComment"), DSL.field("end_user_website", String.class).as("endUserWebsite"),
					DSL.field("additional_field1", String.class).as("additionalField1"), DSL.field("additional_field2", String.class).as("additionalField2"),
					DSL.field("additional_field3", String.class).as("additionalField3"), DSL.field("additional_field4", String.class).as("additionalField4"),
					DSL.field("additional_field5", String.class).as("additionalField5"), DSL.field("additional_field6", String.class).as("additionalField6"),
					DSL.field("additional_field7", String.class).as("additionalField7"), DSL.field("additional_field8", String.class).as("additionalField8"),
					DSL.field("additional_field9", String.class).as("additionalField9"), DSL.field("additional_field10", String.class).as("additionalField10"),
					DSL.field("additional_field11", String.class).as("additionalField11"), DSL.field("additional_field12", String.class).as("additionalField12"),
					DSL.field("additional_field13", String.class).as("additionalField13"), DSL.field("additional_field14", String.class).as("additionalField14"),
					DSL.field("additional_field15", String.class).as("additionalField15"), DSL.field("additional_field16", String.class).as("additionalField16"),
					DSL.field("additional_field17", String.class).as("additionalField17"), DSL.field("additional_field18", String.class).as("additionalField18"),
					DSL.field("additional_field19", String.class).as("additionalField19"), DSL.field("additional_field20", String.class).as("additionalField20"))
					.from(step)
					.orderBy(sort);
			// Only a zero limit together with customer ID -1L returns every row past the offset.
			if(limit == 0 && ObjectUtils.equals(otpSearchCriteria.getCustomerId(), -1L)){
				return fetchedResults.offset(offset).fetchInto(OtpReportData.class);
			}else {
				return fetchedResults.limit(limit).offset(offset).fetchInto(OtpReportData.class);
			}
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during searchOtpData: {}".formatted(otpSearchCriteria), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Merges validate and generate rows for the caller's conditions with UNION ALL, so identical
	 * rows from the two tables are all kept. Neither side joins CUSTOMER or CUSTOMER_LICENSE, so
	 * the conditions passed in may reference only their own audit table. The union is built twice,
	 * once for the count and once for the page, and the two copies must stay in step.
	 */
	public List<OtpReportData> searchOtpDataForCustomerCombined(OtpReport otpSearchCriteria,
																				   Condition genFinalReportCondition, Condition valFinalReportCondition)
			throws SystemException {
		try {
			LOGGER.trace("Get combined data from following search crieteria : {}", otpSearchCriteria.toString());
			// This starts null and is assigned once the sort field is known.
			SelectLimitStep<Record> fetchedResults = null;
			// The count wraps the same UNION ALL used for fetching, with the validate branch
			// first, so it matches the number of rows the page is drawn from.
			int count = dslContext.fetchCount(
					dslContext.select().from(

							select(VALIDATE_OTP_AUDIT.COMPANY_NAME, VALIDATE_OTP_AUDIT.CUSTOMER_ID,
											VALIDATE_OTP_AUDIT.REQUEST_UUID, VALIDATE_OTP_AUDIT.REQUEST_TYPE,
											VALIDATE_OTP_AUDIT.END_USER_NAME, VALIDATE_OTP_AUDIT.END_USER_PHONE,
											VALIDATE_OTP_AUDIT.END_USER_EMAIL, VALIDATE_OTP_AUDIT.OTP_VALIDATED,
											VALIDATE_OTP_AUDIT.IP_ADDRESS, VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE,
											VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM,
											VALIDATE_OTP_AUDIT.VALIDATED_OTP_DTTM, DSL.val((String)null).as("generated_otp"),
											DSL.val((Boolean)null).as("is_user_enrolled"),
											DSL.val((String)null).as("end_user_company"), DSL.val((String)null).as("end_user_comment"),
											DSL.val((String)null).as("end_user_website"), VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD1, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD2,
											VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD3, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD4, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD5,
											VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD6, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD7, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD8,
											VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD9, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD10, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD11,
											VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD12, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD13, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD14,
											VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD15, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD16, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD17,
											VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD18, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD19, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD20)
									.from(VALIDATE_OTP_AUDIT).where(valFinalReportCondition)
									.unionAll(
											dslContext.select(GENERATE_OTP_AUDIT.COMPANY_NAME, GENERATE_OTP_AUDIT.CUSTOMER_ID,
															GENERATE_OTP_AUDIT.REQUEST_UUID, GENERATE_OTP_AUDIT.REQUEST_TYPE,
															GENERATE_OTP_AUDIT.END_USER_NAME, GENERATE_OTP_AUDIT.END_USER_PHONE,
															GENERATE_OTP_AUDIT.END_USER_EMAIL, GENERATE_OTP_AUDIT.OTP_VALIDATED,
															DSL.val((String)null).as("ip_address"), GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE,
															GENERATE_OTP_AUDIT.REQUEST_CREATION_DTTM, GENERATE_OTP_AUDIT.OTP_VALIDATION_DTTM.as("validate_otp_dttm"),
															GENERATE_OTP_AUDIT.GENERATED_OTP, GENERATE_OTP_AUDIT.IS_USER_ENROLLED,
															GENERATE_OTP_AUDIT.END_USER_COMPANY, GENERATE_OTP_AUDIT.END_USER_COMMENT,
															GENERATE_OTP_AUDIT.END_USER_WEBSITE, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD1, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD2,
															GENERATE_OTP_AUDIT.ADDITIONAL_FIELD3, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD4, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD5,
															GENERATE_OTP_AUDIT.ADDITIONAL_FIELD6, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD7, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD8,
															GENERATE_OTP_AUDIT.ADDITIONAL_FIELD9, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD10, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD11,
															GENERATE_OTP_AUDIT.ADDITIONAL_FIELD12, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD13, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD14,
															GENERATE_OTP_AUDIT.ADDITIONAL_FIELD15, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD16, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD17,
															GENERATE_OTP_AUDIT.ADDITIONAL_FIELD18, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD19, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD20)
													.from(GENERATE_OTP_AUDIT).where(genFinalReportCondition))));

			// The total is stored on the criteria before the offset is computed, because
			// Utility.getOffset receives it.
			otpSearchCriteria.setCount(count);

			int limit = otpSearchCriteria.getLimit();
			int page = otpSearchCriteria.getPage();
			// The page offset comes from the shared helper, the same as in the other combined
			// searches.
			int offset = Utility.getOffset(limit, page, otpSearchCriteria.getCount());

			String column = otpSearchCriteria.getSortByColumn();
			ReportsColumnEnum reportsColumnEnum = ReportsColumnEnum.getByAliasName(column,
					ReportsColumnEnum.TODATE.getAliasName());
			Field orderField = DSL.field(reportsColumnEnum.getDbName());
			final String order = otpSearchCriteria.getOrder();
			final SortField<?> sort = order != null && (order.equalsIgnoreCase("desc") || StringUtils.isEmpty(order))
					? orderField.desc()
					: orderField.asc();
			// Here the generate branch aliases its validation time as validated_otp_dttm. Union
			// column names come from the validate branch anyway, so the outer todate read resolves
			// either way.
			fetchedResults = dslContext.select(DSL.field("company_name", String.class).as("companyName"),
							DSL.field("customer_id", Integer.class).as("customerId"),
							DSL.field("request_uuid", java.util.UUID.class),
							DSL.field("request_type", String.class).as("requestType"),
							DSL.field("end_user_name", String.class).as("endUserName"),
							DSL.field("end_user_phone", String.class).as("phone"),
							DSL.field("end_user_email", String.class).as("email"),
							DSL.field("otp_validated", String.class).as("otpValidated"),
							DSL.field("ip_address", String.class).as("ipAddress"),
							DSL.field("preferred_delivery_type", String.class).as("deliveryType"),
							DSL.field("request_creation_dttm", String.class).as("fromdate"),
							DSL.field("validated_otp_dttm", String.class).as("todate"),
							DSL.field("generated_otp", String.class).as("otpGenerated"),
							DSL.field("is_user_enrolled", String.class).as("isUserEnrolled"),
							DSL.field("end_user_company", String.class).as("endUserCompany"),
							DSL.field("end_user_comment", String.class).as("endUserComment"),
							DSL.field("end_user_website", String.class).as("endUserWebsite"),
							DSL.field("additional_field1", String.class).as("additionalField1"),
							DSL.field("additional_field2", String.class).as("additionalField2"),
							DSL.field("additional_field3", String.class).as("additionalField3"),
							DSL.field("additional_field4", String.class).as("additionalField4"),
							DSL.field("additional_field5", String.class).as("additionalField5"),
							DSL.field("additional_field6", String.class).as("additionalField6"),
							DSL.field("additional_field7", String.class).as("additionalField7"),
							DSL.field("additional_field8", String.class).as("additionalField8"),
							DSL.field("additional_field9", String.class).as("additionalField9"),
							DSL.field("additional_field10", String.class).as("additionalField10"),
							DSL.field("additional_field11", String.class).as("additionalField11"),
							DSL.field("additional_field12", String.class).as("additionalField12"),
							DSL.field("additional_field13", String.class).as("additionalField13"),
							DSL.field("additional_field14", String.class).as("additionalField14"),
							DSL.field("additional_field15", String.class).as("additionalField15"),
							DSL.field("additional_field16", String.class).as("additionalField16"),
							DSL.field("additional_field17", String.class).as("additionalField17"),
							DSL.field("additional_field18", String.class).as("additionalField18"),
							DSL.field("additional_field19", String.class).as("additionalField19"),
							DSL.field("additional_field20", String.class).as("additionalField20")).from(
									select(VALIDATE_OTP_AUDIT.COMPANY_NAME,
									VALIDATE_OTP_AUDIT.CUSTOMER_ID, VALIDATE_OTP_AUDIT.REQUEST_UUID,
									VALIDATE_OTP_AUDIT.REQUEST_TYPE, VALIDATE_OTP_AUDIT.END_USER_NAME,
									VALIDATE_OTP_AUDIT.END_USER_PHONE, VALIDATE_OTP_AUDIT.END_USER_EMAIL,
									VALIDATE_OTP_AUDIT.OTP_VALIDATED, VALIDATE_OTP_AUDIT.IP_ADDRESS,
									VALIDATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE,
									VALIDATE_OTP_AUDIT.REQUEST_CREATION_DTTM, VALIDATE_OTP_AUDIT.VALIDATED_OTP_DTTM,
									DSL.val((String)null).as("generated_otp"),
									DSL.val((Boolean)null).as("is_user_enrolled"),
									DSL.val((String)null).as("end_user_company"),
									DSL.val((String)null).as("end_user_comment"),
									DSL.val((String)null).as("end_user_website"),VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD1, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD2,
									VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD3, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD4, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD5,
									VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD6, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD7, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD8,
									VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD9, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD10, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD11,
									VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD12, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD13, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD14,
									VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD15, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD16, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD17,
									VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD18, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD19, VALIDATE_OTP_AUDIT.ADDITIONAL_FIELD20)
									.from(VALIDATE_OTP_AUDIT).where(valFinalReportCondition)
									.unionAll(dslContext
											.select(GENERATE_OTP_AUDIT.COMPANY_NAME, GENERATE_OTP_AUDIT.CUSTOMER_ID,
													GENERATE_OTP_AUDIT.REQUEST_UUID, GENERATE_OTP_AUDIT.REQUEST_TYPE,
													GENERATE_OTP_AUDIT.END_USER_NAME, GENERATE_OTP_AUDIT.END_USER_PHONE,
													GENERATE_OTP_AUDIT.END_USER_EMAIL, GENERATE_OTP_AUDIT.OTP_VALIDATED,
													DSL.val((String)null).as("ip_address"),
													GENERATE_OTP_AUDIT.PREFERRED_DELIVERY_TYPE,
													GENERATE_OTP_AUDIT.REQUEST_CREATION_DTTM,
													GENERATE_OTP_AUDIT.OTP_VALIDATION_DTTM.as("validated_otp_dttm"),
													GENERATE_OTP_AUDIT.GENERATED_OTP, GENERATE_OTP_AUDIT.IS_USER_ENROLLED,
													GENERATE_OTP_AUDIT.END_USER_COMPANY,
													GENERATE_OTP_AUDIT.END_USER_COMMENT,
													GENERATE_OTP_AUDIT.END_USER_WEBSITE, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD1, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD2,
													GENERATE_OTP_AUDIT.ADDITIONAL_FIELD3, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD4, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD5,
													GENERATE_OTP_AUDIT.ADDITIONAL_FIELD6, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD7, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD8,
													GENERATE_OTP_AUDIT.ADDITIONAL_FIELD9, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD10, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD11,
													GENERATE_OTP_AUDIT.ADDITIONAL_FIELD12, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD13, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD14,
													GENERATE_OTP_AUDIT.ADDITIONAL_FIELD15, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD16, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD17,
													GENERATE_OTP_AUDIT.ADDITIONAL_FIELD18, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD19, GENERATE_OTP_AUDIT.ADDITIONAL_FIELD20)
											.from(GENERATE_OTP_AUDIT).where(genFinalReportCondition)))
					.orderBy(sort);
			// The unlimited fetch again needs both limit 0 and customer ID -1L. Any other
			// combination applies the criteria's limit after the offset.
			if (limit == 0 && ObjectUtils.equals(otpSearchCriteria.getCustomerId(), -1L)) {
				return fetchedResults.offset(offset).fetchInto(OtpReportData.class);
			} else {
				return fetchedResults.limit(limit).offset(offset).fetchInto(OtpReportData.class);
			}
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during searchOtpData: {}".formatted(otpSearchCriteria), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

}
