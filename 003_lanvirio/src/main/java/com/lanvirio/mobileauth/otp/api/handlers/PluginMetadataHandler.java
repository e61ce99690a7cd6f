/*
 * Serves plugin update information to licensed customers. It looks up the customer's license and
 * compares the later of its license and support expiry dates with the current time. From the
 * stored plugin metadata it then builds either a response object or an update-feed XML document.
 * getPluginDetails and getUpdateXml both start with getCustomerLicenseDetails, which tries a
 * license tied to the named payment plan first, falls back to a premium license, and throws when
 * neither exists. getUpdateXml must first pass validateAuthHeader. It emits a Drupal-style project
 * feed, or a Joomla-style update list for any other CMS name, and its download URLs carry the
 * request values back. The collaborators are injected through setters and are never checked for
 * null, so all of them must be set before any public method runs.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.ApplicationRequest;
import com.lanvirio.mobileauth.otp.api.dto.ApplicationResponse;
import com.lanvirio.mobileauth.otp.api.dto.PluginMetadataResponse;
import com.lanvirio.mobileauth.otp.business.BackupCodeHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.PluginMetadataDao;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.license.types.ActualLicense;
import com.lanvirio.mobileauth.otp.license.types.ActualLicenseFactory;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BackupCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PluginMetadata;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The type Plugin metadata handler.
 */
public class PluginMetadataHandler {


    private static final Logger LOGGER = LogManager.getLogger(PluginMetadataHandler.class.getName());
    /**
     * Finds one plugin metadata record by plugin slug, license type and license plan name; each
     * method that reads plugin details goes through it.
     */
    private PluginMetadataDao pluginMetadataDao;
    private CustomerLicenseHandler customerLicenseHandler;
    /**
     * Turns either kind of license, payment-plan or customer license, into the ApplicationResponse
     * whose status and expiry strings drive eligibility.
     */
    private AdminAPIHandler adminAPIHandler;
    private CustomerHandler customerHandler;
    /**
     * Holds the license-key backup codes that validateAuthHeader matches against the decrypted
     * header.
     */
    private BackupCodeHandler backupCodeHandler;


    /**
     * Gets plugin details.
     *
     * @param request the request
     * @return the plugin details
     */
    public PluginMetadataResponse getPluginDetails(final ApplicationRequest request, final Boolean setDownloadLink) {

        // The result is SUCCESS, with the download link only when the caller asked for it, while
        // the later expiry date is still ahead. It is DENIED without a link once that date has
        // passed, and ERROR when the license response is not successful or anything throws.
        LOGGER.info("Plugin Name: {}, License Type: {},  License Plan Name: {}", request.getPluginSlug(), request.getLicenseType(), request.getLicensePlanName());
        try {
            // Long.valueOf throws NumberFormatException for a non-numeric customer id, and
            // getCustomerLicenseDetails throws BusinessException when no license exists. Both end
            // in the generic ERROR response at the bottom.
            final ApplicationResponse response = this.getCustomerLicenseDetails(Long.valueOf(request.getCustomerId()), request.getLicensePlanName());

            if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
                // Metadata is read only after the license succeeds. Should it come back null, the
                // first dereference in createPluginMetadataResponse throws and the catch below
                // turns that into ERROR.
                final PluginMetadata pluginMetadata = this.pluginMetadataDao.getPluginMetadataInformation(request.getPluginSlug(), request.getLicenseType(), request.getLicensePlanName());
                String timestamp = "";
                // The later of the two dates decides. A license expiring in one month with support
                // expiring in six months picks the support date, so updates stay available for six
                // months. Equal dates take the else branch, which yields the same value.
                if (Utility.convertStringDateToTimestamp(response.getLicenseExpiry()).after(Utility.convertStringDateToTimestamp(response.getSupportExpiry()))) {
                    timestamp = response.getLicenseExpiry();
                } else {
                    timestamp = response.getSupportExpiry();
                }

                // Timestamp.valueOf needs the JDBC form yyyy-[m]m-[d]d hh:mm:ss[.f...]; any other
                // format throws IllegalArgumentException and ends in ERROR. before() is strict, so
                // an expiry equal to the current instant counts as not eligible.
                if (Utility.getCurrentTimestamp().before(Timestamp.valueOf(timestamp))) {
                    LOGGER.info("Customer is eligible to get the plugin updates.");
                    // A fresh SimpleDateFormat is built on every call because instances are not
                    // thread-safe. The pattern gives the full month name, a two-digit day and a
                    // four-digit year in the default locale.
                    final DateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy");
                    return this.createPluginMetadataResponse(pluginMetadata, StatusCode.SUCCESS, false, formatter.format(Utility.convertStringDateToTimestamp(timestamp)), setDownloadLink);
                } else {
                    LOGGER.info("Customer is not eligible to get the plugin updates.");
                    final DateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy");
                    // The expired path forces the download link off, whatever the caller passed in
                    // setDownloadLink.
                    return this.createPluginMetadataResponse(pluginMetadata, StatusCode.DENIED, true, formatter.format(Utility.convertStringDateToTimestamp(timestamp)), false);
                }

            } else {
                LOGGER.info("No License Found.");
                // ERROR returns before pluginMetadata is touched, so passing null here is fine.
                return this.createPluginMetadataResponse(null, StatusCode.ERROR, true, "", false);
            }

        } catch (final NumberFormatException e) {
            LOGGER.error(e);
        } catch (final Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        // Reached only after one of the catches above, so every failure gives the same ERROR
        // response with no metadata.
        return this.createPluginMetadataResponse(null, StatusCode.ERROR, true, "", false);
    }


