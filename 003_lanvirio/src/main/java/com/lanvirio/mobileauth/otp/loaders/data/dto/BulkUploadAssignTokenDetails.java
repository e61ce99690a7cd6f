/*
 * Hardware token details type for bulk token assignment, adding no members.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.HardwareTokenDetails;

public class BulkUploadAssignTokenDetails extends HardwareTokenDetails {

}
