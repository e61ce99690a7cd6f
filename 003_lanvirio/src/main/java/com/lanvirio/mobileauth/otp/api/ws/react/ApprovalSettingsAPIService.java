/*
 * Serves create, read, update and delete endpoints for approval settings, keyed by a resource
 * UUID. Each call takes the customer id from the token in the "Bearer" header; create and update
 * write it into the DTO's settings wrapper before passing the DTO to ApprovalSettingHandler. Get
 * and update wrap their result in a ResponseTemplate, create returns the DTO itself, and delete
 * answers 204 with no body. On create and update, a BusinessException becomes 400 with the
 * exception's message. Any other error is logged and rethrown as InternalServerException.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.approval.ApprovalSettingHandler;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.react.entity.ApprovalSettingDto;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RequestMapping(value ="/admin/approval-settings", produces = MediaType.APPLICATION_JSON_VALUE)
@RestController
public class ApprovalSettingsAPIService {

    @Autowired
    private ApprovalSettingHandler approvalSettingHandler;

    /**
     * Reads the settings for one resource, scoped to the caller's customer id.
     */
    @GetMapping(value = "/{resourceUUID}")
    public ResponseEntity<ResponseTemplate> getApprovalSetting(HttpServletRequest httpRequest, @PathVariable(value = "resourceUUID") String resourceUUID) {
        try {
            log.debug("Get call received at /approval-settings/{requestUUID} endpoint. resourceUUID: {}", resourceUUID);

            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));

            return ResponseEntity.ok(new ResponseTemplate(approvalSettingHandler.getApprovalSettingDto(loggedInBearerToken.getCustomerId(), resourceUUID)));
        } catch (Exception e) {
            log.error("An error occurred while getting approval settings. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * The debug log reads the body before the try block. A null settings wrapper throws on the
     * next line inside the try and so ends as InternalServerException.
     */
    @PostMapping()
    public ResponseEntity<?> AddApprovalSetting(HttpServletRequest httpRequest, @RequestBody ApprovalSettingDto approvalSettingDto)  {
        log.debug("Post call received at /approval-settings endpoint. applicationName: {}", approvalSettingDto.getApplicationName());
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));

            approvalSettingDto.getApprovalSettingWrapper().setCustomerId(loggedInBearerToken.getCustomerId());

            ApprovalSettingDto approvalSettingResponse = approvalSettingHandler.addApprovalSetting(approvalSettingDto);
            // The body here is the bare DTO, not a ResponseTemplate, so its JSON shape differs
            // from the other endpoints in this class.
            return ResponseEntity.ok(approvalSettingResponse);
        }catch (BusinessException e) {
            // Every business error becomes 400 whatever its error code. The body carries only the
            // exception's message, without a FAILED status or a statusCode.
            log.error("Data is not valid");
            return ResponseEntity
                    .status(HttpStatus.BAD_REQUEST)
                    .body(ResponseTemplate
                            .builder()
                            .message(e.getMessage())
                            .build());
        }catch (Exception e) {
            log.error("An error occurred while creating approval settings. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    @PutMapping(value = "/{resourceUUID}")
    public ResponseEntity<ResponseTemplate> updateApprovalSettings(HttpServletRequest httpRequest, @RequestBody ApprovalSettingDto approvalSettingDto,  @PathVariable(value = "resourceUUID") String resourceUUID) {
        try {
            log.debug("Put call received at /approval-settings/{resourceUUID} endpoint. resourceUUID: {}", resourceUUID);

            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));

            // The customer id from the token replaces any value in the body, so settings are
            // always written under the caller's customer.
            approvalSettingDto.getApprovalSettingWrapper().setCustomerId(loggedInBearerToken.getCustomerId());
            // The path UUID also overrides the body's resourceUuid. It is passed to the handler
            // again as a separate argument.
            approvalSettingDto.getApprovalSettingWrapper().setResourceUuid(resourceUUID);

            ApprovalSettingDto approvalSettingResponse = approvalSettingHandler.updateApprovalSetting(loggedInBearerToken.getCustomerId(), resourceUUID, approvalSettingDto);

            return ResponseEntity.ok(new ResponseTemplate(approvalSettingResponse));

        }catch (BusinessException e) {
            log.error("Data is not valid");
            return ResponseEntity
                    .status(HttpStatus.BAD_REQUEST)
                    .body(ResponseTemplate
                            .builder()
                            .message(e.getMessage())
                            .build());
        }catch (Exception e) {
            log.error("An error occurred while updating approval settings. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * A successful delete returns 204 with an empty body. Any failure, business errors included,
     * ends as InternalServerException.
     */
    @DeleteMapping(value = "/{resourceUUID}")
    public ResponseEntity<?> deleteApprovalSettings(HttpServletRequest httpRequest, @PathVariable(value = "resourceUUID") String resourceUUID) {
        try {
            log.debug("Delete call received at /approval-settings/{resourceUUID} endpoint. resourceUUID: {}", resourceUUID);

            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));

            approvalSettingHandler.deleteApprovalSetting(loggedInBearerToken.getCustomerId(), resourceUUID);

            return ResponseEntity.noContent().build();

        } catch (Exception e) {
            log.error("An error occurred while deleting approval settings. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

}
