/*
 * Turns an uploaded end-user CSV into an EndUserList sorted by row action. read builds a
 * CsvBeanReader over the preferences' file reader and takes the column names and per-column
 * processors from UserCSVMapping, whose arrays line up by position. createBean reads each row into
 * a BulkUploadEndUser, fills in customer, source and default fields, adds password and
 * second-factor settings only for ADD rows, and files the row by its action. Errors from all rows
 * are joined into one CSVDataException, so the caller gets either every row or none.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser.csv;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.EndUserList;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadConstants;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.CSVDataException;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IReadCSV;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.BulkActionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceIdentifier;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.io.CsvBeanReader;
import org.supercsv.io.ICsvBeanReader;
import org.supercsv.util.CsvContext;

/**
 * <p>
 *     Reads End User table CSV and converts all data into available {@link EndUserList} pojo object for further bulk processing.
 * </p>
 */
public final class ReadUserCSV implements IReadCSV {

    /**
     * Throws even when reached through reflection, so only the static methods can be used.
     */
    private ReadUserCSV() {
        throw new IllegalStateException("Cannot create object of Utility Classes");
    }

    public static EndUserList read(BulkOperationWrapper<BulkUploadEndUser> wrapper, Map<String, UserGroup> userGroupNames, Map<Integer, CustomFields> fieldsMap) {
        BulkOperationPreferences<BulkUploadEndUser> prefs = wrapper.getPreferences();
        ICsvBeanReader beanReader = new CsvBeanReader(prefs.getFileReader(), BulkUploadConstants.STANDARD_SKIP_COMMENTS);
        CellProcessor[] processors = UserCSVMapping.getCSVProcessors(wrapper, userGroupNames, fieldsMap);
        String[] csvMappings = UserCSVMapping.getCSVHeaders();
        // userGroupNames is used twice: the group processor checks names against it, and each row
        // turns its group names into ids with it.
        return createBean(beanReader, csvMappings, processors, wrapper, userGroupNames);
    }

    private static EndUserList createBean(ICsvBeanReader beanReader, String[] csvMappings, CellProcessor[] processors, BulkOperationWrapper<BulkUploadEndUser> wrapper, Map<String, UserGroup> userGroupNames) {
        String error = "";
        BulkUploadEndUser endUser;
        EndUserList list = new EndUserList();
        // Keep reading after a bad row so that all row errors are collected
        while (true) {
            try {
                // When a row throws, the outer loop restarts this inner loop, and reading resumes
                // at the next row because the reader has already consumed the failing one. break
                // is reached only once read returns null at end of input.
                while ((endUser = beanReader.read(BulkUploadEndUser.class, csvMappings, processors)) != null) {
                    endUser.parseGroupIdsFromNames(userGroupNames);
                    endUser.setDefaults();
                    endUser.setCustomerId(wrapper.getCustomerToUploadFor());
                    // Every row starts with enforce-2FA off, and only ADD rows below replace it
                    // with the wrapper's first-login setting.
                    endUser.setIsEnforce_2faOnNextLogin(false);
                    endUser.setSourceType(SourceType.LANVIRIO.getLabel());
                    endUser.setSourceIdentifier(SourceIdentifier.CSV_UPLOAD.getLabel());
                    endUser.setSourceLastUpdatedBy(SourceIdentifier.CSV_UPLOAD.getLabel());
                    // getUserAction cannot be null here, because the first column's processor is
                    // wrapped in NotNull.
                    if (endUser.getUserAction().equalsIgnoreCase(BulkActionType.ADD.toString())) {
                        endUser.setSecondFactor(wrapper.getDefaultTwoFactorMethod());
                        endUser.buildPassword(wrapper.generatePasswordCSV(), wrapper.getPasswordPolicy(), wrapper.getStaticPassword());
                        endUser.setIsEnforce_2faOnNextLogin(wrapper.is2FAConfigOnFirstLoginEnabled());
                    }
                    putIntoList(endUser, list);
                }
                break;
            } catch (SuperCsvConstraintViolationException e) {
                error = error.concat(buildMessage(e.getCsvContext(), e.getLocalizedMessage()));
            } catch (IllegalArgumentException e) {
                error = error.concat(Messages.getMessageFromKey("invalid.csv")).concat("\r\n");
            } catch (Exception e) {
                String err = e.getLocalizedMessage() == null ? "Unknown Error Occurred." : e.getLocalizedMessage();
                error = error.concat(err).concat("\r\n");
            }
        }
        // Any collected error discards every row read so far, including the valid ones.
        if (!StringUtils.isBlank(error))
            throw new CSVDataException(error, BusinessErrorCode.INVALID_CSV_FILE_DATA);
        return list;
    }

    private static String buildMessage(CsvContext csvContext, String reason) {
        String errorMessage = "Error at line number: %d column number : %d. Cause: '%s' %n";
        return errorMessage.formatted(csvContext.getLineNumber(), csvContext.getColumnNumber(), reason);
    }

    private static void putIntoList(BulkUploadEndUser endUser, EndUserList endUserList) {
        // A row whose action matches none of the five cases falls into the empty default and is
        // left out of every list.
        switch (BulkActionType.getActionType(endUser.getUserAction())) {
            case ADD -> endUserList.getNewEndUserList().add(endUser);
            case DELETE -> endUserList.getDeleteEndUserList().add(endUser);
            case UPDATE -> endUserList.getUpdateEndUserList().add(endUser);
            case DISABLE -> endUserList.getDisableEndUserList().add(endUser);
            case ENABLE -> endUserList.getEnableEndUserList().add(endUser);
            default -> {
            }
        }
    }

}
