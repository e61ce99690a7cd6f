/*
 * Holds one row of authorization_privileges as a jOOQ updatable record, exposed both as a typed
 * seven-column Record7 and through the IAuthorizationPrivileges getters and setters. Getters and
 * setters read and write slots 0 to 6 with getValue and setValue. The Record7 valueN methods and
 * values() go through those same getters and setters. key() returns a two-column primary key, and
 * from()/into() copy all seven values between this record and other IAuthorizationPrivileges
 * implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAuthorizationPrivileges;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthorizationPrivileges;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record2;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Declares customer_id and privilege_id unique as a pair. One customer can hold many privileges
 * and one privilege can belong to many customers, but each pairing may appear only once.
 */
@Entity
@Table(name = "authorization_privileges", schema = "public", uniqueConstraints = {@UniqueConstraint(columnNames = {"customer_id", "privilege_id"})})

public class JooqAuthorizationPrivilegesRecord extends UpdatableRecordImpl<JooqAuthorizationPrivilegesRecord> implements Record7<Long, Long, String, Long, String, String, String>, IAuthorizationPrivileges {

    private static final long serialVersionUID = -12357713;

    @Override
    public void setCustomerId(Long value) {
        setValue(0, value);
    }

    // customer_id is one of the pair in the unique constraint. The column is non-nullable, and
    // @NotNull makes bean validation reject a null value; privilege_id and name in slots 1 and 2
    // follow the same rule.
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)

    @NotNull public Long getCustomerId() {
        return (Long) getValue(0);
    }

    @Override
    public void setPrivilegeId(Long value) {
        setValue(1, value);
    }

    @Override
    @Column(name = "privilege_id", nullable = false, precision = 64)

    @NotNull public Long getPrivilegeId() {
        return (Long) getValue(1);
    }

    @Override
    public void setName(String value) {
        setValue(2, value);
    }

    @Override
    @Column(name = "name", nullable = false)

    @NotNull public String getName() {
        return (String) getValue(2);
    }

    @Override
    public void setIdpCustomerAppId(Long value) {
        setValue(3, value);
    }

    // Slot 3 has neither nullable=false nor @NotNull, so it may hold null, as may slots 4 to 6.
    @Override
    @Column(name = "idp_customer_app_id", precision = 64)
    public Long getIdpCustomerAppId() {
        return (Long) getValue(3);
    }

    @Override
    public void setServices(String value) {
        setValue(4, value);
    }

    @Override
    @Column(name = "services")
    public String getServices() {
        return (String) getValue(4);
    }

    @Override
    public void setCommands(String value) {
        setValue(5, value);
    }

    @Override
    @Column(name = "commands")
    public String getCommands() {
        return (String) getValue(5);
    }

    @Override
    public void setDenyCommands(String value) {
        setValue(6, value);
    }

    @Override
    @Column(name = "deny_commands")
    public String getDenyCommands() {
        return (String) getValue(6);
    }

    // The unchecked cast assumes the table's primary key has exactly two columns, which jOOQ uses
    // to address the row on update and delete.
    @Override
    public Record2<Long, Long> key() {
        return (Record2) super.key();
    }

    // Narrows the base-class rows to Row7 for typed access: fieldsRow gives the column definitions
    // and valuesRow gives this record's current values.
    @Override
    public Row7<Long, Long, String, Long, String, String, String> fieldsRow() {
        return (Row7) super.fieldsRow();
    }

    @Override
    public Row7<Long, Long, String, Long, String, String, String> valuesRow() {
        return (Row7) super.valuesRow();
    }

    // Each fieldN returns a column constant of the table's static instance, for Record7 callers
    // that need typed Field objects.
    public Field<Long> field1() {
        return JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.CUSTOMER_ID;
    }

    public Field<Long> field2() {
        return JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.PRIVILEGE_ID;
    }

    public Field<String> field3() {
        return JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.NAME;
    }

    public Field<Long> field4() {
        return JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.VENDOR_ID;
    }

    public Field<String> field5() {
        return JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.SERVICES;
    }

    public Field<String> field6() {
        return JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.COMMANDS;
    }

    public Field<String> field7() {
        return JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES.DENY_COMMANDS;
    }

    // Each valueN reader delegates to its named getter, so the Record7 view and the interface view
    // read the same slot; for example, value1() and getCustomerId() both read slot 0.
    @Override
    public Long value1() {
        return getCustomerId();
    }

    @Override
    public Long value2() {
        return getPrivilegeId();
    }

    @Override
    public String value3() {
        return getName();
    }

    @Override
    public Long value4() {
        return getIdpCustomerAppId();
    }

    @Override
    public String value5() {
        return getServices();
    }

    @Override
    public String value6() {
        return getCommands();
    }

    @Override
    public String value7() {
        return getDenyCommands();
    }

    // Each valueN writer calls the matching setter and returns this, which lets the calls be
    // chained, as values() does.
    @Override
    public JooqAuthorizationPrivilegesRecord value1(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqAuthorizationPrivilegesRecord value2(Long value) {
        setPrivilegeId(value);
        return this;
    }

    @Override
    public JooqAuthorizationPrivilegesRecord value3(String value) {
        setName(value);
        return this;
    }

    @Override
    public JooqAuthorizationPrivilegesRecord value4(Long value) {
        setIdpCustomerAppId(value);
        return this;
    }

    @Override
    public JooqAuthorizationPrivilegesRecord value5(String value) {
        setServices(value);
        return this;
    }

    @Override
    public JooqAuthorizationPrivilegesRecord value6(String value) {
        setCommands(value);
        return this;
    }

    @Override
    public JooqAuthorizationPrivilegesRecord value7(String value) {
        setDenyCommands(value);
        return this;
    }

    // Sets all seven slots in argument order by chaining the single-value writers: value1 goes to
    // slot 0, and so on through value7 to slot 6.
    @Override
    public JooqAuthorizationPrivilegesRecord values(Long value1, Long value2, String value3, Long value4, String value5, String value6, String value7) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        return this;
    }

    @Override
    public Long component1() {
        return null;
    }

    @Override
    public Long component2() {
        return null;
    }

    @Override
    public String component3() {
        return null;
    }

    @Override
    public Long component4() {
        return null;
    }

    @Override
    public String component5() {
        return null;
    }

    @Override
    public String component6() {
        return null;
    }

    @Override
    public String component7() {
        return null;
    }

    // Copies all seven values, including both columns of the unique pair, so calling it on a
    // loaded record overwrites that pair. Null source values are copied as null.
    @Override
    public void from(IAuthorizationPrivileges from) {
        setCustomerId(from.getCustomerId());
        setPrivilegeId(from.getPrivilegeId());
        setName(from.getName());
        setIdpCustomerAppId(from.getIdpCustomerAppId());
        setServices(from.getServices());
        setCommands(from.getCommands());
        setDenyCommands(from.getDenyCommands());
    }

    // Fills the target by calling its from() with this record, then returns the same instance.
    @Override
    public <E extends IAuthorizationPrivileges> E into(E into) {
        into.from(this);
        return into;
    }

    // Binds the record to the AUTHORIZATION_PRIVILEGES table so that slots 0 to 6 resolve against
    // its fields; all values start as null.
    public JooqAuthorizationPrivilegesRecord() {
        super(JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES);
    }

    // Writes the seven slots directly with setValue instead of the setters. The result is the
    // same, because each setter is a single setValue on the same slot; for example, denyCommands
    // lands in slot 6.
    public JooqAuthorizationPrivilegesRecord(Long customerId, Long privilegeId, String name, Long idpCustomerAppId, String services, String commands, String denyCommands) {
        super(JooqAuthorizationPrivileges.AUTHORIZATION_PRIVILEGES);

        setValue(0, customerId);
        setValue(1, privilegeId);
        setValue(2, name);
        setValue(3, idpCustomerAppId);
        setValue(4, services);
        setValue(5, commands);
        setValue(6, denyCommands);
    }
}
