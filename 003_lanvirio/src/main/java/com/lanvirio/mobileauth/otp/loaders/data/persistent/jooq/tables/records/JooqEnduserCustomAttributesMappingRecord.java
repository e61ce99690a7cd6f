/*
 * Holds one row of the enduser_custom_attributes_mapping table as a jOOQ updatable record that
 * also implements the IEnduserCustomAttributesMapping property interface and carries JPA
 * annotations on its getters. Each property lives in the superclass's value store at a fixed
 * position: every setter calls set(index, value) and every getter casts get(index) back to Long,
 * String or Timestamp. Positions follow the table's field order, not the attribute numbering, so
 * the two timestamps and mapping_type sit between blocks of custom attributes. from copies all 57
 * properties from any implementation of the interface through those setters, and into hands this
 * record to a target's from. Both constructors bind the record to the same table object before any
 * value is set, which the indexed access depends on.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEnduserCustomAttributesMapping;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * JPA metadata naming the table, its schema and a unique constraint over id. Placing the
 * annotations on getters gives JPA property access. The column list and key that jOOQ uses come
 * from the table object passed to the superclass, not from these annotations.
 */
@Entity
@Table(
      name = "enduser_custom_attributes_mapping",
      schema = "public",
      uniqueConstraints = {
            @UniqueConstraint(
                  name = "enduser_custom_attributes_mapping_pkey",
                  columnNames = { "id" }
            )
      }
)
public class JooqEnduserCustomAttributesMappingRecord extends UpdatableRecordImpl<JooqEnduserCustomAttributesMappingRecord> implements IEnduserCustomAttributesMapping {

