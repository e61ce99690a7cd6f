/*
 * Verifies license and discount codes for a customer, binds each code to the host it is first used
 * on, and frees codes again. A normal check in verifyBackupCode tries three things in turn: an
 * unused code, a host already registered to the customer, then automatic assignment of another
 * unused code. If all of these fail, it records a failure and mails the bcc address. Requests
 * flagged active take the cron path instead, which adds a delayed host check window and a customer
 * mail carrying a reset link. Validation calls follow a set order: initializeOtpforValidate
 * persists a ValidateOtpAudit row first, and the method updates that row just before returning.
 * All collaborators are injected through setters and are shared by every method.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.BackupCodeRequest;
import com.lanvirio.mobileauth.otp.api.dto.BackupCodeResponse;
import com.lanvirio.mobileauth.otp.business.BackupCodeHandler;
import com.lanvirio.mobileauth.otp.business.CustomerActionTypesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.dao.BackupCodeAuditDao;
import com.lanvirio.mobileauth.otp.dao.ValidateOtpAuditDao;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CodeGenerationFormats;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BackupCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerActionTypes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ValidateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;

import java.text.MessageFormat;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Has no constructor of its own, so every collaborator field stays null until its setter is
 * called; each public method dereferences several of them.
 */
public class BackupCodeAPIHandler {

  private static final Logger LOGGER =
      LogManager.getLogger(BackupCodeAPIHandler.class.getName());

  private BackupCodeHandler backupCodeHandler;
  private ValidateOtpAuditDao validateOtpAuditDao;
  private BackupCodeAuditDao backupCodeAuditDao;
  private CustomerHandler customerHandler;
  private SMTPHandler smtpHandler;
  private CustomerActionTypesHandler customerActionTypesHandler;

