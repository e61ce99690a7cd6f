/*
 * Carries the JSON body for user-related API calls: identity and contact fields, date-range and
 * paging filters, password-change fields, fifty free-form custom attributes, and nested credential
 * and group lists. Jackson binds JSON into it and skips keys it has no field for. Customer ids
 * arrive as strings and become numbers only on demand, through getCustomerKeyAsLong and
 * getRequestCustomerId. Both throw BusinessException with INVALID_CUSTOMER_ID when the text is not
 * all digits. toString is written out by hand and lists a chosen subset of the fields.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Unknown JSON keys are dropped instead of failing binding, so clients may send fields this class
 * lacks without getting an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
public class UsersAPIRequest implements Serializable {

    /**
     * Kept as the text received; use getCustomerKeyAsLong for the numeric value, since the plain
     * generated getter does no checking.
     */
    private String customerKey;
    private String username;
    private String email;
    private String phone;
    private String firstName;
    private String lastName;
    private String authType;
    /**
     * Stored as text but read back as a Long through the explicit getter, which validates on every
     * call.
     */
    private String requestCustomerId;
    private String adminLoginSecondFactor;
    /**
     * Date bounds stay unparsed strings here; this class enforces no format on them.
     */
    private String fromDate;
    private String toDate;
    private String filterBy;

    private String transactionName;


    private String alternateEmail;
    /**
     * Old, new and confirmation passwords are carried separately; nothing in this class compares
     * them.
     */
    private String password;
    private String oldPassword;
    private String confirmPassword;
    /**
     * Boxed, so an absent key leaves null, which is distinct from an explicit false.
     */
    private Boolean enforce2faOnNextLogin;
    private String preferredLocale;

    /**
     * Fifty free-form string slots, bound from keys customAttribute1 to customAttribute50 and not
     * validated here.
     */
    private String customAttribute1;
    private String customAttribute2;
    private String customAttribute3;
    private String customAttribute4;
    private String customAttribute5;
    private String customAttribute6;
    private String customAttribute7;
    private String customAttribute8;
    private String customAttribute9;
    private String customAttribute10;
    
    private String customAttribute11;
    private String customAttribute12;
    private String customAttribute13;
    private String customAttribute14;
    private String customAttribute15;
    private String customAttribute16;
    private String customAttribute17;
    private String customAttribute18;
    private String customAttribute19;
    private String customAttribute20;
    
    private String customAttribute21;
    private String customAttribute22;
    private String customAttribute23;
    private String customAttribute24;
    private String customAttribute25;
    private String customAttribute26;
    private String customAttribute27;
    private String customAttribute28;
    private String customAttribute29;
    private String customAttribute30;
    
    private String customAttribute31;
    private String customAttribute32;
    private String customAttribute33;
    private String customAttribute34;
    private String customAttribute35;
    private String customAttribute36;
    private String customAttribute37;
    private String customAttribute38;
    private String customAttribute39;
    private String customAttribute40;
    
    private String customAttribute41;
    private String customAttribute42;
    private String customAttribute43;
    private String customAttribute44;
    private String customAttribute45;
    private String customAttribute46;
    private String customAttribute47;
    private String customAttribute48;
    private String customAttribute49;
    private String customAttribute50;

    private ArrayList<ApiAppCredentials> applicationCredentials;
    private ArrayList<Groups> groups;
    private String newUsername;

    @JsonProperty(value = "extraProfileAttributes")
    @JsonIgnore
    private Map<String, String> extraProfileAttributes;

    /**
     * Primitive paging values default to 0 when the JSON omits them, so an absent value cannot be
     * told apart from an explicit zero.
     */
    private int batchSize;
    private int batchNo;

    /**
     * Defaults to false when absent; toString does not print it.
     */
    private boolean sendAliasData;

    private String companyName;
    Boolean markForDeletion;
    /**
     * Initialised to false so an omitted key reads as false rather than null; an explicit JSON
     * null passed through the setter still stores null.
     */
    private Boolean provisionToApps=false;

    /**
     * Parses customerKey on each call. NumberUtils.isDigits is false for null, empty, signed or
     * decimal text, so "12345" gives 12345L while "-5", "12a" or null throw BusinessException with
     * INVALID_CUSTOMER_ID. A digit string too long for a long, such as twenty nines, passes the
     * check and makes Long.valueOf throw NumberFormatException instead.
     */
    public Long getCustomerKeyAsLong() {
        if (NumberUtils.isDigits(customerKey)) {
            return Long.valueOf(customerKey);
        } else {
            // The message template looked up by key is filled with the rejected raw value via
            // String.formatted, so the error echoes what the client sent.
            String message = Messages.getMessage("error.customer.key.invalid").formatted(customerKey);
            throw new BusinessException(message, BusinessErrorCode.INVALID_CUSTOMER_ID);
        }
    }

    /**
     * Replaces the Lombok getter and returns Long, applying the same digit check, message key and
     * error code as getCustomerKeyAsLong; a missing requestCustomerId therefore throws rather than
     * returning null.
     */
    public Long getRequestCustomerId() {
        if (NumberUtils.isDigits(requestCustomerId)) {
            return Long.valueOf(requestCustomerId);
        } else {
            String message = Messages.getMessage("error.customer.key.invalid").formatted(requestCustomerId);
            throw new BusinessException(message, BusinessErrorCode.INVALID_CUSTOMER_ID);
        }
    }

    /**
     * Takes a String so JSON text binds as-is; validation is deferred to the getter.
     */
    public void setRequestCustomerId(String requestCustomerId){
        this.requestCustomerId=requestCustomerId;
    }


    /**
     * Reads fields directly, so requestCustomerId appears as its raw string and toString never
     * throws on a bad id. password, oldPassword, confirmPassword, newUsername and sendAliasData
     * are not printed, and a new field appears here only if it is added by hand.
     */
    @Override
    public String toString() {
        return "UsersAPIRequest{" +
                "customerKey='" + customerKey + '\'' +
                ", username='" + username + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", authType='" + authType + '\'' +
                ", filterBy='" + filterBy + '\'' +
                ", toDate='" + toDate + '\'' +
                ", fromDate='" + fromDate + '\'' +
                ", requestCustomerId='" + requestCustomerId + '\'' +
                ", adminLoginSecondFactor='" + adminLoginSecondFactor + '\'' +
                ", markForDeletion=" + markForDeletion +
                ", transactionName='" + transactionName + '\'' +
                ", alternateEmail='" + alternateEmail + '\'' +
                ", enforce2faOnNextLogin='" + enforce2faOnNextLogin + '\'' +
                ", preferredLocale='" + preferredLocale + '\'' +
                ", customAttribute1='" + customAttribute1 + '\'' +
                ", customAttribute2='" + customAttribute2 + '\'' +
                ", customAttribute3='" + customAttribute3 + '\'' +
                ", customAttribute4='" + customAttribute4 + '\'' +
                ", customAttribute5='" + customAttribute5 + '\'' +
                ", customAttribute6='" + customAttribute6 + '\'' +
                ", customAttribute7='" + customAttribute7 + '\'' +
                ", customAttribute8='" + customAttribute8 + '\'' +
                ", customAttribute9='" + customAttribute9 + '\'' +
                ", customAttribute10='" + customAttribute10 + '\'' +
                ", customAttribute11='" + customAttribute11 + '\'' +
                ", customAttribute12='" + customAttribute12 + '\'' +
                ", customAttribute13='" + customAttribute13 + '\'' +
                ", customAttribute14='" + customAttribute14 + '\'' +
                ", customAttribute15='" + customAttribute15 + '\'' +
                ", customAttribute16='" + customAttribute16 + '\'' +
                ", customAttribute17='" + customAttribute17 + '\'' +
                ", customAttribute18='" + customAttribute18 + '\'' +
                ", customAttribute19='" + customAttribute19 + '\'' +
                ", customAttribute20='" + customAttribute20 + '\'' +
                ", customAttribute21='" + customAttribute21 + '\'' +
                ", customAttribute22='" + customAttribute22 + '\'' +
                ", customAttribute23='" + customAttribute23 + '\'' +
                ", customAttribute24='" + customAttribute24 + '\'' +
                ", customAttribute25='" + customAttribute25 + '\'' +
                ", customAttribute26='" + customAttribute26 + '\'' +
                ", customAttribute27='" + customAttribute27 + '\'' +
                ", customAttribute28='" + customAttribute28 + '\'' +
                ", customAttribute29='" + customAttribute29 + '\'' +
                ", customAttribute30='" + customAttribute30 + '\'' +
                ", customAttribute31='" + customAttribute31 + '\'' +
                ", customAttribute32='" + customAttribute32 + '\'' +
                ", customAttribute33='" + customAttribute33 + '\'' +
                ", customAttribute34='" + customAttribute34 + '\'' +
                ", customAttribute35='" + customAttribute35 + '\'' +
                ", customAttribute36='" + customAttribute36 + '\'' +
                ", customAttribute37='" + customAttribute37 + '\'' +
                ", customAttribute38='" + customAttribute38 + '\'' +
                ", customAttribute39='" + customAttribute39 + '\'' +
                ", customAttribute40='" + customAttribute40 + '\'' +
                ", customAttribute41='" + customAttribute41 + '\'' +
                ", customAttribute42='" + customAttribute42 + '\'' +
                ", customAttribute43='" + customAttribute43 + '\'' +
                ", customAttribute44='" + customAttribute44 + '\'' +
                ", customAttribute45='" + customAttribute45 + '\'' +
                ", customAttribute46='" + customAttribute46 + '\'' +
                ", customAttribute47='" + customAttribute47 + '\'' +
                ", customAttribute48='" + customAttribute48 + '\'' +
                ", customAttribute49='" + customAttribute49 + '\'' +
                ", customAttribute50='" + customAttribute50 + '\'' +
                ", applicationCredentials=" + applicationCredentials +
                ", groups=" + groups +
                ", extraProfileAttributes=" + extraProfileAttributes +
                ", batchSize=" + batchSize +
                ", batchNo=" + batchNo +
                ", companyName='" + companyName + '\'' +
                ", provisionToApps=" + provisionToApps +
                '}';
    }
}
