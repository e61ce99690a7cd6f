/*
 * Struts action that loads, edits and saves the capability maps of one role for the customer held
 * in the session. Struts calls prepare before the action method when the prepare interceptor is in
 * the stack, and prepare sets customerId and selectedRole, which every other method then uses.
 * fetchAllCapabilities fills three maps (admin, end-user and custom capabilities) plus a JSON copy
 * of the admin map for the view. saveUserCapabilities merges those maps, as posted back, into one
 * map and stores it with a role alias chosen from allowAdminPrivileges. addCustomCapability and
 * deleteCustomCapability read their values straight from request parameters.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.google.gson.Gson;
import com.lanvirio.mobileauth.otp.business.CustomRolesHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultCustomerCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Action class to configure user capabilities. Supports operations to manage custom
 * capabilities and save a list of capabilities for a role.
 */
@Getter
@Setter
@RequiredArgsConstructor
public class UserCapabilitiesAction extends BaseAction implements Preparable {

  private static final Logger LOGGER = LogManager.getLogger(UserCapabilitiesAction.class.getName());
  /**
   * Single-element role filter passed to getCapabilities so that only end-user capabilities are
   * loaded for the selected role.
   */
  private static final ArrayList<String> END_USER_ROLE =
      new ArrayList<>(Collections.singletonList(Role.END_USER.getRole()));
  /**
   * Role filter with the two built-in customer admin roles, used when loading admin capabilities.
   */
  private static final ArrayList<String> CUSTOMER_ROLE =
      new ArrayList<>(Arrays.asList(Role.CUSTOMER_ADMIN.getRole(), Role.CUSTOMER_SUPER_ADMIN.getRole()));
  // Custom Role Handler
  private transient final CustomRolesHandler customRolesHandler;
  @Autowired
  UserRolesHandler userRolesHandler;
  @Autowired
  UserProvisioningHandler userProvisioningHandler;
  /**
   * Admin capabilities of the selected role; fetchAllCapabilities fills it and also serializes it
   * into customerCapabilitiesMapJson.
   */
  private Map<String, UserCapabilities> customerCapabilitiesMap;
  private Map<String, UserCapabilities> userCapabilitiesMap;
  /**
   * Filled by fetchAllCapabilities only when the logged-in admin is allowed to manage custom
   * capabilities, so code reading it checks for null or empty.
   */
  private Map<String, UserCapabilities> customCapabilitiesMap;
  private List<String> allRoles;
  private String cloudAppName;
  private String configureCloudAppName;
  /**
   * The setter is package-private, so prepare fills this from the request parameter rather than a
   * public setter.
   */
  @Setter(AccessLevel.PACKAGE)
  private String selectedRole;
  /**
   * Set by fetchAllCapabilities from the role alias; saveUserCapabilities reads it to choose
   * between admin capabilities and end-user defaults.
   */
  private boolean allowAdminPrivileges = Boolean.FALSE;
  private String customerCapabilitiesMapJson;
  /**
   * No getter is generated; prepare fills it from the session before each action method.
   */
  @Getter(AccessLevel.NONE)
  private Long customerId;

