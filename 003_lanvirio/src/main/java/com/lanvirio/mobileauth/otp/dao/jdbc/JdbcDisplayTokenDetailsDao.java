/*
 * Reads and writes rows of the DISPLAY_TOKEN_DETAILS table through jOOQ. Each row is identified by
 * a customer id and a token serial number, and also holds a secret key, counter, offset, type and
 * timestamps. Two queries also consult HARDWARE_TOKEN_DETAILS rows whose type is
 * SEAMOON_DISPLAY_TOKEN: one finds display tokens not listed there, the other finds those linked
 * to one end user. Every method uses the single DSLContext field, so setDslContext must run before
 * any call. jOOQ DataAccessException is rethrown as SystemException with SQL_EXCEPTION_ERROR;
 * deleteTokenID does the same for any Exception.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqDisplayTokenDetails.DISPLAY_TOKEN_DETAILS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS;

import com.lanvirio.mobileauth.otp.dao.DisplayTokenDetailsDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.HardwareTokenType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DisplayTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcDisplayTokenDetailsDao implements DisplayTokenDetailsDao{

	/**
	 * Logs under the interface's name rather than this class's name.
	 */
	private static final Logger LOGGER = LogManager.getLogger(DisplayTokenDetailsDao.class.getName());
	
	/**
	 * Stays null until setDslContext is called; any DAO call made before that throws
	 * NullPointerException.
	 */
	private DSLContext dslContext = null;
	
	@Override
	public void insertDisplayTokenDetails(Long customerId, List<String> displayTokenIdList) {
		try {
			LOGGER.debug("InsertDisplayTokenDetails customerId : "+customerId);
			// The insert with null values is only a template for the batch. Each bind call
			// supplies one row's values in column order. The (String) null cast picks the typed
			// values overload. Only customer id and serial number are set, so the other columns
			// get whatever the table supplies.
			BatchBindStep  batchBindStep = dslContext.batch(dslContext.insertInto(DISPLAY_TOKEN_DETAILS,
					DISPLAY_TOKEN_DETAILS.CUSTOMER_ID, 
					DISPLAY_TOKEN_DETAILS.TOKEN_SERIAL_NUMBER)
					.values(null, (String) null));
			
			for (String tokenId : displayTokenIdList) {
				// Every row shares the same customerId. For example, ids ["A","B","C"] produce
				// three bind sets.
				batchBindStep.bind(customerId,tokenId);
			}
			int[] numOfInserts = batchBindStep.execute();
			// The array has one entry per bind set, so its length counts statements sent, not rows
			// actually affected.
			LOGGER.debug("Insert completed NumOfInserts: " + numOfInserts.length);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during InsertDisplayTokenDetails: customerId "+ customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
		
	}
	
	@Override
	public void insertDisplayTokenDetails(Long customerId, String tokenSerialNumber, String tokenSecretKey, Integer tokenCounter, String tokenType, Integer tokenOffset) {
		try {
			LOGGER.debug("InsertDisplayTokenDetails customerId : "+customerId);
			// Each timestamp comes from its own getCurrentTimestamp call, so creation and
			// last-updated values may differ slightly.
			dslContext.insertInto(DISPLAY_TOKEN_DETAILS)
					  .set(DISPLAY_TOKEN_DETAILS.CUSTOMER_ID, customerId)
					  .set(DISPLAY_TOKEN_DETAILS.TOKEN_SERIAL_NUMBER, tokenSerialNumber)
					  .set(DISPLAY_TOKEN_DETAILS.TOKEN_SECRET_KEY, tokenSecretKey)
					  .set(DISPLAY_TOKEN_DETAILS.CREATION_DTTM, Utility.getCurrentTimestamp())
					  .set(DISPLAY_TOKEN_DETAILS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
					  .set(DISPLAY_TOKEN_DETAILS.TOKEN_COUNTER, tokenCounter)
					  .set(DISPLAY_TOKEN_DETAILS.TOKEN_TYPE, tokenType)
					  .set(DISPLAY_TOKEN_DETAILS.TOKEN_OFFSET,tokenOffset)
					  .execute();
			LOGGER.debug("Completed Inserting DisplayTokenDetails");
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during InsertDisplayTokenDetails: customerId "+ customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public List<String> getTokensNotConfiguredList(Long customerId) {
		try {
			LOGGER.debug("GetTokensNotConfiguredList customerId : "+customerId);
			// The NOT IN subquery lists serials that this customer already has in
			// HARDWARE_TOKEN_DETAILS with the display-token type. The inner and() belongs to the
			// subquery. For example, display rows A, B, C with a hardware row for B return [A, C].
			// Under SQL rules, a NULL HARDWARE_TOKEN_ID in the subquery makes NOT IN match
			// nothing.
			List<String> tokenIdList =  dslContext.select()
							.from(DISPLAY_TOKEN_DETAILS)
							.where(DISPLAY_TOKEN_DETAILS.TOKEN_SERIAL_NUMBER
										.notIn(dslContext.select(HARDWARE_TOKEN_DETAILS.HARDWARE_TOKEN_ID)
										.from(HARDWARE_TOKEN_DETAILS)
										.where(HARDWARE_TOKEN_DETAILS.TOKEN_TYPE
												.equal(HardwareTokenType.SEAMOON_DISPLAY_TOKEN.toString()))
										.and(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID.equal(customerId))))
							.and(DISPLAY_TOKEN_DETAILS.CUSTOMER_ID.equal(customerId))
							.fetch(DISPLAY_TOKEN_DETAILS.TOKEN_SERIAL_NUMBER);
			LOGGER.debug("TokenIdList Size: "+tokenIdList.size());
			return tokenIdList;
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during GetTokensNotConfiguredList: customerId "+ customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	@Override
	public Map<String, DisplayTokenDetails> getAllSeamoonTokenSerialNumbers(Long customerId){
		Map<String, DisplayTokenDetails> tokenIdList;
		try {
			LOGGER.debug("customerId : {}", customerId);
		// A null customerId returns rows for all customers instead of filtering.
		if(customerId != null) {
			// Results are keyed by serial number. jOOQ's fetchMap rejects duplicate keys with an
			// InvalidResultException, a DataAccessException that the catch below wraps.
			tokenIdList =  dslContext.select()
					.from(DISPLAY_TOKEN_DETAILS)
					.where(DISPLAY_TOKEN_DETAILS.CUSTOMER_ID.eq(customerId))
					.fetchMap(DISPLAY_TOKEN_DETAILS.TOKEN_SERIAL_NUMBER, DisplayTokenDetails.class);
			LOGGER.debug("TokenIdList Size for customer: {}", tokenIdList.size());
		}else {
			// With no customer filter, the same serial stored under two customers gives a
			// duplicate key and fails.
			tokenIdList =  dslContext.select()
					.from(DISPLAY_TOKEN_DETAILS)
					.fetchMap(DISPLAY_TOKEN_DETAILS.TOKEN_SERIAL_NUMBER, DisplayTokenDetails.class);
			LOGGER.debug("TokenIdList Size: "+tokenIdList.size());
		}
			return tokenIdList;
		}catch (DataAccessException e) {
			throw new SystemException("Exception during getAllSeamoonTokenSerialNumbers: customerId "+ customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	@Override
	public void bulkAddSeamoonTokenForCustomer(Long customerId, List<? extends DisplayTokenDetails> displayTokenDetailsList) {
		LOGGER.debug("Bulk adding token");
		try {
			// Eight null placeholders match the eight listed columns. The (Long) null cast selects
			// the typed values overload, and bind arguments must follow the same column order.
			BatchBindStep batchBindStep = dslContext.batch(dslContext.insertInto(
					DISPLAY_TOKEN_DETAILS,
                    DISPLAY_TOKEN_DETAILS.CUSTOMER_ID, DISPLAY_TOKEN_DETAILS.TOKEN_SERIAL_NUMBER, DISPLAY_TOKEN_DETAILS.TOKEN_SECRET_KEY, 
                    DISPLAY_TOKEN_DETAILS.CREATION_DTTM, DISPLAY_TOKEN_DETAILS.LAST_UPDATED_DTTM,
                    DISPLAY_TOKEN_DETAILS.TOKEN_COUNTER, DISPLAY_TOKEN_DETAILS.TOKEN_TYPE, DISPLAY_TOKEN_DETAILS.TOKEN_OFFSET)
                    .values((Long) null, null, null, null, null, null, null, null));

			for (DisplayTokenDetails tokenDetails : displayTokenDetailsList) {
				// Every value, customer id included, is taken from each element, so rows may carry
				// different customers.
				batchBindStep.bind(tokenDetails.getCustomerId(),
								   tokenDetails.getTokenSerialNumber(),
								   tokenDetails.getTokenSecretKey(),
						           tokenDetails.getCreationDttm(),
						           tokenDetails.getLastUpdatedDttm(),
						           tokenDetails.getTokenCounter(),
						           tokenDetails.getTokenType(),
						           tokenDetails.getTokenOffset());
			}
			int[] numOfInserts = batchBindStep.execute();
			LOGGER.debug("Number of rows inserted: " + numOfInserts.length);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			// The error message reports how many tokens were in the batch.
			throw new SystemException("Exception during bulkAddSeamoonTokenForCustomer: " + displayTokenDetailsList.size(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void setTokenCounter(Long customerId, String tokenSerialNumber, Integer newCounter) {
		try {
			LOGGER.debug("updating Counter for serial number : "+newCounter);
			// Matches on customer and serial. A missing token updates zero rows and raises no
			// error. LAST_UPDATED_DTTM is left unchanged.
			int count = dslContext.update(DISPLAY_TOKEN_DETAILS)
								  .set(DISPLAY_TOKEN_DETAILS.TOKEN_COUNTER, newCounter)
								  .where(DISPLAY_TOKEN_DETAILS.CUSTOMER_ID.equal(customerId))
								  .and(DISPLAY_TOKEN_DETAILS.TOKEN_SERIAL_NUMBER.eq(tokenSerialNumber))
								  .execute();
			LOGGER.debug("updated tokens: "+count);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			// The message text names a different operation than this method, which matters when
			// searching logs.
			throw new SystemException("Exception during updateFeitianCounter: customerId "+ customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public DisplayTokenDetails getTokenDetails(Long customerId, String tokenSerialNumber) {
		
		LOGGER.debug("Getting token Details for serial number"+tokenSerialNumber);
		
		try {
			// fetchAny returns null when no row matches. The chained into() then throws
			// NullPointerException, which the DataAccessException catch does not wrap.
			return  dslContext.select()
					   .from(DISPLAY_TOKEN_DETAILS)
					   .where(DISPLAY_TOKEN_DETAILS.CUSTOMER_ID.equal(customerId))
					   .and(DISPLAY_TOKEN_DETAILS.TOKEN_SERIAL_NUMBER.eq(tokenSerialNumber))
					   .fetchAny().into(DisplayTokenDetails.class);
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			// The cause is concatenated into the message text rather than passed as the exception
			// cause.
			throw new SystemException("Exception getting token details"+e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	@Override
	public void setTokenOffset(Long customerId, String tokenSerialNumber, Integer tokenOffset) {
		try {
			// The debug line logs the new offset value, not the serial number.
			LOGGER.debug("updating Counter for serial number : "+tokenOffset);
			// Like setTokenCounter, a non-matching serial silently updates zero rows.
			int count = dslContext.update(DISPLAY_TOKEN_DETAILS)
								  .set(DISPLAY_TOKEN_DETAILS.TOKEN_OFFSET, tokenOffset)
								  .where(DISPLAY_TOKEN_DETAILS.CUSTOMER_ID.equal(customerId))
								  .and(DISPLAY_TOKEN_DETAILS.TOKEN_SERIAL_NUMBER.eq(tokenSerialNumber))
								  .execute();
			LOGGER.debug("updated tokens: "+count);
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updatingTokenOffset: customerId "+ customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void deleteTokenID(Long customerId, List<String> tokenIdList) {
		try {
			// Deletes only serials in the list that belong to this customer; serials owned by
			// other customers are untouched.
			dslContext.delete(DISPLAY_TOKEN_DETAILS)
					  .where(DISPLAY_TOKEN_DETAILS.CUSTOMER_ID.equal(customerId))
					  .and(DISPLAY_TOKEN_DETAILS.TOKEN_SERIAL_NUMBER.in(tokenIdList))
					  .execute();
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during deleting display token ",e, 
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public String getSeamoonTokenSecretKey(Long customerId, String tokenSerialNumber) {
		try {
			LOGGER.debug("getSeamoonTokenSecretKey for  serial number : "+tokenSerialNumber);
			// fetchAnyInto returns null when nothing matches, which the next line handles.
			DisplayTokenDetails displayTokenDetails = dslContext.select()
										   .from(DISPLAY_TOKEN_DETAILS)
										   .where(DISPLAY_TOKEN_DETAILS.CUSTOMER_ID.equal(customerId))
										   .and(DISPLAY_TOKEN_DETAILS.TOKEN_SERIAL_NUMBER.eq(tokenSerialNumber))
										   .fetchAnyInto(DisplayTokenDetails.class);
			// A missing token gives an empty string rather than null, so callers cannot tell "no
			// row" from an empty stored key this way.
			String tokenSecret = displayTokenDetails != null ? displayTokenDetails.getTokenSecretKey() : "";
			return tokenSecret;
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during getSeamoonTokenSecretKey: customerId "+ customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	@Override
	public void updateSeamoonTokenSecretKey(Long customerId, String tokenSerialNumber, String tokenSecretKey) {
		try {
			LOGGER.debug("updateSeamoonTokenSecretKey for  serial number : "+tokenSerialNumber);
			// Unlike the counter and offset updates, this also refreshes LAST_UPDATED_DTTM.
			int count = dslContext.update(DISPLAY_TOKEN_DETAILS)
								  .set(DISPLAY_TOKEN_DETAILS.TOKEN_SECRET_KEY, tokenSecretKey)
								  .set(DISPLAY_TOKEN_DETAILS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
								  .where(DISPLAY_TOKEN_DETAILS.CUSTOMER_ID.equal(customerId))
								  .and(DISPLAY_TOKEN_DETAILS.TOKEN_SERIAL_NUMBER.eq(tokenSerialNumber))
								  .execute();
			LOGGER.debug("Updated Tokes: "+count);
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateSeamoonTokenSecretKey: customerId "+ customerId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	@Override
	public int removeDisplayTokenId(DisplayTokenDetails displayTokenDetails)
	{
		try{
			LOGGER.debug("Remove Display TokenId :"+displayTokenDetails.getTokenSerialNumber());
			// Returns the deleted row count, 0 when the pair is absent. The null check the caller
			// needs concerns displayTokenDetails itself, which is dereferenced for logging first.
			int count=dslContext.delete(DISPLAY_TOKEN_DETAILS)
					  .where(DISPLAY_TOKEN_DETAILS.CUSTOMER_ID.equal(displayTokenDetails.getCustomerId()))
					  .and(DISPLAY_TOKEN_DETAILS.TOKEN_SERIAL_NUMBER.equal(displayTokenDetails.getTokenSerialNumber()))
					  .execute();
			LOGGER.debug("Removed TokenId count : "+count);
			return count;
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during RemoveDisplayTokenId: customerId "+ displayTokenDetails.getCustomerId(), e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}
	
	@Override
	public List<DisplayTokenDetails> getAssignedDisplayTokenDetailsList(Long customerId, Long endUserId) {
		try {
			LOGGER.debug("GetAssignedDisplayTokenDetailsList customerId : {}, endUserId : {}", customerId, endUserId);
			// Selecting only DISPLAY_TOKEN_DETAILS fields keeps same-named hardware columns such
			// as CUSTOMER_ID and TOKEN_TYPE out of the mapping into DisplayTokenDetails. The join
			// pairs rows on both customer and serial = HARDWARE_TOKEN_ID. Only hardware rows of
			// the display-token type assigned to endUserId are kept.
			List<DisplayTokenDetails> displayTokenDetailsList =
						dslContext.select(DISPLAY_TOKEN_DETAILS.fields())
			    	    .from(DISPLAY_TOKEN_DETAILS)
			    	    .join(HARDWARE_TOKEN_DETAILS)
			    	    .on(DISPLAY_TOKEN_DETAILS.CUSTOMER_ID.eq(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID))
			    	    .and(DISPLAY_TOKEN_DETAILS.TOKEN_SERIAL_NUMBER.eq(HARDWARE_TOKEN_DETAILS.HARDWARE_TOKEN_ID))
			    	    .where(HARDWARE_TOKEN_DETAILS.TOKEN_TYPE.eq(HardwareTokenType.SEAMOON_DISPLAY_TOKEN.toString()))
			    	    .and(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID.eq(customerId))
			    	    .and(HARDWARE_TOKEN_DETAILS.END_USER_ID.eq(endUserId))
			    	    .fetchInto(DisplayTokenDetails.class);
			LOGGER.info("displayTokenDetailsList size: {}", displayTokenDetailsList.size());
			return displayTokenDetailsList;
		}catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during GetAssignedDisplayTokenDetailsList: customerId "+ customerId + ", endUserId " + endUserId, e,
					SystemErrorCode.SQL_EXCEPTION_ERROR);
		}
	}

	/**
	 * Setter used to supply the context; it is not null-checked, so passing null restores the
	 * unusable state.
	 */
	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}
	
}
