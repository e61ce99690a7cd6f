/*
 * Serves the backup code endpoints: verifying a code, a cron domain check, updating code status,
 * verifying a discount code and an admin host-check reset. The four POST endpoints share one
 * pattern. They check authorization against the Customer-Key header, then check that the URI
 * contains "/api/backupcode/". They then call BackupCodeAPIHandler and serialise its
 * BackupCodeResponse to JSON with a UTF-8 Content-Length. A failed check returns 403 with a text
 * message. Any throwable is logged and answered with 500 and an ErrorResponse holding
 * StatusCode.ERROR. The GET reset endpoint skips these steps and passes the raw parameters and the
 * servlet response to the handler.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.BackupCodeRequest;
import com.lanvirio.mobileauth.otp.api.dto.BackupCodeResponse;
import com.lanvirio.mobileauth.otp.api.dto.ErrorResponse;
import com.lanvirio.mobileauth.otp.api.handlers.BackupCodeAPIHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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
import org.springframework.web.bind.annotation.ResponseBody;

/** This class handles the Backup Code API Endpoints request. */
@RequestMapping(value = "/backupcode")
@ResponseBody
public class BackupCodeAPIService {
  private static final Logger LOGGER = LogManager.getLogger(BackupCodeAPIService.class.getName());

  @Autowired
  private BackupCodeAPIHandler backupCodeAPIHandler;

  /**
   * Shared by all requests; it only writes values, which Jackson allows across threads once the
   * mapper is built.
   */
  private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

  /**
   * POST /backupcode/verify checks the posted code through BackupCodeAPIHandler.verifyBackupCode.
   */
  @PostMapping(value= "/verify", produces = {
    MediaType.APPLICATION_JSON_VALUE,
    MediaType.TEXT_HTML_VALUE
  })
  public ResponseEntity<?> verifyCode(@RequestBody BackupCodeRequest backupCodeRequest,
                                      HttpServletRequest request){
    try {
      LOGGER.debug("Verify Backup Code called: " + backupCodeRequest);
      // Authorization runs first and stores the Customer-Key header on the request object that the
      // handler then receives. The URI check only runs if that passed.
      if (!checkCustomerAuthz(backupCodeRequest, request) || !verifyAPIUrl(request)){
        return ResponseEntity.status(HttpStatus.FORBIDDEN)
          .contentType(MediaType.APPLICATION_JSON)
          .body("You are not authorized to perform this operation.");
      }

      BackupCodeResponse response = backupCodeAPIHandler.verifyBackupCode(backupCodeRequest);
      LOGGER.debug("Verify Backup Code response: " + response);
      String responseString = OBJECT_MAPPER.writeValueAsString(response);
      // Counted in bytes: a response holding "é" is one byte longer than its character count.
      int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

      return ResponseEntity.status(HttpStatus.OK)
          .contentType(MediaType.APPLICATION_JSON)
          .header("Content-Length", String.valueOf(contentLength))
          .body(responseString);

    } catch (Throwable e) {
      LOGGER.error(e.getMessage(), e);
      // The success path sends a string serialised here, but this path returns an ErrorResponse
      // object, which Spring's message converter serialises.
      ErrorResponse errorResponse =
          new ErrorResponse(
              StatusCode.ERROR,"There was an exception processing the verify backup code request.");

      return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
          .contentType(MediaType.APPLICATION_JSON)
          .body(errorResponse);
    }
  }