    // Version id used by Java serialization for this class; changing it makes instances serialized
    // under the old value fail to deserialize.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.id</code>.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // Slot 0 of the value store. With the IDENTITY strategy the database assigns the id on
        // insert, so a record made with the no-argument constructor returns null here until a
        // value is set.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // Slot 1. The @NotNull constraint is checked only when a Bean Validation validator
        // inspects the object, and nullable = false is JPA schema metadata; the getter itself
        // returns whatever is stored, null included.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute1</code>.
     */
    @Override
    public void setCustomAttribute1(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute1</code>.
     */
    @Override
    @Column(name = "custom_attribute1")
    public String getCustomAttribute1() {
        // Custom attributes 1 to 10 occupy slots 2 to 11, so attribute n in that range sits at
        // slot n + 1: attribute 1 lands at 2, right after id and customer_id.
        return (String) get(2);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute2</code>.
     */
    @Override
    public void setCustomAttribute2(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute2</code>.
     */
    @Override
    @Column(name = "custom_attribute2")
    public String getCustomAttribute2() {
        // Slot 3, from 2 + 1 under the n + 1 rule for attributes 1 to 10.
        return (String) get(3);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute3</code>.
     */
    @Override
    public void setCustomAttribute3(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute3</code>.
     */
    @Override
    @Column(name = "custom_attribute3")
    public String getCustomAttribute3() {
        // Slot 4 for attribute 3; the setter above writes the same index, and the two must stay
        // paired or values land in the wrong column.
        return (String) get(4);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute4</code>.
     */
    @Override
    public void setCustomAttribute4(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute4</code>.
     */
    @Override
    @Column(name = "custom_attribute4")
    public String getCustomAttribute4() {
        // Slot 5, from 4 + 1.
        return (String) get(5);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute5</code>.
     */
    @Override
    public void setCustomAttribute5(String value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute5</code>.
     */
    @Override
    @Column(name = "custom_attribute5")
    public String getCustomAttribute5() {
        // Slot 6, from 5 + 1; no trimming or length check happens here, so the string comes back
        // exactly as set.
        return (String) get(6);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute6</code>.
     */
    @Override
    public void setCustomAttribute6(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute6</code>.
     */
    @Override
    @Column(name = "custom_attribute6")
    public String getCustomAttribute6() {
        // Slot 7, from 6 + 1.
        return (String) get(7);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute7</code>.
     */
    @Override
    public void setCustomAttribute7(String value) {
        set(8, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute7</code>.
     */
    @Override
    @Column(name = "custom_attribute7")
    public String getCustomAttribute7() {
        // Slot 8, from 7 + 1.
        return (String) get(8);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute8</code>.
     */
    @Override
    public void setCustomAttribute8(String value) {
        set(9, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute8</code>.
     */
    @Override
    @Column(name = "custom_attribute8")
    public String getCustomAttribute8() {
        // Slot 9, from 8 + 1.
        return (String) get(9);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute9</code>.
     */
    @Override
    public void setCustomAttribute9(String value) {
        set(10, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute9</code>.
     */
    @Override
    @Column(name = "custom_attribute9")
    public String getCustomAttribute9() {
        // Slot 10, from 9 + 1.
        return (String) get(10);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute10</code>.
     */
    @Override
    public void setCustomAttribute10(String value) {
        set(11, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute10</code>.
     */
    @Override
    @Column(name = "custom_attribute10")
    public String getCustomAttribute10() {
        // Slot 11 ends the n + 1 block; slots 12 and 13 go to the two timestamps, which shifts
        // every later attribute by two more.
        return (String) get(11);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.created_dttm</code>.
     */
    @Override
    public void setCreatedDttm(Timestamp value) {
        set(12, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.created_dttm</code>.
     */
    @Override
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm() {
        // Slot 12, between attribute10 at 11 and attribute11 at 14. precision = 6 is JPA column
        // metadata; the getter returns the stored Timestamp without rounding it.
        return (Timestamp) get(12);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.last_updated_dttm</code>.
     */
    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        set(13, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.last_updated_dttm</code>.
     */
    @Override
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm() {
        // Slot 13. No code in this class fills either timestamp on its own, so both hold only what
        // a setter, from or the full constructor supplies.
        return (Timestamp) get(13);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute11</code>.
     */
    @Override
    public void setCustomAttribute11(String value) {
        set(14, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute11</code>.
     */
    @Override
    @Column(name = "custom_attribute11")
    public String getCustomAttribute11() {
        // Attributes 11 to 20 sit at slots 14 to 23, so attribute n maps to n + 3: 11 + 3 gives
        // 14, after two key slots, ten attributes and two timestamps.
        return (String) get(14);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute12</code>.
     */
    @Override
    public void setCustomAttribute12(String value) {
        set(15, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute12</code>.
     */
    @Override
    @Column(name = "custom_attribute12")
    public String getCustomAttribute12() {
        // Slot 15, from 12 + 3.
        return (String) get(15);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute13</code>.
     */
    @Override
    public void setCustomAttribute13(String value) {
        set(16, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute13</code>.
     */
    @Override
    @Column(name = "custom_attribute13")
    public String getCustomAttribute13() {
        // Slot 16, from 13 + 3.
        return (String) get(16);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute14</code>.
     */
    @Override
    public void setCustomAttribute14(String value) {
        set(17, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute14</code>.
     */
    @Override
    @Column(name = "custom_attribute14")
    public String getCustomAttribute14() {
        // Slot 17, from 14 + 3.
        return (String) get(17);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute15</code>.
     */
    @Override
    public void setCustomAttribute15(String value) {
        set(18, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute15</code>.
     */
    @Override
    @Column(name = "custom_attribute15")
    public String getCustomAttribute15() {
        // Slot 18, from 15 + 3.
        return (String) get(18);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute16</code>.
     */
    @Override
    public void setCustomAttribute16(String value) {
        set(19, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute16</code>.
     */
    @Override
    @Column(name = "custom_attribute16")
    public String getCustomAttribute16() {
        // Slot 19, from 16 + 3.
        return (String) get(19);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute17</code>.
     */
    @Override
    public void setCustomAttribute17(String value) {
        set(20, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute17</code>.
     */
    @Override
    @Column(name = "custom_attribute17")
    public String getCustomAttribute17() {
        // Slot 20, from 17 + 3.
        return (String) get(20);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute18</code>.
     */
    @Override
    public void setCustomAttribute18(String value) {
        set(21, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute18</code>.
     */
    @Override
    @Column(name = "custom_attribute18")
    public String getCustomAttribute18() {
        // Slot 21, from 18 + 3.
        return (String) get(21);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute19</code>.
     */
    @Override
    public void setCustomAttribute19(String value) {
        set(22, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute19</code>.
     */
    @Override
    @Column(name = "custom_attribute19")
    public String getCustomAttribute19() {
        // Slot 22, from 19 + 3.
        return (String) get(22);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute20</code>.
     */
    @Override
    public void setCustomAttribute20(String value) {
        set(23, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute20</code>.
     */
    @Override
    @Column(name = "custom_attribute20")
    public String getCustomAttribute20() {
        // Slot 23 ends the n + 3 block; mapping_type takes slot 24 next, which pushes attributes
        // 21 onward by one more.
        return (String) get(23);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.mapping_type</code>.
     */
    @Override
    public void setMappingType(String value) {
        set(24, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.mapping_type</code>.
     */
    @Override
    @Column(name = "mapping_type")
    public String getMappingType() {
        // Slot 24, wedged between attribute20 at 23 and attribute21 at 25.
        return (String) get(24);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute21</code>.
     */
    @Override
    public void setCustomAttribute21(String value) {
        set(25, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute21</code>.
     */
    @Override
    @Column(name = "custom_attribute21")
    public String getCustomAttribute21() {
        // Attributes 21 to 50 use slots 25 to 54, so attribute n maps to n + 4: 21 + 4 gives 25.
        return (String) get(25);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute22</code>.
     */
    @Override
    public void setCustomAttribute22(String value) {
        set(26, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute22</code>.
     */
    @Override
    @Column(name = "custom_attribute22")
    public String getCustomAttribute22() {
        // Slot 26, from 22 + 4.
        return (String) get(26);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute23</code>.
     */
    @Override
    public void setCustomAttribute23(String value) {
        set(27, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute23</code>.
     */
    @Override
    @Column(name = "custom_attribute23")
    public String getCustomAttribute23() {
        // Slot 27, from 23 + 4.
        return (String) get(27);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute24</code>.
     */
    @Override
    public void setCustomAttribute24(String value) {
        set(28, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute24</code>.
     */
    @Override
    @Column(name = "custom_attribute24")
    public String getCustomAttribute24() {
        // Slot 28, from 24 + 4.
        return (String) get(28);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute25</code>.
     */
    @Override
    public void setCustomAttribute25(String value) {
        set(29, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute25</code>.
     */
    @Override
    @Column(name = "custom_attribute25")
    public String getCustomAttribute25() {
        // Slot 29, from 25 + 4.
        return (String) get(29);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute26</code>.
     */
    @Override
    public void setCustomAttribute26(String value) {
        set(30, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute26</code>.
     */
    @Override
    @Column(name = "custom_attribute26")
    public String getCustomAttribute26() {
        // Slot 30, from 26 + 4.
        return (String) get(30);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute27</code>.
     */
    @Override
    public void setCustomAttribute27(String value) {
        set(31, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute27</code>.
     */
    @Override
    @Column(name = "custom_attribute27")
    public String getCustomAttribute27() {
        // Slot 31, from 27 + 4.
        return (String) get(31);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute28</code>.
     */
    @Override
    public void setCustomAttribute28(String value) {
        set(32, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute28</code>.
     */
    @Override
    @Column(name = "custom_attribute28")
    public String getCustomAttribute28() {
        // Slot 32, from 28 + 4.
        return (String) get(32);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute29</code>.
     */
    @Override
    public void setCustomAttribute29(String value) {
        set(33, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute29</code>.
     */
    @Override
    @Column(name = "custom_attribute29")
    public String getCustomAttribute29() {
        // Slot 33, from 29 + 4.
        return (String) get(33);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute30</code>.
     */
    @Override
    public void setCustomAttribute30(String value) {
        set(34, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute30</code>.
     */
    @Override
    @Column(name = "custom_attribute30")
    public String getCustomAttribute30() {
        // Slot 34, from 30 + 4.
        return (String) get(34);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute31</code>.
     */
    @Override
    public void setCustomAttribute31(String value) {
        set(35, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute31</code>.
     */
    @Override
    @Column(name = "custom_attribute31")
    public String getCustomAttribute31() {
        // Slot 35, from 31 + 4.
        return (String) get(35);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute32</code>.
     */
    @Override
    public void setCustomAttribute32(String value) {
        set(36, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute32</code>.
     */
    @Override
    @Column(name = "custom_attribute32")
    public String getCustomAttribute32() {
        // Slot 36, from 32 + 4.
        return (String) get(36);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute33</code>.
     */
    @Override
    public void setCustomAttribute33(String value) {
        set(37, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute33</code>.
     */
    @Override
    @Column(name = "custom_attribute33")
    public String getCustomAttribute33() {
        // Slot 37, from 33 + 4.
        return (String) get(37);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute34</code>.
     */
    @Override
    public void setCustomAttribute34(String value) {
        set(38, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute34</code>.
     */
    @Override
    @Column(name = "custom_attribute34")
    public String getCustomAttribute34() {
        // Slot 38, from 34 + 4.
        return (String) get(38);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute35</code>.
     */
    @Override
    public void setCustomAttribute35(String value) {
        set(39, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute35</code>.
     */
    @Override
    @Column(name = "custom_attribute35")
    public String getCustomAttribute35() {
        // Slot 39, from 35 + 4.
        return (String) get(39);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute36</code>.
     */
    @Override
    public void setCustomAttribute36(String value) {
        set(40, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute36</code>.
     */
    @Override
    @Column(name = "custom_attribute36")
    public String getCustomAttribute36() {
        // Slot 40, from 36 + 4.
        return (String) get(40);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute37</code>.
     */
    @Override
    public void setCustomAttribute37(String value) {
        set(41, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute37</code>.
     */
    @Override
    @Column(name = "custom_attribute37")
    public String getCustomAttribute37() {
        // Slot 41, from 37 + 4.
        return (String) get(41);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute38</code>.
     */
    @Override
    public void setCustomAttribute38(String value) {
        set(42, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute38</code>.
     */
    @Override
    @Column(name = "custom_attribute38")
    public String getCustomAttribute38() {
        // Slot 42, from 38 + 4.
        return (String) get(42);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute39</code>.
     */
    @Override
    public void setCustomAttribute39(String value) {
        set(43, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute39</code>.
     */
    @Override
    @Column(name = "custom_attribute39")
    public String getCustomAttribute39() {
        // Slot 43, from 39 + 4.
        return (String) get(43);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute40</code>.
     */
    @Override
    public void setCustomAttribute40(String value) {
        set(44, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute40</code>.
     */
    @Override
    @Column(name = "custom_attribute40")
    public String getCustomAttribute40() {
        // Slot 44, from 40 + 4.
        return (String) get(44);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute41</code>.
     */
    @Override
    public void setCustomAttribute41(String value) {
        set(45, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute41</code>.
     */
    @Override
    @Column(name = "custom_attribute41")
    public String getCustomAttribute41() {
        // Slot 45, from 41 + 4.
        return (String) get(45);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute42</code>.
     */
    @Override
    public void setCustomAttribute42(String value) {
        set(46, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute42</code>.
     */
    @Override
    @Column(name = "custom_attribute42")
    public String getCustomAttribute42() {
        // Slot 46, from 42 + 4.
        return (String) get(46);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute43</code>.
     */
    @Override
    public void setCustomAttribute43(String value) {
        set(47, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute43</code>.
     */
    @Override
    @Column(name = "custom_attribute43")
    public String getCustomAttribute43() {
        // Slot 47, from 43 + 4.
        return (String) get(47);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute44</code>.
     */
    @Override
    public void setCustomAttribute44(String value) {
        set(48, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute44</code>.
     */
    @Override
    @Column(name = "custom_attribute44")
    public String getCustomAttribute44() {
        // Slot 48, from 44 + 4.
        return (String) get(48);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute45</code>.
     */
    @Override
    public void setCustomAttribute45(String value) {
        set(49, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute45</code>.
     */
    @Override
    @Column(name = "custom_attribute45")
    public String getCustomAttribute45() {
        // Slot 49, from 45 + 4.
        return (String) get(49);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute46</code>.
     */
    @Override
    public void setCustomAttribute46(String value) {
        set(50, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute46</code>.
     */
    @Override
    @Column(name = "custom_attribute46")
    public String getCustomAttribute46() {
        // Slot 50, from 46 + 4.
        return (String) get(50);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute47</code>.
     */
    @Override
    public void setCustomAttribute47(String value) {
        set(51, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute47</code>.
     */
    @Override
    @Column(name = "custom_attribute47")
    public String getCustomAttribute47() {
        // Slot 51, from 47 + 4.
        return (String) get(51);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute48</code>.
     */
    @Override
    public void setCustomAttribute48(String value) {
        set(52, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute48</code>.
     */
    @Override
    @Column(name = "custom_attribute48")
    public String getCustomAttribute48() {
        // Slot 52, from 48 + 4.
        return (String) get(52);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute49</code>.
     */
    @Override
    public void setCustomAttribute49(String value) {
        set(53, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute49</code>.
     */
    @Override
    @Column(name = "custom_attribute49")
    public String getCustomAttribute49() {
        // Slot 53, from 49 + 4.
        return (String) get(53);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.custom_attribute50</code>.
     */
    @Override
    public void setCustomAttribute50(String value) {
        set(54, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.custom_attribute50</code>.
     */
    @Override
    @Column(name = "custom_attribute50")
    public String getCustomAttribute50() {
        // Slot 54, from 50 + 4, the last custom attribute slot.
        return (String) get(54);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.sub_mapping_type</code>.
     */
    @Override
    public void setSubMappingType(String value) {
        set(55, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.sub_mapping_type</code>.
     */
    @Override
    @Column(name = "sub_mapping_type")
    public String getSubMappingType() {
        // Slot 55, placed after all fifty custom attributes, unlike mapping_type, which sits at 24
        // in the middle of them.
        return (String) get(55);
    }

    /**
     * Setter for <code>public.enduser_custom_attributes_mapping.language_code</code>.
     */
    @Override
    public void setLanguageCode(String value) {
        set(56, value);
    }

    /**
     * Getter for <code>public.enduser_custom_attributes_mapping.language_code</code>.
     */
    @Override
    @Column(name = "language_code")
    public String getLanguageCode() {
        // Slot 56 is the highest index used anywhere in this class; from and the full constructor
        // each set 57 values, slots 0 through 56.
        return (String) get(56);
    }

   
    // Narrows the superclass key to a one-field record whose declared type expects a single Long
    // key column, matching the id column named in the unique constraint above. The cast to raw
    // Record1 is unchecked, so the compiler does not verify the key's field type.
    @Override
    public Record1<Long> key() {
        // The superclass builds the key from the primary key declared on the table object passed
        // to the constructor, not from the JPA annotations on this class.
        return (Record1) super.key();
    }

    
    
    // Copies every property of another IEnduserCustomAttributesMapping into this record through
    // the setters above, so each value lands in the slot its setter fixes. Null source values
    // overwrite existing ones rather than being skipped, and a null argument throws
    // NullPointerException at the first getter call, before anything is changed.
    @Override
    public void from(IEnduserCustomAttributesMapping from) {
        // The id is copied along with everything else, so this record carries the source's key
        // value, null included.
        setId(from.getId());
        // customerId is copied even when null; nothing here enforces the @NotNull on its getter.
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
        // Calls follow slot order rather than name order, so the timestamps for slots 12 and 13
        // come right after attribute10 at slot 11.
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        // Attribute11 resumes at slot 14, the start of the n + 3 block.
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
        // mapping_type at slot 24 falls between attribute20 and attribute21, again matching slot
        // order.
        setMappingType(from.getMappingType());
        // Attribute21 starts the n + 4 block at slot 25.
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
        // Attribute50 fills slot 54, the end of the custom attribute range.
        setCustomAttribute50(from.getCustomAttribute50());
        // sub_mapping_type at slot 55 comes after the attributes, in contrast to mapping_type.
        setSubMappingType(from.getSubMappingType());
        // language_code fills slot 56, the final value, making 57 copies in all.
        setLanguageCode(from.getLanguageCode());
    }

    // Copies this record into a caller-supplied object by calling the target's own from with this
    // record, so the target's implementation decides how values are taken. It returns the same
    // instance for chaining, and a null target throws NullPointerException.
    @Override
    public <E extends IEnduserCustomAttributesMapping> E into(E into) {
        // Passing this works because the record implements the very interface that from expects as
        // its source.
        into.from(this);
        // The argument itself is returned, not a copy, so the caller's reference and the result
        // are the same object.
        return into;
    }


    
    // Creates an empty record bound to the table object; every slot starts null until a setter or
    // from fills it.
    public JooqEnduserCustomAttributesMappingRecord() {
        // The table object supplies the field list that the indexed get and set calls rely on, so
        // index 0 through 56 must line up with its field order.
        super(JooqEnduserCustomAttributesMapping.ENDUSER_CUSTOM_ATTRIBUTES_MAPPING);
    }
    
    
    // Builds a fully populated record in one call. Parameters follow slot order, not attribute
    // numbering: the two timestamps come 13th and 14th, between customAttribute10 and
    // customAttribute11, and mappingType is 25th, between customAttribute20 and customAttribute21,
    // so positional arguments are easy to misplace.
    public JooqEnduserCustomAttributesMappingRecord(
        Long id,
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
        Timestamp createdDttm,
        Timestamp lastUpdatedDttm,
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
        String mappingType,
        String customAttribute21,
        String customAttribute22,
        String customAttribute23,
        String customAttribute24,
        String customAttribute25,
        String customAttribute26,
        String customAttribute27,
        String customAttribute28,
        String customAttribute29,
        String customAttribute30,
        String customAttribute31,
        String customAttribute32,
        String customAttribute33,
        String customAttribute34,
        String customAttribute35,
        String customAttribute36,
        String customAttribute37,
        String customAttribute38,
        String customAttribute39,
        String customAttribute40,
        String customAttribute41,
        String customAttribute42,
        String customAttribute43,
        String customAttribute44,
        String customAttribute45,
        String customAttribute46,
        String customAttribute47,
        String customAttribute48,
        String customAttribute49,
        String customAttribute50,
        String subMappingType,
        String languageCode
    ) {
        // Runs first, as Java requires, and gives the record the table's fields before any indexed
        // set below uses them.
        super(JooqEnduserCustomAttributesMapping.ENDUSER_CUSTOM_ATTRIBUTES_MAPPING);

        // Arguments are stored as given; no parameter is checked, so nulls go straight into their
        // slots.
        setId(id);
        // customerId is stored even if null, despite the @NotNull on its getter.
        setCustomerId(customerId);
        setCustomAttribute1(customAttribute1);
        setCustomAttribute2(customAttribute2);
        setCustomAttribute3(customAttribute3);
        setCustomAttribute4(customAttribute4);
        setCustomAttribute5(customAttribute5);
        setCustomAttribute6(customAttribute6);
        setCustomAttribute7(customAttribute7);
        setCustomAttribute8(customAttribute8);
        setCustomAttribute9(customAttribute9);
        setCustomAttribute10(customAttribute10);
        // Slots 12 and 13 receive the timestamps, between attribute10 and attribute11.
        setCreatedDttm(createdDttm);
        setLastUpdatedDttm(lastUpdatedDttm);
        // Attribute11 goes to slot 14, by the n + 3 rule.
        setCustomAttribute11(customAttribute11);
        setCustomAttribute12(customAttribute12);
        setCustomAttribute13(customAttribute13);
        setCustomAttribute14(customAttribute14);
        setCustomAttribute15(customAttribute15);
        setCustomAttribute16(customAttribute16);
        setCustomAttribute17(customAttribute17);
        setCustomAttribute18(customAttribute18);
        setCustomAttribute19(customAttribute19);
        setCustomAttribute20(customAttribute20);
        // mappingType fills slot 24.
        setMappingType(mappingType);
        // Attribute21 starts slot 25, by the n + 4 rule.
        setCustomAttribute21(customAttribute21);
        setCustomAttribute22(customAttribute22);
        setCustomAttribute23(customAttribute23);
        setCustomAttribute24(customAttribute24);
        setCustomAttribute25(customAttribute25);
        setCustomAttribute26(customAttribute26);
        setCustomAttribute27(customAttribute27);
        setCustomAttribute28(customAttribute28);
        setCustomAttribute29(customAttribute29);
        setCustomAttribute30(customAttribute30);
        setCustomAttribute31(customAttribute31);
        setCustomAttribute32(customAttribute32);
        setCustomAttribute33(customAttribute33);
        setCustomAttribute34(customAttribute34);
        setCustomAttribute35(customAttribute35);
        setCustomAttribute36(customAttribute36);
        setCustomAttribute37(customAttribute37);
        setCustomAttribute38(customAttribute38);
        setCustomAttribute39(customAttribute39);
        setCustomAttribute40(customAttribute40);
        setCustomAttribute41(customAttribute41);
        setCustomAttribute42(customAttribute42);
        setCustomAttribute43(customAttribute43);
        setCustomAttribute44(customAttribute44);
        setCustomAttribute45(customAttribute45);
        setCustomAttribute46(customAttribute46);
        setCustomAttribute47(customAttribute47);
        setCustomAttribute48(customAttribute48);
        setCustomAttribute49(customAttribute49);
        setCustomAttribute50(customAttribute50);
        // subMappingType fills slot 55.
        setSubMappingType(subMappingType);
        // languageCode fills slot 56, the last of the 57 assignments.
        setLanguageCode(languageCode);
    }

   
}
