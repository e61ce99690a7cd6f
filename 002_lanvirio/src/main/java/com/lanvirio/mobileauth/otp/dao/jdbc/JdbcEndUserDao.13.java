package com.lanvirio.mobileauth.otp.dao.jdbc;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserGroupMembership;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserRoles;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserGroupDetailsRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Result;
import org.jooq.SelectFieldOrAsterisk;
import org.jooq.TableField;
import org.jooq.TableLike;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Caching;

/**
 * jOOQ-backed end-user persistence. Both DSL contexts are set through the setters and stay null
 * until then. Cache entries for changed users are evicted from the registry or through Spring
 * cache annotations.
 */
public class JdbcEndUserDao implements EndUserDao {
  private static final Logger LOGGER = LogManager.getLogger(EndUserDao.class.getName());
  private DSLContext dslContext = null;
  RegistryManager registryManager;
  private DSLContext readDslContext = null;

  @Override
  public void deleteMultipleEndUsers(List<EndUser> endUsers) throws SystemException {
    LOGGER.debug("JdbcEndUserDao deleteMultipleEndUsers");
    try {
      // One DELETE is prepared with a null placeholder for USER_ID. Each bind below supplies a
      // real id, so execute() runs the statement once per user in one batch.
      BatchBindStep batchBindStep = this.dslContext.batch(this.dslContext.delete(JooqEndUser.END_USER).where(JooqEndUser.END_USER.USER_ID.equal((Long)null)));

      endUsers.forEach((user) -> {
        batchBindStep.bind(new Object[]{user.getUserId()});
      });
      batchBindStep.execute();
      // Expects a non-empty list whose users share one customer. Only the first user's customer id
      // picks the cache keys to evict.
      this.registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone", ((EndUser)endUsers.get(0)).getCustomerId().toString());
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during deleteMultipleEndUsers ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public Map<String, BulkUploadEndUser> fetchUpdatedEndUsersWithExistingEmail(Long customerId, List<BulkUploadEndUser> endUsers) {
    // Keyed by username. Collectors.toMap throws IllegalStateException if two uploaded users share
    // a username.
    Map<String, BulkUploadEndUser> endUserWithUsernameMap = (Map<String, BulkUploadEndUser>)endUsers.stream().collect(Collectors.toMap(BulkUploadEndUser::getUsername, (user) -> {
      return user;
    }));
    // The result is re-keyed by the primary email already stored for each matching username. Two
    // stored rows with the same email also trigger the toMap duplicate-key exception.
    return (Map<String, BulkUploadEndUser>)this.dslContext.select(JooqEndUser.END_USER.USERNAME, JooqEndUser.END_USER.PRIMARY_EMAIL).from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId)).and(JooqEndUser.END_USER.USERNAME.in(endUserWithUsernameMap.keySet())).fetch().stream().collect(Collectors.toMap((record) -> {
      return (String)record.get(JooqEndUser.END_USER.PRIMARY_EMAIL);
    }, (record) -> {
      return (BulkUploadEndUser)endUserWithUsernameMap.get(record.get(JooqEndUser.END_USER.USERNAME));
    }));
  }

