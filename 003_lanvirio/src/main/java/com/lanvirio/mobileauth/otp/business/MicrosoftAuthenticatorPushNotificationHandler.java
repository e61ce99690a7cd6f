/*
 * Sends a RADIUS access request for an end user to the RADIUS server a customer has chosen and
 * turns the reply into a StatusCode. It also answers status polls from the status RequestRegistry
 * holds for the end user. The chosen server is stored as a customer option holding the numeric id
 * of one of the customer's external IdP configurations, with "NONE" or a blank value meaning no
 * server is chosen. saveRadiusConfigId writes that option, isRadiusConfigured and
 * getRadiusConfigId read it, and getRadiusConfiguration turns it into the configuration whose host
 * and secret performAzureADRadiusCall uses.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.business.dto.RadiusConfigDto;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.radius.RadiusAuthenticationHandler;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.RadiusPacket;
import org.tinyradius.util.RadiusClient;
import org.tinyradius.util.RadiusException;

/**
 * The fields are not final, so the Lombok constructor takes no arguments and both handlers must be
 * injected through the generated setters before any method that uses them is called.
 */
@Setter
@Getter
@RequiredArgsConstructor
@Slf4j
public class MicrosoftAuthenticatorPushNotificationHandler {


    private RadiusAuthenticationHandler radiusAuthenticationHandler;
    private CustomerOptionsHandler customerOptionsHandler;


    /**
     * Both values are parsed once, when the class is initialised; a missing or non-numeric
     * property makes Integer.parseInt throw and the class fails to load.
     */
    private static final int SOCKET_TIMEOUT = Integer.parseInt(PropertiesRegistry.getProperty("radius.push.notification.timeout"));
    private static final int RETRY_COUNT = Integer.parseInt(PropertiesRegistry.getProperty("radius.push.notification.retry.count"));

    /**
     * Maps the RADIUS packet type to a status: ACCESS_ACCEPT gives SUCCESS, ACCESS_REJECT gives
     * DENY, and any other packet type gives FAILED.
     */
    public StatusCode performAzureADRadiusCall(GenerateOtpContext context) {
        log.info("Performing Azure AD Radius call");

        Long customerId = context.getGenerateOtpAudit().getCustomerId();

        // This lookup runs outside the try, so its config-not-found BusinessException reaches the
        // caller as is instead of becoming MICROSOFT_PUSH_FAILURE.
        ExternalIdpConfiguration radiusConfig = getRadiusConfiguration(customerId);

        StatusCode status;
        RadiusClient radiusClient = null;
        try {
            radiusClient = radiusAuthenticationHandler.createRadiusClient(radiusConfig.getRadiusHost(), radiusConfig.getRadiusSecret(), SOCKET_TIMEOUT, RETRY_COUNT);

            // The end user's email from the audit record is sent as the RADIUS user name.
            String userName = context.getGenerateOtpAudit().getEndUserEmail();

            AccessRequest accessRequest = radiusAuthenticationHandler.createAccessRequest(userName, "pap");

            RadiusPacket response = radiusClient.authenticate(accessRequest);

            if (response.getPacketType() == RadiusPacket.ACCESS_ACCEPT) {
                log.info("Radius request successful!");
                status = StatusCode.SUCCESS;
            } else if (response.getPacketType() == RadiusPacket.ACCESS_REJECT) {
                log.info("Radius request denied!");
                status = StatusCode.DENY;
            } else {
                log.error("Radius request failed!");
                status = StatusCode.FAILED;
            }
        } catch (IOException | RadiusException e) {
            log.error("Error during Radius authentication: {}", e.getMessage());
            throw new BusinessException(BusinessErrorCode.MICROSOFT_PUSH_FAILURE);
        } catch (Exception e) {
            log.error("Unexpected error during Radius authentication: {}", e.getMessage());
            throw new BusinessException(BusinessErrorCode.MICROSOFT_PUSH_FAILURE);
        } finally {
            // The client is closed on every path, but only if it was created, because
            // createRadiusClient may have thrown first.
            if (radiusClient != null) {
                radiusClient.close();
            }
        }

        return status;
    }


    /**
     * Reads the status recorded for the end user and builds an AUTH_STATUS response, then copies
     * its status and message back into the transaction context so the context matches what was
     * returned.
     */
    public AuthnResponse getAuthStatusForMicrosoftPushNotification(String txId, AuthnTransactionContext context, AuthnChallengeRequest request, EndUserKey endUserKey) {
        log.debug("Handling Microsoft push notification for TransactionID: {}", txId);

        StatusCode status = RequestRegistry.getRequestValidationStatus(endUserKey);

        AuthnResponse authnResponse = new AuthnResponse();
        authnResponse.setTxId(txId);
        authnResponse.setResponseType(ResponseType.AUTH_STATUS);

        // A null status means nothing has been recorded yet, so it is reported as IN_PROGRESS, the
        // same as an explicit IN_PROGRESS.
        if (status != null) {
            switch (status) {
                case IN_PROGRESS:
                    authnResponse.setStatus(AuthnTransactionStatus.IN_PROGRESS);
                    authnResponse.setMessage("Microsoft push notification validation is in progress.");
                    break;
                case SUCCESS:
                    authnResponse.setStatus(AuthnTransactionStatus.SUCCESS);
                    authnResponse.setMessage("Microsoft push notification validation successful.");
                    break;
                case DENIED:
                    log.debug("Microsoft push notification denied");

                    authnResponse.setStatus(AuthnTransactionStatus.DENIED);
                    authnResponse.setMessage("Microsoft push notification validation denied.");
                    log.debug("auth response: {}", authnResponse);
                    break;
                case ERROR:
                    authnResponse.setStatus(AuthnTransactionStatus.ERROR);
                    // For ERROR the message already in the context is reused rather than a fixed
                    // text, so the earlier error detail survives the round trip.
                    authnResponse.setMessage(context.getMessage());
                    break;
                // Any status not listed above, such as FAILED, is reported as FAILED.
                default:
                    authnResponse.setStatus(AuthnTransactionStatus.FAILED);
                    authnResponse.setMessage("Microsoft push notification validation failed.");
                    break;
            }
        } else {
            authnResponse.setStatus(AuthnTransactionStatus.IN_PROGRESS);
            authnResponse.setMessage("Microsoft push notification validation is in progress.");
        }

        context.setStatus(authnResponse.getStatus());
        context.setMessage(authnResponse.getMessage());

        return authnResponse;
    }

