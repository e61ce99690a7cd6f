/*
 * Reads and writes rows of the HARDWARE_TOKEN_DETAILS table through a jOOQ DSLContext, for the
 * SEAMOON_DISPLAY_TOKEN and YUBIKEY_TOKEN types and for lookups by customer, end user id or end
 * user email. The only shared state is the dslContext field, and setDslContext must fill it before
 * any other method runs. Each query method builds one statement or one batch, runs it, and maps
 * the result into HardwareTokenDetails objects, strings, counts or booleans. Two methods reach
 * into END_USER by primary email through a subquery. Each query method logs a jOOQ
 * DataAccessException and rethrows it as a SystemException with SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser.END_USER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS;
import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;

import com.lanvirio.mobileauth.otp.dao.HardwareTokenDetailsDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.HardwareTokenType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.HardwareTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqHardwareTokenDetailsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

/**
 * Stateless apart from the injected DSLContext, so one instance can serve many callers once
 * setDslContext has run. Most queries filter on CUSTOMER_ID, but updateHardwareTokenDetails,
 * checkIfSeamoonTokenIsAssigned and deleteHardwareToken do not.
 */
public class JdbcHardwareTokenDetailsDao  implements HardwareTokenDetailsDao {
    private static final Logger LOGGER = LogManager.getLogger(HardwareTokenDetailsDao.class.getName());

    /**
     * Stays null until setDslContext is called. Every method dereferences it, so calling any of
     * them first throws a NullPointerException rather than a SystemException, because only
     * DataAccessException is caught.
     */
    private DSLContext dslContext = null;

