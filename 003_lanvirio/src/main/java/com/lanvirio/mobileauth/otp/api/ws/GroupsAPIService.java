/*
 * Serves the admin group REST endpoints under /admin/groups: listing groups, reading and changing
 * memberships, creating, updating and deleting groups, plus two v2 read endpoints. The POST and
 * legacy DELETE endpoints share one flow: copy the Customer-Key header into the request DTO,
 * authorize it through GroupsAPIHandler, check the request URI, delegate to the handler, and
 * serialize its response with Jackson. Each then maps the handler's status to an HTTP status and
 * sends an explicit Content-Length. The v2 endpoints instead read a "Bearer" header into a
 * LoggedInBearerToken and wrap results in ResponseTemplate. Custom attributes are built by
 * reflection over three label, type and value mappings.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.AdminAPIStatus;
import com.lanvirio.mobileauth.otp.api.dto.EndUserGroupDetailsRequest;
import com.lanvirio.mobileauth.otp.api.dto.EndUserGroupDetailsResponse;
import com.lanvirio.mobileauth.otp.api.dto.ErrorResponse;
import com.lanvirio.mobileauth.otp.api.dto.GroupsAPIRequest;
import com.lanvirio.mobileauth.otp.api.dto.GroupsAPIResponse;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.GroupsAPIHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.rules.AttributeType;
import com.lanvirio.mobileauth.otp.rules.CustomAttributes;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;
import com.lanvirio.paginationfilter.utils.filter.parser.FilterMapper;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.paginationfilter.utils.filter.parser.FilterParser;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.Expression;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.impl.DSL;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/admin/groups")
@ResponseBody
public class GroupsAPIService {
    private static final Logger LOGGER = LogManager.getLogger(GroupsAPIService.class.getName());
    /**
     * One default mapper per controller instance, shared by all requests; every legacy endpoint
     * uses it to turn the handler's response into the JSON string whose UTF-8 byte count becomes
     * the Content-Length header.
     */
    private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**
     * Does the work for every endpoint except the two v2 GETs, and also performs the customer
     * authorization check; setGroupsApiHandler can replace it.
     */
    @Autowired
    private GroupsAPIHandler groupsApiHandler;

    /**
     * Used only by getGroupList, which passes it the caller's customer id and a jOOQ condition
     * built from the optional filter parameter.
     */
    @Autowired
    UserGroupHandler userGroupHandler;

    /**
     * Used only by getCustomAttributes to resolve the calling end user, whose preferred locale
     * selects the language of labels and values.
     */
    @Autowired
    EndUserHandler endUserHandler;

    /**
     * Supplies the three per-customer mappings (labels, types, values) that
     * getCustomAttributesList merges field by field.
     */
    @Autowired
    EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

    /**
     * Lists groups for the customer named in the Customer-Key header: 403 with a localized message
     * when authorization or the URI check fails, 200 with the handler's JSON otherwise, whatever
     * status that response carries.
     */
    @PostMapping(value = "/getall", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
    public ResponseEntity<String> getAllGroups(@RequestBody GroupsAPIRequest request, HttpServletRequest httpRequest) {
        LOGGER.debug("getAllGroups Details API called: {}", request);
        try {
            // The || short-circuits, so checkCustomerAuthz runs first and copies the Customer-Key
            // header into the request before the handler sees it; when authorization fails, the
            // URI is never checked.
            if (!checkCustomerAuthz(request, httpRequest) || !verifyAPIUrl(httpRequest)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML)
                        .body(Messages.getMessage("error.authorize"));
            }
            GroupsAPIResponse response = groupsApiHandler.getAllGroups(request);
            LOGGER.debug("getAllGroups Details API response: " + response.getMessage() + response.getStatus());
            String responseString = OBJECT_MAPPER.writeValueAsString(response);
            // Content-Length must count encoded bytes, not characters: a body containing "é" is
            // one char longer than it is in characters but two bytes in UTF-8, so String.length()
            // would understate it.
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
            return ResponseEntity.status(HttpStatus.OK)
                    .contentType(MediaType.APPLICATION_JSON)
                    .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                    .body(responseString);
        } catch (Throwable e) {
            // Throwable is caught, so serialization failures and errors from the handler alike end
            // as a 500 with a fixed sentence as the body.
            LOGGER.error(e.getMessage(), e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .contentType(MediaType.APPLICATION_JSON)
                    .body("There was an exception processing the getAllGroups request.");
        }
    }

    /**
     * Returns the user-to-group mappings for the request; same authorization, serialization and
     * error flow as getAllGroups, always 200 once authorized.
     */
    @PostMapping(value = "/members", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
    public ResponseEntity<String> fetchUserGroupMapping(@RequestBody GroupsAPIRequest request, HttpServletRequest httpRequest) {
        LOGGER.debug("Fetch User Groups Mapping Details API called: {}", request);
        try {
            if (!checkCustomerAuthz(request, httpRequest) || !verifyAPIUrl(httpRequest)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML)
                        .body(Messages.getMessage("error.authorize"));
            }
            GroupsAPIResponse response = groupsApiHandler.fetchUserGroupMapping(request);
            String responseString = OBJECT_MAPPER.writeValueAsString(response);
            LOGGER.debug("Fetch Users Group Mapping API response: " + response.getStatus());
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
            return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
                    .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                    .body(responseString);
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .contentType(MediaType.APPLICATION_JSON)
                    .body("There was an exception processing the fetch User Groups Mapping request.");
        }
    }

    /**
     * Authorization runs outside the try, but both checks catch their own exceptions, so a failure
     * there yields the 403 at the end rather than a 500; inside, handler status SUCCESS gives 200
     * and every other status 400.
     */
    @PostMapping(value = "/create", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
    public ResponseEntity<String> createGroup(@RequestBody GroupsAPIRequest request,
                                              HttpServletRequest httpRequest) throws JsonProcessingException {
        LOGGER.info("Create User Group Request Called {}", request);
        if (checkCustomerAuthz(request, httpRequest) && verifyAPIUrl(httpRequest)) {
            try {
                GroupsAPIResponse response = groupsApiHandler.createGroup(request, httpRequest);
                String responseString = OBJECT_MAPPER.writeValueAsString(response);
                LOGGER.debug("Create Group API response: " + response.getStatus());
                int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

                // AdminAPIStatus is compared by identity, which works because its values are enum
                // constants.
                if (response.getStatus() == AdminAPIStatus.SUCCESS) {
                    return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
                            .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                            .body(responseString);
                }
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON)
                        .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                        .body(responseString);
            } catch (Throwable t) {
                LOGGER.error(t.getMessage(), t);
                return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                        .contentType(MediaType.APPLICATION_JSON)
                        .body("There was an exception processing the create group request.");
            }
        }
        return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML)
                .body(Messages.getMessage("error.authorize"));
    }

    /**
     * Updates groups and maps the handler status: PARTIAL_SUCCESS gives 206, GROUPS_NOT_FOUND
     * gives 400, any other status 200; a null status makes equals throw, which the catch turns
     * into a 500.
     */
    @PostMapping(value = "/update", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
    public ResponseEntity<String> updateUserGroups(@RequestBody GroupsAPIRequest request, HttpServletRequest httpRequest) {
        LOGGER.debug("updateUserGroups API called: " + request);
        try {
            if (!checkCustomerAuthz(request, httpRequest) || !verifyAPIUrl(httpRequest)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML)
                        .body(Messages.getMessage("error.authorize"));
            }
            GroupsAPIResponse response = groupsApiHandler.updateGroups(request, httpRequest);
            String responseString = OBJECT_MAPPER.writeValueAsString(response);
            // Logs the whole serialized body at debug level, unlike getAllGroups, which logs only
            // message and status.
            LOGGER.debug("updateUserGroups API response: " + responseString);
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

            if (response.getStatus().equals(AdminAPIStatus.PARTIAL_SUCCESS)) {
                return ResponseEntity.status(HttpStatus.PARTIAL_CONTENT)
                        .contentType(MediaType.APPLICATION_JSON)
                        .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                        .body(responseString);
            }
            if (response.getStatus().equals(AdminAPIStatus.GROUPS_NOT_FOUND)) {
                return ResponseEntity.status(HttpStatus.BAD_REQUEST)
                        .contentType(MediaType.APPLICATION_JSON)
                        .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                        .body(responseString);
            }
            return ResponseEntity.status(HttpStatus.OK)
                    .contentType(MediaType.APPLICATION_JSON)
                    .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                    .body(responseString);
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .contentType(MediaType.TEXT_HTML)
                    .body("There was an exception processing the getAllGroups request.");
        }
    }

    /**
     * Deletes a group named in the path, with the GroupsAPIRequest body still required for the
     * authorization check; SUCCESS gives 200, any other status 400.
     */
    @Deprecated
    @DeleteMapping(value = "/delete/{groupName}",
            produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
    public ResponseEntity<String> deleteGroup(@RequestBody GroupsAPIRequest request, HttpServletRequest httpRequest, @PathVariable("groupName") String groupName) throws JsonProcessingException {
        LOGGER.info("Delete User Group Request Called {}", request);
        // As in createGroup, the checks sit outside the try, so only handler and serialization
        // failures reach the 500 branch.
        if (checkCustomerAuthz(request, httpRequest) && verifyAPIUrl(httpRequest)) {
            try {
                GroupsAPIResponse response = groupsApiHandler.deleteGroup(request, httpRequest, groupName);
                String responseString = OBJECT_MAPPER.writeValueAsString(response);
                LOGGER.debug("Delete Group API response: " + response.getStatus());
                int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

                if (response.getStatus() == AdminAPIStatus.SUCCESS) {
                    return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
                            .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                            .body(responseString);
                }
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON)
                        .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                        .body(responseString);
            } catch (Throwable t) {
                LOGGER.error(t.getMessage(), t);
                return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                        .contentType(MediaType.TEXT_HTML)
                        .body("There was an exception processing the delete group request.");
            }
        }
        return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML)
                .body(Messages.getMessage("error.authorize"));
    }

    /**
     * Deletes a group by its GUID and answers 204 with no body on success; the customer id is read
     * straight from the Customer-Key header and handed to the handler, without the
     * checkCustomerAuthz and verifyAPIUrl calls the other endpoints make.
     */
    @DeleteMapping(value = "/{groupGuid}", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> deleteGroupUsingGroupId(HttpServletRequest httpRequest, @PathVariable("groupGuid") String groupGuid) throws JsonProcessingException {
        try {
            // Long.valueOf throws NumberFormatException when the header is missing or not numeric,
            // e.g. "abc"; that lands in the Throwable branch and gives a 500.
            Long customerId = Long.valueOf(httpRequest.getHeader("Customer-Key"));
            LOGGER.info("Delete User Group Called customerId: {}, groupId:{}", customerId, groupGuid);
            groupsApiHandler.deleteGroupByGroupGuid(customerId, httpRequest, groupGuid);
            return ResponseEntity.noContent().build();
        } catch (BusinessException businessException) {
            LOGGER.error(businessException.getMessage(), businessException);
            ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, businessException.getMessage());
            // A BusinessException carries its own error code, so the HTTP status comes from that
            // code rather than a fixed value, and the exception message becomes the ErrorResponse
            // text.
            return ResponseEntity.status(businessException.getErrorCode().getHttpStatusCode()).body(errorResponse);
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "There was an exception while processing the delete group request.");
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(errorResponse);
        }
    }

    /**
     * Adds or removes group members, mapping status FAILED to 500, ERROR to 400 and
     * PARTIAL_SUCCESS to 206; the checks run in this order, and any other status, including
     * SUCCESS, falls through to 200.
     */
    @PostMapping(value = "/members/update", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
    public ResponseEntity<String> updateGroupsMembers(@RequestBody GroupsAPIRequest request, HttpServletRequest httpRequest) {
        LOGGER.debug("updateGroupsMembers API called: " + request);
        try {
            if (!checkCustomerAuthz(request, httpRequest) || !verifyAPIUrl(httpRequest)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML)
                        .body(Messages.getMessage("error.authorize"));
            }
            GroupsAPIResponse response = groupsApiHandler.updateGroupMembers(request, httpRequest);
            String responseString = OBJECT_MAPPER.writeValueAsString(response);
            LOGGER.debug("updateGroupsMembers API response: " + responseString);
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

            if (response.getStatus().equals(AdminAPIStatus.FAILED)) {
                return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                        .contentType(MediaType.APPLICATION_JSON)
                        .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                        .body(responseString);
            }
            if (response.getStatus().equals(AdminAPIStatus.ERROR)) {
                return ResponseEntity.status(HttpStatus.BAD_REQUEST)
                        .contentType(MediaType.APPLICATION_JSON)
                        .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                        .body(responseString);
            }
            if (response.getStatus().equals(AdminAPIStatus.PARTIAL_SUCCESS)) {
                return ResponseEntity.status(HttpStatus.PARTIAL_CONTENT)
                        .contentType(MediaType.APPLICATION_JSON)
                        .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                        .body(responseString);
            }
            return ResponseEntity.status(HttpStatus.OK)
                    .contentType(MediaType.APPLICATION_JSON)
                    .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                    .body(responseString);
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .contentType(MediaType.TEXT_HTML)
                    .body("There was an exception processing the updateGroupsMembers request.");
        }
    }

    /**
     * Updates attributes of a user's group membership; it uses the EndUserGroupDetailsRequest
     * overload of checkCustomerAuthz, whose result is the handler's boolean rather than just the
     * absence of an exception.
     */
    @PostMapping(value = "/usergroupmembership/update", produces = {
            MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
    public ResponseEntity<String> updateGroupsMembershipAttributes(@RequestBody EndUserGroupDetailsRequest request, HttpServletRequest httpRequest) {
        LOGGER.debug("updateGroupsMembershipAttributes API called: {}", request);
        try {
            // The URI check runs first here, so when it fails the Customer-Key header is never
            // copied into the request; the 403 body is the same localized message but labelled as
            // JSON.
            if (!verifyAPIUrl(httpRequest) || !checkCustomerAuthz(request, httpRequest)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN)
                        .contentType(MediaType.APPLICATION_JSON)
                        .body(Messages.getMessage("error.authorize"));
            }
            // Parsed only after authorization succeeds, so a non-numeric header that somehow
            // passed authorization surfaces as a NumberFormatException caught below.
            Long customerKey = Long.valueOf(httpRequest.getHeader("Customer-Key"));
            EndUserGroupDetailsResponse response = groupsApiHandler.updateGroupMembershipAttributes(request, customerKey);
            String responseString = OBJECT_MAPPER.writeValueAsString(response);
            LOGGER.debug("updateGroupsMembershipAttributes API response: {}", responseString);
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

            // Three not-found statuses share one 400 branch; FAILED gives 500, PARTIAL_SUCCESS
            // 206, and every other status 200 via default.
            switch (response.getStatus()) {
                case FAILED:
                    return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                            .contentType(MediaType.APPLICATION_JSON)
                            .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                            .body(responseString);
                case USER_NOT_FOUND:
                case GROUPS_NOT_FOUND:
                case END_USER_GROUP_DETAILS_NOT_FOUND:
                    return ResponseEntity.status(HttpStatus.BAD_REQUEST)
                            .contentType(MediaType.APPLICATION_JSON)
                            .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                            .body(responseString);
                case PARTIAL_SUCCESS:
                    return ResponseEntity.status(HttpStatus.PARTIAL_CONTENT)
                            .contentType(MediaType.APPLICATION_JSON)
                            .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                            .body(responseString);
                default:
                    return ResponseEntity.status(HttpStatus.OK)
                            .contentType(MediaType.APPLICATION_JSON)
                            .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                            .body(responseString);
            }
        } catch (Exception e) {
            LOGGER.error("Error processing group membership attributes:", e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
        }
    }

    /**
     * Lists the caller's groups for the customer in the bearer token, narrowed by an optional
     * "filter" query parameter.
     */
    @GetMapping(value = "/v2", produces = "application/json")
    public ResponseEntity<ResponseTemplate> getGroupList(HttpServletRequest request) {
        try {
            LoggedInBearerToken token = new LoggedInBearerToken(request.getHeader("Bearer"));
            String filter = request.getParameter("filter");
            // With no filter parameter, noCondition() leaves the query unrestricted, so every
            // group of the token's customer is returned.
            Condition condition = DSL.noCondition();
            String tableName = "UserGroup";
            if (filter != null) {
                // The filter text is parsed into an expression tree, then turned by the
                // FilterMapper bean into a jOOQ Condition against the "UserGroup" table name; a
                // parse or mapping failure that throws a BusinessException takes the branch below.
                Expression expression = new FilterParser().parse(filter);
                condition = StaticContextHolder.getBean(FilterMapper.class).expressionToCondition(expression, tableName, DSL.and());
            }
            List<UserGroup> userGroups = userGroupHandler.getUserGroupListUsingFilter(token.getCustomerId(), condition);
            ResponseTemplate getGroupsTemplate = new ResponseTemplate(userGroups);
            return ResponseEntity.ok(getGroupsTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Exception occurred while fetching user groups list. Error: {}", e.getMessage(), e);
            // The template's statusCode field is always 400, while the HTTP status of the response
            // comes from the exception's error code, so the two can differ.
            ResponseTemplate failedUserRulesTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .statusCode(HttpStatus.BAD_REQUEST.value())
                    .message(e.getMessageDetails())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(failedUserRulesTemplate);
        } catch (Throwable e) {
            LOGGER.error("Error fetching user groups list. Errors: {}", e.getMessage(), e);
            // Any other failure is rethrown as InternalServerException, leaving the error response
            // to whatever handles that exception.
            throw new InternalServerException();
        }
    }

    /**
     * Returns the customer's group custom attributes with labels and values in the calling end
     * user's preferred locale; a BusinessException from token or user lookup is answered like
     * getGroupList's.
     */
    @GetMapping(value = "/v2/custom-attributes", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> getCustomAttributes(HttpServletRequest request) {
        try {
            LoggedInBearerToken token = new LoggedInBearerToken(request.getHeader("Bearer"));
            EndUser endUser = endUserHandler.getEndUserByLoggedInBearerToken(token);
            List<CustomAttributes> customAttributesList = getCustomAttributesList(token.getCustomerId(), endUser.getPreferredLocale());
            ResponseTemplate getCustomValuesTemplate = new ResponseTemplate(customAttributesList);
            return ResponseEntity.ok(getCustomValuesTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Exception occurred while fetching custom attributes. Error: {}", e.getMessage(), e);
            ResponseTemplate failedUserRulesTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .statusCode(HttpStatus.BAD_REQUEST.value())
                    .message(e.getMessageDetails())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(failedUserRulesTemplate);
        } catch (Throwable e) {
            LOGGER.error("Error fetching custom attributes. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Merges three mappings of the same type by field name: for each customAttribute field with a
     * non-blank label, the label, the type and the comma-separated allowed values become one
     * CustomAttributes entry. Worked example: field customAttribute1 with label "Region", type
     * "dropdown" and values "North, South" yields ("Region", "dropdown", ["North", "South"],
     * "customAttribute1").
     */
    private List<CustomAttributes> getCustomAttributesList(Long customerId, String language) throws IllegalAccessException {
        EnduserCustomAttributesMapping groupLabels = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForUserRules
                (customerId, AttributeType.GROUP_LABELS.getSubMappingType(), language);
        // Types are always fetched in English whatever the user's locale, because the type strings
        // are compared against fixed names such as "textfield" below; labels and values follow the
        // given language.
        EnduserCustomAttributesMapping groupTypes = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForUserRules
                (customerId, AttributeType.GROUP_TYPES.getSubMappingType(), Locale.ENGLISH.getLanguage());
        EnduserCustomAttributesMapping groupValues = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForUserRules
                (customerId, AttributeType.GROUP_VALUES.getSubMappingType(), language);

        List<CustomAttributes> customAttributesList = new ArrayList<>();
        Map<Object, Object> groupFieldMapping = new HashMap<>();
        Map<Object, Map<Object, Object>> groupFieldTypeValues = new HashMap<>();

        // getDeclaredFields returns every field of the class; only those whose name contains
        // "customAttribute" are used, and setAccessible is needed because field.get reads them on
        // the three mapping instances.
        Field[] profileMap = EnduserCustomAttributesMapping.class.getDeclaredFields();
        for (Field field : profileMap) {
            field.setAccessible(true);
            // A field is skipped when its label is null or blank, so unlabelled custom attribute
            // slots produce no output entry.
            if (field.getName().contains("customAttribute")
                    && Objects.nonNull(field.get(groupLabels)) && StringUtils.isNotBlank(field.get(groupLabels).toString())) {
                // Keys are label values, so when two fields share the same label the later field
                // overwrites the earlier one and only one attribute is returned for that label.
                groupFieldMapping.put(field.get(groupLabels), field.getName());
                HashMap<Object, Object> tempTypesAndValues = new HashMap<>();
                tempTypesAndValues.put(field.get(groupTypes), field.get(groupValues));
                groupFieldTypeValues.put(field.getName(), tempTypesAndValues);
            }
        }

        // Iterates a HashMap, so the order of the returned attributes is not tied to field
        // declaration order.
        Iterator<Object> keyIterator = groupFieldMapping.keySet().iterator();
        while (keyIterator.hasNext()) {
            Object label = keyIterator.next();
            Object field = groupFieldMapping.get(label);
            Map<Object, Object> typesAndValuesForField = groupFieldTypeValues.get(field);
            List<String> values = new ArrayList<>();

            // Each inner map was built with exactly one type-to-values entry, so this loop runs
            // once per label.
            for (Iterator<Object> iterator = typesAndValuesForField.keySet().iterator(); iterator.hasNext(); ) {
                Object type = iterator.next();
                String value = (String) typesAndValuesForField.get(type);

                // split type TEXTFIELD has no values
                if (!type.toString().equalsIgnoreCase("textfield")) {
                    // Splitting on commas and trimming turns "A, B ,C" into ["A", "B", "C"]; an
                    // empty string yields a single empty element.
                    values = Arrays.stream(value.split(","))
                            .map(String::trim)
                            .collect(Collectors.toList());
                }

                // CustomAttributes takes an array, so the list is copied into a String array of
                // the same length.
                String[] trimmedValues = values.toArray(new String[values.size()]);

                customAttributesList.add(new CustomAttributes(label.toString(), type.toString(), trimmedValues, field.toString()));
            }
        }
        return customAttributesList;
    }

    /**
     * Copies the Customer-Key header into the request, where later handler calls also read it,
     * then treats a normal return from checkCustomerAuthorization as authorized; any exception it
     * throws, including a missing header failing inside, yields false.
     */
    private boolean checkCustomerAuthz(GroupsAPIRequest request, HttpServletRequest httpRequest) {
        try {
            request.setRequestCustomerId(httpRequest.getHeader("Customer-Key"));
            groupsApiHandler.checkCustomerAuthorization(request);
            return true;
        } catch (Exception e) {
            LOGGER.error("There was an authorization error during processing checkCustomerAuthz: {}", e.getMessage(), e);
            return false;
        }
    }

    /**
     * Same header copy as the other overload, but the handler's boolean result decides
     * authorization, and an exception still yields false.
     */
    private boolean checkCustomerAuthz(EndUserGroupDetailsRequest request, HttpServletRequest httpRequest) {
        try {
            request.setRequestCustomerId(httpRequest.getHeader("Customer-Key"));
            return groupsApiHandler.checkCustomerAuthorization(request);
        } catch (Exception e) {
            LOGGER.error("There was an authorization error during processing checkCustomerAuthz: {}", e.getMessage(), e);
            return false;
        }
    }

    /**
     * Passes whenever the URI contains "/api/admin/groups/" anywhere; getRequestURI includes the
     * context path, so "/ctx/api/admin/groups/getall" passes while "/admin/groups/getall" does
     * not.
     */
    private boolean verifyAPIUrl(HttpServletRequest request) {
        String requestUri = request.getRequestURI();
        return StringUtils.contains(requestUri, "/api/admin/groups/");
    }

    /**
     * Replaces the handler that every legacy endpoint and both authorization overloads call.
     */
    public void setGroupsApiHandler(GroupsAPIHandler groupsApiHandler) {
        this.groupsApiHandler = groupsApiHandler;
    }
}
