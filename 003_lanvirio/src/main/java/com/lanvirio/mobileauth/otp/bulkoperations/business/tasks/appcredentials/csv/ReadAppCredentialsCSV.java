/*
 * Parses an uploaded app-credential CSV into beans, fills each with the customer and app details
 * from the wrapper, and sorts them into add, delete and update lists by their action column.
 * Validation errors are collected row by row while reading goes on. If any occurred, the whole
 * file is rejected with one exception that carries every message, so no partial list is returned.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.appcredentials.csv;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.UserAppCredentialList;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadConstants;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.CSVDataException;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IReadCSV;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserAppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.enums.BulkActionType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import org.apache.commons.lang3.StringUtils;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.io.CsvBeanReader;
import org.supercsv.io.ICsvBeanReader;
import org.supercsv.util.CsvContext;

public final class ReadAppCredentialsCSV implements IReadCSV {

    private ReadAppCredentialsCSV() {
        throw new IllegalStateException("Cannot create object of Utility Classes");
    }

    public static UserAppCredentialList read(BulkOperationWrapper<UserAppCredentials> wrapper) throws SystemException {
        BulkOperationPreferences<UserAppCredentials> prefs = wrapper.getPreferences();
        ICsvBeanReader beanReader = new CsvBeanReader(prefs.getFileReader(), BulkUploadConstants.STANDARD_SKIP_COMMENTS);
        // Column names and processors both come from AppCredCSVMappings, so the reader, the bean
        // setters and the validation all follow the same column order.
        CellProcessor[] processors = AppCredCSVMappings.getCSVProcessors();
        String[] csvMappings = AppCredCSVMappings.getCSVHeaders();
        return createBean(beanReader, csvMappings, processors, wrapper);
    }

    private static UserAppCredentialList createBean(ICsvBeanReader beanReader, String[] csvMappings, CellProcessor[] processors, BulkOperationWrapper<UserAppCredentials> wrapper) {
        String error = "";
        UserAppCredentialList list = new UserAppCredentialList();
        UserAppCredentials appCredentials;
        // The outer loop restarts reading after a failed row, so one bad line does not stop the
        // rest of the file from being checked. It ends only when read returns null at the end of
        // input.
        while (true) {
            try {
                while ((appCredentials = beanReader.read(UserAppCredentials.class, csvMappings, processors)) != null) {
                    // The CSV carries no customer or app identity, so each row is filled from the
                    // wrapper before it is routed.
                    appCredentials.setCustomerId(wrapper.getCustomerToUploadFor());
                    appCredentials.setAppId(wrapper.getAppDetails().getAppId());
                    appCredentials.setAppName(wrapper.getAppDetails().getApplicationName());
                    appCredentials.setGroupId(wrapper.getAppDetails().getGroupId());
                    appCredentials.setGroupName(wrapper.getAppDetails().getGroupName());
                    putIntoList(appCredentials, list);
                }
            } catch (SuperCsvConstraintViolationException e) {
                // Constraint failures carry the row and column, giving an entry such as 'Error at
                // line number: 4 column number : 2. Cause: ...'.
                error = error.concat(buildErrorMessage(e.getCsvContext(), e.getLocalizedMessage()));
                continue;
            } catch (IllegalArgumentException e) {
                error = error.concat(Messages.getMessageFromKey("invalid.csv")).concat("\r\n");
                continue;
            } catch (Exception e) {
                // Exceptions without a message still add a line, so the error text is never left
                // blank after a failure.
                String err = e.getLocalizedMessage() == null ? "Unknown Error Occurred." : e.getLocalizedMessage();
                error = error.concat(err).concat("\r\n");
                continue;
            }

            // Reached only after the whole file has been read; any collected error discards the
            // parsed rows.
            if (!StringUtils.isBlank(error)) {
                throw new CSVDataException(error, BusinessErrorCode.INVALID_CSV_FILE_DATA);
            }
            break;
        }
        return list;
    }

    private static String buildErrorMessage(CsvContext csvContext, String errorMessage) {
        return String.format("Error at line number: %d column number : %d. Cause: '%s' %n", csvContext.getLineNumber(), csvContext.getColumnNumber(), errorMessage);
    }

    /**
     * Any action type other than ADD, DELETE or UPDATE hits the default branch, and the row is not
     * kept.
     */
    private static void putIntoList(UserAppCredentials appCredentials, UserAppCredentialList list) {
        switch (BulkActionType.getActionType(appCredentials.getUserAction())) {
            case ADD:
                list.getImportAppCredentialsList().add(appCredentials);
                break;
            case DELETE:
                list.getDeleteAppCredentialsList().add(appCredentials);
                break;
            case UPDATE:
                list.getUpdateAppCredentialsList().add(appCredentials);
                break;
            default:
                break;
        }
    }
}
