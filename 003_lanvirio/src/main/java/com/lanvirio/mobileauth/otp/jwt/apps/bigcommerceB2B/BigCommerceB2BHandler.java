package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.dto.BigCommerceCompanyAttributeDto;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.dto.BigCommerceUserDto;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.exceptions.BigCommerceApiException;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.exceptions.BigCommerceCustomerCreationException;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.exceptions.MissingBigCommerceAttributesException;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.stereotype.Service;

/**
 * Handles B2B user and company management operations in BigCommerce.
 * Supports creating companies, creating/updating users, and validating attributes.
 */
@Service
public class BigCommerceB2BHandler {

	private static final Logger LOGGER = LogManager.getLogger(BigCommerceB2BHandler.class.getName());

	/**
	 * These are read once when the bean is constructed, so property changes take effect only after
	 * a new instance is created.
	 */
	private final String getUserByEmailUrl = PropertiesRegistry.getProperty("bigcommerceb2b.api.user.searchUrl");
	private final String addUserUrl = PropertiesRegistry.getProperty("bigcommerceb2b.api.user.baseUrl");
	private final String companyBaseUrl = PropertiesRegistry.getProperty("bigcommerceb2b.api.company.baseUrl");

	/**
	 * Entry point for handling user operations in BigCommerce.
	 * Validates mandatory attributes, then creates or updates user based on config.
	 *
	 * @param subject The user subject (email/username)
	 * @param attributes Attribute map from request
	 * @param configData CustomerApiConfig with flags and credentials
	 */
	public void executeUserOperation(String subject, Map<String, String[]> attributes, CustomerApiConfig configData) {
		LOGGER.info("Executing user operation for subject: {}", subject);

		// Ensure required attribute is present
		List<String> requiredAttributes = Arrays.asList("email", "first_name", "last_name", "store_hash", "operation", "redirect_to");
		for (String attribute : requiredAttributes) {
			// Only a missing key or a null array fails this check. An empty array or a null
			// element passes, and later [0] reads then fail.
			Optional.ofNullable(attributes.get(attribute)).orElseThrow(() -> {
				LOGGER.error("Missing required attribute '{}' in attribute mapping for subject: {}", attribute, subject);
				return new MissingBigCommerceAttributesException(attribute);
			});
		}

		// Besides answering yes or no, a successful lookup writes userId, customer_id and
		// companyId into the attributes map, and the update path reads userId from it.
		boolean userIsPresent = userExistInBigCommerce(subject, attributes, configData);

		if (!userIsPresent) {
			autoCreateUserInBigCommerce(attributes, configData);
		} else if (Boolean.TRUE.equals(configData.getUpdateCustomerDuringSso())) {
			autoUpdateUserInBigCommerce(attributes, configData);
		}
	}

