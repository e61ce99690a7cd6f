/*
 * Struts action behind the user-group pages for the current customer: it creates, updates, deletes
 * and bulk-deletes groups, changes group membership, flags groups as customer defaults or
 * invite-enabled, exports groups and memberships as CSV, syncs members to third-party apps and
 * edits auto-assign rules. prepare runs before the chosen action method and loads the group named
 * by the id parameter, or a new one, into userGroup. getModel hands that object to Struts as the
 * form model, and prepare also loads the customer's group list and the two custom-field mappings.
 * Action methods then call the handlers, keep their results in fields that the views read through
 * Lombok getters, and return SUCCESS, INPUT or ERROR. The create, update and delete methods fill
 * the AuditManager store with actor, customer, status and target for their @Auditing events.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupProvisioningHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GroupListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AutoAssignGroupRules;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.provisioning.dto.AppProvisioningWrapper;
import com.lanvirio.mobileauth.otp.radius.RegistryHandler;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ActionContext;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Class-level Lombok accessors give every field a getter and setter; Struts binds request values
 * such as groupIds or saveGroupsColumnsView through the setters, and the views read results
 * through the getters.
 */
@Getter
@Setter
public class UserGroupAction extends BaseAction implements ModelDriven<UserGroup>, Preparable {
  private static final Logger LOGGER = LogManager.getLogger(UserGroupAction.class.getName());

  /**
   * Form model returned by getModel; prepare sets it to the stored group for the id parameter or
   * to a fresh UserGroup, and several actions later replace or change it.
   */
  private UserGroup userGroup;
  private UserGroupHandler userGroupHandler;
  private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
  private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
  /**
   * Groups shown on list pages; prepare fills it with the customer's groups, and the list and
   * change actions reload or replace it.
   */
  private List<UserGroup> userGroupList;
  /**
   * One page of the group's members, filled by getUsersInGroup.
   */
  private List<EndUserGroupDetails> endUsersInGroup;
  /**
   * One page of customer users outside the group, filled by getUserGroupDetails.
   */
  private List<EndUserGroupDetails> endUsersNotInGroup;

  // These lists hold data to be passed to struts tags.
  private List<EndUser> endUsersList;
  @Getter
  private final AppProvisioningWrapper appProvisioningWrapper = new AppProvisioningWrapper();
  private List<CustomFields> groupCustomAttributesMapping = new ArrayList<>();
  private EndUserGroupDetails endUserGroupDetails = new EndUserGroupDetails();
  /**
   * CSV content produced by the export actions, read back through its getter.
   */
  private ByteArrayInputStream decodedInputCsv;
  /**
   * Paging figures for the user tables: total matching rows, 1-based first and last row shown, and
   * page size; getUserGroupDetails and getUsersInGroup both write them.
   */
  private int userListTotalUsers;
  private int userListLowerBound;
  private int userListUpperBound;
  private int userListLimit;  // The value specified by query parameter.
  private int userNotInGrpListTotalUsers;
  private int userNotInGrpListLowerBound;
  private int userNotInGrpListUpperBound;
  private int userNotInGrpListLimit;
  /**
   * Same paging figures for the group list, written by getGroupList.
   */
  private int groupListTotalGroups;
  private int groupListLowerBound;
  private int groupListUpperBound;
  private int groupListLimit;  // The value specified by query parameter.
  /**
   * Comma-separated group ids bound from the request for the default, invite and bulk-delete
   * actions; for example "4,,9" yields ids 4 and 9, because blank pieces are skipped.
   */
  String groupIds;
  private AutoAssignGroupRules autoAssignGroupRules;
  private GroupListPageColumns groupListPageColumns = new GroupListPageColumns();
  /**
   * When bound as true, getGroupList saves groupListPageColumns as the customer's column choice
   * instead of loading the stored one.
   */
  Boolean saveGroupsColumnsView = false;
  private List<CustomFields> userinGroupCustomAttributesMapping = new ArrayList<>();
  private UserGroupProvisioningHandler userGroupProvisioningHandler;
  private RegistryHandler registryHandler;
  private List<CustomFields> userCustomAttributesMapping = new ArrayList<>();
  @Autowired
  private CustomerHandler customerHandler;
  private String privilegeName;
  private String privilegeId;

