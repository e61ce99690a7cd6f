/*
 * Implements a Shiro authentication token that holds a raw XML string as its access token. The
 * principal is worked out on demand by parsing that XML with OpenSAML's registered parser pool and
 * taking the text of the first saml2:NameID element. The token carries no credentials.
 */
package com.lanvirio.mobileauth.otp.security;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationToken;
import org.opensaml.core.xml.config.XMLObjectProviderRegistrySupport;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WSFedToken implements AuthenticationToken {

	private String accessToken;

	/**
	 * @return the accessToken
	 */
	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * @param accessToken the accessToken to set
	 */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public WSFedToken(String accessToken){
		this.setAccessToken(accessToken);
	}

	/**
	 * No credentials accompany this token; only the principal derived from the XML is supplied.
	 */
	public Object getCredentials() {
		return null;
	}
	
	@Override
	public Object getPrincipal() {
		try {
			// The XML is parsed on every call. A parse error, or a document with no saml2:NameID
			// so that item(0) is null, surfaces as a Shiro AuthenticationException.
			Node node = getSAMLToken(accessToken);
			String username = node.getTextContent();
			return username;
		} catch (Exception e) {
			throw new AuthenticationException("Error occurred while authenticating the end user", e);
		}
	}

	/**
	 * Parses the UTF-8 bytes of the string with the parser pool registered in
	 * XMLObjectProviderRegistrySupport.
	 */
	public static Document getXMLFromString(String xml) throws Exception {
		Document doc = null;
		ByteArrayInputStream is = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
		doc = XMLObjectProviderRegistrySupport.getParserPool().parse(is);
		return doc;
	}

	private static Node getSAMLToken(String xml) throws Exception {
		Document doc = getXMLFromString(xml);
		// getElementsByTagName matches the qualified name literally, so a NameID written with
		// another prefix is not found.
		NodeList authTokenNodeList = doc.getElementsByTagName("saml2:NameID");
		return (authTokenNodeList.item(0));
	}
	

}
