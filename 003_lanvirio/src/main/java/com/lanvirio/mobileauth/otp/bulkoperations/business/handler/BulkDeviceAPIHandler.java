/*
 * REST-facing bulk device upload: it checks that a file part arrived, copies the stream into a
 * temporary file, and loads the customer's branding and the capabilities stored for the caller's
 * Shiro session. It then passes everything to the bulk operations handler as a device registration
 * CSV upload. Every outcome, success or failure, is returned as a ResponseTemplate rather than
 * thrown.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Slf4j
@Service
@RequiredArgsConstructor
public class BulkDeviceAPIHandler {

    private final BulkOperationsHandler bulkOperationsHandler;
    private final CustomerRebrandingPreferencesHandler brandingHandler;

    /**
     * createTempFile already creates an empty file, so REPLACE_EXISTING is required or Files.copy
     * would throw FileAlreadyExistsException. For an original name report.csv the file is named
     * like upload-<random digits>-report.csv in the default temp directory.
     */
    private File convertToFile(InputStream uploadedInputStream, String fileName) throws IOException {
        File tempFile = File.createTempFile("upload-", "-" + fileName);
        Files.copy(uploadedInputStream, tempFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return tempFile;
    }

    /**
     * Throws FILE_NOT_UPLOADED when the stream or the file metadata is missing or the original
     * file name is blank; the customer id and operation name are used only in the log line.
     */
    private void validateUploadedFile(InputStream uploadedInputStream, MultipartFile fileDetail,
            Long customerId, String operationType) {
        if (uploadedInputStream == null || fileDetail == null || StringUtils.isBlank(fileDetail.getOriginalFilename())) {
            log.error("File not uploaded for customerId: {}, operation: {}", customerId, operationType);
            throw new BusinessException(BusinessErrorCode.FILE_NOT_UPLOADED);
        }
    }

    public ResponseTemplate addBulkDevice(Long customerId, InputStream uploadedInputStream,
            MultipartFile fileDetail, HttpServletRequest httpServletRequest) {
        try {
            validateUploadedFile(uploadedInputStream, fileDetail, customerId, "add-device");
            // The temporary file's own name, not the original file name, is what gets passed on as
            // the file name below.
            File file = convertToFile(uploadedInputStream, fileDetail.getOriginalFilename());
            CustomerPagesRebrandingPreferences branding = brandingHandler.getCustomerPreferencesByCustomerId(customerId);
            // Capabilities are looked up by the current Shiro session id.
            HashMap<String, UserCapabilities> userCapabilities = UserSessionDataRegistry
                    .getUserCapabilities(SecurityUtils.getSubject().getSession().getId().toString());
            bulkOperationsHandler.uploadCSV(
                    file,
                    file.getName(),
                    customerId,
                    null,
                    BulkOperations.DEVICES_REGISTRATION.DEVICES_CSV_UPLOAD,
                    branding,
                    BulkOperations.DEVICES_REGISTRATION.values(),
                    getCurrentEndUserIdFromSession(httpServletRequest),
                    userCapabilities
            );
            String message = Messages.getMessage("device.csv.upload");
            return new ResponseTemplate(StatusCode.SUCCESS, 201, message);

        } catch (BusinessException e) {
            log.error("Error during add device CSV upload: ", e);
            return new ResponseTemplate(StatusCode.FAILED, 400, e.getErrorCodeMessage());
        } catch (Exception e) {
            log.error("Unexpected error during add device CSV upload for customerId: {}", customerId, e);
            return new ResponseTemplate(StatusCode.FAILED, 400, "An unexpected error occurred during device CSV upload: " + e.getMessage());
        }
    }


    /**
     * getSession() creates a session when none exists, in which case the attribute is absent and
     * null is returned; the stored value must be a Long or the cast throws, which addBulkDevice
     * turns into a 400 response.
     */
    public Long getCurrentEndUserIdFromSession(HttpServletRequest httpServletRequest) {
        log.debug("Fetch Current Enduser ID from Session : {}",httpServletRequest);
        return (Long) httpServletRequest.getSession().getAttribute("endUserId");
    }
}
