/*
 * Reads and checks customer options held in a String-to-String map keyed by
 * CustomerOptionType.toString(). The getters leave the map unchanged and fall back to false, an
 * empty string, 0 or a caller default when a value is missing or unusable. The verify methods
 * change the map in place, resetting or blanking dependent options, and two of them throw
 * BusinessException when an enabled feature lacks valid settings. createObjectFromCustomerOptions
 * separately parses a JSON string into EndUserStrongAuthMethods.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserStrongAuthMethods;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomerOptionUtils {

    private static final Logger LOGGER = LogManager.getLogger(CustomerOptionUtils.class.getName());

    private CustomerOptionUtils() {
        throw new IllegalStateException("Cannot create object of Utility Classes");
    }

    /**
     * Returns true only for values BooleanUtils.toBoolean accepts, such as "true", "yes" or "on"
     * in any case; a missing key gives false, and a null map throws NullPointerException.
     */
    public static Boolean isOptionSet(CustomerOptionType type, Map<String, String> options) {
        return BooleanUtils.toBooleanDefaultIfNull(BooleanUtils.toBoolean(options.get(type.toString())), Boolean.FALSE);
    }

    public static String getOption(CustomerOptionType type, Map<String, String> options) {
        return StringUtils.defaultIfBlank(options.get(type.toString()), "");
    }

    /**
     * A blank value counts as missing, so "  " also returns defaultValue.
     */
    public static String getOptionWithDefault(CustomerOptionType type, Map<String, String> options, String defaultValue) {
        return StringUtils.defaultIfBlank(options.get(type.toString()), defaultValue);
    }

    //Should be properly handled when using it by checking explicitly for value 0
    public static Integer getInt(CustomerOptionType type, Map<String, String> options) {
        try {
            // A missing or blank option becomes "" through getOption, which Integer.valueOf
            // rejects, so the result is 0, just as it is for "abc".
            return Integer.valueOf(getOption(type, options));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static Integer getIntWithDefault(CustomerOptionType type, Map<String, String> options, Integer defaultValue) {
        try {
            // Values are not trimmed, so " 12" fails to parse and yields defaultValue.
            return Integer.valueOf(getOption(type, options));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void verifyRBAOptionsSet(Map<String, String> customerOptionsMap) {
        String days = customerOptionsMap.get(CustomerOptionType.RBA_PROFILE_EXPIRY_TIME.toString());
        // Digits-only values above zero are kept, while "0", "-5" or "7d" are replaced by "". A
        // digits-only value beyond int range, such as "99999999999", makes parseInt throw
        // NumberFormatException.
        if (StringUtils.isNoneBlank(days) && (!NumberUtils.isDigits(days) || Integer.parseInt(days) <= 0)) {
            customerOptionsMap.put(CustomerOptionType.RBA_PROFILE_EXPIRY_TIME.toString(), "");
        }
    }

    public static void verifyReVerificationOptionsSet(Map<String, String> customerOptionsMap) throws BusinessException {
        // Any value other than "true" in any case, including a missing key, turns reverification
        // off and clears its three dependent settings.
        if (!StringUtils.equalsIgnoreCase(customerOptionsMap.get(CustomerOptionType.FORCE_USER_REVERIFICATION.toString()), "true")) {
            customerOptionsMap.put(CustomerOptionType.FORCE_USER_REVERIFICATION.toString(), "false");
            customerOptionsMap.put(CustomerOptionType.USER_REVERIFICATION_NOTIFY_BEFORE.toString(), "");
            customerOptionsMap.put(CustomerOptionType.USER_REVERIFICATION_DISABLE_AFTER.toString(), "");
            customerOptionsMap.put(CustomerOptionType.USER_REVERIFICATION_TIME_INTERVAL.toString(), "");
        } else {
            String reverifyInterval = customerOptionsMap.get(CustomerOptionType.USER_REVERIFICATION_TIME_INTERVAL.toString());
            String notifInterval = customerOptionsMap.get(CustomerOptionType.USER_REVERIFICATION_NOTIFY_BEFORE.toString());
            String gracePeriodInterval = customerOptionsMap.get(CustomerOptionType.USER_REVERIFICATION_DISABLE_AFTER.toString());

            // Once reverification is on, all three values must be present; non-numeric text then
            // makes parseInt throw NumberFormatException rather than BusinessException.
            if (StringUtils.isAnyBlank(reverifyInterval, notifInterval, gracePeriodInterval)) {
                LOGGER.debug("One of the reverification values was set to null/empty : {} {} {}", reverifyInterval, notifInterval, gracePeriodInterval);
                throw new BusinessException(BusinessErrorCode.REVERIFICATION_INVALID_VALUE);
            }

            // parse the values as int
            int reVerificationIntervalInt = Integer.parseInt(reverifyInterval);
            int notificationIntervalInt = Integer.parseInt(notifInterval);
            int gracePeriodIntervalInt = Integer.parseInt(gracePeriodInterval);

            // The allowed ranges are an interval of 1 to 12, a notification of 1 to 30 and a grace
            // period of 1 to 180.
            if (!(reVerificationIntervalInt >= 1 && reVerificationIntervalInt <= 12 && notificationIntervalInt >= 1 && notificationIntervalInt <= 30 && gracePeriodIntervalInt >= 1 && gracePeriodIntervalInt <= 180)) {
                LOGGER.debug("One of the reverification values fails the constraint check : {} {} {}", reverifyInterval, notifInterval, gracePeriodInterval);
                throw new BusinessException(BusinessErrorCode.REVERIFICATION_INVALID_VALUE);
            }

            // days in reverifyInterval months, counted as alternating 30-day and 31-day months starting with 30
            int monthsToDays = reVerificationIntervalInt % 2 == 0 ? reVerificationIntervalInt / 2 * 30 + reVerificationIntervalInt / 2 * 31 : (reVerificationIntervalInt / 2 + 1) * 30 + reVerificationIntervalInt / 2 * 31;
            // For example, an interval of 3 gives (1+1)*30 + 1*31 = 91 days and an interval of 12
            // gives 6*30 + 6*31 = 366; with an interval of 1 (30 days), any grace period above 30
            // is rejected.
            if (monthsToDays < gracePeriodIntervalInt) {
                LOGGER.debug("The next reverification time is less than the current reverification period : {} {} {}", reverifyInterval, notifInterval, gracePeriodInterval);
                throw new BusinessException(BusinessErrorCode.REVERIFICATION_INVALID_VALUE);
            }
        }
    }

    public static void verifySupportWidgetReceiverEmail(Map<String, String> customerOptionsMap) throws BusinessException {
        if (!StringUtils.equalsIgnoreCase(customerOptionsMap.get(CustomerOptionType.CHANGE_CUSTOMER_SUPPORT_ADMIN.toString()), "true")) {
            customerOptionsMap.put(CustomerOptionType.CHANGE_CUSTOMER_SUPPORT_ADMIN.toString(), "false");
            customerOptionsMap.put(CustomerOptionType.SUPPORT_WIDGET_RECEIVER_EMAIL.toString(), "");
        } else {
            String supportEmailList = customerOptionsMap.get(CustomerOptionType.SUPPORT_WIDGET_RECEIVER_EMAIL.toString());

            // An enabled change with a blank email list is switched to "false" in the map before
            // the exception, so the caller's map keeps that change even though the call fails.
            if (StringUtils.isBlank(supportEmailList)) {
                customerOptionsMap.put(CustomerOptionType.CHANGE_CUSTOMER_SUPPORT_ADMIN.toString(), "false");
                LOGGER.debug("Customer Support Email list is empty : {}", supportEmailList);
                throw new BusinessException(BusinessErrorCode.REVERIFICATION_INVALID_VALUE);
            }
        }
    }

    public static EndUserStrongAuthMethods createObjectFromCustomerOptions(String authMethods) throws IOException {
        // A new ObjectMapper is built on every call. Blank input returns an empty
        // EndUserStrongAuthMethods, and malformed JSON surfaces as an IOException from readValue.
        ObjectMapper MAPPER = new ObjectMapper();
        EndUserStrongAuthMethods authMethodsObject;
        if(StringUtils.isBlank(authMethods)){
            authMethodsObject = new EndUserStrongAuthMethods();
        }else{
            authMethodsObject = MAPPER.readValue(authMethods, EndUserStrongAuthMethods.class);
        }
        return authMethodsObject;
    }
}
