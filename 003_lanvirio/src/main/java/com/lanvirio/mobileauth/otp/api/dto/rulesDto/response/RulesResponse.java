/*
 * Snapshot of a Rules entity for API output. The constructor copies five fields into this class's
 * own fields, and the explicit getters return those copies rather than the inherited state. Null
 * values are omitted from JSON.
 */
package com.lanvirio.mobileauth.otp.api.dto.rulesDto.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Rules;

import java.util.UUID;

import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@NoArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RulesResponse extends Rules {
    private UUID uuid;
    private Long customerId;

    private String ruleName;


    private Boolean isActivated;

    private Boolean isCustom;

    public RulesResponse(Rules rule){
            this.uuid=rule.getUuid();
            this.customerId=rule.getCustomerId();
            this.ruleName=rule.getRuleName();
            this.isActivated=rule.getIsActivated();
            this.isCustom=rule.getIsCustom();

    }

    public UUID getUuid() {
        return uuid;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public Boolean getIsActivated() {
        return isActivated;
    }

    public Boolean getIsCustom() {
        return isCustom;
    }
}
