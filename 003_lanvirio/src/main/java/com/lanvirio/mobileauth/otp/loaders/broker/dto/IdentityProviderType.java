package com.lanvirio.mobileauth.otp.loaders.broker.dto;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import lombok.Getter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Getter
public enum IdentityProviderType {

	SAML("SAML"),
	LDAP("LDAP"),
	OAUTH("OAUTH"),
	JWT("JWT"),
	DATABASE("DATABASE"),
	WSFED("WSFED"),
	/**
	 * The type value differs from the constant name, so lookups by string must use "AWS_COGNITO",
	 * not "AWSCOGNITO".
	 */
	AWSCOGNITO("AWS_COGNITO"),
	LANVIRIO("LANVIRIO"),
	API("API"),
	WEB3("WEB3"),
	/**
	 * The type value is unrelated to the constant name; getIdentityProvider("SOCIAL") returns
	 * null.
	 */
	SOCIAL("PRECONFIGURED_SOCIAL_LOGIN");

	private static final Logger LOGGER = LogManager.getLogger(IdentityProviderType.class);
	
	private final String type;

	/**
	 * Constructor for the IdentityProviderType Enum.
	 *
	 * @param type is the value passed to type field of the enum.
	 */
	IdentityProviderType(String type) {
		this.type = type;
	}

	/**
	 * A Map which stores the enum components based on their values.
	 */
	private static final Map<String, IdentityProviderType> idpTypeMap = new HashMap<>();

	/*Initializes the static map keyed by the upper-cased type value*/
	static {
		LOGGER.debug("Putting static values in enum");
		for(IdentityProviderType authType : EnumSet.allOf(IdentityProviderType.class)){
			// Keys are upper-cased type values, not constant names. Two constants with the same
			// type would leave only the later one in the map.
			idpTypeMap.put(StringUtils.upperCase(authType.type), authType);
		}
	}

	/**
	 * the getIdentityProvider function used to fetch the identity provider type enum
	 * @param type is the type value of the identity provider.
	 * @return the component based on the type fetched from the map using get method.
	 */
	public static IdentityProviderType getIdentityProvider(String type){
		LOGGER.debug("IdentityProviderType getIdentityProvider with type; {}", type);
		// The lookup is case-insensitive, so "ldap" finds LDAP. Null or unknown input returns null
		// rather than throwing.
		return idpTypeMap.get(StringUtils.upperCase(type));
	}

	/**
	 * Builds a new mutable set on each call, so callers may change it. WSFED and WEB3 are not
	 * included.
	 */
	public static Set<IdentityProviderType> getLoginUserSupportedTypes() {
		Set<IdentityProviderType> sourceType = new HashSet<>();
		sourceType.add(AWSCOGNITO);
		sourceType.add(LDAP);
		sourceType.add(DATABASE);
		sourceType.add(OAUTH);
		sourceType.add(JWT);
		sourceType.add(LANVIRIO);
		sourceType.add(API);
		sourceType.add(SAML);
		sourceType.add(IdentityProviderType.SOCIAL);
		return sourceType;
	}
        
        /**
         * Returns true if the given IDP type is an external directory connection
         * such as LDAP, AWS Cognito, Database, or API-backed directory.
         */
        public static boolean isExternalDirectory(String idpType) {
            if (idpType == null) return false;
            // Matching is case-sensitive against type values, unlike getIdentityProvider, so
            // "ldap" and "AWSCOGNITO" return false.
            return StringUtils.equalsAny(idpType,
            LDAP.getType(),
            AWSCOGNITO.getType(),
            DATABASE.getType(),
            API.getType()
            );
        }

}
