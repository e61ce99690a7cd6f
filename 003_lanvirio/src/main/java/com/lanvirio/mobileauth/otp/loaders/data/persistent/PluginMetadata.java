/*
 * Holds one row of the public.plugin_metadata table as a mutable bean with twenty properties, each
 * a private field read through a getter that carries its @Column mapping and written through a
 * plain setter. An instance is filled in one of four ways: the no-argument constructor followed by
 * setters, the all-arguments constructor, the copy constructor, or from, which copies another
 * IPluginMetadata through this object's setters. into works the other way, passing this object to
 * the target's from so that any IPluginMetadata implementation can be filled from it. No method
 * here checks or changes a value; the only constraints are the annotations read by the persistence
 * and validation frameworks.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPluginMetadata;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "plugin_metadata",schema = "public")
public class PluginMetadata implements IPluginMetadata {

	/**
	 * Applies only when instances are Java-serialized; changing it stops earlier serialized forms
	 * from being read back.
	 */
	private static final long	serialVersionUID = 1L;
	
	/**
	 * Its column is declared nullable = false, yet the field is null after the no-argument
	 * constructor, so a value must be set before the row is written.
	 */
	private Long                id;
    private String              licenseType;
    private String              licensePlanName;
    private String              slug;
    private String              pluginName;
    private String              downloadLink;
    private String              newVersion;
    /**
     * Timestamp is mutable. The constructors, the setter and from all store the reference they
     * receive, so later changes to that Timestamp object show through this bean.
     */
    private Timestamp           lastUpdated;
    private String              cmsCompatibilityVersion;
    private String              cmsMinVersion;
    private String              phpMinVersion;
    private String              cmsPluginUrl;
    private String              pluginAuthor;
    private String              pluginAuthorProfile;
    private String              banner;
    private String              icon;
    private String              changelog;
    private String              licenseInformation;
    private String              homepage;
    private String              description;

    /**
     * Needed by JPA, which builds the object empty and then fills it; every field starts as null.
     */
    public PluginMetadata() {}

    /**
     * Reads each getter of value straight into the fields, bypassing the setters that from uses. A
     * null value throws NullPointerException at the first getter call, before any field is set.
     */
    public PluginMetadata(IPluginMetadata value) {
        this.id = value.getId();
        this.licenseType = value.getLicenseType();
        this.licensePlanName = value.getLicensePlanName();
        this.slug = value.getSlug();
        this.pluginName = value.getPluginName();
        this.downloadLink = value.getDownloadLink();
        this.newVersion = value.getNewVersion();
        this.lastUpdated = value.getLastUpdated();
        this.cmsCompatibilityVersion = value.getCmsCompatibilityVersion();
        this.cmsMinVersion = value.getCmsMinVersion();
        this.phpMinVersion = value.getPhpMinVersion();
        this.cmsPluginUrl = value.getCmsPluginUrl();
        this.pluginAuthor = value.getPluginAuthor();
        this.pluginAuthorProfile = value.getPluginAuthorProfile();
        this.banner = value.getBanner();
        this.icon = value.getIcon();
        this.changelog = value.getChangelog();
        this.licenseInformation = value.getLicenseInformation();
        this.homepage = value.getHomepage();
        this.description = value.getDescription();
    }

    /**
     * Parameters follow the field order, which is also the order toString prints. Most are String,
     * so two swapped arguments still compile and silently store values in the wrong columns.
     */
    public PluginMetadata(Long id, String licenseType, String licensePlanName, String slug, String pluginName, String downloadLink, String newVersion, Timestamp lastUpdated, String cmsCompatibilityVersion, String cmsMinVersion, String phpMinVersion, String cmsPluginUrl, String pluginAuthor, String pluginAuthorProfile, String banner, String icon, String changelog, String licenseInformation, String homepage, String description) {
        this.id = id;
        this.licenseType = licenseType;
        this.licensePlanName = licensePlanName;
        this.slug = slug;
        this.pluginName = pluginName;
        this.downloadLink = downloadLink;
        this.newVersion = newVersion;
        this.lastUpdated = lastUpdated;
        this.cmsCompatibilityVersion = cmsCompatibilityVersion;
        this.cmsMinVersion = cmsMinVersion;
        this.phpMinVersion = phpMinVersion;
        this.cmsPluginUrl = cmsPluginUrl;
        this.pluginAuthor = pluginAuthor;
        this.pluginAuthorProfile = pluginAuthorProfile;
        this.banner = banner;
        this.icon = icon;
        this.changelog = changelog;
        this.licenseInformation = licenseInformation;
        this.homepage = homepage;
        this.description = description;
    }
    
    /**
     * Each column mapping is read from the getter, not the field; the matching setter below is
     * what the framework uses to write the value back.
     */
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }
    
    @Override
    public void setId(Long id) {
        this.id = id;
    }
    
    @Override
    @Column(name = "license_type")
    public String getLicenseType() {
        return this.licenseType;
    }
    
    @Override
    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }
    
    @Override
    @Column(name = "license_plan_name", nullable = false)
    @NotNull
    public String getLicensePlanName() {
        return this.licensePlanName;
    }
    
    @Override
    public void setLicensePlanName(String licensePlanName) {
        this.licensePlanName = licensePlanName;
    }
    
    @Override
    @Column(name = "slug")
    public String getSlug() {
        return this.slug;
    }
    
    @Override
    public void setSlug(String slug) {
        this.slug = slug;
    }
    
    @Override
    @Column(name = "plugin_name")
    public String getPluginName() {
        return this.pluginName;
    }
    
    @Override
    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }
    
    @Override
    @Column(name = "download_link")
    public String getDownloadLink() {
        return this.downloadLink;
    }
    
    @Override
    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }
    
    @Override
    @Column(name = "new_version")
    public String getNewVersion() {
        return this.newVersion;
    }
    
    @Override
    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }
    
    /**
     * Returns the stored Timestamp object itself, not a copy, so a caller that mutates it also
     * changes this bean.
     */
    @Override
    @Column(name = "last_updated", precision = 6)
    public Timestamp getLastUpdated() {
        return this.lastUpdated;
    }
    
    @Override
    public void setLastUpdated(Timestamp lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
    
    @Override
    @Column(name = "cms_compatibility_version")
    public String getCmsCompatibilityVersion() {
        return this.cmsCompatibilityVersion;
    }
    
    @Override
    public void setCmsCompatibilityVersion(String cmsCompatibilityVersion) {
        this.cmsCompatibilityVersion = cmsCompatibilityVersion;
    }
    
    @Override
    @Column(name = "cms_min_version")
    public String getCmsMinVersion() {
        return this.cmsMinVersion;
    }
    
    @Override
    public void setCmsMinVersion(String cmsMinVersion) {
        this.cmsMinVersion = cmsMinVersion;
    }
    
    @Override
    @Column(name = "php_min_version")
    public String getPhpMinVersion() {
        return this.phpMinVersion;
    }
    
    @Override
    public void setPhpMinVersion(String phpMinVersion) {
        this.phpMinVersion = phpMinVersion;
    }
    
    @Override
    @Column(name = "cms_plugin_url")
    public String getCmsPluginUrl() {
        return this.cmsPluginUrl;
    }
    
    @Override
    public void setCmsPluginUrl(String cmsPluginUrl) {
        this.cmsPluginUrl = cmsPluginUrl;
    }
    
    @Override
    @Column(name = "plugin_author")
    public String getPluginAuthor() {
        return this.pluginAuthor;
    }
    
    @Override
    public void setPluginAuthor(String pluginAuthor) {
        this.pluginAuthor = pluginAuthor;
    }
    
    @Override
    @Column(name = "plugin_author_profile")
    public String getPluginAuthorProfile() {
        return this.pluginAuthorProfile;
    }
    
    @Override
    public void setPluginAuthorProfile(String pluginAuthorProfile) {
        this.pluginAuthorProfile = pluginAuthorProfile;
    }
    
    @Override
    @Column(name = "banner")
    public String getBanner() {
        return this.banner;
    }
    
    @Override
    public void setBanner(String banner) {
        this.banner = banner;
    }
    
    @Override
    @Column(name = "icon")
    public String getIcon() {
        return this.icon;
    }
    
    @Override
    public void setIcon(String icon) {
        this.icon = icon;
    }
    
    @Override
    @Column(name = "changelog")
    public String getChangelog() {
        return this.changelog;
    }
    
    @Override
    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }
    
    @Override
    @Column(name = "license_information")
    public String getLicenseInformation() {
        return this.licenseInformation;
    }
    
    @Override
    public void setLicenseInformation(String licenseInformation) {
        this.licenseInformation = licenseInformation;
    }
    
    @Override
    @Column(name = "homepage")
    public String getHomepage() {
        return this.homepage;
    }
    
    @Override
    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }
    
    @Override
    @Column(name = "description")
    public String getDescription() {
        return this.description;
    }
    
    @Override
    public void setDescription(String description) {
        this.description = description;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Prints the class name, then all twenty fields in declaration order separated by ", ",
        // then ")". A null field appears as the text null; with only id 5 and licensePlanName
        // "Premium" set, the output begins "PluginMetadata (5, null, Premium, null, ...".
        StringBuilder sb = new StringBuilder("PluginMetadata (");
        sb.append(this.id);
        sb.append(", ").append(this.licenseType);
        sb.append(", ").append(this.licensePlanName);
        sb.append(", ").append(this.slug);
        sb.append(", ").append(this.pluginName);
        sb.append(", ").append(this.downloadLink);
        sb.append(", ").append(this.newVersion);
        sb.append(", ").append(this.lastUpdated);
        sb.append(", ").append(this.cmsCompatibilityVersion);
        sb.append(", ").append(this.cmsMinVersion);
        sb.append(", ").append(this.phpMinVersion);
        sb.append(", ").append(this.cmsPluginUrl);
        sb.append(", ").append(this.pluginAuthor);
        sb.append(", ").append(this.pluginAuthorProfile);
        sb.append(", ").append(this.banner);
        sb.append(", ").append(this.icon);
        sb.append(", ").append(this.changelog);
        sb.append(", ").append(this.licenseInformation);
        sb.append(", ").append(this.homepage);
        sb.append(", ").append(this.description);
        sb.append(")");
        return sb.toString();
    }
    
    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------
    
    @Override
    public void from(IPluginMetadata from) {
        // Overwrites every property, id included, in field order and through the setters, so a
        // setter overridden in a subclass sees each call. A null in the source replaces any value
        // already held here, and a null source throws NullPointerException on the first getter.
        setId(from.getId());
        setLicenseType(from.getLicenseType());
        setLicensePlanName(from.getLicensePlanName());
        setSlug(from.getSlug());
        setPluginName(from.getPluginName());
        setDownloadLink(from.getDownloadLink());
        setNewVersion(from.getNewVersion());
        setLastUpdated(from.getLastUpdated());
        setCmsCompatibilityVersion(from.getCmsCompatibilityVersion());
        setCmsMinVersion(from.getCmsMinVersion());
        setPhpMinVersion(from.getPhpMinVersion());
        setCmsPluginUrl(from.getCmsPluginUrl());
        setPluginAuthor(from.getPluginAuthor());
        setPluginAuthorProfile(from.getPluginAuthorProfile());
        setBanner(from.getBanner());
        setIcon(from.getIcon());
        setChangelog(from.getChangelog());
        setLicenseInformation(from.getLicenseInformation());
        setHomepage(from.getHomepage());
        setDescription(from.getDescription());
    }

    @Override
    public <E extends IPluginMetadata> E into(E into) {
        // The copy is done by the target's own from, with this object as the source, so what gets
        // copied depends on the target's class. The same object passed in is returned, which
        // allows PluginMetadata copy = meta.into(new PluginMetadata()); a null target throws
        // NullPointerException.
        into.from(this);
        return into;
    }
}
