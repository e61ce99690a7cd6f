/*
 * Builds the API view of a stored trigger. It rejoins type and target into "TYPE TARGET" and keeps
 * its own uuid and triggerQuery fields, which the overriding getters return instead of the
 * inherited values.
 */
package com.lanvirio.mobileauth.otp.api.dto.rulesDto.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleTrigger;

import java.util.UUID;

import lombok.Setter;

@Setter
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RuleTriggerResponse extends RuleTrigger {
    private UUID uuid;
    private UUID ruleUUID;
    private String trigger;
    private String triggerQuery;

    public RuleTriggerResponse(RuleTrigger ruleTrigger,UUID ruleUUID){
        this.setUuid(ruleTrigger.getUuid());
        this.setRuleUUID(ruleUUID);
        // Both the trigger type and the trigger target must be non-null, or concat throws a
        // NullPointerException.
        this.setTrigger(ruleTrigger.getTriggerType().concat(" ").concat(ruleTrigger.getTriggerTarget()));
        this.setTriggerQuery(ruleTrigger.getTriggerQuery());
    }

    @Override
    public UUID getUuid() {
        return uuid;
    }

    public UUID getRuleUUID() {
        return ruleUUID;
    }

    public String getTrigger() {
        return trigger;
    }

    @Override
    public String getTriggerQuery() {
        return triggerQuery;
    }
}
