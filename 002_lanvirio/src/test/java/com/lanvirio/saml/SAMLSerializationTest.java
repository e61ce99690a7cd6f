/*
 * Round-trips one LogoutResponse, built by SAMLUtils, through both bindings. The POST form is
 * plain Base64 of the XML and is read back by SAMLUtils. The redirect form is URL-decoded and then
 * read by SamlManager.processLogoutResponse. Last, a LogoutRequest from SamlManager is decoded by
 * XMLUtility to XML that names its subject.
 */
package com.lanvirio.saml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvirio.mobileauth.otp.idp.util.XMLUtility;
import com.lanvirio.mobileauth.otp.security.SamlManager;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.opensaml.saml.saml2.core.LogoutRequest;
import org.opensaml.saml.saml2.core.LogoutResponse;
import org.opensaml.saml.saml2.core.StatusCode;

/** SAML messages rendered and read back by SAMLUtils and SamlManager (java-support 8 serialisation). */
class SAMLSerializationTest {

    @Test
    void aLogoutResponseRendersAndReadsBackInBothBindings() throws Exception {
        SamlManager samlManager = new SamlManager();
        LogoutResponse response = SAMLUtils.buildLogoutResponse("https://idp.example.com", "https://sp.example.com/slo",
                "_request-1", StatusCode.SUCCESS);

        // true selects the POST form: the result is plain Base64 and decodes straight to XML that
        // begins with its declaration.
        String post = SAMLUtils.base64EncodeRequest(response, true);
        String xml = new String(Base64.getDecoder().decode(post), StandardCharsets.UTF_8);
        assertTrue(xml.startsWith("<?xml") && xml.contains("<samlp:LogoutResponse"), xml);
        LogoutResponse fromPost = SAMLUtils.readLogoutResponse(post, true);
        assertEquals("_request-1", fromPost.getInResponseTo());
        assertEquals(StatusCode.SUCCESS, fromPost.getStatus().getStatusCode().getValue());

        // false gives a URL-encoded string; it is decoded first, because processLogoutResponse
        // takes the undecoded-URL text.
        String redirect = URLDecoder.decode(SAMLUtils.base64EncodeRequest(response, false), StandardCharsets.UTF_8);
        LogoutResponse fromRedirect = samlManager.processLogoutResponse(redirect);
        assertEquals("https://idp.example.com", fromRedirect.getIssuer().getValue());
        // The same ID shows that the message read back is the one built above, not a new one.
        assertEquals(response.getID(), fromRedirect.getID());

        LogoutRequest request = samlManager.buildLogoutRequest("ada@example.com");
        String requestXml = XMLUtility.decodeAuthnRequestXML(
                URLDecoder.decode(samlManager.encodeRequestMessage(request), StandardCharsets.UTF_8), false);
        assertTrue(requestXml.contains("LogoutRequest") && requestXml.contains("ada@example.com"), requestXml);
    }
}
