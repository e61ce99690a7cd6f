/*
 * Provisions users to Vimeo through a service whose base URL comes from the
 * vimeo.create.customer.endpoint property, posting JSON to its create and update paths. Each
 * payload is a map from parameter name to string array, built by ProvisioningCommonUtils,
 * serialized with Gson and always given the customer id and app name. Extra attributes, including
 * an optional group-name filter, come from the request parameters stored in the customer's Vimeo
 * admin credentials and are parsed by getVimeoAttributes. Group membership changes are sent as
 * user updates through the same update path. ProvisioningCommonUtils and AppAuthorizationHandler
 * must be set through their setters before use.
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
    private static final String CONTENT_TYPE = "application/json";
    private static final String GROUP_NAME_PARAM = "groupName";

    /**
     * Created empty in the constructor and only exposed through its getter; nothing in this class
     * fills it.
     */
    private final AppAdminCredentials appProvisioningAPIConfig;

    /**
     * Read once when each instance is constructed, so a later property change does not reach an
     * existing instance. The create and update URLs are this value with /create or /update
     * appended.
     */
    private final String VIMEO_SERVICE_BASE_URL = PropertiesRegistry.getProperty("vimeo.create.customer.endpoint");
    private final String VIMEO_CREATE_USER = VIMEO_SERVICE_BASE_URL + "/create";
    private final String VIMEO_UPDATE_USER = VIMEO_SERVICE_BASE_URL + "/update";

    private ProvisioningCommonUtils provisioningCommonUtils;

    private AppAuthorizationHandler appAuthorizationHandler;

    

    public Vimeo(){
        this.appProvisioningAPIConfig = new AppAdminCredentials();
    }

    @Override
    public SyncUserToAppResponse createUsers(SyncUserToAppData request) {

        LOGGER.info("Vimeo createUsers:: {} ", request.toString());
        try {
            SyncUserToAppResponse apiResponse = new SyncUserToAppResponse();
            long successResponses = 0;
            Gson gson = new Gson();
            // An empty list returns a response with nothing set, skipping
            // setOverallProvisioningStatus.
            if(request.getUsersList().isEmpty()) {
                return apiResponse;
            }
            Iterator<EndUserProvisioningDetails> userIterator = request.getUsersList().iterator();
            while(userIterator.hasNext())  {
                EndUserProvisioningDetails endUserProvisioningDetails = userIterator.next();
                Map<String, String> endUserMap = (HashMap)endUserProvisioningDetails.getUserDetailsMap();
                // Starts from the common attribute mapping for this customer and app. The lines
                // below then overwrite customerId, appName, email, fname and lname with values
                // taken straight from the user's details map.
                Map<String, String[]> userData = provisioningCommonUtils.getUserData(endUserMap, request.getCustomerId(), APPNAME);
                userData.put("customerId", new String[]{request.getCustomerId().toString()});
                userData.put("appName", new String[]{APPNAME});
                userData.put("email", new String[]{endUserMap.get("email")});
                userData.put("fname", new String[]{endUserMap.get("firstName")});
                userData.put("lname", new String[]{endUserMap.get("lastName")});
                LOGGER.info("post parameters are- {}", userData);
                // Gson writes each value as a JSON array, so an email value x is sent as
                // "email":["x"].
                LOGGER.info("post parameters in json {}", gson.toJson(userData));
                String response = Http5Utils.sendPostRequest(VIMEO_CREATE_USER, gson.toJson(userData), ContentType.parse(CONTENT_TYPE), null);

                LOGGER.info("createUsers response: {}", response);
                JSONObject jsonResponse = new JSONObject(response);
                // Only a result of error or success, in any letter case, changes the entry; any
                // other value leaves its status as it was and is not counted. A response without a
                // result key makes get throw JSONException, which the outer catch turns into a
                // SystemException, ending the loop for all remaining users.
                if(jsonResponse.get("result").toString().equalsIgnoreCase("error")) {
                    endUserProvisioningDetails.setUserStatus("error");
                    endUserProvisioningDetails.setStatusDescription(Messages.getMessage("error.invalid.user.data"));
                } else if (jsonResponse.get("result").toString().equalsIgnoreCase("success")) {
                    successResponses++;
                    endUserProvisioningDetails.setUserStatus("success");
                    endUserProvisioningDetails.setStatusDescription(jsonResponse.toString());
                }
            }
            // Passes the number of users whose response said success; ProvisioningCommonUtils
            // turns that count into the batch status.
            ProvisioningCommonUtils.setOverallProvisioningStatus(request, apiResponse, successResponses);
            return apiResponse;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(SystemErrorCode.USER_PROVISIONING_CREATE_USER_ERROR);
        }
    }

    @Override
    public void updateUsers(SyncUserToAppData request) {
        if(request.getUsersList().isEmpty()) {
            return;
        }

        for ( EndUserProvisioningDetails endUserProvisioningDetails : request.getUsersList()) {
            Map<String, String> endUserMap = (HashMap)endUserProvisioningDetails.getUserDetailsMap();
            Map<String, String[]> userData = provisioningCommonUtils.getUserData(endUserMap, request.getCustomerId(), APPNAME);
            // Vimeo attributes replace any common attribute with the same key; they are fetched
            // from the admin credentials again for every user in the list.
            userData.putAll(getVimeoAttributes(request.getCustomerId())); //Vimeo specific attributes
            // Email is set last from the primary email, so it wins over any email from the common
            // or Vimeo attributes.
            userData.put("email", new String[]{endUserProvisioningDetails.getEnduserPrimaryEmail()});
            LOGGER.info("User Data Email::: " + userData.get("email"));
            // Only JSONException is caught per user, so one bad response skips just that user,
            // while any other exception stops the loop.
            try {
                callUpdateAPI(request.getCustomerId(), userData);
            } catch (JSONException e) {
                LOGGER.error(e.getMessage(), e);
                LOGGER.error("Could not update users in Vimeo.");
            }
        }
    }


    /**
     * Adds customerId and appName into the given map, which belongs to the caller and stays
     * changed after return, then posts it to the update URL and reads the result field. A response
     * without result throws JSONException to the caller.
     */
    private void callUpdateAPI(Long customerId, Map<String, String[]> userData) throws JSONException{
        Gson gson = new Gson();
        SyncUserToAppResponse apiResponse = new SyncUserToAppResponse();
        // A null map is replaced so the customerId and appName keys can still be sent.
        if(userData == null) {
            userData = new HashMap<>();
        }
        userData.put("customerId", new String[]{customerId.toString()});
        userData.put("appName", new String[]{APPNAME});
        LOGGER.info("post parameters are- {}", userData);
        LOGGER.info("post parameters in json {}", gson.toJson(userData));
        String response = Http5Utils.sendPostRequest(VIMEO_UPDATE_USER, gson.toJson(userData), ContentType.parse(CONTENT_TYPE), null);

        LOGGER.info("createUsers response: {}", response);
        JSONObject jsonResponse = new JSONObject(response);
        if(jsonResponse.get("result").toString().equalsIgnoreCase("error")) {
            apiResponse.setStatus(StatusCode.ERROR);
            apiResponse.setMessage(Messages.getMessage("error.invalid.user.data"));
        } else if (jsonResponse.get("result").toString().equalsIgnoreCase("success")) {
            apiResponse.setStatus(StatusCode.SUCCESS);
            apiResponse.setUserData(jsonResponse.toString());
        }
    }

    /**
     * Builds the Vimeo-specific parameter map from the customer's stored admin credentials. Each
     * parameter becomes a single-element array, so groupName with value Staff becomes groupName →
     * [Staff].
     */
    private HashMap<String, String[]> getVimeoAttributes(Long customerId) {
        HashMap<String, String[]> vimeoAttributes = new HashMap<>();
        AppAdminCredentials appAdminCredentials = appAuthorizationHandler.getAuthorizedAdminCredentials(customerId, APPNAME);
        String requestParameters = appAdminCredentials.getRequestParameters();
        try {
            //Parse appAdminCredentials.getRequestParameters() to Map<String, String> and put all entries into vimeoAttributes
            HashMap<String, String> urlParameters = URLEncoderUtil.getUrlParametersMap(requestParameters);
            //Iterate map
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

    @Override
    public void syncAccountEnableAndDisableStatus(SyncUserToAppData request) {
        // Status changes are sent as a normal update of every user in the request.
        updateUsers(request);
    }

    public AppAdminCredentials getAppProvisioningAPIConfig() {
        return appProvisioningAPIConfig;
    }

    public void setProvisioningCommonUtils(ProvisioningCommonUtils provisioningCommonUtils) {
        this.provisioningCommonUtils = provisioningCommonUtils;
    }

    @Override
    public SyncGroupToAppResponse updateGroupMembers(SyncGroupToAppData request) {
        // The configured groupName works as a filter: when it is set, only that group's membership
        // changes reach Vimeo; when it is absent or blank, every group is processed.
        Map<String, String[]> vimeoAttributes = getVimeoAttributes(request.getCustomerId());
        String groupName = null;
        if(vimeoAttributes.get(GROUP_NAME_PARAM) != null && vimeoAttributes.get(GROUP_NAME_PARAM).length != 0) {
            groupName = vimeoAttributes.get(GROUP_NAME_PARAM)[0];
        }
        // The comparison is exact and case-sensitive. With groupName Staff configured, a request
        // for Sales or staff returns success without any call, while Staff goes on.
        if(StringUtils.isNotBlank(groupName) && !StringUtils.equals(request.getGroupName(), groupName)) {
            LOGGER.info("We dont need to call updateGroups for {} group", request.getGroupName());
            return emptyResponse(StatusCode.SUCCESS);
        }

        try {
            // The same attribute map is reused for each member: only email is replaced per user,
            // and callUpdateAPI puts customerId and appName into it again each time.
            for (String user: request.getUserList()) {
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


    @Override
    public SyncGroupToAppResponse importGroup(SyncGroupToAppData request) {
        //n/a
        return emptyResponse(StatusCode.SUCCESS);
    }

    /**
     * Builds a response carrying only the status, with no message or data set.
     */
    private SyncGroupToAppResponse emptyResponse(StatusCode statusCode) {
        SyncGroupToAppResponse syncGroupToAppResponse = new SyncGroupToAppResponse();
        syncGroupToAppResponse.setStatus(statusCode);
        return syncGroupToAppResponse;
    }

    @Override
    public SyncGroupToAppResponse createGroup(SyncGroupToAppData request) {
        //n/a
        return emptyResponse(StatusCode.SUCCESS);
    }

    @Override
    public SyncGroupToAppResponse deleteGroup(SyncGroupToAppData request) {
        //n/a
        return emptyResponse(StatusCode.SUCCESS);
    }


    public AppAuthorizationHandler getAppAuthorizationHandler() {
        return appAuthorizationHandler;
    }

    public void setAppAuthorizationHandler(AppAuthorizationHandler appAuthorizationHandler) {
        this.appAuthorizationHandler = appAuthorizationHandler;
    }
}
