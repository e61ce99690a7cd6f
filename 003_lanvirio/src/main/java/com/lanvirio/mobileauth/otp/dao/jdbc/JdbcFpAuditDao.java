/*
 * Reads and writes fraud-prevention audit rows with jOOQ through a DSLContext that setDslContext
 * must supply before any other call. initializeFpAudit inserts a row and hands back its generated
 * ID, and updateFpAudit later uses that ID as its only key when it overwrites the risk, device,
 * location and challenge columns. The two report methods build optional filter conditions with the
 * generate helpers and join each audit row to the end user whose primary email equals its
 * username. They keep only rows that recorded a mismatched action: one returns the matching count,
 * and the other checks the total against a report limit and returns a sorted, paged list.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.FpAuditDao;
import com.lanvirio.mobileauth.otp.data.enums.ReportsColumnEnum;
import com.lanvirio.mobileauth.otp.loaders.data.dto.FPReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.FpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqFpAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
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
import org.jooq.SelectLimitStep;
import org.jooq.SortField;
import org.jooq.exception.DataAccessException;

public class JdbcFpAuditDao implements FpAuditDao {

  private static final Logger LOGGER = LogManager.getLogger(FpAuditDao.class.getName());
  /**
   * Shared by every query method and null until setDslContext runs, so any earlier call fails with
   * a NullPointerException instead of a DataAccessException.
   */
  private DSLContext dslContext = null;

  @Override
  public void setDslContext(DSLContext dslContext) {
    this.dslContext = dslContext;
  }

  @Override
  public FpAudit initializeFpAudit(FpAudit fpAudit)
      throws SystemException {
    try {
      // Only the customer, company, user, policy, session and correlation columns are written,
      // with the creation time taken in UTC; returningResult asks the database for the generated
      // ID so the same object can later be passed to updateFpAudit.
      Record fpAuditRecord = dslContext.insertInto(JooqFpAudit.FP_AUDIT)
          .set(JooqFpAudit.FP_AUDIT.CUSTOMER_ID,
              fpAudit.getCustomerId())
          .set(JooqFpAudit.FP_AUDIT.COMPANY_NAME,
              fpAudit.getCompanyName())
          .set(JooqFpAudit.FP_AUDIT.CREATION_DTTM,
              Utility.getCurrentTimestampInUTC())
          .set(JooqFpAudit.FP_AUDIT.USERNAME,
              fpAudit.getUsername())
          .set(JooqFpAudit.FP_AUDIT.POLICY_ID,
              fpAudit.getPolicyId())
          .set(JooqFpAudit.FP_AUDIT.SESSION_UUID,
              fpAudit.getSessionUuid())
          .set(JooqFpAudit.FP_AUDIT.CORRELATION_ID,
              fpAudit.getCorrelationId())
          .returningResult(JooqFpAudit.FP_AUDIT.ID)
          .fetchOne();
      // Set the ID from the returned record
      fpAudit.setId(fpAuditRecord.getValue(JooqFpAudit.FP_AUDIT.ID));

      // Set the default values for the attributes
      fpAudit.setIsChallengePassed(Boolean.FALSE);
      fpAudit.setIsProfileRegistered(Boolean.FALSE);
      fpAudit.setIsUserAskedToRegister(Boolean.FALSE);

      // The returned object carries the new ID and three false flags, but the insert did not store
      // those flags; the row gets them only when updateFpAudit writes the object.
      return fpAudit;
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      // The customer ID and session UUID go into the message to identify the failed insert, and
      // the cause is kept and marked as an SQL error.
      throw new SystemException("Exception during initializeFpAudit: "
          + fpAudit.getCustomerId()
          + " "
          + fpAudit.getSessionUuid(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public void updateFpAudit(FpAudit fpAudit) throws SystemException {
    try {
      LOGGER.debug("fpAudit ip address ->>>>> " + fpAudit.getIpAddress());
      // Every listed column is overwritten from the object, so a getter that returns null stores
      // NULL; the row is matched by ID alone, so the object must carry the ID that
      // initializeFpAudit set.
      dslContext.update(JooqFpAudit.FP_AUDIT)
          .set(JooqFpAudit.FP_AUDIT.MISMATCHED_RISK_ATTRIBUTE,
              fpAudit.getMismatchedRiskAttribute())
          .set(JooqFpAudit.FP_AUDIT.MISMATCHED_ACTION,
              fpAudit.getMismatchedAction())
          .set(JooqFpAudit.FP_AUDIT.CHALLENGE_TYPE,
              fpAudit.getChallengeType())
          .set(JooqFpAudit.FP_AUDIT.IS_CHALLENGE_PASSED,
              fpAudit.getIsChallengePassed())
          .set(JooqFpAudit.FP_AUDIT.IS_PROFILE_REGISTERED,
              fpAudit.getIsProfileRegistered())
          .set(JooqFpAudit.FP_AUDIT.IS_USER_ASKED_TO_REGISTER,
              fpAudit.getIsUserAskedToRegister())
          .set(JooqFpAudit.FP_AUDIT.DEVICE_BROWSER,
              fpAudit.getDeviceBrowser())
          .set(JooqFpAudit.FP_AUDIT.DEVICE_FINGERPRINT,
              fpAudit.getDeviceFingerprint())
          .set(JooqFpAudit.FP_AUDIT.DEVICE_TYPE,
              fpAudit.getDeviceType())
          .set(JooqFpAudit.FP_AUDIT.LOCATION_CITY,
              fpAudit.getLocationCity())
          .set(JooqFpAudit.FP_AUDIT.LOCATION_STATE,
              fpAudit.getLocationState())
          .set(JooqFpAudit.FP_AUDIT.LOCATION_COUNTRY,
              fpAudit.getLocationCountry())
          .set(JooqFpAudit.FP_AUDIT.IP_ADDRESS,
              fpAudit.getIpAddress())
          .set(JooqFpAudit.FP_AUDIT.TIME_OF_ACCESS,
              fpAudit.getTimeOfAccess())
          .where(JooqFpAudit.FP_AUDIT.ID.equal(
              fpAudit.getId()))
          .execute();
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during updateFpAudit: "
          + fpAudit.getSessionUuid(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * Counts report rows for the same filters as getFraudPreventionAuditForEndUser, but its join
   * matches only the username to the primary email, without also matching customer ID, and it
   * drops the customer filter when the report's customer ID is -1.
   */
  @Override
  public int getFraudPreventionAuditForEndUserCount(FPReport fpReport) throws BusinessException {
    try {
      Condition conditionCompanyNameAndUsername=generateCompnayAndUsernameCondition(fpReport);
      // A customer ID of -1 skips the customer subquery; otherwise the subquery exists only when
      // the super-admin, company or customer-email filters produce a condition.
      Condition conditionCustomerId = ObjectUtils.equals(fpReport.getCustomerId(), -1L) ? null : 
                              generateCustomerIdCondition(conditionCompanyNameAndUsername);
      Condition conditionEndUser = generateEndUserEmailCondition(fpReport.getUserEmail());
      Condition conditonDate = generateDateCondition(fpReport.getFromDate(), fpReport.getToDate());
      Condition conditionAction = generateActionCondition(fpReport.getMismatchedAction());
      Condition conditionRegister = generateRegisterCondition(fpReport.getUserRegister());
      // Rows stored with customer ID -1 are excluded whatever other filters the report carries.
      Condition customerIdCondition=JooqFpAudit.FP_AUDIT.CUSTOMER_ID.notEqual(-1L);

      //logic to get combination condition for all filter selection
      Condition joinedConditionEndUserAndCustomerID = Utility.returnJoinedCondition(conditionCustomerId,
      conditionEndUser);
    // Each filter is null when its input is blank; they are folded pairwise through
    // Utility.returnJoinedCondition into one condition, and the -1 exclusion is joined last.
    Condition joinedConditionDateAndEndUserWithID = Utility.returnJoinedCondition(
        joinedConditionEndUserAndCustomerID, conditonDate);
    Condition joinedConditionActionAndRegister = Utility.returnJoinedCondition(conditionAction,
        conditionRegister);
    Condition joinedConditionActionAndEndUser = Utility.returnJoinedCondition(joinedConditionDateAndEndUserWithID,
        joinedConditionActionAndRegister);
   
    Condition finalCondition = Utility.returnJoinedCondition(joinedConditionActionAndEndUser,customerIdCondition);

    // The null check on mismatched action keeps only audits that recorded a mismatch; fetchCount
    // wraps this select in a counting query.
    SelectConditionStep<Record> selectConditionStep = dslContext
        .select().from(JooqFpAudit.FP_AUDIT)
        .join(JooqEndUser.END_USER)
        .on(JooqFpAudit.FP_AUDIT.USERNAME.eq(JooqEndUser.END_USER.PRIMARY_EMAIL))
        .where(JooqFpAudit.FP_AUDIT.MISMATCHED_ACTION.isNotNull())
        .and(finalCondition);

    int count = dslContext.fetchCount(selectConditionStep);
    return count;
  } catch (DataAccessException e) {
    LOGGER.error(new LogMessage("Exception occurred while getFraudPreventionAuditForEndUserCount "), e);
    throw new SystemException("Exception during getFraudPreventionAuditForEndUser: %s"
        .formatted(fpReport), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
  }
}

  /**
   * Returns one page of matching audit rows, each with its end user's ten custom attributes, after
   * storing the total on the report and rejecting reports whose total exceeds the report's
   * data-fetched limit.
   */
  @Override
  public List<FpAudit> getFraudPreventionAuditForEndUser(FPReport fpReport)
      throws BusinessException {
    try {
      
      Condition conditionCompanyNameAndUsername=generateCompnayAndUsernameCondition(fpReport);
      // Unlike the count method, this applies the customer subquery even when the report's
      // customer ID is -1.
      Condition conditionCustomerId=generateCustomerIdCondition(conditionCompanyNameAndUsername);
      Condition conditionEndUser=generateEndUserEmailCondition(fpReport.getUserEmail());
      Condition conditonDate=generateDateCondition(fpReport.getFromDate(), fpReport.getToDate());
      Condition conditionAction=generateActionCondition(fpReport.getMismatchedAction());
      Condition conditionRegister=generateRegisterCondition(fpReport.getUserRegister());
      Condition customerAdminIDCondition=JooqFpAudit.FP_AUDIT.CUSTOMER_ID.notEqual(-1L);
      //logic to get combination condition for all filter selection
      Condition joinedCondition1 = Utility.returnJoinedCondition(conditionCustomerId,conditionEndUser);
      Condition joinedCondition2 = Utility.returnJoinedCondition(joinedCondition1,conditonDate);
      Condition joinedCondition3 = Utility.returnJoinedCondition(conditionAction,conditionRegister);
      Condition joinedCondition4 = Utility.returnJoinedCondition(joinedCondition2,joinedCondition3);
      Condition finalCondition = Utility.returnJoinedCondition(joinedCondition4,customerAdminIDCondition);
      
        // This count joins on both username-to-primary-email and customer ID, the same join as the
        // page query below, so the total describes the rows that query can return.
        Record countRecord = dslContext
            .selectCount()
            .from(JooqFpAudit.FP_AUDIT)
            .join(JooqEndUser.END_USER)
            .on(JooqFpAudit.FP_AUDIT.USERNAME.eq(JooqEndUser.END_USER.PRIMARY_EMAIL))
            .and(JooqFpAudit.FP_AUDIT.CUSTOMER_ID.eq(JooqEndUser.END_USER.CUSTOMER_ID))
            .where(JooqFpAudit.FP_AUDIT.MISMATCHED_ACTION.isNotNull())      
            .and(finalCondition)
            .fetchOne();
    
      Integer count = (Integer) countRecord.getValue(0);
      // The total is stored on the report before paging because Utility.getOffset reads it back
      // from the report.
      fpReport.setCount(count);
      LOGGER.info("Total Rows Count: {}", count);

      // With a limit of 5000, a total of 5001 throws REPORT_LIMIT_EXCEED before any rows are read,
      // while exactly 5000 continues; a null limit skips the check.
      if(fpReport.getDataFetechedLimit() != null && count > fpReport.getDataFetechedLimit()) {
        throw new BusinessException(BusinessErrorCode.REPORT_LIMIT_EXCEED.getDescription(),
            BusinessErrorCode.REPORT_LIMIT_EXCEED);
      }    

      // PAGINATION
      int limit = fpReport.getLimit();
      int page = fpReport.getPage();
      int offset = Utility.getOffset(limit, page, fpReport.getCount()); 

      // SORTING
      String column = fpReport.getSortByColumn();
      Field <?> field = null;
      // Primary email lives on the joined end-user table, so its alias is checked first. Any other
      // alias is looked up in ReportsColumnEnum with the creation-time alias passed as the second
      // argument, and the result is resolved to an audit-table column by its database name.
      if (StringUtils.equals(column, ReportsColumnEnum.PRIMARY_EMAIL.getAliasName())) {
        field = JooqEndUser.END_USER.PRIMARY_EMAIL;
      } else {
        ReportsColumnEnum reportsColumnEnum = ReportsColumnEnum
            .getByAliasName(column, ReportsColumnEnum.CREATION_DTTM.getAliasName());
        field = JooqFpAudit.FP_AUDIT.field(reportsColumnEnum.getDbName());
      }
      String order = fpReport.getOrder();
      // Sorts descending only when the order is "desc" in any letter case or an empty string; null
      // or any other value, such as "asc", sorts ascending.
      SortField<?> sort = (order != null 
          && (order.equalsIgnoreCase("desc") || StringUtils.isEmpty(order)))?  
          field.desc() : field.asc();
    
       // Uses the same join and filters as the count query, and appends the end-user custom
       // attributes to the audit columns before each row is mapped into FpAudit.
       SelectLimitStep <Record> fetchedResults = dslContext.select(JooqFpAudit.FP_AUDIT.fields())
            .select(JooqEndUser.END_USER.CUSTOM_ATTRIBUTE1, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE2, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE3,
                JooqEndUser.END_USER.CUSTOM_ATTRIBUTE4, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE5, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE6,
                JooqEndUser.END_USER.CUSTOM_ATTRIBUTE7, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE8, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE9,
                JooqEndUser.END_USER.CUSTOM_ATTRIBUTE10)
            .from(JooqFpAudit.FP_AUDIT)
            .join(JooqEndUser.END_USER)
            .on(JooqFpAudit.FP_AUDIT.USERNAME.eq(JooqEndUser.END_USER.PRIMARY_EMAIL))
            .and(JooqFpAudit.FP_AUDIT.CUSTOMER_ID.eq(JooqEndUser.END_USER.CUSTOMER_ID))
            .where(JooqFpAudit.FP_AUDIT.MISMATCHED_ACTION.isNotNull())      
            .and(finalCondition)
            .orderBy(sort);

      // A limit of 0 together with customer ID -1 returns every row from the offset on, with no
      // LIMIT clause; every other case applies the page size as given.
      if(limit == 0 && ObjectUtils.equals(fpReport.getCustomerId(), -1L)) {
        return fetchedResults.offset(offset)
          .fetchInto(FpAudit.class);
      }

      return fetchedResults.limit(limit)
            .offset(offset)
            .fetchInto(FpAudit.class);


    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during getFraudPreventionAuditForEndUser: %s"
          .formatted(fpReport), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * Turns the customer-table filter into an IN subquery on customer IDs; with no filter it returns
   * null, and the audit query is then not restricted by customer.
   */
  private Condition generateCustomerIdCondition(Condition companyUsernameCondition){
    Condition condition=null;
    if(companyUsernameCondition!=null){
      condition = JooqFpAudit.FP_AUDIT.CUSTOMER_ID.in(
        dslContext.select(JooqCustomer.CUSTOMER.ID)
        .from(JooqCustomer.CUSTOMER)
        .where(companyUsernameCondition));
    }
    return condition;
  
  }

  /**
   * Builds the customer-table filter from the report: the super-admin ID by equality, the company
   * name by case-insensitive LIKE, and the customer email against either the username or the
   * email, with the parts that are present ANDed. For example, company "acme" plus email "bob"
   * gives company LIKE … AND (username LIKE … OR email LIKE …), and when none of the three is
   * present the result is null.
   */
  private Condition generateCompnayAndUsernameCondition(FPReport fpReport){
    LOGGER.debug("Company name:{} and email:{}",fpReport.getCompany(),fpReport.getCustomerEmail());
    String companyName=fpReport.getCompany();
    String userName= fpReport.getCustomerEmail();
    LOGGER.debug("findCustomerByCompanyOrUsername companyName: " + companyName + " userName: "
        + userName);

    Condition companyCondition = JooqCustomer.CUSTOMER.COMPANY_NAME
        .likeIgnoreCase(Utility.generateLikeClauseString(companyName));

    Condition usernameCondition = JooqCustomer.CUSTOMER.USERNAME
        .likeIgnoreCase(Utility.generateLikeClauseString(userName));

    Condition emailCondition = JooqCustomer.CUSTOMER.EMAIL
        .likeIgnoreCase(Utility.generateLikeClauseString(userName));

    Condition joinedCondition = null;
    if (fpReport.getSuperAdminId()!= null) {
      joinedCondition = JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(fpReport.getSuperAdminId());
    }

    if (StringUtils.isNotBlank(companyName)) {
      joinedCondition = joinedCondition != null 
          ? joinedCondition.and(companyCondition)
          : companyCondition;
    }

    if (StringUtils.isNotBlank(userName)) {
      joinedCondition = joinedCondition != null 
          ? joinedCondition.and(usernameCondition.or(emailCondition)) 
          : usernameCondition.or(emailCondition);
    }
    return joinedCondition;
  }

  /**
   * Only the exact upper-case strings "TRUE" and "FALSE" filter. Both require that the user was
   * asked to register and differ only in whether the profile was registered; any other value,
   * including "true", adds no filter.
   */
  private Condition generateRegisterCondition(String userRegister) {
    LOGGER.debug("action condition: "+userRegister);

    Condition condition=null;
    if(!StringUtils.isBlank(userRegister)){
      
      if(StringUtils.equals(userRegister,"TRUE")){
        condition=JooqFpAudit.FP_AUDIT.IS_PROFILE_REGISTERED.equal(true).and(JooqFpAudit.FP_AUDIT.IS_USER_ASKED_TO_REGISTER.equal(true));
      }else if(StringUtils.equals(userRegister,"FALSE")){
        condition=JooqFpAudit.FP_AUDIT.IS_PROFILE_REGISTERED.equal(false).and(JooqFpAudit.FP_AUDIT.IS_USER_ASKED_TO_REGISTER.equal(true));
      }
    }
    return condition;
  }

  private Condition generateActionCondition(String mismatchedAction) {
    LOGGER.debug("action condition: "+mismatchedAction);

    Condition condition=null;
    // A blank value or "NONE" means no action filter; any other value must equal the stored
    // mismatched action exactly.
    if(StringUtils.isNotBlank(mismatchedAction) && !StringUtils.equals(mismatchedAction, "NONE")){
      condition=JooqFpAudit.FP_AUDIT.MISMATCHED_ACTION.equal(mismatchedAction);
    }
    return condition;
  }

  /**
   * The start and end strings go through separate Utility converters. Both present gives an
   * inclusive BETWEEN on creation time, one alone gives ge or le, and neither gives null.
   */
  public Condition generateDateCondition(String fromDate,String toDate){
    LOGGER.debug("date condition startdate: "+fromDate+" endDate: "+toDate);
    Condition condition =null;
    if(!StringUtils.isBlank(fromDate)&& !StringUtils.isBlank(toDate)){
      Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
      Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
      LOGGER.debug("timeStamFrom: "+timestampFrom+" timestampTo: "+timestampTo);
      condition =JooqFpAudit.FP_AUDIT.CREATION_DTTM.between(timestampFrom,timestampTo);
      
      
    }else if(!StringUtils.isBlank(fromDate)&& StringUtils.isBlank(toDate)){
      Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
      LOGGER.debug("timeStamFrom: "+timestampFrom);
      condition =JooqFpAudit.FP_AUDIT.CREATION_DTTM.ge(timestampFrom);

    }else if(StringUtils.isBlank(fromDate)&& !StringUtils.isBlank(toDate)){
      Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
      LOGGER.debug("timestampTo: "+timestampTo);
      condition =JooqFpAudit.FP_AUDIT.CREATION_DTTM.le(timestampTo);
    }
    return condition;
   
  }

  
  /**
   * Matches the audit username, which the report queries join to the end user's primary email,
   * case-insensitively with a LIKE pattern built by Utility; a blank email adds no filter.
   */
  public Condition generateEndUserEmailCondition(String endUserEmail){
    LOGGER.debug("enduser email conidition: "+endUserEmail);
    Condition condition =null;
    if (StringUtils.isNotBlank(endUserEmail)) {
      condition = JooqFpAudit.FP_AUDIT.USERNAME.likeIgnoreCase(Utility.generateLikeClauseString(endUserEmail));
    }
    return condition;
  }
}
