/*
 * Keeps one end user's profile attributes for one app of one customer as a persistence entity on
 * the table enduser_profile_attributes_mapping. Each row holds identity columns (id, customer id,
 * app id, app name), named contact columns (primary email, first and last name, phone, alternate
 * email), ten free-form custom attribute slots and two timestamps. All twenty-one fields move
 * together through the copy constructor, the full constructor, from(), into() and toString(). No
 * field is set aside or derived. Nothing in this class fills the timestamps or checks the format
 * of any value. Callers must set them, and the only declared checks are the non-null constraints
 * on customerId and appId.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEnduserProfileAttributesMapping;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * The column mapping is on the getters, so the persistence provider reads and writes each column
 * through its accessor pair.
 */
@Entity
@Table(name = "enduser_profile_attributes_mapping", schema = "public")
public class EnduserProfileAttributesMapping implements IEnduserProfileAttributesMapping {

    private static final long serialVersionUID = 1L;

    /**
     * Declared non-nullable in the mapping, but nothing here generates it. It stays null until a
     * constructor, from() or setId() assigns it.
     */
    private Long id;
    private Long customerId;
    /**
     * Both a numeric app id and an app name are kept. The id is constrained non-null, while
     * appName has no constraint and can be null on a valid row.
     */
    private Long appId;
    private String appName;
    private String primaryEmail;
    /**
     * fname and lname are plain strings with no length or format rule in this class. Any value,
     * including empty or null, is accepted.
     */
    private String fname;
    private String lname;
    private String primaryPhone;
    private String alternateEmail;
    /**
     * Ten numbered slots, each mapped to its own custom_attributeN column. The class attaches no
     * meaning to any slot, so what each one holds is decided by whoever writes it.
     */
    private String customAttribute1;
    private String customAttribute2;
    private String customAttribute3;
    private String customAttribute4;
    private String customAttribute5;
    private String customAttribute6;
    private String customAttribute7;
    private String customAttribute8;
    private String customAttribute9;
    private String customAttribute10;
    /**
     * Both timestamps are stored exactly as passed in. Nothing here sets them on creation or
     * refreshes lastUpdatedDttm on change.
     */
    private Timestamp createdDttm;
    private Timestamp lastUpdatedDttm;

    /**
     * No-argument constructor used by the persistence provider. It leaves every field null until
     * the setters run.
     */
    public EnduserProfileAttributesMapping() {
    }

    /**
     * Copies all twenty-one fields from value, so the new object matches the source field for
     * field. A null value throws NullPointerException on its first getter.
     */
    public EnduserProfileAttributesMapping(IEnduserProfileAttributesMapping value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.appId = value.getAppId();
        this.appName = value.getAppName();
        this.primaryEmail = value.getPrimaryEmail();
        this.fname = value.getFname();
        this.lname = value.getLname();
        this.primaryPhone = value.getPrimaryPhone();
        this.alternateEmail = value.getAlternateEmail();
        this.customAttribute1 = value.getCustomAttribute1();
        this.customAttribute2 = value.getCustomAttribute2();
        this.customAttribute3 = value.getCustomAttribute3();
        this.customAttribute4 = value.getCustomAttribute4();
        this.customAttribute5 = value.getCustomAttribute5();
        this.customAttribute6 = value.getCustomAttribute6();
        this.customAttribute7 = value.getCustomAttribute7();
        this.customAttribute8 = value.getCustomAttribute8();
        this.customAttribute9 = value.getCustomAttribute9();
        this.customAttribute10 = value.getCustomAttribute10();
        this.createdDttm = value.getCreatedDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
    }

