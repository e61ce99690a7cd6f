package com.lanvirio.mobileauth.otp.broker.handler;
import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.broker.dao.ExternalIdpsAttributeMappingDao;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EndUserSharedIdentityHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.CustomerApiConfigDao;
import com.lanvirio.mobileauth.otp.idp.handler.IdpUserRegistrationHandler;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpsAttributeMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpAttrMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IIdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.attributes.AttrMappingParser;
import com.lanvirio.mobileauth.otp.provisioning.attributes.providers.ArrayMapValueProvider;
import com.lanvirio.mobileauth.otp.provisioning.attributes.providers.AttributeValueProvider;
import com.lanvirio.saml.SAMLUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.opensaml.saml.saml2.core.LogoutRequest;
import org.opensaml.saml.saml2.core.LogoutResponse;
import org.springframework.beans.factory.annotation.Autowired;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IdentityBrokerHandler implements IIdentityBrokerHandler {

    private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerHandler.class.getName());

    @Autowired
    LicensingUtility licensingUtility;

    protected SamlAppsConfigurationHandler samlAppsConfigurationHandler;

    protected EndUserHandler userHandler;
    private IdpUserRegistrationHandler idpUserRegistrationHandler;

    protected CustomerApiConfigDao customerApiConfigDao;

    private ExternalIdpsAttributeMappingDao externalIdpsAttributeMappingDao;

    private EndUserSharedIdentityHandler endUserSharedIdentityHandler;

    @Deprecated
    @Override
    public void receiveSAMLLogout(Long customerId, String appUuid, HttpServletRequest request, HttpServletResponse response) throws Exception {
        LogoutRequest logoutRequest = SAMLUtils
                .readLogoutRequest(request.getParameter("SAMLRequest"), StringUtils.equalsIgnoreCase(request.getMethod(), "POST"));

        SamlAppsConfiguration samlAppsConfiguration;

        // Only a subject that is authenticated and has a broker context in session reuses that
        // context's app config. Otherwise the app is looked up by the logout request's issuer and
        // appUuid.
        if (isUserAuthenticated(request)) {

            IdentityBrokerSessionContext context = getRequestFromSession(request);
            samlAppsConfiguration = context.getSamlAppConfiguration();

        } else {
            samlAppsConfiguration = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId, logoutRequest.getIssuer().getValue(), appUuid);
        }
        if (samlAppsConfiguration == null) {
            LOGGER.debug("SAML Application not configured. Issuer: {}", logoutRequest.getIssuer().getValue());
            throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.APPLICATION_NOT_CONFIGURED.getDescription()),
                    BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
        }
        if (StringUtils.isBlank(samlAppsConfiguration.getSpSingleLogoutUrl())) {
            LOGGER.debug("SAML Application Single Logout not configured. Issuer: {}", logoutRequest.getIssuer().getValue());
            throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.APPLICATION_NOT_CONFIGURED.getDescription()),
                    BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
        }
        // The local session ends only after both configuration checks pass. A rejected logout
        // request leaves the user signed in.
        SecurityUtils.getSubject().logout();

        String idpEntityId = samlAppsConfiguration.getIdpEntityId();
        LogoutResponse logoutResponse = SAMLUtils.buildLogoutResponse(idpEntityId, samlAppsConfiguration.getSpSingleLogoutUrl(), logoutRequest.getID(), "urn:oasis:names:tc:SAML:2.0:status:Success");

        // The response binding mirrors the request: a POST request gets an auto-posted form, and
        // any other method gets a redirect.
        if (StringUtils.equalsIgnoreCase(request.getMethod(), "POST")) {

            LOGGER.debug("HTTP-POST Binding selected for SLO");
            String encodedLogoutResponse = SAMLUtils.base64EncodeRequest(logoutResponse, true);
            String form = createHttpPostResponseForm("SAMLResponse", samlAppsConfiguration.getSpSingleLogoutUrl(), encodedLogoutResponse, request.getParameter("RelayState"));
            response.setContentType("text/html");
            response.getOutputStream().write(form.getBytes());
            response.getOutputStream().close();

        } else {

            LOGGER.debug("HTTP-Redirect Binding selected for SLO");
            String encodedLogoutResponse = SAMLUtils.base64EncodeRequest(logoutResponse, false);
            String redirectUrl = createRedirectURL(samlAppsConfiguration.getSpSingleLogoutUrl(), encodedLogoutResponse,
                    request.getParameter("RelayState"), "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", null, true);

            response.sendRedirect(redirectUrl);
        }
    }

    private boolean isUserAuthenticated(HttpServletRequest request) {
        // The session lookup runs only for an authenticated subject, because the check
        // short-circuits.
        return SecurityUtils.getSubject().isAuthenticated() && getRequestFromSession(request) != null;
    }

    private void validateTokenInHttpRequest(String token, IdentityBrokerSessionContext context, Long customerId) {
        // The per-customer TOKEN key decrypts this request's token. It is kept in the context for
        // later use.
        String tokenKey = CustomerKeysRegistry.getKey(customerId, "TOKEN");

        String decrytedToken = EncryptionUtils.decryptUsingShiro(token, tokenKey);
        // the decrypted token carries the app secret, so it is not logged
        LOGGER.debug("validateTokenInHttpRequest: token decrypted");

        // token format: timestamp:username:appSecret
        String[] tokenValues = StringUtils.split(decrytedToken, ":");

        // Tokens must split into exactly three parts with a timestamp accepted by isValidTimestamp
        // against 60. StringUtils.split drops empty segments, so "t::secret" yields two parts and
        // is rejected.
        if (tokenValues.length == 3 && Utility.isValidTimestamp(tokenValues[0], 60)) {

            String usernameInRequest = tokenValues[1];
            String appSecret = tokenValues[2];

            context.setUsernameInRequest(usernameInRequest);

            CustomerApiConfig customerApiConfig = customerApiConfigDao.getCustomerApiConfigByAppSecret(customerId, appSecret);
            // The app secret alone is not enough. The matched config must also have app type
            // HTTP_IDENTITY_BROKER, compared ignoring case.
            if (customerApiConfig != null && StringUtils.equalsIgnoreCase(customerApiConfig.getAppType(), "HTTP_IDENTITY_BROKER")) {

                context.setCustomerApiConfig(customerApiConfig);
                context.setReturnURL(customerApiConfig.getReturnUrl());
                context.setCustomerTokenKey(tokenKey);
                return;
            }

            LOGGER.debug("External App configuration NOT found.");
        }

        // Every rejection path ends here with INVALID_TOKEN: wrong part count, rejected timestamp,
        // unknown secret or wrong app type.
        LOGGER.debug("Invalid token found in the request: {}", context);
        throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.INVALID_TOKEN.getDescription()), BusinessErrorCode.INVALID_TOKEN);
    }

    private void validateTokenInHTTPRequestWithClientId(String clientId, String redirectUrl, IdentityBrokerSessionContext context) {

        CustomerApiConfig customerApiConfig = customerApiConfigDao.getCustomerApiConfigByClientId(context.getExternalIdpConfiguration().getCustomerId(), clientId);
        if (customerApiConfig != null && StringUtils.equalsIgnoreCase(customerApiConfig.getAppType(), "HTTP_IDENTITY_BROKER")) {

            // The redirect URL must equal the configured return URL exactly, including case. A
            // null redirect URL passes only when the configured return URL is also null.
            if (!StringUtils.equals(redirectUrl, customerApiConfig.getReturnUrl())) {
                throw new BusinessException(Messages.getMessageFromKey("error.invalid.oauth.callback.request"), BusinessErrorCode.INVALID_CALLBACK_URL);
            }

            String tokenKey = CustomerKeysRegistry.getKey(context.getExternalIdpConfiguration().getCustomerId(), "TOKEN");

            context.setCustomerApiConfig(customerApiConfig);
            context.setReturnURL(customerApiConfig.getReturnUrl());
            context.setCustomerTokenKey(tokenKey);
            return;
        }

        LOGGER.debug("External App configuration NOT found.");
        // Both an unknown client id and a config of another app type give INVALID_CLIENT_ID.
        throw new BusinessException(Messages.getMessageFromKey("error.invalid.client.id"), BusinessErrorCode.INVALID_CLIENT_ID);
    }

    @Override
    public void checkIfUserMappingRequired(IdentityBrokerSessionContext context) {
        // A null isUserMapping flag counts as false, so no shared identity is saved.
        if (context.getCustomerApiConfig() != null && context.getCustomerApiConfig().getIsUserMapping() != null && context.getCustomerApiConfig().getIsUserMapping()) {

            String appSecret = context.getCustomerApiConfig().getAppSecret();
            endUserSharedIdentityHandler.saveSharedIdentityForExternalApp(context.getCustomerId(), context.getUsernameInRequest(), context.getLoggedInUsername(), appSecret);
        }
    }

    /**
     * Builds attributes from a CAS validation response. Returns an empty map, never null, when the
     * document has no cas:attributes element.
     */
    public Map<String, String[]> createAttributeListfromCASResponse(ExternalIdpConfiguration externalIdpConfig,
                                                                    Document document) {
        Map<String, String> attributes = new HashMap<>();
        Map<String, String[]> attributeMap = new HashMap<>();

        NodeList casAttributes = document.getElementsByTagName("cas:attributes");
        Boolean sendConfiguredAttributes = externalIdpConfig.getSendConfiguredAttributes();
        List<ExternalIdpsAttributeMapping> externalIdpsAttributesList = externalIdpsAttributeMappingDao
                .getExternalIdpAttributes(externalIdpConfig.getCustomerId(), externalIdpConfig.getId());
        /**
         * attributes are collected only when the response holds cas:attributes
         */
        if (casAttributes.getLength() > 0) {
            // A null sendConfiguredAttributes counts as false. The response's own attributes are
            // then passed through unmapped.
            if (BooleanUtils.isTrue(sendConfiguredAttributes)) {

                // With cas:attribute elements present, each is read as a cas:name/cas:value pair.
                // Only pairs whose name is a configured incoming attribute are kept, under the
                // outgoing name.
                Boolean isCasAttributePresent = document.getElementsByTagName("cas:attribute").getLength() > 0;
                if (isCasAttributePresent) {
                    NodeList childAttributes = document.getElementsByTagName("cas:attribute");
                    Map<String, String> customAttributes = new HashMap<>();
                    for (int i = 0; i < childAttributes.getLength(); i++) {
                        Element childelement = (Element) childAttributes.item(i);
                        LOGGER.debug("cas:attributeName :{}", childelement.getNodeName());
                        LOGGER.debug("cas:attributeValue :{}", childelement.getNodeValue());
                        // add this attribute.value in the map, which will have all attributes value.
                        String attrName = childelement.getElementsByTagName("cas:name").item(0).getTextContent();
                        String attrValue = childelement.getElementsByTagName("cas:value").item(0).getTextContent();
                        customAttributes.put(attrName, attrValue);
                    }
                    for (ExternalIdpsAttributeMapping attr : externalIdpsAttributesList) {

                        if (customAttributes.containsKey(attr.getIncomingAttributeName())) {
                            attributes.put(attr.getOutgoingAttributeName(),
                                    customAttributes.get(attr.getIncomingAttributeName()));
                        }
                    }

                } else {
                    // Without cas:attribute elements, each configured incoming name is looked up
                    // as a tag name anywhere in the document. The text of its first match is used,
                    // and names with no match are left out.
                    for (ExternalIdpsAttributeMapping attr : externalIdpsAttributesList) {
                        LOGGER.debug("attribute name {} is mapped to {}", attr.getIncomingAttributeName(),
                                attr.getOutgoingAttributeName());
                        String attributeValueFromCasIdP = attr.getIncomingAttributeName();
                        NodeList currentNode = document.getElementsByTagName(attributeValueFromCasIdP);
                        if (currentNode.getLength() > 0) {
                            attributeValueFromCasIdP = currentNode.item(0).getTextContent();
                            attributes.put(attr.getOutgoingAttributeName(), attributeValueFromCasIdP);
                        }
                    }
                }

            } else {

                // Every element child of each cas:attributes is copied. cas:attribute children
                // contribute their name/value pair, and any other child is stored under its own
                // tag name.
                for (int i = 0; i < casAttributes.getLength(); i++) {
                    Element element = (Element) casAttributes.item(i);
                    NodeList childAttributes = element.getChildNodes();
                    for (int j = 0; j < childAttributes.getLength(); j++) {
                        if (childAttributes.item(j).getNodeType() == Node.ELEMENT_NODE) {
                            Element childelement = (Element) childAttributes.item(j);
                            String childElementName = childelement.getNodeName();
                            if (childElementName.equals("cas:attribute")) {
                                String attrName = childelement.getElementsByTagName("cas:name").item(0)
                                        .getTextContent();
                                String attrValue = childelement.getElementsByTagName("cas:value").item(0)
                                        .getTextContent();
                                attributes.put(attrName, attrValue);
                            } else {

                                // This value comes from the first element in the whole document
                                // with that tag name, not necessarily this child. A repeated tag
                                // therefore always yields the first value.
                                String elementValue = document
                                        .getElementsByTagName(childElementName)
                                        .item(0)
                                        .getTextContent();
                                attributes.put(childElementName, elementValue);
                            }
                        }
                    }
                }
            }
            attributeMap = convertMapToMultivalueMap(attributes);
            return attributeMap;
        }
        return attributeMap;
    }

    /**
     * This method will do Mapping that admin has done while configuring the
     * external IdP
     */
    @Override
    public Map<String, String[]> createAttributeListFromMapping(Map<String, String[]> attributes,
                                                                ExternalIdpConfiguration idpConfig) {

        Map<String, String[]> attr = new HashMap<>();
        List<ExternalIdpsAttributeMapping> externalIdpsAttr = externalIdpsAttributeMappingDao
                .getExternalIdpAttributes(idpConfig.getCustomerId(), idpConfig.getId());

        for (int i = 0; i < externalIdpsAttr.size(); i++) {
            String attributeNameFromIdp = externalIdpsAttr.get(i).getIncomingAttributeName();
            String attributeNameSentToSP = externalIdpsAttr.get(i).getOutgoingAttributeName();

            // An incoming name that the IdP did not send is treated as a static value and split on
            // commas. For example, the mapping "staff,admin" sends ["staff", "admin"] under the
            // outgoing name.
            if (attributes.containsKey(attributeNameFromIdp)) {
                LOGGER.debug("mapping {} from Idp to {} attribute sent to SP, with value {}", attributeNameFromIdp,
                        attributeNameSentToSP, attributes.get(attributeNameFromIdp));
                attr.put(attributeNameSentToSP, attributes.get(attributeNameFromIdp));
            } else {
                attr.put(attributeNameSentToSP, attributeNameFromIdp.split(","));
                LOGGER.debug("sending static value");
            }
        }
        return attr;
    }

    public Map<String, String[]> createAttributeListFromMapping(Map<String, String[]> attributes,
                                                                ExternalIdpConfiguration idpConfig,
                                                                List<IdpAttrMapping> externalIdpAttrs) {
        Map<String, String[]> attr = new HashMap<>();
        AttributeValueProvider valueProvider = new ArrayMapValueProvider(attributes);
        // Each mapping yields a single-element array from evaluating its expression against the
        // incoming attributes. When two mappings share a name, the later one wins.
        externalIdpAttrs.forEach(externalIDPAttrsMapping ->
        {
            String attributeName = externalIDPAttrsMapping.getAttrName();
            String attributeValue = AttrMappingParser.evaluate(externalIDPAttrsMapping.getAttrValue(), valueProvider);
            attr.put(attributeName, new String[]{attributeValue});
        });
        return attr;
    }

    protected void verifyUserWith2Factor(HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) throws IOException {
        LOGGER.debug("Redirect user to: /verifyidentity for 2 factor");

        LOGGER.debug("Redirect user to: /verifyidentity for 2 factor = {}", context.getLoggedInUsername());
        // Both session attributes must be set before the redirect so the next page can read the
        // broker user and customer.
        request.getSession().setAttribute("brokerLoggedInUsername", context.getLoggedInUsername());
        request.getSession().setAttribute("customerID", context.getExternalIdpConfiguration().getCustomerId());

        response.sendRedirect(request.getContextPath() + "/updateprofile");
    }

    @Override
    public boolean isUserRegistered(EndUser endUser) {
        return idpUserRegistrationHandler.isUserRegisteredInIdp(endUser, true);
    }

    @Override
    public EndUser createOrGetExistingUser(IdentityBrokerSessionContext context) throws LicenseException {
        String loggedInUsername = getUserNameFromContext(context);

        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(context.getExternalIdpConfiguration().getCustomerId(), loggedInUsername, false);
        // An existing user is reused only when it has a primary email. A match without one falls
        // through to createUser.
        if (null != endUser && StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
            return endUser;
        }

        return createUser(context);
    }


    public EndUser createUser(IdentityBrokerSessionContext context) throws LicenseException {
        // Checks the license for one more user before anything is built. A LicenseException leaves
        // no user created.
        licensingUtility.checkUserLicensing(context.getExternalIdpConfiguration().getCustomerId(), 1, "NONE");

        String loggedInUsername = getUserNameFromContext(context);

        EndUser endUser = new EndUser();
        // The broker username serves as primary email, external id and username alike.
        endUser.setPrimaryEmail(loggedInUsername);
        endUser.setExternalEndUserId(loggedInUsername);
        endUser.setCustomerId(context.getExternalIdpConfiguration().getCustomerId());
        endUser.setSourceType(SourceType.EXTERNAL_IDP.getLabel());
        endUser.setSourceIdentifier(context.getExternalIdpConfiguration().getIdentifier());
        endUser.setUsername(loggedInUsername);
        return userHandler.addUserDetails(endUser, "");
    }

}