    /**
     * Resolves the option to a configuration. For example, option "42" returns the customer's
     * configuration whose id is 42. A missing, empty or "NONE" option, a null configuration list,
     * or no matching id all throw MICROSOFT_PUSH_RADIUS_CONFIG_NOT_FOUND.
     */
    public ExternalIdpConfiguration getRadiusConfiguration(Long customerId) {
        String radiusConfigId = OptionsHandlerProvider.getCustomerOptionValue(customerId, CustomerOptionType.MICROSOFT_AUTHENTICATOR_PUSH_RADIUS_CONFIG.toString());

        if (radiusConfigId == null || radiusConfigId.isEmpty() || "NONE".equals(radiusConfigId)) {
            throw new BusinessException("radius.config.not.found", BusinessErrorCode.MICROSOFT_PUSH_RADIUS_CONFIG_NOT_FOUND);
        }

        List<ExternalIdpConfiguration> idpConfigurationList = IdpConfigurationHandlerProvider.getAllIdPConfigurationsForCustomer(customerId);

        if (idpConfigurationList == null) {
            throw new BusinessException("radius.config.not.found", BusinessErrorCode.MICROSOFT_PUSH_RADIUS_CONFIG_NOT_FOUND);
        }

        // Long.parseLong throws NumberFormatException if the stored option is not a plain number.
        Long radiusConfigIdLong = Long.parseLong(radiusConfigId);

        return idpConfigurationList.stream()
                .filter(config -> radiusConfigIdLong.equals(config.getId()))
                .findFirst()
                .orElseThrow(() -> new BusinessException("radius.config.not.found", BusinessErrorCode.MICROSOFT_PUSH_RADIUS_CONFIG_NOT_FOUND));

    }

    /**
     * Returns one DTO (id, identifier, type) for each of the customer's configurations whose IdP
     * type is exactly "RADIUS", and an empty list when there are none or the configuration list is
     * null.
     */
    public List<RadiusConfigDto> getAllRadiusConfigurations(Long customerId) {
        List<ExternalIdpConfiguration> idpConfigurationList = IdpConfigurationHandlerProvider.getAllIdPConfigurationsForCustomer(customerId);

        if (idpConfigurationList == null) {
            return Collections.emptyList();
        }

        List<ExternalIdpConfiguration> radiusList = idpConfigurationList.stream().filter(config ->
                        config.getIdpType().equals("RADIUS"))
                .collect(Collectors.toList());

        if (radiusList.isEmpty()) {
            return Collections.emptyList();
        }

        return radiusList.stream()
                .map(config -> new RadiusConfigDto(config.getId(), config.getIdentifier(), config.getIdpType()))
                .collect(Collectors.toList());
    }

    /**
     * True only when the option is non-blank and not the "NONE" marker, the same rule
     * saveRadiusConfigId follows when it writes "NONE" for blank input.
     */
    public Boolean isRadiusConfigured(Long customerId) {
        Map<String, String> map = OptionsHandlerProvider.getAllCustomerOptions(customerId);
        String radiusConfigId = CustomerOptionUtils.getOption(CustomerOptionType.MICROSOFT_AUTHENTICATOR_PUSH_RADIUS_CONFIG, map);

        if (org.apache.commons.lang3.StringUtils.isNotBlank(radiusConfigId) && !radiusConfigId.equals("NONE")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the raw option value, which may be null or "NONE"; it is not checked or resolved.
     */
    public String getRadiusConfigId(Long customerId) {
        Map<String, String> map = OptionsHandlerProvider.getAllCustomerOptions(customerId);
        return CustomerOptionUtils.getOption(CustomerOptionType.MICROSOFT_AUTHENTICATOR_PUSH_RADIUS_CONFIG, map);
    }

    public void saveRadiusConfigId(Long customerId, String radiusConfigId) {
        // A null or blank id is stored as "NONE" so that clearing the choice leaves an explicit
        // marker rather than an empty value.
        if (org.apache.commons.lang3.StringUtils.isBlank(radiusConfigId)) {
            radiusConfigId = "NONE";
        }
        customerOptionsHandler.updateOrInsertCustomerOptionValue(customerId, CustomerOptionType.MICROSOFT_AUTHENTICATOR_PUSH_RADIUS_CONFIG.toString(), radiusConfigId);
    }


}
