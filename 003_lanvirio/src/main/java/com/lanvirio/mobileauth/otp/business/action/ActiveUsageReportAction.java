/*
 * Serves the active usage report screens. It takes the filter bound into activeUsageReport,
 * narrows it to the caller's role with checkForCustomerAdmin, and asks ActiveUsageReportHandler
 * for the matching records, distinct end-user logins, totals, or a CSV or PDF stream. Results
 * reach the view through getters: the record and login lists, usageCount or count, the pagination
 * wrapper and resultsFetched. view fills a paged list, count computes distinct logins over the
 * full range and checks the named customer, search and clear reset the screen state, and the two
 * download methods produce streams. Errors are logged, and business or system errors also become
 * action errors before INPUT is returned.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.ActiveUsageReportHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActiveUsageData;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActiveUsageReport;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.PaginationAuthenticationWrapper;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class ActiveUsageReportAction extends BaseAction implements Preparable {
    private static final Logger LOGGER = LogManager.getLogger(ActiveUsageReportAction.class.getName());
    private CustomerHandler customerHandler;
    private @Getter @Setter List<ActiveUsageData> activeUsageEmailList;
    private ActiveUsageReportHandler activeUsageReportHandler;
    private List<ActiveUsageData> activeUsageDataList;
    private UserRolesHandler userRolesHandler;
    /**
     * Only view sets this to TRUE; count, search and clear set it back to FALSE.
     */
    private Boolean resultsFetched = false;
    /**
     * Created up front so the methods can read and change the filter without a null check.
     * setActiveUsageReport can still replace it.
     */
    private ActiveUsageReport activeUsageReport = new ActiveUsageReport();
    private ByteArrayInputStream decodedInputPdf;
    private ByteArrayInputStream decodedInputCsv;
    /**
     * usageCount is filled by view; count is filled by the count method.
     */
    private Integer usageCount;
    private Integer count;
    /**
     * Holds the page, limit, total and returned-size values that view passes in.
     */
    private @Getter @Setter PaginationAuthenticationWrapper paginationAuthenticationWrapper = new PaginationAuthenticationWrapper();

    /**
     * Built once when the class loads and shared by every instance. The getter at the bottom
     * exposes it.
     */
    private static final Map<String, String> actionSubTypeDescriptionKeyMap = AuthenticationType.getTypeToDescriptionKeyMap();


    /**
     * With the Struts httpmethod interceptor in the stack, only POST requests reach this method,
     * and the same holds for count and both downloads.
     */
    @HttpPost
    public String view() {
        try {
            LOGGER.info("View active usage of superadmin or customeradmin");
            // Scoping comes first, so the customer or super-admin id is on the filter before the
            // filter check and both handler queries run.
            checkForCustomerAdmin();
            Utility.initializeBaseFilter(activeUsageReport);
            Utility.reportAdminFilterCheck(SecurityHelper.isProductAdmin(), SecurityHelper.isSuperAdmin(), activeUsageReport.getCustomerEmail(), activeUsageReport.getCompany());
            // This local count hides the field, so view never changes the count field. The total
            // is stored on the report and passed to pagination.
            int count = activeUsageReportHandler.getAuthenticationRecordsCount(activeUsageReport);
            activeUsageReport.setCount(count);
            activeUsageDataList = activeUsageReportHandler.searchActiveUsageForCustomer(activeUsageReport);
            // Distinct logins are taken from the returned records only. If 5 records come from 3
            // users, usageCount becomes 3.
            activeUsageEmailList = activeUsageReportHandler.getUniqueEndUserLogin(activeUsageDataList);
            // Passes page and limit from the SSO report, the total from the count query and the
            // size of the returned list. For example, a total of 45 with 20 records returned.
            paginationAuthenticationWrapper.setPaginationAuthenticationValues(activeUsageReport.getSSOReport().getPage(),activeUsageReport.getSSOReport().getLimit(),count,activeUsageDataList.size());
            LOGGER.debug("Size of List: {}", activeUsageDataList.size());
            usageCount = activeUsageEmailList.size();
            LOGGER.debug("Total Active Usage count:{}", usageCount);
            resultsFetched = Boolean.TRUE;
            LOGGER.debug("view Active usage Report: "+activeUsageReport.toString());
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred executing search Active usage Report ", e);
            addActionError(getText(e.getErrorCode().getDescription()));
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
        return INPUT;
    }

    @HttpPost
    public String count() {
        try {
            LOGGER.info("Count active usage of superadmin or customeradmin");
            checkForCustomerAdmin();
            Utility.reportAdminFilterCheck(SecurityHelper.isProductAdmin(), SecurityHelper.isSuperAdmin(), activeUsageReport.getCustomerEmail(), activeUsageReport.getCompany());
            // Forces page 1 and limit -1 over any paging values in the request before the search,
            // unlike view, which keeps them.
            activeUsageReport.setPage(1);
            activeUsageReport.setLimit(-1);
            checkForCustomerAdmin();
            activeUsageDataList = activeUsageReportHandler.searchActiveUsageForCustomer(activeUsageReport);
            activeUsageEmailList = activeUsageReportHandler.getUniqueEndUserLogin(activeUsageDataList);
            // count is already set here, before the customer check below, so it holds a value even
            // when that check returns INPUT.
            count = activeUsageEmailList.size();
            // Runs only for callers who are not customer admins, and only when a customer name was
            // entered or no super-admin id is set. For example, a super admin entering "acme"
            // triggers a lookup of that customer.
            if (!SecurityHelper.isCustomerAdmin() && (StringUtils.isNotEmpty(activeUsageReport.getSSOReport().getCustomerEmail()) || activeUsageReport.getSSOReport().getSuperAdminId() == null)) {
                Customer customer = customerHandler.getCustomerDetailsByCustomerName(activeUsageReport.getSSOReport().getCustomerEmail());
                // Rejects the request if no customer has that name, or if a super admin asks for a
                // customer whose superadminId differs from the report's superAdminId.
                if (ObjectUtils.equals(customer, null) || (SecurityHelper.isSuperAdmin() && (!customer.getSuperadminId().equals(activeUsageReport.getSSOReport().getSuperAdminId())))) {
                    addActionError(Messages.getMessage("error.customer.invalid"));
                    return INPUT;
                }
                // Replaces the entered name with the customer's stored email on the SSO report.
                activeUsageReport.getSSOReport().setCustomerEmail(customer.getEmail());
            }
            resultsFetched = Boolean.FALSE;
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred executing count Active usage Report", e);
            addActionError(getText(e.getErrorCode().getDescription()));
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
        return INPUT;
    }

    /**
     * Opens the screen without querying the handler. It empties the list and sets the range from
     * the first day of the current month to today.
     */
    public String search() {
        LOGGER.info("Search active usage of superadmin or customeradmin");
        activeUsageDataList = new ArrayList<>();
        activeUsageReport.setFromDate(Utility.getFirstDateOfMonth());
        activeUsageReport.setToDate(Utility.getCurrentDate());
        resultsFetched = Boolean.FALSE;
        return SUCCESS;
    }

    /**
     * Empties the list and hides results, but leaves the filter and dates as they were.
     */
    public String clear() {
        LOGGER.info("Clear active usage of superadmin or customeradmin");
        activeUsageDataList = new ArrayList<>();
        resultsFetched = Boolean.FALSE;
        return SUCCESS;
    }

    @HttpPost
    public String getCsvReport() {
        LOGGER.info("Download CSV Report Request for active usage");
        try {
            checkForCustomerAdmin();
            Utility.reportAdminFilterCheck(SecurityHelper.isProductAdmin(), SecurityHelper.isSuperAdmin(), activeUsageReport.getCustomerEmail(), activeUsageReport.getCompany());
            // For a customer admin, the customer id set by checkForCustomerAdmin is overwritten
            // with getCurrentCustomerId, so this later value is the one used.
            if (SecurityHelper.isCustomerAdmin()) activeUsageReport.setCustomerId(getCurrentCustomerId());
            activeUsageReport.setConditionForDownload();
            // The CSV stream is kept in decodedInputCsv and returned by getDecodedInputCsv.
            setDecodedInputCsv(activeUsageReportHandler.getCsvReportForDownload(activeUsageReport));
            return SUCCESS;
        }  catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred executing Active Usage Report Action ", e);
            addActionError(getText(e.getErrorCode().getDescription()));
        } catch (Exception e) {
            LOGGER.error("Exception occurred executing Active Usage Report Action ", e);
            addActionError(getText(((BusinessException) e).getErrorCode().getDescription()));
        }
        return INPUT;
    }

    @HttpPost
    public String getPdfReport() {
        LOGGER.info("Download Pdf Report Request for active usage");
        try {
            checkForCustomerAdmin();
            Utility.reportAdminFilterCheck(SecurityHelper.isProductAdmin(), SecurityHelper.isSuperAdmin(), activeUsageReport.getCustomerEmail(), activeUsageReport.getCompany());
            if (SecurityHelper.isCustomerAdmin()) activeUsageReport.setCustomerId(getCurrentCustomerId());
            // Only the PDF path sets the UTC id, by parsing the report's time-zone offset as a
            // Long.
            activeUsageReport.setUtcId(Utility.getUTCId(Long.valueOf(activeUsageReport.getTimeZoneOffSet())));
            activeUsageReport.setConditionForDownload();
            // The PDF stream is kept in decodedInputPdf and returned by getDecodedInputPdf.
            setDecodedInputPdf(activeUsageReportHandler.getPdfReportForDownload(activeUsageReport));
            return SUCCESS;
        }  catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred executing Active Usage Report Action ", e);
            addActionError(getText(e.getErrorCode().getDescription()));
        } catch (Exception e) {
            LOGGER.error("Exception occurred executing Active Usage Report Action ", e);
            addActionError(getText(((BusinessException) e).getErrorCode().getDescription()));
        }
        return INPUT;
    }

    /**
     * The two branches are exclusive, and the customer-admin check runs first. Customer admins get
     * their session customer id and a record cap. Additional super admins get superAdminId from
     * the same session value. All other roles leave the filter unchanged.
     */
    private void checkForCustomerAdmin() {
        if (SecurityHelper.isCustomerAdmin()) {
            LOGGER.debug("Active Usage Report generating by Customer Admin");
            activeUsageReport.setCustomerId(super.getCurrentCustomerIdFromSession());
            // Integer.parseInt throws NumberFormatException if the property is missing or not an
            // integer. In view and count, the Throwable handler catches it and returns INPUT.
            activeUsageReport.setDataFetechedLimit(Integer.parseInt(PropertiesRegistry.getProperty("reports.max.allowed.records.usage")));
        }
        else if(SecurityHelper.isAdditionalSuperAdmin())
        {
            LOGGER.debug("Active Usage Report generating by Super Admin");
            activeUsageReport.setSuperAdminId(super.getCurrentCustomerIdFromSession());
        }
    }

    /**
     * Does no setup beyond logging. It runs before the action method only when the prepare
     * interceptor is in the stack.
     */
    @Override
    public void prepare() throws Exception {
        LOGGER.debug("Prepare for Usage Report Action");
    }

    public CustomerHandler getCustomerHandler() {
        return customerHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public List<ActiveUsageData> getActiveUsageDataList() {
        return activeUsageDataList;
    }

    public void setActiveUsageDataList(List<ActiveUsageData> activeUsageDataList) {
        this.activeUsageDataList = activeUsageDataList;
    }

    public Boolean getResultsFetched() {
        return resultsFetched;
    }

    public void setResultsFetched(Boolean resultsFetched) {
        this.resultsFetched = resultsFetched;
    }

    public ActiveUsageReport getActiveUsageReport() {
        return activeUsageReport;
    }

    public void setActiveUsageReport(ActiveUsageReport activeUsageReport) {
        this.activeUsageReport = activeUsageReport;
    }


    public ByteArrayInputStream getDecodedInputPdf() {
        return decodedInputPdf;
    }

    public void setDecodedInputPdf(ByteArrayInputStream decodedInputPdf) {
        this.decodedInputPdf = decodedInputPdf;
    }

    public ByteArrayInputStream getDecodedInputCsv() {
        return decodedInputCsv;
    }

    public void setDecodedInputCsv(ByteArrayInputStream decodedInputCsv) {
        this.decodedInputCsv = decodedInputCsv;
    }


    public ActiveUsageReportHandler getActiveUsageReportHandler() {
        return activeUsageReportHandler;
    }

    public void setActiveUsageReportHandler(ActiveUsageReportHandler activeUsageReportHandler) {
        this.activeUsageReportHandler = activeUsageReportHandler;
    }
    public Integer getUsageCount() {
        return usageCount;
    }

    public void setUsageCount(Integer usageCount) {
        this.usageCount = usageCount;
    }



    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }


    /**
     * Returns the shared static map itself, so changing it would affect every instance.
     */
    public Map<String, String> getActionSubTypeDescriptionKeyMap() {
        return actionSubTypeDescriptionKeyMap;
    }
}
