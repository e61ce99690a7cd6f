/*
 * Carries a status code and an attribute map keyed by name; Lombok generates its getters, setters,
 * no-argument constructor and toString.
 */
package com.lanvirio.mobileauth.otp.broker.data;

import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@NoArgsConstructor
@ToString
public class FallbackAuthResponse {
    private StatusCode statusCode;
    private Map<String, String[]> attributeMap;
}
