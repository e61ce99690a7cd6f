/*
 * Provisions end users into an externally configured application over HTTP. Bulk create and update
 * build a JSON body per user, send it with headers taken from the stored admin credentials, and
 * read a "result" field from the reply; create fills fields through configured attribute mappings,
 * while update uses a fixed field set. Single-user registration fills a configured request
 * template with the user's values, and validateApiResponse then checks the reply against a
 * configured status key and stores the outcome in statusMessage. appAuthorizationHandler must be
 * set before any call that fetches credentials.
 */
package com.lanvirio.mobileauth.otp.provisioning.apps;

import com.google.gson.Gson;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.dto.UserProvisioningWrapper;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;
import com.lanvirio.mobileauth.otp.provisioning.utils.ProvisioningCommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class defines the logic for provisioning users to a custom application through its configured
 * endpoints. It has methods to create and update users.
 */
public class CustomApp implements ISyncUser2AppActions {

    private static final Logger LOGGER = LogManager.getLogger(CustomApp.class.getName());
    /**
     * Fixed lookup name used by the bulk create and update paths; single-user registration and
     * response validation use the app name from each provisioning detail instead.
     */
    private static final String APPNAME = "CustomApp";

    /**
     * Holds only the MIME string, which is parsed back into a ContentType for each bulk request.
     */
    private static final String CONTENT_TYPE = ContentType.APPLICATION_JSON.getMimeType();
    private AppAuthorizationHandler appAuthorizationHandler;
    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
    /**
     * Replaced at the start of createUsers and updateUsers; later steps of the same call read it,
     * including header building.
     */
    private AppAdminCredentials appProvisioningAPIConfig = new AppAdminCredentials();
    /**
     * Replaced by createUsers; each entry pairs an outgoing field name with the user attribute it
     * is filled from.
     */
    private List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList = new ArrayList<>();
    /**
     * Holds the outcome written by validateApiResponse: "success" or the error text taken from the
     * reply.
     */
    private String statusMessage = "";
    private boolean provisioningStatus = Boolean.FALSE;

    private UserProvisioningWrapper userProvisioningWrapper;

    /**
     * This method fetches the app provisioning API configuration details of Custom App.
     */
    private AppAdminCredentials getProvisioningConfig(Long customerId) {
        // Looks credentials up under APPNAME for the given customer; the result supplies endpoints
        // and the header keys and values.
        return appAuthorizationHandler.getAuthorizedAdminCredentials(customerId, APPNAME);
    }

    /**
     * This method fetches the api attributes fields of Custom App from user provisioning
     * mapping configurations.
     */
    private List<UserProvisioningAttrsMapping> getAPIAttributesMapping(Long customerId) {
        // Looks mappings up under the caller's id together with APPNAME; createUsers passes the id
        // of the credentials record here, not the customer id.
        return appAuthorizationHandler.getAPIAttributesMapping(customerId, APPNAME);
    }


    /**
     * This method creates users in the custom application with the help of provisioned user details and corresponding attributes mapping fields.
     */

