/*
 * Serves plugin update information to licensed customers by resolving the customer's license,
 * taking the later of its license and support expiry as the cutoff, and fetching stored plugin
 * metadata by slug, license type and plan name. getPluginDetails turns this into a
 * PluginMetadataResponse whose content depends on whether the cutoff is still in the future.
 * getUpdateXml first checks the auth header against the customer's stored license key, then
 * renders either a Drupal project XML or a Joomla updates XML whose download URLs repeat the
 * request values, auth header included. Collaborators are injected through setters and must be
 * wired before the public methods run.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.ApplicationRequest;
import com.lanvirio.mobileauth.otp.api.dto.ApplicationResponse;
import com.lanvirio.mobileauth.otp.api.dto.PluginMetadataResponse;
import com.lanvirio.mobileauth.otp.business.BackupCodeHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.PluginMetadataDao;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.license.types.ActualLicense;
import com.lanvirio.mobileauth.otp.license.types.ActualLicenseFactory;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BackupCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PluginMetadata;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Plugin metadata API service
 *
 */
public class PluginMetadataHandler {

	private static final Logger LOGGER = LogManager.getLogger(PluginMetadataHandler.class.getName());

	/**
	 * Collaborators are filled only by the setters at the end of the class and stay null until
	 * then.
	 */
	private PluginMetadataDao pluginMetadataDao;
	private CustomerLicenseHandler customerLicenseHandler;
	private AdminAPIHandler adminAPIHandler;
	private CustomerHandler customerHandler;
	private BackupCodeHandler backupCodeHandler;

