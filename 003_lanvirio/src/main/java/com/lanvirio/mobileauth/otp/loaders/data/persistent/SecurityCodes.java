/*
 * Carries one user's security code for a customer as a Lombok-generated bean with getters and
 * setters for all five fields and JSON output that skips null fields. It is not mapped as a JPA
 * entity. from() and into() copy id, customerId, userGuId and securityCode between ISecurityCodes
 * objects, but leave securityCodeinPlainText as it was.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISecurityCodes;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class SecurityCodes implements ISecurityCodes {

    private Long        id;
    private Long        customerId;
    private String      userGuId;
    private String      securityCode;


    private String securityCodeinPlainText;

    public SecurityCodes(Long id, Long customerId, String userGuId, String securityCode) {
        this.id = id;
        this.customerId = customerId;
        this.userGuId = userGuId;
        this.securityCode = securityCode;
    }

    public SecurityCodes(Long customerId, String userGuId, String securityCode) {
        this.customerId = customerId;
        this.userGuId = userGuId;
        this.securityCode = securityCode;
    }

    @Override
    public void from(ISecurityCodes from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUserGuId(from.getUserGuId());
        setSecurityCode(from.getSecurityCode());
    }

    @Override
    public <E extends ISecurityCodes> E into(E into) {
        into.from(this);
        return into;
    }
}
