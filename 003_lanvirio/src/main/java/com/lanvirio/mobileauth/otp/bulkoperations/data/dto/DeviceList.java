package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadDevice;

import java.util.ArrayList;

import lombok.Getter;

/**
 * DeviceList defines set of DeviceList types set when processing the CSV.
 */
@Getter
public class DeviceList {

    /**
     * Lists start empty and are never replaced; getters hand out the same mutable lists for
     * callers to fill.
     */
    private final ArrayList<BulkUploadDevice> importDevicesList = new ArrayList<>();
    private final ArrayList<BulkUploadDevice> updateDevicesList = new ArrayList<>();
    private final ArrayList<BulkUploadDevice> deleteDevicesList = new ArrayList<>();

}