	/**
	 * Returns ERROR with no metadata when the license is missing or a lookup or parse throws,
	 * DENIED when the cutoff has passed, and SUCCESS otherwise; setDownloadLink only matters on
	 * the SUCCESS path.
	 */
	public PluginMetadataResponse getPluginDetails(ApplicationRequest request, Boolean setDownloadLink) 
	{
		LOGGER.info("Plugin Name: {}, License Type: {},  License Plan Name: {}", request.getPluginSlug(), request.getLicenseType(), request.getLicensePlanName());
		try {
			// A null or non-numeric customer id makes Long.valueOf throw NumberFormatException,
			// and a missing license throws BusinessException; the catch blocks below turn both
			// into an ERROR response.
			ApplicationResponse response = getCustomerLicenseDetails(Long.valueOf(request.getCustomerId()), request.getLicensePlanName());

			if(response.getStatus()==AuthnTransactionStatus.SUCCESS)
			{
				PluginMetadata pluginMetadata = pluginMetadataDao.getPluginMetadataInformation(
						request.getPluginSlug(),
						request.getLicenseType(), request.getLicensePlanName());	
				String timestamp = "";
				// Uses whichever expiry is later as the cutoff; when license expiry is not
				// strictly after support expiry, including equal values, support expiry wins.
				if(Utility.convertStringDateToTimestamp(response.getLicenseExpiry()).after(Utility.convertStringDateToTimestamp(response.getSupportExpiry())))
				timestamp = response.getLicenseExpiry();
				else
					timestamp = response.getSupportExpiry();
				
				// Timestamp.valueOf needs the JDBC form yyyy-[m]m-[d]d hh:mm:ss[.f]; any other
				// text throws IllegalArgumentException, which ends in the generic ERROR response.
				if(Utility.getCurrentTimestamp().before((Timestamp.valueOf(timestamp))))
				{
					LOGGER.info("Customer is eligible to get the plugin updates.");
					// Formats the cutoff as full month name, two-digit day and four-digit year
					// using the JVM default locale, so month names follow that locale.
					DateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy");
					return createPluginMetadataResponse(pluginMetadata, StatusCode.SUCCESS, false, formatter.format(Utility.convertStringDateToTimestamp(timestamp)), setDownloadLink);
				}
				else {
					LOGGER.info("Customer is not eligible to get the plugin updates.");
				DateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy");
				// The denied response always passes setDownloadLink false, so an expired customer
				// never receives the download link.
				return createPluginMetadataResponse(pluginMetadata, StatusCode.DENIED, true, formatter.format(Utility.convertStringDateToTimestamp(timestamp)), false);
				}

			} 
			else 
			{
				LOGGER.info("No License Found.");
				return createPluginMetadataResponse(null, StatusCode.ERROR, true, "", false);
			}

		} catch (NumberFormatException e) {
			LOGGER.error(e);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		
		// Reached only after one of the catch blocks has logged the failure.
		return createPluginMetadataResponse(null, StatusCode.ERROR, true, "", false);
		
	}
	
	/**
	 * Every failure path, including a failed auth check, a missing license and any Throwable,
	 * returns the same generic error XML, so callers always receive an XML string.
	 */
	public String getUpdateXml(String customerId, String licenseName, String licenseType, String authHeader,
			String pluginName, String cmsName) {
		try {
			// Authentication runs before the license lookup, so a bad header never reaches the
			// license or metadata queries.
			if (validateAuthHeader(authHeader, customerId)) {
				ApplicationResponse response = getCustomerLicenseDetails(Long.valueOf(customerId), licenseName);
				LOGGER.debug("actual license: " + String.valueOf(response));
				if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {

					PluginMetadata pluginMetadata = pluginMetadataDao.getPluginMetadataInformation(pluginName, licenseType, licenseName);
					return createUpdateXmlResponse(pluginMetadata, cmsName, customerId, pluginName, licenseName,
							licenseType, authHeader);

				} else {
					return buildErrorXml("Error: some thing went wrong");
				}

			} else {
				return buildErrorXml("Error: some thing went wrong");
			}
		} catch (Throwable t) 
				{LOGGER.error(t.getMessage(),t); 
				return buildErrorXml("Error: some thing went wrong");
				}
	}
	
	/**
	 * Applies the same later-of-two-expiries rule as getPluginDetails; because the comparison is
	 * strictly before, a cutoff equal to the current time counts as not eligible.
	 */
	public Boolean customerIsEligibleForUpdate(ApplicationResponse response)
	{
		String timestamp = "";
		if(Utility.convertStringDateToTimestamp(response.getLicenseExpiry()).after(Utility.convertStringDateToTimestamp(response.getSupportExpiry())))
		timestamp = response.getLicenseExpiry();
		else
			timestamp = response.getSupportExpiry();
		
		if(Utility.getCurrentTimestamp().before((Timestamp.valueOf(timestamp))))
		{
		LOGGER.info("Customer is eligible to get the plugin updates.");
		return true;
		}
		else
		{
		LOGGER.info("Customer is not eligible to get the plugin updates.");
		return false;
		}
	}
	
	/**
	 * The last argument receives the otpToken marker placed in the URLs by buildDownloadUrl:
	 * "drupal_tar", in any case, selects the CMS plugin URL, and any other value, such as
	 * "drupal_zip" or "joomla", selects the plain download link.
	 */
	public String getJdPluginDownloadLink(String pluginName, String licenseName, String licenseType, String timestamp)
	{
		PluginMetadata pluginMetadata = pluginMetadataDao.getPluginMetadataInformation(pluginName, licenseType, licenseName);
		if(timestamp.equalsIgnoreCase("drupal_tar"))
		return pluginMetadata.getCmsPluginUrl();
		
		return pluginMetadata.getDownloadLink();
	}
	
	/**
	 * Decrypts the header with the customer's stored API key to recover a license key, and accepts
	 * the header only if a backup code of kind "LICENSE KEY" exists for that customer and key.
	 */
	public Boolean validateAuthHeader(String authHeader, String customerId) {

		String apiKey = CustomerKeysRegistry.getKey(Long.valueOf(customerId), "API");
		// The token is only used to log whether it is present; it plays no part in the decision.
		String token = CustomerKeysRegistry.getKey(Long.valueOf(customerId), "TOKEN");
		LOGGER.info("APIkey present: {} token present: {}", apiKey != null, token != null);
		String licenseKey = EncryptionUtils.decryptUsingAES128BitCBCwithPKCS5Padding(apiKey, authHeader);
		BackupCode backupCode = backupCodeHandler.getBackupCode(Long.parseLong(customerId), licenseKey, "LICENSE KEY");
		LOGGER.debug("licenseKey: "+backupCode);
		if (backupCode != null) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Skips every license check and passes isLicenseExpired true with SUCCESS, so neither the
	 * success branch nor the DENIED branch below runs and only the shared descriptive fields are
	 * filled, with no version, changelog or download link.
	 */
	public PluginMetadataResponse getPluginDownloadDetails(ApplicationRequest request) 
	{
		PluginMetadata pluginMetadata = pluginMetadataDao.getPluginMetadataInformation(
						request.getPluginSlug(),
						request.getLicenseType(), request.getLicensePlanName());
		return createPluginMetadataResponse(pluginMetadata, StatusCode.SUCCESS, true, "", false);
	}
	
	/**
	 * Builds one of three shapes: ERROR carries only the status, SUCCESS with an unexpired license
	 * adds version, changelog, a filled-in license message and optionally the download link, and
	 * DENIED adds version, changelog and the stored license text. For any non-ERROR status
	 * pluginMetadata must be non-null, since its fields are read without checks.
	 */
	private PluginMetadataResponse createPluginMetadataResponse(PluginMetadata pluginMetadata, StatusCode status, Boolean isLicenseExpired, String licenseExpiredTimestamp, Boolean setDownloadLink) 
	{
		PluginMetadataResponse metaResponse = new PluginMetadataResponse();

		if (status == StatusCode.ERROR) {
			metaResponse.setStatus(status.toString());
			return metaResponse;
		}

		metaResponse.setSlug(pluginMetadata.getSlug());
		metaResponse.setPluginName(pluginMetadata.getPluginName());

		if (status == StatusCode.SUCCESS && !isLicenseExpired) {
			String licenseMessage = Messages.getMessage("msg.get.plugin.support.license.success");
			// String.formatted inserts the formatted cutoff date into the format specifiers of the
			// localized message template.
			licenseMessage = licenseMessage.formatted(licenseExpiredTimestamp);
			if(setDownloadLink)
			metaResponse.setDownloadLink(pluginMetadata.getDownloadLink());
			metaResponse.setNewVersion(pluginMetadata.getNewVersion());
			// getLastUpdated is dereferenced directly, so metadata without a last-updated value
			// makes this branch throw.
			metaResponse.setLastUpdated(pluginMetadata.getLastUpdated().toString());
			metaResponse.setChangelog(pluginMetadata.getChangelog());
			metaResponse.setLicenseInformation(licenseMessage);
		} else if (status == StatusCode.DENIED) {
			metaResponse.setNewVersion(pluginMetadata.getNewVersion());
			metaResponse.setLastUpdated(pluginMetadata.getLastUpdated().toString());
			metaResponse.setChangelog(pluginMetadata.getChangelog());
			metaResponse.setLicenseInformation(pluginMetadata.getLicenseInformation());
		}
		
		// The shared block below runs for both SUCCESS and DENIED and always records the cutoff
		// text and status.
		metaResponse.setLiceneExpiryDate(licenseExpiredTimestamp);
		metaResponse.setCmsCompatibilityVersion(pluginMetadata.getCmsCompatibilityVersion());
		metaResponse.setCmsMinVersion(pluginMetadata.getCmsMinVersion());
		metaResponse.setPhpMinVersion(pluginMetadata.getPhpMinVersion());
		metaResponse.setCmsPluginUrl(pluginMetadata.getCmsPluginUrl());
		metaResponse.setPluginAuthor(pluginMetadata.getPluginAuthor());
		metaResponse.setPluginAuthorProfile(pluginMetadata.getPluginAuthorProfile());
		metaResponse.setBanner(pluginMetadata.getBanner());
		metaResponse.setIcon(pluginMetadata.getIcon());
		metaResponse.setHomepage(pluginMetadata.getHomepage());
		metaResponse.setDescription(pluginMetadata.getDescription());
		metaResponse.setStatus(status.toString());
		
		return metaResponse;
	}
	

	/**
	 * Prefers the license tied to the requested payment plan, then falls back to the customer's
	 * PREMIUM license, and throws LICENSE_NOT_EXIST when neither has a customer id; both public
	 * callers catch that exception and report an error instead.
	 */
	public ApplicationResponse getCustomerLicenseDetails(Long customerId, String licensePlanName) {

		// Step 1 : Check for the type of license
		ActualLicense actualLicense = ActualLicenseFactory.getActualLicenseByPaymentPlan(customerId, licensePlanName);

		LOGGER.debug("actualLicense: {}", actualLicense);
		// A license object whose inner record has a null customer id is treated the same as no
		// license.
		if (actualLicense != null && actualLicense.getActualLicense().getCustomerId() != null) {
			LOGGER.info("Actual License Found");
			return adminAPIHandler.createLicenseApplicationResponse(actualLicense);
		}

		CustomerLicense customerLicense = customerLicenseHandler.getCustomerLicenseByLicenseType(customerId,
				LicenseType.PREMIUM);
		// The handler's result is dereferenced without a null check, so absence must be signalled
		// by a null customer id on a returned object.
		if (customerLicense.getCustomerId() != null) {
			LOGGER.info("Premium Type License Found");
			return adminAPIHandler.createLicenseApplicationResponse(customerLicense);
		}

		LOGGER.info("Requested License type: {} or Premium type of license does not exist.", licensePlanName);
		throw new BusinessException(BusinessErrorCode.LICENSE_NOT_EXIST);

	}
	
	private String createUpdateXmlResponse(PluginMetadata pluginMetadata, String cmsName, String customerId,
			String pluginName, String licenseName, String licenseType, String authHeader) {
		// Shared path prefix for every download URL built below, for both Drupal and Joomla.
		final String apiName = "/plugin/drupal-download-update/";

		// isAnyBlank rejects null, empty and whitespace-only values, so each of the six inputs
		// must carry text before any XML is built.
		if (StringUtils.isAnyBlank(cmsName, customerId, pluginName, licenseName, licenseType, authHeader)) {
			LOGGER.error(
					"Missing required params. cmsName: {} customerId: {} pluginName: {} licenseName: {} licenseType: {} authHeader blank: {}",
					cmsName, customerId, pluginName, licenseName, licenseType, StringUtils.isBlank(authHeader));
			return buildErrorXml("Error: missing required parameters");
		}
		if (pluginMetadata == null) {
			LOGGER.error("Plugin metadata not found. pluginName: {}, licenseType: {}, licensePlanName: {}", pluginName,
					licenseType, licenseName);
			return buildErrorXml("Error: plugin metadata not found");
		}

		// The match is case-insensitive, and any CMS name other than drupal, including unknown
		// ones, falls through to the Joomla format.
		if (cmsName.equalsIgnoreCase("drupal")) {
			// Build Drupal update.xml using known metadata and provided query params
			String tag = pluginMetadata.getNewVersion();
			// Normalise: remove trailing "-stable" (e.g., 8.x-3.09-stable -> 8.x-3.09)
			String normalizedTag = tag == null ? "" : tag.trim();
			if (normalizedTag.endsWith("-stable")) {
				normalizedTag = normalizedTag.substring(0, normalizedTag.length() - "-stable".length());
			}

			// Determine Drupal API version from CMS compatibility (e.g., ^8 => 8.x)
			String cmsCompat = pluginMetadata.getCmsCompatibilityVersion();
			// Only a compatibility string containing "^7" or equal to "7" after trimming yields
			// 7.x; null and every other value yield 8.x.
			String apiVersion = (cmsCompat != null && (cmsCompat.contains("^7") || "7".equals(cmsCompat.trim())))
					? "7.x" : "8.x";

			// Extract leading numeric segment after any '7.x-' or '8.x-' prefix
			String versionPart = normalizedTag;
			// Worked example: tag "8.x-3.09" splits at the first dash into "8.x" and "3.09", the
			// digit loop collects "3", and supportedBranches becomes "8.x-3.,3.".
			if (versionPart.startsWith("7.x-") || versionPart.startsWith("8.x-")) {
				String[] splitOnDash = versionPart.split("-", 2);
				if (splitOnDash.length == 2 && splitOnDash[1] != null) {
					versionPart = splitOnDash[1].trim();
				}
			}
			// Collects digits only up to the first non-digit, so "12.4" yields major "12" and
			// "v2.1" yields nothing, which sends it to the fallback.
			StringBuilder majorDigits = new StringBuilder();
			for (int idx = 0; idx < versionPart.length(); idx++) {
				char ch = versionPart.charAt(idx);
				if (ch >= '0' && ch <= '9') {
					majorDigits.append(ch);
				} else {
					break;
				}
			}
			String supportedBranches = "";
			if (majorDigits.length() > 0) {
				String major = majorDigits.toString();
				supportedBranches = apiVersion + "-" + major + "." + "," + major + ".";
			} else {
				// Fallback: use everything up to the last dot
				try {
					// Fallback keeps everything through the last dot, so "v2.1.4" becomes "v2.1."
					// and a dotless tag such as "beta" becomes "beta."; an empty tag leaves
					// supportedBranches empty.
					if (!normalizedTag.isEmpty()) {
						int lastDot = normalizedTag.lastIndexOf('.');
						supportedBranches = lastDot >= 0 ? normalizedTag.substring(0, lastDot + 1)
								: normalizedTag + ".";
					}
				} catch (Exception e) {
					LOGGER.error("Error building supported_branches from version: {}", tag, e);
				}
			}

			// Last updated as epoch seconds
			String lastUpdated = "0";
			try {
				Long lastUpdatedLong = pluginMetadata.getLastUpdated().getTime();
				// getTime returns milliseconds, and keeping the first ten digits turns a 13-digit
				// value such as 1700000000123 into seconds, "1700000000"; a null date or a shorter
				// value throws, is logged, and leaves lastUpdated as "0".
				lastUpdated = lastUpdatedLong.toString().substring(0, 10); // epoch time in seconds
			} catch (Exception e) {
				LOGGER.error("Error reading plugin lastUpdated. slug: {}", pluginMetadata.getSlug(), e);
			}

			// Build dynamic/query params
			String baseUrl = PropertiesRegistry.getProperty("otp.base.url");
			String slug = pluginMetadata.getSlug();
			// The tar and zip URLs differ only in file name and otpToken marker, and those markers
			// match the value getJdPluginDownloadLink inspects to choose between the CMS URL and
			// the plain download link.
			String tarUrl = buildDownloadUrl(baseUrl, apiName, slug + ".tar.gz", pluginName, licenseName, customerId,
					licenseType, authHeader, "drupal_tar");
			String zipUrl = buildDownloadUrl(baseUrl, apiName, slug + ".zip", pluginName, licenseName, customerId,
					licenseType, authHeader, "drupal_zip");

			// Every metadata-derived value goes through xmlEscape, so null fields become empty
			// elements instead of the text "null".
			StringBuilder xml = new StringBuilder(1024);
			xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
					.append("<project xmlns:dc=\"http://purl.org/dc/elements/1.1/\">")
					.append("<title>").append(xmlEscape(pluginMetadata.getPluginName())).append("</title>")
					.append("<short_name>").append(xmlEscape(slug)).append("</short_name>")
					.append("<dc:creator>example-maintainer</dc:creator>").append("<type>project_module</type>")
					.append("<supported_branches>").append(xmlEscape(supportedBranches)).append("</supported_branches>")
					.append("<project_status>published</project_status>")
					.append("<link>").append(xmlEscape(pluginMetadata.getHomepage())).append("</link>")
					.append("<releases>")
					.append("<release>")
					.append("<name>").append(xmlEscape(slug)).append(" ").append(xmlEscape(normalizedTag)).append("</name>")
					.append("<version>").append(xmlEscape(normalizedTag)).append("</version>")
					.append("<tag>").append(xmlEscape(normalizedTag)).append("</tag>")
					.append("<status>published</status>")
					.append("<release_link>https://portal.vendor.example/downloads</release_link>")
					.append("<download_link>https://portal.vendor.example/downloads</download_link>")
					.append("<date>").append(xmlEscape(lastUpdated)).append("</date>")
					.append("<files>")
					.append("< file>")
					.append("<url>").append(xmlEscape(tarUrl)).append("</url>")
					.append("<archive_type>tar.gz</archive_type>")
					.append("<md5>").append(xmlEscape(pluginMetadata.getPluginAuthorProfile())).append("</md5>")
					.append("<size>").append(xmlEscape(pluginMetadata.getPluginAuthor())).append("</size>")
					.append("<filedate>").append(xmlEscape(lastUpdated)).append("</filedate>")
					.append("< /file>")
					.append("< file>")
					.append("<url>").append(xmlEscape(zipUrl)).append("</url>")
					.append("<archive_type>zip</archive_type>")
					.append("<md5>").append(xmlEscape(pluginMetadata.getIcon())).append("</md5>")
					.append("<size>").append(xmlEscape(pluginMetadata.getBanner())).append("</size>")
					.append("<filedate>").append(xmlEscape(lastUpdated)).append("</filedate>")
					.append("< /file>")
					.append("</files>")
					.append("<core_compatibility>").append(xmlEscape(pluginMetadata.getCmsCompatibilityVersion())).append("</core_compatibility>")
					
					.append("</release>")
					.append("</releases></project>");
			return xml.toString();
		}
		// Joomla path: a single zip download, using the raw newVersion without the -stable
		// trimming applied to Drupal tags.
		String baseUrl = PropertiesRegistry.getProperty("otp.base.url");

		String slug = pluginMetadata.getSlug();
				String joomlaZipUrl = buildDownloadUrl(baseUrl, apiName, slug + ".zip", pluginName, licenseName, customerId,
				licenseType, authHeader, "joomla");

		StringBuilder xml = new StringBuilder(512);
		xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
		.append("<updates>")
		.append("<update>")
		.append("<name>").append(xmlEscape(pluginMetadata.getPluginName())).append("</name>")
		.append("<element>").append(xmlEscape(slug)).append("</element>")
		.append("<type>component</type>")
		.append("<version>").append(xmlEscape(pluginMetadata.getNewVersion())).append("</version>")
		.append("<infourl title=\"").append(xmlEscape(pluginMetadata.getPluginName())).append("\">")
		.append(xmlEscape(pluginMetadata.getHomepage())).append("</infourl>")
		.append("<downloads>")
		.append("<downloadurl type=\"full\" format=\"zip\">").append(xmlEscape(joomlaZipUrl)).append("</downloadurl>")
			.append("</downloads>")
			.append("<tags>")
			.append("<tag>stable</tag>")
			.append("</tags>")
			.append("<targetplatform name=\"joomla\" version=\"")
			.append(xmlEscape(pluginMetadata.getCmsCompatibilityVersion()))
			.append("\"/>")
			.append("<client>1</client>")
			.append("<folder/>")
			.append("</update>")
			.append("</updates>");
		return xml.toString();
	}

	/**
	 * Replaces the five XML special characters with entities and returns "" for null or empty
	 * input; for example "a<b & c" becomes "a&lt;b &amp; c". Other characters, including control
	 * characters, pass through unchanged.
	 */
	private static String xmlEscape(String value) {
		if (value == null || value.isEmpty())
			return "";
		StringBuilder out = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&':
					out.append("&amp;");
					break;
				case '<':
					out.append("&lt;");
					break;
				case '>':
					out.append("&gt;");
					break;
				case '"':
					out.append("&quot;");
					break;
				case '\'':
					out.append("&apos;");
					break;
				default:
					out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * The message is escaped, so arbitrary text can be passed without breaking the document.
	 */
	private static String buildErrorXml(String message) {
		StringBuilder xml = new StringBuilder(128);
		xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<error>").append(xmlEscape(message)).append("</error>");
		return xml.toString();
	}

	/**
	 * Produces base + "/plugin/drupal-download-update/" + file name + "/" followed by six query
	 * parameters, so the auth header travels in the URL as authToken; encode() percent-encodes the
	 * assembled components after build.
	 */
	private static String buildDownloadUrl(String baseUrl, String apiName, String fileNameWithExtension, String pluginSlug,
										 String licensePlanName, String customerId, String licenseType, String authToken,
										 String otpToken) {
		return UriComponentsBuilder.fromHttpUrl(StringUtils.defaultString(baseUrl))
		.path(apiName).pathSegment(fileNameWithExtension).path("/")
				.queryParam("pluginSlug", pluginSlug)
				.queryParam("licensePlanName", licensePlanName)
				.queryParam("customerId", customerId)
				.queryParam("licenseType", licenseType)
				.queryParam("authToken", authToken)
				.queryParam("otpToken", otpToken)
				.build()
				.encode()
				.toUriString();
	}
	/**
	 * Setter injection with no null checks: a collaborator left unset shows up as a
	 * NullPointerException the first time a method that uses it runs.
	 */
	public void setPluginMetadataDao(PluginMetadataDao pluginMetadataDao) {
		this.pluginMetadataDao = pluginMetadataDao;
	}

	public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
		this.customerLicenseHandler = customerLicenseHandler;
	}

	public void setAdminAPIHandler(AdminAPIHandler adminAPIHandler) {
		this.adminAPIHandler = adminAPIHandler;
	}

	public void setBackupCodeHandler(BackupCodeHandler backupCodeHandler) {
		this.backupCodeHandler = backupCodeHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

}