	/**
	 * Checks if the given user exists in BigCommerce.
	 * Looks up by user email, or by subject when the email is not valid.
	 *
	 * @param subject User identifier from request
	 * @param attributes Attribute map containing email
	 * @param configData CustomerApiConfig containing store/token
	 * @return true if user exists, false otherwise
	 */
	public boolean userExistInBigCommerce(String subject, Map<String, String[]> attributes, CustomerApiConfig configData) {
		// A subject is used only when the mapped email fails validation. Either way, "email" must
		// hold at least one element.
		String identifier = Utility.isValidEmailAddress(attributes.get("email")[0]) ? attributes.get("email")[0] : subject;

		LOGGER.info("Checking if user exists in BigCommerce for identifier: {}", identifier);

		// A null identifier becomes an empty search value rather than an exception.
		String encodedIdentifier = Optional.ofNullable(identifier).map(id -> {
			try {
				return URLEncoder.encode(id, StandardCharsets.UTF_8.name());
			} catch (Exception e) {
				LOGGER.error("Failed to URL-encode identifier: {}", id);
				throw new RuntimeException(e);
			}
		}).orElse("");

		// The configured search URL is a format template with one %s for the encoded identifier.
		String url = getUserByEmailUrl.formatted(encodedIdentifier);

		if (attributes.get("store_hash") == null || attributes.get("store_hash").length == 0) {
			throw new MissingBigCommerceAttributesException("store_hash");
		}

		HashMap<String, String> header = createHeaders(configData.getClientToken(), attributes.get("store_hash")[0]);

		try {
			JSONObject response = new JSONObject(Http5Utils.sendGetRequestWithHeaders(url, header));
			JSONObject userData = response.getJSONArray("data").getJSONObject(0);

			attributes.put("userId", new String[]{userData.getString("id")});
			attributes.put("customer_id", new String[]{userData.getString("customerId")});
			attributes.put("companyId", new String[]{userData.getString("companyId")});

			LOGGER.debug("BigCommerce user exists with userId: {}, customerId: {}", userData.getString("id"), userData.getString("customerId"));
			return true;
		} catch (JSONException e) {
			LOGGER.warn("User does not exist in BigCommerce: {}", e.getMessage());
			return false;
		} catch (Exception e) {
			LOGGER.error("Error fetching user data from BigCommerce: {}", e.getMessage(), e);
			throw new BigCommerceApiException("Failed to retrieve customer data from BigCommerce.", e);
		}
	}

