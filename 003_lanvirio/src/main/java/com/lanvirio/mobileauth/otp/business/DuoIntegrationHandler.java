/*
 * Links a customer account to the Duo authentication API and uses that link for end-user
 * enrollment, push approval and preauthorization checks. Per-customer details (API host,
 * integration key and secret key) are read through DuoIntegrationDao. Each outbound call is built
 * by DuoHttpUtils.getDuoHttp, signed with those keys when it is not the ping, and judged by a
 * field of its JSON reply. Saving details first pings the host and validates the keys, then
 * records the outcome in the audit store. duoPush starts an asynchronous push and puts its
 * transaction id into the GenerateOtpContext, and duoPushValidate polls a transaction id and
 * writes the outcome into the matching AuthnTransactionRegistry context.
 */
package com.lanvirio.mobileauth.otp.business;

import com.duosecurity.client.Http;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.api.handlers.AuthnTransactionRegistry;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.dao.DuoIntegrationDao;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DuoIntegrationDetails;
import com.lanvirio.mobileauth.otp.loaders.utils.DuoHttpUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.Objects;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

@Setter
public class DuoIntegrationHandler {
    private static final Logger LOGGER = LogManager.getLogger(DuoIntegrationHandler.class);
    private DuoIntegrationDao duoIntegrationDao;
    private EndUserHandler endUserHandler;

    /**
     * Callers in this class read a null result as "no integration stored": the save path inserts
     * in that case and isDuoAPIIntegratedForCustomer reports false.
     */
    public DuoIntegrationDetails getDuoIntegrationDetailsByCustomerID(Long customerId) {
        return duoIntegrationDao.getDuoIntegrationDetailsByCustomerID(customerId);
    }

    @Autowired
    CustomerHandler customerHandler;

    @Auditing(event = "profile.user.mfa.duo.integration")
    public String saveOrUpdateDuoIntegrationDetails(DuoIntegrationDetails duoIntegrationDetails) {
        LOGGER.info("DuoIntegrationHandler isDuoIntegrationDetailsAdded");

        AuditManager.getStore().setCustomerId(duoIntegrationDetails.getCustomerId());

        Customer actor = customerHandler.getCustomer(duoIntegrationDetails.getCustomerId());
        AuditManager.getStore().setActor(actor.getUsername(), actor.getCustomerType(), "%s %s".formatted(actor.getFname(), actor.getLname()));
        AuditManager.getStore().setTarget("lanviRio", "LANVIRIO", "lanviRio");

        try {
            // isDuoServerUp throws when the host cannot be reached or answers unexpectedly. That
            // lands in the catch below and returns msg.duo.integration.failed, not the unreachable
            // message.
            if (!isDuoServerUp(duoIntegrationDetails.getApiHostname())) {
                LOGGER.info(Messages.getMessage("msg.duo.server.unreachable"));
                AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(Messages.getMessage("msg.duo.server.unreachable")).setDisplayMessage(Messages.getMessage("display.msg.profile.user.mfa.duo.integration.failure").formatted()).setAuditValue(Messages.getMessage("msg.profile.user.mfa.duo.integration.failure").formatted(actor.getUsername()));
                return Messages.getMessage("msg.duo.server.unreachable");

            } else if (!isValidIntegrationKeyAndSecretKey(duoIntegrationDetails)) {
                LOGGER.info(Messages.getMessage("msg.duo.integration.or.secret.key.wrong"));
                AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(Messages.getMessage("msg.duo.integration.or.secret.key.wrong")).setDisplayMessage(Messages.getMessage("display.msg.profile.user.mfa.duo.integration.failure")).setAuditValue(Messages.getMessage("msg.profile.user.mfa.duo.integration.failure").formatted(actor.getUsername()));
                return Messages.getMessage("msg.duo.integration.or.secret.key.wrong");
            } else {
                // The existence check by customer ID chooses between insert and update, and the
                // two are separate DAO calls.
                if (getDuoIntegrationDetailsByCustomerID(duoIntegrationDetails.getCustomerId()) == null) {
                    duoIntegrationDao.setDuoIntegrationDetails(duoIntegrationDetails);
                } else duoIntegrationDao.updateDuoIntegrationDetails(duoIntegrationDetails);

                AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setDisplayMessage(Messages.getMessage("display.msg.profile.user.mfa.duo.integration.success.value").formatted()).setAuditValue(Messages.getMessage("msg.profile.user.mfa.duo.integration.success.value").formatted(actor.getUsername(), duoIntegrationDetails.getApiHostname()));

                return "success";
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage()).setDisplayMessage(Messages.getMessage("display.msg.profile.user.mfa.duo.integration.failure").formatted()).setAuditValue(Messages.getMessage("msg.profile.user.mfa.duo.integration.failure").formatted(actor.getUsername()));
            return Messages.getMessage("msg.duo.integration.failed");
        }

    }

