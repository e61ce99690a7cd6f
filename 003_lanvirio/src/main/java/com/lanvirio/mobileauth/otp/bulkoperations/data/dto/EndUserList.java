/*
 * Collects parsed bulk-upload end users into five lists, one per operation: update, new, enable,
 * disable and delete. Each list is created empty with the object and its field is final, so it is
 * filled in place through its getter.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;

import java.util.ArrayList;

import lombok.Getter;

/**
 * EndUserList defines set of end user lists per operation when processing the CSV.
 */
@Getter
public class EndUserList {

    private final ArrayList<BulkUploadEndUser> updateEndUserList = new ArrayList<>();
    private final ArrayList<BulkUploadEndUser> newEndUserList = new ArrayList<>();
    private final ArrayList<BulkUploadEndUser> enableEndUserList = new ArrayList<>();
    private final ArrayList<BulkUploadEndUser> disableEndUserList = new ArrayList<>();
    private final ArrayList<BulkUploadEndUser> deleteEndUserList = new ArrayList<>();

}
