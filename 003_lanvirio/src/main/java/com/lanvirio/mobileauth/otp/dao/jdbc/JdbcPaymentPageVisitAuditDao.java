/*
 * Records visits to a payment page as rows in PAYMENT_PAGE_VISIT_AUDIT and searches or counts them
 * by report criteria. The search and count methods build the same three optional filters: the
 * visit-date range, a company and email pattern, and the area of interest. Each filter builder
 * returns null when its criterion is unset, and the query puts the non-null CUSTOMER_ID test in
 * its place, so the where/and chain always gets a condition. Search returns rows newest first,
 * while count wraps the same filters in fetchCount. All access goes through dslContext from
 * setDslContext, and DataAccessException is rethrown as SystemException.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT;
import static com.lanvirio.mobileauth.otp.loaders.utils.Utility.getCurrentTimestamp;

import com.lanvirio.mobileauth.otp.dao.PaymentPageVisitAuditDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PaymentPageVisitReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PaymentPageVisitAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcPaymentPageVisitAuditDao implements PaymentPageVisitAuditDao {
    private static final Logger LOGGER = LogManager.getLogger(PaymentPageVisitAuditDao.class.getName());
    /**
     * Stays null until setDslContext is called. Every query method dereferences it.
     */
    private DSLContext dslContext = null;

    @Override
    public void initializePaymentPageVisitAudit(PaymentPageVisitAudit paymentPageVisitAudit) {
        LOGGER.debug("JdbcPaymentPageVisitAuditDao initializeLicensePaymentAudit");
        try {
            // TIME_OF_VISIT comes from getCurrentTimestamp at insert time, not from the argument.
            // All other columns are copied from the argument as given.
            dslContext.insertInto(PAYMENT_PAGE_VISIT_AUDIT)
                    .set(PAYMENT_PAGE_VISIT_AUDIT.CUSTOMER_ID, paymentPageVisitAudit.getCustomerId())
                    .set(PAYMENT_PAGE_VISIT_AUDIT.PAYMENT_PLAN_ID, paymentPageVisitAudit.getPaymentPlanId())
                    .set(PAYMENT_PAGE_VISIT_AUDIT.COMPANY, paymentPageVisitAudit.getCompany())
                    .set(PAYMENT_PAGE_VISIT_AUDIT.CUSTOMER_EMAIL, paymentPageVisitAudit.getCustomerEmail())
                    .set(PAYMENT_PAGE_VISIT_AUDIT.AREA_OF_INTEREST, paymentPageVisitAudit.getAreaOfInterest())
                    .set(PAYMENT_PAGE_VISIT_AUDIT.PLAN_NAME, paymentPageVisitAudit.getPlanName())
                    .set(PAYMENT_PAGE_VISIT_AUDIT.PLAN_DESCRIPTION, paymentPageVisitAudit.getPlanDescription())
                    .set(PAYMENT_PAGE_VISIT_AUDIT.PLAN_BASE_PRICE, paymentPageVisitAudit.getPlanBasePrice())
                    .set(PAYMENT_PAGE_VISIT_AUDIT.PLUGIN_TYPE, paymentPageVisitAudit.getPluginType())
                    .set(PAYMENT_PAGE_VISIT_AUDIT.TIME_OF_VISIT, getCurrentTimestamp())
                    .set(PAYMENT_PAGE_VISIT_AUDIT.HOSTING_DOMAIN, paymentPageVisitAudit.getHostingDomain())
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // Adds the customer id to the message so a failed insert can be traced.
            throw new SystemException("Exception during initializeLicensePaymentAudit: " + paymentPageVisitAudit.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public List<PaymentPageVisitAudit> searchVisitsForPaymentPage(PaymentPageVisitReport paymentPageVisitReport) {
        try {
            Condition customerJoinedCondition = createCustomerJoinCondition(paymentPageVisitReport);

            // CREATING THE VISIT DATE CONDITION
            Condition dateCondition = getDateCondition(paymentPageVisitReport);

            Condition areaCondition = getAreaCondition(paymentPageVisitReport);

            // FALLBACK CONDITION FOR FILTERS THAT ARE NOT SET
            Condition joinStep = PAYMENT_PAGE_VISIT_AUDIT.CUSTOMER_ID.isNotNull();


            LOGGER.debug("OTP DATE CONDITION IS :  {}", dateCondition);
            List<PaymentPageVisitAudit> paymentPageVisitAuditList = new ArrayList<>();
            // A filter that is not set is replaced by CUSTOMER_ID IS NOT NULL, so rows with a null
            // customer id never match any search. For example, a report with only a start date
            // produces TIME_OF_VISIT >= start AND CUSTOMER_ID IS NOT NULL AND CUSTOMER_ID IS NOT
            // NULL.
            paymentPageVisitAuditList = dslContext
                    .select()
                    .from(PAYMENT_PAGE_VISIT_AUDIT)
                    .where(dateCondition != null ? dateCondition : joinStep)
                    .and(customerJoinedCondition != null ? customerJoinedCondition : joinStep)
                    .and(areaCondition != null ? areaCondition : joinStep)
                    .orderBy(PAYMENT_PAGE_VISIT_AUDIT.TIME_OF_VISIT.desc())
                    .fetchInto(PaymentPageVisitAudit.class);

            // fetchInto maps each row to PaymentPageVisitAudit by column name. When nothing
            // matches, the list is empty rather than null.
            return paymentPageVisitAuditList;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during searchVisitsForPaymentPage: " + paymentPageVisitReport.toString(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int searchVisitsForPaymentPageCount(PaymentPageVisitReport report) throws SystemException {
        try {
            Condition customerJoinedCondition = createCustomerJoinCondition(report);

            // CREATING THE VISIT DATE CONDITION
            Condition dateCondition = getDateCondition(report);

            Condition areaCondition = getAreaCondition(report);

            // FALLBACK CONDITION FOR FILTERS THAT ARE NOT SET
            Condition joinStep = PAYMENT_PAGE_VISIT_AUDIT.CUSTOMER_ID
                    .isNotNull();

            LOGGER.debug("OTP DATE CONDITION IS :  {}", dateCondition);
            // jOOQ's fetchCount counts the rows of the wrapped select. There is no orderBy here
            // because order does not change a count. These filters must stay identical to those in
            // searchVisitsForPaymentPage, or the counts will not agree with the search results.
            return dslContext.fetchCount(dslContext
                    .select()
                    .from(PAYMENT_PAGE_VISIT_AUDIT)
                    .where(dateCondition != null ? dateCondition : joinStep)
                    .and(customerJoinedCondition != null ? customerJoinedCondition : joinStep)
                    .and(areaCondition != null ? areaCondition : joinStep)
            );

        } catch (DataAccessException e) {
            LOGGER.error(new LogMessage("Exception occurred while searchVisitsForPaymentPageCount "), e);
            throw new SystemException(
                    "Exception during searchVisitsForPaymentPage: %s".formatted(report.toString()),
                    e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR
            );
        }
    }

    /**
     * A blank area, or "NONE" in any letter case, gives null, which means no area filter. Any
     * other value becomes an exact equality test: "Sales" yields AREA_OF_INTEREST = 'Sales', while
     * "none" yields no filter at all.
     */
    private Condition getAreaCondition(PaymentPageVisitReport searchCriteria) {
        String areaOfInterest = searchCriteria.getAreaOfInterest();
        Condition areaOfInterestCondition = null;
        if (!StringUtils.isBlank(areaOfInterest)) {
            if (StringUtils.equalsIgnoreCase(areaOfInterest, "NONE")) {
                return null;
            }
            areaOfInterestCondition = PAYMENT_PAGE_VISIT_AUDIT.AREA_OF_INTEREST.equal(areaOfInterest);
        }
        return areaOfInterestCondition;
    }

    private Condition getHostingDomainCondition(PaymentPageVisitReport searchCriteria) {
        String hostingDomain = searchCriteria.getHostingDomain();
        Condition hostingDomainCondition = null;
        if (!StringUtils.equals(hostingDomain, "lanvirio")) {
            hostingDomainCondition = PAYMENT_PAGE_VISIT_AUDIT.HOSTING_DOMAIN
                    .eq(hostingDomain);
            return hostingDomainCondition;
        }
        hostingDomainCondition = PAYMENT_PAGE_VISIT_AUDIT.HOSTING_DOMAIN.eq(hostingDomain)
                .or(PAYMENT_PAGE_VISIT_AUDIT.HOSTING_DOMAIN.eq(""));
        return hostingDomainCondition;

    }

    /**
     * Start and end together give TIME_OF_VISIT BETWEEN start AND end, which includes both ends.
     * Only a start gives >= start and only an end gives <= end. With neither set it returns null,
     * so the caller drops the date filter.
     */
    private Condition getDateCondition(PaymentPageVisitReport searchCriteria) {
        Condition dateCondition = null;

        if (searchCriteria.getStartDateTimestamp() != null && searchCriteria.getEndDateTimestamp() != null) {
            dateCondition = PAYMENT_PAGE_VISIT_AUDIT.TIME_OF_VISIT
                    .between(searchCriteria.getStartDateTimestamp(), searchCriteria.getEndDateTimestamp());

        } else if (searchCriteria.getStartDateTimestamp() != null && searchCriteria.getEndDateTimestamp() == null) {
            dateCondition = PAYMENT_PAGE_VISIT_AUDIT.TIME_OF_VISIT
                    .ge(searchCriteria.getStartDateTimestamp());

        } else if (searchCriteria.getStartDateTimestamp() == null && searchCriteria.getEndDateTimestamp() != null) {
            dateCondition = PAYMENT_PAGE_VISIT_AUDIT.TIME_OF_VISIT
                    .le(searchCriteria.getEndDateTimestamp());
        }

        return dateCondition;
    }


    /**
     * Builds a case-insensitive LIKE on COMPANY, on CUSTOMER_EMAIL, or on both joined with AND,
     * depending on which criteria are non-blank. It returns null when both are blank. For example,
     * company "shop" with a blank email keeps only the COMPANY pattern.
     */
    public Condition createCustomerJoinCondition(
            PaymentPageVisitReport searchCriteria
    ) {
        String companyName = searchCriteria.getCompanyName();
        String userName = searchCriteria.getEmail();

        LOGGER.debug("findCustomerByCompanyOrUsername companyName: " + companyName + " userName: " + userName);

        // Both patterns are built before the blank checks, so generateLikeClauseString also
        // receives blank or null input. In that case the results are simply discarded.
        Condition companyCondition = PAYMENT_PAGE_VISIT_AUDIT.COMPANY.likeIgnoreCase(Utility.generateLikeClauseString(companyName));
        Condition usernameCondition = PAYMENT_PAGE_VISIT_AUDIT.CUSTOMER_EMAIL.likeIgnoreCase(Utility.generateLikeClauseString(userName));

        Condition joinedCondition = null;

        if (StringUtils.isBlank(companyName) && StringUtils.isBlank(userName)) { // no company and username
            return null;
        } else if (!StringUtils.isBlank(companyName) && !StringUtils.isBlank(userName)) {  // both company and username
            joinedCondition = companyCondition.and(usernameCondition);
        } else if (!StringUtils.isBlank(companyName) && StringUtils.isBlank(userName)) { // only company
            joinedCondition = companyCondition;
        } else {  // only username
            joinedCondition = usernameCondition;
        }
        return joinedCondition;

    }

    /**
     * Returns the context set through setDslContext, or null if it was never set.
     */
    public DSLContext getDslContext() {
        return dslContext;
    }

    public void setDslContext(DSLContext dslContext) {
        // Sets the single context that all inserts, searches and counts in this class use.
        this.dslContext = dslContext;
    }
}