    /**
     * Gets update xml.
     *
     * @param customerId the customer id
     * @param licenseName   the license name
     * @param licenseType   the license type
     * @param authHeader    the auth header
     * @param pluginName    the plugin name
     * @return the update xml
     */
    public String getUpdateXml(String customerId, final String licenseName, final String licenseType, final String authHeader, final String pluginName, final String cmsName) {

        // Every failure gives the same fixed XML error document: a rejected header, a non-success
        // license, or any Throwable, including the BusinessException for a missing license and
        // number-parsing errors. Callers cannot tell the causes apart from the body.
        try {
            // Authentication runs before any license lookup. A non-numeric customerId already
            // fails inside validateAuthHeader.
            if (!this.validateAuthHeader(authHeader, customerId))
                return "<?xml version=\"1.0\" encoding=\"utf-8\"?><error>Error: some thing went wrong</error>";


            final ApplicationResponse response = this.getCustomerLicenseDetails(Long.valueOf(customerId), licenseName);
            LOGGER.debug("actual license: " + response);
            // Only the license status is checked on this path; the expiry comparison used by
            // getPluginDetails and customerIsEligibleForUpdate is not applied.
            if (response.getStatus() != AuthnTransactionStatus.SUCCESS)
                return "<?xml version=\"1.0\" encoding=\"utf-8\"?><error>Error: some thing went wrong</error>";

            final PluginMetadata pluginMetadata = this.pluginMetadataDao.getPluginMetadataInformation(pluginName, licenseType, licenseName);
            // The request values and the auth header are passed on so that each download URL in
            // the feed can carry them back.
            return this.createUpdateXmlResponse(pluginMetadata, cmsName, customerId, pluginName, licenseName, licenseType, authHeader);
        } catch (final Throwable t) {
            LOGGER.error(t.getMessage(), t);
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?><error>Error: some thing went wrong</error>";
        }
    }

    /**
     * Applies the same rule as getPluginDetails: the later of license and support expiry must lie
     * strictly after now. There is no catch here, so date-parsing exceptions reach the caller.
     */
    public Boolean customerIsEligibleForUpdate(ApplicationResponse response) {
        String timestamp = "";
        if (Utility.convertStringDateToTimestamp(response.getLicenseExpiry()).after(Utility.convertStringDateToTimestamp(response.getSupportExpiry()))) {
            timestamp = response.getLicenseExpiry();
        } else {
            timestamp = response.getSupportExpiry();
        }

        if (Utility.getCurrentTimestamp().before(Timestamp.valueOf(timestamp))) {
            LOGGER.info("Customer is eligible to get the plugin updates.");
            return Boolean.TRUE;
        }
        LOGGER.info("Customer is not eligible to get the plugin updates.");

        return Boolean.FALSE;
    }

    /**
     * The timestamp parameter acts as an archive selector, not a time. "drupal_tar" in any case
     * picks the CMS plugin URL, and every other value, such as "drupal_zip" or "joomla", picks the
     * regular download link. A null selector throws NullPointerException.
     */
    public String getJdPluginDownloadLink(String pluginName, String licenseName, String licenseType, String timestamp){
        final PluginMetadata pluginMetadata = this.pluginMetadataDao.getPluginMetadataInformation(pluginName, licenseType, licenseName);
        if(timestamp.equalsIgnoreCase("drupal_tar"))
            return pluginMetadata.getCmsPluginUrl();

        return pluginMetadata.getDownloadLink();
    }


