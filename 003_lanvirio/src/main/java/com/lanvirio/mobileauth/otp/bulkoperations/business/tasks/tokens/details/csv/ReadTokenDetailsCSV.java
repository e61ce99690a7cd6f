package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.tokens.details.csv;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.HwTokenList;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadConstants;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.CSVDataException;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IReadCSV;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DisplayTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.io.CsvBeanReader;
import org.supercsv.io.ICsvBeanReader;
import org.supercsv.util.CsvContext;

/**
 * <p>
 * A utility to read and parse token details data from a CSV file into a HwTokenList object.
 * This class uses Super CSV cell processors to read and validate the token details data from the CSV file.
 * </p>
 *
 */
public class ReadTokenDetailsCSV implements IReadCSV {

    private static final Logger LOGGER = LogManager.getLogger(ReadTokenDetailsCSV.class.getName());

    /**
     * Static-only helper; the throwing constructor stops instantiation, even by reflection.
     */
    private ReadTokenDetailsCSV(){
        throw new IllegalStateException("Cannot create object of Utility Classes");
    }

    /**
     * Reads private OTP token data from a CSV file and returns a HwTokenList object.
     *
     * @param wrapper        the {@link BulkOperationWrapper} object containing the operation details
     * @param existingTokenDetails the map of existing token details, used to validate the tokens in the CSV
     * @return a HwTokenList object containing the token details read from the CSV file
     */
    public static HwTokenList read(BulkOperationWrapper<BulkUploadTokenDetails> wrapper, Map<String, DisplayTokenDetails> existingTokenDetails){

        BulkOperationPreferences<BulkUploadTokenDetails> operationPreferences = wrapper.getPreferences();

        ICsvBeanReader beanReader = new CsvBeanReader(operationPreferences.getFileReader(), BulkUploadConstants.STANDARD_SKIP_COMMENTS);

        // Processors and headers are paired by index, so both must come from TokenCsvMapping in
        // the same column order.
        CellProcessor[] processors = TokenCsvMapping.getCSVProcessors(existingTokenDetails);

        String[] csvMappings = TokenCsvMapping.getCSVHeaders();
        return createBean(beanReader, csvMappings, processors, wrapper);
    }

    /**
     * Reads rows until the reader returns null. A failing row is skipped and its message is
     * collected, so one pass reports every bad row. If any row failed, a single CSVDataException
     * carries all the messages and no list is returned.
     */
    private static HwTokenList createBean(ICsvBeanReader beanReader, String[] csvMappings, CellProcessor[] processors,
                                          BulkOperationWrapper<BulkUploadTokenDetails> wrapper) {
        String error = StringUtils.EMPTY;
        HwTokenList hwTokenList = new HwTokenList();
        while (true) {
            try {
                BulkUploadTokenDetails tokenDetails;
                if ((tokenDetails = beanReader.read(BulkUploadTokenDetails.class, csvMappings, processors)) == null)
                    break;
                // Customer id and timestamps are set only on rows that passed every cell
                // processor.
                tokenDetails.setCustomerId(wrapper.getCustomerToUploadFor());
                tokenDetails.setCreationDttm(Utility.getCurrentTimestamp());
                tokenDetails.setLastUpdatedDttm(Utility.getCurrentTimestamp());
                
                // Process counter based on token type before adding to list
                processCounterAndOffset(tokenDetails);
                
                putIntoList(tokenDetails, hwTokenList);
            } catch (SuperCsvConstraintViolationException e) {
                // Falls back from the localized message to the plain message, then to a fixed
                // text, so the collected error is never null.
                String errorMsg = e.getLocalizedMessage() != null ? e.getLocalizedMessage() :
                        e.getMessage() != null ? e.getMessage() : "Validation error occurred";
                LOGGER.error("CSV constraint violation while reading token details: {}", errorMsg, e);
                // With a context the message gets a line and column prefix. Without one, only the
                // reason is appended.
                if (e.getCsvContext() != null) {
                    error = error.concat(buildMessage(e.getCsvContext(), errorMsg));
                }
                else {
                    error = error.concat(errorMsg).concat("\r\n");
                }
            } catch (IllegalArgumentException e) {
                // The exception's own message is dropped; the row is reported with the generic
                // "invalid.csv" text.
                error = error.concat(Messages.getMessageFromKey("invalid.csv")).concat("\r\n");
            } catch (Exception e) {
                // Also catches the CSVDataException thrown by processCounterAndOffset, so a bad
                // counter or offset is collected like any other row error.
                String err = e.getLocalizedMessage() == null ? "Unknown Error Occurred." : e.getLocalizedMessage();
                error = error.concat(err).concat("\r\n");
            }

        }
        // Rows that parsed fine are discarded as well; the whole file is rejected.
        if (StringUtils.isNotBlank(error)) // if error occurred, we shouldn't let it be missed and pass ahead
            throw new CSVDataException(error, BusinessErrorCode.INVALID_CSV_FILE_DATA);
        return hwTokenList;
    }

