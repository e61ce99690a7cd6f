/*
 * Maps one row of the public.user_group table onto a mutable Java object, with the JPA column
 * mappings placed on the getters rather than on the fields. Values come in through the no-argument
 * constructor plus setters, the positional constructor, the copy constructor or from(IUserGroup),
 * and leave through the getters, into(E) and toString. Every copy path moves the same 59 values:
 * id, name, customer id, three Boolean flags, fifty generic string attributes, two timestamps and
 * the guid. numOfUsersInGroup, groupAdmin and externalId are filled only through their own
 * setters, and every copy path leaves them untouched.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserGroup;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "user_group", schema = "public")
public class UserGroup implements IUserGroup {

    /**
     * Fixed serialization version identifier, used by Java serialization whenever this type is
     * serialized. Changing it makes previously serialized instances incompatible with this class,
     * and keeping it while removing or retyping fields can let old streams load with missing
     * values.
     */
    private static final long serialVersionUID = 1392058586;

    /**
     * Wrapper type, so it is null until assigned, whether by a setter, a constructor or from. The
     * getter's mapping declares the column non-nullable, so the stored row is expected to always
     * carry an id even though this object can hold null.
     */
    private Long id;
    /**
     * Holds the group's name, copied as a reference by every copy path. The validation annotation
     * on its getter rejects only null, so an empty or blank name still passes.
     */
    private String groupName;
    private Long customerId;
    /**
     * Boolean wrapper, so there are three states: true, false and null. Code that unboxes it
     * directly, as in if (group.getIsDefault()), throws NullPointerException while it is still
     * null, for example right after the no-argument constructor.
     */
    private Boolean isDefault;
    /**
     * First of fifty free-form string attributes, each mapped to the group_attribute column with
     * the same number. None carries a length, format or not-null constraint here, so any string,
     * including null or empty, is stored as given.
     */
    private String groupAttribute1;
    private String groupAttribute2;
    private String groupAttribute3;
    private String groupAttribute4;
    private String groupAttribute5;
    private String groupAttribute6;
    private String groupAttribute7;
    private String groupAttribute8;
    private String groupAttribute9;
    private String groupAttribute10;
    private String groupAttribute11;
    private String groupAttribute12;
    private String groupAttribute13;
    private String groupAttribute14;
    private String groupAttribute15;
    private String groupAttribute16;
    private String groupAttribute17;
    private String groupAttribute18;
    private String groupAttribute19;
    private String groupAttribute20;
    /**
     * The two timestamps sit between attribute 20 and attribute 21 rather than at the end. The
     * positional constructor, from and toString all keep this same order, so anything that reads
     * or writes values by position has to follow it.
     */
    private Timestamp creationDttm;
    /**
     * Mutable java.sql.Timestamp held by reference, so copies made by the constructors or from
     * share the same Timestamp object with the source. Calling setTime on one instance's timestamp
     * changes what the other instance sees.
     */
    private Timestamp lastUpdatedDttm;
    /**
     * Attributes 21 to 50 continue the numbering after the timestamps. Their column names follow
     * the same group_attribute prefix with the matching number.
     */
    private String groupAttribute21;
    private String groupAttribute22;
    private String groupAttribute23;
    private String groupAttribute24;
    private String groupAttribute25;
    private String groupAttribute26;
    private String groupAttribute27;
    private String groupAttribute28;
    private String groupAttribute29;
    private String groupAttribute30;
    private String groupAttribute31;
    private String groupAttribute32;
    private String groupAttribute33;
    private String groupAttribute34;
    private String groupAttribute35;
    private String groupAttribute36;
    private String groupAttribute37;
    private String groupAttribute38;
    private String groupAttribute39;
    private String groupAttribute40;
    private String groupAttribute41;
    private String groupAttribute42;
    private String groupAttribute43;
    private String groupAttribute44;
    private String groupAttribute45;
    private String groupAttribute46;
    private String groupAttribute47;
    private String groupAttribute48;
    private String groupAttribute49;
    private String groupAttribute50;
    /**
     * Second flag, with the same three states as isDefault: true, false or null. The shown code
     * does not tie its value to isDefault in any way.
     */
    private Boolean isCustomerDefault;
    /**
     * Third flag, also a nullable Boolean, mapped to its own column and copied by all three copy
     * paths.
     */
    private Boolean isUserInviteEnabled;
    /**
     * Textual identifier whose column is declared unique. Nothing in this class generates or
     * checks it, so a null or duplicate value is only caught, if at all, when the row reaches the
     * database.
     */
    private String guid;

    /**
     * Not one of the 59 values handled by the copy constructor, the positional constructor or
     * from, so it keeps its current value in the target and starts null in a new copy. It is still
     * printed by toString.
     */
    private Long numOfUsersInGroup;

    /**
     * Set only through its setter. Like numOfUsersInGroup, it is skipped by every copy path but
     * included in toString.
     */
    private String groupAdmin;

    /**
     * Set only through its setter and skipped by every copy path. The existing note on toString
     * records that it is not printed either.
     */
    private String externalId;

    /**
     * Leaves every field null, including the three Boolean flags. JPA providers instantiate
     * entities through a no-argument constructor before filling them, so removing this would stop
     * the entity from being loaded.
     */
    public UserGroup() {

    }

    /**
     * Copies the 59 mapped values straight from the other instance's private fields, bypassing the
     * setters. numOfUsersInGroup, groupAdmin and externalId are not copied, so they stay null in
     * the new object. Strings and Timestamps are shared references, not duplicates. A null
     * argument throws NullPointerException on the first field read.
     */
    public UserGroup(UserGroup value) {
        this.id = value.id;
        this.groupName = value.groupName;
        this.customerId = value.customerId;
        this.isDefault = value.isDefault;
        this.groupAttribute1 = value.groupAttribute1;
        this.groupAttribute2 = value.groupAttribute2;
        this.groupAttribute3 = value.groupAttribute3;
        this.groupAttribute4 = value.groupAttribute4;
        this.groupAttribute5 = value.groupAttribute5;
        this.groupAttribute6 = value.groupAttribute6;
        this.groupAttribute7 = value.groupAttribute7;
        this.groupAttribute8 = value.groupAttribute8;
        this.groupAttribute9 = value.groupAttribute9;
        this.groupAttribute10 = value.groupAttribute10;
        this.groupAttribute11 = value.groupAttribute11;
        this.groupAttribute12 = value.groupAttribute12;
        this.groupAttribute13 = value.groupAttribute13;
        this.groupAttribute14 = value.groupAttribute14;
        this.groupAttribute15 = value.groupAttribute15;
        this.groupAttribute16 = value.groupAttribute16;
        this.groupAttribute17 = value.groupAttribute17;
        this.groupAttribute18 = value.groupAttribute18;
        this.groupAttribute19 = value.groupAttribute19;
        this.groupAttribute20 = value.groupAttribute20;
        this.creationDttm = value.creationDttm;
        this.lastUpdatedDttm = value.lastUpdatedDttm;
        this.groupAttribute21 = value.groupAttribute21;
        this.groupAttribute22 = value.groupAttribute22;
        this.groupAttribute23 = value.groupAttribute23;
        this.groupAttribute24 = value.groupAttribute24;
        this.groupAttribute25 = value.groupAttribute25;
        this.groupAttribute26 = value.groupAttribute26;
        this.groupAttribute27 = value.groupAttribute27;
        this.groupAttribute28 = value.groupAttribute28;
        this.groupAttribute29 = value.groupAttribute29;
        this.groupAttribute30 = value.groupAttribute30;
        this.groupAttribute31 = value.groupAttribute31;
        this.groupAttribute32 = value.groupAttribute32;
        this.groupAttribute33 = value.groupAttribute33;
        this.groupAttribute34 = value.groupAttribute34;
        this.groupAttribute35 = value.groupAttribute35;
        this.groupAttribute36 = value.groupAttribute36;
        this.groupAttribute37 = value.groupAttribute37;
        this.groupAttribute38 = value.groupAttribute38;
        this.groupAttribute39 = value.groupAttribute39;
        this.groupAttribute40 = value.groupAttribute40;
        this.groupAttribute41 = value.groupAttribute41;
        this.groupAttribute42 = value.groupAttribute42;
        this.groupAttribute43 = value.groupAttribute43;
        this.groupAttribute44 = value.groupAttribute44;
        this.groupAttribute45 = value.groupAttribute45;
        this.groupAttribute46 = value.groupAttribute46;
        this.groupAttribute47 = value.groupAttribute47;
        this.groupAttribute48 = value.groupAttribute48;
        this.groupAttribute49 = value.groupAttribute49;
        this.groupAttribute50 = value.groupAttribute50;
        this.isCustomerDefault = value.isCustomerDefault;
        this.isUserInviteEnabled = value.isUserInviteEnabled;
        this.guid = value.guid;
    }

    /**
     * Parameters are positional and most are String, so a value passed into the wrong slot still
     * compiles. Example of the expected order: id is 1, groupName is 2, customerId is 3, isDefault
     * is 4, attributes 1 to 20 are 5 to 24, creationDttm is 25, lastUpdatedDttm is 26, attributes
     * 21 to 50 are 27 to 56, isCustomerDefault is 57, isUserInviteEnabled is 58 and guid is 59.
     */
    public UserGroup(
        Long id,
        String groupName,
        Long customerId,
        Boolean isDefault,
        String groupAttribute1,
        String groupAttribute2,
        String groupAttribute3,
        String groupAttribute4,
        String groupAttribute5,
        String groupAttribute6,
        String groupAttribute7,
        String groupAttribute8,
        String groupAttribute9,
        String groupAttribute10,
        String groupAttribute11,
        String groupAttribute12,
        String groupAttribute13,
        String groupAttribute14,
        String groupAttribute15,
        String groupAttribute16,
        String groupAttribute17,
        String groupAttribute18,
        String groupAttribute19,
        String groupAttribute20,
        Timestamp creationDttm,
        Timestamp lastUpdatedDttm,
        String groupAttribute21,
        String groupAttribute22,
        String groupAttribute23,
        String groupAttribute24,
        String groupAttribute25,
        String groupAttribute26,
        String groupAttribute27,
        String groupAttribute28,
        String groupAttribute29,
        String groupAttribute30,
        String groupAttribute31,
        String groupAttribute32,
        String groupAttribute33,
        String groupAttribute34,
        String groupAttribute35,
        String groupAttribute36,
        String groupAttribute37,
        String groupAttribute38,
        String groupAttribute39,
        String groupAttribute40,
        String groupAttribute41,
        String groupAttribute42,
        String groupAttribute43,
        String groupAttribute44,
        String groupAttribute45,
        String groupAttribute46,
        String groupAttribute47,
        String groupAttribute48,
        String groupAttribute49,
        String groupAttribute50,
        Boolean isCustomerDefault,
        Boolean isUserInviteEnabled,
        String guid
    ) {
        // Each assignment stores exactly the argument given, with no null check or defaulting, so
        // a null argument leaves that field null. The three extra values are not parameters and
        // stay null.
        this.id = id;
        this.groupName = groupName;
        this.customerId = customerId;
        this.isDefault = isDefault;
        this.groupAttribute1 = groupAttribute1;
        this.groupAttribute2 = groupAttribute2;
        this.groupAttribute3 = groupAttribute3;
        this.groupAttribute4 = groupAttribute4;
        this.groupAttribute5 = groupAttribute5;
        this.groupAttribute6 = groupAttribute6;
        this.groupAttribute7 = groupAttribute7;
        this.groupAttribute8 = groupAttribute8;
        this.groupAttribute9 = groupAttribute9;
        this.groupAttribute10 = groupAttribute10;
        this.groupAttribute11 = groupAttribute11;
        this.groupAttribute12 = groupAttribute12;
        this.groupAttribute13 = groupAttribute13;
        this.groupAttribute14 = groupAttribute14;
        this.groupAttribute15 = groupAttribute15;
        this.groupAttribute16 = groupAttribute16;
        this.groupAttribute17 = groupAttribute17;
        this.groupAttribute18 = groupAttribute18;
        this.groupAttribute19 = groupAttribute19;
        this.groupAttribute20 = groupAttribute20;
        this.creationDttm = creationDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.groupAttribute21 = groupAttribute21;
        this.groupAttribute22 = groupAttribute22;
        this.groupAttribute23 = groupAttribute23;
        this.groupAttribute24 = groupAttribute24;
        this.groupAttribute25 = groupAttribute25;
        this.groupAttribute26 = groupAttribute26;
        this.groupAttribute27 = groupAttribute27;
        this.groupAttribute28 = groupAttribute28;
        this.groupAttribute29 = groupAttribute29;
        this.groupAttribute30 = groupAttribute30;
        this.groupAttribute31 = groupAttribute31;
        this.groupAttribute32 = groupAttribute32;
        this.groupAttribute33 = groupAttribute33;
        this.groupAttribute34 = groupAttribute34;
        this.groupAttribute35 = groupAttribute35;
        this.groupAttribute36 = groupAttribute36;
        this.groupAttribute37 = groupAttribute37;
        this.groupAttribute38 = groupAttribute38;
        this.groupAttribute39 = groupAttribute39;
        this.groupAttribute40 = groupAttribute40;
        this.groupAttribute41 = groupAttribute41;
        this.groupAttribute42 = groupAttribute42;
        this.groupAttribute43 = groupAttribute43;
        this.groupAttribute44 = groupAttribute44;
        this.groupAttribute45 = groupAttribute45;
        this.groupAttribute46 = groupAttribute46;
        this.groupAttribute47 = groupAttribute47;
        this.groupAttribute48 = groupAttribute48;
        this.groupAttribute49 = groupAttribute49;
        this.groupAttribute50 = groupAttribute50;
        this.isCustomerDefault = isCustomerDefault;
        this.isUserInviteEnabled = isUserInviteEnabled;
        this.guid = guid;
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
    @NotNull
    @Column(name = "group_name", nullable = false)
    public String getGroupName() {
        return this.groupName;
    }

    @Override
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    @NotNull
    @Column(name = "customer_id", nullable = false, precision = 64)
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    /**
     * Returns the wrapper unchanged, so callers must handle null themselves, for example with
     * Boolean.TRUE.equals(getIsDefault()).
     */
    @Override
    @Column(name = "is_default")
    public Boolean getIsDefault() {
        return this.isDefault;
    }

    @Override
    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    @Column(name = "group_attribute1")
    public String getGroupAttribute1() {
        return this.groupAttribute1;
    }

    @Override
    public void setGroupAttribute1(String groupAttribute1) {
        this.groupAttribute1 = groupAttribute1;
    }

    @Override
    @Column(name = "group_attribute2")
    public String getGroupAttribute2() {
        return this.groupAttribute2;
    }

    @Override
    public void setGroupAttribute2(String groupAttribute2) {
        this.groupAttribute2 = groupAttribute2;
    }

    @Override
    @Column(name = "group_attribute3")
    public String getGroupAttribute3() {
        return this.groupAttribute3;
    }

    @Override
    public void setGroupAttribute3(String groupAttribute3) {
        this.groupAttribute3 = groupAttribute3;
    }

    @Override
    @Column(name = "group_attribute4")
    public String getGroupAttribute4() {
        return this.groupAttribute4;
    }

    @Override
    public void setGroupAttribute4(String groupAttribute4) {
        this.groupAttribute4 = groupAttribute4;
    }

    @Override
    @Column(name = "group_attribute5")
    public String getGroupAttribute5() {
        return this.groupAttribute5;
    }

    @Override
    public void setGroupAttribute5(String groupAttribute5) {
        this.groupAttribute5 = groupAttribute5;
    }

    @Override
    @Column(name = "group_attribute6")
    public String getGroupAttribute6() {
        return this.groupAttribute6;
    }

    @Override
    public void setGroupAttribute6(String groupAttribute6) {
        this.groupAttribute6 = groupAttribute6;
    }

    @Override
    @Column(name = "group_attribute7")
    public String getGroupAttribute7() {
        return this.groupAttribute7;
    }

    @Override
    public void setGroupAttribute7(String groupAttribute7) {
        this.groupAttribute7 = groupAttribute7;
    }

    @Override
    @Column(name = "group_attribute8")
    public String getGroupAttribute8() {
        return this.groupAttribute8;
    }

    @Override
    public void setGroupAttribute8(String groupAttribute8) {
        this.groupAttribute8 = groupAttribute8;
    }

    @Override
    @Column(name = "group_attribute9")
    public String getGroupAttribute9() {
        return this.groupAttribute9;
    }

    @Override
    public void setGroupAttribute9(String groupAttribute9) {
        this.groupAttribute9 = groupAttribute9;
    }

    @Override
    @Column(name = "group_attribute10")
    public String getGroupAttribute10() {
        return this.groupAttribute10;
    }

    @Override
    public void setGroupAttribute10(String groupAttribute10) {
        this.groupAttribute10 = groupAttribute10;
    }

    @Override
    @Column(name = "group_attribute11")
    public String getGroupAttribute11() {
        return this.groupAttribute11;
    }

    @Override
    public void setGroupAttribute11(String groupAttribute11) {
        this.groupAttribute11 = groupAttribute11;
    }

    @Override
    @Column(name = "group_attribute12")
    public String getGroupAttribute12() {
        return this.groupAttribute12;
    }

    @Override
    public void setGroupAttribute12(String groupAttribute12) {
        this.groupAttribute12 = groupAttribute12;
    }

    @Override
    @Column(name = "group_attribute13")
    public String getGroupAttribute13() {
        return this.groupAttribute13;
    }

    @Override
    public void setGroupAttribute13(String groupAttribute13) {
        this.groupAttribute13 = groupAttribute13;
    }

    @Override
    @Column(name = "group_attribute14")
    public String getGroupAttribute14() {
        return this.groupAttribute14;
    }

    @Override
    public void setGroupAttribute14(String groupAttribute14) {
        this.groupAttribute14 = groupAttribute14;
    }

    @Override
    @Column(name = "group_attribute15")
    public String getGroupAttribute15() {
        return this.groupAttribute15;
    }

    @Override
    public void setGroupAttribute15(String groupAttribute15) {
        this.groupAttribute15 = groupAttribute15;
    }

    @Override
    @Column(name = "group_attribute16")
    public String getGroupAttribute16() {
        return this.groupAttribute16;
    }

    @Override
    public void setGroupAttribute16(String groupAttribute16) {
        this.groupAttribute16 = groupAttribute16;
    }

    @Override
    @Column(name = "group_attribute17")
    public String getGroupAttribute17() {
        return this.groupAttribute17;
    }

    @Override
    public void setGroupAttribute17(String groupAttribute17) {
        this.groupAttribute17 = groupAttribute17;
    }

    @Override
    @Column(name = "group_attribute18")
    public String getGroupAttribute18() {
        return this.groupAttribute18;
    }

    @Override
    public void setGroupAttribute18(String groupAttribute18) {
        this.groupAttribute18 = groupAttribute18;
    }

    @Override
    @Column(name = "group_attribute19")
    public String getGroupAttribute19() {
        return this.groupAttribute19;
    }

    @Override
    public void setGroupAttribute19(String groupAttribute19) {
        this.groupAttribute19 = groupAttribute19;
    }

    @Override
    @Column(name = "group_attribute20")
    public String getGroupAttribute20() {
        return this.groupAttribute20;
    }

    @Override
    public void setGroupAttribute20(String groupAttribute20) {
        this.groupAttribute20 = groupAttribute20;
    }

    /**
     * No generation or update logic is attached, so the stored creation time is whatever was last
     * set or copied, and null if nothing set it.
     */
    @Override
    @Column(name = "creation_dttm")
    public Timestamp getCreationDttm() {
        return this.creationDttm;
    }

    @Override
    public void setCreationDttm(Timestamp creationDttm) {
        this.creationDttm = creationDttm;
    }

    /**
     * Like the creation time, nothing here refreshes this value when a setter changes another
     * field. A caller that wants it current must set it explicitly before saving.
     */
    @Override
    @Column(name = "last_updated_dttm")
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    /**
     * First getter of the second attribute run. It follows the same pattern as attributes 1 to 20,
     * and its position after the timestamps only matters for positional constructors and toString.
     */
    @Override
    @Column(name = "group_attribute21")
    public String getGroupAttribute21() {
        return this.groupAttribute21;
    }

    @Override
    public void setGroupAttribute21(String groupAttribute21) {
        this.groupAttribute21 = groupAttribute21;
    }

    @Override
    @Column(name = "group_attribute22")
    public String getGroupAttribute22() {
        return this.groupAttribute22;
    }

    @Override
    public void setGroupAttribute22(String groupAttribute22) {
        this.groupAttribute22 = groupAttribute22;
    }

    @Override
    @Column(name = "group_attribute23")
    public String getGroupAttribute23() {
        return this.groupAttribute23;
    }

    @Override
    public void setGroupAttribute23(String groupAttribute23) {
        this.groupAttribute23 = groupAttribute23;
    }

    @Override
    @Column(name = "group_attribute24")
    public String getGroupAttribute24() {
        return this.groupAttribute24;
    }

    @Override
    public void setGroupAttribute24(String groupAttribute24) {
        this.groupAttribute24 = groupAttribute24;
    }

    @Override
    @Column(name = "group_attribute25")
    public String getGroupAttribute25() {
        return this.groupAttribute25;
    }

    @Override
    public void setGroupAttribute25(String groupAttribute25) {
        this.groupAttribute25 = groupAttribute25;
    }

    @Override
    @Column(name = "group_attribute26")
    public String getGroupAttribute26() {
        return this.groupAttribute26;
    }

    @Override
    public void setGroupAttribute26(String groupAttribute26) {
        this.groupAttribute26 = groupAttribute26;
    }

    @Override
    @Column(name = "group_attribute27")
    public String getGroupAttribute27() {
        return this.groupAttribute27;
    }

    @Override
    public void setGroupAttribute27(String groupAttribute27) {
        this.groupAttribute27 = groupAttribute27;
    }

    @Override
    @Column(name = "group_attribute28")
    public String getGroupAttribute28() {
        return this.groupAttribute28;
    }

    @Override
    public void setGroupAttribute28(String groupAttribute28) {
        this.groupAttribute28 = groupAttribute28;
    }

    @Override
    @Column(name = "group_attribute29")
    public String getGroupAttribute29() {
        return this.groupAttribute29;
    }

    @Override
    public void setGroupAttribute29(String groupAttribute29) {
        this.groupAttribute29 = groupAttribute29;
    }

    @Override
    @Column(name = "group_attribute30")
    public String getGroupAttribute30() {
        return this.groupAttribute30;
    }

    @Override
    public void setGroupAttribute30(String groupAttribute30) {
        this.groupAttribute30 = groupAttribute30;
    }

    @Override
    @Column(name = "group_attribute31")
    public String getGroupAttribute31() {
        return this.groupAttribute31;
    }

    @Override
    public void setGroupAttribute31(String groupAttribute31) {
        this.groupAttribute31 = groupAttribute31;
    }

    @Override
    @Column(name = "group_attribute32")
    public String getGroupAttribute32() {
        return this.groupAttribute32;
    }

    @Override
    public void setGroupAttribute32(String groupAttribute32) {
        this.groupAttribute32 = groupAttribute32;
    }

    @Override
    @Column(name = "group_attribute33")
    public String getGroupAttribute33() {
        return this.groupAttribute33;
    }

    @Override
    public void setGroupAttribute33(String groupAttribute33) {
        this.groupAttribute33 = groupAttribute33;
    }

    @Override
    @Column(name = "group_attribute34")
    public String getGroupAttribute34() {
        return this.groupAttribute34;
    }

    @Override
    public void setGroupAttribute34(String groupAttribute34) {
        this.groupAttribute34 = groupAttribute34;
    }

    @Override
    @Column(name = "group_attribute35")
    public String getGroupAttribute35() {
        return this.groupAttribute35;
    }

    @Override
    public void setGroupAttribute35(String groupAttribute35) {
        this.groupAttribute35 = groupAttribute35;
    }

    @Override
    @Column(name = "group_attribute36")
    public String getGroupAttribute36() {
        return this.groupAttribute36;
    }

    @Override
    public void setGroupAttribute36(String groupAttribute36) {
        this.groupAttribute36 = groupAttribute36;
    }

    @Override
    @Column(name = "group_attribute37")
    public String getGroupAttribute37() {
        return this.groupAttribute37;
    }

    @Override
    public void setGroupAttribute37(String groupAttribute37) {
        this.groupAttribute37 = groupAttribute37;
    }

    @Override
    @Column(name = "group_attribute38")
    public String getGroupAttribute38() {
        return this.groupAttribute38;
    }

    @Override
    public void setGroupAttribute38(String groupAttribute38) {
        this.groupAttribute38 = groupAttribute38;
    }

    @Override
    @Column(name = "group_attribute39")
    public String getGroupAttribute39() {
        return this.groupAttribute39;
    }

    @Override
    public void setGroupAttribute39(String groupAttribute39) {
        this.groupAttribute39 = groupAttribute39;
    }

    @Override
    @Column(name = "group_attribute40")
    public String getGroupAttribute40() {
        return this.groupAttribute40;
    }

    @Override
    public void setGroupAttribute40(String groupAttribute40) {
        this.groupAttribute40 = groupAttribute40;
    }

    @Override
    @Column(name = "group_attribute41")
    public String getGroupAttribute41() {
        return this.groupAttribute41;
    }

    @Override
    public void setGroupAttribute41(String groupAttribute41) {
        this.groupAttribute41 = groupAttribute41;
    }

    @Override
    @Column(name = "group_attribute42")
    public String getGroupAttribute42() {
        return this.groupAttribute42;
    }

    @Override
    public void setGroupAttribute42(String groupAttribute42) {
        this.groupAttribute42 = groupAttribute42;
    }

    @Override
    @Column(name = "group_attribute43")
    public String getGroupAttribute43() {
        return this.groupAttribute43;
    }

    @Override
    public void setGroupAttribute43(String groupAttribute43) {
        this.groupAttribute43 = groupAttribute43;
    }

    @Override
    @Column(name = "group_attribute44")
    public String getGroupAttribute44() {
        return this.groupAttribute44;
    }

    @Override
    public void setGroupAttribute44(String groupAttribute44) {
        this.groupAttribute44 = groupAttribute44;
    }

    @Override
    @Column(name = "group_attribute45")
    public String getGroupAttribute45() {
        return this.groupAttribute45;
    }

    @Override
    public void setGroupAttribute45(String groupAttribute45) {
        this.groupAttribute45 = groupAttribute45;
    }

    @Override
    @Column(name = "group_attribute46")
    public String getGroupAttribute46() {
        return this.groupAttribute46;
    }

    @Override
    public void setGroupAttribute46(String groupAttribute46) {
        this.groupAttribute46 = groupAttribute46;
    }

    @Override
    @Column(name = "group_attribute47")
    public String getGroupAttribute47() {
        return this.groupAttribute47;
    }

    @Override
    public void setGroupAttribute47(String groupAttribute47) {
        this.groupAttribute47 = groupAttribute47;
    }

    @Override
    @Column(name = "group_attribute48")
    public String getGroupAttribute48() {
        return this.groupAttribute48;
    }

    @Override
    public void setGroupAttribute48(String groupAttribute48) {
        this.groupAttribute48 = groupAttribute48;
    }

    @Override
    @Column(name = "group_attribute49")
    public String getGroupAttribute49() {
        return this.groupAttribute49;
    }

    @Override
    public void setGroupAttribute49(String groupAttribute49) {
        this.groupAttribute49 = groupAttribute49;
    }

    /**
     * Last generic attribute. Fifty is the full set handled by the constructors, from and
     * toString.
     */
    @Override
    @Column(name = "group_attribute50")
    public String getGroupAttribute50() {
        return this.groupAttribute50;
    }

    @Override
    public void setGroupAttribute50(String groupAttribute50) {
        this.groupAttribute50 = groupAttribute50;
    }

    /**
     * Mapped to its own column with no constraints, so null is a valid stored state alongside true
     * and false.
     */
    @Override
    @Column(name = "is_customer_default")
    public Boolean getIsCustomerDefault() {
        return this.isCustomerDefault;
    }

    @Override
    public void setIsCustomerDefault(Boolean isCustomerDefault) {
        this.isCustomerDefault = isCustomerDefault;
    }

    /**
     * Nullable flag. Callers that need a definite answer must decide what null means themselves,
     * since this getter does not default it.
     */
    @Override
    @Column(name = "is_user_invite_enabled")
    public Boolean getIsUserInviteEnabled() {
        return this.isUserInviteEnabled;
    }

    @Override
    public void setIsUserInviteEnabled(Boolean isUserInviteEnabled) {
        this.isUserInviteEnabled = isUserInviteEnabled;
    }

    /**
     * unique = true declares a uniqueness constraint on the column, and nullable is left at its
     * default, so the column itself accepts null. A duplicate value surfaces only as a database
     * error at write time, not when the setter is called.
     */
    @Override
    @Column(name = "guid", unique = true)
    public String getGuid() {
        return this.guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getGroupAdmin() {
        return groupAdmin;
    }

    public void setGroupAdmin(String groupAdmin) {
        this.groupAdmin = groupAdmin;
    }

    /**
     * Count held as a nullable Long with no column annotation. No code here computes it, so it
     * reflects only what a caller last set.
     */
    public Long getNumOfUsersInGroup() {
        return numOfUsersInGroup;
    }

    public void setNumOfUsersInGroup(Long numOfUsersInGroup) {
        this.numOfUsersInGroup = numOfUsersInGroup;
    }

    /**
     * Readable only after setExternalId. No constructor, copy path or toString touches it.
     */
    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    /**
     * Copies the same 59 values as the copy constructor, but reads through the IUserGroup getters
     * and writes through this class's setters, so any setter override in a subclass also runs
     * here. The three extra values keep whatever this object already held. Passing this object
     * itself writes each value back unchanged. A null argument throws NullPointerException.
     */
    @Override
    public void from(IUserGroup from) {
        // The id is overwritten along with everything else, so after this call the object reports
        // the source's identity, not its own previous id.
        setId(from.getId());
        setGroupName(from.getGroupName());
        setCustomerId(from.getCustomerId());
        setIsDefault(from.getIsDefault());
        setGroupAttribute1(from.getGroupAttribute1());
        setGroupAttribute2(from.getGroupAttribute2());
        setGroupAttribute3(from.getGroupAttribute3());
        setGroupAttribute4(from.getGroupAttribute4());
        setGroupAttribute5(from.getGroupAttribute5());
        setGroupAttribute6(from.getGroupAttribute6());
        setGroupAttribute7(from.getGroupAttribute7());
        setGroupAttribute8(from.getGroupAttribute8());
        setGroupAttribute9(from.getGroupAttribute9());
        setGroupAttribute10(from.getGroupAttribute10());
        setGroupAttribute11(from.getGroupAttribute11());
        setGroupAttribute12(from.getGroupAttribute12());
        setGroupAttribute13(from.getGroupAttribute13());
        setGroupAttribute14(from.getGroupAttribute14());
        setGroupAttribute15(from.getGroupAttribute15());
        setGroupAttribute16(from.getGroupAttribute16());
        setGroupAttribute17(from.getGroupAttribute17());
        setGroupAttribute18(from.getGroupAttribute18());
        setGroupAttribute19(from.getGroupAttribute19());
        setGroupAttribute20(from.getGroupAttribute20());
        // Timestamps are copied by reference at the same position they hold in the field order, so
        // both objects afterwards share the same Timestamp objects.
        setCreationDttm(from.getCreationDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setGroupAttribute21(from.getGroupAttribute21());
        setGroupAttribute22(from.getGroupAttribute22());
        setGroupAttribute23(from.getGroupAttribute23());
        setGroupAttribute24(from.getGroupAttribute24());
        setGroupAttribute25(from.getGroupAttribute25());
        setGroupAttribute26(from.getGroupAttribute26());
        setGroupAttribute27(from.getGroupAttribute27());
        setGroupAttribute28(from.getGroupAttribute28());
        setGroupAttribute29(from.getGroupAttribute29());
        setGroupAttribute30(from.getGroupAttribute30());
        setGroupAttribute31(from.getGroupAttribute31());
        setGroupAttribute32(from.getGroupAttribute32());
        setGroupAttribute33(from.getGroupAttribute33());
        setGroupAttribute34(from.getGroupAttribute34());
        setGroupAttribute35(from.getGroupAttribute35());
        setGroupAttribute36(from.getGroupAttribute36());
        setGroupAttribute37(from.getGroupAttribute37());
        setGroupAttribute38(from.getGroupAttribute38());
        setGroupAttribute39(from.getGroupAttribute39());
        setGroupAttribute40(from.getGroupAttribute40());
        setGroupAttribute41(from.getGroupAttribute41());
        setGroupAttribute42(from.getGroupAttribute42());
        setGroupAttribute43(from.getGroupAttribute43());
        setGroupAttribute44(from.getGroupAttribute44());
        setGroupAttribute45(from.getGroupAttribute45());
        setGroupAttribute46(from.getGroupAttribute46());
        setGroupAttribute47(from.getGroupAttribute47());
        setGroupAttribute48(from.getGroupAttribute48());
        setGroupAttribute49(from.getGroupAttribute49());
        setGroupAttribute50(from.getGroupAttribute50());
        setIsCustomerDefault(from.getIsCustomerDefault());
        setIsUserInviteEnabled(from.getIsUserInviteEnabled());
        // The guid is copied last and without checks. The source and this object then hold equal
        // guids, which the unique column allows for only one stored row.
        setGuid(from.getGuid());
    }

    /**
     * The generic type lets a caller keep the concrete target type. For example, UserGroup copy =
     * group.into(new UserGroup()) returns the same object it was given, now filled with this
     * group's 59 values.
     */
    @Override
    public <E extends IUserGroup > E into(E into) {
        // Delegates to the target's own from, so the target decides what is copied. For a
        // UserGroup target this means the 59 values only, and its extra three values stay as they
        // were.
        into.from(this);
        return into;
    }

    // externalId is not printed
    @Override
    public String toString() {
        // String values are wrapped in single quotes while numbers, flags and timestamps are not.
        // A null name therefore prints as groupName='null' and a null flag as isDefault=null. The
        // field order is the declaration order, followed by numOfUsersInGroup and groupAdmin.
        return "UserGroup{" +
                "id=" + id +
                ", groupName='" + groupName + '\'' +
                ", customerId=" + customerId +
                ", isDefault=" + isDefault +
                ", groupAttribute1='" + groupAttribute1 + '\'' +
                ", groupAttribute2='" + groupAttribute2 + '\'' +
                ", groupAttribute3='" + groupAttribute3 + '\'' +
                ", groupAttribute4='" + groupAttribute4 + '\'' +
                ", groupAttribute5='" + groupAttribute5 + '\'' +
                ", groupAttribute6='" + groupAttribute6 + '\'' +
                ", groupAttribute7='" + groupAttribute7 + '\'' +
                ", groupAttribute8='" + groupAttribute8 + '\'' +
                ", groupAttribute9='" + groupAttribute9 + '\'' +
                ", groupAttribute10='" + groupAttribute10 + '\'' +
                ", groupAttribute11='" + groupAttribute11 + '\'' +
                ", groupAttribute12='" + groupAttribute12 + '\'' +
                ", groupAttribute13='" + groupAttribute13 + '\'' +
                ", groupAttribute14='" + groupAttribute14 + '\'' +
                ", groupAttribute15='" + groupAttribute15 + '\'' +
                ", groupAttribute16='" + groupAttribute16 + '\'' +
                ", groupAttribute17='" + groupAttribute17 + '\'' +
                ", groupAttribute18='" + groupAttribute18 + '\'' +
                ", groupAttribute19='" + groupAttribute19 + '\'' +
                ", groupAttribute20='" + groupAttribute20 + '\'' +
                ", creationDttm=" + creationDttm +
                ", lastUpdatedDttm=" + lastUpdatedDttm +
                ", groupAttribute21='" + groupAttribute21 + '\'' +
                ", groupAttribute22='" + groupAttribute22 + '\'' +
                ", groupAttribute23='" + groupAttribute23 + '\'' +
                ", groupAttribute24='" + groupAttribute24 + '\'' +
                ", groupAttribute25='" + groupAttribute25 + '\'' +
                ", groupAttribute26='" + groupAttribute26 + '\'' +
                ", groupAttribute27='" + groupAttribute27 + '\'' +
                ", groupAttribute28='" + groupAttribute28 + '\'' +
                ", groupAttribute29='" + groupAttribute29 + '\'' +
                ", groupAttribute30='" + groupAttribute30 + '\'' +
                ", groupAttribute31='" + groupAttribute31 + '\'' +
                ", groupAttribute32='" + groupAttribute32 + '\'' +
                ", groupAttribute33='" + groupAttribute33 + '\'' +
                ", groupAttribute34='" + groupAttribute34 + '\'' +
                ", groupAttribute35='" + groupAttribute35 + '\'' +
                ", groupAttribute36='" + groupAttribute36 + '\'' +
                ", groupAttribute37='" + groupAttribute37 + '\'' +
                ", groupAttribute38='" + groupAttribute38 + '\'' +
                ", groupAttribute39='" + groupAttribute39 + '\'' +
                ", groupAttribute40='" + groupAttribute40 + '\'' +
                ", groupAttribute41='" + groupAttribute41 + '\'' +
                ", groupAttribute42='" + groupAttribute42 + '\'' +
                ", groupAttribute43='" + groupAttribute43 + '\'' +
                ", groupAttribute44='" + groupAttribute44 + '\'' +
                ", groupAttribute45='" + groupAttribute45 + '\'' +
                ", groupAttribute46='" + groupAttribute46 + '\'' +
                ", groupAttribute47='" + groupAttribute47 + '\'' +
                ", groupAttribute48='" + groupAttribute48 + '\'' +
                ", groupAttribute49='" + groupAttribute49 + '\'' +
                ", groupAttribute50='" + groupAttribute50 + '\'' +
                ", isCustomerDefault=" + isCustomerDefault +
                ", isUserInviteEnabled=" + isUserInviteEnabled +
                ", guid='" + guid + '\'' +
                ", numOfUsersInGroup=" + numOfUsersInGroup +
                ", groupAdmin='" + groupAdmin + '\'' +
                '}';
    }

}
