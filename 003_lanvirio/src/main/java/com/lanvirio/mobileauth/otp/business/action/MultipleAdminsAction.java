/*
 * Serves role administration for the current customer's users: paged lists of users for a role,
 * creating and deleting custom roles, and bulk role changes. Each action reads servlet request
 * parameters, passes them through XssInputValidator and delegates to the role, custom-role,
 * capability and group handlers, leaving results in fields the view reads through getters. The two
 * listing actions share setUserListWrapperWithValues for paging and filters, fill rolesListWrapper
 * with the visible range, then build the role choices and the group map. Display names of the
 * end-user and customer-admin roles are swapped for their stored values before handler calls.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.CustomRolesHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.data.dto.RolesListWrapper;
import com.lanvirio.mobileauth.otp.data.dto.UserListWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserRoleDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.XssInputValidator;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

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
 * Struts action whose prepare method, called by the prepare interceptor before the action method,
 * stores per-role user totals in rolesListWrapper for every request.
 */
public class MultipleAdminsAction extends BaseAction implements Preparable {

    private static final Logger LOGGER = LogManager.getLogger(MultipleAdminsAction.class.getName());
    @Setter
    @Getter
    private UserRolesHandler userRolesHandler;
    @Setter
    @Getter
    private CustomRolesHandler customRolesHandler;
    @Setter
    @Getter
    private UserGroupHandler userGroupHandler;

    /**
     * Usernames parsed from the comma-separated usersList parameter for role changes, or the
     * end-user role list loaded by showSuperAdminRoles.
     */
    @Getter
    @Setter
    private List<String> endUsers = new ArrayList<>();
    @Getter
    @Setter
    private List<String> admins = new ArrayList<>();
    /**
     * Role choices for the view, holding display names for the end-user and customer-admin roles
     * and excluding the current roleName; rebuilt by setUserRolesListWithDescription.
     */
    @Getter
    @Setter
    private List<String> userRolesList = new ArrayList<>();
    /**
     * Group id to group name; populateUserGroupList only adds entries, so a repeated id keeps the
     * last name seen.
     */
    @Getter
    @Setter
    private Map<Long, String> userGroupList = new HashMap<>();
    @Getter
    @Setter
    private List<EndUser> endUsersInRoleList;
    @Getter
    @Setter
    private List<EndUserRoleDetails> endUserRoleDetails;
    @Getter
    @Setter
    private RolesListWrapper rolesListWrapper = new RolesListWrapper();
    @Getter
    @Setter
    private UserListWrapper userListWrapper = new UserListWrapper();
    /**
     * Has hand-written accessors instead of Lombok ones so the value is sanitized both when stored
     * and when read.
     */
    private String roleName;
    @Getter
    @Setter
    private Set<String> defaultRoleList = Role.getDefaultRoleList();
    @Autowired
    @Setter
    @Getter
    private UserProvisioningHandler userProvisioningHandler;

    @Override
    public String execute() {
        return SUCCESS;
    }

