/*
 * Spring component that reads supported locales through the DAO and returns them as a map from
 * language code to display name. A static helper also reports whether a customer has the i18n
 * option enabled.
 */
package com.lanvirio.mobileauth.otp.business.handler;

import com.lanvirio.mobileauth.otp.dao.SupportedLocaleDao;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SupportedLocale;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public final class SupportedLocaleHandler {

    private static final Logger LOGGER = LogManager.getLogger(SupportedLocaleHandler.class.getName());

    @Autowired
    private SupportedLocaleDao supportedLocaleDao;

    public Map<String, String> getMapOfSupportedLanguages() {
        List<SupportedLocale> supportedLocales = getListOfSupportedLanguages();
        return convertLocaleListToMap(supportedLocales);
    }



    /**
     * A null customer id returns false without any option lookup.
     */
    public static Boolean languageDropdownEnabled(Long customerId) {
        return customerId != null && checkIfOptionIsSet(customerId);
    }

    private static Boolean checkIfOptionIsSet(Long customerId) {
        // The comparison is null-safe and case-sensitive, so a missing option or "TRUE" counts as
        // disabled.
        return StringUtils.equals(OptionsHandlerProvider.getCustomerOptionValue(customerId, "ENABLE_I18N_SUPPORT"), "true");
    }



    private List<SupportedLocale> getListOfSupportedLanguages() {
        LOGGER.debug("Getting the list of the languages");
        return supportedLocaleDao.getListOfSupportedLocale();
    }

    private Map<String, String> convertLocaleListToMap(List<SupportedLocale> supportedLocales) {
        LOGGER.trace("convertLocaleListToMap {}", supportedLocales);
        // LinkedHashMap keeps the DAO's order. A repeated language code keeps its first position
        // but takes the later display name.
        Map<String, String> mappingOfSupportedLocale = new LinkedHashMap<>();
        for (SupportedLocale supportedLocale : supportedLocales) {
            mappingOfSupportedLocale.put(supportedLocale.getLanguageCode(), supportedLocale.getLanguageDisplayName());
        }
        return mappingOfSupportedLocale;
    }
}
