/*
 * Manages a customer's custom privileges for one vendor: it creates and deletes privileges, lists
 * groups page by page, assigns groups to a privilege, removes them, and moves them from one
 * privilege to another. When the prepare interceptor is in the stack, Struts runs prepare before
 * the action method; prepare reads vendorId, which the other methods then reuse. Each action
 * method reads request parameters directly and calls GroupPrivilegeHandler or
 * CustomPrivilegesHandler. It fills the fields the view reads and returns SUCCESS, or INPUT with
 * an action error or message. The listing methods first pass paging input through
 * setGroupListWrapperWithValues, which clamps page and limit.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.CustomPrivilegesHandler;
import com.lanvirio.mobileauth.otp.business.GroupPrivilegeHandler;
import com.lanvirio.mobileauth.otp.data.dto.GroupListWrapper;
import com.lanvirio.mobileauth.otp.data.dto.PrivilegesListWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GroupPrivilegeDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Privilege;
import com.lanvirio.mobileauth.otp.loaders.data.enums.PrivilegeEnum;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.util.CollectionUtils;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Action class through which a group can be assigned to a privilege and
 * privileges can be assigned to groups.
 */
public class MultiplePrivilegesAction extends BaseAction implements Preparable {

	private static final Logger LOGGER = LogManager.getLogger(MultipleAdminsAction.class.getName());

	/**
	 * View model for the page: group counts per privilege, the current page of rows, the row
	 * bounds and limit for paging, the total count and the target privilege.
	 */
	@Getter
	@Setter
	private PrivilegesListWrapper privilegesListWrapper = new PrivilegesListWrapper();

	@Autowired
	@Getter
	@Setter
	private GroupPrivilegeHandler groupPrivilegeHandler;

	@Autowired
	@Getter
	@Setter
	private CustomPrivilegesHandler customPrivilegesHandler;

	/**
	 * Group ids parsed from the comma-separated groupsList parameter; the assign, remove and move
	 * paths replace it with a new list on each call.
	 */
	@Getter
	@Setter
	private List<Long> groupList = new ArrayList<>();

	/**
	 * Rows for the current page built by assigngroups.
	 */
	@Getter
	@Setter
	private List<GroupPrivilegeDetails> groupPrivilegeDetailsList = new ArrayList<>();

	/**
	 * Customer, page, limit, search, sort and filter values read from the request by
	 * setGroupListWrapperWithValues and passed to the handler queries.
	 */
	@Getter
	@Setter
	private GroupListWrapper groupListWrapper = new GroupListWrapper();

	/**
	 * All privileges of the customer for the current vendor, filled by the listing methods for the
	 * view.
	 */
	@Getter
	@Setter
	private List<Privilege> privilegeList = new ArrayList<>();

	/**
	 * Rows for the current page of groups that hold the privilege, built by groupsOfPrivilege.
	 */
	@Getter
	@Setter
	private List<GroupPrivilegeDetails> groupsOfPrivilegesList = new ArrayList<>();

	@Getter
	@Setter
	private Privilege privilege;

	/**
	 * May already be bound when prepare runs; most action methods then overwrite it from the
	 * privilegeId parameter, which yields 0 when the parameter is missing or not numeric.
	 */
	@Getter
	@Setter
	private Long privilegeId;

	/**
	 * Set only in prepare and reused by every action method; 0 means the parameter was missing or
	 * unparsable.
	 */
	@Getter
	@Setter
	private Long vendorId;

	@Override
	public String execute() {
		// Nothing to do beyond what prepare already loaded.
		return SUCCESS;
	}

	@Override
	public void prepare() {
		LOGGER.debug("prepare");
		// NumberUtils.toLong returns 0 for a null or non-numeric value, so "abc" gives 0.
		vendorId = NumberUtils.toLong(getHttpServletRequest().getParameter("vendorId"));
		// The privilege is loaded only when an id was already bound and a vendor was given;
		// otherwise privilege keeps its previous value.
		if (privilegeId != null & vendorId != 0) {
			this.privilege = customPrivilegesHandler.getPrivilege(getCurrentCustomerId(),privilegeId, vendorId);
		}
		// This count is computed on every request, even when vendorId is 0.
		privilegesListWrapper
				.setGroupTotalCountWithPrivilege(groupPrivilegeHandler.countTotalGroupsWithPrivilege(getCurrentCustomerIdFromSession(), vendorId));
		LOGGER.info("total user in each privilege: {}", privilegesListWrapper.getGroupTotalCountWithPrivilege());

	}

