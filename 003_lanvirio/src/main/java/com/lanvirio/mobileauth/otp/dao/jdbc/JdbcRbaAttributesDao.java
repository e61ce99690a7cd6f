/*
 * Reads and inserts risk attribute rows through a jOOQ DSLContext supplied by setDslContext, which
 * every query dereferences and so must be called first. The list queries filter by combinations of
 * the default flag, customer, category and type. All of them except the type query sort by
 * ATTR_DISPLAY_NAME. The single-row queries look up by id, name or URI. Each query and insert logs
 * a jOOQ DataAccessException and rethrows it as a SystemException with SQL_EXCEPTION_ERROR.
 * Inserting writes the generated ATTR_ID back into the object passed in.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.RbaAttributesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaAttributesRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

/**
 * 
 * JdbcRbaAttributesDao class is used for CRUD operations related to RbaAttributes
 *
 */
public class JdbcRbaAttributesDao implements RbaAttributesDao {
	private static final Logger LOGGER = LogManager.getLogger(RbaAttributesDao.class.getName());
	
	/**
	 * Null until setDslContext is called; shared by every query below.
	 */
	private DSLContext dslContext=null;

	/**
	 * Being private, this constructor keeps other classes from creating instances with new.
	 */
	private JdbcRbaAttributesDao() {
		// Do nothing
	}

