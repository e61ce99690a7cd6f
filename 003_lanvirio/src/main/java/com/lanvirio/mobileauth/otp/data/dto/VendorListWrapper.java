/*
 * Pairs a Vendor with its total privilege count; Lombok supplies getters, setters, a no-argument
 * constructor and toString.
 */
package com.lanvirio.mobileauth.otp.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.dto.Vendor;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@ToString
public class VendorListWrapper {
    private Vendor vendor;
    private int totalPrivileges;
}
