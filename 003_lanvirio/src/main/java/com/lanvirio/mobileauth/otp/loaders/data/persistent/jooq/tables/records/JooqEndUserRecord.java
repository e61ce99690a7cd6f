/*
 * Holds one row of the end_user table as a jOOQ updatable record and exposes it through the
 * IEndUser interface. Every typed getter and setter reads or writes one slot of the record's
 * positional value array, so the integer index in each accessor must match the column order of the
 * JooqEndUser.END_USER table that both constructors pass to the superclass. The from method copies
 * every column out of any IEndUser through these setters, and into hands this record to a target's
 * own from method, so both directions walk the same column list. key returns the two-Long primary
 * key that jOOQ uses to identify the row when it is updated or deleted. The JPA and validation
 * annotations on the getters describe the same columns as metadata for tools that read them; the
 * accessors themselves enforce none of those rules.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;

import java.sql.Timestamp;

import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.Record2;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Updatable record for the <code>public.end_user</code> table.
 */
@javax.persistence.Entity
@javax.persistence.Table(name = "end_user", schema = "public", uniqueConstraints = {
        @UniqueConstraint(columnNames = {"user_id", "customer_id"})})
public class JooqEndUserRecord extends UpdatableRecordImpl<JooqEndUserRecord> implements IEndUser {

    // Fixed serialization version for this Serializable record; changing it makes records
    // serialized under the old number unreadable, while keeping it lets them deserialize as long
    // as the field layout is unchanged.
    private static final long serialVersionUID = 428151339;

    /**
     * Setter for <code>public.end_user.user_id</code>.
     */
    @Override
    public void setUserId(Long value) {
        // Slot 0 is the first field of END_USER. setValue stores the value in that slot and flags
        // the field as changed, which is what lets a later store include it in the generated
        // statement.
        setValue(0, value);
    }

    /**
     * Getter for <code>public.end_user.user_id</code>.
     */
    @Override
    @javax.persistence.Column(name = "user_id", nullable = false, precision = 64)
    @NotNull
    public Long getUserId() {
        // The cast is checked only at run time, so a non-Long somehow placed in slot 0 fails here
        // with ClassCastException rather than at the write. A freshly built record returns null
        // even though the column is declared not null.
        return (Long) getValue(0);
    }

