package com.lanvirio.mobileauth.otp.business.mfa;

import com.lanvirio.mobileauth.otp.business.dto.MfaContext;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Stateless Spring service with no fields, so one instance can serve concurrent requests. It turns
 * a single MfaContext into OIDC amr values and a SAML AuthnContextClassRef.
 */
@Service
public class MfaContextMapper {


    /**
     * Derive AMR (Authentication Methods Reference) values based on grant type and MFA state.
     *
     * Policy:
     *  - Include "pwd" (password) method UNLESS the grant is client_credentials.
     *  - Add "mfa" and the corresponding second-factor method (otp, sms, tel...) taken
     *    from the MFA context.
     *
     * Value mapping (second-factor):
     *  - AuthenticationType.SMS / OUT_OF_BAND_SMS -> sms, otp
     *  - Email OTP / SMS + Email / Google Auth / Out of band email / PHONE_VERIFICATION / ALTERNATE_EMAIL -> otp
     *  - PUSH_NOTIFICATIONS / MOBILE_AUTHENTICATION -> mca  (push call approval)
     *  - VOICE_AUTHENTICATION -> tel
     *  - BIOMETRIC (Fingerprint) -> fpt
     *  - KBA / GRID_PATTERN -> kba
     *
     * @param ctx Optional MFA context (may be null for pure password-only flows)
     * @param grantType Raw OAuth grant type string
     * @return ordered list of AMR strings (never null)
     */
    public List<String> toAmr(MfaContext ctx, String grantType) {

        // LinkedHashSet keeps insertion order and drops duplicates, so "pwd" always comes first
        // and no value is emitted twice. For example, a satisfied SMS context with a password
        // grant gives [pwd, mfa, sms, otp].
        Set<String> amr = new LinkedHashSet<>();

        boolean includePwd = true;
        // equalsIgnoreCase is null-safe and returns false for null, so a null grant type still
        // gets "pwd". "CLIENT_CREDENTIALS" in any case matches and suppresses it.
        if (StringUtils.equalsIgnoreCase(grantType, "client_credentials")) {
            includePwd = false;
        }
        if (includePwd) {
            amr.add("pwd");
        }

        // The factor values are added only when MFA is satisfied. A context that names a method
        // but is not satisfied yields just [pwd], or [] for client_credentials.
        if (ctx != null && ctx.isMfaSatisfied()) {
            amr.add("mfa");
            // Derive the second factor from ctx.getMfaMethod()
            AuthenticationType authType = ctx.getMfaMethod();
            // A null or unmapped method adds nothing here but leaves "mfa" in place, giving [pwd,
            // mfa].
            amr.addAll(mapSecondFactorToAmr(authType));
        }

        // Copied into an ArrayList so the caller gets a mutable list in set order. It is empty
        // only for client_credentials without satisfied MFA.
        return new ArrayList<>(amr);
    }

