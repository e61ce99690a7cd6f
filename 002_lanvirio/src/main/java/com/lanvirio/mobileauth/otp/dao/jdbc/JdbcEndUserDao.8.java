package com.lanvirio.mobileauth.otp.dao.jdbc;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserRoles;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.SelectField;
import org.jooq.SortField;
import org.jooq.TableField;
import org.jooq.TableLike;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;

/**
 * Data access for end users, always scoped by customer id except in the domain fallbacks; failures
 * from jOOQ are logged and rethrown as SystemException with SQL_EXCEPTION_ERROR.
 */
public class JdbcEndUserDao implements EndUserDao {

    /**
     * The logger is named after the interface, so entries appear under EndUserDao.
     */
    private static final Logger LOGGER = LogManager.getLogger(EndUserDao.class.getName());

    private DSLContext dslContext = null;
    private DSLContext readDslContext = null;

    /**
     * Returns end users keyed by username when fetchKey equals "username" ignoring case, otherwise
     * by primary email, trying three queries in order until one returns rows.
     */
    @Override
    public Map<String, EndUser> getEndUserNamesList(Long customerId, String fetchKey) {
        LOGGER.debug("JdbcEndUserDao getEndUserNamesList");
        try {
            JooqCustomer c1 = JooqCustomer.CUSTOMER.as(DSL.name("c1"));
            JooqCustomer c2 = JooqCustomer.CUSTOMER.as(DSL.name("c2"));
            TableField<JooqEndUserRecord, String> mapKey = StringUtils.equalsIgnoreCase(fetchKey, "username")? JooqEndUser.END_USER.USERNAME : JooqEndUser.END_USER.PRIMARY_EMAIL;
            // Non-unique map keys make jOOQ's fetchMap throw InvalidResultException, a
            // DataAccessException, so duplicate usernames or emails end up as a SystemException
            // rather than a partial map.
            HashMap<String, EndUser> map = (HashMap) dslContext.select(JooqEndUser.END_USER.fields()).from(JooqEndUser.END_USER).join(JooqCustomer.CUSTOMER).on(JooqEndUser.END_USER.CUSTOMER_ID.equal(JooqCustomer.CUSTOMER.ID)).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId).and(JooqCustomer.CUSTOMER.ID.equal(customerId)).and(JooqCustomer.CUSTOMER.DOMAIN_SELECTED.equal(true))).fetchMap(mapKey, EndUser.class);
            if (map == null || map.size() < 1) {
                // First fallback: users of every customer that shares this customer's superadmin,
                // used only when that superadmin has a domain selected.
                map = (HashMap) dslContext.select(JooqEndUser.END_USER.fields()).from(JooqEndUser.END_USER).join(c1).on(JooqEndUser.END_USER.CUSTOMER_ID.equal(c1.ID)).join(c2).on(c1.SUPERADMIN_ID.equal(c2.ID)).where(c2.ID.equal(dslContext.select(JooqCustomer.CUSTOMER.SUPERADMIN_ID).from(JooqCustomer.CUSTOMER).where(JooqCustomer.CUSTOMER.ID.equal(customerId))).and(c2.DOMAIN_SELECTED.equal(true))).fetchMap(mapKey, EndUser.class);
            }

            if (map == null || map.size() < 1) {
                // Last fallback is not limited to customerId: it returns users of all customers
                // where neither the customer nor its superadmin has a domain selected.
                map = (HashMap) dslContext.select(JooqEndUser.END_USER.fields()).from(JooqEndUser.END_USER).join(c1).on(JooqEndUser.END_USER.CUSTOMER_ID.equal(c1.ID)).join(c2).on(c1.SUPERADMIN_ID.equal(c2.ID)).where(c1.DOMAIN_SELECTED.equal(false).and(c2.DOMAIN_SELECTED.equal(false))).fetchMap(mapKey, EndUser.class);
            }

