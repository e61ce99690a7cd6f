package com.lanvirio.mobileauth.otp.audit;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.AdminAuditRequest;
import com.lanvirio.mobileauth.otp.api.dto.AdminAuditResponse;
import com.lanvirio.mobileauth.otp.api.dto.AuditRequest;
import com.lanvirio.mobileauth.otp.api.dto.AuditResponse;
import com.lanvirio.mobileauth.otp.business.CsvHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.dto.AuditListSearch;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.opencsv.CSVWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.net.URIBuilder;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An Handler class for Customer Report Endpoint
 * This is used for generating CSV Report for
 * Admin Audits
 *
 */
@Getter
@Setter
public class AuditReportHandler {

    private static final Logger LOGGER = LogManager.getLogger(AuditReportHandler.class.getName());
    private CsvHandler csvHandler;


    /**
     * Method used for Getting Response in terms of AuditResponse List for different parameters from Backend Audit API
     *
     * @return List<AuditResponse> returns the list of AuditResponse
     */
    public List<AuditResponse> getAuditListFromRequest(AuditRequest request, int page, int size, AuditListSearch auditListSearch) throws IOException, JSONException, URISyntaxException {
        List<AuditResponse> auditDataList = new ArrayList<>();
        String url = getAuditParams(request, auditListSearch, page, size);
        String responseString = Http5Utils.sendGetRequestWithHeaders(url, getRequestHeaders(request.getCustomerId()));
        JSONObject jsonObject = new JSONObject(responseString);
        JSONArray jsonArray = new JSONArray(String.valueOf(jsonObject.get("content")));
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonResponse = jsonArray.getJSONObject(i);
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            AuditResponse auditResponse = objectMapper.readValue(jsonResponse.toString(), AuditResponse.class);
            auditDataList.add(auditResponse);
        }
        return auditDataList;

    }

    public List<AdminAuditResponse> getAdminAuditListFromRequest(AdminAuditRequest request, String logId) throws JSONException, IOException {
        List<AdminAuditResponse> adminAuditDataList = new ArrayList<>();
        String url = request.getUrl() + request.getCustomerId() + "/" + logId;
        String responseString = Http5Utils.sendGetRequestWithHeaders(url, getRequestHeaders(request.getCustomerId()));
        JSONObject jsonObject = new JSONObject(responseString);
        JSONArray jsonArray = new JSONArray(String.valueOf(jsonObject.get("content")));
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonResponse = jsonArray.getJSONObject(i);
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            AdminAuditResponse adminAuditResponse = objectMapper.readValue(jsonResponse.toString(), AdminAuditResponse.class);
            if (StringUtils.equals(adminAuditResponse.getAudit().getLogId().toString(), logId)) {
                adminAuditDataList.add(adminAuditResponse);
            }
        }
        return adminAuditDataList;
    }

    /**
     * Method used for getting total entries by Call to Admin Audit from Backend
     *
     * @return integer total number of Audits
     */
    public int  getTotalEntries(AuditRequest request, AuditListSearch auditListSearch) throws JSONException, UnsupportedEncodingException, URISyntaxException {
        String url = getAuditParams(request, auditListSearch, 1, 1);
        String responseString = Http5Utils.sendGetRequestWithHeaders(url, getRequestHeaders(request.getCustomerId()));
        JSONObject jsonObject = new JSONObject(responseString);
        return Integer.valueOf(jsonObject.get("totalElements").toString());
    }

    /**
     * Function to generate Audit CSV Report from the given audit list
     *
     * @return ByteArrayInputStream CSV Report in bytes, or null if writing fails
     */
    public ByteArrayInputStream getAuditCsv(List<AuditResponse> auditDataList, AuditListSearch auditListSearch) {
        LOGGER.debug("Received a Audit CSV Report Request ");
        LOGGER.debug("Generating CSV report..");
        ByteArrayInputStream decodedInputCSVReport = null;
        try {
            ByteArrayOutputStream baos = writeCustomerCsv(auditDataList, auditListSearch);
            decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
        } catch (IOException e) {
            LOGGER.error("Error generating Audit Report CSV.", e);
        }
        return decodedInputCSVReport;
    }

    /**
     * Function to write Customer Audit Report to the CSV
     *
     * @return ByteArrayOutputStream CSV Report in bytes
     */
    private ByteArrayOutputStream writeCustomerCsv(List<AuditResponse> auditDataList, AuditListSearch auditListSearch) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos), ',', '"', '\u0000', "\n");
        String title1 = "Report: Admin Audit";
        String title2 = "Total Audits: ";
        csvHandler.addAdminAuditSummary(writer, auditDataList, title1, title2, auditListSearch);
        writer.close();
        return baos;
    }

    /**
     * Method used to build the search URL with query parameters for Admin Audit Backend call
     *
     * @return String the search URL
     */
    private String getAuditParams(AuditRequest request, AuditListSearch auditListSearch, int page, int size) throws UnsupportedEncodingException, URISyntaxException {
        String url = request.getUrl() + request.getCustomerId() + "/search";
        URIBuilder builder = new URIBuilder(url);
        builder.addParameter("page", String.valueOf(page));
        builder.addParameter("size", String.valueOf(size));

        if (auditListSearch == null) {
            return builder.build().toString();
        }

        if (auditListSearch.getActor() != null) {
            builder.addParameter("actor", auditListSearch.getActor());
        }
        if (auditListSearch.getTarget() != null) {
            builder.addParameter("target", auditListSearch.getTarget());
        }
        if (auditListSearch.getStatus() != null && !StringUtils.equals(auditListSearch.getStatus(), "NONE")) {
            builder.addParameter("status", auditListSearch.getStatus());
        }
        if (auditListSearch.getEventType() != null && !StringUtils.equals(auditListSearch.getEventType(), "NONE")) {
            builder.addParameter("eventType", auditListSearch.getEventType());
        }
        if (auditListSearch.getFromDate() != null) {
            builder.addParameter("startDate", auditListSearch.getFromDate());
        }
        if (auditListSearch.getToDate() != null) {
            builder.addParameter("endDate", auditListSearch.getToDate());
        }
        return builder.build().toString();
    }


    /**
     * Method used to Get request headers for Admin Audit Backend call
     *
     * @return HashMap contains all the headers
     */
    private HashMap<String, String> getRequestHeaders(Long customerId) {
        String apiKey = CustomerKeysRegistry.getKey(customerId, "API");
        return Utility.getRequestHeaders(customerId, apiKey);
    }


}
