/*
 * Accepts audit records posted by a RADIUS proxy, checks them, and queues each accepted record on
 * a fixed thread pool, so the HTTP reply returns before the audit is written. init must run before
 * any request, because addRadiusAudit submits to the pool it creates. shutdown stops the pool when
 * the bean is destroyed. A request passes two checks, the customer authorization from the handler
 * and the request path, and then returns 202 at once. Failures inside the queued task are only
 * logged.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.lanvirio.mobileauth.otp.api.dto.RadiusAuditRequestDto;
import com.lanvirio.mobileauth.otp.api.dto.RadiusProxyResponseDto;
import com.lanvirio.mobileauth.otp.api.handlers.RadiusProxyAuditHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Component
@RequestMapping(value = "/admin/radius", produces = "application/json")
@ResponseBody
public class RadiusProxyAuditService {
    private static final Logger LOGGER = LogManager.getLogger(RadiusProxyAuditService.class);
    @Autowired
    private RadiusProxyAuditHandler proxyAuditHandler;
    /**
     * Shared by all requests. It stays null until init runs, so a submit before then throws and
     * ends in the 500 reply.
     */
    private ExecutorService executorService;
    /**
     * With ten threads busy, Executors.newFixedThreadPool holds further tasks in its queue until a
     * thread is free.
     */
    private static final int poolSize = 10;
    @PostConstruct
    public void init() {
        executorService = Executors.newFixedThreadPool(poolSize);
        LOGGER.info("Initialized ExecutorService with fixed thread pool size : {} for RadiusProxyAuditService", poolSize);
    }

    @PreDestroy
    public void shutdown() {
        // Stops new submissions and lets queued audits still run, without waiting for them here.
        executorService.shutdown();
        LOGGER.info("Shutting down ExecutorService" + " for RadiusProxyAuditService");
    }

    @PostMapping("/addAudit")
    public ResponseEntity<RadiusProxyResponseDto> addRadiusAudit(
            @RequestBody RadiusAuditRequestDto request,
            HttpServletRequest httpRequest) {

        // The IP is used only in log messages, never in the checks.
        String clientIp = getClientIp(httpRequest);

        String error = "error";
        String success = "success";
        try {
            LOGGER.debug("Radius audit add Called: {} , Radius proxy server Ip : {}" , request, clientIp);
            // The customer id comes from the Customer-Key header and replaces any value sent in
            // the body. It is null when the header is absent, and the authorization check reads
            // this value.
            request.setRequestCustomerId(httpRequest.getHeader("Customer-Key"));
            // Because of short-circuit evaluation, the path is checked only after authorization
            // succeeds. Either check failing gives 403.
            if (!checkCustomerAuthz(request) || !verifyAPIUrl(httpRequest)) {
                RadiusProxyResponseDto response = RadiusProxyResponseDto.builder()
                        .status(error)
                        .message("You are not authorized to perform this operation.")
                        .build();
                // returning client Error Radius Proxy Customer Authz failed
                return ResponseEntity.status(HttpStatus.FORBIDDEN)
                        .contentType(MediaType.APPLICATION_JSON)
                        .body(response);
            }
            LOGGER.debug("Received audit request from Radius proxy IP: {}, customer Id: {}",
                    clientIp, request.getCustomerId());

            // Submit task to a thread pool for async processing
            executorService.submit(() -> {
                try {
                    proxyAuditHandler.addRadiusAudit(request);
                } catch (Exception e) {
                    LOGGER.error("Radius audit failed: {}", e.getMessage(), e);
                }
            });

            RadiusProxyResponseDto response = RadiusProxyResponseDto.builder()
                    .status(success)
                    .message("Audit request accepted for processing.")
                    .build();
            //Returning Success
            return ResponseEntity.status(HttpStatus.ACCEPTED)
                    .contentType(MediaType.APPLICATION_JSON)
                    .body(response);

        } catch (Exception e) {
            LOGGER.error("Error processing audit request: {}", e.getMessage(), e);

            RadiusProxyResponseDto response = RadiusProxyResponseDto.builder()
                    .status(error)
                    .message("Not able to add Radius Audit for proxy.")
                    .build();
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .contentType(MediaType.APPLICATION_JSON)
                    .body(response);
        }
    }

    private String getClientIp(HttpServletRequest request) {
        String xfHeader = request.getHeader("X-Forwarded-For");
        return (xfHeader != null && !xfHeader.isEmpty()) ? xfHeader.split(",")[0].trim() : request.getRemoteAddr();
    }


    private boolean checkCustomerAuthz(RadiusAuditRequestDto request) {
        try {
            return proxyAuditHandler.checkCustomerAuthorization(request);
        } catch (Exception e) {
            LOGGER.error("Authorization error during checkCustomerAuthz: {}", e.getMessage(), e);
            // Any exception counts as unauthorized, so handler errors here give 403, not 500.
            return false;
        }
    }


    private boolean verifyAPIUrl(HttpServletRequest request) {
        String requestUri = request.getRequestURI();
        // This is a substring match anywhere in the URI, and a null URI returns false.
        // "/api/admin/radius/addAudit" passes, but "/admin/radius/addAudit" fails and gives 403.
        return StringUtils.contains(requestUri, "/api/admin/radius/");
    }
}
