package com.lanvirio.mobileauth.otp.loaders.utils;

import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.log4j.Log4j2;

import org.apache.commons.lang3.StringUtils;
import org.apache.struts2.ActionContext;

@Log4j2
public final class LocaleUtils {

    /**
     * It gets the locale in which request is sent
     * @param request http request
     * @return locale in which request is sent
     */
    public static Locale getRequestLocale(HttpServletRequest request) {
        // The Struts2 session locale key. Its value may be a String or a Locale because other
        // methods store either, and toString makes both readable. With no value, English is used.
        Object obj = request.getSession().getAttribute("WW_TRANS_I18N_LOCALE");
        String languageLocale = (obj == null) ? Locale.ENGLISH.toLanguageTag() : obj.toString();
        return Locale.forLanguageTag(languageLocale);
    }

    public static Locale setLanguageInSession(HttpServletRequest request) {
        Object obj = request.getSession().getAttribute("WW_TRANS_I18N_LOCALE");
        String languageLocale = (obj == null) ? Locale.ENGLISH.getDisplayLanguage() : obj.toString();
        // Stores a Locale object, replacing any value already in the session.
        request.getSession().setAttribute("WW_TRANS_I18N_LOCALE", Locale.forLanguageTag(languageLocale));
        return Locale.forLanguageTag(languageLocale);
    }

    public static void setPreferredLocaleInSession(HttpServletRequest request, Customer customer) {
        // Only fills an empty session value, so a locale already chosen in the session wins. A
        // null customer leaves everything unchanged.
        if (customer != null && request.getSession().getAttribute("WW_TRANS_I18N_LOCALE") == null) {
            // A null or empty customer locale becomes "en".
            String preferredLocale = StringUtils.defaultIfEmpty(customer.getPreferredLocale(), Locale.ENGLISH.getLanguage());
            request.getSession().setAttribute("WW_TRANS_I18N_LOCALE", preferredLocale);
            // Also switches the current Struts action context, so this request renders in the
            // locale, not just later ones.
            ActionContext.getContext().withLocale(new Locale(preferredLocale));
        }
    }

    /**
     * It checks wether the locale is a valid one or not
     * @param localeString locale to be tested
     * @return true if localeString is a valid locale, otherwise false
     */
    public static boolean isValidLocale(String localeString) {
        // Validity follows the commons-lang locale format. A rejected string is logged at error
        // level and reported as false.
        try {
            org.apache.commons.lang3.LocaleUtils.toLocale(localeString);
            return true;
        } catch (IllegalArgumentException e) {
            log.error(e.getMessage(), e);
            return false;
        }
    }

    /**
     * It translates the string to its equivalent locale and returns the same
     * @param endUser user for which we need to get the locale in which to display messages
     * @return locale to be used in processing request
     */
    public static Locale getPreferredLocale(EndUser endUser) {
        // A null user or a null or blank locale gives English.
        return Optional.ofNullable(endUser)
                .map(EndUser::getPreferredLocale)
                .filter(StringUtils::isNotBlank)
                .map(Locale::forLanguageTag)
                .orElse(Locale.ENGLISH);
    }

    /**
     * Gets preferred locale code from the authn challenge request.
     * @param challengeRequest Authn challenge request
     * @return locale in which we need to process the result
     */
    public static Locale getPreferredLocale(AuthnChallengeRequest challengeRequest) {
        // A null request or a null or blank locale gives English.
        return Optional.ofNullable(challengeRequest)
                .map(AuthnChallengeRequest::getLocale)
                .filter(StringUtils::isNotBlank)
                .map(Locale::forLanguageTag)
                .orElse(Locale.ENGLISH);
    }

    /**
     * It returns the locale in which the request user want to see response
     * @param user request user
     * @return the user's preferred locale, English if none is set
     */
    public static Locale getRequestLocale(RequestUser user) {
        // A null user or a null or blank locale gives English.
        return Optional.ofNullable(user)
                .map(RequestUser::getPreferredLocale)
                .filter(StringUtils::isNotBlank)
                .map(Locale::forLanguageTag)
                .orElse(Locale.ENGLISH);
    }

    /**
     * Determines the preferred locale based on request locale, customer default, and i18n feature flag.
     * If i18n is disabled, always uses customer default. If enabled and request locale is valid, uses it.
     * If invalid or not provided, falls back to customer default.
     *
     * @param preferredLocale requested locale from API request (can be null)
     * @param customer customer with default locale preference
     * @param customerOptions customer options containing feature flags
     * @return the locale to use for processing the request
     */
    public static Locale determinePreferredLocale(String preferredLocale, Customer customer, HashMap<String, String> customerOptions) {
        // customer must not be null because it is dereferenced on the next line.
        boolean i18nSupportEnabled = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_I18N_SUPPORT, customerOptions);
        // Only a null or empty customer locale falls back to "en". A whitespace-only value is
        // passed on to forLanguageTag as is.
        String customerLocale = StringUtils.defaultIfEmpty(customer.getPreferredLocale(), Locale.ENGLISH.getLanguage());

        // With the feature flag off, the request locale is never used, even when it is valid.
        if (!i18nSupportEnabled) {
            if (StringUtils.isNotBlank(preferredLocale)) {
                log.debug("i18n disabled, ignoring request locale '{}', using customer default: {}", preferredLocale, customerLocale);
            }
            return Locale.forLanguageTag(customerLocale);
        }

        // i18n enabled path
        if (StringUtils.isNotBlank(preferredLocale)) {
            // An invalid request locale falls back to the customer default instead of failing the
            // request.
            if (isValidLocale(preferredLocale)) {
                return Locale.forLanguageTag(preferredLocale);
            }
            log.warn("Invalid locale '{}' provided in request, falling back to customer default: {}", preferredLocale, customerLocale);
            return Locale.forLanguageTag(customerLocale);
        }

        return Locale.forLanguageTag(customerLocale);
    }
}
