/*
 * Serves report queries for a customer in two ways: impersonation and OTP delivery usage reports
 * are read directly from audit DAOs, while superadmin impersonation and event-type reports are
 * fetched over HTTP from an audit service whose base URL comes from the property audit.report.url.
 * Timestamps arrive as numeric strings and are parsed and passed through Utility.convertTimeToUTC
 * before the DAO queries and the audit search URL use them. A remote call builds its URL, attaches
 * headers derived from the customer's API key, sends a GET and parses the body as JSON, falling
 * back to the raw text. Public helpers let a caller validate parameters, normalize paging, resolve
 * a customer id from a username and wrap results in ResponseTemplate responses.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.DeliveryUsageReportDto;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.GenerateOtpAuditDao;
import com.lanvirio.mobileauth.otp.dao.IdpApplicationsAuditDao;
import com.lanvirio.mobileauth.otp.dao.ImpersonationAuditDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ImpersonationAudit;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.util.UriComponentsBuilder;

public class ReportServiceHandler
{
    private static final Logger LOGGER = LogManager.getLogger( ReportServiceHandler.class.getName() );

    @Autowired
    private ImpersonationAuditDao impersonationAuditDao;

    @Autowired
    private IdpApplicationsAuditDao idpApplicationsAuditDao;

    @Autowired
    private GenerateOtpAuditDao generateOtpAuditDao;

    @Autowired
    private ObjectMapper objectMapper;

    @Autowired
    private CustomerHandler customerHandler;

    /**
     * Fetch impersonation report list for admin user.
     * @param customerId the customer ID
     * @return list of ImpersonationAudit
     */
    public List<ImpersonationAudit> getImpersonationReportListForAdmin( Long customerId, int offset, int limit)
    {
        // Only the customer id is checked; offset and limit go to the DAO unchanged.
        LOGGER.trace("getImpersonationReportListForAdmin");
        ValidationUtils.checkNotNull(customerId, "customerID null");
        List<ImpersonationAudit> list = impersonationAuditDao.getImpersonationReportListForAdmin(customerId, offset, limit);
        return list;
    }

    /**
     * Fetch detailed impersonation report for specified impersonated user.
     * @param customerId the customer ID
     * @param impersonatedUser the impersonated user
     * @param startDttm start date time
     * @param endDttm end date time
     * @param offset offset for pagination
     * @param limit limit for pagination
     * @return list of IdpApplicationsAudit
     */
    public List<IdpApplicationsAudit> getDetailedImpersonationReport( Long customerId,String impersonatedUser, String startDttm, String endDttm, Integer offset, Integer limit )
    {
        LOGGER.trace("getDetailedImpersonationReport");
        // Long.parseLong throws NumberFormatException on a null, blank or non-numeric string, so
        // both bounds are required here; unlike buildAuditApiUrl there is no blank check.
        Timestamp startTimestamp = Utility.convertTimeToUTC(Long.parseLong( startDttm ) );
        Timestamp endTimestamp = Utility.convertTimeToUTC( Long.parseLong( endDttm ));
        return idpApplicationsAuditDao.getDetailedImpersonationReport( customerId,impersonatedUser, startTimestamp, endTimestamp, offset, limit );
    }

    /**
     * Fetch total count of impersonation records for pagination
     * @param customerId the customer ID
     * @return total count
     */
    public Integer getTotalCountForList( Long customerId )
    {
        return impersonationAuditDao.getReportListCount(customerId);
    }

    /**
     * Fetch delivery usage report for SMS
     * @param customerId the customer ID
     * @param preferredDeliveryType the preferred delivery type
     * @param endDttm end date time
     * @param startDttm start date time
     * @param offset offset for pagination
     * @param limit limit for pagination
     * @param countryCode the country code
     * @return list of DeliveryUsageReportDto
     */
    public List<DeliveryUsageReportDto> getDeliveryUsageReportForSMS( Long customerId, String preferredDeliveryType, String endDttm, String startDttm, Integer offset, Integer limit, String countryCode )
    {
        LOGGER.debug("Inside getDeliveryUsageReportForSMS()");
        Timestamp startTimestamp = Utility.convertTimeToUTC( Long.parseLong( startDttm ));
        Timestamp endTimestamp = Utility.convertTimeToUTC( Long.parseLong( endDttm ) );
        List<DeliveryUsageReportDto> deliveryUsageReportDtoList = new ArrayList<>();
        // The countryCode argument only filters this query; inside the loop the same variable is
        // overwritten with the code derived from each row's phone number.
        List<GenerateOtpAudit> generateOtpAuditList = generateOtpAuditDao.getTransactionsUsagePerCustomer( customerId,preferredDeliveryType,startTimestamp, endTimestamp, offset, limit,countryCode);
        for(GenerateOtpAudit generateOtpAudit : generateOtpAuditList){
            DeliveryUsageReportDto deliveryUsageReportDto = new DeliveryUsageReportDto();
            try {
                // Only element 0 of the returned array is used. If a JSONException is raised, the
                // DTO is still added with neither the audit nor the country code set, so the
                // result keeps one entry per audit row.
                countryCode = Utility.getCountryCodeFromPhoneNumber(generateOtpAudit.getEndUserPhone())[0];
                deliveryUsageReportDto.setGenerateOtpAudit(generateOtpAudit);
                deliveryUsageReportDto.setCountryCode(countryCode);
            } catch (JSONException e) {
                LOGGER.error(e.getMessage());
            }
            deliveryUsageReportDtoList.add(deliveryUsageReportDto);
        }

        return deliveryUsageReportDtoList;
    }

    /**
     * Fetch delivery usage report for Email
     * @param customerId the customer ID
     * @param preferredDeliveryType the preferred delivery type
     * @param endDttm end date time
     * @param startDttm start date time
     * @param offset offset for pagination
     * @param limit limit for pagination
     * @return list of GenerateOtpAudit
     */
    public List<GenerateOtpAudit> getDeliveryUsageReportForEmail(Long customerId, String preferredDeliveryType, String endDttm, String startDttm, Integer offset, Integer limit )
    {
        Timestamp startTimestamp = Utility.convertTimeToUTC( Long.parseLong( startDttm ));
        Timestamp endTimestamp = Utility.convertTimeToUTC( Long.parseLong( endDttm ) );
        // An empty country code is passed where the SMS variant passes the caller's, and rows are
        // returned as raw audits without DTO wrapping.
        List<GenerateOtpAudit> generateOtpAuditList = generateOtpAuditDao.getTransactionsUsagePerCustomer( customerId,preferredDeliveryType,startTimestamp, endTimestamp, offset, limit,"");
        return generateOtpAuditList;
    }

    /**
     * Fetch total count of SMS/Email report records for pagination
     * @param customerId the customer ID
     * @param preferredDeliveryType the preferred delivery type
     * @param startDttm start date time
     * @param endDttm end date time
     * @return total count
     */
    public Integer getTotalCountForSmsEmailReportList( Long customerId, String preferredDeliveryType,String startDttm, String endDttm )
    {
        Timestamp startTimestamp = Utility.convertTimeToUTC( Long.parseLong( startDttm ));
        Timestamp endTimestamp = Utility.convertTimeToUTC( Long.parseLong( endDttm ) );

        // Takes no country code, unlike the SMS list query, and parses both bounds the same way as
        // the list methods.
        return generateOtpAuditDao.getSmsEmailReportListCount(customerId,preferredDeliveryType,startTimestamp,endTimestamp);
    }

    public Object getSuperadminImpersonationReport(Long customerId, String impersonated, String actor, String eventType, String status,
                                                   String target, String startTimestamp, String endTimestamp, Integer page, Integer size)
    {
        LOGGER.debug("ReportServiceHandler.getSuperadminImpersonationReport for customerId {}", customerId);
        
        // Build the audit API URL
        String fullUrl = buildAuditApiUrl(customerId, impersonated, actor, eventType, status, target, startTimestamp, endTimestamp, page, size);
        
        LOGGER.debug("Calling audit service at: {}", fullUrl);

        // Any failure while sending is logged and rethrown as RuntimeException with the original
        // as cause; a body that is not JSON does not fail here, because parseAuditResponse returns
        // it as a string.
        try {
            // Send GET request with custom headers
            String responseString = sendAuditRequest(fullUrl, customerId);
            return parseAuditResponse(responseString);
            
        } catch (Exception e) {
            LOGGER.error("Error while fetching superadmin impersonation report: {}", e.getMessage(), e);
            throw new RuntimeException("Failed to retrieve audit data from audit service", e);
        }
    }

    public Object getEventTypeReport(Long customerId, String impersonated, String actor,
                                                    String target, String startTimestamp, String endTimestamp) {

        LOGGER.debug("ReportServiceHandler.getEventTypeReport for customerId {}", customerId);
        String fullUrl = buildEventApiUrl(customerId, impersonated, actor, target, startTimestamp, endTimestamp);
        LOGGER.debug("Calling audit service at: {}", fullUrl);

        try {

            // Same send-and-parse path as the superadmin report, using the event search URL.
            String responseString = sendAuditRequest(fullUrl, customerId);
            return parseAuditResponse(responseString);

        } catch (Exception e) {
            LOGGER.error("Error while fetching event type report: {}", e.getMessage(), e);
            throw new RuntimeException("Failed to retrieve audit data from audit service", e);
        }
    }


    /**
     * Appends the customer id and "search" as path segments to the configured base, then adds
     * query parameters: page, size and actor are always passed to queryParam, while eventType,
     * status, target and the dates are added only when present. For customer 42, page 0, size 10
     * and actor bob, the result is the base followed by /42/search?page=0&size=10&actor=bob plus
     * any present filters.
     */
    private String buildAuditApiUrl(Long customerId, String impersonated, String actor,
                                    String eventType, String status, String target,
                                    String startTimestamp, String endTimestamp,
                                    Integer page, Integer size)
    {
        Long startTs = null;
        Long endTs = null;

        // Blank timestamps count as absent rather than being parsed; a non-blank, non-numeric
        // value throws NumberFormatException, which reaches the caller unwrapped because URL
        // building runs before the try block.
        if (StringUtils.isNotBlank(startTimestamp)) {
            startTs = Long.parseLong(startTimestamp);
        }

        if (StringUtils.isNotBlank(endTimestamp)) {
            endTs = Long.parseLong(endTimestamp);
        }

        String adminAuditEndpoint = PropertiesRegistry.getProperty("audit.report.url");
        return UriComponentsBuilder.fromHttpUrl(adminAuditEndpoint)
                .pathSegment(String.valueOf(customerId), "search")
                .queryParam("page", page)
                .queryParam("size", size)
                .queryParam("actor", actor)

                .queryParamIfPresent("eventType", Optional.ofNullable(eventType))
                .queryParamIfPresent("status", Optional.ofNullable(status))
                .queryParamIfPresent("target", Optional.ofNullable(target))
                .queryParamIfPresent("startDate", startTs != null ?
                        Optional.of(Utility.convertTimeToUTC(startTs)) : Optional.empty())
                .queryParamIfPresent("endDate", endTs != null ?
                        Optional.of(Utility.convertTimeToUTC(endTs)) : Optional.empty())

                .toUriString();
    }

    /**
     * Builds the URL by plain concatenation, so the configured base must end with a slash for
     * "event/" to join correctly, and the query begins "?&impersonated=". For customer 42 it
     * yields the base plus event/42/search?&impersonated=alice&actor=bob, with target and
     * timestamps appended only when not blank. Timestamps here are sent as given, without
     * conversion. A blank impersonated or actor makes encode return null, which StringBuilder
     * writes as the text null, so validateRequiredParams has to pass first.
     */
    private String buildEventApiUrl(Long customerId, String impersonated, String actor,
                                    String target, String startTimestamp, String endTimestamp)
    {

        String adminAuditEndpoint = PropertiesRegistry.getProperty("audit.report.url");

        StringBuilder auditApiUrl = new StringBuilder(adminAuditEndpoint)
                .append("event/")
                .append(customerId)
                .append("/search?")
                .append("&impersonated=").append(encode(impersonated))
                .append("&actor=").append(encode(actor));

        appendIfNotBlank(auditApiUrl, "target", target);
        appendIfNotBlank(auditApiUrl, "startTimestamp", startTimestamp);
        appendIfNotBlank(auditApiUrl, "endTimestamp", endTimestamp);

        return auditApiUrl.toString();
    }

    /**
     * Blank values are skipped entirely, so encode's null branch is never reached from here.
     */
    private void appendIfNotBlank(StringBuilder sb, String key, String value) {
        if (StringUtils.isNotBlank(value)) {
            sb.append("&").append(key).append("=").append(encode(value));
        }
    }

    /**
     * URLEncoder applies form-style encoding, so "john doe" becomes "john+doe". The charset-name
     * overload declares UnsupportedEncodingException, which the catch covers; every Java platform
     * supports UTF-8, so the raw fallback is not reached in practice.
     */
    private String encode(String value) {
        if (StringUtils.isBlank(value)) return null;
        try {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.toString());
        } catch (Exception e) {
            LOGGER.warn("Failed to encode value '{}', using raw", value);
            return value;
        }
    }

    private String sendAuditRequest(String url, Long customerId) throws Exception {
        // Headers are built fresh for each call, and any exception from the HTTP utility
        // propagates to the caller's try block.
        return Http5Utils.sendGetRequestWithHeaders(url, getRequestHeaders(customerId));
    }

    /**
     * The key stored for the customer under type "API" is paired with the customer id by
     * Utility.getRequestHeaders.
     */
    private HashMap<String, String> getRequestHeaders(Long customerId) {
        // Get the API key
        String apiKey = CustomerKeysRegistry.getKey(customerId, "API");

        // Get the request headers
        return Utility.getRequestHeaders(customerId, apiKey);
    }

    /**
     * Jackson reads into Object, giving maps, lists, strings, numbers or booleans that match the
     * JSON shape; any parse failure returns the raw body instead of throwing.
     */
    private Object parseAuditResponse(String responseString)
    {
        try {
            return objectMapper.readValue(responseString, Object.class);
        } catch (Exception e) {
            LOGGER.warn("Could not parse JSON response: {}", e.getMessage());
            return responseString; // Return as-is if not JSON
        }
    }

    public void validateRequiredParams(String impersonated, String actor) {
        // Rejects null, empty and whitespace-only values with IllegalArgumentException; both are
        // needed because buildEventApiUrl always writes impersonated and actor into the query.
        if (StringUtils.isBlank(impersonated) || StringUtils.isBlank(actor)) {
            throw new IllegalArgumentException("Both 'impersonated' and 'actor' parameters are required");
        }
    }

    public int resolvePage(Integer page) {
        // Null or negative pages become 0, so -3 gives 0 while 2 stays 2.
        return (page != null && page >= 0) ? page : 0;
    }

    public int resolveSize(Integer size) {
        // Null, zero or negative sizes become 10, so 0 gives 10 while 25 stays 25; no upper bound
        // applies.
        return (size != null && size > 0) ? size : 10;
    }

    public ResponseEntity<ResponseTemplate> buildSuccessResponse(Object data)
    {
        // The message is fixed to the superadmin impersonation report; the two-argument overload
        // sets a custom message.
        ResponseTemplate responseTemplate = ResponseTemplate.builder()
                .status(StatusCode.SUCCESS)
                .message("Successfully retrieved superadmin impersonation report")
                .data(data)
                .build();
        return ResponseEntity.ok(responseTemplate);
    }

    public ResponseEntity<ResponseTemplate> buildSuccessResponse(Object data, String message)
    {
        ResponseTemplate responseTemplate = ResponseTemplate.builder()
                .status(StatusCode.SUCCESS)
                .message(message)
                .data(data)
                .build();
        return ResponseEntity.ok(responseTemplate);
    }

    public ResponseEntity<ResponseTemplate> buildErrorResponse(int statusCode, String message) {
        // No data is set, and the HTTP status is whatever code the caller passes, such as 400 for
        // a rejected parameter.
        ResponseTemplate responseTemplate = ResponseTemplate.builder()
                .status(StatusCode.FAILED)
                .message(message)
                .build();
        return ResponseEntity.status(statusCode).body(responseTemplate);
    }

    public Long resolveCustomerId(String impersonated) {
        // A missing customer raises the same IllegalArgumentException type as
        // validateRequiredParams, so an unknown user and a blank parameter reach the caller the
        // same way.
        Customer customer = customerHandler.getCustomerByUsername(impersonated, false);
        if (customer == null) {
            LOGGER.error("Customer not found for impersonated user: " + impersonated);
            throw new IllegalArgumentException("Customer not found for impersonated user: " + impersonated);
        }
        return customer.getId();
    }
}
