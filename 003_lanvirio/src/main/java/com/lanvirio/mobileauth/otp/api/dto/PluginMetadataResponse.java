/*
 * Holds descriptive metadata for a plugin release as plain strings, with one getter and setter per
 * field and a toString that prints every field. Nothing is parsed or validated: versions, dates
 * and links stay as the text they were given, and Jackson serialization drops fields that are null
 * or empty.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * NON_EMPTY makes Jackson leave out any field that is null or an empty string, so an instance with
 * only slug and newVersion set serializes to just those two keys.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PluginMetadataResponse implements Serializable {
    /**
     * No constructor is declared, so the implicit no-arg one creates an instance with every field
     * null, and callers fill it through the setters.
     */
    private String slug;
    private String pluginName;
    private String downloadLink;
    /**
     * Kept as free text with no format check, so comparing or ordering versions is left to
     * callers.
     */
    private String newVersion;
    /**
     * A date in whatever text form the producer supplies; it is not parsed here.
     */
    private String lastUpdated;
    private String cmsCompatibilityVersion;
    private String cmsMinVersion;
    private String phpMinVersion;
    private String cmsPluginUrl;
    private String pluginAuthor;
    private String pluginAuthorProfile;
    private String banner;
    private String icon;
    private String changelog;
    private String licenseInformation;
    private String homepage;
    private String description;
    private String status;
    /**
     * Exposed as getLiceneExpiryDate and setLiceneExpiryDate, so default Jackson bean naming gives
     * the JSON property the name liceneExpiryDate.
     */
    private String liceneExpiryDate;


    public String getNewVersion() {
        return newVersion;
    }

    /**
     * Setters store the argument as given, including null, and NON_EMPTY then omits that field
     * from JSON output.
     */
    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    /**
     * A free-text status with no fixed set of values, unlike the AdminAPIStatus used by the other
     * responses here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCmsCompatibilityVersion() {
        return cmsCompatibilityVersion;
    }

    public void setCmsCompatibilityVersion(String cmsCompatibilityVersion) {
        this.cmsCompatibilityVersion = cmsCompatibilityVersion;
    }

    public String getCmsMinVersion() {
        return cmsMinVersion;
    }

    public void setCmsMinVersion(String cmsMinVersion) {
        this.cmsMinVersion = cmsMinVersion;
    }

    public String getPhpMinVersion() {
        return phpMinVersion;
    }

    public void setPhpMinVersion(String phpMinVersion) {
        this.phpMinVersion = phpMinVersion;
    }

    public String getCmsPluginUrl() {
        return cmsPluginUrl;
    }

    public void setCmsPluginUrl(String cmsPluginUrl) {
        this.cmsPluginUrl = cmsPluginUrl;
    }

    public String getPluginAuthor() {
        return pluginAuthor;
    }

    public void setPluginAuthor(String pluginAuthor) {
        this.pluginAuthor = pluginAuthor;
    }

    public String getPluginAuthorProfile() {
        return pluginAuthorProfile;
    }

    public void setPluginAuthorProfile(String pluginAuthorProfile) {
        this.pluginAuthorProfile = pluginAuthorProfile;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLicenseInformation() {
        return licenseInformation;
    }

    public void setLicenseInformation(String licenseInformation) {
        this.licenseInformation = licenseInformation;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public String getLiceneExpiryDate() {
        return liceneExpiryDate;
    }

    public void setLiceneExpiryDate(String liceneExpiryDate) {
        this.liceneExpiryDate = liceneExpiryDate;
    }

    /**
     * Lists all nineteen fields in declaration order, and a null field prints as 'null' inside the
     * quotes, whereas in JSON output it is omitted.
     */
    @Override
    public String toString() {
        // With slug set to abc and every other field null, the result starts
        // PluginMetadataResponse{slug='abc', pluginName='null' and ends liceneExpiryDate='null'}.
        return "PluginMetadataResponse{" +
                "slug='" + slug + '\'' +
                ", pluginName='" + pluginName + '\'' +
                ", downloadLink='" + downloadLink + '\'' +
                ", newVersion='" + newVersion + '\'' +
                ", lastUpdated='" + lastUpdated + '\'' +
                ", cmsCompatibilityVersion='" + cmsCompatibilityVersion + '\'' +
                ", cmsMinVersion='" + cmsMinVersion + '\'' +
                ", phpMinVersion='" + phpMinVersion + '\'' +
                ", cmsPluginUrl='" + cmsPluginUrl + '\'' +
                ", pluginAuthor='" + pluginAuthor + '\'' +
                ", pluginAuthorProfile='" + pluginAuthorProfile + '\'' +
                ", banner='" + banner + '\'' +
                ", icon='" + icon + '\'' +
                ", changelog='" + changelog + '\'' +
                ", licenseInformation='" + licenseInformation + '\'' +
                ", homepage='" + homepage + '\'' +
                ", description='" + description + '\'' +
                ", status='" + status + '\'' +
                ", liceneExpiryDate='" + liceneExpiryDate + '\'' +
                '}';
    }
}
