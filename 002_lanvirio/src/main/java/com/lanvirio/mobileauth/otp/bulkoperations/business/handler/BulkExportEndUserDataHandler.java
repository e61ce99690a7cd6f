package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportDataRequest;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportDataResponse;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.NoDataToExportException;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.BulkExportDataHandler;
import com.lanvirio.mobileauth.otp.business.BulkExportConfig;
import com.lanvirio.mobileauth.otp.business.CsvHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.RbaNumberOfProfilesLimitHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultCustomerCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.opencsv.CSVWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p>Handler class for routing and processing bulk end user data export requests.</p>
 * <p>Acts as a routing layer for the strategy pattern, delegating to appropriate export methods
 * based on admin role and permissions (Super Admin vs. Customer Admin)</p>
 */
@Slf4j
@Component("END_USER")
public class BulkExportEndUserDataHandler implements BulkExportDataHandler<EndUser> {

    @Autowired private EndUserDao endUserDao;
    @Autowired private CustomerDao customerDao;

    @Autowired private BulkExportConfig bulkExportConfig;
    @Autowired private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    @Autowired private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
    @Autowired private RbaNumberOfProfilesLimitHandler rbaNumberOfProfilesLimitHandler;

    @Autowired private CsvHandler csvHandler;
    /**
     * Prefix of the per-attribute column flags read in reduceAttributeList, e.g. customAttribute3.
     */
    private static final String CUSTOM_ATTRIBUTE = "customAttribute";

    @Override
    public BulkExportDataResponse<EndUser> fetchData(BulkExportDataRequest<EndUser> request) throws Exception {

        // The format is checked before the role, so a non-CSV request fails with INVALID_FORMAT
        // even when the caller also lacks permission.
        BulkExportOperationPreferences<EndUser> prefs = request.getPreferences();

        // Validate file format
        if (!prefs.isCSVExtension()) {
            log.debug(BusinessErrorCode.INVALID_FORMAT.getDescription());
            throw new BusinessException(BusinessErrorCode.INVALID_FORMAT);
        }

        // permission check and route to appropriate handler
        boolean isExportUserAllowed = prefs.isCapabilityAllowed(DefaultCustomerCapabilities.EXPORT_USERS);

        // If an order is placed from _super admin panel_(by user having superadmin role)
        if (prefs.isSuperAdmin()) {
            // Super admin is tested first, so a super admin is routed here whether or not
            // EXPORT_USERS is granted. The capability only decides for everyone else.
            return exportEndUserCsvReportBySuperAdmin(request);
        }

        // If an order is placed from _customer admin panel(by user having customer admin role)
        else if (isExportUserAllowed) {
            return exportEndUserCsvReportByCustomerAdmin(request);
        }

        else {
            log.debug(BusinessErrorCode.INVALID_ROLE.getDescription());
            throw new BusinessException(BusinessErrorCode.INVALID_ROLE);
        }
    }

    /**
     * Exports end user data for a Customer Admin with chunked processing.
     *
     * <p>This method fetches users in chunks to manage memory usage. It optionally includes
     * role and password expiry, and enriches data with custom attributes, groups, and device limits
     * if requested in the preferences.</p>
     *
     * @param request the bulk export request containing customer details and column preferences
     * @return a response containing the count of exported users
     * @throws Exception if data fetching, processing, or stream writing fails
     */

