/*
 * Serves admin REST endpoints under /admin/v2/groups for listing, searching, reading, creating,
 * updating and deleting user groups, and for listing and changing group membership. Each endpoint
 * gets the caller's customer id from the request, and for member operations also a role type,
 * using inherited ApiHelper helpers. It then normalises paging and filter parameters and hands the
 * work to the injected GroupsServiceHandler. Filter strings are first checked or rewritten by the
 * private pre-condition helpers, then parsed by FilterParser and turned into a jOOQ Condition by
 * the FilterMapper bean for a given table name. Most endpoints turn BusinessException into a
 * failure body and other exceptions into a 500 body, while the search endpoint rethrows every
 * failure as InternalServerException.
 */
package com.lanvirio.mobileauth.otp.api.ws.v2;

import com.lanvirio.mobileauth.otp.api.dto.GroupsDTO.GroupMember;
import com.lanvirio.mobileauth.otp.api.dto.GroupsDTO.GroupMembershipRequest;
import com.lanvirio.mobileauth.otp.api.dto.GroupsDTO.GroupMembershipRequestExtAPI;
import com.lanvirio.mobileauth.otp.api.dto.GroupsDTO.GroupsRequest;
import com.lanvirio.mobileauth.otp.api.dto.GroupsDTO.GroupsResponse;
import com.lanvirio.mobileauth.otp.api.dto.ListResponse;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.v2.GroupsServiceHandler;
import com.lanvirio.mobileauth.otp.api.ws.ApiHelper;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;
import com.lanvirio.paginationfilter.utils.filter.parser.FilterMapper;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.paginationfilter.utils.filter.parser.FilterParser;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.Expression;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.validation.ConstraintViolation;
import javax.validation.Valid;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.impl.DSL;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/admin/v2/groups")
@ResponseBody
public class GroupsService extends ApiHelper {

    /**
     * Shared Bean Validation factory from which validateGroupsRequest takes a validator on each
     * call; being static, it is built once when the class loads and reused by every request.
     */
    public static final ValidatorFactory factory = javax.validation.Validation.buildDefaultValidatorFactory();
    private static final Logger LOGGER = LogManager.getLogger(GroupsService.class);

    /**
     * Does all group lookups and changes; every endpoint calls it only after resolving the
     * customer id and building the query condition.
     */
    @Autowired
    private GroupsServiceHandler groupsServiceHandler;

    /**
     * Used by filterPreCondtionForMembers: a members filter must mention email, firstName or
     * lastName, and email is rewritten to primaryEmail before the filter is parsed against the
     * EndUser table.
     */
    private final String email = "email";
    private final String primaryEmail = "primaryEmail";
    /**
     * Matches the whole word firstName only when an even number of double quotes follows it up to
     * the end of the filter, that is, only outside quoted literals; in firstName eq "firstName"
     * only the first occurrence becomes fname. The lastName pattern below works the same way and
     * produces lname.
     */
    private final String firstName = "(\\bfirstName\\b)(?=[^\"]*(?:\"[^\"]*\"[^\"]*)*$)";
    private final String fname = "fname";
    private final String lastName = "(\\blastName\\b)(?=[^\"]*(?:\"[^\"]*\"[^\"]*)*$)";
    private final String lname = "lname";
    /**
     * Substring that every non-blank filter for the group list must contain, as checked by
     * filterPreCondForGroup.
     */
    private final String groupName = "groupName";

