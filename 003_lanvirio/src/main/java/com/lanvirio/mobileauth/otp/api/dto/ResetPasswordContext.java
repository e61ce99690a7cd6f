/*
 * Bundles the end user, the customer's branding and option map, the servlet request, the locale
 * and the chosen two-factor method that a password reset needs. It is built through Lombok's
 * builder and can be changed afterwards through setters.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * <p>Holds the end user, customer settings and request data
 * used during a password reset.</p>
 */

@Getter
@Setter
@Builder
public class ResetPasswordContext {
	private EndUser endUser;
	private CustomerPagesRebrandingPreferences customerRebranding;
	private HashMap<String, String> customerOptions;
	private HttpServletRequest httpRequest;
	private Locale preferredLocale;
	private String selectedTwoFactorMethod;
}