    /**
     * Processes token counter/offset based on token type and updates the token details accordingly
     * @param tokenDetails The token details to process
     */
    private static void processCounterAndOffset(BulkUploadTokenDetails tokenDetails) {
        String tokenType = tokenDetails.getTokenType();
        Integer csvCounterValue = tokenDetails.getTokenCounter();

        if (StringUtils.isBlank(tokenType)) {
            tokenType = "SEAM";
            tokenDetails.setTokenType(tokenType);
        }
        
        if (isTimeBasedToken(tokenType)) {
            // Validate time-based token offset
            validatePositive(csvCounterValue, tokenDetails.getTokenSerialNumber(), "token offset");
            // Values of 0 or below were already rejected above, so this test only replaces null
            // with the default.
            Integer tokenOffset = (csvCounterValue != null && csvCounterValue > 0) 
                ? csvCounterValue 
                : BulkUploadConstants.DEFAULT_TOKEN_OFFSET; 
            tokenDetails.setTokenOffset(tokenOffset);

            tokenDetails.setTokenCounter(BulkUploadConstants.DEFAULT_TOKEN_COUNTER);
        } else {
            // Validate counter-based token counter
            validateNonNegative(csvCounterValue, tokenDetails.getTokenSerialNumber(), "token counter");
            // Negative values were already rejected above, so this test only replaces null with
            // the default.
            Integer tokenCounter = (csvCounterValue != null && csvCounterValue >= 0) 
                ? csvCounterValue 
                : BulkUploadConstants.DEFAULT_TOKEN_COUNTER; 
            tokenDetails.setTokenCounter(tokenCounter);

            tokenDetails.setTokenOffset(BulkUploadConstants.DEFAULT_TOKEN_OFFSET);
        }
    }

    /**
     * Determines if a token type is time-based (TOTP or C200)
     * @param tokenType The token type to check
     * @return true if time-based, false if counter-based
     */
    private static boolean isTimeBasedToken(String tokenType) {
        // Exact, case-sensitive match. Any other type, including "totp", is treated as
        // counter-based.
        return "C200".equals(tokenType) || 
               "TOTP".equals(tokenType);
    }

    /**
     * Validates that the provided value is positive (greater than 0)
     * @param value The value to validate
     * @param tokenSerialNumber The token serial number for error reporting
     * @param fieldName The name of the field being validated (for error message)
     */
    private static void validatePositive(Integer value, String tokenSerialNumber, String fieldName) {
        // Null passes, because an empty cell means "use the default".
        if (value != null && value <= 0) {
            String errorMsg = "Invalid %s for token '%s': must be greater than 0, but was %d".formatted(fieldName, tokenSerialNumber, value);
            throw new CSVDataException(errorMsg, BusinessErrorCode.INVALID_CSV_FILE_DATA);
        }
    }

    /**
     * Validates that the provided value is non-negative (greater than or equal to 0)
     * @param value The value to validate
     * @param tokenSerialNumber The token serial number for error reporting
     * @param fieldName The name of the field being validated (for error message)
     */
    private static void validateNonNegative(Integer value, String tokenSerialNumber, String fieldName) {
        if (value != null && value < 0) {
            String errorMsg = "Invalid %s for token '%s': must be greater than or equal to 0, but was %d".formatted(fieldName, tokenSerialNumber, value);
            throw new CSVDataException(errorMsg, BusinessErrorCode.INVALID_CSV_FILE_DATA);
        }
    }

    /**
     * Example: "Error at line number: 3 column number : 2. Cause: 'x' ". %n adds the platform line
     * separator, while the other branches append "\r\n".
     */
    private static String buildMessage(CsvContext csvContext, String reason){
        String errorMessage = "Error at line number: %d column number : %d. Cause: '%s' %n";
        return errorMessage.formatted(csvContext.getLineNumber(), csvContext.getColumnNumber(), reason);
    }

    private static void putIntoList(BulkUploadTokenDetails tokenDetails, HwTokenList hwTokenList) {
        hwTokenList.getAddTokenList().add(tokenDetails);
    }
}
