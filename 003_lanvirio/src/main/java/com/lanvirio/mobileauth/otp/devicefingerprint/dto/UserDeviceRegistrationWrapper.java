/*
 * Holds one UserDeviceRegistration in a Serializable bean whose accessors, equals, hashCode and
 * toString are generated by Lombok's @Data.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserDeviceRegistrationWrapper implements Serializable {
    /**
     * Null until set, since the class has only the default constructor; equality and hash code
     * depend on this one field.
     */
    private UserDeviceRegistration userDeviceRegistration;
}
