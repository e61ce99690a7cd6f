/*
 * Parses the uploaded customer CSV into a CustomerList grouped by each row's action type. read
 * builds a Super CSV bean reader over the preferences' file reader, skipping comment lines, and
 * uses the column names and processors from CustomerCSVMapping. createCustomerBean then reads
 * every row, collecting each failing row's message and moving on, and throws one CSVDataException
 * with all messages if any row failed.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.customer.csv;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.CustomerList;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadConstants;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.CSVDataException;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IReadCSV;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.BulkActionType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvConstraintViolationException;
import org.supercsv.io.CsvBeanReader;
import org.supercsv.io.ICsvBeanReader;
import org.supercsv.util.CsvContext;

public final class ReadCustomerCSV implements IReadCSV {
    private ReadCustomerCSV() {
        throw new IllegalStateException("Cannot create object of Utility Classes");
    }

    public static CustomerList read(BulkOperationWrapper<BulkUploadCustomer> wrapper, Map<Integer, CustomFields> fieldsMap) {
        BulkOperationPreferences<BulkUploadCustomer> prefs = wrapper.getPreferences();
        ICsvBeanReader csvBeanReader = new CsvBeanReader(prefs.getFileReader(), BulkUploadConstants.STANDARD_SKIP_COMMENTS);
        CellProcessor[] processors = CustomerCSVMapping.getCSVProcessors(wrapper, fieldsMap);
        String[] csvMappings = CustomerCSVMapping.getCSVHeaders();
        return createCustomerBean(csvBeanReader, csvMappings, processors, wrapper);
    }

    /*
     * Reads the customers from the csv, collecting the errors of failing rows and
     * continuing with the next row until the end of the file
     * */
    private static CustomerList createCustomerBean(ICsvBeanReader csvBeanReader, String[] csvMappings, CellProcessor[] processors, BulkOperationWrapper<BulkUploadCustomer> wrapper) {
        String error = "";
        CustomerList customerList = new CustomerList();
        // The outer loop restarts reading after a failed row. Since the reader has already
        // consumed that row, reading resumes with the next line, and the method leaves the loop
        // only once the inner loop reaches end of file.
        while (true) {

            try {
                BulkUploadCustomer customer;
                while ((customer = csvBeanReader.read(BulkUploadCustomer.class, csvMappings, processors)) != null) {
                    if (StringUtils.isBlank(customer.getUsername())) {
                        customer.setUsername(customer.getEmail());
                    }
                    // Every row is assigned to the customer the upload is for, taken from the
                    // wrapper rather than from the file.
                    customer.setSuperadminId(wrapper.getCustomerToUploadFor());
                    putIntoList(customer, customerList);
                }
            } catch (SuperCsvConstraintViolationException e) {
                error = error.concat(buildErrorMessage(e.getCsvContext(), e.getLocalizedMessage()));
                continue;
            } catch (IllegalArgumentException e) {
                error = error.concat(Messages.getMessageFromKey("invalid.csv")).concat("\r\n");
                continue;
            } catch (Exception e) {
                String errorMessage = e.getLocalizedMessage() == null ? "Unknown Error Occurred." : e.getLocalizedMessage();
                error = error.concat(errorMessage).concat("\r\n");
                continue;
            }

            // Valid rows were already added to customerList, but a single error discards the whole
            // list, so nothing from a file with any bad row is returned.
            if (!StringUtils.isBlank(error)) {
                throw new CSVDataException(error, BusinessErrorCode.INVALID_CSV_FILE_DATA);
            }

            return customerList;
        }
    }

    private static String buildErrorMessage(CsvContext csvContext, String localizedMessage) {
        return "Error at line number: %d column number : %d. Cause: '%s' %n".formatted(csvContext.getLineNumber(), csvContext.getColumnNumber(), localizedMessage);
    }

    /**
     * Rows go to one of five lists by action type; any other value returned by getActionType falls
     * into the default branch, and that row is left out of every list.
     */
    private static void putIntoList(BulkUploadCustomer customer, CustomerList customerList) {
        switch (BulkActionType.getActionType(customer.getUserAction())) {
            case ADD -> customerList.getNewCustomerList().add(customer);
            case UPDATE -> customerList.getUpdateCustomerList().add(customer);
            case DELETE -> customerList.getDeleteCustomerList().add(customer);
            case ENABLE -> customerList.getEnableCustomerList().add(customer);
            case DISABLE -> customerList.getDisableCustomerList().add(customer);
            default -> {
            }
        }
    }
}
