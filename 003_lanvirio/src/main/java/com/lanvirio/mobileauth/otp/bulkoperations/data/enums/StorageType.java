/*
 * Names the two places files can be stored: AWS S3 or a file system.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.enums;

public enum StorageType {
    AWS_S3,
    FILE_SYSTEM
}
