/*
 * Serves a TACACS accounting report page through Struts action methods. list seeds a default date
 * range. search clamps the paging input, scopes the query by the caller's role, and fetches a
 * total count and one page of records from TacacsAuthenticationHandler to fill the pagination
 * bounds. getPdfReport and getCsvReport turn the same criteria into download streams. The
 * TacacsAcctAuditReport instance is the state these methods share: each one adds the UTC id and
 * the customer or super-admin id before handing it to the handler. Business and system errors
 * become action errors with the INPUT result.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TacacsAcctAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAcctAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.PaginationAuthenticationWrapper;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.tacacs.TacacsAuthenticationHandler;

import java.io.InputStream;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import javax.servlet.http.HttpSession;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpGet;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.jooq.tools.StringUtils;

@Slf4j
public class TacacsAcctReportAction extends BaseAction implements Preparable {

    /**
     * Created in the constructor, so search and the download methods never see a null criteria
     * object.
     */
    @Getter
    @Setter
    private TacacsAcctAuditReport tacacsAcctAuditReport;

    /**
     * Starts false, becomes true only after a successful search, and clear resets it.
     */
    @Getter
    @Setter
    private Boolean resultsFetched;

    @Getter
    @Setter
    private List<TacacsAcctAudit> tacacsAcctAuditList;

    /**
     * Filled by getCsvReport with the handler's CSV stream and exposed through its getter.
     */
    @Getter
    @Setter
    private InputStream decodedInputCsv;

    /**
     * Looked up once through ComponentAccessor when the action is constructed, and final
     * afterwards.
     */
    @Getter
    private final TacacsAuthenticationHandler tacacsAuthenticationHandler;

    /**
     * Filled by getPdfReport with the handler's PDF stream.
     */
    @Getter
    @Setter
    private InputStream decodedInputPdf;

    /**
     * Receives the row bounds, limit and total that search computes for the current page.
     */
    @Getter
    @Setter
    private PaginationAuthenticationWrapper paginationAuthenticationWrapper;

    public TacacsAcctReportAction() {

        this.tacacsAcctAuditReport = new TacacsAcctAuditReport();

        this.resultsFetched = false;

        this.tacacsAuthenticationHandler = ComponentAccessor.getComponent(TacacsAuthenticationHandler.class);

        this.paginationAuthenticationWrapper = new PaginationAuthenticationWrapper();

    }


    @Override
    public void prepare() throws Exception {
        log.debug("Prepare for Tacacs Accounting Report Action");
    }

    @HttpGet
    public String list() throws Exception {
        log.debug("Show for Tacacs Accounting Report Page");
        // Gives the first view a date range before any search has run.
        tacacsAcctAuditReport.setFromDate(Utility.getPreviousDayDate(-1));
        tacacsAcctAuditReport.setToDate(Utility.getCurrentDate());
        return SUCCESS;

    }

    public String search() {
        try {

            log.debug("Fetching Tacacs Report Action for users");
            // A page below 1 becomes 1, so 0 or -3 both become 1.
            tacacsAcctAuditReport.setPage(Math.max(1, tacacsAcctAuditReport.getPage()));
            // A limit outside 1 to 200 falls back to 10, so 0 and 250 become 10 while 50 stays 50.
            tacacsAcctAuditReport.setLimit(
                    tacacsAcctAuditReport.getLimit() >= 1 && tacacsAcctAuditReport.getLimit() <= 200
                            ? tacacsAcctAuditReport.getLimit() : 10);

            // A product admin must give a customer email or a company. When both are blank, the
            // search stops with REPORT_DETAILS_INCORRECT_ERROR.
            if (SecurityHelper.isProductAdmin() && Stream.of(tacacsAcctAuditReport.getCustomerEmail(),
                    tacacsAcctAuditReport.getCompany()).allMatch(StringUtils::isBlank)) {
                throw new BusinessException(BusinessErrorCode.REPORT_DETAILS_INCORRECT_ERROR);
            }
            // Fails with INVALID_SESSION when the request yields no session.
            final HttpSession session = Optional.ofNullable(getHttpServletRequest().getSession())
                    .orElseThrow(() -> new BusinessException(BusinessErrorCode.INVALID_SESSION));

            // An additional super admin is scoped by the customer id held in the session, and
            // every other user by their own customer id. Only one of the two ids is set.
            if (SecurityHelper.isAdditionalSuperAdmin()) { 
                tacacsAcctAuditReport.setSuperAdminId(getCurrentCustomerIdFromSession());
            } else {
                tacacsAcctAuditReport.setCustomerId(getCurrentCustomerId());
            }

            // timeZoneOffSet must parse as a long. A null or non-numeric value throws
            // NumberFormatException, which is neither of the caught types and leaves the method.
            tacacsAcctAuditReport.setUtcId(Utility.getUTCId(Long.parseLong(tacacsAcctAuditReport.getTimeZoneOffSet())));
            // The count covers every matching record and is stored on the criteria before the page
            // query runs.
            final int count = tacacsAuthenticationHandler.getAccountingRecordsCount(tacacsAcctAuditReport);

            tacacsAcctAuditReport.setCount(count);
            tacacsAcctAuditList = tacacsAuthenticationHandler.getTacacsAcctAuditReport(tacacsAcctAuditReport);

            // With limit 10 on page 3 the lower bound is 21, and 7 returned rows give an upper
            // bound of 27. An empty page gives an upper bound one below the lower bound.
            paginationAuthenticationWrapper.setAuthenticationListLowerBound(
                    tacacsAcctAuditReport.getLimit() * (tacacsAcctAuditReport.getPage() - 1) + 1);
            paginationAuthenticationWrapper.setAuthenticationListUpperBound(
                    paginationAuthenticationWrapper.getAuthenticationListLowerBound()
                            + tacacsAcctAuditList.size() - 1);
            paginationAuthenticationWrapper.setAuthenticationListLimit(tacacsAcctAuditReport.getLimit());
            paginationAuthenticationWrapper.setUserListTotalAuthentication(count);
            resultsFetched = Boolean.TRUE;
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            log.error("Exception occurred preparing to show the Tacacs Accounting Report list  ", e);
            // The cast relies on both caught types being IErrorCode. The code's description is
            // used as a text key for the message shown.
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
            return INPUT;
        }
    }

    @HttpGet
    public String clear() {
        log.debug("Tacacs Accounting Report Action Clear");
        // Only the flag is reset; the criteria and the last list stay on the action.
        resultsFetched = Boolean.FALSE;
        return SUCCESS;
    }


    @HttpPost
    public String getPdfReport() {
        log.debug("Received a PDF Tacacs ACCT Audit Report Request ");
        try {
            tacacsAcctAuditReport.setUtcId(Utility.getUTCId(Long.parseLong(tacacsAcctAuditReport.getTimeZoneOffSet())));
            // Downloads skip the page and limit clamping that search applies.
            tacacsAcctAuditReport.setConditionForDownload();
            initializeCustomerAdminOrSuperAdminId();
            decodedInputPdf = tacacsAuthenticationHandler
                    .getByteStreamOfAcctAuditPdf(tacacsAcctAuditReport, getHttpServletRequest().getSession());
            log.debug("PDF written successfully.");
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            log.error("Exception occurred executing Tacacs ACCT Audit Report {}", e.getMessage(), e);
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
            return INPUT;
        }
    }

    @HttpPost
    public String getCsvReport() {
        log.debug("Received a CSV Tacacs Audit Report Request ");
        try {
            tacacsAcctAuditReport.setUtcId(Utility.getUTCId(Long.parseLong(tacacsAcctAuditReport.getTimeZoneOffSet())));
            tacacsAcctAuditReport.setConditionForDownload();
            initializeCustomerAdminOrSuperAdminId();
            decodedInputCsv = tacacsAuthenticationHandler.getTacacsAcctAuditCsv(tacacsAcctAuditReport, getHttpServletRequest().getSession());
            log.debug("CSV written successfully.");
            return SUCCESS;
        } catch (Exception e) {
            log.error("Exception occurred executing OTP Report Action {}", e.getMessage(), e);
            addActionError(getText(((BusinessException) e).getErrorCode().getDescription()));
            return INPUT;
        }
    }

    /**
     * Uses the session customer id for additional super admins and the current customer id
     * otherwise. A null id leaves the criteria unchanged. isAdditionalSuperAdmin is checked twice:
     * once to pick the id and once to pick the field.
     */
    public void initializeCustomerAdminOrSuperAdminId() {
        Optional.ofNullable(SecurityHelper.isAdditionalSuperAdmin() ? getCurrentCustomerIdFromSession() : getCurrentCustomerId())
                .ifPresent(customerId -> {
                    if (SecurityHelper.isAdditionalSuperAdmin()) {
                        tacacsAcctAuditReport.setSuperAdminId(customerId);
                    } else {
                        tacacsAcctAuditReport.setCustomerId(customerId);
                    }
                });
    }

    /**
     * Returns the same list as the generated getter under another name. It is null until a search
     * succeeds.
     */
    public List<TacacsAcctAudit> getTacacsAccountingRecordList(){
        return tacacsAcctAuditList;
    }
   
}
