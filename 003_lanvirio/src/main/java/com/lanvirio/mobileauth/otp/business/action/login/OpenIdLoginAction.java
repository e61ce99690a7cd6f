/*
 * Struts action that signs users in through OpenID with openid4java against one of two fixed
 * provider endpoints. call is the outbound half. It picks the endpoint from the op parameter,
 * discovers and associates with the provider, stores the discovery result in the session under
 * openid-disc, and redirects the browser with an attribute-exchange request for email and name
 * fields. getToken is the return half. It rebuilds the receiving URL, verifies the provider's
 * response against the stored discovery, and turns the email attribute into an OpenIdToken. Both
 * halves share the static ConsumerManager, whose in-memory association store and nonce verifier
 * last as long as the class.
 */
package com.lanvirio.mobileauth.otp.business.action.login;

import com.lanvirio.mobileauth.otp.loaders.data.dto.OpenIDResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.security.OpenIdToken;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.authc.AuthenticationToken;
import org.openid4java.association.AssociationSessionType;
import org.openid4java.consumer.ConsumerManager;
import org.openid4java.consumer.InMemoryConsumerAssociationStore;
import org.openid4java.consumer.InMemoryNonceVerifier;
import org.openid4java.consumer.VerificationResult;
import org.openid4java.discovery.DiscoveryInformation;
import org.openid4java.message.AuthRequest;
import org.openid4java.message.AuthSuccess;
import org.openid4java.message.MessageException;
import org.openid4java.message.ParameterList;
import org.openid4java.message.ax.FetchRequest;
import org.openid4java.message.ax.FetchResponse;

public class OpenIdLoginAction extends BaseLoginAction {

    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LogManager.getLogger(OpenIdLoginAction.class.getName());
    /**
     * Static, so every request and thread uses this one instance, configured once in the static
     * block below.
     */
    private static ConsumerManager manager = null;

    private static final String Google_Endpoint = "https://www.google.com/accounts/o8/id";
    private static final String Yahoo_Endpoint = "https://me.yahoo.com";

    /**
     * Read once when the class loads; changes to the property afterwards are not seen.
     */
    private static final String returnToUrl = PropertiesRegistry.getProperty("openid.return.to.url");

    /**
     * Set by call from the op parameter and left unchanged, null on a fresh instance, when op
     * names neither provider.
     */
    private String openIdEndpoint;
    private OpenIDResponse openIdResponse = new OpenIDResponse();

    /*
     * Static initializer
     */
    static {
        manager = new ConsumerManager();
        // Associations and seen nonces are held only in this JVM's memory and are lost on restart.
        manager.setAssociations(new InMemoryConsumerAssociationStore());
        manager.setNonceVerifier(new InMemoryNonceVerifier(5000));

        // require DH-SHA256 association sessions
        manager.setMinAssocSessEnc(AssociationSessionType.DH_SHA256);

    }

    /**
     * Starts OpenID authentication against the provider selected by the "op" parameter.
     */
    @SuppressWarnings("unchecked")
    public void call() {
        LOGGER.debug("OpenIdLoginAction call...");

        try {

            String provider = getHttpServletRequest().getParameter("op");
            // The comparison ignores case, so op=google selects the first endpoint. A missing op
            // throws here, and the catch below turns that into a SystemException.
            if (provider.equalsIgnoreCase("Google")) {
                LOGGER.debug("provider is google:" + Google_Endpoint);
                setOpenIdEndpoint(Google_Endpoint);
            } else if (provider.equalsIgnoreCase("Yahoo")) {
                LOGGER.debug("provider is yahoo:" + Yahoo_Endpoint);
                setOpenIdEndpoint(Yahoo_Endpoint);
            }

            LOGGER.debug("OpenIdEndpoint is..." + getOpenIdEndpoint()); // discover the identity provider OP and
            // associate with it.
            List<DiscoveryInformation> discoveries = manager.discover(getOpenIdEndpoint());

            // attempt to associate with the OpenID provider
            // and retrieve one service endpoint for authentication.
            DiscoveryInformation discovered = manager.associate(discoveries);
            // Stored before the null check, and a null result removes the attribute under the
            // servlet API. getToken reads this attribute on the return request.
            getHttpServletRequest().getSession().setAttribute("openid-disc", discovered);

            if (discovered != null) {

                // returnToUrl is where the provider sends the browser back, and getToken handles
                // that return request.
                AuthRequest authReq = manager.authenticate(discovered, returnToUrl);
                FetchRequest fetch = FetchRequest.createFetchRequest();
                // Each attribute is marked required and named by its axschema type URI. Its alias,
                // such as email, is the key that receiveAttributeExchange uses later.
                fetch.addAttribute("email", "http://axschema.org/contact/email", true);
                fetch.addAttribute("fullname", "http://axschema.org/namePerson", true);
                fetch.addAttribute("firstname", "http://axschema.org/namePerson/first", true);
                fetch.addAttribute("lastname", "http://axschema.org/namePerson/last", true);
                authReq.addExtension(fetch);

                // Both branches issue the same GET redirect to the provider's destination URL and
                // differ only in what they log.
                if (!discovered.isVersion2()) {
                    LOGGER.debug(
                            "Version2 auth Request Redirecting To Destination Url: " + authReq.getDestinationUrl(true));
                    getHttpServletResponse().sendRedirect(authReq.getDestinationUrl(true));
                } else {
                    LOGGER.debug("auth Request Redirecting To Destination Url: " + authReq.getParameterMap());
                    getHttpServletResponse().sendRedirect(authReq.getDestinationUrl(true));
                }
            }
        } catch (Throwable e) {
            // Any failure in discovery, association or redirect is logged at debug level and
            // raised as a SystemException with SEND_REQUEST_ERROR.
            LOGGER.debug("There was an error sending request.", e);
            throw new SystemException("An error occurred while sending the request.",
                    SystemErrorCode.SEND_REQUEST_ERROR);
        }
    }

