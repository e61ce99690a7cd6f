/*
 * Stores and queries END_USER_GROUP_DETAILS rows. Each row ties a primary email to a group inside
 * a customer and can carry up to twenty custom attributes. The rows are joined with END_USER,
 * USER_GROUP, CUSTOMER, USER_ROLES and approval tables to answer who belongs to which group.
 * Writes and most reads use dslContext, which is set through setDslContext, while a handful of
 * reads use readDslContext, so both must be injected before use. Batched writes declare one
 * statement with typed null placeholders and bind one row of values per item, SET values before
 * WHERE values. Paged reads turn a 1-based page into an offset, and several of them have a count
 * twin that shares their filter.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.EndUserGroupDetailsDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApprovalRequestStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqApprovalRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqApprovalRequestTracking;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.Setter;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.dao.DataAccessException;
import org.jooq.BatchBindStep;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Select;
import org.jooq.SelectConditionStep;
import org.jooq.SortField;
import org.jooq.Table;
import org.jooq.impl.DSL;

/**
 * Implements EndUserGroupDetailsDao on top of jOOQ. Apart from the two injected contexts and the
 * constant default group name, the class keeps no state between calls, so each method builds and
 * runs its own statements.
 */
public class JdbcEndUserGroupDetailsDao implements EndUserGroupDetailsDao {
    private static final Logger LOGGER= LogManager.getLogger(JdbcEndUserGroupDetailsDao.class);
    /**
     * The main context for writes and most reads. It stays null until setDslContext is called, so
     * any method that uses it throws a NullPointerException if it is called before injection.
     */
    private DSLContext dslContext=null;
    /**
     * Lombok generates the setter for this field. It is read by fetchGroupDetails,
     * getAssociatedCustomerId, getGroupsAssignedToUsers, the single-group isEndUserExistInGroup
     * and the two users-and-admins base queries, and each of these fails while the field is unset.
     */
    @Setter
    private DSLContext readDslContext;
    /**
     * The group name that the non-super-admin branch of getUsersAndAdminNotInGroupBaseQuery
     * requires, together with IS_DEFAULT true, when it looks up the customer's default group.
     */
    private final String defaultGroup="DEFAULT";

