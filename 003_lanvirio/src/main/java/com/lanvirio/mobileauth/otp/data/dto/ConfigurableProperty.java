/*
 * Base for a group of settings that can be pushed into the running Spring application. A subclass
 * supplies its settings twice: as a name-to-value map, and as parallel name and value lists.
 * replaceStrings uses the lists to fill ##name## placeholders in text with current values.
 * resetProperties copies the map into several targets: each PropertiesFactoryBean returned by
 * StaticContextHolder, PropertiesRegistry, the head of the environment's property sources, and
 * com.lanvirio ApplicationContextAware beans that expose a public setProperty(String, String).
 * Subclasses also define how beans and registries are refreshed, how legacy settings are migrated
 * and how a connection is validated.
 */
package com.lanvirio.mobileauth.otp.data.dto;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.config.PropertiesFactoryBean;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;

public abstract class ConfigurableProperty {
    /**
     * Shared with subclasses, which log through it as well.
     */
    public static final Logger LOGGER = LogManager.getLogger(ConfigurableProperty.class);

    protected static String[] placeholders;

    /**
     * Default placeholder delimiters. getPrefix and getSuffix return these unless a subclass
     * overrides them, so the name url becomes ##url##.
     */
    public static final String PROPERTY_PREFIX = "##";

    public static final String PROPERTY_SUFFIX = "##";

    public abstract void refreshBeans();

    public abstract void refreshRegistries();

    public abstract Boolean migrateProperties();

    /**
     * Feeds resetProperties; each entry becomes a property name and value in every target it
     * updates.
     */
    protected abstract Map<String, String> getAllProperties();

    /**
     * Names and values are paired by position in replaceStrings, so this list and
     * getPropertyValues must have the same length and order.
     */
    protected abstract List<String> getPropertyNames();

    protected abstract List<String> getPropertyValues();

    /**
     * Called by replaceStrings just before getPropertyValues, so a subclass can adjust its values
     * first.
     */
    protected abstract void cleanValues();

    public abstract void validateConnection() throws BusinessException;

    /**
     * Wraps each name in the current delimiters, in list order, so the i-th placeholder lines up
     * with the i-th value: names [type, url] give [##type##, ##url##].
     */
    private String[] getPlaceholders() {

        List<String> properties = getPropertyNames();

        String prefix = getPrefix();
        String suffix = getSuffix();

        final ArrayList<String> placeholders = new ArrayList<>();
        for (String property : properties) {
            placeholders.add(prefix + property + suffix);
        }

        // Converted to String[] because StringUtils.replaceEach takes arrays.
        return Arrays.copyOf(placeholders.toArray(), placeholders.size(), String[].class);
    }

    /**
     * replaceEach swaps the i-th placeholder for the i-th value in a single pass. It throws
     * IllegalArgumentException when the two arrays differ in length, and a null value leaves its
     * placeholder in the text. Example: names [url] and values [jdbc:x] turn "u=##url##" into
     * "u=jdbc:x".
     */
    public String replaceStrings(String content) {
        String[] placeholders = getPlaceholders();

        cleanValues();

        List<String> propertyList = getPropertyValues();
        String[] properties = Arrays.copyOf(propertyList.toArray(), propertyList.size(), String[].class);

        return StringUtils.replaceEach(content, placeholders, properties);
    }

    public void resetProperties() {

        // Fetched once, so every target below receives the same map.
        final Map<String, String> properties = getAllProperties();

        // PropertiesFactoryBean
        final Map<String, PropertiesFactoryBean> propertiesFactoryBeans =
                StaticContextHolder.getBeansOfType(PropertiesFactoryBean.class);
        propertiesFactoryBeans.forEach((name, value) -> {
            LOGGER.info("{} - {}#setProperty()", name, value.getClass().getCanonicalName());

            // set new model properties
            final Properties updatedProperties = new Properties();
            // Each bean gets a fresh Properties holding only the new map, which replaces whatever
            // it was given before.
            properties.forEach(updatedProperties::setProperty);
            value.setProperties(updatedProperties);

            // override existing properties with new ones
            try {
                // Rebuilds the bean's Properties from the new set. A failure here is logged, and
                // the remaining beans are still updated.
                value.afterPropertiesSet();
            } catch (IOException e) {
                LOGGER.error("{}: could not override new properties - {}#setProperty()", name,
                        value.getClass().getCanonicalName());
            }
        });

        // PropertiesRegistry
        LOGGER.info("Setting configured properties to PropertiesRegistry");
        properties.forEach(PropertiesRegistry::setProperty);

        // ApplicationContext Environment
        if (StaticContextHolder.APPLICATION_CONTEXT.getEnvironment() instanceof ConfigurableEnvironment) {
            // ensure MapPropertySource priority on Environment PropertySources over other default ones
            ((ConfigurableEnvironment) StaticContextHolder.APPLICATION_CONTEXT
                    .getEnvironment()).getPropertySources().addFirst(
                    new MapPropertySource(this.getClass().getSimpleName(), Collections.unmodifiableMap(properties)));
        }

        // Beans that need to be reset are checked via this filter.
        // Each bean should have a setProperty method with two arguments, [String, String]
        final Map<String, ApplicationContextAware> appContextAwareBeans =
                StaticContextHolder.getBeansOfType(ApplicationContextAware.class);
        // Only beans whose class name starts with "com.lanvirio" and that have a public
        // setProperty(String, String) are kept. Others are skipped quietly.
        appContextAwareBeans.values().stream().filter(appContextAware -> {
            // The package check runs first, so beans from other packages are dropped before the
            // reflective lookup. getMethod finds only public methods, including inherited ones.
            try {
                if (!StringUtils.startsWith(appContextAware.getClass().getCanonicalName(), "com.lanvirio")) {
                    return false;
                }

                appContextAware.getClass().getMethod("setProperty", String.class, String.class);
            } catch (NoSuchMethodException e) {
                LOGGER.debug("{} does not have setProperty(), not using this bean.",
                        appContextAware.getClass().getCanonicalName());
                return false;
            }
            return true;
        }).forEach(appContextAware -> {
            LOGGER.info("Setting configured properties to {}", appContextAware.getClass().getCanonicalName());
            // setProperty is called once per entry. A failing call is logged, and the next entry
            // is still tried.
            properties.forEach((name, value) -> {
                try {
                    final Method method =
                            appContextAware.getClass().getMethod("setProperty", String.class, String.class);
                    method.invoke(appContextAware, name, value);
                } catch (NoSuchMethodException e) {
                    LOGGER.error("CANNOT SET PROPERTIES FOR {}", appContextAware.getClass().getCanonicalName());
                } catch (InvocationTargetException | IllegalAccessException e) {
                    LOGGER.error("CANNOT INVOKE setProperties() FOR {}", appContextAware.getClass().getCanonicalName());
                }
            });

        });
    }

    /**
     * Overridable delimiter hooks read by getPlaceholders.
     */
    protected String getPrefix() {
        return PROPERTY_PREFIX;
    }

    protected String getSuffix() {
        return PROPERTY_SUFFIX;
    }
}
