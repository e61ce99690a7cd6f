/*
 * Provisions end users to an external user service whose base address comes from the
 * "vimeo.create.customer.endpoint" property, posting each user as JSON built from a map of string
 * arrays to the "/create" or "/update" path. createUsers merges common user data with customer,
 * app and name fields, posts each user, and marks it success or error from the reply's "result"
 * field before setting the overall status. updateUsers and updateGroupMembers add attributes
 * parsed from the customer's authorized admin request parameters and send them through
 * callUpdateAPI. Both collaborators are injected by setter and must be set before any sync method
 * runs. Group create, import and delete report success without any remote call.
 */
package com.lanvirio.mobileauth.otp.provisioning.apps;

import com.google.gson.Gson;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.URLEncoderUtil;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncGroupToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncGroupToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;
import com.lanvirio.mobileauth.otp.provisioning.utils.ProvisioningCommonUtils;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class Vimeo implements ISyncUser2AppActions, ISyncGroup2AppActions {

    private static final Logger LOGGER = LogManager.getLogger(Vimeo.class);
    private static final String APPNAME = "Vimeo";
    private static final String CONTENT_TYPE = ContentType.APPLICATION_JSON.getMimeType();
    private static final String GROUP_NAME_PARAM = "groupName";
    /**
     * A fresh empty instance, returned as-is by getAppProvisioningAPIConfig; nothing in this class
     * fills it.
     */
    private final AppAdminCredentials appProvisioningAPIConfig = new AppAdminCredentials();
    private ProvisioningCommonUtils provisioningCommonUtils;
    private AppAuthorizationHandler appAuthorizationHandler;
    /**
     * Read once per instance when it is built, so a property change needs a new instance; with a
     * base of B, users are created at B/create and updated at B/update.
     */
    private final String VIMEO_SERVICE_BASE_URL =
            PropertiesRegistry.getProperty("vimeo.create.customer.endpoint");
    private final String VIMEO_CREATE_USER = VIMEO_SERVICE_BASE_URL + "/create";
    private final String VIMEO_UPDATE_USER = VIMEO_SERVICE_BASE_URL + "/update";

    @Override
    public SyncUserToAppResponse createUsers(SyncUserToAppData request) {
        LOGGER.info("Vimeo createUsers:: {} ", request.toString());
        try {
            SyncUserToAppResponse apiResponse = new SyncUserToAppResponse();
            long successResponses = 0;
            Gson gson = new Gson();
            // An empty list returns a blank response, and setOverallProvisioningStatus is never
            // reached.
            if (request.getUsersList().isEmpty()) return apiResponse;
            for (EndUserProvisioningDetails endUserDetails : request.getUsersList()) {
                // The cast requires the details map to actually be a HashMap; any other Map type
                // throws ClassCastException, which the catch below turns into a SystemException.
                Map<String, String> endUserMap = (HashMap<String, String>) endUserDetails.getUserDetailsMap();
                Map<String, String[]> userData = provisioningCommonUtils.getUserData(endUserMap,request.getCustomerId(),APPNAME);
                // These puts run after getUserData, so they overwrite any entries of the same name
                // it returned; each value is a one-element array, so the JSON carries arrays, e.g.
                // "email":["a@b"].
                userData.put("customerId", new String[]{request.getCustomerId().toString()});
                userData.put("appName", new String[]{APPNAME});
                userData.put("email", new String[]{endUserMap.get("email")});
                userData.put("fname", new String[]{endUserMap.get("firstName")});
                userData.put("lname", new String[]{endUserMap.get("lastName")});
                LOGGER.info("post parameters are- {}", userData);
                LOGGER.info("post parameters in json {}", gson.toJson(userData));
                // Users are posted one by one; if a later user fails, earlier users have already
                // been sent and stay created remotely.
                String response = Http5Utils.sendPostRequest(VIMEO_CREATE_USER, gson.toJson(userData), ContentType.parse(CONTENT_TYPE), null);
                LOGGER.info("createUsers response: {}", response);
                JSONObject jsonResponse = new JSONObject(response);
                // A missing "result" key makes get throw JSONException, which aborts the whole
                // batch; a result that is neither "error" nor "success" leaves the user's status
                // unchanged and uncounted.
                if (jsonResponse.get("result").toString().equalsIgnoreCase("error")) {
                    endUserDetails.setUserStatus("error");
                    endUserDetails.setStatusDescription(Messages.getMessage("error.invalid.user.data"));
                } else if (jsonResponse.get("result").toString().equalsIgnoreCase("success")) {
                    successResponses++;
                    endUserDetails.setUserStatus("success");
                    endUserDetails.setStatusDescription(jsonResponse.toString());
                }
            }
            // The success count is compared against the request to derive the overall status, e.g.
            // 2 of 3 users counted.
            ProvisioningCommonUtils.setOverallProvisioningStatus(request, apiResponse, successResponses);
            return apiResponse;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            // Every failure, whatever its cause, is reported as the same create-user error code;
            // the original is only logged.
            throw new SystemException(SystemErrorCode.USER_PROVISIONING_CREATE_USER_ERROR);
        }
    }

    @Override
    public void updateUsers(SyncUserToAppData request) {
        // Only a JSONException per user is caught below; any other exception stops the loop and
        // propagates to the caller.
        if (request.getUsersList().isEmpty())return;
        for (EndUserProvisioningDetails endUserDetails : request.getUsersList()) {
            Map<String, String> endUserMap = (HashMap<String, String>) endUserDetails.getUserDetailsMap();
            Map<String, String[]> userData = provisioningCommonUtils.getUserData(endUserMap, request.getCustomerId(), APPNAME);
            // Admin attributes overwrite common user data with the same key, and the primary email
            // then overrides both.
            userData.putAll(getVimeoAttributes(request.getCustomerId()));
            userData.put("email", new String[]{endUserDetails.getEnduserPrimaryEmail()});
            LOGGER.info("User Data Email::: " + userData.get("email"));

            try {
                // A failed user is logged and the loop moves on to the next one.
                callUpdateAPI(request.getCustomerId(), userData);
            } catch (JSONException e) {
                LOGGER.error(e.getMessage(), e);
                LOGGER.error("Could not update users in Vimeo.");
            }
        }
    }

    /**
     * Adds customerId and appName to the caller's map in place, so they overwrite any same-named
     * admin attribute; callers learn of failure only through a JSONException when the reply cannot
     * be parsed or lacks "result".
     */
    private void callUpdateAPI(Long customerId, Map<String, String[]> userData) throws JSONException {
        Gson gson = new Gson();
        SyncUserToAppResponse apiResponse = new SyncUserToAppResponse();
        if (userData == null) {
            userData = new HashMap<>();
        }
        userData.put("customerId", new String[]{customerId.toString()});
        userData.put("appName", new String[]{APPNAME});
        LOGGER.info("post parameters are- {}", userData);
        LOGGER.info("post parameters in json {}", gson.toJson(userData));
        String response = Http5Utils.sendPostRequest(VIMEO_UPDATE_USER, gson.toJson(userData), ContentType.parse(CONTENT_TYPE), null);
        LOGGER.info("createUsers response: {}", response);
        JSONObject jsonResponse = new JSONObject(response);
        if (jsonResponse.get("result").toString().equalsIgnoreCase("error")) {
            apiResponse.setStatus(StatusCode.ERROR);
            apiResponse.setMessage(Messages.getMessage("error.invalid.user.data"));
        } else if (jsonResponse.get("result").toString().equalsIgnoreCase("success")) {
            apiResponse.setStatus(StatusCode.SUCCESS);
            apiResponse.setUserData(jsonResponse.toString());
        }
    }

    @Override
    public void deprovisionUsers(SyncUserToAppData request) {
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
        return null;
    }

    /**
     * Enable/disable status is pushed through the ordinary update path, so the status carried is
     * whatever getUserData and the admin attributes put in the map.
     */
    @Override
    public void syncAccountEnableAndDisableStatus(SyncUserToAppData request) {
        updateUsers(request);
    }

    @Override
    public AppAdminCredentials getAppProvisioningAPIConfig() {
        return appProvisioningAPIConfig;
    }

    public void setProvisioningCommonUtils(ProvisioningCommonUtils provisioningCommonUtils) {
        this.provisioningCommonUtils = provisioningCommonUtils;
    }

    @Override
    public SyncGroupToAppResponse updateGroupMembers(SyncGroupToAppData request) {
        // The admin-configured group name decides which group is synced: configured "Staff" with a
        // request for "Sales" returns success with no calls, a request for "Staff" updates each
        // member, and a blank or missing name lets every group through.
        Map<String, String[]> vimeoAttributes = getVimeoAttributes(request.getCustomerId());
        String groupName = null;
        if (vimeoAttributes.get(GROUP_NAME_PARAM) != null && vimeoAttributes.get(GROUP_NAME_PARAM).length != 0) {
            groupName = vimeoAttributes.get(GROUP_NAME_PARAM)[0];
        }
        if (StringUtils.isNotBlank(groupName) && !StringUtils.equals(request.getGroupName(), groupName)) {
            LOGGER.info("We dont need to call updateGroups for {} group", request.getGroupName());
            return emptyResponse(StatusCode.SUCCESS);
        }
        try {
            // One map is reused for all members: email is replaced each pass, and callUpdateAPI
            // re-adds customerId and appName; a JSONException stops the remaining members and
            // yields ERROR.
            for (String user : request.getUserList()) {
                LOGGER.info("Sending Group Update Request for :: {}", user);
                vimeoAttributes.put("email", new String[]{user});
                callUpdateAPI(request.getCustomerId(), vimeoAttributes);
            }
            return emptyResponse(StatusCode.SUCCESS);
        } catch (JSONException e) {
            LOGGER.error(e.getMessage(), e);
            LOGGER.error("Could not update users in Vimeo.");
            return emptyResponse(StatusCode.ERROR);
        }
    }

    /**
     * Sets only the status; every other field of the response stays at its default.
     */
    private SyncGroupToAppResponse emptyResponse(StatusCode statusCode) {
        SyncGroupToAppResponse syncGroupToAppResponse = new SyncGroupToAppResponse();
        syncGroupToAppResponse.setStatus(statusCode);
        return syncGroupToAppResponse;
    }

    /**
     * Fetches the authorized admin credentials on every call and parses their request-parameter
     * string into key/value pairs, wrapping each value in a one-element array to match the
     * user-data map shape.
     */
    private HashMap<String, String[]> getVimeoAttributes(Long customerId) {
        HashMap<String, String[]> vimeoAttributes = new HashMap<>();
        AppAdminCredentials appAdminCredentials = appAuthorizationHandler.getAuthorizedAdminCredentials(customerId, APPNAME);
        String requestParameters = appAdminCredentials.getRequestParameters();
        try {
            HashMap<String, String> urlParameters = URLEncoderUtil.getUrlParametersMap(requestParameters);
            Iterator<String> keyIterator = urlParameters.keySet().iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                String[] values = {urlParameters.get(key)};
                vimeoAttributes.put(key, values);
            }
        } catch (MalformedURLException e) {
            LOGGER.error(e.getMessage(), e);
            LOGGER.warn("There was an issue resolving {} request parameters", APPNAME);
        }
        return vimeoAttributes;
    }

    public AppAuthorizationHandler getAppAuthorizationHandler() {
        return appAuthorizationHandler;
    }

    public void setAppAuthorizationHandler(AppAuthorizationHandler appAuthorizationHandler) {
        this.appAuthorizationHandler = appAuthorizationHandler;
    }

    /**
     * Group import, create and delete need no remote action here and always report success.
     */
    @Override
    public SyncGroupToAppResponse importGroup(SyncGroupToAppData request) {
        return emptyResponse(StatusCode.SUCCESS);
    }

    @Override
    public SyncGroupToAppResponse createGroup(SyncGroupToAppData request) {
        return emptyResponse(StatusCode.SUCCESS);
    }

    @Override
    public SyncGroupToAppResponse deleteGroup(SyncGroupToAppData request) {
        return emptyResponse(StatusCode.SUCCESS);
    }
}
