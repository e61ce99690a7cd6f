/*
 * Each constant holds one bundle key. getCode hands back that key unchanged, while getMessage
 * resolves it through Messages when it is called, so the text is not fixed when the enum loads.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

/**
 * Informational messages shown to users, as keys of the message bundle (the counterpart of
 * ErrorMessage).
 */
public enum SuccessMessage implements IMessage {

    /**
     * Keys are passed to Messages exactly as written, so each one must match an entry in the
     * bundle character for character.
     */
    KBA_DETAILS_REQUEST_MESSAGE("success.kba.details.request"),
    KBA_SUCCESSFUL_VALIDATION("success.kba.validation"),
    RBA_OBLIGATION_NONE("rba.obligation.none"),
    RBA_OBLIGATION_OTP_SILENT("rba.obligation.otp.silent"),
    RBA_OBLIGATION_OTP_CONSENT("rba.obligation.otp.consent"),
    RBA_OBLIGATION_KBA_CONSENT("rba.obligation.kba.consent"),
    RBA_POLICY_ALG_FIRST_APPLICABLE("rba.policy.alg.first.applicable"),
    RBA_POLICY_ALG_PERMIT_OVERRIDES("rba.policy.alg.permit.overrides"),
    RBA_POLICY_ALG_DENY_OVERRIDES("rba.policy.alg.deny.overrides"),
    RBA_POLICY_ALG_PERMIT_UNLESS_DENY("rba.policy.alg.permit.unless.deny"),
    RBA_POLICY_ALG_DENY_UNLESS_PERMIT("rba.policy.alg.deny.unless.permit"),
    RBA_POLICY_ALG_ORDERED_PERMIT_OVERRIDES("rba.policy.alg.ordered.permit.overrides"),
    RBA_POLICY_ALG_ORDERED_DENY_OVERRIDES("rba.policy.alg.ordered.deny.overrides");

    private final String code;

    SuccessMessage(String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        // Resolved again on every call rather than stored, so the text returned is whatever
        // Messages gives for the key at that moment.
        return Messages.getMessage(code);
    }
}
