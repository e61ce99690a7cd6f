/*
 * Carries one role record between JSON text and Java objects. jsonToSitefinityRole reads a role
 * with case-insensitive property matching. toJson writes every non-null field under its
 * capitalised property name. serialize reshapes that output into the smaller form that
 * SitefinityUser.serialize places in its RolesOfUser array. ProviderName is fixed to "Default" for
 * every instance.
 */
package com.lanvirio.mobileauth.otp.provisioning.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SitefinityRole
{
    private static final Logger LOGGER = LogManager.getLogger(SitefinityRole.class);
    @JsonProperty("Id")
    private String id;
    @JsonProperty("Name")
    private String name;
    @JsonProperty("ProviderName")
    private final String providerName = "Default";
    @JsonProperty("RoleId")
    private String roleId;
    @JsonProperty("RoleName")
    private String roleName;

    public SitefinityRole()
    {
    }

    /**
     * Builds a role for output by name with a fixed constant id; serialize later moves that id
     * into RoleId and drops the name.
     */
    public SitefinityRole(String name)
    {
        this.name = name;
        this.id = "00000000-0000-0000-0000-000000000000";
    }

    public static SitefinityRole jsonToSitefinityRole(String jsonString) throws IOException
    {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
        SitefinityRole rolesDto = mapper.readValue(jsonString, SitefinityRole.class);
        return rolesDto;
    }

    /**
     * Starts from toJson, drops Name and renames Id to RoleId. For example, new
     * SitefinityRole("Admins") gives a map with ProviderName "Default" and RoleId equal to the
     * constant id. If Id is absent, JSONObject.get throws; the error is logged and null is
     * returned.
     */
    public JSONObject serialize() {
        try {
            JSONObject jsonObject = toJson();
            jsonObject.remove("Name");
            jsonObject.put("RoleId", jsonObject.get("Id"));
            jsonObject.remove("Id");
            return jsonObject;
        } catch (JSONException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Returns null instead of throwing when Jackson or org.json fails; because of NON_NULL, unset
     * fields are left out entirely rather than written as null.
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

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getProviderName()
    {
        return providerName;
    }

    public String getRoleId()
    {
        return roleId;
    }

    public String getRoleName()
    {
        return roleName;
    }

    @Override
    public String toString()
    {
        return "SitefinityRole{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", providerName='" + providerName + '\'' +
                '}';
    }
}
