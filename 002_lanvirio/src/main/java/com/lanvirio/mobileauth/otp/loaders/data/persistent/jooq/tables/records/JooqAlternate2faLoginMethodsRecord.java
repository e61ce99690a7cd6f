/*
 * Holds one row of the alternate_2fa_login_methods table as an updatable jOOQ record with eight
 * positional slots, 0 to 7: id, customer id, the security-code flag and type, two timestamps, a
 * guid and a validity time. Each named setter and getter writes or reads one slot through set and
 * get. The Record8 accessors (fieldN, componentN, valueN) route to those same getters and setters,
 * so tuple position N is slot N minus one. The JPA and bean-validation annotations on the getters
 * describe the same columns. from and into copy all eight values to and from any
 * IAlternate2faLoginMethods.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.Alternate2faLoginMethods;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAlternate2faLoginMethods;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAlternate2faLoginMethods;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(name = "alternate_2fa_login_methods", schema = "public")
public class JooqAlternate2faLoginMethodsRecord extends UpdatableRecordImpl<JooqAlternate2faLoginMethodsRecord> implements Record8<Long, Long, Boolean, String, Timestamp, Timestamp, String, Integer>, IAlternate2faLoginMethods {

    private static final long serialVersionUID = 1L;

    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Under IDENTITY generation the database assigns the id on insert, so a record that has not
     * been stored yet may hold a null id.
     */
    @Override
    @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // The cast is not checked at compile time; slot 0 returns whatever setId or a fetch last
        // put there.
        return (Long) get(0);
    }

    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    @Override
    @NotNull
  
      @Column(name = "customer_id", nullable = false, precision = 64)
      public Long getCustomerId() {
        return (Long) get(1);
    }

    @Override
    public void setSecurityCodesEnabled(Boolean value) {
        set(2, value);
    }

    @Override
    @NotNull
  
      @Column(name = "security_codes_enabled", nullable = false)
      public Boolean getSecurityCodesEnabled() {
        return (Boolean) get(2);
    }

    @Override
    public void setSecurityCodeType(String value) {
        set(3, value);
    }

    @Override
    @Size(max = 32)
  
      @Column(name = "security_code_type", length = 32)
      public String getSecurityCodeType() {
        return (String) get(3);
    }

    @Override
    public void setCreationDttm(Timestamp value) {
        set(4, value);
    }

    /**
     * Neither timestamp has a nullability rule, so either may be null; precision 6 declares
     * microsecond fractional seconds.
     */
    @Override
      @Column(name = "creation_dttm", precision = 6)
      public Timestamp getCreationDttm() {
        return (Timestamp) get(4);
    }

    @Override
    public void setUpdatedDttm(Timestamp value) {
        set(5, value);
    }

    @Override
      @Column(name = "updated_dttm", precision = 6)
      public Timestamp getUpdatedDttm() {
        return (Timestamp) get(5);
    }

    @Override
    public void setGuid(String value) {
        set(6, value);
    }

    @Override
      @Column(name = "guid")
      public String getGuid() {
        return (String) get(6);
    }

    @Override
    public void setValidityTime(Integer value) {
        set(7, value);
    }

    /**
     * Validity time is a nullable Integer, and this record enforces no unit or range on it.
     */
    @Override
      @Column(name = "validity_time", precision = 32)
      public Integer getValidityTime() {
        return (Integer) get(7);
    }

    /**
     * Narrows the key from super.key() to a one-column Long key through an unchecked raw cast.
     */
    @Override
    public Record1<Long> key() {
        return (Record1) super.key();
    }

    @Override
    public Row8<Long, Long, Boolean, String, Timestamp, Timestamp, String, Integer> fieldsRow() {
        return (Row8) super.fieldsRow();
    }

    @Override
    public Row8<Long, Long, Boolean, String, Timestamp, Timestamp, String, Integer> valuesRow() {
        return (Row8) super.valuesRow();
    }

    /**
     * fieldN is 1-based while the slots are 0-based: field1 is the ID column read by get(0), and
     * field8 is VALIDITY_TIME read by get(7).
     */
    public Field<Long> field1() {
        return JooqAlternate2faLoginMethods.Alternate_2fa_LOGIN_METHODS.ID;
    }

    public Field<Long> field2() {
        return JooqAlternate2faLoginMethods.Alternate_2fa_LOGIN_METHODS.CUSTOMER_ID;
    }

    public Field<Boolean> field3() {
        return JooqAlternate2faLoginMethods.Alternate_2fa_LOGIN_METHODS.SECURITY_CODES_ENABLED;
    }

    public Field<String> field4() {
        return JooqAlternate2faLoginMethods.Alternate_2fa_LOGIN_METHODS.SECURITY_CODE_TYPE;
    }

    public Field<Timestamp> field5() {
        return JooqAlternate2faLoginMethods.Alternate_2fa_LOGIN_METHODS.CREATION_DTTM;
    }

    public Field<Timestamp> field6() {
        return JooqAlternate2faLoginMethods.Alternate_2fa_LOGIN_METHODS.UPDATED_DTTM;
    }

    public Field<String> field7() {
        return JooqAlternate2faLoginMethods.Alternate_2fa_LOGIN_METHODS.GUID;
    }

    public Field<Integer> field8() {
        return JooqAlternate2faLoginMethods.Alternate_2fa_LOGIN_METHODS.VALIDITY_TIME;
    }

    /**
     * componentN and valueN both return through the named getters, so changing a getter changes
     * every positional accessor with it.
     */
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public Boolean component3() {
        return getSecurityCodesEnabled();
    }

    @Override
    public String component4() {
        return getSecurityCodeType();
    }

    @Override
    public Timestamp component5() {
        return getCreationDttm();
    }

    @Override
    public Timestamp component6() {
        return getUpdatedDttm();
    }

    @Override
    public String component7() {
        return getGuid();
    }

    @Override
    public Integer component8() {
        return getValidityTime();
    }

    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getCustomerId();
    }

    @Override
    public Boolean value3() {
        return getSecurityCodesEnabled();
    }

    @Override
    public String value4() {
        return getSecurityCodeType();
    }

    @Override
    public Timestamp value5() {
        return getCreationDttm();
    }

    @Override
    public Timestamp value6() {
        return getUpdatedDttm();
    }

    @Override
    public String value7() {
        return getGuid();
    }

    @Override
    public Integer value8() {
        return getValidityTime();
    }

    /**
     * Each valueN setter returns this so calls can chain; for example, new
     * record.value2(42L).value3(true) fills slots 1 and 2 and leaves the rest null.
     */
    @Override
    public JooqAlternate2faLoginMethodsRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqAlternate2faLoginMethodsRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqAlternate2faLoginMethodsRecord value3(Boolean value) {
        setSecurityCodesEnabled(value);
        return this;
    }

    @Override
    public JooqAlternate2faLoginMethodsRecord value4(String value) {
        setSecurityCodeType(value);
        return this;
    }

    @Override
    public JooqAlternate2faLoginMethodsRecord value5(Timestamp value) {
        setCreationDttm(value);
        return this;
    }

    @Override
    public JooqAlternate2faLoginMethodsRecord value6(Timestamp value) {
        setUpdatedDttm(value);
        return this;
    }

    @Override
    public JooqAlternate2faLoginMethodsRecord value7(String value) {
        setGuid(value);
        return this;
    }

    @Override
    public JooqAlternate2faLoginMethodsRecord value8(Integer value) {
        setValidityTime(value);
        return this;
    }

    /**
     * Writes all eight slots in order 1 to 8, so passing null clears that slot instead of leaving
     * it unchanged.
     */
    @Override
    public JooqAlternate2faLoginMethodsRecord values(Long value1, Long value2, Boolean value3, String value4, Timestamp value5, Timestamp value6, String value7, Integer value8) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        return this;
    }

    /**
     * Copies every value through the setters, so a null in the source overwrites whatever this
     * record held.
     */
    @Override
    public void from(IAlternate2faLoginMethods from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setSecurityCodesEnabled(from.getSecurityCodesEnabled());
        setSecurityCodeType(from.getSecurityCodeType());
        setCreationDttm(from.getCreationDttm());
        setUpdatedDttm(from.getUpdatedDttm());
        setGuid(from.getGuid());
        setValidityTime(from.getValidityTime());
    }

    /**
     * Hands control to the target: it calls into.from(this) and returns the same object it was
     * given, so a null target throws NullPointerException.
     */
    @Override
    public <E extends IAlternate2faLoginMethods> E into(E into) {
        into.from(this);
        return into;
    }

    /**
     * Create a detached JooqAlternate2faLoginMethodsRecord
     */
    public JooqAlternate2faLoginMethodsRecord() {
        // Binds an empty record to the table with every slot null; a detached record must be
        // attached to a jOOQ configuration before store or refresh can run.
        super(JooqAlternate2faLoginMethods.Alternate_2fa_LOGIN_METHODS);
    }

    /**
     * Create a detached, initialised JooqAlternate2faLoginMethodsRecord
     */
    public JooqAlternate2faLoginMethodsRecord(Long id, Long customerId, Boolean securityCodesEnabled, String securityCodeType, Timestamp creationDttm, Timestamp updatedDttm, String guid, Integer validityTime) {
        // Passes the arguments through the same setters, in slot order 0 to 7.
        super(JooqAlternate2faLoginMethods.Alternate_2fa_LOGIN_METHODS);

        setId(id);
        setCustomerId(customerId);
        setSecurityCodesEnabled(securityCodesEnabled);
        setSecurityCodeType(securityCodeType);
        setCreationDttm(creationDttm);
        setUpdatedDttm(updatedDttm);
        setGuid(guid);
        setValidityTime(validityTime);
    }

    public JooqAlternate2faLoginMethodsRecord(Alternate2faLoginMethods value) {
        super(JooqAlternate2faLoginMethods.Alternate_2fa_LOGIN_METHODS);
        // A null source gives an empty record bound to the table instead of an exception, which
        // callers cannot tell apart from one built by the no-argument constructor.
        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setSecurityCodesEnabled(value.getSecurityCodesEnabled());
            setSecurityCodeType(value.getSecurityCodeType());
            setCreationDttm(value.getCreationDttm());
            setUpdatedDttm(value.getUpdatedDttm());
            setGuid(value.getGuid());
            setValidityTime(value.getValidityTime());
        }
    }
}
