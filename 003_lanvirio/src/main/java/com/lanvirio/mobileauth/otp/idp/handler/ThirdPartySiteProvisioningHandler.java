/*
 * Sends user create, update and delete events for a customer to an external site as signed JSON
 * POST requests, and checks a site with a VERIFY call. getSiteURL resolves the target URL from the
 * authorized admin credentials and stores their customer id in a shared field. The header builder
 * then reads that field, so the URL must be resolved before the headers are built. Collaborators
 * arrive through setters and must be set before any sync call.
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
import org.apache.oltu.oauth2.common.utils.JSONUtils;
import org.apache.shiro.crypto.hash.Sha512Hash;

public class ThirdPartySiteProvisioningHandler implements ISyncUser2AppActions {

    private static final Logger LOGGER = LogManager.getLogger(ThirdPartySiteProvisioningHandler.class.getName());
    private static final String APPNAME = "ThirdParty Site";
    private static final String CONTENT_TYPE = "application/json";
    private AppAuthorizationHandler appAuthorizationHandler;
    private EndUserHandler userHandler;
    private CustomerHandler customerHandler;
    /**
     * Written by getSiteURL and read when signing sync requests; it holds the customer resolved by
     * the most recent lookup on this instance.
     */
    private Long customerId;

    private String getSiteURL(Long customerId) {
        AppAdminCredentials admin = appAuthorizationHandler.getAuthorizedAdminCredentials(customerId, APPNAME);
        this.customerId = admin.getCustomerId();
        return admin.getDomainUrl();
    }

    /**
     * Loads each user by primary email and flags customer or super admins; an empty input yields
     * an empty list, and the callers then send nothing.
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

    /**
     * Builds the three signing headers. Because customerId and currentTimestamp are both Long, the
     * + adds them numerically before the API key string is appended: customer 7 at time 1000
     * hashes "1007" followed by the key. The headers carry the raw id, the raw timestamp and the
     * lowercase hex SHA-512 of that string.
     */
    private HashMap<String, String> addBasicAuthenticationHeader(Long customerId) {
        HashMap<String, String> headers = new HashMap<>();

        Long currentTimestamp = System.currentTimeMillis();
        String stringToHash = customerId + currentTimestamp + CustomerKeysRegistry.getKey(customerId, "API");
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
            // Arguments are evaluated left to right, so getSiteURL sets the customerId field
            // before addBasicAuthenticationHeader reads it; swapping them would sign with a stale
            // or null id. The HTTP response is ignored and null is returned.
            Http5Utils.sendPostRequest(getSiteURL(request.getCustomerId()), gson.toJson(data), ContentType.parse(CONTENT_TYPE), addBasicAuthenticationHeader(customerId));
        }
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
        // The delete payload carries the provisioning details directly, without loading EndUsers.
        ThirdPartySitesApiData data = new ThirdPartySitesApiData("DELETE", request.getUsersList());
        if (!request.getUsersList().isEmpty()) {
            Gson gson = new Gson();
            Http5Utils.sendPostRequest(getSiteURL(request.getCustomerId()), gson.toJson(data), ContentType.parse(CONTENT_TYPE), addBasicAuthenticationHeader(customerId));
        }
    }

    /**
     * Sends VERIFY straight to the given URL, signed with the customerId parameter rather than the
     * field, and reads the reply's status. The result is FALSE only when status is neither "true"
     * in any case nor equal, ignoring case, to StatusCode.SUCCESS's string: "TRUE" gives TRUE,
     * "failed" gives FALSE.
     */
    public Boolean validateSiteSetup(Long customerId, String domainUrl) {
        ThirdPartySitesApiData data = new ThirdPartySitesApiData("VERIFY");
        Gson gson = new Gson();
        String response = Http5Utils.sendPostRequest(domainUrl, gson.toJson(data), ContentType.parse(CONTENT_TYPE), addBasicAuthenticationHeader(customerId));
        String responseStatus = JSONUtils.parseJSON(response).get("status").toString();
        LOGGER.debug(" responseStatus : " + responseStatus);
        return !Boolean.valueOf(responseStatus) && !StringUtils.equalsIgnoreCase(responseStatus, StatusCode.SUCCESS.toString())
                ? Boolean.FALSE : Boolean.TRUE;
    }

    /**
     * Returns null without contacting the site; syncUserPassword does the same, and
     * isValidAdminCredential always answers false.
     */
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

    /**
     * Enable and disable changes are sent as an UPDATE of the users' current state.
     */
    @Override
    public void syncAccountEnableAndDisableStatus(SyncUserToAppData request) {
        updateUsers(request);
    }

    /**
     * Setter injection; appAuthorizationHandler and userHandler must be set before any sync method
     * runs.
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
