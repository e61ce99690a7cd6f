package com.lanvirio.mobileauth.otp.loaders.utils;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;
import org.owasp.html.HtmlPolicyBuilder;
import org.owasp.html.PolicyFactory;
import org.owasp.html.Sanitizers;

@Slf4j
public class XssInputValidator {

	/**
	 * Allows formatting, links, blocks, styles, images and tables. Other markup is removed.
	 */
	private static final PolicyFactory POLICY = Sanitizers.FORMATTING.and(Sanitizers.LINKS).and(Sanitizers.BLOCKS).and(Sanitizers.STYLES)
			.and(Sanitizers.IMAGES).and(Sanitizers.TABLES);
	/**
	 * The bare <, >, " and ' alternatives alone reject any text holding them, e.g. "O'Brien". The
	 * other alternatives add javascript:, data:text/html and on...= handlers.
	 */
	private static final Pattern XSS_PATTERN = Pattern.compile("(?i)(<script|</script|(?:^|[\\s<])on\\w+\\s*=|javascript:|data:text/html|<|>|\"|')");

	/**
	 * Validates input string against XSS attacks using OWASP Sanitizers. Custom XssInputValidator.
	 * <p>
	 * Returns true if the string is null, empty, or contains no potentially malicious HTML/JavaScript patterns. Returns false if the string
	 * contains HTML tags, scripts, or other potentially harmful content that could lead to XSS vulnerabilities.
	 * </p>
	 * 
	 * @param value The string to validate
	 * @return true if the string is safe, false otherwise
	 */
	public static boolean isValidInput(String value) {
	    log.debug("XssInputValidator isValidInput(): {}", value);
		// Null, empty and whitespace-only values count as valid.
		if (StringUtils.isNotBlank(value)) {
			String sanitizedValue = POLICY.sanitize(value);
			// Decode HTML entities to compare properly
			String unescapedValue = StringEscapeUtils.unescapeHtml4(sanitizedValue);
			// Input is valid only if sanitizing and then unescaping returns it exactly. Anything
			// the policy strips or rewrites makes it invalid.
			return unescapedValue.equals(value);
		} else {
			return true;
		}
	}

	/**
	 * Sanitizes input using OWASP HTML Sanitizer. Preserves common text formatting while removing
	 * potentially malicious content. Text content is returned HTML-encoded, as produced by the sanitizer.
	 * 
	 * @param input The string to sanitize
	 * @return The sanitized string
	 */
	public static String sanitizeInput(String input) {
	    log.debug("XssInputValidator sanitizeInput(): {}", input);
		if (StringUtils.isNotBlank(input)) {
			String sanitizedString = POLICY.sanitize(input);
			return sanitizedString;
		} else {
			// Null stays null and blank text is returned untrimmed.
			return input;
		}
	}

    /**
     * No elements are allowed, so every tag is dropped and only text remains.
     */
    private static final PolicyFactory HTML_POLICY = new HtmlPolicyBuilder().toFactory();

	public static String sanitizeToPlainText(String input){	
        log.debug("XssInputValidator htmlPolicySanitize(): {}", input);	    
	    if (StringUtils.isNotBlank(input)) {
	        // The result is trimmed. Blank input, null included, is returned as is.
	        String sanitizedInput = HTML_POLICY.sanitize(input).trim();
	        log.debug("Sanitized input: '{}'", sanitizedInput);
	        return sanitizedInput;
	    }
	    return input;
	}
	
    /**
     * Validates that a string does not contain JavaScript-related patterns
     * that could indicate XSS attempts. More restrictive than OWASP sanitizers
     * for text fields that shouldn't contain HTML or scripts.
     * 
     * @param value The string to validate
     * @return true if the string does not contain JavaScript patterns, false otherwise
     */
    public static boolean isNotContainJs(String value) {
        if (StringUtils.isBlank(value)) {
            return true;
        }
        
        return !XSS_PATTERN.matcher(value).find();
    }
}
