/*
 * Holds the settings that one bulk export runs with: the admin id, the caller's role, the task
 * object, the customer details and the output file type, plus an optional report, column set or
 * group id depending on the constructor used. The role string feeds the two admin checks, the file
 * type feeds the extension checks, and the customer details supply the customer and its option
 * map. Fields that a constructor does not set stay null.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkExportOperationTask;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;

import java.util.Map;

import lombok.Getter;

import org.apache.commons.lang3.BooleanUtils;

public class BulkExportOperationPreferences<T> {
    @Getter
    private final Long adminId;
    @Getter
    private Report report;
    @Getter
    private String currentUserRole;
    @Getter
    private UserListPageColumns userListPageColumnsForExport;
    @Getter
    private final IBulkExportOperationTask<T> bulkExportOperationTask;
    @Getter
    private final CustomerDetails customerDetails;
    @Getter
    private FileType fileType;
    @Getter
    private Long groupId;

    /**
     * Copies the role out of the report, so a null report throws NullPointerException here;
     * groupId stays null.
     */
    public BulkExportOperationPreferences(Long adminId, Report report, UserListPageColumns userListPageColumnsForExport,
                                          IBulkExportOperationTask<T> bulkExportOperationTask, CustomerDetails customerDetails, FileType fileType) {
        this.adminId = adminId;
        this.report = report;
        this.currentUserRole = report.getCurrentUserRole();
        this.userListPageColumnsForExport = userListPageColumnsForExport;
        this.bulkExportOperationTask = bulkExportOperationTask;
        this.customerDetails = customerDetails;
        this.fileType = fileType;
    }

    /**
     * Leaves report, userListPageColumnsForExport and groupId null, so callers using this form
     * must not rely on them.
     */
    public BulkExportOperationPreferences(Long adminId, String currentUserRole,
                                          IBulkExportOperationTask<T> bulkExportOperationTask, CustomerDetails customerDetails, FileType fileType) {
        this.adminId = adminId;
        this.currentUserRole = currentUserRole;
        this.bulkExportOperationTask = bulkExportOperationTask;
        this.customerDetails = customerDetails;
        this.fileType = fileType;
    }

    /**
     * Same as the role-based constructor but also records the group id.
     */
    public BulkExportOperationPreferences(Long adminId, String currentUserRole,
                                          IBulkExportOperationTask<T> bulkExportOperationTask, CustomerDetails customerDetails, FileType fileType,Long groupId) {
        this.adminId = adminId;
        this.currentUserRole = currentUserRole;
        this.bulkExportOperationTask = bulkExportOperationTask;
        this.customerDetails = customerDetails;
        this.fileType = fileType;
        this.groupId = groupId;
    }

    public Customer getCustomer() {
        return customerDetails.getCustomer();
    }

    /**
     * True for either the customer admin or the customer super admin role, judged only from the
     * stored role string.
     */
    public boolean isCustomerAdmin() {
        return Role.isCustomerAdmin(currentUserRole)||Role.isCustomerSuperAdmin(currentUserRole);
    }

    public boolean isSuperAdmin() {
        return Role.isSuperAdmin(currentUserRole)||Role.isAdditionalSuperAdmin(currentUserRole);
    }

    public boolean isCSVExtension() {
        // Compares the string forms case-insensitively, so differing letter case still matches; a
        // null fileType throws NullPointerException.
        return FileType.CSV.getFileType().equalsIgnoreCase(fileType.getFileType()) ? true : false;
    }

    public boolean isPDFExtension() {
        return FileType.PDF.getFileType().equalsIgnoreCase(fileType.getFileType()) ? true : false;
    }

    /**
     * Looks the option up by the enum's string name and parses it with BooleanUtils, so "yes" or
     * "on" give true, while a missing key or an unrecognised value gives defaultBoolean, which may
     * itself be null.
     */
    public Boolean fetchCustomerOptionBool(CustomerOptionType type, Boolean defaultBoolean) {
        return BooleanUtils.toBooleanDefaultIfNull(BooleanUtils.toBooleanObject(getCustomerOptions().get(type.toString())), defaultBoolean);
    }

    public Map<String, String> getCustomerOptions() {
        return customerDetails.getCustomerOptions();
    }
}