    /**
     * Check whether the request is authorized or not. Use encryption check.
     *
     * @param authHeader the authentication header, decrypted with the customer's API key into a license key
     *                   that must exist as a backup code of the customer.
     * @param customerId the customer id
     * @return the object 1. true in case if request is valid, 2. false in case if request is not valid.
     */
    public Boolean validateAuthHeader(final String authHeader, String customerId) {

        final String apiKey = CustomerKeysRegistry.getKey(Long.valueOf(customerId), "API");
        final String token = CustomerKeysRegistry.getKey(Long.valueOf(customerId), "TOKEN");
        LOGGER.info("Validating auth header for customer: {}", customerId);
        // The plaintext is looked up as-is, so a header that encrypts any other value, or was
        // encrypted under a different customer's API key, finds no backup code.
        final String licenseKey = EncryptionUtils.decryptUsingAES128BitCBCwithPKCS5Padding(apiKey, authHeader);
        final BackupCode backupCode = this.backupCodeHandler.getBackupCode(Long.parseLong(customerId), licenseKey, "LICENSE KEY");
        LOGGER.debug("licenseKey found: " + (backupCode != null));
        // A null lookup is the only rejection; any backup code returned counts as a valid header.
        if (backupCode == null)
            return Boolean.FALSE;

        return Boolean.TRUE;
    }


    /**
     * Create plugin metadata response.
     *
     * @param request the request
     * @return the plugin metadata response
     */
    public PluginMetadataResponse getPluginDownloadDetails(final ApplicationRequest request) {
        // No license or header check is done here. Passing SUCCESS with isLicenseExpired true
        // skips both the SUCCESS and DENIED blocks of createPluginMetadataResponse. As a result,
        // version, changelog, download link and license text stay unset, and only the descriptive
        // fields and an empty expiry date are filled.
        final PluginMetadata pluginMetadata = this.pluginMetadataDao.getPluginMetadataInformation(request.getPluginSlug(), request.getLicenseType(), request.getLicensePlanName());
        return this.createPluginMetadataResponse(pluginMetadata, StatusCode.SUCCESS, true, "", false);
    }

    /**
     * Three outcomes by status. ERROR returns only the status and never reads pluginMetadata.
     * SUCCESS with an unexpired license adds version, changelog, the formatted license message
     * and, if requested, the download link. DENIED adds version and changelog with the stored
     * license text instead. Every non-ERROR path needs non-null metadata with a non-null
     * lastUpdated.
     */
    private PluginMetadataResponse createPluginMetadataResponse(final PluginMetadata pluginMetadata, final StatusCode status, final Boolean isLicenseExpired, final String licenseExpiredTimestamp, final Boolean setDownloadLink) {
        final PluginMetadataResponse metaResponse = new PluginMetadataResponse();

        if (status == StatusCode.ERROR) {
            metaResponse.setStatus(status.toString());
            return metaResponse;
        } else {
            metaResponse.setSlug(pluginMetadata.getSlug());
            metaResponse.setPluginName(pluginMetadata.getPluginName());
        }

        if (status == StatusCode.SUCCESS && !isLicenseExpired) {
            String licenseMessage = Messages.getMessage("msg.get.plugin.support.license.success");
            // The template is filled with String.formatted, so it needs one %s-style specifier for
            // the date. A template that expects more arguments throws
            // MissingFormatArgumentException.
            licenseMessage = licenseMessage.formatted(licenseExpiredTimestamp);
            // setDownloadLink is a Boolean that is unboxed here, so a null value throws
            // NullPointerException.
            if (setDownloadLink)
                metaResponse.setDownloadLink(pluginMetadata.getDownloadLink());
            metaResponse.setNewVersion(pluginMetadata.getNewVersion());
            metaResponse.setLastUpdated(pluginMetadata.getLastUpdated().toString());
            metaResponse.setChangelog(pluginMetadata.getChangelog());
            metaResponse.setLicenseInformation(licenseMessage);
        } else if (status == StatusCode.DENIED) {
            metaResponse.setNewVersion(pluginMetadata.getNewVersion());
            metaResponse.setLastUpdated(pluginMetadata.getLastUpdated().toString());
            metaResponse.setChangelog(pluginMetadata.getChangelog());
            metaResponse.setLicenseInformation(pluginMetadata.getLicenseInformation());
        }
        // These fields are filled for SUCCESS and DENIED alike, including the SUCCESS-with-expired
        // call made by getPluginDownloadDetails.
        metaResponse.setLiceneExpiryDate(licenseExpiredTimestamp);
        metaResponse.setCmsCompatibilityVersion(pluginMetadata.getCmsCompatibilityVersion());
        metaResponse.setCmsMinVersion(pluginMetadata.getCmsMinVersion());
        metaResponse.setPhpMinVersion(pluginMetadata.getPhpMinVersion());
        metaResponse.setCmsPluginUrl(pluginMetadata.getCmsPluginUrl());
        metaResponse.setPluginAuthor(pluginMetadata.getPluginAuthor());
        metaResponse.setPluginAuthorProfile(pluginMetadata.getPluginAuthorProfile());
        metaResponse.setBanner(pluginMetadata.getBanner());
        metaResponse.setIcon(pluginMetadata.getIcon());
        metaResponse.setHomepage(pluginMetadata.getHomepage());
        metaResponse.setDescription(pluginMetadata.getDescription());
        metaResponse.setStatus(status.toString());

        return metaResponse;
    }