    /**
     * Getting All Groups for a customer
     *
     * @param httpServletRequest
     * @param filter
     * @param startIndex
     * @param limit
     * @return
     */
    @GetMapping(produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ListResponse<GroupsResponse>> getAllGroups(HttpServletRequest httpServletRequest,
                                                                     @RequestParam(value = "filter", required = false) String filter,
                                                                     @RequestParam(value = "startIndex", required = false) Integer startIndex,
                                                                     @RequestParam(value = "limit", required = false) Integer limit) {

        LOGGER.info("Request received for getting all groups");
        try {

            // Paging defaults come from checkStartIndex (1 when absent, rejects values below 1)
            // and checkLimit (10 when absent, rejects values outside 0..200); a rejected value
            // throws BusinessException and ends in the 400 branch below.
            Long customerId = getCustomerId(httpServletRequest);
            // Defaults
            startIndex = checkStartIndex(startIndex);
            limit = checkLimit(limit);
            String tableName = "UserGroup";
            // Rejects a non-blank filter that does not mention groupName before any parsing
            // happens; an accepted filter is passed on unchanged.
            filterPreCondForGroup(filter);

            // A null filter yields DSL.noCondition(), so the handler gets no extra restriction
            // beyond the customer id.
            Condition condition = getFilterCondition(tableName, filter);
            ListResponse<GroupsResponse> groupsResponse = groupsServiceHandler.getGroups(customerId, startIndex, limit, condition);
            return ResponseEntity.ok(groupsResponse);

        } catch (BusinessException be) {
            LOGGER.error("Error while Getting All Group. Error: {}", be.getMessage(), be);

            // The error body carries an empty item list and zero counts, so clients always receive
            // the same ListResponse shape, with the exception's own text as the message.
            ListResponse<GroupsResponse> response = new ListResponse<>(StatusCode.ERROR, HttpStatus.BAD_REQUEST.value(), be.getMessage(), 0, new ArrayList<>(), 0, 0);
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body(response);

        } catch (Exception e) {
            LOGGER.error("Error while Getting All Group. Error: {}", e.getMessage(), e);

            // The internal-error body uses a localized message instead of the exception text; the
            // cause appears only in the log.
            ListResponse<GroupsResponse> response = new ListResponse<>(StatusCode.INTERNAL_SERVER_ERROR, HttpStatus.INTERNAL_SERVER_ERROR.value(), Messages.getMessage("msg.api.internal.server.error"), 0, new ArrayList<>(), 0, 0);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(response);
        }
    }

    @GetMapping(value = "/search")
    public ResponseEntity<ResponseTemplate> getGroups(HttpServletRequest httpRequest,
                                                      @RequestParam(value = "startIndex", required = false) Integer startIndex,
                                                      @RequestParam(value = "count", required = false) Integer count,
                                                      @RequestParam(value = "filter", required = false) String filter) {
        try {
            // The customer id comes from a request header literally named "Bearer", wrapped by
            // LoggedInBearerToken, rather than from the getCustomerId helper the other endpoints
            // use.
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));

            LOGGER.debug("Get request recieved at /groups/search for customerId: {}", loggedInBearerToken.getCustomerId());

            // Paging here is lenient and zero-based: a null or negative startIndex becomes 0, and
            // a null, zero or negative count becomes 10, with no upper cap; startIndex=-3 and
            // count=0 give 0 and 10. Nothing here throws on bad paging, unlike checkStartIndex and
            // checkLimit.
            startIndex = (startIndex != null && startIndex >= 0) ? startIndex : 0;
            count = (count != null && count > 0) ? count : 10;

            Condition condition = DSL.noCondition();
            // Only a non-blank filter is parsed, and there is no groupName pre-check, so any field
            // the FilterMapper accepts for UserGroup can be filtered on.
            if (StringUtils.isNotBlank(filter)) {
                LOGGER.debug("filter: {}", filter);
                // Condition of filter is parsed using FilterParser and FilterMapper
                Expression expression = new FilterParser().parse(filter);
                condition = StaticContextHolder.getBean(FilterMapper.class).expressionToCondition(expression, "UserGroup", DSL.and());
            }
            return ResponseEntity.ok(new ResponseTemplate(groupsServiceHandler.searchGroups(loggedInBearerToken.getCustomerId(), condition, startIndex, count)));
        } catch (Exception e) {
            LOGGER.error("Error while fetch a request. Error: {}", e.getMessage(), e);

            // Every failure, including BusinessException and filter parse errors, becomes
            // InternalServerException, so this endpoint never builds its own error body.
            throw new InternalServerException();
        }
    }

    @GetMapping(value = "/{uuid}", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> getGroupByUuid(HttpServletRequest httpServletRequest, @PathVariable("uuid") String uuid) {

        LOGGER.debug("Request received for getting single group with uuid : {}", uuid);
        try {

            Long customerId = getCustomerId(httpServletRequest);

            // The lookup is passed both the path uuid and the caller's customer id.
            GroupsResponse groupsResponse = groupsServiceHandler.getGroupByUUID(uuid, customerId);

            ResponseTemplate responseTemplate = new ResponseTemplate(StatusCode.SUCCESS, HttpStatus.OK.value(), Messages.getMessage("msg.endusers.groups.get.success"), groupsResponse, null);

            return ResponseEntity.ok(responseTemplate);

        } catch (BusinessException e) {

            LOGGER.error("Error while getting group with uuid: {} . Error : {}", uuid, e.getMessage(), e);
            // A BusinessException is answered with HTTP 200 while the body carries status FAILED
            // and code 404, so callers must read the body to detect a missing group.
            ResponseTemplate responseTemplate = new ResponseTemplate(StatusCode.FAILED, HttpStatus.NOT_FOUND.value(), e.getMessage());
            return ResponseEntity.ok(responseTemplate);

        } catch (Exception e) {

            LOGGER.error("Error while getting group with uuid: {} . Error : {}", uuid, e.getMessage(), e);
            // Other failures give a real 500 with a localized message; the exception detail is
            // only logged.
            ResponseTemplate responseTemplate = new ResponseTemplate(StatusCode.ERROR, HttpStatus.INTERNAL_SERVER_ERROR.value(), Messages.getMessage("error.group.prepare"));
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(responseTemplate);
        }
    }

    @PostMapping(produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> createSingleGroup(HttpServletRequest httpServletRequest, @RequestBody @Valid GroupsRequest groupsRequest) {
        try {
            // Runs Bean Validation explicitly with the shared factory before the customer id is
            // resolved; any violation becomes a BusinessException and reaches clientErrorResponse
            // through the catch below.
            validateGroupsRequest(groupsRequest);
            Long customerId = getCustomerId(httpServletRequest);

            GroupsResponse groupsResponse = groupsServiceHandler.createNewGroup(customerId, groupsRequest);

            // The success message is filled with the group name from the handler's response, not
            // from the request.
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .statusCode(HttpStatus.OK.value())
                    .message(Messages.getMessage("msg.group.add.success.value").formatted(groupsResponse.getGroupName()))
                    .data(groupsResponse)
                    .build();

            return ResponseEntity.ok(responseTemplate);

        } catch (BusinessException be) {

            LOGGER.error("Client Error while creating new group. Error : {}", be.getMessage(), be);
            return clientErrorResponse(be);

        } catch (Exception e) {

            LOGGER.error("Internal Error while creating new group. Error : {}", e.getMessage(), e);

            // Uses the name from the request, since no response object exists when creation
            // failed.
            ResponseTemplate responseTemplate = new ResponseTemplate(StatusCode.ERROR, HttpStatus.INTERNAL_SERVER_ERROR.value(), Messages
                    .getMessage("msg.group.add.failure").formatted(groupsRequest.getGroupName()));
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(responseTemplate);
        }
    }

    @DeleteMapping(value = {"/{uuid}"})
    public ResponseEntity<ResponseTemplate> deleteSingleGroup(HttpServletRequest httpServletRequest, @PathVariable("uuid") String uuid) {

        LOGGER.debug("Request received for deleting a group with GUID");
        try {
            Long customerId = getCustomerId(httpServletRequest);

            // Deletion is scoped by the caller's customer id together with the path uuid.
            groupsServiceHandler.deleteGroupByGuid(customerId, uuid);

            // Success returns 204 with no body, so the ResponseTemplate type applies only to the
            // error responses.
            return ResponseEntity.noContent().build();

        } catch (BusinessException be) {

            LOGGER.error("Client Error while deleting group. Error : {}", be.getMessage(), be);
            return clientErrorResponse(be);

        } catch (Exception e) {

            LOGGER.error("Internal Error while deleting group. Error : {}", e.getMessage(), e);

            // The failure message is filled with the uuid from the path.
            ResponseTemplate responseTemplate = new ResponseTemplate(StatusCode.ERROR, HttpStatus.INTERNAL_SERVER_ERROR.value(), Messages
                    .getMessage("msg.group.guid.delete.failure").formatted(uuid));
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(responseTemplate);
        }

    }

    @PutMapping(value = "/{uuid}", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> updateSingleGroup(HttpServletRequest httpServletRequest, @PathVariable("uuid") String uuid, @RequestBody @Valid GroupsRequest groupsRequest) {

        try {
            // Same order as creation: validate the body first, then resolve the customer; the path
            // uuid selects the group and the body supplies the new values.
            validateGroupsRequest(groupsRequest);

            Long customerId = getCustomerId(httpServletRequest);

            GroupsResponse groupsResponse = groupsServiceHandler.updateSingleGroup(customerId, uuid, groupsRequest);

            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .statusCode(HttpStatus.OK.value())
                    .message(Messages.getMessage("msg.group.update.success.value").formatted(groupsResponse.getGroupName()))
                    .data(groupsResponse)
                    .build();
            return ResponseEntity.ok(responseTemplate);

        } catch (BusinessException be) {

            LOGGER.error("Client error while updating group with uuid: {}, Error: {}", uuid, be.getMessage(), be);
            return clientErrorResponse(be);

        } catch (Exception e) {

            LOGGER.error("Internal Error while updating group. Error : {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = new ResponseTemplate(StatusCode.ERROR, HttpStatus.INTERNAL_SERVER_ERROR.value(), Messages
                    .getMessage("msg.group.update.failure").formatted(groupsRequest.getGroupName()));
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(responseTemplate);
        }
    }

    @GetMapping(value = "/{uuid}/members", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ListResponse<GroupMember>> getGroupMembers(HttpServletRequest httpServletRequest, @PathVariable(value = "uuid") String uuid,
                                                                     @RequestParam(value = "filter", required = false) String filter,
                                                                     @RequestParam(value = "startIndex", required = false) Integer startIndex,
                                                                     @RequestParam(value = "limit", required = false) Integer limit) {

        LOGGER.info("Request received for getting members of group");
        try {
            Long customerId = getCustomerId(httpServletRequest);

            // Defaults
            startIndex = checkStartIndex(startIndex);
            limit = checkLimit(limit);
            String tableName = "EndUser";
            // Members filters must use email, firstName or lastName; these are rewritten to the
            // EndUser field names before parsing, and any other non-blank filter is rejected with
            // INVALID_API_FILTER.
            filter = filterPreCondtionForMembers(filter);

            Condition condition = getFilterCondition(tableName, filter);
            // The caller's role type is resolved from the request and passed to the handler
            // together with paging and the filter condition.
            String roleType = getRoleType(httpServletRequest);
            ListResponse<GroupMember> groupMembers = groupsServiceHandler.getGroupMembers(customerId, uuid, startIndex, limit, roleType, condition);
            return ResponseEntity.ok(groupMembers);

        } catch (BusinessException be) {
            LOGGER.error("Error while getting Group Members for group with uuid: {}. Error: {}", uuid, be.getMessage());

            // Business errors here always give 400, whatever HTTP status the error code carries,
            // and only the message is logged, without a stack trace.
            ListResponse<GroupMember> response = new ListResponse<>(StatusCode.ERROR, 400, be.getMessage(), 0, new ArrayList<>(), 0, 0);
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body(response);

        } catch (Exception e) {

            LOGGER.error("Internal Error while fetching members of group. Error : {}", e.getMessage(), e);

            ListResponse<GroupMember> response = new ListResponse<>(StatusCode.INTERNAL_SERVER_ERROR, HttpStatus.INTERNAL_SERVER_ERROR.value(), "Internal Server Error while getting group members", 0, new ArrayList<>(), 0, 0);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(response);
        }
    }

    @GetMapping(value = "/{uuid}/non-members", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> getNonGroupMembers(HttpServletRequest httpServletRequest, @PathVariable(value = "uuid") String uuid,
                                                @RequestParam(value = "filter", required = false) String filter,
                                                @RequestParam(value = "startIndex", required = false) Integer startIndex,
                                                @RequestParam(value = "limit", required = false) Integer limit) {

        LOGGER.info("Request received for getting Non members of group");
        try {
            Long customerId = getCustomerId(httpServletRequest);

            // Defaults
            startIndex = checkStartIndex(startIndex);
            limit = checkLimit(limit);
            String tableName = "EndUser";
            filter = filterPreCondtionForMembers(filter);

            Condition condition = getFilterCondition(tableName, filter);
            String roleType = getRoleType(httpServletRequest);
            // Mirrors getGroupMembers, with the same filter rewrite, paging rules and role type,
            // but asks the handler for users outside the group.
            ListResponse<GroupMember> groupMembers = groupsServiceHandler.getNonGroupMembers(customerId, uuid, startIndex, limit, roleType, condition);
            return ResponseEntity.ok(groupMembers);

        } catch (BusinessException be) {
            LOGGER.error("Error while getting Non Group Members for group with uuid: {}. Error: {}", uuid, be.getMessage());

            // The wildcard return type lets this branch return the ResponseTemplate from
            // clientErrorResponse, whose status follows the error code, while success and 500
            // responses use ListResponse.
            return clientErrorResponse(be);

        } catch (Exception e) {

            LOGGER.error("Internal Error while fetching Non members of group. Error : {}", e.getMessage(), e);

            ListResponse<GroupMember> response = new ListResponse<>(StatusCode.INTERNAL_SERVER_ERROR, HttpStatus.INTERNAL_SERVER_ERROR.value(), "Internal Server Error while getting non group members", 0, new ArrayList<>(), 0, 0);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(response);
        }
    }

    @PutMapping(value = "/members", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> assignGroupsToMembers(HttpServletRequest httpServletRequest, @RequestBody GroupMembershipRequest request) {

        try {
            Long customerId = getCustomerId(httpServletRequest);
            String roleType = getRoleType(httpServletRequest);

            // The handler builds the whole response template for the bulk assign/de-assign
            // request, including its message and status, and it is returned with HTTP 200
            // unchanged; this body is not marked @Valid, so checks are up to the handler.
            ResponseTemplate responseTemplate = groupsServiceHandler.usersGroupsAssignDeAssign(customerId, request,roleType);

            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException be) {

            // Only the message is logged here; the HTTP status still comes from the error code
            // through clientErrorResponse.
            LOGGER.error("Error while assigning member(s) to group(s) due to: {}", be.getMessage());
            return clientErrorResponse(be);

        } catch (Exception e) {

            LOGGER.error("Internal Error while assigning group members. Error : {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = new ResponseTemplate(StatusCode.ERROR, HttpStatus.INTERNAL_SERVER_ERROR.value(), Messages
                    .getMessage("error.internal.server.group.bulk.assignment.failure")
                    .formatted());
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(responseTemplate);
        }
    }

    @PutMapping(value = "/{group-uuid}/members", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> assignGroupToMembers(HttpServletRequest httpServletRequest, @RequestBody GroupMembershipRequestExtAPI request,@PathVariable("group-uuid") String uuid) {

        try {
            Long customerId = getCustomerId(httpServletRequest);
            String roleType = getRoleType(httpServletRequest);

            // Same flow as the bulk endpoint, but a single group is taken from the path uuid and
            // the body uses the external-API request shape.
            ResponseTemplate responseTemplate = groupsServiceHandler.interfaceForExternalAPI(customerId, request,roleType,uuid);

            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException be) {

            LOGGER.error("Error while assigning member(s) to group(s) due to: {}", be.getMessage());
            return clientErrorResponse(be);

        } catch (Exception e) {

            LOGGER.error("Internal Error while assigning group members. Error : {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = new ResponseTemplate(StatusCode.ERROR, HttpStatus.INTERNAL_SERVER_ERROR.value(), Messages
                    .getMessage("error.internal.server.group.bulk.assignment.failure")
                    .formatted());
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(responseTemplate);
        }
    }

    /**
     * Pre Validation to check emails and fname lname
     *
     * @param filter
     * @return
     */
    private String filterPreCondtionForMembers(String filter) {
        // Returns the rewritten filter when it contains email, firstName or lastName
        // (case-sensitive substring test), throws INVALID_API_FILTER for any other non-blank
        // filter, and returns null or blank input unchanged. Example: email eq "a@b" and firstName
        // eq "Ann" becomes primaryEmail eq "a@b" and fname eq "Ann".
        String finalFilter = "";
        if (StringUtils.isNotBlank(filter) && (StringUtils.contains(filter, email) || StringUtils.contains(filter, "firstName") || StringUtils.contains(filter, "lastName"))) {
            finalFilter = filter.replaceAll(email, primaryEmail);
            // The quote-aware patterns keep a literal such as "firstName" inside quotes intact
            // while renaming the field before it.
            finalFilter = finalFilter.replaceAll(firstName, fname);
            finalFilter = finalFilter.replaceAll(lastName, lname);
            return finalFilter;
        } else if (StringUtils.isNotBlank(filter)) {
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.INVALID_API_FILTER.getDescription()), BusinessErrorCode.INVALID_API_FILTER);
        }
        // A null or blank filter is returned as it is; getFilterCondition skips parsing only for
        // null, so a blank non-null string still reaches FilterParser.
        return filter;
    }

    private void filterPreCondForGroup(String filter) {
        // Case-sensitive substring test: any non-blank filter that mentions groupName anywhere
        // passes, for example groupName co "ops", and null or blank filters pass as well.
        if (StringUtils.isNotBlank(filter) && !StringUtils.contains(filter, groupName)) {
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.INVALID_API_FILTER.getDescription()), BusinessErrorCode.INVALID_API_FILTER);
        }
    }

    /**
     * Util to build the query condition from the filter
     *
     * @param tableName
     * @param filter
     * @return
     * @throws IOException
     */
    private Condition getFilterCondition(String tableName, String filter) throws IOException {
        // Starts from noCondition so that a null filter leaves the query unrestricted; otherwise
        // the parsed expression is mapped for the given table through the FilterMapper bean looked
        // up from StaticContextHolder. Parse failures propagate to the caller's generic catch and
        // so end as a 500.
        Condition condition = DSL.noCondition();
        if (filter != null) {
            Expression expression = new FilterParser().parse(filter);
            condition = StaticContextHolder.getBean(FilterMapper.class).expressionToCondition(expression, tableName, DSL.and());
        }
        return condition;
    }

    private Integer checkStartIndex(Integer startIndex) {
        // Indexes are 1-based here: null means the first item (1), and 0 or any negative value is
        // rejected as INVALID_QUERY_PARAMETER.
        if (startIndex == null) return 1;
        if (startIndex < 1) {
            throw new BusinessException("startIndex should be 1 or more", BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }
        return startIndex;
    }

    private Integer checkLimit(Integer limit) {
        // Null defaults to 10; the accepted range is inclusive, so 0 and 200 are returned as given
        // while -1 or 201 throw.
        if (limit == null) return 10;
        if (limit >= 0 && limit <= 200) {
            return limit;
        }
        throw new BusinessException("limit should be between 0-200", BusinessErrorCode.INVALID_QUERY_PARAMETER);
    }

    /**
     * Method to build the client error response for business exceptions
     */
    private ResponseEntity<ResponseTemplate> clientErrorResponse(BusinessException be) {
        // Both the body's statusCode and the HTTP status are taken from the exception's error
        // code, so the two always agree.
        ResponseTemplate responseTemplate = ResponseTemplate.builder()
                .status(StatusCode.FAILED)
                .statusCode(be.getErrorCode().getHttpStatusCode())
                .message(be.getMessage())
                .build();
        return ResponseEntity.status(responseTemplate.getStatusCode())
                .contentType(MediaType.APPLICATION_JSON)
                .body(responseTemplate);
    }

    private void validateGroupsRequest(GroupsRequest groupsRequest) {
        // Takes a validator from the shared factory on each call; violation messages are collected
        // into a list whose toString becomes the exception text, so messages a and b give "[a,
        // b]", reported as INVALID_QUERY_PARAMETER.
        Validator validator = factory.getValidator();
        Set<ConstraintViolation<GroupsRequest>> constraintViolationSet = validator.validate(groupsRequest);

        if (!constraintViolationSet.isEmpty()) {
            throw new BusinessException(constraintViolationSet.stream().map(ConstraintViolation::getMessage).collect(Collectors.toList()).toString(), BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }
    }

}