  @Override
  public EndUser getEndUserDetailsWithCompanyName(Long customerId, String username) throws SystemException {
    try {
      // c1 is the user's own customer and c2 is that customer's superadmin.
      JooqCustomer c1 = JooqCustomer.CUSTOMER.as(DSL.name("c1"));
      JooqCustomer c2 = JooqCustomer.CUSTOMER.as(DSL.name("c2"));
      org.jooq.Record record;
      if (customerId != null) {
        // The three branches are: the user belongs to this customer and it has a domain selected;
        // the customer or its superadmin is this id and the superadmin has a domain selected; or
        // both customer and superadmin have no domain selected, whatever the id. UNION ALL gives
        // no order, so fetchAny may return a row from any matching branch.
        record = (org.jooq.Record)this.dslContext.select((SelectFieldOrAsterisk[])ArrayUtils.add(JooqEndUser.END_USER.fields(), c1.COMPANY_NAME)).from(JooqEndUser.END_USER).join(c1).on(JooqEndUser.END_USER.CUSTOMER_ID.equal(c1.ID)).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId).and(c1.ID.equal(customerId)).and(c1.DOMAIN_SELECTED.equal(true)).and(JooqEndUser.END_USER.USERNAME.equalIgnoreCase(username).or(JooqEndUser.END_USER.PRIMARY_EMAIL.equalIgnoreCase(username)))).unionAll(this.dslContext.select((SelectFieldOrAsterisk[])ArrayUtils.add(JooqEndUser.END_USER.fields(), c1.COMPANY_NAME)).from(JooqEndUser.END_USER).join(c1).on(JooqEndUser.END_USER.CUSTOMER_ID.equal(c1.ID)).join(c2).on(c1.SUPERADMIN_ID.equal(c2.ID)).where(c1.SUPERADMIN_ID.equal(customerId).or(c1.ID.equal(customerId)).and(c2.DOMAIN_SELECTED.equal(true)).and(JooqEndUser.END_USER.USERNAME.equalIgnoreCase(username).or(JooqEndUser.END_USER.PRIMARY_EMAIL.equalIgnoreCase(username))))).unionAll(this.dslContext.select((SelectFieldOrAsterisk[])ArrayUtils.add(JooqEndUser.END_USER.fields(), c1.COMPANY_NAME)).from(JooqEndUser.END_USER).join(c1).on(JooqEndUser.END_USER.CUSTOMER_ID.equal(c1.ID)).join(c2).on(c1.SUPERADMIN_ID.equal(c2.ID)).where(JooqEndUser.END_USER.PRIMARY_EMAIL.equalIgnoreCase(username).or(JooqEndUser.END_USER.USERNAME.equalIgnoreCase(username)).and(c1.DOMAIN_SELECTED.equal(false)).and(c2.DOMAIN_SELECTED.equal(false)))).fetchAny();
      } else {
        // With no customer id, only users whose customer and superadmin both have no domain
        // selected can match.
        record = (org.jooq.Record)this.dslContext.select((SelectFieldOrAsterisk[])ArrayUtils.add(JooqEndUser.END_USER.fields(), c1.COMPANY_NAME)).from(JooqEndUser.END_USER).join(c1).on(JooqEndUser.END_USER.CUSTOMER_ID.equal(c1.ID)).join(c2).on(c1.SUPERADMIN_ID.equal(c2.ID)).where(JooqEndUser.END_USER.PRIMARY_EMAIL.equalIgnoreCase(username).or(JooqEndUser.END_USER.USERNAME.equalIgnoreCase(username)).and(c1.DOMAIN_SELECTED.equal(false)).and(c2.DOMAIN_SELECTED.equal(false))).fetchAny();
      }

