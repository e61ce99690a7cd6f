/*
 * Produces SAML metadata display data either for one of a customer's IdP applications or for the
 * SSC configuration, with each certificate either formatted or deserialized for display.
 * generateMetadataForDisplay loads the application, rejects a mismatched app type, then fetches
 * its SAML configuration through getSAMLAppsConfig. That method falls back to a bundled
 * certificate file, named by the app's config attributes, when the stored public key is blank.
 * generateSSCMetadataForDisplay requires the app type SAML and adds the contents of
 * sp_certificate.cer as the SP certificate. Both generators turn any failure, including the
 * BusinessException from checkAppType, into a SystemException with METADATA_GENERATION_ERROR.
 */
package com.lanvirio.mobileauth.otp.business.handler;

import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.data.dto.MetadataData;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.util.XMLUtility;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppConfigAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.saml.CertificateUtility;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Lazy
@Component
@Scope("singleton")
public class PublicMetadataAccessHandler {

    private static final Logger LOGGER = LogManager.getLogger(PublicMetadataAccessHandler.class.getName());
    @Autowired
    private SamlAppsConfigurationHandler samlAppsConfigurationHandler;
    @Autowired
    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;

    @Autowired
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    @Autowired
    private AppsConfigurationHandler appsConfigurationHandler;


    /**
     * formatCert chooses formatCertificate over deserializePublicCertificate; a null appType makes
     * checkAppType throw a NullPointerException, which is wrapped like any other failure.
     */
    public MetadataData generateMetadataForDisplay(Long appID, Long customerID, Boolean isBroker,  Boolean formatCert,
                                                   String appType) {
        try{
            LOGGER.debug("Generating metadata for display customer: {}, appId: {}, isBroker: {}, formatCert: {}, appType: {}",
                    customerID, appID, isBroker, formatCert, appType);

            IdpCustomerApplications idpCustomerApplications = idpCustomerApplicationsHandler.getIdpApplication(appID);
            // The comparison ignores case, so a requested "saml" matches a stored "SAML".
            checkAppType(appType, idpCustomerApplications.getAppType());
            SamlAppsConfiguration samlAppsConfiguration = getSAMLAppsConfig(customerID, idpCustomerApplications.getId(), formatCert);
            String companyName = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerID).getCompanyName();
            return new MetadataData(samlAppsConfiguration, companyName, customerID, isBroker , idpCustomerApplications.getAppType(), appID);
       } catch (Exception e){
            LOGGER.error(e.getMessage());
            throw new SystemException(SystemErrorCode.METADATA_GENERATION_ERROR);
        }

    }

    public MetadataData generateSSCMetadataForDisplay(Long customerID, Boolean formatCert,
                                                      String appType,String spInitiated) {
        try{
            LOGGER.debug("Generating SSC metadata for display customer: {}, formatCert: {}", customerID, formatCert);
            checkAppType(appType, "SAML");
            // Any value other than "spinitiated" in some letter case yields false; a null
            // spInitiated throws and ends as METADATA_GENERATION_ERROR.
            Boolean isSpInitiated = spInitiated.equalsIgnoreCase("spinitiated");
            SamlAppsConfiguration samlAppsConfiguration = getSSCSamlAppsConfig(customerID, formatCert);
            String companyName = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerID).getCompanyName();
            return new MetadataData(samlAppsConfiguration, companyName, customerID, isSpInitiated , appType);

        } catch (Exception e){
            LOGGER.error(e.getLocalizedMessage(), e);
            throw new SystemException(Messages.getMessage("metadata.generation.error"), SystemErrorCode.METADATA_GENERATION_ERROR);
        }
    }

    public SamlAppsConfiguration getSAMLAppsConfig(Long customerID, Long appId, Boolean formatCert) {
        LOGGER.debug("Fetching SAML Apps Configuration for customer: {}, appId: {}, formatCert: {}",
                customerID, appId, formatCert);
        SamlAppsConfiguration appsConfiguration = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerID, appId);
        // nullCheckCert runs first, so a blank stored key is replaced by the default file's
        // contents before formatting.
        appsConfiguration.setPublicKey(formatCertForDisplay( nullCheckCert(appsConfiguration), formatCert));
        return appsConfiguration;
    }

    public SamlAppsConfiguration getSSCSamlAppsConfig(Long customerID, Boolean formatCert) {
        LOGGER.debug("Fetching SSC App Configuration for customer: {}, formatCert: {}", customerID, formatCert);
        try {
            SamlAppsConfiguration appsConfiguration = samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerID);
            InputStream fileInputStream = XMLUtility.getCertificateFile("sp_certificate.cer");
            appsConfiguration.setPublicKey(formatCertForDisplay(appsConfiguration.getPublicKey(), formatCert));
            // The file is read as UTF-8 text and formatted the same way as the public key.
            appsConfiguration.setSpCertificate(formatCertForDisplay(IOUtils.toString(fileInputStream, StandardCharsets.UTF_8), formatCert));
            return appsConfiguration;
        } catch (IOException e) {
            // A failed certificate read becomes FILE_ERROR; when called from
            // generateSSCMetadataForDisplay it is wrapped again as METADATA_GENERATION_ERROR.
            throw new SystemException(e.getMessage(), SystemErrorCode.FILE_ERROR);
        }

    }

    /**
     * Throws INVALID_APP_TYPE on a case-insensitive mismatch; appType itself must not be null.
     */
    private void checkAppType(String appType, String checkAppType) {
        LOGGER.debug("Checking appType: {} with checkAppType: {}", appType, checkAppType);
        if(!appType.equalsIgnoreCase(checkAppType)){
            throw new BusinessException(BusinessErrorCode.INVALID_APP_TYPE);
        }
    }

    private String nullCheckCert(SamlAppsConfiguration appsConfig) {

        try {
            String certificatePublicKey = appsConfig.getPublicKey();
            // isBlank treats null, empty and whitespace-only keys alike, so "  " also triggers the
            // fallback.
            if (StringUtils.isBlank(certificatePublicKey)) {
                LOGGER.info("Certificate is blank, picking up default certificates");
                SamlAppConfigAttributes attr = appsConfigurationHandler
                        .getSamlAppConfigAttributes(appsConfig.getAppId());
                InputStream fileInputStream = XMLUtility.getCertificateFile(attr.getCertificateName());
                certificatePublicKey = IOUtils.toString(fileInputStream, StandardCharsets.UTF_8);
            }
            return certificatePublicKey;
        } catch (IOException e) {
            throw new SystemException(e.getMessage(), SystemErrorCode.FILE_ERROR);
        }
    }

    /**
     * A null formatCert fails when unboxed; that NullPointerException, and any
     * NullPointerException raised inside CertificateUtility, is caught below and reported as
     * FILE_ERROR.
     */
    private String formatCertForDisplay(String certificatePublicKey, Boolean formatCert) {
        try {
            LOGGER.info("Format Certificate for Display");
            return formatCert ? CertificateUtility.formatCertificate(certificatePublicKey)
                    : CertificateUtility.deserializePublicCertificate(certificatePublicKey);
        } catch (NullPointerException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(e.getMessage(), SystemErrorCode.FILE_ERROR);
        }
    }

}
