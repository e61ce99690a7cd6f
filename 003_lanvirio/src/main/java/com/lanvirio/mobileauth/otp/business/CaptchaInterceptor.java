package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.business.filters.InitializationRegistry;
import com.lanvirio.mobileauth.otp.business.handler.CaptchaLoginSettingsHandler;
import com.lanvirio.mobileauth.otp.business.handler.GoogleCaptchaHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ActionInvocation;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.Interceptor;
import org.apache.struts2.interceptor.ValidationAware;

/**
 * Interceptor for validating captcha (Google ReCaptcha) responses.
 * This interceptor is responsible for checking the captcha response
 * provided in the request parameters and determining if it should be enforced
 * for specific flows such as login or registration.
 */
public class CaptchaInterceptor implements Interceptor {

    private static final Logger LOGGER = LogManager.getLogger(CaptchaInterceptor.class.getName());

    private final GoogleCaptchaHandler googleCaptchaHandler = (GoogleCaptchaHandler) StaticContextHolder.getBean("googleCaptchaHandler");
    private final CaptchaLoginSettingsHandler captchaLoginSettingsHandler = (CaptchaLoginSettingsHandler) StaticContextHolder.getBean("captchaLoginSettingsHandler");

    @Override
    public void destroy() {
    }

    @Override
    public void init() {
    }

    @Override
    public String intercept(final ActionInvocation ai) throws Exception { // NOSONAR
        LOGGER.debug("Inside Captcha Interceptor");
        final HttpServletRequest request = ServletActionContext.getRequest();
        final String captchaToken = ServletActionContext.getRequest().getParameter("g-recaptcha-response");

        if (InitializationRegistry.getIsInitialized()) {
            final String requestMethod = request.getMethod();
            if (!StringUtils.equalsIgnoreCase(requestMethod, "POST")) {
                return ai.invoke();
            }

            // Get customer ID from the branding preferences in session
            CustomerPagesRebrandingPreferences brandingPreferences = (CustomerPagesRebrandingPreferences) request.getSession().getAttribute("brandingPreferences");
            if (brandingPreferences == null || brandingPreferences.getCustomerId() == null) {
                LOGGER.debug("Branding preferences or customer ID not found, skipping captcha check");
                return ai.invoke();
            }

            Long customerId = brandingPreferences.getCustomerId();

            // Get action name and map to flow type
            String actionName = ai.getProxy().getActionName();
            String flowType = CaptchaFlowMapper.getFlowTypeFromActionName(actionName);

            if (StringUtils.isBlank(flowType)) {
                LOGGER.debug("No flow type detected for action: {}, skipping captcha check", actionName);
                return ai.invoke();
            }

            // Check if captcha is enabled for this flow
            boolean isCaptchaEnabledForFlow = captchaLoginSettingsHandler.isCaptchaEnabledForFlow(customerId, flowType);

            if (isCaptchaEnabledForFlow) {
                // Skip captcha verification for desktop/embedded browsers
                if (Utility.isDesktopOrEmbeddedBrowser(request)) {
                    LOGGER.debug("Bypassing captcha for desktop/embedded browser for customer: {}, flow: {}", customerId, flowType);
                    // Store flow-specific verification status in session
                    String sessionKey = "Verified_" + flowType;
                    request.getSession(true).setAttribute(sessionKey, true);
                } else {
                    // Check if captcha has already been validated for this flow in the current session
                    String sessionKey = "Verified_" + flowType;
                    if (request.getSession().getAttribute(sessionKey) == null) {
                        // Captcha hasn't been validated yet for this flow, perform validation
                        LOGGER.debug("Captcha enabled for {} flow , validating captcha for customer: {}", flowType, customerId);

                        boolean captchaStatus = googleCaptchaHandler.verifyCaptchaV2(captchaToken);
                        if (!captchaStatus) {
                            // Captcha validation failed, return error
                            LOGGER.debug("Captcha validation failed for customer: {}", customerId);
                            // Preserve username in session for the login page retry before adding error
                            preserveUsernameInSession(request);
                            addActionError(ai, Messages.getMessage("error.captcha"));
                            // Store the action error in session so it's available on the redirected page
                            storeActionErrorsInSession(ai, request);
                            return "captcha_error";
                        }
                        LOGGER.debug("Captcha validation successful for customer: {}", customerId);
                        // Store flow-specific verification status in session to prevent re-validation
                        request.getSession(true).setAttribute(sessionKey, true);
                    } else {
                        LOGGER.debug("Captcha already validated in this session for customer: {}", customerId);
                    }
                }
            } else {
                LOGGER.debug("Captcha not enabled for {} for customer: {}", flowType, customerId);
            }
        }
        return ai.invoke();
    }


