/*
 * Builds the JSON body for the BigCommerce customers API from SSO attributes keyed by the API's
 * own field names. The constructor reads each field through first, which turns a missing, empty or
 * blank attribute into null, and through toInteger for the numeric ids. An address is added only
 * when address1 has a value. AddressDTO merges attributes over an existing address, letting each
 * attribute override the old field only when it is present. Jackson ignores unknown properties
 * when reading and maps the snake_case names through @JsonProperty.
 */
package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerce.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * The body of a BigCommerce customer create or update (customers API), filled from the SSO attributes
 * whose names are the API's field names.
 */
@Getter
@Setter
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class BigCommerceCustomerDto {

    private Integer id;
    private String email;
    @JsonProperty("first_name")
    private String firstName;
    @JsonProperty("last_name")
    private String lastName;
    private String company;
    private String phone;
    @JsonProperty("customer_group_id")
    private Integer customerGroupId;
    private List<AddressDTO> addresses;

    /**
     * The attributes map must not be null. Fields whose attribute is absent stay null.
     */
    public BigCommerceCustomerDto(Map<String, String[]> attributes) {
        // Example: customer_id [" 42 "] gives id 42, while a non-numeric value makes
        // Integer.valueOf throw NumberFormatException out of the constructor.
        this.id = toInteger(first(attributes, "customer_id"));
        this.email = first(attributes, "email");
        this.firstName = first(attributes, "first_name");
        this.lastName = first(attributes, "last_name");
        this.company = first(attributes, "company");
        this.phone = first(attributes, "phone");
        this.customerGroupId = toInteger(first(attributes, "customer_group_id"));
        // With address1 blank or absent, addresses stays null instead of an empty list. The
        // address is built with no existing address, so its fields come only from the attributes.
        if (StringUtils.isNotBlank(first(attributes, "address1"))) {
            this.addresses = Collections.singletonList(new AddressDTO(Collections.emptyList(), attributes));
        }
    }

    static String first(Map<String, String[]> attributes, String key) {
        String[] values = attributes.get(key);
        // Only the first value counts. For example, {"a", "b"} gives "a", while {" ", "b"} gives
        // null because the first value is blank.
        return values == null || values.length == 0 || StringUtils.isBlank(values[0]) ? null : values[0];
    }

    static Integer toInteger(String value) {
        // Trims before parsing, so surrounding spaces are accepted. Null passes through as null.
        return value == null ? null : Integer.valueOf(value.trim());
    }

    /**
     * A customer address (customers/addresses API). Built from the SSO attributes, a field the attributes
     * lack keeps the value of the customer's first existing address.
     */
    @Getter
    @Setter
    @NoArgsConstructor
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AddressDTO {
        private Integer id;
        @JsonProperty("customer_id")
        private Integer customerId;
        @JsonProperty("first_name")
        private String firstName;
        @JsonProperty("last_name")
        private String lastName;
        private String company;
        private String address1;
        private String address2;
        private String city;
        @JsonProperty("state_or_province")
        private String stateOrProvince;
        @JsonProperty("postal_code")
        private String postalCode;
        @JsonProperty("country_code")
        private String countryCode;
        private String phone;
        @JsonProperty("address_type")
        private String addressType;

        public AddressDTO(List<AddressDTO> existing, Map<String, String[]> attributes) {
            // Without an existing address, a blank AddressDTO serves as the fallback, so every
            // missing attribute leaves its field null. Only the first existing address is
            // consulted.
            AddressDTO old = existing == null || existing.isEmpty() ? new AddressDTO() : existing.get(0);
            // For example, with no first_name attribute and an old first name "Ann", the address
            // keeps "Ann". An attribute value always wins over the old one. The id and customerId
            // fields are not copied.
            this.firstName = or(first(attributes, "first_name"), old.firstName);
            this.lastName = or(first(attributes, "last_name"), old.lastName);
            this.company = or(first(attributes, "company"), old.company);
            this.address1 = or(first(attributes, "address1"), old.address1);
            this.address2 = or(first(attributes, "address2"), old.address2);
            this.city = or(first(attributes, "city"), old.city);
            this.stateOrProvince = or(first(attributes, "state_or_province"), old.stateOrProvince);
            this.postalCode = or(first(attributes, "postal_code"), old.postalCode);
            this.countryCode = or(first(attributes, "country_code"), old.countryCode);
            this.phone = or(first(attributes, "phone"), old.phone);
            this.addressType = or(first(attributes, "address_type"), old.addressType);
        }

        /** Whether the address has every field BigCommerce needs to create it. */
        public boolean hasAllRequiredAddressFields() {
            // All six fields must be non-blank. Company, address2, state, phone and address type
            // are not required here.
            return StringUtils.isNoneBlank(firstName, lastName, address1, city, postalCode, countryCode);
        }

        private static String or(String value, String fallback) {
            // Falls back only on null. Blank strings never reach this point, because first already
            // turned them into null.
            return value != null ? value : fallback;
        }
    }
}