    /**
     * The ping is sent unsigned, so it tests only reachability. It gives true only for stat "OK",
     * and exceptions (network failure, or a reply without stat) propagate to the caller.
     */
    public Boolean isDuoServerUp(String hostName) throws Exception {
        LOGGER.info("DuoIntegrationHandler isDuoServerUp");
        Http ping = DuoHttpUtils.getDuoHttp(HttpMethod.GET.name(), hostName, "/rest/v1/ping");
        JSONObject pingResult = (JSONObject) ping.executeJSONRequest();
        LOGGER.info("DUO ping - {}", pingResult);
        return pingResult.getString("stat").equals("OK");
    }

    /**
     * The signed "/auth/v2/check" call proves that the host accepts the key pair. Any exception,
     * whether network, rejected signature or missing stat, is reduced to false.
     */
    public Boolean isValidIntegrationKeyAndSecretKey(DuoIntegrationDetails duoIntegrationDetails) {
        LOGGER.info("DuoIntegrationHandler isValidIntegrationKeyAndSecretKey");
        try {
            Http duoApiRequest = DuoHttpUtils.getDuoHttp(
                    HttpMethod.GET.name(),
                    duoIntegrationDetails.getApiHostname(),
                    "/auth/v2/check"
            );
            duoApiRequest.signRequest(duoIntegrationDetails.getIntegrationKey(), duoIntegrationDetails.getSecretKey());
            JSONObject duoApiResult = (JSONObject) duoApiRequest.executeJSONRequest();
            return duoApiResult.getString("stat").equals("OK");
        } catch (Exception e) {
            LOGGER.error("Duo IntegrationKey, SecretKeyValidation Validation Error: {}", e.getMessage());
            return false;
        }
    }

    /**
     * Only tests that stored details exist and makes no call to Duo.
     */
    public boolean isDuoAPIIntegratedForCustomer(Long customerID) {
        return !Objects.isNull(duoIntegrationDao.getDuoIntegrationDetailsByCustomerID(customerID));
    }

    /**
     * Enrolls the end user under their primary email at "/auth/v2/enroll" and returns the
     * "activation_barcode" value from the reply. Errors while building, signing or sending the
     * request are logged and give null. The end-user lookup runs before the try block, so its
     * exceptions propagate.
     */
    public String getQRCodeForEndUser(Long customerID, Long endUserID) {
        LOGGER.info("DuoIntegrationHandler getQRCodeForEndUser");
        LOGGER.info("getting QR Code for {}", endUserID);
        DuoIntegrationDetails duoIntegrationDetails = getDuoIntegrationDetailsByCustomerID(customerID);

        String primaryEmail = endUserHandler.getEndUserById(customerID, endUserID).getPrimaryEmail();
        try {
            Http duoQrCodeRequest = DuoHttpUtils.getDuoHttp(HttpMethod.POST.name(), duoIntegrationDetails.getApiHostname(), "/auth/v2/enroll");
            LOGGER.info("endUserEmail: {}", primaryEmail);
            duoQrCodeRequest.addParam("username", primaryEmail);
            duoQrCodeRequest.signRequest(duoIntegrationDetails.getIntegrationKey(), duoIntegrationDetails.getSecretKey());

            JSONObject duoQrCodeResult = (JSONObject) duoQrCodeRequest.executeRequest();
            return (String) duoQrCodeResult.get("activation_barcode");

        } catch (Exception e) {
            LOGGER.error(e.getMessage());
        }
        return null;
    }

    /**
     * Setting async to "1" makes Duo return a transaction id at once instead of waiting for the
     * user to respond, and device "auto" lets Duo pick the device. The username is the end-user
     * email from the audit record. On success the txid becomes both the context transaction id and
     * the audit request UUID. On failure the transaction id is cleared and false is returned.
     */
    public boolean duoPush(GenerateOtpContext context) {
        LOGGER.info("DuoIntegrationHandler duoPush");
        DuoIntegrationDetails duoIntegrationDetails = getDuoIntegrationDetailsByCustomerID(context.getEndUserKey().getCustomerId());
        LOGGER.info("duoIntegrationDetails {}", duoIntegrationDetails);
        Http duoPushRequest = DuoHttpUtils.getDuoHttp(HttpMethod.POST.name(), duoIntegrationDetails.getApiHostname(), "/auth/v2/auth");

        duoPushRequest.addParam("async", "1");
        duoPushRequest.addParam("device", "auto");
        duoPushRequest.addParam("factor", "push");
        duoPushRequest.addParam("pushinfo", "from=lanvirio");
        duoPushRequest.addParam("type", "Verify");
        duoPushRequest.addParam("username", context.getGenerateOtpAudit().getEndUserEmail());

        try {
            duoPushRequest.signRequest(duoIntegrationDetails.getIntegrationKey(), duoIntegrationDetails.getSecretKey());
            JSONObject duoPushResult = (JSONObject) duoPushRequest.executeJSONRequest();
            LOGGER.info("duoPushSentResult: {}", duoPushResult);
            // Expects a reply shaped like {"response":{"txid":...}}. A missing key throws and is
            // handled by the catch.
            String txId = duoPushResult.getJSONObject("response").getString("txid");
            LOGGER.info("duoPushTxId: {}", txId);
            context.setTransactionId(txId);
            context.getGenerateOtpAudit().setRequestUuid(txId);
            return true;
        } catch (Exception e) {
            LOGGER.error("duoPushValidateError {}", e.getMessage());
            context.setTransactionId(null);
            return false;
        }
    }

