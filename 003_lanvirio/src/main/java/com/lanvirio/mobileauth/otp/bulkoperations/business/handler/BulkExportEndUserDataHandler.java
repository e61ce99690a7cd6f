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

    private static final String CUSTOM_ATTRIBUTE = "customAttribute";

    @Override
    public BulkExportDataResponse<EndUser> fetchData(BulkExportDataRequest<EndUser> request) throws Exception {
        BulkExportOperationPreferences<EndUser> prefs = request.getPreferences();

        if (!prefs.isCSVExtension()) {
            log.debug(BusinessErrorCode.INVALID_FORMAT.getDescription());
            throw new BusinessException(BusinessErrorCode.INVALID_FORMAT);
        }

        if(prefs.isCustomerAdmin()) {
            return exportEndUserCsvReportByCustomerAdmin(request);
        } else if (prefs.isSuperAdmin()) {
            return exportEndUserCsvReportBySuperAdmin(request);
        } else {
            log.debug(BusinessErrorCode.INVALID_ROLE.getDescription());
            throw new BusinessException(BusinessErrorCode.INVALID_ROLE);
        }
    }

    private BulkExportDataResponse<EndUser> exportEndUserCsvReportByCustomerAdmin(BulkExportDataRequest<EndUser> request) throws Exception {
        BulkExportOperationPreferences<EndUser> prefs = request.getPreferences();

        Report report = prefs.getReport();
        UserListPageColumns userListPageColumns = prefs.getUserListPageColumnsForExport();

        Long customerId = report.getCustomerId();
        log.debug("Generating EndUser CSV report for customer admin {}, report {}, columns {}", customerId, report, userListPageColumns);

        List<EndUser> endUserList;

        boolean roleRequired = BooleanUtils.isTrue(userListPageColumns.getRole());
        boolean passExpRequired = BooleanUtils.isTrue(userListPageColumns.getPasswordExpiryDttm());

        int totalUsers = endUserDao.getTotalEndUserCountForCustomerAdmin(customerId, roleRequired, passExpRequired);

        int limit = bulkExportConfig.getEndUserChunkSize();
        int fetchSize = bulkExportConfig.getEndUserFetchSize();
        int offset;

        int totalIterations = (int)Math.ceil((double)totalUsers / limit);
        log.debug("For customer admin {}, total users are {}, total iterations are {}, limit is {}, fetchSize is {}",
                customerId, totalUsers, totalIterations, limit, fetchSize);

        if(totalUsers == 0 || totalIterations == 0) {
            log.warn("Bulk export completed successfully but no end user data to export for customer admin {}", customerId);
            throw new NoDataToExportException(BusinessErrorCode.NO_DATA_TO_EXPORT_ERROR);
        }

        List<String> attributesList = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerInList(customerId, "USER_PROFILE_FIELD_LABELS", Locale.ENGLISH.getLanguage());
        log.debug("For customer admin {}, AttributesList before reduction is {}", customerId, attributesList);

        attributesList = reduceAttributeList(attributesList, userListPageColumns);
        log.debug("For customer admin {}, reduced AttributeList is {}", customerId, attributesList);

        CSVWriter csvWriter = null;

        try {
            OutputStream uploadOutputStream = request.getUploadOutputStream();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(uploadOutputStream, StandardCharsets.UTF_8);
            BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
            csvWriter = new CSVWriter(bufferedWriter, ',', '"', '\u0000', "\n");

            Map<String, List<String>> userGroupsNameList;
            Map<String, Integer> endUserEmailAndProfilesLimitMap;
            long serialNo = 1L;
            boolean headerFlag = true;

            for (int i = 0; i < totalIterations; i++) {

                if(Thread.currentThread().isInterrupted()) {
                    String errorMsg = "End user bulk export interrupted for customer admin " + customerId;
                    log.error(errorMsg);
                    throw new InterruptedException(errorMsg);
                }

                offset = i * limit;
                serialNo = offset;

                log.debug("For customer admin {}, current iteration is {}, current offset is {} ",
                        customerId, i + 1, offset);

                if(!roleRequired && !passExpRequired){
                    endUserList = endUserDao.getEndUserListForCustomerAdmin(customerId, limit, fetchSize, offset);
                }else {
                    endUserList = endUserDao.getEndUserListForCustomerAdminWithRoleAndPassExp(customerId, roleRequired, passExpRequired, limit, fetchSize, offset);
                }

                if(Thread.currentThread().isInterrupted()) {
                    String errorMsg = "End user bulk export interrupted for customer admin " + customerId;
                    log.error(errorMsg);
                    throw new InterruptedException(errorMsg);
                }

                if(BooleanUtils.isTrue(userListPageColumns.getGroup())) {
                    userGroupsNameList = endUserGroupDetailsHandler.getGroupsNamesForUser(customerId, endUserList);
                } else {
                    userGroupsNameList = Collections.emptyMap();
                }

                if(BooleanUtils.isTrue(userListPageColumns.getDeviceLimit())) {
                    endUserEmailAndProfilesLimitMap = rbaNumberOfProfilesLimitHandler.getEndUserEmailAndProfileLimitsMap(customerId);
                } else {
                    endUserEmailAndProfilesLimitMap = Collections.emptyMap();
                }

                csvHandler.writeEndUserCsvReportByCustomerAdmin(csvWriter, endUserList, attributesList, userListPageColumns, endUserEmailAndProfilesLimitMap, userGroupsNameList, headerFlag, ++serialNo);

                headerFlag = false;
                csvWriter.flush();
            }
        } catch (IOException ioe) {
            log.error("IO exception while writing End user CSV for customer admin {} ", customerId);
            throw ioe;
        } finally {
            try {
                if(csvWriter != null) {
                    csvWriter.flush();
                    log.debug("Inside finally block, CSV Writer flushed successfully while end user bulk export for customer admin {}", customerId);
                }
            } catch(IOException e) {
                log.error("Exception flushing CSV Writer while end user bulk export, customer admin {}", customerId, e);
            }
        }

        BulkExportDataResponse<EndUser> response = new BulkExportDataResponse<>();
        response.setTotalExportDataSize(totalUsers);
        return response;
    }

    private BulkExportDataResponse<EndUser> exportEndUserCsvReportBySuperAdmin(BulkExportDataRequest<EndUser> request) throws Exception {
        BulkExportOperationPreferences<EndUser> prefs = request.getPreferences();

        Report report = prefs.getReport();
        Long superAdminId = report.getSuperAdminId();
        log.debug("Generating EndUser CSV report for super admin {}, report {}", superAdminId, report);

        List<EndUser> endUserList;

        int limit = bulkExportConfig.getEndUserChunkSize();
        int fetchSize = bulkExportConfig.getEndUserFetchSize();
        int offset;

        int totalUsers = endUserDao.getTotalEndUserCountForSuperAdmin(report);
        int totalIterations = (int)Math.ceil((double)totalUsers / limit);

        log.debug("For super admin {}, total users are {}, total iterations are {}, limit is {}, fetchSize is {}",
                superAdminId, totalUsers, totalIterations, limit, fetchSize);

        if(totalUsers == 0 || totalIterations == 0) {
            log.warn("Bulk export completed successfully but no end user data to export for super admin {}", superAdminId);
            throw new NoDataToExportException(BusinessErrorCode.NO_DATA_TO_EXPORT_ERROR);
        }

        List<String> attributesList = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerInList(superAdminId, "USER_PROFILE_FIELD_LABELS", Locale.ENGLISH.getLanguage());
        log.debug("For super admin {}, attributesList is {}", superAdminId, attributesList);

        CSVWriter csvWriter = null;

        try {

            OutputStream uploadOutputStream = request.getUploadOutputStream();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(uploadOutputStream, StandardCharsets.UTF_8);
            BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
            csvWriter = new CSVWriter(bufferedWriter, ',', '"', '\u0000', "\n");

            Set<Long> customerIdSet;
            Map<Long, Customer> customerIdMap;
            long serialNo = 1L;
            boolean headerFlag = true;

            for (int i = 0; i < totalIterations; i++) {

                if(Thread.currentThread().isInterrupted()) {
                    String errorMsg = "End user bulk export interrupted for super admin " + superAdminId;
                    log.error(errorMsg);
                    throw new InterruptedException(errorMsg);
                }

                offset = i * limit;
                serialNo = offset;

                log.debug("For super admin {}, current iteration is {}, current offset is {} ",
                        superAdminId, i + 1, offset);

                endUserList = endUserDao.getEndUserListForSuperAdmin(report, limit, fetchSize, offset);

                if(Thread.currentThread().isInterrupted()) {
                    String errorMsg = "End user bulk export interrupted for super admin " + superAdminId;
                    log.error(errorMsg);
                    throw new InterruptedException(errorMsg);
                }

                customerIdSet = endUserList.stream().map(EndUser::getCustomerId).collect(Collectors.toSet());
                customerIdMap = customerDao.getCustomerIdMap(customerIdSet);


                csvHandler.writeEndUserCsvReportByBySuperAdmin(csvWriter, endUserList, attributesList, null, customerIdMap, headerFlag, ++serialNo);
                log.debug("Started streaming end user CSV report in chunks for super admin {}", superAdminId);

                headerFlag = false;
                csvWriter.flush();
            }
        } catch (IOException ioe) {
            log.error("IO exception while writing End user CSV for super admin {} ", superAdminId);
            throw ioe;
        } finally {
            try {
                if(csvWriter != null) {
                    csvWriter.flush();
                    log.debug("Inside finally block, CSV Writer flushed successfully while end user bulk export for super admin {}", superAdminId);
                }
            } catch(IOException e) {
                log.error("Exception flushing CSV Writer while end user bulk export, super admin {}", superAdminId, e);
            }
        }

        BulkExportDataResponse<EndUser> response = new BulkExportDataResponse<>();
        response.setTotalExportDataSize(totalUsers);
        return response;
    }


    // Drops trailing custom attributes that come after the last one selected for export
    private List<String> reduceAttributeList(List<String> attributesList, UserListPageColumns userListPageColumnsForExport) {
        int attrIndex = attributesList.size();
        while(attrIndex > 0) {
            String getterMethodNameForColumn = CUSTOM_ATTRIBUTE.concat(String.valueOf(attrIndex));
            Object userListPageColumnsValue = Utility.invokeGetter(userListPageColumnsForExport, getterMethodNameForColumn);
            if(BooleanUtils.isTrue((Boolean) userListPageColumnsValue)) {
                break;
            } else {
                attributesList.remove(--attrIndex);
            }
        }
        return attributesList;
    }
}