    /**
     * Map an MFA context to a SAML AuthnContextClassRef value:
     *
     * urn:oasis:names:tc:SAML:2.0:ac:classes:MobileTwoFactorContract
     *  Used when second factor: PHONE VERIFICATION, EMAIL, SMS AND EMAIL, SOFT TOKEN, Mobile App (Duo),
     *  OUT OF BAND EMAIL, Push Notifications, Voice, Hardware Token, ALTERNATE EMAIL, Biometric, Grid Pattern, KBA, etc.
     *
     * urn:oasis:names:tc:SAML:2.0:ac:classes:TimeSyncToken
     *  Used only when the second factor is a time-based token: GOOGLE_AUTHENTICATOR, MICROSOFT_AUTHENTICATOR, AUTHY_AUTHENTICATOR.
     *
     * urn:oasis:names:tc:SAML:2.0:ac:classes:Telephony
     *  Used when second factor: SMS or OUT_OF_BAND_SMS.
     *
     *
     * Fallback:
     *  - MFA satisfied but method unknown/null -> MobileTwoFactorContract.
     *  - MFA not satisfied or ctx null -> PasswordProtectedTransport.
     */
    public String toSamlAuthnContextClassRef(MfaContext ctx) {
        // This is the same null/unsatisfied test as in toAmr, so both outputs agree on whether MFA
        // counted.
        if (ctx == null || !ctx.isMfaSatisfied()) {
            return "urn:oasis:names:tc:SAML:2.0:ac:classes:PasswordProtectedTransport";
        }
        AuthenticationType authType = ctx.getMfaMethod();
        if (authType == null) {
            return "urn:oasis:names:tc:SAML:2.0:ac:classes:MobileTwoFactorContract";
        }
        // SMS types map to Telephony here but to "sms","otp" in amr. When adding an
        // AuthenticationType, update both switches. FIDO2 is not listed here and falls to the
        // default.
        switch (authType) {
            case SMS:
            case OUT_OF_BAND_SMS:
                return "urn:oasis:names:tc:SAML:2.0:ac:classes:Telephony";
            case GOOGLE_AUTHENTICATOR:
            case MICROSOFT_AUTHENTICATOR:
            case AUTHY_AUTHENTICATOR:
                return "urn:oasis:names:tc:SAML:2.0:ac:classes:TimeSyncToken";
            case EMAIL:
            case SMS_AND_EMAIL:
            case OUT_OF_BAND_EMAIL:
            case PHONE_VERIFICATION:
            case ALTERNATE_EMAIL:
            case SOFT_TOKEN:
            case HARDWARE_TOKEN:
            case SEAMOON_DISPLAY_TOKEN:
            case PUSH_NOTIFICATIONS:
            case MICROSOFT_PUSH:
            case DUO:
            case MOBILE_AUTHENTICATION:
            case VOICE_AUTHENTICATION:
            case DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION:
            case GRID_PATTERN:
            case KBA:
                return "urn:oasis:names:tc:SAML:2.0:ac:classes:MobileTwoFactorContract";
            default:
                // Future / other factors: still mobile 2FA
                return "urn:oasis:names:tc:SAML:2.0:ac:classes:MobileTwoFactorContract";
        }
    }

    /**
     * Maps the internal AuthenticationType (second-factor) into OIDC amr values.
     * If the type is null or unknown, returns an empty list.
     */
    private List<String> mapSecondFactorToAmr(AuthenticationType mfaType) {
        // Returns an immutable empty list, which the caller only passes to addAll.
        if (mfaType == null) {
            return Collections.emptyList();
        }
        // The order of adds is kept in the final amr list, so "sms" precedes "otp".
        List<String> out = new ArrayList<>();
        switch (mfaType) {
            case SMS:
            case OUT_OF_BAND_SMS:
                out.add("sms");
                out.add("otp");
                break;
            case GOOGLE_AUTHENTICATOR:
            case MICROSOFT_AUTHENTICATOR:
            case AUTHY_AUTHENTICATOR:
            case EMAIL:
            case SMS_AND_EMAIL:
            case OUT_OF_BAND_EMAIL:
            case PHONE_VERIFICATION:
            case ALTERNATE_EMAIL:
            case SOFT_TOKEN:
            case HARDWARE_TOKEN:
            case SEAMOON_DISPLAY_TOKEN:
                out.add("otp");
                break;
            case PUSH_NOTIFICATIONS:
            case MICROSOFT_PUSH:
            case DUO:
            case MOBILE_AUTHENTICATION:
                out.add("mca");
                break;
            case VOICE_AUTHENTICATION:
                out.add("tel");
                break;
            case DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION:
                out.add("fpt");
                break;
            case GRID_PATTERN:
            case KBA:
                out.add("kba");
                break;
            case FIDO2:
                out.add("hwk"); // hardware backed key
                break;
            default:
                // Unknown or not mappable -> leave empty
                break;
        }
        return out;
    }

}
