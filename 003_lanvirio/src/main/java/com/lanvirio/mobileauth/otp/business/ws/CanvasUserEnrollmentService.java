/*
 * Forwards a course-enrollment request to an external REST API, using admin credentials stored for
 * the customer. The endpoint looks up the credentials, builds the enrollments URL from the stored
 * domain and the course id, and posts the user id and enrollment type as form data with a bearer
 * header. A 200 reply is passed back as 200; any other status, exception or error becomes 400.
 * Loading the class also replaces the JVM-wide default hostname verifier for HttpsURLConnection.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.canvas.dto.CanvasEnrollUserRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;

import java.util.Collections;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@RequestMapping(value = "/canvas/user")
@ResponseBody
public class CanvasUserEnrollmentService {

	private static final Logger LOGGER = LogManager.getLogger(CanvasUserEnrollmentService.class.getName());

	/**
	 * {course-id} is replaced by a literal string replace, so course id "42" gives
	 * /api/v1/courses/42/enrollments, which is appended to the stored domain URL.
	 */
	private static String ENROLL_USER_API_ENDPOINT = "/api/v1/courses/{course-id}/enrollments";



	static {
		// This is a process-wide setting: it affects every later HttpsURLConnection that uses the
		// default verifier, not just this class. The JDK calls the verifier only when the URL host
		// does not match the server certificate; this one then accepts only the exact host
		// "localhost" and rejects every other host.
		HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession sslSession) {
				if (hostname.equals("localhost")) {
					LOGGER.debug("CanvasUserEnrollmentService hostname localhost");
					return true;
				}

				LOGGER.debug("CanvasUserEnrollmentService hostname in default hostnameverifier");

				return false;
			}
		});
	}

	@Autowired
	private AppAuthorizationHandler appAuthorizationHandler;


	@PostMapping(value = "/enroll", produces = "application/json")
	public ResponseEntity<String> enrollUserRequest(@RequestBody CanvasEnrollUserRequest canvasEnrollUserRequest) {

		LOGGER.debug("CanvasUserEnrollmentService enrollUserRequest for canvas");

		try {

			LOGGER.debug("Get users request- customerId - " + canvasEnrollUserRequest.toString());

			// Credentials are fetched by customer id under a fixed application key, and both the
			// domain URL and the bearer value come from the stored record.
			AppAdminCredentials appAdminCredentials = appAuthorizationHandler.getAuthorizedAdminCredentials(
					canvasEnrollUserRequest.getCustomerId(), "canvas");

			String enrollUserApiUrl = appAdminCredentials.getDomainUrl() + ENROLL_USER_API_ENDPOINT.replace("{course-id}", canvasEnrollUserRequest.getCourseId());

			LOGGER.debug("CanvasUserEnrollmentService enrollUserRequest canvas api url - " + enrollUserApiUrl);

			RestTemplate restTemplate = new RestTemplate();

			MultiValueMap<String, String> formData = new LinkedMultiValueMap<>();
			// The bracketed field names are sent as form keys, as they stand, in the urlencoded
			// body.
			formData.add("enrollment[user_id]", canvasEnrollUserRequest.getUserId());
			formData.add("enrollment[type]", canvasEnrollUserRequest.getEnrollmentType());

			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
			headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
			// The bearer value is the stored refresh token taken from the admin credentials.
			headers.set("Authorization", "Bearer " + appAdminCredentials.getRefreshToken());

			HttpEntity<MultiValueMap<String, String>> request = new HttpEntity<>(formData, headers);

			// RestTemplate's default error handler throws on 4xx and 5xx replies, so those reach
			// the catch block. The else branch below is reached only for other non-200 statuses,
			// for example 201, which is then returned as 400 with the remote body.
			ResponseEntity<String> resp = restTemplate.postForEntity(enrollUserApiUrl, request, String.class);
			LOGGER.debug("canvas api response -" + resp.getStatusCode());
			
			String output = resp.getBody();
			if(resp.getStatusCodeValue() == 200) {
				LOGGER.debug("canvas api response token is -" + output);
				return ResponseEntity.status(HttpStatus.OK).contentType((MediaType.APPLICATION_JSON)).body(output);
			}
			else {
				return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType((MediaType.APPLICATION_JSON)).body(output);
			}

		} catch(Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType((MediaType.APPLICATION_JSON)).body("Invalid parameters");
		}

	}
	
	/**
	 * This setter allows the authorization handler to be supplied without field injection.
	 */
	public void setAppAuthorizationHandler(AppAuthorizationHandler appAuthorizationHandler) {
		this.appAuthorizationHandler = appAuthorizationHandler;
	}

}
