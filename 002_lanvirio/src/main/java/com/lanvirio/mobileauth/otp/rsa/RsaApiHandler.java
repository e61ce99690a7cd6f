/*
 * Relays RSA MFA steps to an external service rooted at the rsa.base.url property: pushing a
 * customer's stored configuration, starting MFA, choosing a method, polling out-of-band status and
 * validating an OTP. Each method appends a path to that base, sends a JSON POST (a GET for
 * polling) through Http5Utils and returns the raw response body. The exception is initiateRsaMfa,
 * which parses the body into RsaTokenMfa. No exception escapes: failures are logged and become the
 * string "ERROR", or an RsaTokenMfa built from "ERROR" and null, so callers must test for that
 * value.
 */
package com.lanvirio.mobileauth.otp.rsa;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.dao.RsaDao;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.RsaTokenMfa;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RsaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.hc.core5.http.ContentType;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@Slf4j
@RequiredArgsConstructor
public class RsaApiHandler {
    /**
     * Every path appended below begins with a slash, so the property should not end with one; a
     * base ending in "/rsa/" would give "/rsa//initiate-rsa".
     */
    @Value("${rsa.base.url}")
    private String rsaBaseUrl;

    private final ObjectMapper objectMapper = new ObjectMapper();
    private final RsaDao rsaDao;

    public String addRsaConfigurations(Long customerId) {
        try {
            // If the DAO returns null, the DTO constructor leaves every field null and an all-null
            // body is still posted.
            RsaConfiguration rsaConfiguration = rsaDao.getRsaConfigurations(customerId);
            RsaConfigDTO rsaConfigDTO = new RsaConfigDTO(rsaConfiguration);
            
            return Http5Utils.sendPostRequest(rsaBaseUrl + "/add-configurations", rsaConfigDTO.toJson(),
                    ContentType.APPLICATION_JSON, null);
            
        } catch (Exception e) {
            log.error("Error adding RSA configurations", e);
            return "ERROR";
        }
    }

    public RsaTokenMfa initiateRsaMfa(RsaInitiateRequest rsaInitiateRequest) {
        try {
            String response = Http5Utils.sendPostRequest(
                rsaBaseUrl + "/initiate-rsa", 
                rsaInitiateRequest.toJson(), 
                ContentType.APPLICATION_JSON,
                null
            );
            
            // A null or non-JSON response body makes readValue throw, which falls into the catch
            // and yields the ERROR result.
            return objectMapper.readValue(response, RsaTokenMfa.class);
        } catch (Exception e) {
            log.error("Error initiating RSA MFA", e);
            return new RsaTokenMfa("ERROR", null);
        }
    }

    public String chooseRsaMethod(ChooseRsaRequest chooseRsaRequest) {
        try {
            return Http5Utils.sendPostRequest(
                rsaBaseUrl + "/choose-rsa-method", 
                chooseRsaRequest.toJson(), 
                ContentType.APPLICATION_JSON,
                null
            );
            
        } catch (Exception e) {
            log.error("Error choosing RSA method", e);
            return "ERROR";
        }
    }

    public String pollForRsaOOB(Long customerId, String username, String txId) {
        // customerId is formatted unencoded as digits or "null", and String.valueOf turns a null
        // username or txId into the text "null" rather than throwing.
        try {
            // Query values are URL-encoded so they cannot alter the query string
            String url = String.format("%s/poll-rsa?customerId=%s&username=%s&txId=%s", 
                rsaBaseUrl, customerId,
                URLEncoder.encode(String.valueOf(username), StandardCharsets.UTF_8),
                URLEncoder.encode(String.valueOf(txId), StandardCharsets.UTF_8));
            return Http5Utils.sendGetRequest(url);
            
        } catch (Exception e) {
            log.error("Error polling for RSA OOB", e);
            return "ERROR";
        }
    }

    public String validateRsaOtp(ValidateOtpRequestRsa validateOtpRequestRsa) {
        try {
            return Http5Utils.sendPostRequest(
                rsaBaseUrl + "/validate-otp", 
                validateOtpRequestRsa.toJson(), 
                ContentType.APPLICATION_JSON,
                null
            );
            
        } catch (Exception e) {
            log.error("Error validating RSA OTP", e);
            return "ERROR";
        }
    }
}