    /**
     * Setter for <code>public.end_user.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        // Slot 1. The table annotation declares the pair (user_id, customer_id) unique, so one
        // customer_id may repeat across rows only with a different user_id.
        setValue(1, value);
    }

    /**
     * Getter for <code>public.end_user.customer_id</code>.
     */
    @Override
    @javax.persistence.Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // This and getUserId are the only two Long columns in the record, which matches the
        // Record2<Long, Long> type that key returns.
        return (Long) getValue(1);
    }

    /**
     * Setter for <code>public.end_user.fname</code>.
     */
    @Override
    public void setFname(String value) {
        // Slot 2. The setter does no checking of its own, so null, empty or untrimmed strings are
        // stored exactly as passed.
        setValue(2, value);
    }

    /**
     * Getter for <code>public.end_user.fname</code>.
     */
    @Override
    @javax.persistence.Column(name = "fname")
    public String getFname() {
        // The name parts are not contiguous: fname is slot 2 and lname slot 3, but mname is slot 5
        // with external_end_user_id between them.
        return (String) getValue(2);
    }

    /**
     * Setter for <code>public.end_user.lname</code>.
     */
    @Override
    public void setLname(String value) {
        // Slot 3, directly after fname in the END_USER field order.
        setValue(3, value);
    }

    /**
     * Getter for <code>public.end_user.lname</code>.
     */
    @Override
    @javax.persistence.Column(name = "lname")
    public String getLname() {
        // Returns whatever string was last stored in slot 3, or null if none was.
        return (String) getValue(3);
    }

    /**
     * Setter for <code>public.end_user.external_end_user_id</code>.
     */
    @Override
    public void setExternalEndUserId(String value) {
        // Slot 4; the initialising constructor follows the same order, so its fifth argument lands
        // here.
        setValue(4, value);
    }

    /**
     * Getter for <code>public.end_user.external_end_user_id</code>.
     */
    @Override
    @javax.persistence.Column(name = "external_end_user_id")
    public String getExternalEndUserId() {
        // No format is checked; the value comes back exactly as it was stored.
        return (String) getValue(4);
    }

    /**
     * Setter for <code>public.end_user.mname</code>.
     */
    @Override
    public void setMname(String value) {
        // Slot 5, placed after external_end_user_id rather than beside the other name fields.
        setValue(5, value);
    }

    /**
     * Getter for <code>public.end_user.mname</code>.
     */
    @Override
    @javax.persistence.Column(name = "mname")
    public String getMname() {
        // Reads slot 5 and casts it to String.
        return (String) getValue(5);
    }

    /**
     * Setter for <code>public.end_user.primary_phone</code>.
     */
    @Override
    public void setPrimaryPhone(String value) {
        // Slot 6. Phone numbers are kept as plain strings, so no normalisation happens here.
        setValue(6, value);
    }

    /**
     * Getter for <code>public.end_user.primary_phone</code>.
     */
    @Override
    @javax.persistence.Column(name = "primary_phone")
    public String getPrimaryPhone() {
        // Returns the stored phone string unchanged.
        return (String) getValue(6);
    }

    /**
     * Setter for <code>public.end_user.mark_for_deletion</code>.
     */
    @Override
    public void setMarkForDeletion(Boolean value) {
        // Slot 7. Boolean, not boolean: passing null clears the flag to an unknown state rather
        // than false.
        setValue(7, value);
    }

    /**
     * Getter for <code>public.end_user.mark_for_deletion</code>.
     */
    @Override
    @javax.persistence.Column(name = "mark_for_deletion")
    public Boolean getMarkForDeletion() {
        // An unset flag comes back as null, and unboxing that into a primitive boolean throws
        // NullPointerException, so callers need a null check.
        return (Boolean) getValue(7);
    }

    /**
     * Setter for <code>public.end_user.second_factor_auth_type</code>.
     */
    @Override
    public void setSecondFactorAuthType(String value) {
        // Slot 8, stored as a free-form string; no set of allowed values is checked here.
        setValue(8, value);
    }

    /**
     * Getter for <code>public.end_user.second_factor_auth_type</code>.
     */
    @Override
    @javax.persistence.Column(name = "second_factor_auth_type")
    public String getSecondFactorAuthType() {
        // Reads slot 8 and casts it to String.
        return (String) getValue(8);
    }

    /**
     * Setter for <code>public.end_user.primary_email</code>.
     */
    @Override
    public void setPrimaryEmail(String value) {
        // Slot 9, kept apart from alternate_email at slot 11.
        setValue(9, value);
    }

    /**
     * Getter for <code>public.end_user.primary_email</code>.
     */
    @Override
    @javax.persistence.Column(name = "primary_email")
    public String getPrimaryEmail() {
        // Returns the stored address unchanged; no format check is made.
        return (String) getValue(9);
    }

    /**
     * Setter for <code>public.end_user.idp_enabled</code>.
     */
    @Override
    public void setIdpEnabled(Boolean value) {
        // Slot 10; null, true and false are three distinct states here.
        setValue(10, value);
    }

    /**
     * Getter for <code>public.end_user.idp_enabled</code>.
     */
    @Override
    @javax.persistence.Column(name = "idp_enabled")
    public Boolean getIdpEnabled() {
        // May return null, so treat it as three-valued.
        return (Boolean) getValue(10);
    }

    /**
     * Setter for <code>public.end_user.alternate_email</code>.
     */
    @Override
    public void setAlternateEmail(String value) {
        // Slot 11, two slots after primary_email with idp_enabled between them.
        setValue(11, value);
    }

    /**
     * Getter for <code>public.end_user.alternate_email</code>.
     */
    @Override
    @javax.persistence.Column(name = "alternate_email")
    public String getAlternateEmail() {
        // Reads slot 11 and casts it to String.
        return (String) getValue(11);
    }

    /**
     * Setter for <code>public.end_user.shared_identity_status</code>.
     */
    @Override
    public void setSharedIdentityStatus(Boolean value) {
        // Slot 12. Despite the word status, this column holds a Boolean.
        setValue(12, value);
    }

    /**
     * Getter for <code>public.end_user.shared_identity_status</code>.
     */
    @Override
    @javax.persistence.Column(name = "shared_identity_status")
    public Boolean getSharedIdentityStatus() {
        // Null when never set, so unboxing needs a null check.
        return (Boolean) getValue(12);
    }

    /**
     * Setter for <code>public.end_user.admin_login_second_factor_enabled</code>.
     */
    @Override
    public void setAdminLoginSecondFactorEnabled(Boolean value) {
        // Slot 13, the last of the fixed columns before the custom attribute run begins.
        setValue(13, value);
    }

    /**
     * Getter for <code>public.end_user.admin_login_second_factor_enabled</code>.
     */
    @Override
    @javax.persistence.Column(name = "admin_login_second_factor_enabled")
    public Boolean getAdminLoginSecondFactorEnabled() {
        // Reads slot 13 and may return null.
        return (Boolean) getValue(13);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute1</code>.
     */
    @Override
    public void setCustomAttribute1(String value) {
        // The first custom attribute run starts here: for N from 1 to 20 the slot is N + 13, so
        // attribute 1 maps to 14.
        setValue(14, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute1</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute1")
    public String getCustomAttribute1() {
        // Reads slot 14, the first slot of the first custom attribute run.
        return (String) getValue(14);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute2</code>.
     */
    @Override
    public void setCustomAttribute2(String value) {
        // Attribute 2 maps to 2 + 13 = 15.
        setValue(15, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute2</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute2")
    public String getCustomAttribute2() {
        return (String) getValue(15);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute3</code>.
     */
    @Override
    public void setCustomAttribute3(String value) {
        // Attribute 3 maps to 3 + 13 = 16.
        setValue(16, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute3</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute3")
    public String getCustomAttribute3() {
        return (String) getValue(16);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute4</code>.
     */
    @Override
    public void setCustomAttribute4(String value) {
        setValue(17, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute4</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute4")
    public String getCustomAttribute4() {
        return (String) getValue(17);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute5</code>.
     */
    @Override
    public void setCustomAttribute5(String value) {
        setValue(18, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute5</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute5")
    public String getCustomAttribute5() {
        return (String) getValue(18);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute6</code>.
     */
    @Override
    public void setCustomAttribute6(String value) {
        // Attribute 6 maps to 6 + 13 = 19.
        setValue(19, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute6</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute6")
    public String getCustomAttribute6() {
        return (String) getValue(19);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute7</code>.
     */
    @Override
    public void setCustomAttribute7(String value) {
        setValue(20, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute7</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute7")
    public String getCustomAttribute7() {
        return (String) getValue(20);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute8</code>.
     */
    @Override
    public void setCustomAttribute8(String value) {
        setValue(21, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute8</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute8")
    public String getCustomAttribute8() {
        return (String) getValue(21);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute9</code>.
     */
    @Override
    public void setCustomAttribute9(String value) {
        setValue(22, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute9</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute9")
    public String getCustomAttribute9() {
        return (String) getValue(22);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute10</code>.
     */
    @Override
    public void setCustomAttribute10(String value) {
        // Attribute 10 maps to 10 + 13 = 23.
        setValue(23, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute10</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute10")
    public String getCustomAttribute10() {
        // Reads slot 23.
        return (String) getValue(23);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute11</code>.
     */
    @Override
    public void setCustomAttribute11(String value) {
        setValue(24, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute11</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute11")
    public String getCustomAttribute11() {
        return (String) getValue(24);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute12</code>.
     */
    @Override
    public void setCustomAttribute12(String value) {
        setValue(25, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute12</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute12")
    public String getCustomAttribute12() {
        return (String) getValue(25);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute13</code>.
     */
    @Override
    public void setCustomAttribute13(String value) {
        setValue(26, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute13</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute13")
    public String getCustomAttribute13() {
        return (String) getValue(26);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute14</code>.
     */
    @Override
    public void setCustomAttribute14(String value) {
        setValue(27, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute14</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute14")
    public String getCustomAttribute14() {
        return (String) getValue(27);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute15</code>.
     */
    @Override
    public void setCustomAttribute15(String value) {
        // Attribute 15 maps to 15 + 13 = 28.
        setValue(28, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute15</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute15")
    public String getCustomAttribute15() {
        return (String) getValue(28);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute16</code>.
     */
    @Override
    public void setCustomAttribute16(String value) {
        setValue(29, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute16</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute16")
    public String getCustomAttribute16() {
        return (String) getValue(29);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute17</code>.
     */
    @Override
    public void setCustomAttribute17(String value) {
        setValue(30, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute17</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute17")
    public String getCustomAttribute17() {
        return (String) getValue(30);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute18</code>.
     */
    @Override
    public void setCustomAttribute18(String value) {
        setValue(31, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute18</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute18")
    public String getCustomAttribute18() {
        return (String) getValue(31);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute19</code>.
     */
    @Override
    public void setCustomAttribute19(String value) {
        setValue(32, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute19</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute19")
    public String getCustomAttribute19() {
        return (String) getValue(32);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute20</code>.
     */
    @Override
    public void setCustomAttribute20(String value) {
        // Attribute 20 maps to 20 + 13 = 33, the last slot of the first custom run.
        setValue(33, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute20</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute20")
    public String getCustomAttribute20() {
        // Reads slot 33, the end of the first custom attribute run.
        return (String) getValue(33);
    }

    /**
     * Setter for <code>public.end_user.creation_dttm</code>.
     */
    @Override
    public void setCreationDttm(Timestamp value) {
        // Slot 34. The creation timestamp interrupts the custom attribute sequence, which is why
        // attribute 21 does not sit at slot 34.
        setValue(34, value);
    }

    /**
     * Getter for <code>public.end_user.creation_dttm</code>.
     */
    @Override
    @javax.persistence.Column(name = "creation_dttm")
    public Timestamp getCreationDttm() {
        // Returns the stored java.sql.Timestamp; this method never fills it in automatically.
        return (Timestamp) getValue(34);
    }

    /**
     * Setter for <code>public.end_user.last_updated_dttm</code>.
     */
    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        // Slot 35. Nothing in this record updates it when other setters run, so callers must set
        // it themselves.
        setValue(35, value);
    }

    /**
     * Getter for <code>public.end_user.last_updated_dttm</code>.
     */
    @Override
    @javax.persistence.Column(name = "last_updated_dttm")
    public Timestamp getLastUpdatedDttm() {
        // Reads slot 35, which stays null unless a caller set it.
        return (Timestamp) getValue(35);
    }

    /**
     * Setter for <code>public.end_user.username</code>.
     */
    @Override
    public void setUsername(String value) {
        // Slot 36, the last of the three columns that split the custom attribute runs.
        setValue(36, value);
    }

    /**
     * Getter for <code>public.end_user.username</code>.
     */
    @Override
    @javax.persistence.Column(name = "username")
    public String getUsername() {
        // Reads slot 36 and casts it to String.
        return (String) getValue(36);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute21</code>.
     */
    @Override
    public void setCustomAttribute21(String value) {
        // The second custom attribute run starts here: for N from 21 to 50 the slot is N + 16, so
        // attribute 21 maps to 37.
        setValue(37, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute21</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute21")
    public String getCustomAttribute21() {
        // Reads slot 37, the first slot of the second custom run.
        return (String) getValue(37);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute22</code>.
     */
    @Override
    public void setCustomAttribute22(String value) {
        setValue(38, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute22</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute22")
    public String getCustomAttribute22() {
        return (String) getValue(38);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute23</code>.
     */
    @Override
    public void setCustomAttribute23(String value) {
        setValue(39, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute23</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute23")
    public String getCustomAttribute23() {
        return (String) getValue(39);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute24</code>.
     */
    @Override
    public void setCustomAttribute24(String value) {
        setValue(40, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute24</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute24")
    public String getCustomAttribute24() {
        return (String) getValue(40);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute25</code>.
     */
    @Override
    public void setCustomAttribute25(String value) {
        // Attribute 25 maps to 25 + 16 = 41.
        setValue(41, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute25</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute25")
    public String getCustomAttribute25() {
        return (String) getValue(41);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute26</code>.
     */
    @Override
    public void setCustomAttribute26(String value) {
        setValue(42, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute26</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute26")
    public String getCustomAttribute26() {
        return (String) getValue(42);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute27</code>.
     */
    @Override
    public void setCustomAttribute27(String value) {
        setValue(43, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute27</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute27")
    public String getCustomAttribute27() {
        return (String) getValue(43);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute28</code>.
     */
    @Override
    public void setCustomAttribute28(String value) {
        setValue(44, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute28</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute28")
    public String getCustomAttribute28() {
        return (String) getValue(44);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute29</code>.
     */
    @Override
    public void setCustomAttribute29(String value) {
        setValue(45, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute29</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute29")
    public String getCustomAttribute29() {
        return (String) getValue(45);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute30</code>.
     */
    @Override
    public void setCustomAttribute30(String value) {
        // Attribute 30 maps to 30 + 16 = 46.
        setValue(46, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute30</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute30")
    public String getCustomAttribute30() {
        return (String) getValue(46);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute31</code>.
     */
    @Override
    public void setCustomAttribute31(String value) {
        setValue(47, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute31</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute31")
    public String getCustomAttribute31() {
        return (String) getValue(47);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute32</code>.
     */
    @Override
    public void setCustomAttribute32(String value) {
        setValue(48, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute32</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute32")
    public String getCustomAttribute32() {
        return (String) getValue(48);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute33</code>.
     */
    @Override
    public void setCustomAttribute33(String value) {
        setValue(49, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute33</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute33")
    public String getCustomAttribute33() {
        return (String) getValue(49);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute34</code>.
     */
    @Override
    public void setCustomAttribute34(String value) {
        setValue(50, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute34</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute34")
    public String getCustomAttribute34() {
        return (String) getValue(50);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute35</code>.
     */
    @Override
    public void setCustomAttribute35(String value) {
        setValue(51, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute35</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute35")
    public String getCustomAttribute35() {
        return (String) getValue(51);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute36</code>.
     */
    @Override
    public void setCustomAttribute36(String value) {
        // Attribute 36 maps to 36 + 16 = 52.
        setValue(52, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute36</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute36")
    public String getCustomAttribute36() {
        return (String) getValue(52);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute37</code>.
     */
    @Override
    public void setCustomAttribute37(String value) {
        setValue(53, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute37</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute37")
    public String getCustomAttribute37() {
        return (String) getValue(53);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute38</code>.
     */
    @Override
    public void setCustomAttribute38(String value) {
        setValue(54, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute38</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute38")
    public String getCustomAttribute38() {
        return (String) getValue(54);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute39</code>.
     */
    @Override
    public void setCustomAttribute39(String value) {
        setValue(55, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute39</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute39")
    public String getCustomAttribute39() {
        return (String) getValue(55);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute40</code>.
     */
    @Override
    public void setCustomAttribute40(String value) {
        // Attribute 40 maps to 40 + 16 = 56.
        setValue(56, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute40</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute40")
    public String getCustomAttribute40() {
        return (String) getValue(56);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute41</code>.
     */
    @Override
    public void setCustomAttribute41(String value) {
        setValue(57, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute41</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute41")
    public String getCustomAttribute41() {
        return (String) getValue(57);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute42</code>.
     */
    @Override
    public void setCustomAttribute42(String value) {
        setValue(58, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute42</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute42")
    public String getCustomAttribute42() {
        return (String) getValue(58);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute43</code>.
     */
    @Override
    public void setCustomAttribute43(String value) {
        setValue(59, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute43</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute43")
    public String getCustomAttribute43() {
        return (String) getValue(59);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute44</code>.
     */
    @Override
    public void setCustomAttribute44(String value) {
        setValue(60, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute44</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute44")
    public String getCustomAttribute44() {
        return (String) getValue(60);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute45</code>.
     */
    @Override
    public void setCustomAttribute45(String value) {
        // Attribute 45 maps to 45 + 16 = 61.
        setValue(61, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute45</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute45")
    public String getCustomAttribute45() {
        return (String) getValue(61);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute46</code>.
     */
    @Override
    public void setCustomAttribute46(String value) {
        setValue(62, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute46</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute46")
    public String getCustomAttribute46() {
        return (String) getValue(62);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute47</code>.
     */
    @Override
    public void setCustomAttribute47(String value) {
        setValue(63, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute47</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute47")
    public String getCustomAttribute47() {
        return (String) getValue(63);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute48</code>.
     */
    @Override
    public void setCustomAttribute48(String value) {
        setValue(64, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute48</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute48")
    public String getCustomAttribute48() {
        return (String) getValue(64);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute49</code>.
     */
    @Override
    public void setCustomAttribute49(String value) {
        setValue(65, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute49</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute49")
    public String getCustomAttribute49() {
        return (String) getValue(65);
    }

    /**
     * Setter for <code>public.end_user.custom_attribute50</code>.
     */
    @Override
    public void setCustomAttribute50(String value) {
        // Attribute 50 maps to 50 + 16 = 66, the last custom slot.
        setValue(66, value);
    }

    /**
     * Getter for <code>public.end_user.custom_attribute50</code>.
     */
    @Override
    @javax.persistence.Column(name = "custom_attribute50")
    public String getCustomAttribute50() {
        // Reads slot 66, the end of the second custom run.
        return (String) getValue(66);
    }

    /**
     * Setter for <code>public.end_user.last_verified_dttm</code>.
     */
    @Override
    public void setLastVerifiedDttm(Timestamp value) {
        // Slot 67, the first fixed column after the custom attributes.
        setValue(67, value);
    }

    /**
     * Getter for <code>public.end_user.last_verified_dttm</code>.
     */
    @Override
    @javax.persistence.Column(name = "last_verified_dttm")
    public Timestamp getLastVerifiedDttm() {
        // Null until a caller sets it; no timestamp is generated here.
        return (Timestamp) getValue(67);
    }

    /**
     * Setter for <code>public.end_user.email_verified</code>.
     */
    @Override
    public void setEmailVerified(Boolean value) {
        // Slot 68; null, true and false are distinct states.
        setValue(68, value);
    }

    /**
     * Getter for <code>public.end_user.email_verified</code>.
     */
    @Override
    @javax.persistence.Column(name = "email_verified")
    public Boolean getEmailVerified() {
        // Unboxing a null result into boolean throws NullPointerException.
        return (Boolean) getValue(68);
    }

    /**
     * Setter for <code>public.end_user.phone_verified</code>.
     */
    @Override
    public void setPhoneVerified(Boolean value) {
        // Slot 69, stored separately from email_verified at slot 68.
        setValue(69, value);
    }

    /**
     * Getter for <code>public.end_user.phone_verified</code>.
     */
    @Override
    @javax.persistence.Column(name = "phone_verified")
    public Boolean getPhoneVerified() {
        // May return null when the flag was never set.
        return (Boolean) getValue(69);
    }

    /**
     * Setter for <code>public.end_user.preferred_locale</code>.
     */
    @Override
    public void setPreferredLocale(String value) {
        // Slot 70, stored as a raw string with no locale parsing.
        setValue(70, value);
    }

    /**
     * Getter for <code>public.end_user.preferred_locale</code>.
     */
    @Override
    @javax.persistence.Column(name = "preferred_locale")
    public String getPreferredLocale() {
        // Callers get the raw string and must parse it into a Locale themselves if they need one.
        return (String) getValue(70);
    }

    /**
     * Setter for <code>public.end_user.is_enforce_2fa_on_next_login</code>.
     */
    @Override
    public void setIsEnforce_2faOnNextLogin(Boolean value) {
        // Slot 71. The underscore in the method name mirrors the column name
        // is_enforce_2fa_on_next_login.
        setValue(71, value);
    }

    /**
     * Getter for <code>public.end_user.is_enforce_2fa_on_next_login</code>.
     */
    @Override
    @javax.persistence.Column(name = "is_enforce_2fa_on_next_login")
    public Boolean getIsEnforce_2faOnNextLogin() {
        // Reads slot 71 and may return null.
        return (Boolean) getValue(71);
    }

    /**
     * Setter for <code>public.end_user.guid</code>.
     */
    @Override
    public void setGuid(String value) {
        // Slot 72. The setter accepts any string, including one already used by another row.
        setValue(72, value);
    }

    /**
     * Getter for <code>public.end_user.guid</code>.
     */
    @Override
    @javax.persistence.Column(name = "guid", unique = true)
    public String getGuid() {
        // The column is declared unique only in this annotation; the getter itself checks nothing
        // and returns what slot 72 holds.
        return (String) getValue(72);
    }

    /**
     * Setter for <code>public.end_user.source_type</code>.
     */
    @Override
    public void setSourceType(String value) {
        // Slot 73, stored as a free-form string.
        setValue(73, value);
    }

    /**
     * Getter for <code>public.end_user.source_type</code>.
     */
    @Override
    @javax.persistence.Column(name = "source_type")
    public String getSourceType() {
        // Reads slot 73 and casts it to String.
        return (String) getValue(73);
    }

    /**
     * Setter for <code>public.end_user.source_identifier</code>.
     */
    @Override
    public void setSourceIdentifier(String value) {
        // Slot 74, next to source_type at slot 73.
        setValue(74, value);
    }

    /**
     * Getter for <code>public.end_user.source_identifier</code>.
     */
    @Override
    @javax.persistence.Column(name = "source_identifier")
    public String getSourceIdentifier() {
        // Reads slot 74 and casts it to String.
        return (String) getValue(74);
    }

    /**
     * Setter for <code>public.end_user.source_last_updated_by</code>.
     */
    @Override
    public void setSourceLastUpdatedBy(String value) {
        set(75, value);
    }

    /**
     * Getter for <code>public.end_user.source_last_updated_by</code>.
     */
    @Override
    @javax.persistence.Column(name = "source_last_updated_by")
    public String getSourceLastUpdatedBy() {
        // Reads slot 75 through get instead of getValue; both return the value at that index, so
        // the String cast behaves the same.
        return (String) get(75);
    }

    /**
     * Setter for <code>public.end_user.last_successful_login</code>.
     */
    @Override
    public void setLastSuccessfulLogin(Timestamp value) {
        // Slot 76, the highest index in the record, which makes 77 columns in all.
        setValue(76, value);
    }

    /**
     * Getter for <code>public.end_user.last_successful_login</code>.
     */
    @Override
    @javax.persistence.Column(name = "last_successful_login")
    public Timestamp getLastSuccessfulLogin() {
        // Reads the last slot; null when no login time was recorded.
        return (Timestamp) getValue(76);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Record2<Long, Long> key() {
        // The superclass key is cast to a Record2 holding two Long values, and user_id and
        // customer_id are the only Long columns this record has. jOOQ uses this key to target the
        // row when it issues an update or delete.
        return (Record2) super.key();
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public void from(IEndUser from) {
        // from.getUserId() runs before anything is written, so a null argument throws
        // NullPointerException with this record left unchanged.
        setUserId(from.getUserId());
        // Each column is copied through its own setter, so every copied field goes through
        // setValue and its change tracking.
        setCustomerId(from.getCustomerId());
        setFname(from.getFname());
        setLname(from.getLname());
        setExternalEndUserId(from.getExternalEndUserId());
        setMname(from.getMname());
        setPrimaryPhone(from.getPrimaryPhone());
        setMarkForDeletion(from.getMarkForDeletion());
        setSecondFactorAuthType(from.getSecondFactorAuthType());
        setPrimaryEmail(from.getPrimaryEmail());
        setIdpEnabled(from.getIdpEnabled());
        setAlternateEmail(from.getAlternateEmail());
        setSharedIdentityStatus(from.getSharedIdentityStatus());
        setAdminLoginSecondFactorEnabled(from.getAdminLoginSecondFactorEnabled());
        // The copy order follows the slot order, so custom attributes 1 to 20 fill slots 14 to 33
        // here.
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
        setCustomAttribute11(from.getCustomAttribute11());
        setCustomAttribute12(from.getCustomAttribute12());
        setCustomAttribute13(from.getCustomAttribute13());
        setCustomAttribute14(from.getCustomAttribute14());
        setCustomAttribute15(from.getCustomAttribute15());
        setCustomAttribute16(from.getCustomAttribute16());
        setCustomAttribute17(from.getCustomAttribute17());
        setCustomAttribute18(from.getCustomAttribute18());
        setCustomAttribute19(from.getCustomAttribute19());
        setCustomAttribute20(from.getCustomAttribute20());
        // Timestamps are copied as given; from never generates creation or update times.
        setCreationDttm(from.getCreationDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setUsername(from.getUsername());
        // The second custom run, slots 37 to 66, is copied after username, matching the field
        // order.
        setCustomAttribute21(from.getCustomAttribute21());
        setCustomAttribute22(from.getCustomAttribute22());
        setCustomAttribute23(from.getCustomAttribute23());
        setCustomAttribute24(from.getCustomAttribute24());
        setCustomAttribute25(from.getCustomAttribute25());
        setCustomAttribute26(from.getCustomAttribute26());
        setCustomAttribute27(from.getCustomAttribute27());
        setCustomAttribute28(from.getCustomAttribute28());
        setCustomAttribute29(from.getCustomAttribute29());
        setCustomAttribute30(from.getCustomAttribute30());
        setCustomAttribute31(from.getCustomAttribute31());
        setCustomAttribute32(from.getCustomAttribute32());
        setCustomAttribute33(from.getCustomAttribute33());
        setCustomAttribute34(from.getCustomAttribute34());
        setCustomAttribute35(from.getCustomAttribute35());
        setCustomAttribute36(from.getCustomAttribute36());
        setCustomAttribute37(from.getCustomAttribute37());
        setCustomAttribute38(from.getCustomAttribute38());
        setCustomAttribute39(from.getCustomAttribute39());
        setCustomAttribute40(from.getCustomAttribute40());
        setCustomAttribute41(from.getCustomAttribute41());
        setCustomAttribute42(from.getCustomAttribute42());
        setCustomAttribute43(from.getCustomAttribute43());
        setCustomAttribute44(from.getCustomAttribute44());
        setCustomAttribute45(from.getCustomAttribute45());
        setCustomAttribute46(from.getCustomAttribute46());
        setCustomAttribute47(from.getCustomAttribute47());
        setCustomAttribute48(from.getCustomAttribute48());
        setCustomAttribute49(from.getCustomAttribute49());
        setCustomAttribute50(from.getCustomAttribute50());
        setLastVerifiedDttm(from.getLastVerifiedDttm());
        setEmailVerified(from.getEmailVerified());
        setPhoneVerified(from.getPhoneVerified());
        setPreferredLocale(from.getPreferredLocale());
        // The nullable Boolean is passed through without unboxing, so a null flag copies as null.
        setIsEnforce_2faOnNextLogin(from.getIsEnforce_2faOnNextLogin());
        setGuid(from.getGuid());
        setSourceType(from.getSourceType());
        setSourceIdentifier(from.getSourceIdentifier());
        // This copy writes slot 75 through the setter that uses set.
        setSourceLastUpdatedBy(from.getSourceLastUpdatedBy());
        // Last copy step. If any getter on the source throws partway through, the columns before
        // it have already been overwritten, so the copy is not all-or-nothing.
        setLastSuccessfulLogin(from.getLastSuccessfulLogin());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <E extends IEndUser> E into(E into) {
        // Delegates to the target's own from, so the target's implementation decides how values
        // land; for another JooqEndUserRecord that means the copy in from above.
        into.from(this);
        // Returns the same object it was given, so the call can be chained or assigned in one
        // expression.
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqEndUserRecord
     */
    public JooqEndUserRecord() {
        // A record built this way belongs to END_USER but is not attached to any configuration, so
        // every slot starts as null.
        super(JooqEndUser.END_USER);
    }

    /**
     * Create a detached, initialised JooqEndUserRecord
     */
    public JooqEndUserRecord(Long userId, Long customerId, String fname, String lname, String externalEndUserId,
                             String mname, String primaryPhone, Boolean markForDeletion, String secondFactorAuthType,
                             String primaryEmail, Boolean idpEnabled, String alternateEmail, Boolean sharedIdentityStatus,
                             Boolean adminLoginSecondFactorEnabled, String customAttribute1, String customAttribute2, String customAttribute3,
                             String customAttribute4, String customAttribute5, String customAttribute6, String customAttribute7, String customAttribute8,
                             String customAttribute9, String customAttribute10, String customAttribute11, String customAttribute12, String customAttribute13,
                             String customAttribute14, String customAttribute15, String customAttribute16, String customAttribute17, String customAttribute18,
                             String customAttribute19, String customAttribute20, Timestamp creationDttm, Timestamp lastUpdatedDttm, String username,
                             String customAttribute21, String customAttribute22, String customAttribute23, String customAttribute24, String customAttribute25,
                             String customAttribute26, String customAttribute27, String customAttribute28, String customAttribute29, String customAttribute30,
                             String customAttribute31, String customAttribute32, String customAttribute33, String customAttribute34, String customAttribute35,
                             String customAttribute36, String customAttribute37, String customAttribute38, String customAttribute39, String customAttribute40,
                             String customAttribute41, String customAttribute42, String customAttribute43, String customAttribute44, String customAttribute45,
                             String customAttribute46, String customAttribute47, String customAttribute48, String customAttribute49, String customAttribute50,
                             Timestamp lastVerifiedDttm, Boolean emailVerified, Boolean phoneVerified, String preferredLocale, Boolean isEnforce_2faOnNextLogin,
                             String guid, String sourceType, String sourceIdentifier, String sourceLastUpdatedBy, Timestamp lastSuccessfulLogin) {
        // Binds the record to END_USER before any value is written, since the slot indexes below
        // only mean something against that table's field list.
        super(JooqEndUser.END_USER);

        // Arguments are stored by position, so two String arguments swapped by the caller still
        // compile but land in the wrong columns.
        setValue(0, userId);
        setValue(1, customerId);
        setValue(2, fname);
        setValue(3, lname);
        setValue(4, externalEndUserId);
        setValue(5, mname);
        setValue(6, primaryPhone);
        setValue(7, markForDeletion);
        setValue(8, secondFactorAuthType);
        setValue(9, primaryEmail);
        setValue(10, idpEnabled);
        setValue(11, alternateEmail);
        setValue(12, sharedIdentityStatus);
        setValue(13, adminLoginSecondFactorEnabled);
        // Custom attributes 1 to 20 fill slots 14 to 33, following the N + 13 mapping.
        setValue(14, customAttribute1);
        setValue(15, customAttribute2);
        setValue(16, customAttribute3);
        setValue(17, customAttribute4);
        setValue(18, customAttribute5);
        setValue(19, customAttribute6);
        setValue(20, customAttribute7);
        setValue(21, customAttribute8);
        setValue(22, customAttribute9);
        setValue(23, customAttribute10);
        setValue(24, customAttribute11);
        setValue(25, customAttribute12);
        setValue(26, customAttribute13);
        setValue(27, customAttribute14);
        setValue(28, customAttribute15);
        setValue(29, customAttribute16);
        setValue(30, customAttribute17);
        setValue(31, customAttribute18);
        setValue(32, customAttribute19);
        setValue(33, customAttribute20);
        // Slots 34 to 36 hold creation_dttm, last_updated_dttm and username between the two custom
        // runs.
        setValue(34, creationDttm);
        setValue(35, lastUpdatedDttm);
        setValue(36, username);
        // Custom attributes 21 to 50 fill slots 37 to 66, following the N + 16 mapping.
        setValue(37, customAttribute21);
        setValue(38, customAttribute22);
        setValue(39, customAttribute23);
        setValue(40, customAttribute24);
        setValue(41, customAttribute25);
        setValue(42, customAttribute26);
        setValue(43, customAttribute27);
        setValue(44, customAttribute28);
        setValue(45, customAttribute29);
        setValue(46, customAttribute30);
        setValue(47, customAttribute31);
        setValue(48, customAttribute32);
        setValue(49, customAttribute33);
        setValue(50, customAttribute34);
        setValue(51, customAttribute35);
        setValue(52, customAttribute36);
        setValue(53, customAttribute37);
        setValue(54, customAttribute38);
        setValue(55, customAttribute39);
        setValue(56, customAttribute40);
        setValue(57, customAttribute41);
        setValue(58, customAttribute42);
        setValue(59, customAttribute43);
        setValue(60, customAttribute44);
        setValue(61, customAttribute45);
        setValue(62, customAttribute46);
        setValue(63, customAttribute47);
        setValue(64, customAttribute48);
        setValue(65, customAttribute49);
        setValue(66, customAttribute50);
        // Slots 67 onward hold the fixed columns that come after the custom attributes.
        setValue(67, lastVerifiedDttm);
        setValue(68, emailVerified);
        setValue(69, phoneVerified);
        setValue(70, preferredLocale);
        setValue(71, isEnforce_2faOnNextLogin);
        setValue(72, guid);
        setValue(73, sourceType);
        setValue(74, sourceIdentifier);
        // Unlike the setter, the constructor writes slot 75 with setValue.
        setValue(75, sourceLastUpdatedBy);
        // The final slot, 76, completes the 77 values; any argument left null stays null in the
        // record.
        setValue(76, lastSuccessfulLogin);
    }
}
