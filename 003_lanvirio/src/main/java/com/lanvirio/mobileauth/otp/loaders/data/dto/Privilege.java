/*
 * Plain data holder for a privilege record: a numeric privilege value, its name, a count and a
 * vendor id, with Lombok generating accessors, toString and constructors.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@Getter
@Setter
@ToString
@NoArgsConstructor
public class Privilege {


    private Long privilege;
    private String privilegeName;
    private Long count;
    private Long vendorId;


    /**
     * Leaves count null, so callers needing a count must set it afterwards.
     */
    public Privilege(Long privilege, String privilegeName, Long vendorId) {
        this.privilege = privilege;
        this.privilegeName = privilegeName;
        this.vendorId = vendorId;
    }
}