    /**
     * Polls "/auth/v2/auth_status" for the given txid and maps "waiting" to IN_PROGRESS, "deny" to
     * DENIED and "allow" to SUCCESS, copying that status and message into the registered context.
     * Any other result string leaves the response status unset and copies that into the context.
     * On an exception, including a null result in the switch, the context becomes FAILED while the
     * returned response keeps only its txId and type.
     */
    public AuthnResponse duoPushValidate(String txID) {
        LOGGER.info("DuoIntegrationHandler duoPushValidate");
        LOGGER.info("transactionID - {}", txID);

        // The registry lookup and the Long.valueOf parse of the customer key run outside the try,
        // so a missing transaction or a non-numeric key throws to the caller.
        AuthnTransactionContext context = AuthnTransactionRegistry.getAuthRequest(txID);
        AuthnChallengeRequest authnRequest = (AuthnChallengeRequest) context.getAuthnRequest();

        DuoIntegrationDetails duoIntegrationDetails = getDuoIntegrationDetailsByCustomerID(Long.valueOf(authnRequest.getCustomerKey()));

        AuthnResponse authnResponse = new AuthnResponse();

        authnResponse.setTxId(txID);
        authnResponse.setResponseType(ResponseType.AUTH_STATUS);

        Http duoValidateRequest = DuoHttpUtils.getDuoHttp(HttpMethod.GET.name(), duoIntegrationDetails.getApiHostname(), "/auth/v2/auth_status");

        try {
            duoValidateRequest.addParam("txid", txID);
            duoValidateRequest.signRequest(duoIntegrationDetails.getIntegrationKey(), duoIntegrationDetails.getSecretKey());
            JSONObject duoValidateResult = (JSONObject) duoValidateRequest.executeRequest();
            LOGGER.info("duoValidatePollingResult {}", duoValidateResult);
            String status = (String) duoValidateResult.get("result");
            LOGGER.info("Status for txId {} is {}", authnResponse.getTxId(), status);
            switch (status) {
                case "waiting":
                    LOGGER.info("DUO WAITING");
                    authnResponse.setStatus(AuthnTransactionStatus.IN_PROGRESS);
                    authnResponse.setMessage(AuthnTransactionStatus.IN_PROGRESS.name());
                    break;
                case "deny":
                    LOGGER.info("DUO DENY");
                    authnResponse.setStatus(AuthnTransactionStatus.DENIED);
                    authnResponse.setMessage(AuthnTransactionStatus.DENIED.name());
                    break;

                case "allow":
                    LOGGER.info("DUO ALLOW");
                    authnResponse.setStatus(AuthnTransactionStatus.SUCCESS);
                    authnResponse.setMessage(AuthnTransactionStatus.SUCCESS.name());
            }
            context.setStatus(authnResponse.getStatus());
            context.setMessage(authnResponse.getMessage());
        } catch (Exception e) {
            context.setStatus(AuthnTransactionStatus.FAILED);
            context.setMessage(AuthnTransactionStatus.FAILED.name());
            LOGGER.error("duoValidateError {}", e.getLocalizedMessage());
        }
        return authnResponse;
    }

    /**
     * Asks "/auth/v2/preauth" whether the user can authenticate and treats a result of "auth" or
     * "allow" (ignoring case) as configured. Any other result, such as "enroll" or "deny", gives
     * false. Any exception gives false as well, including missing integration details.
     */
    public boolean isDuoConfigured(Long customerID, String primaryEmail) {
        LOGGER.info("DuoIntegrationHandler isDuoConfigured");
        try {
            DuoIntegrationDetails duoIntegrationDetails = getDuoIntegrationDetailsByCustomerID(customerID);

            Http duoRequest = DuoHttpUtils.getDuoHttp(
                    HttpMethod.POST.name(),
                    duoIntegrationDetails.getApiHostname(),
                    "/auth/v2/preauth"
            );

            duoRequest.addParam("username", primaryEmail);
            duoRequest.signRequest(duoIntegrationDetails.getIntegrationKey(), duoIntegrationDetails.getSecretKey());

            JSONObject response = null;
            response = (JSONObject) duoRequest.executeRequest();
            String status = (String) response.get("result");
            return (status.equalsIgnoreCase("auth") || status.equalsIgnoreCase("allow"));

        } catch (Exception e) {
            return false;
        }
    }
}
