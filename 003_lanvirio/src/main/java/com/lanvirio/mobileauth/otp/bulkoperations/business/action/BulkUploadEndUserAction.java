/*
 * Handles CSV uploads that create end users. One path is for super or product admins, who first
 * pick a target customer; the other is for customer admins, who act within their own session.
 * prepare() sets the SMTP flag the same way as the other bulk upload actions.
 * showCustomerNameList() and showCustomerEmailList() fill a shared selection list for additional
 * super admins and resolve customerUsername into customerIdToDisplay. getDefaults() later reads
 * that field to build the CSV defaults. Failures become action errors and return INPUT.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.action;

import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkOperationsHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.CSVDefaults;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpGet;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

import static com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations.END_USER;
import static com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils.checkArgument;
import static com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils.checkNotNull;
import static com.lanvirio.mobileauth.otp.security.SecurityHelper.isAdditionalSuperAdmin;

@Getter
@Setter
public class BulkUploadEndUserAction extends BaseAction implements Preparable {
    private static final Logger LOGGER = LogManager.getLogger(BulkUploadEndUserAction.class.getName());
    /**
     * Filled by Struts' upload convention, as file and fileFileName.
     */
    private File file;
    private String fileFileName;
    private Boolean isSMTPConfigured = false;

    private String customerUsername;
    /**
     * Filled with customer names or customer emails, depending on which show method ran.
     */
    private List<String> customerNameList = new ArrayList<>();
    /**
     * A string id that only showCustomerId() sets. getDefaults() parses it for additional super
     * admins.
     */
    private String customerIdToDisplay = null;
    /**
     * Passed into CSVDefaults as the country code for every uploaded row.
     */
    private String defaultCountryCode;
    @Getter(AccessLevel.NONE) @Setter private transient CustomerHandler customerHandler;
    @Getter(AccessLevel.NONE) @Setter private transient BulkOperationsHandler bulkOperationsHandler;

    @Override
    public void prepare() {
        // The flag is true unless the stored useDefaultSettings parses as true. Missing
        // preferences therefore also give true.
        CustomerSmtpPreferences smtp = customerHandler.getCustomerSMTPConfiguration(getCurrentCustomerIdFromSession());
        isSMTPConfigured = !Boolean.parseBoolean(Optional.ofNullable(smtp)
                .map(CustomerSmtpPreferences::getUseDefaultSettings).orElse("false"));
        LOGGER.debug("isSMTPConfigured : {}", isSMTPConfigured);
    }

    @HttpPost
    public String uploadBySuperAdmin() {
        LOGGER.info("BulkUpLoadEndUserAction by SuperAdmin Execute");
        LOGGER.debug("Adding user for customer : {}", customerUsername);
        try {
            // The role check runs before any customer lookup or upload.
            SecurityHelper.checkSuperAdminOrProductAdminRole();

            // Resolves the selected customer as a side effect. The SUCCESS it returns becomes this
            // method's result.
            final String actionResult = showCustomerNameList();
            // Stops here when no customer was selected or resolved, before the upload starts.
            checkNotNull(customerIdToDisplay, getText("error.customer.id.not.selected"));

            // Unlike the customer-admin path, this path passes no end-user id or capabilities.
            bulkOperationsHandler.uploadCSV(file, fileFileName, getCurrentCustomerIdFromSession(), getDefaults(), END_USER.END_USER_CSV_UPLOAD,
                    getBrandingFromSession(), END_USER.values());
            addActionMessage(getText("user.csv.upload"));
            return actionResult;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(getText("generic.bulkupload.exception"), e);
            // Business and system errors show the translated description of their error code. A
            // NullPointerException gets a generic message. Any other exception shows its own
            // localized message.
            addActionError(getText(e.getErrorCode().getDescription()));
        } catch (NullPointerException e){
            LOGGER.error(getText("null.pointer.exception"), e);
            addActionError(getText("unknown.exception.message"));
        } catch (Exception e) {
            LOGGER.error(getText("generic.bulkupload.exception"), e);
            addActionError(e.getLocalizedMessage());
        }
        // Reached only after one of the catch blocks, so the form is shown again with its errors.
        return INPUT;
    }

    @HttpPost
    public String uploadByCustomerAdmin() {
        LOGGER.info("BulkUpLoadEndUserAction by CustomerAdmin Execute");
        try {
            // Capabilities are keyed by the Shiro session id string.
            HashMap<String, UserCapabilities> userCapabilities = UserSessionDataRegistry.getUserCapabilities(SecurityUtils.getSubject().getSession().getId().toString());
            bulkOperationsHandler.uploadCSV(file, fileFileName, getCurrentCustomerIdFromSession(), getDefaults(), END_USER.END_USER_CSV_UPLOAD,
                    getBrandingFromSession(), END_USER.values(), getCurrentEndUserIdFromSession(), userCapabilities);
            addActionMessage(getText("user.csv.upload"));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(getText("generic.bulkupload.exception"), e);
            addActionError(getText(e.getErrorCode().getDescription()));
        } catch (NullPointerException e){
            LOGGER.error(getText("null.pointer.exception"), e);
            addActionError(getText("unknown.exception.message"));
        } catch (Exception e) {
            LOGGER.error(getText("generic.bulkupload.exception"), e);
            addActionError(e.getLocalizedMessage());
        }
        return INPUT;
    }

    @HttpGet
    public String showCustomerNameList() {
        // Only additional super admins get the list, but every caller still runs the
        // customerUsername resolution below.
        if (isAdditionalSuperAdmin()) {
            customerNameList = customerHandler.getCustomerNameList(this.getCurrentCustomerId());
            LOGGER.debug("CustomerNameList :  {}", customerNameList);
        }
        return showCustomerId();
    }

    @HttpGet
    public String showCustomerEmailList() {
        if (isAdditionalSuperAdmin()){
            customerNameList = customerHandler.getCustomerEmailsList(this.getCurrentCustomerId());
            LOGGER.debug("CustomerNameList :  {}", customerNameList);
        }
        return showCustomerId();
    }

    private String showCustomerId() {
        LOGGER.debug("Customer Selected: {}", customerUsername);
        // A blank username skips the lookup, which leaves customerIdToDisplay unchanged (null by
        // default).
        if(StringUtils.isNotBlank(customerUsername)) {
            final Customer customer = customerHandler.getCustomerDetailsByCustomerName(customerUsername);
            // The selected customer must exist and belong to the super admin whose customer id is
            // in the session.
            checkArgument(customer != null && customer.getSuperadminId().equals(getCurrentCustomerIdFromSession()));
            customerIdToDisplay = customer != null ? customer.getId().toString() : null;
            LOGGER.debug("customer ID of selected admin: {}", customerIdToDisplay);
        }
        return SUCCESS;
    }

    private CSVDefaults getDefaults() {
        // For an additional super admin, a customerIdToDisplay of "42" becomes 42L. Other users
        // get the session's customer id.
        final Long customerId = isAdditionalSuperAdmin() ? Long.valueOf(customerIdToDisplay) : getCurrentCustomerIdFromSession();
        checkNotNull(customerId);
        return new CSVDefaults(defaultCountryCode, customerId);
    }
}
