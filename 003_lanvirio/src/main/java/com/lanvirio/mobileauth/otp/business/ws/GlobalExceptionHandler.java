/*
 * Controller advice that turns exceptions escaping request handlers into HTTP responses, each
 * handler choosing its own status, content type and body shape. Spring picks the handler whose
 * declared exception type is nearest to the thrown one, so a subtype with its own handler does not
 * reach the RuntimeException handler. Plain-text and HTML bodies carry the exception message, the
 * ResponseTemplate bodies carry a status code and reason, and validation failures return a
 * field-to-message map.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.api.dto.ErrorResponse;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.ErrorCodeException;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.ErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.util.HtmlUtils;

@ControllerAdvice
public class GlobalExceptionHandler {

    private static final Logger LOGGER = LogManager.getLogger(GlobalExceptionHandler.class.getName());

    /**
     * The body is sent as text/html, so the message is HTML-escaped before it is echoed; a null
     * message gives an empty body with status 500.
     */
    @ExceptionHandler(RuntimeException.class)
    public ResponseEntity<String> handleRuntimeException(RuntimeException exception) {
        LOGGER.error("Runtime Exception occurred", exception);
        String message = exception.getMessage();
        return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.TEXT_HTML)
                .body(message != null ? HtmlUtils.htmlEscape(message) : null);
    }
    /**
     * The HTTP status comes from the exception's error code, and the message is repeated both in
     * the ERROR_DETAIL header and in the plain-text body.
     */
    @ExceptionHandler(SystemException.class)
    public ResponseEntity<String> handleSystemException(SystemException exception) {
        LOGGER.error("System Exception occurred", exception);
        ErrorCode errorCode = exception.getErrorCode();
        return ResponseEntity.status(errorCode.getHttpStatusCode()).header("ERROR_DETAIL",exception.getMessage())
        		.contentType(MediaType.TEXT_PLAIN)
        		.body(exception.getMessage());
    }

    /**
     * Builds a FAILED template whose message is the exception's reason and whose data is the error
     * code value, sent with the exception's own raw status code.
     */
    @ExceptionHandler(ErrorCodeException.class)
    public ResponseEntity<ResponseTemplate> handleErrorCodeException(ErrorCodeException exception) {
        LOGGER.error("ErrorCode Exception occurred", exception);
        ResponseTemplate response = ResponseTemplate.builder()
                .status(StatusCode.FAILED)
                .message(exception.getReason())
                .data(exception.getErrorCode().getCode())
                .build();
        return ResponseEntity.status(exception.getRawStatusCode())
                .contentType(MediaType.APPLICATION_JSON)
                .body(response);
    }

    /**
     * A null reason is replaced by "Internal Server Error", so the JSON message field is always
     * filled; the status is fixed at 500.
     */
    @ExceptionHandler(InternalServerException.class)
    public ResponseEntity<ResponseTemplate> handleInternalServerException(InternalServerException ex) {
        LOGGER.error("Internal Server Exception occurred", ex);
        ResponseTemplate response = ResponseTemplate.builder()
                .status(StatusCode.INTERNAL_SERVER_ERROR)
                .message(ex.getReason()!=null?ex.getReason():"Internal Server Error")
                .build();

        return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(response);
    }

    /**
     * Answers 403 with DENIED; the regex strips one leading and one trailing double quote, so a
     * message "\"License expired\"" becomes License expired.
     */
    @ExceptionHandler(LicenseException.class)
    public ResponseEntity<ErrorResponse> handleLicenseException(LicenseException ex) {
        ErrorResponse error = ErrorResponse.builder()
                .status(StatusCode.DENIED)
                .message(ex.getMessage().replaceAll("^\"|\"$", ""))
                .build();
        return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.APPLICATION_JSON).body(error);
    }

    /**
     * Collects each field error as field name to default message and returns 400; if one field has
     * several errors, the HashMap keeps only the last one put.
     */
    @ExceptionHandler(MethodArgumentNotValidException.class)
    public ResponseEntity<Object> handleValidationExceptions(MethodArgumentNotValidException ex) {
        Map<String, String> errors = new HashMap<>();
        ex.getBindingResult().getFieldErrors().forEach(error ->
                errors.put(error.getField(), error.getDefaultMessage())
        );
        return ResponseEntity.badRequest().body(errors);
    }




}
