/*
 * Validates and stores a customer's comma-separated custom scopes. validateScopeString first
 * checks the submitted string's characters. It then merges the submitted list with the stored list
 * position by position, keeping stored scopes that the customer's OIDC apps already use. It writes
 * the merged string back into the given CustomerScopes and records a message key under
 * "actionMessage". addCustomScopes persists a CustomerScopes through the DAO, and both DAOs are
 * set through Lombok setters.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.CustomerScopesDao;
import com.lanvirio.mobileauth.otp.dao.OidcClientDetailsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerScopes;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Setter
public class CustomerScopesHandler {

  private static final Logger LOGGER = LogManager.getLogger(CustomerScopesHandler.class.getName());

  private CustomerScopesDao customerScopesDao;

  private OidcClientDetailsDao oidcClientDetailsDao;

  /**
   * Requires one or more runs of printable ASCII characters, excluding space, double quote and
   * backslash. Commas fall inside the # to [ range, so they are allowed.
   */
  private static final String allowedCharsInScopesString =
      "^((\\!|[#-\\[]|[\\]-~])+)(,((\\!|[#-\\[]|[\\]-~])+))*?$";

  public CustomerScopes getCustomerScopes(Long customerId) {
    LOGGER.debug("CustomerScopeHandler getCustomerScopes get all custom scope for customer id {}",
        customerId);
    return customerScopesDao.getCustomerScopes(customerId);
  }

  /**
   * Returns false with an error key when nothing is submitted and nothing is stored, or when
   * disallowed characters appear. Otherwise it returns true after rewriting the scopes with a
   * trailing comma.
   */
  public boolean validateScopeString(CustomerScopes customerScopes,
      Map<String, String> actionMessage) {
    String scopesString = customerScopes.getScopes();
    LOGGER.debug("CustomerScopeHandler validScopeString Validating custom scope string {}",
        scopesString);

    String[] scopesReceivedFromClient = splitScopesToArray(scopesString);
    String[] scopeFromDb;
    HashSet<String> scopesAssignedToApp;

    // Without a customer id there is no stored list and no app-assigned scope to protect.
    if (customerScopes.getCustomerId() != null) {
      String scopesStringFromDb =
          customerScopesDao.getCustomerScopes(customerScopes.getCustomerId()).getScopes();
      scopeFromDb = splitScopesToArray(scopesStringFromDb);
      scopesAssignedToApp = getScopesAssignedToApp(customerScopes.getCustomerId());
    } else {
      scopeFromDb = new String[0];
      scopesAssignedToApp = new HashSet<>();
    }

    if (scopeFromDb.length == 0 && scopesReceivedFromClient.length == 0) {
      actionMessage.put("actionMessage", "error.adding.scope.value");
      LOGGER.debug("CustomerScopeHandler validScopeString Validating custom scope string {}",
          scopesString);
      customerScopes.setScopes("");
      return false;
    }

    boolean isUpdateToAssignedScope = false;
    if (!StringUtils.isBlank(scopesString)
        && !scopesString
            .matches(allowedCharsInScopesString)) { // Scopes string not blank and contains
                                                    // characters that are not allowed
      customerScopes.setScopes(String.join(",", scopeFromDb) + ",");
      actionMessage.put("actionMessage", "error.adding.scope.value.contains.quotation");
      return false;
    } else {
      StringBuilder reArrangedScopesString = new StringBuilder();
      int index;
      // A stored scope used by an app survives when the submission changes its position. For
      // example, stored "a,b,c" with "b" app-assigned and submitted "a,x" gives "a,b," and sets
      // the flag. Position 1 keeps "b", and unassigned "c" is dropped below.
      for (index = 0; index < scopesReceivedFromClient.length; index++) {
        if (index < scopeFromDb.length && !scopeFromDb[index].equals(scopesReceivedFromClient[index])
            && scopesAssignedToApp.contains(scopeFromDb[index])) {
          reArrangedScopesString.append(scopeFromDb[index]).append(",");
          isUpdateToAssignedScope = true;
        } else {
          reArrangedScopesString.append(scopesReceivedFromClient[index]).append(",");
        }
      }
      // Stored entries beyond the submitted length are kept only if some app uses them, which also
      // sets the flag.
      for (; index < scopeFromDb.length; index++) {
        if (scopesAssignedToApp.contains(scopeFromDb[index])) {
          reArrangedScopesString.append(scopeFromDb[index]).append(",");
          isUpdateToAssignedScope = true;
        }
      }
      customerScopes.setScopes(reArrangedScopesString.toString());

      if (isUpdateToAssignedScope) {
        LOGGER.trace("Request for updating scope which assigned to app.");
        actionMessage.put("actionMessage", "msg.scope.added.success.but.not.update");
      } else if (scopeFromDb.length == 0
          || customerScopes.getScopes().split(",").length > scopeFromDb.length)
        actionMessage.put("actionMessage", "msg.scope.added.success");
      else
        actionMessage.put("actionMessage", "msg.scope.updated.success");

      return true;
    }
  }

  public String[] splitScopesToArray(String scopesString) {
    if (StringUtils.isBlank(scopesString)) {
      return new String[0];
    }
    // StringUtils.split skips empty tokens, so "a,,b" gives [a, b].
    return StringUtils.split(scopesString, ",");
  }

  public HashSet<String> getScopesAssignedToApp(Long customerId) {
    // Flattens the comma-separated scope strings of all the customer's apps into one set, skipping
    // null strings.
    return oidcClientDetailsDao.getAllAppScopes(customerId).stream()
        .map(scopes -> scopes != null ? scopes.split(",") : new String[0]).flatMap(Arrays::stream)
        .collect(Collectors.toCollection(HashSet::new));
  }

  public void addCustomScopes(CustomerScopes customerScopes) {
    LOGGER.debug("CustomerScopesHandler addCustomScopes add custom scopes {}",
        customerScopes.getScopes());
    customerScopesDao.addCustomerScopes(customerScopes);
  }
}
