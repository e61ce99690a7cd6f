/*
 * Serves the logged-in customer's settings and API key details under /settings, and lets a caller
 * clear the license expiry option and its cache. Each endpoint first builds LoggedInBearerToken
 * from the "Bearer" header and takes the customer id from it, then delegates to
 * SettingsServiceHandler or ApiInfoHandler. The two settings endpoints serialise their
 * ResponseTemplate themselves into a JSON string with null fields left out, while the other two
 * return the template object. A BusinessException becomes a FAILED body with the error code's HTTP
 * status, and other failures become InternalServerException.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.CustomerSettingsDto.SettingsRequest;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.ApiInfoHandler;
import com.lanvirio.mobileauth.otp.api.handlers.SettingsServiceHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.react.entity.KeysInfoDTO;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.tools.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping(value = "/settings")
@ResponseBody
@Validated
public class SettingsService {

    private static final Logger LOGGER = LogManager.getLogger(SettingsService.class.getName());

    @Autowired
    private SettingsServiceHandler settingsServiceHandler;

    @Autowired
    private ApiInfoHandler apiInfoHandler;

    @GetMapping(produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> getCustomerSettings(HttpServletRequest httpRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // The handler returns a SettingsRequest, the same type the update endpoint accepts, so
            // reads and writes share one shape.
            SettingsRequest customerSettingsResponse = settingsServiceHandler.getResponse(loggedInBearerToken);
            // A new ObjectMapper is created on each call with only NON_NULL set. Null settings are
            // therefore omitted, and the body is an already-serialised string rather than an
            // object for Spring to convert.
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            ResponseTemplate responseTemplate = new ResponseTemplate(customerSettingsResponse);
            return ResponseEntity.ok(objectMapper.writeValueAsString(responseTemplate));
        } catch (BusinessException e) {
            LOGGER.error("Exception occurred while fetching customer settings. Error: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED)
                    .message(e.getMessageDetails()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Throwable e){
            LOGGER.error("Error fetching customer settings. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    @PostMapping(produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> updateCustomerSettings(HttpServletRequest httpRequest, @RequestBody SettingsRequest settingsRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // The handler builds the whole ResponseTemplate, including any failure status, and
            // also receives the raw request; the controller only serialises the result.
            ResponseTemplate responseTemplate = settingsServiceHandler.updatedResponse(loggedInBearerToken, settingsRequest, httpRequest);
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

            return ResponseEntity.ok(objectMapper.writeValueAsString(responseTemplate));
        } catch (BusinessException e) {
            LOGGER.error("Error processing updateApp. Error: {}", e.getMessage(), e);
            // Uses e.getMessage() here, where the other endpoints use getMessageDetails().
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(response);
        }  catch (Exception e){
            LOGGER.error("Error processing updateCustomerSettings. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    @GetMapping(value = "/keys",produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> getApiInfo(HttpServletRequest httpRequest) {
        try{
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            Long customerId=loggedInBearerToken.getCustomerId();
            // Only the "API" and "TOKEN" entries of the map are read. A missing entry leaves that
            // DTO field null, while a null map throws here and ends as InternalServerException.
            HashMap<String,String> keysInfo = apiInfoHandler.getCustomerKeys(customerId);
            KeysInfoDTO keysInfoDTO = KeysInfoDTO.builder().apiKey(keysInfo.get("API")).tokenKey(keysInfo.get("TOKEN")).build();
            return ResponseEntity.ok(new ResponseTemplate(keysInfoDTO));
        } catch (BusinessException e) {
            LOGGER.error("Exception occurred while fetching Customer Api Info. Error: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED)
                    .message(e.getMessageDetails()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Throwable e){
            LOGGER.error("Error fetching Customer Api Info. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Maps DELETE /settings/{customerId}/options/license-expiry. The change is applied to the
     * customer id taken from the token.
     */
    @DeleteMapping(value = "/{customerId}/options/license-expiry", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> updateExpiryInCustomerOptions(HttpServletRequest httpRequest,
                                                                          @PathVariable("customerId") Long customerId) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            Long customerAdminId = loggedInBearerToken.getCustomerId();
            // The "Cache-Auth-Key" header must equal the configured lanvirio.cache.auth.key
            // property before any change is made.
            String authKey = PropertiesRegistry.getProperty("lanvirio.cache.auth.key");
            String reqAuthkey = httpRequest.getHeader("Cache-Auth-Key");
            // The token is parsed before this comparison, so a bad Bearer header fails first. A
            // mismatch returns a real 403 status, and the handler is never called.
            if (!StringUtils.equals(authKey, reqAuthkey)) {
                LOGGER.error("Cache auth key didn't match. Denied performing action.");
                ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED)
                        .message("Not authorized to perform this action.").build();
                return ResponseEntity.status(HttpStatus.FORBIDDEN).body(responseTemplate);
            }
            // Runs only after the key matched; success is 204 with no body.
            settingsServiceHandler.deleteCacheAndExpiryInCustomerOpts(customerAdminId);
            return ResponseEntity.noContent().build();
        } catch (BusinessException e) {
            LOGGER.error("Exception occurred while deleting expiry and customer Options Cache. Error: {}",
                    e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED)
                    .message(e.getMessageDetails()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Throwable e) {
            LOGGER.error("Error  while deleting expiry and customer Options Cache. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }
}
