/*
 * Holds one row of bigcommerce_company_role_mapping as an updatable jOOQ record with five slots:
 * id, store hash, role name, company role id and update time. Named getters and setters read and
 * write slots 0 to 4. The Record5 accessors route to them with 1-based positions, so value3 reads
 * slot 2, the role name. The JPA annotations declare the public-schema table, a composite index,
 * and a unique key on store hash plus role name, which allows at most one row per role name in
 * each store. from and into copy all five values to or from any IBigcommerceCompanyRoleMapping.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.BigcommerceCompanyRoleMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IBigcommerceCompanyRoleMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBigcommerceCompanyRoleMapping;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record5;
import org.jooq.Row5;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The index and the unique constraint cover the same pair, store_hash then role_name; where the
 * schema enforces uk_bc_company_role_store_name, a second row with the same store hash and role
 * name is rejected.
 */
@Entity
@Table(name = "bigcommerce_company_role_mapping", schema = "public", indexes = { @Index(name = "idx_bc_company_role_mapping_store_role", columnList = "store_hash ASC, role_name ASC")}, uniqueConstraints = { @UniqueConstraint(name = "uk_bc_company_role_store_name", columnNames = { "store_hash", "role_name" })})
public class JooqBigcommerceCompanyRoleMappingRecord extends UpdatableRecordImpl<JooqBigcommerceCompanyRoleMappingRecord> implements Record5<Long, String, String, Integer, LocalDateTime>, IBigcommerceCompanyRoleMapping {

    private static final long serialVersionUID = 1L;

