package com.lanvirio.mobileauth.otp.loaders.utils;

import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.PropertyPlaceholderHelper;

/**
 * Built on top of spring's Placeholder helper. Helps us resolve the nested properties.
 *
 */
public class PropertiesRegistry {

    private static Properties propertiesMap = null;

    public PropertiesRegistry(Properties injectedProps) {
        propertiesMap = new Properties();
        PropertyPlaceholderHelper helper = new PropertyPlaceholderHelper("${", "}");
        for (Object key : injectedProps.keySet()) {
            String value = helper.replacePlaceholders(injectedProps.getProperty(key.toString()), injectedProps);
            propertiesMap.put(key, value);
        }
    }

    /**
     * Returns a property value from environment variables, system properties or actual properties. Returns null if not found.
     *
     * @param name the property name
     * @return the property value
     */
    public static String getProperty(String name) {
        String envValue = (String) StringUtils.firstNonBlank(System.getenv(name), System.getProperty(name));
        return null == envValue ? propertiesMap.getProperty(name) : envValue;
    }

    public static Integer getPropertyAsInt(String name) {
        try {
            return Integer.parseInt(getProperty(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void setProperty(String key, String value) {
        propertiesMap.put(key, value);
    }
}