	/**
	 * Function to add a new Privilege.
	 * 
	 * @return success/failure page
	 */
	public String addCustomPrivilege() {
		try {
			LOGGER.debug("addCustomPrivilege()");
			// A missing or non-numeric parameter gives id 0.
			privilegeId = NumberUtils.toLong(getHttpServletRequest().getParameter("privilegeId"));
			String privilegeName = getHttpServletRequest().getParameter("privilegeName");
			// A blank name means an existing privilege is added by id, so its name is taken from
			// the stored one; otherwise a new Privilege is built from the request id, the name and
			// the vendorId from prepare.
			if (StringUtils.isBlank(privilegeName)) {
				privilege = customPrivilegesHandler.getPrivilege(getCurrentCustomerId(), privilegeId, vendorId);
				privilegeName = privilege.getPrivilegeName();
			} else {
				privilege = new Privilege(privilegeId, privilegeName, vendorId);
			}
			// Default privileges, and privileges the customer already holds for this vendor, are
			// rejected before the name is validated.
			if (PrivilegeEnum.isDefaultPrivilege(privilege)
					|| customPrivilegesHandler.hasPrivilege(getCurrentCustomerId(),privilegeId, vendorId)) {
				addActionError(getText("msg.privilege.alreadyexists"));
				return INPUT;
			}
			if (!customPrivilegesHandler.isValidPrivilege(privilegeName, privilegeId)) {
				addActionError(getText("msg.privilege.invalid.privilege"));
				return INPUT;
			}
			customPrivilegesHandler.addNewPrivilege(getCurrentCustomerIdFromSession(), privilege, null, null, "*");
			addActionMessage(getText("msg.privilege.add.success"));

			return SUCCESS;
		} catch (Throwable e) {
			LOGGER.error(e.getMessage(), e);
			addActionError("An error occurred while adding the privilege.");
			return INPUT;
		}
	}

	/**
	 * Function to delete an existing Privilege.
	 * 
	 * @return success/failure page
	 */
	@HttpPost
	public String deletePrivilege() {
		try {
			LOGGER.debug("deletePrivilege()");
			// Only the exact value "delete" triggers deletion; any other value returns SUCCESS
			// without deleting anything or showing a message.
			String deleteField = getHttpServletRequest().getParameter("deleteFieldName");
			// Uses privilegeId as bound before this method runs, not re-read from the request;
			// default privileges are refused even without the confirmation value.
			if (PrivilegeEnum.isDefaultPrivilege(privilegeId)) {
				addActionError("Default Privilege cannot be deleted.");
				return INPUT;
			}
			if (StringUtils.equals(deleteField, "delete")) {
				customPrivilegesHandler.deletePrivilege(getCurrentCustomerIdFromSession(), privilegeId, vendorId);
				addActionMessage(getText("msg.privilege.delete.success"));
			}
			return SUCCESS;
		} catch (BusinessException | SystemException | NumberFormatException e) {
			addActionError(getText(e.getMessage()));
			return INPUT;
		} catch (Throwable t) {
			addActionError("An error occurred while updating the privileges.");
			return INPUT;
		}
	}