      // A miss returns an empty EndUser rather than null.
      return record != null ? (EndUser)record.into(EndUser.class) : new EndUser();
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during getEndUserDetailsWithCompanyName: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public void updateSalesforceAccountId(Long customerId, String username, String accountId, String fieldName) {
    LOGGER.debug("JdbcEndUserDao updateSalesforceAccountId- " + fieldName);
    // The column name is built from the suffix, e.g. fieldName "3" gives custom_attribute3. The
    // suffix must name an existing column.
    TableField<JooqEndUserRecord, String> field = (TableField)JooqEndUser.END_USER.field("custom_attribute" + fieldName);

    try {
      this.dslContext.update(JooqEndUser.END_USER).set(field, accountId).where(JooqEndUser.END_USER.USERNAME.equal(username)).and(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).execute();
      // Evicted after the update so cached lookups do not return the previous value.
      this.registryManager.evictAllEndUserKeys(customerId, username);
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during updateSalesforceAccountId: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public int getEndUsersCountSuperAdmin(Report report, String endUserSearch) throws SystemException {
    try {
      // A superadmin-type customer counts only when it is the report's own superadmin, and product
      // admins are excluded. The count is the size of the fetched list, so every matching row is
      // loaded.
      List<EndUser> endUserList = (List)this.dslContext.select(JooqEndUser.END_USER.fields()).select(new SelectFieldOrAsterisk[]{JooqCustomer.CUSTOMER.USERNAME.as("customer_email")}).from(new TableLike[]{JooqEndUser.END_USER, JooqCustomer.CUSTOMER}).where(JooqCustomer.CUSTOMER.ID.equal(JooqEndUser.END_USER.CUSTOMER_ID).and(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.notEqual(Role.SUPER_ADMIN.getRole()).or(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.eq(Role.SUPER_ADMIN.getRole()).and(JooqCustomer.CUSTOMER.ID.eq(report.getSuperAdminId())))).and(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole())).and(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(report.getSuperAdminId())).and(JooqEndUser.END_USER.PRIMARY_EMAIL.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearch)))).and(JooqCustomer.CUSTOMER.USERNAME.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(report.getCustomerEmail()))))).orderBy(JooqCustomer.CUSTOMER.CREATION_TIME.desc(), JooqCustomer.CUSTOMER.USERNAME.asc()).fetchInto(EndUser.class);
      return endUserList.size();
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during getEndUserCountSuperAdmin", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public Map<EndUser, List<EndUserGroupDetails>> getEndUserGroupMembershipForAllCustomers(List<Long> customerIds) {
    LOGGER.info("JdbcEndUserDao getEndUserGroupMembershipForAllCustomers");

    try {
      // The left join on primary email yields one row per group, or one row with null group
      // columns for a user in no group. That row still adds an EndUserGroupDetails to the list.
      Result<?> result = this.dslContext.select(new SelectFieldOrAsterisk[0]).from(JooqEndUser.END_USER).leftOuterJoin(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS).on(JooqEndUser.END_USER.PRIMARY_EMAIL.eq(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)).where(JooqEndUser.END_USER.CUSTOMER_ID.in(customerIds)).fetch();
      Map<EndUser, List<EndUserGroupDetails>> endUserMembershipMap = new HashMap();

      var iterator = result.iterator();

      while(iterator.hasNext()) {
        org.jooq.Record record = (org.jooq.Record)iterator.next();
        EndUser endUser = (EndUser)((JooqEndUserRecord)record.into(JooqEndUser.END_USER)).into(EndUser.class);
        // Rows are grouped by EndUser equality, so equal field values must produce equal keys.
        List<EndUserGroupDetails> membershipListForEndUser = (List)endUserMembershipMap.get(endUser);
        if (membershipListForEndUser == null) {
          LOGGER.debug("New group details for end user in map");
          membershipListForEndUser = new ArrayList();
        } else {
          LOGGER.debug("Existing group details for end user in map");
        }

        EndUserGroupDetails endUserGroupDetails = (EndUserGroupDetails)((JooqEndUserGroupDetailsRecord)record.into(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)).into(EndUserGroupDetails.class);
        ((List)membershipListForEndUser).add(endUserGroupDetails);
        endUserMembershipMap.put(endUser, membershipListForEndUser);
      }

      return endUserMembershipMap;
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during getEndUserGroupMembershipForAllCustomers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public EndUserGroupMembership getEndUserGroupMembershipForUser(Long customerId, String username) {
    LOGGER.info("JdbcEndUserDao getEndUserGroupMembershipForUser");

    try {
      EndUserGroupMembership endUserGroupMembership = new EndUserGroupMembership();

      List<EndUserGroupDetails> membershipListForEndUser = new ArrayList();
      // The identifier is matched case-insensitively against email, username, external id or
      // phone. If several users match, the last row's user is kept while group details from all
      // rows accumulate. No match leaves the user unset and the list empty.
      Result<?> result = this.dslContext.select(new SelectFieldOrAsterisk[0]).from(JooqEndUser.END_USER).leftOuterJoin(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS).on(JooqEndUser.END_USER.PRIMARY_EMAIL.eq(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)).where(JooqEndUser.END_USER.CUSTOMER_ID.in(new Long[]{customerId})).and(JooqEndUser.END_USER.PRIMARY_EMAIL.equalIgnoreCase(username).or(JooqEndUser.END_USER.USERNAME.equalIgnoreCase(username)).or(JooqEndUser.END_USER.EXTERNAL_END_USER_ID.equalIgnoreCase(username)).or(JooqEndUser.END_USER.PRIMARY_PHONE.equalIgnoreCase(username))).fetch();
      Iterator iterator = result.iterator();

      while(iterator.hasNext()) {
        org.jooq.Record record = (org.jooq.Record)iterator.next();
        EndUser endUser = (EndUser)((JooqEndUserRecord)record.into(JooqEndUser.END_USER)).into(EndUser.class);
        endUserGroupMembership.setEndUser(endUser);
        EndUserGroupDetails endUserGroupDetails = (EndUserGroupDetails)((JooqEndUserGroupDetailsRecord)record.into(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)).into(EndUserGroupDetails.class);
        membershipListForEndUser.add(endUserGroupDetails);
      }

      endUserGroupMembership.setEndUserGroupDetails(membershipListForEndUser);
      return endUserGroupMembership;
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during getEndUserGroupMembershipForUser", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public List<EndUser> getAdminsAndUsersUnderSuperAdminAsUser(Long customerId, List<String> userName) {
    LOGGER.debug("getAdminsAndUsersUnderSuperAdminAsUser for customerId : {}", customerId);

    try {
      // Duplicate names are dropped before building the IN list.
      Set<String> set = new HashSet<>(userName);
      // Users of the superadmin's own customer match with any role. Users of other customers under
      // it match only with a role other than END_USER. The inner join on user_roles drops users
      // without a role row and repeats a user once per matching role.
      List<EndUser> endUserList = (List)this.dslContext.select(new SelectFieldOrAsterisk[0]).from(JooqEndUser.END_USER)
              .join(JooqCustomer.CUSTOMER).on(JooqCustomer.CUSTOMER.ID.equal(JooqEndUser.END_USER.CUSTOMER_ID))
              .join(JooqUserRoles.USER_ROLES).on(JooqUserRoles.USER_ROLES.END_USER_ID.equal(JooqEndUser.END_USER.USER_ID))
              .where(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(customerId))
              .and(JooqCustomer.CUSTOMER.ID.equal(customerId)
                      .or(JooqCustomer.CUSTOMER.ID.notEqual(customerId)
                              .and(JooqUserRoles.USER_ROLES.ROLE.notEqual("END_USER"))))
              .and(JooqEndUser.END_USER.USERNAME.in(set).or(JooqEndUser.END_USER.PRIMARY_EMAIL.in(set)))
              .fetchInto(EndUser.class);
      return endUserList;
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during getAdminsAndUsersUnderSuperAdminAsUser: %s".formatted(customerId), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public List<EndUser> getEndUsersForCustomer(Long customerId, List<String> userName) {
    LOGGER.debug("getEndUsersForCustomer for customerId : {}", customerId);
    try {
      Set<String> set = new HashSet<>(userName);
      List<EndUser> endUserList = (List)this.dslContext.select(new SelectFieldOrAsterisk[0]).from(JooqEndUser.END_USER)
              .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
              .and(JooqEndUser.END_USER.USERNAME.in(set).or(JooqEndUser.END_USER.PRIMARY_EMAIL.in(set)))
              .fetchInto(EndUser.class);
      return endUserList;
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during getEndUsersForCustomer: %s".formatted(customerId), e,
              SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public boolean isExistingUserByUsernameAlias(Long customerId, List<String> usernameAliases) {
    LOGGER.info("EndUserDao:isExistingUserByUsernameAlias - Verifying if any end user has configured a username alias as their username or email or phone.");
    try {
      // The same condition filters all three branches below.
      Condition userCheckCondition = JooqEndUser.END_USER.USERNAME.in(usernameAliases)
              .or(JooqEndUser.END_USER.PRIMARY_EMAIL.in(usernameAliases))
              .or(JooqEndUser.END_USER.PRIMARY_PHONE.in(usernameAliases));

      // Each branch returns one column of every matching user. The list therefore holds the
      // username, email and phone of each match, not just the value that matched.
      List<String> matchedAliases = this.readDslContext.select(JooqEndUser.END_USER.USERNAME)
              .from(JooqEndUser.END_USER)
              .where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId).and(userCheckCondition))
              .unionAll(this.dslContext.select(JooqEndUser.END_USER.PRIMARY_EMAIL)
                      .from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId).and(userCheckCondition)))
              .unionAll(this.dslContext.select(JooqEndUser.END_USER.PRIMARY_PHONE)
                      .from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.eq(customerId).and(userCheckCondition)))
              .fetchInto(String.class);

      // The caller's list is the output. It is cleared when nothing matches and otherwise reduced
      // to the aliases in use.
      if (matchedAliases.isEmpty()) {
        usernameAliases.clear();
        return false;
      } else {
        // Keep only the aliases that are already in use by an end user
        usernameAliases.retainAll(new HashSet<>(matchedAliases));
        return true;
      }
    } catch (DataAccessException e) {
      // A database failure is logged, not thrown. It falls through to the same cleared list and
      // false as no match.
      LOGGER.error("isExistingUserByUsernameAlias - Error while checking alias existence as username, email, or phone of another user", e);
    }
    usernameAliases.clear();
    return false;
  }

  /**
   * Keys are the customer id as text followed by the identifier, e.g. customer 42 and username
   * "bob" give "42bob". One key is evicted per way the lookup cache can be addressed.
   */
  @Caching(
          evict = {
                  @CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone",
                          key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryEmail"),
                  @CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone",
                          key = "T(String).valueOf(#endUser.customerId)+#endUser.username"),
                  @CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone",
                          key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryPhone")
          }
  )
  @Override
  public void updateLoggedInSuccessTime(EndUser endUser) throws SystemException {
    LOGGER.debug("updateLoggedInSuccessTime for EndUser {} ", endUser);
    try {
      // Scoped by customer as well as user id, so an id under a different customer updates
      // nothing.
      this.dslContext.update(JooqEndUser.END_USER).set(JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN, Utility.getCurrentTimestampInUTC()).where(JooqEndUser.END_USER.USER_ID.equal(endUser.getUserId())).and(JooqEndUser.END_USER.CUSTOMER_ID.equal(endUser.getCustomerId())).execute();
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during updateSalesforceAccountId: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * The main context, used by every query except the first branch of the alias check.
   */
  @Override
  public void setDslContext(DSLContext dslContext) {
    this.dslContext = dslContext;
  }

  /**
   * Used by the first branch of isExistingUserByUsernameAlias.
   */
  @Override
  public void setReadDslContext(DSLContext dslContext) {
    this.readDslContext = dslContext;
  }
}
