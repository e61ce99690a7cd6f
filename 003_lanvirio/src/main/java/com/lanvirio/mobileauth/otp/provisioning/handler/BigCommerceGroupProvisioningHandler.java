/*
 * Provisions groups to a BigCommerce store over its REST API: it creates a customer group, sets or
 * clears customers' group membership, and deletes a group, writing a provisioning audit record for
 * each outcome. Each public operation calls obtainApiCredentials first. That call loads the
 * customer's attribute mappings into userProvisioningAttrsMappingList and fills storeHash and the
 * auth headers. The group-id and customer-id lookups read that list, so they depend on that call
 * having run. Fields such as status, userGroup, storeHash and header are shared instance state
 * that each operation overwrites, so one instance holds the state of the last request. Results
 * return as SyncGroupToAppResponse status codes, while deleteGroup also rethrows failures.
 */
package com.lanvirio.mobileauth.otp.provisioning.handler;

import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.dao.UserGroupDao;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProvisioningTransactionsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.apps.BigCommerce;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncGroupToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncGroupToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.utils.UserAttributeMappingUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Setter
@Getter
public class BigCommerceGroupProvisioningHandler {
    private static final Logger LOGGER = LogManager.getLogger(BigCommerce.class.getName());
    private static final String APPNAME = "BigCommerce";
    private static final String CONTENT_TYPE = "application/json";
    /**
     * Each %s is filled with the store hash from the external API configuration; DELETEURL takes
     * the store hash first, then the BigCommerce group id.
     */
    private static final String BASE_URL = "https://api.bigcommerce.com/stores/%s/v2/customer_groups";
    private static final String URL = "https://api.bigcommerce.com/stores/%s/v3/customers";
    private static final String DELETEURL = "https://api.bigcommerce.com/stores/%s/v2/customer_groups/%s";
    /**
     * Group id sent in customer_group_id when the action is anything other than "add", so the
     * customer is moved out of the group.
     */
    private static final String UNASSIGNMENT = "0";
    private static final String MEMBERSHIP_UPDATE_SUCCESSFUL = "Group membership assignment or unassignment from %s is successful";
    private static final String MEMBERSHIP_UPDATE_FAILED = "Group membership assignment or unassignment from %s is failed";
    /**
     * Filled by obtainApiCredentials and reused for every HTTP call; later calls overwrite the
     * same two keys rather than clearing the map.
     */
    private final HashMap<String, String> header = new HashMap<>();
    private final List<UserGroup> groupProvisioningAttrsMappingList = new ArrayList<>();
    private String storeHash = "";
    /**
     * Outcome written to audit records; createGroup and deleteGroup reset it to "error" before
     * their work and set "success" only after every step passes.
     */
    private String status = "";
    private UserGroupHandler userGroupHandler;
    private UserGroup userGroup;
    private AppAuthorizationHandler appAuthorizationHandler;
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    private List<EndUserProvisioningDetails> usersList = Collections.emptyList();
    private List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList = new ArrayList<>();
    private List<EnduserCustomAttributesMapping> groupCustomAttributesMappingList = new ArrayList<>();
    private UserGroupDao userGroupDao;
    private String identifier = "";
    private EndUserDao endUserDao;
    private ProvisioningTransactionsAuditHandler provisioningTransactionsAuditHandler;

