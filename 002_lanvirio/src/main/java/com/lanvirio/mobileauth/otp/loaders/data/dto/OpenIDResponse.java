package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Parameters of an OpenID authentication response.
 */
@Getter
@Setter
public class OpenIDResponse {
    private Map<String, String[]> openidparametersMap;
}
