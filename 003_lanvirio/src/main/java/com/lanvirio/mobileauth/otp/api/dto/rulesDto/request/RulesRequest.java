/*
 * Request body for creating or updating a rule, holding its name and activation flag. When built
 * through the builder, the flag is false unless set.
 */
package com.lanvirio.mobileauth.otp.api.dto.rulesDto.request;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.Rules;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Builder
public class RulesRequest extends Rules {

    @Getter
    @Setter
    private String ruleName;
    @Getter
    @Setter
    @Builder.Default
    private Boolean isActivated=false;


}
