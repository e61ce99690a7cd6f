/*
 * Request naming a customer, a group, group details and groups. Its two customer ids arrive as
 * strings and are checked and parsed to Long as each setter runs. The string and Long forms
 * therefore always change together. An id that is not digits-only fails at set time with a
 * BusinessException carrying INVALID_CUSTOMER_ID.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
@ToString(doNotUseGetters = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class EndUserGroupDetailsRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    private String customerKey;
    private String groupName;
    private List<EndUserGroupDetails> endUserGroupDetails;
    private String requestCustomerId;
    private List<Groups> groups;

    @Getter
    private Long customerKeyAsLong;

    @Getter
    private Long requestCustomerIdAsLong;

    /**
     * Lombok makes no setter when one is written, so this is the only way to set the key, and it
     * keeps customerKeyAsLong in step.
     */
    public void setCustomerKey(String customerKey) {
        this.customerKey = customerKey;
        this.customerKeyAsLong = parseCustomerId(customerKey, "error.customer.key.invalid");
    }

    public void setRequestCustomerId(String requestCustomerId) {
        this.requestCustomerId = requestCustomerId;
        this.requestCustomerIdAsLong = parseCustomerId(requestCustomerId, "error.customer.key.invalid");
    }

    public Long getCustomerKeyAsLong() {
        return customerKeyAsLong;
    }

    /**
     * Returns the parsed Long, not the raw string; because this method exists, Lombok generates no
     * getter for requestCustomerId.
     */
    public Long getRequestCustomerId() {
        return requestCustomerIdAsLong;
    }

    private Long parseCustomerId(String customerId, String errorMessageKey) {
        // isNumeric is false for null, empty, signed or decimal text, so "-5" or "" throws; the
        // message template is filled with the rejected value.
        if (!StringUtils.isNumeric(customerId)) {
            throw new BusinessException(
                    Messages.getMessage(errorMessageKey).formatted(customerId),
                    BusinessErrorCode.INVALID_CUSTOMER_ID
            );
        }
        // A digit string beyond Long range passes the check above, but parseLong then throws
        // NumberFormatException.
        return Long.parseLong(customerId);
    }
}