	/**
	 * Declared on RbaAttributesDao, so the context can be injected through the interface type as
	 * well as this class.
	 */
	@Override
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}
	
	/**
	 * Returns only rows with IS_DEFAULT true, sorted by display name, with no customer filter
	 * applied. An empty result is an empty list, so the size log line cannot fail on null.
	 */
	@Override
	public List<RbaAttributes> getDefaultRbaAttributes() throws BusinessException {
		
			try {
				List<RbaAttributes> rbaAttributesList = dslContext
					.select()
					.from(JooqRbaAttributes.RBA_ATTRIBUTES)
					.where(JooqRbaAttributes.RBA_ATTRIBUTES.IS_DEFAULT.equal(true))
					.orderBy(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_DISPLAY_NAME)
					.fetchInto(RbaAttributes.class);
				
				LOGGER.debug("Fetched Risk Attribute List : size: "+rbaAttributesList.size()); 
				return rbaAttributesList;
				
			} catch (DataAccessException e) {
				LOGGER.error(e.getMessage(),e);
				throw new SystemException("Exception during getRiskAttributes",e,SystemErrorCode.SQL_EXCEPTION_ERROR);
			} 
	}

	/**
	 * Narrows the default rows to one ATTR_CATEGORY. For example, with rows (default, A),
	 * (default, B) and (not default, A), category A returns only the first row.
	 */
	@Override
	public List<RbaAttributes> getDefaultRbaAttributesForCategory(String category) throws BusinessException {

		try {
			List<RbaAttributes> rbaAttributesList = dslContext
					.select()
					.from(JooqRbaAttributes.RBA_ATTRIBUTES)
					.where(JooqRbaAttributes.RBA_ATTRIBUTES.IS_DEFAULT.equal(true))
					.and(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_CATEGORY.equal(category))
					.orderBy(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_DISPLAY_NAME)
					.fetchInto(RbaAttributes.class);

			LOGGER.debug("Fetched Risk Attribute List : size: "+rbaAttributesList.size());
			return rbaAttributesList;

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getRiskAttributes",e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Filters by customer and category but not by IS_DEFAULT, so both default and non-default rows
	 * of that customer in that category come back.
	 */
	@Override
	public List<RbaAttributes> getRbaAttributesForCategoryAndCustomer(Long customerId, String category) throws BusinessException {

		try {
			List<RbaAttributes> rbaAttributesList = dslContext
					.select()
					.from(JooqRbaAttributes.RBA_ATTRIBUTES)
					.where(JooqRbaAttributes.RBA_ATTRIBUTES.CUSTOMER_ID.eq(customerId))
					.and(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_CATEGORY.eq(category))
					.orderBy(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_DISPLAY_NAME)
					.fetchInto(RbaAttributes.class);

			LOGGER.debug("Fetched Risk Attribute List : size: "+rbaAttributesList.size());
			return rbaAttributesList;

		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getRiskAttributes",e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Returns every row of one customer across all categories and both default states, ordered by
	 * display name.
	 */
	@Override
	public List<RbaAttributes> getRbaAttributesForCustomer(Long customerId) throws BusinessException {

			try {
				List<RbaAttributes> rbaAttributesList = dslContext
					.select()
					.from(JooqRbaAttributes.RBA_ATTRIBUTES)
					.where(JooqRbaAttributes.RBA_ATTRIBUTES.CUSTOMER_ID.equal(customerId))
					.orderBy(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_DISPLAY_NAME)
					.fetchInto(RbaAttributes.class);
				
				LOGGER.debug("Fetched Risk Attribute List : size: "+rbaAttributesList.size()); 
				return rbaAttributesList;
				
			} catch (DataAccessException e) {
				LOGGER.error(e.getMessage(),e);
				throw new SystemException("Exception during getRiskAttributes",e,SystemErrorCode.SQL_EXCEPTION_ERROR);
			} 
	}
	
	
	/**
	 * Fetches all rows with this ATTR_ID, sorts them by display name and returns the element at
	 * index 0 of that list.
	 */
	@Override
	public RbaAttributes getRbaAttributesForId(Long id) throws BusinessException {
		
			try {
				List<RbaAttributes> rbaAttributesList = dslContext
					.select()
					.from(JooqRbaAttributes.RBA_ATTRIBUTES)
					.where(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_ID.equal(id))
					.orderBy(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_DISPLAY_NAME)
					.fetchInto(RbaAttributes.class);
				
				LOGGER.debug("Fetched Risk Attribute List : size: "+rbaAttributesList.size());
				return rbaAttributesList.get(0);
				
			} catch (DataAccessException e) {
				LOGGER.error(e.getMessage(),e);
				throw new SystemException("Exception during getRbaAttributesForId",e,SystemErrorCode.SQL_EXCEPTION_ERROR);
			} 
	}

	/**
	 * fetchAny yields one record or null. If several rows share the name, the first one in
	 * display-name order is returned. When there is no match, the method returns null instead of
	 * throwing.
	 */
	@Override
	public RbaAttributes getRbaAttributesForName(String attrName) throws BusinessException {
		
			try {
				JooqRbaAttributesRecord record = (JooqRbaAttributesRecord) dslContext
					.select()
					.from(JooqRbaAttributes.RBA_ATTRIBUTES)
					.where(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_NAME.equal(attrName))
					.orderBy(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_DISPLAY_NAME)
					.fetchAny();
				
				// The {} placeholder means Log4j formats the record only when debug logging is
				// enabled.
				LOGGER.debug("Fetched Risk Attribute List : record: {} ",record);
				return record != null ? record.into(RbaAttributes.class) : null;
				
			} catch (DataAccessException e) {
				LOGGER.error(e.getMessage(),e);
				throw new SystemException("Exception during getRbaAttributesForName",e,SystemErrorCode.SQL_EXCEPTION_ERROR);
			} 
	}
	
	/**
	 * Returns every row in one category, regardless of customer or default flag, sorted by display
	 * name.
	 */
	@Override
	public List<RbaAttributes> getRbaAttributesForCategory(String attrCategory) throws BusinessException {
		
			try {
				List<RbaAttributes> rbaAttributesList = dslContext
					.select()
					.from(JooqRbaAttributes.RBA_ATTRIBUTES)
					.where(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_CATEGORY.equal(attrCategory))
					.orderBy(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_DISPLAY_NAME)
					.fetchInto(RbaAttributes.class);
				
				LOGGER.debug("Fetched Risk Attribute List : size: "+rbaAttributesList.size()); 
				return rbaAttributesList;
				
			} catch (DataAccessException e) {
				LOGGER.error(e.getMessage(),e);
				throw new SystemException("Exception during getRiskAttributes",e,SystemErrorCode.SQL_EXCEPTION_ERROR);
			} 
	}
	
	/**
	 * Works like the name lookup but matches ATTR_URI: the first row by display name, or null when
	 * nothing matches.
	 */
	@Override
	public RbaAttributes getRbaAttributesForAttrUri(String attrUri) throws BusinessException {
			try {
				JooqRbaAttributesRecord record = (JooqRbaAttributesRecord) dslContext
					.select()
					.from(JooqRbaAttributes.RBA_ATTRIBUTES)
					.where(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_URI.equal(attrUri))
					.orderBy(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_DISPLAY_NAME)
					.fetchAny();
				
				LOGGER.debug("Fetched Risk Attribute List : size: "+record);
				return record != null ? record.into(RbaAttributes.class) : null;
				
			} catch (DataAccessException e) {
				LOGGER.error(e.getMessage(),e);
				throw new SystemException("Exception during getRbaAttributesForName",e,SystemErrorCode.SQL_EXCEPTION_ERROR);
			} 
	}
	
	
	/**
	 * Unlike the other list queries, this one has no ORDER BY, so rows come back in whatever order
	 * the database returns. It also logs no size.
	 */
	@Override
	public List<RbaAttributes> getRbaAttributesForType(String attrType) throws BusinessException {
		
		try {
			List<RbaAttributes> rbaAttributesList = dslContext
				.select()
				.from(JooqRbaAttributes.RBA_ATTRIBUTES)
				.where(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_TYPE.equal(attrType))
				.fetchInto(RbaAttributes.class);
			
			return rbaAttributesList;
			
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(),e);
			throw new SystemException("Exception during getRiskAttributes",e,SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
}


	
	/**
	 * Returns the whole table unfiltered, ordered by display name; an empty table gives an empty
	 * list.
	 */
	@Override
	public List<RbaAttributes> getRbaAttributes() throws BusinessException {
		
			try {
				List<RbaAttributes> rbaAttributesList = dslContext
					.select()
					.from(JooqRbaAttributes.RBA_ATTRIBUTES)
					.orderBy(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_DISPLAY_NAME)
					.fetchInto(RbaAttributes.class);
				
				LOGGER.debug("Fetched All Risk Attribute List : size: "+rbaAttributesList.size());
				return rbaAttributesList;
				
			} catch (DataAccessException e) {
				LOGGER.error(e.getMessage(),e);
				throw new SystemException("Exception during getRiskAttributes",e,SystemErrorCode.SQL_EXCEPTION_ERROR);
			} 
	}
	
	
	/**
	 * Sets every column except ATTR_ID and asks for the generated ATTR_ID back through
	 * returningResult. That id is then stored on the caller's rbaAttributes instance, so the
	 * method returns nothing yet the object gains its key.
	 */
	@Override
	public void insertRbaAttributes(RbaAttributes rbaAttributes) throws BusinessException {
			try {
				Record record = dslContext.insertInto(JooqRbaAttributes.RBA_ATTRIBUTES)
								.set(JooqRbaAttributes.RBA_ATTRIBUTES.CUSTOMER_ID, rbaAttributes.getCustomerId())
								.set(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_NAME, rbaAttributes.getAttrName())
								.set(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_TYPE, rbaAttributes.getAttrType())
								.set(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_CATEGORY, rbaAttributes.getAttrCategory())
								.set(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_DATATYPE, rbaAttributes.getAttrDatatype())
								.set(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_DISPLAY_NAME, rbaAttributes.getAttrDisplayName())
								.set(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_URI, rbaAttributes.getAttrUri())
								.set(JooqRbaAttributes.RBA_ATTRIBUTES.IS_DEFAULT, rbaAttributes.getIsDefault())
								.returningResult(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_ID)
								.fetchOne();
				rbaAttributes.setAttrId(record.getValue(JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_ID));
				
			} catch (DataAccessException e) {
				LOGGER.error(e.getMessage(),e);
				// The customer id and attribute name in the message identify which insert failed.
				throw new SystemException("Exception during insertRbaAttributes: "+rbaAttributes.getCustomerId()+" "+rbaAttributes.getAttrName(),e,SystemErrorCode.SQL_EXCEPTION_ERROR);
			} 
	}
	
}
