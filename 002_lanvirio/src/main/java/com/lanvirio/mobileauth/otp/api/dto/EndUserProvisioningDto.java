/*
 * An EndUser extended with a user id and a transient password for provisioning.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class EndUserProvisioningDto extends EndUser {
    private Long userId;
    private String transientUserPassword;
}
