/*
 * Carries the inputs for one bulk export: the requesting admin, customer details, the export task
 * and the output file type, plus optional report, column selection, group id, capability map or
 * report metadata. Each constructor fills a different subset, and any field a constructor does not
 * set stays null, so callers read the getters matching the constructor they used. Lombok generates
 * the getters, and the helper methods derive role, file-type, customer-option and capability
 * checks from the stored fields. Each instance gets its own random taskId.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkExportOperationTask;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultCustomerCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.Map;
import java.util.Optional;

import lombok.Getter;

import org.apache.commons.lang3.BooleanUtils;

@Getter
public class BulkExportOperationPreferences<T> {
    private final Long adminId;

    /**
     * Set only by the two report-based constructors; null otherwise.
     */
    private Report report;

    /**
     * Either copied from the report or passed in directly; isCustomerAdmin and isSuperAdmin both
     * test it.
     */
    private String currentUserRole;

    private UserListPageColumns userListPageColumnsForExport;

    private final IBulkExportOperationTask<T> bulkExportOperationTask;

    /**
     * getCustomer and getCustomerOptions dereference it, so a null value makes them throw
     * NullPointerException.
     */
    private final CustomerDetails customerDetails;

    /**
     * isCSVExtension and isPDFExtension dereference it, so it must be non-null before either is
     * called.
     */
    private FileType fileType;

    /**
     * Null unless the second or fifth constructor supplied it; isCapabilityAllowed treats null as
     * denying everything.
     */
    private Map<String, UserCapabilities> userCapabilityMap;

    private Long groupId;

    private ReportMetadata reportMetaData;

    /**
     * Initialized before any constructor body runs, so every constructor yields a fresh id.
     */
    private final String taskId = Utility.generateRandomUUIDString();

    /**
     * Reads the role from report, so report must be non-null here.
     */
    public BulkExportOperationPreferences(Long adminId,
                                          Report report,
                                          UserListPageColumns userListPageColumnsForExport,
                                          IBulkExportOperationTask<T> bulkExportOperationTask,
                                          CustomerDetails customerDetails,
                                          FileType fileType) {
        this.adminId = adminId;
        this.report = report;
        this.currentUserRole = report.getCurrentUserRole();
        this.userListPageColumnsForExport = userListPageColumnsForExport;
        this.bulkExportOperationTask = bulkExportOperationTask;
        this.customerDetails = customerDetails;
        this.fileType = fileType;
    }

    public BulkExportOperationPreferences(Long adminId, Report report, UserListPageColumns userListPageColumnsForExport, IBulkExportOperationTask<T> bulkExportOperationTask, CustomerDetails customerDetails, FileType fileType, Map<String, UserCapabilities> userCapabilityMap) {
        this.adminId = adminId;
        this.report = report;
        this.currentUserRole = report.getCurrentUserRole();
        this.userListPageColumnsForExport = userListPageColumnsForExport;
        this.bulkExportOperationTask = bulkExportOperationTask;
        this.customerDetails = customerDetails;
        this.fileType = fileType;
        this.userCapabilityMap = userCapabilityMap;
    }

    /**
     * Group-scoped variant; report, column selection, capability map and metadata stay null.
     */
    public BulkExportOperationPreferences(Long adminId,
                                          String currentUserRole,
                                          IBulkExportOperationTask<T> bulkExportOperationTask,
                                          CustomerDetails customerDetails,
                                          FileType fileType,
                                          Long groupId) {
        this.adminId = adminId;
        this.currentUserRole = currentUserRole;
        this.bulkExportOperationTask = bulkExportOperationTask;
        this.customerDetails = customerDetails;
        this.fileType = fileType;
        this.groupId = groupId;
    }

    public BulkExportOperationPreferences(Long adminId,
                                          String currentUserRole,
                                          IBulkExportOperationTask<T> bulkExportOperationTask,
                                          CustomerDetails customerDetails,
                                          FileType fileType) {
        this.adminId = adminId;
        this.currentUserRole = currentUserRole;
        this.bulkExportOperationTask = bulkExportOperationTask;
        this.customerDetails = customerDetails;
        this.fileType = fileType;
    }

    public BulkExportOperationPreferences(Long adminId,
                                          String currentUserRole,
                                          IBulkExportOperationTask<T> bulkExportOperationTask,
                                          CustomerDetails customerDetails,
                                          FileType fileType,
                                          Map<String, UserCapabilities> userCapabilitiesMap) {
        this.adminId = adminId;
        this.currentUserRole = currentUserRole;
        this.bulkExportOperationTask = bulkExportOperationTask;
        this.customerDetails = customerDetails;
        this.fileType = fileType;
        this.userCapabilityMap = userCapabilitiesMap;
    }

    /**
     * Only this constructor sets reportMetaData.
     */
    public BulkExportOperationPreferences(Long adminId,
                                          String currentUserRole,
                                          IBulkExportOperationTask<T> bulkExportOperationTask,
                                          CustomerDetails customerDetails,
                                          FileType fileType,
                                          ReportMetadata reportMetadata) {
        this.adminId = adminId;
        this.currentUserRole = currentUserRole;
        this.bulkExportOperationTask = bulkExportOperationTask;
        this.customerDetails = customerDetails;
        this.fileType = fileType;
        this.reportMetaData = reportMetadata;
    }

    public Customer getCustomer() {
        return this.customerDetails.getCustomer();
    }

    public boolean isCustomerAdmin() {
         // True for either the customer admin or the customer super admin role; a role matching
         // neither gives false.
         return Role.isCustomerAdmin(currentUserRole) || Role.isCustomerSuperAdmin(currentUserRole);
    }

    public boolean isSuperAdmin() {
        return Role.isSuperAdmin(currentUserRole) || Role.isAdditionalSuperAdmin(currentUserRole);
    }

    public boolean isCSVExtension(){
        // Compares the string forms case-insensitively, so a fileType of CSV returns true and PDF
        // returns false.
        return FileType.CSV.getFileType().equalsIgnoreCase(fileType.getFileType());
    }

    public boolean isPDFExtension() {
        return FileType.PDF.getFileType().equalsIgnoreCase(fileType.getFileType());
    }

    public Boolean fetchCustomerOptionBool(CustomerOptionType type, Boolean defaultBoolean){
        // The option is looked up by the enum's toString(). BooleanUtils.toBooleanObject maps
        // strings such as "true", "yes" or "on" to TRUE and "false", "no" or "off" to FALSE. A
        // missing or unrecognised value becomes null and falls back to defaultBoolean. For
        // example, "yes" gives TRUE, while an absent key with default FALSE gives FALSE.
        return BooleanUtils.toBooleanDefaultIfNull(BooleanUtils.toBooleanObject(this.getCustomerOptions().get(type.toString())), defaultBoolean);
    }

    public Map<String, String> getCustomerOptions() {
        return customerDetails.getCustomerOptions();
    }

    public boolean isCapabilityAllowed(DefaultCustomerCapabilities capability) {
        // A null map, a missing capability entry or a null isAllowed value all collapse to false
        // through the empty Optional.
        return Optional.ofNullable(userCapabilityMap)
                .map(m -> m.get(capability.getCapability()))
                .map(UserCapabilities::getIsAllowed)
                .orElse(false);
    }
}
