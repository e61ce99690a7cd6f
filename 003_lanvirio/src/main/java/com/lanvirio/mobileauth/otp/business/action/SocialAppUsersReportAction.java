/*
 * Lists and exports social app user data for a set of report criteria. The criteria object
 * socialAppUsersReport is completed on the server with a customer id and a UTC zone id derived
 * from its time-zone offset. list passes it to the handler to fill socialAppUserDataList for the
 * page. getPdfReport and getCsvReport have the handler build a stream, which is exposed through
 * getReportInputStream. search and clearOpenidUsersReport reset the page to an empty,
 * not-yet-fetched state.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.SocialAppUsersReportHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.SocialAppUsersReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SocialAppUserData;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.oauth.apps.dto.facebook.GenerateSocialAppDataAudit;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class SocialAppUsersReportAction extends BaseAction {

    /**
     * Logger initialization
     */
    private static final Logger LOGGER = LogManager.getLogger(SocialAppUsersReportAction.class.getName());
    /**
     * Created up front so that list and the report methods can set fields on it even when no
     * criteria were posted.
     */
    private SocialAppUsersReport socialAppUsersReport =new SocialAppUsersReport();
    /**
     * Boolean rather than boolean, so it is null until search, list or clearOpenidUsersReport sets
     * it; only a successful list sets it to true.
     */
    private Boolean resultsFetched;

    private List<SocialAppUserData> socialAppUserDataList;
    private SocialAppUsersReportHandler socialAppUsersReportHandler;
    private CustomerHandler customerHandler;
    private GenerateSocialAppDataAudit generateSocialAppDataAudit;
    /**
     * Report content for the response; set only when a report method succeeds.
     */
    private ByteArrayInputStream reportInputStream;


    /**
     * Shows the empty search form, with no rows and resultsFetched false.
     */
    public String search(){
        LOGGER.debug("SocialAppUsersReportAction Search");
        socialAppUserDataList = new ArrayList<>();
        resultsFetched = false;
        return SUCCESS;
    }

    /**
     * For a customer admin the query is limited to the session customer; for other roles it keeps
     * whatever customer id the criteria already carry. The offset string is parsed with
     * Long.valueOf, so it must be a whole number, for example "330" becomes 330 before getUTCId
     * turns it into a zone id. resultsFetched becomes true only after the handler returns.
     */
    @HttpPost
    public String list(){
        try {
            LOGGER.debug("Fetching SocialAppUsers Profile");
            socialAppUserDataList=new ArrayList<>();
            checkForCustomerAdmin();
            if(SecurityHelper.isCustomerAdmin()) {
                LOGGER.debug("SSO Report generating by Customer Admin");
                // For customer admins the id is set once more, this time straight from the session
                // id.
                Long cId = super.getCurrentCustomerIdFromSession();
                socialAppUsersReport.setCustomerId(cId);
                LOGGER.debug("Customer admin's ID: "+socialAppUsersReport.getCustomerId());
            }
            socialAppUsersReport.setUtcId(Utility.getUTCId(Long.valueOf(socialAppUsersReport.getTimeZoneOffSet())));
            socialAppUserDataList = socialAppUsersReportHandler.getSocialAppUsersDetails(socialAppUsersReport);
            resultsFetched = true;
            return SUCCESS;
        }catch(BusinessException be) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the social app users list "),be);
            addActionError(getText(((IErrorCode)be).getErrorCode().getDescription()));
            return INPUT;
        }catch(SystemException se) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the social app users list "),se);
            addActionError(getText(((IErrorCode)se).getErrorCode().getDescription()));
            return INPUT;
        }
    }


    /**
     * Unlike list, always limits the criteria to the session customer, whatever the user's role.
     * The handler builds the PDF from the criteria after utcId is set; socialAppUserDataList is
     * refreshed as well but is not passed to it. Besides business and system errors, any
     * Throwable, including a non-numeric offset, returns INPUT with a fixed message.
     */
    @HttpPost
    public String getPdfReport(){
        try {
            socialAppUsersReport.setCustomerId(super.getCurrentCustomerIdFromSession());
            socialAppUserDataList = socialAppUsersReportHandler.getSocialAppUsersDetails(socialAppUsersReport);
            socialAppUsersReport.setUtcId(Utility.getUTCId(Long.valueOf(socialAppUsersReport.getTimeZoneOffSet())));
            reportInputStream =socialAppUsersReportHandler.getPdfReport(socialAppUsersReport);
            return SUCCESS;
        }catch(BusinessException be) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the social app users list "),be);
            addActionError(getText(((IErrorCode)be).getErrorCode().getDescription()));
            return INPUT;
        }catch(SystemException se) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the social app users list "),se);
            addActionError(getText(((IErrorCode)se).getErrorCode().getDescription()));
            return INPUT;
        } catch(Throwable t) {
            LOGGER.error(new LogMessage("Exception occurred while generating the PDF report."),t);
            addActionError("An error occurred while generating the PDF report.");
            return INPUT;
        }
    }

    /**
     * CSV counterpart of getPdfReport, with the same customer scoping, call order and error
     * handling.
     */
    @HttpPost
    public String getCsvReport(){
        try {
            socialAppUsersReport.setCustomerId(super.getCurrentCustomerIdFromSession());
            socialAppUserDataList = socialAppUsersReportHandler.getSocialAppUsersDetails(socialAppUsersReport);
            socialAppUsersReport.setUtcId(Utility.getUTCId(Long.valueOf(socialAppUsersReport.getTimeZoneOffSet())));
            reportInputStream =socialAppUsersReportHandler.getCsvReport(socialAppUsersReport);
            return SUCCESS;
        }catch(BusinessException be) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the social app users list "),be);
            addActionError(getText(((IErrorCode)be).getErrorCode().getDescription()));
            return INPUT;
        }catch(SystemException se) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the social app users list "),se);
            addActionError(getText(((IErrorCode)se).getErrorCode().getDescription()));
            return INPUT;
        } catch(Throwable t) {
            LOGGER.error(new LogMessage("Exception occurred while generating the PDF report."),t);
            addActionError("An error occurred while generating the PDF report.");
            return INPUT;
        }
    }

    /**
     * Only for customer admins: reads the session customer's record and copies its id into the
     * criteria. For other roles the criteria's customer id is left unchanged.
     */
    private void checkForCustomerAdmin() {
        if (SecurityHelper.isCustomerAdmin()) {
            Customer customer = customerHandler.getCustomerDetailsByCustomerId(super.getCurrentCustomerIdFromSession());
            LOGGER.debug("Fetching End User List in LIST method for customeradmin: " + customer.getEmail());
            socialAppUsersReport.setCustomerId(customer.getId());
        }
    }

    /**
     * Same reset as search, used to clear a report already shown.
     */
    public String clearOpenidUsersReport() {
        LOGGER.debug("SocialAppUserDetails Report Clear");
        socialAppUserDataList = new ArrayList<>();
        resultsFetched = false;
        return SUCCESS;
    }

    public SocialAppUsersReport getSocialAppUsersReport() {
        return socialAppUsersReport;
    }

    public void setSocialAppUsersReport(SocialAppUsersReport socialAppUsersReport) {
        this.socialAppUsersReport = socialAppUsersReport;
    }

    /**
     * Returns the same list as getSocialAppUserDataList under a second property name.
     */
    public List<SocialAppUserData> getSocialAppUserData() {
        return socialAppUserDataList;
    }

    public void setSocialAppUserData(List<SocialAppUserData> socialAppUserData) {
        this.socialAppUserDataList = socialAppUserData;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public Boolean getResultsFetched() {
        return resultsFetched;
    }

    public void setResultsFetched(Boolean resultsFetched) {
        this.resultsFetched = resultsFetched;
    }

    public SocialAppUsersReportHandler getSocialAppUsersReportHandler() {
        return socialAppUsersReportHandler;
    }

    public void setSocialAppUsersReportHandler(SocialAppUsersReportHandler socialAppUsersReportHandler) {
        this.socialAppUsersReportHandler = socialAppUsersReportHandler;
    }

    public CustomerHandler getCustomerHandler() {
        return customerHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public List<SocialAppUserData> getSocialAppUserDataList() {
        return socialAppUserDataList;
    }

    public void setSocialAppUserDataList(List<SocialAppUserData> socialAppUserDataList) {
        this.socialAppUserDataList = socialAppUserDataList;
    }

    public GenerateSocialAppDataAudit getGenerateSocialAppDataAudit() {
        return generateSocialAppDataAudit;
    }

    public void setGenerateSocialAppDataAudit(GenerateSocialAppDataAudit generateSocialAppDataAudit) {
        this.generateSocialAppDataAudit = generateSocialAppDataAudit;
    }

    /**
     * Null until getPdfReport or getCsvReport completes successfully.
     */
    public ByteArrayInputStream getReportInputStream() {
        return reportInputStream;
    }
}
