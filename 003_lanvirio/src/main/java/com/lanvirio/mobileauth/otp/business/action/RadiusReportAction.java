package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RadiusAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.PaginationAuthenticationWrapper;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.radius.RadiusAuthenticationHandler;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import lombok.Generated;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class RadiusReportAction extends BaseAction {

    private static final Logger LOGGER = LogManager.getLogger(RadiusReportAction.class.getName());
    private final RadiusAuthenticationHandler radiusAuthenticationHandler = ComponentAccessor.getComponent(RadiusAuthenticationHandler.class);
    private RadiusAuditReport radiusAuditReport = new RadiusAuditReport();
    private Boolean resultsFetched = Boolean.FALSE;
    private List<RadiusAudit> radiusAuditList;
    private ByteArrayInputStream decodedInputCsv;
    private ByteArrayInputStream decodedInputPdf;
    private PaginationAuthenticationWrapper paginationAuthenticationWrapper = new PaginationAuthenticationWrapper();
    private static final Map<String, String> authenticationMethodDescriptionKeyMap = AuthenticationType.getTypeToDescriptionKeyMap();

    public void prepare() throws Exception {
        LOGGER.debug("Prepare for Radius Report Action");
    }

    public String search() throws Exception {
        LOGGER.debug("Show for Radius Report Action");
        this.radiusAuditReport.setFromDate(Utility.getPreviousDayDate(-1));
        this.radiusAuditReport.setToDate(Utility.getCurrentDate());
        return SUCCESS;
    }

    public String list() {
        try {
            LOGGER.debug("Fetching Radius Report Action for users \n");
            checkForCustomerAdmin();
            Utility.initializeBaseFilter(radiusAuditReport);
            Utility.reportAdminFilterCheck(SecurityHelper.isProductAdmin(), SecurityHelper.isSuperAdmin(),
                    radiusAuditReport.getCustomerEmail(), radiusAuditReport.getCompany());
            this.radiusAuditList = radiusAuthenticationHandler.getRadiusAuditReport(radiusAuditReport);
            paginationAuthenticationWrapper.setPaginationAuthenticationValues(radiusAuditReport.getPage(),
                    radiusAuditReport.getLimit(),
                    radiusAuditReport.getCount(), radiusAuditList.size());
            this.resultsFetched = Boolean.TRUE;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the end user list "), e);
            this.addActionError(getText(((IErrorCode)e).getErrorCode().getDescription()));
            return INPUT;
        }
        return SUCCESS;
    }

    public String clear() {
        LOGGER.debug("Radius Report Action Clear");
        this.resultsFetched = Boolean.FALSE;
        return SUCCESS;
    }

    @HttpPost
    public String getPdfReport() {
        LOGGER.debug("Received a PDF Radius Audit Report Request ");
        try {
            radiusAuditReport.setUtcId(Utility.getUTCId(Long.valueOf(radiusAuditReport.getTimeZoneOffSet())));
            checkForCustomerAdmin();
            this.radiusAuditReport.setConditionForDownload();
            this.decodedInputPdf = radiusAuthenticationHandler.getByteStreamOfAuditPdf(this.radiusAuditReport);
            LOGGER.debug("PDF written successfully.");
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred executing Radius Audit Report "), e);
            this.addActionError(getText(((IErrorCode)e).getErrorCode().getDescription()));
            return INPUT;
        }
    }

    @HttpPost
    public String getCsvReport() {
        LOGGER.debug("Received a CSV Radius Audit Report Request ");
        try {
            radiusAuditReport.setUtcId(Utility.getUTCId(Long.valueOf(radiusAuditReport.getTimeZoneOffSet())));
            checkForCustomerAdmin();
            this.radiusAuditReport.setConditionForDownload();
            this.decodedInputCsv = radiusAuthenticationHandler.getRadiusAuditCsv(this.radiusAuditReport, getHttpServletRequest().getSession());
            LOGGER.debug("CSV written successfully.");
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(new LogMessage("Exception occurred executing OTP Report Action "), e);
            this.addActionError(getText(((BusinessException)e).getErrorCode().getDescription()));
            return INPUT;
        }
    }

    public Boolean getResultsFetched() {
        return resultsFetched;
    }

    public void setResultsFetched(Boolean resultsFetched) {
        this.resultsFetched = resultsFetched;
    }

    public List<RadiusAudit> getRadiusAuditList() {
        return radiusAuditList;
    }

    public void setRadiusAuditList(List<RadiusAudit> radiusAuditList) {
        this.radiusAuditList = radiusAuditList;
    }

    public RadiusAuditReport getRadiusAuditReport() {
        return radiusAuditReport;
    }

    public void setRadiusAuditReport(RadiusAuditReport radiusAuditReport) {
        this.radiusAuditReport = radiusAuditReport;
    }

    public ByteArrayInputStream getDecodedInputCsv() {
        return decodedInputCsv;
    }

    public void setDecodedInputCsv(ByteArrayInputStream decodedInputCsv) {
        this.decodedInputCsv = decodedInputCsv;
    }

    public ByteArrayInputStream getDecodedInputPdf() {
        return decodedInputPdf;
    }

    public void setDecodedInputPdf(ByteArrayInputStream decodedInputPdf) {
        this.decodedInputPdf = decodedInputPdf;
    }

    private void checkForCustomerAdmin() {
        if (SecurityHelper.isCustomerAdmin()) {
            LOGGER.debug("Radius Report generating by Customer Admin");
            this.radiusAuditReport.setCustomerId(super.getCurrentCustomerIdFromSession());
        } else if (SecurityHelper.isAdditionalSuperAdmin()) {
            LOGGER.debug("Radius Report generating by Super Admin");
            this.radiusAuditReport.setSuperAdminId(super.getCurrentCustomerIdFromSession());
        }
    }

    public Map<String, String> getAuthenticationMethodDescriptionKeyMap() {
        return authenticationMethodDescriptionKeyMap;
    }

    @Generated
    public PaginationAuthenticationWrapper getPaginationAuthenticationWrapper() {
        return paginationAuthenticationWrapper;
    }

    @Generated
    public void setPaginationAuthenticationWrapper(PaginationAuthenticationWrapper paginationAuthenticationWrapper) {
        this.paginationAuthenticationWrapper = paginationAuthenticationWrapper;
    }
}
