/*
 * Holds one row of the default_smtp_preferences table as a typed record. Its ten column values sit
 * in positional slots, from id at index 0 to gateway_type at index 9. Named setters write those
 * slots and named getters cast them back. The Record10 componentN and valueN methods, values, from
 * and the constructors all route through those same getters and setters, so every view reads and
 * writes one shared set of values. JPA and validation annotations on the getters describe the
 * columns for tools that read them. Both constructors bind the record to the table first, because
 * slot positions come from that table's field list.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IDefaultSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqDefaultSmtpPreferences;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record10;
import org.jooq.Row10;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Maps the class onto public.default_smtp_preferences. The only declared unique constraint covers
 * id alone, which matches key() narrowing to a single Long column.
 */
@Entity
@Table(
    name = "default_smtp_preferences",
    schema = "public",
    uniqueConstraints = {
        @UniqueConstraint(
            name = "default_smtp_preferences_pkey",
            columnNames = { "id" }
        )
    }
)
public class JooqDefaultSmtpPreferencesRecord
    extends
        UpdatableRecordImpl<JooqDefaultSmtpPreferencesRecord>
    implements
        Record10<
            Long,
            Long,
            String,
            String,
            String,
            Long,
            String,
            String,
            String,
            String
        >,
        IDefaultSmtpPreferences
{

    private static final long serialVersionUID = 1L;

    // Writes slot 0. Slot numbers in every setter must line up with the table's column order and
    // with the Record10 type parameters, because the getters cast by position.
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    // The identity strategy tells JPA tooling that the database assigns this value on insert.
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(
        name = "id",
        nullable = false,
        precision = 64
    )
    public Long getId() {
        // This unchecked cast depends on slot 0 holding the id column's Long value.
        return (Long) get(0);
    }

    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    // customer_id is required by the column definition and by @NotNull. The setter accepts null
    // without complaint, so enforcement is left to validation or to the database.
    @Override
    @NotNull
    @Column(
        name = "customer_id",
        nullable = false,
        precision = 64
    )
    public Long getCustomerId() {
        return (Long) get(1);
    }

    @Override
    public void setHostName(String value) {
        set(2, value);
    }

    // host_name is required in the same way as customer_id. No length limit is declared here.
    @Override
    @NotNull
    @Column(
        name = "host_name",
        nullable = false
    )
    public String getHostName() {
        return (String) get(2);
    }

    @Override
    public void setUsername(String value) {
        set(3, value);
    }

    // username and password have no nullable=false, so either may be missing from a row.
    @Override
    @Column(
        name = "username"
    )
    public String getUsername() {
        return (String) get(3);
    }

    @Override
    public void setPassword(String value) {
        set(4, value);
    }

    @Override
    @Column(
        name = "password"
    )
    public String getPassword() {
        return (String) get(4);
    }

    // port_no is held as a 64-bit Long in slot 5, so callers must pass a Long such as 25L rather
    // than an int.
    @Override
    public void setPortNo(Long value) {
        set(5, value);
    }

    @Override
    @Column(
        name = "port_no",
        precision = 64
    )
    public Long getPortNo() {
        return (Long) get(5);
    }

    @Override
    public void setSenderEmail(String value) {
        set(6, value);
    }

    @Override
    @Column(
        name = "sender_email"
    )
    public String getSenderEmail() {
        return (String) get(6);
    }

    @Override
    public void setSenderName(String value) {
        set(7, value);
    }

    @Override
    @Column(
        name = "sender_name"
    )
    public String getSenderName() {
        return (String) get(7);
    }

    @Override
    public void setEncryptionType(String value) {
        set(8, value);
    }

    @Override
    @Column(
        name = "encryption_type"
    )
    public String getEncryptionType() {
        return (String) get(8);
    }

    @Override
    public void setGatewayType(String value) {
        set(9, value);
    }

    @Override
    @Column(
        name = "gateway_type"
    )
    public String getGatewayType() {
        return (String) get(9);
    }

    // Narrows the base key to Record1<Long>. The cast assumes the table's primary key is the
    // single id column, and that key identifies the row when the record is updated or deleted.
    @Override
    public Record1<Long> key() {
        return (Record1) super.key();
    }

    // Returns the ten column definitions in slot order, typed as Row10. The cast matches the
    // class's type parameters, so changing a column's type or position in one place without the
    // others breaks these typed views.
    @Override
    public Row10<
        Long,
        Long,
        String,
        String,
        String,
        Long,
        String,
        String,
        String,
        String
        > fieldsRow() {
        return (Row10) super.fieldsRow();
    }

    // Same shape as fieldsRow but carries the record's current values. For example, after
    // values(1L, 42L, ...) its first two entries are 1 and 42.
    @Override
    public Row10<
        Long,
        Long,
        String,
        String,
        String,
        Long,
        String,
        String,
        String,
        String
        > 
    valuesRow() {
        return (Row10) super.valuesRow();
    }

    // field1 to field10 return the table's shared column objects in slot order. fieldN therefore
    // describes the column whose value valueN returns; for example, field6 is PORT_NO for slot 5.
    public Field<Long> field1() {
        return JooqDefaultSmtpPreferences.DEFAULT_SMTP_PREFERENCES.ID;
    }

    public Field<Long> field2() {
        return JooqDefaultSmtpPreferences.DEFAULT_SMTP_PREFERENCES.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return JooqDefaultSmtpPreferences.DEFAULT_SMTP_PREFERENCES.HOST_NAME;
    }

    public Field<String> field4() {
        return JooqDefaultSmtpPreferences.DEFAULT_SMTP_PREFERENCES.USERNAME;
    }

    public Field<String> field5() {
        return JooqDefaultSmtpPreferences.DEFAULT_SMTP_PREFERENCES.PASSWORD;
    }

    public Field<Long> field6() {
        return JooqDefaultSmtpPreferences.DEFAULT_SMTP_PREFERENCES.PORT_NO;
    }

    public Field<String> field7() {
        return JooqDefaultSmtpPreferences.DEFAULT_SMTP_PREFERENCES.SENDER_EMAIL;
    }

    public Field<String> field8() {
        return JooqDefaultSmtpPreferences.DEFAULT_SMTP_PREFERENCES.SENDER_NAME;
    }

    public Field<String> field9() {
        return JooqDefaultSmtpPreferences.DEFAULT_SMTP_PREFERENCES.ENCRYPTION_TYPE;
    }

    public Field<String> field10() {
        return JooqDefaultSmtpPreferences.DEFAULT_SMTP_PREFERENCES.GATEWAY_TYPE;
    }

    // componentN forwards to the named getter, so it always agrees with both that getter and
    // valueN for the same N.
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public String component3() {
        return getHostName();
    }

    @Override
    public String component4() {
        return getUsername();
    }

    @Override
    public String component5() {
        return getPassword();
    }

    @Override
    public Long component6() {
        return getPortNo();
    }

    @Override
    public String component7() {
        return getSenderEmail();
    }

    @Override
    public String component8() {
        return getSenderName();
    }

    @Override
    public String component9() {
        return getEncryptionType();
    }

    @Override
    public String component10() {
        return getGatewayType();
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
    public String value3() {
        return getHostName();
    }

    @Override
    public String value4() {
        return getUsername();
    }

    @Override
    public String value5() {
        return getPassword();
    }

    @Override
    public Long value6() {
        return getPortNo();
    }

    @Override
    public String value7() {
        return getSenderEmail();
    }

    @Override
    public String value8() {
        return getSenderName();
    }

    @Override
    public String value9() {
        return getEncryptionType();
    }

    @Override
    public String value10() {
        return getGatewayType();
    }

    // Each one-argument valueN writes through the matching setter and returns this, so calls
    // chain, for example rec.value1(1L).value2(42L).
    @Override
    public JooqDefaultSmtpPreferencesRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqDefaultSmtpPreferencesRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqDefaultSmtpPreferencesRecord value3(String value) {
        setHostName(value);
        return this;
    }

    @Override
    public JooqDefaultSmtpPreferencesRecord value4(String value) {
        setUsername(value);
        return this;
    }

    @Override
    public JooqDefaultSmtpPreferencesRecord value5(String value) {
        setPassword(value);
        return this;
    }

    @Override
    public JooqDefaultSmtpPreferencesRecord value6(Long value) {
        setPortNo(value);
        return this;
    }

    @Override
    public JooqDefaultSmtpPreferencesRecord value7(String value) {
        setSenderEmail(value);
        return this;
    }

    @Override
    public JooqDefaultSmtpPreferencesRecord value8(String value) {
        setSenderName(value);
        return this;
    }

    @Override
    public JooqDefaultSmtpPreferencesRecord value9(String value) {
        setEncryptionType(value);
        return this;
    }

    @Override
    public JooqDefaultSmtpPreferencesRecord value10(String value) {
        setGatewayType(value);
        return this;
    }

    // Applies the ten arguments in slot order through the single-value setters and returns this. A
    // null argument is stored as null in its slot rather than skipped.
    @Override
    public JooqDefaultSmtpPreferencesRecord values(
        Long value1,
        Long value2,
        String value3,
        String value4,
        String value5,
        Long value6,
        String value7,
        String value8,
        String value9,
        String value10
    ) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        value10(value10);
        return this;
    }



    // Copies all ten properties from any interface implementation and overwrites every slot, id
    // included. A source whose id is null therefore clears this record's id. A null source throws
    // NullPointerException at the first getter call.
    @Override
    public void from(IDefaultSmtpPreferences from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setHostName(from.getHostName());
        setUsername(from.getUsername());
        setPassword(from.getPassword());
        setPortNo(from.getPortNo());
        setSenderEmail(from.getSenderEmail());
        setSenderName(from.getSenderName());
        setEncryptionType(from.getEncryptionType());
        setGatewayType(from.getGatewayType());
    }

    // Reverses the copy by calling into.from(this), so the target's own from decides how the
    // values are taken. The same target object is returned.
    @Override
    public <E extends IDefaultSmtpPreferences> E into(E into) {
        into.from(this);
        return into;
    }

    // Binds the record to the table with every slot unset, ready for setters or values.
    public JooqDefaultSmtpPreferencesRecord() {
        super(JooqDefaultSmtpPreferences.DEFAULT_SMTP_PREFERENCES);
    }

    // Binds to the table, then assigns all ten slots in column order through the named setters, so
    // the same slot mapping applies as for individual calls.
    public JooqDefaultSmtpPreferencesRecord(
        Long id,
        Long customerId,
        String hostName,
        String username,
        String password,
        Long portNo,
        String senderEmail,
        String senderName,
        String encryptionType,
        String gatewayType
    ) {
        super(JooqDefaultSmtpPreferences.DEFAULT_SMTP_PREFERENCES);

        setId(id);
        setCustomerId(customerId);
        setHostName(hostName);
        setUsername(username);
        setPassword(password);
        setPortNo(portNo);
        setSenderEmail(senderEmail);
        setSenderName(senderName);
        setEncryptionType(encryptionType);
        setGatewayType(gatewayType);
    }
}
