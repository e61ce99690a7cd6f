/*
 * Holds the details for registering a company: its contact and address fields, its first admin
 * user, catalog and channel settings, and extra name-value fields. Lombok generates every getter
 * and setter, so the class holds state only.
 */
package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.dto;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BigCommerceCompanyDto {

    //Company
    private  String companyName;
    private  String companyPhone;
    private  String companyEmail;
    private  String addressLine1;
    private  String addressLine2;
    private  String city;
    private  String state;
    private  String country;
    private  String zipCode;
    //User
    private  String adminFirstName;
    private  String adminLastName;
    private  String adminEmail;
    private  String adminPhoneNumber;

    private  int catalogId;
    private  boolean acceptCreationEmail;
    private  List<ExtraField> extraFields ;
    private  String uuid;
    private List<Integer> channelIds;
    private int originChannelId;

    /**
     * Name-value pair for one company field beyond the fixed fields above.
     */
    @Getter
    @Setter
    public static class ExtraField {
        private String fieldName;
        private String fieldValue;
    }

}
