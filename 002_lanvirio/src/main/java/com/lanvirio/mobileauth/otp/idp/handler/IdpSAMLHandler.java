/*
 * Acts as the SAML identity-provider engine. It turns a login request, either arriving from an SP
 * or created for an IdP-initiated login, plus the stored app configuration and user record into a
 * signed and optionally encrypted SAML Response, and it builds single-logout requests and
 * responses. The main path starts in generateAndSignSamlResponse, which resolves the app, checks
 * SP-initiated requests and gathers user attributes, then goes through buildResponse,
 * buildSAMLAssertion and buildSubject before signing and base64 encoding. A second group of
 * methods validates SAML responses coming back from an external identity provider or issued for
 * the Self Service Console app, creating users just in time where configured. Attribute values are
 * resolved by label through getAttributeValue and getSubjectAttributeValue, and an inline hook may
 * rewrite the final attribute map before it is written into the assertion.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.broker.registry.IdentityBrokerRegistry;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.MfaAuthContextRegistry;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.dto.MfaContext;
import com.lanvirio.mobileauth.otp.business.handler.UserCapabilitiesHandler;
import com.lanvirio.mobileauth.otp.business.mfa.MfaContextMapper;
import com.lanvirio.mobileauth.otp.dao.IdpCustomerApplicationsDao;
import com.lanvirio.mobileauth.otp.dao.SamlAppAssertionAttributesDao;
import com.lanvirio.mobileauth.otp.dao.SamlAppConfigAttributesDao;
import com.lanvirio.mobileauth.otp.idp.hook.inline.HandleInlineHook;
import com.lanvirio.mobileauth.otp.idp.hook.inline.InlineHookFactory;
import com.lanvirio.mobileauth.otp.idp.session.IdpLoggedInApp;
import com.lanvirio.mobileauth.otp.idp.session.IdpSAMLAppSession;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionContext;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.idp.util.XMLUtility;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.HookEvents;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SAMLRequestType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Hook;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppAssertionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppConfigAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLResponse;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomAttributesUtility;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.XmlDocument;
import com.lanvirio.mobileauth.otp.provisioning.attributes.providers.ArrayMapValueProvider;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import com.lanvirio.saml.SAMLException;
import com.lanvirio.saml.SAMLManager;
import com.lanvirio.saml.SAMLResponse;
import com.lanvirio.saml.SAMLSettings;
import com.lanvirio.saml.SAMLUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ServletActionContext;
import org.opensaml.saml.common.SAMLVersion;
import org.opensaml.saml.common.SignableSAMLObject;
import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.saml2.core.Attribute;
import org.opensaml.saml.saml2.core.AttributeStatement;
import org.opensaml.saml.saml2.core.Audience;
import org.opensaml.saml.saml2.core.AudienceRestriction;
import org.opensaml.saml.saml2.core.AuthnContext;
import org.opensaml.saml.saml2.core.AuthnContextClassRef;
import org.opensaml.saml.saml2.core.AuthnRequest;
import org.opensaml.saml.saml2.core.AuthnStatement;
import org.opensaml.saml.saml2.core.Conditions;
import org.opensaml.saml.saml2.core.EncryptedAssertion;
import org.opensaml.saml.saml2.core.Issuer;
import org.opensaml.saml.saml2.core.LogoutRequest;
import org.opensaml.saml.saml2.core.LogoutResponse;
import org.opensaml.saml.saml2.core.NameID;
import org.opensaml.saml.saml2.core.Response;
import org.opensaml.saml.saml2.core.SessionIndex;
import org.opensaml.saml.saml2.core.Status;
import org.opensaml.saml.saml2.core.StatusCode;
import org.opensaml.saml.saml2.core.Subject;
import org.opensaml.saml.saml2.core.SubjectConfirmation;
import org.opensaml.saml.saml2.core.SubjectConfirmationData;
import org.opensaml.xmlsec.signature.SignableXMLObject;

@Setter
public class IdpSAMLHandler {

    private static final Logger LOGGER = LogManager.getLogger(IdpSAMLHandler.class.getName());
    /**
     * Read only by verifyCertificate, for the per-user policy that says whether the old signing
     * certificate applies.
     */
    private IdpPolicyHandler idpPolicyHandler;
    private IdpCustomerApplicationsDao idpCustomerApplicationsDao;
    private SamlAppConfigAttributesDao samlAppConfigAttributesDao;
    private EndUserHandler endUserHandler;
    private SamlAppAssertionAttributesDao samlAppAssertionAttributesDao;
    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
    private SamlAppsConfigurationHandler samlAppsConfigurationHandler;
    private UserGroupHandler userGroupHandler;
    private UserRolesHandler userRolesHandler;
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    /**
     * Used by generateDefaultSAMLRequest to register the Self Service Console request under the
     * session token and to store its completed form.
     */
    private IdpSessionContextHandler idpSessionCtxHandler;
    private UserCapabilitiesHandler userCapabilitiesHandler;
    /**
     * Supplies the customer's password policy when validateSAMLResponse auto-registers a user
     * created just in time.
     */
    private PasswordPolicyHandler passwordPolicyHandler;
    /**
     * Together with hookHandler, read only by executeHook: this one loads the app record that is
     * handed to the inline hook.
     */
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    private HookHandler hookHandler;
    /**
     * Provides the correlation id written into both the success and the failure SSO audit records.
     */
    private CorrelationIdHandler correlationIdHandler;
    /**
     * Turns the MFA context stored for the HTTP session into an AuthnContextClassRef URI when an
     * app is configured with USE_DYNAMIC.
     */
    private MfaContextMapper mfaContextMapper;

    /**
     * Looks up the SAML app for the request, verifies the SP signature of SP-initiated requests
     * and builds the signed SAML response for the user.
     *
     * @param samlRequest
     * @throws BusinessException
     * @throws SystemException
     */
    public IdpSAMLResponse generateAndSignSamlResponse(IdpSAMLRequest samlRequest, Map<String, String[]> externalIDPResponseAttributes) throws SystemException, BusinessException {
        LOGGER.debug("IdpSAMLHandler generateAndSignSamlResponse SamlRequest: {}", samlRequest);
        try {
            // Finds the app by customer, issuer and app UUID. A null result means no matching SP
            // entity and is reported as SP_ENTITY_ERROR, which the BusinessException catch below
            // passes on with its code intact.
            SamlAppsConfiguration samlAppsConfiguration = samlAppsConfigurationHandler.getSamlAppsConfiguration(samlRequest.getCustomerId(), samlRequest.getIssuer(), samlRequest.getAppUuid());
            if(samlAppsConfiguration == null) {
                throw new BusinessException(Messages.getMessage(BusinessErrorCode.SP_ENTITY_ERROR.getDescription()), BusinessErrorCode.SP_ENTITY_ERROR);
            }
            // Only SP-initiated requests carry an SP signature and a requested ACS URL to check.
            // The signature is verified first, so a request that fails it stops with
            // SIGNING_CERTIFICATE_ERROR before any ACS URL is looked at. An ACS URL that is not
            // accepted is replaced rather than rejected, so the response still goes to the
            // configured address.
            if (samlRequest.getSamlRequestType() == SAMLRequestType.SP_INITIATED) {
                verifySpCertificate(samlRequest, samlAppsConfiguration);
                if (!isAcceptedAcsUrl(samlRequest, samlAppsConfiguration)) {
                    LOGGER.debug("Requested ACS URL does not match the configured ACS URL; using the configured ACS URL.");
                    samlRequest.setAcsURL(samlAppsConfiguration.getAcsUrl());
                }
            }
            // Customer id and app name are filled from the configuration only when the request
            // lacks them. This has to happen before the user lookup below, which is scoped by
            // customer id, and before the inner overload resolves the parent app by name.
            if(samlRequest.getCustomerId() == null) {
                samlRequest.setCustomerId(samlAppsConfiguration.getCustomerId());
            }
            if(samlRequest.getApplication() == null) {
                samlRequest.setApplication(samlAppsConfiguration.getAppName());
            }
            // The user is found by username, email or phone; that one record feeds both the
            // attribute map and, later, the NameID.
            EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(samlRequest.getCustomerId() , samlRequest.getUsername(), true);
            // Values are computed from the user record first and external IdP values are merged
            // over them, so for a shared key the external value wins. Example: a computed email
            // attribute and an external email attribute under the same key leave only the external
            // one in the map.
            Map<String, String[]> responseAttributes = getSAMLResponseAttributes(samlAppsConfiguration, endUser);
            if (externalIDPResponseAttributes != null) {
                responseAttributes.putAll(externalIDPResponseAttributes);
            }
            LOGGER.debug("responseAttributes Map : {}", responseAttributes);
            return generateAndSignSamlResponse(samlRequest, samlAppsConfiguration, responseAttributes, endUser);
        } catch (BusinessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new BusinessException(e.getMessage(), e.getErrorCode());
        } catch (Throwable t) {
            LOGGER.debug("Error occurred while generating SAML response. ", t);
            throw new SystemException("An error occurred while generating a SAML response.", SystemErrorCode.SAML_ERROR);
        }
    }

    /**
     * Adds an app to the brokered login session so that it takes part in logout. The app is added
     * only when the Self Service Console app is already listed as logged in for the session, and
     * it takes over that entry's IdP. The session context is registered again under the
     * IDENTITY_SERVICE_ID value before the logout manager reads it, and the login session is
     * updated afterwards. Nothing happens when no context is found.
     */
    public void updateLoggedInSession(HttpServletRequest request, Long customerId, String appIdentifier, String appType, boolean isSingleLogoutEnabled) {
        // Resolves the Self Service Console app UUID for the customer; the logout manager uses it
        // as the key of the existing logged-in entry.
        UUID appUuid = samlAppsConfigurationHandler.getSamlAppsConfigurationByCustomAppName(customerId, "Self Service Console").getAppUuid();
        IdentityBrokerSessionContext context = getRequestFromSession(request);
         if(context != null){
            context.setIsSingleLogoutEnabled(isSingleLogoutEnabled);
            IdpAppLogoutManager logoutManager = null;
             // getRequestFromSession returns a context only when this attribute is present, so
             // this second read is expected to give the same non-null id.
             Object txId = request.getSession().getAttribute("IDENTITY_SERVICE_ID");
             IdentityBrokerRegistry.addSessionContext(txId.toString(), context);
             logoutManager = new IdpAppLogoutManager(customerId, context.getSessionId(), context.getLoggedInUsername());
             IdpLoggedInApp idpLoggedInApp = logoutManager.getLoggedInAppByIdentifier(appUuid.toString());
             if (idpLoggedInApp != null) {
                 logoutManager.addLoggedInApp(appIdentifier, appType, idpLoggedInApp.getIdP(), customerId);
             }
             logoutManager.updateLoginSession(context.getSessionId());
         }
    }

    /**
     * Returns the broker session context registered under the transaction id kept in the
     * IDENTITY_SERVICE_ID session attribute, or null when that attribute is absent.
     * request.getSession() creates a session if none exists, so the lookup itself does not return
     * null.
     */
    public IdentityBrokerSessionContext getRequestFromSession(HttpServletRequest request) {
        LOGGER.debug("Session: " + request.getSession().toString());
        Object txId = request.getSession().getAttribute("IDENTITY_SERVICE_ID");
        if (txId != null) {
            LOGGER.debug("TxId found. Returning the Session context.");
            return IdentityBrokerRegistry.getSessionContext(txId.toString());
        }
        LOGGER.debug("TxId NOT found. NULL.");
        return null;
    }

    @Auditing(event = "saml.broker.login.result" , auditType = AuditType.SSO)
    public IdpSAMLResponse generateAndSignSamlResponse(IdpSAMLRequest samlRequest, SamlAppsConfiguration samlAppsConfiguration, Map<String, String[]> responseAttributes, EndUser endUser) throws SystemException {

        try {
            // Called before the first SAML object is built below; the other builder methods in
            // this class make the same call before building.
            SAMLUtils.initializeOpenSAML();

            LOGGER.debug("generateAndSignSamlResponse samlRequest.getApplication() -> {}", samlRequest.getApplication());

            // The request's application name may be a customer-specific custom name. For SAML or
            // OpenID apps with a non-blank base name, that base name is used to load the shared
            // config attributes, which hold the defaults for signing, audience, NameID format and
            // certificate type. Otherwise the custom name itself is used.
            String parentAppName = samlRequest.getApplication();
            IdpCustomerApplications idpApplication = idpCustomerApplicationsDao.getApplicationNameByCustomApplicationName(samlRequest.getCustomerId(), samlRequest.getApplication());
            if (idpApplication != null && (idpApplication.getAppType().equals(ApplicationType.SAML.getAppType()) || idpApplication.getAppType().equals(ApplicationType.OpenID.getAppType())) && !StringUtils.isBlank(idpApplication.getApplicationName())) {
                parentAppName = idpApplication.getApplicationName();
            }

            LOGGER.debug("generateAndSignSamlResponse parentAppName -> {}", parentAppName);

            SamlAppConfigAttributes samlAppConfigAttributes = samlAppConfigAttributesDao.getSamlAppConfigAttributes(parentAppName);
            LOGGER.debug("generateAndSignSamlResponse samlAppConfigAttributes -> {}", samlAppConfigAttributes);
            LOGGER.debug("generateAndSignSamlResponse samlAppConfiguration -> {}", samlAppsConfiguration);

            // Assertion attribute rules are keyed by the app configuration's id, not by the parent
            // app name used just above.
            List<SamlAppAssertionAttributes> samlAppAssertionAttributesList = samlAppAssertionAttributesDao.getSamlAppAssertionAttributes(samlAppsConfiguration.getId());

            Response samlResponse = buildResponse(samlRequest, samlAppsConfiguration, samlAppConfigAttributes, responseAttributes, samlAppAssertionAttributesList, endUser);
            SignableXMLObject object = samlResponse;

            // The app's own flag wins; only when it is null does the default from the parent
            // config attributes decide.
            Boolean isResponseSigned = samlAppsConfiguration.getIsResponseSigned() != null ? samlAppsConfiguration.getIsResponseSigned(): samlAppConfigAttributes.getResponseSigned();
            LOGGER.debug("isResponseSigned : {}", isResponseSigned);
            if (isResponseSigned) {
                // A blank app private key signs with the shared certificate of the configured type
                // and honours the request's use-old-certificate flag. A non-blank key signs with
                // the app's own key material through signNewXMLObject. Both branches use the app's
                // signature algorithm.
                String privateKey = samlAppsConfiguration.getPrivateKey();
                if (StringUtils.isBlank(privateKey)) {
                    object = (SignableSAMLObject) XMLUtility.signXMLObject(object, samlAppConfigAttributes.getCertificateType(), samlRequest.getUseOldCert(), samlAppsConfiguration.getSignatureAlgorithm());
                } else {
                    object = (SignableSAMLObject) XMLUtility.signNewXMLObject(object, samlAppsConfiguration, samlAppConfigAttributes.getCertificateType(), samlAppsConfiguration.getSignatureAlgorithm());
                }
            }

            // SP-initiated flows keep the request's relay state unless the app forces an override.
            // IdP-initiated flows always compute it from the app settings through
            // getRelayStateUrlValue.
            String relayStateUrl = samlRequest.getRelayStateURL();
            LOGGER.debug("Current Relay State: {}", relayStateUrl);
            if (samlAppsConfiguration.getOverrideRelayState() || samlRequest.getSamlRequestType() == SAMLRequestType.IDP_INITIATED) {
                LOGGER.debug("Override the relay state");
                String relayState = samlAppsConfiguration.getRelayState();
                String relayStateValue = samlAppsConfiguration.getRelayStateValue();

                relayStateUrl = getRelayStateUrlValue(relayState, endUser, relayStateValue, relayStateUrl);
                LOGGER.debug("overrided relay state: {}", relayStateUrl);
            }
            // Encodes the signed object, or the unsigned Response when signing is off. The ACS and
            // POST URLs both prefer the request's ACS URL, which for SP-initiated flows has
            // already been swapped for the configured one if it was not accepted.
            String base64EncodedResponse = XMLUtility.base64EncodeXMLObject(object);
            IdpSAMLResponse idpSamlResponse = new IdpSAMLResponse();
            idpSamlResponse.setSignedSAMLResponse(base64EncodedResponse);
            idpSamlResponse.setAcsUrl(StringUtils.isNotBlank(samlRequest.getAcsURL()) ? samlRequest.getAcsURL() : samlAppsConfiguration.getAcsUrl());
            idpSamlResponse.setPostUrl(StringUtils.isNotBlank(samlRequest.getAcsURL()) ? samlRequest.getAcsURL() : samlAppsConfiguration.getAcsUrl());
            idpSamlResponse.setRelayState(relayStateUrl);
            idpSamlResponse.setUsername(samlRequest.getUsername());
            idpSamlResponse.setSamlLogoutUrl(samlAppsConfiguration.getSpSingleLogoutUrl());
            idpSamlResponse.setSpEntityId(samlAppsConfiguration.getSpEntityId());
            if(samlAppsConfiguration.getAppUuid() != null) {
                idpSamlResponse.setAppUuid(samlAppsConfiguration.getAppUuid().toString());
            }
            // NameID and session index are read back from the plain assertion. buildSAMLAssertion
            // always adds exactly one AuthnStatement, so index 0 exists. An encrypted assertion
            // sits in the encrypted-assertion list instead, so this block is skipped and neither
            // value is set.
            if(!samlResponse.getAssertions().isEmpty()) {
                if(samlResponse.getAssertions().get(0).getSubject().getNameID()!=null) {
                    idpSamlResponse.setNameId(samlResponse.getAssertions().get(0).getSubject().getNameID().getValue());
                }
                idpSamlResponse.setSessionIndex(
                    samlResponse.getAssertions().get(0).getAuthnStatements().get(0).getSessionIndex());
            }
            LOGGER.debug("idpSamlResponse.responseAttributes : {}" , responseAttributes);
            // The caller's map is stored here. The filtering and hook results in
            // buildSAMLAssertion are assigned to that method's own parameter, so they do not
            // replace this reference.
            idpSamlResponse.setAttributes(responseAttributes);

            setSsoAudit(samlRequest, samlAppsConfiguration, responseAttributes, endUser, idpSamlResponse);

            return idpSamlResponse;
        } catch (Throwable t) {
            LOGGER.debug("Error occurred while generating SAML response. ", t);
            setFailureSSOAudit(t.getMessage(), endUser, samlAppsConfiguration, samlRequest.getSamlRequestXml());
            throw new SystemException("An error occurred while generating a SAML response.", SystemErrorCode.SAML_ERROR);
        }
    }

    /**
     * Resolves the values of one configured assertion attribute. CUSTOM returns the literal custom
     * value even when responseAttributes is null. EXTERNAL_IDP_ATTRIBUTE and SOURCE_IDP read
     * straight from the incoming map and default to an empty array. Any other label is computed
     * from the user, and errors turn into an empty array. An entry already in the map under the
     * attribute's own name wins over the computed value. A null map yields an empty array for
     * every label except CUSTOM.
     */
    public String[] getSAMLResponseAttributes(SamlAppAssertionAttributes samlAppAssertionAttribute, Map<String, String[]> responseAttributes, EndUser endUser) {
        if (samlAppAssertionAttribute.getAttributeValue().equalsIgnoreCase("CUSTOM")) {
            return new String[]{samlAppAssertionAttribute.getCustomAttributeValue()};
        } else if (responseAttributes != null) {
            if (samlAppAssertionAttribute.getAttributeValue().equalsIgnoreCase("EXTERNAL_IDP_ATTRIBUTE")) {
                return responseAttributes.getOrDefault(samlAppAssertionAttribute.getExternalIdpAttribute(), new String[0]);
            }
            if (StringUtils.equalsIgnoreCase(samlAppAssertionAttribute.getAttributeValue(), "SOURCE_IDP")) {
                return responseAttributes.getOrDefault("SOURCE_IDP", new String[0]);
            }
            String[] value;
            if (endUser != null) {
                try {
                    value = getAttributeValue(samlAppAssertionAttribute.getAttributeValue(), endUser, samlAppAssertionAttribute.getCustomAttributeValue(), samlAppAssertionAttribute.getCustomProfileAttributeValue(), samlAppAssertionAttribute.getCustomGroupAttributeValue());
                } catch (Exception e) {
                    LOGGER.error("Error occurred during IdpSAMLHandler :: getSAMLResponseAttributes", e);
                    value = new String[0];
                }
            } else {
                value = new String[0];
            }
            // Example: if an email attribute was already put in the map by
            // getSAMLResponseAttributes or by an external IdP, that stored value is returned and
            // the freshly computed one is discarded.
            return responseAttributes.getOrDefault(samlAppAssertionAttribute.getAttributeName(), value);
        } else {
            return new String[0];
        }
    }


    /**
     * Answers an SP's LogoutRequest for an app found in the user's session. The app must have an
     * SP single-logout URL; otherwise the business error is raised and, like every failure here,
     * rethrown as SAML_ERROR. Only the POST binding signs the LogoutResponse; for the other
     * binding the object reaches base64EncodeRequest unsigned. The result carries RelayState / and
     * is posted to the SLO URL.
     */
    public IdpSAMLResponse generateAndSignSamlResponse(LogoutRequest logoutRequest, IdpSAMLAppSession appFromSession, Boolean isPostBinding) throws SystemException {
        LOGGER.debug("IdpSAMLHandler generateAndSignSamlResponse");
        try {
            SamlAppsConfiguration samlAppsConfiguration = samlAppsConfigurationHandler.getSamlAppsConfiguration(appFromSession.getCustomerId(), appFromSession.getSpEntityId(), appFromSession.getAppUuid());
            String parentAppName = appFromSession.getAppName();
            // Config attributes are looked up directly by the session's app name, without the
            // custom-to-parent name mapping used on the login path. Here they only supply the
            // certificate type for signing.
            SamlAppConfigAttributes samlAppConfigAttributes = samlAppConfigAttributesDao.getSamlAppConfigAttributes(parentAppName);
            // The double negation means the branch runs when the SLO URL is null, empty or
            // whitespace.
            if (!StringUtils.isNotBlank(samlAppsConfiguration.getSpSingleLogoutUrl())) {
                String msg = Messages.getMessage(BusinessErrorCode.SAML_LOGOUT_NOT_CONFIGURED.getDescription());
                throw new BusinessException(msg, BusinessErrorCode.SAML_LOGOUT_NOT_CONFIGURED);
            }
            SAMLUtils.initializeOpenSAML();
            String signedEncodedResponse = "";
            SignableXMLObject object = buildResponse(logoutRequest, samlAppsConfiguration);

            if(isPostBinding) {
                object = (SignableSAMLObject) XMLUtility.signNewXMLObject(object, samlAppsConfiguration, samlAppConfigAttributes.getCertificateType(), samlAppsConfiguration.getSignatureAlgorithm());
            }

            signedEncodedResponse = SAMLUtils.base64EncodeRequest(object, isPostBinding);
            LOGGER.debug("Base64 encoded Response: {}", signedEncodedResponse);
            IdpSAMLResponse samlResponse = new IdpSAMLResponse();
            samlResponse.setSignedSAMLResponse(signedEncodedResponse);

            LOGGER.debug("Name Id: {}", logoutRequest.getNameID().getValue());

            samlResponse.setRelayState("/");
            samlResponse.setPostUrl(samlAppsConfiguration.getSpSingleLogoutUrl());
            return samlResponse;
        } catch (Throwable t) {
            LOGGER.debug("Error occurred while generating SAML response. ", t);
            throw new SystemException("An error occurred while generating a SAML response.", SystemErrorCode.SAML_ERROR);
        }

    }

    /**
     * Builds an IdP-initiated LogoutRequest addressed to the app's SP single-logout URL and names
     * the user by the NameID and session index kept in the app session. The request is valid for
     * five minutes from its issue instant and is not signed here; base64EncodeRequest encodes it
     * for the chosen binding. The returned IdpSAMLRequest carries the encoded XML, the base URL as
     * issuer and the SLO URL in its ACS field as the target.
     */
    public IdpSAMLRequest generateSAMLLogoutRequest(IdpSAMLAppSession appFromSession, boolean isPostBinding) {
        try {
            SamlAppsConfiguration samlAppsConfiguration = samlAppsConfigurationHandler.getSamlAppsConfiguration(appFromSession.getCustomerId(), appFromSession.getSpEntityId(), appFromSession.getAppUuid());
            LogoutRequest request = (LogoutRequest) SAMLUtils.buildSAMLObject(LogoutRequest.DEFAULT_ELEMENT_NAME);
            request.setID(XMLUtility.generateId());
            Instant issueInstant = Instant.now();
            request.setIssueInstant(issueInstant);
            // Example: a request issued at time T must not be used at or after T plus 300 seconds.
            request.setNotOnOrAfter(issueInstant.plus(Duration.ofMinutes(5L)));
            request.setVersion(SAMLVersion.VERSION_20);
            request.setDestination(samlAppsConfiguration.getSpSingleLogoutUrl());
            request.setIssuer(buildIssuer(samlAppsConfiguration.getIdpEntityId()));
            NameID nameIdObj = ((NameID) SAMLUtils.buildSAMLObject(NameID.DEFAULT_ELEMENT_NAME));
            nameIdObj.setValue(appFromSession.getNameId());
            request.setNameID(nameIdObj);
            SessionIndex sessionIndexObj = ((SessionIndex) SAMLUtils.buildSAMLObject(SessionIndex.DEFAULT_ELEMENT_NAME));
            sessionIndexObj.setValue(appFromSession.getSessionIndex());
            request.getSessionIndexes().add(sessionIndexObj);
            String signedEncodedResponse = "";

            signedEncodedResponse = SAMLUtils.base64EncodeRequest(request, isPostBinding);
            LOGGER.debug("Base64 encoded Response: {}", signedEncodedResponse);
            IdpSAMLRequest samlRequest = new IdpSAMLRequest();
            samlRequest.setSamlRequestXml(signedEncodedResponse);
            samlRequest.setIssuer(ComponentAccessor.getApplicationProperties().getBaseUrl());
            samlRequest.setAcsURL(samlAppsConfiguration.getSpSingleLogoutUrl());
            return samlRequest;
        } catch (Throwable t) {
            LOGGER.debug("Error occurred while generating SAML response. ", t);
            throw new SystemException("An error occurred while generating a SAML response.", SystemErrorCode.SAML_ERROR);
        }
    }

    /**
     * Wraps a stored app configuration, a known username and a session index into a transient
     * IdpSAMLAppSession so that the session-based builder can be reused. The binding comes from
     * the app's configured logout-request binding, read back from that session object. The
     * configuration must have an app UUID, because it is turned into text here.
     */
    public IdpSAMLRequest generateSAMLLogoutRequest(SamlAppsConfiguration appFromSession, boolean isPostBinding, String username, String sessionIndex) {
        IdpSAMLAppSession samlApp = new IdpSAMLAppSession(appFromSession.getCustomerId(), username, appFromSession.getAppName(), appFromSession.getNameIdAttribute(),
             sessionIndex, appFromSession.getAcsUrl(), appFromSession.getSpEntityId(), appFromSession.getAppUuid().toString(), StringUtils.isNotBlank(appFromSession.getSpSingleLogoutUrl()), 
            SAMLUtils.isPostBinding(appFromSession.getLogoutResponseBinding()), SAMLUtils.isPostBinding(appFromSession.getLogoutRequestBinding()), ApplicationType.SAML.getAppType());
        return generateSAMLLogoutRequest(samlApp, samlApp.getIsPostBindingForSloRequest());
    }

    /**
     * Produces an unsigned success LogoutResponse for an SP-initiated logout without needing an
     * app session. It requires an SP single-logout URL, takes the username from the request's
     * NameID, and posts to the SLO URL with RelayState /. Any failure, including a missing SLO URL
     * or a missing NameID, ends as SAML_ERROR.
     */
    public IdpSAMLResponse generateDefaultSuccessLogoutResponse(Long customerId, LogoutRequest logoutRequest, SamlAppsConfiguration samlAppsConfiguration) {
        try {
            if (!StringUtils.isNotBlank(samlAppsConfiguration.getSpSingleLogoutUrl())) {
                String msg = Messages.getMessage(BusinessErrorCode.SAML_LOGOUT_NOT_CONFIGURED.getDescription());
                throw new BusinessException(msg, BusinessErrorCode.SAML_LOGOUT_NOT_CONFIGURED);
            }
            SAMLUtils.initializeOpenSAML();
            String base64EncodedResponse = XMLUtility.base64EncodeXMLObject(buildResponse(logoutRequest, samlAppsConfiguration));
            LOGGER.debug("Base64 encoded Response: {}", base64EncodedResponse);

            IdpSAMLResponse samlResponse = new IdpSAMLResponse();
            samlResponse.setSignedSAMLResponse(base64EncodedResponse);

            LOGGER.debug("Name Id: {}", logoutRequest.getNameID().getValue());

            samlResponse.setUsername(logoutRequest.getNameID().getValue());
            samlResponse.setRelayState("/");
            samlResponse.setPostUrl(samlAppsConfiguration.getSpSingleLogoutUrl());
            return samlResponse;
        } catch (Throwable t) {
            LOGGER.debug("Error occurred while generating SAML response. ", t);
            throw new SystemException("An error occurred while generating a SAML response.", SystemErrorCode.SAML_ERROR);
        }
    }

    /**
     * Builds the LogoutResponse skeleton shared by both logout paths: a fresh id, the SLO URL as
     * Destination, InResponseTo set to the incoming request's id so the SP can match the answer,
     * the IdP entity id as Issuer and the SAML 2.0 Success status. Signing, where it happens, is
     * left to the caller.
     */
    private LogoutResponse buildResponse(LogoutRequest logoutRequest, SamlAppsConfiguration samlAppsConfiguration) throws Exception {
        LOGGER.debug("IdpSAMLHandler buildLogoutResponse");
        LogoutResponse response = (LogoutResponse) SAMLUtils.buildSAMLObject(LogoutResponse.DEFAULT_ELEMENT_NAME);
        response.setID(XMLUtility.generateId());
        response.setDestination(samlAppsConfiguration.getSpSingleLogoutUrl());
        response.setVersion(SAMLVersion.VERSION_20);
        response.setIssueInstant(Instant.now());
        response.setInResponseTo(logoutRequest.getID());
        response.setIssuer(buildIssuerUsingIssuerBuilder(samlAppsConfiguration.getIdpEntityId()));
        response.setStatus(buildStatusUsingStatusBuilder("urn:oasis:names:tc:SAML:2.0:status:Success"));
        return response;
    }

    /**
     * Builds an Issuer with the given value; the element is the same as the one buildIssuer
     * produces, only without the debug log.
     */
    private Issuer buildIssuerUsingIssuerBuilder(String issuerValue) {
        Issuer issuer = (Issuer) SAMLUtils.buildSAMLObject(Issuer.DEFAULT_ELEMENT_NAME);
        issuer.setValue(issuerValue);
        return issuer;
    }

    /**
     * Builds a Status that wraps a StatusCode with the given URI, the same result as buildStatus
     * without the log line.
     */
    private Status buildStatusUsingStatusBuilder(String statusValue) {
        StatusCode statusCode = (StatusCode) SAMLUtils.buildSAMLObject(StatusCode.DEFAULT_ELEMENT_NAME);
        statusCode.setValue(statusValue);
        Status status = (Status) SAMLUtils.buildSAMLObject(Status.DEFAULT_ELEMENT_NAME);
        status.setStatusCode(statusCode);
        return status;
    }

    /**
     * Builds the IdpSAMLRequest from an encoded authn request.
     *
     * @param encodedSamlXmlString - base64 encoded saml auth-n request xml string.
     * @param relayStateURL        - login url where user needs to be redirected.
     * @param signature            - signature.
     * @param sigAlg               - signature algo.
     * @param binding              - redirect/post.
     * @return IdpSAMLRequest.
     * @throws SystemException
     */
    public IdpSAMLRequest initializeSAMLRequest(String encodedSamlXmlString, String relayStateURL,
                                                String signature, String sigAlg, String binding, String appUuid) throws SystemException {
        try {
            String requestXmlString = "";
            // The binding is compared ignoring case; any value other than POST, including null,
            // takes the redirect decoding path.
            if(StringUtils.equalsIgnoreCase(binding, "POST")) {
                requestXmlString = XMLUtility.decodeAuthnRequestXMLPost(encodedSamlXmlString);
            } else {
                requestXmlString = XMLUtility.decodeAuthnRequestXML(encodedSamlXmlString, null);
            }
            IdpSAMLRequest samlRequest = new IdpSAMLRequest(requestXmlString, relayStateURL, appUuid, signature, sigAlg);
            samlRequest.setEncodedAuthnRequest(encodedSamlXmlString);
            samlRequest.initialize();
            return samlRequest;
        } catch (Throwable t) {
            LOGGER.debug("An error occurred while reading the SAML request. ", t);
            throw new SystemException("An error occurred while reading the SAML Request", SystemErrorCode.SAML_ERROR);
        }
    }

    /**
     * Builds an IdP-initiated IdpSAMLRequest from the app configuration.
     *
     * @return IdpSAMLRequest.
     * @throws SystemException
     */
    public IdpSAMLRequest createSAMLRequest(Long customerId, Long appId, SamlAppsConfiguration config) throws SystemException {
        try {
            LOGGER.debug("createSAMLRequest appId: {}, customerId:{}", appId, customerId);
            // Only ACS URL, request type, relay state and ForceAuthn come from the config.
            // Customer id, issuer, application, app UUID and username stay unset on the returned
            // request.
            IdpSAMLRequest samlRequest = new IdpSAMLRequest();
            samlRequest.setAcsURL(config.getAcsUrl());
            samlRequest.setSamlRequestType(SAMLRequestType.IDP_INITIATED);
            samlRequest.setRelayStateURL(config.getRelayStateValue());
            samlRequest.setForceAuthn(config.getIsForceAuthnEnabled());
            return samlRequest;
        } catch (Throwable t) {
            LOGGER.debug("An error occurred while creating the SAML request. ", t);
            throw new SystemException("An error occurred while creating the SAML Request", SystemErrorCode.SAML_ERROR);
        }
    }

    /**
     * Assembles the login Response: issue instant, Destination, InResponseTo for SP-initiated
     * requests, the assertion (signed and/or encrypted per app settings), Issuer and Success
     * status. The issue instant is moved 15 seconds into the past and shared with the assertion,
     * so an SP whose clock is up to 15 seconds behind still sees NotBefore as reached. Example:
     * built at time T with ResponseTimeValid 300, NotBefore is T minus 15 s and NotOnOrAfter is T
     * plus 285 s.
     */
    private Response buildResponse(IdpSAMLRequest request, SamlAppsConfiguration samlAppsConfiguration, SamlAppConfigAttributes samlAppConfigAttributes, Map<String, String[]> responseAttributes, List<SamlAppAssertionAttributes> samlAppAssertionAttributesList, EndUser endUser) throws Exception {
        LOGGER.debug("IdpSAMLHandler buildResponse");
        Response response = (Response) SAMLUtils.buildSAMLObject(Response.DEFAULT_ELEMENT_NAME);
        Instant issueInstant = Instant.now();
        issueInstant = issueInstant.minusSeconds(15);
        response.setID(XMLUtility.generateId());
        response.setDestination(StringUtils.isNotBlank(request.getAcsURL()) ? request.getAcsURL() : samlAppsConfiguration.getAcsUrl());
        response.setIssueInstant(issueInstant);
        // IdP-initiated responses answer no request, so InResponseTo is left out.
        if (request.getSamlRequestType() == SAMLRequestType.SP_INITIATED) {
            response.setInResponseTo(request.getRequestId());
        }

        Assertion assertion = buildSAMLAssertion(request, samlAppsConfiguration, samlAppConfigAttributes, responseAttributes, issueInstant, samlAppAssertionAttributesList, endUser);

        // Uses the same precedence as the response flag: the app's value when set, otherwise the
        // parent default. The shared-certificate path passes false for the old-certificate flag,
        // unlike response signing, which honours the request's flag. Signing before encryption
        // puts the signature inside the encrypted payload.
        Boolean isAssertionSigned = samlAppsConfiguration.getIsAssertionSigned() != null ? samlAppsConfiguration.getIsAssertionSigned(): samlAppConfigAttributes.getAssertionSigned();
        if (isAssertionSigned) {
            String privateKey = samlAppsConfiguration.getPrivateKey();
            if (StringUtils.isBlank(privateKey)) {
                assertion = (Assertion) XMLUtility.signXMLObject(assertion, samlAppConfigAttributes.getCertificateType(), false, samlAppsConfiguration.getSignatureAlgorithm());
            } else {
                assertion = (Assertion) XMLUtility.signNewXMLObject(assertion, samlAppsConfiguration, samlAppConfigAttributes.getCertificateType(), samlAppsConfiguration.getSignatureAlgorithm());
            }
        }

        // A null encryption flag counts as false. When the flag is true, only the
        // EncryptedAssertion is added to the Response and the plain assertion is not.
        if (BooleanUtils.toBoolean(samlAppsConfiguration.getAssertionEncryption())) {
            EncryptedAssertion encryptedAssertion = SAMLUtils.encryptAssertion(assertion, samlAppsConfiguration);
            response.getEncryptedAssertions().add(encryptedAssertion);
        } else {
            response.getAssertions().add(assertion);
        }

        // The Response Issuer falls back to the application base URL when the app has no IdP
        // entity id.
        if (StringUtils.isNotBlank(samlAppsConfiguration.getIdpEntityId())) {
            response.setIssuer(buildIssuer(samlAppsConfiguration.getIdpEntityId()));
        } else {
            response.setIssuer(buildIssuer(ComponentAccessor.getApplicationProperties().getBaseUrl()));
        }
        response.setStatus(buildStatus("urn:oasis:names:tc:SAML:2.0:status:Success"));
        return response;
    }

    /**
     * Build the status for the SAML response.
     *
     * @return Status
     */
    protected Status buildStatus(String statusCodeValue) {
        LOGGER.debug("IdpSAMLHandler buildStatus");
        StatusCode statusCode = (StatusCode) SAMLUtils.buildSAMLObject(StatusCode.DEFAULT_ELEMENT_NAME);
        statusCode.setValue(statusCodeValue);
        Status status = (Status) SAMLUtils.buildSAMLObject(Status.DEFAULT_ELEMENT_NAME);
        status.setStatusCode(statusCode);
        return status;
    }

    /**
     * Build the issuer for SAML response.
     *
     * @return Issuer
     */
    protected Issuer buildIssuer(String issuerValue) {
        LOGGER.debug("IdpSAMLHandler buildIssuer");
        Issuer issuer = (Issuer) SAMLUtils.buildSAMLObject(Issuer.DEFAULT_ELEMENT_NAME);
        issuer.setValue(issuerValue);
        return issuer;
    }

    /**
     * Build the assertion object.
     *
     * @param request
     * @param samlAppsConfiguration
     * @param samlAppConfigAttributes
     * @param responseAttributes
     * @param issueInstant
     * @param samlAppAssertionAttributesList
     * @return
     */
    private Assertion buildSAMLAssertion(IdpSAMLRequest request, SamlAppsConfiguration samlAppsConfiguration, SamlAppConfigAttributes samlAppConfigAttributes, Map<String, String[]> responseAttributes, Instant issueInstant, List<SamlAppAssertionAttributes> samlAppAssertionAttributesList, EndUser endUser) throws Exception {
        LOGGER.debug("IdpSAMLHandler buildSAMLAssertion");
        // The class reference comes from generateAuthClassRef, which prefers the app's own value
        // over the parent default and may resolve USE_DYNAMIC from the session's MFA context.
        AuthnContextClassRef authnContextClassRef = (AuthnContextClassRef) SAMLUtils.buildSAMLObject(AuthnContextClassRef.DEFAULT_ELEMENT_NAME);
        String authnContextClassRefValue = samlAppConfigAttributes.getAuthnContextClassRef();
        authnContextClassRef.setURI(generateAuthClassRef(authnContextClassRefValue, samlAppsConfiguration));
        AuthnContext authnContext = (AuthnContext) SAMLUtils.buildSAMLObject(AuthnContext.DEFAULT_ELEMENT_NAME);
        authnContext.setAuthnContextClassRef(authnContextClassRef);
        AuthnStatement authStatement = (AuthnStatement) SAMLUtils.buildSAMLObject(AuthnStatement.DEFAULT_ELEMENT_NAME);
        authStatement.setAuthnContext(authnContext);
        authStatement.setAuthnInstant(issueInstant);
        // The request's session id becomes the SessionIndex when present; otherwise a fresh id is
        // generated. The caller copies this value onto the IdpSAMLResponse.
        if (StringUtils.isNotBlank(request.getSessionId())) {
            authStatement.setSessionIndex(request.getSessionId());
        } else {
            authStatement.setSessionIndex(XMLUtility.generateId());
        }

        // Audience order: a non-blank app audience URI wins. Otherwise the parent default ACS_URL
        // means the request's ACS URL cut at the first question mark, ISSUER means the SP entity
        // id, and any other default is used literally as the URI. Example: an ACS URL ending in
        // /acs?tenant=7 yields an audience ending in /acs.
        Audience audience = (Audience) SAMLUtils.buildSAMLObject(Audience.DEFAULT_ELEMENT_NAME);
        if (StringUtils.isNotBlank(samlAppsConfiguration.getAudienceUri())) {
            audience.setURI(samlAppsConfiguration.getAudienceUri());
        } else if (StringUtils.equalsIgnoreCase(samlAppConfigAttributes.getAudience(), "ACS_URL")) {
            audience.setURI(StringUtils.substringBefore(request.getAcsURL(), "?"));
        } else if (StringUtils.equalsIgnoreCase(samlAppConfigAttributes.getAudience(), "ISSUER")) {
            audience.setURI(samlAppsConfiguration.getSpEntityId());
        } else {
            audience.setURI(samlAppConfigAttributes.getAudience());
        }

        AudienceRestriction audienceRestriction = (AudienceRestriction) SAMLUtils.buildSAMLObject(AudienceRestriction.DEFAULT_ELEMENT_NAME);
        audienceRestriction.getAudiences().add(audience);
        // Conditions take the shifted issue instant as NotBefore and add ResponseTimeValid seconds
        // to it for NotOnOrAfter; the subject confirmation below uses the same end time.
        Conditions conditions = (Conditions) SAMLUtils.buildSAMLObject(Conditions.DEFAULT_ELEMENT_NAME);
        conditions.setNotBefore(issueInstant);
        conditions.setNotOnOrAfter(issueInstant.plusSeconds(samlAppsConfiguration.getResponseTimeValid().intValue()));
        conditions.getAudienceRestrictions().add(audienceRestriction);

        Assertion assertion = (Assertion) SAMLUtils.buildSAMLObject(Assertion.DEFAULT_ELEMENT_NAME);
        // The assertion Issuer is the app's IdP entity id as stored, without the base-URL fallback
        // that the Response Issuer gets.
        assertion.setIssuer(buildIssuer(samlAppsConfiguration.getIdpEntityId()));
        assertion.setIssueInstant(issueInstant);
        assertion.setVersion(SAMLVersion.VERSION_20);
        assertion.setID(XMLUtility.generateId());
        assertion.getAuthnStatements().add(authStatement);
        assertion.setConditions(conditions);
        // The subject is built from the incoming attribute map before that map is narrowed below,
        // so the NameID can draw on external attributes that are not configured as assertion
        // attributes.
        assertion.setSubject(buildSubject(request, samlAppConfigAttributes, samlAppsConfiguration, issueInstant, endUser, responseAttributes));
        // The app record is looked up by the request's app UUID first, then by the config's UUID,
        // then by the custom app name. It only decides whether multi-valued normalisation applies;
        // when no record is found, normalisation is skipped.
        IdpCustomerApplications idpApplication = null;
        if (StringUtils.isNotBlank(request.getAppUuid())) {
            idpApplication = idpCustomerApplicationsDao.getIdpCustomerApplication(request.getCustomerId(), UUID.fromString(request.getAppUuid()));
        } else if (samlAppsConfiguration.getAppUuid() != null) {
            idpApplication = idpCustomerApplicationsDao.getIdpCustomerApplication(request.getCustomerId(), samlAppsConfiguration.getAppUuid());
        } else if (StringUtils.isNotBlank(request.getApplication())) {
            idpApplication = idpCustomerApplicationsDao.getApplicationNameByCustomApplicationName(request.getCustomerId(), request.getApplication());
        }

        // With configured assertion rules, the map is rebuilt from those rules alone: incoming
        // keys without a rule are dropped, and rules that resolve to null or to no values are left
        // out. Without any rules, the incoming map is sent as it is.
        if (((samlAppAssertionAttributesList.size()) > 0)) {
            Map<String, String[]> appSpecificAttributes = new HashMap<>();
            for (SamlAppAssertionAttributes samlAppAssertionAttribute : samlAppAssertionAttributesList) {
                String[] attributeValues = getSAMLResponseAttributes(samlAppAssertionAttribute, responseAttributes, endUser);
                if (idpApplication != null && BooleanUtils.isTrue(idpApplication.getIsMultivaluedAttributesEnabled())) {
                    attributeValues = CustomAttributesUtility.normalizeAttributeValues(attributeValues);
                }
                if (attributeValues != null && attributeValues.length > 0) {
                    appSpecificAttributes.put(samlAppAssertionAttribute.getAttributeName(), attributeValues);
                }
            }
            responseAttributes = appSpecificAttributes;
        }
        // Normalisation and then the inline hook run only on a non-empty map. An empty or null map
        // gives an assertion with no AttributeStatement at all.
        if (responseAttributes != null && responseAttributes.size() > 0) {
            if (idpApplication != null && BooleanUtils.isTrue(idpApplication.getIsMultivaluedAttributesEnabled())) {
                responseAttributes = CustomAttributesUtility.normalizeAttributeValuesMap(responseAttributes);
            }
            responseAttributes = executeHook(samlAppsConfiguration, responseAttributes);
            assertion.getAttributeStatements().add(buildAttributeStatement(responseAttributes, samlAppsConfiguration));
        }
        return assertion;
    }

    /**
     * Get AuthnClassRef.
     *
     * @param authnContextClassRefValue
     * @param samlAppsConfiguration
     * @return
     */
    public String generateAuthClassRef(String authnContextClassRefValue, SamlAppsConfiguration samlAppsConfiguration) {
        String authContextClassFromDb = StringUtils.isBlank(samlAppsConfiguration.getAuthnContextClassRef())
            ? authnContextClassRefValue
            : samlAppsConfiguration.getAuthnContextClassRef();

        if (!"USE_DYNAMIC".equals(authContextClassFromDb)) {
            return authContextClassFromDb;
        }

        try {
            Optional<MfaContext> mfaContext = resolveMfaContextFromSession();
            if (mfaContext.isPresent()) {
                return mfaContextMapper.toSamlAuthnContextClassRef(mfaContext.get());
            }
        } catch (Exception e) {
            LOGGER.error("Unable to map MFA context to SAML AuthnContextClassRef", e);
        }

        return StringUtils.isBlank(authnContextClassRefValue)
            ? "urn:oasis:names:tc:SAML:2.0:ac:classes:PasswordProtectedTransport"
            : authnContextClassRefValue;
    }

    /**
     * Reads the MFA context registered under the current HTTP session id. Outside a Struts action
     * thread there is no request, and getSession(false) avoids creating a session just for this
     * lookup. A missing request, a missing session, a blank id and any exception all give an empty
     * Optional, so errors here do not stop SAML generation.
     */
    private Optional<MfaContext> resolveMfaContextFromSession() {
        try {
            if (ServletActionContext.getRequest() == null) {
                return Optional.empty();
            }
            HttpSession session = ServletActionContext.getRequest().getSession(false);
            if (session == null) {
                return Optional.empty();
            }
            String sessionId = session.getId();
            return StringUtils.isBlank(sessionId)
                ? Optional.empty()
                : MfaAuthContextRegistry.get(sessionId);
        } catch (Exception e) {
            LOGGER.error("Unable to resolve MFA context for SAML by HTTP session id", e);
            return Optional.empty();
        }
    }

    /**
     * Build Subject.
     *
     * @param request
     * @param samlAppConfigAttributes
     * @param samlAppsConfiguration
     * @param issueInstant
     * @return
     */
    private Subject buildSubject(IdpSAMLRequest request, SamlAppConfigAttributes samlAppConfigAttributes, SamlAppsConfiguration samlAppsConfiguration, Instant issueInstant, EndUser endUser, Map<String, String[]> responseAttributes) throws IllegalStateException {
        LOGGER.debug("IdpSAMLHandler buildSubject");
        NameID nameId = (NameID) SAMLUtils.buildSAMLObject(NameID.DEFAULT_ELEMENT_NAME);
        Subject subject = (Subject) SAMLUtils.buildSAMLObject(Subject.DEFAULT_ELEMENT_NAME);
        // The NameID starts as the request username and is replaced by the rules below, in order.
        String nameIdValue = request.getUsername();
        Boolean externalIDPAttributeSet = false;

        // For EXTERNAL_IDP_ATTRIBUTE, the configured NameID attribute value names the incoming
        // attribute to use, and its first value becomes the NameID. If that key is absent, the
        // username stays.
        String name = samlAppsConfiguration.getNameIdAttribute();
        if (StringUtils.equalsIgnoreCase(samlAppsConfiguration.getNameIdAttribute(), "EXTERNAL_IDP_ATTRIBUTE")) {
            LOGGER.info("NAME ID is External IDP Attribute");
            String externalIdpAttribute = samlAppsConfiguration.getNameIdAttributeValue();
            if (responseAttributes.containsKey(externalIdpAttribute)) {
                LOGGER.info("External Attribute found in the Response Array");
                String[] responseAttributeArray = responseAttributes.get(externalIdpAttribute);
                nameIdValue = responseAttributeArray[0];
                externalIDPAttributeSet = Boolean.TRUE;
            }
        }
        // SOURCE_IDP reads the SOURCE_IDP entry that the broker overload of validateSAMLResponse
        // adds. An empty array gives an empty NameID, which later keeps the NameID element out of
        // the Subject.
        if (StringUtils.equalsIgnoreCase(name, "SOURCE_IDP")) {
            LOGGER.info("NAME ID is External IDP Attribute");
            if (responseAttributes.containsKey(name)) {
                String[] responseAttributeArray = responseAttributes.get(name);
                nameIdValue = responseAttributeArray.length > 0 ? responseAttributeArray[0] : "";
                externalIDPAttributeSet = Boolean.TRUE;
            }
        }

        // Operator precedence groups this as (a user with a non-blank email and no external value
        // chosen) OR the CUSTOM_ATTRIBUTE label, so CUSTOM_ATTRIBUTE always takes this branch and
        // replaces an external value. That label falls into getAttributeValue's default case,
        // which splits the trimmed configured value on semicolons and takes the first non-blank
        // part. Example: a configured value of a;;b gives a.
        if ((endUser != null) && StringUtils.isNotBlank(endUser.getPrimaryEmail()) && !externalIDPAttributeSet || name.equals("CUSTOM_ATTRIBUTE")) {
            // End User Profile exists
            String nameValue = samlAppsConfiguration.getNameIdAttributeValue();
            nameValue = StringUtils.isNotBlank(nameValue) ? nameValue.trim() : nameValue;
            nameIdValue = getAttributeValue(name, endUser, nameValue, nameValue, "")[0];
        } else if ((endUser == null || name.equals("CUSTOM_PROFILE_ATTRIBUTE")) && !externalIDPAttributeSet && (responseAttributes != null && responseAttributes.size() > 0)) {
            // No end user profile exists, try to set the attribute from external idp response attributes

            String nameValue = samlAppsConfiguration.getNameIdAttributeValue();

            nameValue = StringUtils.isNotBlank(nameValue) ? nameValue.trim() : nameValue;

            String responseValue = getSubjectAttributeValue(name, responseAttributes, nameValue, request)[0];
            nameIdValue = StringUtils.isNotBlank(responseValue) ? responseValue : nameIdValue;
        }
        nameId.setValue(nameIdValue);
        // The app's NameID format overrides the parent default whenever it is not blank.
        String nameIDFormatFromApp = samlAppsConfiguration.getNameIdFormat();
        String nameIDFormatFromConfigAttr = samlAppConfigAttributes.getNameIdFormat();
        String nameIdFormat = StringUtils.isNotBlank(nameIDFormatFromApp) ? nameIDFormatFromApp : nameIDFormatFromConfigAttr;

        nameId.setFormat(nameIdFormat);
        SubjectConfirmationData subjectConfirmationData = (SubjectConfirmationData) SAMLUtils.buildSAMLObject(SubjectConfirmationData.DEFAULT_ELEMENT_NAME);
        // SubjectConfirmationData shares the end time of Conditions and names the ACS URL as
        // Recipient. InResponseTo is set only for SP-initiated requests, matching the Response.
        subjectConfirmationData.setNotOnOrAfter(issueInstant.plusSeconds(samlAppsConfiguration.getResponseTimeValid().intValue()));
        subjectConfirmationData.setRecipient(StringUtils.isNotBlank(request.getAcsURL()) ? request.getAcsURL() : samlAppsConfiguration.getAcsUrl());
        if (request.getSamlRequestType() == SAMLRequestType.SP_INITIATED) {
            subjectConfirmationData.setInResponseTo(request.getRequestId());
        }
        SubjectConfirmation subjectConfirmation = (SubjectConfirmation) SAMLUtils.buildSAMLObject(SubjectConfirmation.DEFAULT_ELEMENT_NAME);
        // Uses the bearer confirmation method. A blank NameID value leaves the Subject without a
        // NameID element, while the confirmation is still added.
        subjectConfirmation.setMethod("urn:oasis:names:tc:SAML:2.0:cm:bearer");
        subjectConfirmation.setSubjectConfirmationData(subjectConfirmationData);
        if (StringUtils.isNotBlank(nameIdValue)) {
            subject.setNameID(nameId);
        }
        subject.getSubjectConfirmations().add(subjectConfirmation);
        return subject;
    }

    /**
     * Computes the relay state from the app's relay-state type and value, and returns the incoming
     * URL unchanged when the type is blank. The type is compared ignoring case.
     * CUSTOM_PROFILE_ATTRIBUTE reads one of the user's twenty custom attributes,
     * CUSTOM_GROUP_ATTRIBUTES reads an attribute of the user's first non-default group, and any
     * other type uses the configured value itself as the URL, even when that value is null or
     * blank.
     */
    public String getRelayStateUrlValue(String relayStateAttributeType, EndUser endUser, String relayStateAttributeValue, String relayStateUrl) {
        LOGGER.debug("Relay State Attribute Type: " + relayStateAttributeType);
        if (StringUtils.isNotBlank(relayStateAttributeType)) {
            switch (StringUtils.upperCase(relayStateAttributeType)) {
                case "CUSTOM_PROFILE_ATTRIBUTE":
                    if (StringUtils.isNotBlank(relayStateAttributeValue)) {
                        String customProfileValue = relayStateAttributeValue;
                        // Labels must match exactly, case included. Example: Custom Attribute 7
                        // returns the user's seventh custom attribute, while custom attribute 7
                        // matches nothing and leaves the URL unchanged.
                        if (customProfileValue.equals("Custom Attribute 1")) {
                            relayStateUrl = endUser.getCustomAttribute1();
                        } else if (customProfileValue.equals("Custom Attribute 2")) {
                            relayStateUrl = endUser.getCustomAttribute2();
                        } else if (customProfileValue.equals("Custom Attribute 3")) {
                            relayStateUrl = endUser.getCustomAttribute3();
                        } else if (customProfileValue.equals("Custom Attribute 4")) {
                            relayStateUrl = endUser.getCustomAttribute4();
                        } else if (customProfileValue.equals("Custom Attribute 5")) {
                            relayStateUrl = endUser.getCustomAttribute5();
                        } else if (customProfileValue.equals("Custom Attribute 6")) {
                            relayStateUrl = endUser.getCustomAttribute6();
                        } else if (customProfileValue.equals("Custom Attribute 7")) {
                            relayStateUrl = endUser.getCustomAttribute7();
                        } else if (customProfileValue.equals("Custom Attribute 8")) {
                            relayStateUrl = endUser.getCustomAttribute8();
                        } else if (customProfileValue.equals("Custom Attribute 9")) {
                            relayStateUrl = endUser.getCustomAttribute9();
                        } else if (customProfileValue.equals("Custom Attribute 10")) {
                            relayStateUrl = endUser.getCustomAttribute10();
                        } else if (customProfileValue.equals("Custom Attribute 11")) {
                            relayStateUrl = endUser.getCustomAttribute11();
                        } else if (customProfileValue.equals("Custom Attribute 12")) {
                            relayStateUrl = endUser.getCustomAttribute12();
                        } else if (customProfileValue.equals("Custom Attribute 13")) {
                            relayStateUrl = endUser.getCustomAttribute13();
                        } else if (customProfileValue.equals("Custom Attribute 14")) {
                            relayStateUrl = endUser.getCustomAttribute14();
                        } else if (customProfileValue.equals("Custom Attribute 15")) {
                            relayStateUrl = endUser.getCustomAttribute15();
                        } else if (customProfileValue.equals("Custom Attribute 16")) {
                            relayStateUrl = endUser.getCustomAttribute16();
                        } else if (customProfileValue.equals("Custom Attribute 17")) {
                            relayStateUrl = endUser.getCustomAttribute17();
                        } else if (customProfileValue.equals("Custom Attribute 18")) {
                            relayStateUrl = endUser.getCustomAttribute18();
                        } else if (customProfileValue.equals("Custom Attribute 19")) {
                            relayStateUrl = endUser.getCustomAttribute19();
                        } else if (customProfileValue.equals("Custom Attribute 20")) {
                            relayStateUrl = endUser.getCustomAttribute20();
                        }
                        LOGGER.debug("Relay State from Profile Attribute: " + relayStateUrl);
                    }
                    break;
                case "CUSTOM_GROUP_ATTRIBUTES":
                    LOGGER.debug("Relay State Attribute Value: " + relayStateAttributeValue);
                    if (StringUtils.isNotBlank(relayStateAttributeValue)) {
                        // Groups are scanned in the order the handler returns them. Groups named
                        // DEFAULT, in any case, are skipped, and the first other group decides,
                        // because the inner break ends the loop after it, even when the label
                        // matches none of its attributes. A blank value, or a user whose only
                        // groups are default ones, leaves the URL unchanged.
                        List<EndUserGroupDetails> endUserGroupDetails = endUserGroupDetailsHandler.getGroupsDetailsForUser(endUser.getCustomerId(), endUser.getPrimaryEmail());
                        String customGroupValue = relayStateAttributeValue;
                        LOGGER.debug("CustomGroupValue: " + customGroupValue);
                        for (int j = 0; j < endUserGroupDetails.size(); j++) {
                            if (!StringUtils.equalsIgnoreCase(endUserGroupDetails.get(j).getGroupName(), "DEFAULT")) {
                                UserGroup userGroup = userGroupHandler.getGroupByGroupId(endUser.getCustomerId(), endUserGroupDetails.get(j).getGroupId());
                                if (customGroupValue.equals("Group Attribute 1")) {
                                    relayStateUrl = userGroup.getGroupAttribute1();
                                } else if (customGroupValue.equals("Group Attribute 2")) {
                                    relayStateUrl = userGroup.getGroupAttribute2();
                                } else if (customGroupValue.equals("Group Attribute 3")) {
                                    relayStateUrl = userGroup.getGroupAttribute3();
                                } else if (customGroupValue.equals("Group Attribute 4")) {
                                    relayStateUrl = userGroup.getGroupAttribute4();
                                } else if (customGroupValue.equals("Group Attribute 5")) {
                                    relayStateUrl = userGroup.getGroupAttribute5();
                                } else if (customGroupValue.equals("Group Attribute 6")) {
                                    relayStateUrl = userGroup.getGroupAttribute6();
                                } else if (customGroupValue.equals("Group Attribute 7")) {
                                    relayStateUrl = userGroup.getGroupAttribute7();
                                } else if (customGroupValue.equals("Group Attribute 8")) {
                                    relayStateUrl = userGroup.getGroupAttribute8();
                                } else if (customGroupValue.equals("Group Attribute 9")) {
                                    relayStateUrl = userGroup.getGroupAttribute9();
                                } else if (customGroupValue.equals("Group Attribute 10")) {
                                    relayStateUrl = userGroup.getGroupAttribute10();
                                } else if (customGroupValue.equals("Group Attribute 11")) {
                                    relayStateUrl = userGroup.getGroupAttribute11();
                                } else if (customGroupValue.equals("Group Attribute 12")) {
                                    relayStateUrl = userGroup.getGroupAttribute12();
                                } else if (customGroupValue.equals("Group Attribute 13")) {
                                    relayStateUrl = userGroup.getGroupAttribute13();
                                } else if (customGroupValue.equals("Group Attribute 14")) {
                                    relayStateUrl = userGroup.getGroupAttribute14();
                                } else if (customGroupValue.equals("Group Attribute 15")) {
                                    relayStateUrl = userGroup.getGroupAttribute15();
                                } else if (customGroupValue.equals("Group Attribute 16")) {
                                    relayStateUrl = userGroup.getGroupAttribute16();
                                } else if (customGroupValue.equals("Group Attribute 17")) {
                                    relayStateUrl = userGroup.getGroupAttribute17();
                                } else if (customGroupValue.equals("Group Attribute 18")) {
                                    relayStateUrl = userGroup.getGroupAttribute18();
                                } else if (customGroupValue.equals("Group Attribute 19")) {
                                    relayStateUrl = userGroup.getGroupAttribute19();
                                } else if (customGroupValue.equals("Group Attribute 20")) {
                                    relayStateUrl = userGroup.getGroupAttribute20();
                                }
                                LOGGER.debug("Relay State from Group Attribute: " + relayStateUrl);
                                break;
                            }
                        }
                    }
                    break;
                default:
                    // Any other non-blank type takes the configured value verbatim as the relay
                    // state.
                    relayStateUrl = relayStateAttributeValue;
                    LOGGER.debug("Custom Relay State: " + relayStateUrl);
            }
        }
        return relayStateUrl;
    }

    /**
     * Maps a Group Attribute 1 to Group Attribute 20 label to the matching attribute of the group
     * and returns / when the label matches none, so unlike getRelayStateUrlValue it supplies a
     * default instead of keeping an earlier value.
     */
    private String getGroupAttributeFromEndUserGroupDetails(String customGroupValue, UserGroup userGroupDetails) {
        String value = "/";
        if (customGroupValue.equals("Group Attribute 1")) {
            value = userGroupDetails.getGroupAttribute1();
        } else if (customGroupValue.equals("Group Attribute 2")) {
            value = userGroupDetails.getGroupAttribute2();
        } else if (customGroupValue.equals("Group Attribute 3")) {
            value = userGroupDetails.getGroupAttribute3();
        } else if (customGroupValue.equals("Group Attribute 4")) {
            value = userGroupDetails.getGroupAttribute4();
        } else if (customGroupValue.equals("Group Attribute 5")) {
            value = userGroupDetails.getGroupAttribute5();
        } else if (customGroupValue.equals("Group Attribute 6")) {
            value = userGroupDetails.getGroupAttribute6();
        } else if (customGroupValue.equals("Group Attribute 7")) {
            value = userGroupDetails.getGroupAttribute7();
        } else if (customGroupValue.equals("Group Attribute 8")) {
            value = userGroupDetails.getGroupAttribute8();
        } else if (customGroupValue.equals("Group Attribute 9")) {
            value = userGroupDetails.getGroupAttribute9();
        } else if (customGroupValue.equals("Group Attribute 10")) {
            value = userGroupDetails.getGroupAttribute10();
        } else if (customGroupValue.equals("Group Attribute 11")) {
            value = userGroupDetails.getGroupAttribute11();
        } else if (customGroupValue.equals("Group Attribute 12")) {
            value = userGroupDetails.getGroupAttribute12();
        } else if (customGroupValue.equals("Group Attribute 13")) {
            value = userGroupDetails.getGroupAttribute13();
        } else if (customGroupValue.equals("Group Attribute 14")) {
            value = userGroupDetails.getGroupAttribute14();
        } else if (customGroupValue.equals("Group Attribute 15")) {
            value = userGroupDetails.getGroupAttribute15();
        } else if (customGroupValue.equals("Group Attribute 16")) {
            value = userGroupDetails.getGroupAttribute16();
        } else if (customGroupValue.equals("Group Attribute 17")) {
            value = userGroupDetails.getGroupAttribute17();
        } else if (customGroupValue.equals("Group Attribute 18")) {
            value = userGroupDetails.getGroupAttribute18();
        } else if (customGroupValue.equals("Group Attribute 19")) {
            value = userGroupDetails.getGroupAttribute19();
        } else if (customGroupValue.equals("Group Attribute 20")) {
            value = userGroupDetails.getGroupAttribute20();
        }
        return value;
    }

    /**
     * Returns the first value stored under the key, or an empty string when the key is absent or
     * mapped to null. Keys are matched exactly, so callers pass lowercase keys such as first_name.
     */
    private String getResponseAttributeValue(Map<String, String[]> responseAttributes, String key) {
        return responseAttributes.get(key) != null ? responseAttributes.get(key)[0] : "";
    }

    /**
     * Resolves a NameID value from incoming attributes instead of a user record, and always
     * returns a one-element array. Standard labels read fixed lowercase keys, FULL_NAME joins
     * first and last name with a space, and unknown labels fall back to the request username.
     * Example: first_name X and last_name Y give X Y; with both missing the result is a single
     * space.
     */
    public String[] getSubjectAttributeValue(String name, Map<String, String[]> responseAttributes, String customProfileAttribute, IdpSAMLRequest request) {
        String[] value = new String[1];
        switch (StringUtils.upperCase(name)) {
            case "USERNAME":
                value[0] = getResponseAttributeValue(responseAttributes, "username");
                break;
            case "GUID":
                value[0] = getResponseAttributeValue(responseAttributes, "guid");
                break;
            case "EMAIL":
                value[0] = getResponseAttributeValue(responseAttributes, "email");
                break;
            case "PHONE":
                value[0] = getResponseAttributeValue(responseAttributes, "phone");
                break;
            case "FIRST_NAME":
                value[0] = getResponseAttributeValue(responseAttributes, "first_name");
                break;
            case "LAST_NAME":
                value[0] = getResponseAttributeValue(responseAttributes, "last_name");
                break;
            case "FULL_NAME":
                String fName = getResponseAttributeValue(responseAttributes, "first_name");
                String lName = getResponseAttributeValue(responseAttributes, "last_name");
                value[0] = fName + " " + lName;
                break;
            // Custom profile labels go through the customer's attribute mapping. For a label such
            // as Custom Attribute 12, the 17 characters of Custom Attribute plus the space are
            // skipped, leaving 12. Utility.invokeGetter then reads the mapping's CustomAttribute12
            // property, and its text is the incoming key to look up. A blank label leaves the
            // single element null.
            case "CUSTOM_PROFILE":
            case "CUSTOM_PROFILE_ATTRIBUTE":
                if (StringUtils.isBlank(customProfileAttribute)) {
                    break;
                }
                EnduserCustomAttributesMapping enduserCustomAttributesMapping = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomer(request.getCustomerId());
                String attributeNumber = StringUtils.substring(customProfileAttribute, 17);
                String attributeValue = (String) Utility.invokeGetter(enduserCustomAttributesMapping, "CustomAttribute" + attributeNumber);
                value[0] = getResponseAttributeValue(responseAttributes, attributeValue);
                break;
            default:
                value[0] = request.getUsername();
        }

        return value;
    }

    /**
     * Computes an attribute's values from the user record by label, compared ignoring case.
     * Single-valued labels return a one-element array. USER_GROUP, CUSTOM_GROUP_ATTRIBUTES and
     * CUSTOM_CAPABILITIES return one element per group or capability, possibly none. Custom
     * profile and group labels with a blank sub-value return null, which the callers in this class
     * treat as no value. Unrecognised labels are handled as literal text in the default case.
     */
    public String[] getAttributeValue(String name, EndUser endUser, String customAttributeValue, String customProfileAttribute, String customGroupAttribute) {
        String[] value = null;
        switch (StringUtils.upperCase(name)) {
            case "USERNAME":
                value = new String[1];
                value[0] = endUser.getUsername();
                break;
            case "GUID":
                value = new String[1];
                value[0] = endUser.getGuid();
                break;
            case "EMAIL":
                value = new String[1];
                value[0] = endUser.getPrimaryEmail();
                break;
            case "PHONE":
                value = new String[1];
                value[0] = endUser.getPrimaryPhone();
                break;
            case "FIRST_NAME":
                value = new String[1];
                value[0] = endUser.getFname();
                break;
            case "LAST_NAME":
                value = new String[1];
                value[0] = endUser.getLname();
                break;
            case "FULL_NAME":
                value = new String[1];
                value[0] = endUser.getFname() + " " + endUser.getLname();
                break;
            case "USER_GROUP":
                // The array keeps the handler's order of group names and is empty for a user with
                // no groups.
                List<String> groupNames = endUserGroupDetailsHandler.getGroupsNamesForUser(endUser.getCustomerId(), endUser.getPrimaryEmail(), true);
                value = new String[groupNames.size()];
                for (int j = 0; j < groupNames.size(); j++) {
                    value[j] = groupNames.get(j);
                }
                break;
            case "CUSTOM_PROFILE":
            case "CUSTOM_PROFILE_ATTRIBUTE":
                if (StringUtils.isBlank(customProfileAttribute)) {
                    break;
                }
                value = new String[1];
                // Index 17 skips Custom Attribute and the following space, so Custom Attribute 3
                // calls getCustomAttribute3 by reflection. If no such getter exists or the call
                // fails, the error is logged and the single element stays null.
                String attributeNumber = StringUtils.substring(customProfileAttribute, 17);
                Method method = null;
                try {
                    method = EndUser.class.getMethod("getCustomAttribute" + attributeNumber);
                    value[0] = (String) method.invoke(endUser);
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    LOGGER.error(e.getMessage(), e);
                }
                break;
            case "CUSTOM_GROUP_ATTRIBUTES":
                if (StringUtils.isBlank(customGroupAttribute)) {
                    break;
                }
                // Each group yields groupName-value for the chosen attribute. Example: a group
                // Sales whose third custom attribute is EU gives Sales-EU for the label Custom
                // Attribute 3. Labels are exact and case-sensitive, and an unknown label leaves
                // every element null. These labels use the Custom Attribute N form, not the Group
                // Attribute N form used for relay state.
                List<EndUserGroupDetails> endUserGroupDetails = endUserGroupDetailsHandler.getGroupsDetailsForUser(endUser.getCustomerId(), endUser.getPrimaryEmail());
                value = new String[endUserGroupDetails.size()];
                String customGroupValue = customGroupAttribute;
                for (int j = 0; j < endUserGroupDetails.size(); j++) {
                    if (customGroupValue.equals("Custom Attribute 1")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute1();
                    } else if (customGroupValue.equals("Custom Attribute 2")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute2();
                    } else if (customGroupValue.equals("Custom Attribute 3")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute3();
                    } else if (customGroupValue.equals("Custom Attribute 4")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute4();
                    } else if (customGroupValue.equals("Custom Attribute 5")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute5();
                    } else if (customGroupValue.equals("Custom Attribute 6")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute6();
                    } else if (customGroupValue.equals("Custom Attribute 7")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute7();
                    } else if (customGroupValue.equals("Custom Attribute 8")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute8();
                    } else if (customGroupValue.equals("Custom Attribute 9")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute9();
                    } else if (customGroupValue.equals("Custom Attribute 10")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute10();
                    } else if (customGroupValue.equals("Custom Attribute 11")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute11();
                    } else if (customGroupValue.equals("Custom Attribute 12")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute12();
                    } else if (customGroupValue.equals("Custom Attribute 13")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute13();
                    } else if (customGroupValue.equals("Custom Attribute 14")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute14();
                    } else if (customGroupValue.equals("Custom Attribute 15")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute15();
                    } else if (customGroupValue.equals("Custom Attribute 16")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute16();
                    } else if (customGroupValue.equals("Custom Attribute 17")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute17();
                    } else if (customGroupValue.equals("Custom Attribute 18")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute18();
                    } else if (customGroupValue.equals("Custom Attribute 19")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute19();
                    } else if (customGroupValue.equals("Custom Attribute 20")) {
                        value[j] = endUserGroupDetails.get(j).getGroupName() + "-" + endUserGroupDetails.get(j).getCustomAttribute20();
                    }
                }
                break;
            // USER_ROLE and CUSTOM_CAPABILITIES both fetch the user's role by customer and
            // username. Capabilities are written as name=allowed pairs, for example export=true,
            // in HashMap iteration order, which is not fixed.
            case "USER_ROLE":
                value = new String[1];
                value[0] = userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getUsername()).getRole();
                break;
            case "CUSTOM_CAPABILITIES":
                HashMap<String, UserCapabilities> customCapabilities = userCapabilitiesHandler.getCustomCapabilities(userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getUsername()).getRole(), endUser.getCustomerId());
                value = new String[customCapabilities.size()];
                int i = 0;
                for (Map.Entry<String, UserCapabilities> capability : customCapabilities.entrySet()) {
                    value[i++] = capability.getKey() + "=" + capability.getValue().getIsAllowed();
                }
                break;
            // SOURCE_IDP here is the user's stored source type, not the identifier taken from an
            // external response.
            case "SOURCE_IDP":
                value = new String[1];
                value[0] = endUser.getSourceType();
                break;
            // The default case treats the custom value as a list. StringUtils.split uses each
            // character of ;; as a separator and merges runs of separators, and blank parts are
            // dropped after trimming. Example: red;; blue ;; gives red and blue, while a null
            // value gives an empty array.
            default:
                String[] splits = StringUtils.split(customAttributeValue, ";;");
                if (splits == null) {
                    splits = new String[]{""};
                }
                List<String> customValues = new ArrayList<>();
                for (String sp : splits) {
                    if (StringUtils.isNotBlank(sp)) {
                        customValues.add(sp.trim());
                    }
                }
                value = customValues.toArray(new String[customValues.size()]);
        }
        return value;
    }

    /**
     * Build AttributeStatement.
     *
     * @param responseAttributes
     * @return
     */
    private AttributeStatement buildAttributeStatement(Map<String, String[]> responseAttributes, SamlAppsConfiguration samlAppsConfiguration) {
        AttributeStatement attributeStatement = (AttributeStatement) SAMLUtils.buildSAMLObject(AttributeStatement.DEFAULT_ELEMENT_NAME);
        LOGGER.debug("buildAttributeStatement responseAttributes: {}", responseAttributes);
        List<Attribute> attributeList = new ArrayList<>();
        // Blank keys are skipped. Attributes follow the map's iteration order, which is not fixed
        // when the map is a HashMap.
        Iterator<String> iterator = responseAttributes.keySet().stream().filter((key1) -> (!StringUtils.isBlank(key1))).iterator();
        int i = 0;
        while (iterator.hasNext()) {
            String key = iterator.next();
            String[] attrValues = responseAttributes.get(key);

            Attribute attribute = (Attribute) SAMLUtils.buildSAMLObject(Attribute.DEFAULT_ELEMENT_NAME);
            // Each array element becomes its own AttributeValue under a single Attribute, so a
            // two-element group list yields one Attribute with two values; an empty array gives an
            // Attribute with no values.
            for (String attrValue : attrValues) {
                attribute.getAttributeValues().add(SAMLUtils.buildLegacySamlAttributeValue(attrValue));
            }
            attribute.setName(key);
            // The NameFormat is written only when the app enables it, and then with the app's
            // configured format for every attribute.
            if(samlAppsConfiguration.getIsNameFormatEnabled()){
                attribute.setNameFormat(samlAppsConfiguration.getNameFormat());
            }
            attributeList.add(attribute);
            i++;
        }
        attributeStatement.getAttributes().addAll(attributeList);
        return attributeStatement;
    }

    /**
     * Fetch User Attributes from DB and collect them into a map.
     *
     * @param samlAppsConfiguration - saml app for which attributes needs to be fetched.
     * @param endUser               - user for which attributes needs to be fetched.
     * @return
     */
    public Map<String, String[]> getSAMLResponseAttributes(SamlAppsConfiguration samlAppsConfiguration, EndUser endUser) {
        LOGGER.debug("getSAMLResponseAttributes for id : " + samlAppsConfiguration.getId());
        Map<String, String[]> attributes = new HashMap<>();
        List<SamlAppAssertionAttributes> samlAppAssertionAttributesList = samlAppAssertionAttributesDao.getSamlAppAssertionAttributes(samlAppsConfiguration.getId());
        LOGGER.debug("samlAppAssertionAttributesList " + samlAppAssertionAttributesList.size());
        // Nothing is collected when there are no assertion rules or when the user has a blank
        // primary email. Rules with a blank value label are skipped, and labels that resolve to
        // null or to no values are omitted. Keys are attribute names, so of two rules with the
        // same name the later non-empty one wins.
        if (samlAppAssertionAttributesList.size() > 0 && StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
            for (int i = 0; i < samlAppAssertionAttributesList.size(); i++) {
                if (StringUtils.isNotBlank(samlAppAssertionAttributesList.get(i).getAttributeValue())) {
                    String name = samlAppAssertionAttributesList.get(i).getAttributeValue();
                    String[] value = (getAttributeValue(name, endUser, samlAppAssertionAttributesList.get(i).getCustomAttributeValue(), samlAppAssertionAttributesList.get(i).getCustomProfileAttributeValue(), samlAppAssertionAttributesList.get(i).getCustomGroupAttributeValue()));
                    if (value != null && value.length > 0) {
                        attributes.put(samlAppAssertionAttributesList.get(i).getAttributeName(), value);
                    }
                }
            }
        }
        return attributes;
    }

    /**
     * Validate SAML Response from the External Idp.
     * Validate transaction Id / InResponse To tag.
     *
     * @param samlResponse
     * @return
     */
    public EndUser validateSAMLResponse(String samlResponse, IdpSessionToken sessionToken, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String relayState) {
        try {
            LOGGER.debug("validate SAML Response : " + samlResponse);
            // The posted response is parsed first, so malformed input fails before any session
            // lookup.
            Response response = XmlDocument.getSAMLResponse(samlResponse);

            // The login must have been started in this session: the stored request's id has to
            // equal the response's InResponseTo. Otherwise the method falls through to the
            // SAML_ERROR thrown below.
            IdpSessionContext context = IdpSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            if (context != null) {
                IdpSAMLRequest samlRequest = context.getSamlRequest();
                LOGGER.debug("response :" + response + " samlRequest : " + samlRequest);
                if (StringUtils.equals(samlRequest.getRequestId(), response.getInResponseTo())) {
                    LOGGER.debug("Validating SAML Response, Is Valid: true");
                    String username = XMLUtility.getUsernameFromSAMLResponse(response);
                    LOGGER.debug("Username in the SAML Response : " + username);
                    // A transient user is built from the response's username and the request's
                    // customer id; it is replaced only in the external-IdP branch.
                    EndUser endUser = new EndUser();
                    endUser.setPrimaryEmail(username);
                    endUser.setCustomerId(context.getSamlRequest().getCustomerId());

                    ExternalIdpConfiguration externalIdpConfiguration = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(context.getSamlRequest().getCustomerId());
                    String moIssuer = ComponentAccessor.getApplicationProperties().getBaseUrl();
                    // The external-IdP branch needs the customer's default IdP configuration to
                    // allow end-user login and to be of SAML type, and the original request's
                    // issuer must differ, ignoring case, from this application's base URL. Every
                    // other case is checked as a response issued for the Self Service Console app.
                    if (externalIdpConfiguration != null && externalIdpConfiguration.getEndUserLogin()
                            && StringUtils.equals(externalIdpConfiguration.getIdpType(), "SAML")
                            && !context.getSamlRequest().getIssuer().equalsIgnoreCase(moIssuer)) {

                        LOGGER.debug("Validating SAML Response for external app.");
                        // SAMLManager reads the response using the external IdP's entity id, login
                        // and logout URLs, X.509 certificate and NameID format. Its attributes
                        // drive just-in-time creation, followed by registration under the
                        // customer's password policy.
                        SAMLSettings samlSettings = new SAMLSettings(httpServletRequest, httpServletResponse, Constants.SAML_PROVIDER.SAML_PROVIDER_NAME, samlRequest.getAcsURL(), "", "", externalIdpConfiguration.getIdpEntityId(), externalIdpConfiguration.getSamlLoginUrl(), externalIdpConfiguration.getSamlLogoutUrl(), externalIdpConfiguration.getSamlX509Certificate(), relayState, externalIdpConfiguration.getNameIdFormat());
                        SAMLResponse responseObj = SAMLManager.readSAMLResponse(samlSettings);
                        Map<String, String[]> attributes = responseObj.getAttributes();
                        LOGGER.debug("validateSAMLResponse: jit for user with attrs {}", attributes);

                        endUser = endUserHandler.autoCreateUser(username, externalIdpConfiguration, new ArrayMapValueProvider(attributes), SourceType.EXTERNAL_IDP);
                        endUserHandler.autoRegisterUser(endUser, passwordPolicyHandler.getPasswordPolicyForCustomer(endUser.getCustomerId()));
                    } else {
                        LOGGER.debug("Validating SAML Response for ssc app.");
                        SamlAppsConfiguration samlAppsConfiguration = samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(endUser.getCustomerId());
                        // The Self Service Console path checks the signing certificate and then
                        // requires the response and assertion issuers to match the app's IdP
                        // entity id.
                        verifyCertificate(endUser, response, samlAppsConfiguration);
                        verifyIssuer(response, samlAppsConfiguration);
                    }

                    LOGGER.debug("Successfully validated. Returning username: {} ", username);
                    return endUser;
                } else {
                    LOGGER.debug("InResponseTo field invalid. No such SAML request was genearted.");
                }
            } else {
                LOGGER.debug("Session context NULL. No such SAML request was initiated.");
            }

            // Reached for a missing context or a mismatched InResponseTo; the Throwable catch
            // below re-creates this exception with the same message.
            throw new SystemException("Error occurred while reading SAML response.", SystemErrorCode.SAML_ERROR);
        } catch (LicenseException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            throw new SystemException("Error occurred while reading SAML response.", SystemErrorCode.SAML_ERROR);
        }
    }


    /**
     * Validate SAML Response from the External Idp.
     *
     * @param samlResponse
     * @return
     */
    public EndUser validateSAMLResponse(String samlResponse, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String relayState, Long customerId, ExternalIdpConfiguration externalIdpConfiguration, IdentityBrokerSessionContext context, boolean isIdPInitEndpoint) {
        try {
            LOGGER.debug("validate SAML Response : {}", samlResponse);
            // Parsed up front, but the parsed object is used only on the path without a SAML
            // external IdP, for the username, certificate and issuer checks.
            Response response = XmlDocument.getSAMLResponse(samlResponse);

            LOGGER.debug("response :" + response);


            LOGGER.debug("Customer Id from request: " + customerId);
            EndUser endUser = new EndUser();
            endUser.setCustomerId(customerId);
            // The ACS URL expected by the external IdP check is rebuilt on the branded base URL
            // derived from the request URL. The IdP-initiated endpoint uses /idpinitiatedsso;
            // otherwise the configured external.identity.saml.acs pattern is used with the
            // customer id filled in.
            String baseUrl = RebrandingUtil.getRebrandedURL(RebrandingUtil.getCustomerBrandingFromRequestURL(httpServletRequest.getRequestURL().toString()).getCompanyName());
            String acsUrlForSSC = null;
            if (isIdPInitEndpoint) {
                acsUrlForSSC = baseUrl + "/idpinitiatedsso";
            } else {
                String samlAcsUrl = PropertiesRegistry.getProperty("external.identity.saml.acs");
                // The id is passed as text so that MessageFormat applies no number grouping.
                // Example: customer 1234 fills {0} with 1234 rather than 1,234.
                String acsUrl = MessageFormat.format(samlAcsUrl, Long.toString(customerId));
                acsUrlForSSC = baseUrl.concat(acsUrl);
            }

            LOGGER.debug("acs url for ssc : " + acsUrlForSSC);
            String spEntityId = ComponentAccessor.getApplicationProperties().getBaseUrl();
            SamlAppsConfiguration sscApp = samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(endUser.getCustomerId());
            String username;
            // SAMLManager validation runs when a SAML external IdP configuration exists and either
            // allows end-user login or the relay state is testSAMLConfig in any case. The Self
            // Service Console app's keys serve as the SP keys on this side.
            if (externalIdpConfiguration != null && (externalIdpConfiguration.getEndUserLogin() || StringUtils.equalsIgnoreCase("testSAMLConfig", relayState)) && StringUtils.equals(externalIdpConfiguration.getIdpType(), "SAML")) {

                SAMLSettings samlSettings = new SAMLSettings(httpServletRequest, httpServletResponse, spEntityId, acsUrlForSSC, sscApp.getPublicKey(), sscApp.getPrivateKey(), externalIdpConfiguration.getIdpEntityId(), externalIdpConfiguration.getSamlLoginUrl(), externalIdpConfiguration.getSamlLogoutUrl(), externalIdpConfiguration.getSamlX509Certificate(), relayState, externalIdpConfiguration.getNameIdFormat());
                SAMLResponse responseObj = SAMLManager.readSAMLResponse(samlSettings);
                Map<String, String[]> attributes = responseObj.getAttributes();
                username = responseObj.getNameId();
                endUser.setPrimaryEmail(username);
                // The external IdP identifier is added under SOURCE_IDP so that NameID and
                // attribute rules can refer to where the login came from.
                attributes.put("SOURCE_IDP", new String[]{externalIdpConfiguration.getIdentifier()});
                LOGGER.debug("jit for user with attrs {}", attributes);

                // Test runs and a null relay state skip just-in-time creation; this comparison is
                // case-sensitive, unlike the check above. The created user replaces the transient
                // one only when it has a non-blank primary email; otherwise the transient user
                // carrying the NameID as its email is returned.
                if (relayState != null && !relayState.equals("testSAMLConfig")) {
                    EndUser tempEndUser = endUserHandler.autoCreateUser(username, externalIdpConfiguration, new ArrayMapValueProvider(attributes), SourceType.EXTERNAL_IDP);
                    if (StringUtils.isNotBlank(tempEndUser.getPrimaryEmail())) {
                        endUser = tempEndUser;
                    }
                }
                // The external attributes, SOURCE_IDP included, are stored on the broker context,
                // test runs included.
                context.setAttributes(attributes);
            } else {
                // Without a usable SAML IdP configuration, the response is checked as one issued
                // for the Self Service Console app: first the certificate, then matching response
                // and assertion issuers.
                LOGGER.warn("user creation is skipped as not idp config exists!");
                username = XMLUtility.getUsernameFromSAMLResponse(response);
                endUser.setPrimaryEmail(username);
                verifyCertificate(endUser, response, sscApp);
                verifyIssuer(response, sscApp);
            }

            LOGGER.debug("Successfully validated. Returning user with username: {}", username);
            return endUser;

        } catch (LicenseException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error occurred while reading SAML response.", SystemErrorCode.SAML_ERROR);
        }

    }

    /**
     * Builds an IdP-initiated request from an app configuration, filling in customer, app name, SP
     * entity id as issuer, ACS URL and app UUID; the configuration must have a UUID.
     */
    public IdpSAMLRequest buildIdpSamlRequest(SamlAppsConfiguration samlAppConfiguration, Long customerId) {
        IdpSAMLRequest samlRequest = new IdpSAMLRequest();
        samlRequest.setAcsURL(samlAppConfiguration.getAcsUrl());
        samlRequest.setApplication(samlAppConfiguration.getAppName());
        samlRequest.setIssuer(samlAppConfiguration.getSpEntityId());
        samlRequest.setSamlRequestType(SAMLRequestType.IDP_INITIATED);
        samlRequest.setCustomerId(customerId);
        samlRequest.setAppUuid(samlAppConfiguration.getAppUuid().toString());
        return samlRequest;
    }

    /**
     * Starts a login to the Self Service Console app through this IdP. It builds the AuthnRequest,
     * binds it to an IdP session token kept in the idp.uuid session attribute (created on first
     * use), and registers it with the session context handler. initializeRequest returns a new
     * request object, so the SSO URL, customer id and encoded form captured from the first object
     * are copied onto it before updateSamlRequest stores the final version.
     */
    public IdpSAMLRequest generateDefaultSAMLRequest(Long customerId, Boolean isDefaultIDPSet, String samlLoginUrl, CustomerPagesRebrandingPreferences branding, String relayStateURL, HttpServletRequest request) throws Exception {

        IdpSAMLRequest samlRequest = generateSSCSamlRequest(customerId, relayStateURL, isDefaultIDPSet, RebrandingUtil.getRebrandedURL(branding.getCompanyName()), samlLoginUrl);
        String ssoServiceURL = samlRequest.getSsoServiceUrl();
        String encodedAuthnRequest = samlRequest.getEncodedAuthnRequest();
        relayStateURL = samlRequest.getRelayStateURL();
        IdpSessionToken sessionToken = (IdpSessionToken) request.getSession().getAttribute("idp.uuid");

        if (null == sessionToken) {
            sessionToken = new IdpSessionToken(TransactionalUUID.getUUIDAsString());
            request.getSession().setAttribute("idp.uuid", sessionToken);
        }

        // The stored XML is URL-decoded and passed on with an empty signature and algorithm and
        // GET as the binding.
        samlRequest = idpSessionCtxHandler.initializeRequest(
                sessionToken,
                URLDecoder.decode(samlRequest.getSamlRequestXml(), StandardCharsets.UTF_8),
                samlRequest.getRelayStateURL(), "", "", "GET", samlRequest.getAppUuid());
        samlRequest.setSsoServiceUrl(ssoServiceURL);
        samlRequest.setCustomerId(customerId);
        samlRequest.setEncodedAuthnRequest(encodedAuthnRequest);
        samlRequest.setApplication("Self Service Console");
        idpSessionCtxHandler.updateSamlRequest(sessionToken, samlRequest);
        return samlRequest;
    }

    /**
     * Builds an unsigned AuthnRequest from this application to its own IdP endpoint for the Self
     * Service Console app, all on the branded base URL. The issuer comes from the otp.base.url
     * property. In the relay state, that property's value is replaced with the branded base, and a
     * blank result falls back to the base. Example: with branded base B, the destination is
     * B/idp/samlsso/ followed by the app UUID, and the ACS is B/endusersamlresponse.
     */
    public IdpSAMLRequest generateSSCSamlRequest(long customerId, String relayState, Boolean isDefaultIDPSet, String baseUrl, String samlLoginUrl) throws Exception {

        SamlAppsConfiguration samlAppsConfiguration = samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId);
        String destination = baseUrl.concat("/idp/samlsso/").concat(samlAppsConfiguration.getAppUuid().toString());
        String appUuid = samlAppsConfiguration.getAppUuid().toString();
        String acsURL = baseUrl.concat("/endusersamlresponse");
        LOGGER.debug("Destination URL :{} ", destination);
        AuthnRequest authnRequest = SAMLUtils.buildAuthnRequest(PropertiesRegistry.getProperty("otp.base.url"), acsURL, destination);
        relayState = StringUtils.replace(relayState, PropertiesRegistry.getProperty("otp.base.url"), baseUrl);
        if (StringUtils.isBlank(relayState)) {
            relayState = baseUrl;
        }
        String authnRequestXml = SAMLUtils.base64EncodeRequest(authnRequest, false);
        IdpSAMLRequest samlRequest = new IdpSAMLRequest(authnRequestXml, relayState, appUuid);
        samlRequest.setSsoServiceUrl(destination);
        samlRequest.setAuthnRequest(authnRequest);
        samlRequest.setEncodedAuthnRequest(authnRequestXml);
        return samlRequest;
    }

    /**
     * Builds an AuthnRequest as if sent by the target SP, using its entity id and ACS URL,
     * addressed to the broker login path on the given base URL, and marks it IdP-initiated. The
     * customer id and the app UUID are appended one after the other with no separator between
     * them.
     */
    public IdpSAMLRequest generateSamlRequestForIdpInitiated(long customerId, String relayState, SamlAppsConfiguration config, String baseUrl) throws Exception {

        String destination = baseUrl.concat("/moas/broker/login/saml_login/").concat(String.valueOf(customerId)).concat(config.getAppUuid().toString());
        String appUuid = config.getAppUuid().toString();
        String acsURL = config.getAcsUrl();
        String issuer = config.getSpEntityId();

        AuthnRequest authnRequest = SAMLUtils.buildAuthnRequest(issuer, acsURL, destination);
        String authnRequestXml = SAMLUtils.base64EncodeRequest(authnRequest, false);
        IdpSAMLRequest samlRequest = new IdpSAMLRequest(authnRequestXml, relayState, appUuid);
        samlRequest.setSsoServiceUrl(destination);
        samlRequest.setAuthnRequest(authnRequest);
        samlRequest.setEncodedAuthnRequest(authnRequestXml);
        samlRequest.setSamlRequestType(SAMLRequestType.IDP_INITIATED);
        return samlRequest;
    }

    /**
     * Checks the response signature with the certificate type configured for the Self Service
     * Console app. The IdP policy for this user, the response issuer and the app decides whether
     * the old or the current certificate is used.
     */
    private void verifyCertificate(EndUser endUser, Response response, SamlAppsConfiguration samlAppsConfiguration) throws Exception {
        Boolean useOldCert = idpPolicyHandler.getIdpPolicy(endUser.getCustomerId(), endUser.getPrimaryEmail(), response.getIssuer().toString(), samlAppsConfiguration.getAppUuid().toString()).getUseOldCertificate();
        SamlAppConfigAttributes attr = samlAppConfigAttributesDao.getSamlAppConfigAttributes("Self Service Console");
        XMLUtility.verifyCertificate(response, attr.getCertificateType(), useOldCert, samlAppsConfiguration);
    }

    /**
     * Requires the Response Issuer, the first assertion's Issuer and the app's IdP entity id to be
     * equal, and raises SAML_ERROR on any mismatch. A response without assertions or issuers fails
     * with an exception before the comparison is made.
     */
    private void verifyIssuer(Response response, SamlAppsConfiguration samlAppsConfiguration) {
        String issuer = samlAppsConfiguration.getIdpEntityId();
        String responseIssuer = response.getIssuer().getValue();
        String assertionIssuer = response.getAssertions().get(0).getIssuer().getValue();
        if (!(StringUtils.equals(responseIssuer, issuer) && StringUtils.equals(issuer, assertionIssuer))) {
            throw new SystemException("Invalid issuer value in SAML response.", SystemErrorCode.SAML_ERROR);
        }
    }

    /**
     * Accepts the requested ACS URL when either side is blank, or when the app requires signed
     * requests, whose signature the caller has already verified. Otherwise the two must match
     * exactly after trimming, with case and query strings counted. Example: a requested URL that
     * adds ?x=1 to the configured one is not accepted, and the caller replaces it.
     */
    private boolean isAcceptedAcsUrl(IdpSAMLRequest samlRequest, SamlAppsConfiguration samlAppsConfiguration) {
        String requestedAcsUrl = samlRequest.getAcsURL();
        String configuredAcsUrl = samlAppsConfiguration.getAcsUrl();
        if (StringUtils.isBlank(requestedAcsUrl) || StringUtils.isBlank(configuredAcsUrl)) {
            return true;
        }
        if (BooleanUtils.toBoolean(samlAppsConfiguration.getIsRequestSigned())) {
            return true;
        }
        return StringUtils.equals(requestedAcsUrl.trim(), configuredAcsUrl.trim());
    }

    /**
     * Verifies an SP-initiated request against the app's SP certificate only when the app requires
     * signed requests, where a null flag counts as false. A failed check raises
     * SIGNING_CERTIFICATE_ERROR.
     */
    private void verifySpCertificate(IdpSAMLRequest samlRequest, SamlAppsConfiguration samlAppsConfiguration) throws SAMLException {
        if (samlAppsConfiguration != null) {
            if (BooleanUtils.toBoolean(samlAppsConfiguration.getIsRequestSigned())) {
                Boolean verified = SAMLManager.verifySpCertificate(samlRequest, samlAppsConfiguration.getSpCertificate());
                if (!verified) {
                    throw new BusinessException(Messages.getMessage(BusinessErrorCode.SIGNING_CERTIFICATE_ERROR.getDescription()), BusinessErrorCode.SIGNING_CERTIFICATE_ERROR);
                }
            }
        }
    }

    /**
     * Fills the audit store's actor, target and a FAILED SSO entry. Any exception here, such as
     * one from a null user or a missing app UUID, is logged and dropped so that the caller's
     * SAML_ERROR is still thrown.
     */
    private void setFailureSSOAudit(String errorMessage, EndUser endUser, SamlAppsConfiguration samlAppsConfiguration, String samlRequest) {
        try {
            AuditManager.getStore().setActor(endUser.getUsername(), endUser.getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
            AuditManager.getStore().setTarget(samlAppsConfiguration.getAppUuid().toString(), BrokerRequestType.SAML.name(), samlAppsConfiguration.getAppName());
            AuditManager.getStore().setSSOAudit(BrokerRequestType.SAML.name(), true, AuditStatus.FAILED, errorMessage, samlRequest, null, correlationIdHandler.getCorrelationId()).setCustomerId(samlAppsConfiguration.getCustomerId());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    public void verifyLogoutRequest(LogoutRequest logoutRequest, IdpSAMLAppSession appFromSession) {
        // No checks are performed on the logout request.
    }

    /**
     * Lets a customer-configured inline hook for the SSO modify event rewrite the attribute map.
     * Without a hook, the map is returned unchanged. If loading the app, creating the handler or
     * running the hook throws, the error is logged and the map as it was before the hook is
     * returned, so login continues without the hook's changes.
     */
    public Map<String, String[]> executeHook(SamlAppsConfiguration samlAppsConfiguration, Map<String, String[]> responseAttributes) {
        try {
            Hook hook = this.hookHandler.fetchHook(samlAppsConfiguration.getCustomerId(), samlAppsConfiguration.getAppUuid(), "INLINE_HOOK", HookEvents.SSO_MODIFY.getEventName(), true);
            if (hook == null) {
                LOGGER.debug("No SAML inline hook is configured; hook is NULL.");
                return responseAttributes;
            }

            LOGGER.debug("User SAML response attributes before executing inline hook: {}", responseAttributes);
            IdpCustomerApplications app = this.idpCustomerApplicationsHandler.getIdpCustomerApp(samlAppsConfiguration.getCustomerId(), samlAppsConfiguration.getCustomerAppId());
            HandleInlineHook handleInlineHook = InlineHookFactory.getInstance(StaticContextHolder.APPLICATION_CONTEXT, HookEvents.SSO_MODIFY.getEventName());
            responseAttributes = handleInlineHook.handleHook(app, hook, responseAttributes, samlAppsConfiguration);
            LOGGER.debug("User SAML response attributes after executing inline hook: {}", responseAttributes);
        } catch (Exception e) {
            LOGGER.error("Error executing SAML inline hook", e);
        }
        return responseAttributes;
    }


    /**
     * Records a SUCCESS SSO audit entry. The target is the app UUID or, when there is none, the
     * app name. The actor is the user when it has an id, otherwise the first mail attribute,
     * otherwise the request username. The attribute map is stored as JSON, and any error is logged
     * and swallowed, so auditing does not fail the login.
     */
    private void setSsoAudit(IdpSAMLRequest samlRequest, SamlAppsConfiguration samlAppsConfiguration,
                             Map<String, String[]> responseAttributes, EndUser endUser, IdpSAMLResponse idpSamlResponse) throws JsonProcessingException {
        try {
            AuditManager.getStore().setTarget(samlAppsConfiguration.getAppUuid() != null ? samlAppsConfiguration.getAppUuid().toString() : samlAppsConfiguration.getAppName(),
                BrokerRequestType.SAML.name(), samlAppsConfiguration.getAppName());
            if (endUser != null && endUser.getUserId() != null) {
                AuditManager.getStore().setActor(endUser.getPrimaryEmail(), endUser.getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
            } else if (responseAttributes != null && responseAttributes.get("mail") != null) {
                AuditManager.getStore().setActor(responseAttributes.get("mail")[0], Role.END_USER.getRole(), responseAttributes.get("mail")[0]);
            } else {
                AuditManager.getStore().setActor(samlRequest.getUsername(), Role.END_USER.getRole(), samlRequest.getUsername());
            }
            AuditManager.getStore().setSSOAudit(BrokerRequestType.SAML.name(), true, AuditStatus.SUCCESS, "Successfully Logged into SAML application %s Successfully in Broker flow".formatted(samlAppsConfiguration.getAppName()), (samlRequest != null ? samlRequest.getSamlRequestXml() : null), (idpSamlResponse != null ? idpSamlResponse.toString() : null), correlationIdHandler.getCorrelationId()).setCustomerId(samlAppsConfiguration.getCustomerId()).setAttributes(Utility.convertMapToJSONString(responseAttributes));
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }


}