    /**
     * Get customer license details {@link ApplicationResponse}. Based on the entity {@link CustomerLicense} or
     * {@link ActualLicense}, it will fetch details.
     *
     * @param customerId      the customer id as a {@link Long}
     * @param licensePlanName the license plan name as a {@link String}
     * @return the object will contain 1. Application response as {@link ApplicationResponse} according to Customer License
     * details as {@link CustomerLicense} object  or 2. Application response as {@link ApplicationResponse} according to Actual
     * License details as {@link ActualLicense} object or 3. Throw an exception as {@link BusinessException}
     */
    public ApplicationResponse getCustomerLicenseDetails(final Long customerId, final String licensePlanName) {
        final ActualLicense actualLicense = ActualLicenseFactory.getActualLicenseByPaymentPlan(customerId, licensePlanName);
        LOGGER.debug("actualLicense: {}", actualLicense);
        // A payment-plan license without a customer id is treated the same as no license, and the
        // lookup falls through to the premium check.
        if (actualLicense != null && actualLicense.getActualLicense().getCustomerId() != null) {
            LOGGER.info("Actual License Found");
            return this.adminAPIHandler.createLicenseApplicationResponse(actualLicense);
        } else {
            final CustomerLicense customerLicense = this.customerLicenseHandler.getCustomerLicenseByLicenseType(customerId, LicenseType.PREMIUM);
            // A null customer id on the returned object means no premium license; a null return
            // itself would throw NullPointerException here.
            if (customerLicense.getCustomerId() != null) {
                LOGGER.info("Premium Type License Found");
                return this.adminAPIHandler.createLicenseApplicationResponse(customerLicense);
            } else {
                LOGGER.info("Requested License type: {} or Premium type of license does not exist.", licensePlanName);
                // This exception is unchecked, so it reaches the catch blocks of getPluginDetails
                // and getUpdateXml, which turn it into their error results.
                throw new BusinessException(BusinessErrorCode.LICENSE_NOT_EXIST);
            }
        }
    }


