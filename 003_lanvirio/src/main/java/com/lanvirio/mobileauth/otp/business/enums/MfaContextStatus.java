/*
 * Two-state result; every Java enum is already Serializable through java.lang.Enum.
 */
package com.lanvirio.mobileauth.otp.business.enums;

import java.io.Serializable;

public enum MfaContextStatus implements Serializable {
    SUCCESS, FAILED
}