            return map;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserName  sList: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Map<String, EndUser> getEndUserByPrimaryEmailList(Long customerId, String[] emailList) {
        try {

            TableField<JooqEndUserRecord, String> mapKey = JooqEndUser.END_USER.PRIMARY_EMAIL;
            // An empty email array makes jOOQ render an IN condition that matches nothing, giving
            // an empty map.
            return dslContext.select().from(JooqEndUser.END_USER)
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUser.END_USER.PRIMARY_EMAIL.in(emailList))
                    .fetchMap(mapKey, EndUser.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserByPrimaryEmailList: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public Map<String, String> getUsernameEmailMap(Long customerId) {
        LOGGER.debug("getUsernameEmailMap for customer: {}", customerId);
        try {
            JooqCustomer c1 = JooqCustomer.CUSTOMER.as(DSL.name("c1"));
            JooqCustomer c2 = JooqCustomer.CUSTOMER.as(DSL.name("c2"));

            HashMap<String, String> map = (HashMap) dslContext
                    .select(JooqEndUser.END_USER.USERNAME, JooqEndUser.END_USER.PRIMARY_EMAIL)
                    .from(JooqEndUser.END_USER)
                    .join(JooqCustomer.CUSTOMER)
                    .on(JooqEndUser.END_USER.CUSTOMER_ID.equal(JooqCustomer.CUSTOMER.ID))
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)
                            .and(JooqCustomer.CUSTOMER.ID.equal(customerId))
                            .and(JooqCustomer.CUSTOMER.DOMAIN_SELECTED.equal(true)))
                    .fetchMap(JooqEndUser.END_USER.USERNAME, JooqEndUser.END_USER.PRIMARY_EMAIL);
            if (map == null || map.isEmpty()) {
                // This fallback does not reference customerId, so it returns users of every
                // customer whose superadmin has a domain selected.
                map = (HashMap) dslContext
                        .select(JooqEndUser.END_USER.USERNAME,
                                JooqEndUser.END_USER.PRIMARY_EMAIL)
                        .from(JooqEndUser.END_USER).join(c1)
                        .on(JooqEndUser.END_USER.CUSTOMER_ID
                                .equal(c1.ID)).join(c2)
                        .on(c1.SUPERADMIN_ID
                                .equal(c2.ID))
                        .where(c2.DOMAIN_SELECTED.equal(true))
                        .fetchMap(JooqEndUser.END_USER.USERNAME, JooqEndUser.END_USER.PRIMARY_EMAIL);
            }
            if (map == null || map.isEmpty()) {
                // As in getEndUserNamesList, this last fallback spans every customer where neither
                // the customer nor its superadmin has a domain selected.
                map = (HashMap) dslContext
                        .select(JooqEndUser.END_USER.USERNAME,
                                JooqEndUser.END_USER.PRIMARY_EMAIL)
                        .from(JooqEndUser.END_USER).join(c1)
                        .on(JooqEndUser.END_USER.CUSTOMER_ID
                                .equal(c1.ID)).join(c2)
                        .on(c1.SUPERADMIN_ID
                                .equal(c2.ID))
                        .where(c1.DOMAIN_SELECTED.equal(false)
                                .and(c2.DOMAIN_SELECTED.equal(false)))
                        .fetchMap(JooqEndUser.END_USER.USERNAME, JooqEndUser.END_USER.PRIMARY_EMAIL);
            }
            return map;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUsernameEmailMap: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Map<String, Long> getEmailToUserIdMap(Long customerId) {
        LOGGER.debug("getEmailToUserIdMap for customer: {}", customerId);
        try {
            // Keyed by primary email, so two users of one customer with the same email make
            // fetchMap throw.
            return dslContext.select(JooqEndUser.END_USER.USER_ID, JooqEndUser.END_USER.PRIMARY_EMAIL)
                    .from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                    .fetchMap(JooqEndUser.END_USER.PRIMARY_EMAIL, JooqEndUser.END_USER.USER_ID);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEmailToUserIdMap: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Map<String, Boolean> getUsernameToUserStateMap(Long customerId) {
        LOGGER.debug("getUsernameToUserStateMap for customer: {}", customerId);
        try {
            // Maps each username to its mark_for_deletion flag for the customer.
            return dslContext.select(JooqEndUser.END_USER.USERNAME, JooqEndUser.END_USER.MARK_FOR_DELETION)
                    .from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                    .fetchMap(JooqEndUser.END_USER.USERNAME, JooqEndUser.END_USER.MARK_FOR_DELETION);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUsernameToUserStateMap: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Map<String, Long> getUsernameToUserIdMap(Long customerId) {
        LOGGER.debug("getUsernameToUserIdMap for customer: {}", customerId);
        try {
            return dslContext.select(JooqEndUser.END_USER.USER_ID, JooqEndUser.END_USER.USERNAME)
                    .from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                    .fetchMap(JooqEndUser.END_USER.USERNAME, JooqEndUser.END_USER.USER_ID);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUsernameToUserIdMap: " + customerId + " " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<BulkUploadEndUser> getSubsetOfEndUserListForCustomer(Long customerId, List<String> endUserEmailList) {
        LOGGER.debug("JdbcEndUserDao getSubsetOfEndUserListForCustomer");
        try {
            // Only emails that already exist for the customer come back; the rest of the input
            // list is simply absent from the result.
            List<BulkUploadEndUser> endUserList = dslContext.select().from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).and(JooqEndUser.END_USER.PRIMARY_EMAIL.in(endUserEmailList)).fetchInto(BulkUploadEndUser.class);
            return endUserList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getSubsetOfEndUserListForCustomer: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<EndUser> getEndUserListForCustomer(Long customerId, List<String> endUserEmailList) {
        LOGGER.debug("JdbcEndUserDao getSubsetOfEndUserListForCustomer");
        try {
            List<EndUser> endUserList = dslContext.select().from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).and(JooqEndUser.END_USER.PRIMARY_EMAIL.in(endUserEmailList)).fetchInto(EndUser.class);
            return endUserList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getSubsetOfEndUserListForCustomer: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Set<String> getSubsetOfUserEmailListForCustomer(Long customerId, List<String> endUserEmailList) {
        LOGGER.debug("JdbcEndUserDao getSubsetOfEndUserListForCustomer");
        try {
            // Returns the subset of the given emails already present for this customer.
            Set<String> endUserList = dslContext.select().from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).and(JooqEndUser.END_USER.PRIMARY_EMAIL.in(endUserEmailList)).fetchSet(JooqEndUser.END_USER.PRIMARY_EMAIL);
            return endUserList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getSubsetOfEndUserListForCustomer: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    public Condition generateDateCondition(String fromDate, String toDate) {
        LOGGER.debug("date condition startdate: {} and enddate: {}", fromDate, toDate);
        Condition condition = null;
        // Both dates bound the last successful login inclusively; if both are blank no condition
        // is built and null is returned, which callers must handle.
        if (!StringUtils.isBlank(fromDate) && !StringUtils.isBlank(toDate)) {
            Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
            Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
            LOGGER.debug("timeStampFrom: {} and timestampTo: {}", timestampFrom, timestampTo);
            condition = JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN.between(timestampFrom, timestampTo);
        } else if (!StringUtils.isBlank(fromDate) && StringUtils.isBlank(toDate)) {
            Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
            LOGGER.debug("timeStamFrom: {}", timestampFrom);
            condition = JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN.ge(timestampFrom);
        } else if (StringUtils.isBlank(fromDate) && !StringUtils.isBlank(toDate)) {
            Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
            LOGGER.debug("timestampTo: {}", timestampTo);
            condition = JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN.le(timestampTo);
        }

        return condition;
    }

    public Condition ifUserCreatedBeforeDate(String fromDate) {
        LOGGER.debug("ifUserCreatedBeforeDate startdate: {}", fromDate);
        // The given date goes through the end-date conversion and the comparison is inclusive.
        Timestamp timeStamp = Utility.convertEndDateStringToTimestamp(fromDate);
        LOGGER.debug("timeStampFrom: {}", timeStamp);
        return JooqEndUser.END_USER.CREATION_DTTM.le(timeStamp);
    }

    @Override
    public List<EndUser> getEndUserListForPage(long customerId, String endUserSearchStr, boolean sortOrderDesc, int page, int limit, String filterBy, String sortBy, int count, boolean includePwdExpDttm) throws SystemException {
        try {
            // Example: page 3 with limit 10 gives offset 20; with count 15 the offset exceeds the
            // total, so the first page is served instead of an empty one.
            int offset = limit * (page - 1);
            if (count < offset) {
                LOGGER.debug("Set offset zero {}", offset);
                offset = 0;
            }

            Field fieldNv;
            if (!StringUtils.isBlank(filterBy) && !StringUtils.equalsIgnoreCase(filterBy, "nogroupassigned")) {
                if (StringUtils.isNumeric(filterBy)) {
                   // A numeric filter selects a numbered custom attribute column, for example "3"
                   // gives custom_attribute3.
                   fieldNv = JooqEndUser.END_USER.field("custom_attribute" + filterBy);
                } else if (StringUtils.equalsIgnoreCase(filterBy, "guid")) {
                    LOGGER.debug("filterBy is set. Use the value guid");
                    // The guid column is cast to a string so that the text LIKE below can be
                    // applied to it.
                    fieldNv = JooqEndUser.END_USER.field("guid").cast(String.class);
                } else {
                    LOGGER.debug("filterBy is set. Use the value");
                    fieldNv = JooqEndUser.END_USER.field(filterBy);
                }
            } else {
                LOGGER.debug("filterBy is Blank or no group assigned. Set search to primary email");
                // With no filter, or with nogroupassigned, the search runs over primary email and
                // username joined by a space.
                fieldNv = JooqEndUser.END_USER.field("primary_email").concat(new String[]{" "}).concat(new Field[]{JooqEndUser.END_USER.field("username")});
            }

            if (StringUtils.equalsIgnoreCase(filterBy, "fname")) {
                // For fname the search covers first and last name joined by a space.
                fieldNv = fieldNv.concat(new String[]{" "}).concat(new Field[]{JooqEndUser.END_USER.field("lname")});
            } else if (StringUtils.equalsIgnoreCase(filterBy, "enabled_users")) {
                fieldNv = JooqEndUser.END_USER.field("mark_for_deletion");
            }

            Field<?> sortField;
            if (StringUtils.isBlank(sortBy)) {
                sortField = JooqEndUser.END_USER.field("username");
            } else {
                sortField = JooqEndUser.END_USER.field(sortBy);
            }

            // An unknown sortBy name yields no field, so sorting falls back to username.
            if (sortField == null) {
                sortField = JooqEndUser.END_USER.field("username");
            }

            SortField<?> sort = sortField.asc();
            if (sortOrderDesc) {
                // Only descending order forces nulls last; ascending keeps the database's default
                // placement of nulls.
                sort = sortField.desc().nullsLast();
            }

            SelectField<?>[] selectPasswordExpiry = new SelectField[]{};
            TableLike table = JooqEndUser.END_USER;
            if (includePwdExpDttm) {
                selectPasswordExpiry = new SelectField[]{JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE};
                // Left outer join keeps users with no credentials row; their password expiry comes
                // back null.
                table = JooqEndUser.END_USER.leftOuterJoin(JooqIdpUserCredentials.IDP_USER_CREDENTIALS)
                            .on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID));
            }

            List<EndUser> endUserList;
            Boolean value;
            // The search text is matched with a case-insensitive LIKE against the concatenated
            // field built above, so a term can hit any part of it, including the separating
            // spaces.
            if (!StringUtils.equalsIgnoreCase(filterBy, "enabled_users") && !StringUtils.equalsIgnoreCase(filterBy, "mark_for_deletion")) {
                if (StringUtils.equalsIgnoreCase(filterBy, "idp_enabled")) {
                    LOGGER.debug("filter by pending activation users");
                    // Here the searched field starts with the idp_enabled column, followed by
                    // username and primary email.
                    fieldNv = fieldNv.concat(new String[]{" "}).concat(new Field[]{JooqEndUser.END_USER.field("username")}).concat(new String[]{" "}).concat(new Field[]{JooqEndUser.END_USER.field("primary_email")});
                    // Inner join on user roles: users without a role row are left out, and a user
                    // with several roles appears once per role, which also shifts paging.
                    endUserList = this.readDslContext.select(JooqEndUser.END_USER.fields()).select(JooqUserRoles.USER_ROLES.ROLE).select(selectPasswordExpiry).from(table).join(JooqUserRoles.USER_ROLES).on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID)).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId).and(JooqEndUser.END_USER.IDP_ENABLED.eq(false)).and(fieldNv.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr)).toLowerCase()))).orderBy(sort).limit(limit).offset(offset).fetchInto(EndUser.class);
                } else {
                    endUserList = this.readDslContext.select(JooqEndUser.END_USER.fields()).select(JooqUserRoles.USER_ROLES.ROLE).select(selectPasswordExpiry).from(table).join(JooqUserRoles.USER_ROLES).on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID)).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).and(fieldNv.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr)).toLowerCase())).orderBy(sort).limit(limit).offset(offset).fetchInto(EndUser.class);
                }
            } else {
                LOGGER.debug("filter by : {}", filterBy);
                // enabled_users keeps rows with mark_for_deletion false; mark_for_deletion keeps
                // rows with it true.
                value = StringUtils.equalsIgnoreCase(filterBy, "mark_for_deletion") ? true : false;
                // For enabled_users and mark_for_deletion the searched field starts with the
                // mark_for_deletion column, followed by username and primary email.
                fieldNv = fieldNv.concat(new String[]{" "}).concat(new Field[]{JooqEndUser.END_USER.field("username")}).concat(new String[]{" "}).concat(new Field[]{JooqEndUser.END_USER.field("primary_email")});
                endUserList = this.readDslContext.select(JooqEndUser.END_USER.fields()).select(JooqUserRoles.USER_ROLES.ROLE).select(selectPasswordExpiry).from(table).join(JooqUserRoles.USER_ROLES).on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID)).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId).and(JooqEndUser.END_USER.MARK_FOR_DELETION.eq(value)).and(fieldNv.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr)).toLowerCase()))).orderBy(sort).limit(limit).offset(offset).fetchInto(EndUser.class);
            }

            return endUserList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserList: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
