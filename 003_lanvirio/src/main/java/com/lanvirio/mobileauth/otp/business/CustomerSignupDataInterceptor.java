/*
 * Captures the fields a user submits on a signup form and keeps them in the HTTP session before
 * the signup action itself runs. The interceptor only acts on POST requests whose action name
 * contains a signup keyword, and only when a "brandingPreferences" session attribute supplies a
 * customer ID. intercept calls isSignupAction, then extractEndUserFromRequest (which uses
 * getParameterValue and setCustomAttribute), then hasValidUserData and storeSignupData. Errors
 * inside the extraction and storage step are logged and swallowed, so they do not stop ai.invoke()
 * from running the action.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceIdentifier;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.Interceptor;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * Keeps no per-request fields: all data travels through locals, the request and the session, and
 * init and destroy do nothing.
 */
public class CustomerSignupDataInterceptor implements Interceptor {

    private static final Logger LOGGER = LogManager.getLogger(CustomerSignupDataInterceptor.class.getName());

    @Override
    public void destroy() {
    }

    @Override
    public void init() {
    }

    @Override
    public String intercept(ActionInvocation ai) throws Exception {
        LOGGER.debug("Inside Customer Signup Data Interceptor");
        HttpServletRequest request = ServletActionContext.getRequest();
        String requestMethod = request.getMethod();
        String actionName = ai.getProxy().getActionName();

        // Only process POST requests for signup actions
        if (!StringUtils.equalsIgnoreCase(requestMethod, "POST")) {
            // Non-POST requests, such as the GET that renders the form, pass straight through. A
            // null method also lands here, because equalsIgnoreCase(null, "POST") is false.
            return ai.invoke();
        }

        // Check if this is a signup action
        if (!isSignupAction(actionName)) {
            LOGGER.debug("Not a signup action: {}, skipping", actionName);
            return ai.invoke();
        }

        // Get customer ID from branding preferences
        CustomerPagesRebrandingPreferences brandingPreferences =
                (CustomerPagesRebrandingPreferences) request.getSession().getAttribute("brandingPreferences");

        // The customer ID becomes part of the session key and of the validity check, so without it
        // nothing is stored, though the action still runs.
        if (brandingPreferences == null || brandingPreferences.getCustomerId() == null) {
            LOGGER.debug("Branding preferences or customer ID not found, skipping signup data storage");
            return ai.invoke();
        }

        Long customerId = brandingPreferences.getCustomerId();
        LOGGER.debug("Processing signup data storage for customer: {}, action: {}", customerId, actionName);

        // Anything thrown while extracting or storing is caught below, so the signup action is
        // still invoked afterwards.
        try {
            // Extract user data from request
            EndUser endUser = extractEndUserFromRequest(request, customerId);

            // Extraction yields null on its own internal errors. hasValidUserData then also
            // requires an email or username, so a POST carrying only names or a phone stores
            // nothing.
            if (endUser != null && hasValidUserData(endUser)) {
                LOGGER.debug("Extracted user data for storage: email={}, username={}, fname={}, lname={}",
                        endUser.getPrimaryEmail(), endUser.getUsername(), endUser.getFname(), endUser.getLname());

                // Store incomplete signup data in session
                storeSignupData(endUser, request);
            } else {
                LOGGER.debug("No valid user data found in request, skipping storage");
            }
        } catch (Exception e) {
            LOGGER.error("Error storing signup data in interceptor", e);
        }

        // The action runs after the session write, so the captured data is already in the session
        // while the signup action executes.
        return ai.invoke();
    }

    /**
     * Matching is a case-sensitive substring test: "usersignup" already covers "newusersignup",
     * "usersignupConfirm" also matches, and "UserSignup" does not. A null or blank name returns
     * false.
     */
    private boolean isSignupAction(String actionName) {
        if (StringUtils.isBlank(actionName)) {
            return false;
        }

        List<String> signupActionKeywords = Arrays.asList(
                "usersignup",
                "newusersignup"
        );

        return signupActionKeywords.stream().anyMatch(actionName::contains);
    }

