/*
 * Runs the Amazon Cognito step of identity-broker login. prepare reads the Cognito settings and
 * branding into fields for the page. cognitoLogin then authenticates the user in one of two ways:
 * if a JWT is posted, it verifies it against the user pool's key set; if no token is posted and
 * fallback is enabled, it uses the fallback handler. On success it records the username and
 * attributes in the broker session context, updates logout tracking, saves the context back to the
 * session and audits the outcome, returning SUCCESS; any failure returns INPUT.
 */
package com.lanvirio.mobileauth.otp.broker.action;

import com.lanvirio.jwt.JWTUtils;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.broker.data.FallbackAuthResponse;
import com.lanvirio.mobileauth.otp.broker.handler.FallbackAuthenticationHandler;
import com.lanvirio.mobileauth.otp.broker.handler.IdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.business.action.login.BaseLoginAction;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.nimbusds.jwt.JWTClaimsSet;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.jooq.tools.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * The IdentityBrokerCognitoLoginAction class handles Amazon Cognito.
 * <p>
 * This class extends the BaseLoginAction class and implements the ModelDriven
 * and Preparable interfaces.
 */
@Getter
@Setter

public class IdentityBrokerCognitoLoginAction extends BaseLoginAction implements ModelDriven<TransientUserLogin>, Preparable {

