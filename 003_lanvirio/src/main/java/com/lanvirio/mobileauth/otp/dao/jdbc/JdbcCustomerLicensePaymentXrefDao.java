/*
 * Stores and reads rows of the customer license payment cross-reference table through jOOQ,
 * mapping each row to and from a CustomerLicensePaymentXref object. A DSLContext is given through
 * setDslContext and then shared by every method, so it must be set before any other call. Rows can
 * be inserted, partly updated by customer license id, read by customer, invoice, payment or
 * license id, have their email changed, or be deleted per customer. Every database failure reaches
 * the caller as a SystemException with SQL_EXCEPTION_ERROR that wraps the jOOQ
 * DataAccessException.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.CustomerLicensePaymentXrefDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicensePaymentXref;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLicensePaymentXref;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerLicensePaymentXrefRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.math.BigDecimal;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

public class JdbcCustomerLicensePaymentXrefDao implements CustomerLicensePaymentXrefDao {

	/**
	 * The logger is named after the CustomerLicensePaymentXrefDao interface, not this class, so
	 * log settings must target that name.
	 */
	private static final Logger LOGGER = LogManager.getLogger(CustomerLicensePaymentXrefDao.class.getName());
	/**
	 * Holds no context until setDslContext runs; every query in this class goes through this one
	 * field.
	 */
	private DSLContext dslContext = null;

	/**
	 * Inserts one row built from the given object and writes the database-generated ID back into
	 * that same object, which is then returned. The caller's instance is changed in place, so no
	 * copy is made.
	 */
	@Override
	public CustomerLicensePaymentXref createCustomerLicensePaymentXref(CustomerLicensePaymentXref licensePaymentXref) {
		LOGGER.debug("JdbcCustomerLicensePaymentXrefDao createCustomerLicensePaymentXref xref Object" + licensePaymentXref);
		try {
			// Every column except ID is taken from the argument as is, so null fields become SQL
			// NULLs unless the table rejects them. returningResult plus fetchOne makes the insert
			// return only the new ID column.
			Record licensePaymentAudit = dslContext
					.insertInto(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF)
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.PAYMENT_ID,
							licensePaymentXref.getPaymentId())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.CUSTOMER_LICENSE_ID,
							licensePaymentXref.getCustomerLicenseId())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.CUSTOMER_ID,
							licensePaymentXref.getCustomerId())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.EMAIL,
							licensePaymentXref.getEmail())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.LICENSE_TYPE,
							licensePaymentXref.getLicenseType())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.PAYMENT_TIMESTAMP,
							licensePaymentXref.getPaymentTimestamp())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.LICENSE_PURCHASE_DATE,
							licensePaymentXref.getLicensePurchaseDate())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.LICENSE_EXPIRY_DATE,
							licensePaymentXref.getLicenseExpiryDate())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.NO_OF_SMS,
							licensePaymentXref.getNoOfSms())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.NO_OF_EMAIL,
							licensePaymentXref.getNoOfEmail())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.NO_OF_IVR,
							licensePaymentXref.getNoOfIvr())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.NO_OF_USERS,
							licensePaymentXref.getNoOfUsers())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.IS_MULTISITE_PLAN_REQUESTED,
							licensePaymentXref.getIsMultisitePlanRequested())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.NO_OF_INSTANCES,
							licensePaymentXref.getNoOfInstances())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.NO_OF_SP,
							licensePaymentXref.getNoOfSp())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.NO_OF_SUBSITES,
							licensePaymentXref.getNoOfSubsites())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.AMOUNT,
							licensePaymentXref.getAmount())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.INVOICE_NUMBER,
							licensePaymentXref.getInvoiceNumber())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.DESCRIPTION,
							licensePaymentXref.getDescription())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.PAYMENT_PLAN,
							licensePaymentXref.getPaymentPlan())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.PAYMENT_PLAN_DESC,
							licensePaymentXref.getPaymentPlanDesc())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.SMS_TRANSACTION_COST,
							licensePaymentXref.getSmsTransactionCost())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.EMAIL_TRANSACTION_COST,
							licensePaymentXref.getEmailTransactionCost())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.USERBASED_CHARGE,
							licensePaymentXref.getUserbasedCharge())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.LICENSE_BASE_AMOUNT,
							licensePaymentXref.getLicenseBaseAmount())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.SUPPORTHRS_UNIT_CHARGE,
							licensePaymentXref.getSupporthrsUnitCharge())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.NO_OF_SUPPORT_HRS,
							licensePaymentXref.getNoOfSupportHrs())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.IS_YEARLY_SUPPORT_REQUESTED,
							licensePaymentXref.getIsYearlySupportRequested())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.YEARLY_SUPPORT_PLAN_NAME,
							licensePaymentXref.getYearlySupportPlanName())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.YEARLY_SUPPORT_PLAN_CHARGE,
							licensePaymentXref.getYearlySupportPlanCharge())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.NO_OF_YEAR,
							licensePaymentXref.getNoOfYear())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.DISCOUNT,
							licensePaymentXref.getDiscount())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.MULTISITE_SUPPORT_PLAN_CHARGE,
							licensePaymentXref.getMultisiteSupportPlanCharge())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.IS_YEARLY_SUPPORT_REQUESTED,
							licensePaymentXref.getIsYearlySupportRequested())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.INSTANCE_BASED_CHARGE,
							licensePaymentXref.getInstanceBasedCharge())
					.returningResult(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.ID).fetchOne();

			// Without this step the returned object would keep its old ID, and callers could not
			// link later updates or lookups to the new row.
			licensePaymentXref.setId(licensePaymentAudit
					.getValue(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.ID));
		} catch (DataAccessException e) {
			// Only create and update log the failure before wrapping it; the read, email and
			// delete methods rethrow without logging.
			LOGGER.error(e.getMessage(), e);
			// The message carries the customer id, not the payment id, so logs for one customer's
			// failed inserts look alike.
			throw new SystemException(
					"Exception during createCustomerLicensePaymentXref: " + licensePaymentXref.getCustomerId(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
		// Reached only on success, so the returned object always has the new ID set.
		return licensePaymentXref;
	}

	/**
	 * Overwrites eleven license and plan columns on every row whose CUSTOMER_LICENSE_ID matches
	 * the argument. Payment, amount, cost and email columns stay as they are.
	 */
	@Override
	public CustomerLicensePaymentXref updateCustomerLicensePaymentXref(CustomerLicensePaymentXref licensePaymentXref) {
		LOGGER.debug("JdbcCustomerLicensePaymentXrefDao updateCustomerLicensePaymentXref Object" + licensePaymentXref.toString());
		try {
			// The row count from execute is not checked, so a license id that matches no row still
			// returns normally, and one that matches several rows updates them all.
			dslContext.update(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF)
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.LICENSE_TYPE,
							licensePaymentXref.getLicenseType())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.LICENSE_EXPIRY_DATE,
							licensePaymentXref.getLicenseExpiryDate())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.NO_OF_USERS,
							licensePaymentXref.getNoOfUsers())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.IS_MULTISITE_PLAN_REQUESTED,
							licensePaymentXref.getIsMultisitePlanRequested())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.NO_OF_INSTANCES,
							licensePaymentXref.getNoOfInstances())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.NO_OF_SP,
							licensePaymentXref.getNoOfSp())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.NO_OF_SUBSITES,
							licensePaymentXref.getNoOfSubsites())					
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.PAYMENT_PLAN,
							licensePaymentXref.getPaymentPlan())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.PAYMENT_PLAN_DESC,
							licensePaymentXref.getPaymentPlanDesc())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.NO_OF_SUPPORT_HRS,
							licensePaymentXref.getNoOfSupportHrs())
					.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.IS_YEARLY_SUPPORT_REQUESTED,
							licensePaymentXref.getIsYearlySupportRequested())
					.where(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.CUSTOMER_LICENSE_ID.equal(licensePaymentXref.getCustomerLicenseId())).execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during updateCustomerLicensePaymentXref: "+licensePaymentXref.getCustomerLicenseId(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
		// Returns the argument unchanged. Nothing is read back, so generated or defaulted column
		// values are not reflected.
		return licensePaymentXref;	}

	/**
	 * Looks up the single row for a customer and invoice number and maps it to the POJO, or
	 * returns null when none matches.
	 */
	@Override
	public CustomerLicensePaymentXref getRecordByCustomerIDAndInvoiceNumber(Long customerId, String invoiceNumber) {
		JooqCustomerLicensePaymentXrefRecord record;
		try {
			LOGGER.debug("JDBCLicensePaymentXref getRecordByCustomerIDAndInvoiceNumber customerId" + customerId+ " invoiceNumber"+invoiceNumber);
			// The invoice number is trimmed before comparing, so " INV1 " matches a stored "INV1".
			// A null invoiceNumber fails on trim with a NullPointerException, which the
			// DataAccessException handler does not catch. fetchOne fails when more than one row
			// matches, and jOOQ reports that as a DataAccessException.
			record = (JooqCustomerLicensePaymentXrefRecord) dslContext
					.select()
					.from(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF)
					.where(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.CUSTOMER_ID
							.equal(customerId))
							.and(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.INVOICE_NUMBER.equal(invoiceNumber.trim()))
							.fetchOne();

			// Null means no match. A mapped record is returned only when a row exists.
			return record != null ? record.into(CustomerLicensePaymentXref.class) : null;
		} catch (DataAccessException e) {
			// The message text names getPaymentAuditRecordById, not this method, so the customer
			// and invoice values in it are the way to tell which lookup failed.
			throw new SystemException(
					"Exception during getPaymentAuditRecordById: customerId" + customerId + " InvoiceNumber"+invoiceNumber, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}	
	
	/**
	 * Returns all of a customer's rows, newest PAYMENT_TIMESTAMP first. When the customer has
	 * none, the list is empty rather than null.
	 */
	@Override
	public List<CustomerLicensePaymentXref> getCustomerLicensePaymentRecords(Long customerId) {		
		try {
			LOGGER.debug("JdbcLicensePaymentXref getCustomerLicensePaymentRecords customerId" + customerId);
			// fetchInto maps each selected column to the matching POJO property, so the list holds
			// full objects and not jOOQ records.
			List<CustomerLicensePaymentXref> customerLicensePaymentXrefRecords = dslContext
				.select()
				.from(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF)
				.where(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.CUSTOMER_ID.equal(customerId))
				.orderBy(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.PAYMENT_TIMESTAMP.desc())
				.fetchInto(CustomerLicensePaymentXref.class);
			// The list comes straight from jOOQ, so callers get it in timestamp-descending order;
			// rows with equal timestamps have no set order among themselves.
			return customerLicensePaymentXrefRecords;
		} catch (DataAccessException e) {
			throw new SystemException("Exception during getPaymentAuditRecordById: customerId" + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Finds the row for a payment id, or null when there is none. fetchOne turns a duplicate
	 * payment id into a DataAccessException, which becomes a SystemException.
	 */
	@Override
	public CustomerLicensePaymentXref getCustomerLicensePaymentRecordByPaymentId(Long paymentId) {
		JooqCustomerLicensePaymentXrefRecord record;
		try {
			LOGGER.debug("JDBCLicensePaymentXref getRecordByPaymentID paymentId" + paymentId);
			// Only PAYMENT_ID is filtered, so one payment maps to at most one cross-reference row
			// as far as this lookup allows.
			record = (JooqCustomerLicensePaymentXrefRecord) dslContext
					.select()
					.from(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF)
					.where(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.PAYMENT_ID
							.equal(paymentId))
							.fetchOne();

			return record != null ? record.into(CustomerLicensePaymentXref.class) : null;
		} catch (DataAccessException e) {
			throw new SystemException(
					"Exception during getPaymentAuditRecordById: paymentId" + paymentId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Returns the yearly support plan charge from the customer's most recent payment for the named
	 * plan that had yearly support requested. For example, two matching rows paid at T1 and later
	 * T2 give T2's charge.
	 */
	@Override
	public BigDecimal getCustomerLicensePaymentRecordsByCustomIdAndPlanName(Long customerId, String planName) {	
		CustomerLicensePaymentXref customerLicensePaymentXref;
		try {
			// This check only writes a debug line; the query below still runs on the same field.
			if(dslContext==null) {
				LOGGER.debug("dslcontext null");
			}
			LOGGER.debug("JdbcLicensePaymentXref getCustomerLicensePaymentRecords customerId" + customerId);
			LOGGER.debug("JdbcLicensePaymentXref getCustomerLicensePaymentRecords Plan Name" + planName);
			// Only YEARLY_SUPPORT_PLAN_CHARGE is selected, so the mapped object has just that
			// property set. Ordering by PAYMENT_TIMESTAMP descending with limit 1 picks the newest
			// match. A null planName makes the plan condition compare against NULL.
			customerLicensePaymentXref = dslContext
				.select(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.YEARLY_SUPPORT_PLAN_CHARGE)
				.from(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF)
				.where(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.CUSTOMER_ID.equal(customerId).
						and(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.PAYMENT_PLAN.equal(planName)).
						and(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.IS_YEARLY_SUPPORT_REQUESTED.equal(true)))
				.orderBy(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.PAYMENT_TIMESTAMP.desc())
				.limit(1)
				.fetchAnyInto(CustomerLicensePaymentXref.class);
			LOGGER.debug("JdbcLicensePaymentXref customerLicensePaymentXref is null or not");
			// A matching row whose stored charge is NULL still takes this branch and returns null,
			// not the default.
			if(customerLicensePaymentXref!=null) {
				return customerLicensePaymentXref.getYearlySupportPlanCharge();
			}else {
				// When no row matches, the caller gets a flat 99 instead of null, so callers
				// cannot tell a stored 99 from a missing row.
				return new BigDecimal(99); 
			}
		} catch (DataAccessException e) {
			throw new SystemException("Exception during getCustomerLicensePaymentRecordsByCustomIdAndPlanName " + customerId+ " "+ planName, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Returns one row for a customer license id, or null. fetchAny takes the first row the
	 * database returns and never fails on duplicates, and with no ORDER BY the row chosen among
	 * several is not fixed.
	 */
	@Override
	public CustomerLicensePaymentXref getCustomerLicensePaymentRecordByLicenseId(Long customerLicenseId) {
		JooqCustomerLicensePaymentXrefRecord record;
		try {
			LOGGER.debug("JDBCLicensePaymentXref getRecordByLicenseID customerLicenseId" + customerLicenseId);
			// Unlike the payment id lookup, this query tolerates several rows per license id,
			// because fetchAny ignores any rows past the first.
			record = (JooqCustomerLicensePaymentXrefRecord) dslContext
					.select()
					.from(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF)
					.where(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.CUSTOMER_LICENSE_ID.equal(customerLicenseId))
					.fetchAny();

			return record != null ? record.into(CustomerLicensePaymentXref.class) : null;
		} catch (DataAccessException e) {
			throw new SystemException(
					"Exception during getPaymentAuditRecordById: customerLicenseId" + customerLicenseId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Sets EMAIL on every row of the customer in one statement, so all past payment rows show the
	 * new address. No error is raised when the customer has no rows.
	 */
	@Override
	public void updateEmailforcustomerLicensePaymentXref(Long customerId, String Email){
		try {
			// The row count is ignored, and a null Email clears the column on every matched row.
			dslContext
			.update(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF)
			.set(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.EMAIL, Email)
			.where(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.CUSTOMER_ID
					.equal(customerId))
			.execute();
		} catch (DataAccessException e) {			
			throw new SystemException(
					"Exception during Email updating to " + Email, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

    /**
     * Deletes every row of the customer in one statement. It does nothing, without error, when
     * none exist.
     */
    @Override
    public void deleteCustomerLicenseRecord(Long customerId) {
        try {
            LOGGER.debug("JDBCLicensePaymentXref getRecordByCutomerID " + customerId);
            // The delete has no filter besides CUSTOMER_ID, so all license and payment history for
            // that customer is removed.
            dslContext.delete(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF)
                    .where(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF.CUSTOMER_ID.equal(customerId))
                    .execute();
        } catch (DataAccessException e) {
            throw new SystemException(
                    "Exception during getPaymentAuditRecordById: customerID" + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
	/**
	 * Must be called once before any other method, since each one uses dslContext directly.
	 * Replacing it later switches all further queries to the new context.
	 */
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}
}
