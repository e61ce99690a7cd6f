/*
 * Serves a browser extension's requests for stored application sign-in data, keyed by a session id
 * that must resolve to a live user session in HttpSessionTokenRegistry before any credential is
 * read. The sign-in, second-factor and login-field methods each repeat that session check, then
 * load an AppCredentials row by the numeric application id. Their responses carry sensitive values
 * encrypted with the session id as key, and any failure becomes a FAILED response instead of an
 * exception. getBrowserAppList builds a JSON list of the user's credentials, and three further
 * methods relay a login payload to fixed remote endpoints over raw TLS, HTTPS or SOAP and return
 * the remote reply as a string.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.business.ActiveUsageHandler;
import com.lanvirio.mobileauth.otp.business.BrowserExtensionAppFieldsRegistry;
import com.lanvirio.mobileauth.otp.business.CorrelationIdRegistry;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.HttpSessionTokenRegistry;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BrowserExtensionFieldIdentifier;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserSessionData;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.ExtensionFieldResponse;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.ExtensionRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.ExtensionResponse;
import com.lanvirio.mobileauth.otp.loaders.utils.CorrelationIdContext;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.mobile.TotpGeneratorAndValidator;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lombok generates a constructor taking the five final handler fields in declaration order; the
 * static LOGGER is not part of it.
 */
@RequiredArgsConstructor
public class BrowserRequestHandler {

	private static final Logger LOGGER = LogManager.getLogger(BrowserRequestHandler.class.getName());
	
	/**
	 * The injected handlers are the only instance fields and none of the methods reassigns them,
	 * so the handler keeps no per-request state between calls.
	 */
	private final IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
	
	private final AppCredentialsHandler appCredentialsHandler;
	
	private final EndUserHandler userHandler;
	
	private final IdpApplicationsHandler idpApplicationsHandler;

	private final ActiveUsageHandler activeUsageHandler;

