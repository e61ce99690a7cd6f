/*
 * Checks a YubiKey OTP against the Yubico Cloud verification service. verifyOtp rejects short
 * input, then sends a GET with the client id, a fresh random nonce and the OTP. It accepts only a
 * key=value response whose status is "OK" and that echoes back the same nonce and OTP. Every
 * failure, including thrown exceptions, yields false rather than propagating.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;

@Slf4j
public final class YubiCloudOtpValidator {

  /**
   * Read once when the class loads; later property changes are not picked up.
   */
  private static final String VERIFY_ENDPOINT =
      PropertiesRegistry.getProperty("yubico.cloud.verify.endpoint");
  /**
   * HttpStatus.OK's reason phrase is "OK", the status value the response must carry.
   */
  private static final String STATUS_OK = HttpStatus.OK.getReasonPhrase();

  private YubiCloudOtpValidator() {}

  public static boolean verifyOtp(String otp, int clientId) {
    // Null, blank, or shorter than 32 characters returns false without any network call.
    if (StringUtils.isBlank(otp) || otp.length() < 32) {
      log.error("Yubico Cloud OTP validation skipped: invalid or too short OTP");
      return false;
    }

    // A new nonce per call must come back in the response, tying the reply to this request.
    String nonce = Utility.generateRandomUUIDString();

    try {
      String url = buildVerifyUrl(clientId, otp, nonce);
      log.debug("Validating YubiKey OTP via Yubico Cloud REST API");

      String responseBody = Http5Utils.sendGetRequest(url);
      return parseAndValidateResponse(responseBody, nonce, otp);
    } catch (Exception e) {
      log.error("Yubico Cloud OTP validation failed: {}", e.getMessage());
      return false;
    }
  }

  private static String buildVerifyUrl(int clientId, String otp, String nonce) {
    try {
      String encodedOtp = URLEncoder.encode(otp, StandardCharsets.UTF_8);
      String encodedNonce = URLEncoder.encode(nonce, StandardCharsets.UTF_8);
      // Only the nonce and OTP are URL-encoded; the integer client id is appended as is, for
      // example "?id=12&nonce=...&otp=...".
      return VERIFY_ENDPOINT + "?id=" + clientId + "&nonce=" + encodedNonce + "&otp=" + encodedOtp;
    } catch (Exception e) {
      throw new RuntimeException("Failed to build Yubico Cloud verify URL", e);
    }
  }

  private static boolean parseAndValidateResponse(
      String responseBody, String expectedNonce, String expectedOtp) {
    if (StringUtils.isBlank(responseBody)) {
      return false;
    }

    // The response body is a list of key=value lines
    Map<String, String> responseParams = new HashMap<>();
    for (String line : responseBody.split("\n")) {
      line = line.trim();
      if (line.isEmpty()) {
        continue;
      }
      int eq = line.indexOf('=');
      // Lines without "=" or starting with "=" are skipped. The split is at the first "=", so
      // "h=abc=" gives key "h" and value "abc=", and "status=" gives an empty value.
      if (eq > 0) {
        String key = line.substring(0, eq).trim();
        String value = eq + 1 < line.length() ? line.substring(eq + 1).trim() : "";
        responseParams.put(key, value);
      }
    }

    String status = responseParams.get("status");
    String returnedNonce = responseParams.get("nonce");
    String returnedOtp = responseParams.get("otp");

    // A missing key yields null, which fails its equals check, so all three fields must be present
    // and match.
    boolean valid =
        STATUS_OK.equals(status)
            && expectedNonce.equals(returnedNonce)
            && expectedOtp.equals(returnedOtp);

    // Logs only when a status was parsed, so a response with no status line fails without a log
    // entry here.
    if (!valid && status != null) {
      log.error(
          "Yubico Cloud response status={}, nonce_match={}",
          status,
          expectedNonce.equals(returnedNonce));
    }

    return valid;
  }
}