    /**
     * Matches on customer id, end user id and token type, and fetchAny takes the first matching
     * row if several exist. A null hardwareTokenType throws in toString() before the query is
     * built.
     */
    @Override
    public HardwareTokenDetails getHardwareTokenDetails(final Long customerId, final Long endUserId,
                                                        final HardwareTokenType hardwareTokenType) {
        LOGGER.debug("JdbcHardwareTokenDetailsDao getHardwareTokenDetails");
        try{
            JooqHardwareTokenDetailsRecord hardwareTokenRecord = (JooqHardwareTokenDetailsRecord) dslContext
                    .select()
                    .from(HARDWARE_TOKEN_DETAILS)
                    .where(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(HARDWARE_TOKEN_DETAILS.END_USER_ID.equal(endUserId))
                    .and(HARDWARE_TOKEN_DETAILS.TOKEN_TYPE.equal(hardwareTokenType.toString()))
                    .fetchAny();

            // With no match, this returns an empty HardwareTokenDetails rather than null, so
            // callers cannot null-check for absence. getSeamoonTokenDetailsForUser does the
            // opposite and returns null.
            return hardwareTokenRecord != null
                    ? hardwareTokenRecord.into(HardwareTokenDetails.class)
                    : new HardwareTokenDetails();
        }catch (DataAccessException e){
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getHardwareTokenDetails: customerId: " + customerId +", endUserId: " + endUserId,
                    e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns every SEAMOON_DISPLAY_TOKEN row of one customer, mapped field by field into
     * HardwareTokenDetails. It yields an empty list, not null, when the customer has none.
     */
    @Override
    public List<HardwareTokenDetails> getDisplayTokenDetailsList(final Long customerId) {
        try {
            return dslContext.select()
                .from(HARDWARE_TOKEN_DETAILS)
                   .where(HARDWARE_TOKEN_DETAILS.TOKEN_TYPE.equal(HardwareTokenType.SEAMOON_DISPLAY_TOKEN.toString()))
                   .and(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID.equal(customerId))
                .fetchInto(HardwareTokenDetails.class);
        }catch (DataAccessException e){
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getDisplayTokenDetailsList: " + e,
                SQL_EXCEPTION_ERROR);

        }
    }

    /**
     * Stamps CREATION_DTTM and LAST_UPDATED_DTTM with the current UTC time from two separate
     * calls, so the two values can differ slightly. Any timestamps already on the argument are
     * ignored.
     */
    @Override
    public HardwareTokenDetails insertHardwareTokenDetails(HardwareTokenDetails hardwareTokenDetails) {
        LOGGER.info("JdbcHardwareTokenDetailsDao insertHardwareTokenDetails");
        try {
            dslContext.insertInto(HARDWARE_TOKEN_DETAILS)
                    .set(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID, hardwareTokenDetails.getCustomerId())
                    .set(HARDWARE_TOKEN_DETAILS.END_USER_ID, hardwareTokenDetails.getEndUserId())
                    .set(HARDWARE_TOKEN_DETAILS.END_USER_EMAIL, hardwareTokenDetails.getEndUserEmail())
                    .set(HARDWARE_TOKEN_DETAILS.HARDWARE_TOKEN_ID, hardwareTokenDetails.getHardwareTokenId())
                    .set(HARDWARE_TOKEN_DETAILS.TOKEN_TYPE, hardwareTokenDetails.getTokenType())
                    .set(HARDWARE_TOKEN_DETAILS.CREATION_DTTM, Utility.getCurrentTimestampInUTC())
                    .set(HARDWARE_TOKEN_DETAILS.LAST_UPDATED_DTTM, Utility.getCurrentTimestampInUTC())
                    .execute();

            // Returns the argument as given. The timestamps written to the row are not copied back
            // into it, and nothing generated by the database is read back.
            return hardwareTokenDetails;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during insertHardwareTokenDetails: EndUser: " + hardwareTokenDetails.getEndUserEmail(),
                    e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Only HARDWARE_TOKEN_ID is changed.
     */
    @Override
    public HardwareTokenDetails updateHardwareTokenDetails(HardwareTokenDetails hardwareTokenDetails) {
        LOGGER.debug("JdbcHardwareTokenDetailsDao updateHardwareTokenDetails");
        try {
            // The WHERE clause matches on END_USER_EMAIL alone, so every row with that email gets
            // the new token id, whatever its customer or token type. The result of execute is
            // discarded, so zero matched rows goes unnoticed by the caller.
            dslContext.update(HARDWARE_TOKEN_DETAILS)
                    .set(HARDWARE_TOKEN_DETAILS.HARDWARE_TOKEN_ID, hardwareTokenDetails.getHardwareTokenId())
                    .where(HARDWARE_TOKEN_DETAILS.END_USER_EMAIL.equal(hardwareTokenDetails.getEndUserEmail()))
                    .execute();

            return hardwareTokenDetails;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateHardwareTokenDetails: EndUser: " + hardwareTokenDetails.getEndUserEmail(),
                    e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns only the token id column as strings, one per matching row. The list is empty when
     * the user has no YubiKey rows.
     */
    @Override
    public List<String> getYubikeyIds(Long customerId, String endUserEmail) {
        LOGGER.info("getYubikeyIds Called");
        try {
            List<String> hardwareTokens = dslContext
                    .select(HARDWARE_TOKEN_DETAILS.HARDWARE_TOKEN_ID)
                    .from(HARDWARE_TOKEN_DETAILS)
                    .where(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID.eq(customerId))
                    .and(HARDWARE_TOKEN_DETAILS.END_USER_EMAIL.eq(endUserEmail))
                    .and(HARDWARE_TOKEN_DETAILS.TOKEN_TYPE.eq("YUBIKEY_TOKEN"))
                    .fetchInto(String.class);

            LOGGER.debug("Yubikeys fetched for enduser : {}", endUserEmail);

            return hardwareTokens;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getYubikeyIds: " + endUserEmail,
                    e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes by the full customer, email, type and token id match. If duplicate rows exist, every
     * one of them is removed, and the count returned reflects that.
     */
    @Override
    public int deleteYubikeyId(Long customerId, String endUserEmail, String tokenId) {
        LOGGER.info("deleteYubikeyId Called");
        try {
            int rowsDeleted = dslContext.deleteFrom(HARDWARE_TOKEN_DETAILS)
                    .where(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID.eq(customerId))
                    .and(HARDWARE_TOKEN_DETAILS.END_USER_EMAIL.eq(endUserEmail))
                    .and(HARDWARE_TOKEN_DETAILS.TOKEN_TYPE.eq("YUBIKEY_TOKEN"))
                    .and(HARDWARE_TOKEN_DETAILS.HARDWARE_TOKEN_ID.eq(tokenId))
                    .execute();

            // A zero count is only logged as a warning and returned to the caller. It is not
            // raised as an error.
            if (rowsDeleted == 0) {
                LOGGER.warn("No YubiKey record found to delete");
            } else {
                LOGGER.debug("Deleted token id {} of enduser {}", tokenId, endUserEmail);
            }

            return rowsDeleted;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteYubikeyId: " + endUserEmail,
                    e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Uses the same four conditions as deleteYubikeyId, so a true result here means that a delete
     * with the same arguments would remove at least one row.
     */
    @Override
    public boolean isYubikeyIdExist(Long customerId, String endUserEmail, String tokenId) {
        LOGGER.info("isYubikeyIdExist Called");

        try {
            // fetchExists wraps the selectOne query in an EXISTS check, so the database can stop
            // at the first match instead of counting rows.
            boolean exists = dslContext.fetchExists(
                    dslContext.selectOne()
                            .from(HARDWARE_TOKEN_DETAILS)
                            .where(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID.eq(customerId))
                            .and(HARDWARE_TOKEN_DETAILS.END_USER_EMAIL.eq(endUserEmail))
                            .and(HARDWARE_TOKEN_DETAILS.TOKEN_TYPE.eq("YUBIKEY_TOKEN"))
                            .and(HARDWARE_TOKEN_DETAILS.HARDWARE_TOKEN_ID.eq(tokenId))
            );

            LOGGER.debug("Is tokenId exist for {} ? {}", endUserEmail, exists);

            return exists;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isYubikeyIdExist: " + endUserEmail,
                    e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Despite the name, the token type is a parameter, so any HardwareTokenType can be looked up
     * by customer and email. A null type throws in toString() before the query runs.
     */
    @Override
    public  HardwareTokenDetails getSeamoonTokenDetailsForUser(Long customerId, String endUserEmail,
            HardwareTokenType hardwareTokenType) throws SystemException {
        LOGGER.debug("JdbcHardwareTokenDetailsDao getTokenDetailsForUser");
        try {
            JooqHardwareTokenDetailsRecord hardwareTokenDetailsRecord = (JooqHardwareTokenDetailsRecord) dslContext
                .select()
                .from(HARDWARE_TOKEN_DETAILS)
                .where(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID.eq(customerId))
                .and(HARDWARE_TOKEN_DETAILS.END_USER_EMAIL.eq(endUserEmail))
                .and(HARDWARE_TOKEN_DETAILS.TOKEN_TYPE.eq(hardwareTokenType.toString()))
                .fetchAny();
            // Returns null when no row matches. When several rows match, fetchAny picks an
            // arbitrary one of them.
            return hardwareTokenDetailsRecord != null ? hardwareTokenDetailsRecord
                .into(HardwareTokenDetails.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getTokenDetailsForUser: " + endUserEmail, e,
                SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same filter as getSeamoonTokenDetailsForUser, but returns all matching rows, or an empty
     * list when there are none.
     */
    @Override
    public List<HardwareTokenDetails> getAllDisplayTokensForUser(Long customerId, String endUserEmail,
            HardwareTokenType hardwareTokenType)
        throws SystemException {
        LOGGER.debug(
            "JdbcHardwareTokenDetailsDao getAllDisplayTokensForUser: customerId: {}, customerId: {}, hardwareTokenType: {}",
            customerId, endUserEmail, hardwareTokenType);

        try {
            return dslContext
                .selectFrom(HARDWARE_TOKEN_DETAILS)
                .where(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID.eq(customerId))
                .and(HARDWARE_TOKEN_DETAILS.END_USER_EMAIL.eq(endUserEmail))
                .and(HARDWARE_TOKEN_DETAILS.TOKEN_TYPE.eq(hardwareTokenType.toString()))
                .fetchInto(HardwareTokenDetails.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAllDisplayTokensForUser: " + endUserEmail, e,
                SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts only the entries whose customer, end user id and token id combination is not already
     * in the table and has not appeared earlier in the same list. Repeats are dropped silently
     * rather than raising an error.
     */
    @Override
    public void bulkAssignSeamoonTokenToUsers(List<? extends HardwareTokenDetails> hardwareTokenDetailsList)
            throws SystemException {
        LOGGER.debug("Bulk assign token to users");

        try {
            // Fetch existing keys instead of entire records
            Set<String> existingKeys = dslContext
                    .select(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID, HARDWARE_TOKEN_DETAILS.END_USER_ID,
                            HARDWARE_TOKEN_DETAILS.HARDWARE_TOKEN_ID)
                    .from(HARDWARE_TOKEN_DETAILS)
                    .fetchSet(record -> record.get(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID) + "|" +
                            record.get(HARDWARE_TOKEN_DETAILS.END_USER_ID) + "|" +
                            record.get(HARDWARE_TOKEN_DETAILS.HARDWARE_TOKEN_ID));

            List<HardwareTokenDetails> filteredList = new ArrayList<>();
            Set<String> seenInThisBatch = new HashSet<>();

            for (HardwareTokenDetails token : hardwareTokenDetailsList) {
                // This must be built exactly like the database keys above, or the contains check
                // never matches.
                String key = token.getCustomerId() + "|" + token.getEndUserId() + "|"
                        + token.getHardwareTokenId();

                // Add token only if it doesn't exist in DB and not already added in this batch
                if (!existingKeys.contains(key) && seenInThisBatch.add(key)) {
                    filteredList.add(token);
                }
            }

            // Returning early avoids building and executing a batch that has no bound rows.
            if (filteredList.isEmpty()) {
                LOGGER.info("No new tokens to assign; all entries already exist.");
                return;
            }

            // The seven null values are placeholders that each bind call replaces, in this same
            // column order. The (Long) cast gives that null a static type for the generic values
            // call.
            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext.insertInto(HARDWARE_TOKEN_DETAILS,
                            HARDWARE_TOKEN_DETAILS.CUSTOMER_ID, HARDWARE_TOKEN_DETAILS.END_USER_EMAIL,
                            HARDWARE_TOKEN_DETAILS.END_USER_ID, HARDWARE_TOKEN_DETAILS.HARDWARE_TOKEN_ID,
                            HARDWARE_TOKEN_DETAILS.TOKEN_TYPE, HARDWARE_TOKEN_DETAILS.CREATION_DTTM,
                            HARDWARE_TOKEN_DETAILS.LAST_UPDATED_DTTM)
                            .values(null, null, (Long) null, null, null, null, null));

            for (HardwareTokenDetails token : filteredList) {
                // Unlike assignSeamoonTokenToUser, the creation and update timestamps come from
                // the token objects, so they are written as null when the caller left them unset.
                batchBindStep.bind(
                        token.getCustomerId(),
                        token.getEndUserEmail(),
                        token.getEndUserId(),
                        token.getHardwareTokenId(),
                        token.getTokenType(),
                        token.getCreationDttm(),
                        token.getLastUpdatedDttm());
            }

            int[] numOfInserts = batchBindStep.execute();
            // The length of the result array is the number of batched statements, which equals
            // filteredList's size here. It is not a sum of the affected row counts.
            LOGGER.debug("Number of rows inserted: " + numOfInserts.length);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(
                    "Exception during bulkAssignSeamoonTokenToUsers: " + hardwareTokenDetailsList.size(), e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Stamps both date columns with Utility.getCurrentTimestamp(), not the UTC variant that
     * insertHardwareTokenDetails uses. No existence check is made, so unlike the bulk path this
     * can insert a duplicate row.
     */
    @Override
    public void assignSeamoonTokenToUser(HardwareTokenDetails hardwareTokenDetail) throws SystemException {
        LOGGER.debug("JdbcHardwareTokenDetailsDao getTokenDetailsForUser");
        try {
            dslContext
                    .insertInto(HARDWARE_TOKEN_DETAILS)
                    .set(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID,hardwareTokenDetail.getCustomerId())
                    .set(HARDWARE_TOKEN_DETAILS.END_USER_EMAIL,hardwareTokenDetail.getEndUserEmail())
                    .set(HARDWARE_TOKEN_DETAILS.END_USER_ID,hardwareTokenDetail.getEndUserId())
                    .set(HARDWARE_TOKEN_DETAILS.HARDWARE_TOKEN_ID,hardwareTokenDetail.getHardwareTokenId())
                    .set(HARDWARE_TOKEN_DETAILS.TOKEN_TYPE,hardwareTokenDetail.getTokenType())
                    .set(HARDWARE_TOKEN_DETAILS.CREATION_DTTM,Utility.getCurrentTimestamp())
                    .set(HARDWARE_TOKEN_DETAILS.LAST_UPDATED_DTTM,Utility.getCurrentTimestamp())
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getTokenDetailsForUser: " + hardwareTokenDetail.getEndUserEmail(), e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Checks the serial number across all customers, so a token held by any customer counts as
     * assigned.
     */
    @Override
    public Boolean checkIfSeamoonTokenIsAssigned(String tokenSerialNumber) throws SystemException {
        try {
            int count = dslContext
                    .selectCount()
                    .from(HARDWARE_TOKEN_DETAILS)
                    .where(HARDWARE_TOKEN_DETAILS.HARDWARE_TOKEN_ID.equal(tokenSerialNumber))
                    .and(HARDWARE_TOKEN_DETAILS.TOKEN_TYPE.eq(HardwareTokenType.SEAMOON_DISPLAY_TOKEN.toString()))
                    .fetchOne(0,int.class);
            // selectCount always yields exactly one row, so fetchOne returns a number here and
            // never null. For example, a count of 0 gives false and a count of 2 gives true.
            boolean isAssigned = count > 0;
            return isAssigned;
        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during checkIfSeamoonTokenIsAssigned: " + tokenSerialNumber, e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes the display-token rows of one customer whose END_USER_EMAIL is in the list. With
     * jOOQ, an empty list produces a condition that matches no rows. A null list throws at
     * usernameList.size() before any query runs.
     */
    @Override
    public int deleteSeamoonDisplayToken(Long customerId, List<String> usernameList) {
        LOGGER.debug("JdbcHardwareTokenDetailsDao deleteSeamoonDisplayToken " + usernameList.size());
        try {
            int deletedRows = dslContext
                    .delete(HARDWARE_TOKEN_DETAILS)
                    .where(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID.eq(customerId))
                    .and(HARDWARE_TOKEN_DETAILS.END_USER_EMAIL.in(usernameList))
                    .and(HARDWARE_TOKEN_DETAILS.TOKEN_TYPE.equal(HardwareTokenType.SEAMOON_DISPLAY_TOKEN.toString()))
                    .execute();
            // The returned count can be lower than the list size when some of the users had no
            // display token.
            LOGGER.debug("Number of deleted Rows : {} ", deletedRows);
            return deletedRows;
        }catch (DataAccessException e){
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteHardwareTokenDetails: EndUser: " + usernameList.size(),
                    e, SQL_EXCEPTION_ERROR);

        }
    }

    // delete all seamoon display token of a customer
    @Override
    public void  deleteSeamoonDisplayTokenForCustomer(Long customerId) {
        // Removes every SEAMOON_DISPLAY_TOKEN row of the customer and returns nothing, so callers
        // cannot tell how many rows went.
        LOGGER.debug("JdbcHardwareTokenDetailsDao deleteSeamoonDisplayTokenForCustomer " + customerId);
        try {
            dslContext
                    .delete(HARDWARE_TOKEN_DETAILS)
                    .where(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID.eq(customerId))
                    .and(HARDWARE_TOKEN_DETAILS.TOKEN_TYPE.equal(HardwareTokenType.SEAMOON_DISPLAY_TOKEN.toString()))
                    .execute();
        }catch (DataAccessException e){
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteHardwareTokenDetails: EndUser: " + customerId,
                    e, SQL_EXCEPTION_ERROR);

        }
    }

    /**
     * Same filter as getHardwareTokenDetails, but it returns a boolean from a count instead of
     * loading a row. For example, any count of 1 or more is true.
     */
    @Override
    public boolean isRegisteredForHardwareToken(final Long customerId, final Long endUserId,
                                                final HardwareTokenType hardwareTokenType) {
        LOGGER.debug("JdbcHardwareTokenDetailsDao isRegisteredForHardwareToken");
        try {
            int count = dslContext
                    .selectCount()
                    .from(HARDWARE_TOKEN_DETAILS)
                    .where(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(HARDWARE_TOKEN_DETAILS.END_USER_ID.equal(endUserId))
                    .and(HARDWARE_TOKEN_DETAILS.TOKEN_TYPE.equal(hardwareTokenType.toString()))
                    .fetchOne(0, int.class);
            return count > 0;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isRegisteredForHardwareToken: customerId: " + customerId + ", endUserId: " + endUserId,
                    e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Filters on END_USER_ID only, so all token types of that user are removed across customers.
     * The affected row count is returned.
     */
    @Override
    public int deleteHardwareToken(Long userId) {
        LOGGER.debug("deleteHardwareTokenDetail {}", userId);

        try {
            return dslContext
                    .delete(HARDWARE_TOKEN_DETAILS)
                    .where(HARDWARE_TOKEN_DETAILS.END_USER_ID.equal(userId))
                    .execute();
        } catch (DataAccessException e){
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteHardwareTokenDetails", e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * The subquery collects the primary emails of the customer's end users. YubiKey rows are then
     * removed by email, whatever CUSTOMER_ID is stored on the token row itself.
     */
    @Override
    public void deleteEndUsersHardwareToken(Long customerId) {
        LOGGER.debug("JdbcHardwareTokenDetailsDao deleteEndUsersHardwareToken");
        try {
            dslContext
                    .delete(HARDWARE_TOKEN_DETAILS)
                    .where(HARDWARE_TOKEN_DETAILS.END_USER_EMAIL.in(
                            dslContext.select(END_USER.PRIMARY_EMAIL)
                                    .from(END_USER)
                                    .where(END_USER.CUSTOMER_ID.equal(customerId))
                    ))
                    .and(HARDWARE_TOKEN_DETAILS.TOKEN_TYPE.equal(HardwareTokenType.YUBIKEY_TOKEN.toString()))
                    .execute();
        }catch (DataAccessException e){
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteEndUsersHardwareToken customerId :" + customerId, e,
                    SQL_EXCEPTION_ERROR);

        }
    }

    /**
     * Returns the primary emails of the customer's end users that have no SEAMOON_DISPLAY_TOKEN
     * row for that customer. It yields an empty list when every user is enrolled.
     */
    @Override
    public List<String> getUsersNotEnrolledForDisplayToken(Long customerId) {
        try {

            LOGGER.debug("GetUsersNotEnrolledForDisplayToken CustomerId: "+ customerId);
            List<String> endUserNameList =  dslContext.select()
                    .from(END_USER)
                    .where(END_USER.PRIMARY_EMAIL.notIn(
                            dslContext.select(HARDWARE_TOKEN_DETAILS.END_USER_EMAIL)
                                    .from(HARDWARE_TOKEN_DETAILS)
                                    .where(HARDWARE_TOKEN_DETAILS.TOKEN_TYPE.equal(HardwareTokenType.SEAMOON_DISPLAY_TOKEN.toString()))
                                    .and(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID.eq(customerId))

                    ))
                    .and(END_USER.CUSTOMER_ID.equal(customerId))
                    .fetch(END_USER.PRIMARY_EMAIL);
            return endUserNameList;
        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUsersNotEnrolledForDisplayToken customerId :" + customerId, e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Runs one parameterised delete per end user in a single batch. Each user id replaces the null
     * placeholder in turn, and all token types of that user are removed.
     */
    @Override
    public void deleteUsersHardwareTokens(List<EndUser> endUsers) {
        LOGGER.debug("deleteUsersHardwareTokens");

        try {
            BatchBindStep batchBindStep =
                    dslContext.batch(
                            dslContext.delete(HARDWARE_TOKEN_DETAILS)
                                    .where(HARDWARE_TOKEN_DETAILS.END_USER_ID.equal((Long)null)));
            endUsers.forEach(user -> {
                batchBindStep.bind(user.getUserId());
            });

            batchBindStep.execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteUsersHardwareTokens", e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Must be called before any query method, because the field starts as null and nothing else
     * sets it.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
