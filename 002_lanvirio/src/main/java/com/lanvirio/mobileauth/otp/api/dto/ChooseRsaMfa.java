/*
 * Takes a transaction id and an RSA method display name, and maps that name to the code used
 * internally. The nested enum holds the six supported methods, each paired with its display name
 * and internal code.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import java.io.Serializable;
import java.util.Arrays;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ChooseRsaMfa implements Serializable {
    String txId;
    String rsaMethodType;

    public String getRsaMethod() {
        // An unknown or null display name yields null rather than an exception.
        ChooseRsaMfa.RsaMethod method = ChooseRsaMfa.RsaMethod.getByDisplayName(this.rsaMethodType);
        return method != null ? method.getInternalCode() : null;
    }

    @Getter
    public enum RsaMethod {
        FIDO_CHALLENGE("FIDO Challenge", "FIDOTOKEN_INITIALIZE_CHALLENGE"),
        APPROVE("Approve", "APPROVE"),
        AUTHENTICATE_TOKENCODE("Authenticate Tokencode", "TOKEN"),
        DEVICE_BIOMETRICS("Device Biometrics", "FINGERPRINT"),
        RSA_SECURID("RSA SecurID", "SECURID"),
        PASSWORD("Password", "PASSWORD");
        private final String displayName;
        private final String internalCode;

        RsaMethod(String displayName, String internalCode) {
            this.displayName = displayName;
            this.internalCode = internalCode;
        }

        /**
         * The match ignores case, so "rsa securid" finds RSA_SECURID (code "SECURID"); a null
         * argument matches nothing because equalsIgnoreCase(null) is false.
         */
        public static ChooseRsaMfa.RsaMethod getByDisplayName(String displayName) {
            return Arrays.stream(values())
                    .filter(m -> m.displayName.equalsIgnoreCase(displayName))
                    .findFirst()
                    .orElse(null);
        }

    }


}
