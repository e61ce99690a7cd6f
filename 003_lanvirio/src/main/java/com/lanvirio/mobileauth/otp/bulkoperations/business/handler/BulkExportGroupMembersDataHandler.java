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
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.opencsv.CSVWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

@Slf4j@Component("GROUP_MEMBERS")
@RequiredArgsConstructor
public class BulkExportGroupMembersDataHandler implements BulkExportDataHandler<EndUser> {

    private final CsvHandler csvHandler;
    private final BulkExportConfig bulkExportConfig;
    private final EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    private final EndUserGroupDetailsHandler endUserGroupDetailsHandler;

    @Override
    public BulkExportDataResponse<EndUser> fetchData(BulkExportDataRequest<EndUser> request) throws Exception {
        BulkExportOperationPreferences<EndUser> prefs = request.getPreferences();

        if (!prefs.isCSVExtension()) {
            log.error(BusinessErrorCode.INVALID_FORMAT.getDescription());
            throw new BusinessException(BusinessErrorCode.INVALID_FORMAT);
        }

        if(!prefs.isCustomerAdmin()) {
            log.error(BusinessErrorCode.INVALID_ROLE.getDescription());
            throw new BusinessException(BusinessErrorCode.INVALID_ROLE);
        }

        return exportGroupsCsvReportByCustomerAdmin(request);
    }

    private BulkExportDataResponse<EndUser> exportGroupsCsvReportByCustomerAdmin(BulkExportDataRequest<EndUser> request) throws Exception {
        BulkExportOperationPreferences<EndUser> prefs = request.getPreferences();

        Long customerId = prefs.getAdminId();
        log.debug("Generating Group-Members CSV report for customer admin {}", customerId);

        List<EndUser> userList;

        int limit = bulkExportConfig.getGroupChunkSize();
        int fetchSize = bulkExportConfig.getGroupFetchSize();
        int offset;

        int totalUsersInGroup = endUserGroupDetailsHandler.getTotalGroupMembersCount(customerId, prefs.getGroupId());
        int totalIterations = (int)Math.ceil((double)totalUsersInGroup / limit);

        log.debug("For customer {}, total group-members are {}, total iterations are {}, limit is {}, fetchSize is {}",
                customerId, totalUsersInGroup, totalIterations, limit, fetchSize);

        if(totalUsersInGroup == 0 || totalIterations == 0) {
            log.warn("Bulk export completed successfully but no group-members data to export for customer admin {}", customerId);
            throw new NoDataToExportException(BusinessErrorCode.NO_DATA_TO_EXPORT_ERROR);
        }

        List<String> attributesList = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerInList(customerId, "USER_PROFILE_FIELD_LABELS", Locale.ENGLISH.getLanguage());

        CSVWriter csvWriter = null;

        try {

            OutputStream uploadOutputStream = request.getUploadOutputStream();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(uploadOutputStream, StandardCharsets.UTF_8);
            BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
            csvWriter = new CSVWriter(bufferedWriter, ',', '"', '\u0000', "\n");

            boolean headerFlag = true;

            for (int i = 0; i < totalIterations; i++) {

                if(Thread.currentThread().isInterrupted()) {
                    String errorMsg = "Group-Members bulk export interrupted for customer admin " + customerId;
                    log.error(errorMsg);
                    throw new InterruptedException(errorMsg);
                }

                offset = i * limit;
                long serialNo = offset;

                log.debug("For customer admin {}, current iteration is {}, current offset is {} ",
                        customerId, i + 1, offset);

                userList = endUserGroupDetailsHandler.getEndUsersListForGroup(customerId, prefs.getGroupId(), limit, fetchSize, offset);

                Map<String, List<String>> userGroupsNameList = endUserGroupDetailsHandler.getGroupsNamesForUser(customerId, userList);

                log.debug("For customer {}, Group-MemberList is {}", customerId, userList.size());

                if(Thread.currentThread().isInterrupted()) {
                    String errorMsg = "Group-Members bulk export interrupted for customer admin " + customerId;
                    log.error(errorMsg);
                    throw new InterruptedException(errorMsg);
                }

                csvHandler.writeGroupMembersList(csvWriter, userList, attributesList, userGroupsNameList, headerFlag, ++serialNo);

                headerFlag = false;
                csvWriter.flush();
            }
        } catch (IOException ioe) {
            log.error("IO exception while writing Group-Members CSV for customer admin {} ", customerId);
            throw ioe;
        } finally {
            try {
                if(csvWriter != null) {
                    csvWriter.flush();
                    log.debug("Inside finally block, CSV Writer flushed successfully while group-members bulk export for customer admin {}", customerId);
                }
            } catch(IOException e) {
                log.error("Exception flushing CSV Writer while group-members bulk export, customer admin {}", customerId, e);
            }
        }
        BulkExportDataResponse<EndUser> response = new BulkExportDataResponse<>();
        response.setTotalExportDataSize(totalUsersInGroup);
        return response;
    }
}
