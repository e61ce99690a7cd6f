/*
 * Adds a deviceRegistrationAction string to UserDeviceRegistration and gets Lombok getters,
 * setters and toString for it.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class BulkUploadDevice extends UserDeviceRegistration implements Serializable {
    /**
     * For Serializable
     */
    private static final long serialVersionUID = 3231778667103509625L;
    /**
     * Not checked here and null until set.
     */
    private String deviceRegistrationAction;
}