    @Override
    public SyncUserToAppResponse createUsers(SyncUserToAppData request) {
        LOGGER.info("customapp add user called-{}", request.toString());
        try {
            SyncUserToAppResponse apiResponse = new SyncUserToAppResponse();
            // Counts only replies whose result is "success"; setOverallProvisioningStatus uses it
            // to derive the overall status.
            long successResponses = 0;
            //Fetching credentials data for particular app
            this.appProvisioningAPIConfig = getProvisioningConfig(request.getCustomerId());
            //Fetching api attributes mapping details
            this.userProvisioningAttrsMappingList = getAPIAttributesMapping(appProvisioningAPIConfig.getId());
            Gson gson = new Gson();
            // A null list raises REQUEST_ERROR here, but the outer catch turns it into
            // USER_PROVISIONING_CREATE_USER_ERROR.
            if (request.getUsersList() == null) {
                LOGGER.error(SystemErrorCode.REQUEST_ERROR.getDescription());
                throw new SystemException(SystemErrorCode.REQUEST_ERROR);
            } else {
                for (EndUserProvisioningDetails endUserDetails : request.getUsersList()) {
                    Map<String, String> userData = new HashMap<>();
                    // The cast needs getUserDetailsMap to return a HashMap; any other Map type
                    // raises ClassCastException, which the outer catch wraps.
                    Map<String, String> endUserMap = (HashMap<String, String>) endUserDetails.getUserDetailsMap();
                    for (UserProvisioningAttrsMapping userProvisioningAttrsMapping : this.userProvisioningAttrsMappingList) {
                        String attrValue = userProvisioningAttrsMapping.getAttributeValue();
                        String attrName = userProvisioningAttrsMapping.getAttributeName();
                        // Skips mappings with a blank source attribute; otherwise the outgoing
                        // field gets whatever the user map holds under the camel-cased source
                        // name, or null if that key is absent.
                        if (StringUtils.isNotBlank(attrValue)) {
                            userData.put(attrName, endUserMap.get(ProvisioningCommonUtils.toCustomCamelCase(attrValue)));
                        }
                    }
                    LOGGER.info("post parameters are- {}", userData);
                    LOGGER.info("post parameters in json -{}", gson.toJson(userData));
                    // Posts each user separately; the reply must be a JSON object with a "result"
                    // field, or parsing throws and the remaining users are not sent.
                    String response = Http5Utils.sendPostRequest(this.appProvisioningAPIConfig.getCreateUserEndpoint(), gson.toJson(userData), ContentType.parse(CONTENT_TYPE), addAuthorizationHeader(this.appProvisioningAPIConfig));
                    LOGGER.info("createUsers response: {}", response);
                    JSONObject jsonResponse = new JSONObject(response);

                    //Setting status of created user
                    if (jsonResponse.get("result").toString().equalsIgnoreCase("error")) {
                        endUserDetails.setUserStatus(StatusCode.ERROR.name());
                        endUserDetails.setStatusDescription(Messages.getMessage("error.invalid.user.data"));
                    } else if (jsonResponse.get("result").toString().equalsIgnoreCase("success")) {
                        successResponses++;
                        endUserDetails.setUserStatus(StatusCode.SUCCESS.name());
                    }
                }
            }

            //Setting overall status of users provision operation
            ProvisioningCommonUtils.setOverallProvisioningStatus(request, apiResponse, successResponses);
            //Return api response object
            return apiResponse;
        } catch (Exception e) {
            // Every failure, including per-user HTTP or JSON errors, surfaces as one create-user
            // error; statuses already set on earlier users stay on the request objects.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(SystemErrorCode.USER_PROVISIONING_CREATE_USER_ERROR);
        }
    }

    /**
     * This method registers the user in the custom application by posting the configured request parameters.
     */
    @Override
    public String createUsersInApp(UserProvisioningWrapper userProvisioningWrapper, EndUser endUser, IdpUserLogin idpUserLogin)
            throws BusinessException, SystemException {
        LOGGER.debug("CustomApp registerUserInCustomApplication - " + userProvisioningWrapper.getAppUserProvisioningDetails().toString());

        // Returns the raw reply text, or an empty string when no detail names an app.
        return makeApiCall(userProvisioningWrapper, endUser, idpUserLogin);

    }

    private String makeApiCall(UserProvisioningWrapper userProvisioningWrapper, EndUser endUser, IdpUserLogin idpUserLogin) {
        // Sends only the first detail with a non-blank app name; the method returns right after
        // that request, so any later details are ignored.
        for (AppUserProvisioningDetails appUserProvisioningDetail : userProvisioningWrapper.getAppUserProvisioningDetails()) {
            if (StringUtils.isNotBlank(appUserProvisioningDetail.getAppName())) {

                LOGGER.debug("Register user in custom API is Enabled for app {}", appUserProvisioningDetail.getAppName());
                // Takes the endpoint, request template and content type from that app's
                // credentials for the detail's customer.
                AppAdminCredentials authorizedAdminCredentials = appAuthorizationHandler.getAuthorizedAdminCredentials(appUserProvisioningDetail.getCustomerId(), appUserProvisioningDetail.getAppName());
                String url = authorizedAdminCredentials.getCreateUserEndpoint();
                String requestParameters = authorizedAdminCredentials.getRequestParameters();
                String contentType = authorizedAdminCredentials.getContentType();
                // A null or empty content type defaults to JSON, which also means the template
                // values below are not URL-encoded.
                if (StringUtils.isEmpty(contentType)) {
                    contentType = "application/json";
                }

                requestParameters = resolveApiRequestParameters(requestParameters, endUser, idpUserLogin, contentType);
                // Sends an empty header map, so this path adds none of the authorization headers
                // from the credentials.
                return Http5Utils.sendPostRequest(url, requestParameters, ContentType.parse(contentType), new HashMap());
            }
        }
        return "";
    }

