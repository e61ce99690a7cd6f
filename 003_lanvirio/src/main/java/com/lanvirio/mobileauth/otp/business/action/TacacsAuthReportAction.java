/*
 * Serves a TACACS authorization report page through Struts action methods. list seeds a default
 * date range. search clamps the paging input, rejects product-admin searches that name no
 * customer, scopes the query by role, and reads a count and one page of records from
 * TacacsAuthenticationHandler. It also fills the pagination bounds and stores the page in the HTTP
 * session. getPdfReport and getCsvReport pass the same TacacsAuthAuditReport criteria, with the
 * UTC id and the role-based id added, to the handler to build download streams.
 * checkAndSetSearchCriteria copies non-blank values onto a criteria object. Business and system
 * errors become action errors with the INPUT result.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TacacsAuthAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAuthAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.PaginationAuthenticationWrapper;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.tacacs.TacacsAuthenticationHandler;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.servlet.http.HttpSession;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpGet;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.jooq.tools.StringUtils;

public class TacacsAuthReportAction extends BaseAction implements Preparable {
    /**
     * Uses a Log4j logger, and error messages are wrapped in LogMessage.
     */
    private static final Logger LOGGER = LogManager.getLogger(TacacsAuthReportAction.class.getName());

    /**
     * Created in the constructor, so every action method can read and update it without a null
     * check.
     */
    @Getter
    @Setter
    private TacacsAuthAuditReport tacacsAuthAuditReport;

    /**
     * Starts false, set true after a successful search, and reset by clear.
     */
    @Getter
    @Setter
    private Boolean resultsFetched;

    @Getter
    @Setter
    private List<TacacsAuthAudit> tacacsAuthAuditList;

    /**
     * Holds the CSV bytes produced by getCsvReport.
     */
    @Getter
    @Setter
    private ByteArrayInputStream decodedInputCsv;

    /**
     * Resolved once through ComponentAccessor when the action is constructed.
     */
    @Getter
    private final TacacsAuthenticationHandler tacacsAuthenticationHandler;

    /**
     * Holds the PDF bytes produced by getPdfReport.
     */
    @Getter
    @Setter
    private ByteArrayInputStream decodedInputPdf;

    /**
     * Receives the row bounds, limit and total that search computes for the current page.
     */
    @Getter
    @Setter
    private PaginationAuthenticationWrapper paginationAuthenticationWrapper;

    public TacacsAuthReportAction() {
        this.tacacsAuthAuditReport = new TacacsAuthAuditReport();
        this.resultsFetched = false;
        this.tacacsAuthenticationHandler = ComponentAccessor.getComponent(TacacsAuthenticationHandler.class);
        this.paginationAuthenticationWrapper = new PaginationAuthenticationWrapper();
    }

    @Override
    public void prepare() throws Exception {
        LOGGER.debug("Prepare for Tacacs Authorization Report Action");
    }

    @HttpGet
    public String list() throws Exception {
        LOGGER.debug("Show for Tacacs Report Action");
        // Gives the page a date range before the user searches.
        tacacsAuthAuditReport.setFromDate(Utility.getPreviousDayDate(-1));
        tacacsAuthAuditReport.setToDate(Utility.getCurrentDate());
        return SUCCESS;
    }

    public String search() {
        try {
            LOGGER.debug("Fetching Tacacs Report Action for users");
            // Any page below 1 becomes 1, so 0 or -5 become 1.
            if (tacacsAuthAuditReport.getPage() < 1) {
                tacacsAuthAuditReport.setPage(1);
            }

            // A limit outside 1 to 200 resets to 10, so 0 and 500 become 10 while 100 is kept.
            if (tacacsAuthAuditReport.getLimit() < 1 || tacacsAuthAuditReport.getLimit() > 200) {
                tacacsAuthAuditReport.setLimit(10);
            }
            // A product admin has to supply a customer email or a company. With both blank, the
            // search ends with REPORT_DETAILS_INCORRECT_ERROR.
            if (SecurityHelper.isProductAdmin()
                    && (StringUtils.isBlank(tacacsAuthAuditReport.getCustomerEmail())
                            && StringUtils.isBlank(tacacsAuthAuditReport.getCompany()))) {
                throw new BusinessException(BusinessErrorCode.REPORT_DETAILS_INCORRECT_ERROR);

            }
            // An additional super admin is scoped by the customer id stored in the session, and
            // every other user by their own customer id.
            if (SecurityHelper.isAdditionalSuperAdmin()) {
                tacacsAuthAuditReport.setSuperadminId(getCurrentCustomerIdFromSession());
            } else {
                tacacsAuthAuditReport.setCustomerId(getCurrentCustomerId());
            }

            // Long.valueOf needs a numeric offset string. A null or non-numeric value throws
            // NumberFormatException, which the catch clause does not list.
            tacacsAuthAuditReport.setUtcId(Utility.getUTCId(Long.valueOf(tacacsAuthAuditReport.getTimeZoneOffSet())));

            // Pagination
            int count = tacacsAuthenticationHandler.getauthorizationRecordsCount(tacacsAuthAuditReport);
            // The total is stored on the criteria before the page query is made.
            tacacsAuthAuditReport.setCount(count);

            tacacsAuthAuditList = tacacsAuthenticationHandler.getTacacsAuthAuditReport(tacacsAuthAuditReport);

            // Page 2 with limit 25 gives a lower bound of 26. With 25 rows returned the upper
            // bound is 50, and an empty result makes the upper bound 25.
            paginationAuthenticationWrapper.setAuthenticationListLowerBound(
                    tacacsAuthAuditReport.getLimit() * (tacacsAuthAuditReport.getPage() - 1) + 1);
            paginationAuthenticationWrapper
                    .setAuthenticationListUpperBound(paginationAuthenticationWrapper.getAuthenticationListLowerBound()
                            + tacacsAuthAuditList.size() - 1);
            paginationAuthenticationWrapper.setAuthenticationListLimit(tacacsAuthAuditReport.getLimit());
            paginationAuthenticationWrapper.setUserListTotalAuthentication(count);
            // Only the current page is stored under session_report_data, and each successful
            // search replaces it.
            HttpSession session = getHttpServletRequest().getSession();
            session.setAttribute("session_report_data", tacacsAuthAuditList);
            resultsFetched = Boolean.TRUE;
            return SUCCESS;

        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the end user list "), e);
            // The cast assumes both caught types are IErrorCode. The error code's description is
            // resolved through getText.
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
            return INPUT;
        }
    }

    @HttpGet
    public String clear() {
        LOGGER.debug("Tacacs Authorization Report Action Clear");
        // Clears the flag only; the criteria and the stored session data are left as they are.
        this.resultsFetched = Boolean.FALSE;
        return SUCCESS;
    }

    /**
     * Copies each argument onto the given criteria only when it is not blank, so a blank argument
     * keeps the existing value. It changes the passed object and returns that same object.
     */
    public TacacsAuthAuditReport checkAndSetSearchCriteria(TacacsAuthAuditReport tacacsAuthAuditReport,
            String email, String fromdateReq, String todateReq, String customerEmail, String customerCompany) {
        if (!StringUtils.isBlank(email)) {
            tacacsAuthAuditReport.setUserEmail(email);
        }

        if (!StringUtils.isBlank(fromdateReq)) {
            tacacsAuthAuditReport.setFromDate(fromdateReq);
        }

        if (!StringUtils.isBlank(todateReq)) {
            tacacsAuthAuditReport.setToDate(todateReq);
        }

        if (!StringUtils.isBlank(customerEmail)) {
            tacacsAuthAuditReport.setCustomerEmail(customerEmail);
        }

        if (!StringUtils.isBlank(customerCompany)) {
            tacacsAuthAuditReport.setCompany(customerCompany);
        }

        return tacacsAuthAuditReport;
    }

    @HttpPost
    public String getPdfReport() {
        LOGGER.debug("Received a PDF Tacacs Auth Audit Report Request ");
        try {
            tacacsAuthAuditReport.setUtcId(Utility.getUTCId(Long.valueOf(tacacsAuthAuditReport.getTimeZoneOffSet())));
            // Downloads use the criteria as given, without the page and limit checks done in
            // search.
            tacacsAuthAuditReport.setConditionForDownload();
            // Must run after the UTC id is set and before the handler call, so the handler
            // receives the role-scoped criteria.
            initializeCustomerAdminOrSuperAdminId();

            // The handler receives the session along with the criteria.
            decodedInputPdf = tacacsAuthenticationHandler.getByteStreamOfAuthAuditPdf(tacacsAuthAuditReport,
                    getHttpServletRequest().getSession());
            
            LOGGER.debug("PDF written successfully.");
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred executing Tacacs Auth Audit Report "), e);
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
            return INPUT;
        }
    }

    @HttpPost
    public String getCsvReport() {
        LOGGER.debug("Received a CSV Tacacs Audit Report Request ");
        try {
            tacacsAuthAuditReport.setUtcId(Utility.getUTCId(Long.valueOf(tacacsAuthAuditReport.getTimeZoneOffSet())));
            tacacsAuthAuditReport.setConditionForDownload();
            initializeCustomerAdminOrSuperAdminId();
            decodedInputCsv = tacacsAuthenticationHandler.getTacacsAuthAuditCsv(tacacsAuthAuditReport,
                    getHttpServletRequest().getSession());
            LOGGER.debug("CSV written successfully.");
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(new LogMessage("Exception occurred executing OTP Report Action "), e);
            // The error code's description is used as a text key for the action error.
            addActionError(getText(((BusinessException) e).getErrorCode().getDescription()));
            return INPUT;
        }
    }

    /**
     * Additional super admins get the session customer id and everyone else their own customer id.
     * The chosen id is set even when it is null.
     */
    public void initializeCustomerAdminOrSuperAdminId() {
        if (SecurityHelper.isAdditionalSuperAdmin()) {
            tacacsAuthAuditReport.setSuperadminId(getCurrentCustomerIdFromSession());
        } else {
            tacacsAuthAuditReport.setCustomerId(getCurrentCustomerId());
        }
    }
}
