package com.lanvirio.mobileauth.otp.fp.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.IMessage;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SuccessMessage;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *
 * The OBLIGATION types that can be given by the RBA server, each with its
 * obligation key and message.
 *
 */
public enum RbaObligationType implements Serializable {

	/**
	 * Keys must stay distinct ignoring case, because lookup returns the first match in declaration
	 * order.
	 */
	NONE("NONE", SuccessMessage.RBA_OBLIGATION_NONE),

	OTP("otp", SuccessMessage.RBA_OBLIGATION_OTP_SILENT),

	OTP_THEN_REGISTER_DEVICE_SILENTLY("otp-then-register-silent", SuccessMessage.RBA_OBLIGATION_OTP_SILENT),

	OTP_THEN_REGISTER_DEVICE_WITH_CONSENT("otp-then-register-with-consent", SuccessMessage.RBA_OBLIGATION_OTP_CONSENT),

	KNOWLEDGE_BASED_AUTHN("kba", SuccessMessage.RBA_OBLIGATION_KBA_CONSENT);

	private static final Logger LOGGER = LogManager.getLogger(RbaObligationType.class.getName());
	private final String obligation;
	private final IMessage message;

	RbaObligationType(final String obligation, final IMessage message) {
		this.obligation = obligation;
		this.message = message;
	}

	public String getObligation() {
		return this.obligation;
	}

	public String getMessage() {
		return this.message.getMessage();
	}

	/**
	 * Looks up the obligation type by its key, ignoring case and extra
	 * whitespace; returns NONE if nothing matches.
	 */
	public static RbaObligationType getObligation(final String obligation) {
		// normalizeSpace trims and collapses inner whitespace, so " OTP " matches otp. A null
		// input stays null, matches no key and ends at NONE.
		final String trimmedObligation = StringUtils.normalizeSpace(obligation);

		for (final RbaObligationType r : RbaObligationType.values()) {
			// Logs once per constant checked, so up to five lines per call.
			LOGGER.debug("rbaobligationtype: {} trimmed obligation: {}", r.getObligation(), trimmedObligation);
			if (StringUtils.equalsIgnoreCase(trimmedObligation, r.getObligation())) {

				return r;
			}
		}
		return NONE;
	}
}
