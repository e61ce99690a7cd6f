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

import org.apache.commons.lang.StringUtils;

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

    // Parsed Long values of the customer id strings
    private Long customerKeyAsLong;
    private Long requestCustomerIdAsLong;

    /**
     * Sets customer key and parses it to Long internally
     */
    public void setCustomerKey(String customerKey) {
        // The string is assigned before parsing, so on failure it holds the rejected value while
        // customerKeyAsLong keeps its earlier one.
        this.customerKey = customerKey;
        this.customerKeyAsLong = parseCustomerId(customerKey, "error.customer.key.invalid");
    }


    /**
     * Sets request customer ID and parses it to Long internally
     */
    public void setRequestCustomerId(String requestCustomerId) {
        this.requestCustomerId = requestCustomerId;
        this.requestCustomerIdAsLong = parseCustomerId(requestCustomerId,"error.customer.key.invalid");
    }

    /**
     * Returns customer key as Long (parsed internally)
     */
    public Long getCustomerKeyAsLong() {
        return customerKeyAsLong;
    }


    /**
     * Returns request customer ID as Long (parsed internally)
     */
    public Long getRequestCustomerId() {
        return requestCustomerIdAsLong;
    }

    /**
     * Helper method to parse customer ID string to Long with validation
     * @param customerId The customer ID string to parse
     * @param errorMessageKey The message key for error if parsing fails
     * @return Parsed Long value
     * @throws BusinessException if customerId is not numeric
     */
    private Long parseCustomerId(String customerId, String errorMessageKey) {
        // commons-lang isNumeric is true for an empty string, hence isEmpty; null fails too.
        // Signs, spaces and decimal points are rejected.
        if (StringUtils.isEmpty(customerId) || !StringUtils.isNumeric(customerId)) {
            throw new BusinessException(
                    Messages.getMessage(errorMessageKey).formatted(customerId),
                    BusinessErrorCode.INVALID_CUSTOMER_ID);
        }
        // A digit string above Long.MAX_VALUE, such as 9223372036854775808, passes the check but
        // makes parseLong throw NumberFormatException.
        return Long.parseLong(customerId);
    }
}