    @Override
    public AuthenticationToken getToken() {
        try {
            LOGGER.debug("Redirecting back to otp with response");
            // The raw parameter map is kept on openIdResponse and wrapped in the ParameterList
            // that the verifier checks.
            openIdResponse.setOpenidparametersMap(getHttpServletRequest().getParameterMap());
            // extract the parameters from the authentication response
            // (which comes in as a HTTP request from the OpenID provider)
            ParameterList parameterList = new ParameterList(openIdResponse.getOpenidparametersMap());
            LOGGER.debug("extract the parameters list: " + parameterList);
            // retrieve the previously stored discovery information
            DiscoveryInformation discovered = (DiscoveryInformation) getHttpServletRequest().getSession()
                    .getAttribute("openid-disc");
            // extract the receiving URL from the HTTP request
            StringBuffer receivingURL = getHttpServletRequest().getRequestURL();
            LOGGER.debug("Receiving URL: " + receivingURL);
            String queryString = getHttpServletRequest().getQueryString();
            // The query string is appended because verification compares the full receiving URL,
            // query included, against the return_to value in the response.
            if (queryString != null && queryString.length() > 0)
                receivingURL.append("?").append(getHttpServletRequest().getQueryString());

            VerificationResult verification = manager.verify(receivingURL.toString(), // receivingURL
                    parameterList, discovered);
            // examine the verification result and extract the verified identifier
            if (verification.getVerifiedId() == null) {
                return null;
            }
            AuthSuccess authSuccess = (AuthSuccess) verification.getAuthResponse();
            Map<String, String> attributes = receiveAttributeExchange(getHttpServletRequest(), authSuccess);
            LOGGER.debug("Attributes are: " + attributes.toString());
            // The email attribute becomes the token value; if the provider sent no email, the
            // token is built with null.
            String Token = attributes.get("email");
            LOGGER.debug("Access Token is: " + Token);
            OpenIdToken token = new OpenIdToken(Token);
            return token;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public TransientUserLogin getTransientUserLogin() {
        // This action builds its token from the OpenID response, so there is no form model to
        // return.
        return null;
    }

    /**
     * Processing the return information in case of Attribute Exchange.
     *
     * @param httpReq     The HttpServletRequest object
     * @param authSuccess The AuthSuccess object
     * @return The attributes in a map
     * @throws MessageException MessageException
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private Map<String, String> receiveAttributeExchange(HttpServletRequest httpReq, AuthSuccess authSuccess)
            throws MessageException {
        LOGGER.debug("Receiving attribute exchange request");

        // Processing Attribute Exchange information, if available
        if (authSuccess.hasExtension("http://openid.net/srv/ax/1.0")) {
            FetchResponse fetchResp = (FetchResponse) authSuccess.getExtension("http://openid.net/srv/ax/1.0");
            // Values received
            List<String> aliases = fetchResp.getAttributeAliases();
            // LinkedHashMap keeps the aliases in the order the response listed them.
            Map<String, String> attributes = new LinkedHashMap<>();
            for (Iterator<String> iter = aliases.iterator(); iter.hasNext();) {
                String alias = iter.next();
                List<String> values = fetchResp.getAttributeValues(alias);
                // Only the first value per alias is kept, and aliases with no values are left out;
                // for example, email=[v1, v2] maps email to v1.
                if (values.size() > 0) {
                    String[] arr = new String[values.size()];
                    values.toArray(arr);
                    attributes.put(alias, arr[0]);
                }
            }

            LOGGER.debug(" Attribute Exchange: {}", attributes.toString());
            return attributes;
        }

        // A response without the AX extension yields null instead of an empty map.
        return null;
    }

    public String getOpenIdEndpoint() {
        return openIdEndpoint;
    }

    public void setOpenIdEndpoint(String openIdEndpoint) {
        this.openIdEndpoint = openIdEndpoint;
    }

    public OpenIDResponse getOpenIdResponse() {
        return openIdResponse;
    }

    public void setOpenIdResponse(OpenIDResponse openIdResponse) {
        this.openIdResponse = openIdResponse;
    }
}
