package com.lanvirio.mobileauth.otp.smtp.email;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class EmailTemplateHelper {

    /**
     * Replaces variables in email template with the actual password reset link.
     * Handles patterns like:
     * - href="{{passwordLink}}" → href="actual-link"
     * - {{passwordLink}} → <a href="actual-link">actual-link</a>
     */
    public static String replacePasswordLinkVariable(String content, String variable, String url) {
        // A blank URL leaves every placeholder untouched.
        if (StringUtils.isBlank(url)) {
            return content;
        }

        // Escape HTML entities for safety in href attributes
        String escapedUrl = url.replace("\"", "&quot;").replace("'", "&#39;");

        // Pattern to match href="{{variable}}" or href='{{variable}}'
        // This creates a reusable pattern regardless of the variable name
        String escapedVariable = Pattern.quote(variable);
        // Quotes are optional and captured, so href={{x}} also matches and any quote is put back
        // around the URL.
        String hrefPattern = "(href\\s*=\\s*[\"']?)" + escapedVariable + "([\"']?)";

        // Replace in href attributes with escaped URL
        content = content.replaceAll(hrefPattern, "$1" + Matcher.quoteReplacement(escapedUrl) + "$2");

        // Replace any standalone occurrences with a full anchor tag
        String wrappedLink = "<a href=\"" + escapedUrl + "\" target=\"_blank\">" + url + "</a>";
        // Runs after the href pass, so placeholders inside href attributes never receive a nested
        // anchor tag.
        content = StringUtils.replace(content, variable, wrappedLink);

        return content;
    }
}