    private BulkExportDataResponse<EndUser> exportEndUserCsvReportByCustomerAdmin(BulkExportDataRequest<EndUser> request) throws Exception {
        BulkExportOperationPreferences<EndUser> prefs = request.getPreferences();
        Report report = prefs.getReport();
        UserListPageColumns userListPageColumns = prefs.getUserListPageColumnsForExport();

        Long customerId = report.getCustomerId();
        log.debug("Generating EndUser CSV report for customer admin {}, report {}, columns {}", customerId, report, userListPageColumns);

        // A null column flag counts as not selected. These two flags feed both the count and the
        // page query, so the total and the chunks use the same filter.
        boolean roleRequired = BooleanUtils.isTrue(userListPageColumns.getRole());
        boolean passExpRequired = BooleanUtils.isTrue(userListPageColumns.getPasswordExpiryDttm());

        // Counted once, up front. This total drives the number of chunks and is also what the
        // response reports, even if rows change while streaming.
        int totalUsers = endUserDao.getTotalEndUserCountForCustomerAdmin(customerId, roleRequired, passExpRequired);

        int limit = bulkExportConfig.getEndUserChunkSize(); // batch size
        int fetchSize = bulkExportConfig.getEndUserFetchSize();
        // Rounds up so a partial last chunk is still fetched. For example, 1050 users with a chunk
        // size of 500 give 3 iterations, at offsets 0, 500 and 1000.
        int totalIterations = (int) Math.ceil((double) totalUsers / limit);
        log.debug("For customer admin {}, total users are {}, total iterations are {}, limit is {}, fetchSize is {}", customerId, totalUsers, totalIterations, limit, fetchSize);

        // Thrown before any writer is created, so an empty export writes nothing, not even a
        // header row.
        if (totalUsers == 0 || totalIterations == 0) {
            log.warn("Bulk export completed successfully but no end user data to export for customer admin {}", customerId);
            throw new NoDataToExportException(BusinessErrorCode.NO_DATA_TO_EXPORT_ERROR);
        }

        List<String> attributesList = enduserCustomAttributesMappingHandler
                .getCustomAttributesMappingForCustomerInList(customerId, "USER_PROFILE_FIELD_LABELS", Locale.ENGLISH.getLanguage());

        log.debug("For customer admin {}, AttributesList before reduction is {}", customerId, attributesList);

        // Only the customer admin path trims attributes by column selection.
        attributesList = reduceAttributeList(attributesList, userListPageColumns);
        log.debug("For customer admin {}, reduced AttributeList is {}", customerId, attributesList);

        CSVWriter csvWriter = null;

        try {
            OutputStream uploadOutputStream = request.getUploadOutputStream();
            // Explicit UTF-8 keeps the output independent of the platform default charset.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(uploadOutputStream, StandardCharsets.UTF_8);
            BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
            // The writer wraps the caller's upload stream and is only flushed here, never closed,
            // so the stream stays open for the caller.
            csvWriter = new CSVWriter(bufferedWriter, ',', CSVWriter.DEFAULT_QUOTE_CHARACTER, CSVWriter.NO_ESCAPE_CHARACTER, "\n");

            long serialNo = 1L;
            // True only for the first chunk, so the header row is written once.
            boolean headerFlag = true;

            for (int i = 0; i < totalIterations; i++) {
                // Check for cancellation at the start of each chunk
                if (Thread.currentThread().isInterrupted()) {
                    String errorMsg = "End user bulk export interrupted for customer admin " + customerId;
                    log.error(errorMsg);
                    throw new InterruptedException(errorMsg);
                }

                int offset = i * limit;
                // Together with ++serialNo below, each chunk's first row is numbered offset + 1.
                // For example, the third chunk with a chunk size of 500 starts at 1001.
                serialNo = offset;

                log.debug("For customer admin {}, current iteration is {}, current offset is {} ", customerId, i + 1, offset);

                // The plain query is used when neither role nor password expiry is requested.
                // Otherwise the variant that takes both flags is used.
                List<EndUser> endUserList = (!roleRequired && !passExpRequired) ?
                        endUserDao.getEndUserListForCustomerAdmin(customerId, limit, fetchSize, offset) :
                        endUserDao.getEndUserListForCustomerAdminWithRoleAndPassExp(customerId, roleRequired, passExpRequired, limit, fetchSize, offset);

                // Checked again after the fetch, so an interrupt raised while fetching stops the
                // export before this chunk is written. isInterrupted leaves the flag set for
                // callers.
                if (Thread.currentThread().isInterrupted()) {
                    String errorMsg = "End user bulk export interrupted for customer admin " + customerId;
                    log.error(errorMsg);
                    throw new InterruptedException(errorMsg);
                }

                // Group names are looked up only for this chunk's users. Unselected columns get
                // empty maps, so the CSV writer never receives null.
                Map<String, List<String>> userGroupsNameList = BooleanUtils.isTrue(userListPageColumns.getGroup()) ?
                        endUserGroupDetailsHandler.getGroupsNamesForUser(customerId, endUserList) : Collections.emptyMap();
                // This lookup depends only on customerId, so the same map is requested for every
                // chunk.
                Map<String, Integer> endUserEmailAndProfilesLimitMap = BooleanUtils.isTrue(userListPageColumns.getDeviceLimit()) ?
                        rbaNumberOfProfilesLimitHandler.getEndUserEmailAndProfileLimitsMap(customerId) : Collections.emptyMap();

                csvHandler.writeEndUserCsvReportByCustomerAdmin(csvWriter, endUserList, attributesList, userListPageColumns,
                        endUserEmailAndProfilesLimitMap, userGroupsNameList, headerFlag, ++serialNo);

                headerFlag = false;
                // Flushing per chunk pushes each chunk to the upload stream instead of holding the
                // whole file in the buffer.
                csvWriter.flush();
            }
        }

        // If something goes wrong during streaming, we catch the error here
        catch (IOException ioe) {
            // Only IOException is logged here, and it is rethrown unchanged. Other exceptions pass
            // through without this log.
            log.error("IO exception while writing End user CSV for customer admin {} ", customerId);
            throw ioe;
        } finally {
            // Flushes whatever was written so far; a failing flush is only logged
            try {
                if (csvWriter != null) {
                    csvWriter.flush();
                    log.debug("Inside finally block, CSV Writer flushed successfully while end user bulk export for customer admin {}", customerId);
                }
            } catch (IOException e) {
                log.error("Exception flushing CSV Writer while end user bulk export, customer admin {}", customerId, e);
            }
        }

        BulkExportDataResponse<EndUser> response = new BulkExportDataResponse<>();
        response.setTotalExportDataSize(totalUsers); // Report how many were exported
        return response;
    }

