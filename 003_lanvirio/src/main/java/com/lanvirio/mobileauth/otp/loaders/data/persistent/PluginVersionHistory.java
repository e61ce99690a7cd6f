/*
 * Holds one row of public.plugin_version_history, which records one release under a required
 * license plan name with a version string, a changelog, a release time, a download link, a
 * multisite flag and notes. The class only stores these values: versions are plain Strings and are
 * never parsed or compared here, so any ordering of releases must be done elsewhere. Population
 * and copying follow the package pattern: field-by-field constructors, from through the setters,
 * and into delegating to the target's from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPluginVersionHistory;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "plugin_version_history",schema = "public")
public class PluginVersionHistory implements IPluginVersionHistory {

	/**
	 * Applies only when instances are Java-serialized.
	 */
	private static final long	serialVersionUID = 1L;
	
	private Long              	id;
    private String            	licensePlanName;
    /**
     * Kept as free text; a String comparison would put "1.10" before "1.9", so it is not a numeric
     * version order.
     */
    private String            	versionNumber;
    private String            	changelog;
    /**
     * A mutable Timestamp, stored by reference everywhere in this class, so later changes to the
     * caller's object are visible here.
     */
    private Timestamp         	releaseDate;
    private String            	downloadLink;
    /**
     * Boxed Boolean with three states: true, false and null. Code that unboxes it to boolean
     * throws NullPointerException when it is null.
     */
    private Boolean           	isMultisitePlan;
    private String            	otherNotes;

    public PluginVersionHistory() {}

    public PluginVersionHistory(IPluginVersionHistory value) {
        this.id = value.getId();
        this.licensePlanName = value.getLicensePlanName();
        this.versionNumber = value.getVersionNumber();
        this.changelog = value.getChangelog();
        this.releaseDate = value.getReleaseDate();
        this.downloadLink = value.getDownloadLink();
        this.isMultisitePlan = value.getIsMultisitePlan();
        this.otherNotes = value.getOtherNotes();
    }

    /**
     * Parameters are in field order; the four adjacent String parameters can be swapped without a
     * compile error.
     */
    public PluginVersionHistory(Long id, String licensePlanName, String versionNumber, String changelog, Timestamp releaseDate, String downloadLink, Boolean isMultisitePlan, String otherNotes) {
        this.id = id;
        this.licensePlanName = licensePlanName;
        this.versionNumber = versionNumber;
        this.changelog = changelog;
        this.releaseDate = releaseDate;
        this.downloadLink = downloadLink;
        this.isMultisitePlan = isMultisitePlan;
        this.otherNotes = otherNotes;
    }
    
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
    @Column(name = "version_number")
    public String getVersionNumber() {
        return this.versionNumber;
    }
    
    @Override
    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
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
    @Column(name = "release_date", precision = 6)
    public Timestamp getReleaseDate() {
        return this.releaseDate;
    }
    
    @Override
    public void setReleaseDate(Timestamp releaseDate) {
        this.releaseDate = releaseDate;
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
    
    /**
     * Because the getter is named getIsMultisitePlan, the JavaBeans property name is
     * isMultisitePlan, and that name is matched by setIsMultisitePlan below.
     */
    @Override
    @Column(name = "is_multisite_plan")
    public Boolean getIsMultisitePlan() {
        return this.isMultisitePlan;
    }
    
    @Override
    public void setIsMultisitePlan(Boolean isMultisitePlan) {
        this.isMultisitePlan = isMultisitePlan;
    }
    
    @Override
    @Column(name = "other_notes")
    public String getOtherNotes() {
        return this.otherNotes;
    }
    
    @Override
    public void setOtherNotes(String otherNotes) {
        this.otherNotes = otherNotes;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Prints all eight fields in declaration order, for example "PluginVersionHistory (1, Pro,
        // 2.3.0, null, null, null, true, null)" when only id, plan, version and the flag are set.
        StringBuilder sb = new StringBuilder("PluginVersionHistory (");
        sb.append(this.id);
        sb.append(", ").append(this.licensePlanName);
        sb.append(", ").append(this.versionNumber);
        sb.append(", ").append(this.changelog);
        sb.append(", ").append(this.releaseDate);
        sb.append(", ").append(this.downloadLink);
        sb.append(", ").append(this.isMultisitePlan);
        sb.append(", ").append(this.otherNotes);
        sb.append(")");
        return sb.toString();
    }
    
    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------
    
    @Override
    public void from(IPluginVersionHistory from) {
        // Replaces every property, including id and the flag, and a null in the source clears the
        // value held here.
        setId(from.getId());
        setLicensePlanName(from.getLicensePlanName());
        setVersionNumber(from.getVersionNumber());
        setChangelog(from.getChangelog());
        setReleaseDate(from.getReleaseDate());
        setDownloadLink(from.getDownloadLink());
        setIsMultisitePlan(from.getIsMultisitePlan());
        setOtherNotes(from.getOtherNotes());
    }

    @Override
    public <E extends IPluginVersionHistory> E into(E into) {
        // The target's from does the copying and the same target object is returned.
        into.from(this);
        return into;
    }
}
