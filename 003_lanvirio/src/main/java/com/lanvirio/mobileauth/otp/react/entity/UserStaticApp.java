/*
 * Maps either a user-added application DTO or its persistent entity into a view object for JSON
 * output, where null fields are left out of serialization. Both factories return an empty instance
 * when given null, so they never hand back null themselves.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.data.dto.IdpUserAddedApplicationsDto;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserAddedApplications;

import java.util.Objects;
import java.util.UUID;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Builder
@Setter
@Getter
@ToString
@EqualsAndHashCode
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserStaticApp {
    private Long id;

    private Long appId;

    private String applicationName;

    private String url;

    private String logoPath;

    private UUID uuid;

    private Boolean isFavourite;

    /**
     * Copies id, app id, name, logo path and uuid; url and isFavourite stay null and are therefore
     * omitted from the JSON.
     */
    public static UserStaticApp from(IdpUserAddedApplicationsDto userApp){
        if (Objects.isNull(userApp))
            return UserStaticApp.builder().build();
        else
            return UserStaticApp.builder()
                    .id(userApp.getId())
                    .appId(userApp.getAppId())
                    .applicationName(userApp.getApplicationName())
                    .logoPath(userApp.getLogoPath())
                    .uuid(userApp.getUuid())
                    .build();

    }


    /**
     * Takes the uuid from the separate argument rather than from the entity, and sets isFavourite
     * to false explicitly; url stays null.
     */
    public static UserStaticApp from(IdpUserAddedApplications userApp, UUID appUuid){
        if (Objects.isNull(userApp))
            return UserStaticApp.builder().build();
        else
            return UserStaticApp.builder()
                    .uuid(appUuid)
                    .id(userApp.getId())
                    .appId(userApp.getAppId())
                    .applicationName(userApp.getApplicationName())
                    .logoPath(userApp.getLogoPath())
                    .isFavourite(Boolean.FALSE)
                    .build();

    }
}
