/*
 * Response with a StatusCode and a text-to-text map of details about an IP address.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import java.util.Map;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class NetworkSecurityResponse {
    private StatusCode status;
    private Map<String, String> ipDetails;
}
