/*
 * Builds the endpoint URLs, keys and flags that describe one SAML or WS-Fed app of one customer.
 * Each constructor takes a base URL from RebrandingUtil for the company name and fills the URL
 * templates with it, the customer id and the app's UUID or id. It also copies values from the
 * SamlAppsConfiguration it is given. The six-argument constructor picks broker or direct SSO/SLO
 * endpoints, and the five-argument one builds SP metadata and picks the ACS URL. Lombok generates
 * a getter and a setter for every field.
 */
package com.lanvirio.mobileauth.otp.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.util.HashMap;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class MetadataData {
    private Long customerId;
    private String appName;
    private String appType;
    private UUID appUuid;
    /**
     * Fields holding %s are format templates that a constructor overwrites with the result. Any
     * template the running constructor does not format keeps its placeholders; for example, the SP
     * constructor leaves ssoUrl as "%s/idp/samlsso/%s".
     */
    private String brokerIdpSelectionUrl = "%s/discovery?customerId=%s";
    private String logoutUrl = "%s/logout%s";
    private String metadataURL = "%s/metadata/%s/%s/%s";
    private String brokerMetadataURL = "%s/broker-metadata/%s/%s/%s";
    private String entityId;
    private Boolean authnRequestSigned;
    private String signature;
    private String encryptionKey;
    /**
     * Starts empty and is changed only through its setter.
     */
    private String encryptionSection = "";
    private String ssoUrl = "%s/idp/samlsso/%s";
    private String brokerSsoUrl = "%s/broker/login/saml_login/%s/%s";
    private String sloUrl = "%s/idp/samllogout/%s";
    private String brokerSloUrl = "%s/broker/login/saml_logout/%s/%s";
    private String idpInitiatedACSUrl = "%s/idpinitiatedsso";
    private String spInitiatedACSUrl = "%s/broker/login/saml/acs/%s";
    private String acsUrl;
    private String loginURL = "%s/login?id=%s";
    private Boolean wantAssertionSigned;
    private String idpInitiatedSpMetadataURL = "%s/spmetadata/saml/%s/%s";
    private String spInitiatedSpMetadataURL = "%s/spmetadata/saml/%s/%s";
    private String wreplyUrl = "%s/broker/login/wsfed_login/%s/%s";
    /**
     * Starts empty; here only toString reads it.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private SamlAppsConfiguration samlAppsConfiguration;

    /**
     * samlAppsConfiguration and appType must be non-null, because getters and toLowerCase are
     * called on them. Unlike the SP constructor, this one lets exceptions propagate unwrapped.
     */
    public MetadataData(SamlAppsConfiguration samlAppsConfiguration, String companyName, Long customerID, Boolean isBroker, String appType, Long appID) {
        String rebrandedURL = RebrandingUtil.getRebrandedURL(companyName);
        this.customerId = customerID;
        this.appType = appType;
        this.appName = samlAppsConfiguration.getAppName();
        this.appUuid = samlAppsConfiguration.getAppUuid();
        this.entityId = samlAppsConfiguration.getIdpEntityId();
        this.authnRequestSigned = samlAppsConfiguration.getIsRequestSigned();

        // sso SAML
        this.ssoUrl = this.ssoUrl.formatted(rebrandedURL, samlAppsConfiguration.getAppUuid());
        // Both the direct and the broker variants are formatted before one is chosen, so
        // brokerSsoUrl and brokerSloUrl hold finished URLs whatever isBroker is.
        this.sloUrl = this.sloUrl.formatted(rebrandedURL, samlAppsConfiguration.getAppUuid());
        this.brokerSloUrl = this.brokerSloUrl.formatted(rebrandedURL, customerID, samlAppsConfiguration.getAppUuid());
        this.brokerSsoUrl = this.brokerSsoUrl.formatted(rebrandedURL, customerID, samlAppsConfiguration.getAppUuid());
        this.ssoUrl = (Boolean.TRUE.equals(isBroker) ? this.brokerSsoUrl : this.ssoUrl);
        this.sloUrl = (Boolean.TRUE.equals(isBroker) ? this.brokerSloUrl : this.sloUrl);
        // WSFED
        this.wreplyUrl = this.wreplyUrl.formatted(rebrandedURL, customerID, samlAppsConfiguration.getAppUuid());
        this.brokerIdpSelectionUrl = this.brokerIdpSelectionUrl.formatted(rebrandedURL, customerID);
        this.logoutUrl = this.logoutUrl.formatted(rebrandedURL, "?redirectUrl=sp-initiated-url-of-SP-application");
        // Here signature holds the configuration's public key, while the SP constructor stores the
        // SP certificate in it.
        this.signature = samlAppsConfiguration.getPublicKey();
        this.metadataURL = this.metadataURL.formatted(rebrandedURL, appType.toLowerCase(), customerID, appID);
        this.brokerMetadataURL = this.brokerMetadataURL.formatted(rebrandedURL, appType.toLowerCase(), customerID, appID);
        this.samlAppsConfiguration = samlAppsConfiguration;

    }


    // for SP metadata constructor
    public MetadataData(SamlAppsConfiguration samlAppsConfiguration, String companyName, Long customerID, Boolean isSpInitiated, String appType) {
        // Any exception in the block, including a NullPointerException from a null configuration,
        // is rethrown as SystemException with METADATA_GENERATION_ERROR and the original message.
        try {
            String rebrandedURL = RebrandingUtil.getRebrandedURL(companyName);

            this.customerId = customerID;
            this.entityId = samlAppsConfiguration.getIdpEntityId();
            this.authnRequestSigned = samlAppsConfiguration.getIsRequestSigned();

            this.idpInitiatedACSUrl = this.idpInitiatedACSUrl.formatted(rebrandedURL);
            this.spInitiatedACSUrl = this.spInitiatedACSUrl.formatted(rebrandedURL, customerID);
            this.loginURL = this.loginURL.formatted(rebrandedURL, customerID);
            this.wantAssertionSigned = samlAppsConfiguration.getIsAssertionSigned();
            this.acsUrl = Boolean.TRUE.equals(isSpInitiated) ? this.spInitiatedACSUrl : this.idpInitiatedACSUrl;
            this.signature = samlAppsConfiguration.getSpCertificate();
            // Both SP metadata templates are the same, so the two URLs differ only in the last
            // segment, "idpinitiated" or "spinitiated".
            this.idpInitiatedSpMetadataURL = this.idpInitiatedSpMetadataURL.formatted(rebrandedURL, customerID, "idpinitiated");
            this.spInitiatedSpMetadataURL = this.spInitiatedSpMetadataURL.formatted(rebrandedURL, customerID, "spinitiated");
            this.brokerSloUrl = this.brokerSloUrl.formatted(rebrandedURL, customerID, "");
            this.sloUrl = this.brokerSloUrl;
            this.encryptionKey = samlAppsConfiguration.getPublicKey();

            this.samlAppsConfiguration = samlAppsConfiguration;

        } catch (Exception e) {
            throw new SystemException(e.getMessage(), SystemErrorCode.METADATA_GENERATION_ERROR);
        }
    }

    /**
     * Returns true only when assertion encryption is on and the SP encryption certificate is not
     * blank; a null or whitespace-only certificate gives false.
     */
    private boolean isEncryptionEnabled(SamlAppsConfiguration samlAppsConfiguration) {
        return samlAppsConfiguration.getAssertionEncryption() && StringUtils.isNotBlank(samlAppsConfiguration.getSpEncryptionCertificate());
    }

    @Override
    public String toString() {
        // Lists every field except samlAppsConfiguration, including the signature and
        // encryptionKey values.
        return "MetadataData{" +
                "customerId=" + customerId +
                ", appName='" + appName + '\'' +
                ", appType='" + appType + '\'' +
                ", appUuid=" + appUuid +
                ", brokerIdpSelectionUrl='" + brokerIdpSelectionUrl + '\'' +
                ", logoutUrl='" + logoutUrl + '\'' +
                ", metadataURL='" + metadataURL + '\'' +
                ", brokerMetadataURL='" + brokerMetadataURL + '\'' +
                ", entityId='" + entityId + '\'' +
                ", authnRequestSigned=" + authnRequestSigned +
                ", signature='" + signature + '\'' +
                ", encryptionKey='" + encryptionKey + '\'' +
                ", encryptionSection='" + encryptionSection + '\'' +
                ", ssoUrl='" + ssoUrl + '\'' +
                ", brokerSsoUrl='" + brokerSsoUrl + '\'' +
                ", sloUrl='" + sloUrl + '\'' +
                ", brokerSloUrl='" + brokerSloUrl + '\'' +
                ", idpInitiatedACSUrl='" + idpInitiatedACSUrl + '\'' +
                ", spInitiatedACSUrl='" + spInitiatedACSUrl + '\'' +
                ", acsUrl='" + acsUrl + '\'' +
                ", loginURL='" + loginURL + '\'' +
                ", wantAssertionSigned=" + wantAssertionSigned +
                ", idpIntiatedSpMetadataURL='" + idpInitiatedSpMetadataURL + '\'' +
                ", spInitiatedSpMetadataURL='" + spInitiatedSpMetadataURL + '\'' +
                ", wreplyUrl='" + wreplyUrl + '\'' +
                ", map=" + map +
                '}';
    }
}
