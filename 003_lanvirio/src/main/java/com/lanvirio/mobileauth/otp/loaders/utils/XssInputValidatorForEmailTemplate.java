/*
 * Validates and cleans email-template HTML with one OWASP policy: table markup, chosen
 * presentational attributes and inline style, plus the library's formatting, link, block and image
 * sanitizers. Validation sanitizes, unescapes, and demands exact equality with the input, so any
 * stripped tag or attribute, or any normalization difference, makes input invalid.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;
import org.owasp.html.HtmlPolicyBuilder;
import org.owasp.html.PolicyFactory;
import org.owasp.html.Sanitizers;

@Slf4j
public class XssInputValidatorForEmailTemplate {
	/**
	 * Each allowAttributes list binds to the following onElements: first to table, second to th
	 * and td, third to colgroup and col; style applies globally.
	 */
	private static final PolicyFactory EMAIL_TEMPLATE_POLICY = new HtmlPolicyBuilder()
			// Allow table HTML elements
			.allowElements("table", "thead", "tbody", "tfoot", "tr", "th", "td", "caption", "colgroup", "col")

			.allowAttributes("cellpadding", "cellspacing", "border", "width", "height", "bgcolor", "align", "valign")
			.onElements("table").allowAttributes("colspan", "rowspan", "scope", "headers", "align", "valign", "bgcolor")
			.onElements("th", "td").allowAttributes("span", "width").onElements("colgroup", "col")

			.allowAttributes("style").globally().toFactory().and(Sanitizers.FORMATTING).and(Sanitizers.LINKS)
			.and(Sanitizers.BLOCKS).and(Sanitizers.IMAGES);

	public static boolean isValidInput(String value) {
		log.debug("XssInputValidator isValidInput(): {}", value);
		// Null or blank input is valid without sanitizing.
		if (StringUtils.isNotBlank(value)) {
			String sanitizedValue = EMAIL_TEMPLATE_POLICY.sanitize(value);
			
			String unescapedValue = StringEscapeUtils.unescapeHtml4(sanitizedValue);
			return unescapedValue.equals(value);
		} else {
			return true;
		}
	}

	public static String sanitizeInput(String input) {
		log.debug("XssInputValidator sanitizeInput(): {}", input);
		// Blank input, including null, returns unchanged.
		if (StringUtils.isNotBlank(input)) {
			String sanitizedString = EMAIL_TEMPLATE_POLICY.sanitize(input);
			
			return sanitizedString;
		} else {
			return input;
		}
	}
}
