/*
 * Resolves default client credentials for an app. A compound type string is split into a protocol
 * and a social provider name, which are used to look up an authentication source template; that
 * template's UUID is then passed to the credentials DAO. The template handler is injected, but the
 * DAO must be set through its setter before either lookup method runs.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.dao.AppClientDefaultCredentialsDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SocialType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppClientDefaultCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AuthenticationSourceTemplates;

import java.util.HashMap;
import java.util.Map;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class DefaultAppCredentialHandler {

    @Autowired
    AuthenticationSourceTemplatesHandler authenticationSourceTemplatesHandler;

    @Setter
    AppClientDefaultCredentialsDao appClientDefaultCredentialsDao;

    public AppClientDefaultCredentials getOpenIdConnectClientCredentials(String appIdentifier){
        return appClientDefaultCredentialsDao.getOpenIdConnectClientCredentials(appIdentifier);
    }

    /**
     * When type lacks the marker, protocol, appType and appName stay empty strings and are still
     * passed to the template lookup. If no template is found, the method returns null without
     * calling the DAO.
     */
    public AppClientDefaultCredentials getOauthPreConfigByProtocolTypeName(String type) {

        String protocol = "";
        String appType = "";
        String appName = "";

        if(StringUtils.contains(type, "PRECONFIGURED_SOCIAL_LOGIN")){
            Map<String,String> protocolTypeName = splitType(type, "PRECONFIGURED_SOCIAL_LOGIN");
            protocol = protocolTypeName.get("protocol");
            appType = "PRECONFIGURED_SOCIAL_LOGIN";
            appName = protocolTypeName.get("name");

        }

        AuthenticationSourceTemplates authenticationSourceTemplate = authenticationSourceTemplatesHandler.getAuthenticationSourceTemplatesConfiguration(protocol, appType, appName);

        return authenticationSourceTemplate != null ? appClientDefaultCredentialsDao.getOauthPreConfigAppIdByUuid(authenticationSourceTemplate.getUuid()) : null;
    }



    /**
     * splitReference is treated as a regex by String.split. For example,
     * "OAUTH_PRECONFIGURED_SOCIAL_LOGIN_X_Y" splits into "OAUTH_" and "_X_Y", giving protocol
     * "OAUTH" and idpName "XY" before SocialType mapping. The input needs text after the
     * reference, because split drops trailing empty parts and parts[1] would then not exist.
     */
    public static Map<String, String> splitType(String input, String splitReference) {
        String[] parts = input.split(splitReference);
        String protocol = parts[0].replace("_", "");
        String idpName = parts[1].replace("_", "");
        String name = SocialType.fromType(idpName);

        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("protocol", protocol);
        resultMap.put("name", name);

        return resultMap;
    }
}
