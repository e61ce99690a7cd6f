package com.lanvirio.mobileauth.otp.business.dto;

import lombok.Data;

/**
 * Request object for building the short URL transaction.
 */
@Data
public class ShortURLTransactionRequest {
    /**
     * transaction id for which the short url transaction needs to be created.
     */
    private String txId;
}
