/*
 * Builds a user record from an EndUser and writes it as one JSON string. The three-argument
 * constructor fills credentials, contact data, roles and a SitefinityUserProfile. serialize writes
 * this object with Jackson and then swaps in the profile's and each role's own serialized forms.
 * jsonToSitefinityUser reads such a record back with case-insensitive property names. setUserID is
 * the only setter, for the one id the constructor never fills.
 */
package com.lanvirio.mobileauth.otp.provisioning.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.generators.PasswordGenerator;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SitefinityUser implements Serializable
{
    private static final Logger LOGGER = LogManager.getLogger(SitefinityUser.class);
    @JsonProperty("Password")
    private String password;
    @JsonProperty("Email")
    private String email;
    /**
     * PasswordQuestion, PasswordAnswer and Comment are always empty strings and IsApproved is
     * always true; being non-null, all four are always written.
     */
    @JsonProperty("PasswordQuestion")
    private final String passwordQuestion = "";
    @JsonProperty("PasswordAnswer")
    private final String passwordAnswer = "";
    @JsonProperty("Comment")
    private final String comment = "";
    @JsonProperty("IsApproved")
    private final Boolean isApproved = true;
    @JsonProperty("RolesOfUser")
    private ArrayList<SitefinityRole> rolesOfUser = new ArrayList<>();
    @JsonProperty("ProfileData")
    private SitefinityUserProfile profileData;
    @JsonProperty("UserID")
    private String userID;
    @JsonProperty("UserName")
    private String username;
    /**
     * Set only when the EndUser's first custom attribute is not blank; otherwise it stays null and
     * NON_NULL omits ProviderUserKey from the output.
     */
    @JsonProperty("ProviderUserKey")
    private String providerUserKey;
    private EndUser lanviRioUser;

    public SitefinityUser(){}

    /**
     * A password is generated from the given policy on each construction. The roles list is stored
     * by reference, not copied, so later changes to it show up in serialize.
     */
    public SitefinityUser(EndUser endUser, PasswordPolicy passwordPolicy, ArrayList<SitefinityRole> rolesList)
    {
        PasswordGenerator passwordGenerator = new PasswordGenerator(passwordPolicy);
        this.password = passwordGenerator.generatePassword();
        this.email = endUser.getPrimaryEmail();
        this.username = endUser.getUsername();
        this.rolesOfUser = rolesList;
        this.profileData = new SitefinityUserProfile(endUser);
        this.lanviRioUser = endUser;
        if(StringUtils.isNotBlank(endUser.getCustomAttribute1())){
            this.providerUserKey = endUser.getCustomAttribute1();
        }
    }

    public static SitefinityUser jsonToSitefinityUser(String jsonString) throws IOException
    {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES,true);   // required to ignore case
        SitefinityUser userDto = mapper.readValue(jsonString, SitefinityUser.class);
        return userDto;
    }

    /**
     * Jackson first writes every annotated non-null field. ProfileData is then overwritten with
     * the profile's serialize() string, so it appears as a quoted JSON text value rather than a
     * nested object. RolesOfUser is replaced by each role's reduced form from
     * SitefinityRole.serialize. Returns an empty string when Jackson or org.json fails.
     */
    public String serialize()
    {
        try
        {
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES,true);   // required to ignore case
            JSONObject object = new JSONObject(mapper.writeValueAsString(this));
            object.put("ProfileData",profileData.serialize());
            JSONArray roles = new JSONArray();
            rolesOfUser.forEach((role) -> {
                roles.put(role.serialize());
            });
            object.put("RolesOfUser",roles);
            return object.toString();
        } catch (JSONException | JsonProcessingException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return "";
    }

    public String getPassword()
    {
        return password;
    }

    public String getEmail()
    {
        return email;
    }

    public String getPasswordQuestion()
    {
        return passwordQuestion;
    }

    public ArrayList<SitefinityRole> getRolesOfUser()
    {
        return rolesOfUser;
    }

    public SitefinityUserProfile getProfileData()
    {
        return profileData;
    }

    public String getPasswordAnswer()
    {
        return passwordAnswer;
    }

    public String getComment()
    {
        return comment;
    }

    public Boolean getisApproved()
    {
        return isApproved;
    }

    public String getUserID()
    {
        return userID;
    }
    @JsonIgnore
    public EndUser getLanviRioUser(){
        return lanviRioUser;
    }

    /**
     * The constructor never sets userID; it is filled here or by jsonToSitefinityUser.
     */
    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    @Override
    public String toString()
    {
        return "SitefinityUser{" +
                "password='" + password + '\'' +
                ", email='" + email + '\'' +
                ", passwordQuestion='" + passwordQuestion + '\'' +
                ", passwordAnswer='" + passwordAnswer + '\'' +
                ", comment='" + comment + '\'' +
                ", isApproved=" + isApproved +
                ", rolesOfUser=" + rolesOfUser +
                ", profileData=" + profileData +
                ", userID='" + userID + '\'' +
                ", lanviRioUser=" + lanviRioUser +
                '}';
    }
}