	/**
	 * Function to list the groups for assigning a privilege.
	 * 
	 * @return success/failure page
	 */
	public String assigngroups() {
		try {
			setPrivilegeId(NumberUtils.toLong(getHttpServletRequest().getParameter("privilegeId")));
			privilege = customPrivilegesHandler.getPrivilege(getCurrentCustomerId(), privilegeId, vendorId);
			LOGGER.debug("assigngroups to {}", privilegeId);
			// Must run before the count and page queries, because both read customer, page, limit
			// and filters from groupListWrapper.
			setGroupListWrapperWithValues();

			Long count = groupPrivilegeHandler.getTotalGroupsCountWithFilters(groupListWrapper.getCustomerId(),
					groupListWrapper.getGroupSearch(), groupListWrapper.getFilterByColumn(), privilegeId, vendorId);

			LOGGER.debug(
					"sortOrder:{}, page:{}, limit:{}, filterByColumn:{}, sortByColumn:{} ," + "count:{}, privilegeId:{}",
					groupListWrapper.getSortOrder(), groupListWrapper.getPage(), groupListWrapper.getLimit(), groupListWrapper.getFilterByColumn(),
					groupListWrapper.getSortByColumn(), count, privilegeId);

			// The total count is passed along so the handler can page against it.
			groupPrivilegeDetailsList = groupPrivilegeHandler.getGroupListForPage(groupListWrapper.getCustomerId(),
					groupListWrapper.getGroupSearch(), groupListWrapper.getSortOrder(), groupListWrapper.getPage(), groupListWrapper.getLimit(),
					groupListWrapper.getFilterByColumn(), groupListWrapper.getSortByColumn(), count, privilegeId, vendorId);

			// Only the page number is reset; the list is not fetched again. Example: page 3 comes
			// back empty, so page becomes 1, the lower bound becomes 1 and the upper bound becomes
			// 0.
			if (CollectionUtils.isEmpty(groupPrivilegeDetailsList) && groupListWrapper.getPage() > 1) {
				groupListWrapper.setPage(1);

			}

			privilegesListWrapper.setGroupPrivilegeDetails(groupPrivilegeDetailsList);
			// Lower bound = limit * (page - 1) + 1, with the multiply done in long; limit 10 on
			// page 3 gives 21, and 7 rows then give an upper bound of 27.
			privilegesListWrapper
					.setGroupListLowerBound((groupListWrapper.getLimit() * (long) (groupListWrapper.getPage() - 1)) + 1);
			privilegesListWrapper
					.setGroupListUpperBound(privilegesListWrapper.getGroupListLowerBound() + groupPrivilegeDetailsList.size() - 1);
			privilegesListWrapper.setGroupListLimit((long) groupListWrapper.getLimit());
			privilegesListWrapper.setGroupListTotalGroups(count);
			privilegesListWrapper.setTargetPrivilege(privilegeId);
			privilegeList = customPrivilegesHandler.getAllPrivileges(groupListWrapper.getCustomerId(), vendorId);
			return SUCCESS;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			addActionError("An error occurred while assigning the roles.");
			return INPUT;
		}
	}

	/**
	 * Function to remove Privilege from group.
	 * 
	 * @return success/failure page
	 */
	@HttpPost
	public String deassignPrivilege() {
		try {
			setPrivilegeId(NumberUtils.toLong(getHttpServletRequest().getParameter("privilegeId")));
			LOGGER.debug("deassignPrivilege()");
			String groups = getHttpServletRequest().getParameter("groupsList");

			// Reported as an action message, not an action error, and nothing is changed.
			if (StringUtils.isBlank(groups)) {
				addActionMessage(getText("error.group.list.empty"));
				return INPUT;
			}

			// StringUtils.split drops empty tokens, so "4,,7" gives [4, 7]; a token such as "4a"
			// throws NumberFormatException, whose message is then looked up as a resource key.
			groupList = Arrays.asList(StringUtils.split(groups, ",")).stream().map(Long::valueOf)
					.collect(Collectors.toList());

			groupPrivilegeHandler.removePrivilegeGroups(getCurrentCustomerIdFromSession(), groupList, privilegeId, vendorId);

			addActionMessage(getText("msg.group.privilege.deassign"));
			return SUCCESS;
		} catch (BusinessException | SystemException | NumberFormatException e) {
			addActionError(getText(e.getMessage()));
			return INPUT;
		} catch (Exception e) {
			addActionError("An error occurred while unassigning the vendor.");
			return INPUT;
		}
	}

