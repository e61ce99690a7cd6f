/*
 * Ranks an IdpPolicy by a score worked out once in the constructor. The score depends on the
 * first-factor type, whether the second factor is mandatory, and whether the policy is the
 * default.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Getter
@Setter
public class IdpPolicyScore {

	private IdpPolicy idpPolicy;

	private Integer score;

	private static final Logger LOGGER = LogManager.getLogger(IdpPolicyScore.class);

	public IdpPolicyScore(IdpPolicy idpPolicy) {
		this.idpPolicy = idpPolicy;
		Integer preliminaryScore = 0;

		LOGGER.trace("Calculating Score for Policy: {}", this.idpPolicy);

		// Base score: password without a mandatory second factor gives 0, a first factor named
		// "mobile" in any case gives 1, password with a mandatory second factor gives 2, and
		// anything else stays 0.
		if (AuthenticationType.getAuthenticationType(this.idpPolicy.getFirstFactorAuthType()) == AuthenticationType.PASSWORD
				&& !this.idpPolicy.getIsSecondFactorMandatory()) {
			preliminaryScore = 0;
		} else if (this.idpPolicy.getFirstFactorAuthType().equalsIgnoreCase("mobile")) {
			preliminaryScore = 1;
		} else if (AuthenticationType.getAuthenticationType(this.idpPolicy.getFirstFactorAuthType()) == AuthenticationType.PASSWORD
				&& this.idpPolicy.getIsSecondFactorMandatory()) {
			preliminaryScore = 2;
		}

		// Non-default policies add 5, so a non-default mobile policy scores 6 and a default
		// password policy with a mandatory second factor scores 2.
		if (!this.idpPolicy.getIsDefault())
			preliminaryScore += 5;

		this.score = preliminaryScore;

		LOGGER.trace("IdpPolicyScore: " + this);
	}

	@Override
	public String toString() {
		return "IdpPolicyScore [idpPolicy=" + idpPolicy + ", score=" + score + "]";
	}
}
