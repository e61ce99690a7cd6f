package com.lanvirio.mobileauth.otp.broker.action;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.apiauth.APIAuthenticationHandler;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.broker.handler.DatabaseAuthenticationHandler;
import com.lanvirio.mobileauth.otp.broker.handler.DiscoveryFlowIdpGroupMappingHandler;
import com.lanvirio.mobileauth.otp.broker.handler.IdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.broker.registry.IdentityBrokerRegistry;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.MicrosoftAuthenticatorPushNotificationHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAttrMappingHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLHandler;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.idp.util.XMLUtility;
import com.lanvirio.mobileauth.otp.ldap.dto.LDAPAuthResponse;
import com.lanvirio.mobileauth.otp.ldap.handler.LdapAuthenticationHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityProviderType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TestAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.DatabaseUserStoreEnum;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppClientDefaultCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpsAttributeMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpAttrMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Request;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.provisioning.dto.AttrType;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;
import com.lanvirio.mobileauth.otp.username.alias.handler.AliasConfigHandler;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.Generated;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpGet;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;
import org.w3c.dom.Document;

public class IdpConfigurationAction extends BaseAction implements Preparable {
    private static final Logger LOGGER = LogManager.getLogger(IdpConfigurationAction.class.getName());

    private static final Pattern IDP_NAME_PATTERN = Pattern.compile("^\\w*$");
    private static final String CAS_BROKER_CALLBACK_URL = PropertiesRegistry.getProperty("external.identity.cas.callback");
    @Getter
    @Setter
    private String[] queryStrings = new String[50];
    @Getter
    @Setter
    private AppClientDefaultCredentials defaultLoginCredentials = new AppClientDefaultCredentials();
    @Getter
    @Setter
    private File dbcFile;
    @Getter
    @Setter
    private String dbcFileName;

    @Getter
    @Setter
    String databaseType;

    @Getter
    @Setter
    private ExternalIdpConfiguration idpConfiguration = new ExternalIdpConfiguration();
    @Getter
    @Setter
    private ExternalIdpsAttributeMapping externalIdpsAttributeMapping = new ExternalIdpsAttributeMapping();
    @Getter
    private List<ExternalIdpsAttributeMapping> externalIdpsAttributesList = new ArrayList<>();
    @Getter
    @Setter
    HashMap<String, String> QueryStringsMapping = new HashMap<>();
    @Getter
    @Setter
    private CustomerLdapConfiguration customerLdapConfiguration = new CustomerLdapConfiguration();
    @Getter
    @Setter
    private ExternalApiConfiguration externalApiConfiguration = new ExternalApiConfiguration();
    @Getter
    @Setter
    private AppAdminCredentials externalIdpApiCredentials = new AppAdminCredentials();
    private final Map<String, String> databaseUserStore = DatabaseUserStoreEnum.getDatabaseList();

    @Getter
    private final IdpAttrMappingHandler idpAttrMappingHandler;
    @Getter
    @Setter
    private List<IdpCustomerApplications> idpCustomerApplicationsList;
    @Getter
    private final EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    private Boolean testSAMLConfiguration;
    private IdentityBrokerSessionContext context;
    @Getter
    private final Map<Short, String> idpAttrMappingTypeMap = AttrType.getExternalIdpAttrTypeMap();
    @Getter
    @Setter
    private List<ExternalIdpConfiguration> idpConfigurationList;

    @Getter
    @Setter
    private InputStream fileInputStream;

    @Getter
    @Setter
    private String cas_date;
    @Getter
    @Setter
    private String cas_method;
    @Getter
    @Setter
    private String cas_type;
    @Getter
    @Setter
    private String cas_new_login;
    @Getter
    @Setter
    private String casuser;
    @Getter
    @Setter
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    @Getter
    @Setter
    private CustomerHandler customerHandler;

    @Getter
    @Setter
    private LdapAuthenticationHandler ldapAuthenticationHandler;
    @Getter
    @Setter
    private DatabaseAuthenticationHandler databaseAuthenticationHandler;
    @Getter
    @Setter
    private APIAuthenticationHandler apiAuthenticationHandler;
    @Getter
    @Setter
    private AppAuthorizationHandler appAuthorizationHandler;
    @Getter
    @Setter
    private IdpSAMLHandler idpSamlHandler;
    @Getter
    @Setter
    private AppCredentialsHandler appCredentialsHandler;
    @Getter
    @Setter
    private String baseURL;
    @Getter
    @Setter
    private String createUserQueries;
    @Getter
    @Setter
    private String userAttributes;
    @Getter
    @Setter
    private IdentityBrokerHandler identityBrokerHandler;
    @Getter
    @Setter
    private MicrosoftAuthenticatorPushNotificationHandler microsoftAuthenticatorPushNotificationHandler;
    @Getter
    @Setter
    private List<UserGroup> userGroupList;
    @Getter
    @Setter
    private String selectedSAMLIdpUserGroups;
    @Getter
    @Setter
    private String selectedOAUTHIdpUserGroups;
    @Getter
    @Setter
    private String selectedOpenIdIdpUserGroups;
    @Getter
    @Setter
    private String selectedCASIdpUserGroups;
    private boolean isGroupBasedDiscoveryEnabled;
    @Getter
    @Setter
    private String selectedJwtIdpUserGroups;
    @Getter
    @Setter
    private String customOAuthApp;
    @Getter
    @Setter
    private UserGroupHandler userGroupHandler;
    @Getter
    @Setter
    private DiscoveryFlowIdpGroupMappingHandler discoveryFlowIdpGroupMappingHandler;
    @Getter
    @Setter
    private String tokenKey;

    @Getter
    @Setter
    private String testUsername;

    @Getter
    @Setter
    private String testPassword;
    @Getter
    @Setter
    private String testIdentifier;
    @Getter
    @Setter
    private String certificateFileName;
    @Getter
    @Setter
    private boolean ldapServerConnectionStatus;
    @Getter
    @Setter
    private boolean ldapServerBindAccountStatus;

    @Getter
    @Setter
    private boolean isErrorStatusSet;

    @Getter
    @Setter
    private List<AppClientDefaultCredentials> defaultLoginCredentialsList;
    private final Map<String, String> web3WalletList = new HashMap<>();

    @Getter
    String moasDirectoryPath;
    private List<String> nameIdFormats;
    @Getter
    @Setter
    private List<IdpAttrMapping> idpAttrMappingList;

    @Getter
    @Setter
    private boolean isExternalDirectory;
    @Getter
    @Setter
    private Map<String, String> userProfileFieldMap;
    @Getter
    @Setter
    private Long idpId;
    @Getter
    @Setter
    private Map<String, Long> configuredExternalDirectories;
    @Getter
    @Setter
    private String currentSelectedExternalDirectories;
    @Getter
    @Setter
    private String directoryType;
    @Setter
    private IdpPolicyHandler idpPolicyHandler;
    @Getter
    private String apiType;

    @Getter
    @Setter
    private String idpType;
    @Getter
    @Setter
    private static String ldapBindAccountPassword;

    @Autowired
    private AliasConfigHandler aliasConfigHandler;

    @Generated
    public IdpConfigurationAction(IdpAttrMappingHandler idpAttrMappingHandler, EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler) {
        this.idpAttrMappingHandler = idpAttrMappingHandler;
        this.enduserCustomAttributesMappingHandler = enduserCustomAttributesMappingHandler;
    }

