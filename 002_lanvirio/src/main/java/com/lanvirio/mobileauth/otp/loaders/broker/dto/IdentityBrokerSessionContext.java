/*
 * Holds the mutable, serializable state of one identity federation run, covering SAML, WS-Fed,
 * OAuth2, OpenID discovery and JWT exchanges in one flat object. Lombok generates the getters,
 * setters, builder and all-arguments constructor. Four hand-written constructors each set the
 * request type, the provider type and the external IdP configuration, plus one protocol's request
 * data. Key-based accessors create the state and PKCE verifier maps on first write, and
 * getCustomerId and getCurrentAppUUID derive values from the stored configurations.
 */
package com.lanvirio.mobileauth.otp.loaders.broker.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.jwt.JwtRequest;
import com.lanvirio.mobileauth.otp.loaders.jwt.JwtResponse;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Request;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Response;
import com.lanvirio.saml.SAMLResponse;
import org.openid4java.discovery.DiscoveryInformation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * The type of object to be stored in Auth Sessions. An instance of this object
 * is created when identity broker starts the identity federation process. This
 * object stores the entire context required for an identity federation process.
 */
@Getter
@Setter
@Builder
@AllArgsConstructor
public class IdentityBrokerSessionContext implements Serializable {
    
	/**
	 * Because the class is Serializable, Java serialization of a context succeeds only if the
	 * runtime value of every non-transient field is serializable too.
	 */
	private String sessionId;
	
	// SAML Specific fields start here
	private IdpSAMLRequest samlRequest;
	private SamlAppsConfiguration samlAppConfiguration;
	private ExternalIdpConfiguration externalIdpConfiguration;
	private IdpPolicy idpPolicy;
	private SAMLResponse samlResponse;
	/**
	 * Each attribute name maps to an array, so one name can carry several values.
	 */
	private Map<String, String[]> attributes;
	// SAML specific fields end here

	private List<KbaQuestionAnswer> questions;
	private String loggedInUsername;
	private String usernameInRequest;
	private BrokerRequestType brokerRequestType;
	private IdentityProviderType identityProviderType;
	private String returnURL;
	private CustomerApiConfig customerApiConfig;
	private String customerTokenKey;
	private DiscoveryInformation openidDiscoveryInfo;
	
	private OAuth2Request oauth2Request;
	private OAuth2Response oauth2Response;
	private String encryptedInvitationKey;
	private String serviceType;
	
	// WS-Fed specific fields start here
	private IdpWsFedRequest wsFedRequest;
	// WS-Fed specific fields end here
	
	private Map<String, String> state;
	/**
	 * Besides the Lombok getter and setter for the whole map, the key-based overloads below read
	 * and write single entries of this map and of state.
	 */
	private Map<String, String> pkceCodeVerifier;
	private String appSessionId;
	private String relayState;
	
    // 2FA support
    private String selected2FAMethod;

    // force authentication support
    private Boolean forceAuthnRequired;

    // login_hint
    private String loginHint;
	private JwtRequest jwtRequest;

	private JwtResponse jwtResponse;

	private Boolean isSingleLogoutEnabled;

  	private Boolean isIdpInitiatedRequest = false;

    private String brokerApplicationName;
    private String requestUrl;
  	/**
  	 * Keyed by UUID; starts as an empty map in instances made by the hand-written constructors.
  	 */
  	private Map<UUID, LoggedInApps> loggedInIdps = new HashMap<>();

    
    	/**
    	 * Leaves every field at its default, so only isIdpInitiatedRequest and loggedInIdps are
    	 * non-null.
    	 */
    	public IdentityBrokerSessionContext() {
		}
	
		/**
		 * This constructor is used for SAML specific context initiations.
		 * 
		 * @param brokerRequestType
		 * @param identityProviderType
		 * @param samlRequest
		 * @param samlAppConfiguration
		 * @param externalIdpConfiguration
		 */
		public IdentityBrokerSessionContext(BrokerRequestType brokerRequestType, IdentityProviderType identityProviderType,
				IdpSAMLRequest samlRequest, SamlAppsConfiguration samlAppConfiguration,
				ExternalIdpConfiguration externalIdpConfiguration) {
			super();
			this.brokerRequestType = brokerRequestType;
			this.identityProviderType = identityProviderType;
			// Fields not assigned here keep their defaults, so the WS-Fed, OAuth2 and JWT data
			// stay null.
			this.samlRequest = samlRequest;
			this.samlAppConfiguration = samlAppConfiguration;
			this.externalIdpConfiguration = externalIdpConfiguration;
		}
	
		/**
		 * This constructor is used for WS-Fed specific context initiations
		 * 
		 * @param brokerRequestType
		 * @param identityProviderType
		 * @param wsFedRequest
		 * @param samlAppConfiguration
		 * @param externalIdpConfiguration
		 */
		public IdentityBrokerSessionContext(BrokerRequestType brokerRequestType, IdentityProviderType identityProviderType,
				IdpWsFedRequest wsFedRequest, SamlAppsConfiguration samlAppConfiguration,
				ExternalIdpConfiguration externalIdpConfiguration) {
			super();
			this.brokerRequestType = brokerRequestType;
			this.identityProviderType = identityProviderType;
			// Shares its parameter count and last two types with the SAML constructor, so only the
			// third argument's type selects between them; a bare null there needs a cast.
			this.wsFedRequest = wsFedRequest;
			this.samlAppConfiguration = samlAppConfiguration;
			this.externalIdpConfiguration = externalIdpConfiguration;
		}
	
