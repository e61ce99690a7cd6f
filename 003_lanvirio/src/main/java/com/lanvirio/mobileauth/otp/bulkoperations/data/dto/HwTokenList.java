package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadAssignTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadTokenDetails;

import java.util.ArrayList;

import lombok.Getter;

/**
 * HwTokenList defines set of HwTokenList types set when processing the CSV.
 */
@Getter
public class HwTokenList {

    /**
     * Starts empty and is never replaced; callers fill the returned list.
     */
    private final ArrayList<BulkUploadTokenDetails> addTokenList = new ArrayList<>();
    /**
     * Holds assignment rows, a different element type from addTokenList.
     */
    private final ArrayList<BulkUploadAssignTokenDetails> assignTokenDetails = new ArrayList<>();

}