    /**
     * Exports end user data for a Super Admin with chunked processing.
     *
     * <p>This method fetches users in chunks to manage memory usage and enriches them with
     * custom attributes and the details of their customers.</p>
     *
     * @param request the bulk export request containing the report preferences
     * @return a response containing the count of exported users
     * @throws Exception if data fetching, processing, or stream writing fails
     */
    private BulkExportDataResponse<EndUser> exportEndUserCsvReportBySuperAdmin(BulkExportDataRequest<EndUser> request) throws Exception {
        BulkExportOperationPreferences<EndUser> prefs = request.getPreferences();
        Report report = prefs.getReport();

        Long superAdminId = report.getSuperAdminId();
        log.debug("Generating EndUser CSV report for super admin {}, report {}", superAdminId, report);

        int limit = bulkExportConfig.getEndUserChunkSize(); // batch size
        int fetchSize = bulkExportConfig.getEndUserFetchSize();
        // Both the count and the page query take the whole report, so they apply the same filter.
        int totalUsers = endUserDao.getTotalEndUserCountForSuperAdmin(report);

        int totalIterations = (int) Math.ceil((double) totalUsers / limit);
        log.debug("For super admin {}, total users are {}, total iterations are {}, limit is {}, fetchSize is {}", superAdminId, totalUsers, totalIterations, limit, fetchSize);

        if (totalUsers == 0 || totalIterations == 0) {
            log.warn("Bulk export completed successfully but no end user data to export for super admin {}", superAdminId);
            throw new NoDataToExportException(BusinessErrorCode.NO_DATA_TO_EXPORT_ERROR);
        }

        // The super admin id is used as the key for the custom attribute labels. Unlike the
        // customer admin path, the list is not trimmed by column selection.
        List<String> attributesList = enduserCustomAttributesMappingHandler
                .getCustomAttributesMappingForCustomerInList(superAdminId, "USER_PROFILE_FIELD_LABELS", Locale.ENGLISH.getLanguage());
        log.debug("For super admin {}, attributesList is {}", superAdminId, attributesList);

        CSVWriter csvWriter = null;

        try {
            OutputStream uploadOutputStream = request.getUploadOutputStream();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(uploadOutputStream, StandardCharsets.UTF_8);
            BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
            csvWriter = new CSVWriter(bufferedWriter, ',', CSVWriter.DEFAULT_QUOTE_CHARACTER, CSVWriter.NO_ESCAPE_CHARACTER, "\n");

            long serialNo = 1L;
            boolean headerFlag = true;

            for (int i = 0; i < totalIterations; i++) {
                // Check for cancellation at the start of each chunk
                if (Thread.currentThread().isInterrupted()) {
                    String errorMsg = "End user bulk export interrupted for super admin " + superAdminId;
                    log.error(errorMsg);
                    throw new InterruptedException(errorMsg);
                }

                int offset = i * limit;
                // Together with ++serialNo below, each chunk's first row is numbered offset + 1.
                serialNo = offset;

                log.debug("For super admin {}, current iteration is {}, current offset is {} ", superAdminId, i + 1, offset);

                List<EndUser> endUserList = endUserDao.getEndUserListForSuperAdmin(report, limit, fetchSize, offset);

                // Checked again after the fetch, so an interrupt during it stops the export before
                // this chunk is written. The flag stays set for callers.
                if (Thread.currentThread().isInterrupted()) {
                    String errorMsg = "End user bulk export interrupted for super admin " + superAdminId;
                    log.error(errorMsg);
                    throw new InterruptedException(errorMsg);
                }

                // Customers are loaded only for this chunk's users. The set collapses many users
                // of one customer into a single lookup.
                Set<Long> customerIdSet = endUserList.stream().map(EndUser::getCustomerId).collect(Collectors.toSet());
                Map<Long, Customer> customerIdMap = customerDao.getCustomerIdMap(customerIdSet);

                // No column preferences are passed on this path.
                csvHandler.writeEndUserCsvReportByBySuperAdmin(csvWriter, endUserList, attributesList, null, customerIdMap
                        , headerFlag, ++serialNo);

                log.debug("Started streaming end user CSV report in chunks for super admin {}", superAdminId);
                headerFlag = false;
                csvWriter.flush();
            }
        }

        // If something goes wrong during streaming, we catch the error here
        catch (IOException ioe) {
            log.error("IO exception while writing End user CSV for super admin {} ", superAdminId);
            throw ioe;
        } finally {
            // Flushes whatever was written so far; a failing flush is only logged
            try {
                if (csvWriter != null) {
                    csvWriter.flush();
                    log.debug("Inside finally block, CSV Writer flushed successfully while end user bulk export for super admin {}", superAdminId);
                }
            } catch (IOException e) {
                log.error("Exception flushing CSV Writer while end user bulk export, super admin {}", superAdminId, e);
            }
        }

        BulkExportDataResponse<EndUser> response = new BulkExportDataResponse<>();
        response.setTotalExportDataSize(totalUsers); // Report how many were exported
        return response;
    }

