/*
 * Serves the superadmin page that shows license usage and lets a superadmin assign or change the
 * number of licensed users for a customer. Struts calls prepare before the action method, which
 * loads usage data for the customer in the session. Each write then checks the superadmin role,
 * calls the license operation service, records the service's message and reloads usage so the page
 * shows the change. Lombok generates the accessors and a constructor taking the two final
 * services.
 */
package com.lanvirio.mobileauth.otp.business.action.login;

import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.license.LicenseOperationService;
import com.lanvirio.mobileauth.otp.license.dto.LicenseAllocationRequest;
import com.lanvirio.mobileauth.otp.license.dto.LicenseOperationResult;
import com.lanvirio.mobileauth.otp.license.dto.LicenseUsageInfo;
import com.lanvirio.mobileauth.otp.license.utils.LicenseQueryService;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;
import lombok.extern.slf4j.Slf4j;

import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

@Slf4j
@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@ToString
public class SuperadminLicenseManagementAction extends BaseAction implements Preparable {

    @Getter
    final LicenseOperationService licenseOperationService;
    @Getter
    final LicenseQueryService licenseQueryService;
    @Setter
    @Getter
    LicenseUsageInfo licenseUsageInfo;
    /**
     * The target customer's id, bound from the request; it is used as the customer id, not as the
     * caller's own id.
     */
    @Setter
    @Getter
    Long id;
    @Setter
    @Getter
    Long noOfUsers;


    public String showLicenseDetails() {
        log.debug("showLicenseDetails called", getRole());
        // A non-superadmin gets an action error and the input result.
        if (!SecurityHelper.isSuperAdmin()) {
            return addUnauthorizedError();
        }
        return "success";
    }

    private String addUnauthorizedError() {
        log.debug("Unauthorized access attempt by role: {}", getRole());
        addActionError(getText("You are not authorized to perform this operation."));
        return "input";
    }


    @HttpPost
    public String assignCustomerLicense() {
        log.debug("assignCustomerLicense called with customerId: {}, noOfUsers: {}", id, noOfUsers);
        if (!SecurityHelper.isSuperAdmin()) {
            return addUnauthorizedError();
        }
        try {
            // The request pairs the posted customer id with the caller's own id from the session,
            // which becomes superadminId.
            LicenseAllocationRequest licenseAllocationRequest = LicenseAllocationRequest.builder()
                    .customerId(id)
                    .superadminId(getCurrentCustomerIdFromSession())
                    .numberOfUsers(noOfUsers)
                    .build();
            log.debug("LicenseAllocationRequest created: {}", licenseAllocationRequest);
            // handleResult never changes the return value, so a non-SUCCESS result still ends in
            // SUCCESS with the service message shown as an action error; a null result throws and
            // is caught below as input.
            handleResult(licenseOperationService.assignLicense(licenseAllocationRequest));
            // The reload is needed because the values prepare loaded were read before this change.
            refreshLicenseUsageInfo();
            log.debug("License assigned successfully for customerId: {}", id);
            return SUCCESS;
        } catch (Exception e) {
            log.error("Error assigning license for customerId: {}", id, e);
            addActionError("Failed to assign license: " + e.getMessage());
            return "input";
        }
    }

    @HttpPost
    public String updateCustomerLicense() {
        log.debug("updateCustomerLicense called with superadminId: {}, customerId: {}, noOfUsers: {}",
                getCurrentCustomerIdFromSession(), id, noOfUsers);
        if (!SecurityHelper.isSuperAdmin()) {
            return addUnauthorizedError();
        }
        try {
            // Unlike assign, the ids go straight to the service in the order superadmin id,
            // customer id, user count.
            handleResult(licenseOperationService.updateLicense(getCurrentCustomerIdFromSession(), id, noOfUsers));
            refreshLicenseUsageInfo();
            log.debug("License updated successfully for superadminId: {}, customerId: {}", getCurrentCustomerIdFromSession(), id);
            return SUCCESS;
        } catch (Exception e) {
            log.error("Error updating license for superadminId: {}, customerId: {}", getCurrentCustomerIdFromSession(), id, e);
            addActionError("Failed to update license: " + e.getMessage());
            return "input";
        }
    }


    @Override
    public void prepare() {
        log.debug("prepare called. Refreshing license usage info for customerId: {}", getCurrentCustomerIdFromSession());
        refreshLicenseUsageInfo();
    }


    private void refreshLicenseUsageInfo() {
        log.debug("Refreshing license usage info for customerId: {}", getCurrentCustomerIdFromSession());
        licenseUsageInfo = licenseQueryService.getLicenseUsage(getCurrentCustomerIdFromSession());
        log.debug("License usage info refreshed: {}", licenseUsageInfo);
    }

    /**
     * Maps the service outcome onto Struts messages: a SUCCESS status becomes an action message,
     * and any other status becomes an action error.
     */
    private void handleResult(LicenseOperationResult result) {
        log.debug("Handling LicenseOperationResult: {}", result);
        if (result.getStatus() == LicenseOperationResult.Status.SUCCESS) {
            addActionMessage(result.getMessage());
        } else {
            addActionError(result.getMessage());
        }
    }

    /**
     * Reads the role stored under session_role; it appears only in log output, while access checks
     * rely on SecurityHelper.
     */
    private String getRole() {
        String role = (String) getHttpServletRequest().getSession().getAttribute("session_role");
        log.debug("Retrieved role from session: {}", role);
        return role;
    }

}
