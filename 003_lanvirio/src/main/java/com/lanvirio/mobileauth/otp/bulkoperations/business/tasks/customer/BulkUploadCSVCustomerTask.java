/*
 * Runs a customer CSV upload as a background task. It loads the customer's custom attribute
 * definitions, then parses and validates the uploaded file through ReadCustomerCSV. The parsed
 * new-customer rows go to the bulk operations handler as an asynchronous create operation. Each
 * outcome is recorded through updateThreadDetails, failures also send an email, and a completion
 * event is raised whichever way the task ends.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.customer;

import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.customer.csv.ReadCustomerCSV;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.CustomerList;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadFileTypes;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.CSVDataException;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.utils.BulkUploadUtils;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkUploadCSVCustomerTask extends BulkCustomerTask implements IBulkOperationTask<BulkUploadCustomer> {

    private static final Logger LOGGER = LogManager.getLogger(BulkUploadCSVCustomerTask.class.getName());


    @Override
    public EventNames getEventName() {
        return EventNames.CUSTOMER_CSV_UPLOAD;
    }

    @Override
    public void perform(BulkOperationPreferences<BulkUploadCustomer> preferences) {
        LOGGER.debug("Started a background process to process customer CSV for superAdmin: {}", preferences.getCustomerId());
        // Starts as FAILED and is switched to SUCCESS only as the last step of the try block, so
        // the event raised in finally reports FAILED whenever any earlier step throws, including
        // the thread-details update itself.
        StatusCode statusCode = StatusCode.FAILED;
        try {
            BulkOperationWrapper<BulkUploadCustomer> wrapper = new BulkOperationWrapper<>(preferences);
            /*
             * reading csv file
             */
            HashMap<Integer, CustomFields> fieldsMap = new HashMap<>(getCustomAttributesMap(preferences));

            // The reader collects every row error before throwing, so a CSVDataException here
            // carries all problems in the file at once, and no customer is dispatched when any row
            // fails.
            CustomerList customerList = ReadCustomerCSV.read(wrapper, fieldsMap);
            LOGGER.info("Completed reading CSV File.");

            /*
              Initiate the operation
             */

            bulkOperationsHandler.asyncTask(customerList.getNewCustomerList(), preferences, BulkOperations.CUSTOMER.CUSTOMER_CREATE);

            updateThreadDetails(preferences.getCustomerId(), preferences.getBulkOperation(), StatusCode.SUCCESS, "", preferences.getUuid());
            statusCode = StatusCode.SUCCESS;
        } catch (CSVDataException e) {
            LOGGER.error("CSVDataException while creating beans",e);
            updateThreadDetails(preferences.getCustomerId(), preferences.getBulkOperation(), StatusCode.FAILED, e.getErrorCodeMessage(), preferences.getUuid());
            // The accumulated per-row messages become the body of a validation error file attached
            // to the CSV error email, while the thread record only gets the exception's error code
            // message.
            EmailAttachment emailAttachment = BulkUploadUtils.createErrorFile(e.getMessage(), preferences.getCustomerId(), BulkUploadFileTypes.VALIDATION_ERROR);
            sendEmailWithAttachment(BulkOperationEmailProps.CUSTOMER_CSV_ERROR, preferences, Collections.singletonList(emailAttachment));
        } catch (SystemException e) {
            LOGGER.error("SystemException while processing CSV", e);
            updateThreadDetails(preferences.getCustomerId(), preferences.getBulkOperation(), StatusCode.FAILED, e.getErrorCodeMessage(), preferences.getUuid());
            sendEmail(BulkOperationEmailProps.CUSTOMER_UPLOAD_ERROR, preferences);
        } catch (Exception e) {
            // Also catches runtime failures such as the IllegalStateException that
            // Collectors.toMap throws when two attribute definitions share an attribute number; in
            // that case the raw exception message is stored.
            LOGGER.error("UnknownException while processing CSV", e);
            updateThreadDetails(preferences.getCustomerId(), preferences.getBulkOperation(), StatusCode.FAILED, e.getMessage(), preferences.getUuid());
            sendEmail(BulkOperationEmailProps.CUSTOMER_UPLOAD_ERROR, preferences);
        } finally {
            RaiseEvent.bulkOperationCompletionEvent(preferences.getCustomerId(), preferences.getBulkOperation().getEventName(), statusCode, preferences.getUuid());
        }
    }

    /**
     * Fetches the customer's custom attribute definitions for "USER_PROFILE" in English and keys
     * them by attribute number, matching the numbers 1 to 50 that CustomerCSVMapping passes to
     * CustomAttrCheck for the customAttribute1 to customAttribute50 columns.
     */
    private Map<Integer, CustomFields> getCustomAttributesMap(BulkOperationPreferences<BulkUploadCustomer> preferences) {
        List<CustomFields> customAttributesMapping = this.enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerListfori18n(preferences.getCustomerId(), "USER_PROFILE", Locale.ENGLISH.getLanguage());
        return customAttributesMapping.stream().collect(Collectors.toMap(CustomFields::getAttributeNumber, Function.identity()));
    }
}