  /**
   * This method is responsible for taking in the static code and checking if the code is used or not.
   * Requests flagged as active are delegated to the cron host verification.
   */
  public BackupCodeResponse verifyBackupCode(final BackupCodeRequest Request)
      throws BusinessException, SystemException {

    /* cron request to verify the backup code and the hostname of the customer */
    if(Request.getIsActive() != null && Request.getIsActive()){
      // The cron path returns here, before any ValidateOtpAudit row is created, so active requests
      // never appear in that audit table.
      return verifyDomainWithCron(Request);
    }
    // A code type that is null, empty or whitespace falls back to "LICENSE KEY"; any other value
    // is used exactly as sent for the lookup, the audit rows and auto-assignment.
    String codeType = "";
    if (StringUtils.isBlank(Request.getCodeType())) {
      codeType = "LICENSE KEY";
    } else {
      codeType = Request.getCodeType();
    }
    ValidateOtpAudit audit = new ValidateOtpAudit();
    // The audit row is persisted before the code lookup. If loading the customer fails, a FAILURE
    // row is still written and the exception reaches the caller.
    audit = initializeOtpforValidate(Request, audit);

    // Long.parseLong throws NumberFormatException when the customer key is not numeric, and this
    // happens before any response is built.
    BackupCode backupCode =
        backupCodeHandler.getBackupCode(Long.parseLong(Request.getCustomerKey()),
            Request.getCode(), codeType);
    BackupCodeResponse response = new BackupCodeResponse();
    Customer customer = customerHandler.getCustomerDetailsByCustomerId(
        Request.getCustomerKeyAsLong());

    // The host comes from additional field1. StringUtils.replace returns null for null input, so a
    // missing field1 leaves both host variables null.
    String hostName = "";
    if (Request.getAdditionalFields() != null) {
      hostName = Request.getAdditionalFields().getField1();
    }
    String hostNameWithoutProtocol = StringUtils.replace(hostName, "https://", "");
    hostNameWithoutProtocol = StringUtils.replace(hostNameWithoutProtocol, "http://", "");
    LOGGER.debug("BackUpCode hostname : " + hostName);

    if (backupCode != null) {

      // Holds the code's expired flag. False means the code has never been used, which is the
      // branch that validates and then binds it.
      Boolean isValid = backupCode.getExpired();
      response.setIsExpired(isValid);
      if (!isValid) {
        response.setStatus(StatusCode.SUCCESS);
        audit.setOtpValidated(true);
        audit.setValidatedOtpDttm(Utility.getCurrentTimestamp());
        audit.setValidatedOtpStatus("SUCCESS");
        response.setMessage("Code Validated");
        // The audit row is written before the code is marked expired. Marking it stores the
        // stripped host, so a later request with the same code reaches the expired branch and
        // passes only if its host is registered.
        backupCodeAuditDao.insertBackupCodeAudit(customer, Request, "VERIFY",
            hostNameWithoutProtocol, StatusCode.SUCCESS.toString(), "NOT USED", codeType);
        backupCodeHandler.setBackupCodeExpired(Long.parseLong(Request.getCustomerKey()),
            Request.getCode(), hostNameWithoutProtocol);
      } else {
        // Check if the hostName is registered for the customer.
        if (isDomainRegisteredForCustomer(hostName, Request.getCustomerKeyAsLong(),
            Request.getPluginName())) {
          LOGGER.debug("BackUpCode verify...Host names matched : " + hostName);
          backupCodeAuditDao.insertBackupCodeAudit(customer, Request, "VERIFY",
              hostNameWithoutProtocol, StatusCode.SUCCESS.toString(), "Host Matched", codeType);
          response.setStatus(StatusCode.SUCCESS);
          audit.setOtpValidated(true);
          audit.setValidatedOtpDttm(Utility.getCurrentTimestamp());
          audit.setValidatedOtpStatus("SUCCESS");
          response.setMessage("Code Validated");
        } else {
          /* Fetch the auto allocate option from the loader */

          String autoAssignLicenseOption = OptionsHandlerProvider.getCustomerOptionValue(
              Request.getCustomerKeyAsLong(), "AUTO_ASSIGN_LICENSE");
          Boolean autoAssignLicense =
              BooleanUtils.toBoolean(autoAssignLicenseOption);
          if (BooleanUtils.isTrue(autoAssignLicense)) {

            /* If yes then fetch a valid key */
            BackupCode unusedBackupCode =
                backupCodeHandler.getUnusedBackupCodeForCustomer(
                    Long.parseLong(Request.getCustomerKey()), codeType);

            if (unusedBackupCode != null) {
              // This audit row is always written with type "LICENSE KEY", whatever codeType holds.
              backupCodeAuditDao.insertBackupCodeAudit(customer, Request, "VERIFY",
                  hostNameWithoutProtocol, StatusCode.SUCCESS.toString(),
                  "Auto assigning " + unusedBackupCode.getCode(), "LICENSE KEY");

              /* mark the unused backup code as used with host details */
              backupCodeHandler.setBackupCodeExpired(Long.parseLong(Request.getCustomerKey()),
                  unusedBackupCode.getCode(), hostNameWithoutProtocol);

              response.setStatus(StatusCode.SUCCESS);
              response.setMessage("Assigned unused license key.");
              // Returns before the audit update at the end of the method, so the ValidateOtpAudit
              // row keeps only the values set when it was initialized.
              return response;
            }
          }
          /*
           * The code is already used on another host: audit the failure and notify
           * the bcc address with the details of both hosts.
           */
          try {
            // The failure audit insert and the mail share one try block. A failure in either is
            // logged and swallowed, and the response below is still FAILED.
            backupCodeAuditDao.insertBackupCodeAudit(customer, Request, "VERIFY",
                hostNameWithoutProtocol, StatusCode.FAILED.toString(), "Code Expired",
                codeType);
            String subject = "";
            String mailBody = "";

            subject = PropertiesRegistry.getProperty(
                "email.subject.for.backup.code.verification.failed");
            mailBody = PropertiesRegistry.getProperty(
                "email.body.for.backup.code.verification.failed");
            // The subject is a MessageFormat pattern whose {0} receives the customer email. The
            // body uses ##name## placeholders, and ##currentdomain## becomes the host the code is
            // already bound to.
            subject = MessageFormat.format(subject, customer.getEmail());
            mailBody = StringUtils.replace(mailBody, "##email##", customer.getEmail());
            mailBody = StringUtils.replace(mailBody, "##key##", Request.getCode());
            mailBody = StringUtils.replace(mailBody, "##domain##", hostName);
            mailBody = StringUtils.replace(mailBody, "##currentdomain##", backupCode.getHostname());
            smtpHandler.sendMail(customer.getId(),
                PropertiesRegistry.getProperty("default.mail.smtp.sender.bcc.mailid"),
                subject, mailBody, false, EmailClassType.NOTIFICATION);
          } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
          }
          response.setStatus(StatusCode.FAILED);
          audit.setOtpValidated(false);
          audit.setValidatedOtpDttm(Utility.getCurrentTimestamp());
          audit.setValidatedOtpErrorCode("Code Expired");
          audit.setValidatedOtpStatus("FAILURE");
          response.setMessage("Code has Expired");
        }
      }
    } else {
      // No code matched this customer, code and type, so nothing is marked and only the
      // invalid-code audit row is added.
      backupCodeAuditDao.insertBackupCodeAudit(customer, Request, "VERIFY",
          hostNameWithoutProtocol, StatusCode.FAILED.toString(), "Invalid code", codeType);
      response.setStatus(StatusCode.FAILED);
      LOGGER.debug("Exception due to invalid code");
      audit.setOtpValidated(false);
      audit.setValidatedOtpDttm(Utility.getCurrentTimestamp());
      audit.setValidatedOtpErrorCode("Invalid Code");
      audit.setValidatedOtpStatus("FAILED_VALIDATION");
      response.setMessage("Invalid Code Entered");
    }
    // This is the single update of the audit row for every path that did not return early. It
    // stores the validated flag, status and error code set above.
    validateOtpAuditDao.updateValidateOtp(audit);
    return response;
  }

  /** Calls from cron job request **/
  public BackupCodeResponse verifyDomainWithCron(final BackupCodeRequest Request)
      throws BusinessException, SystemException{
    
    // The lookup always uses "LICENSE KEY", even when the request carries another code type.
    // codeType only affects which unused code auto-assignment picks.
    BackupCode backupCode =
        backupCodeHandler.getBackupCode(Long.parseLong(Request.getCustomerKey()),
            Request.getCode(), "LICENSE KEY");
    BackupCodeResponse response = new BackupCodeResponse();
    Customer customer = customerHandler.getCustomerDetailsByCustomerId(
        Request.getCustomerKeyAsLong());

    String hostName = "";
    // Defaults apply when additionalFields is absent: mails are sent and the day count is 3.
    Boolean sendEmail = true;
    int days = 3;
    if (Request.getAdditionalFields() != null) {
      hostName = Request.getAdditionalFields().getField1();
      // Boolean.parseBoolean is true only for "true" in any case, so a present field2 such as
      // "yes" turns mails off. An absent field2 keeps them on.
      sendEmail = Request.getAdditionalFields().getField2()!= null ? Boolean.parseBoolean(Request.getAdditionalFields().getField2()) : Boolean.TRUE;
      // Integer.valueOf throws NumberFormatException for a non-numeric field3, outside the later
      // try block. The value only fills ##days## in the mail, so "7" makes the text read 7.
      days = Request.getAdditionalFields().getField3()!= null ? Integer.valueOf(Request.getAdditionalFields().getField3()) : 3;
    }
    
    String codeType;
    if (StringUtils.isBlank(Request.getCodeType())) {
      codeType = "LICENSE KEY";
    } else {
      codeType = Request.getCodeType();
    }
    String hostNameWithoutProtocol = StringUtils.replace(hostName, "https://", "");
    hostNameWithoutProtocol = StringUtils.replace(hostNameWithoutProtocol, "http://", "");

    // Check if the hostName is registered for the customer.
    if (isDomainRegisteredForCustomer(hostName, Request.getCustomerKeyAsLong(),
            Request.getPluginName())) {
      LOGGER.debug("BackUpCode verifyDomainWithCron...Host exist : " + hostName);
      backupCodeAuditDao.insertBackupCodeAudit(customer, Request, "CRON",
              hostNameWithoutProtocol, StatusCode.SUCCESS.toString(), "Host Exist", "LICENSE KEY");
      response.setStatus(StatusCode.SUCCESS);
      response.setMessage("Code Validated");
    } else {
      /* While the host check of the code is delayed, the verification still succeeds. */
      if (backupCode.getDelayHostCheck() != null &&
              Utility.getCurrentTimestamp().before(backupCode.getDelayHostCheck())){
        LOGGER.debug("BackUpCode verifyDomainWithCron...Host exist : " + hostName);
        backupCodeAuditDao.insertBackupCodeAudit(customer, Request, "CRON",
                hostNameWithoutProtocol, StatusCode.SUCCESS.toString(), "Host Verification Delayed by 3 days", "LICENSE KEY");
        response.setStatus(StatusCode.SUCCESS);
        response.setMessage("Code Validated");
        response.setResetHostCheck(true);
      } else {
        /* Fetch the auto allocate option from the loader */
        try {
          String autoAssignLicenseOption = OptionsHandlerProvider.getCustomerOptionValue(
                  Request.getCustomerKeyAsLong(), "AUTO_ASSIGN_LICENSE");
          Boolean autoAssignLicense =
                  BooleanUtils.toBoolean(autoAssignLicenseOption);
          if (BooleanUtils.isTrue(autoAssignLicense)) {

            /* If yes then fetch a valid key */
            BackupCode unusedBackupCode =
                    backupCodeHandler.getUnusedBackupCodeForCustomer(
                            Long.parseLong(Request.getCustomerKey()), codeType);

            if (unusedBackupCode != null) {
              backupCodeAuditDao.insertBackupCodeAudit(customer, Request, "CRON",
                      hostNameWithoutProtocol, StatusCode.SUCCESS.toString(),
                      "Auto assigning " + unusedBackupCode.getCode(), "LICENSE KEY");

              /* mark the unused backup code as used with host details */
              backupCodeHandler.setBackupCodeExpired(Long.parseLong(Request.getCustomerKey()),
                      unusedBackupCode.getCode(), hostNameWithoutProtocol);

              response.setStatus(StatusCode.SUCCESS);
              response.setMessage("Assigned unused license key.");
              return response;
            }
          }
          /*
           * The code is used on another host: mail the customer about it and send the
           * same mail with a host check reset link to the bcc address.
           */
          String subject = "";
          String mailBody = "";
          String resetLinkBody = "";
          String mailBodyDeactivation = "";
          // Mails and the "Host Not Found" audit row happen only when both hosts are non-blank and
          // sendEmail is true. Otherwise the failure is returned with no audit row.
          if (StringUtils.isNotBlank(hostName) && StringUtils.isNotBlank(backupCode.getHostname()) && sendEmail) {
            backupCodeAuditDao.insertBackupCodeAudit(customer, Request, "CRON",
                    hostNameWithoutProtocol, StatusCode.FAILED.toString(), "Host Not Found", "LICENSE KEY");

            subject = PropertiesRegistry.getProperty(
                    "email.subject.for.backup.code.verification.failed.used.on.multiple.sites");
            mailBody = PropertiesRegistry.getProperty(
                    "email.body.for.backup.code.verification.failed.used.on.multiple.sites");
            resetLinkBody = PropertiesRegistry.getProperty(
                    "email.url.for.backup.code.used.on.multiple.sites.reset");
            subject = MessageFormat.format(subject, customer.getEmail());
            // ##days## is replaced first. The remaining placeholders match the non-cron mail, with
            // ##domain## holding the requesting host as received, protocol included.
            mailBody = StringUtils.replace(mailBody, "##days##",String.valueOf(days));
            mailBody = StringUtils.replace(mailBody, "##email##", customer.getEmail());
            mailBody = StringUtils.replace(mailBody, "##key##", Request.getCode());
            mailBody = StringUtils.replace(mailBody, "##domain##", hostName);
            mailBody = StringUtils.replace(mailBody, "##currentdomain##", backupCode.getHostname());
            // The customer's own copy goes out before the reset link is appended, so only the bcc
            // copy carries the link.
            smtpHandler.sendMail(customer.getId(), customer.getEmail(),
                    subject, mailBody, true, EmailClassType.NOTIFICATION);

            /* Send reset link on bcc */
            resetLinkBody = StringUtils.replace(resetLinkBody, "##url##", addMultiHostVerificationResetLink(customer, Request.getCode()));
            mailBody = mailBody.concat(resetLinkBody);
            smtpHandler.sendMail(customer.getId(),
                    PropertiesRegistry.getProperty("default.mail.smtp.sender.bcc.mailid"),
                    subject, mailBody, false, EmailClassType.NOTIFICATION);
          }
        } catch (Exception e) {
          LOGGER.error(e.getMessage(), e);
        }
        response.setStatus(StatusCode.FAILED);
        response.setMessage("Code has Expired");
      }
    }
    return response;
  }

  /**
   * This method will check if the hostname is registered for the customer provided.
   */
  public Boolean isDomainRegisteredForCustomer(final String hostName, final Long customerId, final String pluginName) throws BusinessException, SystemException {

    // Starts false and becomes true when any code's stored host matches. The loop does not stop
    // early, so every match is logged.
    Boolean isDomainRegisteredForCustomer = Boolean.FALSE;
    String hostNameWithoutProtocol = StringUtils.replace(hostName, "https://", "");
    hostNameWithoutProtocol = StringUtils.replace(hostNameWithoutProtocol, "http://", "");
    List<BackupCode> backupCodeList = backupCodeHandler.getBackupCodeGeneratedListForCustomer(customerId);
    for(BackupCode backupCode : backupCodeList){
      // The request host is compared without its protocol, while the stored host is compared as
      // stored, ignoring case. A blank request host or a blank stored host never matches.
      if (StringUtils.isNotBlank(hostName) && StringUtils.isNotBlank(backupCode.getHostname())
          && StringUtils.equalsIgnoreCase(hostNameWithoutProtocol, backupCode.getHostname())) {
        LOGGER.debug(
                "BackUpCodeAPIhandler isDomainRegisteredForCustomer...Host names matched : " + hostName + " & " + backupCode.getHostname());
        isDomainRegisteredForCustomer = true;
      }
    }
    return isDomainRegisteredForCustomer;
  }

  /**
   * This method validates the token and resets the host check of the given code,
   * then redirects with the resulting status.
   */
  public void resetHostCheckByAdmin(final String tokenId, final String username,
                                    final String customerKey, final String code,  final HttpServletResponse response) {

    CustomerActionTypes customerActionTypes = new CustomerActionTypes();
    try {
      // A non-numeric customer key is logged and answered with a FAILED redirect.
      customerActionTypes.setCustomerId(Long.valueOf(customerKey));
    } catch (NumberFormatException e) {
      LOGGER.error(e.getMessage(), e);
      customerActionTypesHandler.redirectAfterResetHostCheck(response,
          StatusCode.FAILED);
    }
    customerActionTypes.setUsername(username);
    customerActionTypes.setTokenId(tokenId);

    // The token is checked against the customer id, username and token id set above.
    Boolean isValidRequest = customerActionTypesHandler.isValidToken(customerActionTypes);
    if (isValidRequest) {
      LOGGER.debug(
          "Valid Request for Host Check Reset, customerKey: {} Username: {} Code: {}",
          customerKey, username, code);
      try {
        // The token status is updated only when resetHostCheck returns true. A false result or an
        // exception redirects with FAILED and leaves the token status untouched.
        if (backupCodeHandler.resetHostCheck(customerActionTypes.getCustomerId(), code)) {
          customerActionTypesHandler.updateTokenStatus(customerActionTypes);
          customerActionTypesHandler.redirectAfterResetHostCheck(response,
              StatusCode.SUCCESS);
        } else {
          customerActionTypesHandler.redirectAfterResetHostCheck(response,
              StatusCode.FAILED);
        }
      } catch (BusinessException | SystemException e) {
        LOGGER.error(new LogMessage("Exception occurred executing Reset Password Action for Admin"), e);
        customerActionTypesHandler.redirectAfterResetHostCheck(response,
            StatusCode.FAILED);
      }
    } else {
      LOGGER.debug(
          "InValid Request for Host Check Reset, customerKey: {} Username: {} Code: {}",
          customerKey, username, code);
      // An invalid token redirects with ERROR, which keeps it apart from a valid request whose
      // reset failed.
      customerActionTypesHandler.redirectAfterResetHostCheck(response,
          StatusCode.ERROR);
    }
  }

  /**
   * This method is used to generate the host check reset url for the customer and code,
   * reusing a token in use or creating a new one.
   */
  private String addMultiHostVerificationResetLink(final Customer customer, final String code) {
    String token = "";
    String customerKey = "";
    String hostCheckResetUrl = "";
    try {
      if (customer.getId() != null) {
        customerKey = String.valueOf(customer.getId());
        CustomerActionTypes customerActionTypes = new CustomerActionTypes();
        customerActionTypes.setCustomerId(customer.getId());
        customerActionTypes.setUsername(customer.getEmail());
        customerActionTypes.setActionType(ActionType.MULTI_HOST_RESET_LINK.getActionType());
        // An existing MULTI_HOST_RESET_LINK token for this customer and email is reused, so
        // repeated cron failures produce the same link until that token is no longer in use.
        if (customerActionTypesHandler.checkIfTokenInUseForCustomer(customerActionTypes)) {
          token = customerActionTypesHandler.getToken(customerActionTypes).getTokenId();
        } else {
          // A new token is 32 characters drawn from the CHARSET_azAZ_09 alphabet. It is stored
          // before the URL is built, so the reset request can later validate it.
          token = backupCodeHandler.randomString(CodeGenerationFormats.CHARSET_azAZ_09.getValue()
              .toCharArray(), 32);
          LOGGER.debug("Token Generated for MultiHostVerificationReset reset");
          customerActionTypes.setTokenId(token);
          customerActionTypesHandler.insertToken(customerActionTypes);
        }
        // The property is a format pattern filled positionally with customer key, email, token and
        // code, in that order. A missing property throws here, which the catch below turns into an
        // empty URL.
        hostCheckResetUrl =
                PropertiesRegistry.getProperty("superadmin.reset.host.check.url").formatted(customerKey, customer.getEmail(), token, code);
        LOGGER.debug("hostCheckResetUrl generated for customerKey - " + customerKey);
      }
    } catch (Throwable e) {
      LOGGER.error(e.getMessage(), e);
    }
    return hostCheckResetUrl;
  }


  /**
   * The audit is keyed by the request's authorized customer id, not by the customer key in the
   * body. Callers must use the returned object, since the DAO may return a different instance from
   * the one passed in.
   */
  private ValidateOtpAudit initializeOtpforValidate(BackupCodeRequest request, ValidateOtpAudit audit)
      throws BusinessException, SystemException {
    try {
      Customer customer = customerHandler.getCustomerDetailsByCustomerId(request.getRequestCustomerIdAsLong());
      audit.setPreferredDeliveryType("STATIC CODE");
      audit.setCustomerId(request.getRequestCustomerIdAsLong());
      audit.setRequestUuid(TransactionalUUID.getUUIDAsString());
      audit.setCompanyName(customer.getCompanyName());
      audit.setValidationOtp("VALIDATE_STATIC_CODE");
      audit.setRequestCreationDttm(Utility.getCurrentTimestampInUTC());
      audit.setRequestType("VALIDATE_STATIC_CODE");
      audit.setCurrentStatus("VALIDATE_STATIC_CODE");
      audit.setRequestStatus("SUCCESS");
      LOGGER.debug("aditional fileds object is - " + request.getAdditionalFields());

      // User name, email and phone are copied only when additionalFields is present, even though
      // they come from the request itself.
      if (request.getAdditionalFields() != null) {
        audit.setEndUserName(request.getUserName());
        audit.setEndUserEmail(request.getEmail());
        audit.setEndUserPhone(request.getPhone());
        audit.setAdditionalField1(request.getAdditionalFields().getField1());
        audit.setAdditionalField2(request.getAdditionalFields().getField2());
        audit.setAdditionalField3(request.getAdditionalFields().getField3());
        audit.setAdditionalField4(request.getAdditionalFields().getField4());
        audit.setAdditionalField5(request.getAdditionalFields().getField5());
        audit.setAdditionalField6(request.getAdditionalFields().getField6());
        audit.setAdditionalField7(request.getAdditionalFields().getField7());
        audit.setAdditionalField8(request.getAdditionalFields().getField8());
        audit.setAdditionalField9(request.getAdditionalFields().getField9());
        audit.setAdditionalField10(request.getAdditionalFields().getField10());
        audit.setAdditionalField11(request.getAdditionalFields().getField11());
        audit.setAdditionalField12(request.getAdditionalFields().getField12());
        audit.setAdditionalField13(request.getAdditionalFields().getField13());
        audit.setAdditionalField14(request.getAdditionalFields().getField14());
        audit.setAdditionalField15(request.getAdditionalFields().getField15());
        audit.setAdditionalField16(request.getAdditionalFields().getField16());
        audit.setAdditionalField17(request.getAdditionalFields().getField17());
        audit.setAdditionalField18(request.getAdditionalFields().getField18());
        audit.setAdditionalField19(request.getAdditionalFields().getField19());
        audit.setAdditionalField20(request.getAdditionalFields().getField20());
      }
      audit = validateOtpAuditDao.initializeValidateOtpAudit(audit);
      return audit;
    } catch (SystemException | BusinessException e) {
      // Both caught exception types are cast to IErrorCode to get the error description. The
      // failure row is persisted before the exception is rethrown.
      audit.setRequestStatus("FAILURE");
      audit.setRequestErrorCode(((IErrorCode) e)
          .getErrorCode()
          .getDescription());
      validateOtpAuditDao.initializeValidateOtpAudit(audit);
      throw e;
    }
  }

  /**
   * This method is responsible for only checking if the user is authorised to check the backup code or not
   */
  public boolean checkCustomerAuthorization(final BackupCodeRequest request) {
    Long customerId = request.getCustomerKeyAsLong();
    // Compares the customer key in the body with the customer id from the authorization. For
    // example, key "42" with an authorized id of 43 returns false before any lookup.
    if (request.getRequestCustomerIdAsLong() != customerId.longValue()) {
      LOGGER.error("The customer key in the request is different from the authorization key - ABORT");
      return false;
    }
    // Runs only after the ids match, and its result is not used; the method returns true once this
    // call completes.
    customerHandler.verifyCustomerById(customerId);
    return true;
  }

  /**
   * This method will deactivate the licence or remove the used flag from the given key.
   */
  public BackupCodeResponse updateBackupCodeStatus(BackupCodeRequest request) {
    String hostName = "";
    Customer customer = customerHandler.getCustomerDetailsByCustomerId(request.getCustomerKeyAsLong());
    if (request.getAdditionalFields() != null) {
      hostName = request.getAdditionalFields().getField1();
    }
    String hostNameWithoutProtocol = StringUtils.replace(hostName, "https://", "");
    hostNameWithoutProtocol = StringUtils.replace(hostNameWithoutProtocol, "http://", "");
    BackupCodeResponse response = new BackupCodeResponse();
    // The status starts as SUCCESS and is never changed, so a code that is not found also returns
    // SUCCESS, only without a message.
    response.setStatus(StatusCode.SUCCESS);

    BackupCode backupCode =
        backupCodeHandler.getBackupCode(Long.parseLong(request.getCustomerKey()), request.getCode(), "LICENSE KEY");

    if (backupCode != null) {
      // An unused code needs no change, so only the "Already Freed Up" audit row is written.
      if (!backupCode.getExpired()) {
        backupCodeAuditDao.insertBackupCodeAudit(customer, request, "REMOVE",
            hostNameWithoutProtocol, StatusCode.SUCCESS.toString(), "Already Freed Up", "LICENSE KEY");
        response.setMessage("Code already unused.");
      } else {
        // When the requesting host is known and differs from the host bound to the sent code, the
        // code bound to the requesting host is freed instead. For example, with code X on host A,
        // code Y on host B and a request from B, Y is freed and X stays bound.
        if ((!StringUtils.isBlank(hostName)
            && !StringUtils.isBlank(backupCode.getHostname())
            && !StringUtils.equalsIgnoreCase(hostNameWithoutProtocol, backupCode.getHostname()))) {
          if (StringUtils.isNotBlank(hostName)) {

            BackupCode backupCodeFromHost =
                backupCodeHandler.getBackupCodeFromHost(Long.parseLong(request.getCustomerKey()), hostNameWithoutProtocol, "LICENSE KEY");
            // The freeing happens only if the requesting host holds a used license code; otherwise
            // nothing changes and no message is set.
            if (backupCodeFromHost != null && backupCodeFromHost.getExpired()) {
              backupCodeHandler.updateBackupCodeStatus(Long.parseLong(request.getCustomerKey()), backupCodeFromHost.getCode());
              backupCodeAuditDao.insertBackupCodeAudit(customer, request, "REMOVE",
                  hostNameWithoutProtocol, StatusCode.SUCCESS.toString(), "Freed Up "
                      + backupCodeFromHost.getCode(), "LICENSE KEY");
              response.setMessage("Code status changed");
            }
          }
        } else {
          // Taken when either host is blank or both match, and it frees the code that was sent.
          backupCodeHandler.updateBackupCodeStatus(Long.parseLong(request.getCustomerKey()), request.getCode());
          backupCodeAuditDao.insertBackupCodeAudit(customer, request, "REMOVE",
              hostNameWithoutProtocol, StatusCode.SUCCESS.toString(), "Freed Up", "LICENSE KEY");
          response.setMessage("Code status changed");
        }
      }
    }
    return response;
  }

  /**
   * This method will verify discount coupons and respond with the discount amount.
   */
  public BackupCodeResponse verifyDiscountCode(final BackupCodeRequest request) throws BusinessException, SystemException {

    ValidateOtpAudit audit = new ValidateOtpAudit();
    audit = initializeOtpforValidate(request, audit);

    // The discount lookup uses only the code and ignores the customer key. The customer key is
    // used for the audit rows and for marking the code.
    BackupCode backupCode =
        backupCodeHandler.getBackupCodeByCode(request.getCode());
    BackupCodeResponse response = new BackupCodeResponse();
    Customer customer = customerHandler.getCustomerDetailsByCustomerId(request.getCustomerKeyAsLong());

    if (backupCode != null) {
      LOGGER.debug("backupcode: " + backupCode);
      // Only a code whose type is exactly "DISCOUNT" passes. Any other type fails with a discount
      // amount of 0.00.
      if (StringUtils.equals(backupCode.getCodeType(), "DISCOUNT")) {
        Double discount = backupCodeHandler.getDiscountForCode(backupCode.getCode());
        response.setDiscountAmount(discount);
        response.setStatus(StatusCode.SUCCESS);
        audit.setOtpValidated(true);
        audit.setValidatedOtpDttm(Utility.getCurrentTimestamp());
        audit.setValidatedOtpStatus("SUCCESS");
        response.setMessage("Code successfully validated!");
        backupCodeAuditDao.insertBackupCodeAudit(customer, request, "VERIFY DISCOUNT",
            "", StatusCode.SUCCESS.toString(), "NOT USED", "DISCOUNT");
        // Marks the code used with an empty host, since discount codes are not bound to a site.
        backupCodeHandler.setBackupCodeExpired(Long.parseLong(request.getCustomerKey()), request.getCode(), "");
      } else {
        backupCodeAuditDao.insertBackupCodeAudit(customer, request, "VERIFY DISCOUNT",
            "", StatusCode.FAILED.toString(), "Not discount code", "DISCOUNT");
        response.setStatus(StatusCode.FAILED);
        response.setDiscountAmount(0.00);
        audit.setOtpValidated(false);
        audit.setValidatedOtpDttm(Utility.getCurrentTimestamp());
        audit.setValidatedOtpErrorCode("Not discount code");
        audit.setValidatedOtpStatus("FAILURE");
        response.setMessage("Code verification unsuccessful.");
        LOGGER.debug("Exception due to invalid code: Code is valid but its not discount code");
      }
    } else {
      backupCodeAuditDao.insertBackupCodeAudit(customer, request, "VERIFY DISCOUNT",
          "", StatusCode.FAILED.toString(), "Invalid code", "DISCOUNT");
      response.setStatus(StatusCode.FAILED);
      response.setDiscountAmount(0.00);
      LOGGER.debug("Exception due to invalid code");
      audit.setOtpValidated(false);
      audit.setValidatedOtpDttm(Utility.getCurrentTimestamp());
      audit.setValidatedOtpErrorCode("Invalid Code");
      audit.setValidatedOtpStatus("FAILED_VALIDATION");
      response.setMessage("Code verification unsuccessful.");
    }
    // Every path in this method ends here, so the audit row is always updated with the outcome set
    // above.
    validateOtpAuditDao.updateValidateOtp(audit);
    return response;
  }

  public ValidateOtpAuditDao getValidateOtpAuditDao() {
    return validateOtpAuditDao;
  }

  public void setValidateOtpAuditDao(ValidateOtpAuditDao validateOtpAuditDao) {
    this.validateOtpAuditDao = validateOtpAuditDao;
  }

  public CustomerHandler getCustomerHandler() {
    return customerHandler;
  }

  public void setCustomerHandler(CustomerHandler customerHandler) {
    this.customerHandler = customerHandler;
  }

  public BackupCodeHandler getBackupCodeHandler() {
    return backupCodeHandler;
  }

  public void setBackupCodeHandler(BackupCodeHandler backupCodeHandler) {
    this.backupCodeHandler = backupCodeHandler;
  }

  public BackupCodeAuditDao getBackupCodeAuditDao() {
    return backupCodeAuditDao;
  }

  public void setBackupCodeAuditDao(BackupCodeAuditDao backupCodeAuditDao) {
    this.backupCodeAuditDao = backupCodeAuditDao;
  }

  /**
   * The SMTP and action-type handlers have setters only; the mail and reset-link paths need both
   * to be set.
   */
  public void setSmtpHandler(SMTPHandler smtpHandler) {
    this.smtpHandler = smtpHandler;
  }

  public void setCustomerActionTypesHandler(CustomerActionTypesHandler customerActionTypesHandler) {
    this.customerActionTypesHandler = customerActionTypesHandler;
  }
}