    /**
     * Fills the ##...## placeholders of the template with the user's fields and the IdP login's
     * cleartext password. For example, template "user=##username##&a=##attr1##" with form content
     * type, username "a b" and a blank attribute 1 gives "user=a+b&a=".
     */
    private String resolveApiRequestParameters(String requestParameters, EndUser endUser, IdpUserLogin idpUserLogin, String contentType) {
        try {
            String username = endUser.getUsername();
            String email = endUser.getPrimaryEmail();
            String clearTextPassword = idpUserLogin.getCleartextPassword();
            String firstName = endUser.getFname();
            String lastName = endUser.getLname();
            String customAttribute1 = endUser.getCustomAttribute1();
            String customAttribute2 = endUser.getCustomAttribute2();
            String customAttribute3 = endUser.getCustomAttribute3();
            String customAttribute4 = endUser.getCustomAttribute4();
            String customAttribute5 = endUser.getCustomAttribute5();

            // Encodes values only on an exact "application/x-www-form-urlencoded" match; a type
            // with a charset suffix, or any other type, leaves them raw.
            switch (contentType) {
                case "application/x-www-form-urlencoded":
                    username = URLEncoder.encode(username, StandardCharsets.UTF_8.toString());
                    email = URLEncoder.encode(email, StandardCharsets.UTF_8.toString());
                    clearTextPassword = URLEncoder.encode(clearTextPassword, StandardCharsets.UTF_8.toString());
                    firstName = URLEncoder.encode(firstName, StandardCharsets.UTF_8.toString());
                    lastName = URLEncoder.encode(lastName, StandardCharsets.UTF_8.toString());

                    // Custom attributes may be blank, so only non-blank ones are encoded.
                    if (StringUtils.isNotBlank(customAttribute1)) {
                        customAttribute1 = URLEncoder.encode(customAttribute1, StandardCharsets.UTF_8.toString());
                    }
                    if (StringUtils.isNotBlank(customAttribute2)) {
                        customAttribute2 = URLEncoder.encode(customAttribute2, StandardCharsets.UTF_8.toString());
                    }
                    if (StringUtils.isNotBlank(customAttribute3)) {
                        customAttribute3 = URLEncoder.encode(customAttribute3, StandardCharsets.UTF_8.toString());
                    }
                    if (StringUtils.isNotBlank(customAttribute4)) {
                        customAttribute4 = URLEncoder.encode(customAttribute4, StandardCharsets.UTF_8.toString());
                    }
                    if (StringUtils.isNotBlank(customAttribute5)) {
                        customAttribute5 = URLEncoder.encode(customAttribute5, StandardCharsets.UTF_8.toString());
                    }
                    break;
            }

            // A blank core value leaves its placeholder in the output unchanged, while blank
            // custom attributes below are replaced by an empty string; String.replace substitutes
            // every occurrence.
            if (StringUtils.isNotBlank(username)) {
                requestParameters = requestParameters.replace("##username##", username);
            }
            if (StringUtils.isNotBlank(email)) {
                requestParameters = requestParameters.replace("##email##", email);
            }
            if (StringUtils.isNotBlank(clearTextPassword)) {
                requestParameters = requestParameters.replace("##password##", clearTextPassword);
            }
            if (StringUtils.isNotBlank(firstName)) {
                requestParameters = requestParameters.replace("##firstname##", firstName);
            }
            if (StringUtils.isNotBlank(lastName)) {
                requestParameters = requestParameters.replace("##lastname##", lastName);
            }
            if (StringUtils.isNotBlank(customAttribute1)) {
                requestParameters = requestParameters.replace("##attr1##", customAttribute1);
            } else {
                requestParameters = requestParameters.replace("##attr1##", "");
            }
            if (StringUtils.isNotBlank(customAttribute2)) {
                requestParameters = requestParameters.replace("##attr2##", customAttribute2);
            } else {
                requestParameters = requestParameters.replace("##attr2##", "");
            }
            if (StringUtils.isNotBlank(customAttribute3)) {
                requestParameters = requestParameters.replace("##attr3##", customAttribute3);
            } else {
                requestParameters = requestParameters.replace("##attr3##", "");
            }
            if (StringUtils.isNotBlank(customAttribute4)) {
                requestParameters = requestParameters.replace("##attr4##", customAttribute4);
            } else {
                requestParameters = requestParameters.replace("##attr4##", "");
            }
            if (StringUtils.isNotBlank(customAttribute5)) {
                requestParameters = requestParameters.replace("##attr5##", customAttribute5);
            } else {
                requestParameters = requestParameters.replace("##attr5##", "");
            }

            return requestParameters;
        } catch (UnsupportedEncodingException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return "";
    }

    /**
     * Decides the outcome of a registration reply and stores it in statusMessage instead of
     * returning it. Each detail's credentials supply the status key, the expected success value
     * and the key that holds the error text; status is overwritten on every pass, so the last
     * detail decides.
     */
    @Override
    public void validateApiResponse(UserProvisioningWrapper userProvisioningWrapper, String responseFromApi) {


        LOGGER.debug("CustomApp validateApiResponse - {}", userProvisioningWrapper.getAppUserProvisioningDetails().toString());
        Map<String, String[]> attributes = fetchAttributesFromApiResponse(responseFromApi);
        String status = "";
        for (AppUserProvisioningDetails appUserProvisioningDetail : userProvisioningWrapper.getAppUserProvisioningDetails()) {
            AppAdminCredentials authorizedAdminCredentials = appAuthorizationHandler.getAuthorizedAdminCredentials(appUserProvisioningDetail.getCustomerId(), appUserProvisioningDetail.getAppName());
            String statusKey = authorizedAdminCredentials.getStatusKey();
            String successValue = authorizedAdminCredentials.getSuccessValue();
            String errorMessage = authorizedAdminCredentials.getErrorMessage();

            // With the status key present, a blank configured success value accepts any status;
            // otherwise the first value must equal it exactly. For example, a status of "failed"
            // against the success value "ok" takes the first value stored under the error-message
            // key.
            if (attributes.containsKey(statusKey)) {
                if (!StringUtils.isBlank(successValue) && !StringUtils.equals(attributes.get(statusKey)[0], successValue)) {
                    status = attributes.get(errorMessage)[0];
                } else {
                    status = "success";
                }
            } else {
                // Treats a reply without the status key as a failure and takes its text from the
                // error-message key.
                status = attributes.get(errorMessage)[0];
            }
        }
        this.statusMessage = status;
    }

    /**
     * Parses the reply into a key-to-values map through Utility.convertJsonToMap, starting with an
     * empty key prefix. Returns null when the text is not valid JSON; a blank reply is passed on
     * as a null JSONObject.
     */
    public Map<String, String[]> fetchAttributesFromApiResponse(String responseFromApi) {
        try {
            LOGGER.debug("Response for attributes: {}", responseFromApi);
            JSONObject response = null;
            if (!StringUtils.isBlank(responseFromApi)) {
                response = new JSONObject(responseFromApi);
            }
            Map<String, String[]> attributes = null;
            Map<String, String[]> attr = null;
            attributes = new HashMap<>();
            attr = Utility.convertJsonToMap(response, "", attributes);
            // Merges the converter's returned map into the one passed in, so entries from either
            // end up in the result.
            attributes.putAll(attr);
            return attributes;
        } catch (JSONException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * This method updates user details in the custom application on the basis of username and provisioned user details.
     */
    @Override
    public void updateUsers(SyncUserToAppData request) throws SystemException {

        // Unlike creation, update uses fixed fields rather than the attribute mappings, and a null
        // user list returns quietly instead of failing.
        LOGGER.info("customapp update user called-{}", request.toString());
        try {

            appProvisioningAPIConfig = getProvisioningConfig(request.getCustomerId());
            Gson gson = new Gson();
            if (request.getUsersList() == null) {
                return;
            } else {
                for (EndUserProvisioningDetails endUserDetails : request.getUsersList()) {

                    Map<String, String> userData = new HashMap<>();
                    Map<String, String> endUserMap = (HashMap<String, String>) endUserDetails.getUserDetailsMap();
                    // Maps fixed user-map keys to outgoing names; customAttribute2 always goes out
                    // as "lang", even when blank, while attributes 1, 3 and 4 are sent only when
                    // non-blank.
                    userData.put("first_name", endUserMap.get("firstName"));
                    userData.put("last_name", endUserMap.get("lastName"));
                    userData.put("email", endUserMap.get("email"));
                    userData.put("phone", endUserMap.get("phone"));
                    userData.put("lang", endUserMap.get("customAttribute2"));
                    if (StringUtils.isNotBlank(endUserMap.get("customAttribute1")))
                        userData.put("gender", endUserMap.get("customAttribute1"));
                    if (StringUtils.isNotBlank(endUserMap.get("customAttribute3")))
                        userData.put("insurance_provider", endUserMap.get("customAttribute3"));
                    if (StringUtils.isNotBlank(endUserMap.get("customAttribute4")))
                        userData.put("birth_date", endUserMap.get("customAttribute4"));
                    // Always sends terms acceptance as "1".
                    userData.put("tos_accepted", "1");

                    // A flag becomes "1" only for "true" in any case: "TRUE" gives "1", while null
                    // or "yes" gives "0".
                    String emailVerified = (StringUtils.equalsIgnoreCase(endUserMap.get("emailVerified"), "true")) ? "1" : "0";
                    String phoneVerified = (StringUtils.equalsIgnoreCase(endUserMap.get("phoneVerified"), "true")) ? "1" : "0";
                    userData.put("email_verified", emailVerified);
                    userData.put("mobile_verified", phoneVerified);
                    // Puts the user's username in place of every ##username## in the configured
                    // update endpoint; StringUtils.replace returns null if the endpoint is null.
                    String updateEndPoint = StringUtils.replace(appProvisioningAPIConfig.getUpdateUserEndpoint(), "##username##", endUserMap.get("username"));
                    LOGGER.info("post parameters are- {}", userData);
                    LOGGER.info("post parameters in json - {}", gson.toJson(userData));
                    String response = Http5Utils.sendPostRequest(updateEndPoint, gson.toJson(userData), ContentType.parse(CONTENT_TYPE), addAuthorizationHeader(appProvisioningAPIConfig));
                    LOGGER.info("updateUsers response: {}", response);
                    JSONObject jsonResponse = new JSONObject(response);
                    // The first reply that is not a success stops the loop; users before it have
                    // already been updated remotely.
                    if (!jsonResponse.get("result").toString().equalsIgnoreCase("success")) {
                        throw new SystemException(SystemErrorCode.USER_PROVISIONING_UPDATE_USER_ERROR);
                    }
                }
            }
        } catch (Exception e) {
            // Logs the original cause only; callers see a generic update-user error.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(SystemErrorCode.USER_PROVISIONING_UPDATE_USER_ERROR);
        }
    }

    /**
     * This method syncs the account enable or disable status by updating the users.
     */
    @Override
    public void syncAccountEnableAndDisableStatus(SyncUserToAppData request) {
        // Reuses the full update flow, so this path has the same fixed fields and stops on the
        // first failure in the same way.
        updateUsers(request);

    }

    /**
     * De-provisioning is not performed for this app; the call is only logged.
     */
    @Override
    public void deprovisionUsers(SyncUserToAppData request) {

        LOGGER.info("customapp deprovision user called");
    }

    /**
     * Password sync is not supported for this app.
     */
    @Override
    public SyncUserToAppResponse syncUserPassword(SyncUserToAppData request) {
        return null;
    }

    /**
     * Admin credential validation is not supported for this app; always returns false.
     */
    @Override
    public Boolean isValidAdminCredential(AppAdminCredentials credentials) {
        return Boolean.FALSE;
    }

    /**
     * User import is not supported for this app.
     */
    @Override
    public SyncUserToAppResponse importUsers(SyncUserToAppData request) {
        return null;
    }

    /**
     * Builds headers by pairing the ";"-separated key and value strings by position; for example,
     * keys "Authorization;X-Key" with values "Bearer t;k1" give two headers. Empty tokens are kept
     * so that positions stay aligned, and the value string needs at least as many tokens as the
     * key string.
     */
    private HashMap addAuthorizationHeader(AppAdminCredentials appProvisioningAPIConfig) {
        LOGGER.info("Add authorization header.");
        HashMap<String, String> map = new HashMap<>();
        List<String> headerKeys = new ArrayList<>(Arrays.asList(StringUtils.splitPreserveAllTokens(appProvisioningAPIConfig.getAuthorizationHeaderKey(), ";")));
        List<String> headerValues = new ArrayList<>(Arrays.asList(StringUtils.splitPreserveAllTokens(appProvisioningAPIConfig.getAuthorizationHeaderValue(), ";")));
        for (int i = 0; i < headerKeys.size(); i++) {
            map.put(headerKeys.get(i), headerValues.get(i));
        }
        // Logs only the key names, not the header values.
        LOGGER.info("Authorization header keys are- {}", map.keySet());
        return map;
    }

    public void setAppAuthorizationHandler(AppAuthorizationHandler appAuthorizationHandler) {
        this.appAuthorizationHandler = appAuthorizationHandler;
    }

    public void setEndUserGroupDetailsHandler(EndUserGroupDetailsHandler endUserGroupDetailsHandler) {
        this.endUserGroupDetailsHandler = endUserGroupDetailsHandler;
    }

    /**
     * Empty until validateApiResponse has run on this instance.
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public boolean getProvisioningStatus() {
        return provisioningStatus;
    }

    public void setProvisioningStatus(boolean provisioningStatus) {
        this.provisioningStatus = provisioningStatus;
    }

    public void setUserProvisioningWrapper(UserProvisioningWrapper userProvisioningWrapper) {
        this.userProvisioningWrapper = userProvisioningWrapper;
    }
}