    /**
     * Twenty-one positional parameters. The ten custom attributes and the five contact fields are
     * all Strings, so swapping two of them compiles and stores values in the wrong columns without
     * any error.
     */
    public EnduserProfileAttributesMapping(
            Long id,
            Long customerId,
            Long appId,
            String appName,
            String primaryEmail,
            String fname,
            String lname,
            String primaryPhone,
            String alternateEmail,
            String customAttribute1,
            String customAttribute2,
            String customAttribute3,
            String customAttribute4,
            String customAttribute5,
            String customAttribute6,
            String customAttribute7,
            String customAttribute8,
            String customAttribute9,
            String customAttribute10,
            Timestamp createdDttm,
            Timestamp lastUpdatedDttm
    ) {
        this.id = id;
        this.customerId = customerId;
        this.appId = appId;
        this.appName = appName;
        this.primaryEmail = primaryEmail;
        this.fname = fname;
        this.lname = lname;
        this.primaryPhone = primaryPhone;
        this.alternateEmail = alternateEmail;
        this.customAttribute1 = customAttribute1;
        this.customAttribute2 = customAttribute2;
        this.customAttribute3 = customAttribute3;
        this.customAttribute4 = customAttribute4;
        this.customAttribute5 = customAttribute5;
        this.customAttribute6 = customAttribute6;
        this.customAttribute7 = customAttribute7;
        this.customAttribute8 = customAttribute8;
        this.customAttribute9 = customAttribute9;
        this.customAttribute10 = customAttribute10;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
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
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    /**
     * Carries the same two non-null guards as customerId. A row must name an app by id even when
     * appName is also set.
     */
    @Override
    @Column(name = "app_id", nullable = false, precision = 64)
    @NotNull
    public Long getAppId() {
        return this.appId;
    }

    @Override
    public void setAppId(Long appId) {
        this.appId = appId;
    }

    @Override
    @Column(name = "app_name")
    public String getAppName() {
        return this.appName;
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Mapped without constraints. Nothing here requires it to differ from alternateEmail or to
     * look like an address.
     */
    @Override
    @Column(name = "primary_email")
    public String getPrimaryEmail() {
        return this.primaryEmail;
    }

    @Override
    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }

    @Override
    @Column(name = "fname")
    public String getFname() {
        return this.fname;
    }

    @Override
    public void setFname(String fname) {
        this.fname = fname;
    }

    @Override
    @Column(name = "lname")
    public String getLname() {
        return this.lname;
    }

    @Override
    public void setLname(String lname) {
        this.lname = lname;
    }

    @Override
    @Column(name = "primary_phone")
    public String getPrimaryPhone() {
        return this.primaryPhone;
    }

    @Override
    public void setPrimaryPhone(String primaryPhone) {
        this.primaryPhone = primaryPhone;
    }

    @Override
    @Column(name = "alternate_email")
    public String getAlternateEmail() {
        return this.alternateEmail;
    }

    @Override
    public void setAlternateEmail(String alternateEmail) {
        this.alternateEmail = alternateEmail;
    }

    /**
     * Each custom attribute accessor pair reads and writes only its own slot. No method here
     * treats the ten slots as a collection or scans them by index.
     */
    @Override
    @Column(name = "custom_attribute1")
    public String getCustomAttribute1() {
        return this.customAttribute1;
    }

    @Override
    public void setCustomAttribute1(String customAttribute1) {
        this.customAttribute1 = customAttribute1;
    }

    @Override
    @Column(name = "custom_attribute2")
    public String getCustomAttribute2() {
        return this.customAttribute2;
    }

    @Override
    public void setCustomAttribute2(String customAttribute2) {
        this.customAttribute2 = customAttribute2;
    }

    @Override
    @Column(name = "custom_attribute3")
    public String getCustomAttribute3() {
        return this.customAttribute3;
    }

    @Override
    public void setCustomAttribute3(String customAttribute3) {
        this.customAttribute3 = customAttribute3;
    }

    @Override
    @Column(name = "custom_attribute4")
    public String getCustomAttribute4() {
        return this.customAttribute4;
    }

    @Override
    public void setCustomAttribute4(String customAttribute4) {
        this.customAttribute4 = customAttribute4;
    }

    @Override
    @Column(name = "custom_attribute5")
    public String getCustomAttribute5() {
        return this.customAttribute5;
    }

    @Override
    public void setCustomAttribute5(String customAttribute5) {
        this.customAttribute5 = customAttribute5;
    }

    @Override
    @Column(name = "custom_attribute6")
    public String getCustomAttribute6() {
        return this.customAttribute6;
    }

    @Override
    public void setCustomAttribute6(String customAttribute6) {
        this.customAttribute6 = customAttribute6;
    }

    @Override
    @Column(name = "custom_attribute7")
    public String getCustomAttribute7() {
        return this.customAttribute7;
    }

    @Override
    public void setCustomAttribute7(String customAttribute7) {
        this.customAttribute7 = customAttribute7;
    }

    @Override
    @Column(name = "custom_attribute8")
    public String getCustomAttribute8() {
        return this.customAttribute8;
    }

    @Override
    public void setCustomAttribute8(String customAttribute8) {
        this.customAttribute8 = customAttribute8;
    }

    @Override
    @Column(name = "custom_attribute9")
    public String getCustomAttribute9() {
        return this.customAttribute9;
    }

    @Override
    public void setCustomAttribute9(String customAttribute9) {
        this.customAttribute9 = customAttribute9;
    }

    @Override
    @Column(name = "custom_attribute10")
    public String getCustomAttribute10() {
        return this.customAttribute10;
    }

    @Override
    public void setCustomAttribute10(String customAttribute10) {
        this.customAttribute10 = customAttribute10;
    }

    /**
     * Mapped with precision 6. The value is whatever the caller supplied, or null.
     */
    @Override
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm() {
        return this.createdDttm;
    }

    @Override
    public void setCreatedDttm(Timestamp createdDttm) {
        this.createdDttm = createdDttm;
    }

    @Override
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    @Override
    public String toString() {
        // Prints all twenty-one fields in declaration order, nulls as "null", including the
        // contact fields. With only id 7, customerId 3 and appId 9 set, it starts
        // "EnduserProfileAttributesMapping (7, 3, 9, null, " and continues with eighteen more
        // nulls.
        StringBuilder sb = new StringBuilder("EnduserProfileAttributesMapping (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(appId);
        sb.append(", ").append(appName);
        sb.append(", ").append(primaryEmail);
        sb.append(", ").append(fname);
        sb.append(", ").append(lname);
        sb.append(", ").append(primaryPhone);
        sb.append(", ").append(alternateEmail);
        sb.append(", ").append(customAttribute1);
        sb.append(", ").append(customAttribute2);
        sb.append(", ").append(customAttribute3);
        sb.append(", ").append(customAttribute4);
        sb.append(", ").append(customAttribute5);
        sb.append(", ").append(customAttribute6);
        sb.append(", ").append(customAttribute7);
        sb.append(", ").append(customAttribute8);
        sb.append(", ").append(customAttribute9);
        sb.append(", ").append(customAttribute10);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(lastUpdatedDttm);

        sb.append(")");
        return sb.toString();
    }

    @Override
    public void from(IEnduserProfileAttributesMapping from) {
        // Replaces every field with the source's value, even when the source value is null.
        // Copying from a sparsely filled source therefore clears the fields it lacks.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setAppId(from.getAppId());
        setAppName(from.getAppName());
        setPrimaryEmail(from.getPrimaryEmail());
        setFname(from.getFname());
        setLname(from.getLname());
        setPrimaryPhone(from.getPrimaryPhone());
        setAlternateEmail(from.getAlternateEmail());
        setCustomAttribute1(from.getCustomAttribute1());
        setCustomAttribute2(from.getCustomAttribute2());
        setCustomAttribute3(from.getCustomAttribute3());
        setCustomAttribute4(from.getCustomAttribute4());
        setCustomAttribute5(from.getCustomAttribute5());
        setCustomAttribute6(from.getCustomAttribute6());
        setCustomAttribute7(from.getCustomAttribute7());
        setCustomAttribute8(from.getCustomAttribute8());
        setCustomAttribute9(from.getCustomAttribute9());
        setCustomAttribute10(from.getCustomAttribute10());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
    }

    @Override
    public <E extends IEnduserProfileAttributesMapping> E into(E into) {
        // Calls the target's from() with this object, so the target takes on all twenty-one
        // values. It then returns that same target, which allows chaining.
        into.from(this);
        return into;
    }
}