  /**
   * POST /backupcode/check runs the same checks and then
   * BackupCodeAPIHandler.verifyDomainWithCron.
   */
  @PostMapping(value = {"/check"}, produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
  public ResponseEntity<?> verifyDomainWithCron(@RequestBody BackupCodeRequest backupCodeRequest, HttpServletRequest request){
    try {
      LOGGER.debug("Cron Verify Domain called: " + backupCodeRequest);
      if (!checkCustomerAuthz(backupCodeRequest, request) || !verifyAPIUrl(request)){
        return ResponseEntity.status(HttpStatus.FORBIDDEN)
          .contentType(MediaType.APPLICATION_JSON)
          .body("You are not authorized to perform this operation.");
      }

      BackupCodeResponse response = backupCodeAPIHandler.verifyDomainWithCron(backupCodeRequest);
      LOGGER.debug("Cron Verify Domain response: " + response);
      String responseString = OBJECT_MAPPER.writeValueAsString(response);
      int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

      return ResponseEntity.status(HttpStatus.OK)
          .contentType(MediaType.APPLICATION_JSON)
          .header("Content-Length", String.valueOf(contentLength))
          .body(responseString);

    } catch (Throwable e) {
      LOGGER.error(e.getMessage(), e);

      ErrorResponse errorResponse =
          new ErrorResponse(
              StatusCode.ERROR,"There was an exception processing the Cron Verify Domain request.");

      return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
          .contentType(MediaType.APPLICATION_JSON)
          .body(errorResponse);
    }
  }

  /**
   * POST /backupcode/updatestatus runs the same checks and then changes the code's status through
   * BackupCodeAPIHandler.updateBackupCodeStatus.
   */
  @PostMapping(value= "/updatestatus", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
  public ResponseEntity<?> updateCodeStatus(@RequestBody BackupCodeRequest backupCodeRequest, HttpServletRequest request){
    try {

      LOGGER.debug("Update Backup Code Status called: " + backupCodeRequest);
      if (!checkCustomerAuthz(backupCodeRequest, request) || !verifyAPIUrl(request)){
        return ResponseEntity.status(HttpStatus.FORBIDDEN)
          .contentType(MediaType.APPLICATION_JSON)
          .body("You are not authorized to perform this operation.");
      }

      BackupCodeResponse response = backupCodeAPIHandler.updateBackupCodeStatus(backupCodeRequest);
      LOGGER.debug("Update Backup Code response: " + response);
      String responseString = OBJECT_MAPPER.writeValueAsString(response);
      int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

      return ResponseEntity.status(HttpStatus.OK)
          .contentType(MediaType.APPLICATION_JSON)
          .header("Content-Length", String.valueOf(contentLength))
          .body(responseString);

    } catch (Throwable e) {
      LOGGER.error(e.getMessage(), e);

      ErrorResponse errorResponse =
          new ErrorResponse(
              StatusCode.ERROR,
              "There was an exception processing the update backup code status request.");

      return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
              .contentType(MediaType.APPLICATION_JSON)
              .body(errorResponse);

    }
  }

  /**
   * GET /backupcode/resethostcheckbyadmin reads the token, username, customerKey and code query
   * parameters, each null when absent, and hands them to the handler together with the servlet
   * response.
   */
  @GetMapping(value = "/resethostcheckbyadmin")
  public String resetHostCheckByAdmin(HttpServletRequest request, HttpServletResponse response){
    LOGGER.debug("INSIDE HOST CHECK RESET SERVICE METHOD");
    String tokenId = request.getParameter("token");
    String username = request.getParameter("username");
    String customerKey = request.getParameter("customerKey");
    String code = request.getParameter("code");

    backupCodeAPIHandler.resetHostCheckByAdmin(tokenId, username, customerKey , code, response);
    // Returning null adds no body from this method, so any body the client sees is what the
    // handler wrote to the response.
    return null;
  }

  /**
   * POST /backupcode/verifydiscount differs from the other POST endpoints only in the handler call
   * and in listing JSON as its sole produced type.
   */
  @PostMapping(value= "/verifydiscount", produces = { MediaType.APPLICATION_JSON_VALUE })
  public ResponseEntity<?> verifyDiscountCode(@RequestBody BackupCodeRequest backupCodeRequest,
                                      HttpServletRequest request){
    try {
      // This endpoint logs with the same "Verify Backup Code" text as /verify, so its log lines
      // read like /verify's.
      LOGGER.debug("Verify Backup Code called: " + backupCodeRequest);
      if (!checkCustomerAuthz(backupCodeRequest, request) || !verifyAPIUrl(request)){
        return ResponseEntity.status(HttpStatus.FORBIDDEN)
          .contentType(MediaType.APPLICATION_JSON)
          .body("You are not authorized to perform this operation.");
      }

      BackupCodeResponse response = backupCodeAPIHandler.verifyDiscountCode(backupCodeRequest);
      LOGGER.debug("Verify Backup Code response: " + response);
      String responseString = OBJECT_MAPPER.writeValueAsString(response);
      int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

      return ResponseEntity.status(HttpStatus.OK)
          .contentType(MediaType.APPLICATION_JSON)
          .header("Content-Length", String.valueOf(contentLength))
          .body(responseString);

    } catch (Throwable e) {
      LOGGER.error(e.getMessage(), e);

      ErrorResponse errorResponse =
          new ErrorResponse(
              StatusCode.ERROR, "There was an exception while verifying code.");

      return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
          .contentType(MediaType.APPLICATION_JSON)
          .body(errorResponse);
    }
  }

  /**
   * Returns true only when checkCustomerAuthorization completes without throwing; any Exception is
   * logged and becomes false. It sets the requesting customer id to the Customer-Key header first,
   * which is null when the header is absent.
   */
  private boolean checkCustomerAuthz(
    BackupCodeRequest backupCodeRequest, HttpServletRequest request) {
    try {
      backupCodeRequest.setRequestCustomerId(request.getHeader("Customer-Key"));
      backupCodeAPIHandler.checkCustomerAuthorization(backupCodeRequest);
    } catch (Exception e) {
      LOGGER.error(
          "There was an authorization error during processing checkCustomerAuthz: {}",
          e.getMessage(),
          e);
      return false;
    }

    return true;
  }

  /**
   * For example, "/api/backupcode/verify" passes, while "/backupcode/verify" without the "/api"
   * segment gets 403. The match is case-sensitive and may occur anywhere in the URI.
   */
  private boolean verifyAPIUrl(HttpServletRequest request) {
    String requestUri = request.getRequestURI();
    return StringUtils.contains(requestUri, "/api/backupcode/");
  }

  /**
   * Lets the handler be supplied directly rather than by field injection.
   */
  public void setBackupCodeAPIHandler(BackupCodeAPIHandler backupCodeAPIHandler) {
    this.backupCodeAPIHandler = backupCodeAPIHandler;
  }


}
