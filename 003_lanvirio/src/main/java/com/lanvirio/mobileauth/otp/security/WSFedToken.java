/*
 * Shiro authentication token that wraps a raw WS-Federation XML response: its principal is the
 * text of the first saml2:NameID element, and getCredentials returns null.
 */
package com.lanvirio.mobileauth.otp.security;

import com.lanvirio.mobileauth.otp.loaders.utils.XmlDocument;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationToken;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class WSFedToken implements AuthenticationToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public WSFedToken(final String accessToken) {
        setAccessToken(accessToken);
    }

    @Override
    public Object getCredentials() {
        return null;
    }

    @Override
    public Object getPrincipal() {
        // The XML is parsed again on each call. If no NameID is found, item(0) returns null and
        // getTextContent throws; like any parse error, this is rethrown as
        // AuthenticationException.
        try {
            Node node = getSAMLToken(accessToken);
            String username = node.getTextContent();

            return username;
        } catch (final Exception e) {
            throw new AuthenticationException("Error occurred while authenticating the end user", e);
        }
    }

    public static Document getXMLFromString(String xml) throws Exception {
        Document doc = null;

        final DocumentBuilderFactory factory = XmlDocument.getDefaultDocumentFactory();
        // Namespace awareness is set before the builder is created, since factory settings changed
        // afterwards do not affect a builder that already exists.
        factory.setNamespaceAware(true);

        final DocumentBuilder builder = factory.newDocumentBuilder();

        doc = builder.parse(new InputSource(new StringReader(xml)));

        return doc;
    }

    private static Node getSAMLToken(String xml) throws Exception {

        Document doc = getXMLFromString(xml);

        // getElementsByTagName matches the qualified name literally, so a NameID written with
        // another prefix, or with none, is not found.
        NodeList authTokenNodeList = doc.getElementsByTagName("saml2:NameID");

        return authTokenNodeList.item(0);
    }

}
