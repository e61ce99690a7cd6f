package com.lanvirio.mobileauth.otp.business.filters;

import com.lanvirio.mobileauth.otp.business.CaptchaFlowMapper;
import com.lanvirio.mobileauth.otp.business.handler.CaptchaLoginSettingsHandler;
import com.lanvirio.mobileauth.otp.business.handler.GoogleCaptchaHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.utils.CaptchaTokenUtil;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

/*
* This filter is to verify the Google Captcha based on the captcha login settings
 * before proceeding to the actual request.
* */

@Component
public class CaptchaApiFilter implements Filter {
    private static final Logger LOGGER = LogManager.getLogger(CaptchaApiFilter.class.getName());
    private static final String HEADER_CLIENT_ID = "X-Client-Id";
    private static final String HEADER_CAPTCHA_TOKEN = "X-Captcha-Token";

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {}

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {

        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;

        String requestUri = httpRequest.getRequestURI();
        LOGGER.debug("CaptchaApiFilter: Processing request for path: {}", requestUri);

        try {
            // Validate captcha according to all the rules if required
            String captchaSessionToken = validateCaptchaIfRequired(httpRequest);
            // If captcha was verified, return captcha session token to client
            if(captchaSessionToken != null) httpResponse.setHeader(HEADER_CAPTCHA_TOKEN, captchaSessionToken);
            // Continue with the filter chain
            chain.doFilter(request, response);
        } catch (BusinessException e) {
            // If captcha validation fails, return error response
            LOGGER.error("Captcha validation failed: {}", e.getMessage());
            httpResponse.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            httpResponse.setContentType("application/json");
            httpResponse.getWriter().write("{\"status\":\"FAILED\",\"message\":\"" + e.getMessage() + "\"}");
        }
    }

    @Override
    public void destroy() {}

    /**
     * Extract captcha token from request headers
     *
     * @param request the HTTP request
     * @return the captcha token, or null if not present
     */
    private String extractCaptchaToken(HttpServletRequest request) {
        String captchaToken = request.getHeader(HEADER_CAPTCHA_TOKEN);
        if (StringUtils.isNotBlank(captchaToken)) {
            return captchaToken;
        }
        return null;
    }

    /**
     * Extract client ID from request headers
     *
     * @param request the HTTP request
     * @return the client ID, or null if not present
     */
    private String extractClientId(HttpServletRequest request) {
        String clientId = request.getHeader(HEADER_CLIENT_ID);
        if (StringUtils.isNotBlank(clientId)) {
            return clientId;
        }
        return null;
    }

    /**
     * Validate captcha if required for the current request
     *
     * @param request the HTTP request
     * @return token - if captcha was validated (rule set), null otherwise
     * @throws BusinessException if captcha validation fails
     */
    private String validateCaptchaIfRequired(HttpServletRequest request) {
        CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingFromRequest(request);

        // If no customer branding found, skip captcha validation
        if (brandingPreferences == null) {
            LOGGER.debug("No customer branding found in request, skipping captcha validation");
            return null;
        }

        // Check if captcha is enabled for this flow
        boolean captchaEnabled = isCaptchaEnabled(brandingPreferences.getCustomerId(), getFlowTypeFromRequestPath(request));

        if (!captchaEnabled) {
            LOGGER.debug("Captcha not enabled for customer: {} - proceeding without validation",
                    brandingPreferences.getCustomerId());
            return null;
        }

        // Perform captcha validation for this request
        return validateCaptchaToken(request, brandingPreferences.getCustomerId());
    }

