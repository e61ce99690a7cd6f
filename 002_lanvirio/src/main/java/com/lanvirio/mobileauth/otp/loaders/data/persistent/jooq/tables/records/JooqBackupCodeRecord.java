/*
 * jOOQ record for one backup_code row. Every getter and setter reads or writes a fixed slot index
 * through the base record, so the class declares no value fields of its own. The constructor binds
 * the record to BACKUP_CODE, whose field list gives those indices their columns. from and into
 * copy all ten values to or from any IBackupCode, which lets the record trade values with plain
 * beans.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IBackupCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBackupCode;

import java.sql.Timestamp;

import org.jooq.impl.UpdatableRecordImpl;

/**
 * One row of public.backup_code, values held in the column order of JooqBackupCode.
 */
public class JooqBackupCodeRecord extends UpdatableRecordImpl<JooqBackupCodeRecord> implements IBackupCode {

    private static final long serialVersionUID = 1L;

    /**
     * Slots run from 0 for id to 9 for version. Each index must match the column's position in
     * JooqBackupCode; otherwise values land in the wrong column, and the casts in the getters
     * throw ClassCastException.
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
    public void setCustomerId(Long value) {
        set(1, value);
    }

    @Override
    public Long getCustomerId() {
        return (Long) get(1);
    }

    @Override
    public void setCode(String value) {
        set(2, value);
    }

    @Override
    public String getCode() {
        return (String) get(2);
    }

    /**
     * The Boolean slot reads back as null when the column is null, so check for null before
     * unboxing.
     */
    @Override
    public void setExpired(Boolean value) {
        set(3, value);
    }

    @Override
    public Boolean getExpired() {
        return (Boolean) get(3);
    }

    @Override
    public void setCreatedDttm(Timestamp value) {
        set(4, value);
    }

    @Override
    public Timestamp getCreatedDttm() {
        return (Timestamp) get(4);
    }

    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        set(5, value);
    }

    @Override
    public Timestamp getLastUpdatedDttm() {
        return (Timestamp) get(5);
    }

    @Override
    public void setDelayHostCheck(Timestamp value) {
        set(6, value);
    }

    @Override
    public Timestamp getDelayHostCheck() {
        return (Timestamp) get(6);
    }

    @Override
    public void setHostname(String value) {
        set(7, value);
    }

    @Override
    public String getHostname() {
        return (String) get(7);
    }

    @Override
    public void setCodeType(String value) {
        set(8, value);
    }

    @Override
    public String getCodeType() {
        return (String) get(8);
    }

    @Override
    public void setVersion(String value) {
        set(9, value);
    }

    @Override
    public String getVersion() {
        return (String) get(9);
    }

    /**
     * Sets slots 0 to 9 in order, id included, so the record takes on the source's key. Each
     * setter goes through jOOQ's set, which flags that column as changed, so a later store writes
     * the copied columns.
     */
    @Override
    public void from(IBackupCode from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setCode(from.getCode());
        setExpired(from.getExpired());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setDelayHostCheck(from.getDelayHostCheck());
        setHostname(from.getHostname());
        setCodeType(from.getCodeType());
        setVersion(from.getVersion());
    }

    /**
     * Hands this record to the target's from and returns the same target, so one call fills a bean
     * from the row.
     */
    @Override
    public <E extends IBackupCode> E into(E into) {
        into.from(this);
        return into;
    }

    public JooqBackupCodeRecord() {
        super(JooqBackupCode.BACKUP_CODE);
    }
}
