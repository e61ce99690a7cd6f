/*
 * Builds a customer settings response by copying customer option strings into the fields declared
 * on SettingsRequest through reflection. It then sets a group of fields from the Customer entity,
 * using fixed numbers where those values are null. Two passkey and autosave flags are read from
 * the option map. The captcha fields come from the optional CaptchaLoginSettings, or from fixed
 * values when none are given.
 */
package com.lanvirio.mobileauth.otp.api.dto.CustomerSettingsDto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CaptchaLoginSettings;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

import lombok.NoArgsConstructor;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@NoArgsConstructor
public class SettingsResponse extends SettingsRequest {

	private static final Logger LOGGER = LogManager.getLogger(SettingsResponse.class.getName());
    
    public SettingsResponse(HashMap<String, String> customerSettings, Customer customer) throws IllegalAccessException {
        this(customerSettings, customer, null);
    }

    public SettingsResponse(HashMap<String, String> customerSettings, Customer customer,
                            CaptchaLoginSettings captchaSettings) throws IllegalAccessException {

        // getDeclaredFields returns only fields declared directly on SettingsRequest, not
        // inherited ones; each field name is mapped to an option key through
        // CustomerOptionType.getEnumType.
        for (Field field : SettingsRequest.class.getDeclaredFields()) {

            String fieldName = field.getName();
            
            try {
                // A field name with no matching option type throws IllegalArgumentException, which
                // is logged and skipped so the loop continues.
                String enumType = CustomerOptionType.getEnumType(fieldName).name();
                String fieldValue = customerSettings.get(enumType);
                // A missing or blank option leaves the field unchanged. Otherwise the text is
                // converted by field type: "true" on a Boolean field gives TRUE, "30" on a Long
                // field gives 30L, and any other field type receives the raw string.
                if(StringUtils.isNotBlank(fieldValue)){
                    if (field.getType() == Boolean.class) {
                        field.set(this, Boolean.valueOf(fieldValue));
                    } else if (field.getType() == Long.class) {
                        field.set(this, Long.valueOf(fieldValue));
                    }else {
                        field.set(this, fieldValue);
                    }
                }
            } catch (IllegalArgumentException e) {
                LOGGER.info("No CustomerOptionType exists for {}", field.getName());
            }
        }

        // These setters run after the reflective loop, so they override anything the loop set for
        // the same fields. Null numbers fall back: for example, a null OTP digit count becomes 6
        // and a null OTP keep time becomes 10.
        setActivationMailExpiryTime(ObjectUtils.defaultIfNull(customer.getActivationMailExpiryTime(), 5));
        setKbaQuestionLimit(ObjectUtils.defaultIfNull(customer.getKbaQuestionLimit(), 3));
        setKbaTotalQuestionsToVerify(ObjectUtils.defaultIfNull(customer.getKbaTotalQuestionsToVerify(), 2));
        // Boolean and locale values are passed through as-is, with no fallback for null.
        setKbaQuestionChangeEnabled(customer.getKbaQuestionChangeEnabled());
        setNoOfOtpDigits(ObjectUtils.defaultIfNull(customer.getNoOfOtpDigits(), 6));
        setTimeToKeepOtp(ObjectUtils.defaultIfNull(customer.getTimeToKeepOtp(), 10));
        setQuicktestEnabled(customer.getQuicktestEnabled());
        setIsIdpInitiatedSloEnabled(customer.getIsIdpInitiatedSloEnabled());
        setPreferredLocale(customer.getPreferredLocale());
        setUserSecurityCodesEnabled(customer.getUserSecurityCodesEnabled());


        // Default to false if not present
        setPreventCredentialsAutoSave(Boolean.parseBoolean(
                CustomerOptionUtils.getOptionWithDefault(CustomerOptionType.PREVENT_CREDENTIALS_AUTO_SAVE,
                        customerSettings, String.valueOf(Boolean.FALSE))));
        // Boolean.parseBoolean gives true only for a case-insensitive "true", so any other stored
        // value also turns the flag off.
        setEnablePasskey(Boolean.parseBoolean(
                CustomerOptionUtils.getOptionWithDefault(CustomerOptionType.ENABLE_PASSKEY,
                        customerSettings, String.valueOf(Boolean.FALSE))));
        // Populate captcha settings, falling back to defaults when none are configured
        if (captchaSettings != null) {
            setCaptchaLoginFlow(captchaSettings.getLoginFlow());
            setCaptchaUserRegistrationFlow(captchaSettings.getUserRegistrationFlow());
            setCaptchaForgotPasswordFlow(captchaSettings.getForgotPasswordFlow());
            // A blank captcha type falls back to the same value used when no captcha settings
            // exist.
            setCaptchaType(StringUtils.defaultIfBlank(captchaSettings.getCaptchaType(), "GOOGLE_RECAPTCHA_V2"));
        } else {
            setCaptchaLoginFlow(false);
            setCaptchaUserRegistrationFlow(false);
            setCaptchaForgotPasswordFlow(false);
            setCaptchaType("GOOGLE_RECAPTCHA_V2");
        }
    }

}