    public String showIdpAttrMapping() {
        LOGGER.debug("showIdpAttrMapping for idpId: {}", idpId);
        try {
            if (idpId == null) {
                throw new BusinessException(getText(BusinessErrorCode.EXTERNAL_IDP_CONFIGURATION_NOT_FOUND.getDescription()), BusinessErrorCode.EXTERNAL_IDP_CONFIGURATION_NOT_FOUND);
            }
            idpConfiguration = IdpConfigurationHandlerProvider.getIdpConfig(idpId, getCurrentCustomerIdFromSession());
            isExternalDirectory = IdentityProviderType.isExternalDirectory(idpConfiguration.getIdpType());
            idpAttrMappingList = idpAttrMappingHandler.getAttrMapping(idpConfiguration.getId());
            boolean isUsernameAliasEnabled = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_USERNAME_ALIASES, customerOptionsHandler.getAllCustomerOptions(idpConfiguration.getCustomerId()));
            idpAttrMappingList.sort(Comparator.comparing(IdpAttrMapping::getAttrType).thenComparing(IdpAttrMapping::getAttrName));
            if (isUsernameAliasEnabled) {
                changeAliasAttributesToDisplay(idpAttrMappingList);
            }
            userProfileFieldMap = enduserCustomAttributesMappingHandler.getUserProfileFields(idpConfiguration.getCustomerId());
            if (isUsernameAliasEnabled) {
                Map<String, String> userAliasFieldMap = aliasConfigHandler.getPrefixedAliasDisplayNameMap(idpConfiguration.getCustomerId(), isUsernameAliasEnabled);
                userProfileFieldMap.putAll(userAliasFieldMap);
            }
            return SUCCESS;
        } catch (BusinessException e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(e.getMessage());
            return ERROR;
        }
    }

    // Shows alias mappings as prefixed user attributes
    private void changeAliasAttributesToDisplay(List<IdpAttrMapping> mappings) {
        for (IdpAttrMapping mapping : mappings) {
            if (AttrType.ALIAS.getId().equals(mapping.getAttrType()) && StringUtils.isNotBlank(mapping.getAttrName())) {
                mapping.setAttrType((short) 1);
                mapping.setAttrName("alias_".concat(mapping.getAttrName()));
            }
        }
    }

    @HttpPost
    @Auditing(event = "external.provider.save.attr.map")
    public String saveIdpAttrMapping() {
        LOGGER.debug("saveIdpAttrMapping for idpId: {}", idpConfiguration.getId());
        setActorForAuditing();
        try {
            if (idpConfiguration.getId() == null) {
                setFailedAudit(idpConfiguration, "msg.external.provider.save.attr.map.failure", BusinessErrorCode.EXTERNAL_IDP_CONFIGURATION_NOT_FOUND.getDescription());
                throw new BusinessException(getText(BusinessErrorCode.EXTERNAL_IDP_CONFIGURATION_NOT_FOUND.getDescription()), BusinessErrorCode.EXTERNAL_IDP_CONFIGURATION_NOT_FOUND);
            }

            idpConfiguration = IdpConfigurationHandlerProvider.getIdpConfig(idpConfiguration.getId(), getCurrentCustomerIdFromSession());
            isExternalDirectory = IdentityProviderType.isExternalDirectory(idpConfiguration.getIdpType());
            boolean isUsernameAliasEnabled = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_USERNAME_ALIASES, customerOptionsHandler.getAllCustomerOptions(idpConfiguration.getCustomerId()));
            userProfileFieldMap = enduserCustomAttributesMappingHandler.getUserProfileFields(idpConfiguration.getCustomerId());
            if (isUsernameAliasEnabled) {
                Map<String, String> userAliasFieldMap = aliasConfigHandler.getPrefixedAliasDisplayNameMap(idpConfiguration.getCustomerId(), isUsernameAliasEnabled);
                userProfileFieldMap.putAll(userAliasFieldMap);
            }
            validateIdpAttributeMappingAndUpdate(userProfileFieldMap.keySet(), idpConfiguration.getId());
            if (isUsernameAliasEnabled) {
                normalizeAliasMappings(idpAttrMappingList);
            }
            if (idpAttrMappingHandler.upsertDeleteAttrMapping(idpConfiguration.getId(), idpAttrMappingList)) {
                idpAttrMappingList = idpAttrMappingHandler.getAttrMapping(idpConfiguration.getId());
            }
            idpAttrMappingList.sort(Comparator.comparing(IdpAttrMapping::getAttrType).thenComparing(IdpAttrMapping::getAttrName));
            if (isUsernameAliasEnabled) {
                changeAliasAttributesToDisplay(idpAttrMappingList);
            }
            addActionMessage("Attribute mapping save successfully.");
            setSuccessAudit(idpConfiguration, "msg.external.provider.save.attr.map.success");
            return SUCCESS;
        } catch (BusinessException e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(e.getMessage());
            setFailedAudit(idpConfiguration, "msg.external.provider.save.attr.map.failure", e.getMessage());
            return INPUT;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(getText("error.process.request"));
            setFailedAudit(idpConfiguration, "msg.external.provider.save.attr.map.failure", "error.process.request");
            return ERROR;
        }

    }

    // Turns prefixed user attributes back into alias mappings before saving
    private void normalizeAliasMappings(List<IdpAttrMapping> mappings) {
        for (IdpAttrMapping mapping : mappings) {
            String attrName = mapping.getAttrName();
            if (StringUtils.isNotBlank(attrName) && StringUtils.startsWithIgnoreCase(attrName, "alias_")) {
                mapping.setAttrType((short) 5);
                mapping.setAttrName(StringUtils.removeStartIgnoreCase(attrName, "alias_"));
            }
        }
    }

    private void validateIdpAttributeMappingAndUpdate(Set<String> userProfileFieldSet, Long idpConfigId) {
        Set<String> remainingUserAttrSet = new HashSet<>(userProfileFieldSet);
        Set<String> externalAttrSet = new HashSet<>();
        if (idpAttrMappingList == null) {
            idpAttrMappingList = Collections.emptyList();
        }
        Iterator<IdpAttrMapping> attrIterator = idpAttrMappingList.iterator();
        while (attrIterator.hasNext()) {
            IdpAttrMapping mapping = attrIterator.next();
            if (mapping == null || StringUtils.isBlank(mapping.getAttrName()) || StringUtils.isBlank(mapping.getAttrValue())) {
                attrIterator.remove();
                continue;
            }

            mapping.setIdpConfigId(idpConfigId);
            mapping.setAttrValue(mapping.getAttrValue().trim());
            if (AttrType.USER.getId().equals(mapping.getAttrType())) {
                if (!remainingUserAttrSet.remove(mapping.getAttrName())) {
                    attrIterator.remove();
                }
                continue;
            }

            if (AttrType.EXTERNAL.getId().equals(mapping.getAttrType())) {
                mapping.setAttrName(mapping.getAttrName().trim());
                if (!externalAttrSet.add(mapping.getAttrName())) {
                    LOGGER.warn("duplicate attribute name found, removing the attribute name: {}, with value: {}", mapping.getAttrName(), mapping.getAttrValue());
                    attrIterator.remove();
                }
                continue;
            }
            attrIterator.remove();
        }

        // once any user attribute is mapped, username or primary email has to be mapped too
        if (userProfileFieldSet.size() != remainingUserAttrSet.size()
                && (remainingUserAttrSet.contains("username") || remainingUserAttrSet.contains("primaryEmail"))) {

            throw new BusinessException(getText(BusinessErrorCode.INBOUND_PROV_EMAIL_USERNAME_ATTRIBUTE_REQUIRED.getDescription()), BusinessErrorCode.INBOUND_PROV_EMAIL_USERNAME_ATTRIBUTE_REQUIRED);
        }
    }

    public String show() {
        LOGGER.debug("IdpConfigurationAction view idp configuration for type: {}", getHttpServletRequest().getParameter("type"));
        idpType = getHttpServletRequest().getParameter("type");
        idpConfiguration.setCustomerId(super.getCurrentCustomerIdFromSession());
        idpCustomerApplicationsList = appCredentialsHandler.getIdpCustomerSAMLApplications(super.getCurrentCustomerId());
        LOGGER.debug("Actiion List size: " + idpCustomerApplicationsList.size());
        return SUCCESS;
    }

    public String addDirectories() {
        idpConfiguration.setCustomerId(super.getCurrentCustomerIdFromSession());
        idpCustomerApplicationsList = appCredentialsHandler.getIdpCustomerSAMLApplications(super.getCurrentCustomerId());
        LOGGER.debug("Action List size: " + idpCustomerApplicationsList.size());
        String type = getHttpServletRequest().getParameter("type");
        switch (directoryType.toLowerCase()) {
            case "database":
                idpConfiguration.setIdpType("DATABASE");
                idpConfiguration.setDatabaseType(type.toUpperCase());
                return idpConfiguration.getIdpType().toLowerCase();
            case "api":
                idpConfiguration.setIdpType("API");
                externalApiConfiguration.setApiType(type.toLowerCase());
                apiType = apiAuthenticationHandler.getApiType(type.toLowerCase());
                return idpConfiguration.getIdpType().toLowerCase();
            case "aws_cognito":
                idpConfiguration.setIdpType("AWS_COGNITO");
                return idpConfiguration.getIdpType().toLowerCase();
            case "ldap":
                idpConfiguration.setIdpType("LDAP");
                return idpConfiguration.getIdpType().toLowerCase();
            case "radius":
                idpConfiguration.setIdpType("RADIUS");
                return idpConfiguration.getIdpType().toLowerCase();
            case "web3":
                idpConfiguration.setIdpType("WEB3");
                return idpConfiguration.getIdpType().toLowerCase();
            default:
                return INPUT;
        }
    }

    public String list() {
        try {
            LOGGER.debug("Fetching Idp Configurations for customer: {}", getCurrentCustomerId());
            idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the end user list "), e);
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
        }
        return INPUT;
    }

    @HttpGet
    @HttpPost
    public String edit() {
        LOGGER.debug("IdpConfigurationAction Edit Idp Config: {}", idpConfiguration);
        LOGGER.debug("AppCredentialsAction viewEditableIdpApp: {}", getHttpServletRequest().getParameter("idpId"));
        Long idpId = idpConfiguration.getId() != null ? idpConfiguration.getId() : Long.valueOf(getHttpServletRequest().getParameter("idpId"));
        idpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationForId(idpId);
        if (!idpConfiguration.getCustomerId().equals(super.getCurrentCustomerIdFromSession())) {
            addActionError(getText("error.process.request"));
            return INPUT;
        }

        if (getIsGroupBasedDiscoveryEnabled()) {
            HashMap<String, UserGroup> storedUserGroups = discoveryFlowIdpGroupMappingHandler.getUserGroupListWithGroupNames(idpId);
            List<String> userGroupList = new ArrayList<>();
            for (Map.Entry<String, UserGroup> userGroupentry : storedUserGroups.entrySet()) {
                userGroupList.add(userGroupentry.getKey());
            }
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                String selectedGroupsJson = objectMapper.writeValueAsString(userGroupList);
                if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "SAML")) {
                    setSelectedSAMLIdpUserGroups(selectedGroupsJson);
                } else if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "OAUTH")) {
                    setSelectedOAUTHIdpUserGroups(selectedGroupsJson);
                } else if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "OPENID")) {
                    setSelectedOpenIdIdpUserGroups(selectedGroupsJson);
                } else if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "CAS")) {
                    setSelectedCASIdpUserGroups(selectedGroupsJson);
                } else if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "JWT")) {
                    setSelectedJwtIdpUserGroups(selectedGroupsJson);
                }
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            }
        }
        if (BooleanUtils.isTrue(idpConfiguration.getIsFallbackEnabled())) {
            List<String> selectedFallbackSourcesForIdp = IdpConfigurationHandlerProvider.getSelectedFallbackSourcesForIdp(idpId);
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                currentSelectedExternalDirectories = objectMapper.writeValueAsString(selectedFallbackSourcesForIdp);
            } catch (JsonProcessingException j) {
                LOGGER.error("Error while converting pre-selected Fallback Sources To JSON for customer with Id: {}", getCurrentCustomerIdFromSession());
            }
        }
        configuredExternalDirectories = configuredExternalDirectories.entrySet().stream()
                .filter(entry -> !idpId.equals(entry.getValue()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        LOGGER.debug("Idp Configurations: {}", idpConfiguration.getHeaderAuthAppUuid());
        externalIdpApiCredentials = appAuthorizationHandler.getAuthorizedAdminCredentials(getCurrentCustomerIdFromSession(), idpConfiguration.getIdentifier());

        externalIdpsAttributesList = IdpConfigurationHandlerProvider.getExternalIdpAttributesbyIdPId(idpConfiguration.getCustomerId(), idpId);
        LOGGER.debug("updateExternalIdpAttributes edit idp externalIdpsAttributesList is " + externalIdpsAttributesList.toString());
        LOGGER.debug("Total externalIdpsAttributes : " + externalIdpsAttributesList.size());

        if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "LDAP")) {
            setLdapServerConnectionStatus(true);
            setLdapServerBindAccountStatus(true);
            customerLdapConfiguration = IdpConfigurationHandlerProvider.getCustomerLdapConfiguration(super.getCurrentCustomerIdFromSession(), idpConfiguration.getIdentifier());
        }
        if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "DATABASE")) {
            if (StringUtils.isBlank(idpConfiguration.getDatabaseCustomAttributes())) {
                idpConfiguration.setDatabaseCustomAttributes("");
            }
            queryStrings = arrayManipulation(deserializeString(idpConfiguration.getDatabaseCustomAttributes()));
            QueryStringsMapping = new Gson().fromJson(idpConfiguration.getDatabaseUserProvisioningMap(), new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "API")) {
            externalApiConfiguration = IdpConfigurationHandlerProvider.getExternalApiConfiguration(super.getCurrentCustomerIdFromSession(), idpConfiguration.getIdentifier());
            isErrorStatusSet = StringUtils.isNotBlank(externalApiConfiguration.getResponseStatus()) && StringUtils.isBlank(externalApiConfiguration.getSuccessStatus());
        }
        if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "HEADER_AUTH")) {
            idpCustomerApplicationsList = appCredentialsHandler.getIdpCustomerSAMLApplications(super.getCurrentCustomerId());
            LOGGER.debug("Action List size: " + idpCustomerApplicationsList.size());
        }
        if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "WEB3")) {
            web3WalletList.put(idpConfiguration.getWalletType(), idpConfiguration.getWalletType());
        }
        return SUCCESS;
    }

    public void processDbcFile() {
        if (ComponentAccessor.getSystemInfo().isOnPremiseBuild() && idpConfiguration.getDatabaseType().equalsIgnoreCase(DatabaseUserStoreEnum.ORACLE_EBS.name())) {

            try {
                if (dbcFileName.toLowerCase().endsWith(".dbc")) {
                    byte[] dbcFileContent = Files.readAllBytes(dbcFile.toPath());
                    String moasDirectoryPath = getHttpServletRequest().getSession().getServletContext().getRealPath("/WEB-INF/classes/" + FilenameUtils.getName(dbcFileName));
                    Path outputPath = Path.of(moasDirectoryPath);
                    Files.write(outputPath, dbcFileContent);

                    LOGGER.debug("DBC file '{}' saved to '{}'", dbcFile.getName(), outputPath);
                } else {
                    LOGGER.error("Invalid file extension for DBC file: '{}'", dbcFileName);
                }

            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            }
        }
    }

    @HttpPost
    @Auditing(event = "external.provider.update")
    public String update() {
        LOGGER.debug("IdpConfigurationAction update Idp Config: {}", idpConfiguration.toString());
        setActorForAuditing();
        String idpType = idpConfiguration.getIdpType();
        if (getIsGroupBasedDiscoveryEnabled()) {
            long idpId = idpConfiguration.getId();
            String[] groups = new String[0];

            if (StringUtils.equalsIgnoreCase(idpType, "SAML")) {
                groups = getHttpServletRequest().getParameterValues("samlIdpGroups");
            } else if (StringUtils.equalsIgnoreCase(idpType, "OAUTH")) {
                groups = getHttpServletRequest().getParameterValues("oauthIdpGroups");
            } else if (StringUtils.equalsIgnoreCase(idpType, "OPENID")) {
                groups = getHttpServletRequest().getParameterValues("openIdIdpGroups");
            } else if (StringUtils.equalsIgnoreCase(idpType, "CAS")) {
                groups = getHttpServletRequest().getParameterValues("casIdpGroups");
            } else if (StringUtils.equalsIgnoreCase(idpType, "JWT")) {
                groups = getHttpServletRequest().getParameterValues("jwtIdpGroups");
            }
            if (ArrayUtils.isNotEmpty(groups)) {
                Map<String, UserGroup> userGroups = userGroupHandler.getGroupIdsMapFromGroupNames(getCurrentCustomerId(), groups);
                List<Long> userGroupIds = new ArrayList<>();
                for (int i = 0; i < groups.length; i++) {
                    UserGroup userGroup = userGroups.get(groups[i]);
                    if (userGroup != null) {
                        userGroupIds.add(userGroup.getId());
                    }
                }
                discoveryFlowIdpGroupMappingHandler.updateIdpGroupMapping(idpId, userGroupIds);
            } else {
                discoveryFlowIdpGroupMappingHandler.deleteIdpGroupMapping(idpId);
            }
        }
        String errorMessage;
        try {
            if (StringUtils.equalsIgnoreCase(idpType, "OAUTH")) {
                idpConfiguration.setIdentifier(customOAuthApp);
            }
            String idpIdentifier = externalApiConfiguration.getApiType();
            if (StringUtils.equalsIgnoreCase(idpIdentifier, "magento2") || StringUtils.equalsIgnoreCase(idpIdentifier, "magento1")) {
                externalApiConfiguration.setResponseStatus("ERROR");
            }

            // validate the idp name using regex
            Matcher matcher = IDP_NAME_PATTERN.matcher(idpConfiguration.getIdentifier());
            if (!matcher.matches()) {
                addActionError(getText("error.idpconfig.idpname.pattern.mismatch"));
                setFailedAudit(idpConfiguration, "msg.external.provider.update.failure", "error.idpconfig.idpname.pattern.mismatch");
                return INPUT;
            }

            String appSpecificNameIDFormat = idpConfiguration.getNameIdFormat();
            idpConfiguration.setNameIdFormat(StringUtils.isNotBlank(appSpecificNameIDFormat) ? appSpecificNameIDFormat : "urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");

            Boolean sendConfiguredAttributes = idpConfiguration.getSendConfiguredAttributes();
            String isAttributeAdded = externalIdpsAttributeMapping.getIncomingAttributeName();

            if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "DATABASE")) {
                processDbcFile();
                queryStrings = arrayManipulation(queryStrings);
                idpConfiguration.setDatabaseCustomAttributes(serializeArray(queryStrings));
            }
            if (BooleanUtils.isTrue(sendConfiguredAttributes) && StringUtils.isEmpty(isAttributeAdded)) {
                addActionError(getText("error.idpconfig.no.attributes.mapped"));
                setFailedAudit(idpConfiguration, "msg.external.provider.update.failure", "error.idpconfig.no.attributes.mapped");
                return INPUT;
            }
            idpConfiguration.setDatabaseUserProvisioningMap(new Gson().toJson(QueryStringsMapping));
            externalIdpsAttributesList = IdpConfigurationHandlerProvider.getExternalIdpAttributesbyIdPId(idpConfiguration.getCustomerId(), idpConfiguration.getId());
            idpConfiguration.setCustomerId(getCurrentCustomerIdFromSession());

            // Storing Database Custom Attributes
            if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "DATABASE")) {
                idpConfiguration.setDatabaseCustomAttributes(serializeArray(arrayManipulation(queryStrings)));
            }
            String prefix = getHttpServletRequest().getParameter("urlPrefix");
            String searchFilter = getHttpServletRequest().getParameter("setSearchFilter");
            if (!StringUtils.equals(searchFilter, "custom")) {
                customerLdapConfiguration.setSearchFilter(searchFilter);
            }
            customerLdapConfiguration.setServerAddress(prefix + customerLdapConfiguration.getServerAddress());
            if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "LDAP") && getLdapBindAccountPassword() != null && StringUtils.isEmpty(customerLdapConfiguration.getServiceAccountPassword())) {
                customerLdapConfiguration.setServiceAccountPassword(getLdapBindAccountPassword());
            }
            if (StringUtils.equalsIgnoreCase(idpType, "LDAP") && StringUtils.equalsIgnoreCase(customerLdapConfiguration.getGatewayHost(), "lanvirio") && BooleanUtils.isFalse(ldapServerBindAccountStatus)) {
                addActionError(getText("msg.ldap.authentication.invalid.bindaccount.credentials"));
                setFailedAudit(idpConfiguration, "msg.external.provider.update.failure", "msg.ldap.authentication.invalid.bindaccount.credentials");
                return INPUT;
            }

            String[] selectedDirectoriesArray = getHttpServletRequest().getParameterValues("selectedExternalDirectories");
            boolean isFallbackEnabled = idpConfiguration.getIsFallbackEnabled() != null ? idpConfiguration.getIsFallbackEnabled() : false;
            if (isFallbackEnabled) {
                if (selectedDirectoriesArray == null) {
                    addActionError(getText("error.fallback.sources.not.selected"));
                    return INPUT;
                }
                if (selectedDirectoriesArray.length > 3) {
                    addActionError(getText("error.fallback.sources.limit.exceeded"));
                    return INPUT;
                }
            }
            if (hasDuplicateDomains(idpConfiguration.getWhitelistedDomains())) {
                addActionError(getText("error.jwt.duplicate.whiteListed.domain"));
                return INPUT;
            }
            IdpConfigurationHandlerProvider.updateIdpConfiguration(idpConfiguration, customerLdapConfiguration, externalApiConfiguration, externalIdpsAttributeMapping);
            if (isFallbackEnabled) {
                final List<Long> sourceList = Arrays.stream(selectedDirectoriesArray).map(Long::valueOf).collect(Collectors.toList());
                IdpConfigurationHandlerProvider.updateFallbackSources(idpConfiguration.getId(), sourceList);
            } else if (!isFallbackEnabled && !ArrayUtils.isEmpty(selectedDirectoriesArray)) {
                IdpConfigurationHandlerProvider.deleteFallbackSources(idpConfiguration.getId());
            }

            if (ObjectUtils.notEqual(externalIdpApiCredentials.getId(), null)) {
                externalIdpApiCredentials.setCustomerId(getCurrentCustomerIdFromSession());
                appAuthorizationHandler.createAppAdminCredentials(externalIdpApiCredentials);
            }

            idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());

            if (BooleanUtils.isFalse(sendConfiguredAttributes) && StringUtils.isNotEmpty(isAttributeAdded)) {
                addActionMessage(getText("msg.idpconfig.update.success.attributes.error").formatted(idpConfiguration.getIdpDisplayName()));
            } else {
                addActionMessage(getText("msg.idpconfig.update.success"));
            }
            setSuccessAudit(idpConfiguration, "msg.external.provider.update.success");
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.debug(new LogMessage("Exception occurred trying to update IdP Configuration"), e);
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
            errorMessage = ((IErrorCode) e).getMessageDetails();
        } catch (Throwable t) {
            LOGGER.debug(new LogMessage("Exception occurred trying to update IdP Configuration"), t);
            addActionError("An error occurred while updating IdP Configuration");
            errorMessage = t.getMessage();
        }
        setFailedAudit(idpConfiguration, "msg.external.provider.update.failure", errorMessage);
        return INPUT;
    }

    private boolean hasDuplicateDomains(String domains) {
        if (StringUtils.isBlank(domains)) {
            return false;
        }

        List<String> cleanedDomains = Arrays.stream(domains.split(";"))
                .map(String::trim)
                .filter(s -> !s.isEmpty())
                .collect(Collectors.toList());

        long distinctCount = cleanedDomains.stream().distinct().count();
        return cleanedDomains.size() != distinctCount;
    }

    @HttpPost
    @Auditing(event = "external.provider.delete")
    public String delete() {
        LOGGER.debug("IdpConfigurationAction delete Idp Config: {}", idpConfiguration);
        setActorForAuditing();
        String exceptionMessage;
        try {
            idpConfiguration.setCustomerId(getCurrentCustomerIdFromSession());
            List<IdpCustomerApplications> idpCustomerApplicationList = idpCustomerApplicationsHandler.getIdpApplicationsListForCustomerForExternalIdentitySource(super.getCurrentCustomerId(), idpConfiguration.getId());
            LOGGER.debug("Size of List of IdpCustomerApplications = {}", idpCustomerApplicationList.size());
            String linkedAppName = "";
            if (!idpCustomerApplicationList.isEmpty()) {
                LOGGER.debug("IdpCustomerApplications =  {}", idpCustomerApplicationList);
                for (IdpCustomerApplications app : idpCustomerApplicationList) {
                    linkedAppName = linkedAppName + app.getCustomApplicationName() + ", ";
                    LOGGER.debug("linkedAppName = ", linkedAppName);
                }
                linkedAppName = linkedAppName.replaceAll(", $", "");

                addActionError(getText("Unable to delete the Identity Source. The IdP has already linked with the following apps : " + linkedAppName + ". " + "Click <a href =\"apps\">here</a> to go to the Manage App Section."));
                idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());
                String reason = Messages.getMessage("msg.external.provider.delete.failure.linked.apps").formatted(linkedAppName);
                setFailedAudit(idpConfiguration, "msg.external.provider.delete.failure", reason);
                return ERROR;
            } else if ("LDAP".equals(idpConfiguration.getIdpType())) {
                LOGGER.debug("Directory is of type LDAP, deleting any linked provisioning app");
                idpCustomerApplicationsHandler.deleteLinkedProvisioningAppForExternalIdp(idpConfiguration);
            }

            String idpIdAsString = Long.toString(idpConfiguration.getId());
            String radiusConfigId = microsoftAuthenticatorPushNotificationHandler.getRadiusConfigId(getCurrentCustomerId());
            if (StringUtils.equals(idpIdAsString, radiusConfigId)) {
                addActionError(getText("msg.external.provider.delete.failure.radius.configured"));
                idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());
                setFailedAudit(idpConfiguration, "msg.external.provider.delete.failure", "msg.external.provider.delete.failure.radius.configured");
                return ERROR;
            }
            idpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationForId(idpConfiguration.getId());
            discoveryFlowIdpGroupMappingHandler.deleteIdpGroupMapping(idpId);
            IdpConfigurationHandlerProvider.deleteIdpConfiguration(idpConfiguration);
            idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());

            if (ObjectUtils.notEqual(externalIdpApiCredentials.getId(), null)) {
                appAuthorizationHandler.deleteAppCredentialsForAppName(super.getCurrentCustomerIdFromSession(), externalIdpApiCredentials.getAppName());
            }
            addActionMessage(getText("msg.idpconfig.delete.success"));
            setSuccessAudit(idpConfiguration, "msg.external.provider.delete.success");
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.debug(new LogMessage("Exception occurred trying to delete IdP Configuration"), e);
            idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
            exceptionMessage = ((IErrorCode) e).getMessageDetails();
        } catch (Throwable t) {
            LOGGER.debug(new LogMessage("Exception occurred trying to delete IdP Configuration"), t);
            exceptionMessage = t.getMessage();
        }
        setFailedAudit(idpConfiguration, "msg.external.provider.delete.failure", exceptionMessage);
        return INPUT;
    }

    @HttpPost
    @Auditing(event = "external.provider.create")
    public String saveSAMLIdP() {
        LOGGER.debug("IdpConfigurationAction add SAML Idp Config: {}", idpConfiguration);
        setActorForAuditing();
        idpConfiguration.setIdpDisplayName(idpConfiguration.getIdpDisplayName().trim());
        idpType = "SAML";
        idpConfiguration.setIdpType(idpType);
        String appSpecificNameIDFormat = idpConfiguration.getNameIdFormat();
        idpConfiguration.setNameIdFormat(StringUtils.isNotBlank(appSpecificNameIDFormat) ? appSpecificNameIDFormat : "urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");
        return saveIdPConfig();
    }

    @HttpPost
    @Auditing(event = "external.provider.create")
    public String saveOAuthIdP() {
        LOGGER.debug("IdpConfigurationAction add OAuth Idp Config: {}", idpConfiguration);
        idpConfiguration.setIdpDisplayName(idpConfiguration.getIdpDisplayName().trim());
        idpType = "OAUTH";
        idpConfiguration.setIdpType(idpType);
        String newId = idpConfiguration.getIdentifier() + "_" + idpConfiguration.getIdpDisplayName().toLowerCase().replaceAll("\\s+", "_");
        idpConfiguration.setIdentifier(newId);
        return saveIdPConfig();
    }

    @HttpPost
    @Auditing(event = "external.provider.create")
    public String saveLDAPIdP() {
        LOGGER.debug("IdpConfigurationAction add LDAP Idp Config: {}", idpConfiguration);
        setActorForAuditing();
        idpConfiguration.setIdpDisplayName(idpConfiguration.getIdpDisplayName().trim());
        idpConfiguration.setIdpType("LDAP");
        if (StringUtils.equalsIgnoreCase(customerLdapConfiguration.getGatewayHost(), "lanvirio")) {
            customerLdapConfiguration.setIsGatewayInstalled(Boolean.FALSE);
        }
        String prefix = getHttpServletRequest().getParameter("urlPrefix");
        String searchFilter = getHttpServletRequest().getParameter("setSearchFilter");
        customerLdapConfiguration.setServerAddress(prefix + customerLdapConfiguration.getServerAddress());
        if (!StringUtils.equals(searchFilter, "custom")) {
            customerLdapConfiguration.setSearchFilter(searchFilter);
        }

        if (getLdapBindAccountPassword() != null && StringUtils.isEmpty(customerLdapConfiguration.getServiceAccountPassword())) {
            customerLdapConfiguration.setServiceAccountPassword(getLdapBindAccountPassword());
        }
        LOGGER.debug("IdpConfigurationAction add LDAP Idp Config: {}", idpConfiguration);
        if (StringUtils.equalsIgnoreCase(customerLdapConfiguration.getGatewayHost(), "lanvirio") && BooleanUtils.isFalse(ldapServerBindAccountStatus)) {
            addActionError(getText("msg.ldap.authentication.invalid.bindaccount.credentials"));
            setFailedAudit(idpConfiguration, "msg.external.provider.create.failure", "msg.ldap.authentication.invalid.bindaccount.credentials");
            return INPUT;
        }

        return saveIdPConfig();
    }

    @HttpPost
    @Auditing(event = "external.provider.create")
    public String saveRadiusIdP() {
        LOGGER.debug("IdpConfigurationAction add radius Idp Config: {}", idpConfiguration);
        idpConfiguration.setIdpDisplayName(idpConfiguration.getIdentifier().trim());
        setActorForAuditing();
        idpConfiguration.setIdpType("RADIUS");
        return saveIdPConfig();
    }

    @HttpPost
    @Auditing(event = "external.provider.create")
    public String saveOpenIDIdP() {
        LOGGER.debug("IdpConfigurationAction add OpenID Idp Config: {}", idpConfiguration);
        idpConfiguration.setIdpDisplayName(idpConfiguration.getIdpDisplayName().trim());
        idpType = "OPENID";
        idpConfiguration.setIdpType(idpType);
        setActorForAuditing();
        return saveIdPConfig();
    }

    @HttpPost
    @Auditing(event = "external.provider.create")
    public String saveCASIdP() {
        LOGGER.debug("IdpConfigurationAction add CAS Idp Config: {}", idpConfiguration);
        idpConfiguration.setIdpDisplayName(idpConfiguration.getIdpDisplayName().trim());
        idpType = "CAS";
        idpConfiguration.setIdpType(idpType);
        setActorForAuditing();
        return saveIdPConfig();
    }

    @Auditing(event = "external.provider.create")
    public String saveHeaderAuthConfig() {
        LOGGER.debug("IdpConfigurationAction add CAS Idp Config: {}", idpConfiguration);
        idpConfiguration.setIdpType("HEADER_AUTH");
        idpConfiguration.setHeaderAuthAppUuid(StringUtils.trimToEmpty(idpConfiguration.getHeaderAuthAppUuid()));
        setActorForAuditing();
        return saveIdPConfig();
    }

    @HttpPost
    @Auditing(event = "external.provider.create")
    public String saveAwsCognitoIdP() {
        LOGGER.debug("IdpConfigurationAction add AWS Cognito Idp Config: {}", idpConfiguration);
        idpConfiguration.setIdpType("AWS_COGNITO");
        setActorForAuditing();
        return saveIdPConfig();
    }

    @HttpPost
    @Auditing(event = "external.provider.create")
    public String saveJWTIDP() {
        LOGGER.debug("IdpConfigurationAction add JWT Idp Config: {}", idpConfiguration);
        idpType = "JWT";
        idpConfiguration.setIdpType(idpType);
        if (hasDuplicateDomains(idpConfiguration.getWhitelistedDomains())) {
            addActionError(getText("error.jwt.duplicate.whiteListed.domain"));
            return INPUT;
        }
        setActorForAuditing();
        return saveIdPConfig();
    }

    @HttpPost
    @Auditing(event = "external.provider.create")
    public String saveDatabaseConfig() {
        processDbcFile();
        LOGGER.debug("IdpConfigurationAction add Database IdP Config: {}", idpConfiguration);
        LOGGER.debug("IDPconfiguration queries" + new Gson().toJson(QueryStringsMapping));
        idpConfiguration.setIdpType("DATABASE");
        setActorForAuditing();
        queryStrings = arrayManipulation(queryStrings);
        idpConfiguration.setDatabaseUserProvisioningMap(new Gson().toJson(QueryStringsMapping));
        try {
            idpConfiguration.setDatabaseCustomAttributes(serializeArray(queryStrings));
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
        externalIdpApiCredentials.setAppName("Database");
        return saveIdPConfig();
    }

    private String[] arrayManipulation(String[] array) {
        return Arrays.stream(array)
                .filter(StringUtils::isNotBlank)
                .toArray(String[]::new);
    }

    private String serializeArray(String arrayValue[]) throws IOException {
        String serializedArray;
        LOGGER.debug("Serliazing Array");
        if (ArrayUtils.isEmpty(arrayValue)) {
            return "";
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ObjectOutputStream(out).writeObject(arrayValue);
        serializedArray = new String(Base64.encodeBase64(out.toByteArray()));
        return serializedArray;
    }

    public String[] deserializeString(String encodedQueryStrings) {
        ByteArrayInputStream in = new ByteArrayInputStream(Base64.decodeBase64(encodedQueryStrings));
        String queryStringArrays[] = new String[50];
        try {
            queryStringArrays = (String[]) new ObjectInputStream(in).readObject();
        } catch (IOException | ClassNotFoundException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return queryStringArrays;
    }


    @HttpPost
    @Auditing(event = "external.provider.create")
    public String saveAPIConfig() { //Save API config
        LOGGER.debug("IdpconfigurationAction add API Idp Config: {}", idpConfiguration);
        setActorForAuditing();
        idpConfiguration.setIdpType("API");
        externalIdpApiCredentials.setAppName("API");
        String apiIdentifier = idpConfiguration.getIdentifier();
        if (apiIdentifier.equals("magento2") || apiIdentifier.equals("magento1")) {
            externalApiConfiguration.setResponseStatus("ERROR");
        }
        if (apiIdentifier.equalsIgnoreCase("Vimeo")) {
            externalIdpApiCredentials.setAppName(apiIdentifier);
        }

        return saveIdPConfig();
    }

    @HttpPost
    @Auditing(event = "external.provider.create")
    public String saveWeb3Config() {
        LOGGER.debug("IdpconfigurationAction add Web3 Config: {}", idpConfiguration);
        setActorForAuditing();
        idpConfiguration.setIdpType("WEB3");

        return saveIdPConfig();
    }

    private String saveIdPConfig() {
        String errorMessage = "";
        try {
            // validate the idp name using regex
            Matcher matcher = IDP_NAME_PATTERN.matcher(idpConfiguration.getIdentifier());
            if (!matcher.matches()) {
                addActionError(getText("error.idpconfig.idpname.pattern.mismatch"));
                idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());
                setFailedAudit(idpConfiguration, "msg.external.provider.create.failure", "error.idpconfig.idpname.pattern.mismatch");
                return INPUT;
            }
            LOGGER.debug("Inside saveIDPConfig");

            Boolean sendConfiguredAttributes = idpConfiguration.getSendConfiguredAttributes();
            String isAttributeAdded = externalIdpsAttributeMapping.getIncomingAttributeName();

            if (BooleanUtils.isTrue(sendConfiguredAttributes) && StringUtils.isEmpty(isAttributeAdded)) {
                addActionError(getText("error.idpconfig.no.attributes.mapped"));
                setFailedAudit(idpConfiguration, "msg.external.provider.create.failure", "error.idpconfig.no.attributes.mapped");
                return INPUT;
            }
            if (BooleanUtils.isFalse(sendConfiguredAttributes) && StringUtils.isNotEmpty(isAttributeAdded)) {
                addActionError(getText("error.idpconfig.select.send.configured.attributes"));
                setFailedAudit(idpConfiguration, "msg.external.provider.create.failure", "error.idpconfig.select.send.configured.attributes");
                return INPUT;
            }
            idpConfiguration.setCustomerId(super.getCurrentCustomerIdFromSession());
            String idpIdentifier = externalApiConfiguration.getApiType();
            if (StringUtils.equalsIgnoreCase(idpIdentifier, "magento2") || StringUtils.equalsIgnoreCase(idpIdentifier, "magento1")) {
                externalApiConfiguration.setResponseStatus("ERROR");
            }

            String[] selectedDirectoriesArray = getHttpServletRequest().getParameterValues("selectedExternalDirectories");
            boolean isFallbackEnabled = idpConfiguration.getIsFallbackEnabled() != null ? idpConfiguration.getIsFallbackEnabled() : false;
            if (isFallbackEnabled) {
                if (selectedDirectoriesArray == null) {
                    addActionError(getText("error.fallback.sources.not.selected"));
                    setFailedAudit(idpConfiguration, "msg.external.provider.create.failure", "error.fallback.sources.not.selected");
                    return INPUT;
                }
                if (selectedDirectoriesArray.length > 3) {
                    addActionError(getText("error.fallback.sources.limit.exceeded"));
                    setFailedAudit(idpConfiguration, "msg.external.provider.create.failure", "error.fallback.sources.limit.exceeded");
                    return INPUT;
                }
            }

            idpConfiguration = IdpConfigurationHandlerProvider.saveExternalIdpConfiguration(idpConfiguration, customerLdapConfiguration, externalApiConfiguration, externalIdpsAttributeMapping);
            if (isFallbackEnabled) {
                final List<Long> sourceList = Arrays.stream(selectedDirectoriesArray).map(Long::valueOf).collect(Collectors.toList());
                IdpConfigurationHandlerProvider.saveFallbackSources(idpConfiguration.getId(), sourceList);
            }
            if (getIsGroupBasedDiscoveryEnabled()) {
                String idpType = idpConfiguration.getIdpType();
                long idpId = idpConfiguration.getId();
                String[] groups = null;
                if (StringUtils.equalsIgnoreCase(idpType, "SAML")) {
                    groups = getHttpServletRequest().getParameterValues("samlIdpGroups");
                } else if (StringUtils.equalsIgnoreCase(idpType, "OAUTH")) {
                    groups = getHttpServletRequest().getParameterValues("oauthIdpGroups");
                } else if (StringUtils.equalsIgnoreCase(idpType, "OPENID")) {
                    groups = getHttpServletRequest().getParameterValues("openIdIdpGroups");
                } else if (StringUtils.equalsIgnoreCase(idpType, "CAS")) {
                    groups = getHttpServletRequest().getParameterValues("casIdpGroups");
                } else if (StringUtils.equalsIgnoreCase(idpType, "JWT")) {
                    groups = getHttpServletRequest().getParameterValues("jwtIdpGroups");
                }
                if (ArrayUtils.isNotEmpty(groups)) {
                    Map<String, UserGroup> userGroups = userGroupHandler.getGroupIdsMapFromGroupNames(getCurrentCustomerId(), groups);
                    List<Long> userGroupIds = new ArrayList<>();
                    for (int i = 0; i < groups.length; i++) {
                        UserGroup userGroup = userGroups.get(groups[i]);
                        if (userGroup != null) {
                            userGroupIds.add(userGroup.getId());
                        }
                    }
                    discoveryFlowIdpGroupMappingHandler.setIdpGroupMapping(idpId, userGroupIds);
                }
            }
            if (ObjectUtils.notEqual(externalIdpApiCredentials.getAppName(), null)) {
                externalIdpApiCredentials.setCustomerId(getCurrentCustomerIdFromSession());
                appAuthorizationHandler.createAppAdminCredentials(externalIdpApiCredentials);
            }

            idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());
            setSuccessAudit(idpConfiguration, "msg.external.provider.create.success");
            if (BooleanUtils.isFalse(sendConfiguredAttributes) && StringUtils.isNotEmpty(isAttributeAdded)) {
                addActionMessage(getText("msg.idpconfig.update.success.attributes.error").formatted(idpConfiguration.getIdpDisplayName()));
                return SUCCESS;
            }
            addActionMessage(getText("msg.idpconfig.update.success"));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred trying to update IdP Configuration"), e);
            idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
            errorMessage = ((IErrorCode) e).getMessageDetails();
        } catch (Throwable t) {
            LOGGER.error("Exception occurred trying to update IdP Configuration", t);
            addActionError("Error occurred trying to update IdP Configuration. Please try again.");
            errorMessage = "Exception occurred trying to update IdP Configuration";
        }
        setFailedAudit(idpConfiguration, "msg.external.provider.create.failure", errorMessage);
        return INPUT;
    }

    @HttpPost
    public String makeDefault() {
        LOGGER.debug("IdpConfigurationAction makeDefault: {}", idpConfiguration);
        try {
            idpConfiguration.setCustomerId(getCurrentCustomerIdFromSession());
            IdpConfigurationHandlerProvider.makeIDPDefault(idpConfiguration);
            idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());
            addActionMessage(getText("msg.idpconfig.update.success"));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.debug(new LogMessage("Exception occurred trying to update IdP Configuration"), e);
            idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
        } catch (Throwable t) {
            LOGGER.debug(new LogMessage("Exception occurred trying to update IdP Configuration"), t);
        }
        return INPUT;
    }

    public String CASdataerror() throws IOException {
        return SUCCESS;

    }

    public String CASdata() {

        HttpServletRequest request = this.getHttpServletRequest();
        Document casdoc = (Document) request.getSession().getAttribute("casdata");

        casuser = casdoc.getElementsByTagName("cas:user").item(0).getTextContent();
        cas_type = casdoc.getElementsByTagName("cas:credentialType").item(0).getTextContent();
        cas_method = casdoc.getElementsByTagName("cas:authenticationMethod").item(0).getTextContent();
        cas_date = casdoc.getElementsByTagName("cas:authenticationDate").item(0).getTextContent();
        cas_new_login = casdoc.getElementsByTagName("cas:isFromNewLogin").item(0).getTextContent();

        this.setCasuser(casuser);
        this.setCas_date(cas_date);
        this.setCas_method(cas_method);
        this.setCas_new_login(cas_new_login);
        this.setCas_type(cas_type);

        return SUCCESS;
    }

    @HttpGet
    public String testCASConfiguration() throws Throwable {
        LOGGER.debug("Starting CAS Testing");
        String testVar = "test";
        Long externalIdPID = Long.parseLong(super.getHttpServletRequest().getParameter("id"));
        ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationForId(externalIdPID);
        LOGGER.debug("THE CURRENT IDPID IS {}", externalIdPID);
        HttpServletRequest request = this.getHttpServletRequest();
        HttpServletResponse response = this.getHttpServletResponse();
        context = new IdentityBrokerSessionContext();
        context.setExternalIdpConfiguration(idpConfig);
        String newTxId = TransactionalUUID.getUUIDAsString();
        context.setSessionId(newTxId);
        request.getSession().setAttribute("IDENTITY_SERVICE_ID", newTxId);
        request.getSession().setAttribute("CAS_TEST", testVar);
        IdentityBrokerRegistry.addSessionContext(newTxId, context);
        CustomerPagesRebrandingPreferences customerRebranding = RebrandingUtil.getCustomerBrandingFromRequestURL(request.getRequestURL().toString());
        String CASBrokerCallbackURL = MessageFormat.format(CAS_BROKER_CALLBACK_URL, Long.toString(super.getCurrentCustomerId()));
        String redirectUrl = RebrandingUtil.getRebrandedURL(customerRebranding.getCompanyName()).concat(CASBrokerCallbackURL);
        String redirectUrlEncoded = URLEncoder.encode(redirectUrl, "UTF-8").trim();
        // add branding as session attribute.
        request.getSession().setAttribute("brandingPreferences", customerRebranding);
        response.sendRedirect(idpConfig.getCasLoginUrl() + "/login?service=" + redirectUrlEncoded);
        return SUCCESS;
    }

    @HttpPost
    public String testLDAPBindAccountCredentials() {
        LOGGER.debug("IdpConfigurationAction test LDAP server Bind Account connection");
        String returnString = "";
        try {
            String ldapUserStoreOperation = super.getHttpServletRequest().getParameter("ldapbinduserstoreoperation");
            if (StringUtils.equalsIgnoreCase(ldapUserStoreOperation, "saveldapconfig")) {
                String ldapDisplayName = super.getHttpServletRequest().getParameter("ldapbindserverdisplayname");
                String ldapIdentifier = super.getHttpServletRequest().getParameter("ldapbindserveridentifier");
                String ldapDirectoryType = super.getHttpServletRequest().getParameter("ldapbindserverdirectorytype");
                idpConfiguration.setIdpDisplayName(ldapDisplayName);
                idpConfiguration.setIdentifier(ldapIdentifier);
                customerLdapConfiguration.setType(ldapDirectoryType);
                returnString = "save";
            } else if (StringUtils.equalsIgnoreCase(ldapUserStoreOperation, "editldapconfig")) {
                idpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationForId(idpConfiguration.getId());
                customerLdapConfiguration = IdpConfigurationHandlerProvider.getCustomerLdapConfiguration(super.getCurrentCustomerIdFromSession(), idpConfiguration.getIdentifier());
                returnString = "edit";
            }
            externalIdpsAttributesList = IdpConfigurationHandlerProvider.getExternalIdpAttributesbyIdPId(super.getCurrentCustomerIdFromSession(), idpConfiguration.getId());
            String currentLDAPRequestType = super.getHttpServletRequest().getParameter("ldapcurrentconnectionrequest");
            String ldapServerURL = super.getHttpServletRequest().getParameter("ldapbindserverurl");
            customerLdapConfiguration.setServerAddress(ldapServerURL);
            if (StringUtils.equalsIgnoreCase(currentLDAPRequestType, "test_ldap_connection")) {
                LDAPAuthResponse ldapAuthResponse = ldapAuthenticationHandler.testBindAccountCredentials(super.getCurrentCustomerId(), ldapServerURL, null, null, false);
                if (ldapAuthResponse.getStatusCode().getStatus() == AuthnStatus.SUCCESS) {
                    setLdapServerConnectionStatus(true);
                    setLdapServerBindAccountStatus(true);
                    returnString += SUCCESS;
                    addActionMessage(getText(ldapAuthResponse.getStatusMessage()));
                } else {
                    setLdapServerConnectionStatus(false);
                    setLdapServerBindAccountStatus(true);
                    returnString += INPUT;
                    addActionError(getText(ldapAuthResponse.getStatusMessage()));
                }
            } else if (StringUtils.equalsIgnoreCase(currentLDAPRequestType, "test_bind_account")) {
                String ldapServerBindAccountName = super.getHttpServletRequest().getParameter("ldapbindaccountname");
                String ldapServerBindAccountPass = super.getHttpServletRequest().getParameter("ldapbindaccountpass");
                customerLdapConfiguration.setServiceAccountDn(ldapServerBindAccountName);
                customerLdapConfiguration.setServiceAccountPassword(ldapServerBindAccountPass);
                LDAPAuthResponse ldapAuthResponse = ldapAuthenticationHandler.testBindAccountCredentials(super.getCurrentCustomerId(), ldapServerURL, ldapServerBindAccountName, ldapServerBindAccountPass, true);
                if (ldapAuthResponse.getStatusCode().getStatus() == AuthnStatus.SUCCESS) {
                    setLdapServerConnectionStatus(true);
                    setLdapServerBindAccountStatus(true);
                    setLdapBindAccountPassword(customerLdapConfiguration.getServiceAccountPassword());
                    returnString += SUCCESS;
                    addActionMessage(getText("Connection and Bind Account credentials are verified successfully."));
                } else if (ldapAuthResponse.getStatusCode().getStatus() == AuthnStatus.FAILED) {
                    setLdapServerConnectionStatus(false);
                    setLdapServerBindAccountStatus(false);
                    setLdapBindAccountPassword(null);
                    returnString += INPUT;
                    addActionError(getText(ldapAuthResponse.getStatusMessage()));
                } else if (ldapAuthResponse.getStatusCode().getStatus() == AuthnStatus.ERROR) {
                    setLdapServerConnectionStatus(true);
                    setLdapServerBindAccountStatus(false);
                    setLdapBindAccountPassword(null);
                    returnString += INPUT;
                    addActionError(getText(ldapAuthResponse.getStatusMessage()));
                }
            }
        } catch (Exception e) {
            setLdapServerConnectionStatus(false);
            setLdapServerBindAccountStatus(false);
            returnString += INPUT;
            addActionError(getText("Exception : " + e.getMessage()));
        }
        return returnString;
    }

    @HttpPost
    public String testLDAPConfiguration() {
        LOGGER.debug("testconfiguration");
        idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());
        if (StringUtils.isBlank(testUsername) || StringUtils.isBlank(testPassword)) {
            addActionError(getText("error.username.password.blank"));
            return INPUT;
        }
        try {
            IdpUserLogin userLogin = new IdpUserLogin(getCurrentCustomerIdFromSession(), null, testUsername, testPassword);
            LDAPAuthResponse ldapAuthResponse = ldapAuthenticationHandler.testConfiguration(userLogin, testIdentifier);
            if (ldapAuthResponse.getStatusCode().getStatus() == AuthnStatus.SUCCESS) {
                addActionMessage(getText("msg.gateway.configuration.test.success"));
                return SUCCESS;
            } else {
                addActionError(ldapAuthResponse.getStatusMessage());
            }
        } catch (SystemException | BusinessException e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(getText("msg.gateway.invalid.configuration"));
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(getText("msg.gateway.configuration.exception"));
        }
        return INPUT;
    }

    @HttpPost
    public String testLDAPAttributeConfiguration() throws IOException {
        LOGGER.debug("IdpConfigurationAction testLDAPAttributeConfiguration");
        String ldapIdentifier = super.getHttpServletRequest().getParameter("testIdentifier");
        LOGGER.debug("LDAP Identifier in test: " + ldapIdentifier);

        String username = super.getHttpServletRequest().getParameter("testUsername");
        LOGGER.debug("Fetch attributes for " + username);

        ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(super.getCurrentCustomerId(), ldapIdentifier);

        Map<String, String[]> userAttributes = ldapAuthenticationHandler.getUserAttributes(super.getCurrentCustomerId(), username, idpConfig);
        ObjectMapper mapper = new ObjectMapper();

        HttpServletResponse response = this.getHttpServletResponse();
        response.setContentType("application/json");
        LOGGER.debug("HTTP Response: " + response);
        mapper.writeValue(response.getOutputStream(), userAttributes);
        return SUCCESS;
    }

    /**
     * Starts a test login against the configured OAuth identity provider.
     */
    public String testOAuthConfiguration() {
        LOGGER.info("testOauthConfiguration endpoint");
        try {
            String idpIdentifier = super.getHttpServletRequest().getParameter("id");
            Long customerId = super.getCurrentCustomerIdFromSession();
            ExternalIdpConfiguration idpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, idpIdentifier);
            OAuth2Request oAuth2Request = new OAuth2Request();
            oAuth2Request.setClientId(idpConfiguration.getOauthClientId());
            oAuth2Request.setRedirectUri("testOAuthConfig");
            identityBrokerHandler.initializeOAUTHContextAndAuthenticate(super.getHttpServletRequest(), super.getHttpServletResponse(), oAuth2Request, idpConfiguration);
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return INPUT;
        }
    }

    public String testJWTConfiguration() {
        LOGGER.info("testJwtConfiguration endpoint");
        String idpName = super.getHttpServletRequest().getParameter("id");
        ExternalIdpConfiguration externalIdpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(super.getCurrentCustomerIdFromSession(), idpName);
        identityBrokerHandler.initializeJWTContextAndAuthenticate(super.getHttpServletRequest(), super.getHttpServletResponse(), externalIdpConfiguration);
        return SUCCESS;
    }

    public String testSamlConfiguration() {
        LOGGER.debug("testSAMLIDP configuration in IdpConfigurationAction");
        try {
            String idpName = super.getHttpServletRequest().getParameter("id");
            customerHandler.getCustomerDetailsByCustomerId(super.getCurrentCustomerIdFromSession());
            CustomerPagesRebrandingPreferences customerRebrandingPreferences = super.getBrandingForCustomer(super.getCurrentCustomerIdFromSession());
            String Url = RebrandingUtil.getRebrandedURL(customerRebrandingPreferences.getCompanyName()) + "/testsamlconfiguration";
            IdpSessionToken sessionToken = new IdpSessionToken(TransactionalUUID.getUUIDAsString());
            super.getHttpServletRequest().getSession().setAttribute("idp.uuid", sessionToken);
            ExternalIdpConfiguration externalIdpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(super.getCurrentCustomerIdFromSession(), idpName);
            IdpSAMLRequest samlRequest = idpSamlHandler.generateSSCSamlRequest(super.getCurrentCustomerIdFromSession(), "testSAMLConfig", Boolean.FALSE, Url, externalIdpConfig.getSamlLoginUrl());
            if (externalIdpConfig != null) {
                identityBrokerHandler.initializeSAMLContextAndAuthenticate(super.getHttpServletRequest(), super.getHttpServletResponse(), samlRequest, null, externalIdpConfig, "SAMLTesting", super.getCurrentCustomerIdFromSession());
                testSAMLConfiguration = Boolean.valueOf(true);
            }
            return INPUT;
        } catch (SystemException e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(getText("msg.gateway.invalid.configuration"));
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(getText("error.saml.login"));
        }
        return INPUT;
    }


    @HttpPost
    public String testDatabaseConfiguration() {
        LOGGER.debug("testconfiguration database");
        if (StringUtils.isBlank(testUsername) || StringUtils.isBlank(testPassword)) {
            addActionError(getText("error.username.password.blank"));
            idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());
            return INPUT;
        }
        try {
            IdpUserLogin userLogin = new IdpUserLogin(getCurrentCustomerIdFromSession(), null, testUsername, testPassword);
            idpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(getCurrentCustomerId(), testIdentifier);
            TestAuthResponse testAuthResponse = databaseAuthenticationHandler.testConfiguration(userLogin, idpConfiguration);
            LOGGER.debug(testAuthResponse);
            if (testAuthResponse.getStatusCode() == StatusCode.SUCCESS) {
                addActionMessage(getText("msg.database.configuration.test.success"));
                idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());
                return SUCCESS;
            } else if (testAuthResponse.getStatusCode() == StatusCode.CUSTOMER_NOT_FOUND) {
                addActionError(getText("msg.database.configuration.test.not.authenticated"));
            } else {
                if (testAuthResponse.isSetMessage()) {
                    addActionError(testAuthResponse.getStatusMessage());
                } else {
                    addActionError(getText("msg.database.configuration.test.not.authenticated"));
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(getText("msg.database.configuration.test.not.establish"));
        }
        idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());
        return INPUT;
    }

    @HttpPost
    public String testAPIConfiguration() {
        //TestAuth API username/password
        LOGGER.info("testing api configuration");
        if (StringUtils.isBlank(testUsername) || StringUtils.isBlank(testPassword)) {
            addActionError(getText("error.username.password.blank"));
            idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());
            return INPUT;
        }
        try {
            IdpUserLogin userLogin = new IdpUserLogin(getCurrentCustomerIdFromSession(), null, testUsername, testPassword);
            TestAuthResponse testAuthResponse = apiAuthenticationHandler.testConfiguration(userLogin, testIdentifier, "AUTHENTICATE");
            if (testAuthResponse.getStatusCode() == StatusCode.SUCCESS) {
                addActionMessage(testAuthResponse.getStatusMessage());
                LOGGER.debug("Message from API Authentication : " + testAuthResponse.getStatusMessage());
                idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());
                return SUCCESS;
            } else if (testAuthResponse.getStatusCode() == StatusCode.FAILED) {
                addActionError(testAuthResponse.getStatusMessage());
            } else {
                addActionError("Unknown error occurred");
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(getText("msg.api.configuration.authentication.invalid"));
        }
        idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());
        return INPUT;
    }

    @HttpPost
    public String testAPIValidateConfiguration() {
        LOGGER.debug("test api validation configuration");
        LOGGER.debug(testUsername + "TestUsername");
        if (StringUtils.isBlank(testUsername)) {
            addActionError(getText("error.username.password.blank"));
            idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());
            return INPUT;
        }
        try {
            IdpUserLogin userLogin = new IdpUserLogin(getCurrentCustomerIdFromSession(), null, testUsername, null);
            LOGGER.debug("User Login" + userLogin);
            TestAuthResponse testAuthResponse = apiAuthenticationHandler.testConfiguration(userLogin, testIdentifier, "VALIDATE");
            LOGGER.debug("Username: {} : CustomerId: {}", testUsername, getCurrentCustomerIdFromSession());
            LOGGER.debug("Response parameters for userLogin {} and identifier {}: {}", userLogin, testIdentifier, testAuthResponse);
            if (testAuthResponse.getStatusCode() == StatusCode.SUCCESS) {
                addActionMessage("Message from API:" + testAuthResponse.getStatusMessage());
                idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());
                return SUCCESS;
            } else if (testAuthResponse.getStatusCode() == StatusCode.FAILED) {
                addActionError(testAuthResponse.getStatusMessage());
            } else {
                addActionError("Error Occured");
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(getText("msg.api.configuration.validation.invalid"));
        }
        idpConfigurationList = IdpConfigurationHandlerProvider.getIdpConfigurationsForCustomer(getCurrentCustomerId());
        return INPUT;
    }

    @HttpPost
    public String importIDPMetadata() {
        LOGGER.info("Importing IDP's Metadata");
        try {
            HttpServletRequest request = this.getHttpServletRequest();
            String inputType = request.getParameter("metadataInputType");
            String metadata;
            HttpServletResponse response = null;
            if (inputType.equalsIgnoreCase("true")) {
                String idpMetadataUrl = request.getParameter("idpMetadataUrl");
                LOGGER.debug("[importIDPMetadata] IDP Metadata URL: {}", idpMetadataUrl);
                metadata = Http5Utils.sendGetRequest(idpMetadataUrl);
            } else {
                metadata = request.getParameter("idpMetadataText");
            }
            LOGGER.debug("IDP Metadata: {}", metadata);
            Map<String, String> idpParametersMap = XMLUtility.parseIDPMetadata(metadata);

            if (idpParametersMap == null) {
                throw new SystemException("IDP Information not found in metadata", SystemErrorCode.SAML_ERROR);
            }
            ObjectMapper mapper = new ObjectMapper();
            response = this.getHttpServletResponse();
            response.setContentType("application/json");
            mapper.writeValue(response.getOutputStream(), idpParametersMap);
            return SUCCESS;
        } catch (Throwable e) {
            LOGGER.error("Exception Occurred while Importing IDP Metadata", e);
            ObjectMapper mapper = new ObjectMapper();
            HttpServletResponse response = this.getHttpServletResponse();

            response.setContentType("application/json");
            try {
                mapper.writeValue(response.getOutputStream(), e);
            } catch (IOException ioe) {
                LOGGER.error(ioe.getMessage(), ioe);
            }
            return INPUT;
        }
    }

    public void prepare() throws Exception {
        try {
            tokenKey = CustomerKeysRegistry.getKey(this.getCurrentCustomerIdFromSession(), "TOKEN");
            baseURL = RebrandingUtil.getBaseURL(getHttpServletRequest().getRequestURL().toString()).replace("/moas", "");
            userGroupList = getUserGroupHandler().getUserGroupListForCustomer(super.getCurrentCustomerId());
            HashMap<String, String> customerOptionsMap = OptionsHandlerProvider.getAllCustomerOptions(getCurrentCustomerId());
            if (CustomerOptionUtils.isOptionSet(CustomerOptionType.GROUP_BASED_DISCOVERY_ENABLED, customerOptionsMap)) {
                setIsGroupBasedDiscoveryEnabled(true);
            }
            configuredExternalDirectories = IdpConfigurationHandlerProvider.getExternalDirectoriesMapForCustomer(super.getCurrentCustomerIdFromSession());
            LOGGER.debug("Configured External Directories: {}", configuredExternalDirectories);
            moasDirectoryPath = getHttpServletRequest().getSession().getServletContext().getRealPath("/WEB-INF/classes/");
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    private void setActorForAuditing() {
        EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
        if (StringUtils.isNotBlank(actor.getUsername())) {
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
        } else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), getCurrentUserRole(), "%s".formatted(super.getCurrentUsername()));
        }
        AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
    }

    private void setFailedAudit(ExternalIdpConfiguration config, String fallbackDisplayMsg, String reason) {
        AuditManager.getStore().setStatus(AuditStatus.FAILED)
                .setReason(Messages.getMessage(reason))
                .setAuditValue(Messages.getMessage(fallbackDisplayMsg).formatted(config.getIdentifier(), config.getIdpType()))
                .setTarget(config.getIdentifier(), config.getIdpType(), config.getIdpDisplayName());
    }

    private void setSuccessAudit(ExternalIdpConfiguration config, String fallbackDisplayMsg) {
        AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                .setAuditValue(Messages.getMessage(fallbackDisplayMsg).formatted(config.getIdentifier(), config.getIdpType()))
                .setTarget(config.getIdentifier(), config.getIdpType(), config.getIdpDisplayName());
    }

    public boolean getIsGroupBasedDiscoveryEnabled() {
        return isGroupBasedDiscoveryEnabled;
    }

    public void setIsGroupBasedDiscoveryEnabled(boolean groupBasedDiscoveryEnabled) {
        isGroupBasedDiscoveryEnabled = groupBasedDiscoveryEnabled;
    }

    public Map<String, String> getDatabaseUserStore() {
        if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            databaseUserStore.remove(DatabaseUserStoreEnum.ORACLE_EBS.name());
        }

        return databaseUserStore;
    }

    public List<String> getNameIdFormats() {
        nameIdFormats = new ArrayList<>();
        nameIdFormats.add("urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");
        nameIdFormats.add("urn:oasis:names:tc:SAML:1.1:nameid-format:emailAddress");
        nameIdFormats.add("urn:oasis:names:tc:SAML:2.0:nameid-format:persistent");
        nameIdFormats.add("urn:oasis:names:tc:SAML:2.0:nameid-format:transient");

        return nameIdFormats;
    }

    public Map<String, String> getWeb3WalletList() {
        web3WalletList.put("coin98", "Coin98");
        web3WalletList.put("coinbase", "Coinbase");
        web3WalletList.put("enkrypt", "Enkrypt");
        web3WalletList.put("guSmartWallet", "GU Smart Wallet");
        web3WalletList.put("metamask", "Metamask");
        web3WalletList.put("trustWallet", "Trust Wallet");
        return web3WalletList;
    }
}