    private String createUpdateXmlResponse(final PluginMetadata pluginMetadata, final String cmsName, final String customerId, final String pluginName, final String licenseName, final String licenseType, final String authHeader) {

        // Both feeds use this one endpoint path; only the archive name and the selector appended
        // after otpToken differ.
        final String apiName = "/plugin/drupal-download-update/";
        // Query values are XML-escaped and joined with "&amp;" because the URL is embedded in XML
        // text. "otpToken=" is left open so each archive link can append its own selector
        // ("drupal_tar", "drupal_zip" or "joomla").
        final String postFix = "?pluginSlug=" + escapeXml(pluginName) + "&amp;licensePlanName=" + escapeXml(licenseName) + "&amp;customerId=" + escapeXml(customerId) + "&amp;licenseType=" + escapeXml(licenseType) + "&amp;authToken=" + escapeXml(authHeader) + "&amp;otpToken=";
        // Only a case-insensitive "drupal" selects the project feed. A null cmsName throws
        // NullPointerException, which getUpdateXml turns into its error XML.
        if (cmsName.equalsIgnoreCase("drupal")) {
            final String tag = pluginMetadata.getNewVersion();
            // newVersion must look like "<api>-<major>.<patch>": "8.x-2.5" gives apiVersion "8.x",
            // major "2" and patch "5". Parts after a second "-" or "." are ignored. A value
            // without "-" or "." throws ArrayIndexOutOfBoundsException, which becomes the error
            // XML.
            final String[] tagArr = tag.trim().split("-");
            final String apiVersion = tagArr[0];
            final String version = tagArr[1];
            final String major = version.split("\\.")[0];

            final String patch = version.split("\\.")[1];

            final Long lastUpdatedLong = pluginMetadata.getLastUpdated().getTime();
            // getTime returns epoch milliseconds, so cutting to the first ten characters equals
            // dividing by 1000 only while the value has exactly 13 digits; for example
            // 1234567890123 becomes 1234567890. A value shorter than ten characters throws
            // StringIndexOutOfBoundsException.
            final String lastUpdated = lastUpdatedLong.toString().substring(0, 10);

            // The md5 and size values of the archives are taken from the author, author profile, icon and banner fields
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<project xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><title>"
                    + pluginMetadata.getPluginName() + "</title>" + "<short_name>" + pluginMetadata.getSlug() + "</short_name>"
                    + "<dc:creator>pluginpublisher</dc:creator><type>project_module</type><api_version>" + apiVersion + "</api_version>" + "<supported_branches>"
                    + apiVersion + "-" + major + ".</supported_branches><recommended_major>" + major + "</recommended_major>" + "<supported_majors>" + major
                    + "</supported_majors><default_major>" + major + "</default_major><project_status>published</project_status>" + "<link>" + pluginMetadata.getHomepage()
                    + "</link><releases><release><name>" + pluginMetadata.getSlug() + " " + pluginMetadata.getNewVersion()
                    + "</name><version>" + pluginMetadata.getNewVersion() + "</version><tag>" + pluginMetadata.getNewVersion()
                    + "</tag><version_major>" + major + "</version_major><version_patch>" + patch + "</version_patch><status>published</status><release_link>" + pluginMetadata.getHomepage() + "</release_link><download_link>"
                    + PropertiesRegistry.getProperty("otp.base.url") + apiName + pluginMetadata.getSlug() + ".tar.gz/" + postFix + "drupal_tar</download_link><date>"
                    + lastUpdated + "</date><mdhash>" + pluginMetadata.getPluginAuthorProfile() + "</mdhash><filesize>" + pluginMetadata.getPluginAuthor() + "</filesize>"
                    + "<files>< file><url>" + PropertiesRegistry.getProperty("otp.base.url") + apiName + pluginMetadata.getSlug() + ".tar.gz/" + postFix + "drupal_tar</url><archive_type>tar.gz</archive_type>"
                    + "<md5>" + pluginMetadata.getPluginAuthorProfile() + "</md5><size>" + pluginMetadata.getPluginAuthor()
                    + "</size><filedate>" + lastUpdated + "</filedate>< /file>< file><url>" + PropertiesRegistry.getProperty("otp.base.url") + apiName + pluginMetadata.getSlug() + ".zip/" + postFix + "drupal_zip</url>"
                    + "<archive_type>zip</archive_type><md5>" + pluginMetadata.getIcon() + "</md5><size>" + pluginMetadata.getBanner() + "</size><filedate>"
                    + lastUpdated + "</filedate>< /file></files><core_compatibility>"
                    + pluginMetadata.getCmsCompatibilityVersion() + "</core_compatibility></release></releases></project>";
        } else {
            // This feed needs no version parsing. Metadata fields are concatenated as stored, and
            // only the query values in postFix pass through escapeXml.
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<updates><update><name>" + pluginMetadata.getPluginName() + "</name>"
                    + "<element>" + pluginMetadata.getSlug() + "</element><type>component</type><version>" + pluginMetadata.getNewVersion()
                    + "</version><infourl title=\"" + pluginMetadata.getPluginName() + "\">" + pluginMetadata.getHomepage()
                    + "</infourl><downloads><downloadurl type=\"full\" format=\"zip\">"
                    + PropertiesRegistry.getProperty("otp.base.url") + apiName + pluginMetadata.getSlug() + ".zip/" + postFix + "joomla</downloadurl></downloads><tags><tag>stable</tag></tags><targetplatform name=\"joomla\" version=\""
                    + pluginMetadata.getCmsCompatibilityVersion() + "\"/>" + "<client>1</client><folder/></update></updates>";
        }
    }

    /**
     * String.valueOf turns null into the text "null" instead of throwing. The ampersand is
     * replaced first so the entities added by later replacements are not escaped again: a<b&c
     * becomes a&lt;b&amp;c.
     */
    private static String escapeXml(final String value) {
        return String.valueOf(value)
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    /**
     * Setter injection: each collaborator must be set before the first public call, since none is
     * created or null-checked inside this class.
     */
    public void setPluginMetadataDao(PluginMetadataDao pluginMetadataDao) {
        this.pluginMetadataDao = pluginMetadataDao;
    }

    public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
        this.customerLicenseHandler = customerLicenseHandler;
    }

    public void setAdminAPIHandler(AdminAPIHandler adminAPIHandler) {
        this.adminAPIHandler = adminAPIHandler;
    }

    public void setBackupCodeHandler(BackupCodeHandler backupCodeHandler) {
        this.backupCodeHandler = backupCodeHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }


}
