/*
 * Spring service that fronts RsaApiHandler for RSA MFA and keeps per-customer RSA configuration
 * through RsaDao. Challenge-time methods look up the pending transaction in
 * AuthnTransactionRegistry by txId. They require its request to be an AuthnChallengeRequest, then
 * build a request DTO from its customer key and user identity before calling the API handler. Most
 * public methods turn exceptions into status strings, null or false, but isConfigExists,
 * checkPushStatus and validateRsaOtp let exceptions reach the caller.
 */
package com.lanvirio.mobileauth.otp.rsa;

import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.api.dto.ChooseRsaMfa;
import com.lanvirio.mobileauth.otp.api.dto.ValidateRsaOtp;
import com.lanvirio.mobileauth.otp.api.handlers.AuthnTransactionRegistry;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.RsaDao;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.RsaTokenMfa;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RsaConfiguration;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
@Slf4j
public class RsaHandler {

    private final RsaApiHandler rsaApiHandler;
    private final RsaDao rsaDao;
    private final EndUserHandler endUserHandler;
    /**
     * Set.of is copied into a HashSet, so this shared static set is mutable; it starts with the
     * APPROVE and FINGERPRINT method types.
     */
    public static final Set<String> RSA_METHODS_OOB = new HashSet<>(Set.of("APPROVE", "FINGERPRINT"));

    /**
     * Probes by starting an MFA initiation and reading only whether the status is SUCCESS;
     * StringUtils.equals gives false for a null status.
     */
    public Boolean isConfigExists(Long customerId, String username){
        RsaTokenMfa response = rsaApiHandler.initiateRsaMfa(new RsaInitiateRequest(customerId, username));
        return StringUtils.equals(response.getStatus(), "SUCCESS");
    }
    /**
     * Returns null when any step throws, including the end-user lookup, so callers must handle
     * null.
     */
    public RsaTokenMfa initializeMfa(Long id, Long endUserId) {
        try{
            // Called first with the customer id, before the end user is looked up; the same id
            // also scopes that lookup and the initiate request.
            rsaApiHandler.addRsaConfigurations(id);
            EndUser endUser = endUserHandler.getEndUserById(id, endUserId);
            RsaInitiateRequest rsaInitiateRequest = new RsaInitiateRequest(id, endUser.getUsername());
            return rsaApiHandler.initiateRsaMfa(rsaInitiateRequest);
        }
        catch (Exception e){
            log.error("Error occured while initializeMfa: {}", e.getMessage());
            return null;
        }
    }

    /**
     * Passes straight through to the API handler's poll; validateRsaOtp also declares throws
     * Exception, so a failure travels on to its caller.
     */
    public String checkPushStatus(Long customerId, String username, String txId) throws Exception{
        return rsaApiHandler.pollForRsaOOB(customerId, username, txId);
    }

    /**
     * Private helper shared by validateRsaToken and validateRsaOtp; returns the API handler's raw
     * status string.
     */
    private String verifyOtp(Long customerId, String username, String otpToken){
        ValidateOtpRequestRsa validateOtpRequestRsa = new ValidateOtpRequestRsa(customerId, username, otpToken);
        return rsaApiHandler.validateRsaOtp(validateOtpRequestRsa);
    }

    public String chooseMfaMethod(ChooseRsaMfa chooseRsaMfa){
        try{
            AuthnTransactionContext context = AuthnTransactionRegistry.getAuthRequest(chooseRsaMfa.getTxId());
            // A txId with no registered context, or a context holding another request type, ends
            // with FAILURE before any API call.
            if(context == null || !(context.getAuthnRequest() instanceof AuthnChallengeRequest challengeRequest)){
                return "FAILURE";
            }
            // The customer key is a string, and Long.valueOf throws NumberFormatException for a
            // non-numeric key, which the catch below turns into FAILURE.
            ChooseRsaRequest chooseRsaRequest = new ChooseRsaRequest(Long.valueOf(challengeRequest.getCustomerKey()), challengeRequest.getUsername(), chooseRsaMfa.getRsaMethodType());
            String response = rsaApiHandler.chooseRsaMethod(chooseRsaRequest);
            // Any reply other than exactly SUCCESS, null included, collapses to FAILURE, so the
            // caller never sees the API's own error text.
            if(!StringUtils.equals(response,"SUCCESS")){
                return "FAILURE";
            }
            return "SUCCESS";
        }
        catch (Exception e){
            log.error("Error occurred while chooseMfaMethod", e);
            return  "FAILURE";
        }
    }