    /**
     * Creates the group in BigCommerce, then stores the returned id on the local group through the
     * "group_id" attribute mapping. A null group name throws before the try, so no audit is
     * written; any later failure is caught, returned as ERROR, and still audited by the finally
     * block.
     */
    public SyncGroupToAppResponse createGroup(SyncGroupToAppData request) {
        LOGGER.info("BigCommerce add group called- {}", request);
        SyncGroupToAppResponse appResponse = new SyncGroupToAppResponse();
        appResponse.setCustomerId(request.getCustomerId());
        if (request.getGroupName() == null) {
            LOGGER.error(SystemErrorCode.REQUEST_ERROR.getDescription());
            throw new SystemException(SystemErrorCode.REQUEST_ERROR);
        }
        // Must run before the URL is built, since it sets storeHash and the headers used by the
        // POST.
        obtainApiCredentials(request);
        String url = BASE_URL.formatted(storeHash);
        String message = "";
        this.status = "error";
        try {
            Map<String, String> data = new HashMap<>();
            data.put("name", request.getGroupName());
            // POSTs {"name": groupName}; the "id" in the JSON reply is the new BigCommerce group
            // id.
            JSONObject response = new JSONObject(Http5Utils.sendPostRequest(url, new JSONObject(data).toString(), ContentType.parse(CONTENT_TYPE), header));
            LOGGER.debug("Create group response: {}", response);
            String group_id = Utility.fetchAttrValFromJsonData(response, "id");
            userGroup = userGroupHandler.getUserGroupFromGroupName(request.getCustomerId(), request.getGroupName());
            // The "group_id" mapping names the local group attribute that holds the BigCommerce
            // id; without it the id is not stored, yet the group is still updated if it was found.
            UserProvisioningAttrsMapping userProvisioningAttrsMapping = userProvisioningAttrsMappingList.stream()
                    .filter(upam -> "group_id".equals(upam.getAttributeName()))
                    .findAny().orElse(null);
            if (userProvisioningAttrsMapping != null) {
                userGroup = userGroupHandler.setAttributeValues(userGroup, userProvisioningAttrsMapping.getAttributeValue(), group_id);
            }
            // Null here means the name lookup, or setAttributeValues when a mapping exists,
            // produced no group.
            if (userGroup == null) {
                LOGGER.error(SystemErrorCode.ID_ATTRIBUTE_NOT_CONFIGURED.getDescription());
                throw new SystemException(SystemErrorCode.ID_ATTRIBUTE_NOT_CONFIGURED);
            }
            userGroupDao.updateGroup(userGroup);
            appResponse.setStatus(com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode.SUCCESS);
            message = "Group Created successfully";
            this.status = "success";
        } catch (Exception e) {
            message = e.getMessage();
            LOGGER.error("Invalid Bigcommerce credentials or incorrect attributes configured", e);
            appResponse.setStatus(com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode.ERROR);
            return appResponse;
        } finally {
            ProvisioningTransactionsAudit provisioningTransactionsAudit =
                    new ProvisioningTransactionsAudit(request.getCustomerId(), APPNAME, "create", request.getGroupName(), status, message, "group");
            provisioningTransactionsAuditHandler.logTransactionStatus(provisioningTransactionsAudit);
        }
        return appResponse;
    }

