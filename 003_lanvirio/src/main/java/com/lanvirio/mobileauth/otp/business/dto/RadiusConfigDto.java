/*
 * Carries an id, an identifier and an IdP type, set only through the constructor and read through
 * Lombok getters, with no setters.
 */
package com.lanvirio.mobileauth.otp.business.dto;

import lombok.Getter;

@Getter
public class RadiusConfigDto {
    private Long id;
    private String identifier;
    private String idpType;

    public RadiusConfigDto(Long id, String identifier, String idpType) {
        this.id = id;
        this.identifier = identifier;
        this.idpType = idpType;
    }
}
