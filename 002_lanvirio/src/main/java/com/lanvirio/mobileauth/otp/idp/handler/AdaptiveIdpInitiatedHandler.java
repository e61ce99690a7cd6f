/*
 * Decides whether a dashboard-initiated app sign-in may proceed under risk-based rules. It gathers
 * the user's group ids and finds the IdP policy for the app and those groups. It returns null at
 * once when there is no policy, no linked risk configuration or no enabled risk rule. Otherwise it
 * loads the session context keyed by customer, email and a cookie-held session id, and may stop
 * early to ask for device attributes. It then adds the client IP, stores the policy in the
 * context, hands evaluation to RbaSessionContextHandler and maps the result to one of the string
 * outcomes. The four handlers are injected through setters and must be set before use.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaSessionContextHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaSessionContextRegistry;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Adaptive (risk-based) authentication of a sign-in to an app started from the dashboard: evaluates the
 * risk policy of the IdP policy that applies to the app and the user's groups, and tells the caller what to do.
 */
public class AdaptiveIdpInitiatedHandler {

    private static final Logger LOGGER = LogManager.getLogger(AdaptiveIdpInitiatedHandler.class);

    /**
     * These strings are the outcomes returned to the caller; only null lets the sign-in continue.
     */
    static final String COLLECT_ATTRIBUTES = "idp_initiate_collect_attribute";
    static final String DENY = "deny";
    static final String CHALLENGE = "challenge";
    static final String ERROR = "error";
    static final String INPUT = "input";

    @Setter
    private IdpPolicyHandler idpPolicyHandler;
    @Setter
    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
    @Setter
    private RbaSessionContextHandler rbaSessionContextHandler;
    @Setter
    private RbaConfigurationHandler rbaConfigurationHandler;

    /** The app URL to continue to once a challenge is passed. */
    @Getter
    @Setter
    private String requestUrl;

    /**
     * Null when the sign-in may go on: no IdP policy applies or it has no risk rules, or the risk was
     * accepted. Otherwise "idp_initiate_collect_attribute" (device attributes must be collected first),
     * "deny", "challenge" (a second factor is asked; the RBA session context holds the authentication
     * response), "input" (the second factor can't be started) or "error".
     */
    public String checkAdaptiveAuthentication(Long customerId, String primaryEmail,
                                              IdpCustomerApplications idpCustomerApplication,
                                              HttpServletRequest request, HttpServletResponse response) {
        List<Long> groupIds = new ArrayList<>();
        for (EndUserGroupDetails details : endUserGroupDetailsHandler.getGroupsDetailsForUser(customerId, primaryEmail)) {
            groupIds.add(details.getGroupId());
        }
        // The policy lookup uses the application's own customer id, while the group lookup above
        // uses the customerId argument.
        IdpPolicy idpPolicy = idpPolicyHandler.getIdpPolicyListForApplication(idpCustomerApplication.getCustomerId(),
                idpCustomerApplication.getCustomApplicationName(), groupIds);
        // A policy with a configuration id but all four enable flags false or null passes straight
        // through without any risk check.
        if (idpPolicy == null || idpPolicy.getCustomerRbaConfigurationId() == null || !hasRiskRules(idpPolicy)) {
            LOGGER.debug("No adaptive authentication for app {}", idpCustomerApplication.getCustomApplicationName());
            return null;
        }
        try {
            // Together with the customer id and email, this cookie session uuid keys the registry
            // lookup for the session context.
            String sessionUuid = Util.getSessionUuidFromCookie(request, response, Constants.RbaConstants.RBA_COOKIE_NAME, true);
            RbaSessionToken sessionToken = new RbaSessionToken(customerId, primaryEmail, sessionUuid);
            RbaSessionContext rbaContext = RbaSessionContextRegistry.getInstance().getSessionContext(sessionToken);

            // Device collection is requested only when the policy checks devices and its
            // configuration has MAC checking on. The context must also lack non-empty values for
            // both the MAC address and the encrypted fingerprint.
            if (BooleanUtils.isTrue(idpPolicy.getEnableRbaDevice())) {
                CustomerRbaConfiguration rbaConfiguration = rbaConfigurationHandler
                        .getRbaConfiguration(idpPolicy.getCustomerRbaConfigurationId(), idpPolicy.getCustomerId());
                if (rbaConfiguration != null && BooleanUtils.isTrue(rbaConfiguration.getMacConfigured())
                        && !hasAttribute(rbaContext, "device.macAddress")
                        && !hasAttribute(rbaContext, "device.encryptedFingerprint")) {
                    LOGGER.debug("Device attributes must be collected before evaluating the risk");
                    return COLLECT_ATTRIBUTES;
                }
            }
            // The IP is stored once per context, so later calls reuse the stored value even if the
            // client address changes.
            if (!hasAttribute(rbaContext, "location.ip")) {
                HashMap<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(customerId);
                RbaSessionAttributes ipAddress = new RbaSessionAttributes();
                ipAddress.setAttrName("location.ip");
                ipAddress.setAttrValue(Utility.getIpAddress(request,
                        Boolean.valueOf(customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString()))));
                ipAddress.setCustomerId(customerId);
                rbaContext.getSessionAttrsList().add(ipAddress);
            }
            // The context is written back before evaluateRisk, which receives the token rather
            // than this context object.
            rbaContext.setIdpPolicy(idpPolicy);
            RbaSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, rbaContext);

