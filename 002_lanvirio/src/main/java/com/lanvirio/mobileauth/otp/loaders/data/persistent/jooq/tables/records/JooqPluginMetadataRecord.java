/*
 * jOOQ record for one plugin_metadata row, holding twenty values in slots 0 to 19 in the column
 * order of JooqPluginMetadata. Like JooqPluginSpIdpPriceRecord, it extends TableRecordImpl rather
 * than UpdatableRecordImpl. jOOQ can therefore insert it, but offers no store, update, delete or
 * refresh by primary key on it. from and into move all twenty values to or from any
 * IPluginMetadata.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPluginMetadata;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPluginMetadata;

import java.sql.Timestamp;

import org.jooq.impl.TableRecordImpl;

/**
 * One row of public.plugin_metadata, values held in the column order of JooqPluginMetadata.
 */
public class JooqPluginMetadataRecord extends TableRecordImpl<JooqPluginMetadataRecord> implements IPluginMetadata {

    private static final long serialVersionUID = 1L;

    /**
     * id occupies slot 0 but gives this record no key behaviour; here it is just another column
     * value.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    @Override
    public Long getId() {
        return (Long) get(0);
    }

    @Override
    public void setLicenseType(String value) {
        set(1, value);
    }

    @Override
    public String getLicenseType() {
        return (String) get(1);
    }

    @Override
    public void setLicensePlanName(String value) {
        set(2, value);
    }

    @Override
    public String getLicensePlanName() {
        return (String) get(2);
    }

    @Override
    public void setSlug(String value) {
        set(3, value);
    }

    @Override
    public String getSlug() {
        return (String) get(3);
    }

    @Override
    public void setPluginName(String value) {
        set(4, value);
    }

    @Override
    public String getPluginName() {
        return (String) get(4);
    }

    @Override
    public void setDownloadLink(String value) {
        set(5, value);
    }

    @Override
    public String getDownloadLink() {
        return (String) get(5);
    }

    /**
     * Slots 6, 8, 9 and 10 hold version values as plain strings. The record never parses or
     * compares them, so any ordering of versions must be done elsewhere.
     */
    @Override
    public void setNewVersion(String value) {
        set(6, value);
    }

    @Override
    public String getNewVersion() {
        return (String) get(6);
    }

    /**
     * Slot 7 is the only Timestamp. jOOQ keeps the object passed in, so changing it afterwards
     * changes the value the record holds.
     */
    @Override
    public void setLastUpdated(Timestamp value) {
        set(7, value);
    }

    @Override
    public Timestamp getLastUpdated() {
        return (Timestamp) get(7);
    }

    @Override
    public void setCmsCompatibilityVersion(String value) {
        set(8, value);
    }

    @Override
    public String getCmsCompatibilityVersion() {
        return (String) get(8);
    }

    @Override
    public void setCmsMinVersion(String value) {
        set(9, value);
    }

    @Override
    public String getCmsMinVersion() {
        return (String) get(9);
    }

    @Override
    public void setPhpMinVersion(String value) {
        set(10, value);
    }

    @Override
    public String getPhpMinVersion() {
        return (String) get(10);
    }

    @Override
    public void setCmsPluginUrl(String value) {
        set(11, value);
    }

    @Override
    public String getCmsPluginUrl() {
        return (String) get(11);
    }

    @Override
    public void setPluginAuthor(String value) {
        set(12, value);
    }

    @Override
    public String getPluginAuthor() {
        return (String) get(12);
    }

    @Override
    public void setPluginAuthorProfile(String value) {
        set(13, value);
    }

    @Override
    public String getPluginAuthorProfile() {
        return (String) get(13);
    }

    @Override
    public void setBanner(String value) {
        set(14, value);
    }

    @Override
    public String getBanner() {
        return (String) get(14);
    }

    @Override
    public void setIcon(String value) {
        set(15, value);
    }

    @Override
    public String getIcon() {
        return (String) get(15);
    }

    @Override
    public void setChangelog(String value) {
        set(16, value);
    }

    @Override
    public String getChangelog() {
        return (String) get(16);
    }

    @Override
    public void setLicenseInformation(String value) {
        set(17, value);
    }

    @Override
    public String getLicenseInformation() {
        return (String) get(17);
    }

    @Override
    public void setHomepage(String value) {
        set(18, value);
    }

    @Override
    public String getHomepage() {
        return (String) get(18);
    }

    @Override
    public void setDescription(String value) {
        set(19, value);
    }

    @Override
    public String getDescription() {
        return (String) get(19);
    }

    /**
     * Copies the twenty properties in slot order, id first. A null source throws on the first
     * getter before any slot is set. Each set also flags its column as changed, so a later insert
     * writes every copied column.
     */
    @Override
    public void from(IPluginMetadata from) {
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

    /**
     * Passes this record to the target's from and returns the same target, so a bean can be filled
     * from the row in one call.
     */
    @Override
    public <E extends IPluginMetadata> E into(E into) {
        into.from(this);
        return into;
    }

    /**
     * Binds the record to PLUGIN_METADATA, whose field list is what slots 0 to 19 address. A
     * column inserted into that table without shifting the indices here would misalign every later
     * slot.
     */
    public JooqPluginMetadataRecord() {
        super(JooqPluginMetadata.PLUGIN_METADATA);
    }
}
