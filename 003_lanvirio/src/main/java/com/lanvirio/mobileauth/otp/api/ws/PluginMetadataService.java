/*
 * Serves plugin information over HTTP. A POST returns plugin metadata as JSON, and a GET returns
 * update XML built from path segments. Both handlers first run verifyAPIUrl, which only checks
 * that the request URI contains "/api/plugin/". They then delegate to PluginMetadataHandler and
 * turn any Throwable into a fixed error body. The JSON response is serialized here with the shared
 * ObjectMapper so that its UTF-8 byte length can be sent as Content-Length.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.ApplicationRequest;
import com.lanvirio.mobileauth.otp.api.dto.ErrorResponse;
import com.lanvirio.mobileauth.otp.api.dto.PluginMetadataResponse;
import com.lanvirio.mobileauth.otp.api.handlers.PluginMetadataHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The mapping prefix is "/plugin", but verifyAPIUrl requires "/api/plugin/" in the full request
 * URI. A request gets past the check only when "/api" sits before this path, for example in the
 * context or servlet path.
 */
@RequestMapping("/plugin")
@ResponseBody
public class PluginMetadataService {
    private static final Logger LOGGER = LogManager.getLogger(PluginMetadataService.class.getName());
    @Autowired
    private PluginMetadataHandler pluginMetadataHandler;
    /**
     * One mapper instance is reused across all requests, and it is not configured further, so
     * serialization uses Jackson defaults.
     */
    private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    @PostMapping(value = "/metadata", produces = {"application/json", "text/html"})
    public ResponseEntity<?> getPluginInformation(@RequestBody ApplicationRequest request, HttpServletRequest httpRequest) {
        try {
            LOGGER.debug("Get Plugin Metadata called: " + request);
            if(!verifyAPIUrl(httpRequest)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN)
                        .contentType(MediaType.TEXT_HTML)
                        .body("You are not authorized to perform this operation.");
            }
            // The second argument is passed as false here, and its meaning lies in the handler.
            PluginMetadataResponse metaResponse = pluginMetadataHandler.getPluginDetails(request, false);
            LOGGER.debug("Plugin Metadata response: "+metaResponse.toString());
            String responseString = OBJECT_MAPPER.writeValueAsString(metaResponse);
            // The length is counted in UTF-8 bytes, not chars: a body holding the single character
            // "é" is 1 char but 2 bytes, so the header would say 2.
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
            return ResponseEntity.status(HttpStatus.OK)
                    .contentType(org.springframework.http.MediaType.APPLICATION_JSON)
                    .header("Content-Length", String.valueOf(contentLength))
                    .body(responseString);
        } catch (Throwable t) {
            // Catching Throwable means errors as well as exceptions end here, including a null
            // metaResponse reaching toString. Each becomes a 500 with a JSON ErrorResponse.
            LOGGER.error(t.getMessage(), t);

            ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "There was an error getting the plugin new version details.");
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .contentType(org.springframework.http.MediaType.APPLICATION_JSON)
                    .body(errorResponse);
        }
    }

    @GetMapping(value = "/drupalJoomlaUpdate/{customerId}/{licenseName}/{licenseType}/{authHeader}/{pluginName}/{cmsVersion}",
            produces = {"text/html"})
    public String getDrupalJoomlaUpdateHistory(@PathVariable("customerId") String customerId,
                                               @PathVariable("licenseName") String licenseName,
                                               @PathVariable("licenseType") String licenseType,
                                               @PathVariable("authHeader") String authHeader,
                                               @PathVariable("pluginName") String pluginName,
                                               @PathVariable("cmsVersion") String cmsVersion,
                                               HttpServletRequest httpRequest) {
        LOGGER.info("customerId: {} licenseName: {} licenseType:{} pluginName: {} cmsVersion: {}",
                customerId, licenseName, licenseType, pluginName, cmsVersion);
        String cmsName = null;
        try {
            if (!verifyAPIUrl(httpRequest)) {
                // The denial is a body string, not an HTTP error status, so clients must read the
                // XML to see it.
                return "<?xml version=\"1.0\" encoding=\"utf-8\"?><error>You are not authorized to perform this operation</error>";
            }
            // Only the exact, case-sensitive value "joomla" selects "joomla". Any other value,
            // such as "Joomla" or "8", selects "drupal".
            cmsName = cmsVersion.equals("joomla") ? "joomla" : "drupal";
            String updateXml = pluginMetadataHandler.getUpdateXml(customerId, licenseName, licenseType, authHeader, pluginName, cmsName);
            return updateXml;
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            // Every failure, including one from getUpdateXml, yields this generic XML error string
            // instead of an exception.
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?><error>Error: some thing went wrong</error>";
        }
    }

    /**
     * This is a substring test on the raw URI: "/x/api/plugin/metadata" passes, while
     * "/plugin/metadata" fails.
     */
    private boolean verifyAPIUrl(HttpServletRequest request) {
        String requestUri = request.getRequestURI();
        return StringUtils.contains(requestUri,"/api/plugin/");
    }

    /**
     * Lets callers set the handler directly instead of relying on field injection.
     */
    public void setPluginMetadataHandler(PluginMetadataHandler pluginMetadataHandler) {
        this.pluginMetadataHandler = pluginMetadataHandler;
    }
}