  /**
   * Fetch admin, end user and custom capabilities for the selected role.
   *
   * @return string config
   */
  public String fetchAllCapabilities() {
    LOGGER.debug("fetchAllCapabilities");
    try {
      /*
       In case the role is end user, disable all admin capabilities and load default capabilities
      */
      allowAdminPrivileges = !customRolesHandler.getRoleAlias(customerId,
          selectedRole).equals(Role.END_USER.getRole());
      if (Role.isEndUser(selectedRole) || !allowAdminPrivileges) {
        customerCapabilitiesMap = DefaultCustomerCapabilities.getUnsetDefaultCapabilities(selectedRole, customerId);
      } else {
        // Get admin capabilities from db
        if(selectedRole.equals(Role.CUSTOMER_ADMIN.getRole()) || selectedRole.equals(Role.CUSTOMER_SUPER_ADMIN.getRole())) {
          customerCapabilitiesMap = userCapabilitiesHandler.getCapabilities(selectedRole, CUSTOMER_ROLE, customerId);
        } else {
          customerCapabilitiesMap = userCapabilitiesHandler.getAllCapabilities(selectedRole, CUSTOMER_ROLE, customerId);
        }
      }
      // Capabilities of the admin making the request, looked up by Shiro session id; if none are
      // registered, requireNonNull throws NullPointerException, which the SystemException catch
      // does not handle.
      HashMap<String, UserCapabilities> currentCapabilities = UserSessionDataRegistry.getUserCapabilities(
          SecurityUtils.getSubject().getSession().getId().toString());

      /*
        Check if the current admin has permissions to manage custom capabilities
        If yes, fetch the custom capabilities list
       */
      UserCapabilities manageCustomCapability = Objects.requireNonNull(currentCapabilities)
          .get(DefaultCustomerCapabilities.MANAGE_CUSTOM_CAPABILITIES.getCapability());
      if (manageCustomCapability != null && manageCustomCapability.getIsAllowed()) {
        customCapabilitiesMap = userCapabilitiesHandler.getCustomCapabilities(selectedRole, customerId);
      }

      // Roles that are not admin roles lose the manage-roles entry, so the view never offers it
      // for them.
      if (!Role.isAdmin(selectedRole)){
        customerCapabilitiesMap.remove(DefaultCustomerCapabilities.MANAGE_ROLES.getCapability());
      }
      // Get end user capabilities from db
      userCapabilitiesMap = userCapabilitiesHandler.getCapabilities(selectedRole, END_USER_ROLE, customerId);

      // The placeholder role "none" shows every loaded capability as not allowed; the custom map
      // is null-checked because it may not have been loaded.
      if(StringUtils.equals("none", selectedRole)){
        customerCapabilitiesMap.forEach((key, value)->{value.setIsAllowed(false);});
        if (customCapabilitiesMap != null) {
          customCapabilitiesMap.forEach((key, value)->{value.setIsAllowed(false);});
        }
        userCapabilitiesMap.forEach((key, value)->{value.setIsAllowed(false);});
      }

      // Convert admin capabilities map to json
      customerCapabilitiesMapJson = new Gson().toJson(customerCapabilitiesMap);

    } catch (SystemException e) {
      // A SystemException returns INPUT without adding an action error.
      return INPUT;
    }

    return SUCCESS;
  }

  /**
   * Add new custom capability/permission to the db table.
   *
   * @return string config
   */
  public String addCustomCapability() {
    LOGGER.debug("addCustomCapability");
    try {

      // Both values must be non-blank after trimming; the duplicate check and the save below use
      // the untrimmed parameter, so surrounding spaces are stored.
      if(getHttpServletRequest().getParameter("customerCapabilitiesValue").trim().isEmpty() || getHttpServletRequest().getParameter("customCapabilityDescription").trim().isEmpty()){
        addActionError(getText("msg.capabilities.invalid.values"));
        return INPUT;
      }


      // check if input capability already exist
      if (userCapabilitiesHandler.checkDuplicateCapability(customerId, selectedRole,
          getHttpServletRequest().getParameter("customerCapabilitiesValue"))) {
        addActionError(getText("msg.capabilities.duplicate.value"));
        return INPUT;
      }

      // save custom capability
      userCapabilitiesHandler.saveCustomCapability(customerId,
          getHttpServletRequest().getParameter("customerCapabilitiesValue"),
          getHttpServletRequest().getParameter("customCapabilityDescription"),
          selectedRole);

    } catch (SystemException e) {
      addActionError(getText("msg.capabilities.save.error"));
      return INPUT;
    }
    // Reached only when the save threw no SystemException.
    addActionMessage(getText("msg.capabilities.save.success"));
    return SUCCESS;
  }

