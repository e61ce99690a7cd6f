/*
 * Takes a device CSV upload for a customer's adaptive-authentication policy, but only when that
 * policy allows pre-registered devices. prepare() first works out whether the customer has its own
 * SMTP settings. uploadDevices() then checks the gate in isDeviceCSVUploadFlow(), which reads the
 * uploaded file, savedPolicyId and the policy's RBA configuration. If the gate passes, it hands
 * the file to the bulk-operations handler, together with the session's end-user id and
 * capabilities. Every outcome is reported only as an action message, and the action always returns
 * SUCCESS.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.action;

import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkOperationsHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceRegistrationType;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.opensymphony.xwork2.Preparable;

import java.io.File;
import java.util.HashMap;
import java.util.Optional;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

@Getter
@Setter
@Slf4j
public class BulkUploadDeviceAction extends BaseAction implements Preparable {
    private static final long serialVersionUID = 1L;

    /**
     * Struts' file upload fills file with the uploaded temporary file and fileFileName with the
     * client's file name, following the "<field>FileName" naming convention.
     */
    private File file;
    private String fileFileName;
    /**
     * Holds false until prepare() runs and sets the real value.
     */
    private Boolean isSMTPConfigured = false;

    /**
     * The handlers are injected through setters only, so they are never exposed as readable action
     * properties for the view.
     */
    @Getter(AccessLevel.NONE) @Setter private transient CustomerHandler customerHandler;
    @Getter(AccessLevel.NONE) @Setter private transient BulkOperationsHandler bulkOperationsHandler;
    @Getter(AccessLevel.NONE) @Setter private transient RbaConfigurationHandler rbaConfigurationHandler;

    /**
     * The policy whose RBA configuration decides whether the upload may proceed; if it is null,
     * the upload is blocked.
     */
    @Setter
    private Long savedPolicyId;

    @Override
    public void prepare() {
        // useDefaultSettings is a string parsed case-insensitively. For example, "true" or "TRUE"
        // gives false. Missing preferences, or a null setting, fall back to "false" and give true.
        CustomerSmtpPreferences smtp = customerHandler.getCustomerSMTPConfiguration(getCurrentCustomerIdFromSession());
        isSMTPConfigured = !Boolean.parseBoolean(Optional.ofNullable(smtp)
                .map(CustomerSmtpPreferences::getUseDefaultSettings).orElse("false"));
        log.debug("isSMTPConfigured : {}", isSMTPConfigured);
    }

    @HttpPost
    public String uploadDevices() {
        try {
            // When the gate fails, nothing is uploaded and the plain policy-saved message is shown
            // instead. Saving a policy without a file therefore still reads as a success.
            if (isDeviceCSVUploadFlow()) {
                log.debug("Device pre-approved upload allowed");
                // Capabilities are looked up by the Shiro session id as a string, so they must
                // already be registered for this session.
                HashMap<String, UserCapabilities> userCapabilities = UserSessionDataRegistry.getUserCapabilities(SecurityUtils.getSubject().getSession().getId().toString());
                // No CSV defaults are passed. The device registration operation types limit what
                // the handler accepts.
                bulkOperationsHandler.uploadCSV(file, fileFileName, getCurrentCustomerIdFromSession(), null,
                        BulkOperations.DEVICES_REGISTRATION.DEVICES_CSV_UPLOAD, getBrandingFromSession(),
                        BulkOperations.DEVICES_REGISTRATION.values(), getCurrentEndUserIdFromSession(),
                        userCapabilities);
                addActionMessage(getText("adaptive.policy.device.csv.upload.success"));
            } else {
                addActionMessage(getText("msg.rba.save"));
            }
        } catch (BusinessException be) {
            // Only the invalid-format error code gets its own message. All other business errors
            // share the generic failure text.
            if (BusinessErrorCode.INVALID_CSV_FILE_FORMAT.getCode() == be.getErrorCode().getCode()){
                log.error("Error while uploading device csv due to invalid csv file extension", be);
                addActionMessage(getText("adaptive.policy.device.csv.invalid.file.extension"));
            } else {
                log.error("Business Exception occured while uploading device csv", be);
                addActionMessage(getText("adaptive.policy.device.csv.upload.fail"));
            }
        } catch (Exception e) {
            log.error("Error while uploading device csv", e);
            addActionMessage(getText("adaptive.policy.device.csv.upload.fail"));
        }
        // Returns SUCCESS even on failure, so callers must read the action messages to learn the
        // result.
        return SUCCESS;
    }

    /**
     * 디바이스 CSV 업로드 Flow
     */
    private boolean isDeviceCSVUploadFlow() {
        // The checks run in order and stop at the first one that fails. File.length() returns 0
        // for a file that does not exist, so a missing upload is blocked as well. Any exception
        // also yields false.
        try {
            // 1. File is null or File is not uploaded
            if (file == null || file.length() == 0 || StringUtils.isBlank(fileFileName)) {
                log.debug("File is null or empty, device upload not allowed");
                return false;
            }

            // 2. savedPolicyId is null
            if (savedPolicyId == null) {
                log.debug("savedPolicyId is null, device upload not allowed");
                return false;
            }

            // 3. Customer ID가 있는지 확인
            Long customerId = getCurrentCustomerIdFromSession();
            if (customerId == null) {
                log.debug("Customer ID is null, device upload not allowed");
                return false;
            }

            // 4. 해당 정책의 RBA 설정 조회 (policyId로 조회)
            CustomerRbaConfiguration rbaConfiguration = rbaConfigurationHandler
                    .getRbaConfigurationByCustomerIdAndPolicyId(customerId, savedPolicyId);

            if (rbaConfiguration == null) {
                log.debug("RBA configuration not found for customer: {} and policy id: {} device upload not allowed",
                        customerId, savedPolicyId);
                return false;
            }

            // 5. macConfigured 확인
            Boolean macConfigured = rbaConfiguration.getMacConfigured();
            // A null flag counts as disabled, the same as false.
            if (macConfigured == null || !macConfigured) {
                log.debug("Agent-based device restriction is not enabled (macConfigured={}), device upload not allowed",
                        macConfigured);
                return false;
            }

            // 6. registrationType 확인
            String registrationType = rbaConfiguration.getRegistrationType();
            if (StringUtils.isBlank(registrationType)) {
                log.debug("Registration type is not set, device upload not allowed");
                return false;
            }

            // 7. PRECONFIGURED 타입인지 확인
            boolean isPreApproved = DeviceRegistrationType.PRECONFIGURED.name().equalsIgnoreCase(registrationType);
            // The name is compared ignoring case, so "preconfigured" passes and any other
            // non-blank value is rejected.
            if (!isPreApproved) {
                log.debug("Registration type is not PRECONFIGURED (current: {}), device upload not allowed",
                        registrationType);
                return false;
            }

            // 8. 모든 조건 업로드 가능
            log.debug("Device upload allowed: macConfigured={}, registrationType={}", macConfigured, registrationType);
            return true;
        } catch (Exception e) {
            log.error("Error validating device upload conditions", e);
            return false;
        }
    }
}