	/**
	 * Returns the stored username, decrypted password and domain name for one credential row, each
	 * re-encrypted by EncryptionUtils with the session id as key. A SystemException yields FAILED
	 * with its own message; any other Throwable, such as a NumberFormatException from a
	 * non-numeric application id, is logged and yields FAILED with a generic message.
	 */
	public ExtensionResponse getSignInDetails(ExtensionRequest request) {
		LOGGER.debug("getSignInDetails for credential: {}", request.getApplicationId());
		try {

			// Step1: Validate request params and extension user session.
			UserSessionData session = HttpSessionTokenRegistry.getValidUserSessionData(request.getSessionId());
			// A null result means the registry holds no valid session for this id, which is
			// reported to the client as an expired session.
			if (session == null) {
				LOGGER.debug("Session object NULL.");
				throw new SystemException("Invalid request. Your session has expired.",
						SystemErrorCode.IDP_SESSION_ERROR);
			} else {
				LOGGER.debug("Session object NOT NULL.");
			}

			// Step2: Get user credentials using credential id provided in request.id
			LOGGER.debug("Getting username and customerId from the session.");
			String username = session.getUserName();
			String customerId = session.getCustomerId();
			// A session that exists but lacks a username or customer id is treated the same as an
			// expired one.
			if (StringUtils.isBlank(username) || StringUtils.isBlank(customerId)) {
				LOGGER.debug("Username or customerId in Session is blank.");
				throw new SystemException("User's session expired.", SystemErrorCode.IDP_SESSION_ERROR);
			} else {
				LOGGER.debug("Session values Username: {}, Customer ID: {}", username, customerId);
			}

			LOGGER.debug("Getting credentials for the user.");
			// The application id in the request is the credential row id, not the IdP application
			// id; Long.valueOf throws for non-numeric text and lands in the Throwable branch.
			AppCredentials appCredentials = appCredentialsHandler
					.getAppCredentialByRowId(Long.valueOf(request.getApplicationId()));

			EndUser endUser = null;

			// Shared credentials have no user id, so endUser stays null for them and the usage
			// tracking step below is skipped.
			if(appCredentials != null && appCredentials.getUserId() != null){
				endUser = userHandler.getEndUserById(appCredentials.getCustomerId(), appCredentials.getUserId());
			}

			// A blank stored password means the credential was never configured, and this is
			// checked before any decryption is attempted.
			if (StringUtils.isBlank(appCredentials.getPassword())) {
				LOGGER.debug("Credentials not configured for this application.");
				throw new SystemException("Credentials not configured yet.", SystemErrorCode.IDP_SESSION_ERROR);
			}

			// The IdP application's own customer id, when present, selects whose key decrypts the
			// password; when it is null, Step 3 resolves it instead.
			IdpApplications browExtIdpApp = idpApplicationsHandler.getIdpApplicationByAppId(appCredentials.getAppId());
			Long browExtAppCustomerId = browExtIdpApp.getCustomerId();

			// A credential with no owning user is a shared one, and this flag steers which
			// customer application entry is looked up.
			boolean isShared = appCredentials.getUserId() == null;

			//Step 3: Fetch customer browExt app entry.
			if(browExtAppCustomerId == null) {
				// Looks up the session customer's entry for this app, choosing the shared or
				// personal entry through isShared; its customer id then becomes the key owner for
				// decryption, and a missing entry raises a BusinessException.
				IdpCustomerApplications customerApp =  idpCustomerApplicationsHandler.getCustomerBrowExtApp(Long.valueOf(customerId), appCredentials.getAppId(), isShared);
				if(customerApp == null) {
					throw new BusinessException(BusinessErrorCode.APPLICATION_NOT_CONFIGURED.getDescription(), BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
				}
				browExtAppCustomerId = customerApp.getCustomerId();
			}
			// Step4: Decrypt password.
			String password = idpCustomerApplicationsHandler.decryptPassword(appCredentials.getPassword(), browExtAppCustomerId);

			//Step5 : Add tracking
			if(endUser != null){
				// Records one "SSO" usage for the owning user, tagged with a correlation id that
				// getCorrelationId may create and register for this session.
				activeUsageHandler.addActiveUsage(endUser.getCustomerId(), endUser.getUserId(), endUser.getPrimaryEmail(), getCorrelationId(request.getSessionId()), "SSO");
			}
			LOGGER.debug("Credentials found. Generating response...");
			// Argument order is session id, application id, app name, encrypted username,
			// encrypted password, status, message, encrypted soft token (null here) and encrypted
			// domain name.
			ExtensionResponse response = new ExtensionResponse(request.getSessionId(),
					request.getApplicationId(),
					appCredentials.getAppName(),
					EncryptionUtils.encryptUsingShiro(appCredentials.getUserName(), request.getSessionId()),
					EncryptionUtils.encryptUsingShiro(password, request.getSessionId()),
					StatusCode.SUCCESS, "Sign-In details.", null,
					EncryptionUtils.encryptUsingShiro(appCredentials.getDomainName(), request.getSessionId()));
			return response;
		} catch (SystemException e) {
			// The SystemException message goes back to the client unchanged while every credential
			// slot is null.
			ExtensionResponse response = new ExtensionResponse(request.getSessionId(), request.getApplicationId(),
					null, null, null, StatusCode.FAILED, e.getMessage(), null, null);
			return response;
		} catch (Throwable t) {
			// The full stack trace is logged, but the client only sees the generic message.
			LOGGER.error(t.getMessage(), t);
			return new ExtensionResponse(request.getSessionId(), request.getApplicationId(), null, null, null,
					StatusCode.FAILED, "Invalid request.", null, null);
		}
	}

	/**
	 * Computes the current six-digit time-based code from the credential's stored second-factor
	 * secret and returns it encrypted with the session id. The username slot carries the session
	 * user, not the credential's username, and the application name is echoed from the request;
	 * unlike getSignInDetails, no password check is made.
	 */
	public ExtensionResponse getSecondFactorDetails(ExtensionRequest extensionRequest) {
		LOGGER.debug("Browser Request Handler: getSecondFactorDetails");
		try {

			// Step1: Validate request params and extension user session.
			UserSessionData session = HttpSessionTokenRegistry.getValidUserSessionData(extensionRequest.getSessionId());
			if (session == null) {
				LOGGER.debug("Session object NULL.");
				throw new SystemException("Invalid request. Your session has expired.",
						SystemErrorCode.IDP_SESSION_ERROR);
			} else {
				LOGGER.debug("Session object NOT NULL.");
			}

			// Step2: Get username and customer id from session
			LOGGER.debug("Getting username and customerId from the session.");
			String username = session.getUserName();
			String customerId = session.getCustomerId();
			if (StringUtils.isBlank(username) || StringUtils.isBlank(customerId)) {
				LOGGER.debug("Username or customerId in Session is blank.");
				throw new SystemException("User's session expired.", SystemErrorCode.IDP_SESSION_ERROR);
			} else {
				LOGGER.debug("Session values Username: {}, Customer ID: {}", username, customerId);
			}

			// Step3: Get credentials with given id
			AppCredentials appCredentials = appCredentialsHandler.getAppCredentialByRowId(Long.valueOf(extensionRequest.getApplicationId()));

			// Step4: Generate soft token with secret key stored in db
			TotpGeneratorAndValidator totpGenerator = new TotpGeneratorAndValidator();
			// T counts 30-second steps since the Unix epoch, so every call within the same step
			// yields the same code; for example 1,700,000,012,345 ms gives 1,700,000,012 s, and
			// dividing by 30 gives T = 56,666,667.
			long T = (System.currentTimeMillis() / 1000) / 30; // Give 30 seconds window.
			// The third argument asks for a six-digit code from the secret and step count computed
			// above.
			String softToken = totpGenerator.generateOTP(appCredentials.getSecondFactorSecret(), Long.valueOf(T), 6);
			LOGGER.debug("Soft Token generated.");

			// Step5: Form response and send it
			ExtensionResponse response = new ExtensionResponse(extensionRequest.getSessionId(),
					extensionRequest.getApplicationId(),
					extensionRequest.getApplicationName(),
					EncryptionUtils.encryptUsingShiro(username, extensionRequest.getSessionId()),
					null,
					StatusCode.SUCCESS, "Sign-In details.", EncryptionUtils.encryptUsingShiro(softToken, extensionRequest.getSessionId()), 
					null);

			LOGGER.debug("Extension Response: " + response);
			return response;
		} catch (SystemException e) {
			ExtensionResponse response = new ExtensionResponse(extensionRequest.getSessionId(), extensionRequest.getApplicationId(),
					null, null, null, StatusCode.FAILED, e.getMessage(), null, null);
			return response;
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return new ExtensionResponse(extensionRequest.getSessionId(), extensionRequest.getApplicationId(), null, null, null,
					StatusCode.FAILED, "Invalid request.", null, null);
		}
		
	}

	/**
	 * Stores a normalized second-factor secret on the credential row, then returns the current
	 * code computed from that new secret, encrypted with the session id, in the same response
	 * shape as getSecondFactorDetails.
	 */
	public ExtensionResponse saveSecondFactorDetails(ExtensionRequest extensionRequest) {
		LOGGER.debug("Browser Request Handler: saveSecondFactorDetails");
		try {

			// Step1: Validate request params and extension user session.
			UserSessionData session = HttpSessionTokenRegistry.getValidUserSessionData(extensionRequest.getSessionId());
			if (session == null) {
				LOGGER.debug("Session object NULL.");
				throw new SystemException("Invalid request. Your session has expired.",
						SystemErrorCode.IDP_SESSION_ERROR);
			} else {
				LOGGER.debug("Session object NOT NULL.");
			}

			// Step2: Get user credentials using credential id provided in request.id.
			LOGGER.debug("Getting username and customerId from the session.");
			String username = session.getUserName();
			String customerId = session.getCustomerId();
			if (StringUtils.isBlank(username) || StringUtils.isBlank(customerId)) {
				LOGGER.debug("Username or customerId in Session is blank.");
				throw new SystemException("User's session expired.", SystemErrorCode.IDP_SESSION_ERROR);
			} else {
				LOGGER.debug("Session values Username: {}, Customer ID: {}", username, customerId);
			}

			AppCredentials idpCreds = appCredentialsHandler.getAppCredentialByRowId(Long.valueOf(extensionRequest.getApplicationId()));

			// An already configured password is required because the whole row, password included,
			// is written back below.
			if (StringUtils.isBlank(idpCreds.getPassword())) {
				LOGGER.debug("Credentials not configured for this application.");
				throw new SystemException("Credentials not configured yet.", SystemErrorCode.IDP_SESSION_ERROR);
			}
			
			// Normalize the secret key: no surrounding or inner spaces, upper case.
			String secretKey = StringUtils.trim(extensionRequest.getSecretKey());
			secretKey = StringUtils.remove(secretKey, " ");
			// For example " ab cd ef " trims to "ab cd ef", loses its spaces to "abcdef" and
			// becomes "ABCDEF"; a null key stays null through all three StringUtils calls.
			secretKey = StringUtils.upperCase(secretKey);

			// Decrypt password.
			String password = idpCustomerApplicationsHandler.decryptPassword(idpCreds.getPassword(), Long.valueOf(customerId));

			// Here the decryption key owner is the session's customer id directly, without the
			// IdP-app and customer-app resolution used in getSignInDetails, and
			// updateAppCredentials receives the decrypted password in that field alongside the new
			// secret.
			idpCreds.setPassword(password);
			idpCreds.setSecondFactorSecret(secretKey);
			// Persisting happens before the code is generated, so a failure during generation
			// still leaves the new secret saved while the client gets FAILED.
			appCredentialsHandler.updateAppCredentials(idpCreds);

			TotpGeneratorAndValidator totpGenerator = new TotpGeneratorAndValidator();
			long T = (System.currentTimeMillis() / 1000) / 30; // Give 30 seconds window.
			// The code comes from the freshly normalized secret rather than a re-read of the row.
			String softToken = totpGenerator.generateOTP(secretKey, Long.valueOf(T), 6);
			LOGGER.debug("Soft Token generated.");

			ExtensionResponse response = new ExtensionResponse(extensionRequest.getSessionId(),
					extensionRequest.getApplicationId(),
					extensionRequest.getApplicationName(),
					EncryptionUtils.encryptUsingShiro(username, extensionRequest.getSessionId()),
					null,
					StatusCode.SUCCESS, "Sign-In details.", EncryptionUtils.encryptUsingShiro(softToken, extensionRequest.getSessionId()), 
					null);

			LOGGER.debug("Extension Response: " + response);
			return response;
		} catch (SystemException e) {
			ExtensionResponse response = new ExtensionResponse(extensionRequest.getSessionId(), extensionRequest.getApplicationId(),
					null, null, null, StatusCode.FAILED, e.getMessage(), null, null);
			return response;
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return new ExtensionResponse(extensionRequest.getSessionId(), extensionRequest.getApplicationId(), null, null, null,
					StatusCode.FAILED, "Invalid request.", null, null);
		}
		
	}

	/**
	 * Returns the stored form, username, password, button, second-factor, domain-name and
	 * pre-login-click field values for the credential's app and login page, taken from the
	 * BrowserExtensionAppFieldsRegistry singleton. These values are not encrypted and no usage is
	 * tracked.
	 */
	public ExtensionFieldResponse getLoginFieldDetails(ExtensionRequest request) {
		try {
			UserSessionData session = HttpSessionTokenRegistry.getValidUserSessionData(request.getSessionId());
			if(session == null) {
				LOGGER.debug("Session object NULL.");
				throw new SystemException("Invalid request. Your session has expired.", SystemErrorCode.IDP_SESSION_ERROR);
			} else {
				LOGGER.debug("Session object NOT NULL.");
			}
			LOGGER.debug("Getting username and customerId from the session.");
			String username = session.getUserName();
			String customerId = session.getCustomerId();
			if(StringUtils.isBlank(username) || StringUtils.isBlank(customerId)) {
				LOGGER.debug("Username or customerId in Session is blank.");
				throw new SystemException("User's session expired.", SystemErrorCode.IDP_SESSION_ERROR);
			} else {
				LOGGER.debug("Session values Username: {}, Customer ID: {}", username, customerId);
			}
			LOGGER.debug("Getting login fields for the user.");
			AppCredentials appCredentials = appCredentialsHandler.getAppCredentialByRowId(Long.valueOf(request.getApplicationId()));
			// The key pairs the IdP app id, not the credential row id, with the requested page
			// number, so one app can hold a different field set per login page; a non-numeric page
			// number ends in the generic failure.
			BrowserExtensionFieldIdentifier identifier = new BrowserExtensionFieldIdentifier(appCredentials.getAppId(),
					Long.valueOf(request.getAppLoginPageNumber()));
			BrowserExtensionAppFields appFields = BrowserExtensionAppFieldsRegistry.getInstance()
					.getAppFieldsForId(identifier);
			// A missing entry is only logged, so the getter calls below then throw and the
			// Throwable handler returns the generic FAILED response.
			if(appFields == null) {
				LOGGER.debug("appFields do not exist for " + identifier);
			}
			LOGGER.debug("App fields found. Generating response...");		
			ExtensionFieldResponse response = new ExtensionFieldResponse(request.getSessionId(),
					request.getApplicationId(),
					appFields.getAppName(), appFields.getAppDomain(),
					appFields.getAppType(), appFields.getFormField(), appFields.getUsernameField(),
					appFields.getPasswordField(), appFields.getButtonField(), appFields.getSecondFactorField(),
					appFields.getDomainNameField(),
					appFields.getIsAppMultiplePages().toString(), StatusCode.SUCCESS, "Login field details.",
					appFields.getPreLoginClickField());
			return response;
		} catch (SystemException e) {
			// All twelve data slots are null and only the status and message carry information.
			ExtensionFieldResponse response = new ExtensionFieldResponse(request.getSessionId(),
					request.getApplicationId(), null, null, null, null,
					null, null, null, null, null,
					null, StatusCode.FAILED, e.getMessage(), null);
			return response;
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return new ExtensionFieldResponse(request.getSessionId(), request.getApplicationId(), null, null, null, null,
					null, null, null, null, null, null, StatusCode.FAILED, "Invalid request.", null);
		}
	}

	/**
	 * Writes a hand-built HTTP/1.1 POST over a TLS socket to a fixed host on port 443, with the
	 * request string as the form-encoded body, and returns the body text it read. Any exception is
	 * logged and whatever content was collected so far, usually the empty string, is returned.
	 */
	public String handleSmarshProxy(String request) {
		LOGGER.debug("inside handleSmarshProxy");
		String host = "ti.smarsh.com";
		String path = "/webmail/server/webmail.php";
		String requestHeader, responseHeader, responseContent;
		responseHeader = "";
		responseContent = "";
		try {
			SSLSocketFactory factory = (SSLSocketFactory)SSLSocketFactory.getDefault();
			SSLSocket echoSocket = (SSLSocket)factory.createSocket(host, 443);
			DataOutputStream os = new DataOutputStream(echoSocket.getOutputStream());
			BufferedReader is = new BufferedReader(new InputStreamReader(echoSocket.getInputStream()));
			String responseLine;

			requestHeader = "POST " + path +"  HTTP/1.1\r\n";
			requestHeader = requestHeader.concat("Host: ssl://" + host +"\r\n");
			requestHeader = requestHeader.concat("Content-Type: application/x-www-form-urlencoded\r\n");
			// writeBytes emits one byte per char, the low eight bits, so the character count from
			// StringUtils.length equals the number of body bytes actually sent.
			requestHeader = requestHeader.concat("Content-Length: " + StringUtils.length(request) + "\r\n");
			// Asking the server to close after replying lets the readLine loop below end at end of
			// stream instead of waiting on an open socket.
			requestHeader = requestHeader.concat("Connection: close\r\n\r\n");
			requestHeader = requestHeader.concat(request);
			LOGGER.debug("RequestHeader : " + requestHeader);
			os.writeBytes(requestHeader);
			// Every line is appended to responseHeader with no line breaks; at each blank line, if
			// the text so far lacks "Transfer-Encoding: chunked", the single next line is read as
			// content. For example "HTTP/1.1 200 OK", "Content-Length: 5", "" and "hello" give
			// responseContent "hello", while a chunked reply leaves it empty.
			while ((responseLine = is.readLine()) != null) {
				responseHeader = responseHeader + responseLine;
				if (responseLine.isEmpty()) {
					if (!responseHeader.contains("Transfer-Encoding: chunked")) {
						responseContent = responseContent + is.readLine();
					}
				}
			}

			is.close();
			os.close();
			echoSocket.close();
			LOGGER.debug("ResponseHeader : " + responseHeader);
			LOGGER.debug("ResponseContent : " + responseContent);
		} catch (Exception e) {
			// Connection, handshake and I/O errors all end here and are only logged.
			LOGGER.error("ERROR CONNECTING TO SMARSH",e);
		}
		return responseContent;
	}

	/**
	 * Reads username and pass from the JSON request and puts them into an XML sign-on envelope
	 * inside a form-encoded body. It posts that body to a fixed HTTPS address and returns the
	 * reply text read through Http5Utils, or the empty string when one of the caught exceptions
	 * occurs.
	 */
	public String handleDstVisionLogin(String request) {
		LOGGER.debug("inside handleDstVisionLogin");
		String response = "";
		String url = "https://www3.financialtrans.com/tf/Vision/VSSSignon";
		try {
			JSONObject jsonObj = new JSONObject(request);
			// JSONObject.get throws JSONException when a key is absent, which the handler below
			// turns into an empty reply.
			String username = jsonObj.get("username").toString();
			String password = jsonObj.get("pass").toString();
			LOGGER.debug("AUTHENTICATING : " + username);
			// The body holds the fields tx, cz and sms_info, the last carrying the XML with the
			// User and Password elements.
			String xml_data = "tx=VisStartup&cz=6210818081413&sms_info=<?xml version='1.0'?><Envelope><Body><Message><Request><Signon><User>" + username + "</User><Password>" + password + "</Password><BrowserHeaderInfo/><PrivateLabelName>JWC</PrivateLabelName></Signon></Request></Message></Body></Envelope>";
			URL obj = new URL(url);
			HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();
			con.setRequestMethod("POST");
			con.setRequestProperty("User-Agent", "VSSAccountSearchTester");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			con.setRequestProperty("Host", "financialtrans.com");
			con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
			// Without doOutput the later getOutputStream call would throw a ProtocolException
			// instead of opening the POST body.
			con.setDoOutput(true);

			DataOutputStream wr = new DataOutputStream(con.getOutputStream());
			wr.writeBytes(xml_data);
			wr.flush();
			wr.close();

			// HttpURLConnection.getInputStream throws IOException for error statuses of 400 and
			// above, so such replies also yield the empty string.
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			response = Http5Utils.getJsonStringFromHttpRequest(in);
			in.close();
			LOGGER.debug("ResponseContent : " + response);
		} catch (JSONException e) {
			LOGGER.error(e.getMessage(), e);
		} catch (MalformedURLException e) {
			LOGGER.error(e.getMessage(), e);
		} catch (ProtocolException e) {
			LOGGER.error(e.getMessage(), e);
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return response;
	}

	/**
	 * Builds a getRepLoginCodeEmail SOAP request with SAAJ from the JSON username and pass, sends
	 * it to a fixed endpoint and returns {"authCode": reply text} as a JSON string. Any exception
	 * is logged and the empty string is returned.
	 */
	public String handleMarketingProLogin(String request) {
		LOGGER.debug("inside handleMarketingProLogin");
		String response = "";
		String url = "https://www.marketinglibrary.net/sslogin.asmx?WSDL";
		String serverUrl = "http://tempuri.org/";
		String contentType = "application/json";
		try {			
			JSONObject jsonObj = new JSONObject(request);
			String username = jsonObj.get("username").toString();
			String password = jsonObj.get("pass").toString();
			// Create SOAP Connection
			SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
			SOAPConnection soapConnection = soapConnectionFactory.createConnection();

			MessageFactory messageFactory = MessageFactory.newInstance();
			SOAPMessage soapMessage = messageFactory.createMessage();

			// Create of the soap message
			SOAPPart soapPart = soapMessage.getSOAPPart();
			// SOAP Envelope
			SOAPEnvelope envelope = soapPart.getEnvelope();
			// Binding the prefix "example" to the namespace makes every child element created with
			// that prefix below belong to it.
			envelope.addNamespaceDeclaration("example", serverUrl);
			// Empty Header (header will be created automatically)
			// SOAP Body
			SOAPBody soapBody = envelope.getBody();
			SOAPElement soapBodyElem = soapBody.addChildElement("getRepLoginCodeEmail", "example");
			SOAPElement soapBodyElem1 = soapBodyElem.addChildElement("strRepEmail", "example");
			soapBodyElem1.addTextNode(username);
			SOAPElement soapBodyElem2 = soapBodyElem.addChildElement("strBrokerCode", "example");
			soapBodyElem2.addTextNode(password);
			SOAPElement soapBodyElem3 = soapBodyElem.addChildElement("strIPAddress", "example");
			soapBodyElem3.addTextNode("0.0.0.0");
			MimeHeaders headers = soapMessage.getMimeHeaders();
			// The SOAPAction header is the namespace followed by the operation name, and
			// saveChanges commits the header and body edits before the message is sent.
			headers.addHeader("SOAPAction", serverUrl + "getRepLoginCodeEmail");
			soapMessage.saveChanges();

			// Send SOAP Message to SOAP Server
			SOAPMessage soapResponse = soapConnection.call(soapMessage, url);
			// getTextContent joins the text of every node under the reply Body; no element is
			// picked by name, and this joined text becomes authCode.
			LOGGER.debug("getRepLoginCodeEmailResult : " + soapResponse.getSOAPBody().getTextContent());

			JSONObject json = new JSONObject();
			json.put("authCode", soapResponse.getSOAPBody().getTextContent());
			return json.toString();
		} catch (Exception e) {
			LOGGER.error("Error occurred while sending SOAP Request to Server",e);
		}						
		return response;
	}

	/**
	 * Returns a JSON array string of the session user's credentials whose app is a known IdP
	 * application, for example
	 * [{"appId":42,"url":"...","appName":"...","isShared":true,"username":"..."}]. It returns "[]"
	 * when none match and "" on any exception, including an expired session, rather than a FAILED
	 * object.
	 */
	public String getBrowserAppList(String userSessionId) {		
		LOGGER.debug("getBrowserAppList");
		try {
			UserSessionData session = HttpSessionTokenRegistry.getValidUserSessionData(userSessionId);
			if(session == null) {
				LOGGER.debug("user session does not exist");
				throw new SystemException("Invalid request. Your session has expired.",
						SystemErrorCode.IDP_SESSION_ERROR);
			}	
			String username = session.getUserName();
			String customerId = session.getCustomerId();

			if(StringUtils.isBlank(username) || StringUtils.isBlank(customerId)) {
				LOGGER.error("username or customerId in session is blank.");
				throw new SystemException("User's session expired.", SystemErrorCode.IDP_SESSION_ERROR);
			} else {
				LOGGER.debug("session values username: {}, customerId: {}", username, customerId);
			}

			// A user who cannot be found makes the following dereference throw, so the method ends
			// in the catch and returns the empty string.
			EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(Long.valueOf(customerId), username, true);

			// Credentials are scoped by the customer's super admin id from CustomerKeysRegistry
			// together with the customer, user id and primary email.
			List<AppCredentials> browserExtCredList = appCredentialsHandler.getCredentialsToLogin(CustomerKeysRegistry.getSuperAdminId(endUser.getCustomerId()), endUser.getCustomerId(), endUser.getUserId(), endUser.getPrimaryEmail());

			JSONArray jsonResponse = new JSONArray();
			if(!browserExtCredList.isEmpty()) {
				// The id-to-app map is fetched once per call, and credentials whose app id has no
				// entry in it are left out of the result.
				Map<Long, IdpApplications> appIdToIdpAppMap = idpApplicationsHandler.getIdToIdpAppMap();
				for(AppCredentials cred : browserExtCredList) {
					IdpApplications idpApp = appIdToIdpAppMap.get(cred.getAppId());
					if(idpApp != null) {
						JSONObject credObject = new JSONObject();
						// The credential row id is sent as appId because the other methods resolve
						// the request's application id through getAppCredentialByRowId.
						credObject.put("appId", cred.getId());
						credObject.put("url", idpApp.getAcsUrl());
						credObject.put("appName", idpApp.getApplicationName());
						// This uses the same rule as getSignInDetails: a credential without an
						// owning user is shared.
						credObject.put("isShared", cred.getUserId() == null);
						credObject.put("username", cred.getUserName());
						jsonResponse.put(credObject);
					}
				}
			}
			return jsonResponse.toString();
		} catch(Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return "";
	}

	/**
	 * Prefers the correlation id already set for the current thread; otherwise it reuses the one
	 * registered for the session or creates a random one. It then stores that id both in the
	 * thread context and, as a string, in the registry against the session, so later calls on the
	 * same thread or session reuse it.
	 */
	private UUID getCorrelationId(String sessionId){
		LOGGER.debug("Fetching correlation-id for session:{}", sessionId);
		return Optional.ofNullable(CorrelationIdContext.get()).orElseGet(() -> {
			UUID correlationId = Optional.ofNullable(CorrelationIdRegistry.getCorrelationId(sessionId)).orElse(UUID.randomUUID());
			CorrelationIdContext.set(correlationId);
			CorrelationIdRegistry.setCorrealtionIdforActivesession(sessionId, String.valueOf(correlationId));
			return correlationId;
		});
	}
}
