/*
 * Storage contract with upload and download, each mapping a StorageRequest to a StorageResponse;
 * only upload declares a checked exception.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.interfaces;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.StorageRequest;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.StorageResponse;

public interface StorageHandler {

    StorageResponse upload(StorageRequest storageRequest) throws Exception;

    StorageResponse download(StorageRequest storageRequest);
}
