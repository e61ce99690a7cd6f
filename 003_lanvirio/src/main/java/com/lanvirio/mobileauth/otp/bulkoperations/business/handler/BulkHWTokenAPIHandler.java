/*
 * Accepts uploaded hardware-token CSV files for a customer and hands them to
 * BulkOperationsHandler.uploadCSV, with one entry point for adding tokens and one for assigning
 * them. Each call copies the upload stream into a temp file and checks that it is a CSV. It then
 * loads the customer's branding preferences and passes the file along with the matching
 * BulkOperations operation and that group's full set of enum values. Business errors are rethrown
 * unchanged, I/O failures become a FILE_ERROR SystemException and anything else becomes an
 * UNKNOWN_ERROR SystemException.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.FileUploadValidator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
@Slf4j
@AllArgsConstructor
public class BulkHWTokenAPIHandler {

    private final BulkOperationsHandler bulkOperationsHandler;
    private final CustomerRebrandingPreferencesHandler brandingHandler;

    /**
     * Copies the stream into a new temp file whose name ends with the original file name; if the
     * copy fails, the partial file is deleted before rethrowing. On success the file is kept for
     * the caller and is only marked for deletion when the JVM exits.
     */
    private File convertToFile(InputStream uploadedInputStream, String fileName) throws IOException {
        File tempFile = File.createTempFile("upload-", "-" + fileName);
        try {
            Files.copy(uploadedInputStream, tempFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            tempFile.deleteOnExit();
            return tempFile;
        } catch (IOException e) {
            log.error("Error converting input stream to file for fileName: {}", fileName, e);
            Files.deleteIfExists(tempFile.toPath());
            throw e;
        }
    }

    /**
     * A null stream, file or file details, or a blank original name, all map to FILE_NOT_UPLOADED.
     * Only after that is the file checked as CSV against the original name, failing with
     * INVALID_CSV_FILE_FORMAT.
     */
    private void validateUploadedFile(InputStream uploadedInputStream, File file, MultipartFile fileDetail, Long customerId, String operationType) {
        if (uploadedInputStream == null || file == null || fileDetail == null || StringUtils.isBlank(fileDetail.getOriginalFilename())) {
            log.error("File not uploaded for customerId: {}, operation: {}", customerId, operationType);
            throw new BusinessException(BusinessErrorCode.FILE_NOT_UPLOADED);
        }
        if (!FileUploadValidator.isValidFile(file, fileDetail.getOriginalFilename(), FileType.CSV)) {
            log.error("Invalid file type for customerId: {}, operation: {}, fileName: {}", customerId, operationType, fileDetail.getOriginalFilename());
            throw new BusinessException(BusinessErrorCode.INVALID_CSV_FILE_FORMAT);
        }
    }

    public void addToken(Long customerId,
                         InputStream uploadedInputStream,
                         MultipartFile fileDetail) {

        try {
            // The stream is copied before validation, so the CSV check reads the copied file
            // rather than the stream, which the copy has already consumed.
            File file = convertToFile(uploadedInputStream, fileDetail.getOriginalFilename());
            validateUploadedFile(uploadedInputStream, file, fileDetail, customerId, "add-token");
            CustomerPagesRebrandingPreferences branding = brandingHandler.getCustomerPreferencesByCustomerId(customerId);
            // uploadCSV receives the temp file's own name, not the original upload name, together
            // with a null argument; the HW_TOKEN operation constant and its values() array select
            // the add-token flow.
            bulkOperationsHandler.uploadCSV(file, file.getName(), customerId,null, BulkOperations.HW_TOKEN.HW_TOKEN_DETAILS_CSV_UPLOAD, branding, BulkOperations.HW_TOKEN.values());
        } catch (BusinessException e) {
            // BusinessException is caught first so that it reaches the caller with its own error
            // code instead of being wrapped by the generic Exception handler below.
            log.error("Error during add token CSV upload: ", e);
            throw e;
        } catch (IOException e) {
            log.error("Error converting uploaded file to File object for customerId: {}", customerId, e);
            throw new SystemException("Error processing uploaded file: " + e.getMessage(), e, SystemErrorCode.FILE_ERROR);
        } catch (Exception e) {
            log.error("Unexpected error during add token CSV upload for customerId: {}", customerId, e);
            throw new SystemException("An unexpected error occurred during CSV upload: " + e.getMessage(), e, SystemErrorCode.UNKNOWN_ERROR);
        }
    }

    public void assignToken(Long customerId,
                            InputStream uploadedInputStream,
                            MultipartFile fileDetail) {

        try {
            File file = convertToFile(uploadedInputStream, fileDetail.getOriginalFilename());
            validateUploadedFile(uploadedInputStream, file, fileDetail, customerId, "assign-token");
            CustomerPagesRebrandingPreferences branding = brandingHandler.getCustomerPreferencesByCustomerId(customerId);
            // The flow matches addToken and differs only in the HW_TOKEN_ASSIGNMENT constant and
            // enum values handed to uploadCSV.
            bulkOperationsHandler.uploadCSV(file, file.getName(), customerId,null, BulkOperations.HW_TOKEN_ASSIGNMENT.HW_TOKENS_ASSIGN_CSV_UPLOAD, branding, BulkOperations.HW_TOKEN_ASSIGNMENT.values());
        } catch (BusinessException e) {
            log.error("Error during assign token CSV upload: ", e);
            throw e;
        } catch (IOException e) {
            log.error("Error converting uploaded file to File object for customerId: {}", customerId, e);
            throw new SystemException("Error processing uploaded file: " + e.getMessage(), e, SystemErrorCode.FILE_ERROR);
        } catch (Exception e) {
            log.error("Unexpected error during assign token CSV upload for customerId: {}", customerId, e);
            throw new SystemException("An unexpected error occurred during CSV upload: " + e.getMessage(), e, SystemErrorCode.UNKNOWN_ERROR);
        }
    }

}
