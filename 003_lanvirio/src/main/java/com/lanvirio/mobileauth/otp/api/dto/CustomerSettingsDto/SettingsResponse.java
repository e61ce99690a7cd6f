/*
 * Builds a settings response by copying string-valued customer options onto the inherited
 * SettingsRequest fields through reflection, matching each field name to a CustomerOptionType
 * whose name keys the map. It then sets OTP, KBA, activation, locale and related values from the
 * Customer entity, with fixed defaults for nulls. It also reads the credentials auto-save option
 * and fills the captcha flags from optional CaptchaLoginSettings.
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

    /**
     * Delegates with no captcha settings, so every captcha flow becomes false and the type becomes
     * GOOGLE_RECAPTCHA_V2.
     */
    public SettingsResponse(HashMap<String, String> customerSettings, Customer customer) throws IllegalAccessException {
        this(customerSettings, customer, null);
    }

    public SettingsResponse(HashMap<String, String> customerSettings, Customer customer, CaptchaLoginSettings captchaSettings) throws IllegalAccessException {
        // Copy matching customer options onto the declared settings fields by name
        for (Field field : SettingsRequest.class.getDeclaredFields()) {
            String fieldName = field.getName();
            try {
                // The field name resolves to an option type whose name keys customerSettings. An
                // unknown name throws IllegalArgumentException, which is caught below, and the
                // field is skipped.
                String enumType = CustomerOptionType.getEnumType(fieldName).name();
                String fieldValue = customerSettings.get(enumType);
                // A missing or blank value leaves the field unchanged. Boolean.valueOf gives true
                // only for "true", ignoring case, so "yes" becomes false.
                if (StringUtils.isNotBlank(fieldValue)) {
                    if (field.getType() == Boolean.class) {
                        field.set(this, Boolean.valueOf(fieldValue));
                    } else if (field.getType() == Long.class) {
                        // "30" becomes 30L. A non-numeric value makes Long.valueOf throw
                        // NumberFormatException, which is an IllegalArgumentException, so it is
                        // also caught and logged and the field keeps its value.
                        field.set(this, Long.valueOf(fieldValue));
                    } else {
                        field.set(this, fieldValue);
                    }
                }
            } catch (IllegalArgumentException e) {
                LOGGER.info("No CustomerOptionType exists for {}", field.getName());
            }
        }
        // These run after the loop, so customer values win over any option copied into the same
        // field. Nulls fall back to 5, 3, 2, 6 and 10 respectively, and customer must not be null.
        setActivationMailExpiryTime((Integer) ObjectUtils.defaultIfNull(customer.getActivationMailExpiryTime(), 5));
        setKbaQuestionLimit((Integer) ObjectUtils.defaultIfNull(customer.getKbaQuestionLimit(), 3));
        setKbaTotalQuestionsToVerify((Integer) ObjectUtils.defaultIfNull(customer.getKbaTotalQuestionsToVerify(), 2));
        setKbaQuestionChangeEnabled(customer.getKbaQuestionChangeEnabled());
        setNoOfOtpDigits((Integer) ObjectUtils.defaultIfNull(customer.getNoOfOtpDigits(), 6));
        setTimeToKeepOtp((Integer) ObjectUtils.defaultIfNull(customer.getTimeToKeepOtp(), 10));
        setQuicktestEnabled(customer.getQuicktestEnabled());
        setIsIdpInitiatedSloEnabled(customer.getIsIdpInitiatedSloEnabled());
        setPreferredLocale(customer.getPreferredLocale());
        setUserSecurityCodesEnabled(customer.getUserSecurityCodesEnabled());

        // An absent option defaults to "false", and parseBoolean turns any text other than "true",
        // ignoring case, into false.
        setPreventCredentialsAutoSave(
                Boolean.parseBoolean(CustomerOptionUtils.getOptionWithDefault(CustomerOptionType.PREVENT_CREDENTIALS_AUTO_SAVE, customerSettings, String.valueOf(Boolean.FALSE)))
        );

        if (captchaSettings != null) {
            this.setCaptchaLoginFlow(captchaSettings.getLoginFlow());
            this.setCaptchaUserRegistrationFlow(captchaSettings.getUserRegistrationFlow());
            this.setCaptchaForgotPasswordFlow(captchaSettings.getForgotPasswordFlow());
            // A blank captcha type falls back to GOOGLE_RECAPTCHA_V2, the same type used when no
            // captcha settings are given.
            this.setCaptchaType(StringUtils.defaultIfBlank(captchaSettings.getCaptchaType(), "GOOGLE_RECAPTCHA_V2"));
        } else {
            this.setCaptchaLoginFlow(false);
            this.setCaptchaUserRegistrationFlow(false);
            this.setCaptchaForgotPasswordFlow(false);
            this.setCaptchaType("GOOGLE_RECAPTCHA_V2");
        }
    }
}
