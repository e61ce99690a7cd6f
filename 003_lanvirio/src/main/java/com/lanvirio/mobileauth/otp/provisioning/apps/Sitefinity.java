/*
 * Pushes local end users to a Sitefinity site over HTTP for create, update, delete and
 * account-status sync, and checks admin credentials. Each batch call first builds a
 * SitefinityPreferences holding the customer's admin credentials, password policy and a header map
 * filled with an authorization header and auth cookies. Every request in the batch then reuses
 * that same object. A SystemException from a request triggers one token and cookie refresh on the
 * shared preferences, followed by a single retry. Creation stores the Sitefinity user id in the
 * local user's custom attribute 1, which update later reads to address that user, so a user must
 * be created before it can be updated.
 */
package com.lanvirio.mobileauth.otp.provisioning.apps;

import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.provisioning.dto.SitefinityPreferences;
import com.lanvirio.mobileauth.otp.provisioning.dto.SitefinityRole;
import com.lanvirio.mobileauth.otp.provisioning.dto.SitefinityUser;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;
import com.lanvirio.mobileauth.otp.provisioning.utils.SitefinityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class Sitefinity implements ISyncUser2AppActions{
    private static final Logger LOGGER = LogManager.getLogger(Sitefinity.class.getName());
    /**
     * Injected by Spring, while the three handlers below are only set through the setters at the
     * end of the class and stay null until those are called.
     */
    @Autowired
    private PasswordPolicyHandler passwordPolicyHandler;
    private AppAuthorizationHandler appAuthorizationHandler;
    private EndUserGroupDetailsHandler groupDetailsHandler;
    private EndUserHandler endUserHandler;

    @Override
    public SyncUserToAppResponse createUsers(SyncUserToAppData request) {
        LOGGER.info("Initiating process to create users in Sitefinity");
        SitefinityPreferences prefs = generatePreferencesAndGetAuthHeaders(request);

        ArrayList<SitefinityUser> users = createUserList(request, prefs);

        // Users are sent one at a time. JSON and IO errors are logged and the loop moves on, but a
        // SystemException or other runtime exception from the refresh or the retry is not caught
        // here. It leaves the forEach, so later users in the list are not sent.
        users.forEach(user -> {
            try{
                try {
                    callCreateUserEndpointAndUpdateUser(prefs, user);
                }
                catch (SystemException systemException){
                    // Refreshes the token and cookies inside prefs, so the retry and all following
                    // users in this batch use the new headers.
                    SitefinityUtils.refreshTokenAndGenerateNewCookies(prefs, systemException);
                    callCreateUserEndpointAndUpdateUser(prefs, user);
                }
            }
            catch (JSONException | IOException e) {
                LOGGER.error(e.getMessage(), e);
            }
        });
        return null;
    }

    /**
     * Sends the user as JSON with PUT to the create endpoint, then reads the returned user to
     * learn the id Sitefinity assigned.
     */
    private void callCreateUserEndpointAndUpdateUser(SitefinityPreferences prefs, SitefinityUser user) throws JSONException, IOException {
            LOGGER.info("Creating user: {} in Sitefinity", user.getEmail());

        JSONObject obj = new JSONObject(Http5Utils.sendPutRequest(prefs.getCreateUserEndpoint(), user.serialize(), ContentType.APPLICATION_JSON, prefs.getHeaders()));
        SitefinityUser sitefinityUser = SitefinityUser.jsonToSitefinityUser(obj.toString());
        // Keeps the Sitefinity id on the local user and saves it; callUpdateUserEndpoint builds
        // its URL from this attribute.
        user.getLanviRioUser().setCustomAttribute1(sitefinityUser.getUserID());
        endUserHandler.updateEndUser(user.getLanviRioUser());
    }

    @Override
    public void updateUsers(SyncUserToAppData request) {
        LOGGER.info("Initiating process to update users in Sitefinity");
        SitefinityPreferences prefs = generatePreferencesAndGetAuthHeaders(request);
        ArrayList<SitefinityUser> users = createUserList(request, prefs);

        // Unlike createUsers, any exception, including a SystemException from the retry, is caught
        // per user, so one failure does not stop the rest.
        users.forEach(user -> {
            try {
                try {
                    callUpdateUserEndpoint(prefs, user);
                }
                catch (SystemException systemException){
                    SitefinityUtils.refreshTokenAndGenerateNewCookies(prefs, systemException);
                    callUpdateUserEndpoint(prefs, user);
                }
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            }
        });
    }

    /**
     * Addresses the remote user by the id saved in custom attribute 1 by
     * callCreateUserEndpointAndUpdateUser, and sends the full serialized user with PUT.
     */
    private void callUpdateUserEndpoint(SitefinityPreferences prefs, SitefinityUser user) {
        LOGGER.info("Updating user: {} in Sitefinity", user.getEmail());
        Http5Utils.sendPutRequest(prefs.getUpdateUserEndpoint(user.getLanviRioUser().getCustomAttribute1()), user.serialize(), ContentType.parse("application/json"), prefs.getHeaders());
    }

    @Override
    public void deprovisionUsers(SyncUserToAppData request) {
        LOGGER.info("Initiating process to delete users in Sitefinity");
        SitefinityPreferences prefs = generatePreferencesAndGetAuthHeaders(request);
        // Deletion works from users looked up in Sitefinity rather than from local records, since
        // the delete endpoint takes the remote user id.
        ArrayList<SitefinityUser> users = SitefinityUtils.fetchUserDetails(prefs, request.getUsersList());

        users.forEach(user -> {
            try {
                try {
                    callDeleteUserEndpoint(prefs, user);
                }
                catch (SystemException systemException){
                    SitefinityUtils.refreshTokenAndGenerateNewCookies(prefs, systemException);
                    callDeleteUserEndpoint(prefs, user);
                }
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            }
        });
    }

    private void callDeleteUserEndpoint(SitefinityPreferences prefs, SitefinityUser user) {
        LOGGER.info("Deleting user: {} from Sitefinity", user.getEmail());
        Http5Utils.sendDeleteRequestWithHeaders(prefs.getDeleteUserEndpoint(user.getUserID()), prefs.getHeaders());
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
    public Boolean isValidAdminCredential(AppAdminCredentials appAdminCredentials) {
        LOGGER.info("Initiating process to check appAdminCredentials");
        PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(appAdminCredentials.getCustomerId());
        SitefinityPreferences prefs = new SitefinityPreferences(appAdminCredentials, new HashMap<>(), passwordPolicy);

        // Validity is judged only by whether addAuthorizationHeader put an Authorization header
        // into the fresh, empty header map. This check passes FALSE as the flag, while batch calls
        // pass TRUE.
        SitefinityUtils.addAuthorizationHeader(prefs, Boolean.FALSE);
        return  prefs.getHeaders().containsKey("Authorization");
    }

    @Override
    public void syncAccountEnableAndDisableStatus(SyncUserToAppData request) {
        // Account enable or disable goes through the same full update as updateUsers.
        updateUsers(request);
    }

    /**
     * Builds one SitefinityUser per provisioning entry from the stored end user, the customer
     * password policy and the Sitefinity roles matching the user's groups.
     */
    private ArrayList<SitefinityUser> createUserList(SyncUserToAppData request, SitefinityPreferences prefs) {
        ArrayList<SitefinityUser> userProfiles = new ArrayList<>();
        for (EndUserProvisioningDetails user : request.getUsersList()){
            EndUser endUser = endUserHandler.getEndUserDetailsWithCompanyName(user.getCustomerId(), user.getEnduserPrimaryEmail());

            List<EndUserGroupDetails> groupDetails = groupDetailsHandler.getGroupsDetailsForUser(user.getCustomerId(), user.getEnduserPrimaryEmail());
            // Groups named DEFAULT in any letter case are dropped before role lookup; for groups
            // Default and Sales, only Sales is passed to fetchRole.
            List<String> groupNames = groupDetails.stream()
                    .filter(i -> !i.getGroupName().equalsIgnoreCase("DEFAULT"))
                    .map(EndUserGroupDetails::getGroupName)
                    .collect(Collectors.toList());
            ArrayList<SitefinityRole> roles = SitefinityUtils.fetchRole(prefs, groupNames);

            userProfiles.add(new SitefinityUser(endUser, prefs.getPasswordPolicy(), roles));
        }
        return userProfiles;
    }

    /**
     * The authorization header is added before the auth cookies, and both go into the new header
     * map owned by this prefs object, which all requests of the batch share.
     */
    private SitefinityPreferences generatePreferencesAndGetAuthHeaders(SyncUserToAppData request) {
        AppAdminCredentials credentials = appAuthorizationHandler.getAuthorizedAdminCredentials(request.getCustomerId(), request.getAppName());
        PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(request.getCustomerId());
        SitefinityPreferences prefs = new SitefinityPreferences(credentials, new HashMap<>(), passwordPolicy);
        SitefinityUtils.addAuthorizationHeader(prefs, Boolean.TRUE);
        SitefinityUtils.addAuthCookieHeaders(prefs);
        return prefs;
    }

    public void setAppAuthorizationHandler(AppAuthorizationHandler appAuthorizationHandler) {
        this.appAuthorizationHandler = appAuthorizationHandler;
    }

    public void setEndUserHandler(EndUserHandler endUserHandler) {
        this.endUserHandler = endUserHandler;
    }

    public void setGroupDetailsHandler(EndUserGroupDetailsHandler groupDetailsHandler) { this.groupDetailsHandler = groupDetailsHandler; }
}
