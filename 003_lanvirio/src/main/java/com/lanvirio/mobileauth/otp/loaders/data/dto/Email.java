/*
 * Carries one outgoing email's sender, recipient, blind-copy, subject and body fields plus the
 * customer key it belongs to; Lombok generates the accessors, toString and the no-arg constructor.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.math.NumberUtils;

@Getter
@Setter
@ToString
@NoArgsConstructor
public class Email implements Serializable {

    private String customerKey;
    private String fromEmail;
    private String fromName;

    private String toEmail;

    private String toName;

    private String subject;
    private String bccEmail;
    private String bccName;
    private String content;

    /**
     * Sets only the customer key and recipient; sender, subject, copy and content stay null until
     * set.
     */
    public Email(String customerKey, String toEmail, String toName) {
        this.customerKey = customerKey;
        this.toEmail = toEmail;
        this.toName = toName;
    }

    /**
     * Accepts the key only when NumberUtils.isDigits sees a non-empty all-digit string, so "42"
     * gives 42 while null, "", "-42" or "4a" throw BusinessException with INVALID_CUSTOMER_ID; a
     * digit string beyond the Long range makes Long.valueOf throw NumberFormatException instead.
     */
    public Long getCustomerKeyAsLong() {
        if (NumberUtils.isDigits(customerKey)) {
            return Long.valueOf(customerKey);
        }
        String message = Messages.getMessage("error.customer.key.invalid").formatted(customerKey);
        throw new BusinessException(message, BusinessErrorCode.INVALID_CUSTOMER_ID);
    }
}