	/**
	 * Assign Multiple Groups to Privileges.
	 * 
	 * @return success/failure page
	 */
	@HttpPost
	public String bulkAssignPrivilege() {

		try {

			LOGGER.debug("bulkAssignPrivileges");
			setPrivilegeId(NumberUtils.toLong(getHttpServletRequest().getParameter("privilegeId")));
			String groups = getHttpServletRequest().getParameter("groupsList");

			// An empty or blank list is rejected; the log line then shows groupList as left by any
			// earlier assignment, and an empty list if none has run.
			if (StringUtils.isNotBlank(groups)) {
				groupList = Arrays.asList(StringUtils.split(groups, ",")).stream().map(Long::valueOf)
						.collect(Collectors.toList());
				LOGGER.debug("privilege id" + privilegeId);
				groupPrivilegeHandler.savePrivilegeGroups(getCurrentCustomerIdFromSession(), groupList, privilegeId, vendorId);
				addActionMessage(getText("msg.multiple.group.privilege.update"));
				return SUCCESS;
			} else {
				LOGGER.error("Empty Group List. GroupList: {}", groupList);
				addActionError(getText("error.assign.group.privilege"));
				return INPUT;
			}
		} catch (BusinessException | SystemException e) {
			LOGGER.error("Exception occured while assigning groups to privileges ", e);
			addActionError(getText("error.assign.group.privilege"));
			return INPUT;
		} catch (Exception e) {
			addActionError(getText("error.assign.group.privilege"));
			return INPUT;
		}
	}

	/**
	 * Function to get groups of a privilege assigned.
	 * 
	 * @return success/failure page
	 */
	public String groupsOfPrivilege() {
		LOGGER.debug("getGroupsOfPrivilege");

		try {
			setPrivilegeId(NumberUtils.toLong(getHttpServletRequest().getParameter("privilegeId")));
			privilege = customPrivilegesHandler.getPrivilege(getCurrentCustomerId(), privilegeId, vendorId);
			LOGGER.debug("groupsOfPrivilege for Privilege : {}", privilegeId);
			setGroupListWrapperWithValues();

			// Counts with the same search and filter used by the page query, so that total and
			// rows agree.
			Long count = groupPrivilegeHandler.countGroupsWithPrivileges(groupListWrapper.getCustomerId(),
					privilegeId, groupListWrapper.getGroupSearch(), groupListWrapper.getFilterByColumn(), vendorId);

			groupsOfPrivilegesList = groupPrivilegeHandler.getGroupsWithPrivileges(groupListWrapper.getCustomerId(),
					privilegeId, groupListWrapper.getGroupSearch(), groupListWrapper.getPage(), groupListWrapper.getLimit(),
					groupListWrapper.getSortByColumn(), groupListWrapper.getSortOrder(), count, groupListWrapper.getFilterByColumn(), vendorId);
			privilegeList = customPrivilegesHandler.getAllPrivileges(getCurrentCustomerId(), vendorId);

			// If the page's first row index is past the total, the page is reset to 1 after the
			// rows were already fetched. Example: limit 10, page 5 and count 30 give 41 > 30, so
			// page becomes 1 and the lower bound becomes 1. A count of 0 always resets.
			if (((groupListWrapper.getLimit() * (long) (groupListWrapper.getPage() - 1)) + 1) > count) {
				groupListWrapper.setPage(1);
			}
			privilegesListWrapper
					.setGroupListLowerBound((groupListWrapper.getLimit() * (long) (groupListWrapper.getPage() - 1)) + 1);
			privilegesListWrapper
					.setGroupListUpperBound(privilegesListWrapper.getGroupListLowerBound() + groupsOfPrivilegesList.size() - 1);
			privilegesListWrapper.setGroupListLimit((long) groupListWrapper.getLimit());
			privilegesListWrapper.setGroupListTotalGroups(count);

			return SUCCESS;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return INPUT;
		}

	}