    public Boolean validateRsaToken(EndUser user, String validationOtp) {
       try{
           String verify = verifyOtp(user.getCustomerId(), user.getUsername(), validationOtp);
           // Objects.equals accepts a null reply, which counts as not verified; a thrown exception
           // also yields false.
           if (Objects.equals(verify, "SUCCESS")){
               return true;
           }
           return false;
       }
       catch (Exception e){
           log.error("Error while validating rsa token", e);
           return false;
       }
    }

    public String addOrUpdateRsaConfigurationsForCustomer(Long customerId, RsaConfigurationRequest rsaConfigurationRequest) {
        log.info("Request received to add/update RSA configurations for customerId: {}", customerId);
        try {
            // Upsert by customer: an existing row is updated, otherwise a new entity is inserted;
            // both paths build it with toEntity.
            if(rsaDao.checkIfCustomerConfigurationsExists(customerId)) {
                rsaDao.updateCustomerConfigurations(customerId, rsaConfigurationRequest.toEntity());
            } else {
                rsaDao.addRsaConfigurations(rsaConfigurationRequest.toEntity());
            }
            log.info("Successfully saved RSA configurations for customerId: {}", customerId);
            // The caller gets the enum's toString value, SUCCESS or ERROR, rather than the enum
            // itself.
            return StatusCode.SUCCESS.toString();
        } catch(Exception e) {
            log.error("Error occurred while saving RSA configurations for customerId: {}", customerId, e);
            return StatusCode.ERROR.toString();
        }
    }

    public RsaConfigurationRequest getCustomerRsaConfigurations(Long customerId) {
        log.info("Request received to fetch RSA configurations for customerId: {}", customerId);
        try{
            RsaConfiguration rsaConfiguration = rsaDao.getRsaConfigurations(customerId);
            if (rsaConfiguration != null) {
                log.info("RSA configuration found for customerId: {}", customerId);
            } else {
                log.info("No existing RSA configuration found for customerId: {} (returning null/empty entity wrapper)", customerId);
            }
            // Never returns null: a missing configuration is wrapped as null, while an exception
            // gives a wrapper built with the no-argument constructor.
            return new RsaConfigurationRequest(rsaConfiguration);
        } catch (Exception e){
            log.error("Error occurred while fetching RSA configurations for customerId: {}", customerId, e);
            return new RsaConfigurationRequest();
        }
    }

    public  String checkIfMfaIsConfigured(Long customerId, Long enduserId ){
        log.info("rsaHandler checkIfMfaIsConfigured for customerId : {} and userId : {}", customerId, enduserId);
        try{
            RsaConfiguration rsaConfiguration = rsaDao.getRsaConfigurations(customerId);
            // Without a stored configuration there is nothing to initiate, so the remote call is
            // skipped.
            if(rsaConfiguration == null) {
                log.warn("No customer configurations were found for customer : {}",customerId );
                return "FAILURE";
            }
            // initializeMfa returns null when it fails; getStatus on that null throws, and the
            // catch below maps it to FAILURE like any other error.
            RsaTokenMfa rsaTokenMfa = initializeMfa(customerId, enduserId);
            if(rsaTokenMfa.getStatus().equals("SUCCESS")) {
                return "SUCCESS";
            }
            return "FAILURE";
        } catch (Exception e){
            log.error("Error occured while checking if rsa mfa is configured for a user. {}", e.getMessage());
            return "FAILURE";
        }
    }

    /**
     * Returns ERROR for an unknown transaction, otherwise the status string from the poll or the
     * OTP check; a non-numeric customer key makes Long.parseLong throw out of this method.
     */
    public String validateRsaOtp(ValidateRsaOtp validateRsaOtp) throws Exception {
        AuthnTransactionContext context = AuthnTransactionRegistry.getAuthRequest(validateRsaOtp.getTxId());
        if (context == null || !(context.getAuthnRequest() instanceof AuthnChallengeRequest challengeRequest)) {
            return "ERROR";
        }
        // A token of "X" means the client is polling for an out-of-band approval
        if(StringUtils.equals(validateRsaOtp.getRsaOtpToken(), "X")){
            // The user is identified by email when the challenge carries one, else by username;
            // the poll uses the txId stored in the context, not the one sent in the request.
            return checkPushStatus(Long.parseLong(challengeRequest.getCustomerKey()), challengeRequest.getEmail() == null ? challengeRequest.getUsername() : challengeRequest.getEmail(), context.getTxId());
        }
        else {
            // Same identity choice as the poll, with the submitted token sent as the OTP.
            return verifyOtp(Long.parseLong(challengeRequest.getCustomerKey()), challengeRequest.getEmail() == null ? challengeRequest.getUsername() : challengeRequest.getEmail(), validateRsaOtp.getRsaOtpToken());
        }
    }
}
