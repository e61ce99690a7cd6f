/*
 * Lets code outside object wiring look up shared components by class through StaticContextHolder,
 * with shortcuts for ApplicationProperties and SystemInfo. ApplicationProperties calls
 * getSystemInfo on each build-type check rather than holding its own reference.
 */
package com.lanvirio.mobileauth.component;

import com.lanvirio.mobileauth.config.properties.ApplicationProperties;
import com.lanvirio.mobileauth.config.properties.SystemInfo;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import java.util.Map;

public class ComponentAccessor {

    public static ApplicationProperties getApplicationProperties() {
        return getComponent(ApplicationProperties.class);
    }

    public static SystemInfo getSystemInfo() {
        return getComponent(SystemInfo.class);
    }

    public static <T> T getComponent(Class<T> type) {
        return StaticContextHolder.getBean(type);
    }

    public static <T> Map<String, T> getComponentOfType(Class<T> type) {
        return StaticContextHolder.getBeansOfType(type);
    }

}
