package com.lanvirio.mobileauth.otp.idp.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.util.XMLUtility;
import com.lanvirio.mobileauth.otp.loaders.data.enums.IconType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppAssertionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.FileUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.saml.CertificateUtility;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;

public class AppCredentialsAction extends BaseAction implements Preparable {

    private static final Logger LOGGER = LogManager.getLogger(AppCredentialsAction.class.getName());

    private IdpPolicy idpPolicy = new IdpPolicy();
    private AppCredentialsHandler appCredentialsHandler;
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    private List<AppCredentials> appCredentialsList;
    private List<IdpCustomerApplications> idpCustomerApplicationsList;
    private IdpCustomerApplications idpCustomerApplications = new IdpCustomerApplications();
    private List<UserGroup> userGroupList;
    private SamlAppsConfiguration samlAppsConfiguration = new SamlAppsConfiguration();
    private SamlAppAssertionAttributes samlAppAssertionAttributes = new SamlAppAssertionAttributes();

    @Autowired
    private CustomerHandler customerHandler;
    private File file;
    private String fileFileName;
    private String signingCertificateFileName;
    private File signingCertificate;
    private File federationMetadataFile;
    private File appLogo;
    private String appLogoFileName;

    private UserGroupHandler userGroupHandler;
    private AppsConfigurationHandler appsConfigurationHandler;
    private OidcAuthenticationHandler oidcAuthenticationHandler;
    private IdpPolicyHandler idpPolicyHandler;

