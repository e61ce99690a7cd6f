/*
 * REST endpoints under /ttls/certificates that upload and delete the EAP-TTLS certificate, passing
 * all storage work to CertificateUploadHandler. An upload returns three fields taken from the
 * persisted CertificateKeysStore record. A delete sends no identifier, and the handler picks the
 * certificate by usage type. A SystemException carries its own HTTP status, which is passed
 * through with its message. Upload turns any other exception into a generic 500, while delete
 * catches only SystemException.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.lanvirio.mobileauth.otp.api.dto.CertificateUploadRequest;
import com.lanvirio.mobileauth.otp.api.dto.CertificateUploadResponse;
import com.lanvirio.mobileauth.otp.api.dto.ErrorResponse;
import com.lanvirio.mobileauth.otp.api.handlers.CertificateUploadHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CertificateKeysStore;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping(value = "/ttls/certificates", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
@AllArgsConstructor
public class CertificateUploadService {

    // Handler that performs the upload and delete; Lombok's all-args constructor injects it.
    private final CertificateUploadHandler service;

    /**
     * @api {post} /ttls/certificates Upload EAP-TTLS certificate
     * @apiName uploadTtlsCertificateAdmin
     * @apiGroup Certificates
     *
     * @apiHeader {String} Content-Type application/json
     *
     * @apiSuccess {String} alias              The certificate alias
     * @apiSuccess {String} usageType          The usage type
     * @apiSuccess {String} fingerprint        The certificate fingerprint
     */
    @PostMapping
    public ResponseEntity<?> uploadTtlsCertificate(
            @RequestBody CertificateUploadRequest request) {
        try {
            // The handler returns the stored record, and only its alias, usage type and
            // fingerprint go into the response body.
            CertificateKeysStore response = service.uploadTtlsCertificate(request);
            return ResponseEntity.ok(new CertificateUploadResponse(
                    response.getAlias(), response.getUsageType(), response.getFingerprint()));
        } catch (SystemException ex) {
            log.warn("Certificate upload failed: {}", ex.getMessage());
            // The status comes from the exception's error code, so an error code mapped to 400
            // yields a 400, and the exception message reaches the client unchanged.
            return ResponseEntity.status(ex.getErrorCode().getHttpStatusCode())
                    .contentType(MediaType.APPLICATION_JSON)
                    .body(new ErrorResponse(StatusCode.ERROR, ex.getMessage()));
        } catch (Exception ex) {
            log.error("Certificate upload failed : ", ex);
            // Unexpected failures are logged with their stack trace, but the client gets only a
            // fixed message, so internal details stay out of the body.
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .contentType(MediaType.APPLICATION_JSON)
                    .body(new ErrorResponse(StatusCode.ERROR,
                            "Internal server error"));
        }
    }

    /**
     * @api {delete} /ttls/certificates Delete EAP-TTLS certificate
     * @apiName deleteEapTtlsCertificateAdmin
     * @apiGroup Certificates
     *
     * @apiSuccess (204) NoContent Certificate deleted successfully.
     */
    @DeleteMapping
    public ResponseEntity<?> deleteEapTtlsCertificate() {
        log.debug("Received request to delete EAP-TTLS certificate");
        try {
            // No certificate id is taken from the request; the handler selects what to delete by
            // usage type.
            service.deleteEapTtlsCertificateByUsageType();
            // A successful delete answers 204 with an empty body.
            return ResponseEntity.noContent().build();
        } catch (SystemException ex) {
            // Only SystemException is mapped here; any other exception leaves the method and is
            // handled by Spring.
            log.warn("Certificate delete failed: {}", ex.getMessage());
            return ResponseEntity.status(ex.getErrorCode().getHttpStatusCode())
                    .contentType(MediaType.APPLICATION_JSON)
                    .body(new ErrorResponse(StatusCode.ERROR, ex.getMessage()));
        }
    }

}
