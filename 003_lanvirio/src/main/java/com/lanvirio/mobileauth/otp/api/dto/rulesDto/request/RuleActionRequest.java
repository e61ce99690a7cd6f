/*
 * Converts an API rule-action request into a persisted RuleAction linked to a rule and a trigger.
 * The combined action text is split into an action and an action type. The item list is reduced to
 * one UUID string: for attribute transformations this is the first item's UUID, and for other
 * types the UUIDs are joined.
 */
package com.lanvirio.mobileauth.otp.api.dto.rulesDto.request;

import com.lanvirio.mobileauth.otp.api.dto.rulesDto.response.ActionItem;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@Getter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class RuleActionRequest extends RuleAction {
    private String action;
    private List<ActionItem> actionItemList;

    @Builder.Default
    private Boolean notifyUser=false;
    @Builder.Default
    private String notifyUserMethod="EMAIL";



    public static RuleAction ruleActionWrapper(RuleActionRequest ruleActionRequest, Long rulesId, Long triggerId){
        RuleAction ruleAction = new RuleAction();
        ruleAction.setRulesId(rulesId);
        ruleAction.setTriggerId(triggerId);
        // The split uses only the first space, so the type keeps any later spaces. For example,
        // "SET ATTRIBUTE_TRANSFORMATION" gives action "SET" and type "ATTRIBUTE_TRANSFORMATION".
        if (ruleActionRequest.getAction() != null && ruleActionRequest.getAction().contains(" ")) {
            String[] split = ruleActionRequest.getAction().split(" ", 2);
            ruleAction.setAction(split[0]);
            ruleAction.setActionType(split[1]);
        } else {
            // A non-null action reaching here has no space, so the split yields one part and this
            // always throws. Only a null action passes, leaving both action and type null.
            if (ruleActionRequest.getAction() != null) {
                String[] parts = ruleActionRequest.getAction().split(" ");
                if (parts.length < 2) {
                    throw new BusinessException(BusinessErrorCode.INVALID_RULE_TRIGGER);
                }
            }
            ruleAction.setAction(ruleActionRequest.getAction());
            ruleAction.setActionType(null);
        }
        // Transformation actions store a single UUID. It reuses the first item's trimmed UUID if
        // that is non-blank, and otherwise a fresh random one.
        if ("ATTRIBUTE_TRANSFORMATION".equalsIgnoreCase(ruleAction.getActionType())){
            String existingUuidFromActionItemList = getExistingUuidFromActionItemList(ruleActionRequest.getActionItemList());
            ruleAction.setActionItems(existingUuidFromActionItemList != null ? existingUuidFromActionItemList : UUID.randomUUID().toString() );
        }else if(ruleActionRequest.getActionItemList() != null){
            // Null UUIDs are skipped: items with UUIDs a, null and b give "a;b". An empty list
            // gives an empty string.
            String uuid = ruleActionRequest.getActionItemList().stream()
                    .map(ActionItem::getUuid)
                    .filter(Objects::nonNull)
                    .collect(Collectors.joining(";"));
            ruleAction.setActionItems(uuid);
        }
        ruleAction.setNotifyUser(ruleActionRequest.getNotifyUser());
        ruleAction.setNotifyUserMethod(ruleActionRequest.getNotifyUserMethod());

        return ruleAction;

    }


    /**
     * Returns null for a null or empty list, or when the first item's UUID is null or blank. Later
     * items are never consulted.
     */
    private static String getExistingUuidFromActionItemList(List<ActionItem> actionItemList){
        return Optional.ofNullable(actionItemList)
                .filter(list -> !list.isEmpty())
                .map(list -> list.get(0))
                .map(ActionItem::getUuid)
                .map(uuid -> {
                    if (uuid == null) {
                        return null;
                    }
                    String s = uuid.trim();
                    return s;
                })
                .filter(s -> s != null && !s.isEmpty())
                .orElse(null);
    }

}
