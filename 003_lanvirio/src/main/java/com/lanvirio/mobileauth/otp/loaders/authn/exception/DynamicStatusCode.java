/*
 * Builds a status code at run time from any AuthnStatus and reason text, covering results the
 * fixed enums do not list. Its code and HTTP status are fixed at 10000 and 500 whatever the input.
 */
package com.lanvirio.mobileauth.otp.loaders.authn.exception;

import com.lanvirio.mobileauth.otp.loaders.exception.ErrorCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

public class DynamicStatusCode implements StatusCode {

    private String reasonCode = "";
    private final String additionalStatusMessage = "";
    private AuthnStatus status = AuthnStatus.NONE;

    /**
     * Takes the ErrorCode's description as the reason code, which getDescription later resolves
     * through Messages.
     */
    public DynamicStatusCode(AuthnStatus status, ErrorCode errorCode) {
        this.status = status;
        this.reasonCode = errorCode.getDescription();
    }

    public DynamicStatusCode(AuthnStatus status, String errorCodeDescription) {
        this.status = status;
        this.reasonCode = errorCodeDescription;
    }

    @Override
    public String getReasonCode() {
        return reasonCode;
    }

    @Override
    public String getDescription() {
        return Messages.getMessage(this.reasonCode);
    }

    @Override
    public AuthnStatus getStatus() {
        return status;
    }

    @Override
    public int getHttpStatusCode() {
        return 500;
    }

    @Override
    public String getCode() {
        return "10000";
    }

    @Override
    public String toString() {
        // additionalStatusMessage is final and initialised empty, so it always prints as an empty
        // value.
        return "DynamicStatusCode [baseStatusCode=" + status + ", reasonCode=" + reasonCode
                + ", additionalStatusMessage=" + additionalStatusMessage + "]";
    }

}
