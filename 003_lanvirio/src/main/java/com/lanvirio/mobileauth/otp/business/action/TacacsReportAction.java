/*
 * Struts action behind the TACACS audit report. list seeds a default date range. search checks
 * paging and scope, asks TacacsAuthenticationHandler for a total count and one page of TacacsAudit
 * rows, and fills the pagination wrapper. getPdfReport and getCsvReport turn the same criteria
 * into byte streams for download. Every action reads and changes the single tacacsAuditReport
 * field, whose filter values, page, limit and time-zone offset come from the request. Scope is set
 * per caller: additional super admins get a superadmin id from the session, and everyone else gets
 * a customer id.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TacacsAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAudit;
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

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpGet;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.jooq.tools.StringUtils;

public class TacacsReportAction extends BaseAction implements Preparable
{
    private static final Logger LOGGER = LogManager.getLogger(TacacsReportAction.class.getName());
    /**
     * Starts as an empty report so request binding and list have an object to fill; replacing it
     * through the setter swaps the criteria that every action reads.
     */
    private TacacsAuditReport tacacsAuditReport = new TacacsAuditReport();
    /**
     * Flag read back through getResultsFetched; only search sets it true and only clear sets it
     * false.
     */
    private Boolean resultsFetched = false;
    private List<TacacsAudit> tacacsAuditList;
    /**
     * Filled by getCsvReport and exposed through its getter; it stays null until a CSV download
     * succeeds.
     */
    private ByteArrayInputStream decodedInputCsv;
    /**
     * Looked up once from ComponentAccessor when the action is constructed, so the component must
     * be available by then.
     */
    private final TacacsAuthenticationHandler tacacsAuthenticationHandler = ComponentAccessor.getComponent(TacacsAuthenticationHandler.class);
    /**
     * Filled by getPdfReport and exposed through its getter; it stays null until a PDF download
     * succeeds.
     */
    private ByteArrayInputStream decodedInputPdf;
    /**
     * Row bounds and totals for the shown page; search refills it after each successful query, and
     * Lombok generates its accessors.
     */
    @Getter
    @Setter
    private PaginationAuthenticationWrapper paginationAuthenticationWrapper  = new PaginationAuthenticationWrapper();

    /**
     * Method needed for Struts2
     *
     */
    @Override
    public void prepare()
            throws Exception
    {
        // Struts calls prepare before the action method; here it only logs and changes no state.
        LOGGER.debug("Prepare for Tacacs Report Action");

    }

    /**
     * Method to show the Tacacs report page with the default date range
     *
     */
    @HttpGet
    public String list()
            throws Exception
    {
        LOGGER.debug("Show for Tacacs Report Action");
        // Both dates come from Utility helpers and overwrite any range bound from the request, so
        // list always opens with the default window.
        tacacsAuditReport.setFromDate(Utility.getPreviousDayDate(-1));
        tacacsAuditReport.setToDate(Utility.getCurrentDate());
        return SUCCESS;
    }

    /**
     * Method to search the Tacacs audit records for the current filter
     *
     * @return SUCCESS, or INPUT on error
     */

    public String search()
    {
        try
        {
            LOGGER.debug("Fetching Tacacs Report Action for users");
            // Pages are 1-based; a page of zero or below is forced to 1 so the lower-bound
            // arithmetic further down cannot drop below 1.
            if (tacacsAuditReport.getPage() < 1)
            {
                tacacsAuditReport.setPage(1);
            }
            // Limits outside 1..200 fall back to 10, so a limit of 500 or 0 becomes 10, capping
            // the rows fetched per page.
            if (tacacsAuditReport.getLimit() < 1 || tacacsAuditReport.getLimit() > 200)
            {
                tacacsAuditReport.setLimit(10);
            }
            // A product admin must narrow the search by customer email or company; with both blank
            // the request fails with REPORT_DETAILS_INCORRECT_ERROR and returns INPUT.
            if (SecurityHelper.isProductAdmin() && StringUtils.isBlank(tacacsAuditReport.getCustomerEmail())
                    && StringUtils.isBlank(tacacsAuditReport.getCompany()))
            {
                throw new BusinessException(BusinessErrorCode.REPORT_DETAILS_INCORRECT_ERROR);
            }
            // Same scoping as initializeCustomerAdminOrSuperAdminId, written inline; only one of
            // the two ids is set here.
            if (SecurityHelper.isAdditionalSuperAdmin())
            {
                tacacsAuditReport.setSuperadminId(getCurrentCustomerIdFromSession());
            }
            else
            {
                tacacsAuditReport.setCustomerId(getCurrentCustomerId());
            }
            // The offset from the request is turned into a UTC id before querying, so the handler
            // receives the caller's time zone with the criteria.
            tacacsAuditReport.setUtcId(Utility.getUTCId(tacacsAuditReport.getTimeZoneOffSet()));
            // The count is stored on the report before the page is fetched, so the list query
            // receives the total along with page and limit.
            int count = tacacsAuthenticationHandler.getauthenticationRecordsCount(tacacsAuditReport);
            tacacsAuditReport.setCount(count);
            tacacsAuditList = tacacsAuthenticationHandler.getTacacsAuditReport(tacacsAuditReport);
            // Worked example: limit 10 and page 3 give lower bound 10*(3-1)+1 = 21; with 7 rows
            // returned the upper bound is 21+7-1 = 27. An empty page gives an upper bound one
            // below the lower, here 20.
            paginationAuthenticationWrapper.setAuthenticationListLowerBound(
                    tacacsAuditReport.getLimit() * (tacacsAuditReport.getPage() - 1) + 1);
            paginationAuthenticationWrapper
                    .setAuthenticationListUpperBound(paginationAuthenticationWrapper.getAuthenticationListLowerBound()
                            + tacacsAuditList.size() - 1);
            paginationAuthenticationWrapper.setAuthenticationListLimit(tacacsAuditReport.getLimit());
            paginationAuthenticationWrapper.setUserListTotalAuthentication(count);
            resultsFetched = true;
            return SUCCESS;
        }
        catch (BusinessException | SystemException e)
        {
            // The exception's error-code description is resolved through getText into an action
            // error, and the method then falls through to INPUT.
            LOGGER.error(new LogMessage("Exception occurred preparing to show the end user list "), e);
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
        }
        return INPUT;
    }

    /**
     * Method to clear the filter.
     *
     * @return SUCCESS
     */
    @HttpGet
    public String clear()
    {
        LOGGER.debug("Tacacs Report Action Clear");
        // Only the flag is reset; the criteria in tacacsAuditReport stay as they were bound.
        resultsFetched = false;
        return SUCCESS;
    }

    /**
     * Method to set up the filter condition
     *
     * @return the updated report criteria
     */
    public TacacsAuditReport checkAndSetSearchCriteria(TacacsAuditReport tacacsAuditReport, String email,
                                                       String fromdateReq, String todateReq, String customerEmail, String customerCompany)
    {
        // Only non-blank arguments overwrite fields, so null or blank values leave the existing
        // criteria untouched; the same object that was passed in is returned.
        if (!StringUtils.isBlank(email))
            tacacsAuditReport.setUserEmail(email);
        if (!StringUtils.isBlank(fromdateReq))
            tacacsAuditReport.setFromDate(fromdateReq);
        if (!StringUtils.isBlank(todateReq))
            tacacsAuditReport.setToDate(todateReq);
        if (!StringUtils.isBlank(customerEmail))
            tacacsAuditReport.setCustomerEmail(customerEmail);
        if (!StringUtils.isBlank(customerCompany))
            tacacsAuditReport.setCompany(customerCompany);
        return tacacsAuditReport;
    }

    /**
     * Method to Handle PDF Request
     *
     * @return SUCCESS, or INPUT on error
     */
    @HttpPost
    public String getPdfReport()
    {
        LOGGER.debug("Received a PDF Tacacs Audit Report Request ");
        try
        {
            // The UTC id, the download conditions and the scope id are all set on the report
            // before the handler call, which also receives the HTTP session.
            tacacsAuditReport.setUtcId(Utility.getUTCId(tacacsAuditReport.getTimeZoneOffSet()));
            tacacsAuditReport.setConditionForDownload();
            initializeCustomerAdminOrSuperAdminId();
            decodedInputPdf = tacacsAuthenticationHandler.getByteStreamOfAuditPdf(tacacsAuditReport,
                    getHttpServletRequest().getSession());
            LOGGER.debug("PDF written successfully.");
            return SUCCESS;

        }
        catch (BusinessException | SystemException e)
        {
            // Only BusinessException and SystemException are caught here; any other exception
            // propagates out of the action.
            LOGGER.error(new LogMessage("Exception occurred executing Tacacs Audit Report "), e);
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
        }
        return INPUT;
    }

    /**
     * Method to Handle CSV Request
     *
     * @return SUCCESS, or INPUT on error
     */
    @HttpPost
    public String getCsvReport()
    {
        LOGGER.debug("Received a CSV Tacacs Audit Report Request ");
        try
        {
            // Same preparation steps in the same order as getPdfReport, after which the handler
            // builds the CSV stream.
            tacacsAuditReport.setUtcId(Utility.getUTCId(tacacsAuditReport.getTimeZoneOffSet()));
            tacacsAuditReport.setConditionForDownload();
            initializeCustomerAdminOrSuperAdminId();
            decodedInputCsv = tacacsAuthenticationHandler.getTacacsAuditCsv(tacacsAuditReport,
                    getHttpServletRequest().getSession());
            LOGGER.debug("CSV written successfully.");
            return SUCCESS;
        }
        catch (Exception e)
        {
            LOGGER.error(new LogMessage("Exception occurred executing OTP Report Action "), e);
            addActionError(getText(((BusinessException) e).getErrorCode().getDescription()));
        }
        return INPUT;
    }

    public Boolean getResultsFetched()
    {
        return resultsFetched;
    }

    public void setResultsFetched(Boolean resultsFetched)
    {
        this.resultsFetched = resultsFetched;
    }

    public List<TacacsAudit> getTacacsAuditList()
    {
        return tacacsAuditList;
    }

    public void setTacacsAuditList(List<TacacsAudit> tacacsAuditList)
    {
        this.tacacsAuditList = tacacsAuditList;
    }

    public TacacsAuditReport getTacacsAuditReport()
    {
        return tacacsAuditReport;
    }

    public void setTacacsAuditReport(TacacsAuditReport tacacsAuditReport)
    {
        this.tacacsAuditReport = tacacsAuditReport;
    }

    public ByteArrayInputStream getDecodedInputCsv()
    {
        return decodedInputCsv;
    }

    public void setDecodedInputCsv(ByteArrayInputStream decodedInputCsv)
    {
        this.decodedInputCsv = decodedInputCsv;
    }

    public ByteArrayInputStream getDecodedInputPdf()
    {
        return decodedInputPdf;
    }

    public void setDecodedInputPdf(ByteArrayInputStream decodedInputPdf)
    {
        this.decodedInputPdf = decodedInputPdf;
    }

    /**
     * Sets exactly one scope id on the report: the session customer id as superadmin id for
     * additional super admins, otherwise the current customer id. The other id keeps whatever
     * value it already had.
     */
    public void initializeCustomerAdminOrSuperAdminId()
    {
        if (SecurityHelper.isAdditionalSuperAdmin())
        {
            tacacsAuditReport.setSuperadminId(getCurrentCustomerIdFromSession());
        }
        else
        {
            tacacsAuditReport.setCustomerId(getCurrentCustomerId());
        }
    }
}
