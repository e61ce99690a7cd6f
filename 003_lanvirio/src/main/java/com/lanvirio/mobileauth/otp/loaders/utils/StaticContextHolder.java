package com.lanvirio.mobileauth.otp.loaders.utils;

import java.util.Collections;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Service;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * Holds static references to the Spring bean factory and application context.
 */
@Service
public class StaticContextHolder implements BeanFactoryAware, ApplicationContextAware {
    private static final Logger LOGGER = LogManager.getLogger(StaticContextHolder.class.getName());
    /**
     * The CONTEXT
     */
    public static BeanFactory CONTEXT;

    public static ApplicationContext APPLICATION_CONTEXT;

    /**
     * Gets bean.
     *
     * @param name the name
     * @return the bean
     * @throws BeansException the beans exception
     */
    public static Object getBean(String name) throws BeansException {
        return CONTEXT.getBean(name);
    }

    public static <T> Map<String, T> getBeansOfType(Class<T> tClass) throws BeansException {
        Map<String, T> map = APPLICATION_CONTEXT.getBeansOfType(tClass);
        return map == null ? Collections.emptyMap() : map;
    }

    /**
     * Gets bean.
     *
     * @param name   the name
     * @param tClass the t class
     * @return the bean
     * @throws BeansException the beans exception
     */
    public static <T> T getBean(String name, Class<T> tClass) throws BeansException {
        return CONTEXT.getBean(name, tClass);
    }

    /**
     * Gets bean.
     *
     * @param tClass the t class
     * @return the bean
     * @throws BeansException the beans exception
     */
    public static <T> T getBean(Class<T> tClass) throws BeansException {
        return CONTEXT.getBean(tClass);
    }

    /**
     * Gets bean.
     *
     * @param name    the name
     * @param objects the objects
     * @return the bean
     * @throws BeansException the beans exception
     */
    public static Object getBean(String name, Object... objects) throws BeansException {
        return CONTEXT.getBean(name, objects);
    }

    /**
     * Contains bean boolean.
     *
     * @param name the name
     * @return the boolean
     */
    public static boolean containsBean(String name) {
        return CONTEXT.containsBean(name);
    }


    public static void refreshContext() {
        if (APPLICATION_CONTEXT instanceof XmlWebApplicationContext) {
            APPLICATION_CONTEXT.publishEvent(new ContextRefreshedEvent(APPLICATION_CONTEXT));
        } else {
            LOGGER.error("APPLICATION CONTEXT IS NOT CONFIGURABLE APPLICATION CONTEXT");
        }
    }

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        LOGGER.debug("CONTEXT - Double Spring context creation? {}", beanFactory);
        CONTEXT = beanFactory;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        LOGGER.debug("APPLICATION CONTEXT - Creation {}", applicationContext);
        APPLICATION_CONTEXT = applicationContext;
    }
}
