/*
 * Looks up the customer ID on the newest audit record for a recipient email by querying an
 * external email audit service over HTTP. getCustomerIdByRecipientEmail builds a search URL from
 * the audit.report.url property and sends a GET with headers built for customer ID 0. It parses
 * the JSON body with the injected ObjectMapper into EmailAuditResponse and reads the customer ID
 * of the first record. Every failure, whether blank input, a request or parse error, or an empty
 * or incomplete result, ends as Optional.empty rather than an exception.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.EmailAuditDto;
import com.lanvirio.mobileauth.otp.api.dto.EmailAuditResponse;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.HashMap;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.util.UriComponentsBuilder;

/**
  Service to integrate with Email Audit Service
 */
@Service
@Slf4j
public class EmailAuditServiceHandler {

    @Autowired
    private ObjectMapper objectMapper;

    /**
     * Appended to the audit.report.url base through UriComponentsBuilder.path.
     */
    public static final String EMAIL_AUDIT_SEARCH_PATH = "email/search";

    /**
     * Fetch customer ID from email audit service based on recipient email
     * 
     * @param recipientEmail The email to search for
     * @return Optional containing customer ID if found, empty otherwise
     */
    public Optional<Long> getCustomerIdByRecipientEmail(String recipientEmail) {
        log.debug("Fetching customer ID from email audit service for email: {}", recipientEmail);
        
        // Blank or null input returns empty without any network call.
        if (StringUtils.isBlank(recipientEmail)) {
            log.warn("Recipient email is blank, returning empty");
            return Optional.empty();
        }

        try {
            String url = buildEmailAuditSearchUrl(recipientEmail);
            log.debug("Calling email audit service at: {}", url);

            String responseString = sendEmailAuditRequest(url);
            log.debug("Email audit service response for {}: {}", recipientEmail, responseString);

            EmailAuditResponse response = parseEmailAuditResponse(responseString);
            
            return extractCustomerIdFromResponse(response, recipientEmail);

        } catch (Exception e) {
            // This catch covers URL building, the request, parsing and extraction, so callers
            // cannot tell a service failure from a missing match: both return empty.
            log.error("Error fetching customer ID from email audit service for email {}: {}", 
                    recipientEmail, e.getMessage(), e);
            return Optional.empty();
        }
    }

    private String buildEmailAuditSearchUrl(String recipientEmail) {
        String emailAuditBaseUrl = PropertiesRegistry.getProperty("audit.report.url");
        
        // Asks for records with this recipient, sorted by createdDttm descending and capped at
        // one, which is why extraction reads only index 0.
        return UriComponentsBuilder
                .fromHttpUrl(emailAuditBaseUrl)
                .path(EMAIL_AUDIT_SEARCH_PATH)
                .queryParam("recipientEmail", recipientEmail)
                .queryParam("orderBy", "createdDttm")
                .queryParam("order", "DESC")
                .queryParam("limit", 1)
                .toUriString();
    }

    private String sendEmailAuditRequest(String url) throws Exception {
        // Uses the fixed customer ID rather than any caller's, so the recipient lookup works
        // before the customer is known.
        HashMap<String, String> headers = getRequestHeadersWithCustomerIdZero();
        return Http5Utils.sendGetRequestWithHeaders(url, headers);
    }

    /**
     * Get request headers with customer ID hardcoded to 0
     */
    private HashMap<String, String> getRequestHeadersWithCustomerIdZero() {
        Long customerId = 0L;
        String apiKey = CustomerKeysRegistry.getKey(customerId, "API");
        return Utility.getRequestHeaders(customerId, apiKey);
    }

    private EmailAuditResponse parseEmailAuditResponse(String responseString) throws Exception {
        try {
            // Wraps a Jackson failure in a plain Exception with the original as its cause; the
            // caller's catch then logs it and returns empty.
            return objectMapper.readValue(responseString, EmailAuditResponse.class);
        } catch (Exception e) {
            log.error("Failed to parse email audit response: {}", e.getMessage());
            throw new Exception("Failed to parse email audit service response", e);
        }
    }

    private Optional<Long> extractCustomerIdFromResponse(EmailAuditResponse response, String recipientEmail) {
        // A null response, a null data list and an empty list all mean no match.
        if (response == null || response.getData() == null || response.getData().isEmpty()) {
            log.debug("No email audit records found for recipient: {}", recipientEmail);
            return Optional.empty();
        }

        // Get the first (most recent) record since we limited the result to 1
        EmailAuditDto mostRecentAudit = response.getData().get(0);
        Long customerId = mostRecentAudit.getCustomerId();

        // A record without a customer ID is treated the same as no record.
        if (customerId != null) {
            log.debug("Found customer ID {} for recipient email {} from email audit", 
                    customerId, recipientEmail);
            return Optional.of(customerId);
        } else {
            log.warn("Email audit record found for {} but customer_id is null", recipientEmail);
            return Optional.empty();
        }
    }

    /**
     * Same GET as sendEmailAuditRequest, but with headers built from the given customer ID and
     * that customer's API key.
     */
    private String sendEmailAuditRequestWithCustomer(String url, Long customerId) throws Exception {
        HashMap<String, String> headers = getRequestHeaders(customerId);
        return Http5Utils.sendGetRequestWithHeaders(url, headers);
    }

    private HashMap<String, String> getRequestHeaders(Long customerId) {
        String apiKey = CustomerKeysRegistry.getKey(customerId, "API");
        return Utility.getRequestHeaders(customerId, apiKey);
    }
}
