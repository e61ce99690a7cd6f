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

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * Filter for captcha validation on API endpoints.
 * Validates captcha tokens for rebranded endpoints when captcha is enabled.
 * Uses per-request customer branding resolved from the request URL.
 */
@Component
public class CaptchaApiFilter implements Filter {

    private static final Logger LOGGER = LogManager.getLogger(CaptchaApiFilter.class.getName());

    private static final String HEADER_CLIENT_ID = "X-Client-Id";
    private static final String HEADER_CAPTCHA_TOKEN = "X-Captcha-Token";

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
    }

    /**
     * Validates the captcha when required and returns the captcha session token in the response header.
     * Responds with 400 if validation fails.
     *
     * @param request the servlet request
     * @param response the servlet response
     * @param chain the filter chain
     * @throws IOException if an I/O error occurs
     * @throws ServletException if a servlet error occurs
     */
    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {

        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        String requestUri = httpRequest.getRequestURI();

        LOGGER.debug("CaptchaApiFilter: Processing request for path: {}", requestUri);

        try {
            // Null means no captcha check applied to this request. In that case no token header is
            // added.
            String captchaSessionToken = validateCaptchaIfRequired(httpRequest);
            if (captchaSessionToken != null) {
                httpResponse.setHeader(HEADER_CAPTCHA_TOKEN, captchaSessionToken);
            }
            chain.doFilter(request, response);
        } catch (BusinessException e) {
            LOGGER.error("Captcha validation failed: {}", e.getMessage());
            httpResponse.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            httpResponse.setContentType("application/json");
            httpResponse.getWriter().write(
                    "{\"status\":\"FAILED\",\"message\":\"" + e.getMessage() + "\"}");
        }
    }

    @Override
    public void destroy() {
    }

    /**
     * A blank header is normalised to null, so callers only need a single blank/null test.
     */
    private String extractCaptchaToken(HttpServletRequest request) {
        String captchaToken = request.getHeader(HEADER_CAPTCHA_TOKEN);
        if (StringUtils.isNotBlank(captchaToken)) {
            return captchaToken;
        }
        return null;
    }

    private String extractClientId(HttpServletRequest request) {
        String clientId = request.getHeader(HEADER_CLIENT_ID);
        if (StringUtils.isNotBlank(clientId)) {
            return clientId;
        }
        return null;
    }

    /**
     * Validates captcha if required based on customer branding settings.
     * <p>
     * This method:
     * 1. Retrieves customer branding from request
     * 2. Determines the flow type from the request path
     * 3. Checks if captcha is enabled for this customer and flow type
     * 4. If enabled, validates the provided captcha token using CaptchaTokenUtil
     * </p>
     *
     * @param request the HTTP servlet request
     * @return the captcha session token, or null if no validation was needed
     * @throws BusinessException if captcha is enabled but validation fails
     */
    private String validateCaptchaIfRequired(HttpServletRequest request) {
        // Branding lookup errors are swallowed into null. Any URL that does not resolve to a
        // customer therefore passes without a captcha check.
        CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingFromRequest(request);

        if (brandingPreferences == null) {
            LOGGER.debug("No customer branding found in request, skipping captcha validation");
            return null;
        }

        // Captcha is enabled per customer and per flow, so the same customer may need it on some
        // endpoints and not others.
        if (!isCaptchaEnabled(brandingPreferences.getCustomerId(), getFlowTypeFromRequestPath(request))) {
            LOGGER.debug("Captcha not enabled for customer: {} - proceeding without validation", brandingPreferences.getCustomerId());
            return null;
        }
        return validateCaptchaToken(request, brandingPreferences.getCustomerId());
    }

    /**
     * Determines flow type from the request path using CaptchaFlowMapper.
     *
     * @param request the HTTP servlet request
     * @return the flow type mapped from the action name
     */
    private String getFlowTypeFromRequestPath(HttpServletRequest request) {
        String requestUri = request.getRequestURI();
        String contextPath = request.getContextPath();

        String actionName = requestUri;
        // The context path is removed only when the URI actually starts with it. For example,
        // "/app/api/login" with context "/app" becomes "/api/login".
        if (StringUtils.isNotBlank(contextPath) && requestUri.startsWith(contextPath)) {
            actionName = requestUri.substring(contextPath.length());
        }

        // Trailing slashes are dropped so "/api/login//" and "/api/login" map to the same flow
        // type.
        actionName = actionName.replaceAll("/+$", "");

        return CaptchaFlowMapper.getFlowTypeFromActionName(actionName);
    }

    /**
     * Checks if captcha is enabled for the given customer and specified flow type.
     *
     * @param customerId the customer ID
     * @param flowType   the flow type
     * @return true if captcha should be validated, false otherwise
     */
    private boolean isCaptchaEnabled(Long customerId, String flowType) {
        CaptchaLoginSettingsHandler captchaLoginSettingsHandler =
                (CaptchaLoginSettingsHandler) StaticContextHolder.getBean("captchaLoginSettingsHandler");

        return captchaLoginSettingsHandler.isCaptchaEnabledForFlow(customerId, flowType);
    }

    /**
     * Validates the captcha token from the request for the specified customer.
     * This method handles both:
     * 1. reCAPTCHA v2 tokens - verifies with Google and generates a session token
     * 2. Captcha session tokens - validates against cache
     *
     * @param request    the HTTP servlet request
     * @param customerId the customer ID to validate against
     * @return the captcha session token
     * @throws BusinessException if captcha validation fails
     */
    private String validateCaptchaToken(HttpServletRequest request, Long customerId) {
        LOGGER.debug("Captcha enabled for customer: {} - validating token", customerId);

        String captchaToken = extractCaptchaToken(request);
        String clientId = extractClientId(request);

        // Both missing-input cases return the same message and error code as a failed
        // verification, so the response does not reveal which part was wrong.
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
            // The first request carries a reCAPTCHA token, which is verified with Google once.
            // Later requests are expected to send the issued session token instead.
            if (CaptchaTokenUtil.isRecaptchaToken(captchaToken)) {
                LOGGER.debug("Detected reCAPTCHA token - verifying with Google");
                GoogleCaptchaHandler googleCaptchaHandler =
                        (GoogleCaptchaHandler) StaticContextHolder.getBean("googleCaptchaHandler");

                boolean captchaStatus = googleCaptchaHandler.verifyCaptchaV2(captchaToken);

                if (!captchaStatus) {
                    LOGGER.error("reCAPTCHA validation failed for customer: {}", customerId);
                    throw new BusinessException(Messages.getMessage("error.captcha"),
                            BusinessErrorCode.INVALID_QUERY_PARAMETER);
                }

                // The session token is bound to the client ID header, so validation is keyed by
                // that same client ID on later requests.
                String sessionToken = CaptchaTokenUtil.generateAndStoreToken(clientId);
                LOGGER.debug("reCAPTCHA verified and session token generated for customer: {}, clientId: {}", customerId, clientId);

                return sessionToken;
            } else {
                LOGGER.debug("Detected captcha session token - validating against cache");

                boolean isValid = CaptchaTokenUtil.validateToken(clientId, captchaToken);

                if (!isValid) {
                    LOGGER.error("Captcha session token validation failed for customer: {}, clientId: {}", customerId, clientId);
                    throw new BusinessException(Messages.getMessage("error.captcha"),
                            BusinessErrorCode.INVALID_QUERY_PARAMETER);
                }

                LOGGER.debug("Captcha session token validated successfully for customer: {}, clientId: {}", customerId, clientId);
                // A valid session token is echoed back unchanged in the response header.
                return captchaToken;
            }
        } catch (Exception e) {
            LOGGER.error("Error validating captcha for customer: {}, clientId: {}", customerId, clientId, e);
            throw new BusinessException(Messages.getMessage("error.captcha"),
                    BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }
    }

    /**
     * Retrieves customer branding from the request URL.
     *
     * @param request the HTTP servlet request
     * @return CustomerPagesRebrandingPreferences for the detected customer, or null on error
     */
    private CustomerPagesRebrandingPreferences getCustomerBrandingFromRequest(HttpServletRequest request) {
        // Any failure here, including a URL with no matching customer, yields null, and the
        // captcha check is skipped.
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