    /**
     * Builds one page of users for the role-assignment view of roleName. The total is counted with
     * the search text as sent; only afterwards is a role display name in the search text replaced
     * by its stored value for the page query.
     */
    public String assignroles() {
        try {
            setRoleName(XssInputValidator.sanitizeToPlainText(getHttpServletRequest().getParameter("roleName")));

            LOGGER.debug("assignRoles to {}", roleName);
            setUserListWrapperWithValues();
            Long count = userRolesHandler.getTotalUsersCountWithfilters(userListWrapper.getCustomerId(),
                    userListWrapper.getEndUserSearch(), userListWrapper.getFilterByColumn(), roleName);

            LOGGER.debug(
                    "sortOrder:{}, page:{}, limit:{}, filterByColumn:{}, sortByColumn:{} ,count:{},rolename:{}",
                    userListWrapper.getSortOrder(), userListWrapper.getPage(), userListWrapper.getLimit(),
                    userListWrapper.getFilterByColumn(), userListWrapper.getSortByColumn(), count, roleName);
            if(StringUtils.equals(userListWrapper.getEndUserSearch(), Role.END_USER.getRoleName())) {
                userListWrapper.setEndUserSearch(Role.END_USER.getRole());
            } else if(StringUtils.equals(userListWrapper.getEndUserSearch(), Role.CUSTOMER_ADMIN.getRoleName())) {
                userListWrapper.setEndUserSearch(Role.CUSTOMER_ADMIN.getRole());
            }
            endUserRoleDetails = userRolesHandler.getEndUserListForPage(userListWrapper.getCustomerId(),
                    userListWrapper.getEndUserSearch(), userListWrapper.getSortOrder(), userListWrapper.getPage(),
                    userListWrapper.getLimit(), userListWrapper.getFilterByColumn(),
                    userListWrapper.getSortByColumn(), count, roleName);

            // A page past the end returns no rows; resetting to page 1 keeps the bounds from
            // describing a range that does not exist.
            if(CollectionUtils.isEmpty(endUserRoleDetails) && userListWrapper.getPage() > 1) {
                userListWrapper.setPage(1);
            }

            rolesListWrapper.setEndUserRoleDetails(endUserRoleDetails);
            // Range shown as "lower to upper of total". With limit 10, page 3 and 5 rows returned,
            // lower is 10*2+1 = 21 and upper is 21+5-1 = 25; the long cast keeps limit times page
            // from overflowing int. With no rows on page 1, lower is 1 and upper 0.
            rolesListWrapper.setUserListLowerBound(
                    (long) userListWrapper.getLimit() * (userListWrapper.getPage() - 1) + 1);
            rolesListWrapper.setUserListUpperBound(
                    rolesListWrapper.getUserListLowerBound() + endUserRoleDetails.size() - 1);
            rolesListWrapper.setUserListLimit((long) userListWrapper.getLimit());
            rolesListWrapper.setUserListTotalUsers(count);
            rolesListWrapper.setTargetRole(roleName);

            setUserRolesListWithDescription(userListWrapper.getCustomerId());
            populateUserGroupList(userListWrapper.getCustomerId());

            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            addActionError("An error occurred while assigning the roles.");
            return INPUT;
        }
    }

    @HttpPost
    public String addCustomRole() {
        try {
            LOGGER.debug("addCustomRole()");
            roleName = XssInputValidator.sanitizeToPlainText(getHttpServletRequest().getParameter("selectedRole"));
            if (Role.isDefaultRole(roleName)) {
                return INPUT;
            }

            if (!customRolesHandler.isValidRoleName(roleName) || customRolesHandler.hasRole(
                    getCurrentCustomerIdFromSession(), roleName)) {
                return INPUT;
            }

            customRolesHandler.addNewCustomRole(getCurrentCustomerIdFromSession(), roleName);
            return SUCCESS;
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            addActionError("An error occurred while adding the role.");
            return INPUT;
        }
    }

    @HttpPost
    public String deassignRole() {
        try {
            LOGGER.debug("De-Assign roles");
            String userList = XssInputValidator.sanitizeInput(getHttpServletRequest().getParameter("usersList"));

            if (StringUtils.isBlank(userList)) {
                addActionMessage(getText("error.enduser.list.empty"));
                return INPUT;
            }

            // StringUtils.split drops empty tokens, so "a,,b" gives [a, b]; the ArrayList copy is
            // needed because the fixed-size list from Arrays.asList would reject the remove below.
            endUsers = new ArrayList<>(Arrays.asList(StringUtils.split(userList, ",")));

            // Drops the first occurrence of the acting user's own name so the request does not
            // change that user's role.
            endUsers.remove(getCurrentUsername());

            userRolesHandler.saveUserRoles(getCurrentCustomerIdFromSession(), endUsers, Role.END_USER.getRole());
            addActionMessage(getText("msg.user.role.deassign"));

        } catch (BusinessException | SystemException e) {
            // The exception message is used as a resource key for the error text; exceptions of
            // other types are not caught here.
            addActionError(getText(e.getMessage()));
            return INPUT;
        }
        return SUCCESS;
    }

    @HttpPost
    public String deleteRole() {
        try {
            LOGGER.debug("deleteRole()");
            String customRole = XssInputValidator.sanitizeToPlainText(getHttpServletRequest().getParameter("roleName"));
            String deleteField = XssInputValidator.sanitizeInput(getHttpServletRequest().getParameter("deleteFieldName"));

            if (Role.isDefaultRole(customRole)) {
                addActionError("Default Role cannot be deleted.");
                return INPUT;
            }

            if (StringUtils.equals(deleteField, "delete")) {
                userRolesHandler.deleteCustomRole(getCurrentCustomerIdFromSession(), customRole);
                userCapabilitiesHandler.deleteCapabilitiesForRole(getCurrentCustomerIdFromSession(), customRole);
                addActionMessage("Role Deleted.");
            }
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            addActionError(getText(e.getMessage()));
            return INPUT;
        } catch (Throwable t) {
            addActionError("An error occurred while updating the roles.");
            return INPUT;
        }
    }

