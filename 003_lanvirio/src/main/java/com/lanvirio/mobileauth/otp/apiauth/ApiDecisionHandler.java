/*
 * Maps an API type string to the Spring bean that handles that type, looking the bean up by name
 * through StaticContextHolder. Unrecognised types get the custom API handler.
 */
package com.lanvirio.mobileauth.otp.apiauth;

import com.lanvirio.mobileauth.otp.idp.handler.ApiHandlerFactory;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/*This Class uses the available Api objects and returns the appropriate object.*/
public class ApiDecisionHandler {
    private static final Logger LOGGER = LogManager.getLogger(ApiDecisionHandler.class.getName());

    /**
     * Lowercasing makes the match case-insensitive, so "BigCommerce" and "bigcommerce" reach the
     * same bean. A null apiType throws NullPointerException.
     */
    public static ApiHandlerFactory getApiHandler(String apiType) {
        switch (apiType.toLowerCase()) {
            case "bigcommerce":
                return (ApiHandlerFactory) StaticContextHolder.getBean("bigCommerceApiHandler");
            case "magento2":
                return (ApiHandlerFactory) StaticContextHolder.getBean("magento2ApiHandler");
            case "magento1":
                return (ApiHandlerFactory) StaticContextHolder.getBean("magento1ApiHandler");
            default:
                return (ApiHandlerFactory) StaticContextHolder.getBean("customApiHandler");
        }
    }
}
