package com.lanvirio.mobileauth.otp.business.dto;

import com.lanvirio.mobileauth.otp.business.enums.ShortURLTransactionType;

import java.io.Serializable;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Model describing a short URL transaction.
 */
@Getter
@Setter
public class ShortURLTransactionResponse implements Serializable {

    /**
     * Transaction id for which this object is created
     */
    private String txIdKey;

    /**
     * Type of the short url transaction
     */
    private ShortURLTransactionType type;

    /**
     * Short url redirection map for this transaction.
     */
    private Map<String, String> urls;

    /**
     * Name of this transaction.
     */
    private String transactionName;

    /**
     * Time of this transaction
     */
    private String time;
}