    /**
     * True only when the response parses as a JSON array holding an object whose "name" equals
     * groupName exactly; the literal string "204" counts as no groups.
     */
    private boolean groupExistsInBigCommerce(String responseString, String groupName) throws JSONException {
        if (!StringUtils.equals(responseString, "204")) {
            JSONArray jsonArray = new JSONArray(responseString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj.has("name") && obj.getString("name").equals(groupName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the "bigcommerce" external API configuration: its user authentication URL field
     * supplies the store hash and its header value the access token sent as X-Auth-Token. Any
     * failure, including a missing configuration, becomes a CREDENTIAL_CHECK_ERROR.
     */
    private void obtainApiCredentials(SyncGroupToAppData request) {
        try {
            userProvisioningAttrsMappingList = getAPIAttributesMapping(request.getCustomerId());
            ExternalApiConfiguration externalApiConfiguration = IdpConfigurationHandlerProvider.getExternalApiConfigurationByType(request.getCustomerId(), "bigcommerce");
            identifier = externalApiConfiguration.getIdentifier();
            storeHash = externalApiConfiguration.getUserAuthenticationUrl();
            String accessToken = externalApiConfiguration.getUserAuthenticationHeaderValue();
            header.put("X-Auth-Token", accessToken);
            header.put("Accept", "application/json");
        } catch (Exception e) {
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("BigCommerce credentials not configured", SystemErrorCode.CREDENTIAL_CHECK_ERROR);
        }
    }

    /**
     * For each end user matched from the request emails, PUTs the user's customer_group_id: the
     * group's BigCommerce id for "add", otherwise 0. Each user gets its own audit record and the
     * loop goes on after a per-user failure. The response status is set again for every user, so
     * it ends with the last user's outcome.
     */
    public SyncGroupToAppResponse updateGroupMembers(SyncGroupToAppData request) {
        LOGGER.debug("Assigning a customer to a particular group");
        SyncGroupToAppResponse response = new SyncGroupToAppResponse();
        try {
            String groupName = request.getGroupName();
            String action = request.getGroupOperation();
            obtainApiCredentials(request);
            String url = URL.formatted(storeHash);
            userGroup = userGroupHandler.getUserGroupFromGroupName(request.getCustomerId(), groupName);
            List<EndUser> endUserList = getEmailsAndEndUsers(request);
            for (EndUser endUser : endUserList) {
                String provStatus = "error";
                try {
                    // The group id is resolved again for each user, and "add" is matched
                    // case-insensitively.
                    String groupIdForBigCommerce = action.equalsIgnoreCase("add") ? getBigcommerceGroupIdFromRequest(userGroup) : UNASSIGNMENT;
                    makeAPICallToUpdateMember(response, url, groupIdForBigCommerce, endUser);
                    provStatus = "success";
                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                    response.setStatus(com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode.ERROR);
                } finally {
                    String message = StringUtils.equalsIgnoreCase(provStatus, "success") ? MEMBERSHIP_UPDATE_SUCCESSFUL.formatted(request.getGroupName()) : MEMBERSHIP_UPDATE_FAILED.formatted(request.getGroupName());
                    auditGroupProvisioning(request, action, endUser.getPrimaryEmail(), provStatus, message);
                }
            }
        } catch (Exception e) {
            response.setStatus(com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode.ERROR);
            String message = StringUtils.equalsIgnoreCase("error", "success") ? MEMBERSHIP_UPDATE_SUCCESSFUL.formatted(request.getGroupName()) : MEMBERSHIP_UPDATE_FAILED.formatted(request.getGroupName());
            // Failures before the loop are audited once against the first raw user-list entry,
            // which may still hold several comma-separated emails.
            auditGroupProvisioning(request, request.getGroupOperation(), request.getUserList()[0], "error", message);
        }
        return response;
    }

    private void auditGroupProvisioning(SyncGroupToAppData request, String action, String endUser, String provStatus, String message) {
        ProvisioningTransactionsAudit provisioningTransactionsAudit =
                new ProvisioningTransactionsAudit(request.getCustomerId(), APPNAME, action, endUser, provStatus, message, "group");
        provisioningTransactionsAuditHandler.logTransactionStatus(provisioningTransactionsAudit);
    }

    /**
     * Each user-list entry may hold several comma-separated emails, all flattened into one list;
     * ["a@x,b@x", "c@x"] gives three emails. Parts are not trimmed, so a space after a comma stays
     * in the email.
     */
    private List<EndUser> getEmailsAndEndUsers(SyncGroupToAppData request) {
        List<String> allEmails = new ArrayList<>();
        for (String emailGroup : request.getUserList()) {
            Collections.addAll(allEmails, emailGroup.split(","));
        }
        return endUserDao.getEndUserListFromEmailList(request.getCustomerId(), allEmails);
    }

    /**
     * Sends a one-element array [{"id": customerId, "customer_group_id": groupId}] to the v3
     * customers endpoint. Both ids must parse as integers. A parse or JSON error sets ERROR
     * without rethrowing, while other exceptions reach the caller. Success also sets the shared
     * status field.
     */
    private void makeAPICallToUpdateMember(SyncGroupToAppResponse response, String url, String groupIdForBigCommerce, EndUser endUser) {
        try {
            Map<String, Integer> data = new HashMap<>();
            String stringId = this.getBigcommerceIdFromRequest(endUser);
            data.put("id", Integer.parseInt(stringId));
            data.put("customer_group_id", Integer.parseInt(groupIdForBigCommerce));
            JSONObject jsonResponse = new JSONObject(Http5Utils.sendPutRequest(url, new JSONArray(Collections.singletonList(data)).toString(), ContentType.parse(CONTENT_TYPE), header));
            LOGGER.info("UpdateUser response: {}", jsonResponse);
            response.setStatus(com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode.SUCCESS);
            status = "success";
        } catch (JSONException | NumberFormatException e) {
            LOGGER.error("Error updating user: {}", e.getMessage(), e);
            response.setStatus(com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode.ERROR);
        }
    }

    /**
     * Reads the BigCommerce customer id from the end user through the "id" mapping, taking the
     * first value it yields; throws ID_ATTRIBUTE_NOT_CONFIGURED when the mapping is absent or the
     * value is blank.
     */
    public String getBigcommerceIdFromRequest(EndUser endUser) {
        String stringId = null;
        UserProvisioningAttrsMapping userProvisioningAttrsMapping = userProvisioningAttrsMappingList.stream()
                .filter(upam -> "id".equals(upam.getAttributeName())).findAny().orElse(null);
        if (userProvisioningAttrsMapping != null) {
            String attrValue = userProvisioningAttrsMapping.getAttributeValue();
            String attrType = userProvisioningAttrsMapping.getAttributeType();
            stringId = UserAttributeMappingUtils.getAttributeValue(attrValue, endUser, attrType)[0];
        }
        if (StringUtils.isBlank(stringId)) {
            String errorMessage = Messages.getMessage(SystemErrorCode.ID_ATTRIBUTE_NOT_CONFIGURED.getDescription());
            throw new SystemException(errorMessage, SystemErrorCode.ID_ATTRIBUTE_NOT_CONFIGURED);
        }
        return stringId;
    }

    public List<UserProvisioningAttrsMapping> getAPIAttributesMapping(Long customerId) {
        // Mappings are looked up under the app name "BigCommerce".
        return appAuthorizationHandler.getAPIAttributesMapping(customerId, APPNAME);
    }

    /**
     * Resolves the group's BigCommerce id from the local group and sends DELETE to the v2
     * customer-group URL. Any failure, including a null group name, is rethrown as
     * BIGCOMMERCE_DELETE_CUSTOMER_GROUP_ERROR, and the finally block audits both outcomes using
     * the shared status field.
     */
    public SyncGroupToAppResponse deleteGroup(SyncGroupToAppData request) {
        LOGGER.debug("Deleting the customer group");
        SyncGroupToAppResponse response = new SyncGroupToAppResponse();
        this.status = "error";
        String message = "";
        try {
            if (request.getGroupName() == null) {
                LOGGER.error(SystemErrorCode.REQUEST_ERROR.getDescription());
                throw new SystemException(SystemErrorCode.REQUEST_ERROR);
            }
            LOGGER.info("Customer group to be deleted: {}", request.getGroupName());
            obtainApiCredentials(request);
            userGroup = userGroupHandler.getUserGroupFromGroupName(request.getCustomerId(), request.getGroupName());
            String groupIdForBigCommerce = getBigcommerceGroupIdFromRequest(userGroup);
            String url = DELETEURL.formatted(storeHash, groupIdForBigCommerce);
            try {
                Http5Utils.sendDeleteRequestWithHeaders(url, header);
                response.setStatus(com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode.SUCCESS);
                message = "Group deletion provisioned successfully";
                this.status = "success";
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
                response.setStatus(com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode.ERROR);
                message = e.getMessage();
                // The outer catch receives this exception, replaces message with its text, and
                // rethrows under a different error code.
                throw new SystemException("Invalid Bigcommerce credentials or incorrect attributes configured", SystemErrorCode.HTTP_ERROR);
            }
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            response.setStatus(com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode.ERROR);
            message = e.getMessage();
            throw new SystemException(SystemErrorCode.BIGCOMMERCE_DELETE_CUSTOMER_GROUP_ERROR);
        } finally {
            auditGroupProvisioning(request, "delete", request.getGroupName(), this.status, message);
        }
        return response;
    }

    /**
     * Reads the group's stored BigCommerce id through the "group_id" mapping, the same one
     * createGroup writes; throws ID_ATTRIBUTE_NOT_CONFIGURED when the mapping is absent or the
     * value is blank.
     */
    public String getBigcommerceGroupIdFromRequest(UserGroup userGroup) {
        String group_id = null;
        UserProvisioningAttrsMapping userProvisioningAttrsMapping = userProvisioningAttrsMappingList.stream()
                .filter(upam -> "group_id".equals(upam.getAttributeName())).findAny().orElse(null);

        if (userProvisioningAttrsMapping != null) {
            String attrValue = userProvisioningAttrsMapping.getAttributeValue();
            group_id = userGroupHandler.getAttributeValue(attrValue, userGroup);
        }
        if (StringUtils.isBlank(group_id)) {
            String errorMessage = Messages.getMessage(SystemErrorCode.ID_ATTRIBUTE_NOT_CONFIGURED.getDescription());
            throw new SystemException(errorMessage, SystemErrorCode.ID_ATTRIBUTE_NOT_CONFIGURED);
        }
        return group_id;
    }
}