    /**
     * Builds, without running, a select of the group ids an email belongs to within one customer.
     * A caller can embed the result as a subquery or execute it. Whichever context is passed in is
     * the one that will run it.
     */
    public static SelectConditionStep<Record1<Long>> getUserGroupIdCondition(DSLContext context, Long customerId, final String userEmail) {
        return context.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID)
                .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(userEmail));
    }

    @Override
    public void addUserToGroup(Long customerId, Long groupId, String primaryEmail) {
        // Inserts one membership row that has no custom attributes and carries the current time in
        // both timestamps. returningResult followed by fetchOne is what runs the insert and reads
        // the email back, and that returned value is discarded.
        LOGGER.debug("JdbcEndUserGroupDao addUserToGroup");
        LOGGER.debug("customerId: "+ customerId+"\ngroupId: "+groupId +"\nprimaryEmail: "+ primaryEmail);

        try {
            dslContext.insertInto(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID, customerId)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID, groupId)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL, primaryEmail)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CREATION_DTTM, Utility.getCurrentTimestamp())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .returningResult(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                    .fetchOne();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The caught exception is passed as the cause, and the email is put into the message,
            // so the failing user can be found in the logs.
            throw new SystemException("Exception during addUserToGroup: "+ primaryEmail, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void addUserToGroups(Long customerId, List<Long> groupIds, String primaryEmail) throws SystemException {
        // Adds one email to several groups in a single JDBC batch. The insert is declared once
        // with typed nulls so jOOQ knows the bind types, and each bind call fills the five columns
        // in declared order. onDuplicateKeyIgnore makes a row that would clash with an existing
        // key get skipped instead of failing the whole batch. Example: groupIds [3, 8] bind two
        // rows, and both go to the database in one execute.
        try {
            LOGGER.debug("addUserToGroup customerId:{} , groupIds:{}, primaryEmail:{}", customerId, groupIds, primaryEmail);
            BatchBindStep batchBindStep=dslContext.batch(dslContext.insertInto(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS,
                    JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID,
                    JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID,
                    JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL,
                    JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CREATION_DTTM,
                    JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.LAST_UPDATED_DTTM).
                    values((Long) null,(Long) null,(String) null,(Timestamp) null, (Timestamp) null)
                    .onDuplicateKeyIgnore());

            // There is one bind per group id, and each bind takes fresh UTC timestamps for the
            // creation and update columns. A null groupIds list throws a NullPointerException
            // here, before any statement is sent.
            for (Long groupId : groupIds) {
                batchBindStep.bind(customerId, groupId, primaryEmail, Utility.getCurrentTimestampInUTC(), Utility.getCurrentTimestampInUTC());
            }

            // Sends every bound row to the database together.
            batchBindStep.execute();
        } catch (DataAccessException dataAccessException) {
            LOGGER.error(dataAccessException.getMessage(), dataAccessException);
            // Here the caught exception is added to the message text through string concatenation
            // rather than passed as a separate cause argument, unlike in addUserToGroup.
            throw new SystemException("Exception during addUsersToGroup: " + dataAccessException, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void addUsersToGroup(Long customerId, List<BulkUploadEndUser> bulkUploadEndUserList, EndUserGroupDetails endUserGroupDetails, Long groupId) {
        // Adds every bulk-upload user to one group, and every new row gets the same three custom
        // attributes from endUserGroupDetails. The for-each reads the elements as EndUser, which
        // compiles only because BulkUploadEndUser is assignable to EndUser.
        LOGGER.debug("addUsersToGroup {} ,customerId: {} ,groupId: {} ",bulkUploadEndUserList, customerId, groupId);

        // A null template is replaced by a fresh EndUserGroupDetails so that the attribute getters
        // below can be called. The rows then store whatever a new instance returns for attributes
        // 1 to 3.
        if (endUserGroupDetails == null)
            endUserGroupDetails = new EndUserGroupDetails();

        try {
            // Declares an eight-column insert with no conflict clause. The placeholders fix the
            // order in which each bind supplies its values.
            BatchBindStep batchBindStep=dslContext.batch(dslContext.insertInto(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS,
                    JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID,
                    JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID,
                    JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL,
                    JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE1,
                    JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE2,
                    JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE3,
                    JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CREATION_DTTM,
                    JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.LAST_UPDATED_DTTM).
                    values((Long) null,(Long) null,(String) null, (String) null,  (String) null, (String) null,(Timestamp) null, (Timestamp) null)
            );

            for (EndUser endUser : bulkUploadEndUserList) {
                // Bind values follow the column list: customer, group, the user's own email,
                // template attributes 1 to 3, then the creation and update timestamps.
                batchBindStep.bind(customerId, groupId, endUser.getPrimaryEmail(), endUserGroupDetails.getCustomAttribute1(), endUserGroupDetails.getCustomAttribute2(), endUserGroupDetails.getCustomAttribute3(), Utility.getCurrentTimestamp(), Utility.getCurrentTimestamp());
            }

            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during addUsersToGroup: "+ e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void removeMultipleEndUsersFromGroup(Long customerId, List<String> endUserList, Long groupId) {
        // Deletes the memberships of a list of emails in one group with a single DELETE ... IN.
        // Emails that have no row in that group are not matched, and the same emails keep their
        // rows in other groups.
        LOGGER.debug("JdbcEndUserGroupDetailsDao removeMultipleEndUsersFromGroup " + endUserList);
        LOGGER.debug("\ncustomerId: "+customerId+"\ngroupId: "+groupId);
        try {
            dslContext.delete(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.in(endUserList))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(groupId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during removeMultipleEndUsersFromGroup: "+e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void  assignGroupsToUsers(Long customerId, List<BulkUploadEndUser> newEndUserList, EndUserGroupDetails endUserGroupDetails) {
        // Inserts one row for every (user, group id) pair in newEndUserList, and each row stores
        // the same role value in attribute 1. A user whose group id list is null or empty adds
        // nothing. Example: user a with [1, 2] and user b with [] produce two rows, both for a,
        // and the batch executes once.
        LOGGER.debug("JdbcEndUserGroupDetailsDao assignGroupsToUsers newEndUserList : "+newEndUserList);

        try {
            List<Long> groupIds= null;
            String primaryEmail = null;
            // Stays FALSE until some user contributes at least one row. It gates the execute call,
            // so an input in which no user has groups sends no statement.
            Boolean runTheExecute = Boolean.FALSE;

            // Declares the six-column insert once. Only attribute 1 among the custom attributes is
            // written by this method.
            BatchBindStep batchBindStep=dslContext.batch(dslContext.insertInto(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS,
                    JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID,
                    JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID,
                    JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL,
                    JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE1,
                    JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CREATION_DTTM,
                    JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.LAST_UPDATED_DTTM)
                    .values((Long) null,(Long) null,(String) null,(String) null, (Timestamp) null, (Timestamp) null)
            );

            // The role for every row is attribute 1 of the template. When there is no template, an
            // empty string is stored instead of null.
            String role = (endUserGroupDetails!=null) ? endUserGroupDetails.getCustomAttribute1() : "";

            for (int i=0; i<newEndUserList.size(); i++)
            {
                groupIds = newEndUserList.get(i).getGroupIds();
                primaryEmail =newEndUserList.get(i).getPrimaryEmail();
                LOGGER.debug("\n primaryEmail: "+primaryEmail+" groupids : "+groupIds);

                if(groupIds!=null && !groupIds.isEmpty())
                {
                    for(Long groupId : groupIds)
                    {
                        // The bind order follows the insert columns: customer, group, email, role
                        // into attribute 1, then the creation and update timestamps.
                        batchBindStep.bind(customerId, groupId, primaryEmail, role, Utility.getCurrentTimestamp(),Utility.getCurrentTimestamp());
                    }
                    // The flag is raised only inside the non-empty branch, so it reports whether
                    // at least one bind happened.
                    runTheExecute=Boolean.TRUE;
                }
            }
            if(Boolean.TRUE.equals(runTheExecute))
            {
                batchBindStep.execute();
            }

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during assignGroupsToUsers: "+e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void UpdateGroupsToUsers(Long customerId, List<BulkUploadEndUser> userList, EndUserGroupDetails endUserGroupDetails) throws SystemException {
        // Rewrites attributes 1 to 3 and the update time of existing membership rows, with one
        // batched UPDATE per (user, group) pair. It never inserts, so a pair that has no row
        // changes nothing. When the template is null, the three attributes of every matched row
        // are set to null, which clears them.
        LOGGER.debug("JdbcEndUserGroupDetailsDao updateGroupsToUsers updatedEndUserList : "+userList);
        try {
            // The SET placeholders come before the WHERE placeholders, so each bind must list the
            // three attributes and the timestamp first, and then customer, group and email.
            BatchBindStep batchBindStep=dslContext.batch(dslContext
                    .update(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE1,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE2, (String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE3, (String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.LAST_UPDATED_DTTM, (Timestamp) null)
                    .where(
                            JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal((Long) null)
                                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal((Long) null)
                                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal((String) null)))));


            for (int i=0; i<userList.size(); i++)
            {
                List<Long> groupIds = userList.get(i).getGroupIds();
                String primaryEmail =userList.get(i).getPrimaryEmail();

                // Users whose group list is null are skipped. An empty list passes this check but
                // binds nothing for that user.
                if(groupIds!=null)
                {
                    for(Long groupId : groupIds)
                    {
                        if(endUserGroupDetails!=null)
                        {

                            LOGGER.debug("\n Assign to group id : "+groupId+ "to role:"+endUserGroupDetails.getCustomAttribute1());
                            // Every row receives the same three template attributes, whatever the
                            // group is. Only the group id and email change from one bind to the
                            // next.
                            batchBindStep.bind(endUserGroupDetails.getCustomAttribute1(),
                                    endUserGroupDetails.getCustomAttribute2(),
                                    endUserGroupDetails.getCustomAttribute3(),
                                    Utility.getCurrentTimestamp() ,customerId, groupId, primaryEmail);
                        }
                        else
                        {
                            LOGGER.debug("\n Assign to group id : "+groupId+ "to role:null");
                            // With no template, the bind still fills all seven positions, and the
                            // explicit nulls become NULL in attributes 1 to 3.
                            batchBindStep.bind(null,
                                    null,
                                    null,
                                    Utility.getCurrentTimestamp() ,customerId, groupId, primaryEmail);
                        }
                    }
                }
            }
            // The batch is executed without checking whether anything was bound, unlike
            // assignGroupsToUsers, which checks its flag first.
            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during UpdateGroupsToUsers: "+e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<EndUserGroupDetails> getEndUsersInGroup(Long customerId, Long groupId, int page, int limit, String endUserSearchStr, String sortBy, String sortOrder, int count) {

        // Returns one page of a group's members joined to END_USER on both email and customer, so
        // first name, last name and username come back with the membership columns. count is the
        // caller's total for the same filter. Paging is 1-based: page 3 with limit 20 gives offset
        // 40. If count is 35, offset 40 lies past the end, so it is reset to 0 and the first page
        // is returned instead of an empty one.
        int offset = limit * (page - 1);
        // Setting offset back to zero if user tried to navigate to a page, that's index is higher than count
        if (count < offset) {
            LOGGER.debug("Set offset zero {}", offset);
            offset = 0;
        }
        // Only "desc", in any letter case, selects descending order. Null, blank or any other
        // value sorts ascending.
        Boolean order = StringUtils.equalsIgnoreCase("desc", sortOrder);
        // sortBy is resolved as a column name of END_USER, and a blank value falls back to
        // username. A name that belongs only to the membership table or to USER_GROUP is not found
        // through this lookup.
        Field<?> sortField = StringUtils.isBlank(sortBy) ? JooqEndUser.END_USER.field("username") :  JooqEndUser.END_USER.field(sortBy);
        SortField<?> sort = sortField.asc();
        if(order) {
            sort = sortField.desc();
        }
        try {

            final String WHITESPACE = " ";
            // Membership columns and the three END_USER columns are selected together, and jOOQ
            // maps them by name into EndUserGroupDetails.
            List<EndUserGroupDetails> endUserList = dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.fields()).
                    select(JooqEndUser.END_USER.FNAME, JooqEndUser.END_USER.LNAME, JooqEndUser.END_USER.USERNAME).from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .join(JooqEndUser.END_USER).on(JooqEndUser.END_USER.PRIMARY_EMAIL.eq(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL).and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.eq(JooqEndUser.END_USER.CUSTOMER_ID)))
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(groupId))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr)))
                            .or(JooqEndUser.END_USER.FNAME.concat(WHITESPACE).concat((JooqEndUser.END_USER.LNAME)).likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr))))
                            .or(JooqEndUser.END_USER.USERNAME.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr)))))
                    .orderBy(sort)
                    .limit(limit)
                    .offset(offset)
                    .fetchInto(EndUserGroupDetails.class);

            return endUserList;
        }catch(DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersInGroup for customer: "+customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<EndUserGroupDetails> getEndUsersInGroup(Long customerId, Long groupId) {

        try {
            // Returns every membership row of the group without joining END_USER. A row is
            // therefore returned even if its email has no END_USER record, and no search, order or
            // paging is applied.
            List<EndUserGroupDetails> endUserList = dslContext.select()
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(groupId))
                    .fetchInto(EndUserGroupDetails.class);

            return endUserList;
        }catch(DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersInGroup for customer: "+customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
    @Override
    public Integer getEndUsersCountInGroup(Long customerId, Long groupId) {

        try {
            // Counts the group's membership rows for the customer without any search or END_USER
            // join, unlike getEndUsersInGroupCount. selectCount always yields exactly one row, so
            // fetchOne has a value to read.
            int count = dslContext.selectCount()
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(groupId))
                    .fetchOne(0, int.class);

            return count;
        }catch(DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersInGroup for customer: "+customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Map<Long, Integer> getEndUsersCountInGroup(Long customerId, List<Long> groupIds) {

        try {
            LOGGER.debug("getEndUsersCountInGroup customerId:{}, groupIds:{}",customerId,groupIds);
            // Counts members per group for a list of group ids in one GROUP BY query. The WHERE
            // clause filters on group id alone, and customerId appears only in the log and error
            // text. Example: ids [5, 7], where group 5 has three rows, give {5=3, 7=0}.
            Map<Long, Integer> endUserCountMap = dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID, DSL.count())
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.in(groupIds))
                    .groupBy(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID)
                    .fetchMap(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID, DSL.count());

            // GROUP BY returns nothing for a group without rows, so putIfAbsent adds such ids with
            // 0 and leaves the counted values unchanged. The map from fetchMap is modified in
            // place and then returned.
            groupIds.forEach(gid->endUserCountMap.putIfAbsent(gid,0));
            return endUserCountMap;
        }catch(DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersCountInGroup for customer: "+customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<EndUserGroupDetails> getEndUsersNotInGroup(Long customerId, Long groupId, int page, int limit, String endUserSearchStr, int count) {

        // Pages through users who are in the customer's default group but not in groupId, ordered
        // by email. The paging and reset rule is the same as for the members query: page 2 with
        // limit 10 gives offset 10, and the offset drops back to 0 when count is below 10.
        int offset = limit * (page - 1);
        // Setting offset back to zero if user tried to navigate to a page, that's index is higher than count
        if (count < offset) {
            LOGGER.debug("Set offset zero {}", offset);
            offset = 0;
        }
        try {

            LOGGER.debug("Getting End Users Not in Group: "+groupId);
            final String WHITESPACE = " ";

            // A subquery, not executed here, that yields the id of the customer's IS_DEFAULT
            // group. It is used below through GROUP_ID.equal, which compares against a single
            // value, so the customer must have at most one default group.
            SelectConditionStep defaultGroupCondition  = dslContext.select(JooqUserGroup.USER_GROUP.ID)
                    .from(JooqUserGroup.USER_GROUP)
                    .where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId)
                            .and(JooqUserGroup.USER_GROUP.IS_DEFAULT.equal(true)));

            // Lists the emails of groupId members that also match the search. The outer query
            // applies the same search to the default-group rows, so restricting this list to
            // matching emails removes exactly the matching members of groupId.
            SelectConditionStep notInGroupCond = dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .join(JooqEndUser.END_USER).on(JooqEndUser.END_USER.PRIMARY_EMAIL.equal(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL))
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId)
                            .and(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr))).
                                    or(JooqEndUser.END_USER.FNAME.concat(WHITESPACE).concat((JooqEndUser.END_USER.LNAME))
                                            .likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr)).toLowerCase())))
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(groupId)));

            // Keeps the default-group membership rows whose email is not in the exclusion list,
            // together with the user's first and last name. Sorting on email makes the pages
            // follow one fixed order.
            List<EndUserGroupDetails> endUsersNotInGroup = dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.fields())
                    .select(JooqEndUser.END_USER.FNAME, JooqEndUser.END_USER.LNAME)
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .join(JooqEndUser.END_USER).on(JooqEndUser.END_USER.PRIMARY_EMAIL.equal(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL))
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId)
                            .and(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr))).
                                    or(JooqEndUser.END_USER.FNAME.concat(WHITESPACE).concat((JooqEndUser.END_USER.LNAME))
                                            .likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr)).toLowerCase())))
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(defaultGroupCondition))
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.notIn(notInGroupCond)))
                    .orderBy(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.asc())
                    .limit(limit)
                    .offset(offset)
                    .fetchInto(EndUserGroupDetails.class);
            return endUsersNotInGroup;

        }catch(DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersNotInGroup for customer: "+customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<EndUserGroupDetails> getEndUsersNotInGroup(Long customerId, Long groupId) {

        // Does the same default-group-minus-groupId selection without a search, a join or paging.
        // The rows come straight from the membership table, so only membership columns are filled.
        LOGGER.debug("JdbcEndUserGroupDetailsDao getEndUsersNotInGroup");
        try {
            LOGGER.debug("Getting End Users Not in Group: "+groupId);

            SelectConditionStep defaultGroupCondition  = dslContext.select(JooqUserGroup.USER_GROUP.ID)
                    .from(JooqUserGroup.USER_GROUP)
                    .where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId)
                            .and(JooqUserGroup.USER_GROUP.IS_DEFAULT.equal(true)));

            // Emails that are already in groupId for this customer. The NOT IN below removes them
            // from the default-group rows.
            SelectConditionStep notInGroupCond = dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId)
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(groupId)));

            List<EndUserGroupDetails> endUsersNotInGroup = dslContext.select()
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId)
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(defaultGroupCondition))
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.notIn(notInGroupCond)))
                    .fetchInto(EndUserGroupDetails.class);

            return endUsersNotInGroup;
        }catch(DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersNotInGroup for customer: "+customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<EndUser> getEndUsersInOnlyDefaultGroup(Long customerId, String endUserSearchStr, boolean sortOrderDesc, int page, int limit, int count, boolean includeLastLoggedInDttm) {
        LOGGER.info("JdbcEndUserGroupDetailsDao getEndUsersInOnlyDefaultGroup");
        try {
            // Pages through END_USER rows of users who have exactly one membership row for the
            // customer, and adds each user's role from USER_ROLES. The search pattern is matched
            // only against primary_email. Offset uses the usual 1-based rule with a reset: page 5
            // with limit 10 gives 40, which becomes 0 when count is below 40.
            int offset = limit * (page - 1);
            // Setting offset back to zero if user tried to navigate to a page, that's index is higher than count
            if (count < offset) {
                LOGGER.debug("Set offset zero {}", offset);
                offset = 0;
            }
            List<EndUser> endUserList = null;
            // primary_email is resolved by name from END_USER. It is the only column the search is
            // tested against in both branches.
            Field<?> field = JooqEndUser.END_USER.field("primary_email");
            Table<?> table = JooqEndUser.END_USER;
            // The two branches differ only in whether email order is descending or ascending.
            if (sortOrderDesc) {
                // The inner join to USER_ROLES on user id produces one row per role record. A user
                // with two role rows therefore appears twice, and a user with no role row does not
                // appear.
                endUserList = dslContext.select(JooqEndUser.END_USER.fields())
                        .select(JooqUserRoles.USER_ROLES.ROLE)
                        .from(table)
                        .join(JooqUserRoles.USER_ROLES).on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                        .where(JooqEndUser.END_USER.PRIMARY_EMAIL.in(
                                        dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                                                .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                                                .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                                                .groupBy(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                                                .having(DSL.count().eq(1))
                                )
                                .and(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)
                                        .and(field.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr)).toLowerCase())))
                        )
                        .orderBy(JooqEndUser.END_USER.PRIMARY_EMAIL.desc())
                        .limit(limit)
                        .offset(offset)
                        .fetchInto(EndUser.class);

            } else {
                endUserList = dslContext.select(JooqEndUser.END_USER.fields())
                        .select(JooqUserRoles.USER_ROLES.ROLE)
                        .from(table)
                        .join(JooqUserRoles.USER_ROLES).on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                        .where(JooqEndUser.END_USER.PRIMARY_EMAIL.in(
                                        dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                                                .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                                                .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                                                .groupBy(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                                                .having(DSL.count().eq(1))
                                )
                                .and(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)
                                        .and(field.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr)).toLowerCase())))
                        ).orderBy(JooqEndUser.END_USER.PRIMARY_EMAIL)
                        .limit(limit)
                        .offset(offset)
                        .fetchInto(EndUser.class);
            }

            return endUserList;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersInOnlyDefaultGroup for customer: "+customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateEndUserDefaultGroup(Long customerId, String primaryEmail, Long groupId, Long defaultGroupId) {
        LOGGER.debug("JdbcEndUserGroupDetailsDao updateEndUserDefaultGroup");
        try {
            // Moves a user's membership from groupId to defaultGroupId by rewriting GROUP_ID on
            // the matching row and refreshing its update time. If the user has no row in groupId,
            // no row changes and the discarded fetchOne result is null.
            dslContext.update(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID, defaultGroupId)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(primaryEmail))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(groupId))
                    .returningResult(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                    .fetchOne();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateEndUserDefaultGroup for user: "+primaryEmail, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void removeEndUserFromGroup(Long customerId, Long groupId, String primaryEmail) {
        LOGGER.debug("removeEndUserFromGroup");
        try {
            // Deletes the one membership identified by customer, email and group. Deleting a
            // membership that does not exist affects zero rows and does not throw.
            dslContext.delete(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(primaryEmail))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(groupId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during removeEndUserFromGroup for user: "+primaryEmail, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void addUsersIfNotExisting(Long defaultGroupId, EndUserGroupDetails groupDetails) {
        LOGGER.debug("JdbcEndUserGroupDetailsDao addUsersIfNotExisting");
        try {
            // Reads existing rows for the customer, group and email held in groupDetails. The
            // insert below runs only when this read comes back empty. A membership that already
            // exists keeps its stored attributes, because this method never updates it.
            List<EndUserGroupDetails> endUserList = dslContext.select()
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(groupDetails.getCustomerId()))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(groupDetails.getGroupId()))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(groupDetails.getPrimaryEmail()))
                    .fetchInto(EndUserGroupDetails.class);

            // An empty result means the membership is new. Any other size skips the insert, so
            // calling this method twice with the same triple adds one row.
            if (endUserList.size() == 0) {
                LOGGER.debug("User does not exist: Inserting");
                // The new row takes all twenty custom attributes from groupDetails, nulls
                // included, plus fresh creation and update timestamps.
                dslContext.insertInto(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID, groupDetails.getCustomerId())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID, groupDetails.getGroupId())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL, groupDetails.getPrimaryEmail())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE1, groupDetails.getCustomAttribute1())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE2, groupDetails.getCustomAttribute2())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE3, groupDetails.getCustomAttribute3())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE4, groupDetails.getCustomAttribute4())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE5, groupDetails.getCustomAttribute5())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE6, groupDetails.getCustomAttribute6())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE7, groupDetails.getCustomAttribute7())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE8, groupDetails.getCustomAttribute8())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE9, groupDetails.getCustomAttribute9())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE10, groupDetails.getCustomAttribute10())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE11, groupDetails.getCustomAttribute11())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE12, groupDetails.getCustomAttribute12())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE13, groupDetails.getCustomAttribute13())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE14, groupDetails.getCustomAttribute14())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE15, groupDetails.getCustomAttribute15())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE16, groupDetails.getCustomAttribute16())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE17, groupDetails.getCustomAttribute17())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE18, groupDetails.getCustomAttribute18())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE19, groupDetails.getCustomAttribute19())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE20, groupDetails.getCustomAttribute20())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CREATION_DTTM, Utility.getCurrentTimestamp())
                        .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                        .returningResult(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                        .fetchOne();
            }
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during addUsersIfNotExisting for user: "+groupDetails.getPrimaryEmail(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<Long> getGroupListForUser(Long customerId, Long defaultGroupId, String userName) {
        LOGGER.debug("getGroupListForUser customerId:{}, defaultGroupId:{}, userName:{}", customerId,defaultGroupId,userName);
        try {
            // Returns the ids of the user's groups within the customer, leaving out
            // defaultGroupId. The email must match exactly, unlike in getAllUserGroupsForEndUser,
            // which ignores case.
            List<Long> endUserGroupList = dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID)
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(userName))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.ne(defaultGroupId))
                    .fetchInto(Long.class);

            LOGGER.debug("GroupListSize:{} ", endUserGroupList.size());
            return endUserGroupList;
        }catch(DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getGroupListForUser for user: "+userName, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<Long> getAllGroupsForUser(Long customerId, String userName) {
        LOGGER.debug("getGroupListForUser");
        try {
            // Returns every group id the email belongs to in the customer, the default group
            // included. An unknown email gives an empty list.
            List<Long> endUserGroupList = dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID)
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(userName))
                    .fetchInto(Long.class);
            LOGGER.debug("group for user with id: {} are {}", userName, endUserGroupList);
            return endUserGroupList;
        }catch(DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAllGroupsForUser for user: "+userName, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<UserGroup> getAllUserGroupsForEndUser(Long customerId, String username) {
        LOGGER.debug("getAllUserGroupsForEndUser");
        try {
            return dslContext.select().from(JooqUserGroup.USER_GROUP)
                    .join(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS).on(JooqUserGroup.USER_GROUP.ID.equal(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID)
                            .and(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId)))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equalIgnoreCase(username))
                    .fetchInto(UserGroup.class);
        }
        catch (DataAccessException e)
        {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAllUserGroupsForEndUser for user: "+username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public List<EndUserGroupDetails> getAllGroupDetailsForUser(Long customerId, String username) {
        // Looks up the user's memberships, with group names, under customerId first. Only when
        // that lookup is empty and customerId is its own super admin does the method retry under
        // the child customer found by getAssociatedCustomerId. Example: customer 10 is its own
        // super admin, the user has no rows under 10, and customer 42 has SUPERADMIN_ID 10 and
        // this email, so the rows under 42 are returned.
        LOGGER.debug("Fetching all group details for user: {}, customerId: {}", username, customerId);

        try {
            // Fetch group details for the given customerId
            List<EndUserGroupDetails> endUserGroupList = fetchGroupDetails(customerId, username);

            // If no group details are found and the customer is a super admin
            if (CollectionUtils.isEmpty(endUserGroupList) && isSuperAdmin(customerId)) {
                // Get the associated customer ID for the user under this super admin
                Long associatedCustomerId = getAssociatedCustomerId(customerId, username);

                // If an associated customer ID is found, fetch group details using that customer ID
                if (associatedCustomerId != null) {
                    endUserGroupList = fetchGroupDetails(associatedCustomerId, username);
                }
            }

            // Both lookups return lists rather than null, so the size can be logged whichever path
            // was taken.
            LOGGER.debug("Retrieved {} groups for user: {}", endUserGroupList.size(), username);
            return endUserGroupList;
        } catch (DataAccessException e) {
            LOGGER.error("Error fetching group details for user: {}, customerId: {} - {}", username, customerId, e.getMessage(), e);
            throw new SystemException("Exception during getAllGroupDetailsForUser for user: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    private List<EndUserGroupDetails> fetchGroupDetails(Long customerId, String username) {
        LOGGER.debug("fetchGroupDetails for user: {}, customerId: {}", username, customerId);
        try {
            // Reads through readDslContext: all membership columns plus the group name, joined on
            // group id, for an exact email match. Only the membership row is filtered by customer;
            // the joined USER_GROUP row is not.
            return readDslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.fields())
                    .select(JooqUserGroup.USER_GROUP.GROUP_NAME)
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS
                            .join(JooqUserGroup.USER_GROUP)
                            .on(JooqUserGroup.USER_GROUP.ID.eq(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID)))
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.eq(customerId))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.eq(username))
                    .fetchInto(EndUserGroupDetails.class);
        } catch (DataAccessException e) {
            LOGGER.error("Error fetching group details for user: {}", username, e);
            throw new SystemException("Exception during fetchGroupDetails for user: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    // A customer is a super admin when it is registered as its own super admin
    private boolean isSuperAdmin(Long customerId) {
        // A null from CustomerKeysRegistry becomes false through the empty Optional. Otherwise the
        // result is true only when the recorded id equals customerId itself: 10 mapped to 10 is
        // true, and 10 mapped to 3 is false.
        return Optional.ofNullable(CustomerKeysRegistry.getSuperAdminId(customerId))
                .map(id -> id.equals(customerId))
                .orElse(false);
    }

    private Long getAssociatedCustomerId(Long customerId, String username) {
        LOGGER.debug("getAssociatedCustomerId for user: {}, superadminId: {}", username, customerId);

        try {
            // Finds the customer whose SUPERADMIN_ID is the given id and whose EMAIL equals the
            // username. fetchOneInto returns null when no row matches and throws when more than
            // one does, so that pair of values is expected to identify one customer.
            return readDslContext.select(JooqCustomer.CUSTOMER.ID)
                    .from(JooqCustomer.CUSTOMER)
                    .where(JooqCustomer.CUSTOMER.SUPERADMIN_ID.eq(customerId))
                    .and(JooqCustomer.CUSTOMER.EMAIL.eq(username))
                    .fetchOneInto(Long.class);
        } catch (DataAccessException e) {
            LOGGER.error("Error in getAssociatedCustomerId for user: {}", username, e);
            throw new SystemException("Exception during getAssociatedCustomerId for user: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }




    @Override
    public List<EndUserGroupDetails> getAllGroupDetailsForUser(Long customerId, String userName, int page, int limit, String groupSearchStr, String filterBy) {
        LOGGER.debug("JdbcEndUserGroupDetailsDao getAllGroupDetailsForUser");
        // Pages through a user's memberships with group names, filtered and sorted by one
        // USER_GROUP column. page is 1-based with no reset: page 4 with limit 25 gives offset 75,
        // and a page past the end returns an empty list.
        int offset = limit * (page - 1);
        try {
            LOGGER.debug("Getting Groups for user: "+userName);
            // filterBy chooses the column. Blank, or "group_name" in any letter case, gives
            // group_name. Any other value is appended to "group_attribute", so "2" selects
            // group_attribute2.
            Field<?> field = StringUtils.isBlank(filterBy) ? JooqUserGroup.USER_GROUP.field("group_name") : StringUtils.equalsIgnoreCase("group_name", filterBy) ? JooqUserGroup.USER_GROUP.field("group_name") : JooqUserGroup.USER_GROUP.field("group_attribute" + filterBy);

            // The trimmed search pattern is matched case-insensitively against the chosen column,
            // and rows are ordered by that column ascending.
            List<EndUserGroupDetails> endUserGroupList = dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.fields())
                    .select(JooqUserGroup.USER_GROUP.GROUP_NAME)
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .join(JooqUserGroup.USER_GROUP).on(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.eq(JooqUserGroup.USER_GROUP.ID))
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(field.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(groupSearchStr))))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(userName))
                    .orderBy(field.asc())
                    .limit(limit)
                    .offset(offset)
                    .fetchInto(EndUserGroupDetails.class);
            return endUserGroupList;

        }catch(DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getGroupsAssignedToUser for customer: "+customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateEndUserEmail(Long customerId, String existingEmail, String newEmail) {
        LOGGER.debug("JdbcEndUserGroupDetailsDao modifyEndUserEmail");
        try {
            // Renames the email on every membership row the user has within the customer, in one
            // UPDATE, and refreshes the update time of each changed row. Rows of other customers
            // that hold the same email keep the old value.
            dslContext.update(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL, newEmail)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(existingEmail))
                    .returningResult(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                    .fetchOne();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during modifyEndUserEmail for user: "+existingEmail, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteEndUserFromEndUserGroups(Long customerId, String endUserEmail) {
        LOGGER.debug("JdbcEndUserGroupDetailsDao deleteEndUserFromEndUserGroups");
        try {
            // Removes all of the user's memberships in the customer, the default group included,
            // in one DELETE.
            dslContext.delete(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(endUserEmail))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteEndUserFromEndUserGroups for user: "+endUserEmail, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteMultipleEndUsersFromEndUserGroups(List<EndUser> endUsers) {
        LOGGER.debug("JdbcEndUserGroupDetailsDao deleteEndUserFromEndUserGroups");
        try {
            // The batched form of deleteEndUserFromEndUserGroups, with one DELETE per EndUser.
            // Each DELETE uses that user's own customer id, so one call can span several
            // customers.
            BatchBindStep batchBindStep=dslContext.batch(dslContext.delete(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal((Long) null)
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal((String)null))));

            for(EndUser endUser: endUsers){
                // The bind order follows the WHERE clause: customer id first, then email.
                batchBindStep.bind(endUser.getCustomerId(), endUser.getPrimaryEmail());
            }

            batchBindStep.execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(("Exception during deleteMultipleEndUsersFromEndUserGroups"), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
    @Override
    public void deleteEndUsersOfGroup(Long customerId, Long groupId) {
        LOGGER.debug("JdbcEndUserGroupDetailsDao deleteUsersOfGroup");
        try {
            // Removes every member from one group of the customer. The USER_GROUP row itself is
            // not deleted.
            dslContext.delete(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(groupId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(("Exception during deleteEndUsersOfGroup for customer: " + customerId), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteEndUserGroupDetails(Long customerId) {
        LOGGER.debug("JdbcEndUserGroupDetailsDao deleteEndUserGroupDetails");
        try {
            // Deletes every membership row of the customer across all of its groups.
            dslContext.delete(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId)).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(("Exception during deleteEndUserGroupDetails for customer: " + customerId), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    @Override
    public void updateUserGroupMembershipAttributes(Long customerId, EndUserGroupDetails groupDetails, Long groupId, String primaryEmail) {
        LOGGER.debug("JdbcEndUserGroupDetailsDao updateUserGroupMembershipAttributes");
        try {

            // Overwrites all twenty custom attributes of one membership with the values in
            // groupDetails, nulls included, so an attribute left null there is cleared in the row.
            // The statement is built as a batch but bound once. The row is located by customerId,
            // groupId and the email held in groupDetails.
            BatchBindStep batchBindStep=dslContext.batch(dslContext.update(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE1,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE2,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE3,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE4,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE5,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE6,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE7,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE8,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE9,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE10,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE11,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE12,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE13,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE14,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE15,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE16,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE17,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE18,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE19,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE20,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.LAST_UPDATED_DTTM, (Timestamp) null)
                    .where(
                            JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal((Long) null)
                                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID
                                            .equal((Long) null).and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL
                                                    .equal((String) null)))));

            // The bind order mirrors the statement: attributes 1 to 20, the UTC timestamp, then
            // the WHERE values customer, group and email. Moving any item would shift every later
            // value into the wrong column.
            batchBindStep.bind(groupDetails.getCustomAttribute1(), groupDetails.getCustomAttribute2(), groupDetails.getCustomAttribute3(), groupDetails.getCustomAttribute4(), groupDetails.getCustomAttribute5(),
                    groupDetails.getCustomAttribute6(), groupDetails.getCustomAttribute7(), groupDetails.getCustomAttribute8(), groupDetails.getCustomAttribute9(), groupDetails.getCustomAttribute10(), groupDetails.getCustomAttribute11(),
                    groupDetails.getCustomAttribute12(), groupDetails.getCustomAttribute13(), groupDetails.getCustomAttribute14(), groupDetails.getCustomAttribute15(), groupDetails.getCustomAttribute16(),
                    groupDetails.getCustomAttribute17(), groupDetails.getCustomAttribute18(), groupDetails.getCustomAttribute19(), groupDetails.getCustomAttribute20(), Utility.getCurrentTimestampInUTC(),
                    customerId, groupId, groupDetails.getPrimaryEmail());

            batchBindStep.execute();
        }
        catch(DataAccessException e)
        {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateUserGroupMembershipAttributes: "+e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void addUserGroupDetails(EndUserGroupDetails groupDetails) {
        LOGGER.debug("JdbcAddUserGroupDetails addUserGroupDetails");
        try {
            // Inserts one membership row with all twenty attributes from groupDetails and fresh
            // timestamps, without reading first. addUsersIfNotExisting is the variant that checks
            // for an existing row before inserting.
            dslContext.insertInto(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID, groupDetails.getCustomerId())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID, groupDetails.getGroupId())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL, groupDetails.getPrimaryEmail())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE1, groupDetails.getCustomAttribute1())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE2, groupDetails.getCustomAttribute2())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE3, groupDetails.getCustomAttribute3())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE4, groupDetails.getCustomAttribute4())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE5, groupDetails.getCustomAttribute5())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE6, groupDetails.getCustomAttribute6())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE7, groupDetails.getCustomAttribute7())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE8, groupDetails.getCustomAttribute8())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE9, groupDetails.getCustomAttribute9())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE10, groupDetails.getCustomAttribute10())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE11, groupDetails.getCustomAttribute11())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE12, groupDetails.getCustomAttribute12())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE13, groupDetails.getCustomAttribute13())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE14, groupDetails.getCustomAttribute14())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE15, groupDetails.getCustomAttribute15())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE16, groupDetails.getCustomAttribute16())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE17, groupDetails.getCustomAttribute17())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE18, groupDetails.getCustomAttribute18())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE19, groupDetails.getCustomAttribute19())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE20, groupDetails.getCustomAttribute20())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CREATION_DTTM, Utility.getCurrentTimestamp())
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .returningResult(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                    .fetchOne();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during addUserGroupDetails: " + groupDetails.getPrimaryEmail(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<EndUser> getUsersListInGroup(Long customerId, Long groupId) {
        LOGGER.debug("JdbcEndUserGroupDetailsDao getGroupListForUser");
        try {
            // Returns the END_USER rows of a group's members. The ON clause ties the user to
            // customerId, and the WHERE clause ties the membership row to the same customer and to
            // groupId.
            List<EndUser> endUserGroupList = dslContext.select(JooqEndUser.END_USER.fields())
                    .from(JooqEndUser.END_USER)
                    .join(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .on(JooqEndUser.END_USER.PRIMARY_EMAIL.eq(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                            .and(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId)))
                    .where(
                            JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.eq(customerId)
                                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.eq(groupId))).fetchInto(EndUser.class);
            LOGGER.debug("GroupListSize: {}", endUserGroupList.size());
            return endUserGroupList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAllGroupsForUser for user: " + groupId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<EndUser> getUsersListInGroup(Long customerId, Long groupId, int limit, int fetchSize, int offset)
    {
        LOGGER.debug("Fetch group-members for group:{}, customer:{}, limit:{}, offset:{}, fetchSize:{}",groupId, customerId, limit,offset,fetchSize);
        try {
            // The same member query with limit, offset and a JDBC fetch size. offset is used as
            // given, so callers pass a row offset rather than a page number. fetchSize tells the
            // driver how many rows to pull per round trip.
            List<EndUser> groupMembersList = dslContext.select(JooqEndUser.END_USER.fields())
                    .from(JooqEndUser.END_USER)
                    .join(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .on(JooqEndUser.END_USER.PRIMARY_EMAIL.eq(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                            .and(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId)))
                    .where(
                            JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.eq(customerId)
                                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.eq(groupId)))
                    .limit(limit)
                    .offset(offset)
                    .fetchSize(fetchSize)
                    .fetchInto(EndUser.class);
            LOGGER.debug("GroupMemberListSize: {}", groupMembersList.size());
            return groupMembersList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAllGroupsForUser for user: "+groupId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Injects the main context. It must be called before any method that uses dslContext.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }



    @Override
    public void updateEndUserGroup(Long customerId, String primaryEmail, Long groupId) {

    }


    @Override
    public List<EndUserGroupDetails> getUserGroupListForCustomer(Long customerId) {
        LOGGER.debug("JdbcEndUserGroupDetailsDao getGroupListForUser");
        try {
            // Lists every pair of email and group name for the customer, the default group
            // included. Only those two columns are selected, so the other fields of each
            // EndUserGroupDetails are left at whatever the mapper gives unselected properties.
            List<EndUserGroupDetails> endUserGroupList = dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL,
                            JooqUserGroup.USER_GROUP.GROUP_NAME)
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .join(JooqUserGroup.USER_GROUP)
                    .on(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(JooqUserGroup.USER_GROUP.ID))
                    .where(
                            JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                    .fetchInto(EndUserGroupDetails.class);
            LOGGER.debug("Export User Group Mapping List Size: {}", endUserGroupList.size());
            return endUserGroupList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAllGroupsDetailsForUser for user: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<EndUserGroupDetails> getUserGroupListForCustomer(Long customerId, int page, int limit) {
        LOGGER.debug("JdbcEndUserGroupDetailsDao getGroupListForUser");
        try {
            // Paging is 1-based: page 2 with limit 500 gives offset 500. There is no count-based
            // reset, so a page past the end is empty.
            int offset = limit * (page - 1);
            // Selects email, group name, both timestamps and attribute 1 for the customer's
            // non-default groups only. The IS_DEFAULT and customer filters sit in the join's ON
            // clause. Ordering by group name and then email gives the pages one fixed order.
            List<EndUserGroupDetails> endUserGroupList = dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL,
                            JooqUserGroup.USER_GROUP.GROUP_NAME,
                            JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CREATION_DTTM,
                            JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.LAST_UPDATED_DTTM,
                            JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE1)
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .join(JooqUserGroup.USER_GROUP)
                    .on(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(JooqUserGroup.USER_GROUP.ID)
                            .and(JooqUserGroup.USER_GROUP.IS_DEFAULT.equal(false)
                                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.eq(customerId))))
                    .orderBy(JooqUserGroup.USER_GROUP.GROUP_NAME, JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                    .limit(limit)
                    .offset(offset)
                    .fetchInto(EndUserGroupDetails.class);
            LOGGER.debug("Export User Group Mapping List Size: {}", endUserGroupList.size());
            return endUserGroupList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAllGroupsDetailsForUser for user: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<UserGroup> getGroupsNotAssignedToUser(Long customerId, String userName) {
        LOGGER.debug("JdbcEndUserGroupDetailsDao getGroupsNotAssignedToUser");
        try {

            LOGGER.debug("Getting End Users Not in Group: "+userName);

            // A subquery, not executed on its own, listing the ids of the groups the user already
            // belongs to in the customer.
            Select<Record1<Long>> groupIdsList  = dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID)
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.eq(customerId)
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.eq(userName)));

            // Keeps the customer's groups whose id is NOT IN the user's group ids, sorted by name,
            // so the database computes the difference in one statement.
            List<UserGroup> groupsNotAssignedToUser = dslContext.select().from(JooqUserGroup.USER_GROUP)
                    .where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId)
                            .and(JooqUserGroup.USER_GROUP.ID.notIn(groupIdsList)))
                    .orderBy(JooqUserGroup.USER_GROUP.GROUP_NAME)
                    .fetchInto(UserGroup.class);
            return groupsNotAssignedToUser;

        }catch(DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersNotInGroup for customer: "+customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<UserGroup> getGroupsNotAssignedToUser(Long customerId, String userName, int page, int limit, String groupSearchStr, String filterBy) {
        LOGGER.debug("JdbcEndUserGroupDetailsDao getGroupsNotAssignedToUser");
        // The paged, searchable form of getGroupsNotAssignedToUser. page is 1-based with no reset:
        // page 2 with limit 10 gives offset 10.
        int offset = limit * (page - 1);
        try{

            LOGGER.debug("Getting Groups for user: "+userName);
            // Uses the same column choice as the paged group-detail query: blank or "group_name"
            // selects group_name, and any other value selects "group_attribute" followed by
            // filterBy.
            Field<?> field = StringUtils.isBlank(filterBy) ? JooqUserGroup.USER_GROUP.field("group_name") : StringUtils.equalsIgnoreCase("group_name", filterBy) ? JooqUserGroup.USER_GROUP.field("group_name") : JooqUserGroup.USER_GROUP.field("group_attribute" + filterBy);

            Select<Record1<Long>> groupIdsList  = dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID)
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.eq(customerId)
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.eq(userName)));

            // Combines three conditions: the NOT IN membership test, the customer filter and the
            // search on the chosen column. Sorting and the search both use that same column.
            List<UserGroup> groupsAssignedToUser = dslContext.select().from(JooqUserGroup.USER_GROUP)
                    .where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId)
                            .and(JooqUserGroup.USER_GROUP.ID.notIn(groupIdsList))
                            .and(field.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(groupSearchStr)))))
                    .orderBy(field.asc())
                    .limit(limit)
                    .offset(offset)
                    .fetchInto(UserGroup.class);
            return groupsAssignedToUser;

        }catch(DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getGroupsNotAssignedToUser for customer: "+customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Integer getGroupsCountNotAssignedToUser(Long customerId, String userName, String groupSearchStr,  String filterBy) throws SystemException {
        LOGGER.debug("JdbcEndUserGroupDetailsDao getGroupsCountNotAssignedToUser");
        try{

            LOGGER.debug("Getting Groups Count for user: "+userName);
            // The count twin of the paged getGroupsNotAssignedToUser. It uses the same column
            // choice, subquery and search, and counts the rows instead of paging them.
            Field<?> field = StringUtils.isBlank(filterBy) ? JooqUserGroup.USER_GROUP.field("group_name") : StringUtils.equalsIgnoreCase("group_name", filterBy) ? JooqUserGroup.USER_GROUP.field("group_name") : JooqUserGroup.USER_GROUP.field("group_attribute" + filterBy);

            Select<Record1<Long>> groupIdsList  = dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID)
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.eq(customerId)
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.eq(userName)));

            // selectCount yields exactly one row, so fetchOne(0, int.class) always has a number to
            // return.
            Integer groupsCountAssignedToUser = dslContext.selectCount().from(JooqUserGroup.USER_GROUP)
                    .where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId)
                            .and(JooqUserGroup.USER_GROUP.ID.notIn(groupIdsList))
                            .and(field.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(groupSearchStr)))))
                    .fetchOne(0, int.class);

            LOGGER.debug("Getting End Users Not in Group size: "+groupsCountAssignedToUser);
            return groupsCountAssignedToUser;

        }catch(DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getGroupsCountNotAssignedToUser for customer: "+customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void removeUserFromGroups(Long customerId, String primaryEmail, List<Long> groupIds) throws SystemException {
        LOGGER.debug("JdbcEndUserGroupDetailsDao removeUserFromGroups");
        try {
            // Deletes the user's memberships in the listed groups for the customer in one DELETE.
            // Groups in which the user has no row are ignored.
            dslContext.delete(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(primaryEmail))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.in(groupIds))
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during removeUserFromGroups for user: "+primaryEmail, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<UserGroup> getGroupsAssignedToUser(Long customerId, String userName) {
        LOGGER.debug("JdbcEndUserGroupDetailsDao getGroupsNotAssignedToUser");
        // Delegates with includeDefaultGroup true, so the default group is part of the result.
        return getGroupsAssignedToUser(customerId, userName, true);
    }

    @Override
    public Map<String, List<UserGroup>> getGroupsAssignedToUsers(Long customerId, List<String> primaryEmails) {
        try {
            LOGGER.debug("CustomerId:{} - JdbcEndUserGroupDetailsDao getGroupsAssignedToUsers", customerId);
            // Fetches the groups of many users in one query on the read context. The join also
            // requires the group and the membership row to share a customer id. fetchGroups keys
            // the map by membership email, and each value lists that user's groups in group-name
            // order. Emails with no groups are absent from the map rather than mapped to an empty
            // list.
            return readDslContext.select()
                    .from(JooqUserGroup.USER_GROUP)
                    .join(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .on(JooqUserGroup.USER_GROUP.ID.equal(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID)
                            .and(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID)))
                    .where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId)
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.in(primaryEmails)))
                    .orderBy(JooqUserGroup.USER_GROUP.GROUP_NAME.asc())
                    .fetchGroups(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL, UserGroup.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getGroupsAssignedToUsers for customer: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<UserGroup> getGroupsAssignedToUser(Long customerId, String userName, boolean includeDefaultGroup) throws SystemException {
        try {

            LOGGER.debug("Getting End Users Not in Group: " + userName);

            // The customer filter applies to USER_GROUP only, and the email filter to the joined
            // membership rows.
            Condition condition = JooqUserGroup.USER_GROUP.CUSTOMER_ID
                    .equal(customerId)
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(userName));

            // When includeDefaultGroup is false, groups flagged IS_DEFAULT are dropped from the
            // result.
            if (!includeDefaultGroup) {
                condition = condition.and(JooqUserGroup.USER_GROUP.IS_DEFAULT.equal(false));
            }

            // Joins USER_GROUP to the membership rows on group id and orders by group name. A
            // group therefore appears once per matching membership row.
            return dslContext.select().from(JooqUserGroup.USER_GROUP
                            .join(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                            .on(JooqUserGroup.USER_GROUP.ID.equal(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID)))
                    .where(condition)
                    .orderBy(JooqUserGroup.USER_GROUP.GROUP_NAME.asc())
                    .fetchInto(UserGroup.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersNotInGroup for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<UserGroup> getGroupsAssignedToUser(Long customerId, String userName, int page, int limit, String groupSearchStr, String filterBy) {
        LOGGER.debug("JdbcEndUserGroupDetailsDao getGroupsAssignedToUser");
        // Pages through the customer's groups the user belongs to, filtered and sorted by the
        // column that filterBy picks. page is 1-based with no reset. Membership is tested with an
        // IN subquery rather than a join, so each group appears at most once.
        int offset = limit * (page - 1);
        try{

            LOGGER.debug("Getting Groups for user: "+userName);
            Field<?> field = StringUtils.isBlank(filterBy) ? JooqUserGroup.USER_GROUP.field("group_name") : StringUtils.equalsIgnoreCase("group_name", filterBy) ? JooqUserGroup.USER_GROUP.field("group_name") : JooqUserGroup.USER_GROUP.field("group_attribute" + filterBy);

            Select<Record1<Long>> groupIdsList  = dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID)
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.eq(customerId)
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.eq(userName)));

            List<UserGroup> groupsAssignedToUser = dslContext.select().from(JooqUserGroup.USER_GROUP)
                    .where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId)
                            .and(JooqUserGroup.USER_GROUP.ID.in(groupIdsList))
                            .and(field.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(groupSearchStr)))))
                    .orderBy(field.asc())
                    .limit(limit)
                    .offset(offset)
                    .fetchInto(UserGroup.class);
            return groupsAssignedToUser;

        }catch(DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getGroupsAssignedToUser for customer: "+customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Integer getGroupsCountAssignedToUser(Long customerId, String userName, String groupSearchStr, String filterBy) throws SystemException {
        LOGGER.debug("JdbcEndUserGroupDetailsDao getGroupsCountAssignedToUser");
        try{
            LOGGER.debug("Getting Groups count for user: "+userName);
            // The count twin of the paged getGroupsAssignedToUser. It uses the same column choice,
            // membership subquery and search.
            Field<?> field = StringUtils.isBlank(filterBy) ? JooqUserGroup.USER_GROUP.field("group_name") : StringUtils.equalsIgnoreCase("group_name", filterBy) ? JooqUserGroup.USER_GROUP.field("group_name") : JooqUserGroup.USER_GROUP.field("group_attribute" + filterBy);

            Select<Record1<Long>> groupIdsList  = dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID)
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.eq(customerId)
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.eq(userName)));

            Integer groupsCountAssignedToUser = dslContext.selectCount().from(JooqUserGroup.USER_GROUP)
                    .where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId)
                            .and(JooqUserGroup.USER_GROUP.ID.in(groupIdsList))
                            .and(field.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(groupSearchStr)))))
                    .fetchOne(0, int.class);

            LOGGER.debug("Getting End Users in Group size: "+groupsCountAssignedToUser);
            return groupsCountAssignedToUser;

        }catch(DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getGroupsCountAssignedToUser for customer: "+customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteUsersFromGroups(Long customerId, List<Long> groupIdsList) throws SystemException {
        LOGGER.debug("JdbcEndUserGroupDetailsDao deleteUsersFromGroups");
        try {
            // Deletes every membership of the listed groups for the customer in one DELETE ... IN.
            dslContext.delete(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.in(groupIdsList))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during delete All Users From Groups : "+customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateMultipleEndUsersInGroups(Long customerId ,  List<EndUserGroupDetails> endUserGroupDetailsList) {
        // Updates all twenty attributes of many memberships in one batch, one row per list item.
        // Each row is located by customerId and the item's own group id and email. Every attribute
        // is overwritten, so a null in an item clears the stored value, and items without a
        // matching row change nothing.
        LOGGER.debug("JdbcEndUserGroupDetailsDao updateMultipleEndUsersInGroups: customerId {}, endUserGroupDetailsList {}", customerId, endUserGroupDetailsList);
        try {
            BatchBindStep batchBindStep=dslContext.batch(dslContext
                    .update(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE1,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE2,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE3,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE4,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE5,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE6,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE7,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE8,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE9,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE10,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE11,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE12,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE13,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE14,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE15,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE16,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE17,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE18,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE19,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOM_ATTRIBUTE20,(String) null)
                    .set(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.LAST_UPDATED_DTTM, (Timestamp) null)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal((Long) null)
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal((Long) null)
                                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal((String) null)))));

            for (EndUserGroupDetails endUserGroupDetails : endUserGroupDetailsList) {
                // The bind order matches the statement: attributes 1 to 20, the UTC timestamp,
                // then the WHERE values customer, group and email.
                batchBindStep.bind(endUserGroupDetails.getCustomAttribute1(),
                        endUserGroupDetails.getCustomAttribute2(),
                        endUserGroupDetails.getCustomAttribute3(),
                        endUserGroupDetails.getCustomAttribute4(),
                        endUserGroupDetails.getCustomAttribute5(),
                        endUserGroupDetails.getCustomAttribute6(),
                        endUserGroupDetails.getCustomAttribute7(),
                        endUserGroupDetails.getCustomAttribute8(),
                        endUserGroupDetails.getCustomAttribute9(),
                        endUserGroupDetails.getCustomAttribute10(),
                        endUserGroupDetails.getCustomAttribute11(),
                        endUserGroupDetails.getCustomAttribute12(),
                        endUserGroupDetails.getCustomAttribute13(),
                        endUserGroupDetails.getCustomAttribute14(),
                        endUserGroupDetails.getCustomAttribute15(),
                        endUserGroupDetails.getCustomAttribute16(),
                        endUserGroupDetails.getCustomAttribute17(),
                        endUserGroupDetails.getCustomAttribute18(),
                        endUserGroupDetails.getCustomAttribute19(),
                        endUserGroupDetails.getCustomAttribute20(),
                        Utility.getCurrentTimestampInUTC(),
                        customerId,
                        endUserGroupDetails.getGroupId(),
                        endUserGroupDetails.getPrimaryEmail());
            }

            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateMultipleEndUsersInGroups: "+e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int getEndUsersInGroupCount(Long customerId, Long groupId, String endUserSearchStr) throws SystemException {
        // Counts with exactly the join and search of the paged getEndUsersInGroup, so the result
        // fits that method's count argument. There is no try/catch here, so any exception reaches
        // the caller unchanged.
        final String WHITESPACE = " ";
        int count = dslContext.selectCount()
                .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                .join(JooqEndUser.END_USER).on(JooqEndUser.END_USER.PRIMARY_EMAIL.eq(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL).and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.eq(JooqEndUser.END_USER.CUSTOMER_ID)))
                .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(groupId))
                .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr)))
                        .or(JooqEndUser.END_USER.FNAME.concat(WHITESPACE).concat((JooqEndUser.END_USER.LNAME)).likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr))))
                        .or(JooqEndUser.END_USER.USERNAME.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr)))))
                .fetchOne(0, int.class);
        LOGGER.debug("Getting End Users in Group size: " + count);
        return count;
    }

    @Override
    public int getEndUsersNotInGroupCount(Long customerId, Long groupId, String endUserSearchStr) throws SystemException {
        // The count twin of the paged getEndUsersNotInGroup. It uses the same default-group
        // subquery, the same exclusion list and the same search, and counts instead of paging.
        // Exceptions are not caught here.
        final String WHITESPACE = " ";

        SelectConditionStep defaultGroupCondition = dslContext.select(JooqUserGroup.USER_GROUP.ID)
                .from(JooqUserGroup.USER_GROUP)
                .where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId)
                        .and(JooqUserGroup.USER_GROUP.IS_DEFAULT.equal(true)));

        SelectConditionStep notInGroupCond = dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                .join(JooqEndUser.END_USER).on(JooqEndUser.END_USER.PRIMARY_EMAIL.equal(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL))
                .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId)
                        .and(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr)))
                                .or(JooqEndUser.END_USER.FNAME.concat(WHITESPACE).concat((JooqEndUser.END_USER.LNAME))
                                        .likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr)).toLowerCase())))
                        .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(groupId)));

        // The customer's default group must be a single row for
        // GROUP_ID.equal(defaultGroupCondition) to compare against one value.
        int count = dslContext.selectCount()
                .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                .join(JooqEndUser.END_USER)
                .on(JooqEndUser.END_USER.PRIMARY_EMAIL.equal(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL))
                .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId)
                        .and(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr))).
                                or(JooqEndUser.END_USER.FNAME.concat(WHITESPACE)
                                        .concat(JooqEndUser.END_USER.LNAME)
                                        .likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr)).toLowerCase())))
                        .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(defaultGroupCondition))
                        .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.notIn(notInGroupCond)))
                .fetchOne(0, int.class);

        LOGGER.debug("Getting End Users Not in Group size: "+ count );
        return count;
    }

    @Override
    public boolean isEndUserExistInGroup(Long customerId, String primaryEmail, List<Long> groupIds) throws SystemException {
        // Reads a membership row that matches the customer, the email and one of groupIds.
        // fetchOne returns null when none matches, and that null maps to false.
        org.jooq.Record record= dslContext.select()
                .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(primaryEmail))
                .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.in(groupIds))
                .fetchOne();

        return record != null;
    }

    @Override
    public boolean isEndUserExistInGroup(Long customerId, String primaryEmail, Long groupId) throws SystemException {
        // Uses fetchExists on the read context, so the database only has to find one matching row
        // and the method returns just a boolean. Exceptions are not caught here.
        return readDslContext.fetchExists(
                readDslContext.selectFrom(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                        .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.eq(customerId))
                        .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.eq(primaryEmail))
                        .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.eq(groupId))
        );
    }

    @Override
    public Set<String> getUserEmailSetInGroupByEmail(Long customerId, Long groupId, Collection<String> emailSet) {
        // Returns the part of emailSet that already has a row in the group. Because the result is
        // a Set, repeated emails collapse, and emails without a row are simply absent.
        return dslContext.select()
                .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(groupId))
                .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.in(emailSet))
                .fetchSet(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL);
    }

    @Override
    public void removeUsersFromAllGroupExceptDefault(Long customerId, List<BulkUploadEndUser> userList) {
        LOGGER.debug("removeUsersFromAllGroupExceptDefault for customer: {}",customerId);
        try {
            // For each bulk user that carries a group list, deletes all of that user's memberships
            // in the customer except the one in the default group, all in one batch. The
            // customer's IS_DEFAULT group is read first.
            org.jooq.Record record = dslContext.select()
                    .from(JooqUserGroup.USER_GROUP)
                    .where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId))
                    .and(JooqUserGroup.USER_GROUP.IS_DEFAULT.equal(true))
                    .fetchOne();

            // This line requires the customer to have a default group. fetchOne yields null when
            // none exists, so the into call then fails, and more than one default group makes
            // fetchOne throw.
            Long defaultGroupId = record.into(UserGroup.class).getId();

            // The WHERE placeholders are customer, email and the group id to keep, matching the
            // bind order below. notEqual on the default id is what preserves the default
            // membership.
            BatchBindStep batchBindStep=dslContext.batch(dslContext.delete(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal((Long) null)
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal((String)null))
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.notEqual((Long) null))));

            for(BulkUploadEndUser endUser: userList){
                // Only users whose group list is non-null are bound. The other users keep every
                // membership they have.
                if(endUser.getGroups() != null)
                    batchBindStep.bind(customerId, endUser.getPrimaryEmail(), defaultGroupId);
            }

            // Executes only when at least one user was bound, so a list with no group-carrying
            // users sends nothing.
            if(batchBindStep.size() > 0) {
                batchBindStep.execute();
                LOGGER.debug("Batch bind successfully executed batchBindStep");
            }


        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(("Exception during removeUsersFromAllGroupExceptDefault: "+e), SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public String[] getGroupNamesForEndUserExceptDefault(Long customerId, String primaryEmail) {
        LOGGER.debug("getGroupNamesForEndUserExceptDefault for customer: {} and PrimaryEmail {}",customerId,primaryEmail);
        try {
             // Returns, as an array, the names of the user's groups in the customer, default
             // groups excluded. IS_DEFAULT notEqual(true) also drops groups whose flag is NULL,
             // because in SQL NULL <> true is not true.
             return dslContext.select().from(JooqUserGroup.USER_GROUP)
                    .where(JooqUserGroup.USER_GROUP.ID.in(
                            dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID)
                                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(primaryEmail))
                    ).and(JooqUserGroup.USER_GROUP.IS_DEFAULT.notEqual(true)))
                    .fetchArray(JooqUserGroup.USER_GROUP.GROUP_NAME);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(("Exception during getGroupNamesForEndUserExceptDefault: "+e), SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public int getUsersAndAdminsInGroupCount(Long customerId, Long groupId, boolean isSuperAdmin, Condition cond) {
        try {
            LOGGER.debug("Fetching user count under customerID : {} for group: {}", customerId, groupId);

            // Counts the rows of getUsersAndAdminsInGroupBaseQuery built with the same arguments.
            // fetchCount wraps that select as a derived table and counts it, so this count and the
            // page method share one filter.
            SelectConditionStep<?> usersAndAdminsInGroupBaseQuery = getUsersAndAdminsInGroupBaseQuery(customerId, groupId, isSuperAdmin, cond);
            return dslContext.fetchCount(usersAndAdminsInGroupBaseQuery);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUsersAndAdminsInGroupCount: %s".formatted(e), SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<EndUserGroupDetails> getUsersAndAdminsInGroup(Long customerId, Long groupId, Integer startIndex, Integer limit, boolean isSuperAdmin, Condition cond) {
        try {

            LOGGER.debug("Fetching users under customerID : {} for group: {}", customerId, groupId);

            SelectConditionStep<?> usersAndAdminsInGroupBaseQuery = getUsersAndAdminsInGroupBaseQuery(customerId, groupId, isSuperAdmin, cond);

            // startIndex is 1-based: startIndex 1 with limit 25 reads rows 1 to 25 at offset 0,
            // and startIndex 26 reads rows 26 to 50 at offset 25.
            return usersAndAdminsInGroupBaseQuery
                    .limit(limit)
                    .offset(startIndex - 1)
                    .fetchInto(EndUserGroupDetails.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersInGroup: %s".formatted(e.getMessage()), SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    private SelectConditionStep<?> getUsersAndAdminsInGroupBaseQuery(Long customerId, Long groupId, boolean isSuperAdmin, Condition filterCond) {

        // Builds, without running, the select of a group's members with first and last name.
        // END_USER is joined on email and customer, and CUSTOMER on the user's customer. For a
        // super admin, the group rows of every customer whose SUPERADMIN_ID equals customerId are
        // included; otherwise only customerId's own rows are. Paging is left to the caller.
        Condition condition = JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(groupId);
        if (isSuperAdmin) {
            condition = condition.and(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(customerId));
        } else {
            condition = condition.and(JooqCustomer.CUSTOMER.ID.equal(customerId));
        }

        // The caller's filterCond is ANDed onto the group and customer condition, so it can only
        // narrow the result.
        Condition finalCond = condition.and(filterCond);

        SelectConditionStep<?> conditionStep = readDslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                .select(JooqEndUser.END_USER.FNAME, JooqEndUser.END_USER.LNAME)
                .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                .join(JooqEndUser.END_USER).on(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.eq(JooqEndUser.END_USER.PRIMARY_EMAIL)
                        .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.eq(JooqEndUser.END_USER.CUSTOMER_ID)))
                .join(JooqCustomer.CUSTOMER).on(JooqCustomer.CUSTOMER.ID.equal(JooqEndUser.END_USER.CUSTOMER_ID))
                .where(finalCond);
        return conditionStep;
    }

    @Override
    public int getUsersAndAdminNotInGroupCount(Long customerId, Long groupId, Condition cond, boolean isSuperAdmin) {

        LOGGER.debug("getUsersAndAdminNotInGroupCount for customerID: {}", customerId);

        try {
            SelectConditionStep<?> usersAndAdminsNotInGroupBaseQuery = getUsersAndAdminNotInGroupBaseQuery(customerId, groupId, cond, isSuperAdmin);

            // The count twin of getUsersAndAdminNotInGroup. It counts every row of the same base
            // query and ignores paging.
            return dslContext.fetchCount(usersAndAdminsNotInGroupBaseQuery);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUsersAndAdminNotInGroup: {}".formatted(e.getMessage()), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<EndUserGroupDetails> getUsersAndAdminNotInGroup(Long customerId, Long groupId, Integer startIndex, Integer limit, Condition cond, boolean isSuperAdmin) {
        LOGGER.debug("getUsersAndAdminNotInGroup for customerID: {}", customerId);
        try {
            SelectConditionStep<?> usersAndAdminsNotInGroupBaseQuery = getUsersAndAdminNotInGroupBaseQuery(customerId, groupId, cond, isSuperAdmin);
            // The startIndex rule is the same as for the in-group page: startIndex 11 with limit
            // 10 gives offset 10.
            return usersAndAdminsNotInGroupBaseQuery.limit(limit)
                    .offset(startIndex - 1)
                    .fetchInto(EndUserGroupDetails.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUsersAndAdminNotInGroup: {}".formatted(e.getMessage()), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    private SelectConditionStep<?> getUsersAndAdminNotInGroupBaseQuery(Long customerId, Long groupId, Condition filterCond, boolean isSuperAdmin) {

        // Fetches the child customers of customerId, excluding customerId itself, as a list. Both
        // branches inline the list through IN, and it is empty when customerId has no children.
        List<Long> customerIds = readDslContext.select(JooqCustomer.CUSTOMER.ID)
                .from(JooqCustomer.CUSTOMER)
                .where(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(customerId))
                .and(JooqCustomer.CUSTOMER.ID.notEqual(customerId))
                .fetchInto(Long.class);

        if (isSuperAdmin) {
            // jOOQ's where(...).or(...) ORs into the existing condition, and the andNotExists and
            // and calls that follow wrap the whole of it. The result is ((own users OR super
            // admins of child customers) AND not a member of groupId) AND filterCond. The EXISTS
            // on USER_ROLES keeps a child customer's user only when that user holds the
            // CUSTOMER_SUPER_ADMIN role in their own customer.
            return readDslContext.select(JooqEndUser.END_USER.PRIMARY_EMAIL)
                    .select(JooqEndUser.END_USER.FNAME, JooqEndUser.END_USER.LNAME)
                    .from(JooqEndUser.END_USER)
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                    .or(JooqEndUser.END_USER.CUSTOMER_ID.in(customerIds)
                            .andExists(readDslContext.selectOne().from(JooqUserRoles.USER_ROLES)
                                    .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(JooqEndUser.END_USER.CUSTOMER_ID))
                                    .and(JooqUserRoles.USER_ROLES.USERNAME.equal(JooqEndUser.END_USER.USERNAME))
                                    .and(JooqUserRoles.USER_ROLES.CUSTOMER_ID.in(customerIds))
                                    .and(JooqUserRoles.USER_ROLES.ROLE.equal(Role.CUSTOMER_SUPER_ADMIN.getRole()))))
                    .andNotExists(readDslContext.selectOne().from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                            .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(JooqEndUser.END_USER.PRIMARY_EMAIL))
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(JooqEndUser.END_USER.CUSTOMER_ID))
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(groupId)))
                    .and(filterCond);
        } else {
            // The default group is found by both the name in defaultGroup and the IS_DEFAULT flag.
            // fetchOneInto returns null if no group has both and throws if several do.
            Long defaultGroupId = readDslContext.select(JooqUserGroup.USER_GROUP.ID)
                    .from(JooqUserGroup.USER_GROUP)
                    .where(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId))
                    .and(JooqUserGroup.USER_GROUP.GROUP_NAME.equal(defaultGroup))
                    .and(JooqUserGroup.USER_GROUP.IS_DEFAULT.equal(true))
                    .fetchOneInto(Long.class);

            // This has the same shape as the super-admin branch plus one more EXISTS: the user
            // must also have a row in the default group found above. A user of this customer who
            // is in no default group is therefore not offered.
            return readDslContext.select(JooqEndUser.END_USER.PRIMARY_EMAIL)
                    .select(JooqEndUser.END_USER.FNAME, JooqEndUser.END_USER.LNAME)
                    .from(JooqEndUser.END_USER)
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                    .or(JooqEndUser.END_USER.CUSTOMER_ID.in(customerIds)
                            .andExists(readDslContext.selectOne().from(JooqUserRoles.USER_ROLES)
                                    .where(JooqUserRoles.USER_ROLES.CUSTOMER_ID.equal(JooqEndUser.END_USER.CUSTOMER_ID))
                                    .and(JooqUserRoles.USER_ROLES.USERNAME.equal(JooqEndUser.END_USER.USERNAME))
                                    .and(JooqUserRoles.USER_ROLES.CUSTOMER_ID.in(customerIds))
                                    .and(JooqUserRoles.USER_ROLES.ROLE.equal(Role.CUSTOMER_SUPER_ADMIN.getRole()))))
                    .andNotExists(readDslContext.selectOne().from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                            .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(JooqEndUser.END_USER.PRIMARY_EMAIL))
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(JooqEndUser.END_USER.CUSTOMER_ID))
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(groupId)))
                    .andExists(readDslContext.selectOne().from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                            .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(JooqEndUser.END_USER.PRIMARY_EMAIL))
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(JooqEndUser.END_USER.CUSTOMER_ID))
                            .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(defaultGroupId)))
                    .and(filterCond);
        }
    }

    @Override
    public void addUsersToGroups(Long customerId, HashMap<Long, List<EndUser>> groupsAssignmentMap) {
        // Adds users to groups from a map keyed by group id, with one batched INSERT row per
        // listed user. Each row takes the user's own customer id, not the customerId argument.
        // onConflictDoNothing skips rows that clash with an existing key, so re-adding a member is
        // not an error. Example: {4=[a, b], 9=[a]} binds three rows.
        LOGGER.debug("addUsersToGroups for customerID: {}", customerId);

        try {
            // The timestamps in values(...) only fix the bind types and positions. Every bind
            // supplies fresh UTC timestamps that take their place.
            BatchBindStep batchBindStep=dslContext.batch(dslContext.insertInto(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS,
                            JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID,
                            JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID,
                            JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL,
                            JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CREATION_DTTM,
                            JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.LAST_UPDATED_DTTM).
                    values((Long) null,(Long) null,(String) null, Utility.getCurrentTimestampInUTC(), Utility.getCurrentTimestampInUTC()).onConflictDoNothing());
            // Becomes true on the first bound user. A map whose lists are all empty leaves it
            // false, and then nothing is sent.
            boolean containsValidAssigns = false;
            for (Map.Entry<Long, List<EndUser>> entry : groupsAssignmentMap.entrySet()) {
                for (EndUser endUser : entry.getValue()) {
                    containsValidAssigns = true;
                    batchBindStep.bind(endUser.getCustomerId(), entry.getKey(), endUser.getPrimaryEmail(), Utility.getCurrentTimestampInUTC(), Utility.getCurrentTimestampInUTC());
                }
            }
            if(containsValidAssigns)
                batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during addUsersToGroups: %s".formatted(e.getMessage()), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void removeUsersFromGroups(Long customerId, HashMap<Long, List<EndUser>> groupsDeAssignmentMap) {
        LOGGER.debug("removeUsersFromGroups for customerID: {}", customerId);

        try {
            // Deletes, in one batch, every (group, user) pair in the map. The key is the group id,
            // and each listed EndUser's own customer id and email identify the row. The batch is
            // executed even when the map or its lists are empty.
            BatchBindStep batchBindStep=dslContext.batch(dslContext.delete(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal((Long) null))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal((String)null))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal((Long) null))
            );

            for (Map.Entry<Long, List<EndUser>> entry : groupsDeAssignmentMap.entrySet()) {
                for (EndUser endUser : entry.getValue()) {
                    // The bind order follows the WHERE clause: customer, email, then the group id
                    // from the map key.
                    batchBindStep.bind(endUser.getCustomerId(), endUser.getPrimaryEmail(), entry.getKey());
                }
            }

            batchBindStep.execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during removeUsersFromGroups: %s".formatted(e.getMessage()), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<String> getUserEmailsForGroupUuids(Long customerId, List<String> groupUUIDs) {
        // Returns the emails of members of the groups whose GUID is in groupUUIDs, restricted to
        // the customer's groups through the ON clause. No DISTINCT is applied, so an email that is
        // in two of the listed groups appears twice.
        if (groupUUIDs != null && !groupUUIDs.isEmpty()) {
            return dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS
                            .join(JooqUserGroup.USER_GROUP)
                            .on(JooqUserGroup.USER_GROUP.CUSTOMER_ID.equal(customerId).and(JooqUserGroup.USER_GROUP.ID.equal(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID))))
                    .where(JooqUserGroup.USER_GROUP.GUID.in(groupUUIDs))
                    .fetchInto(String.class);
        }
        // A null or empty UUID list returns an empty list without running a query.
        return Collections.emptyList();
    }

    @Override
    public List<EndUserGroupDetails> getAllInvalidEndUserGroupDetails() {
        LOGGER.debug("from getAllInvalidEndUserGroupDetails execution");
        List<EndUserGroupDetails> endUserGroupDetailsList = new ArrayList<>();
        try{
            // Finds memberships tied to approvals whose access time has passed. The approval
            // tracking status must be the string form of APPROVED, and ACCESS_UNTIL_DTTM must be
            // earlier than the database's current timestamp. Memberships are joined on customer
            // alone, so at first every membership of the customer pairs with each expired
            // approval. The two EXISTS checks narrow this: the requester's EXTERNAL_END_USER_ID
            // must equal the membership email, and the requested application's group must equal
            // the membership's group, with the application UUID cast to a string to compare with
            // RESOURCE_UUID.
            endUserGroupDetailsList = dslContext.select(
                        JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID,
                        JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID,
                        JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL,
                        JooqApprovalRequest.APPROVAL_REQUEST.REQUEST_GUID,
                        JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING.STATUS,
                        JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING.ACCESS_UNTIL_DTTM
                )
                .from(JooqApprovalRequest.APPROVAL_REQUEST)
                .join(JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING)
                .on(JooqApprovalRequest.APPROVAL_REQUEST.REQUEST_GUID.eq(JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING.APPROVAL_REQUEST_UUID))
                .join(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                .on(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID.eq(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID))
                .where(JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING.STATUS.eq(String.valueOf(ApprovalRequestStatus.APPROVED)))
                .and(JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING.ACCESS_UNTIL_DTTM.lt(DSL.currentTimestamp()))
                .andExists(
                        DSL.selectOne()
                                .from(JooqEndUser.END_USER)
                                .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID))
                                .and(JooqEndUser.END_USER.GUID.eq(JooqApprovalRequest.APPROVAL_REQUEST.REQUESTER_UUID))
                                .and(JooqEndUser.END_USER.EXTERNAL_END_USER_ID.eq(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL))
                )
                .andExists(
                        DSL.selectOne()
                                .from(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS)
                                .where(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.UUID.cast(String.class).eq(JooqApprovalRequest.APPROVAL_REQUEST.RESOURCE_UUID))
                                .and(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.GROUP_ID.eq(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID))
                )
                .fetchInto(EndUserGroupDetails.class);

        }
        catch (DataAccessException e) {
            // Only the message is logged here, without the stack trace. The exception is still
            // attached as the cause of the SystemException thrown next.
            LOGGER.error("Exception from JdbcEndUserGroupDetailsDao for getAllInvalidEndUserGroupDetails - {}",e.getMessage());
            throw new SystemException("Exception from JdbcEndUserGroupDetailsDao for getAllInvalidEndUserGroupDetails: {}", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
        return endUserGroupDetailsList;
    }

    @Override
    public void removeUsersFromGroupByCustomerIdGroupIdEmail(Long customerId, Long groupId, String primaryEmailId) {
        LOGGER.debug("JdbcEndUserGroupDetailsDao removeUsersFromGroupByCustomerIdGroupIdEmail - customerId : {}, groupId : {}, primaryEmailId : {}", customerId, groupId, primaryEmailId);
        try {
            // Deletes the one membership identified by customer, email and group. A missing row
            // affects nothing and does not throw.
            dslContext.delete(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL.equal(primaryEmailId))
                    .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(groupId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error("Exception during removeUsersFromGroupByCustomerIdGroupIdEmail : {}", e.getMessage(), e);
            throw new SystemException("Exception during removeUsersFromGroupByCustomerIdGroupIdEmail: {}", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int getTotalGroupMembersCount(Long customerId, Long groupId){
        LOGGER.debug("Fetching group-members of group:{} for customer:{}",groupId, customerId);
        // Counts a group's members that also have an END_USER row of the same customer, joined on
        // email and customer. fetchSingle requires exactly one result row, which a COUNT without
        // GROUP BY always returns. Exceptions are not caught here.
        return dslContext.selectCount()
                .from(JooqEndUser.END_USER)
                .join(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                .on(JooqEndUser.END_USER.PRIMARY_EMAIL.eq(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                        .and(JooqEndUser.END_USER.CUSTOMER_ID.eq(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID)))
                .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId)
                        .and(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.eq(groupId)))
                .fetchSingle(0, int.class);
    }

    @Override
    public int getTotalUserGroupsMappingCount(Long customerId) {
        LOGGER.debug("Inside getTotalUserGroupsMappingCount - customerId is {}", customerId);

        try{
            // Counts the customer's memberships whose group exists in USER_GROUP, default groups
            // included. These are the same rows getUserGroupsMappingListForCustomerAdmin pages
            // through.
            Integer count =  dslContext.selectCount()
                    .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                    .join(JooqUserGroup.USER_GROUP)
                    .on(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(JooqUserGroup.USER_GROUP.ID))
                    .where(
                            JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId)
                    )
                    .fetchOneInto(Integer.class);
            // A null result is turned into 0, so the int return never unboxes null.
            return (count != null)? count : 0;
        }
        catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getTotalUserGroupsMappingCount for customer: "+customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public List<EndUserGroupDetails> getUserGroupsMappingListForCustomerAdmin(Long customerId, int limit, int fetchSize, int offset) {
        LOGGER.debug("Inside getUserGroupsMappingListForCustomerAdmin - customerId is {}, limit is {}, fetchSize is {}, offset is {} ", customerId, limit, fetchSize, offset);

        // Fetches one slice of the customer's email-to-group-name pairs ordered by email. Rows are
        // streamed with the given JDBC fetch size and collected into a list. try-with-resources
        // closes the stream, which releases its cursor even if collecting fails. offset is a row
        // offset, and default groups are included.
        try(Stream<EndUserGroupDetails> userGroupMappingStream  = dslContext.select(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL,
                        JooqUserGroup.USER_GROUP.GROUP_NAME)
                .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                .join(JooqUserGroup.USER_GROUP)
                .on(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.GROUP_ID.equal(JooqUserGroup.USER_GROUP.ID))
                .where(
                        JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(customerId)
                )
                .orderBy(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                .limit(limit)
                .offset(offset)
                .fetchSize(fetchSize)
                .fetchStreamInto(EndUserGroupDetails.class)) {

            // A null stream gives an empty list. Otherwise every streamed row is collected before
            // the stream is closed.
            List<EndUserGroupDetails> userGroupMappingList = (userGroupMappingStream != null) ? userGroupMappingStream.collect(Collectors.toList()) : Collections.emptyList();
            LOGGER.info("For customerId {}, userGroupMapping fetched in chunks are {}", customerId, userGroupMappingList.size());
            return userGroupMappingList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserGroupsMappingListForCustomerAdmin for user: "+customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