    @Auditing(event = "oidc.certificate.update")
    public String refreshOidcCertificate() {
        LOGGER.debug("AppCredentialsAction downloadJwtAppCertificate");
        Boolean isRefreshed = Boolean.FALSE;

        Customer customer = customerHandler.getCustomerDetailsByCustomerId(getCurrentCustomerId());
        AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), "%s %s".formatted(customer.getFname(), customer.getLname()));

        String appName  = getHttpServletRequest().getParameter("appName");
        List<IdpCustomerApplications> idpCustomerApplications = idpCustomerApplicationsHandler.getIdpApplicationsListForCustomer(customer.getId(), getCurrentUserCapabilities());
        IdpCustomerApplications application = null;
        for (IdpCustomerApplications app : idpCustomerApplications) {
            if (StringUtils.equalsIgnoreCase(app.getCustomApplicationName(), appName) && StringUtils.equalsIgnoreCase(app.getAppType(), "OpenID")) {
                application = app;
                break;
            }
        }

        if (application == null) {
            AuditManager.getStore()
                    .setCustomerId(customer.getId())
                    .emptyTarget()
                    .setReason(Messages.getMessage("error.app.not.found"))
                    .setStatus(AuditStatus.FAILED)
                    .setAuditValue(Messages.getMessage("msg.certificate.update.failure").formatted(appName, null));

            addActionError(Messages.getMessage("error.openid.certificate.update.fail"));
            return "success";
        }
        AuditManager.getStore()
                .setTarget(application.getCustomApplicationName(), application.getAppType(), application.getCustomApplicationName());

        try {
            isRefreshed = oidcAuthenticationHandler.refreshOidcCertificate(appName, customer.getId(), application);
        } catch (NoSuchAlgorithmException e) {
            LOGGER.error(e.getMessage(), e);
        }

        if (isRefreshed) {
            addActionMessage(Messages.getMessage("msg.openid.certificate.update.success"));
                AuditManager.getStore()
                        .setStatus(AuditStatus.SUCCESS)
                        .setCustomerId(customer.getId())
                        .setAuditValue(Messages.getMessage("msg.certificate.update.success.value").formatted(application.getCustomApplicationName(), application.getAppType()));
        } else {
            addActionError(Messages.getMessage("error.openid.certificate.update.fail"));
            AuditManager.getStore()
                    .setStatus(AuditStatus.FAILED)
                    .setCustomerId(customer.getId())
                    .setReason(Messages.getMessage("error.client.app.not.found"))
                    .setAuditValue(Messages.getMessage("msg.certificate.update.failure").formatted(application.getCustomApplicationName(), application.getAppType()));
        }

        return "success";
    }

    @HttpPost
    public String importSPMetadata() {
        LOGGER.info("Importing SP's Metadata");
        try {
            HttpServletRequest request = getHttpServletRequest();
            String inputType = request.getParameter("metadataInputType");
            String metadata = null;
            if (inputType.equalsIgnoreCase("true")) {
                String spMetadataUrl = request.getParameter("spMetadataUrl");
                LOGGER.debug("[importSPMetadata] SP Metadata URL: {}", spMetadataUrl);
                metadata = Http5Utils.sendGetRequest(spMetadataUrl);
            } else {
                metadata = request.getParameter("spMetadataText");
            }
            LOGGER.debug("SP Metadata: {}", metadata);
            Map<String, String> spParametersMap = XMLUtility.parseSPMetadata(metadata);
            if (spParametersMap == null) {
                throw new SystemException("SP Information not found in metadata", SystemErrorCode.SAML_ERROR);
            } else {
                ObjectMapper mapper = new ObjectMapper();
                HttpServletResponse response = getHttpServletResponse();
                response.setContentType("application/json");
                mapper.writeValue(response.getOutputStream(), spParametersMap);
            }
            return "success";
        } catch (Throwable e) {
            LOGGER.error(new LogMessage("Exception Occurred while Importing SP Metadata"), e);
            ObjectMapper mapper = new ObjectMapper();
            HttpServletResponse response = getHttpServletResponse();
            response.setContentType("application/json");
            try {
                mapper.writeValue(response.getOutputStream(), e);
            } catch (IOException ioe) {
                LOGGER.error(ioe.getMessage(), ioe);
            }
            return "input";
        }
    }

    public void checkCustomApplicationName(String customAppName) {
        for (IdpCustomerApplications customerApp : idpCustomerApplicationsList) {
            String appName = customerApp.getCustomApplicationName();
            customerApp.getAppId();
            if (appName.equals(customAppName)) {
                throw new BusinessException(getText("error.not.unique", new String[]{"Custom Application Name"}), BusinessErrorCode.NOT_UNIQUE_ERROR);
            }
        }
    }

    public void validateCustomApplicationName(String customAppName) {

        if (StringUtils.isBlank(customAppName)) {
            throw new BusinessException(getText("error.cannot.be.empty", new String[]{"Custom Application Name"}), BusinessErrorCode.CANNOT_BE_EMPTY_ERROR);
        } else if (customAppName.length() > 100) {
            throw new BusinessException(getText("appname.exceeded.max.length"), BusinessErrorCode.CUSTOM_APP_NAME_EXCEEDED_MAX_LENGTH);
        }
    }

    private String iconPath(String customAppName) {
        LOGGER.debug("Upload App Icon Process Start");
        try {
            String iconPathURL;
            if (ObjectUtils.notEqual(appLogo, null)) {
                List<String> iconExtensions = Arrays.asList(IconType.SVG.getIconType(), IconType.PNG.getIconType(), IconType.JPG.getIconType(), IconType.JPEG.getIconType());
                if (!FilenameUtils.isExtension(StringUtils.lowerCase(appLogoFileName), iconExtensions)) {
                    throw new BusinessException(getText("invalid.icon.type"), BusinessErrorCode.INVALID_ICON_TYPE);
                }

                if (appLogo.length() > 300000) {
                    throw new BusinessException(getText("invalid.icon.size"), BusinessErrorCode.INVALID_ICON_SIZE);
                }

                // The Icon is saved in format- Customappname.extension
                appLogoFileName = customAppName + "." + FilenameUtils.getExtension(StringUtils.lowerCase(appLogoFileName));

                if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
                    iconPathURL = saveIconToFolder(appLogo, appLogoFileName);
                    LOGGER.debug("IconPathURL after saving to tomcat: {}", iconPathURL);
                } else {
                    iconPathURL = uploadIconToAWS(appLogo, getCurrentCustomerIdFromSession(), appLogoFileName);
                    LOGGER.debug("IconPathURL after uploading to AWS : {}", iconPathURL);
                }
                if (StringUtils.equals(iconPathURL, "error") || StringUtils.isEmpty(iconPathURL)) {
                    return "error";
                }
            } else {
                iconPathURL = "images/solution-logos/customapp.png";
            }
            return iconPathURL;
        } catch (NullPointerException e) {
            LOGGER.debug("Null String found while saving Icon Path", e);
            throw new BusinessException(BusinessErrorCode.ICON_UPLOAD_ERROR);
        }

    }

    private String uploadIconToAWS(File file, Long customerId, String appLogoFileName) {
        if (ObjectUtils.notEqual(file, null)) {
            String awsURL = PropertiesRegistry.getProperty("aws.image.bucket.url");
            String folder = PropertiesRegistry.getProperty("aws.icon.upload.folder.name") + customerId;
            String bucket = PropertiesRegistry.getProperty("aws.image.bucket.name");

            LOGGER.debug("folder - {}", folder);

            return FileUtils.uploadImageToAWS(file, appLogoFileName, folder, bucket, awsURL);
        }
        return "error";
    }

    private String saveIconToFolder(File file, String appLogoFileName) {
        LOGGER.debug("OnPremise build, saving icon to " + PropertiesRegistry.getProperty("env.build.version") + "/moas/images/consumer-logos folder");
        try {
            String moasDirectoryPath = getHttpServletRequest().getSession().getServletContext().getRealPath("/");
            String path = moasDirectoryPath + Constants.APP.LOGO_UPLOAD_PATH_ONPREMISE + File.separator + appLogoFileName;
            FileUtils.saveFileToFolder(file, appLogoFileName, path);
            return Constants.APP.LOGO_UPLOAD_PATH_ONPREMISE + appLogoFileName;
        } catch (SystemException e) {
            throw new BusinessException(getText("not.enough.permission.to.save.file"), BusinessErrorCode.FILE_PERMISSION_ERROR);
        }

    }

    private void deleteAppIcon(String iconPath, Long customerId) {
        LOGGER.debug("IdpCustomerApplicationsHandler deleteAppIcon");
        try {
            if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
                String path = System.getProperty("catalina.base") + File.separator + "moas" + iconPath;
                String fileName = path.substring(path.lastIndexOf(File.separator));
                FileUtils.deleteFileFromFolder(iconPath, fileName);
            } else {
                String awsURL = PropertiesRegistry.getProperty("aws.image.bucket.url");
                String folder = PropertiesRegistry.getProperty("aws.icon.upload.folder.name") + customerId;
                String bucketName = PropertiesRegistry.getProperty("aws.image.bucket.name");
                String fileName = folder + iconPath.substring(iconPath.lastIndexOf('/'));
                LOGGER.debug("folder - {} , keyName - {}", folder, fileName);
                FileUtils.deleteFileFromAWS(fileName, awsURL, bucketName);
            }
            LOGGER.debug("Icon file successfully deleted");
        } catch (SystemException e) {
            LOGGER.debug("Error while deleting the icon");
        }
    }

    @HttpPost
    public String importFederationMetadata() {
        LOGGER.info("Importing Federation Metadata");
        try {
            HttpServletRequest request = getHttpServletRequest();
            String inputType = request.getParameter("federationMetadataInputType");
            String metadata = null;
            if (inputType.equalsIgnoreCase("true")) {
                String federationMetadataUrl = request.getParameter("federationMetadataUrl");
                LOGGER.debug("[importSPMetadata] SP Metadata URL: {}", federationMetadataUrl);
                metadata = Http5Utils.sendGetRequest(federationMetadataUrl);
            } else {
                if (federationMetadataFile == null) {
                    addActionError("Federation Metadata URL and File are empty");
                    return "input";
                }
                metadata = IOUtils.toString(new FileInputStream(federationMetadataFile));
            }
            LOGGER.debug("Federation Metadata: {}", metadata);
            List<Map<String, String>> appConfigurationsList = XMLUtility.parseFederationMetadata(metadata);
            int count = 1;
            for (Map<String, String> spParameterMap : appConfigurationsList) {
                createSAMLApp(spParameterMap, count);
                count++;
            }
            addActionMessage(getText("msg.get.metadata.import.success"));
            return "success";
        } catch (SystemException e) {
            LOGGER.error(new LogMessage("Exception Occurred while Importing SP Metadata"), e);
            addActionError("An error occurred while importing federation metadata");
            return "input";
        } catch (Throwable t) {
            LOGGER.error(new LogMessage("Exception Occurred while Importing SP Metadata"), t);
            addActionError("An error occurred while importing federation metadata");
            return "input";
        }
    }

    public String addSharedBrowserAppCredentials() {
        LOGGER.info("AppCredentialsAction : AddSharedBrowserAppCredentials");
        try {
            String groupName = idpCustomerApplications.getGroupName();
            Long groupId = userGroupHandler.getGroupIdFromGroupName(getCurrentCustomerId(), idpCustomerApplications.getGroupName());
            idpCustomerApplications = idpCustomerApplicationsHandler.getIdpCustomerApplication(getCurrentCustomerId(), idpCustomerApplications.getId());
            idpCustomerApplications.setGroupName(groupName);
            idpCustomerApplications.setGroupId(groupId);
            appCredentialsHandler.updateAppCredentialsByCustomer(idpCustomerApplications, appCredentialsList);

            userGroupList = idpPolicyHandler.getallGroupsByApplicationName(super.getCurrentCustomerId(), idpCustomerApplications.getCustomApplicationName());
            appCredentialsList = appCredentialsHandler.getAppCredentialsByAppIdForCustomer(super.getCurrentCustomerId(), idpCustomerApplications.getAppId(), idpCustomerApplications.getGroupName());
            LOGGER.debug("AppCredentialsAction : Updated Shared Browser App Credentials Successfully.");
            addActionMessage("Credentials Were Updated Successfully for the Application.");
            return "success";
        } catch (Exception e) {
            LOGGER.error(new LogMessage("Exception Occurred while Adding Browser App Credentials"), e);
            addActionError("An error occurred while Adding Browser App Login Credentials");
            return "error";
        }
    }

    private void createSAMLApp(Map<String, String> spParameterMap, int count) {
        idpCustomerApplications.setCustomerId(super.getCurrentCustomerId());
        idpCustomerApplications.setAppType("SAML");
        LOGGER.debug("idpCustomerApplications: {}", idpCustomerApplications.toString());

        samlAppsConfiguration.setSpEntityId(spParameterMap.get("EntityID"));
        samlAppsConfiguration.setAcsUrl(spParameterMap.get("ACS_ENDPOINT"));
        samlAppsConfiguration.setSpSingleLogoutUrl(spParameterMap.get("SINGLE_LOGOUT_ENDPOINT"));

        String signinCertificate = CertificateUtility.deserializePublicCertificate(spParameterMap.get("X509_SIGNING"));
        String encryptionCertificate = CertificateUtility.deserializePublicCertificate(spParameterMap.get("X509_ENCRYPTION"));
        if (StringUtils.isNotBlank(signinCertificate) && CertificateUtility.isValidCertificate(signinCertificate)) {
            samlAppsConfiguration.setSpCertificate(signinCertificate);
            samlAppsConfiguration.setIsRequestSigned(Boolean.TRUE);
        }

        if (StringUtils.isNotBlank(encryptionCertificate) && CertificateUtility.isValidCertificate(encryptionCertificate)) {
            samlAppsConfiguration.setSpEncryptionCertificate(encryptionCertificate);
            samlAppsConfiguration.setAssertionEncryption(Boolean.TRUE);
            samlAppsConfiguration.setEncryptionAlgorithm("aes256-cbc");
            samlAppsConfiguration.setKeytransportAlgorithm("rsa-oaep-mgf1p");
        }

        LOGGER.debug(samlAppsConfiguration.toString());

        idpCustomerApplications.setApplicationName("Custom SAML App");

        String customAppName = StringUtils.isNotBlank(spParameterMap.get("App_Name")) ? spParameterMap.get("App_Name") : "Federation " + count;
        idpCustomerApplications.setCustomApplicationName(customAppName);
        idpCustomerApplications.setExternalIdpId(null);

        idpPolicy.setPolicyName(customAppName + "_POLICY");
        idpPolicy.setApplicationName((customAppName));
        idpPolicy.setCustomerId(super.getCurrentCustomerId());
        idpPolicy.setGroupName("DEFAULT");
        idpPolicy.setApplicationName(customAppName);
        idpPolicy.setFirstFactorAuthType("PASSWORD");
        LOGGER.debug("GroupName " + idpPolicy.getGroupName() + " Application Name: {}", idpPolicy.getApplicationName() + " FirstFactorAuthType: {}", idpPolicy.getFirstFactorAuthType());

        samlAppsConfiguration.setNameIdAttribute("EMAIL");
        idpPolicy.setSpEntityId(samlAppsConfiguration.getSpEntityId());

        String idpEntityId = ComponentAccessor.getApplicationProperties().getIdPEntityId(super.getCurrentCustomerId(), samlAppsConfiguration.getAppUuid());
        samlAppsConfiguration.setIdpEntityId(idpEntityId);

        appsConfigurationHandler.saveSamlAppConfiguration(idpCustomerApplications, samlAppsConfiguration,
                samlAppAssertionAttributes, idpPolicy, super.getCurrentCustomerId());

        idpCustomerApplicationsList = appCredentialsHandler.getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
        LOGGER.debug("idpCustomerApplicationsList = " + idpCustomerApplicationsList);
    }

    private Boolean saveUploadedSAMLCertificates(SamlAppsConfiguration samlAppsConfiguration) throws IOException {
        List<String> certificateExtensionList = Arrays.asList("crt", "cer", "pem", "ca-bundle", "p7b", "p7s", "pfx", "der");
        if (signingCertificate != null) {
            LOGGER.debug("Filename: {}", signingCertificateFileName);
            String fileExtension = FilenameUtils.getExtension(signingCertificateFileName);
            if (!certificateExtensionList.contains(fileExtension.toLowerCase())) {
                addActionError(getText("error.upload.certificate.extension", new String[]{fileExtension.toLowerCase()}));
                return Boolean.FALSE;
            }
            String certificate = IOUtils.toString(new FileInputStream(signingCertificate));
            samlAppsConfiguration.setSpCertificate(certificate);
        }
        if (file != null) {
            LOGGER.debug("FileName: {}", fileFileName);
            String fileExtension = FilenameUtils.getExtension(fileFileName);
            if (!certificateExtensionList.contains(fileExtension.toLowerCase())) {
                addActionError(getText("error.upload.certificate.extension", new String[]{fileExtension.toUpperCase()}));
                return Boolean.FALSE;
            }
            String certificate = IOUtils.toString(new FileInputStream(file));
            samlAppsConfiguration.setSpEncryptionCertificate(certificate);
        } else if (StringUtils.isNotBlank(getHttpServletRequest().getParameter("inputType")) && getHttpServletRequest().getParameter("inputType").equalsIgnoreCase("same")) {
            samlAppsConfiguration.setSpEncryptionCertificate(samlAppsConfiguration.getSpCertificate());
        }
        return Boolean.TRUE;
    }
}