    /**
     * Determine the flow type based on the request path
     *
     * @param request the HTTP request
     * @return the flow type string
     */
    private String getFlowTypeFromRequestPath(HttpServletRequest request) {
        String requestUri = request.getRequestURI();
        String contextPath = request.getContextPath();

        // Remove context path from URI
        String actionName = requestUri;
        if (StringUtils.isNotBlank(contextPath) && requestUri.startsWith(contextPath)) {
            actionName = requestUri.substring(contextPath.length());
        }

        // Remove trailing slashes
        actionName = actionName.replaceAll("/+$", "");

        // Use mapper to get flow type
        return CaptchaFlowMapper.getFlowTypeFromActionName(actionName);
    }
    /**
     * Check if captcha is enabled for the given customer and flow type
     *
     * @param customerId the customer ID
     * @param flowType the flow type (e.g., login_flow, registration_flow)
     * @return true if captcha is enabled, false otherwise
     */
    private boolean isCaptchaEnabled(Long customerId, String flowType) {
        CaptchaLoginSettingsHandler captchaLoginSettingsHandler = (CaptchaLoginSettingsHandler) StaticContextHolder.getBean("captchaLoginSettingsHandler");
        return captchaLoginSettingsHandler.isCaptchaEnabledForFlow(customerId, flowType);
    }

    /**
     * Perform actual captcha token validation or verification
     * Uses session-based token validation
     *
     * @param request the HTTP request
     * @param customerId the customerId is used for logging
     * @throws BusinessException if validation fails
     */
    private String validateCaptchaToken(HttpServletRequest request, Long customerId) {
        LOGGER.debug("Captcha enabled for customer: {} - validating token", customerId);

        // Extract captcha token from headers
        String captchaToken = extractCaptchaToken(request);
        String clientId = extractClientId(request);

        if (StringUtils.isBlank(captchaToken)) {
            LOGGER.error("Captcha enabled but token is missing for customer: {}", customerId);
            throw new BusinessException(Messages.getMessage("error.captcha"),
                    BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }

        if (StringUtils.isBlank(clientId)) {
            LOGGER.error("Captcha enabled but client ID is missing for customer: {}", customerId);
            throw new BusinessException(Messages.getMessage("error.captcha"),
                    BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }

        try {
            // Check if it's a reCAPTCHA token or a captcha session token
            if (CaptchaTokenUtil.isRecaptchaToken(captchaToken)) {
                LOGGER.debug("Detected reCAPTCHA token - verifying with Google");

                GoogleCaptchaHandler googleCaptchaHandler = (GoogleCaptchaHandler) StaticContextHolder.getBean("googleCaptchaHandler");
                boolean recaptchaVerified = googleCaptchaHandler.verifyCaptchaV2(captchaToken);
                if (!recaptchaVerified) {
                    LOGGER.error("reCAPTCHA validation failed for customer: {}", customerId);
                    throw new BusinessException(Messages.getMessage("error.captcha"),
                            BusinessErrorCode.INVALID_QUERY_PARAMETER);
                }

                // reCAPTCHA verified - generate new captcha session token
                String sessionToken = CaptchaTokenUtil.generateAndStoreToken(clientId);
                LOGGER.debug("reCAPTCHA verified and session token generated for customer: {}, clientId: {}",
                        customerId, clientId);
                return sessionToken;

            } else {
                LOGGER.debug("Detected captcha session token - validating against cache");

                boolean isValid = CaptchaTokenUtil.validateToken(clientId, captchaToken);
                if (!isValid) {
                    LOGGER.error("Captcha session token validation failed for customer: {}, clientId: {}",
                            customerId, clientId);
                    throw new BusinessException(Messages.getMessage("error.captcha"),
                            BusinessErrorCode.INVALID_QUERY_PARAMETER);
                }
                LOGGER.debug("Captcha session token validated successfully for customer: {}, clientId: {}",
                        customerId, clientId);
                return captchaToken;
            }

        } catch (Exception e) {
            LOGGER.error("Error validating captcha for customer: {}, clientId: {}", customerId, clientId, e);
            throw new BusinessException(Messages.getMessage("error.captcha"),
                    BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }
    }

    /**
     * Get customer branding from request URL
     *
     * @param request the HTTP request
     * @return CustomerPagesRebrandingPreferences or null if not found
     */
    private CustomerPagesRebrandingPreferences getCustomerBrandingFromRequest(HttpServletRequest request) {
        try {
            String requestURL = request.getRequestURL().toString();
            LOGGER.debug("Extracting branding from request URL: {}", requestURL);
            return RebrandingUtil.getCustomerBrandingFromRequestURL(requestURL);
        } catch (Exception e) {
            LOGGER.debug("Error getting branding from request URL: {}", e.getMessage());
            return null;
        }
    }

}