    /**
     * Loads the customer's end-user and additional super admin lists for the view; handler
     * exceptions propagate.
     */
    public String showSuperAdminRoles() {
        LOGGER.debug("showSuperAdminRoles() getting list of super admins and its endusers");
        Long customerId = getCurrentCustomerIdFromSession();
        endUsers = userRolesHandler.getRolesForCustomer(customerId, Role.END_USER.getRole());
        admins = userRolesHandler.getRolesForCustomer(customerId, Role.ADDITIONAL_SUPER_ADMIN.getRole());
        return SUCCESS;
    }

    @HttpPost
    public String changeRole() {
        LOGGER.debug("changeRole");
        String userList = XssInputValidator.sanitizeInput(getHttpServletRequest().getParameter("usersList"));
        String targetRole = XssInputValidator.sanitizeInput(getHttpServletRequest().getParameter("targetRole"));
        return bulkChangeRoles(userList, targetRole);
    }

    @HttpPost
    public String bulkAssignRoles() {
        LOGGER.debug("bulkAssignRoles");
        String userList = XssInputValidator.sanitizeInput(getHttpServletRequest().getParameter("usersList"));
        String targetRole = XssInputValidator.sanitizeInput(getHttpServletRequest().getParameter("targetRole"));
        // Keeps the target role in roleName so the result view can show it.
        setRoleName(targetRole);
        return bulkChangeRoles(userList, targetRole);
    }

    /**
     * Requires both a non-blank user list and target role, else logs them and returns INPUT. The
     * list is parsed and the acting user dropped as in deassignRole, and a display name for end
     * user or customer admin is replaced by its stored value before saving.
     */
    public String bulkChangeRoles(String userList, String targetRole) {
        try {
            LOGGER.debug("bulkChangeRoles");
            if (StringUtils.isNotBlank(userList) && StringUtils.isNotBlank(targetRole)) {
                endUsers = new ArrayList<>(Arrays.asList(StringUtils.split(userList, ",")));
                endUsers.remove(getCurrentUsername());
                if (StringUtils.equals(targetRole, Role.END_USER.getRoleName())) {
                    targetRole = Role.END_USER.getRole();
                } else if (StringUtils.equals(targetRole, Role.CUSTOMER_ADMIN.getRoleName())) {
                    targetRole = Role.CUSTOMER_ADMIN.getRole();
                }
                userRolesHandler.saveUserRoles(getCurrentCustomerIdFromSession(), endUsers, targetRole);
                addActionMessage(getText("msg.multiple.admin.update"));
                return SUCCESS;
            } else {
                LOGGER.error("Empty Users List or RoleName. UsersList: {}, Role: {}", userList, targetRole);
                addActionError(getText("error.assign.role"));
                return INPUT;
            }
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occured while assigning users to role ", e);
            addActionError(getText("error.assign.role"));
            return INPUT;
        }
    }

    /**
     * Lists one page of users holding roleName. The role is switched to its stored value for the
     * count and page queries and for setUserRolesListWithDescription, whose remove then excludes
     * the current role from the choices; only afterwards is it switched back to the display name
     * for the view.
     */
    public String getUsersInRole() {
        try {
            setRoleName(
                    XssInputValidator.sanitizeToPlainText(
                            getHttpServletRequest().getParameter("roleName")));

            LOGGER.debug("getUsersinRole for Role : {}", roleName);
            setUserListWrapperWithValues();

            if (StringUtils.equals(roleName, Role.END_USER.getRoleName())) {
                setRoleName(Role.END_USER.getRole());
            } else if (StringUtils.equals(roleName, Role.CUSTOMER_ADMIN.getRoleName())) {
                setRoleName(Role.CUSTOMER_ADMIN.getRole());
            }
            Long count = userRolesHandler.countUsersWithRole(userListWrapper.getCustomerId(), roleName,
                    userListWrapper.getEndUserSearch(), userListWrapper.getFilterByColumn());
            endUsersInRoleList = userRolesHandler.getUsersWithRole(userListWrapper.getCustomerId(), roleName,
                    userListWrapper.getEndUserSearch(), userListWrapper.getPage(), userListWrapper.getLimit(),
                    userListWrapper.getSortByColumn(), userListWrapper.getSortOrder(), count,
                    userListWrapper.getFilterByColumn());
            // Handle case for page count greater than total count
            if(((long)userListWrapper.getLimit()*(userListWrapper.getPage()-1))+1 > count) {
                userListWrapper.setPage(1);
            }

            // Same range arithmetic as in assignroles, using the size of the list already fetched.
            rolesListWrapper.setUserListLowerBound(
                    (long) userListWrapper.getLimit() * (userListWrapper.getPage() - 1) + 1);
            rolesListWrapper.setUserListUpperBound(
                    rolesListWrapper.getUserListLowerBound() + endUsersInRoleList.size() - 1);
            rolesListWrapper.setUserListLimit((long) userListWrapper.getLimit());
            rolesListWrapper.setUserListTotalUsers(count);

            setUserRolesListWithDescription(userListWrapper.getCustomerId());
            if (StringUtils.equals(roleName, Role.END_USER.getRole())) {
                setRoleName(Role.END_USER.getRoleName());
            } else if (StringUtils.equals(roleName, Role.CUSTOMER_ADMIN.getRole())) {
                setRoleName(Role.CUSTOMER_ADMIN.getRoleName());
            }
            populateUserGroupList(userListWrapper.getCustomerId());
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return INPUT;
        }
    }

