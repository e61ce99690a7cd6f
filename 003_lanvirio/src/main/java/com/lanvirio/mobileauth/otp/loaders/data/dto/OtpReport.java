/*
 * Carries the search criteria and result state of an OTP report, filled from HTTP request
 * parameters on top of what BaseReport takes from the request and customer. The request
 * constructor reads each named parameter once. String fields take the raw value or null. Boolean,
 * timestamp and limit fields are converted only when the parameter is present, and otherwise keep
 * their field defaults. Lombok generates the accessors and a toString that includes the parent's
 * fields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class OtpReport extends BaseReport {
    private String username;
    private String fname;
    private String lname;
    private String phone;
    private String userEmail;
    /**
     * Boxed so that null can mean the parameter was absent, as distinct from an explicit false.
     */
    private Boolean otpGenerated;
    private Boolean otpValidated;
    private Timestamp startDateTimestamp = null;
    private Timestamp endDateTimestamp = null;
    private String deliveryType;
    /**
     * Starts as an empty list, so callers can add rows without a null check.
     */
    private List<OtpReportData> otpDataList = new ArrayList<>();
    /**
     * Final and fixed at -1; no code here assigns it.
     */
    private final long otpReportDataCount = -1;
    private boolean resultsFetched = false;
    private boolean showExtraFields;
    private boolean isExtraFieldsAvailable = false;
    private boolean doesReportExceedsAllowedRecords = false;
    private String reportColumn;
    private String licenseType;
    private Integer dataFetechedLimit;
    private Boolean fromScheduler = Boolean.FALSE;

    public OtpReport() {
    }

    /**
     * Exposes the flag under the bean property name isExtraFieldsAvailable, which matches the
     * request parameter of the same name.
     */
    public boolean getIsExtraFieldsAvailable() {
        return isExtraFieldsAvailable;
    }

    public void setExtraFieldsAvailable(boolean isExtraFieldsAvailable) {
        this.isExtraFieldsAvailable = isExtraFieldsAvailable;
    }

    public OtpReport(HttpServletRequest req, Customer customer) throws IllegalAccessException {
        // BaseReport's constructor runs first, before any parameter here is read.
        super(req, customer);
        this.username = req.getParameter("username");
        this.fname = req.getParameter("fname");
        this.lname = req.getParameter("lname");
        this.phone = req.getParameter("phone");
        this.userEmail = req.getParameter("userEmail");
        String otpGeneratedParam = req.getParameter("otpGenerated");
        if (otpGeneratedParam != null) {
            // parseBoolean yields true only for "true" in any letter case; any other present
            // value, including an empty string, gives false.
            this.otpGenerated = Boolean.parseBoolean(otpGeneratedParam);
        }
        String otpValidatedParam = req.getParameter("otpValidated");
        if (otpValidatedParam != null) {
            this.otpValidated = Boolean.parseBoolean(otpValidatedParam);
        }
        String startDateTimestampParam = req.getParameter("startDateTimestamp");
        if (startDateTimestampParam != null && !startDateTimestampParam.isEmpty()) {
            // Timestamp.valueOf needs the form yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
            // IllegalArgumentException otherwise; an empty string is skipped by the check above,
            // so the field stays null.
            this.startDateTimestamp = Timestamp.valueOf(startDateTimestampParam);
        }
        String endDateTimestampParam = req.getParameter("endDateTimestamp");
        if (endDateTimestampParam != null && !endDateTimestampParam.isEmpty()) {
            this.endDateTimestamp = Timestamp.valueOf(endDateTimestampParam);
        }
        this.deliveryType = req.getParameter("deliveryType");
        String showExtraFieldsParam = req.getParameter("showExtraFields");
        if (showExtraFieldsParam != null) {
            this.showExtraFields = Boolean.parseBoolean(showExtraFieldsParam);
        }
        String isExtraFieldsAvailableParam = req.getParameter("isExtraFieldsAvailable");
        if (isExtraFieldsAvailableParam != null) {
            this.isExtraFieldsAvailable = Boolean.parseBoolean(isExtraFieldsAvailableParam);
        }
        String doesReportExceedsAllowedRecordsParam = req.getParameter("doesReportExceedsAllowedRecords");
        if (doesReportExceedsAllowedRecordsParam != null) {
            this.doesReportExceedsAllowedRecords = Boolean.parseBoolean(doesReportExceedsAllowedRecordsParam);
        }
        this.reportColumn = req.getParameter("reportColumn");
        this.licenseType = req.getParameter("licenseType");
        String dataFetechedLimitParam = req.getParameter("dataFetechedLimit");
        if (dataFetechedLimitParam != null && !dataFetechedLimitParam.isEmpty()) {
            // Integer.valueOf throws NumberFormatException for non-numeric text such as "abc"; an
            // absent or empty parameter leaves the limit null.
            this.dataFetechedLimit = Integer.valueOf(dataFetechedLimitParam);
        }
        String fromSchedulerParam = req.getParameter("fromScheduler");
        if (fromSchedulerParam != null) {
            // Stays Boolean.FALSE when the parameter is absent, unlike otpGenerated and
            // otpValidated, which stay null.
            this.fromScheduler = Boolean.parseBoolean(fromSchedulerParam);
        }
    }
}
