/*
 * Serves two admin read endpoints that return JSON. One takes a posted customer request and
 * returns attribute mappings from UsersAPIHandler. The other takes a customer key query parameter
 * and returns that customer's option map from CustomerOptionsHandler. Each call runs the
 * authorization check and then the URI check, and answers 403 with a plain message if either
 * fails. Otherwise it serialises the handler result with the shared mapper and sets Content-Length
 * from the UTF-8 byte count. Any throwable is logged and turned into a 500 text reply, so no
 * exception leaves these methods.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.UserAPIResponse;
import com.lanvirio.mobileauth.otp.api.dto.UsersAPIRequest;
import com.lanvirio.mobileauth.otp.api.handlers.UsersAPIHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/** This class handles the Admin Endpoints request. */
@RequestMapping(value = "/admin")
@ResponseBody
public class AdminAPIService {

  private static final Logger LOGGER = LogManager.getLogger(AdminAPIService.class.getName());

  @Autowired private UsersAPIHandler usersAPIHandler;

  @Autowired private CustomerOptionsHandler customerOptionsHandler;

  /**
   * One mapper serves every request to this controller; Jackson mappers may be shared across
   * threads for writing once built.
   */
  private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

  /**
   * getAllAttributeMappings post API. It produces JSON or TEXT_HTML.
   * It returns the custom attribute mappings in Response Entity
   *
   * @param usersAPIRequest the request holding the customer details
   * @param request the incoming HTTP request
   * @return ResponseEntity
   */
  @PostMapping(
      value = "/attributes/mapping/getall",
      produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
  public ResponseEntity<String> getAllAttributeMappings(
      @RequestBody UsersAPIRequest usersAPIRequest, HttpServletRequest request) {
    LOGGER.debug("Getall admin custom attribute mapping details API called: " + usersAPIRequest);
    try {
      // The authorization check runs first and writes the Customer-Key header onto the request
      // object that is later passed to the handler. Because of short-circuiting, the URI check
      // only runs when authorization passed.
      if (!checkCustomerAdminAuthz(usersAPIRequest, request) || !verifyAPIUrl(request)) {
        return ResponseEntity.status(HttpStatus.FORBIDDEN)
            .contentType(MediaType.TEXT_HTML)
            .body("You are not authorized to perform this operation.");
      }

      UserAPIResponse userAPIResponse = usersAPIHandler.getCustomAttributesMapping(usersAPIRequest);
      String responseString = OBJECT_MAPPER.writeValueAsString(userAPIResponse);
      LOGGER.debug("Fetch All custom attribute mapping of SuperAdmin API response: " + responseString);
      // The header needs bytes, not characters: {"a":"é"} is 9 characters but 10 UTF-8 bytes.
      int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

      return ResponseEntity.status(HttpStatus.OK)
          .contentType(MediaType.APPLICATION_JSON)
          .header("Content-Length", String.valueOf(contentLength))
          .body(responseString);
    } catch (Throwable t) {
      // Catching Throwable means errors from the handler or from serialisation also end as a 500
      // text reply instead of reaching the container.
      LOGGER.error("Error processing get all custom attribute", t);
      return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
          .contentType(MediaType.TEXT_HTML)
          .body("There was an exception processing the getall attribute mapping request.");
    }
  }

  /**
   * getCustomerOptions get API. It produces JSON or TEXT_HTML.
   * It returns the customer options set for the given customer in Response Entity
   *
   * @param customerKey the customer whose options are fetched
   * @param request the incoming HTTP request
   * @return ResponseEntity
   */
  @GetMapping(
      value = "/customer-options/getall",
      produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
  public ResponseEntity<String> getCustomerOptions(
      @RequestParam(value = "customerKey", required = false) String customerKey, HttpServletRequest request) {
    LOGGER.debug("Get list of customer options set for customer admin account: " + customerKey);
    try {
      UsersAPIRequest usersAPIRequest = new UsersAPIRequest();
      // Wrapping the key in a UsersAPIRequest lets this endpoint use the same authorization helper
      // as the POST endpoint.
      usersAPIRequest.setCustomerKey(customerKey);
      if (!checkCustomerAdminAuthz(usersAPIRequest, request) || !verifyAPIUrl(request)) {
        return ResponseEntity.status(HttpStatus.FORBIDDEN)
            .contentType(MediaType.TEXT_HTML)
            .body("You are not authorized to perform this operation.");
      }

      // If the checks pass, a missing or non-numeric key such as "12a" makes Long.valueOf throw
      // NumberFormatException, which the catch below turns into a 500.
      HashMap<String, String> customerOptionsMap = customerOptionsHandler.getAllCustomerOptions(Long.valueOf(customerKey));
      String responseString = OBJECT_MAPPER.writeValueAsString(customerOptionsMap);
      LOGGER.debug("Fetch All customer options for customer : " + responseString);
      int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

      return ResponseEntity.status(HttpStatus.OK)
          .contentType(MediaType.APPLICATION_JSON)
          .header("Content-Length", String.valueOf(contentLength))
          .body(responseString);

    } catch (Throwable t) {
      LOGGER.error("Error processing get all custom options", t);
      return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
          .contentType(MediaType.TEXT_HTML)
          .body("There was an exception processing the getall customer options request.");
    }
  }

  /**
   * Returns true only when checkCustomerAuthorization completes without throwing; any Exception it
   * raises is logged and becomes false. Before the check it sets the requesting customer id to the
   * Customer-Key header, which is null when the header is absent.
   */
  private boolean checkCustomerAdminAuthz(UsersAPIRequest usersAPIRequest, HttpServletRequest request) {
    try {
      usersAPIRequest.setRequestCustomerId(request.getHeader("Customer-Key"));
      usersAPIHandler.checkCustomerAuthorization(usersAPIRequest);
    } catch (Exception e) {
      LOGGER.error("There was an authorization error processing checkCustomerAdminAuthz: {}", e.getMessage(), e);
      return false;
    }
    return true;
  }

  /**
   * The full request URI, including any prefix before the mapping, must contain "/api/admin/". For
   * example, "/api/admin/customer-options/getall" passes, while "/admin/customer-options/getall"
   * is refused with 403.
   */
  private boolean verifyAPIUrl(HttpServletRequest request) {
    String requestUri = request.getRequestURI();
    return StringUtils.contains(requestUri, "/api/admin/");
  }

  /**
   * Lets the handler be supplied directly rather than by field injection.
   */
  public void setUsersAPIHandler(UsersAPIHandler usersAPIHandler) {
    this.usersAPIHandler = usersAPIHandler;
  }

  public void setCustomerOptionsHandler(CustomerOptionsHandler customerOptionsHandler) {
    this.customerOptionsHandler = customerOptionsHandler;
  }
}