  /**
   * Runs before the action method. A blank or missing id yields an empty UserGroup, so create
   * flows bind onto a new object; a non-numeric id makes Long.valueOf throw NumberFormatException.
   * The privilege name and id are copied from their request parameters as-is and are null when
   * absent.
   */
  @Override
  public void prepare() throws Exception {
    LOGGER.debug("Prepare start - user group action");
    // Get the group based on id.
    String idParam = this.getHttpServletRequest().getParameter("id");

    if (StringUtils.isNotBlank(idParam)) {
      userGroup = userGroupHandler.getGroupByGroupId(super.getCurrentCustomerId(), Long.valueOf(idParam));
    } else {
      userGroup = new UserGroup();
    }

    userGroupList = userGroupHandler.getUserGroupListForCustomerWithGroupCount(super.getCurrentCustomerIdFromSession());
    // Custom field definitions for groups and for user-in-group entries, selected by these option
    // type strings.
    groupCustomAttributesMapping = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerList(super.getCurrentCustomerId(), "CUSTOM_GROUP_FIELDS");
    userinGroupCustomAttributesMapping = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerList(super.getCurrentCustomerId(), "CUSTOM_USER_GROUP_FIELDS");
    this.setPrivilegeName(this.getHttpServletRequest().getParameter("privilegeName"));
    this.setPrivilegeId(this.getHttpServletRequest().getParameter("privilege"));
  }

  /**
   * Returns SUCCESS without further work; the data it has comes from prepare.
   */
  public String newGroup() {
    return SUCCESS;
  }

  /**
   * Validates and stores the bound group, setting audit status, reason and target on each path
   * that returns a result here. The name is trimmed before the emptiness and duplicate checks, so
   * "  Ops " is checked and saved as "Ops".
   */
  @HttpPost
  @Auditing(event = "group.add")
  public String createUserGroup() {
    // Fetching the actor details for auditing purpose.
    EndUser actor = customerHandler.getEndUserDetailsByName(this.getCurrentCustomerId(), this.getCurrentUsername());

    // Setting the actor details for auditing purposes.
    if (StringUtils.isNotBlank(actor.getUsername())) {
      // Actor found with a username: the audit display name is "first last".
      AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
    } else {
      // No stored username: the session username serves as both actor id and display name.
      AuditManager.getStore().setActor(super.getCurrentUsername(), this.getCurrentUserRole(), "%s".formatted(super.getCurrentUsername()));
    }
    // The customer id goes into the audit store before validation, so failed attempts are also
    // attributed to the customer.
    AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());

    try {
      // trimToEmpty followed by isBlank rejects null, empty and whitespace-only names alike.
      if (StringUtils.isBlank(StringUtils.trimToEmpty(this.userGroup.getGroupName()))) {
        String responseMessage = getText("error.group.name");
        addActionError(responseMessage);

        // Auditing the issue.
        AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(responseMessage).setAuditValue(Messages.getMessage("msg.group.add.failure").formatted(this.userGroup.getGroupName())).setTarget(this.userGroup.getGroupName(), "GROUPS", this.userGroup.getGroupName());

        return ERROR;
      }
      // The trimmed name is written back so that the duplicate check and the saved group both use
      // it.
      this.userGroup.setGroupName(StringUtils.trimToEmpty(this.userGroup.getGroupName()));
      LOGGER.debug("Creating User Group: " + this.userGroup.getGroupName());
      if (userGroupHandler.groupExists(super.getCurrentCustomerId(), this.userGroup.getGroupName())) {
        this.getUserGroup();
        String responseMessage = getText("error.group.exists", new String[] {this.userGroup.getGroupName()});
        addActionError(responseMessage);

        // Auditing the issue.
        AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(responseMessage).setAuditValue(Messages.getMessage("msg.group.add.failure").formatted(this.userGroup.getGroupName())).setTarget(this.userGroup.getGroupName(), "GROUPS", this.userGroup.getGroupName());

        return ERROR;
      }
      // Owner customer and group admin come from the session, replacing any values bound from the
      // form.
      this.userGroup.setCustomerId(super.getCurrentCustomerId());
      this.userGroup.setGroupAdmin(super.getCurrentUsername());
      // createGroup returns the new id, which becomes the audit target id; the list is then
      // reloaded so it includes the new group.
      Long groupId = userGroupHandler.createGroup(this.userGroup);
      userGroupList = userGroupHandler.getUserGroupListForCustomerWithGroupCount(super.getCurrentCustomerId());

      // Auditing success.
      AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.group.add.success.value").formatted(this.userGroup.getGroupName())).setTarget(groupId.toString(), "GROUPS", this.userGroup.getGroupName());

    } catch (SystemException e) {
      // Only the provisioning error code is handled; a SystemException with any other code
      // continues to the success message and SUCCESS below.
      if (e.getErrorCode().equals(SystemErrorCode.THIRD_PARTY_GROUP_PROVISIONING_ERROR)) {
        String responseMessage = getText("msg.thirdParty.provisioning.group.error");
        addActionError(responseMessage);

        // Auditing the issue.
        AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(responseMessage).setAuditValue(Messages.getMessage("msg.group.add.failure").formatted(this.userGroup.getGroupName())).setTarget(this.userGroup.getGroupName(), "GROUPS", this.userGroup.getGroupName());

        return ERROR;
      }
    }

