/*
 * Stores and reads knowledge-based-authentication rows in the KBA_DETAILS table through a jOOQ
 * DSLContext. Each row is a question and answer pair for one end-user key and customer. Every
 * method except the customer-wide delete matches the end-user key case-insensitively, and saves
 * store the key in lowercase. The DSLContext arrives through setDslContext and must be set before
 * any query runs. Each method logs a jOOQ DataAccessException and rethrows it as a SystemException
 * with SQL_EXCEPTION_ERROR; other runtime exceptions pass through unchanged.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.KbaDetailsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.KbaDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqKbaDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqKbaDetailsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcKbaDetailsDao implements KbaDetailsDao {

	/**
	 * The logger is named after the KbaDetailsDao interface, so its output falls under that
	 * interface's category rather than this class's.
	 */
	private static final Logger LOGGER = LogManager.getLogger(KbaDetailsDao.class.getName());

	/**
	 * Stays null until setDslContext is called, so a query made before then throws a
	 * NullPointerException, which no catch block here turns into a SystemException.
	 */
	private DSLContext dslContext = null;

	@Override
	public List<KbaDetails> getKbaDetails(String endUserKey, Long customerId) {

		LOGGER.debug("JdbcKbaDetailsDao getKbaDetails " + endUserKey);

		try {
			// Maps every matching row into KbaDetails; an unknown key or customer gives an empty
			// list, not null.
			List<KbaDetails> kbaDetailsList = dslContext.select().from(JooqKbaDetails.KBA_DETAILS)
					.where(JooqKbaDetails.KBA_DETAILS.END_USER_KEY.equalIgnoreCase(endUserKey))
					.and(JooqKbaDetails.KBA_DETAILS.CUSTOMER_ID.equal(customerId)).fetchInto(KbaDetails.class);
			return kbaDetailsList;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getKbaDetails: EndUser: " + endUserKey, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void saveKbaDetailsList(List<KbaDetails> kbaDetailsList) {
		LOGGER.debug("JdbcKbaDetailsDao saveKbaDetails");

		try {
			// The null values only fix the statement shape and the parameter types. Each bind call
			// below supplies one real row, in the same column order: customer id, key, question,
			// answer.
			BatchBindStep batchBindStep = dslContext.batch(dslContext
					.insertInto(JooqKbaDetails.KBA_DETAILS, JooqKbaDetails.KBA_DETAILS.CUSTOMER_ID,
							JooqKbaDetails.KBA_DETAILS.END_USER_KEY, JooqKbaDetails.KBA_DETAILS.QUESTION,
							JooqKbaDetails.KBA_DETAILS.ANSWER)
					.values((Long) null, (String) null, (String) null, (String) null));

			for (KbaDetails kba : kbaDetailsList) {
				// The key is lowercased before it is stored, and StringUtils leaves a null key
				// null, which keeps the stored keys in step with the case-insensitive reads in
				// this class.
				batchBindStep.bind(kba.getCustomerId(), StringUtils.lowerCase(kba.getEndUserKey()), kba.getQuestion(),
						kba.getAnswer());
			}
			// The array holds one update count per bound row, so the logged length counts the rows
			// sent; for example, three KbaDetails give a length of 3.
			int[] numOfInserts = batchBindStep.execute();
			LOGGER.debug("JdbcKbaDetailsDao saveKbaDetails No. of inserts: " + numOfInserts.length);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during saveKbaDetails ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void deleteKbaDetail(String endUserEmail, Long customerId) {

		LOGGER.debug("JdbcKbaDetailsDao deleteKbaDetail " + endUserEmail);
		try {
			dslContext.delete(JooqKbaDetails.KBA_DETAILS)
					.where(JooqKbaDetails.KBA_DETAILS.END_USER_KEY.equalIgnoreCase(endUserEmail))
					.and(JooqKbaDetails.KBA_DETAILS.CUSTOMER_ID.equal(customerId)).execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteKbaDetails: EndUser: " + endUserEmail, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void deleteMultipleKbaDetails(List<EndUser> endUsers) {
		LOGGER.debug("JdbcKbaDetailsDao deleteMultipleKbaDetails");
		try {

			// As in the save, the nulls are placeholders for the key and the customer id that each
			// bind call supplies for one end user.
			BatchBindStep batchBindStepOtp = dslContext.batch(dslContext.delete(JooqKbaDetails.KBA_DETAILS)
					.where(JooqKbaDetails.KBA_DETAILS.END_USER_KEY.equalIgnoreCase((String) null))
					.and(JooqKbaDetails.KBA_DETAILS.CUSTOMER_ID.equal((Long) null)));

			for (EndUser endUser : endUsers) {
				// Values must follow the placeholder order: the external end-user id fills the
				// key, then the customer id.
				batchBindStepOtp.bind(endUser.getExternalEndUserId(), endUser.getCustomerId());
			}
			// Execution is skipped when nothing was bound, so an empty list sends no statement to
			// the database.
			if (batchBindStepOtp.size() > 0) {
				batchBindStepOtp.execute();
			}
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteMultipleKbaDetails", e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	@Override
	public Boolean checkIfValidKbaDetail(String endUserEmail, Long kbaDetailId) {
		LOGGER.debug("JdbcKbaDetailsDao checkIfValidKbaDetail");
		try {
			// Filters on key and detail id only, with no customer filter; any count above zero
			// gives TRUE.
			int count = dslContext.selectCount().from(JooqKbaDetails.KBA_DETAILS)
					.where(JooqKbaDetails.KBA_DETAILS.END_USER_KEY.equalIgnoreCase(endUserEmail))
					.and(JooqKbaDetails.KBA_DETAILS.KBA_DETAIL_ID.equal(kbaDetailId)).fetchOne(0, int.class);
			Boolean exist = count > 0 ? Boolean.TRUE : Boolean.FALSE;
			return exist;

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during checkIfValidKbaDetail: User: " + endUserEmail + " KbaDetailId: " + kbaDetailId,
					e, SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public Boolean checkIfKbaDetailAlreadyExists(String endUserKey, String question, Long customerId) {
		LOGGER.debug("JdbcKbaDetailsDao checkIfKbaDetailAlreadyExists");
		try {
			// The question is matched with LIKE, so % and _ inside the question text act as
			// wildcards, while the key and customer id are matched as in the other methods.
			int count = dslContext.selectCount().from(JooqKbaDetails.KBA_DETAILS)
					.where(JooqKbaDetails.KBA_DETAILS.END_USER_KEY.equalIgnoreCase(endUserKey))
					.and(JooqKbaDetails.KBA_DETAILS.QUESTION.like(question))
					.and(JooqKbaDetails.KBA_DETAILS.CUSTOMER_ID.equal(customerId)).fetchOne(0, int.class);
			Boolean exist = count > 0 ? Boolean.TRUE : Boolean.FALSE;
			return exist;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during checkIfKbaDetailAlreadyExists: User: " + endUserKey + " Question: " + question, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public KbaDetails getKbaDetailsByQuestion(String endUserKey, String question, Long customerId) {
		LOGGER.debug("JdbcKbaDetailsDao checkIfKbaDetailAlreadyExists");
		JooqKbaDetailsRecord kbaDetailsRecord = null;
		try {
			// Here the question is compared exactly, unlike the LIKE in the existence check;
			// fetchAny takes the first matching row when several exist.
			kbaDetailsRecord = (JooqKbaDetailsRecord) dslContext.select().from(JooqKbaDetails.KBA_DETAILS)
					.where(JooqKbaDetails.KBA_DETAILS.END_USER_KEY.equalIgnoreCase(endUserKey))
					.and(JooqKbaDetails.KBA_DETAILS.QUESTION.equal(question))
					.and(JooqKbaDetails.KBA_DETAILS.CUSTOMER_ID.equal(customerId)).fetchAny();
			// With no matching row an empty KbaDetails is returned instead of null, so callers
			// must check its fields to tell a miss from a hit.
			KbaDetails kbaDetail = kbaDetailsRecord != null ? kbaDetailsRecord.into(KbaDetails.class)
					: new KbaDetails();
			return kbaDetail;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(
					"Exception during checkIfKbaDetailAlreadyExists: User: " + endUserKey + " Question: " + question, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	@Override
	public Integer getTotalConfiguredQuestions(String endUserEmail, Long customerId) {

		LOGGER.debug("JdbcKbaDetailsDao hasConfiguredKba " + endUserEmail);

		try {
			// Counts the user's rows for the customer, giving 0 when none are configured.
			int count = dslContext.selectCount().from(JooqKbaDetails.KBA_DETAILS)
					.where(JooqKbaDetails.KBA_DETAILS.END_USER_KEY.equalIgnoreCase(endUserEmail))
					.and(JooqKbaDetails.KBA_DETAILS.CUSTOMER_ID.equal(customerId)).fetchOne(0, int.class);

			return count;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during hasConfiguredKba: User: " + endUserEmail, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void deleteEndUsersKbaDetails(Long customerId) {
		LOGGER.debug("JdbcKbaDetailsDao deleteEndUsersKbaDetails for customerId :" + customerId);

		try {
			// Deletes rows whose key is among the primary emails of the customer's end users. This
			// IN comparison is exact rather than case-insensitive, and KBA_DETAILS itself is not
			// filtered by customer id.
			dslContext.delete(JooqKbaDetails.KBA_DETAILS).where(JooqKbaDetails.KBA_DETAILS.END_USER_KEY
					.in(dslContext.select(JooqEndUser.END_USER.PRIMARY_EMAIL).from(JooqEndUser.END_USER)
							.where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleteEndUsersKbaDetails customerId :" + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	/**
	 * Must be called before any query; this reference is the only state the class keeps.
	 */
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}
}
