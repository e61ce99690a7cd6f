/*
 * Routes bulk CSV upload and export requests to a strategy chosen by a type string and turns the
 * outcome into a ResponseTemplate. The strategies are collected once, at construction, into a map
 * keyed by their getStrategy value. An upload copies the multipart file to a temp file, validates
 * it as CSV and gathers the session's user capabilities, branding and CSV defaults into a
 * BulkCSVUploadContext for the strategy's uploadCSV; the temp file is removed afterwards. An
 * export builds a BulkCSVExportContext for exportCSV. Both report success as status 201 with the
 * strategy's message and map caught errors to a failed response instead of throwing.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkCSVExportContext;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkCSVUploadContext;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkUserExportRequest;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.CSVDefaults;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.FileUploadValidator;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
@Slf4j
public class BulkOperationsApiHandler {

    /**
     * Maps a strategy type string to its strategy; a type that is not present yields
     * INVALID_BULK_TYPE.
     */
    private final Map<String, BulkCSVOperationsStrategy> bulkCSVOperationsStrategies;

    private final CustomerRebrandingPreferencesHandler brandingHandler;

    public BulkOperationsApiHandler(List<BulkCSVOperationsStrategy> bulkCSVOperationsStrategyList, CustomerRebrandingPreferencesHandler brandingHandler) {
        this.brandingHandler = brandingHandler;
        // Collectors.toMap throws IllegalStateException when two strategies report the same key,
        // so each strategy type must be unique for this bean to be created.
        this.bulkCSVOperationsStrategies = bulkCSVOperationsStrategyList.stream()
                .collect(Collectors.toMap(BulkCSVOperationsStrategy::getStrategy, s -> s));
    }

    public ResponseTemplate performUploadBulkOperation(Long customerId, MultipartFile fileDetail, String defaultCountryCode, Long loggedInUserId,String type) {
        log.debug("Performing bulk {} upload for Customer: {}", type, customerId);
        File tempFile = null;
        try {
            // An absent, empty or unnamed upload is rejected before any temp file is created.
            if (fileDetail == null || fileDetail.isEmpty() || StringUtils.isBlank(fileDetail.getOriginalFilename())) {
                log.error("File not found");
                throw new BusinessException(BusinessErrorCode.FILE_NOT_UPLOADED);
            }
            // try-with-resources closes the multipart stream as soon as the copy finishes.
            try (InputStream inputStream = fileDetail.getInputStream()) {
                tempFile = convertToFile(inputStream, fileDetail.getOriginalFilename());
            }
            validateUploadedFile(tempFile, fileDetail, customerId, "upload-" + type);

            // Capabilities are looked up by the current Shiro session id, so this call needs a
            // subject with an active session.
            Map<String, UserCapabilities> userCapabilities = UserSessionDataRegistry.getUserCapabilities(SecurityUtils.getSubject().getSession().getId().toString());
            CustomerPagesRebrandingPreferences branding = brandingHandler.getCustomerPreferencesByCustomerId(customerId);

            // The strategy is looked up only after the file has been copied and validated, so an
            // unknown type still creates a temp file, which the finally block then deletes.
            BulkCSVOperationsStrategy csvOperationsStrategy = Optional.ofNullable(bulkCSVOperationsStrategies.get(type)).orElseThrow(() -> {
                log.error("Invalid bulk upload type received: {}", type);
                return new BusinessException(BusinessErrorCode.INVALID_BULK_TYPE);
            });
            BulkCSVUploadContext context =  BulkCSVUploadContext.builder().file(tempFile)
                    .fileName(tempFile.getName())
                    .customerId(customerId)
                    .csvDefaults(getDefaults(customerId, loggedInUserId, defaultCountryCode))
                    .defaultCountryCode(defaultCountryCode)
                    .branding(branding)
                    .currentUserId(loggedInUserId)
                    .userCapabilities(userCapabilities)
                    .build();


            return buildSuccessResponse(csvOperationsStrategy.uploadCSV(context));
        } catch (BusinessException e) {
            // A BusinessException keeps its own message and HTTP status, and an I/O error becomes
            // a 500. Other runtime exceptions are not caught here and propagate, but the finally
            // block still deletes the temp file.
            log.error("Error during CSV upload: ", e);
            return buildFailureResponse(e.getErrorCodeMessage(), e.getErrorCode().getHttpStatusCode());
        } catch (IOException e) {
            log.error("Error during CSV upload: ", e);
            return buildFailureResponse(e.getMessage(),500);
        } finally {
            if (tempFile != null) {
                try {
                    // The temp file is deleted on success and on failure alike; a failed delete is
                    // only logged, so it cannot replace the response.
                    Files.deleteIfExists(tempFile.toPath());
                } catch (IOException ex) {
                    log.warn("Failed to delete temp file: {}", tempFile.getAbsolutePath(), ex);
                }
            }
        }
    }

    public ResponseTemplate performExportBulkOperation(Long customerId, Long loggedInUserId, String loggedInUserRole, String type, UUID uuid, BulkUserExportRequest bulkUserExportRequest) {
        log.debug("Performing bulk {} export for Customer: {}", type, customerId);

        try {
            // Unlike the upload path, every exception here becomes a failure response: business
            // errors with their own status, anything else with 500 and the exception's message.
            BulkCSVOperationsStrategy csvOperationsStrategy = Optional.ofNullable(bulkCSVOperationsStrategies.get(type)).orElseThrow(() -> {
                log.error("Invalid bulk export type received: {}", type);
                return new BusinessException(BusinessErrorCode.INVALID_BULK_TYPE);
            });
            CustomerPagesRebrandingPreferences branding = brandingHandler.getCustomerPreferencesByCustomerId(customerId);
            BulkCSVExportContext context = BulkCSVExportContext.builder()
                    .currentUserId(loggedInUserId)
                    .branding(branding)
                    .currentUserRole(loggedInUserRole)
                    .customerId(customerId)
                    .uuid(uuid)
                    .bulkUserExportRequest(bulkUserExportRequest)
                    .build();

            return buildSuccessResponse(csvOperationsStrategy.exportCSV(context));
        } catch (BusinessException e) {
            log.error("Error during CSV export: ", e);
            return buildFailureResponse(e.getErrorCodeMessage(), e.getErrorCode().getHttpStatusCode());
        } catch (Exception e) {
            log.error("Error during CSV export: ", e);
            return buildFailureResponse(e.getMessage(), 500);
        }
    }

    private void validateUploadedFile(File file, MultipartFile fileDetail, Long customerId, String operationType) {
        // The temp file must exist on disk; its content is validated, with the original multipart
        // name passed alongside it.
        if (file == null || !file.exists()) {
            log.error("File not uploaded for customerId: {}, operation: {}", customerId, operationType);
            throw new BusinessException(BusinessErrorCode.FILE_NOT_UPLOADED);
        }
        // Boolean.FALSE.equals rejects only an explicit false from the validator.
        if (Boolean.FALSE.equals(FileUploadValidator.isValidFile(file, fileDetail.getOriginalFilename(), FileType.CSV))) {
            log.error("Invalid file type for customerId: {}, operation: {}, fileName: {}", customerId, operationType, fileDetail.getOriginalFilename());
            throw new BusinessException(BusinessErrorCode.INVALID_CSV_FILE_FORMAT);
        }
    }

    private ResponseTemplate buildSuccessResponse(String message) {
        log.debug("building success response : {}", message);
        // Success always uses HTTP 201, for exports as well as uploads.
        return new ResponseTemplate(StatusCode.SUCCESS, 201, message);
    }

    private ResponseTemplate buildFailureResponse(String message, int statusCode) {
        log.debug("building failure response : {}", message);
        return new ResponseTemplate(StatusCode.FAILED, statusCode, message);
    }

    private File convertToFile(InputStream uploadedInputStream, String fileName) throws IOException {
        log.debug("Convert to File : {}", fileName);
        // No delete-on-exit is set here; cleanup relies on the finally block in
        // performUploadBulkOperation.
        File tempFile = File.createTempFile("upload-", "-" + fileName);
        Files.copy(uploadedInputStream, tempFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return tempFile;
    }

    private CSVDefaults getDefaults(Long custId, Long loggedInUserId, String defaultCountryCode) {
        log.debug("Fetch Defaults Id: {}, Country Code : {}",custId, defaultCountryCode);
        // For an additional super admin, the logged-in user's id replaces the requested customer
        // id in the defaults. For example, customer 42 requested by such a user with id 7 yields
        // CSVDefaults carrying 7. The chosen id is checked with ValidationUtils.checkNotNull
        // before use.
        Long customerId = (SecurityHelper.isAdditionalSuperAdmin()) ? loggedInUserId : custId;
        ValidationUtils.checkNotNull(customerId);
        return new CSVDefaults(defaultCountryCode, customerId);
    }

}
