/*
 * Holds one row of end_user_group_details, linking a user's primary email to a group within a
 * customer, together with twenty free-form string attributes and creation and last-update
 * timestamps. JPA reads and writes the row through the annotated getters and setters, and the
 * unique constraint allows only one row for each email, group and customer combination. Values
 * move between instances through the copy constructor, from and into, which all cover the same 25
 * column-backed fields. The five Lombok properties at the end are carried by none of those copy
 * paths nor by toString, so they stay null on a fresh copy until set separately.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEndUserGroupDetails;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

/**
 * This class is used to map the user and the group
 */

@Entity
@Table(
        name = "end_user_group_details",
        schema = "public",
        uniqueConstraints = {
                @UniqueConstraint(name = "uq_end_user_group_details", columnNames = { "primary_email", "group_id", "customer_id" })
        }
)
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class EndUserGroupDetails implements IEndUserGroupDetails {

    private static final long serialVersionUID = 1L;

    // Together with groupId and customerId this forms the key the unique constraint enforces; for
    // example a second row with the same email, group 7 and customer 3 is rejected by the
    // database, while the same email in group 8 is allowed.
    private String primaryEmail;
    private Long groupId;
    private Long customerId;
    // Twenty generic string slots mapped to custom_attribute1 through custom_attribute20; nothing
    // in this class gives them meaning, limits their length or requires them, so any of them may
    // be null.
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
    private String customAttribute11;
    private String customAttribute12;
    private String customAttribute13;
    private String customAttribute14;
    private String customAttribute15;
    private String customAttribute16;
    private String customAttribute17;
    private String customAttribute18;
    private String customAttribute19;
    private String customAttribute20;
    // Both timestamps are plain values stored as given; nothing in this class fills them on insert
    // or update, so callers must set them.
    private Timestamp creationDttm;
    private Timestamp lastUpdatedDttm;
    // Lombok generates getGroupName and setGroupName for this field and likewise for the four
    // below; none of them carries a column annotation, and both constructors, from and toString
    // leave them untouched.
    @Getter
    @Setter
    private String groupName;

    @Getter
    @Setter
    private String fname;

    @Getter
    @Setter
    private String lname;
    @Getter
    @Setter
    private String username;
    @Getter
    @Setter
    private String userRole;

    // No-argument constructor that JPA uses to instantiate the entity before filling it through
    // the setters; every field starts as null.
    public EndUserGroupDetails() {}

    // Copies the 25 mapped values straight from the source's getters into the fields, bypassing
    // this class's setters; the Lombok fields stay null, and a null argument throws
    // NullPointerException on the first getter call.
    public EndUserGroupDetails(IEndUserGroupDetails value) {
        this.primaryEmail = value.getPrimaryEmail();
        this.groupId = value.getGroupId();
        this.customerId = value.getCustomerId();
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
        this.customAttribute11 = value.getCustomAttribute11();
        this.customAttribute12 = value.getCustomAttribute12();
        this.customAttribute13 = value.getCustomAttribute13();
        this.customAttribute14 = value.getCustomAttribute14();
        this.customAttribute15 = value.getCustomAttribute15();
        this.customAttribute16 = value.getCustomAttribute16();
        this.customAttribute17 = value.getCustomAttribute17();
        this.customAttribute18 = value.getCustomAttribute18();
        this.customAttribute19 = value.getCustomAttribute19();
        this.customAttribute20 = value.getCustomAttribute20();
        // The Timestamp reference returned by the getter is stored as is, without cloning, so this
        // constructor does not separate the two instances' timestamp objects.
        this.creationDttm = value.getCreationDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
    }

    // Assigns every mapped field positionally; because twenty consecutive String parameters share
    // one type, swapping two of them still compiles, so callers must keep the column order
    // exactly.
    public EndUserGroupDetails(
            String primaryEmail,
            Long groupId,
            Long customerId,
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
            String customAttribute11,
            String customAttribute12,
            String customAttribute13,
            String customAttribute14,
            String customAttribute15,
            String customAttribute16,
            String customAttribute17,
            String customAttribute18,
            String customAttribute19,
            String customAttribute20,
            Timestamp creationDttm,
            Timestamp lastUpdatedDttm
    ) {
        this.primaryEmail = primaryEmail;
        this.groupId = groupId;
        this.customerId = customerId;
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
        this.customAttribute11 = customAttribute11;
        this.customAttribute12 = customAttribute12;
        this.customAttribute13 = customAttribute13;
        this.customAttribute14 = customAttribute14;
        this.customAttribute15 = customAttribute15;
        this.customAttribute16 = customAttribute16;
        this.customAttribute17 = customAttribute17;
        this.customAttribute18 = customAttribute18;
        this.customAttribute19 = customAttribute19;
        this.customAttribute20 = customAttribute20;
        this.creationDttm = creationDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    // Mapping annotations sit on the getters, so the provider reads and writes state through these
    // getter and setter pairs; nullable=false shapes the column definition, while @NotNull is
    // enforced when Bean Validation runs on the entity.
    @Column(name = "primary_email", nullable = false)
    @NotNull
    @Override
    public String getPrimaryEmail() {
        return this.primaryEmail;
    }

    @Override
    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }

    // Required like primaryEmail; being a boxed Long it can hold null in memory until validation
    // or the NOT NULL column rejects it.
    @Column(name = "group_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getGroupId() {
        return this.groupId;
    }

    @Override
    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    // Third part of the unique key, so the same email and group may appear once for each customer.
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    // Optional column with no length or validation constraint declared here; the same pattern
    // repeats unchanged up to custom_attribute20.
    @Column(name = "custom_attribute1")
    @Override
    public String getCustomAttribute1() {
        return this.customAttribute1;
    }

    @Override
    public void setCustomAttribute1(String customAttribute1) {
        this.customAttribute1 = customAttribute1;
    }

    @Column(name = "custom_attribute2")
    @Override
    public String getCustomAttribute2() {
        return this.customAttribute2;
    }

    @Override
    public void setCustomAttribute2(String customAttribute2) {
        this.customAttribute2 = customAttribute2;
    }

    @Column(name = "custom_attribute3")
    @Override
    public String getCustomAttribute3() {
        return this.customAttribute3;
    }

    @Override
    public void setCustomAttribute3(String customAttribute3) {
        this.customAttribute3 = customAttribute3;
    }

    @Column(name = "custom_attribute4")
    @Override
    public String getCustomAttribute4() {
        return this.customAttribute4;
    }

    @Override
    public void setCustomAttribute4(String customAttribute4) {
        this.customAttribute4 = customAttribute4;
    }

    @Column(name = "custom_attribute5")
    @Override
    public String getCustomAttribute5() {
        return this.customAttribute5;
    }

    @Override
    public void setCustomAttribute5(String customAttribute5) {
        this.customAttribute5 = customAttribute5;
    }

    @Column(name = "custom_attribute6")
    @Override
    public String getCustomAttribute6() {
        return this.customAttribute6;
    }

    @Override
    public void setCustomAttribute6(String customAttribute6) {
        this.customAttribute6 = customAttribute6;
    }

    @Column(name = "custom_attribute7")
    @Override
    public String getCustomAttribute7() {
        return this.customAttribute7;
    }

    @Override
    public void setCustomAttribute7(String customAttribute7) {
        this.customAttribute7 = customAttribute7;
    }

    @Column(name = "custom_attribute8")
    @Override
    public String getCustomAttribute8() {
        return this.customAttribute8;
    }

    @Override
    public void setCustomAttribute8(String customAttribute8) {
        this.customAttribute8 = customAttribute8;
    }

    @Column(name = "custom_attribute9")
    @Override
    public String getCustomAttribute9() {
        return this.customAttribute9;
    }

    @Override
    public void setCustomAttribute9(String customAttribute9) {
        this.customAttribute9 = customAttribute9;
    }

    @Column(name = "custom_attribute10")
    @Override
    public String getCustomAttribute10() {
        return this.customAttribute10;
    }

    @Override
    public void setCustomAttribute10(String customAttribute10) {
        this.customAttribute10 = customAttribute10;
    }

    @Column(name = "custom_attribute11")
    @Override
    public String getCustomAttribute11() {
        return this.customAttribute11;
    }

    @Override
    public void setCustomAttribute11(String customAttribute11) {
        this.customAttribute11 = customAttribute11;
    }

    @Column(name = "custom_attribute12")
    @Override
    public String getCustomAttribute12() {
        return this.customAttribute12;
    }

    @Override
    public void setCustomAttribute12(String customAttribute12) {
        this.customAttribute12 = customAttribute12;
    }

    @Column(name = "custom_attribute13")
    @Override
    public String getCustomAttribute13() {
        return this.customAttribute13;
    }

    @Override
    public void setCustomAttribute13(String customAttribute13) {
        this.customAttribute13 = customAttribute13;
    }

    @Column(name = "custom_attribute14")
    @Override
    public String getCustomAttribute14() {
        return this.customAttribute14;
    }

    @Override
    public void setCustomAttribute14(String customAttribute14) {
        this.customAttribute14 = customAttribute14;
    }

    @Column(name = "custom_attribute15")
    @Override
    public String getCustomAttribute15() {
        return this.customAttribute15;
    }

    @Override
    public void setCustomAttribute15(String customAttribute15) {
        this.customAttribute15 = customAttribute15;
    }

    @Column(name = "custom_attribute16")
    @Override
    public String getCustomAttribute16() {
        return this.customAttribute16;
    }

    @Override
    public void setCustomAttribute16(String customAttribute16) {
        this.customAttribute16 = customAttribute16;
    }

    @Column(name = "custom_attribute17")
    @Override
    public String getCustomAttribute17() {
        return this.customAttribute17;
    }

    @Override
    public void setCustomAttribute17(String customAttribute17) {
        this.customAttribute17 = customAttribute17;
    }

    @Column(name = "custom_attribute18")
    @Override
    public String getCustomAttribute18() {
        return this.customAttribute18;
    }

    @Override
    public void setCustomAttribute18(String customAttribute18) {
        this.customAttribute18 = customAttribute18;
    }

    @Column(name = "custom_attribute19")
    @Override
    public String getCustomAttribute19() {
        return this.customAttribute19;
    }

    @Override
    public void setCustomAttribute19(String customAttribute19) {
        this.customAttribute19 = customAttribute19;
    }

    @Column(name = "custom_attribute20")
    @Override
    public String getCustomAttribute20() {
        return this.customAttribute20;
    }

    @Override
    public void setCustomAttribute20(String customAttribute20) {
        this.customAttribute20 = customAttribute20;
    }

    // Stored as supplied; since nothing here sets it, a row saved without calling the setter
    // persists a null creation time.
    @Column(name = "creation_dttm", precision = 6)
    @Override
    public Timestamp getCreationDttm() {
        return this.creationDttm;
    }

    @Override
    public void setCreationDttm(Timestamp creationDttm) {
        this.creationDttm = creationDttm;
    }

    // Like creationDttm it is not refreshed automatically, so code that changes the row must set a
    // new value itself for this column to move.
    @Column(name = "last_updated_dttm", precision = 6)
    @Override
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("EndUserGroupDetails (");

        sb.append(primaryEmail);
        sb.append(", ").append(groupId);
        sb.append(", ").append(customerId);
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
        sb.append(", ").append(customAttribute11);
        sb.append(", ").append(customAttribute12);
        sb.append(", ").append(customAttribute13);
        sb.append(", ").append(customAttribute14);
        sb.append(", ").append(customAttribute15);
        sb.append(", ").append(customAttribute16);
        sb.append(", ").append(customAttribute17);
        sb.append(", ").append(customAttribute18);
        sb.append(", ").append(customAttribute19);
        sb.append(", ").append(customAttribute20);
        sb.append(", ").append(creationDttm);
        sb.append(", ").append(lastUpdatedDttm);

        sb.append(")");
        return sb.toString();
    }

    // Overwrites every mapped field of this instance, nulls included, so it is a full replace
    // rather than a merge; groupName, fname, lname, username and userRole keep their current
    // values. A null argument throws NullPointerException.
    @Override
    public void from(IEndUserGroupDetails from) {
        // Going through the setters rather than direct field writes means any subclass override of
        // a setter also takes effect during the copy.
        setPrimaryEmail(from.getPrimaryEmail());
        setGroupId(from.getGroupId());
        setCustomerId(from.getCustomerId());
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
        setCreationDttm(from.getCreationDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
    }

    // Fills the given target by calling the target's own from with this instance, then returns
    // that same target object rather than a new one, so the caller's object is mutated; a subtype
    // argument comes back typed as that subtype for chaining. Passing null throws
    // NullPointerException.
    @Override
    public <E extends IEndUserGroupDetails> E into(E into) {
        into.from(this);
        return into;
    }

}
