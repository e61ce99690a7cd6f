/*
 * Exposes SAML broker endpoints under /saml that hand the work to IdpConfigurationHandlerProvider.
 * One endpoint builds an outbound request. One consumes the IdP's posted response and forwards the
 * extracted attributes to a JSP. One stores an external IdP configuration and echoes it back as
 * JSON. The two SAML endpoints catch every Throwable and only log it, so their callers never see
 * the failure as an exception.
 */
package com.lanvirio.mobileauth.otp.broker.ws;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.wrapper.MultiReadRequestWrapper;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/saml")
@ResponseBody
public class SAMLBrokerService {
  private static final Logger LOGGER = LogManager.getLogger(SAMLBrokerService.class.getName());
  /**
   * A single mapper is created per service instance and is used only to serialise the saved
   * configuration.
   */
  private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

  @GetMapping("request")
  public String generateSAMLRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
    try {
      // The provider is given the response and writes to it directly; the null returned below adds
      // no content of its own.
      IdpConfigurationHandlerProvider.generateSAMLRequest(request, response);
    } catch (Throwable t) {
      LOGGER.error(t.getMessage(), t);
    }
    return null;
  }

  @PostMapping("acs")
  public void receiveSAMLResponsePOST(@RequestBody MultiValueMap<String, String> form, HttpServletRequest request, HttpServletResponse response) throws Exception {
    try {
      LOGGER.debug("SAMLBrokerService : ");
      Map<String, String> attributes = IdpConfigurationHandlerProvider.readSAMLResponse(new MultiReadRequestWrapper(request, form), response);

      LOGGER.debug("SAMLBrokerService attributes : {}", attributes);

      // returnurl is copied out before it is removed, so the JSP gets it as a separate attribute.
      // Because the same map object is stored, the removal is also visible in the attributes the
      // JSP receives.
      request.setAttribute("returnurl", attributes.get("returnurl"));
      request.setAttribute("attributes", attributes);
      attributes.remove("returnurl");

      // Forwarding keeps this same request object, which is how both attributes reach the JSP. A
      // failure during the forward is logged like any other.
      request.getRequestDispatcher("/samlbrokerredirect.jsp").forward(request, response);
    } catch (Throwable t) {
      LOGGER.error(t.getMessage(), t);
    }
  }

  @PostMapping(value = "save-configuration", produces = {"application/json", "text/html"})
  public ResponseEntity<String> saveSAMLConfiguration(@RequestBody ExternalIdpConfiguration idpConfiguration) throws Exception {
    try {
      idpConfiguration = IdpConfigurationHandlerProvider.addOrUpdateIdpConfiguration(idpConfiguration);

      String responseString = OBJECT_MAPPER.writeValueAsString(idpConfiguration);
      // Content-Length counts UTF-8 bytes, not characters. For example, twenty ASCII letters plus
      // one "é" make a 21-character string but a 22-byte body.
      int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

      return ResponseEntity.status(HttpStatus.OK)
          .contentType(MediaType.APPLICATION_JSON)
          .header("Content-Length", String.valueOf(contentLength))
          .body(responseString);
    } catch (Throwable t) {
      LOGGER.error(t.getMessage(), t);
      // Any failure, including one from serialisation, becomes a 500 with a fixed plain message
      // instead of the configuration.
      return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body("There was an exception processing the request.");
    }
  }
}
