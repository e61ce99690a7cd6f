/*
 * Lists the KBA question texts for a customer from KBA_QUESTIONS through a jOOQ DSLContext set by
 * setDslContext. The only method, getQuestions, returns the customer's own questions or its super
 * admin's questions in a single query.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.KbaQuestionsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqKbaQuestions;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcKbaQuestionsDao implements KbaQuestionsDao {

	private static final Logger LOGGER = LogManager.getLogger(KbaQuestionsDao.class.getName());

	/**
	 * Null until setDslContext runs, so it must be set before getQuestions is called.
	 */
	private DSLContext dslContext = null;

	@Override
	public List<String> getQuestions(Long customerId) {
		LOGGER.debug("JdbcKbaQuestionsDao getQuestions");

		// The second branch compares against a scalar subquery for the customer's SUPERADMIN_ID,
		// and NOT EXISTS lets at most one branch return rows. For example, a customer with 2 own
		// questions gets those 2, and a customer with none gets all of the super admin's. UNION
		// ALL keeps duplicate texts, and a missing customer row yields a null id that matches
		// nothing.
		try {
			// Customer's own questions, or the super admin's when the customer has none
			List<String> kbaQuestionsList = dslContext.select().from(JooqKbaQuestions.KBA_QUESTIONS)
					.where(JooqKbaQuestions.KBA_QUESTIONS.CUSTOMER_ID.equal(customerId))
					.unionAll(dslContext.select().from(JooqKbaQuestions.KBA_QUESTIONS)
							.where(JooqKbaQuestions.KBA_QUESTIONS.CUSTOMER_ID.equal(dslContext.select(JooqCustomer.CUSTOMER.SUPERADMIN_ID).from(JooqCustomer.CUSTOMER)
									.where(JooqCustomer.CUSTOMER.ID.equal(customerId))))
							.andNotExists(
									dslContext.select().from(JooqKbaQuestions.KBA_QUESTIONS).where(
											JooqKbaQuestions.KBA_QUESTIONS.CUSTOMER_ID.equal(customerId))))
					.fetch(JooqKbaQuestions.KBA_QUESTIONS.QUESTION);
			LOGGER.debug("JdbcKbaQuestionsDao getQuestions List size: " + kbaQuestionsList.size());
			// Only the QUESTION column is returned, as an empty list when neither the customer nor
			// its super admin has questions.
			return kbaQuestionsList;
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getKbaDetails: customer: " + customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}

	}

	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}
}