    private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerCognitoLoginAction.class);
    /**
     * Model exposed through getModel; the fallback path fills its username and password from the
     * request, and the failure audit reads its username.
     */
    private TransientUserLogin transientUserLogin;

    private IdentityBrokerHandler identityBrokerHandler;
    private CustomerPagesRebrandingPreferences customerRebranding;

    /**
     * Set by prepare from the session's external IdP configuration, as are the fields below, and
     * read by the page through the Lombok getters.
     */
    private String identityPoolId;

    private String userPoolId;

    private String clientId;

    private String region;

    private boolean isFallbackEnabled;
    private AuditOperationsHandler auditOperationsHandler;
    /**
     * Used only when no JWT is posted and fallback is enabled.
     */
    private FallbackAuthenticationHandler fallbackAuthenticationHandler;
    public IdentityBrokerCognitoLoginAction() {
        super();
        // Created here so getModel never returns null, even before prepare runs.
        transientUserLogin = new TransientUserLogin();
    }

    /**
     * This method returns the string "success".
     *
     * @return A string representing the result of the authentication process.
     */
    public String auth() {
        LOGGER.trace("IdentityBrokerCognitoLoginAction auth");
        // Only renders the Cognito login page; no authentication happens here.
        return SUCCESS;
    }

    /**
     * Handles the Amazon Cognito login process by retrieving and verifying the JWT token,
     * generating an attribute map containing user information, and performing audit operations.
     * If the authentication fails, this method adds an error message to the action errors.
     */
    public String cognitoLogin() {
        LOGGER.trace("cognitoLogin");
        // The same session context that prepare reads; it is changed below and must be written
        // back for later steps to see it.
        IdentityBrokerSessionContext context = identityBrokerHandler.getRequestFromSession(getHttpServletRequest());
        LOGGER.debug("BrokerRequestType: {}", context.getBrokerRequestType());

        ExternalIdpConfiguration idpConfig = context.getExternalIdpConfiguration();
        // May be null; BooleanUtils.isTrue below treats null as false, so no mapping is applied
        // then.
        Boolean sendConfiguredAttributes = idpConfig.getSendConfiguredAttributes();
        String attributes = getHttpServletRequest().getParameter("userAttributes");

        Map<String, String[]> attributeMap = new HashMap<>();
        String username = "";
        // The presence of this parameter chooses the path: null or empty means fallback, anything
        // else means JWT verification.
        String token = getHttpServletRequest().getParameter("jwttoken");
        LOGGER.debug("JWT Token received: {}", !StringUtils.isEmpty(token));

        try {
            if(StringUtils.isEmpty(token)){
                // Throwing sends control to the catch block, which audits a failure and returns
                // INPUT.
                if(!idpConfig.getIsFallbackEnabled()){
                    throw new Exception("Fallback Auth not enabled and token received is empty");
                }
                LOGGER.info("Trying fallback Authentication");
                transientUserLogin.setUsername(getHttpServletRequest().getParameter("username"));
                transientUserLogin.setPlaintextPassword(getHttpServletRequest().getParameter("plaintextPassword"));
                FallbackAuthResponse fallbackAuthResponse = fallbackAuthenticationHandler.handleFallbackAuthentication(transientUserLogin,context);
                // On a non-success status the username stays empty, so the empty-username check
                // below throws and the failure goes through the catch block.
                if(fallbackAuthResponse.getStatusCode()==StatusCode.SUCCESS){
                    username = transientUserLogin.getUsername();
                    attributeMap.putAll(fallbackAuthResponse.getAttributeMap());
                }
            }else {

                // Validate the JWT here and get the userAttributes
                String signatureVerificationUrl = "";
                // Joins the configured region and user pool id into the pool's JWKS location;
                // JWTUtils.getJwtClaims gets it with the token, and any exception it raises lands
                // in the catch block.
                signatureVerificationUrl = signatureVerificationUrl.concat("https://cognito-idp.")
                        .concat(idpConfig.getAwsCognitoRegion()).concat(".amazonaws.com/")
                        .concat(idpConfig.getAwsCognitoUserPoolId()).concat("/.well-known/jwks.json");
                LOGGER.debug("SignatureVerificationUrl: {}", signatureVerificationUrl);
                JWTClaimsSet jwtClaims = JWTUtils.getJwtClaims(token, signatureVerificationUrl);
                // A token without a "username" claim yields null, which the empty-username check
                // rejects.
                username = (String) jwtClaims.getClaim("username");

                // On this path, attributes come only from the userAttributes request parameter,
                // not from the token's claims.
                if (attributes != null) {
                    attributeMap = getAttrMapfromRequestParams(attributes);
                }

            }
            if (StringUtils.isEmpty(username)) throw new Exception("Username is empty");
            LOGGER.debug("Username: {}", username);
            context.setLoggedInUsername(username);
            // With no attributes, the context keeps whatever attributes it already held.
            if(!attributeMap.isEmpty()){
                if(BooleanUtils.isTrue(sendConfiguredAttributes)) {
                    attributeMap = identityBrokerHandler.createAttributeListFromMapping(attributeMap, idpConfig);
                }
                // Added after the optional mapping so the source IdP identifier is always present
                // in what is stored.
                attributeMap.put("SOURCE_IDP", new String[]{idpConfig.getIdentifier()});
                context.setAttributes(attributeMap);
            }

            if (context.getBrokerRequestType() == BrokerRequestType.SAML) {
                context.getSamlRequest().setUsername(transientUserLogin.getUsername());
            }
            identityBrokerHandler.updateLogoutManager(context.getCustomerId(), context,
                    context.getExternalIdpConfiguration());

            // Must follow all changes to the context; the session copy is what later broker steps
            // read.
            identityBrokerHandler.updateRequestInSession(getHttpServletRequest(), context);

            identityBrokerHandler.createAudit(context.getCustomerId(), username, "Cognito",
                    StatusCode.SUCCESS.toString());

            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            // The same generic message is shown whatever the cause, whether a bad token, failed
            // fallback or bad configuration.
            addActionError("Invalid Username or Password");
            identityBrokerHandler.createAudit(context.getCustomerId(), transientUserLogin.getUsername(), "Cognito",
                    StatusCode.FAILED.toString());
            return INPUT;
        }

    }

    /**
     * Expects one wrapping character on each side of the string. For example,
     * [{"email":"x"},{"name":"y"}] loses its brackets, is split on commas into two JSON objects
     * and gives email→["x"] and name→["y"]. Later duplicate keys overwrite earlier ones.
     */
    private Map<String, String[]> getAttrMapfromRequestParams(String attributes) {
        Map<String, String[]> attributeMap = new HashMap<>();
        try {
            // A string shorter than two characters makes substring throw, which is not caught here
            // but by cognitoLogin's catch block.
            attributes = attributes.substring(1, attributes.length() - 1); // Removing the first
            // and last characters
            String[] attributesList = attributes.split(",");
            LOGGER.debug("Attributes Array: {}", attributesList);
            // Iterating AttributesArray to retrieve userAttributes
            for (String attr : attributesList) {
                JSONObject attribute = new JSONObject(attr);
                Iterator keys = attribute.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    attributeMap.put(key, new String[] {
                            attribute.getString(key)
                    });
                }
            }

            return attributeMap;
        } catch (JSONException jsonException) {
            LOGGER.error(jsonException.getMessage(), jsonException);
            // Any parse error discards every attribute parsed so far, not just the bad one.
            return new HashMap<>();
        }
    }


    /**
     * Runs before the action method, as the Preparable interface provides, so the login page has
     * the Cognito pool ids, client id, region and fallback flag.
     */
    public void prepare() throws Exception {
        LOGGER.trace("PREPARE");
        IdentityBrokerSessionContext context = identityBrokerHandler.getRequestFromSession(getHttpServletRequest());
        identityPoolId = context.getExternalIdpConfiguration().getAwsCognitoIdentityPoolId();
        clientId = context.getExternalIdpConfiguration().getAwsCognitoClientId();
        userPoolId = context.getExternalIdpConfiguration().getAwsCognitoUserPoolId();
        region = context.getExternalIdpConfiguration().getAwsCognitoRegion();
        isFallbackEnabled = context.getExternalIdpConfiguration().getIsFallbackEnabled();
        customerRebranding = getBrandingFromSession();
    }

    @Override
    public TransientUserLogin getModel() {
        return transientUserLogin;
    }

    /**
     * Supplies no Shiro token; cognitoLogin completes login through the broker context instead.
     */
    @Override
    public AuthenticationToken getToken() {
        return null;
    }
}
