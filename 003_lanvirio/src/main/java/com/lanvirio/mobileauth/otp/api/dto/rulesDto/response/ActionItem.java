/*
 * Single rule-action item that pairs an attribute name with a transformation expression under a
 * UUID kept as text. Null fields are omitted from JSON.
 */
package com.lanvirio.mobileauth.otp.api.dto.rulesDto.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.UUID;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ActionItem {
    private String name;
    private String uuid;
    private String attributeName;
    private String transformationExpression;

    public ActionItem(String attributeName, String transformationExpression, UUID uuid) {
        // String.valueOf stores a null UUID as the text "null" rather than null. The name field is
        // left unset.
        this.uuid = String.valueOf(uuid);
        this.attributeName = attributeName;
        this.transformationExpression = transformationExpression;
    }
}
