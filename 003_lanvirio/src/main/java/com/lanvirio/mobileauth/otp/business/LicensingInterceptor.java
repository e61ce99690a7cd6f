/*
 * Wraps a Struts action call so that a LicenseException thrown anywhere during the invocation
 * becomes the lc_failed result with error details attached to the action; any other exception
 * propagates unchanged.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.licensingfilter.exception.LicenseException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ActionInvocation;
import org.apache.struts2.ActionSupport;
import org.apache.struts2.interceptor.Interceptor;
import org.apache.struts2.interceptor.ValidationAware;

public class LicensingInterceptor extends ActionSupport implements Interceptor {

    private static final Logger LOGGER = LogManager.getLogger(LicensingInterceptor.class.getName());

    @Override
    public void destroy() {
    }

    @Override
    public void init() {
    }

    /**
     * If any License restriction exception appears, set error code and message and redirect to errorPage.
     *
     * @param actionInvocation Action invocation object
     * @return page redirect link
     * @throws Exception exception
     */
    @Override
    public String intercept(ActionInvocation actionInvocation) throws Exception {
        try {
            // Runs the rest of the interceptor stack and the action, and returns their result
            // string untouched on success.
            return actionInvocation.invoke();
        } catch (LicenseException licenseException) {
            LOGGER.error(licenseException.getMessage(), licenseException);
            // The action must implement ValidationAware, or this cast throws ClassCastException
            // from inside the catch block.
            ValidationAware actionSupport = (ValidationAware) actionInvocation.getAction();
            actionSupport.addActionError(licenseException.getMessage());
            // The code and message also go in as field errors under fixed keys, so the error page
            // can read each one separately from the action error.
            actionSupport.addFieldError("errorcode", licenseException.getErrorCode());
            actionSupport.addFieldError("errormessage", licenseException.getMessage());
            // The Struts configuration must map this result name to a page.
            return "lc_failed";
        }
    }
}
