/*
 * Pushes end-user changes to a customer's third-party site as signed JSON POST requests, and
 * checks that such a site is set up. The create, update and delete paths build a payload with an
 * action name and read the target URL from the authorized admin credentials. They then add headers
 * signed with a SHA-512 hash of the customer id, the current time and the customer's API key.
 * Finding the URL also stores the admin's customer id in a field, and the signing step reads that
 * field afterwards.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.google.gson.Gson;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ThirdPartySitesApiData;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.oauth.utils.OauthUtility;
import com.lanvirio.mobileauth.otp.provisioning.apps.ISyncUser2AppActions;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.crypto.hash.Sha512Hash;

public class ThirdPartySiteProvisioningHandler implements ISyncUser2AppActions {

    private static final Logger LOGGER = LogManager.getLogger(ThirdPartySiteProvisioningHandler.class.getName());
    private static final String APPNAME = "ThirdParty Site";
    private static final String CONTENT_TYPE = "application/json";
    private AppAuthorizationHandler appAuthorizationHandler;
    private EndUserHandler userHandler;
    private CustomerHandler customerHandler;
    /**
     * Set by getSiteURL and read when the sync headers are built, so it holds the customer of the
     * last site lookup on this instance.
     */
    private Long customerId;

    /**
     * Needs appAuthorizationHandler injected first; besides returning the domain URL, it
     * overwrites the customerId field with the admin record's customer id.
     */
    private String getSiteURL(Long customerId) {
        AppAdminCredentials admin = appAuthorizationHandler.getAuthorizedAdminCredentials(customerId, "ThirdParty Site");
        this.customerId = admin.getCustomerId();
        return admin.getDomainUrl();
    }

    /**
     * Looks up each listed user by primary email within the customer and marks whether that user
     * is a customer or super admin; an empty input list gives an empty result, and no request is
     * then sent.
     */
    private List<EndUser> getEndUserList(Long customerId, List<EndUserProvisioningDetails> endUserProvisioningDetails) {
        List<EndUser> endUsers = new ArrayList<>();

        for (EndUserProvisioningDetails userDetails : endUserProvisioningDetails) {
            EndUser enduser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userDetails.getEnduserPrimaryEmail(), true);

            enduser.setIsCustomerAdmin(userHandler.checkIfCustomerOrSuperAdmin(enduser.getPrimaryEmail(), enduser.getCustomerId()));

            endUsers.add(enduser);
        }
        return endUsers;
    }

    private HashMap<String, String> addBasicAuthenticationHeader(Long customerId) {
        HashMap<String, String> headers = new HashMap<>();
        Long currentTimestamp = System.currentTimeMillis();
        // Both the id and the timestamp are Long, so they are added as numbers before the key is
        // appended: id 7 and time 1000 give "1007" followed by the key.
        String stringToHash = customerId + currentTimestamp + CustomerKeysRegistry.getKey(customerId, "API");
        // The site recomputes this digest from the Customer-Key and Timestamp headers plus its
        // copy of the key; the result is a 128-character lowercase hex string.
        String hashValue = new Sha512Hash(stringToHash).toHex().toLowerCase();

        headers.put("Customer-Key", customerId.toString());
        headers.put("Timestamp", currentTimestamp.toString());
        headers.put("Authorization", hashValue);
        return headers;
    }

    @Override
    public SyncUserToAppResponse createUsers(SyncUserToAppData request) {
        List<EndUser> endUsers = getEndUserList(request.getCustomerId(), request.getUsersList());
        ThirdPartySitesApiData data = new ThirdPartySitesApiData(endUsers, "CREATE");

        if (!endUsers.isEmpty()) {
            Gson gson = new Gson();
            // Java evaluates arguments left to right, so getSiteURL sets the customerId field
            // before addBasicAuthenticationHeader reads it.
            Http5Utils.sendPostRequest(getSiteURL(request.getCustomerId()), gson.toJson(data), ContentType.parse(CONTENT_TYPE), addBasicAuthenticationHeader(customerId));
        }
        // Returns null whether or not a request was sent.
        return null;
    }

    @Override
    public void updateUsers(SyncUserToAppData request) {
        List<EndUser> endUsers = getEndUserList(request.getCustomerId(), request.getUsersList());
        ThirdPartySitesApiData data = new ThirdPartySitesApiData(endUsers, "UPDATE");

        if (!endUsers.isEmpty()) {
            Gson gson = new Gson();
            Http5Utils.sendPostRequest(getSiteURL(request.getCustomerId()), gson.toJson(data), ContentType.parse(CONTENT_TYPE), addBasicAuthenticationHeader(customerId));
        }
    }

    @Override
    public void deprovisionUsers(SyncUserToAppData request) {
        // Unlike create and update, this sends the raw provisioning details without looking users
        // up, so removed users need not still resolve to an EndUser.
        ThirdPartySitesApiData data = new ThirdPartySitesApiData("DELETE", request.getUsersList());

        if (!request.getUsersList().isEmpty()) {
            Gson gson = new Gson();
            Http5Utils.sendPostRequest(getSiteURL(request.getCustomerId()), gson.toJson(data), ContentType.parse(CONTENT_TYPE), addBasicAuthenticationHeader(customerId));
        }
    }

    @Override
    public Boolean validateSiteSetup(Long customerId, String domainUrl) {

        ThirdPartySitesApiData data = new ThirdPartySitesApiData("VERIFY");
        Gson gson = new Gson();
        String response = Http5Utils.sendPostRequest(domainUrl, gson.toJson(data), ContentType.parse(CONTENT_TYPE), addBasicAuthenticationHeader(customerId));
        String responseStatus = OauthUtility.parseJSON(response).get("status").toString();
        LOGGER.debug(" responseStatus : {}", responseStatus);
        // Fails only when the status is neither "true" nor the SUCCESS status text, ignoring case:
        // "true" gives TRUE, and "false" or "error" give FALSE.
        return !Boolean.parseBoolean(responseStatus) && !StringUtils.equalsIgnoreCase(responseStatus, StatusCode.SUCCESS.toString()) ? Boolean.FALSE : Boolean.TRUE;
    }

    @Override
    public SyncUserToAppResponse importUsers(SyncUserToAppData request) {
        return null;
    }

    @Override
    public SyncUserToAppResponse syncUserPassword(SyncUserToAppData request) {
        return null;
    }

    @Override
    public Boolean isValidAdminCredential(AppAdminCredentials credentials) {
        return false;
    }

    @Override
    public void syncAccountEnableAndDisableStatus(SyncUserToAppData request) {
        // Enable and disable changes reuse the UPDATE action, so the site must read the account
        // status from the user data it receives.
        updateUsers(request);
    }

    /**
     * The three setters are the only way the handlers get set, so they must be called before any
     * sync method.
     */
    public void setAppAuthorizationHandler(AppAuthorizationHandler appAuthorizationHandler) {
        this.appAuthorizationHandler = appAuthorizationHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

}
