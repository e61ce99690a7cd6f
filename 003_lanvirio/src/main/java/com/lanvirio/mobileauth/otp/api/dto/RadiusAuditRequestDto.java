/*
 * Carries one RADIUS audit record as strings and longs, with Lombok supplying accessors and
 * constructors. Both customer-id getters go through one parser that turns a digit-only string into
 * a Long or throws a business error.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Unknown JSON fields are dropped rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@AllArgsConstructor
@NoArgsConstructor
public class RadiusAuditRequestDto implements Serializable {
    private String customerId;
    private String userName;
    private String applicationName;
    private String radiusRequestAttrs;
    private String requestType;
    private String vendorName;
    private String status;
    private String message;
    private String requestCode;
    private String sourceIp;
    private String framedIp;
    private String authenticationMethod;
    private String sessionId;
    private Long sessionTime;
    private Long inputOctet;
    private Long outputOctet;
    private String radiusResponse;
    private String creationDttm;
    private String lastUpdatedDttm;
    private String auditSource;
    private String requestCustomerId;

    public Long getCustomerKeyAsLong() {
        return parseCustomerId(customerId);
    }

    /**
     * Declaring this getter stops Lombok from generating the String one, so callers get a parsed
     * Long or an exception, never the raw text.
     */
    public Long getRequestCustomerId() {
        return parseCustomerId(requestCustomerId);
    }

    /**
     * NumberUtils.isDigits rejects null, empty, signed or spaced text, so "-7" fails while "1042"
     * gives 1042L; a digit run too long for a long passes the check but makes Long.valueOf throw
     * NumberFormatException.
     */
    private Long parseCustomerId(String id) {
        if (NumberUtils.isDigits(id)) {
            return Long.valueOf(id);
        }
        String message = Messages.getMessage("error.customer.key.invalid").formatted(id);
        throw new BusinessException(message, BusinessErrorCode.INVALID_CUSTOMER_ID);
    }
}
