/*
 * Holds the profile part of a user record, built from an EndUser's names with a fresh id and
 * current timestamps, and written as JSON in two shapes. toJson gives the flat property map,
 * including the fixed type, owner, application, post count, visibility and provider values.
 * serialize nests that map under a single key equal to the type string. SitefinityUser.serialize
 * embeds the resulting string as its ProfileData value.
 */
package com.lanvirio.mobileauth.otp.provisioning.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.IOException;
import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SitefinityUserProfile implements Serializable
{
    private static final Logger LOGGER = LogManager.getLogger(SitefinityUserProfile.class);
    @JsonProperty("__type")
    private final String type = "Telerik.Sitefinity.Security.Model.SitefinityProfile";
    @JsonProperty("FirstName")
    private String firstName;
    @JsonProperty("LastName")
    private String lastName;
    @JsonProperty("PreferredLanguage")
    private String preferredLanguage;
    @JsonProperty("Avatar")
    private String avatar;
    @JsonProperty("NickName")
    private String nickname;
    @JsonProperty("Id")
    private String id;
    @JsonProperty("ApplicationName")
    private final String applicationName = "/UserProfiles";
    /**
     * LastModified and DateCreated start as format templates whose %s the EndUser constructor
     * replaces with epoch milliseconds; for example, 42 becomes "/Date(42)". An instance from the
     * no-argument constructor keeps the raw template unless JSON input overwrites it.
     */
    @JsonProperty("LastModified")
    private String lastModified = "/Date(%s)";
    @JsonProperty("Owner")
    private final String owner = "00000000-0000-0000-0000-000000000000";
    @JsonProperty("DateCreated")
    private String dateCreated = "/Date(%s)";
    @JsonProperty("PostsCount")
    private final String postsCount = "0";
    @JsonProperty("IsProfilePublic")
    private final Boolean isProfilePublic = false;
    @JsonProperty("__providerName")
    private final String providerName = "OpenAccessProfileProvider";

    public SitefinityUserProfile()
    {
    }

    /**
     * Package-private, so only classes in this package, such as SitefinityUser, can build a
     * profile from an EndUser. The nickname copies the first name. The two timestamps come from
     * separate clock reads, so they can differ by a millisecond.
     */
    SitefinityUserProfile(EndUser endUser){
        this.firstName = endUser.getFname();
        this.lastName = endUser.getLname();
        this.nickname = endUser.getFname();
        // Takes a new id from Utility on each construction rather than one from the EndUser.
        this.id = Utility.generateRandomUUIDString();
        this.lastModified = lastModified
                .formatted(System.currentTimeMillis());
        this.dateCreated = dateCreated
                .formatted(System.currentTimeMillis());
    }

    /**
     * If toJson returns null, org.json's put with a null value removes the key, so the result is
     * "{}". A JSONException yields an empty string.
     */
    public String serialize()
    {
        try
        {
            String profileObj = "Telerik.Sitefinity.Security.Model.SitefinityProfile";
            JSONObject object = new JSONObject();
            object.put(profileObj,toJson());
            return object.toString();
        } catch (JSONException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return "";
    }

    /**
     * PreferredLanguage and Avatar are set by neither constructor, so NON_NULL omits them unless
     * JSON input supplied them. Returns null on failure.
     */
    public JSONObject toJson()
    {
        try
        {
            ObjectMapper mapperObj = new ObjectMapper();
            mapperObj.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES,true);   // required to ignore case
            return new JSONObject(mapperObj.writeValueAsString(this));
        }
        catch (IOException | JSONException e)
        {
            LOGGER.error(e.getMessage(), e);
        }
        return null;
    }

    public String getType()
    {
        return type;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getNickname()
    {
        return nickname;
    }

    public String getId()
    {
        return id;
    }

    public String getApplicationName()
    {
        return applicationName;
    }

    public String getLastModified()
    {
        return lastModified;
    }

    public String getOwner()
    {
        return owner;
    }

    public String getDateCreated()
    {
        return dateCreated;
    }

    public String getPostsCount()
    {
        return postsCount;
    }

    public Boolean getIsProfilePublic()
    {
        return isProfilePublic;
    }

    public String getProviderName()
    {
        return providerName;
    }

    @Override
    public String toString()
    {
        return "SitefinityUserProfile{" +
                "type='" + type + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", nickname='" + nickname + '\'' +
                ", id='" + id + '\'' +
                ", applicationName='" + applicationName + '\'' +
                ", lastModified='" + lastModified + '\'' +
                ", owner='" + owner + '\'' +
                ", dateCreated='" + dateCreated + '\'' +
                ", postsCount='" + postsCount + '\'' +
                ", isProfilePublic=" + isProfilePublic +
                ", providerName='" + providerName + '\'' +
                '}';
    }
}