    /**
     * Maps each group of the customer into userGroupList by id; called after the role list in both
     * listing actions.
     */
    private void populateUserGroupList(Long customerId) {
        List<UserGroup> userGroups = userGroupHandler.getUserGroupListForCustomer(customerId);
        for (UserGroup userGroup : userGroups) {
            userGroupList.put(userGroup.getId(), userGroup.getGroupName());
        }
    }

    /**
     * Replaces userRolesList with the customer's distinct roles, removes one occurrence of
     * roleName, then rewrites the stored end-user and customer-admin values in place through the
     * ListIterator, matching case-insensitively, into their display names.
     */
    private void setUserRolesListWithDescription(Long customerId) throws ArrayIndexOutOfBoundsException {

        setUserRolesList(userCapabilitiesHandler.getAllDistinctRoles(customerId));
        userRolesList.remove(roleName);
        // Set Descriptions
        ListIterator<String> listIterator = userRolesList.listIterator();
        while (listIterator.hasNext()) {
            String role = listIterator.next();
            if (StringUtils.equalsIgnoreCase(role, Role.CUSTOMER_ADMIN.getRole())) {
                listIterator.set(Role.CUSTOMER_ADMIN.getRoleName());
            } else if (StringUtils.equalsIgnoreCase(role, Role.END_USER.getRole())) {
                listIterator.set(Role.END_USER.getRoleName());
            }
        }
    }

    /**
     * Reads paging, search, sort and filter parameters into userListWrapper. A missing or
     * non-numeric page gives 1 and anything below 1 is forced to 1; limit defaults to 10 and any
     * value outside 1 to 200 falls back to 10, so limit=500 gives 10 and page=-2 gives 1.
     */
    private void setUserListWrapperWithValues() {
        userListWrapper.setCustomerId(getCurrentCustomerIdFromSession());
        userListWrapper.setPage(NumberUtils.toInt(XssInputValidator.sanitizeToPlainText(getHttpServletRequest().getParameter("page")),1));
        if(userListWrapper.getPage() < 1) {
            userListWrapper.setPage(1);
        }
        userListWrapper.setLimit(NumberUtils.toInt(XssInputValidator.sanitizeToPlainText(getHttpServletRequest().getParameter("limit")),10));
        if(userListWrapper.getLimit() < 1 || userListWrapper.getLimit() > 200) {
            userListWrapper.setLimit(10);
        }
        // Search, order, filter and sort values are sanitized but passed on as strings, so null is
        // possible when a parameter is absent.
        userListWrapper.setEndUserSearch(XssInputValidator.sanitizeInput(getHttpServletRequest().getParameter("searchstr")));
        userListWrapper.setSortOrder(XssInputValidator.sanitizeInput(getHttpServletRequest().getParameter("order")));
        userListWrapper.setFilterByColumn(XssInputValidator.sanitizeInput(getHttpServletRequest().getParameter("filterby")));
        userListWrapper.setSortByColumn(XssInputValidator.sanitizeInput(getHttpServletRequest().getParameter("sortby")));
    }

    @Override
    public void prepare() {
        LOGGER.debug("prepare");
        rolesListWrapper.setUserTotalCountWithRole(userRolesHandler.countTotalUsersWithRole(getCurrentCustomerIdFromSession()));
        LOGGER.info("total user in each role: {}", rolesListWrapper.getUserTotalCountWithRole());
    }

    /**
     * Sanitizes again on read, so the view gets plain text even if the field were set without the
     * setter.
     */
    public String getRoleName() {
        return XssInputValidator.sanitizeToPlainText(roleName);
    }

    public void setRoleName(String roleName) {
        this.roleName = XssInputValidator.sanitizeToPlainText(roleName);
    }

}
