package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.handlers.attributeTransformation.EndUserAttributeTransformationUtil;
import com.lanvirio.mobileauth.otp.authenticator.AuthenticatorHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.business.handler.UserCapabilitiesHandler;
import com.lanvirio.mobileauth.otp.dao.Alternate2FALoginMethodsDao;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.CustomerLicensePaymentXrefDao;
import com.lanvirio.mobileauth.otp.dao.EndUserActionStatusDao;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.dao.IdpUserCredentialsDao;
import com.lanvirio.mobileauth.otp.dao.UserRolesDao;
import com.lanvirio.mobileauth.otp.digitalpersona.handler.BiometricHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaRegisteredUserProfileHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.DisplayHWTokenHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.HardwareTokenHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAttrMappingHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtility;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternHandler;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.radius.RegistryHandler;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import com.lanvirio.mobileauth.otp.rsa.RsaHandler;
import com.lanvirio.mobileauth.otp.username.alias.handler.UsernameAliasesHandler;
import com.lanvirio.mobileauth.otp.workflows.services.WorkflowService;

import lombok.Getter;
import lombok.Setter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;

@Getter
public class EndUserHandler {
    private EndUserDao endUserDao;
    private RegistryManager registryManager;
    private EndUserActionStatusDao endUserActionStatusDao;
    private CustomerDao customerDao;
    private CustomerLicensePaymentXrefDao customerLicensePaymentXrefDao;
    private IdpUserCredentialsDao idpUserCredentialsDao;
    
    /**
     * Field injection with no setter, so only Spring can fill this field.
     */
    @Autowired
    private WorkflowService workflowService;
    private DisplayHWTokenHandler displayTokenHandler;
    private SMTPHandler smtpHandler;
    private UserGroupHandler userGroupHandler;
    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
    private EndUserWebauthnHandler endUserWebauthnHandler;
    @Autowired
    private GridPatternHandler gridPatternHandler;
    /**
     * Package-private rather than private, so classes in this package can read or assign it
     * directly as well as through the setter.
     */
    @Setter
    BiometricHandler biometricHandler;
    private RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler;
    private UserRolesDao userRolesDao;
    private IdpAuthenticationHandler idpAuthenticationHandler;
    private IdpPolicyHandler idpPolicyHandler;
    private CustomerLicenseHandler customerLicenseHandler;
    private CsvHandler csvHandler;
    private ValidationUtility validationUtility;
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    @Setter
    private DeleteUserDetailsHandler deleteUserDetailsHandler;
    @Setter
    private EmailTemplateHandler emailTemplateHandler;
    @Setter
    private UserProvisioningHandler userProvisioningHandler;
    @Setter
    private CustomerActionTypesHandler customerActionTypesHandler;
    @Setter
    private CustomerHandler customerHandler;
    @Setter
    private RbaNumberOfProfilesLimitHandler rbaNumberOfProfilesLimitHandler;
    @Autowired
    @Setter
    private CustomerOptionsHandler customerOptionsHandler;
    @Autowired
    @Setter
    private CustomRolesHandler customRolesHandler;
    @Setter
    private UserRolesHandler userRolesHandler;
    @Setter
    private KbaHandler kbaHandler;
    @Setter
    private MobileAuthenticationHandler mobileAuthenticationHandler;
    @Autowired
    @Setter
    private RsaHandler rsaHandler;
    @Setter
    private AuthenticatorHandler authenticatorHandler;
    @Setter
    private HardwareTokenHandler hardwareTokenHandler;
    @Setter
    private AppsConfigurationHandler appsConfigurationHandler;
    @Setter
    private SamlAppsConfigurationHandler samlAppsConfigurationHandler;
    @Setter
    private PasswordPolicyHandler passwordPolicyHandler;
    @Setter
    private UserTransactionsHandler userTransactionsHandler;
    @Setter
    private RegistryHandler registryHandler;
    @Setter
    private IdpApplicationsHandler idpApplicationsHandler;
    @Setter
    UserCapabilitiesHandler userCapabilitiesHandler;
    @Setter
    DuoIntegrationHandler duoIntegrationHandler;
    @Autowired
    @Setter
    IdpAttrMappingHandler idpAttrMappingHandler;
    @Autowired
    @Setter
    ProvisioningResourceLinkingHandler provisioningResourceLinkingHandler;
    @Setter
    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
    @Setter
    @Autowired
    LicensingUtility licensingUtility;
    @Setter
    private UserProfileFieldsHandler userProfileFieldsHandler;
    @Setter
    private User2FADetailsHandler user2FADetailsHandler;
    @Autowired
    @Setter
    private CacheManager cacheManager;
    /**
     * Looked up through ComponentAccessor when the instance is created, not injected, so
     * MfaContextRegistry must already be registered before this handler is constructed. The cast
     * is needed because getComponent is given only a class. Being final, it gets no setter and
     * cannot be replaced after construction.
     */
    private final MfaContextRegistry mfaContextRegistry = (MfaContextRegistry) ComponentAccessor.getComponent(MfaContextRegistry.class);

    @Autowired
    @Setter
    private UsernameAliasesHandler usernameAliasesHandler;

    @Setter
    private EndUserAttributeTransformationUtil endUserAttributeTransformationUtil;

    @Autowired
    @Setter
    private Alternate2FALoginMethodsDao alternate2FALoginMethodsDao;
}
