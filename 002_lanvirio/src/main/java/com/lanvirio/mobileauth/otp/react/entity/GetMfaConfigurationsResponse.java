/*
 * Holds the MFA settings returned to the caller as a plain data object, built through the Lombok
 * builder, with generated accessors, equality and string form.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import com.lanvirio.mobileauth.otp.business.dto.RadiusConfigDto;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.KbaDetails;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The all-arguments constructor is package-private, so code outside this package has to use the
 * builder.
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@Data
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class GetMfaConfigurationsResponse {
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
     * Lombok compares and hashes this array field element by element, not by reference.
     */
    Object[] allowedMfaMethodsEndUser;
    String enbleMfaForAditionalAdmins;
    String enableMfaMethodsEndUser;
    String securityCodesGenerated;
    Boolean hasAdminEnabledSecurityCodeUsage;
    Boolean showDownloadSecurityCodes;
}