    addActionMessage(getText("msg.group.create"));
    return SUCCESS;
  }

  /**
   * Builds one page of the group list with search and filter, then saves or loads the column
   * layout. page defaults to 1 and is raised to 1 if lower; a limit that is unparseable or outside
   * 1..200 falls back to 10. Any failure becomes an action error keyed error.group.prepare and
   * returns INPUT.
   */
  public String getGroupList() {
    try {
      // pagination for user groups
      int page = NumberUtils.toInt(this.getHttpServletRequest().getParameter("page"), 1);
      if (page < 1) {
        page = 1;
      }

      int limit = NumberUtils.toInt(getHttpServletRequest().getParameter("limit"), 10);
      if ((limit < 1) || (limit > 200)) {
        limit = 10;
      }

      String groupSearch = getHttpServletRequest().getParameter("searchstr");
      String filterBy = getHttpServletRequest().getParameter("filterby");
      int userGroupCount = userGroupHandler.getUserGroupCountForCustomer(super.getCurrentCustomerId(), groupSearch, filterBy);
      this.setGroupListTotalGroups(userGroupCount);
      LOGGER.debug("setGroupListTotalGroups: " + this.getGroupListTotalGroups());
      userGroupList = userGroupHandler.getUserGroupListForCustomerWithGroupCount(super.getCurrentCustomerId(), page, limit, groupSearch, filterBy, userGroupCount);
      // If the requested page starts past the last matching row, the bounds are computed as for
      // page 1: with limit 10, page 4 and 25 groups, 31 > 25, so the lower bound is 1. The reset
      // happens after the fetch, so the handler still receives the original page.
      if ((limit * (page - 1)) + 1 > userGroupCount) {
        page = 1;
      }
      this.setGroupListLowerBound((limit * (page - 1)) + 1);
      // The upper bound counts the rows actually returned: limit 10, page 3 and 25 groups give
      // lower 21 and, with 5 rows, upper 25; with zero groups, lower 1 and upper 0.
      this.setGroupListUpperBound(this.getGroupListLowerBound() + userGroupList.size() - 1);  // calculating upper bound
      this.setGroupListLimit(limit);

      ObjectMapper mapper = new ObjectMapper();

      // Saving path: the chosen columns are serialised to JSON, stored as the
      // CUSTOMIZED_GROUP_LIST_COLUMNS customer option and also handed to BaseAction; otherwise the
      // layout BaseAction already holds is used.
      if (this.saveGroupsColumnsView) {
        LOGGER.debug("saveGroupsColumnsView");
        String customizedColumns = mapper.writeValueAsString(groupListPageColumns);

        OptionsHandlerProvider.updateOrInsertCustomerOptionValue(this.getCurrentCustomerIdFromSession(), CustomerOptionType.CUSTOMIZED_GROUP_LIST_COLUMNS.toString(), customizedColumns);

        // super reaches BaseAction's accessor rather than this class's Lombok accessor of the same
        // name.
        super.setGroupListPageColumns(groupListPageColumns);
      } else {
        groupListPageColumns = super.getGroupListPageColumns();
      }

      LOGGER.debug("groupListPageColumns : " + groupListPageColumns);
      return SUCCESS;
    } catch (BusinessException | SystemException e) {
      this.setActionErrorMessage(e, "error.group.prepare");
      return INPUT;
    } catch (Throwable t) {
      this.setActionErrorMessage(t, "error.group.prepare");
      return INPUT;
    }
  }

  /**
   * Parses groupIds, flags those groups as customer defaults, then reloads the list. A non-numeric
   * piece throws NumberFormatException from Long.valueOf, which is not caught here; an empty or
   * all-blank groupIds passes an empty list to the handler.
   */
  @HttpPost
  public String makeCustomerDefaultGroup() {
    LOGGER.debug("Make Customer Default groups : " + groupIds);
    String[] groupIdsArray = groupIds.split(",");
    List<Long> groupIdsList = new ArrayList<>();
    for (String groupId : groupIdsArray) {
      if (StringUtils.isNotBlank(groupId)) {
        groupIdsList.add(Long.valueOf(groupId));
      }
    }
    LOGGER.debug("groupIdsList : " + groupIdsList);
    userGroupHandler.makeCustomerDefaultGroupIdsList(groupIdsList, super.getCurrentCustomerIdFromSession());
    userGroupList = userGroupHandler.getUserGroupListForCustomerWithGroupCount(super.getCurrentCustomerIdFromSession());
    return SUCCESS;
  }

  /**
   * Counterpart of makeCustomerDefaultGroup that clears the default flag, with the same id parsing
   * and reload.
   */
  @HttpPost
  public String removeCustomerDefaultGroup() {
    LOGGER.debug("Remove Customer Default groups : " + groupIds);
    String[] groupIdsArray = groupIds.split(",");
    List<Long> groupIdsList = new ArrayList<>();
    for (String groupId : groupIdsArray) {
      if (StringUtils.isNotBlank(groupId)) {
        groupIdsList.add(Long.valueOf(groupId));
      }
    }
    LOGGER.debug("groupIdsList : " + groupIdsList);
    userGroupHandler.removeCustomerDefaultGroupIdsList(groupIdsList, super.getCurrentCustomerIdFromSession());
    userGroupList = userGroupHandler.getUserGroupListForCustomerWithGroupCount(super.getCurrentCustomerIdFromSession());
    return SUCCESS;
  }

  /**
   * Same id parsing and reload; enables user invites for the listed groups.
   */
  @HttpPost
  public String allowInviteUsersGroup() {
    LOGGER.debug("Allow Invite Users Group : " + groupIds);
    String[] groupIdsArray = groupIds.split(",");
    List<Long> groupIdsList = new ArrayList<>();
    for (String groupId : groupIdsArray) {
      if (StringUtils.isNotBlank(groupId)) {
        groupIdsList.add(Long.valueOf(groupId));
      }
    }
    LOGGER.debug("groupIdsList : " + groupIdsList);
    userGroupHandler.allowInviteUsersGroupIdsList(groupIdsList, super.getCurrentCustomerIdFromSession());
    userGroupList = userGroupHandler.getUserGroupListForCustomerWithGroupCount(super.getCurrentCustomerIdFromSession());
    return SUCCESS;
  }

  /**
   * Same id parsing and reload; disables user invites for the listed groups.
   */
  @HttpPost
  public String disableInviteUsersGroup() {
    LOGGER.debug("Disable Invite Users Group : " + groupIds);
    String[] groupIdsArray = groupIds.split(",");
    List<Long> groupIdsList = new ArrayList<>();
    for (String groupId : groupIdsArray) {
      if (StringUtils.isNotBlank(groupId)) {
        groupIdsList.add(Long.valueOf(groupId));
      }
    }
    LOGGER.debug("groupIdsList : " + groupIdsList);
    userGroupHandler.disableInviteUsersGroupIdsList(groupIdsList, super.getCurrentCustomerIdFromSession());
    userGroupList = userGroupHandler.getUserGroupListForCustomerWithGroupCount(super.getCurrentCustomerIdFromSession());
    return SUCCESS;
  }
  
  /**
   * Loads a group and a page of customer users not yet in it. The group id comes from the id
   * parameter, and NumberUtils.toLong turns a missing or unparseable value into 0. Any Throwable
   * is logged and mapped to INPUT without an action error.
   */
  public String getUserGroupDetails() {
    LOGGER.debug("Getting User Group Details");

    try {
      Long groupId = NumberUtils.toLong(this.getHttpServletRequest().getParameter("id"));

      // Parameters for search in datatable.
      int page = NumberUtils.toInt(this.getHttpServletRequest().getParameter("page"), 1);
      if (page < 1) {
        page = 1;
      }

      int limit = NumberUtils.toInt(this.getHttpServletRequest().getParameter("limit"), 10);
      if ((limit < 1) || (limit > 200)) {
        limit = 10;
      }

      String endUserSearch = this.getHttpServletRequest().getParameter("searchstr");
      LOGGER.debug("\ngroupId: " + groupId);

      userGroup = userGroupHandler.getGroupByGroupId(super.getCurrentCustomerId(), groupId);
      this.getUserGroupList().add(this.getUserGroup());

      // Get the count of EndUsers NOT in the group.
      int count = endUserGroupDetailsHandler.getEndUsersNotInGroupCount(super.getCurrentCustomerId(), groupId, endUserSearch);
      this.setUserListTotalUsers(count);

      // Get the EndUser list not in the group.
      endUsersNotInGroup = endUserGroupDetailsHandler.getEndUsersNotInGroup(super.getCurrentCustomerId(), groupId, page, limit, endUserSearch, count);
      // Same page reset and bounds rule as getGroupList, written to the userList fields.
      if ((limit * (page - 1)) + 1 > count) {
        page = 1;
      }

      // Set the lower and upper bounds for showing "Showing x to y".
      this.setUserListLowerBound((limit * (page - 1)) + 1);
      this.setUserListUpperBound(this.getUserListLowerBound() + endUsersNotInGroup.size() - 1);
      this.setUserListLimit(limit);
      return SUCCESS;
    } catch (Throwable t) {
      LOGGER.error(t.getMessage(), t);
      return INPUT;
    }
  }

  /**
   * Loads a page of the group's members with search and sort. The member queries use the id of the
   * model group, while the name lookup uses the id request attribute, which must already be a Long
   * because it is cast, not parsed; a wrong type throws ClassCastException and ends in INPUT.
   */
  public String getUsersInGroup() {
    LOGGER.debug("Getting Users in Group List");
    try {
      Long groupId = (Long) this.getHttpServletRequest().getAttribute("id");

      // Parameters for displaying members of a group in datatable.
      int page = NumberUtils.toInt(this.getHttpServletRequest().getParameter("page"), 1);
      if (page < 1) {
        page = 1;
      }

      int limit = NumberUtils.toInt(this.getHttpServletRequest().getParameter("limit"), 10);
      if ((limit < 1) || (limit > 200)) {
        limit = 10;
      }

      String endUserSearch = this.getHttpServletRequest().getParameter("searchstr");
      String sortBy = this.getHttpServletRequest().getParameter("sortby");
      String sortOrder = this.getHttpServletRequest().getParameter("order");

      // Get the count of EndUsers in the group.
      int count = endUserGroupDetailsHandler.getEndUsersInGroupCount(super.getCurrentCustomerIdFromSession(), this.getUserGroup().getId(), endUserSearch);
      this.setUserListTotalUsers(count);

      // Get the EndUser list in the group based on the search and sort parameters.
      endUsersInGroup = endUserGroupDetailsHandler.getEndUsersInGroup(super.getCurrentCustomerIdFromSession(), this.getUserGroup().getId(), page, limit, endUserSearch, sortBy, sortOrder, count);
      if ((limit * (page - 1)) + 1 > count) {
        page = 1;
      }

      // Set the lower and upper bounds for showing "Showing x to y".
      this.setUserListLowerBound((limit * (page - 1)) + 1);
      this.setUserListUpperBound(this.getUserListLowerBound() + endUsersInGroup.size() - 1);
      this.setUserListLimit(limit);

      // Copies the stored name onto the model group, replacing any name bound from the request.
      String groupName = userGroupHandler.getGroupByGroupId(super.getCurrentCustomerIdFromSession(), groupId).getGroupName();
      this.getUserGroup().setGroupName(groupName);
      return SUCCESS;
    } catch (Exception e) {
      LOGGER.error(e.getMessage(), e);
      return INPUT;
    }
  }

  /**
   * Loads the group for the id request attribute into the model field; the attribute is cast to
   * Long, so it must already have that type.
   */
  public String getGroupDetails() {
    LOGGER.debug("Getting User Group Details");
    Long groupId = (Long) this.getHttpServletRequest().getAttribute("id");
    LOGGER.debug("\ngroupId from request is : " + groupId);
    userGroup = userGroupHandler.getGroupByGroupId(super.getCurrentCustomerId(), groupId);
    return SUCCESS;
  }

  /**
   * Applies the membership change chosen by the option parameter: add, remove or update. The group
   * id from the id request attribute is set on the model and on endUserGroupDetails, which takes
   * its group name from the stored group. Any other option value changes nothing but still adds
   * the update message and returns SUCCESS; any Throwable gives INPUT.
   */
  @HttpPost
  public String saveUserGroupDetails() {
    LOGGER.debug("Saving User Group Details");
    try {
      Long groupId = (Long) this.getHttpServletRequest().getAttribute("id");
      userGroup.setId(groupId);
      LOGGER.debug("groupId from request is : {}", groupId);
      String option = this.getHttpServletRequest().getParameter("option");
      String[] users = this.getHttpServletRequest().getParameterValues("users");

      endUserGroupDetails.setCustomerId(super.getCurrentCustomerIdFromSession());
      endUserGroupDetails.setGroupId(groupId);

      Customer customer = customerHandler.getCustomerDetailsByCustomerId(super.getCurrentCustomerIdFromSession());
      UserGroup returnedUserGroup = userGroupHandler.getGroupByGroupId(super.getCurrentCustomerIdFromSession(), endUserGroupDetails.getGroupId());
      endUserGroupDetails.setGroupName(returnedUserGroup.getGroupName());
      if (Objects.equals(option, "add")) {
        // The users value arrives as one comma-joined string: "u1,u2" gives two entries, while an
        // empty string splits into a single blank entry.
        String[] usersList = users[0].split(",");  // Error in case of unavailability.
        LOGGER.debug("Element: {}, Size of UsersList: {}", usersList[0] , usersList.length);
        LOGGER.debug("1: {}, Size: {}", usersList[0],usersList.length);
        // A single blank entry means there is nothing to add, so no handler call is made.
        if (usersList.length <= 1 && StringUtils.isBlank(usersList[0])) {
          LOGGER.debug("No users left in group");
        } else {
          // Parse the usersList.
          List<BulkUploadEndUser> bulkUploadEndUserList = endUserGroupDetailsHandler.formBulkListFromUsersList(usersList, endUserGroupDetails);
          // Members are added first, then the same parsed list is sent to the applications with
          // the "add" option.
          endUserGroupDetailsHandler.addMultipleEndUsersToGroup(customer, bulkUploadEndUserList, new ArrayList<>(), endUserGroupDetails, endUserGroupDetails.getGroupId(), endUserGroupDetails.getGroupName());

          // Send the added users to the applications.
          endUserGroupDetailsHandler.sendRequestToApplications(bulkUploadEndUserList, option, endUserGroupDetails.getCustomerId(), endUserGroupDetails.getGroupId());
        }
      } else if (Objects.equals(option, "remove")) {
        // Remove and update pass the raw users array to the handler unchanged; update also
        // receives the request.
        endUserGroupDetailsHandler.removeMembersGroupForEndUsers(users, endUserGroupDetails, option, customer, returnedUserGroup.getGroupName());
      } else if (Objects.equals(option, "update")) {
        endUserGroupDetailsHandler.updateGroupForEndUsers(users, endUserGroupDetails, option, customer, this.getHttpServletRequest());
      }
      addActionMessage(Messages.getMessage("msg.group.update"));
      return SUCCESS;
    } catch (Throwable t) {
      LOGGER.error(t.getMessage(), t);
      return INPUT;
    }
  }

  /**
   * Saves the bound model group under the current customer and audits the result. groupName is
   * read from a request attribute and used only in the audit text, while the audit target id comes
   * from the group that updateGroup returns. As in createUserGroup, only the provisioning error
   * code yields ERROR; other SystemException codes end in the success message.
   */
  @HttpPost
  @Auditing(event = "group.update")
  public String updateUserGroup() {
    // Fetching the actor details for auditing purpose.
    EndUser actor = customerHandler.getEndUserDetailsByName(this.getCurrentCustomerId(), this.getCurrentUsername());

    // Setting the actor details for auditing purposes.
    if (StringUtils.isNotBlank(actor.getUsername())) {
      AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
    } else {
      AuditManager.getStore().setActor(super.getCurrentUsername(), this.getCurrentUserRole(), "%s".formatted(super.getCurrentUsername()));
    }
    AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());

    // Get the group name from the request attributes.
    String groupName = (String) this.getHttpServletRequest().getAttribute("groupName");

    try {
      LOGGER.debug("Update User Group Details" + this.getUserGroup().toString());
      LOGGER.debug("\nGroup Name: " + groupName + "\n");
      userGroup.setCustomerId(super.getCurrentCustomerId());

      UserGroup updatedUserGroup = userGroupHandler.updateGroup(this.getUserGroup(), true);

      // Auditing success.
      AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.group.update.success.value").formatted(groupName)).setTarget(updatedUserGroup.getId().toString(), "GROUPS", groupName);
    } catch (SystemException e) {
      if (e.getErrorCode().equals(SystemErrorCode.THIRD_PARTY_GROUP_PROVISIONING_ERROR)) {
        String responseMessage = getText("msg.thirdParty.provisioning.group.error");

        // Auditing the issue.
        AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(responseMessage).setAuditValue(Messages.getMessage("msg.group.update.failure").formatted(groupName)).emptyTarget();
        addActionError(responseMessage);
        return ERROR;
      }
    }
    addActionMessage(getText("msg.group.update"));
    return SUCCESS;
  }

  /**
   * Deletes the group for the id request attribute through deleteGroupAndProvision, then reloads
   * the list. The local userGroup hides the model field; the failure path's audit text uses the
   * field, which prepare set from the id parameter, and the string "null" as the target name.
   */
  @HttpPost
  @Auditing(event = "group.delete")
  public String deleteGroup() {
    // Fetching the actor details for auditing purpose.
    EndUser actor = customerHandler.getEndUserDetailsByName(this.getCurrentCustomerId(), this.getCurrentUsername());

    // Setting the actor details for auditing purposes.
    if (StringUtils.isNotBlank(actor.getUsername())) {
      AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
    } else {
      AuditManager.getStore().setActor(super.getCurrentUsername(), this.getCurrentUserRole(), "%s".formatted(super.getCurrentUsername()));
    }
    AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());

    Long groupId = (Long) this.getHttpServletRequest().getAttribute("id");
    try {
      LOGGER.debug("Deleting Group with id: {}", groupId);
      // Fetched before the delete, so the name is still available for the audit entry.
      UserGroup userGroup = userGroupHandler.getGroupByGroupId(super.getCurrentCustomerId(), groupId);
      String groupName = userGroup.getGroupName();

      userGroupHandler.deleteGroupAndProvision(super.getCurrentCustomerId(), userGroup);

      // Auditing success.
      AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.group.delete.success.value").formatted(groupName)).setTarget(groupId.toString(), "GROUPS", groupName);

      userGroupList = userGroupHandler.getUserGroupListForCustomerWithGroupCount(super.getCurrentCustomerId());
      // Pushing the reloaded list makes it the top object on the Struts value stack for the
      // result.
      ActionContext.getContext().getValueStack().push(userGroupList);
    } catch (SystemException e) {
      if (e.getErrorCode().equals(SystemErrorCode.THIRD_PARTY_GROUP_PROVISIONING_ERROR)) {
        String responseMessage = Messages.getMessage("msg.thirdParty.provisioning.group.error");

        // Auditing the issue.
        AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(responseMessage).setAuditValue(Messages.getMessage("msg.group.delete.failure").formatted(this.userGroup.getGroupName())).setTarget(groupId.toString(), "GROUPS", "null");
        addActionError(getText(responseMessage));
        return ERROR;
      }
    }
    addActionMessage(getText("msg.group.delete"));
    return SUCCESS;
  }

  /**
   * Deletes every group listed in groupIds and audits them as one bulk event. Ids are parsed as in
   * makeCustomerDefaultGroup, but here a NumberFormatException escapes the SystemException catch.
   * Afterwards the list is reloaded, the registry handler updates the customer's end-user group
   * membership map, and the list is pushed onto the value stack.
   */
  @HttpPost
  @Auditing(event = "group.delete.bulk")
  public String bulkDeleteGroups() {
    // Fetching the actor details for auditing purpose.
    EndUser actor = customerHandler.getEndUserDetailsByName(this.getCurrentCustomerId(), this.getCurrentUsername());

    // Setting the actor details for auditing purposes.
    if (StringUtils.isNotBlank(actor.getUsername())) {
      AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
    } else {
      AuditManager.getStore().setActor(super.getCurrentUsername(), this.getCurrentUserRole(), "%s".formatted(super.getCurrentUsername()));
    }
    AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());

    try {
      LOGGER.debug("Deleting Multiple Groups " + groupIds);
      String[] groupIdsArray = groupIds.split(",");
      List<Long> groupIdsList = new ArrayList<>();
      for (String groupId : groupIdsArray) {
        if (StringUtils.isNotBlank(groupId)) {
          groupIdsList.add(Long.valueOf(groupId));
        }
      }
      LOGGER.debug("EndUserAction group ids list size: " + groupIdsList.size());

      // Fetch the group names from the group IDs for passing in the bulk deletion Auditable event.
      List<String> groupNamesList = userGroupHandler.getUserGroupNamesFromIds(this.getCurrentCustomerId(), groupIdsList);

      userGroupHandler.deleteGroups(super.getCurrentCustomerId(), groupIdsList);

      // Auditing success.
      AuditManager.getStore().setTarget("BULK_GROUPS", "GROUPS", "");
      // The target is the fixed BULK_GROUPS marker; the actual ids and names travel as the
      // GROUP_IDS and GROUP_NAMES extra attributes.
      AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.group.delete.bulk.success.value")).addExtraAttributes("GROUP_IDS", groupIdsList).addExtraAttributes("GROUP_NAMES", groupNamesList);

      userGroupList = userGroupHandler.getUserGroupListForCustomerWithGroupCount(super.getCurrentCustomerId());
      // Only the bulk path makes this registry update; deleteGroup does not.
      registryHandler.updateEndUserGroupMembershipMapForCustomer(super.getCurrentCustomerId());
      ActionContext.getContext().getValueStack().push(userGroupList);
    } catch (SystemException e) {
      if (e.getErrorCode().equals(SystemErrorCode.THIRD_PARTY_GROUP_PROVISIONING_ERROR)) {
        String responseMessage = getText("msg.thirdParty.provisioning.group.error");
        addActionError(responseMessage);

        // Auditing the issue.
        AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(responseMessage).setAuditValue(Messages.getMessage("msg.group.delete.bulk.failure")).emptyTarget();
        return ERROR;
      }
    }
    addActionMessage(getText("msg.group.delete"));
    return SUCCESS;
  }

  /**
   * Page-forwarding actions that do no work beyond returning SUCCESS.
   */
  public String createGroup() {
    return SUCCESS;
  }

  public String viewGroups() {
    return SUCCESS;
  }

  /**
   * Each export action stores the CSV stream in decodedInputCsv on success. On a business or
   * system failure it logs, adds a fixed English error and returns INPUT, and this call assigns
   * nothing to decodedInputCsv.
   */
  public String exportGroup() {
    LOGGER.debug("export groups by customer admin");
    try {
      decodedInputCsv = userGroupHandler.exportGroupsToCSV(super.getCurrentCustomerIdFromSession());
      addActionMessage(Messages.getMessage("group.export.csv.success"));
      return SUCCESS;
    } catch (BusinessException | SystemException e) {
      LOGGER.error("Exception occurred while executing BulkExportGroups", e);
      addActionError("Group Export Failed. Please try again.");
      return INPUT;
    }
  }

  /**
   * Exports the customer-wide user-to-group mapping rather than the group list.
   */
  public String exportUserGroupMapping() {
    LOGGER.debug("export user groups mapping by customer admin");
    try {
      decodedInputCsv = endUserGroupDetailsHandler.exportUserGroupsMappingToCSV(super.getCurrentCustomerIdFromSession());
      addActionMessage(Messages.getMessage("group.export.csv.success"));
      return SUCCESS;
    } catch (BusinessException | SystemException e) {
      LOGGER.error("Exception occurred while executing ExportUserGroupsMapping", e);
      addActionError("User Group Mapping Export Failed. Please try again.");
      return INPUT;
    }
  }

  /**
   * Exports the members of the group in the id request attribute, which must already be a Long.
   */
  public String exportMembers() {
    LOGGER.debug("export members of a group by customer admin");
    try {
      Long groupId = (Long) this.getHttpServletRequest().getAttribute("id");
      LOGGER.debug("\ngroupId from request is : " + groupId);
      decodedInputCsv = userGroupHandler.exportMembersToCSV(super.getCurrentCustomerIdFromSession(), groupId);
      addActionMessage(Messages.getMessage("group.export.csv.success"));
      return SUCCESS;
    } catch (BusinessException | SystemException e) {
      LOGGER.error("Exception occurred while executing export members of a group", e);
      addActionError("Members Export Failed. Please try again.");
      return INPUT;
    }
  }

  /**
   * Sends the group's members to third-party apps. A business error shows the text keyed by its
   * error code description; a system error shows a fixed message.
   */
  public String syncMembers() {
    LOGGER.debug("sync members of a group by customer admin to third party apps.");
    try {
      Long groupId = (Long) this.getHttpServletRequest().getAttribute("id");
      LOGGER.debug("\ngroupId from request is : " + groupId);
      endUserGroupDetailsHandler.syncMembers(super.getCurrentCustomerIdFromSession(), groupId);
      addActionMessage(Messages.getMessage("msg.group.members.synced.success"));
      return SUCCESS;
    } catch (BusinessException e) {
      LOGGER.error("Exception occurred while executing sync members of a group", e);
      addActionError(getText(e.getErrorCode().getDescription()));
      return INPUT;
    } catch (SystemException e) {
      LOGGER.error("Exception occurred while executing sync members of a group", e);
      addActionError("Members Sync Failed. Please try again.");
      return INPUT;
    }
  }


  /**
   * Loads the customer's auto-assign rules and the USER_PROFILE custom fields, naming each field
   * after its attribute number, for example number 3 becomes customAttribute3.
   */
  public String autoAssignGroup() {
    LOGGER.debug("Getting Auto Assign Group Rules");
    autoAssignGroupRules = userGroupHandler.getAutoAssignGroupRules(super.getCurrentCustomerId());
    userCustomAttributesMapping = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerList(super.getCurrentCustomerIdFromSession(), "USER_PROFILE");
    for (CustomFields customFields : userCustomAttributesMapping) {
      customFields.setCustomAttribute("customAttribute" + customFields.getAttributeNumber());
    }
    LOGGER.debug("autoAssignGroupRules : " + autoAssignGroupRules);

    return SUCCESS;
  }

  /**
   * Saves the bound rules, then reloads them and the field list the same way autoAssignGroup does,
   * so the page shows the stored state. Any Throwable is logged and returns INPUT without an
   * action error.
   */
  @HttpPost
  public String saveAutoAssignGroup() {
    LOGGER.debug("saveAutoAssignGroup");
    try {
      LOGGER.debug("autoAssignGroupRules : " + autoAssignGroupRules);
      userGroupHandler.addOrUpdateAutoAssignGroupRules(super.getCurrentCustomerId(), autoAssignGroupRules);
      autoAssignGroupRules = userGroupHandler.getAutoAssignGroupRules(super.getCurrentCustomerIdFromSession());
      userCustomAttributesMapping = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerList(super.getCurrentCustomerIdFromSession(), "USER_PROFILE");
      for (CustomFields customFields : userCustomAttributesMapping) {
        customFields.setCustomAttribute("customAttribute" + customFields.getAttributeNumber());
      }
      addActionMessage(getText("msg.auto.assign.group.update"));
      return SUCCESS;
    } catch (Throwable t) {
      LOGGER.error(t.getMessage(), t);
      return INPUT;
    }

  }
  /**
   * Supplies userGroup as the ModelDriven model, so Struts binds form fields onto the object that
   * prepare chose.
   */
  @Override
  public UserGroup getModel() {
    return userGroup;
  }
}