		/**
		 * This constructor is used for OAuth2 specific context initiations.
		 * 
		 * @param brokerRequestType
		 * @param identityProviderType
		 * @param oauthRequest
		 * @param oauthResponse
		 * @param externalIdpConfiguration
		 */
		public IdentityBrokerSessionContext(BrokerRequestType brokerRequestType, IdentityProviderType identityProviderType,
				OAuth2Request oauthRequest, OAuth2Response oauthResponse, ExternalIdpConfiguration externalIdpConfiguration) {
			super();
			this.brokerRequestType = brokerRequestType;
			this.identityProviderType = identityProviderType;
			this.oauth2Request = oauthRequest;
			this.oauth2Response = oauthResponse;
			this.externalIdpConfiguration = externalIdpConfiguration;
		}

		/**
		 * Mirrors the OAuth2 constructor with JWT request and response. Passing bare nulls for the
		 * two middle arguments is ambiguous between these two constructors without casts.
		 */
		public IdentityBrokerSessionContext(BrokerRequestType brokerRequestType, IdentityProviderType identityProviderType,
				JwtRequest jwtRequest, JwtResponse jwtResponse, ExternalIdpConfiguration externalIdpConfiguration) {
			super();
			this.brokerRequestType = brokerRequestType;
			this.identityProviderType = identityProviderType;
			this.jwtRequest = jwtRequest;
			this.jwtResponse = jwtResponse;
			this.externalIdpConfiguration = externalIdpConfiguration;
		}
	
		/**
		 * Needs externalIdpConfiguration to be set; on an instance without it, this call throws
		 * NullPointerException.
		 */
		public Long getCustomerId() {
			return this.externalIdpConfiguration.getCustomerId();
		}
	
		/**
		 * Returns null both before any state entry exists and when the key is absent. For example,
		 * after setState("s1", "abc"), getState("s1") gives "abc" and getState("s2") gives null.
		 */
		public String getState(String key) {
			return this.state == null ? null : this.state.get(key);
		}
	
		public String getPkceCodeVerifier(String key) {
			return this.pkceCodeVerifier == null ? null : this.pkceCodeVerifier.get(key);
		}
	
		/**
		 * Creates the map on first use, so a context built without one can still store entries;
		 * writing to an existing key overwrites its value.
		 */
		public void setState(String key, String value) {
			if (this.state == null) {
				this.state = new HashMap<>();
			}
			this.state.put(key, value);
		}
	
		/**
		 * Uses the same lazy creation as setState, but keeps a separate map, so verifier keys
		 * never collide with state keys.
		 */
		public void setPkceCodeVerifier(String key, String value) {
			if (this.pkceCodeVerifier == null) {
				this.pkceCodeVerifier = new HashMap<>();
			}
			this.pkceCodeVerifier.put(key, value);
		}
	
		/**
		 * Returns null when no SAML app configuration is set, as in contexts made by the OAuth2 or
		 * JWT constructors; otherwise it returns the app UUID as a string.
		 */
		public String getCurrentAppUUID() {
			return samlAppConfiguration!=null? samlAppConfiguration.getAppUuid().toString():null;
		}
	
		/**
		 * Lists fields by string concatenation. pkceCodeVerifier, appSessionId, jwtRequest,
		 * jwtResponse, isSingleLogoutEnabled, isIdpInitiatedRequest and brokerApplicationName do
		 * not appear, and a new field must be added here by hand to be shown.
		 */
		@Override
		public String toString() {
			return "IdentityBrokerSessionContext{" + "sessionId='" + sessionId + '\'' + ", samlRequest=" + samlRequest + ", samlAppConfiguration=" + samlAppConfiguration + ", externalIdpConfiguration=" + externalIdpConfiguration + ", idpPolicy=" + idpPolicy + ", samlResponse=" + samlResponse
					+ ", attributes=" + attributes + ", questions=" + questions + ", loggedInUsername='" + loggedInUsername + '\'' + ", usernameInRequest='" + usernameInRequest + '\'' + ", brokerRequestType=" + brokerRequestType + ", identityProviderType=" + identityProviderType + ", returnURL='"
					+ returnURL + '\'' + ", customerApiConfig=" + customerApiConfig + ", customerTokenKey='" + customerTokenKey + '\'' + ", openidDiscoveryInfo=" + openidDiscoveryInfo + ", oauth2Request=" + oauth2Request + ", oauth2Response=" + oauth2Response + ", encryptedInvitationKey='"
					+ encryptedInvitationKey + '\'' + ", serviceType='" + serviceType + '\'' + ", wsFedRequest=" + wsFedRequest + ", state='" + state + '\'' + ", relayState='" + relayState + '\'' + ", selected2FAMethod='" + selected2FAMethod + '\'' + ", forceAuthnRequired'" + forceAuthnRequired + '\'' + ", loginHint'" + loginHint + '\'' + ", requestUrl'" + requestUrl + '\'' + ", loggedInIdps'" + loggedInIdps +  '\'' + '}';
		}

}
