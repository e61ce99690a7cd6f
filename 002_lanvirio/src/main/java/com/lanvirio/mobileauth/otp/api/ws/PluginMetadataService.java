/*
 * Exposes two endpoints under "/plugin" that return plugin details: a POST that serializes the
 * handler's metadata object to JSON, and a GET that returns update XML for a Drupal or Joomla
 * plugin, built from path segments. Both call verifyAPIUrl first and answer 403 when the request
 * did not arrive through the API path. All lookups are delegated to the injected
 * PluginMetadataHandler. Any Throwable is logged and turned into a 500, with a JSON ErrorResponse
 * for the POST and a fixed XML error body for the GET.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.ApplicationRequest;
import com.lanvirio.mobileauth.otp.api.dto.ErrorResponse;
import com.lanvirio.mobileauth.otp.api.dto.PluginMetadataResponse;
import com.lanvirio.mobileauth.otp.api.handlers.PluginMetadataHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The <b>PluginMetadataService</b> class handles all the API request method for
 * fetching plugin information
 */

@ResponseBody
@RequestMapping(value = "/plugin")
public class PluginMetadataService {

	private static final Logger LOGGER = LogManager.getLogger(PluginMetadataService.class.getName());

	@Autowired
	private PluginMetadataHandler pluginMetadataHandler;

	/**
	 * One mapper instance is shared by every request; an ObjectMapper that is not reconfigured can
	 * serialize from concurrent threads.
	 */
	private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

	/**
	 * This method is used to return the plugin metadata for the requesting plugin
	 * 
	 * @param pluginMetadataRequest plugin information for which metadata is
	 *                              requested
	 * @return Metadata Response specific to querying plugin
	 */
	@PostMapping(value = "/metadata", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
	public ResponseEntity<?> getPluginInformation(@RequestBody ApplicationRequest pluginMetadataRequest,
			HttpServletRequest request) {
		try {
			LOGGER.debug("Get Plugin Metadata called: " + pluginMetadataRequest);
			// The path check runs before the handler is called, so a rejected request never
			// reaches the lookup.
			if (!verifyAPIUrl(request)) {
				return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML)
						.body("You are not authorized to perform this operation.");
			}
			PluginMetadataResponse metaResponse = pluginMetadataHandler
					.getPluginDetails(pluginMetadataRequest, false);
			LOGGER.debug("Plugin Metadata response: " + metaResponse.toString());
			String responseString = OBJECT_MAPPER.writeValueAsString(metaResponse);
			// Content-Length counts UTF-8 bytes, not chars, because non-ASCII text differs; for
			// example, "é" is one char but two bytes.
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).header("Content-Length",
					String.valueOf(contentLength)).body(responseString);
		} catch (Throwable t) {
			// Catching Throwable also covers serialization and handler failures, so the client
			// always gets a JSON ErrorResponse instead of the container's error page.
			LOGGER.error(t.getMessage(), t);
			ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR,
					"There was an error getting the plugin new version details.");
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON)
					.body(errorResponse);
		}
	}

	/**
	 * Each path variable matches a single path segment, so values containing "/" cannot be passed
	 * here.
	 */
	@GetMapping(value = "/drupalJoomlaUpdate/{customerId}/{licenseName}/{licenseType}/{authHeader}/{pluginName}/{cmsVersion}", produces = {
			MediaType.APPLICATION_XML_VALUE, MediaType.TEXT_XML_VALUE })
	public ResponseEntity<String> getDrupalJoomlaUpdateHistory(
			@PathVariable(value = "customerId") String customerId,
			@PathVariable(value = "licenseName") String licenseName,
			@PathVariable(value = "licenseType") String licenseType,
			@PathVariable(value = "authHeader") String authHeader,
			@PathVariable(value = "pluginName") String pluginName,
			@PathVariable(value = "cmsVersion") String cmsVersion, HttpServletRequest request) {
		// authHeader is deliberately left out of this log line while the other path values are
		// recorded.
		LOGGER.info(
				"customerId: {} licenseName: {} licenseType:{} pluginName: {} cmsVersion: {}", customerId,
				licenseName, licenseType, pluginName, cmsVersion);
		String cmsName = null;

		try {
			if(!verifyAPIUrl(request)) {
				return ResponseEntity.status(HttpStatus.FORBIDDEN)
						.contentType(MediaType.APPLICATION_XML)
						.body("<?xml version=\"1.0\" encoding=\"utf-8\"?><error>You are not authorized to perform this operation</error>");
			}
			
			// The match is exact and case-sensitive: only "joomla" selects Joomla, and any other
			// value, such as "Joomla" or "9.1", falls back to "drupal".
			cmsName = cmsVersion.equals("joomla") ? "joomla" : "drupal";

			String collectUpdateXml = pluginMetadataHandler.getUpdateXml(customerId, licenseName, licenseType,
					authHeader, pluginName, cmsName);
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_XML)
					.body(collectUpdateXml);
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			// The error body is a fixed XML document, so the client gets valid XML whatever the
			// cause.
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.APPLICATION_XML)
					.body("<?xml version=\"1.0\" encoding=\"utf-8\"?><error>Error: some thing went wrong</error>");
		}
	}

	/**
	 * This method is used to verify that the request came in through the API
	 * path, i.e. that "/api/plugin/" is part of the path mapped to this
	 * controller and not of the segments that the client fills in
	 * 
	 * @param req Http request
	 * @return boolean (true/false)
	 */

	private boolean verifyAPIUrl(HttpServletRequest req) {
		String contextPath = StringUtils.defaultString(req.getContextPath());
		String servletPath = StringUtils.defaultString(req.getServletPath());
		// When the servlet mapping is a prefix pattern, getPathInfo holds the part after it;
		// otherwise it is null and the whole mapped path sits in the servlet path.
		String pathInfo = req.getPathInfo();
		// The prefix is the part fixed by deployment, and handlerPath is what this controller
		// matched.
		String prefix = pathInfo != null ? contextPath + servletPath : contextPath;
		String handlerPath = pathInfo != null ? pathInfo : servletPath;
		int index = StringUtils.indexOf(prefix + handlerPath, "/api/plugin/");
		// The first "/api/plugin/" must begin inside the prefix or exactly where the handler path
		// starts. For example, with prefix "/api" and handler "/plugin/metadata", index 0 ≤ 4
		// passes. A match found only inside client-filled segments lies past the prefix and fails.
		return index >= 0 && index <= prefix.length();
	}

	/**
	 * This setter method is used to set the plugin metadata handler
	 * 
	 * @param pluginMetadataHandler
	 */
	public void setPluginMetadataHandler(PluginMetadataHandler pluginMetadataHandler) {
		// Lets the handler be set without Spring field injection; it replaces whatever was
		// injected.
		this.pluginMetadataHandler = pluginMetadataHandler;
	}
}
