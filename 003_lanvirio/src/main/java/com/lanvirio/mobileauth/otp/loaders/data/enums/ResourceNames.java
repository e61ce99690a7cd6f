/*
 * Resource kinds END_USER and GROUP, as plain constants with no data.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

public enum ResourceNames {
    END_USER,GROUP
}