  /**
   * Delete custom capability from db.
   *
   * @return string config
   */
  public String deleteCustomCapability() {
    LOGGER.debug("deleteCustomCapability");
    try {
      // The capability name comes from the request parameter "capability" and the delete is scoped
      // to the current customer and role.
      userCapabilitiesHandler.deleteCustomCapability(customerId,
          getHttpServletRequest().getParameter("capability"), selectedRole);
    } catch (SystemException e) {
      addActionError(getText("msg.capabilities.delete.error"));
      return INPUT;
    }
    addActionMessage(getText("msg.capabilities.delete.success"));
    return SUCCESS;
  }

  /**
   * Save capabilities config for the selected role.
   *
   * @return string config
   */
  @HttpPost
  public String saveUserCapabilities() {
    LOGGER.debug("saveUserCapabilities");
    try {

      LOGGER.debug("Adding EndUser Capabilities");
      // Start from a copy of the posted end-user map; each later putAll overwrites equal keys, so
      // custom entries replace end-user ones and admin or default entries replace both.
      HashMap<String, UserCapabilities> userCapabilitiesHashMap = new HashMap<>(userCapabilitiesMap);

      if (MapUtils.isNotEmpty(customCapabilitiesMap)) {
        LOGGER.debug("Adding Custom Capabilities");
        userCapabilitiesHashMap.putAll(customCapabilitiesMap);
      }
      // Admin privileges store the admin map with alias CUSTOMER_ADMIN; otherwise the alias
      // becomes END_USER and the unset default capabilities overwrite any admin entries.
      if (allowAdminPrivileges) {
        LOGGER.debug("Adding Admin Capabilities");
        userCapabilitiesHashMap.putAll(customerCapabilitiesMap);
        customRolesHandler.setRoleAlias(customerId, selectedRole, Role.CUSTOMER_ADMIN.getRole());
      } else {
        customRolesHandler.setRoleAlias(customerId, selectedRole, Role.END_USER.getRole());
        userCapabilitiesHashMap.putAll(
            DefaultCustomerCapabilities.getUnsetDefaultCapabilities(selectedRole, customerId));
      }
      userCapabilitiesHandler
          .saveUserCapabilities(userCapabilitiesHashMap, customerId, selectedRole,
              allowAdminPrivileges);

    } catch (BusinessException | SystemException e) {
      addActionError(getText("msg.save.capabilities.error"));
      return INPUT;
    }

    addActionMessage(getText("msg.capabilities.save.success"));
    return SUCCESS;
  }

  /**
   * Action preparation method. Resolves the customer and the selected role.
   *
   * @throws Exception exception
   */
  @Override
  public void prepare() throws Exception {
    LOGGER.debug("prepare");

    // Customer id from the session; it scopes every later lookup and save.
    customerId = getCurrentCustomerIdFromSession();
    String sessionRole = (String) getHttpServletRequest().getSession().getAttribute("session_role");
    // Super admin and additional super admin sessions always edit the CUSTOMER_SUPER_ADMIN role,
    // and any selectedRole parameter is ignored.
    if (Role.isSuperAdmin(sessionRole) || Role.isAdditionalSuperAdmin(sessionRole)) {
      selectedRole = Role.CUSTOMER_SUPER_ADMIN.getRole();
    } else {

      selectedRole = getHttpServletRequest().getParameter("selectedRole");
      if (selectedRole != null) {

        selectedRole = selectedRole.trim();
        // A built-in role name is replaced by its identifier and returned at once, skipping the
        // existence check below.
        String selectedRoleIdentifier = Role.getRoleIdentifierIfDefault(selectedRole);
        if(selectedRoleIdentifier != null) {
          selectedRole = selectedRoleIdentifier;
          return;
        }

        /* Check if the role exists or not */
        if (!customRolesHandler.hasRole(customerId, selectedRole)) {
          if(!StringUtils.equals("none", selectedRole)){
            addActionError(getText("msg.role.invalid.rolename"));
            throw new BusinessException(getText(BusinessErrorCode.INVALID_ROLE.getDescription()),
                BusinessErrorCode.INVALID_ROLE);
          }
        }
      } else {
        // Without a selectedRole parameter the customer admin role is edited.
        selectedRole = Role.CUSTOMER_ADMIN.getRole();
      }
    }
  }
}
