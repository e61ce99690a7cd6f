package com.lanvirio.mobileauth.otp.loaders.utils;

import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class URLEncoderUtil {

	private static final Logger LOGGER = LogManager.getLogger(URLEncoderUtil.class);

	/**
	 * Null, empty or whitespace-only input returns "", so whitespace-only text is dropped.
	 */
	public static String htmlEncode(String s) {
		if (StringUtils.isNotBlank(s)) {
			final StringBuffer encodedString = new StringBuffer();

			char[] chars = s.toCharArray();
			for (char c : chars) {
				if (c == '<') {
					encodedString.append("&lt;");
				} else if (c == '>') {
					encodedString.append("&gt;");
				} else if (c == '\'') {
					encodedString.append("&apos;");
				} else if (c == '\"') {
					encodedString.append("&quot;");
				} else if (c == '&') {
					encodedString.append("&amp;");
				} else {
					encodedString.append(c);
				}
			}

			return encodedString.toString();
		} else {
			return "";
		}
	}

	public static String addParameter(String URL, String name, String value) {
		int qpos = URL.indexOf('?');
		int hpos = URL.indexOf('#');
		char sep = qpos == -1 ? '?' : '&';
		// A null value is written as "name=".
		value = value == null ? "" : value;
		String seg = sep + URLEncoder.encode(name, StandardCharsets.UTF_8) + '=' + URLEncoder.encode(value, StandardCharsets.UTF_8);
		// The new parameter goes before any fragment so it stays in the query. Example: "a?x=1#f"
		// plus ("n","v") gives "a?x=1&n=v#f".
		return hpos == -1 ? URL + seg : URL.substring(0, hpos) + seg + URL.substring(hpos);
	}

	public static String removeParameterFromUrl(String url, String paramToRemove) {
		try {

			Boolean fragment = url.contains("#");

			// replacing "#" with "?" to parse
			url = fragment ? url.replace("#", "?") : url;

			String baseurl = url.split("\\?")[0];

			// Output order follows HashMap iteration, not the input order.
			HashMap<String, String> map = getUrlParametersMap(url);
			map.remove(paramToRemove);
			return constructUrlFromMap(map, baseurl, fragment);

		} catch (MalformedURLException e) {
			LOGGER.error("Malformed URL provided.", e);
			return null;
		}
	}

	/**
	 * The url must contain '?', or urlParts[1] throws ArrayIndexOutOfBoundsException. Duplicate
	 * keys keep the last value, values are not decoded, and "a=b=c" keeps only "b".
	 */
	public static HashMap<String, String> getUrlParametersMap(String url) throws MalformedURLException {
		// splitting URL from Query Parameters "?" character
		String[] urlParts = url.split("\\?");

		// retrieving query parameters from URL
		String queryString = urlParts[1];

		// splitting all the query parameters
		String[] urlParams = queryString.split("&");

		// using map to store URL parameters
		HashMap<String, String> queryParameters = new HashMap<>();
		// iterating through the parameters list
		for (String part : urlParams) {
			// splitting the parameters and storing in the map
			String[] pair = part.split("=");
			queryParameters.put(pair[0], pair.length > 1 ? pair[1] : "");
		}

		return queryParameters;

	}

	public static String constructUrlFromMap(Map<String, String> urlParams, String baseurl, boolean fragment) {

		// StringBuilder to append query parameters
		StringBuilder queryString = new StringBuilder(fragment ? "#" : "?");

		// iterating through the map parameters to put it in URL
		Iterator<String> it = urlParams.keySet().iterator();

		while (it.hasNext()) {
			String key = it.next();
			String values = urlParams.get(key);
			// Parameters with an empty value are left out, key included.
			if (values != null && values.length() > 0) {
				queryString.append(key).append("=").append(values);
			}

			// checking if more parameters are available to continue appending
			if (it.hasNext()) {
				queryString.append("&");
			}

		}

		// returning the URL with query parameters
		return baseurl + queryString;
	}
}
