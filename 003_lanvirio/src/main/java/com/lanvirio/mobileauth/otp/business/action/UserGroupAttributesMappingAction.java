/*
 * Struts action that lists and saves a customer's custom attribute mappings for two field
 * categories, "CUSTOM_GROUP_FIELDS" and "CUSTOM_USER_GROUP_FIELDS". The list methods load the
 * customer's mappings for one category into groupCustomAttributesMappingList for the view. The
 * update methods send that list, as bound from the posted form, back to the handler with the
 * customer id from the session. The group methods catch any Throwable and return INPUT; the
 * user-group methods have no catch.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class UserGroupAttributesMappingAction extends BaseAction
    implements ModelDriven<EnduserCustomAttributesMapping> {

  private static final Logger LOGGER = LogManager.getLogger(
      UserGroupAttributesMappingAction.class.getName());
  /**
   * Returned by getModel, so the ModelDriven interceptor binds request values onto this object.
   */
  private EnduserCustomAttributesMapping groupCustomAttributesMapping;
  /**
   * Starts empty so that the view and the update methods see an empty list, not null, when nothing
   * has been loaded or bound.
   */
  private List<EnduserCustomAttributesMapping> groupCustomAttributesMappingList = new ArrayList<>();
  /**
   * Supplied through its setter; every action method depends on it.
   */
  private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

  public String groupAttributesMapping() {
    try {
      LOGGER.debug("UserGroupAttributesMapping groupAttributesMapping list start");
      // The category string selects which mappings the handler returns for the session customer.
      groupCustomAttributesMappingList = enduserCustomAttributesMappingHandler
          .getCustomAttributesMappingListForCustomer(getCurrentCustomerIdFromSession(),
              "CUSTOM_GROUP_FIELDS");

      LOGGER.debug(
          "UserGroupAttributesMapping groupAttributesMapping list size -" + groupCustomAttributesMappingList
              .size());
      return SUCCESS;
    } catch (Throwable t) {
      // Any error, including runtime errors, is logged and mapped to INPUT instead of propagating.
      LOGGER.error(t.getMessage(), t);
      return INPUT;
    }
  }

  @HttpPost
  public String updateGroupAttributesMapping() {
    LOGGER.debug("enduserCustomAttributesMapping getCustomerId");
    try {
      // The posted list replaces the stored mappings for the session customer; the success message
      // is added only if the handler returns normally.
      enduserCustomAttributesMappingHandler
          .updateCustomAttributesMapping(getCurrentCustomerIdFromSession(),
              groupCustomAttributesMappingList);
      addActionMessage(getText("msg.group.custom.fields.mapping.saved"));
      return SUCCESS;
    } catch (Throwable t) {
      LOGGER.error(t.getMessage(), t);
      return INPUT;
    }
  }

  public String userGroupAttributesMapping() {
    // No try block here, so handler exceptions propagate to Struts; the literal "success" equals
    // the SUCCESS result name.
    groupCustomAttributesMappingList = enduserCustomAttributesMappingHandler
        .getCustomAttributesMappingListForCustomer(getCurrentCustomerIdFromSession(),
            "CUSTOM_USER_GROUP_FIELDS");
    return "success";
  }

  @HttpPost
  public String updateUserGroupAttributesMapping() {
    LOGGER.debug("enduserCustomAttributesMapping getCustomerId : ");
    // Without a catch, a failure skips the success message and the exception reaches the
    // framework.
    enduserCustomAttributesMappingHandler.updateCustomAttributesMapping(getCurrentCustomerIdFromSession(),
        groupCustomAttributesMappingList);
    addActionMessage(getText("msg.group.custom.fields.mapping.saved"));
    return SUCCESS;
  }

  @Override
  public EnduserCustomAttributesMapping getModel() {
    // Null unless setGroupCustomAttributesMapping has been called.
    return groupCustomAttributesMapping;
  }

  public EnduserCustomAttributesMapping getGroupCustomAttributesMapping() {
    return groupCustomAttributesMapping;
  }

  public void setGroupCustomAttributesMapping(
      EnduserCustomAttributesMapping groupCustomAttributesMapping) {
    this.groupCustomAttributesMapping = groupCustomAttributesMapping;
  }

  public EnduserCustomAttributesMappingHandler getEnduserCustomAttributesMappingHandler() {
    return enduserCustomAttributesMappingHandler;
  }

  public void setEnduserCustomAttributesMappingHandler(
      EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler) {
    this.enduserCustomAttributesMappingHandler = enduserCustomAttributesMappingHandler;
  }

  public List<EnduserCustomAttributesMapping> getGroupCustomAttributesMappingList() {
    return groupCustomAttributesMappingList;
  }

  public void setGroupCustomAttributesMappingList(
      List<EnduserCustomAttributesMapping> groupCustomAttributesMappingList) {
    this.groupCustomAttributesMappingList = groupCustomAttributesMappingList;
  }
}
