/*
 * Converts a trigger request such as "TYPE TARGET" into a persisted RuleTrigger for a given rule,
 * splitting on single spaces.
 */
package com.lanvirio.mobileauth.otp.api.dto.rulesDto.request;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleTrigger;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class RuleTriggerRequest extends RuleTrigger {

    private String trigger;
    private String triggerQuery;

    public static RuleTrigger ruleTriggerWrapper(RuleTriggerRequest ruleTriggerRequest, Long rulesId){
        RuleTrigger ruleTrigger= new RuleTrigger();
        // A null trigger fails here with a NullPointerException. Tokens after the second are
        // dropped, and a double space such as "A  B" makes the target an empty string.
        String[] split = ruleTriggerRequest.getTrigger().split(" ");
        if(split.length<2){
            throw new BusinessException(BusinessErrorCode.INVALID_RULE_TRIGGER);
        }
        ruleTrigger.setTriggerTarget(split[1]);
        ruleTrigger.setTriggerType(split[0]);
        ruleTrigger.setTriggerQuery(ruleTriggerRequest.getTriggerQuery());
        ruleTrigger.setRulesId(rulesId);
        return ruleTrigger;
    }


}