    // setId writes slot 0 and the getter below reads it; the database fills this slot on insert
    // under IDENTITY generation.
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    @Override
    @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return (Long) get(0);
    }

    @Override
    public void setStoreHash(String value) {
        set(1, value);
    }

    // Store hash is required and capped at 255 characters, so a 256-character value fails @Size
    // before it reaches the column.
    @Override
    @Size(max = 255)
  @NotNull
  
      @Column(name = "store_hash", nullable = false, length = 255)
      public String getStoreHash() {
        return (String) get(1);
    }

    @Override
    public void setRoleName(String value) {
        set(2, value);
    }

    // Role name is required and allows up to 512 characters, twice the store hash limit, and it is
    // the second column of the unique pair.
    @Override
    @Size(max = 512)
  @NotNull
  
      @Column(name = "role_name", nullable = false, length = 512)
      public String getRoleName() {
        return (String) get(2);
    }

    @Override
    public void setCompanyRoleId(Integer value) {
        set(3, value);
    }

    // Company role id is required by both @NotNull and the non-nullable column; a null fails bean
    // validation.
    @Override
    @NotNull
  
      @Column(name = "company_role_id", nullable = false, precision = 32)
      public Integer getCompanyRoleId() {
        return (Integer) get(3);
    }

    @Override
    public void setUpdatedAt(LocalDateTime value) {
        set(4, value);
    }

    // updated_at is non-nullable in @Column but has no @NotNull, so bean validation lets a null
    // through and only the column rule can reject it.
    @Override
      @Column(name = "updated_at", nullable = false, precision = 6)
      public LocalDateTime getUpdatedAt() {
        return (LocalDateTime) get(4);
    }

    // Narrows the key from super.key() to a one-column Long key through an unchecked raw cast.
    @Override
    public Record1<Long> key() {
        return (Record1) super.key();
    }

    @Override
    public Row5<Long, String, String, Integer, LocalDateTime> fieldsRow() {
        return (Row5) super.fieldsRow();
    }

    @Override
    public Row5<Long, String, String, Integer, LocalDateTime> valuesRow() {
        return (Row5) super.valuesRow();
    }

    // fieldN is 1-based while the slots are 0-based: field2 is STORE_HASH read by get(1), and
    // field5 is UPDATED_AT read by get(4).
    public Field<Long> field1() {
        return JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.ID;
    }

    public Field<String> field2() {
        return JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.STORE_HASH;
    }

    public Field<String> field3() {
        return JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.ROLE_NAME;
    }

    public Field<Integer> field4() {
        return JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.COMPANY_ROLE_ID;
    }

    public Field<LocalDateTime> field5() {
        return JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING.UPDATED_AT;
    }

    // componentN and valueN both delegate to the named getters, so the two sets of accessors
    // always agree.
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public String component2() {
        return getStoreHash();
    }

    @Override
    public String component3() {
        return getRoleName();
    }

    @Override
    public Integer component4() {
        return getCompanyRoleId();
    }

    @Override
    public LocalDateTime component5() {
        return getUpdatedAt();
    }

    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public String value2() {
        return getStoreHash();
    }

    @Override
    public String value3() {
        return getRoleName();
    }

    @Override
    public Integer value4() {
        return getCompanyRoleId();
    }

    @Override
    public LocalDateTime value5() {
        return getUpdatedAt();
    }

    // Each valueN setter returns this so calls can chain; for example,
    // value2("abc").value3("buyer") fills slots 1 and 2 and leaves the rest untouched.
    @Override
    public JooqBigcommerceCompanyRoleMappingRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqBigcommerceCompanyRoleMappingRecord value2(String value) {
        setStoreHash(value);
        return this;
    }

    @Override
    public JooqBigcommerceCompanyRoleMappingRecord value3(String value) {
        setRoleName(value);
        return this;
    }

    @Override
    public JooqBigcommerceCompanyRoleMappingRecord value4(Integer value) {
        setCompanyRoleId(value);
        return this;
    }

    @Override
    public JooqBigcommerceCompanyRoleMappingRecord value5(LocalDateTime value) {
        setUpdatedAt(value);
        return this;
    }

    // Writes all five slots in order 1 to 5; a null argument clears its slot instead of skipping
    // it.
    @Override
    public JooqBigcommerceCompanyRoleMappingRecord values(Long value1, String value2, String value3, Integer value4, LocalDateTime value5) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        return this;
    }

    // Copies every value, including the id, so a null id or timestamp in the source overwrites
    // this record's value.
    @Override
    public void from(IBigcommerceCompanyRoleMapping from) {
        setId(from.getId());
        setStoreHash(from.getStoreHash());
        setRoleName(from.getRoleName());
        setCompanyRoleId(from.getCompanyRoleId());
        setUpdatedAt(from.getUpdatedAt());
    }

    // The target's from decides what is copied; the same object is returned, and a null target
    // throws NullPointerException.
    @Override
    public <E extends IBigcommerceCompanyRoleMapping> E into(E into) {
        into.from(this);
        return into;
    }

    /**
     * Create a detached JooqBigcommerceCompanyRoleMappingRecord
     */
    public JooqBigcommerceCompanyRoleMappingRecord() {
        // Binds an empty record to the table; a detached record must be attached to a jOOQ
        // configuration before store or refresh can run.
        super(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING);
    }

    /**
     * Create a detached, initialised JooqBigcommerceCompanyRoleMappingRecord
     */
    public JooqBigcommerceCompanyRoleMappingRecord(Long id, String storeHash, String roleName, Integer companyRoleId, LocalDateTime updatedAt) {
        // Sets the five arguments through the named setters, in slot order 0 to 4.
        super(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING);

        setId(id);
        setStoreHash(storeHash);
        setRoleName(roleName);
        setCompanyRoleId(companyRoleId);
        setUpdatedAt(updatedAt);
    }

    public JooqBigcommerceCompanyRoleMappingRecord(BigcommerceCompanyRoleMapping value) {
        super(JooqBigcommerceCompanyRoleMapping.BIGCOMMERCE_COMPANY_ROLE_MAPPING);
        // A null source leaves every slot null instead of throwing, matching the no-argument
        // constructor.
        if (value != null) {
            setId(value.getId());
            setStoreHash(value.getStoreHash());
            setRoleName(value.getRoleName());
            setCompanyRoleId(value.getCompanyRoleId());
            setUpdatedAt(value.getUpdatedAt());
        }
    }
}
