/*
 * Maps one row of the public Alternate2fa_login_methods table to a JPA entity. Each row ties a
 * customer id to a security-codes-enabled flag, an optional code type, a validity time, a guid,
 * and creation and update timestamps. The mapping annotations sit on the getters, so the provider
 * reads and writes state through the accessors rather than the fields. Copies move between this
 * class and any other implementation of the shared interface through the copy constructor, from
 * and into, and each of these copies all eight properties, id included.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAlternate2faLoginMethods;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Alternate2fa_login_methods
 */
@Entity
@Table(
    name = "Alternate2fa_login_methods",
    schema = "public"
)
public class Alternate2faLoginMethods implements IAlternate2faLoginMethods {

    /**
     * Kept constant so Java serialization, where it applies, does not derive a version from the
     * class layout.
     */
    private static final long serialVersionUID = 1L;

    private Long      id;
    private Long      customerId;
    private Boolean   securityCodesEnabled;
    private String    securityCodeType;
    private Timestamp creationDttm;
    private Timestamp updatedDttm;
    private String    guid;
    private Integer   validityTime;

    /**
     * JPA needs a no-argument constructor to build the entity when it loads a row, and every
     * property starts as null.
     */
    public Alternate2faLoginMethods() {}

    /**
     * Takes each property from the source's getter and keeps the returned reference without
     * copying it. A null source throws NullPointerException on the first getter, and a Timestamp
     * the source returns is then shared with it.
     */
    public Alternate2faLoginMethods(IAlternate2faLoginMethods value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.securityCodesEnabled = value.getSecurityCodesEnabled();
        this.securityCodeType = value.getSecurityCodeType();
        this.creationDttm = value.getCreationDttm();
        this.updatedDttm = value.getUpdatedDttm();
        this.guid = value.getGuid();
        this.validityTime = value.getValidityTime();
    }

    /**
     * Sets every column directly; a row not yet stored normally gets a null id, because the
     * database generates that value.
     */
    public Alternate2faLoginMethods(
        Long id,
        Long customerId,
        Boolean securityCodesEnabled,
        String securityCodeType,
        Timestamp creationDttm,
        Timestamp updatedDttm,
        String guid,
        Integer validityTime
    ) {
        this.id = id;
        this.customerId = customerId;
        this.securityCodesEnabled = securityCodesEnabled;
        this.securityCodeType = securityCodeType;
        this.creationDttm = creationDttm;
        this.updatedDttm = updatedDttm;
        this.guid = guid;
        this.validityTime = validityTime;
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @NotNull
    @Column(name = "customer_id", nullable = false, precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    /**
     * A boxed Boolean can hold null in memory, even though both the column and the constraint
     * forbid null.
     */
    @NotNull
    @Column(name = "security_codes_enabled", nullable = false)
    @Override
    public Boolean getSecurityCodesEnabled() {
        return this.securityCodesEnabled;
    }

    @Override
    public void setSecurityCodesEnabled(Boolean securityCodesEnabled) {
        this.securityCodesEnabled = securityCodesEnabled;
    }

    /**
     * Optional, and any value longer than 32 characters fails validation.
     */
    @Size(max = 32)
    @Column(name = "security_code_type", length = 32)
    @Override
    public String getSecurityCodeType() {
        return this.securityCodeType;
    }

    @Override
    public void setSecurityCodeType(String securityCodeType) {
        this.securityCodeType = securityCodeType;
    }

    @Column(name = "creation_dttm", precision = 6)
    @Override
    public Timestamp getCreationDttm() {
        return this.creationDttm;
    }

    @Override
    public void setCreationDttm(Timestamp creationDttm) {
        this.creationDttm = creationDttm;
    }

    @Column(name = "updated_dttm", precision = 6)
    @Override
    public Timestamp getUpdatedDttm() {
        return this.updatedDttm;
    }

    @Override
    public void setUpdatedDttm(Timestamp updatedDttm) {
        this.updatedDttm = updatedDttm;
    }

    @Column(name = "guid")
    @Override
    public String getGuid() {
        return this.guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * A boxed Integer, where null means no value; this class does not fix a unit for it.
     */
    @Column(name = "validity_time", precision = 32)
    @Override
    public Integer getValidityTime() {
        return this.validityTime;
    }

    @Override
    public void setValidityTime(Integer validityTime) {
        this.validityTime = validityTime;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IAlternate2faLoginMethods from) {
        // Overwrites all eight properties through the setters, id included, so the target takes on
        // the source's identity as well as its data.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setSecurityCodesEnabled(from.getSecurityCodesEnabled());
        setSecurityCodeType(from.getSecurityCodeType());
        setCreationDttm(from.getCreationDttm());
        setUpdatedDttm(from.getUpdatedDttm());
        setGuid(from.getGuid());
        setValidityTime(from.getValidityTime());
    }

    @Override
    public <E extends IAlternate2faLoginMethods> E into(E into) {
        // Runs the target's own from, then returns that same object typed as the caller's subtype;
        // for example, into(new Alternate2faLoginMethods()) gives a new copy of this row.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // toString
    // -------------------------------------------------------------------------

    @Override
    public String toString() {
        // Lists the values in field order and prints null as the word null. For example, id 1,
        // customer 42, enabled true and no type give "Alternate2faLoginMethods (1, 42, true, null,
        // ...".
        StringBuilder sb = new StringBuilder("Alternate2faLoginMethods (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(securityCodesEnabled);
        sb.append(", ").append(securityCodeType);
        sb.append(", ").append(creationDttm);
        sb.append(", ").append(updatedDttm);
        sb.append(", ").append(guid);
        sb.append(", ").append(validityTime);

        sb.append(")");
        return sb.toString();
    }
}
