/*
 * Exposes POST endpoints under /customer for customer sign-up, demo sign-up behind a captcha,
 * guest login auditing, key and app-secret retrieval, contact queries, existence checks, password
 * resets and license lookups. Six of the eight endpoints run Bean Validation on the request body
 * and reject any constraint violation with INVALID_DATA_FORMAT before delegating to a handler.
 * Endpoints returning ResponseEntity turn failures into fixed HTTP answers, mostly 400, while
 * those returning CustomerAPIResponse either let exceptions propagate or fold them into a status
 * string. The app-secret and license endpoints first require checkCustomerAuthz to accept the
 * Customer-Key header.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.ApplicationRequest;
import com.lanvirio.mobileauth.otp.api.dto.ApplicationResponse;
import com.lanvirio.mobileauth.otp.api.handlers.AdminAPIHandler;
import com.lanvirio.mobileauth.otp.business.ContactSalesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.GuestHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerAPIDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerAPIResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GuestDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ContactSales;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.nio.charset.StandardCharsets;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/customer")
@ResponseBody
public class CustomerService {

    /**
     * Jackson mapper used to serialize ApplicationResponse bodies for the app-secret and license
     * endpoints. As an instance field, one mapper exists per CustomerService instance.
     */
    private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    private static final Logger LOGGER = LogManager.getLogger(CustomerService.class);

    /**
     * Handlers are field-injected by Spring. The setters at the end of the class allow assigning
     * them directly without injection.
     */
    @Autowired
    private CustomerHandler customerHandler;

    @Autowired
    private AdminAPIHandler adminAPIHandler;

    @Autowired
    private CustomerApiConfigHandler customerApiConfigHandler;

    @Autowired
    private ContactSalesHandler contactSalesHandler;

    @Autowired
    private GuestHandler guestHandler;

    /**
     * Stores the caller's IP address on the details before validation, so the address is present
     * when adminAPIHandler.addCustomer receives them. Neither the validation failure nor any
     * handler exception is caught here. Both propagate to the framework.
     */
    @PostMapping(value = "/add", produces = "application/json")
    public CustomerAPIResponse addcustomer(HttpServletRequest req, @RequestBody CustomerAPIDetails customerAPIDetails) {
        //get ip address of request and set to customerAPIDetails
        String ipAddress = Utility.getIpAddress(req, Boolean.FALSE);
        LOGGER.debug("from ipAddress: {}", ipAddress);
        LOGGER.debug("Request to add customer: {}", customerAPIDetails);
        customerAPIDetails.setIpAddress(ipAddress);
        // A new ValidatorFactory is built on every request. A single constraint violation rejects
        // the whole body, and the violation details are not passed back to the caller.
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        Validator validator = factory.getValidator();
        Set<ConstraintViolation<CustomerAPIDetails>> constraintViolations = validator.validate(customerAPIDetails);
        if (!constraintViolations.isEmpty()) {
            throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
        }
        CustomerAPIResponse response = adminAPIHandler.addCustomer(customerAPIDetails);
        LOGGER.debug("Customer add response: {}", response);
        return response;
    }

    /**
     * Demo sign-up differs from /add in two steps: the company name may be overridden from
     * URL-based branding, and a captcha must pass before the validation result is acted on.
     */
    @PostMapping(value = "/add-demo-customer", produces = "application/json")
    public CustomerAPIResponse addDemoCustomer(HttpServletRequest req, @RequestBody CustomerAPIDetails customerAPIDetails) {
        String ipAddress = Utility.getIpAddress(req,Boolean.FALSE);
        LOGGER.debug("Request to add customer: {} from ipAddress: {}", customerAPIDetails,ipAddress);
        customerAPIDetails.setIpAddress(ipAddress);
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        Validator validator = factory.getValidator();
        // Validation runs here, before the branding step may replace companyName, so the
        // constraints are checked against the company name the client sent.
        Set<ConstraintViolation<CustomerAPIDetails>> constraintViolations = validator.validate(customerAPIDetails);
        CustomerPagesRebrandingPreferences branding = RebrandingUtil.getCustomerBrandingFromRequestURL(req.getRequestURL().toString());
        // When RebrandingUtil finds branding for the request URL, its company name replaces the
        // one from the body. When it returns null, the body's value is kept.
        if(branding != null) customerAPIDetails.setCompanyName(branding.getCompanyName());
        // The captcha token is read from the g-recaptcha-response request parameter, not from the
        // JSON body. It is checked before the stored validation result, so a request that fails
        // both is reported as INVALID_CAPTCHA.
        if(!Utility.isValidCaptcha(req.getParameter("g-recaptcha-response"))) throw new BusinessException(BusinessErrorCode.INVALID_CAPTCHA);
        else {
            if (constraintViolations != null && !constraintViolations.isEmpty()) throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
            CustomerAPIResponse response = adminAPIHandler.addDemoCustomerAdmin(customerAPIDetails);
            LOGGER.debug("Customer add response: {}", response);
            return response;
        }
    }

    /**
     * Returns 200 with the boolean result of addGuestLoginAudit. The validation failure thrown
     * inside the try is caught like any handler error, so it becomes 400 rather than propagating.
     */
    @PostMapping(value = "/guest-audit", produces = "application/json")
    public ResponseEntity<?> addguestaudit(@RequestBody GuestDetails guestDetails) {
        try {
            // If the body is null, toString throws here, and the generic handler below answers 400
            // "Invalid parameters".
            LOGGER.debug("Request to add guest audit: {}",guestDetails.toString());
            ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
            Validator validator = factory.getValidator();
            Set<ConstraintViolation<GuestDetails>> constraintViolations = validator.validate(guestDetails);
            if (!constraintViolations.isEmpty()) {
                throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
            }
            boolean responseIsadded = guestHandler.addGuestLoginAudit(guestDetails);
            LOGGER.debug("Guest add response: {}", responseIsadded);
            return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).body(responseIsadded);
        } catch (BusinessException | SystemException e) {
            // The caught exception is cast to IErrorCode to reach its error code. The code's
            // description serves as the key Messages uses to look up the response text.
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body((String)Messages.getMessageFromKey(((IErrorCode)e).getErrorCode().getDescription()));
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body("Invalid parameters");
        }
    }

    /**
     * Authenticates the customer from the body, then returns a JSON object with the id, API key,
     * token, phone, license type and the secret of the app named "Default API App".
     */
    @PostMapping(value = "/key", produces = "application/json")
    public ResponseEntity<String> getCustomerKey(@RequestBody CustomerAPIDetails customerAPIDetails) {
        try {
            ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
            Validator validator = factory.getValidator();
            Set<ConstraintViolation<CustomerAPIDetails>> constraintViolations = validator.validate(customerAPIDetails);
            if (!constraintViolations.isEmpty()) {
                throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
            }
            // If authenticateCustomer returned null, customer.getId() below would throw, and the
            // generic handler would answer 400 "Invalid parameters".
            Customer customer = adminAPIHandler.authenticateCustomer(customerAPIDetails);
            // Both keys are read from CustomerKeysRegistry by customer id, the kind being selected
            // by "API" or "TOKEN".
            String apiKey = CustomerKeysRegistry.getKey(customer.getId(), "API");
            String token = CustomerKeysRegistry.getKey(customer.getId(), "TOKEN");
            CustomerApiConfig customerApiConfig = customerApiConfigHandler.getCustomerApiConfigByCustomAppName(customer.getId(), "Default API App");
            JSONObject customerKey = new JSONObject();
            customerKey.put("id", (Object)customer.getId());
            customerKey.put("apiKey", (Object)apiKey);
            customerKey.put("token", (Object)token);
            customerKey.put("phone", (Object)customer.getPhone());
            customerKey.put("type", (Object)customer.getLicenseType());
            // When no "Default API App" config exists, appSecret is null. org.json's put with a
            // null value removes the key, so appSecret is then absent from the output rather than
            // shown as null.
            String appSecret = customerApiConfig != null ? customerApiConfig.getAppSecret() : null;
            customerKey.put("appSecret", (Object)appSecret);
            customerKey.put("status", (Object)"SUCCESS");
            return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).body(customerKey.toString());
        } catch (BusinessException | SystemException e) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body((String)Messages.getMessageFromKey(((IErrorCode)e).getErrorCode().getDescription()));
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body("Invalid parameters");
        }
    }

    /**
     * Answers 403 with HTML text unless checkCustomerAuthz passes. On success the body is the
     * Jackson JSON of the handler's ApplicationResponse. Any Throwable, business errors included,
     * yields 500, unlike the 400 used by the other endpoints.
     */
    @PostMapping(value = "/getapp-secret", produces = {"application/json", "text/html"})
    public ResponseEntity<String> getAPIApplicationSecret(@RequestBody ApplicationRequest request, HttpServletRequest httpRequest) {
        try {
            if (this.checkCustomerAuthz(request, httpRequest)) {
                LOGGER.debug("apiApplicationRequest: {}", (Object)request.toString());
                ApplicationResponse appResponse = this.adminAPIHandler.fetchAPIApplicationSecret(request);
                String responseString = this.OBJECT_MAPPER.writeValueAsString(appResponse);
                // Only a marker is logged here, not the serialized response.
                LOGGER.debug("get API Application Secret: response prepared");
                // The length is counted in UTF-8 bytes, not characters. A body containing "é" (one
                // character, two bytes) therefore gets a Content-Length one larger than its string
                // length.
                int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
                return ((ResponseEntity.BodyBuilder)ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).header("Content-Length", new String[]{String.valueOf(contentLength)})).body(responseString);
            }
            return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML).body("You are not authorized to perform this operation.");
        } catch (Throwable e) {
            LOGGER.error("Error processing while fetching API secret", e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.TEXT_HTML).body("There was an exception while fetching the App.");
        }
    }

    /**
     * Passes the raw servlet request to contactSalesHandler along with the query. Success always
     * returns the fixed text "Query submitted.".
     */
    @PostMapping(value = "/contact-us", produces = "application/json")
    public ResponseEntity<String> contactUsQuery(@RequestBody ContactSales contactSales, HttpServletRequest request) {
        try {
            LOGGER.debug("Contact us request: {}", (Object)contactSales);
            this.contactSalesHandler.saveContactSales(contactSales, request);
            LOGGER.debug("Contact us request: Query submitted.");
            return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).body("Query submitted.");
        } catch (BusinessException e) {
            // Six error codes (invalid quick email, invalid form data, invalid email, blocked
            // email, no MX record, transaction limit exceeded) are all reported as "Invalid
            // email."; any other business error reads "Invalid parameters.". Both cases use status
            // 400.
            if (!e.getErrorCode().equals(BusinessErrorCode.INVALID_EMAIL_QUICK_EMAIL) && !e.getErrorCode().equals(BusinessErrorCode.INVALID_FORM_DATA) && !e.getErrorCode().equals(BusinessErrorCode.INVALID_EMAIL) && !e.getErrorCode().equals(BusinessErrorCode.EMAIL_BLOCKED) && !e.getErrorCode().equals(BusinessErrorCode.NO_MX_RECORD) && !e.getErrorCode().equals(BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED)) return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body("Invalid parameters.");
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body("Invalid email.");
        } catch (Throwable t) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body("Invalid parameters.");
        }
    }

    /**
     * Always answers with a CustomerAPIResponse instead of an HTTP error status. The status is
     * SUCCESS when the lookup returns normally, the error code's string form on BusinessException,
     * and FAILED for anything else, including the SystemException thrown for a validation failure.
     */
    @PostMapping(value = "/check-if-exists", produces = "application/json")
    public CustomerAPIResponse checkIfCustomerExists(HttpServletRequest req, @RequestBody CustomerAPIDetails customerAPIDetails) {
        try {
            String ipAddress = Utility.getIpAddress(req, Boolean.FALSE);
            LOGGER.debug("checkIfCustomerExists ipAddress: {}", (Object)ipAddress);
            LOGGER.debug("Request to check if customer exists: {}", (Object)customerAPIDetails);
            ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
            Validator validator = factory.getValidator();
            Set<ConstraintViolation<CustomerAPIDetails>> constraintViolations = validator.validate(customerAPIDetails);
            if (!constraintViolations.isEmpty()) {
                throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
            }
            // The email is lower-cased before the lookup, and the lowered value is echoed in the
            // response. StringUtils.lowerCase returns null for a null email rather than throwing.
            customerAPIDetails.setEmail(StringUtils.lowerCase(customerAPIDetails.getEmail()));
            Customer customer = this.customerHandler.verifyAndGetCustomerByName(customerAPIDetails.getEmail(), ipAddress, true);
            LOGGER.debug("response success");
            // The status is SUCCESS whenever verifyAndGetCustomerByName returns without throwing.
            // The id is added only when a customer with a non-null id came back.
            CustomerAPIResponse response = new CustomerAPIResponse("SUCCESS", customerAPIDetails.getEmail(), "Customer already exists.");
            if (customer != null && customer.getId() != null) response.setId(customer.getId());
            return response;
        } catch (BusinessException e) {
            LOGGER.error(e.getMessage(), e);
            // The error code's string form becomes the status field and the exception message
            // becomes the message. The email echoed here is lower-cased only if the exception
            // occurred after the lowering step.
            return new CustomerAPIResponse(e.getErrorCode().toString(), customerAPIDetails.getEmail(), e.getMessage());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return new CustomerAPIResponse("FAILED", customerAPIDetails.getEmail(), "Customer check request failed.");
        }
    }

    /**
     * Validates the body and delegates to adminAPIHandler.resetPassword. As in /add, validation
     * and handler exceptions are not caught here.
     */
    @PostMapping(value = "/password-reset", produces = "application/json")
    public CustomerAPIResponse resetAccountPassword(@RequestBody CustomerAPIDetails customerAPIDetails) {
        LOGGER.debug("Request to reset password for customer: {}", (Object)customerAPIDetails);
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        Validator validator = factory.getValidator();
        Set<ConstraintViolation<CustomerAPIDetails>> constraintViolations = validator.validate(customerAPIDetails);
        if (!constraintViolations.isEmpty()) {
            throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
        }
        CustomerAPIResponse response = this.adminAPIHandler.resetPassword(customerAPIDetails);
        LOGGER.debug("Customer add response: {}", (Object)response);
        return response;
    }

    /**
     * Uses the same authorization and Content-Length handling as /getapp-secret. Here, though,
     * business and system errors map to 400 with a looked-up message, and other exceptions map to
     * 400 "Invalid parameters".
     */
    @PostMapping(value = "/license", produces = "application/json")
    public ResponseEntity<String> checkCustomerLicense(@RequestBody ApplicationRequest request, HttpServletRequest httpRequest) {
        LOGGER.debug("Request to get customer license details: {}", request);
        try {
            if (this.checkCustomerAuthz(request, httpRequest)) {
                ApplicationResponse response = this.adminAPIHandler.getCustomerLicenseDetails(request);
                String responseString = this.OBJECT_MAPPER.writeValueAsString(response);
                // Unlike the app-secret endpoint, the full serialized response is logged at debug
                // level.
                LOGGER.debug("get License Details: {}", (Object)responseString);
                int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
                return ((ResponseEntity.BodyBuilder)ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).header("Content-Length", new String[]{String.valueOf(contentLength)})).body(responseString);
            }
            return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML).body("You are not authorized to perform this operation.");
        } catch (BusinessException | SystemException e) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body((String)Messages.getMessageFromKey(((IErrorCode)e).getErrorCode().getDescription()));
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body("Invalid parameters");
        }
    }

    /**
     * Overwrites the request's customer id with the Customer-Key header, replacing any value sent
     * in the body, and then lets adminAPIHandler decide. A NumberFormatException or any other
     * exception, from the setter or from the handler, denies access by returning false instead of
     * propagating.
     */
    private boolean checkCustomerAuthz(ApplicationRequest request, HttpServletRequest httpRequest) {
        try {
            request.setRequestCustomerId(httpRequest.getHeader("Customer-Key"));
            return this.adminAPIHandler.checkCustomerAuthorization(request);
        } catch (NumberFormatException e) {
            LOGGER.error((Object)e);
            return false;
        } catch (Exception e) {
            LOGGER.error("There was an authorization error during processing checkCustomerAuthz", e);
            return false;
        }
    }

    /**
     * These setters mirror the injected fields and let callers supply handlers directly.
     */
    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public void setAdminAPIHandler(AdminAPIHandler adminAPIHandler) {
        this.adminAPIHandler = adminAPIHandler;
    }

    public void setContactSalesHandler(ContactSalesHandler contactSalesHandler) {
        this.contactSalesHandler = contactSalesHandler;
    }

    public void setCustomerApiConfigHandler(CustomerApiConfigHandler customerApiConfigHandler) {
        this.customerApiConfigHandler = customerApiConfigHandler;
    }

    public void setGuestHandler(GuestHandler guestHandler) {
        this.guestHandler = guestHandler;
    }
}
