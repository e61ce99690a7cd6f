/*
 * Serves plugin downloads after checking the request. fetchPluginDownload reads the query
 * parameters and picks one of two checks from the otpToken value. For "joomla", "drupal_zip" or
 * "drupal_tar" it needs a valid auth header and a successful, update-eligible license lookup; any
 * other value goes to verifyRequest, which checks a time window and a SHA-512 hash built with the
 * customer's API key. On success it gets a download link from the injected PluginMetadataHandler,
 * opens that URL, and leaves the stream and an attachment header value in fields that the getters
 * expose.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.api.dto.ApplicationRequest;
import com.lanvirio.mobileauth.otp.api.dto.ApplicationResponse;
import com.lanvirio.mobileauth.otp.api.dto.PluginMetadataResponse;
import com.lanvirio.mobileauth.otp.api.handlers.PluginMetadataHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.crypto.hash.Sha512Hash;

public class PluginDownloadAction extends BaseAction {

    private PluginMetadataHandler pluginMetadataHandler;
    /**
     * Set to the stream opened on the download link; nothing in this class reads or closes it, so
     * it is left for whoever consumes getFileInputStream.
     */
    private InputStream fileInputStream;
    /**
     * Holds a Content-Disposition style value: a link ending in "/files/x.zip" gives
     * "attachment;filename=x.zip".
     */
    private String pluginFileName;
    private static final Logger LOGGER = LogManager.getLogger(PluginDownloadAction.class.getName());

    public String fetchPluginDownload() {
        try {
            String pluginSlug = getHttpServletRequest().getParameter("pluginSlug");
            String licensePlanName = getHttpServletRequest().getParameter("licensePlanName");
            String customerId = getHttpServletRequest().getParameter("customerId");
            String licenseType = getHttpServletRequest().getParameter("licenseType");
            String authToken = getHttpServletRequest().getParameter("authToken");
            // The otpToken parameter carries either a millisecond timestamp or one of the platform
            // tokens "joomla", "drupal_zip" or "drupal_tar", and those tokens are compared without
            // regard to case.
            String timestamp = getHttpServletRequest().getParameter("otpToken");
            Boolean verify = Boolean.FALSE;
            Boolean drupalJoomla = timestamp.equalsIgnoreCase("joomla") || timestamp.equalsIgnoreCase("drupal_zip")
                                    || timestamp.equalsIgnoreCase("drupal_tar");
            if(drupalJoomla){
                // For Joomla and Drupal requests all three conditions must hold: the auth token
                // matches the customer, the license lookup returned SUCCESS, and the handler finds
                // the customer eligible for updates.
                ApplicationResponse response = pluginMetadataHandler.getCustomerLicenseDetails(Long.valueOf(customerId), licensePlanName);
                verify = pluginMetadataHandler.validateAuthHeader(authToken, customerId) &&
                        response.getStatus() == AuthnTransactionStatus.SUCCESS && pluginMetadataHandler.customerIsEligibleForUpdate(response);
            }
            else{
                // Every other request uses the timestamp and hash check in verifyRequest.
                verify = verifyRequest(customerId, timestamp, authToken);
            }
            if(!verify){
                LOGGER.info("Invalid Download Request");
                // A rejected request also logs the raw timestamp, then returns INPUT without
                // adding an action error.
                LOGGER.info("Plugin Slug: {}, license Plan Name: {}, Customer Id: {}, License Type: {}, Timestamp: {}", pluginSlug, licensePlanName, customerId, licenseType, timestamp);
                return INPUT;
            }
            LOGGER.info("Plugin Slug: {}, license Plan Name: {}, Customer Id: {}, License Type: {}", pluginSlug, licensePlanName, customerId, licenseType);
            String downloadLink = "";
            if(drupalJoomla){
                // Joomla and Drupal links come from a separate lookup that also takes the platform
                // token, while other plugins take the link from the full plugin details response.
                downloadLink = pluginMetadataHandler.getJdPluginDownloadLink(pluginSlug, licensePlanName, licenseType, timestamp);
            }
            else{
                ApplicationRequest request = new ApplicationRequest();
                request.setPluginSlug(pluginSlug);
                request.setLicensePlanName(licensePlanName);
                request.setCustomerId(customerId);
                request.setLicenseType(licenseType);
                PluginMetadataResponse metaResponse = pluginMetadataHandler.getPluginDetails(request,true);
                downloadLink = metaResponse.getDownloadLink();
            }
            // A blank link still returns SUCCESS, but leaves fileInputStream and pluginFileName
            // unset.
            if(!StringUtils.isNotBlank(downloadLink)){
                return SUCCESS;
            }
            LOGGER.info("Plugin Download Link: "+downloadLink);
            try {
                // The connection is opened here, so an unreachable link fails inside this method
                // and falls through to INPUT instead of failing later when the stream is read.
                InputStream is = new URL(downloadLink).openStream();
                // The name is the text after the last slash, so a link ending in a slash gives an
                // empty file name.
                String fileName = StringUtils.substringAfterLast(downloadLink, "/");
                LOGGER.info("Plugin File Name: "+fileName);
                pluginFileName="attachment;filename="+fileName;
                fileInputStream = is;
                return SUCCESS;
            }
            catch (MalformedURLException e){
                LOGGER.error(e.getMessage(),e);
                LOGGER.debug("Url not found" ,e);
            }
            catch (IOException e) {
                LOGGER.error(e.getMessage(),e);
                LOGGER.debug(getText("error.file.not.found"));
            }
        }
        catch (BusinessException |SystemException e){
            LOGGER.error(new LogMessage("Exception occurred executing download update file "),e);
            // The error code's description is used as a message key for getText, so the user sees
            // the localized text.
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
        }
        return INPUT;
    }

    /**
     * Returns TRUE only when timestamp is all digits and inside the accepted window, customerKey
     * is all digits, and apiHashString matches one of two SHA-512 hex digests.
     */
    private Boolean verifyRequest(String customerKey, String timestamp, String apiHashString) {

        //Customer Key, timestamp, Api Key, Hash
        if(timestamp.equalsIgnoreCase("joomla") || timestamp.equalsIgnoreCase("drupal_zip")
                || timestamp.equalsIgnoreCase("drupal_tar")){
            return pluginMetadataHandler.validateAuthHeader(apiHashString, customerKey);
        }
        else {
            if (NumberUtils.isDigits(timestamp)) {
                Long timeLong = Long.valueOf(timestamp);
                Long currentTimestamp = System.currentTimeMillis();
                // accepted window: 7 days in the past to 3 days in the future
                if (timeLong < (currentTimestamp - 604800000L) || timeLong > (currentTimestamp + 259200000L)) {
                    return Boolean.FALSE;
                }
                if (NumberUtils.isDigits(customerKey)) {
                    String apiKey = CustomerKeysRegistry.getKey(Long.valueOf(customerKey), "API");
                    // The first form joins the strings as sent, while the second adds the two
                    // numbers before the key is appended: customerKey "0042" with timestamp "1000"
                    // hashes "00421000" plus the key in the first form and "1042" plus the key in
                    // the second.
                    String stringToHash = customerKey + timestamp + apiKey;
                    String stringToHash2 = Long.valueOf(customerKey) + Long.valueOf(timestamp) + apiKey;
                    String hashValue = new Sha512Hash(stringToHash).toHex();
                    hashValue = hashValue.toLowerCase();
                    // The match ignores case, so upper-case hex from the client is also accepted.
                    if (StringUtils.equalsIgnoreCase(hashValue, apiHashString)) {
                        return Boolean.TRUE;
                    }

                    String hashValue2 = new Sha512Hash(stringToHash2).toHex();
                    hashValue2 = hashValue2.toLowerCase();
                    if (StringUtils.equalsIgnoreCase(apiHashString, hashValue2)) {
                        return Boolean.TRUE;
                    }
                    return Boolean.FALSE;
                } else {
                    return Boolean.FALSE;
                }
            } else {
                return Boolean.FALSE;
            }
        }

    }

    public void setPluginMetadataHandler(PluginMetadataHandler pluginMetadataHandler) {
        this.pluginMetadataHandler = pluginMetadataHandler;
    }

    public InputStream getFileInputStream() {
        return fileInputStream;
    }

    public void setFileInputStream(FileInputStream fileInputStream) {
        this.fileInputStream = fileInputStream;
    }

    public String getPluginFileName() {
        return pluginFileName;
    }

    public void setPluginFileName(String pluginFileName) {
        this.pluginFileName = pluginFileName;
    }
}
