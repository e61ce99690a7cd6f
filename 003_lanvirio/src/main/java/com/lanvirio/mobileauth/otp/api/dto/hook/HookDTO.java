/*
 * Carries a webhook definition as received in a request, with validation rules on its fields and
 * custom JSON handling for headers. Two static helpers split one request into two records.
 * getAuthorizationConfig builds the authorization settings, and getHookFromRequest builds the Hook
 * itself, which takes the authorization UUID from its caller. Both stamp the given customer id and
 * read the app UUID only when an app is present.
 */
package com.lanvirio.mobileauth.otp.api.dto.hook;

import com.fasterxml.jackson.annotation.JsonRawValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.lanvirio.mobileauth.otp.api.dto.App;
import com.lanvirio.mobileauth.otp.api.dto.AuthorizationDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.deserializer.JSONDeserializer;
import com.lanvirio.mobileauth.otp.loaders.data.dto.serializer.CustomJSONSerializer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AuthorizationConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Hook;

import java.util.UUID;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.validator.constraints.NotBlank;
import org.hibernate.validator.constraints.URL;
import org.jooq.JSON;
import org.springframework.validation.annotation.Validated;

@Validated
@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class HookDTO{

    private UUID uuid;

    @NotBlank(message = "Hook name is a required field")
    private String hookName;

    private String hookType;

    @Builder.Default
    private Boolean isActive = Boolean.FALSE;

    @Valid
    private App app;

    @NotBlank(message = "Event name is a required field")
    private String eventName;

    @URL(message = "url field must be in form of a URL.")
    private String url;

    /**
     * Headers are kept as raw JSON rather than a typed map. The named serializer and deserializer
     * move them between the request body and the jOOQ JSON value.
     */
    @Valid
    @JsonRawValue
    @JsonDeserialize(using = JSONDeserializer.class)
    @JsonSerialize(using = CustomJSONSerializer.class)
    private JSON headers;

    @NotBlank(message = "httpMethod is a required field.")
    @Builder.Default
    private String httpMethod = "POST";

    @Valid
    @NotNull(message = "authorizationDetails is a required field")
    private AuthorizationDetails authorizationDetails;

    public static AuthorizationConfig getAuthorizationConfig(Long customerId, HookDTO hookRequest) {
        AuthorizationConfig authorizationConfig = new AuthorizationConfig();
        authorizationConfig.setName(hookRequest.getHookName());
        authorizationConfig.setCustomerId(customerId);
        // The app is optional. Without one, the config gets a null app UUID instead of failing.
        authorizationConfig.setAppUuid(hookRequest.getApp() == null ? null : hookRequest.getApp().getUuid());
        authorizationConfig.setAuthorizationType(hookRequest.getAuthorizationDetails().getAuthenticationType());
        authorizationConfig.setTokenType(hookRequest.getAuthorizationDetails().getTokenType());
        authorizationConfig.setClientId(hookRequest.getAuthorizationDetails().getClientId());
        authorizationConfig.setClientSecret(hookRequest.getAuthorizationDetails().getClientSecret());
        return authorizationConfig;
    }

    /**
     * Maps request fields onto Hook one to one. The authorization UUID is not read from the
     * request, so the caller must supply it. The caller decides what that UUID refers to, for
     * example a config it has already stored.
     */
    public static Hook getHookFromRequest(Long customerId, HookDTO hookRequest, UUID authorizationUUID)
    {
        return Hook.builder()
                .name(hookRequest.getHookName())
                .customerId(customerId)
                .appUuid(hookRequest.getApp() == null ? null : hookRequest.getApp().getUuid())
                .isActive(hookRequest.getIsActive())
                .url(hookRequest.getUrl())
                .httpMethod(hookRequest.getHttpMethod())
                .hookType(hookRequest.getHookType())
                .eventName(hookRequest.getEventName())
                .headers(hookRequest.getHeaders())
                .authorizationUuid(authorizationUUID)
                .build();
    }
}
