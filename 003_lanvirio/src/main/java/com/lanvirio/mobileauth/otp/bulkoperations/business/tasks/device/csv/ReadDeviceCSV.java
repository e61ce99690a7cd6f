/*
 * Parses an uploaded device CSV into a DeviceList. read opens a bean reader over the preferences'
 * file reader, and createBean binds each row to a BulkUploadDevice using the mappings from
 * DeviceCSVMappings. Each row is stamped with the customer, dropped if its email and MAC pair was
 * already seen, and sorted by action. Row errors are gathered across the whole file instead of
 * stopping at the first, and if any occurred the whole file is rejected with one CSVDataException
 * that carries every message.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.device.csv;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.DeviceList;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadConstants;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.CSVDataException;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IReadCSV;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadDevice;
import com.lanvirio.mobileauth.otp.loaders.data.enums.BulkActionType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.io.CsvBeanReader;
import org.supercsv.io.ICsvBeanReader;
import org.supercsv.util.CsvContext;

public final class ReadDeviceCSV implements IReadCSV {

    private ReadDeviceCSV() {
        throw new IllegalStateException("Cannot create object of ReadDeviceCSV Utility Classes");
    }

    public static DeviceList read(final BulkOperationWrapper<BulkUploadDevice> bulkOperationWrapper) throws SystemException {
        final BulkOperationPreferences<BulkUploadDevice> prefs = bulkOperationWrapper.getPreferences();
        final ICsvBeanReader beanReader = new CsvBeanReader(prefs.getFileReader(), BulkUploadConstants.STANDARD_SKIP_COMMENTS);
        final CellProcessor[] processors = DeviceCSVMappings.getCSVProcessors();
        final String[] csvMappings = DeviceCSVMappings.getCSVHeaders();
        return createBean(beanReader, csvMappings, processors, bulkOperationWrapper);
    }

    private static DeviceList createBean(final ICsvBeanReader beanReader, final String[] csvMappings, final CellProcessor[] processors, final BulkOperationWrapper<BulkUploadDevice> bulkOperationWrapper) {
        BulkUploadDevice bulkUploadDevice;
        String error = "";
        final DeviceList list = new DeviceList();
        final Set<String> seenKeys = new HashSet<>();
        // After each caught exception the outer loop resumes reading, so one bad row does not end
        // parsing; it breaks only when read returns null at end of input.
        while (true) {
            try {
                while ((bulkUploadDevice = beanReader.read(BulkUploadDevice.class, csvMappings, processors)) != null) {
                    // The customer is stamped before the duplicate check; a later row with the
                    // same email and MAC key as an earlier one is skipped silently, so the first
                    // occurrence wins.
                    bulkUploadDevice.setCustomerId(bulkOperationWrapper.getCustomerToUploadFor());
                    final String deviceKey = buildKey(bulkUploadDevice);
                    if (!seenKeys.add(deviceKey)) {
                        continue;
                    }

                    putIntoList(bulkUploadDevice, list);
                }
            } catch (final SuperCsvConstraintViolationException e) {
                error = error.concat(buildErrorMessage(e.getCsvContext(), e.getLocalizedMessage()));
                continue;
            } catch (final IllegalArgumentException e) {
                error = error.concat(Messages.getMessageFromKey("invalid.csv")).concat("\r\n");
                continue;
            } catch (final Exception e) {
                // An exception without a message still adds a line, so the error text stays
                // non-blank and the file is rejected.
                final String err = e.getLocalizedMessage() == null ? "Unknown Error Occurred." : e.getLocalizedMessage();
                error = error.concat(err).concat("\r\n");
                continue;
            }
            break;
        }

        // Valid rows collected so far are discarded whenever any error was recorded.
        if (!StringUtils.isBlank(error)) {
            throw new CSVDataException(error, BusinessErrorCode.INVALID_CSV_FILE_DATA);
        }
        return list;
    }

    private static String buildErrorMessage(final CsvContext csvContext, final String errorMessage) {
        return "Error at line number: %d column number : %d. Cause: '%s' %n".formatted(csvContext.getLineNumber(), csvContext.getColumnNumber(), errorMessage);
    }

    /**
     * Unrecognised action types are ignored; with the processors from DeviceCSVMappings, only ADD
     * rows get this far.
     */
    private static void putIntoList(final BulkUploadDevice preApprovedDevice, final DeviceList list) {
        switch (BulkActionType.getActionType(preApprovedDevice.getDeviceRegistrationAction())) {
            case ADD -> list.getImportDevicesList().add(preApprovedDevice);
            case UPDATE -> list.getUpdateDevicesList().add(preApprovedDevice);
            case DELETE -> list.getDeleteDevicesList().add(preApprovedDevice);
            default -> {
            }
        }
    }

    /**
     * The key combines end-user email and MAC address and leaves out the username, so two rows
     * that differ only in username count as duplicates.
     */
    private static String buildKey(BulkUploadDevice uploadDevice) {
        final String endUserEmail = uploadDevice.getEndUserEmail();
        final String macAddress = uploadDevice.getMacAddress();
        return Utility.buildDeviceCompositeKey(endUserEmail, macAddress);
    }
}
