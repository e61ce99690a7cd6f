/*
 * Request body for group and user-group operations whose customer identifiers arrive as strings
 * and become Long values only through validating getters that throw a BusinessException on
 * non-numeric text; other fields are plain Lombok properties.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.io.Serial;
import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.math.NumberUtils;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@ToString(doNotUseGetters = true)
public class GroupsAPIRequest implements Serializable {

    @Serial
    private static final long serialVersionUID = 1L;
    @Getter
    @Setter
    private String customerKey;
    /**
     * Only a setter is generated; the hand-written getter below returns the parsed Long instead of
     * the raw string.
     */
    @Setter
    private String requestCustomerId;
    @Getter
    @Setter
    private List<UserGroup> groups;
    @Getter
    @Setter
    private String username;
    @Getter
    @Setter
    private int batchSize;
    @Getter
    @Setter
    private int batchNo;
    @Getter
    @Setter
    private String groupName;
    @Getter
    @Setter
    private List<BulkUploadEndUser> users;
    @Getter
    @Setter
    private EndUserGroupDetails userGroupMapping;
    @Getter
    @Setter
    private String action;
    @Getter
    @Setter
    private String externalId;
    @Getter
    @Setter
    private String appName;
    @Getter
    @Setter
    private Long appId;

    /**
     * isDigits is false for null, empty, signed or decimal text, so "42" gives 42 while "-5" or
     * "4.2" throws; a digit string past Long's range passes the check but Long.valueOf then throws
     * NumberFormatException.
     */
    public Long getCustomerKeyAsLong() {
        if (NumberUtils.isDigits(customerKey))
            return Long.valueOf(customerKey);
        else {
            String message = Messages.getMessage("error.customer.key.invalid").formatted(customerKey);
            throw new BusinessException(message, BusinessErrorCode.INVALID_CUSTOMER_ID);
        }
    }

    /**
     * Same rule as getCustomerKeyAsLong, applied to requestCustomerId; Jackson also uses this
     * getter when writing the object, so the exception surfaces there too.
     */
    public Long getRequestCustomerId() {
        if (NumberUtils.isDigits(requestCustomerId))
            return Long.valueOf(requestCustomerId);
        else {
            String message = Messages.getMessage("error.customer.key.invalid").formatted(requestCustomerId);
            throw new BusinessException(message, BusinessErrorCode.INVALID_CUSTOMER_ID);
        }
    }
}
