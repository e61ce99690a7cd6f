package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Where a code was sent (phone number or email), whether sending succeeded and when.
 */
@Getter
@Setter
@ToString
public class DeliveryStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    private String contact;
    private StatusCode sendStatus;
    private Timestamp sendTime;
}
