/*
 * Moves browser-extension logins between their plain form and stored AppCredentials rows, with
 * EncryptionUtils and the customer's key named PWD from CustomerKeysRegistry. decrypt replaces the
 * password field of each given credential with its plain text, in place. toAppCredentials builds
 * new rows for one user and one app, copying the app's customer, app and group fields into each
 * row and encrypting each password. Blank passwords are never decrypted, and entries with a blank
 * user name or password never become rows.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * A user's login for a browser-extension app (a row of app_credentials). The password is stored
 * encrypted with the customer's PWD key.
 */
@Getter
@Setter
@NoArgsConstructor
public class BrowserExtCred {

    private static final String PASSWORD_KEY = "PWD";

    private Long id;
    private String userName;
    private String password;
    private String domainName;

    /** Replaces the stored password by its plain text. */
    public void decrypt(Long customerId) {
        if (StringUtils.isNotBlank(password)) {
            password = EncryptionUtils.decrypt(password, CustomerKeysRegistry.getKey(customerId, PASSWORD_KEY));
        }
    }

    /**
     * Changes the objects in place and returns the same list it was given; a null list throws
     * NullPointerException in the loop.
     */
    public static List<BrowserExtCred> decrypt(Long customerId, List<BrowserExtCred> credentials) {
        for (BrowserExtCred credential : credentials) {
            credential.decrypt(customerId);
        }
        return credentials;
    }

    /**
     * New credential rows of the user for the app, with the password encrypted. Entries with a blank
     * user name or password are left out.
     */
    public static List<AppCredentials> toAppCredentials(IdpCustomerApplications customerApp, Long userId,
                                                        List<BrowserExtCred> credentials) {
        // Fetched once, before the loop, because every row built here belongs to the same
        // customer.
        String pwdKey = CustomerKeysRegistry.getKey(customerApp.getCustomerId(), PASSWORD_KEY);
        List<AppCredentials> appCredentials = new ArrayList<>();
        for (BrowserExtCred credential : credentials) {
            // Example: given (alice, secret) and (bob, blank password), only alice yields a row.
            if (StringUtils.isBlank(credential.getUserName()) || StringUtils.isBlank(credential.getPassword())) {
                continue;
            }
            AppCredentials appCredential = new AppCredentials();
            appCredential.setCustomerId(customerApp.getCustomerId());
            appCredential.setAppId(customerApp.getAppId());
            appCredential.setAppName(customerApp.getApplicationName());
            appCredential.setCustomAppName(customerApp.getCustomApplicationName());
            appCredential.setGroupId(customerApp.getGroupId());
            appCredential.setGroupName(customerApp.getGroupName());
            // Each row built here is the user's own account, never a shared one.
            appCredential.setIsSharedAccount(Boolean.FALSE);
            appCredential.setUserId(userId);
            appCredential.setUserName(credential.getUserName());
            // Only the password is encrypted; the user and domain names are stored as given.
            appCredential.setPassword(EncryptionUtils.encrypt(credential.getPassword(), pwdKey));
            appCredential.setDomainName(credential.getDomainName());
            appCredentials.add(appCredential);
        }
        return appCredentials;
    }
}
