/*
 * Handles a customer's admin API requests for groups: listing groups and user-group mappings in
 * pages, creating, updating and deleting groups, and changing group members and per-member
 * attributes. Most write operations first load the customer and record the actor and customer id
 * in AuditManager's store. They then validate the input, pass the work to the group, end-user and
 * membership handlers, and set the audit status, reason, value and target before returning.
 * getAllGroups, updateGroups, updateGroupMembers and fetchUserGroupMapping turn handler exceptions
 * into FAILED responses. deleteGroupByGroupGuid reports failures by throwing BusinessException.
 * customerHandler, userGroupHandler and endUserGroupDetailsHandler are set through setters, not
 * injection, so those setters must run before any operation.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.api.dto.AdminAPIStatus;
import com.lanvirio.mobileauth.otp.api.dto.EndUserGroupDetailsRequest;
import com.lanvirio.mobileauth.otp.api.dto.EndUserGroupDetailsResponse;
import com.lanvirio.mobileauth.otp.api.dto.GroupsAPIRequest;
import com.lanvirio.mobileauth.otp.api.dto.GroupsAPIResponse;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.ProvisioningResourceLinkingHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProvisioningResourceLinking;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.radius.RegistryHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class GroupsAPIHandler {

	private static final Logger LOGGER = LogManager.getLogger(GroupsAPIHandler.class.getName());

	private CustomerHandler customerHandler;

	/**
	 * Filled only by setUserGroupHandler; it serves all group lookups, paging, creation, update
	 * and deletion below.
	 */
	private UserGroupHandler userGroupHandler;

	@Autowired
	private EndUserHandler endUserHandler;

	@Autowired
	private ProvisioningResourceLinkingHandler provisioningResourceLinkingHandler;

	@Autowired
	private UsersAPIHandler usersAPIHandler;
	
	@Autowired
	private RegistryHandler registryHandler;

	/**
	 * Filled only by setEndUserGroupDetailsHandler; the membership, member-count and mapping
	 * queries all go through it.
	 */
	private EndUserGroupDetailsHandler endUserGroupDetailsHandler;

	/**
	 * Holds the field name that updateGroupBasedOnApiRequest skips, compared case-insensitively
	 * against each declared field of UserGroup.
	 */
	private final String serialVersionUID = "serialVersionUID";

	/**
	 * Accepts the request only when the customer id it carries matches its customer key, then
	 * checks through customerHandler that the customer exists; the boolean covers only the id
	 * match.
	 */
	public boolean checkCustomerAuthorization(GroupsAPIRequest request) {
		Long customerId = request.getCustomerKeyAsLong();

		// Compares as primitive longs after unboxing the key, so equal ids match even when they
		// are distinct Long objects.
		if (request.getRequestCustomerId() != customerId.longValue()) {
			LOGGER.error("The customer key in the request is different from the authorization key - ABORT");
			return false;
		}

		customerHandler.verifyCustomerById(customerId);
		return true;
	}

	/**
	 * Same check as the GroupsAPIRequest overload. Objects.equals compares the two ids by value,
	 * and returns false when only one of them is null.
	 */
	public boolean checkCustomerAuthorization(EndUserGroupDetailsRequest request) {
		LOGGER.info("Incoming customer authorization request: {}", request);
		Long customerId = request.getCustomerKeyAsLong();

		if (!Objects.equals(request.getRequestCustomerId(), customerId)) {
			LOGGER.error("Customer authorization failed. Incoming customer ID: {}, Expected customer ID: {}",
					request.getRequestCustomerId(), customerId);
			return false;
		}

		// Verify that the customer exists
		customerHandler.verifyCustomerById(customerId);
		return true;
	}

	/**
	 * Returns one page of the customer's groups. batchNo starts at 1 and batchSize must lie in
	 * 1..500. The total group count is fetched first and passed into the page query together with
	 * the batch values.
	 */
	public GroupsAPIResponse getAllGroups(GroupsAPIRequest request) throws BusinessException {

		LOGGER.debug("GroupsAPIHandler getAllGroups :  {}", request);

		try {
			int fetchedCount = request.getBatchSize();

			// Rejects batch numbers or sizes below 1 before any database call. For example batchNo
			// 0 or batchSize 0 returns FAILED with the incorrect-batch message.
			if (request.getBatchNo() < 1 || request.getBatchSize() < 1) {
				return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED,
						Messages.getMessage("msg.incorrect.batchnum.requested"));
			}
			// Caps a page at 500 records, so batchSize 501 is refused even when the customer has
			// fewer groups.
			if (request.getBatchSize() > 500) {
				return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED,
						Messages.getMessage("msg.records.limit.exceeded"));
			}
			/*
			 * return groups that belong to customer
			 */
			int userGroupCount = userGroupHandler.getUserGroupCountForCustomer(request.getRequestCustomerId(), "", "");
			// The two empty strings are passed both here and to the count call above; the same
			// values must be used in both calls.
			List<UserGroup> userGroups = userGroupHandler.getUserGroupListForCustomerWithGroupCount(request.getRequestCustomerId(),request.getBatchNo(), fetchedCount, "", "", userGroupCount);
			GroupsAPIResponse response;
			// An empty page is reported as FAILED, not as an empty SUCCESS. This includes a page
			// past the end: if the last page was exactly full, it pointed to a next batch, and
			// that batch comes back here.
			if (userGroups.isEmpty()) {
				response = new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED,
						"No groups found for requested batch number and size.");
				response.setFetchedCount(userGroups.size());
			} else {
				response = new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.SUCCESS,
						Messages.getMessage("msg.endusers.groups.get.success"));
				response.setGroups(userGroups);
				response.setFetchedCount(userGroups.size());
				// A short page marks the end. With batchSize 50 and batchNo 3, 20 groups give
				// nextBatch -1, while exactly 50 give nextBatch 4.
				if (userGroups.size() < request.getBatchSize()) {
					response.setNextBatch(-1);
				} else {
					response.setNextBatch(request.getBatchNo() + 1);
				}
			}
			return response;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to get user info for {}", request), e);
			return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED,
					((IErrorCode) e).getMessageDetails());
		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred trying to get user info for {}", request), e);
			return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED,
					"Error Occured. Please try again.");
		}

	}

	/**
	 * Creates one group for the customer named in the Customer-Key header. Blank and duplicate
	 * names are rejected, and each outcome is recorded on the audit store before returning.
	 * Exceptions from the handlers are not caught here.
	 */
	@Auditing(event = "group.add")
	public GroupsAPIResponse createGroup(GroupsAPIRequest request, HttpServletRequest httpRequest) {

		LOGGER.info("GroupsAPIHandler Create Group {}", request.getGroupName());

		Customer customer = customerHandler.getCustomerDetailsByCustomerId(request.getRequestCustomerId());
		// The actor and customer id are set before any check, so failed attempts are also audited
		// under this customer.
		AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), "%s %s".formatted(customer.getFname(), customer.getLname()));
        AuditManager.getStore().setCustomerId(customer.getId());

		// Long.valueOf throws NumberFormatException when the header is missing or not a decimal
		// number. Group creation and the response use this header value, not the request's
		// customer id.
		Long customerId = Long.valueOf(httpRequest.getHeader("Customer-Key"));

		if (StringUtils.isBlank(request.getGroupName())) {
			LOGGER.info("Group Name is null");
			String responseMessage = Messages.getMessage("error.group.name");

			AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(responseMessage)
					.setAuditValue(Messages.getMessage("msg.group.add.failure")
					.formatted(request.getGroupName()))
					.emptyTarget();

			// A blank name returns before any database lookup; the audit records no target because
			// no group exists.
			return new GroupsAPIResponse(customerId, AdminAPIStatus.FAILED, responseMessage);
		}

		// check if group already exists
		Boolean groupExists = userGroupHandler.groupExists(customerId, request.getGroupName());
		if (groupExists) {
			LOGGER.info("Group {} exists", request.getGroupName());
			String responseMessage = "Group already exists.";

			AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(responseMessage)
					.setAuditValue(Messages.getMessage("msg.group.add.failure")
					.formatted(request.getGroupName()))
					.emptyTarget();

			return new GroupsAPIResponse(customerId, AdminAPIStatus.FAILED, responseMessage);
		} else {
			LOGGER.debug("Creating new group {}", request.getGroupName());

			UserGroup userGroup = new UserGroup();
			userGroup.setGroupName(request.getGroupName());
			userGroup.setCustomerId(customerId);
			// Only the first entry of the request's groups list is used as the source of extra
			// attributes; any further entries are ignored here.
			if (request.getGroups() != null && !request.getGroups().isEmpty()) {
				UserGroup sourceGroup = request.getGroups().get(0);
				Utility.setGroupAttributesDynamically(sourceGroup, userGroup);
			}
			String customerAdminEmail = customer.getEmail();
			LOGGER.debug("CustomerEmail: {}", customerAdminEmail);
			// The new group's admin is always the email of the customer making the request.
			userGroup.setGroupAdmin(customerAdminEmail);

			// The id returned by createGroup becomes the audit target and the resource id in the
			// provisioning link.
			Long groupId = userGroupHandler.createGroup(userGroup);

			// A provisioning link of type "group" is saved only when the external id, app id and
			// app name are all non-null. A partial set skips the link silently and still reports
			// success.
			if (request.getExternalId() != null && request.getAppId() != null && request.getAppName() != null) {
				provisioningResourceLinkingHandler
						.saveProvisioningLinkingDetails(new ProvisioningResourceLinking(customerId, request.getAppId(),
								request.getExternalId(), "group",
								groupId.toString(), request.getAppName()));
			}

			AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
					.setAuditValue(Messages.getMessage("msg.group.add.success.value")
					.formatted(userGroup.getGroupName())).setTarget(groupId.toString(), "GROUPS",
							userGroup.getGroupName());

			return new GroupsAPIResponse(customerId, AdminAPIStatus.SUCCESS, Messages.getMessage("msg.group.create"));
		}
	}

	/**
	 * Deletes a group found by name under the Customer-Key header. Blank names, unknown groups and
	 * the default group are refused with a FAILED response and a matching audit record.
	 */
	@Auditing(event = "group.delete")
	public GroupsAPIResponse deleteGroup(GroupsAPIRequest request, HttpServletRequest httpRequest, String groupName) {

		LOGGER.info("GroupsAPIHandler Delete Group {}", request.getGroupName());

		Customer customer = customerHandler.getCustomerDetailsByCustomerId(request.getRequestCustomerId());
		AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), "%s %s".formatted(customer.getFname(), customer.getLname()));
        AuditManager.getStore().setCustomerId(customer.getId());

		// The name comes from the groupName argument, while the log line above and the success log
		// below print the name in the request body.
		if (StringUtils.isBlank(groupName)) {
			LOGGER.info("Group Name is null");
			String responseMessage = Messages.getMessage("error.group.name");

			AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(responseMessage)
					.setAuditValue(Messages.getMessage("msg.group.delete.failure").formatted(groupName))
					.emptyTarget();

			return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, responseMessage);
		}

		// check if the group exists
		UserGroup userGroup = userGroupHandler
				.getUserGroupFromGroupName(Long.valueOf(httpRequest.getHeader("Customer-Key")), groupName);

		// A group that is not found has no id, so the audit target is left empty, unlike the
		// default-group case below.
		if (userGroup == null) {
			LOGGER.info("Group {} not found", groupName);
			String responseMessage = "Group not found";

			AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(responseMessage)
					.setAuditValue(Messages.getMessage("msg.group.delete.failure").formatted(groupName))
					.emptyTarget();

			return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, responseMessage);

		} else if (userGroup.getIsDefault() == Boolean.TRUE) {
			LOGGER.info("This is the default user group. Do not process");
			
			String responseMessage = Messages.getMessage("error.delete.default.group");
			
			AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(responseMessage)
					.setAuditValue(
							Messages.getMessage("msg.group.delete.failure").formatted(groupName))
					.setTarget(userGroup.getId().toString(), "GROUPS", groupName);

			return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, responseMessage);

		} else {
			LOGGER.info("Delete group {}", request.getGroupName());
			
			// deleteGroupAndProvision takes the header customer id, so the header must hold a
			// valid long here as well.
			userGroupHandler.deleteGroupAndProvision(Long.valueOf(httpRequest.getHeader("Customer-Key")), userGroup);

			AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
					.setAuditValue(Messages.getMessage("msg.group.delete.success.value")
					.formatted(userGroup.getGroupName())).setTarget(userGroup.getId().toString(), "GROUPS",
							groupName);

			// The success response uses the header customer id; the failure responses above use
			// the request's customer id.
			return new GroupsAPIResponse(Long.valueOf(httpRequest.getHeader("Customer-Key")), AdminAPIStatus.SUCCESS,
					Messages.getMessage("msg.group.delete"));
		}

	}
	
	/**
	 * Deletes a group identified by its GUID and reports failures by throwing BusinessException
	 * instead of returning a response. The audit store is filled in before each throw.
	 */
	@Auditing(event = "group.delete")
	public void deleteGroupByGroupGuid(Long customerId, HttpServletRequest httpRequest, String groupGuid) throws BusinessException{
		LOGGER.info("deleteGroupByGroupId CustomerId: {} groupGuid : {}", customerId, groupGuid);

		Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
		AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), "%s %s".formatted(customer.getFname(), customer.getLname()));
        AuditManager.getStore().setCustomerId(customer.getId());

		// When no group matches the GUID, the audit records that it was not found and the
		// GROUP_NOT_EXIST error is thrown.
		UserGroup userGroup = userGroupHandler.getGroupByGroupGuid(customerId, groupGuid);
		if(userGroup == null) {
			LOGGER.info("Group with groupGuid {} not found", groupGuid);
			String responseMessage = Messages.getMessage(BusinessErrorCode.GROUP_NOT_EXIST.getDescription());

			AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(responseMessage)
					.setAuditValue(Messages.getMessage("msg.group.guid.not.found")
					.formatted(groupGuid))
					.emptyTarget();

			throw new BusinessException(responseMessage, BusinessErrorCode.GROUP_NOT_EXIST);
		}

		// BooleanUtils.isTrue treats a null flag as false, so a group with no default flag can be
		// deleted.
		if(BooleanUtils.isTrue(userGroup.getIsDefault())) {
			String responseMessage = Messages.getMessage(BusinessErrorCode.DEFAULT_GROUP_DELETE_ERROR.getDescription());
			AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(responseMessage)
					.setAuditValue(Messages.getMessage("msg.group.delete.failure")
					.formatted(userGroup.getGroupName()))
					.setTarget(userGroup.getId().toString(), "GROUPS", userGroup.getGroupName());
			
			throw new BusinessException(responseMessage, BusinessErrorCode.DEFAULT_GROUP_DELETE_ERROR);
		}

		// Runs only after both checks pass; the success audit is written after the delete call
		// returns.
		userGroupHandler.deleteGroupAndProvision(customerId, userGroup);

		AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
				.setAuditValue(Messages.getMessage("msg.group.delete.success.value")
				.formatted(userGroup.getGroupName()))
				.setTarget(userGroup.getId().toString(), "GROUPS", userGroup.getGroupName());
	}

	/**
	 * Merges a partial update into the stored group. For each field declared directly in
	 * UserGroup, it reads the request's value by field name and writes it onto the stored object
	 * when it is not null. A null in the request therefore leaves the stored value as it is and
	 * can never clear a field.
	 */
	public void updateGroupBasedOnApiRequest(UserGroup userGroupInDb, UserGroup userGroupInRequest) {
		/*
		 * Copy each non-null field of the request group onto the DB group using
		 * reflection
		 */
		Field[] fields = UserGroup.class.getDeclaredFields();
		for (Field f : fields) {
			/*
			 * Skip the serialVersionUID field
			 */
			if (!StringUtils.equalsIgnoreCase(f.getName(), serialVersionUID)) {
				Object obj = Utility.invokeGetter(userGroupInRequest, f.getName());
				if (obj != null) {
					Utility.invokeSetter(userGroupInDb, f.getName(), obj);
				}
			}
		}

	}

	/**
	 * Linear search by exact, case-sensitive name; returns the first match or null, and a null
	 * name matches only a group whose name is also null.
	 */
	public UserGroup findUserGroupInList(List<UserGroup> customerGroupList, String groupName) {
		for (UserGroup userGroup : customerGroupList) {
			if (StringUtils.equals(userGroup.getGroupName(), groupName)) {
				return userGroup;
			}
		}
		return null;
	}
	
	/**
	 * Updates existing groups in bulk, matching each request group by name against all of the
	 * customer's groups loaded once up front. Unknown names are collected and do not stop the
	 * others.
	 */
	@Auditing(event = "group.update")
	public GroupsAPIResponse updateGroups(GroupsAPIRequest request, HttpServletRequest httpRequest)  throws BusinessException{

		LOGGER.debug("GroupsAPIHandler updateGroups : {}", request);

		Customer customer = customerHandler.getCustomerDetailsByCustomerId(request.getRequestCustomerId());
		AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), "%s %s".formatted(customer.getFname(), customer.getLname()));
        AuditManager.getStore().setCustomerId(customer.getId());

		try {
			// Each request group has its customer id replaced with the request's customer id
			// before it is matched or copied.
			List<UserGroup> userGroups = request.getGroups();
			List<UserGroup> customerGroupList = userGroupHandler.getUserGroupListForCustomer(request.getRequestCustomerId(), false);
			List<String> failedGroupUpdates = new ArrayList<>();
			for (UserGroup userGroup : userGroups) {
				userGroup.setCustomerId(request.getRequestCustomerId());
				/*
				 * Check if there is a group in DB
				 */
				UserGroup userGroupInDb = findUserGroupInList(customerGroupList, userGroup.getGroupName());
				// An unknown name sets a FAILED audit entry for that group and adds its name to
				// the failure list; the loop carries on.
				if (userGroupInDb == null) {
					AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(Messages.getMessage("error.not.found.group")).setAuditValue(Messages.getMessage("msg.group.update.failure").formatted(userGroup.getGroupName())).emptyTarget();
					failedGroupUpdates.add(userGroup.getGroupName());
				} else {
					
					// The first group of the request is passed as the source to
					// setGroupAttributesDynamically for every group being updated, not only for
					// itself.
					if (CollectionUtils.isNotEmpty(request.getGroups())) {
						UserGroup sourceGroup = request.getGroups().get(0);
						Utility.setGroupAttributesDynamically(sourceGroup, userGroup);
					}
					/*
					 * Copy all non-null elements from the incoming request to DB list
					 */
					updateGroupBasedOnApiRequest(userGroupInDb, userGroup);
					// The merged database object is saved, not the request object, so only
					// non-null fields from the request change.
					userGroupHandler.updateGroup(userGroupInDb);
					if (userGroup.getExternalId() != null && request.getAppId() != null
							&& request.getAppName() != null) {
						// A failure to save the provisioning link is logged and swallowed, so the
						// group update still counts as a success.
						try {
							provisioningResourceLinkingHandler
									.saveProvisioningLinkingDetails(new ProvisioningResourceLinking(
											request.getRequestCustomerId(), request.getAppId(),
											userGroup.getExternalId(), "group",
											userGroupInDb.getId().toString(), request.getAppName()));
						} catch (Exception e) {
							LOGGER.error("Exception occured while saving provisioning resource linking details");
						}
					}
					AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(
							Messages.getMessage("msg.group.update.success.value").formatted(userGroup.getGroupName()))
							.setTarget(userGroupInDb.getId().toString(), "GROUPS", userGroup.getGroupName());
				}
			}
			// Outcome from the failure count. With 3 groups and 0 failures the result is SUCCESS,
			// with 3 failures GROUPS_NOT_FOUND, and with 1 failure PARTIAL_SUCCESS listing the
			// failed names joined by commas.
			if (failedGroupUpdates.isEmpty()) {
				return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.SUCCESS,
						Messages.getMessage("msg.endusers.groups.update.success"));
			} else if (failedGroupUpdates.size() == userGroups.size()) {
				return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.GROUPS_NOT_FOUND,
						Messages.getMessage("msg.endusers.groups.update.fails").formatted(String.join(",", failedGroupUpdates)));
			} else {
				return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.PARTIAL_SUCCESS,
						Messages.getMessage("msg.endusers.groups.update.fails").formatted(String.join(",", failedGroupUpdates)));
			}
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred updating group info for {}", request), e);
			// In this catch the audit target uses the request's group name as both id and name,
			// because no stored group id is at hand.
			AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(((IErrorCode) e).getMessageDetails()).setAuditValue(Messages.getMessage("msg.group.update.failure").formatted(request.getGroupName()))
			.setTarget(request.getGroupName(), "GROUPS", request.getGroupName());
			return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED,
					((IErrorCode) e).getMessageDetails());
		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred updating group info for {}", request), e);
			AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage()).setAuditValue(Messages.getMessage("msg.group.update.failure").formatted(request.getGroupName()))
			.setTarget(request.getGroupName(), "GROUPS", request.getGroupName());
			GroupsAPIResponse response = new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED,
					"Error Occured. Please try again.");
			return response;
		}
	}
	
	/**
	 * Updates the per-member attributes of a group's members, matched by primary email. Each
	 * member is processed on its own, and the result is SUCCESS, USER_NOT_FOUND when every member
	 * failed, or PARTIAL_SUCCESS.
	 */
	@Auditing(event = "group.membership.update")
	public EndUserGroupDetailsResponse updateGroupMembershipAttributes(EndUserGroupDetailsRequest request, Long customerKey) throws BusinessException {
		    Long customerId = request.getRequestCustomerId();
	        List<EndUserGroupDetails> endUserGroupDetails = request.getEndUserGroupDetails();
	        String groupName = request.getGroupName();

	        LOGGER.debug("GroupsAPIHandler updateGroupMembershipAttributes request : {}, customerKey {} and groupName {}", request, customerKey, groupName);

	        Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
	        AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), "%s %s".formatted(customer.getFname(), customer.getLname()));
	        AuditManager.getStore().setCustomerId(customer.getId());
	        
	        // Check if group name is blank
	        if (StringUtils.isBlank(groupName)) {
	            LOGGER.info("updateGroupMembershipAttributes Group Name is null");
	            String responseMessage = Messages.getMessage("error.group.name");
	            logAuditFailure(responseMessage, groupName);
	            return new EndUserGroupDetailsResponse(customerId, AdminAPIStatus.GROUPS_NOT_FOUND, responseMessage);
	        }

	        // Check if endUserGroupDetails is null or empty
	        if (endUserGroupDetails == null || endUserGroupDetails.isEmpty()) {
	            LOGGER.info("updateGroupMembershipAttributes End User Group Details is null");
	            String responseMessage = Messages.getMessage("error.enduser.group.details.list.empty");
	            logAuditFailure(responseMessage, groupName);
	            return new EndUserGroupDetailsResponse(customerId, AdminAPIStatus.END_USER_GROUP_DETAILS_NOT_FOUND, responseMessage);
	        }
	        // Retrieve user group
	        groupName = groupName.trim();
	        // The group is looked up under customerKey, while the id lookup and the member queries
	        // in the loop use the request's customer id.
	        UserGroup userGroup = userGroupHandler.getUserGroupFromGroupName(customerKey, groupName);
	        if (userGroup == null) {
	            LOGGER.info("updateGroupMembershipAttributes User Group not found");
	            String responseMessage = Messages.getMessage("error.not.found.group");
	            logAuditFailure(responseMessage, groupName);
	            return new EndUserGroupDetailsResponse(customerId, AdminAPIStatus.GROUPS_NOT_FOUND, responseMessage);
	        }

	        // Update member attributes
	        List<String> failedGroupMembershipUpdates = new ArrayList<>();
	        // The group id is looked up again for every member entry, with the trimmed name.
	        for (EndUserGroupDetails endUserGroupDetailsValues : endUserGroupDetails) {
	            Long groupId = userGroupHandler.getGroupIdFromGroupName(customerId, groupName);
	            String primaryEmail = endUserGroupDetailsValues.getPrimaryEmail();

	            // Only members already in the group are updated. After each update the registry is
	            // told to refresh that user's group memberships, and a success audit is set.
	            if (endUserGroupDetailsHandler.isEndUserExistInGroup(customerId, primaryEmail, groupId)) {
	                endUserGroupDetailsHandler.updateUserGroupMembershipAttributes(customerId, endUserGroupDetailsValues, groupId, primaryEmail);
	                registryHandler.updateEndUserGroupMembershipForEndUser(customerId, primaryEmail);
	                logAuditSuccess(userGroup, groupName);
	            } else {
	                failedGroupMembershipUpdates.add(primaryEmail);
	                String responseMessage = Messages.getMessage("error.enduser.request.not.found");
	                logAuditFailure(responseMessage, groupName);
	            }
	        }

	        String message;
	        AdminAPIStatus status;

	        // With 4 entries, 0 failures give SUCCESS, 4 failures give USER_NOT_FOUND, and 1
	        // failure gives PARTIAL_SUCCESS listing that email.
	        if (failedGroupMembershipUpdates.isEmpty()) {
	            message = Messages.getMessage("msg.group.group.membership.update");
	            status = AdminAPIStatus.SUCCESS;
	        } else if (failedGroupMembershipUpdates.size() == endUserGroupDetails.size()) {
	            message = Messages.getMessage("msg.endusers.groups.group.membership.update.fails").formatted(String.join(",", failedGroupMembershipUpdates));
	            status = AdminAPIStatus.USER_NOT_FOUND;
	        } else {
	            message = Messages.getMessage("msg.endusers.groups.group.membership.update.partial.success")
	                    .formatted(String.join(",", failedGroupMembershipUpdates));
	            status = AdminAPIStatus.PARTIAL_SUCCESS;
	        }

	        return new EndUserGroupDetailsResponse(customerId, status, message);
	}
	
	 /**
	  * Marks the membership update as FAILED. The group name serves as both the target id and the
	  * target name, because the group may not exist.
	  */
	 private void logAuditFailure(String reason, String groupName) {
	     AuditManager.getStore().setStatus(AuditStatus.FAILED)
	             .setReason(reason)
	             .setAuditValue(Messages.getMessage("msg.group.group.membership.update.complete.failure").formatted(groupName))
	             .setTarget(groupName, "GROUPS", groupName);
	 }
	 
	 /**
	  * Marks the membership update as SUCCESS, with the stored group id as the target id and the
	  * requested name as the target name.
	  */
	 private void logAuditSuccess(UserGroup userGroup, String groupName) {
	     AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
	             .setAuditValue(Messages.getMessage("msg.group.group.membership.update.success.value").formatted(userGroup.getGroupName()))
	             .setTarget(userGroup.getId().toString(), "GROUPS", groupName);
	}

	/**
	 * Adds and removes users in one named group in a single request. Each email is sorted into
	 * add, remove or failure lists, and removals of users not in the group are filtered out. The
	 * add and remove handlers are then called, and a SUCCESS, PARTIAL_SUCCESS or ERROR response is
	 * built with counts and the failed users.
	 */
	public GroupsAPIResponse updateGroupMembers(GroupsAPIRequest request, HttpServletRequest httpRequest) throws BusinessException {

		LOGGER.debug("updateGroupMembers :  {}", request);

		try {
			List<BulkUploadEndUser> groupRequestUsersList = request.getUsers(); // Emails List that must be added/Removed to/from the group
			List<String> groupRequestEmailsList = new ArrayList<>(); // contains all emails passed by user, both to ADD and Remove
			List<BulkUploadEndUser> bulkAddEndUserList = new ArrayList<>(); // Emails that will be added to specified group
			List<String> removeEndUserList = new ArrayList<>(); // Emails that will be removed from specified group
			List<BulkUploadEndUser> failedAddUsers = new ArrayList<>(); // Emails that cannot be added to the Group
			List<BulkUploadEndUser> failedRemoveUsers = new ArrayList<>(); // Emails that cannot be removed from the Group
			Set<String> bulkAddUserEmailSet = new HashSet<>(); // emails already queued for adding to the group (avoids duplicates)
			Long customerId = request.getRequestCustomerId();
			// The group named exactly "DEFAULT" after trimming cannot be changed here. The
			// comparison is case-sensitive, and a null group name throws, which the generic catch
			// turns into a FAILED response.
			if (StringUtils.equals(request.getGroupName().trim(), "DEFAULT")) {
				return new GroupsAPIResponse(customerId, AdminAPIStatus.ERROR, Messages.getMessage("msg.endusers.groups.update.default.group"));
			}

			// Check if the group exists for the customer
			Long userGroupId = userGroupHandler.getGroupIdFromGroupName(customerId, request.getGroupName());
			if (userGroupId == null) {
				LOGGER.info("group: {} does not exist for customer: {}", request.getGroupName(), customerId);
				return new GroupsAPIResponse(customerId, AdminAPIStatus.ERROR,
						Messages.getMessage("msg.endusers.groups.update.group.not.found"));
			}

			// Get customer details
			Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);

			// Process user list if present
			if (groupRequestUsersList != null && !groupRequestUsersList.isEmpty()) {
				LOGGER.debug("groupRequestUsersList size: {}", groupRequestUsersList.size());

				// Build list of emails from the request list
				groupRequestUsersList.forEach(user -> groupRequestEmailsList.add(user.getPrimaryEmail()));

				// Get set of user emails that exist in the customer's account
				Set<String> existingUserEmailSet = endUserHandler.getUserEmailSetByEmail(customerId, groupRequestEmailsList);
				// Get set of user emails that exist in the group for the customer
				Set<String> endUserEmailSetInGroup = endUserGroupDetailsHandler.getUserEmailSetInGroupByEmail(customerId, userGroupId, existingUserEmailSet);

				// Loop through the users list and filter out emails to add or remove
				for (BulkUploadEndUser user : groupRequestUsersList) {
					if (existingUserEmailSet.contains(user.getPrimaryEmail())) {
						// If the user exists, check the action (add/remove)
						if (StringUtils.equals(user.getUserAction(), "remove")) {
							removeEndUserList.add(user.getPrimaryEmail());
						} else if (endUserEmailSetInGroup.contains(user.getPrimaryEmail())) {
							failedAddUsers.add(new BulkUploadEndUser(user.getPrimaryEmail(),
									Messages.getMessage("msg.endusers.groups.update.user.already.in.group")
											.formatted(user.getPrimaryEmail())));
						} else if (!bulkAddUserEmailSet.contains(user.getPrimaryEmail())) {
							bulkAddEndUserList.add(user);
							bulkAddUserEmailSet.add(user.getPrimaryEmail());
						}
					} else {
						// An email with no account fails whichever action it asked for, with the
						// not-registered message.
						if (StringUtils.equals(user.getUserAction(), "remove")) {
							failedRemoveUsers.add(new BulkUploadEndUser(user.getPrimaryEmail(),
									Messages.getMessage("msg.endusers.groups.update.user.not.registered")
											.formatted(user.getPrimaryEmail())));
						} else {
							failedAddUsers.add(new BulkUploadEndUser(user.getPrimaryEmail(),
									Messages.getMessage("msg.endusers.groups.update.user.not.registered")
											.formatted(user.getPrimaryEmail())));
						}
					}
				}

				LOGGER.debug("bulkAddEndUserList : {}", bulkAddEndUserList);

				// The add and remove failures are merged into a new list for the response. Emails
				// that later fail in the removal filter are appended only to this list.
				List<BulkUploadEndUser> failedUsers = (List<BulkUploadEndUser>) Stream
						.of(failedAddUsers, failedRemoveUsers).flatMap(Collection::stream).collect(Collectors.toList());

				// Filter out duplicates and handle users not in the group for removal
				getEmailListNotInGroupAndRemoveDuplicate(removeEndUserList, endUserEmailSetInGroup, bulkAddUserEmailSet, failedUsers);

				LOGGER.debug("removeEndUserList : {}", removeEndUserList);

				// The member count is read before any change, so the messages below can report the
				// resulting size.
				int endUserCount = endUserGroupDetailsHandler.getEndUsersCountInGroup(customerId, userGroupId);

				// The handler is also called when there is nothing to add but some adds failed.
				if (!bulkAddEndUserList.isEmpty() || !failedAddUsers.isEmpty()) {
					// Add users to the group
					endUserGroupDetailsHandler.addMultipleEndUsersToGroup(customer, bulkAddEndUserList,
							failedAddUsers, request.getUserGroupMapping(), userGroupId, request.getGroupName());
				}

				if (!removeEndUserList.isEmpty() || !failedRemoveUsers.isEmpty()) {
					// Remove users from the group
					endUserGroupDetailsHandler.removeMultipleEndUsersFromGroup(customer, removeEndUserList,
							failedRemoveUsers, request.getUserGroupMapping(), userGroupId, request.getGroupName());
				}

				// Summarize the success and failure of actions
				int succeededActions = bulkAddEndUserList.size() + removeEndUserList.size();
				int failedActions = failedAddUsers.size() + failedRemoveUsers.size();

				// Example: 10 members before, 3 added and 2 removed gives a total of 10 + 3 - 2 =
				// 11. When nothing was queued to add, the remove-only message is used even if its
				// count is 0.
				if (failedAddUsers.isEmpty() && failedRemoveUsers.isEmpty()) {
					String message;

					// Craft success message based on the actions performed
					if (!removeEndUserList.isEmpty() && !bulkAddEndUserList.isEmpty()) {
						message = Messages.getMessage("msg.endusers.groups.update.add.remove.success")
								.formatted(bulkAddEndUserList.size(), removeEndUserList.size(), request.getGroupName(),
										endUserCount + bulkAddEndUserList.size() - removeEndUserList.size());
					} else if (bulkAddEndUserList.isEmpty()) {
						message = Messages.getMessage("msg.endusers.groups.update.remove.success")
								.formatted(removeEndUserList.size(), request.getGroupName(), endUserCount - removeEndUserList.size());
					} else {
						message = Messages.getMessage("msg.endusers.groups.update.add.success")
								.formatted(bulkAddEndUserList.size(), request.getGroupName(), endUserCount + bulkAddEndUserList.size());
					}

					return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.SUCCESS, message);
				} else {
					// With failures present, zero successful adds and removes gives ERROR,
					// otherwise PARTIAL_SUCCESS; both include the merged failure list.
					if (succeededActions == 0) {
						return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.ERROR,
								Messages.getMessage("msg.endusers.groups.update.complete.failure")
										.formatted(succeededActions, failedActions),
								failedUsers);
					} else {
						return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.PARTIAL_SUCCESS,
								Messages.getMessage("msg.endusers.groups.update.partial.success")
										.formatted(succeededActions, failedActions),
								failedUsers);
					}
				}
			} else {
				// If the user list is empty, return the default success message
				return new GroupsAPIResponse(customerId, AdminAPIStatus.SUCCESS,
						Messages.getMessage("msg.endusers.groups.update.default"));
			}
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred updateGroupMembers info for {}", request), e);
			return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED,
					((IErrorCode) e).getMessageDetails());
		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred updating group info for {}", request), e);
			return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED,
					"Error Occured. Please try again.");
		}

	}

	/**
	 * Filters removeEndUserList in place. An email is dropped and reported in failedUsers when it
	 * is neither in the group nor queued for adding. Any later repeat of an email already seen is
	 * dropped. Example: ["a","b","a","c"] with a in the group and c queued to add leaves
	 * ["a","c"], and b is added to failedUsers.
	 */
	public void getEmailListNotInGroupAndRemoveDuplicate(List<String> removeEndUserList, Set<String> emailSetAlreadyInGroup, Set<String> bulkAddUserEmailSet, List<BulkUploadEndUser> failedUsers) {
		ListIterator<String> iter = removeEndUserList.listIterator();
		Set<String> duplicateEmails = new HashSet<>();
		while(iter.hasNext()) {
			String email = iter.next();
			// An email queued for adding in the same request counts as present, so it stays in the
			// removal list even though it is not in the group yet.
			if(!emailSetAlreadyInGroup.contains(email) && !bulkAddUserEmailSet.contains(email)) {
				failedUsers.add(new BulkUploadEndUser(email, Messages.getMessage("msg.endusers.groups.update.user.not.in.group")));
				iter.remove();
			} else if(duplicateEmails.contains(email)) {
				// Removing through the ListIterator keeps the walk over the list valid while
				// entries are deleted.
				iter.remove();
			}
			// Every email seen is recorded, including ones just reported as failed, so their
			// repeats are dropped without a second failure entry.
			duplicateEmails.add(email);
		}
	}
	
	
	/**
	 * Returns one page of the customer's user-to-group mappings, with the same next-batch rule as
	 * getAllGroups, but an empty page is reported as SUCCESS.
	 */
	public GroupsAPIResponse fetchUserGroupMapping(GroupsAPIRequest request) throws BusinessException {
		LOGGER.debug("GroupsAPIHandler fetchUserGroupMapping :  {}", request);
		try {
			// Only batchNo below 1 and batchSize above 500 are rejected here; batchSize has no
			// lower bound check.
			if (request.getBatchNo() < 1) {
				return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, Messages.getMessage("msg.incorrect.batchnum.requested"));
			}
			if (request.getBatchSize() > 500) {
				return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED,Messages.getMessage("msg.records.limit.exceeded"));
			}
			/*
			 * return list of user group mapping that belong to customer
			 */
			List<EndUserGroupDetails> userGroupMapping = endUserGroupDetailsHandler.getUserGroupListForCustomer(request.getRequestCustomerId(),request.getBatchNo(), request.getBatchSize());
			GroupsAPIResponse response = new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.SUCCESS,Messages.getMessage("msg.endusers.groups.get.success"));
			response.setGroupDetails(userGroupMapping);
			response.setFetchedCount(userGroupMapping.size());
			// With batchSize 100, batchNo 2 and 100 mappings returned, nextBatch is 3; 40 mappings
			// returned give -1.
			if (userGroupMapping.size() < request.getBatchSize()) {
				response.setNextBatch(-1);
			} else {
				response.setNextBatch(request.getBatchNo() + 1);
			}
			
			return response;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to get user group mapping info for {}", request), e);
			return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED,
					((IErrorCode) e).getMessageDetails());
		} catch (Exception e) {
			LOGGER.error(new LogMessage("An Error Occurred while Fetching User Group Mapping"), e);
			return new GroupsAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED,
					"Error Occured. Please try again.");
		}
	}
	
	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public void setUserGroupHandler(UserGroupHandler userGroupHandler) {
		this.userGroupHandler = userGroupHandler;
	}
	
	public void setEndUserGroupDetailsHandler(EndUserGroupDetailsHandler endUserGroupDetailsHandler) {
		this.endUserGroupDetailsHandler = endUserGroupDetailsHandler;
	}
	
}
