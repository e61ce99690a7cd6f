/*
 * Builds the API view of a stored rule action. It rejoins the stored action and action type into
 * one "ACTION TYPE" string, the reverse of the request-side split, and attaches the
 * caller-supplied item list and the rule and trigger UUIDs.
 */
package com.lanvirio.mobileauth.otp.api.dto.rulesDto.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;

import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RuleActionResponse {
    private UUID uuid;
    private UUID ruleUUID;
    private UUID triggerUUID;
    private String action;
    private List<ActionItem> actionItemList;
    private Boolean notifyUser;
    private String notifyUserMethod;

    public RuleActionResponse(RuleAction ruleAction, List<ActionItem> actionItemList,UUID ruleUUID,UUID triggerUUID){
        this.setUuid(ruleAction.getUuid());
        // String.concat throws on a null argument, so this requires a non-null action and action
        // type.
        this.setAction(ruleAction.getAction().concat(" ").concat(ruleAction.getActionType()));
        this.setNotifyUser(ruleAction.getNotifyUser());
        this.setNotifyUserMethod(ruleAction.getNotifyUserMethod());
        this.setRuleUUID(ruleUUID);
        this.setTriggerUUID(triggerUUID);
        this.setActionItemList(actionItemList);
    }

}