	/**
	 * Auto-creates a new user in BigCommerce.
	 * Checks if company exists first, then either creates or attaches user.
	 *
	 * @param attributes Attributes containing company and store info
	 * @param configData CustomerApiConfig containing store/token
	 */
	private void autoCreateUserInBigCommerce(Map<String, String[]> attributes, CustomerApiConfig configData) {
		LOGGER.debug("autoCreateUserInBigCommerce for customerId: {} and appName: {}", configData.getCustomerId(), configData.getAppName());

		// Check if required companyName is included in payload
		if (attributes.get("companyName") == null || attributes.get("companyName").length == 0 || attributes.get("companyName")[0] == null) {
			LOGGER.error("Company name not defined");
			throw new MissingBigCommerceAttributesException("companyName");
		}

		if (attributes.get("store_hash") == null || attributes.get("store_hash").length == 0) {
			throw new MissingBigCommerceAttributesException("store_hash");
		}

		HashMap<String, String> headers = createHeaders(configData.getClientToken(), attributes.get("store_hash")[0]);

		try {
			// Check if company exists in BigCommerce
			Boolean companyExists = companyExistInBigCommerce(attributes, headers);

			// A new company is created with the attributes from BigCommerceCompanyAttributeDto.
			// Only the returned customerId is recorded, and no separate user call is made on this
			// branch.
			if (!companyExists) {
				// Create a new company if it doesn't exist
				createCompanyAndPopulateAttributes(attributes, headers);
			} else {
				// Fetch existing companyId and assign it
				Integer companyId = resolveCompanyId(attributes, headers);
				// If no ID can be resolved, no user is created and no exception is raised.
				if (companyId != null) {
					attributes.put("companyId", new String[]{String.valueOf(companyId)});
					createUserAndPopulateAttributes(attributes, headers);
				}
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("Error encoding company name: {}", e.getMessage(), e);
			throw new BigCommerceApiException("Failed to process company name encoding", e);
		}
	}

	/**
	 * Creates a new B2B company in BigCommerce using the provided attributes.
	 *
	 * @param attributes The attribute map containing company info
	 * @param headers HTTP headers containing auth token and store hash
	 */
	private void createCompanyAndPopulateAttributes(Map<String, String[]> attributes, HashMap<String, String> headers) {
		try {
			BigCommerceCompanyAttributeDto dto = new BigCommerceCompanyAttributeDto(attributes);
			String jsonString = toJson(dto);
			// Create the company by calling BigCommerce API
			String rawResponse = Http5Utils.sendPostRequest(companyBaseUrl, jsonString, ContentType.APPLICATION_JSON, headers, Boolean.TRUE);
			ObjectMapper objectMapper = new ObjectMapper();
			JsonNode root = objectMapper.readTree(rawResponse);
			LOGGER.debug("Create company response: {}", root);
			JsonNode dataNode = root.path("data");
			if (!dataNode.hasNonNull("customerId")) {
				LOGGER.error("customerId is missing in company creation response: {}", root);
				throw new BigCommerceCustomerCreationException("customerId missing in BigCommerce response.", null);
			}
			// Jackson's asInt also parses numeric text. Any other non-numeric value becomes 0.
			int customerId = dataNode.get("customerId").asInt();

			attributes.put("customer_id", new String[]{String.valueOf(customerId)});
		} catch (IOException e) {
			LOGGER.error("Error creating company in BigCommerceB2B: {}", e.getMessage(), e);
			throw new BigCommerceCustomerCreationException("Failed to create company in BigCommerce.", e);
		}
	}

	/**
	 * Checks if a company with the given name already exists in BigCommerce.
	 *
	 * @param attributes The attribute map that contains company name
	 * @param headers Authorization headers for BigCommerce API
	 * @return true if company with exact name is found, false otherwise
	 */
	private Boolean companyExistInBigCommerce(Map<String, String[]> attributes, HashMap<String, String> headers)
			throws UnsupportedEncodingException {
		String companyName = attributes.get("companyName")[0];

		// A null, empty or whitespace-only name counts as "no company" rather than as an error.
		if (StringUtils.isEmpty(companyName) || StringUtils.isBlank(companyName)) {
			LOGGER.error("Company Name is missing or blank in attributes.");
			return false;
		}

		// URLEncoder applies form encoding, so "Acme Corp" is sent as q=Acme+Corp.
		String companySearchUrl = companyBaseUrl + "?q=" + URLEncoder.encode(companyName, "UTF-8");
		List<BigCommerceCompanyAttributeDto> companies = fetchAllCompanies(companySearchUrl, headers);

		if (companies == null || companies.isEmpty()) {
			LOGGER.debug("No companies found for company name '{}' in BigCommerce.", companyName.trim());
			return false;
		}

		for (BigCommerceCompanyAttributeDto company : companies) {
			// The search query is broad, so results are filtered to an exact name match. The match
			// ignores case and surrounding whitespace and also requires a non-null ID, which keeps
			// this check in step with resolveCompanyId.
			if (company.getCompanyName() != null &&
					company.getCompanyName().trim().equalsIgnoreCase(companyName.trim()) &&
					company.getCompanyId() != null) {
				LOGGER.debug("Company '{}' exists in BigCommerce with ID: {}", companyName, company.getCompanyId());
				return true;
			}
		}

		LOGGER.debug("Company Name '{}' does not exist in BigCommerce.", companyName.trim());
		return false;
	}


	/**
	 * Resolves companyId by comparing companyName with company search result.
	 */
	private Integer resolveCompanyId(Map<String, String[]> attributes, HashMap<String, String> headers) throws UnsupportedEncodingException {
		String companyName = attributes.get("companyName")[0];

		if (StringUtils.isEmpty(companyName) || StringUtils.isBlank(companyName)) {
			LOGGER.error("Company Name is missing or blank in attributes.");
			return null;
		}

		String companySearchUrl = companyBaseUrl + "?q=" + URLEncoder.encode(companyName, "UTF-8");
		List<BigCommerceCompanyAttributeDto> companies = fetchAllCompanies(companySearchUrl, headers);

		if (companies == null || companies.isEmpty()) {
			LOGGER.error("No companies found for company name '{}' in BigCommerce.", companyName.trim());
			return null;
		}

		// A matching entry with a null ID is skipped and the search goes on to later entries. If
		// no usable ID is found, null is returned.
		for (BigCommerceCompanyAttributeDto company : companies) {
			if (company.getCompanyName() != null &&
					company.getCompanyName().trim().equalsIgnoreCase(companyName.trim())) {
				Integer companyId = company.getCompanyId();
				if (companyId != null) {
					LOGGER.debug("Found company '{}' with ID: {}", companyName, companyId);
					return companyId;
				}
			}
		}

		LOGGER.error("Company Name '{}' does not exist in BigCommerce.", companyName.trim());
		return null;
	}

	/**
	 * Creates a new user under the specified company in BigCommerce.
	 */
	private void createUserAndPopulateAttributes(Map<String, String[]> attributes, HashMap<String, String> headers) {
		try {
			BigCommerceUserDto dto = new BigCommerceUserDto(attributes);

			// When the mapping supplies no role, new users get role 2.
			if (dto.getRole() == null) {
				dto.setRole(2);
			}

			String jsonString = toJson(dto);

			JSONObject response = new JSONObject(Http5Utils.sendPostRequest(addUserUrl, jsonString, ContentType.APPLICATION_JSON, headers, Boolean.TRUE));
			LOGGER.debug("Create user response: {}", response);

			// A response without "data" leaves the attributes unchanged and raises no error.
			if (!response.has("data") || response.isNull("data")) {
				LOGGER.error("User creation response is empty or invalid.");
				return;
			}

			JSONObject data = response.getJSONObject("data");
			// The creation response names its IDs bcId and userId, while the update response names
			// them customerId and id.
			attributes.put("customer_id", new String[]{String.valueOf(data.getInt("bcId"))});
			attributes.put("userId", new String[]{String.valueOf(data.getInt("userId"))});

		} catch (JSONException | JsonProcessingException e) {
			LOGGER.error("Error creating user in BigCommerce", e);
			throw new BigCommerceCustomerCreationException("Failed to create user in BigCommerce.", e);
		} catch (Exception e) {
			LOGGER.error("API call failed during user creation in BigCommerce", e);
			throw new BigCommerceApiException("Failed to create user in BigCommerce", e);
		}
	}

	/**
	 * Converts a Java object to a JSON string.
	 *
	 * @param object The object to serialize
	 * @return JSON string representation
	 * @throws JsonProcessingException If serialization fails
	 */
	private String toJson(Object object) throws JsonProcessingException {
		ObjectMapper objectMapper = new ObjectMapper();
		// Null fields are left out of the body, so values the mapping does not supply are never
		// sent as explicit nulls.
		objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		return objectMapper.writeValueAsString(object);
	}

	/**
	 * Attempts to update an existing BigCommerce user based on provided attribute mapping.
	 * Builds the headers from the store hash and sends the update request to BigCommerce.
	 *
	 * @param attribute       The attribute mapping received from the request/token
	 * @param configData      The configuration object containing customer-specific API settings
	 */
	public void autoUpdateUserInBigCommerce(Map<String, String[]> attribute, CustomerApiConfig configData) {
		LOGGER.debug("updateUserInBigCommerce for customerId : {} and appName :{}", configData.getCustomerId(), configData.getAppName());

		if (attribute.containsKey("companyName")) {
			// The company of an existing user is never changed. A supplied companyName is only
			// logged, here and again in updateUserAndPopulateAttributes.
			LOGGER.warn("Company of existing user cannot be updated.");
		}
		if (attribute.get("store_hash") == null || attribute.get("store_hash").length == 0) {
			throw new MissingBigCommerceAttributesException("store_hash");
		}
		HashMap<String, String> headers = createHeaders(configData.getClientToken(), attribute.get("store_hash")[0]);

		updateUserAndPopulateAttributes(attribute, headers);
	}


	/**
	 * Fetches a list of all companies registered in BigCommerce using the provided URL and headers.
	 * <p>
	 * This method sends a GET request to the BigCommerce company search endpoint,
	 * extracts the "data" array from the JSON response, and maps each entry
	 * to a {@link BigCommerceCompanyAttributeDto} object using Jackson.
	 * </p>
	 * <p>
	 * If no companies are found or an exception occurs during the fetch or parsing process,
	 * an empty list is returned.
	 * </p>
	 *
	 * @param url     The BigCommerce API endpoint to query company data from
	 * @param headers The HTTP headers including authentication and content-type
	 * @return A list of companies if found, otherwise an empty list
	 */
	public List<BigCommerceCompanyAttributeDto> fetchAllCompanies(String url, HashMap<String, String> headers) {
		try {
			LOGGER.debug("fetching companies from BigCommerceB2B with URL: {}", url);
			String jsonResponse = Http5Utils.sendGetRequestWithHeaders(url, headers);

			JSONObject response = new JSONObject(jsonResponse);
			JSONArray dataArray = response.getJSONArray("data");

			ObjectMapper objectMapper = new ObjectMapper();
			// Company entries carry more fields than the DTO maps, and the extra fields are
			// ignored.
			objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

			String jsonString = dataArray.toString();

			return objectMapper.readValue(jsonString, new TypeReference<List<BigCommerceCompanyAttributeDto>>() {});
		} catch (Exception e) {
			LOGGER.error("Error fetching companies from BigCommerce: {}", e.getMessage(), e);
			return Collections.emptyList();
		}
	}

	/**
	 * Creates common HTTP headers with BigCommerce API token and store hash.
	 *
	 * @param clientToken The BigCommerce access token
	 * @param storeHash The BigCommerce store hash
	 * @return HashMap of headers used in API requests
	 */
	private HashMap<String, String> createHeaders(String clientToken, String storeHash) {
		HashMap<String, String> header = new HashMap<>();
		header.put("X-Auth-Token", clientToken);
		header.put("X-Store-Hash", storeHash);
		header.put("Accept", "application/json");
		return header;
	}

	/**
	 * Updates an existing user in BigCommerce.
	 *
	 * @param attributes Attributes containing user identity
	 * @param headers    Authorization headers
	 */
	private void updateUserAndPopulateAttributes(Map<String, String[]> attributes, HashMap<String, String> headers) {
		BigCommerceUserDto bigCommerceUserDto = new BigCommerceUserDto(attributes);
		if (attributes.containsKey("companyName")) {
			LOGGER.warn("Company of existing user cannot be updated.");
		}
		// userId is not in the incoming mapping. userExistInBigCommerce puts it there, so a direct
		// call to autoUpdateUserInBigCommerce needs that lookup to have run first.
		String url = "%s/%s".formatted(addUserUrl, attributes.get("userId")[0]);

		try {
			List<BigCommerceUserDto> dtoList = Collections.singletonList(bigCommerceUserDto);
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			// The body is the single user object, not a JSON array.
			String jsonString = objectMapper.writeValueAsString(dtoList.get(0));

			JSONObject response = new JSONObject(Http5Utils.sendPutRequest(url, jsonString, ContentType.APPLICATION_JSON, headers, Boolean.TRUE));
			LOGGER.debug("Update response: {}", response);

			// As with creation, a response without "data" returns without error and keeps the IDs
			// found by the lookup.
			if (!response.has("data") || response.isNull("data")) {
				LOGGER.error("User updation response is empty or invalid.");
				return;
			}

			JSONObject createdUser = response.getJSONObject("data");
			attributes.put("customer_id", new String[]{String.valueOf(createdUser.getInt("customerId"))});
			attributes.put("userId", new String[]{String.valueOf(createdUser.getInt("id"))});

		} catch (JSONException | JsonProcessingException e) {
			LOGGER.error("Error updating user in BigCommerce", e);
			throw new BigCommerceCustomerCreationException("Failed to update user in BigCommerce.", e);
		} catch (Exception e) {
			LOGGER.error("API call failed during user updation in BigCommerce", e);
			throw new BigCommerceApiException("Failed to update user in BigCommerce", e);
		}
	}

}