            String userAgent = request.getHeader("User-Agent");
            // A User-Agent containing "Mobi" counts as a mobile client; a missing header counts as
            // not mobile.
            RbaDecisionResult decision = rbaSessionContextHandler.evaluateRisk(sessionToken, idpPolicy,
                    userAgent != null && userAgent.contains("Mobi"));
            LOGGER.debug("Adaptive authentication decision for {}: {}", primaryEmail, decision);
            // Order matters. A null status is an error, and SUCCESS lets the sign-in go on. A deny
            // decision or DENY status wins over any challenge. CHALLENGE needs an authentication
            // response whose status is SUCCESS; every other case returns INPUT.
            if (decision.getRbaStatusCode() == null) {
                return ERROR;
            }
            if (decision.getRbaStatusCode() == RbaStatusCode.SUCCESS) {
                return null;
            }
            if (decision.getPolicyDecision() == RbaPolicyDecision.DECISION_DENY
                    || decision.getRbaStatusCode() == RbaStatusCode.DENY) {
                return DENY;
            }
            if (decision.getAuthnResponse() != null
                    && decision.getAuthnResponse().getStatus() == AuthnTransactionStatus.SUCCESS) {
                return CHALLENGE;
            }
            return INPUT;
        } catch (RuntimeException e) {
            LOGGER.error("Adaptive authentication failed for {}: {}", primaryEmail, e.getMessage(), e);
            return ERROR;
        }
    }

    /** The deny message of the policy's risk configuration, if it has one. */
    public String getDenyMessage(IdpPolicy idpPolicy) {
        // Without a configuration id there is no deny message; otherwise the same default fallback
        // as getRbaConfiguration applies.
        if (idpPolicy == null || idpPolicy.getCustomerRbaConfigurationId() == null) {
            return null;
        }
        CustomerRbaConfiguration rbaConfiguration = rbaConfigurationHandler
                .getRbaConfiguration(idpPolicy.getCustomerRbaConfigurationId(), idpPolicy.getCustomerId());
        return rbaConfiguration == null ? null : rbaConfiguration.getDenyMessage();
    }

    /**
     * Any one of the four flags being exactly TRUE is enough; a null flag counts as false.
     */
    private static boolean hasRiskRules(IdpPolicy idpPolicy) {
        return BooleanUtils.isTrue(idpPolicy.getEnableRbaDevice()) || BooleanUtils.isTrue(idpPolicy.getEnableRbaLocation())
                || BooleanUtils.isTrue(idpPolicy.getEnableRbaTimeOfAccess()) || BooleanUtils.isTrue(idpPolicy.getEnableRbaIp());
    }

    /**
     * An attribute counts only with an exact name match and a non-empty value; e.g.
     * device.macAddress with value "" is treated as absent.
     */
    private static boolean hasAttribute(RbaSessionContext rbaContext, String name) {
        return rbaContext.getSessionAttrsList().stream()
                .anyMatch(attribute -> StringUtils.equals(attribute.getAttrName(), name)
                        && StringUtils.isNotEmpty(attribute.getAttrValue()));
    }
}
