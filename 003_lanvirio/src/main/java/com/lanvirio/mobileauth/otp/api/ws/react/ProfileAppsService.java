/*
 * Serves the create, read, update, delete and hide operations for the apps on an end user's
 * dashboard under /profile/apps. Each method parses the "Bearer" header into a LoggedInBearerToken
 * and calls ProfileAppsHandler. Most calls pass the token's customer id and end-user id, plus the
 * email on create; listing and hiding pass the whole token instead. A BusinessException, or a
 * SystemException where it is caught, becomes a FAILED body whose HTTP status comes from its error
 * code and whose message is the exception's own text. Anything else is logged and rethrown as
 * InternalServerException.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.ProfileAppsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.react.entity.DisplayApp;
import com.lanvirio.mobileauth.otp.react.entity.HideAppRequest;
import com.lanvirio.mobileauth.otp.react.entity.UserStaticAppRequest;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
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
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping(value = "/profile/apps", produces = MediaType.APPLICATION_JSON_VALUE)
@ResponseBody
public class ProfileAppsService {

    private static final Logger LOGGER = LogManager.getLogger(ProfileAppsService.class.getName());

    /**
     * The only collaborator; every read and write of user apps goes through it.
     */
    @Autowired
    private ProfileAppsHandler profileAppsHandler;

    @GetMapping
    public ResponseEntity<ResponseTemplate> getAllApps(HttpServletRequest httpRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // Listing receives the whole token, unlike the per-app methods, which pass only the
            // customer and end-user ids.
            return ResponseEntity.ok(new ResponseTemplate(profileAppsHandler.getAllDashboardApps(loggedInBearerToken)));
        } catch (Exception e) {
            LOGGER.error("Error processing getAllApps. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    @PostMapping
    public ResponseEntity<ResponseTemplate> createApp(HttpServletRequest httpRequest, @RequestBody UserStaticAppRequest app) {
        try {
            LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // The token's email is passed only here, on creation, next to the customer and
            // end-user ids.
            DisplayApp userApp = profileAppsHandler.createApp(token.getCustomerId(), token.getEnduserId(), token.getEmail(), app);
            ResponseTemplate response = ResponseTemplate
                    .builder()
                    .status(StatusCode.SUCCESS)
                    .data(userApp)
                    .message(Messages.getMessage("msg.app.config.success"))
                    .build();
            // Success answers 201 Created, with the created DisplayApp in data and a localized
            // message.
            return ResponseEntity.status(HttpStatus.CREATED).body(response);
        } catch (BusinessException be) {
            LOGGER.error("Error processing createApp. Error: {}", be.getMessage(), be);
            // Failure bodies in this class carry no statusCode field. Their message is the
            // exception's own text rather than a Messages lookup.
            ResponseTemplate response = ResponseTemplate
                    .builder()
                    .status(StatusCode.FAILED)
                    .message(be.getMessage())
                    .build();
            // The HTTP status of the failure is taken from the exception's error code, not fixed
            // by this method.
            return ResponseEntity.status(be.getErrorCode().getHttpStatusCode()).body(response);
        } catch (Exception e) {
            LOGGER.error("Error processing createApp. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    @GetMapping(value = "/{appId}")
    public ResponseEntity<ResponseTemplate> getApp(HttpServletRequest httpRequest, @PathVariable("appId") Long appId) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // The path id is passed together with the token's customer and end-user ids, so the
            // client supplies only the app id.
            return ResponseEntity.ok(new ResponseTemplate(profileAppsHandler.getUserApp(loggedInBearerToken.getCustomerId(), loggedInBearerToken.getEnduserId(), appId)));
        } catch (BusinessException|SystemException be) {
            LOGGER.error("Error processing getApp. Error: {}", be.getMessage(), be);
            ResponseTemplate response = ResponseTemplate
                    .builder()
                    .status(StatusCode.FAILED)
                    .message(be.getMessage())
                    .build();
            // The static type of the multi-catch variable is the common supertype of the two
            // exceptions, so it is cast to IErrorCode to read the error code. The cast only works
            // when the caught exception's class implements IErrorCode.
            return ResponseEntity.status(((IErrorCode) be).getErrorCode().getHttpStatusCode()).body(response);
        } catch (Exception e) {
            LOGGER.error("Error processing getApp. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    @PutMapping(value = "/{appId}")
    public ResponseEntity<ResponseTemplate> updateApp(HttpServletRequest httpRequest, @RequestBody UserStaticAppRequest app, @PathVariable("appId") Long appId) {
        try {
            LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // Only BusinessException gets a coded FAILED response here. Any other exception, as in
            // createApp, becomes InternalServerException.
            DisplayApp userApp = profileAppsHandler.updateApp(token.getCustomerId(), token.getEnduserId(), appId, app);
            ResponseTemplate response = ResponseTemplate
                    .builder()
                    .status(StatusCode.SUCCESS)
                    .data(userApp)
                    .message(Messages.getMessage("msg.app.update.config.success"))
                    .build();
            // Success is 200, with the updated DisplayApp and its own localized message.
            return ResponseEntity.ok(response);
        } catch (BusinessException be) {
            LOGGER.error("Error processing updateApp. Error: {}", be.getMessage(), be);
            ResponseTemplate response = ResponseTemplate
                    .builder()
                    .status(StatusCode.FAILED)
                    .message(be.getMessage())
                    .build();
            return ResponseEntity.status(be.getErrorCode().getHttpStatusCode()).body(response);
        } catch (Exception e) {
            LOGGER.error("Error processing updateApp. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    @DeleteMapping(value = "/{appId}")
    public ResponseEntity<ResponseTemplate> deleteApp(HttpServletRequest httpRequest, @PathVariable("appId") Long appId) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            profileAppsHandler.deleteUserApp(loggedInBearerToken.getCustomerId(), loggedInBearerToken.getEnduserId(), appId);
            // Deletion answers 204 No Content with no body.
            return ResponseEntity.noContent().build();
        } catch (BusinessException|SystemException be) {
            LOGGER.error("Error processing deleteApp. Error: {}", be.getMessage(), be);
            ResponseTemplate response = ResponseTemplate
                    .builder()
                    .status(StatusCode.FAILED)
                    .message(be.getMessage())
                    .build();
            return ResponseEntity.status(((IErrorCode) be).getErrorCode().getHttpStatusCode()).body(response);
        } catch (Exception e) {
            LOGGER.error("Error processing deleteApp. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    @PostMapping(value = "/{appId}/hide")
    public ResponseEntity<ResponseTemplate> hideApp(HttpServletRequest httpRequest, @RequestBody HideAppRequest hideApp, @PathVariable("appId") Long appId) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // Hiding takes the whole token and the HideAppRequest body; success is likewise 204
            // with no body.
            profileAppsHandler.hideApp(loggedInBearerToken, appId, hideApp);
            return ResponseEntity.noContent().build();
        } catch (BusinessException|SystemException be) {
            LOGGER.error("Error processing hideApp. Error: {}", be.getMessage(), be);
            ResponseTemplate response = ResponseTemplate
                    .builder()
                    .status(StatusCode.FAILED)
                    .message(be.getMessage())
                    .build();
            // Uses the same status mapping through IErrorCode as getApp and deleteApp.
            return ResponseEntity.status(((IErrorCode) be).getErrorCode().getHttpStatusCode()).body(response);
        } catch (Exception e) {
            LOGGER.error("Error processing hideApp. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }
}
