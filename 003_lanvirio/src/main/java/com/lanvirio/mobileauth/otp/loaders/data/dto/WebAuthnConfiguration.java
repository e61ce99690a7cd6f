/*
 * Holds the WebAuthn settings for one user (challenge, timeout, verification and resident-key
 * flags, allowed credential IDs) and is built through Lombok's builder. Its equals and hashCode
 * skip the inherited WebauthnDevices fields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.WebauthnDevices;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Builder
@EqualsAndHashCode(callSuper = false)
@Data
public class WebAuthnConfiguration extends WebauthnDevices {

	private String userName;
	private boolean requireResidentKey;
	private String userVerification;
	private String challenge;
	private int timeout;
	private boolean exts;
	private List<String> credentialIdList;
}
