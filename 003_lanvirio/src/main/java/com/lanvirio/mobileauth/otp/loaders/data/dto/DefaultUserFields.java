/*
 * Contract for serializable types that fill in their own default values.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;

public interface DefaultUserFields extends Serializable {
    public void setDefaultValues();
}
