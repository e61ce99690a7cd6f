/*
 * Carries MFA configuration values for a response; callers fill it through the Lombok builder, and
 * @Data adds getters, setters, equals, hashCode and toString over every field.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import com.lanvirio.mobileauth.otp.business.dto.RadiusConfigDto;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.KbaDetails;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class GetMfaConfigurationsResponse {

    /**
     * Boxed fields here and below stay null when the builder never sets them.
     */
    Boolean isMfaEnabled;
    String activeMfaMethod;
    List<String> configuredMfaMethods;
    List<KbaDetails> configuredKba;
    List<String> kbaQuestions;
    List<RadiusConfigDto> radiusConfigurations;
    String selectRadiusConfigId;
    String defaultMfaMethod;
    Integer kbaQuestionsLimit;
    /**
     * As an Object array, Lombok's equals and hashCode compare its elements deeply, not by
     * reference.
     */
    Object[] allowedMfaMethodsEndUser;
    String enbleMfaForAditionalAdmins;
    String enableMfaMethodsEndUser;
    String securityCodesGenerated;
    Boolean hasAdminEnabledSecurityCodeUsage;

}
