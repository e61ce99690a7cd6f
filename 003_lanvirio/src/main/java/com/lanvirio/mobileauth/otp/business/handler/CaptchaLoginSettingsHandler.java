package com.lanvirio.mobileauth.otp.business.handler;

import com.lanvirio.mobileauth.otp.business.enums.FlowType;
import com.lanvirio.mobileauth.otp.dao.CaptchaLoginSettingsDao;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CaptchaLoginSettings;

import java.util.HashMap;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class CaptchaLoginSettingsHandler {

    @Autowired
    @Setter
    private CaptchaLoginSettingsDao captchaLoginSettingsDao;

    /**
     * Check if CAPTCHA is enabled for login flow
     * @param customerId Customer ID
     * @return true if enabled, false otherwise
     */
    public boolean isCaptchaEnabledForLoginFlow(Long customerId) {
        try {
            CaptchaLoginSettings settings = captchaLoginSettingsDao.getCaptchaSettings(customerId);
            
            // Check new unified table first
            if (settings != null && BooleanUtils.isTrue(settings.getLoginFlow())) {
                log.debug("Captcha enabled for login flow for customer: {}", customerId);
                return true;
            }
            
            // Backward compatibility: check old customer_options table
            if (settings == null) {
                log.debug("No settings in new table, checking legacy customer_options for customer: {}", customerId);
                HashMap<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(customerId);
                boolean legacyEnabled = BooleanUtils.toBoolean(customerOptions.get(CustomerOptionType.GOOGLE_CAPTCHA_V2.toString()));
                
                if (legacyEnabled) {
                    log.debug("Legacy captcha enabled for customer: {}", customerId);
                    return true;
                }
            }
            
            log.debug("Captcha disabled for login flow for customer: {}", customerId);
            return false;
        } catch (Exception e) {
            log.error("Error checking captcha settings for customer: {}", customerId, e);
            return false;
        }
    }

    /**
     * Check if CAPTCHA is enabled for registration flow
     * @param customerId Customer ID
     * @return true if enabled, false otherwise
     */
    public boolean isCaptchaEnabledForRegistrationFlow(Long customerId) {
        try {
            CaptchaLoginSettings settings = captchaLoginSettingsDao.getCaptchaSettings(customerId);
            
            // Registration flow requires new settings (no legacy support)
            if (settings != null && BooleanUtils.isTrue(settings.getUserRegistrationFlow())) {
                log.debug("Captcha enabled for registration flow for customer: {}", customerId);
                return true;
            }
            
            log.debug("Captcha disabled for registration flow for customer: {}", customerId);
            return false;
        } catch (Exception e) {
            log.error("Error checking captcha settings for registration flow for customer: {}", customerId, e);
            return false;
        }
    }

    /**
     * Check if CAPTCHA is enabled for forgot password flow
     * @param customerId Customer ID
     * @return true if enabled, false otherwise
     */
    public boolean isCaptchaEnabledForForgotPasswordFlow(Long customerId) {
        try {
            CaptchaLoginSettings settings = captchaLoginSettingsDao.getCaptchaSettings(customerId);
            
            // Check new unified table first
            if (settings != null && BooleanUtils.isTrue(settings.getForgotPasswordFlow())) {
                log.debug("Captcha enabled for forgot password flow for customer: {}", customerId);
                return true;
            }
            
            // Backward compatibility: check old customer_options table
            if (settings == null) {
                log.debug("No settings in new table, checking legacy customer_options for customer: {}", customerId);
                HashMap<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(customerId);
                boolean legacyEnabled = BooleanUtils.toBoolean(customerOptions.get(CustomerOptionType.GOOGLE_CAPTCHA_V2.toString()));
                
                if (legacyEnabled) {
                    log.debug("Legacy captcha enabled for customer: {}", customerId);
                    return true;
                }
            }
            
            log.debug("Captcha disabled for password flow for customer: {}", customerId);
            return false;
        } catch (Exception e) {
            log.error("Error checking captcha settings for forgot password flow for customer: {}", customerId, e);
            return false;
        }
    }

    /**
     * Get all CAPTCHA settings for a customer
     * @param customerId Customer ID
     * @return CaptchaLoginSettings or null if not found
     */
    public CaptchaLoginSettings getCaptchaSettings(Long customerId) {
        try {
            return captchaLoginSettingsDao.getCaptchaSettings(customerId);
        } catch (Exception e) {
            log.error("Error getting captcha settings for customer: {}", customerId, e);
            return null;
        }
    }

    /**
     * Check if CAPTCHA is enabled for a specific flow type
     * @param customerId Customer ID
     * @param flowType Flow type constant from FlowType
     * @return true if enabled for the specified flow, false otherwise
     */
    public boolean isCaptchaEnabledForFlow(Long customerId, String flowType) {
        if (StringUtils.isBlank(flowType)) {
            return false;
        }
        
        FlowType flowTypeEnum = FlowType.fromString(flowType);
        if (flowTypeEnum == null) {
            log.debug("Unknown flow type: {}", flowType);
            return false;
        }
        
        switch (flowTypeEnum) {
            case LOGIN_FLOW:
                return isCaptchaEnabledForLoginFlow(customerId);
            case REGISTRATION_FLOW:
                return isCaptchaEnabledForRegistrationFlow(customerId);
            case FORGOT_PASSWORD_FLOW:
                return isCaptchaEnabledForForgotPasswordFlow(customerId);
            default:
                log.debug("Unknown flow type: {}", flowType);
                return false;
        }
    }

    /**
     * Get the CAPTCHA type for a customer
     * @param customerId Customer ID
     * @return CAPTCHA type string or default "GOOGLE_RECAPTCHA_V2"
     */
    public String getCaptchaType(Long customerId) {
        String captchaType = "GOOGLE_RECAPTCHA_V2";
        try {
            CaptchaLoginSettings settings = captchaLoginSettingsDao.getCaptchaSettings(customerId);
            if (settings != null && StringUtils.isNotBlank(settings.getCaptchaType())) {
                captchaType = settings.getCaptchaType();
            }
        } catch (Exception e) {
            log.error("Error getting CAPTCHA type for customer {}: {}", customerId, e.getMessage(), e);
        }
        
        return captchaType;
    }
}
