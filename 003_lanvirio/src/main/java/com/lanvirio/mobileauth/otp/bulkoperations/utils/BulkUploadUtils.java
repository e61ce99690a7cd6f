/*
 * Static helpers for bulk upload: splitting a list into batches, validating an uploaded CSV file,
 * checking the caller's admin roles, and writing error text or user-to-password CSV content into
 * files in the JVM temp directory, returned as email attachments. The file writers turn IO
 * failures into a SystemException with the file error code, and an invalid uploaded file raises a
 * BusinessException.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.utils;

import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadFileTypes;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.FileUploadValidator;
import com.lanvirio.mobileauth.otp.loaders.utils.FileUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;
import com.opencsv.CSVWriter;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.activation.FileDataSource;

import org.apache.commons.lang3.SystemUtils;

public final class BulkUploadUtils {

    private BulkUploadUtils() {
        throw new IllegalStateException("Cannot create object of Utility Classes");
    }

    /**
     * Every index that is a multiple of the batch size starts a batch, which copies the sublist up
     * to the next start or the list end; 7 items with size 3 give batches of 3, 3 and 1. An empty
     * list gives no batches, and a size of zero with a non-empty list makes the modulo throw
     * ArithmeticException.
     */
    public static <T> List<List<T>> divideIntoLists(List<T> list, int maximumPartitionRecords) {
        return IntStream.range(0, list.size()).filter(n -> n % maximumPartitionRecords == 0).boxed()
                .map(i -> new ArrayList<>(list.subList(i, Math.min(i + maximumPartitionRecords, list.size()))))
                .collect(Collectors.toList());
    }

    /**
     * Returns true or throws and never returns false, so callers can treat it as an assertion.
     */
    public static Boolean isValidUploadedFile(File csvFile, String fileFileName, FileType fileType) {
        // Checking if CSV file is present in request
        ValidationUtils.checkNotNull(csvFile, "CSV File not provided.");

        // Checking if CSV file present in request is valid
        if (!FileUploadValidator.isValidFile(csvFile, fileFileName, fileType)) {
            throw new BusinessException(BusinessErrorCode.INVALID_CSV_FILE_FORMAT);
        }
        return Boolean.TRUE;
    }

    /**
     * True if the current caller holds any of the three admin roles checked through
     * SecurityHelper; isSuperOrProductAdmin below leaves out the customer admin role.
     */
    public static Boolean isAdmin() {
        return SecurityHelper.isCustomerAdmin() || SecurityHelper.isAdditionalSuperAdmin() || SecurityHelper.isProductAdmin();
    }

    public static Boolean isSuperOrProductAdmin() {
        return SecurityHelper.isAdditionalSuperAdmin() || SecurityHelper.isProductAdmin();
    }

    public static EmailAttachment createErrorFile(String content, Long customerId, BulkUploadFileTypes bulkUploadFileTypes)
            {
        EmailAttachment emailAttachment;
        try {
            // The name joins the upload file type's name, the customer id and Utility.formatDate()
            // with hyphens and ends in .txt, so how unique it is depends on that date format.
            String fileName =
                    bulkUploadFileTypes.getFileName() + "-" + customerId + "-" + Utility.formatDate() + ".txt";

            String bulkUploadErrorPath = System.getProperty("java.io.tmpdir");

            FileUtils.writeToFile(content, bulkUploadErrorPath, fileName);
            // The attachment points at the same temp-directory file just written, joined with the
            // platform file separator.
            emailAttachment = new EmailAttachment(new FileDataSource(
                    bulkUploadErrorPath.concat(SystemUtils.FILE_SEPARATOR).concat(fileName)), fileName);
        } catch (IOException e) {
            throw new SystemException(SystemErrorCode.FILE_ERROR);
        }
        return emailAttachment;
    }

    public static EmailAttachment writeToCSVFile(Map<String, String> userPasswordMap, Long customerId,
                                                 BulkUploadFileTypes bulkUploadFileTypes, String randomPrefix)
            {
        EmailAttachment emailAttachment;
        try {
            StringWriter writer = new StringWriter();
            // Comma-separated, default quoting, no escape character and \n line endings on every
            // platform.
            CSVWriter csvWriter =
                    new CSVWriter(writer, ',', CSVWriter.DEFAULT_QUOTE_CHARACTER, CSVWriter.NO_ESCAPE_CHARACTER, "\n");
            FileUtils.writePasswordCSVFile(csvWriter, userPasswordMap);
            // Unlike the error file, the name uses the caller's randomPrefix instead of a date:
            // customer 7 and prefix ab12 give <name>-7-ab12.csv.
            String fileName =
                    bulkUploadFileTypes.getFileName().concat("-").concat(customerId.toString()).concat("-").concat(randomPrefix)
                                    .concat(".csv");

            String bulkUploadErrorPath = System.getProperty("java.io.tmpdir");

            FileUtils.writeToFile(writer.toString(), bulkUploadErrorPath, fileName);
            emailAttachment = new EmailAttachment(new FileDataSource(
                    bulkUploadErrorPath.concat(SystemUtils.FILE_SEPARATOR).concat(fileName)), fileName);
        } catch (IOException | NullPointerException e) {
            throw new SystemException(SystemErrorCode.FILE_ERROR);
        }
        return emailAttachment;
    }

}