    /**
     * Adds an error message to the action's ActionErrors collection.
     * This ensures the error is available via getActionErrors() in JSPs.
     */
    private void addActionError(final ActionInvocation ai, final String message) {
        final Object action = ai.getAction();
        if (action instanceof ValidationAware) {
            ((ValidationAware) action).addActionError(message);
            LOGGER.debug("Added action error to action: {}", message);
            LOGGER.debug("Action has errors: {}", ((ValidationAware) action).hasActionErrors());
        } else {
            LOGGER.warn("Action is not ValidationAware, cannot add action error. Action class: {}",
                    action != null ? action.getClass().getName() : "null");
            // Try to store error in session as fallback
            storeErrorInSessionDirectly(ServletActionContext.getRequest(), message);
        }
    }

    /**
     * Stores action errors in session so they can be accessed after redirect.
     * This is necessary because action errors are stored in the ValueStack which
     * is cleared during redirect.
     */
    private void storeActionErrorsInSession(final ActionInvocation ai, final HttpServletRequest request) {
        try {
            Object action = ai.getAction();
            if (action instanceof ValidationAware) {
                ValidationAware validationAware = (ValidationAware) action;
                if (validationAware.hasActionErrors()) {
                    Collection<String> actionErrors = validationAware.getActionErrors();
                    HttpSession session = request.getSession(true);
                    session.setAttribute("actionErrors", actionErrors);
                    LOGGER.debug("Stored {} action errors in session", actionErrors.size());
                }
            } else {
                // If not ValidationAware, the error was already stored directly in session by addActionError
                HttpSession session = request.getSession(false);
                if (session != null && session.getAttribute("captchaError") != null) {
                    LOGGER.debug("Captcha error already stored in session");
                }
            }
        } catch (Exception e) {
            LOGGER.warn("Error storing action errors in session", e);
        }
    }

    /**
     * Stores error directly in session as a fallback.
     * This ensures the error is available even if action errors cannot be stored.
     */
    private void storeErrorInSessionDirectly(final HttpServletRequest request, final String errorMessage) {
        try {
            HttpSession session = request.getSession(true);
            // Create a collection with the error message
            Collection<String> errors = new ArrayList<>();
            errors.add(errorMessage);
            session.setAttribute("actionErrors", errors);
            session.setAttribute("captchaError", errorMessage);
            LOGGER.debug("Stored captcha error directly in session: {}", errorMessage);
        } catch (Exception e) {
            LOGGER.warn("Error storing captcha error in session", e);
        }
    }

    /**
     * Preserves username in session for captcha failures.
     * The username is taken from the request parameters or the existing session
     * and stored in session as "username" attribute.
     * 
     * Note: Only the username is preserved. Passwords are NOT stored in the session.
     * Users must re-enter their password if captcha fails.
     */
    private void preserveUsernameInSession(final HttpServletRequest request) {
        try {
            HttpSession session = request.getSession(false);
            
            // Try to get username from request parameters first
            String username = Stream.of(
                request.getParameter("username"),
                request.getParameter("endUser.username"),
                request.getParameter("transientUserLogin.username"),
                session != null ? Objects.toString(session.getAttribute("username"), null) : null,
                session != null ? Objects.toString(session.getAttribute("sessionUsername"), null) : null
            )
                .filter(StringUtils::isNotBlank)
                .findFirst()
                .orElse(null);
            
            // Preserve username in session
            if (StringUtils.isNotBlank(username)) {
                request.getSession().setAttribute("username", username);
                LOGGER.debug("Preserved username in session: {}", username);
            }
            
        } catch (Exception e) {
            LOGGER.warn("Error preserving username in session", e);
            // Don't throw - this is a recovery mechanism, not critical path
        }
    }
}