	/**
	 * Function to post to change the privilege.
	 * 
	 * @return success/failure page
	 */
	@HttpPost
	public String changePrivilege() {
		LOGGER.debug("changePrivilege");
		try {

			String groups = getHttpServletRequest().getParameter("groupsList");
			// privilegeId is the source privilege the groups leave, and targetPrivilege is the one
			// they join; either is 0 when missing.
			setPrivilegeId(NumberUtils.toLong(getHttpServletRequest().getParameter("privilegeId")));
			Long targetPrivilege = NumberUtils.toLong(getHttpServletRequest().getParameter("targetPrivilege"));
			return bulkChangePrivileges(groups, targetPrivilege, vendorId);
		} catch (NumberFormatException e) {
			LOGGER.error("An Error occured while changing privilege: {}", e);
			return INPUT;
		} catch (Throwable e) {
			LOGGER.error(e.getMessage(), e);
			addActionError("An error occurred while changing privilege.");
			return INPUT;
		}

	}

	/**
	 * deassigns the Groups from existing privilege and assigns to target privilege.
	 * 
	 * @return success/failure page
	 */
	private String bulkChangePrivileges(String groups, Long selectedPrivilege, Long vendorId) {

		try {
			LOGGER.debug("bulkChangePrivileges");
			if (StringUtils.isNotBlank(groups)) {
				// The target privilege's current groups are read before anything changes, so the
				// save below can skip them.
				List<Long> existingGroupsList = groupPrivilegeHandler.getGroupsWithPrivileges(getCurrentCustomerId(),
						 selectedPrivilege, vendorId);
				groupList = Arrays.asList(StringUtils.split(groups, ",")).stream().map(Long::valueOf)
						.collect(Collectors.toList());
				// Every listed group loses the source privilege, including groups that already
				// hold the target.
				groupPrivilegeHandler.removePrivilegeGroups(getCurrentCustomerId(), groupList, privilegeId, vendorId);

				// Example: listed [1, 2, 3] and the target already holds [2], so [1, 3] remain.
				groupList.removeAll(existingGroupsList);
				if (groupList.size() > 0) {
					/*
					 * only the groups that do not already hold the target privilege are
					 * assigned to it
					 */
					groupPrivilegeHandler.savePrivilegeGroups(getCurrentCustomerIdFromSession(), groupList, selectedPrivilege, vendorId);
				}

				// Reports success even when no group needed saving.
				addActionMessage(getText("msg.multiple.admin.update"));
				return SUCCESS;
			} else {
				LOGGER.error("Empty Groups List or Wrong Privilege. GroupsList: {}, Privilege: {}", groupList,
						selectedPrivilege);
				addActionError(getText("error.assign.role"));
				return INPUT;
			}
		} catch (BusinessException | SystemException e) {
			LOGGER.error("Exception occured while assigning groups to privilege ", e);
			addActionError(getText("error.assign.role"));
			return INPUT;
		}
	}

	/**
	 * Function to prepare the group list wrapper.
	 */
	private void setGroupListWrapperWithValues() {
		// Customer comes from the session, so the listing queries cannot be pointed at another
		// customer through request parameters.
		groupListWrapper.setCustomerId(getCurrentCustomerIdFromSession());
		// Page defaults to 1 when missing or unparsable, and values below 1 become 1.
		groupListWrapper.setPage(NumberUtils.toInt(getHttpServletRequest().getParameter("page"), 1));
		if (groupListWrapper.getPage() < 1) {
			groupListWrapper.setPage(1);
		}
		groupListWrapper.setLimit(NumberUtils.toInt(getHttpServletRequest().getParameter("limit"), 10));
		// Limit defaults to 10 and is reset to 10 outside 1..200, so limit=500 gives 10.
		if (groupListWrapper.getLimit() < 1 || groupListWrapper.getLimit() > 200) {
			groupListWrapper.setLimit(10);
		}
		// Search, order, filter and sort are passed through raw and are null when absent.
		groupListWrapper.setGroupSearch(getHttpServletRequest().getParameter("searchstr"));
		groupListWrapper.setSortOrder(getHttpServletRequest().getParameter("order"));
		groupListWrapper.setFilterByColumn(getHttpServletRequest().getParameter("filterby"));
		groupListWrapper.setSortByColumn(getHttpServletRequest().getParameter("sortby"));
	}
}
