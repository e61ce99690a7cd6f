/*
 * Reads an app bulk-upload CSV into an AppList that sorts rows by action. Read builds a Super CSV
 * bean reader over the preference's file reader and gets processors and property names from
 * AppCSVMapping. Then createBean pulls rows until the end, sorting good rows into lists and
 * collecting a message for each bad one. If any message was collected, nothing is returned and a
 * CSVDataException carries all of them together.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.apps.csv;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.AppList;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadConstants;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.CSVDataException;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IReadCSV;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadApp;
import com.lanvirio.mobileauth.otp.loaders.data.enums.BulkActionType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.io.CsvBeanReader;
import org.supercsv.io.ICsvBeanReader;
import org.supercsv.util.CsvContext;

public final class ReadAppCSV implements IReadCSV {
    private static final Logger LOGGER = LogManager.getLogger(ReadAppCSV.class.getName());

    private ReadAppCSV() {
        throw new IllegalStateException("Cannot create object of Utility Classes");
    }

    /**
     * Comment lines are skipped by the reader's preference.
     */
    public static AppList read(BulkOperationWrapper<BulkUploadApp> wrapper) {
        BulkOperationPreferences<BulkUploadApp> prefs = wrapper.getPreferences();
        ICsvBeanReader beanReader = new CsvBeanReader(prefs.getFileReader(),
                BulkUploadConstants.STANDARD_SKIP_COMMENTS);
        CellProcessor[] processors = AppCSVMapping.getCSVProcessors(wrapper);
        String[] csvMappings = AppCSVMapping.getCSVHeaders();
        LOGGER.debug("CSV MAPPINGS: {}", Arrays.toString(csvMappings));
        return createBean(beanReader, csvMappings, processors, wrapper);
    }

    private static AppList createBean(ICsvBeanReader beanReader,
            String[] csvMappings,
            CellProcessor[] processors,
            BulkOperationWrapper<BulkUploadApp> wrapper) {
        String error = "";
        AppList list = new AppList();
        BulkUploadApp app;
        // Errors are collected per row and reading goes on until the end of the file
        while (true) {
            try {
                // A null read marks the end of input and is the only way out of the loop.
                if ((app = beanReader.read(BulkUploadApp.class, csvMappings, processors)) == null) break;
                putIntoList(app, list);
            } catch (SuperCsvConstraintViolationException e) {
                // Constraint failures carry the line and column from the reader's context, for
                // example "Error at line number: 4 column number : 2".
                error = error.concat(buildMessage(e.getCsvContext(), e.getLocalizedMessage()));
            } catch (IllegalArgumentException e) {
                // Argument errors get a generic invalid-CSV text from the message bundle instead
                // of a position.
                error = error.concat(Messages.getMessageFromKey("invalid.csv")).concat("\r\n");
            } catch (Exception e) {
                // Any other failure is still recorded, using a fixed text when the exception has
                // no message.
                String err = e.getLocalizedMessage() == null ? "Unknown Error Occurred."
                        : e.getLocalizedMessage();
                error = error.concat(err).concat("\r\n");
            }
        }

        // A single bad row fails the whole file, even when other rows parsed correctly.
        if (!StringUtils.isBlank(error)) {
            throw new CSVDataException(error, BusinessErrorCode.INVALID_CSV_FILE_DATA);
        }

        return list;
    }

    private static String buildMessage(CsvContext csvContext, String reason) {
        // %n gives a platform line separator, while the other catches append "\r\n".
        String errorMessage = "Error at line number: %d column number : %d. Cause: '%s' %n";
        return errorMessage.formatted(csvContext.getLineNumber(), csvContext.getColumnNumber(), reason);
    }

    /**
     * Routes a parsed row by its action column into the add, delete or update list.
     */
    private static void putIntoList(BulkUploadApp app, AppList appList) {
        switch (BulkActionType.getActionType(app.getAppAction())) {
            case ADD -> appList.getNewAppList().add(app);
            case DELETE -> appList.getDeleteAppList().add(app);
            case UPDATE -> appList.getUpdateAppList().add(app);
        }
    }
}