    /**
     * Each field first tries the "endUser."-prefixed parameter, then the bare name. Email and
     * username are lower-cased and trimmed, while names, phone and custom attributes are only
     * trimmed. Any exception yields null rather than a partly filled object.
     */
    private EndUser extractEndUserFromRequest(HttpServletRequest request, Long customerId) {
        try {
            // Get request parameters
            Map<String, String[]> parameterMap = request.getParameterMap();

            // Create EndUser object and extract fields
            EndUser endUser = new EndUser();
            endUser.setCustomerId(customerId);

            // Extract primary email
            String email = getParameterValue(parameterMap, "endUser.primaryEmail");
            // getParameterValue already returns null for blank values, so this test covers both a
            // missing and a whitespace-only prefixed parameter before falling back.
            if (StringUtils.isBlank(email)) {
                email = getParameterValue(parameterMap, "primaryEmail");
            }
            if (StringUtils.isNotBlank(email)) {
                endUser.setPrimaryEmail(email.toLowerCase().trim());
            }

            // Extract username
            String username = getParameterValue(parameterMap, "endUser.username");
            if (StringUtils.isBlank(username)) {
                username = getParameterValue(parameterMap, "username");
            }
            if (StringUtils.isNotBlank(username)) {
                endUser.setUsername(username.toLowerCase().trim());
            } else if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
                endUser.setUsername(endUser.getPrimaryEmail());
            }

            // Extract first name
            String fname = getParameterValue(parameterMap, "endUser.fname");
            if (StringUtils.isBlank(fname)) {
                fname = getParameterValue(parameterMap, "fname");
            }
            if (StringUtils.isNotBlank(fname)) {
                endUser.setFname(fname.trim());
            }

            // Extract last name
            String lname = getParameterValue(parameterMap, "endUser.lname");
            if (StringUtils.isBlank(lname)) {
                lname = getParameterValue(parameterMap, "lname");
            }
            if (StringUtils.isNotBlank(lname)) {
                endUser.setLname(lname.trim());
            }

            // Extract primary phone
            String phone = getParameterValue(parameterMap, "endUser.primaryPhone");
            if (StringUtils.isBlank(phone)) {
                phone = getParameterValue(parameterMap, "primaryPhone");
            }
            if (StringUtils.isNotBlank(phone)) {
                endUser.setPrimaryPhone(phone.trim());
            }

            // Extract custom attributes
            for (int i = 1; i <= 35; i++) {
                // Indices 1 through 35 match the cases in setCustomAttribute, so its default
                // branch is not reached from here. For example, i=7 reads
                // "endUser.customAttribute7" and then "customAttribute7".
                String attrValue = getParameterValue(parameterMap, "endUser.customAttribute" + i);
                if (StringUtils.isBlank(attrValue)) {
                    attrValue = getParameterValue(parameterMap, "customAttribute" + i);
                }
                if (StringUtils.isNotBlank(attrValue)) {
                    setCustomAttribute(endUser, i, attrValue.trim());
                }
            }

            // Set default source information
            endUser.setSourceType(SourceType.LANVIRIO.getLabel());
            // Source type and identifier are set unconditionally, so every captured record is
            // labelled as a self-registration.
            endUser.setSourceIdentifier(SourceIdentifier.SELF_REGISTRATION.getLabel());

            return endUser;

        } catch (Exception e) {
            LOGGER.error("Error extracting EndUser from request", e);
            return null;
        }
    }

    /**
     * Only the first value of a repeated parameter is used. A missing key, an empty array or a
     * blank first value gives null, and a returned value is not trimmed.
     */
    private String getParameterValue(Map<String, String[]> parameterMap, String key) {
        String[] values = parameterMap.get(key);
        if (values != null && values.length > 0 && StringUtils.isNotBlank(values[0])) {
            return values[0];
        }
        return null;
    }

    /**
     * Routes a 1-based index to the matching setter, because the attributes are separate
     * properties rather than a collection. Any index outside 1 to 35 only logs a warning and sets
     * nothing.
     */
    private void setCustomAttribute(EndUser endUser, int index, String value) {
        switch (index) {
            case 1: endUser.setCustomAttribute1(value); break;
            case 2: endUser.setCustomAttribute2(value); break;
            case 3: endUser.setCustomAttribute3(value); break;
            case 4: endUser.setCustomAttribute4(value); break;
            case 5: endUser.setCustomAttribute5(value); break;
            case 6: endUser.setCustomAttribute6(value); break;
            case 7: endUser.setCustomAttribute7(value); break;
            case 8: endUser.setCustomAttribute8(value); break;
            case 9: endUser.setCustomAttribute9(value); break;
            case 10: endUser.setCustomAttribute10(value); break;
            case 11: endUser.setCustomAttribute11(value); break;
            case 12: endUser.setCustomAttribute12(value); break;
            case 13: endUser.setCustomAttribute13(value); break;
            case 14: endUser.setCustomAttribute14(value); break;
            case 15: endUser.setCustomAttribute15(value); break;
            case 16: endUser.setCustomAttribute16(value); break;
            case 17: endUser.setCustomAttribute17(value); break;
            case 18: endUser.setCustomAttribute18(value); break;
            case 19: endUser.setCustomAttribute19(value); break;
            case 20: endUser.setCustomAttribute20(value); break;
            case 21: endUser.setCustomAttribute21(value); break;
            case 22: endUser.setCustomAttribute22(value); break;
            case 23: endUser.setCustomAttribute23(value); break;
            case 24: endUser.setCustomAttribute24(value); break;
            case 25: endUser.setCustomAttribute25(value); break;
            case 26: endUser.setCustomAttribute26(value); break;
            case 27: endUser.setCustomAttribute27(value); break;
            case 28: endUser.setCustomAttribute28(value); break;
            case 29: endUser.setCustomAttribute29(value); break;
            case 30: endUser.setCustomAttribute30(value); break;
            case 31: endUser.setCustomAttribute31(value); break;
            case 32: endUser.setCustomAttribute32(value); break;
            case 33: endUser.setCustomAttribute33(value); break;
            case 34: endUser.setCustomAttribute34(value); break;
            case 35: endUser.setCustomAttribute35(value); break;
            default: LOGGER.warn("Invalid custom attribute index: {}", index);
        }
    }

    /**
     * From intercept the customer ID is always set, because extraction copies it from the checked
     * preference. The deciding test is therefore whether an email or a username is present.
     */
    private boolean hasValidUserData(EndUser endUser) {
        return endUser != null &&
                endUser.getCustomerId() != null &&
                (StringUtils.isNotBlank(endUser.getPrimaryEmail()) ||
                        StringUtils.isNotBlank(endUser.getUsername()));
    }

    private void storeSignupData(EndUser endUser, HttpServletRequest request) {
        try {
            String emailOrUsername = StringUtils.isNotBlank(endUser.getPrimaryEmail())
                    ? endUser.getPrimaryEmail() : endUser.getUsername();

            if (StringUtils.isNotBlank(emailOrUsername)) {
                String sessionKey = "INCOMPLETE_SIGNUP_DATA_" + endUser.getCustomerId() + "_" +
                        emailOrUsername.toLowerCase();
                request.getSession().setAttribute(sessionKey, endUser);

                LOGGER.debug("Stored incomplete signup data in session with key: {} for email: {}, fname: {}, lname: {}",
                        sessionKey, endUser.getPrimaryEmail(), endUser.getFname(), endUser.getLname());
            }
        } catch (Exception e) {
            // A session failure is logged here and not rethrown, so intercept still invokes the
            // action.
            LOGGER.error("Error storing signup data in session", e);
        }
    }
}
