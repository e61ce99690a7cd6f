package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.DisplayTokenDetails;

/**
 *
 * Currently identical to DisplayTokenDetails.
 *
 */
public class BulkUploadTokenDetails extends DisplayTokenDetails{
}
