/*
 * Exposes REST endpoints under /salesforce/user that create, edit, reset passwords for, deactivate
 * and look up Salesforce users. Each endpoint puts the customer id and username into a
 * SalesforceAPIRequestWrapper, either built here or taken from the JSON body, and passes it to
 * SalesforceUsersHandler. Each starts from an empty SalesforceUserResponse and catches any
 * Throwable. A failing call therefore still returns a response, with its status set to ERROR. The
 * injected handler is the only state the endpoints share.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.salesforce.dto.SalesforceAPIRequestWrapper;
import com.lanvirio.mobileauth.otp.salesforce.dto.SalesforceAuthzStatus;
import com.lanvirio.mobileauth.otp.salesforce.dto.SalesforceUserResponse;
import com.lanvirio.mobileauth.otp.salesforce.handler.SalesforceUsersHandler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

    /**
     * This class receives the HTTP requests for provisioning Salesforce users: creating, editing,
     * fetching and deactivating users and resetting their passwords. Any failure is reported
     * with SalesforceAuthzStatus.ERROR in the response.
     */
    @RequestMapping("/salesforce/user")
    @ResponseBody
    public class SalesforceUserProvisioningService {

        private static final Logger LOGGER= LogManager.getLogger(SalesforceUserProvisioningService.class.getName());
        /**
         * Every endpoint delegates to this handler, so it must be set, either by autowiring or by
         * setSalesforceUsersHandler, before any request arrives.
         */
        @Autowired
        private SalesforceUsersHandler salesforceUsersHandler;

        /**
         * The path customerId becomes the wrapper's customer id and the path userId its username.
         * If the handler throws, the assignment below never happens, so the empty response built
         * here is returned with status ERROR.
         */
        @GetMapping(value = "/create/{customerId}/{userId}", produces = "application/json")
        public SalesforceUserResponse createUserRequest(@PathVariable("customerId") Long customerId,@PathVariable("userId")String userId) throws Exception {
            LOGGER.debug("Create user request"+customerId);
            SalesforceUserResponse authResponse=new SalesforceUserResponse();
            try {
                SalesforceAPIRequestWrapper userRequest= new SalesforceAPIRequestWrapper();
                userRequest.setCustomerId(customerId);
                userRequest.setUsername(userId);
                authResponse= salesforceUsersHandler.createUser(userRequest);
            }catch(Throwable t){
                LOGGER.error(t.getMessage(), t);
                authResponse.setStatus(SalesforceAuthzStatus.ERROR);
            }
            return authResponse;
        }

        /**
         * Builds the same wrapper as create, but the handler's return value is not assigned. The
         * caller therefore gets the empty response built here, with status ERROR only when the
         * handler throws.
         */
        @GetMapping(value = "/edit/{customerId}/{userId}", produces = "application/json")
        public SalesforceUserResponse editUserRequest(@PathVariable("customerId") Long customerId,@PathVariable("userId")String userId) throws Exception {
            LOGGER.debug("Edit user request"+customerId);
            SalesforceUserResponse authResponse=new SalesforceUserResponse();
            try {
                SalesforceAPIRequestWrapper userRequest= new SalesforceAPIRequestWrapper();
                userRequest.setCustomerId(customerId);
                userRequest.setUsername(userId);
                salesforceUsersHandler.editUser(userRequest);
            }catch(Throwable t){
                LOGGER.error(t.getMessage(), t);
                authResponse.setStatus(SalesforceAuthzStatus.ERROR);
            }
            return authResponse;
        }

        /**
         * The other fields come from the JSON body, and the customer id and username are then
         * overwritten with the path values. For example, a body naming customer 7 sent to
         * /resetpassword/5/x is processed for customer 5.
         */
        @PostMapping(value = "/resetpassword/{customerId}/{userId}", produces = "application/json")
        public SalesforceUserResponse resetPasswordRequest(@PathVariable("customerId") Long customerId,@PathVariable("userId")String userId, @RequestBody SalesforceAPIRequestWrapper userRequest) throws Exception {
            LOGGER.debug("Reset password request"+customerId);
            SalesforceUserResponse authResponse=new SalesforceUserResponse();
            try {
                userRequest.setCustomerId(customerId);
                userRequest.setUsername(userId);
                authResponse= salesforceUsersHandler.resetPassword(userRequest);
            }catch(Throwable t){
                LOGGER.error(t.getMessage(), t);
                authResponse.setStatus(SalesforceAuthzStatus.ERROR);
            }
            return authResponse;
        }

        /**
         * Uses the parameterised log form, so both ids appear in the debug message; otherwise it
         * follows the same flow as createUserRequest.
         */
        @GetMapping(value = "/deactivate/{customerId}/{userId}", produces = "application/json")
        public SalesforceUserResponse deactivateUserRequest(@PathVariable("customerId") Long customerId,
                                                     @PathVariable("userId") String userId) throws Exception {
            LOGGER.debug("Delete user request- customerId - {}, userEmail - {}", customerId,userId);
            SalesforceUserResponse authResponse = new SalesforceUserResponse();
            try {
                SalesforceAPIRequestWrapper userRequest = new SalesforceAPIRequestWrapper();
                userRequest.setCustomerId(customerId);
                userRequest.setUsername(userId);
                authResponse = salesforceUsersHandler.deactivateUser(userRequest);
            } catch (Throwable t) {
                LOGGER.error(t.getMessage(), t);
                authResponse.setStatus(SalesforceAuthzStatus.ERROR);
            }
            return authResponse;
        }

        /**
         * The wrapper from the POST body is passed to the handler unchanged, so all lookup
         * criteria come from the client.
         */
        @PostMapping(value = "/get", produces = "application/json")
        public SalesforceUserResponse getUserRequest(@RequestBody SalesforceAPIRequestWrapper userRequest) throws Exception {
            LOGGER.debug("Get users request- customerId - " +userRequest.getCustomerId());
            SalesforceUserResponse authResponse=new SalesforceUserResponse();
            try {
                authResponse= salesforceUsersHandler.getUser(userRequest);
            }catch(Throwable t){
                LOGGER.error(t.getMessage(), t);
                authResponse.setStatus(SalesforceAuthzStatus.ERROR);
            }
            return authResponse;
        }

        @PostMapping(value = "/create", produces = "application/json")
        public SalesforceUserResponse importUsersRequest(@RequestBody SalesforceAPIRequestWrapper userRequest) throws Exception {
            LOGGER.debug("Create user request"+userRequest.getCustomerId());
            SalesforceUserResponse authResponse=new SalesforceUserResponse();
            // Copying the customer id first means a failed call still reports which customer it
            // was for. A successful call replaces this object with the handler's result. This
            // endpoint and createUserRequest both call createUser and differ only in where the
            // wrapper comes from.
            authResponse.setCustomerId(userRequest.getCustomerId());
            try {
                authResponse= salesforceUsersHandler.createUser(userRequest);
            }catch(Throwable t){
                LOGGER.error(t.getMessage(), t);
                authResponse.setStatus(SalesforceAuthzStatus.ERROR);
            }
            return authResponse;
        }

        public void setSalesforceUsersHandler(SalesforceUsersHandler salesforceUsersHandler) {
            this.salesforceUsersHandler = salesforceUsersHandler;
        }

    }