    /**
     * Trims the list of custom attributes based on the selected columns for export.
     *
     * <p>Removes custom attributes from the end of the list until one is reached that is
     * enabled in the {@link UserListPageColumns} preferences.</p>
     *
     * @param attributesList the full list of available custom attribute names
     * @param userListPageColumnsForExport the preferences object containing boolean flags for each attribute column
     * @return the list of custom attributes up to the last selected one
     */
    private List<String> reduceAttributeList(List<String> attributesList, UserListPageColumns userListPageColumnsForExport) {
        // Column flags are 1-based (customAttribute1..N) while list indices are 0-based, so
        // attribute n sits at index n - 1.
        int attrIndex = attributesList.size();

        // Only trailing unselected attributes are removed. For [A, B, C, D] with only
        // customAttribute2 selected, D and C are removed and [A, B] is returned. An unselected
        // customAttribute1 would stay, so earlier columns keep their positions. An empty list is
        // returned at once.
        while (attrIndex > 0) {
            String getterMethodNameForColumn = CUSTOM_ATTRIBUTE.concat(String.valueOf(attrIndex));
            Object userListPageColumnsValue = Utility.invokeGetter(userListPageColumnsForExport, getterMethodNameForColumn);
            // A null flag counts as not selected. A non-Boolean getter result fails the cast.
            if (BooleanUtils.isTrue((Boolean) userListPageColumnsValue)) {
                break;
            }
            attrIndex--;
            // Removes from the given list in place, so the list handed in must be modifiable.
            attributesList.remove(attrIndex);
        }
        return attributesList;
    }
}
