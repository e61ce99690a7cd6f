/*
 * Records and reads RADIUS audit rows through jOOQ on the RADIUS_AUDIT table, joined by sub-query
 * to CUSTOMER for filtering and read alongside END_USER for user lookups. Writes come in as single
 * inserts, as an update of the newest matching "Password-Accept" row, and as batches keyed on
 * session or on customer, user and a blocked status; blocked entries that match no row are
 * inserted instead. Report reads build one filter condition and use it twice, first for a total
 * count stored on the report and then for a sorted, paged fetch whose offset depends on that
 * count. Every method uses the DSLContext injected through setDslContext, so that setter must run
 * before any other call.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer.CUSTOMER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser.END_USER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAudit.RADIUS_AUDIT;

import com.lanvirio.mobileauth.otp.api.dto.RadiusAuditRequestDto;
import com.lanvirio.mobileauth.otp.dao.RadiusAuditDao;
import com.lanvirio.mobileauth.otp.data.enums.ReportsColumnEnum;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RadiusAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.SelectLimitPercentStep;
import org.jooq.SortField;
import org.jooq.exception.DataAccessException;

public class JdbcRadiusAuditDao implements RadiusAuditDao {

    private static final Logger LOGGER = LogManager.getLogger(JdbcRadiusAuditDao.class.getName());
    /**
     * Stays null until setDslContext is called; any query method called earlier fails with a
     * NullPointerException.
     */
    private DSLContext dslContext = null;
    /**
     * The paging fields are overwritten by every fetchRadiusAuditForEndUserList call, so all calls
     * on one instance share them.
     */
    int limit;
    int page;
    int offset;

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    @Override
    public void addRadiusAudit(RadiusAudit radiusAudit) {
        LOGGER.debug("JdbcRadiusAuditDao addRadiusAudit");
        try {
            // Copies every audit field from the object, including CREATION_DTTM, which the caller
            // supplies rather than the database; the ID returned by RETURNING is fetched but not
            // stored back on the object.
            dslContext.insertInto(RADIUS_AUDIT)
                    .set(RADIUS_AUDIT.CUSTOMER_ID, radiusAudit.getCustomerId())
                    .set(RADIUS_AUDIT.USER_NAME, radiusAudit.getUserName())
                    .set(RADIUS_AUDIT.APPLICATION_NAME, radiusAudit.getApplicationName())
                    .set(RADIUS_AUDIT.RADIUS_REQUEST_ATTRS, radiusAudit.getRadiusRequestAttrs())
                    .set(RADIUS_AUDIT.REQUEST_TYPE, radiusAudit.getRequestType())
                    .set(RADIUS_AUDIT.VENDOR_NAME, radiusAudit.getVendorName())
                    .set(RADIUS_AUDIT.STATUS, radiusAudit.getStatus())
                    .set(RADIUS_AUDIT.REQUEST_CODE, radiusAudit.getRequestCode())
                    .set(RADIUS_AUDIT.MESSAGE, radiusAudit.getMessage())
                    .set(RADIUS_AUDIT.SOURCE_IP, radiusAudit.getSourceIp())
                    .set(RADIUS_AUDIT.FRAMED_IP, radiusAudit.getFramedIp())
                    .set(RADIUS_AUDIT.CREATION_DTTM, radiusAudit.getCreationDttm())
                    .set(RADIUS_AUDIT.LAST_UPDATED_DTTM, radiusAudit.getLastUpdatedDttm())
                    .set(RADIUS_AUDIT.AUTHENTICATION_METHOD, radiusAudit.getAuthenticationMethod())
                    .set(RADIUS_AUDIT.SESSION_ID, radiusAudit.getSessionId())
                    .set(RADIUS_AUDIT.SESSION_TIME, radiusAudit.getSessionTime())
                    .set(RADIUS_AUDIT.INPUT_OCTET, radiusAudit.getInputOctet())
                    .set(RADIUS_AUDIT.OUTPUT_OCTET, radiusAudit.getOutputOctet())
                    .set(RADIUS_AUDIT.RADIUS_RESPONSE, radiusAudit.getRadiusResponse())
                    .set(RADIUS_AUDIT.CORRELATION_ID, radiusAudit.getCorrelationId())
                    .returning(RADIUS_AUDIT.ID).fetchOne();

        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during addRadiusAudit", e);
            // The DataAccessException is logged and then wrapped with the customer id and the SQL
            // error code, so callers see only SystemException.
            throw new SystemException("Exception during addRadiusAudit for customer: " + radiusAudit.getCustomerId(),
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Performs Updating Radius Audit Data
     *
     * @param radiusAudit RadiusAudit Object
     * @throws SystemException The exception
     */

    @Override
    public void updateRadiusAudit(RadiusAudit radiusAudit) throws SystemException {
        LOGGER.trace("updateRadiusAudit");
        try {
            // Only builds a query here and does not execute it; it runs as a scalar sub-query
            // inside the UPDATE below, picking the single newest row (by LAST_UPDATED_DTTM) for
            // the same customer, user name and source IP whose request type is "Password-Accept".
            // If no row qualifies, the sub-query yields NULL, ID = NULL matches nothing, and the
            // update changes zero rows without raising an error.
            SelectLimitPercentStep<Record1<Long>> lastAuditId = dslContext
                    .select(RADIUS_AUDIT.ID)
                    .from(RADIUS_AUDIT)
                    .where(RADIUS_AUDIT.CUSTOMER_ID
                            .equal(radiusAudit.getCustomerId()))
                    .and(RADIUS_AUDIT.USER_NAME
                            .equal(radiusAudit.getUserName()))
                    .and(RADIUS_AUDIT.SOURCE_IP
                            .equal(radiusAudit.getSourceIp()))
                    .and(RADIUS_AUDIT.REQUEST_TYPE
                            .equal("Password-Accept"))
                    .orderBy(RADIUS_AUDIT.LAST_UPDATED_DTTM.desc())
                    .limit(1);

            // Overwrites only the six result columns and keeps all other columns of the row. Once
            // REQUEST_TYPE is replaced, that row stops matching the "Password-Accept" selection,
            // unless the new value is the same string.
            dslContext.update(RADIUS_AUDIT)
                    .set(RADIUS_AUDIT.REQUEST_TYPE, radiusAudit.getRequestType())
                    .set(RADIUS_AUDIT.REQUEST_CODE, radiusAudit.getRequestCode())
                    .set(RADIUS_AUDIT.MESSAGE, radiusAudit.getMessage())
                    .set(RADIUS_AUDIT.LAST_UPDATED_DTTM, radiusAudit.getLastUpdatedDttm())
                    .set(RADIUS_AUDIT.RADIUS_RESPONSE, radiusAudit.getRadiusResponse())
                    .set(RADIUS_AUDIT.STATUS, radiusAudit.getStatus())
                    .where(RADIUS_AUDIT.ID.equal(lastAuditId))
                    .execute();

        } catch (DataAccessException e) {
            // Unlike addRadiusAudit, the failure is wrapped without being logged here.
            throw new SystemException("Exception during updateRadiusAudit for customer: " + radiusAudit.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<RadiusAudit> getRadiusAuditForEndUser(RadiusAuditReport radiusAuditReport) throws BusinessException {
        // The count has to be computed and stored before the fetch, because the fetch reads it
        // back from the report to compute the page offset.
        int count = getRadiusAuditCountForEndUser(radiusAuditReport);
        LOGGER.trace("Total Count of Radius Audit : {}", count);
        radiusAuditReport.setCount(count);
        return fetchRadiusAuditForEndUserList(radiusAuditReport);
    }

    /**
     * Performs Fetching Radius Audit Data
     *
     * @param radiusAuditReport RadiusReport
     * @return list of radius audits
     */

    @Override
    public List<RadiusAudit> fetchRadiusAuditForEndUserList(RadiusAuditReport radiusAuditReport) {
        // Reads the count from the report, so a direct call without a prior count works from
        // whatever count the report already holds.
        this.limit = radiusAuditReport.getLimit();
        this.page = radiusAuditReport.getPage();
        this.offset = Utility.getOffset(limit, page, radiusAuditReport.getCount());
        Condition finalCondition = generateRadiusAuditCondition(radiusAuditReport);
        String column = radiusAuditReport.getSortByColumn();
        // A missing or unrecognised sort alias falls back to the creation timestamp column.
        ReportsColumnEnum reportsColumnEnum = ReportsColumnEnum.getByAliasName(column, ReportsColumnEnum.CREATION_DTTM.getAliasName());
        Field<?> field = RADIUS_AUDIT.field(reportsColumnEnum.getDbName());
        String order = radiusAuditReport.getOrder();
        // Blank or "desc" in any case sorts descending, and every other value sorts ascending; for
        // example "ASC" and "xyz" both give ascending order.
        SortField<?> sort = (StringUtils.isBlank(order) || order.equalsIgnoreCase("desc")) ? field.desc() : field.asc();
        // Uses the same condition builder as the count query, so the total and the page are
        // computed over the same set of rows.
        List<RadiusAudit> result = dslContext.select()
                .from(RADIUS_AUDIT)
                .where(finalCondition)
                .orderBy(sort)
                .limit(limit)
                .offset(offset)
                .fetchInto(RadiusAudit.class);
        return result;
    }

    /**
     * Builds a creation-time filter from optional date strings: with both bounds the range is
     * inclusive via BETWEEN, with only a start it is >= start, with only an end it is <= end, and
     * with neither it returns null so callers add no date filter. For example, fromDate set and
     * toDate blank gives CREATION_DTTM >= the converted start timestamp.
     */
    public Condition generateDateCondition(String fromDate, String toDate) {
        LOGGER.debug("date condition startdate: " + fromDate + " endDate: " + toDate);
        Condition condition = null;
        if (!StringUtils.isBlank(fromDate) && !StringUtils.isBlank(toDate)) {
            Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
            Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
            LOGGER.debug("timeStamFrom: " + timestampFrom + " timestampTo: " + timestampTo);
            condition = RADIUS_AUDIT.CREATION_DTTM.between(timestampFrom, timestampTo);
        } else if (!StringUtils.isBlank(fromDate) && StringUtils.isBlank(toDate)) {
            Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
            LOGGER.debug("timeStamFrom: " + timestampFrom);
            condition = RADIUS_AUDIT.CREATION_DTTM.ge(timestampFrom);
        } else if (StringUtils.isBlank(fromDate) && !StringUtils.isBlank(toDate)) {
            Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
            LOGGER.debug("timestampTo: " + timestampTo);
            condition = RADIUS_AUDIT.CREATION_DTTM.le(timestampTo);
        }
        return condition;
    }

    @Override
    public int getRadiusAuditCountForEndUser(RadiusAuditReport radiusAuditReport) throws BusinessException {
        Condition currentCondition = generateRadiusAuditCondition(radiusAuditReport);
        // fetchCount wraps the select as a derived table and counts its rows, with no sort or
        // limit applied.
        return dslContext.fetchCount(dslContext.select().from(RADIUS_AUDIT).where(currentCondition));
    }

    /**
     * A null input returns null, which tells generateRadiusAuditCondition to fall back to the
     * report's own customer id; otherwise audit rows are limited to customers matched by an IN
     * sub-query on CUSTOMER.
     */
    private Condition generateCustomerIdCondition(Condition companyUsernameCondition) {
        Condition condition = null;
        if (companyUsernameCondition != null) {
            condition = RADIUS_AUDIT.CUSTOMER_ID.in(dslContext.select(CUSTOMER.ID)
                    .from(CUSTOMER)
                    .where(companyUsernameCondition)
            );
        }
        return condition;
    }

    /**
     * Builds the customer condition from super admin, company name and customer email
     *
     * @param radiusAuditReport RadiusAuditReport
     * @return joinedCondition, or null if no filter applies
     **/
    public Condition generateCompnayAndUsernameCondition(RadiusAuditReport radiusAuditReport) {
        LOGGER.debug("Company name:{} and email:{}", radiusAuditReport.getCompany(), radiusAuditReport.getCustomerEmail());
        String companyName = radiusAuditReport.getCompany();
        String customerEmail = radiusAuditReport.getCustomerEmail();
        LOGGER.debug("findCustomerByCompanyOrUsername companyName: {} userName: {}", companyName, customerEmail);
        // Both LIKE conditions are built up front, but each is added below only when its input is
        // non-blank.
        Condition companyCondition = CUSTOMER.COMPANY_NAME.likeIgnoreCase(Utility.generateLikeClauseString(companyName));
        Condition usernameCondition = CUSTOMER.USERNAME.likeIgnoreCase(Utility.generateLikeClauseString(customerEmail));
        Condition joinedCondition = null;

        // The three filters are ANDed in order super admin, company, email. For example, super
        // admin 7, company "abc" and a blank email give SUPERADMIN_ID = 7 AND COMPANY_NAME LIKE
        // the pattern, with no user name filter.
        if (radiusAuditReport.getSuperAdminId() != null) {
            joinedCondition = CUSTOMER.SUPERADMIN_ID.equal(radiusAuditReport.getSuperAdminId());
        }

        if (StringUtils.isNotBlank(companyName)) {
            joinedCondition = joinedCondition != null ? joinedCondition.and(companyCondition) : companyCondition;
        }

        if (StringUtils.isNotBlank(customerEmail)) {
            joinedCondition = joinedCondition != null ? joinedCondition.and(usernameCondition) : usernameCondition;
        }
        // Returns null when none of the three filters apply.
        return joinedCondition;
    }

    @Override
    public EndUser getRadiusEndUserDetails(Long customerId, String usernameOrEmail) {
        // Matches within one customer on user name or primary email, both ignoring case; if
        // several rows match, fetchAnyInto maps one of them.
        EndUser radiusEndUserRecord = dslContext.select(END_USER.fields())
                .from(END_USER)
                .where(END_USER.CUSTOMER_ID.equal(customerId))
                .and(END_USER.USERNAME.equalIgnoreCase(usernameOrEmail)
                        .or(END_USER.PRIMARY_EMAIL.equalIgnoreCase(usernameOrEmail)))
                .fetchAnyInto(EndUser.class);
        // Returns an empty EndUser instead of null when nothing matches, so callers must check its
        // fields rather than test for null.
        return radiusEndUserRecord != null ? radiusEndUserRecord : new EndUser();
    }

    /**
     * Batch-updates existing audit rows, one statement per map value, matching each row by session
     * id and customer id. The template's null values are placeholders: each bind call supplies, by
     * position, the 18 SET values in the order of the set() calls, followed by the two WHERE
     * values. Adding or reordering a column therefore requires the same change in both the
     * template and the bind list. CREATION_DTTM and CORRELATION_ID are not in the SET list, so
     * they keep their stored values.
     */
    public void updateBatchRadiusAudit(Map<String, RadiusAudit> radiusAuditHashMap) {
        LOGGER.debug("JdbcRadiusAuditDao updateBatchRadiusAudit");
        try {

            int[] numOfUpdates;
            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext.update(RADIUS_AUDIT)
                            .set(RADIUS_AUDIT.CUSTOMER_ID, (Long) null)
                            .set(RADIUS_AUDIT.USER_NAME, (String) null)
                            .set(RADIUS_AUDIT.APPLICATION_NAME, (String) null)
                            .set(RADIUS_AUDIT.RADIUS_REQUEST_ATTRS, (String) null)
                            .set(RADIUS_AUDIT.REQUEST_TYPE, (String) null)
                            .set(RADIUS_AUDIT.VENDOR_NAME, (String) null)
                            .set(RADIUS_AUDIT.STATUS, (String) null)
                            .set(RADIUS_AUDIT.AUTHENTICATION_METHOD, (String) null)
                            .set(RADIUS_AUDIT.MESSAGE, (String) null)
                            .set(RADIUS_AUDIT.REQUEST_CODE, (String) null)
                            .set(RADIUS_AUDIT.SOURCE_IP, (String) null)
                            .set(RADIUS_AUDIT.FRAMED_IP, (String) null)
                            .set(RADIUS_AUDIT.LAST_UPDATED_DTTM, (Timestamp) null)
                            .set(RADIUS_AUDIT.SESSION_TIME, (Long) null)
                            .set(RADIUS_AUDIT.INPUT_OCTET, (Long) null)
                            .set(RADIUS_AUDIT.OUTPUT_OCTET, (Long) null)
                            .set(RADIUS_AUDIT.SESSION_ID, (String) null)
                            .set(RADIUS_AUDIT.RADIUS_RESPONSE, (String) null)
                            .where(RADIUS_AUDIT.SESSION_ID.equal((String) null))
                            .and(RADIUS_AUDIT.CUSTOMER_ID.equal((Long) null)));
            // Each map entry adds one set of bind values to the batch; nothing reaches the
            // database until execute below.
            for (Map.Entry<String, RadiusAudit> mapIterator : radiusAuditHashMap.entrySet()) {
                batchBindStep.bind(
                        mapIterator.getValue().getCustomerId(),
                        mapIterator.getValue().getUserName(),
                        mapIterator.getValue().getApplicationName(),
                        mapIterator.getValue().getRadiusRequestAttrs(),
                        mapIterator.getValue().getRequestType(),
                        mapIterator.getValue().getVendorName(),
                        mapIterator.getValue().getStatus(),
                        mapIterator.getValue().getAuthenticationMethod(),
                        mapIterator.getValue().getMessage(),
                        mapIterator.getValue().getRequestCode(),
                        mapIterator.getValue().getSourceIp(),
                        mapIterator.getValue().getFramedIp(),
                        mapIterator.getValue().getLastUpdatedDttm(),
                        mapIterator.getValue().getSessionTime(),
                        mapIterator.getValue().getInputOctet(),
                        mapIterator.getValue().getOutputOctet(),
                        mapIterator.getValue().getSessionId(),
                        mapIterator.getValue().getRadiusResponse(),
                        mapIterator.getValue().getSessionId(),
                        mapIterator.getValue().getCustomerId());
            }
            numOfUpdates = batchBindStep.execute();
            // The logged number is the count of batched statements, not the count of rows changed.
            LOGGER.debug("updateBatchRadiusAudit -> Updates completed numOfUpdates: " + numOfUpdates.length);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateBatchRadiusAudit", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateRadiusAuditBlockedAttempt(Map<String, RadiusAudit> radiusAuditBlockedHashMap) {
        LOGGER.debug("JdbcRadiusAuditDao updateRadiusAuditBlockedAttempt");
        try {
            List<RadiusAudit> radiusAudits = new ArrayList<>();
            // The bind list has 21 positions: 18 SET values, then customer id, user name and the
            // literal "BLOCKED" for the three WHERE placeholders in that order.
            BatchBindStep batchBindStep = dslContext.batch(dslContext.update(RADIUS_AUDIT)
                    .set(RADIUS_AUDIT.CUSTOMER_ID, (Long) null)
                    .set(RADIUS_AUDIT.USER_NAME, (String) null)
                    .set(RADIUS_AUDIT.APPLICATION_NAME, (String) null)
                    .set(RADIUS_AUDIT.RADIUS_REQUEST_ATTRS, (String) null)
                    .set(RADIUS_AUDIT.REQUEST_TYPE, (String) null)
                    .set(RADIUS_AUDIT.VENDOR_NAME, (String) null)
                    .set(RADIUS_AUDIT.STATUS, (String) null)
                    .set(RADIUS_AUDIT.AUTHENTICATION_METHOD, (String) null)
                    .set(RADIUS_AUDIT.MESSAGE, (String) null)
                    .set(RADIUS_AUDIT.REQUEST_CODE, (String) null)
                    .set(RADIUS_AUDIT.SOURCE_IP, (String) null)
                    .set(RADIUS_AUDIT.FRAMED_IP, (String) null)
                    .set(RADIUS_AUDIT.LAST_UPDATED_DTTM, (Timestamp) null)
                    .set(RADIUS_AUDIT.SESSION_TIME, (Long) null)
                    .set(RADIUS_AUDIT.INPUT_OCTET, (Long) null)
                    .set(RADIUS_AUDIT.OUTPUT_OCTET, (Long) null)
                    .set(RADIUS_AUDIT.SESSION_ID, (String) null)
                    .set(RADIUS_AUDIT.RADIUS_RESPONSE, (String) null)
                    .where(RADIUS_AUDIT.CUSTOMER_ID.equal((Long) null)
                            .and(RADIUS_AUDIT.USER_NAME.equal((String) null)))
                    .and(RADIUS_AUDIT.STATUS.equal((String) null)));

            for (Map.Entry<String, RadiusAudit> mapIterator : radiusAuditBlockedHashMap.entrySet()) {
                batchBindStep.bind(
                        mapIterator.getValue().getCustomerId(),
                        mapIterator.getValue().getUserName(),
                        mapIterator.getValue().getApplicationName(),
                        mapIterator.getValue().getRadiusRequestAttrs(),
                        mapIterator.getValue().getRequestType(),
                        mapIterator.getValue().getVendorName(),
                        mapIterator.getValue().getStatus(),
                        mapIterator.getValue().getAuthenticationMethod(),
                        mapIterator.getValue().getMessage(),
                        mapIterator.getValue().getRequestCode(),

                        mapIterator.getValue().getSourceIp(),
                        mapIterator.getValue().getFramedIp(),
                        mapIterator.getValue().getLastUpdatedDttm(),
                        mapIterator.getValue().getSessionTime(),
                        mapIterator.getValue().getInputOctet(),
                        mapIterator.getValue().getOutputOctet(),
                        mapIterator.getValue().getSessionId(),
                        mapIterator.getValue().getRadiusResponse(),
                        mapIterator.getValue().getCustomerId(),
                        mapIterator.getValue().getUserName(),
                        "BLOCKED");
            }
            // values() and entrySet() of the same unmodified map iterate in the same order, so
            // index i of this list lines up with result i of the batch.
            List<RadiusAudit> blockedValuesList = new ArrayList<>(radiusAuditBlockedHashMap.values());
            int[] numOfUpdates = batchBindStep.execute();
            for (int i = 0; i < numOfUpdates.length; i++) {
                // A zero count means no existing blocked row for that customer and user, so the
                // entry is queued for insertion. For example, results [1, 0, 2] queue only the
                // second entry.
                if (numOfUpdates[i] == 0) {
                    radiusAudits.add(blockedValuesList.get(i));
                }
            }
            // Logs the number of statements that matched at least one row: statements minus queued
            // inserts.
            LOGGER.debug("updateRadiusAuditBlockedAttempt -> Updates completed numOfUpdates: {}", numOfUpdates.length - radiusAudits.size());
            if (!radiusAudits.isEmpty()) {
                // The fallback insert runs inside the same try, so its failure surfaces through
                // this method's handler.
                insertBatchBlockRadiusAudit(radiusAudits);
            }
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateRadiusAuditBlockedAttempt", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void insertBatchBlockRadiusAudit(List<RadiusAudit> radiusBlockedList) {
        LOGGER.debug("JdbcRadiusAuditDao insertBatchBlockRadiusAudit for radiusBlockedList.size() {}", radiusBlockedList.size());
        try {
            BatchBindStep batchBindStep = dslContext.batch(dslContext.insertInto(RADIUS_AUDIT)
                    .set(RADIUS_AUDIT.CUSTOMER_ID, (Long) null)
                    .set(RADIUS_AUDIT.USER_NAME, (String) null)
                    .set(RADIUS_AUDIT.APPLICATION_NAME, (String) null)
                    .set(RADIUS_AUDIT.RADIUS_REQUEST_ATTRS, (String) null)
                    .set(RADIUS_AUDIT.REQUEST_TYPE, (String) null)
                    .set(RADIUS_AUDIT.VENDOR_NAME, (String) null)
                    .set(RADIUS_AUDIT.STATUS, (String) null)
                    .set(RADIUS_AUDIT.MESSAGE, (String) null)
                    .set(RADIUS_AUDIT.REQUEST_CODE, (String) null)
                    .set(RADIUS_AUDIT.SOURCE_IP, (String) null)
                    .set(RADIUS_AUDIT.FRAMED_IP, (String) null)
                    .set(RADIUS_AUDIT.CREATION_DTTM, (Timestamp) null)
                    .set(RADIUS_AUDIT.LAST_UPDATED_DTTM, (Timestamp) null)
                    .set(RADIUS_AUDIT.AUTHENTICATION_METHOD, (String) null)
                    .set(RADIUS_AUDIT.SESSION_ID, (String) null)
                    .set(RADIUS_AUDIT.SESSION_TIME, (Long) null)
                    .set(RADIUS_AUDIT.INPUT_OCTET, (Long) null)
                    .set(RADIUS_AUDIT.OUTPUT_OCTET, (Long) null)
                    .set(RADIUS_AUDIT.RADIUS_RESPONSE, (String) null)
                    .set(RADIUS_AUDIT.CORRELATION_ID, (UUID) null));
            for (RadiusAudit radiusAudit : radiusBlockedList) {
                batchBindStep.bind(
                        radiusAudit.getCustomerId(),
                        radiusAudit.getUserName(),
                        radiusAudit.getApplicationName(),
                        radiusAudit.getRadiusRequestAttrs(),
                        radiusAudit.getRequestType(),
                        radiusAudit.getVendorName(),
                        radiusAudit.getStatus(),
                        radiusAudit.getMessage(),
                        radiusAudit.getRequestCode(),
                        radiusAudit.getSourceIp(),
                        radiusAudit.getFramedIp(),
                        radiusAudit.getCreationDttm(),
                        radiusAudit.getLastUpdatedDttm(),
                        radiusAudit.getAuthenticationMethod(),
                        radiusAudit.getSessionId(),
                        radiusAudit.getSessionTime(),
                        radiusAudit.getInputOctet(),
                        radiusAudit.getOutputOctet(),
                        radiusAudit.getRadiusResponse(),
                        radiusAudit.getCorrelationId());
            }
            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The error text names the blocked-attempt flow, which is this method's caller within
            // the class.
            throw new SystemException("Exception during updateRadiusAuditBlockedAttempt", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Generates condition for Raidus Audit Report
     *
     * @param radiusAuditReport RadiusAuditReport
     * @return currentCondition
     */
    private Condition generateRadiusAuditCondition(RadiusAuditReport radiusAuditReport) {
        // Filters are combined in a fixed order: the customer scope first, then the audit user
        // name, then the creation-time range.
        LOGGER.trace("Generating condition for Radius Audit : {}", radiusAuditReport.toString());
        Condition conditionCompanyNameAndUsername = generateCompnayAndUsernameCondition(radiusAuditReport);
        Condition currentCondition = generateCustomerIdCondition(conditionCompanyNameAndUsername);
        Condition conditonDate = generateDateCondition(radiusAuditReport.getFromDate(), radiusAuditReport.getToDate());

        // Without any company, email or super-admin filter, the scope is the report's own customer
        // id. For example, customer 42 with user email "bob" and only a from-date gives
        // CUSTOMER_ID = 42 AND USER_NAME LIKE the pattern AND CREATION_DTTM >= the start
        // timestamp.
        if (currentCondition == null) {
            currentCondition = RADIUS_AUDIT.CUSTOMER_ID.equal(radiusAuditReport.getCustomerId());
        }
        if (!StringUtils.isBlank(radiusAuditReport.getUserEmail())) {
            // The report's user email is matched against the audit's USER_NAME column, ignoring
            // case, through the pattern that Utility.generateLikeClauseString builds.
            Condition emailCondition = RADIUS_AUDIT.USER_NAME.likeIgnoreCase(Utility.generateLikeClauseString(radiusAuditReport.getUserEmail()));
            currentCondition = currentCondition.and(emailCondition);
        }
        if (conditonDate != null) {
            currentCondition = currentCondition.and(conditonDate);
        }
        return currentCondition;
    }
    /**
     * Maps a request DTO onto a new RadiusAudit and inserts it through addRadiusAudit. Any
     * exception, including the SystemException that addRadiusAudit throws on SQL failure, is
     * logged and swallowed, so the caller gets no signal when the insert fails.
     */
    public void addAuditFromProxy(RadiusAuditRequestDto dto){
    RadiusAudit audit = new RadiusAudit();
        try {
            audit.setApplicationName(dto.getApplicationName());
            audit.setAuthenticationMethod(dto.getAuthenticationMethod());
            audit.setFramedIp(dto.getFramedIp());
            audit.setInputOctet(dto.getInputOctet());
            audit.setMessage(dto.getMessage());
            audit.setOutputOctet(dto.getOutputOctet());
            audit.setSessionId(dto.getSessionId());
            // The customer column takes the DTO's key converted through getCustomerKeyAsLong; a
            // conversion error is caught by the handler below and the audit is skipped.
            audit.setCustomerId(dto.getCustomerKeyAsLong());
            audit.setRadiusRequestAttrs(dto.getRadiusRequestAttrs());
            audit.setRadiusResponse(dto.getRadiusResponse());
            audit.setUserName(dto.getUserName());
            audit.setRequestType(dto.getRequestType());
            audit.setVendorName(dto.getVendorName());
            audit.setStatus(dto.getStatus());
            audit.setSourceIp(dto.getSourceIp());
            audit.setRequestCode(dto.getRequestCode());
            audit.setSessionTime(dto.getSessionTime());
            // Both timestamps are taken from separate calls at insert time, and none of the DTO's
            // fields is used for them.
            audit.setCreationDttm(Utility.getCurrentTimestampInUTC());
            audit.setLastUpdatedDttm(Utility.getCurrentTimestampInUTC());
            addRadiusAudit(audit);
        } catch (Exception e) {
            LOGGER.error("Exception while auditing audit from proxy : {} ", e.getMessage(), e);
        }
    }
}
