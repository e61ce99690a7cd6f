/*
 * Holds one row of the public.user_login table as a jOOQ Record7 that also implements IUserLogin,
 * carrying username, password, enabled flag, creation time, id, role and customer id. Each typed
 * accessor reads or writes a fixed slot through the inherited get/set, and the positional Record7
 * methods, values, from/into and the constructors all pass through those accessors. The slot order
 * follows the table's column order rather than putting id first, so id sits in slot 4 and any
 * positional use has to follow that layout.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserLogin;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.TableRecordImpl;

/**
 * Entity over user_login whose Record7 type parameters list the columns in slot order: String,
 * String, Boolean, Timestamp, Long, String, Long.
 */
@Entity
@Table(
		name = "user_login",
		schema = "public"
		)
@SuppressWarnings("all")
public class JooqUserLoginRecord extends TableRecordImpl<JooqUserLoginRecord> implements Record7<String, String, Boolean, Timestamp, Long, String, Long>,IUserLogin {

    /**
     * Fixed version id for Java serialization of this record type.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.user_login.username</code>.
     */
    @Override
    public void setUsername(String value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.user_login.username</code>.
     */
    @Override
    @Column(name = "username", nullable = false)
    @NotNull
    public String getUsername() {
        // Slot 0 is username, which is non-null in the mapping and under @NotNull.
        return (String) get(0);
    }

    /**
     * Setter for <code>public.user_login.password</code>.
     */
    @Override
    public void setPassword(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.user_login.password</code>.
     */
    @Override
    @Column(name = "password", nullable = false)
    @NotNull
    public String getPassword() {
        // Slot 1 stores the password string exactly as set, with no transformation in this class.
        // It must be non-null to pass validation.
        return (String) get(1);
    }

    /**
     * Setter for <code>public.user_login.enabled</code>.
     */
    @Override
    public void setEnabled(Boolean value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.user_login.enabled</code>.
     */
    @Override
    @Column(name = "enabled")
    public Boolean getEnabled() {
        // enabled is a nullable Boolean, so it can be true, false or null. Unboxing a null into
        // boolean throws NullPointerException.
        return (Boolean) get(2);
    }

    /**
     * Setter for <code>public.user_login.creation_time</code>.
     */
    @Override
    public void setCreationTime(Timestamp value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.user_login.creation_time</code>.
     */
    @Override
    @Column(name = "creation_time", precision = 6)
    public Timestamp getCreationTime() {
        // creation_time is nullable and is only filled when a caller, a copy or a fetched row
        // supplies it.
        return (Timestamp) get(3);
    }

    /**
     * Setter for <code>public.user_login.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.user_login.id</code>.
     */
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // Slot 4, not slot 0, is id. For example, value5, component5 and field5 all refer to id,
        // while value1 is the username.
        return (Long) get(4);
    }

    /**
     * Setter for <code>public.user_login.role</code>.
     */
    @Override
    public void setRole(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.user_login.role</code>.
     */
    @Override
    @Column(name = "role")
    public String getRole() {
        // role is a free, nullable string; no allowed values are checked here.
        return (String) get(5);
    }

    /**
     * Setter for <code>public.user_login.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.user_login.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        // customer_id is nullable in this table, whereas the other two tables mark their
        // customer_id as non-null.
        return (Long) get(6);
    }

    // -------------------------------------------------------------------------
    // Record7 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row7<String, String, Boolean, Timestamp, Long, String, Long> fieldsRow() {
        // The raw cast to Row7 holds only while the table keeps these seven fields in this order
        // and with these types.
        return (Row7) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row7<String, String, Boolean, Timestamp, Long, String, Long> valuesRow() {
        return (Row7) super.valuesRow();
    }

    /**
     * field1 to field7 return the table's column constants in slot order, so fieldN pairs with
     * get(N-1).
     */
    public Field<String> field1() {
        return JooqUserLogin.USER_LOGIN.USERNAME;
    }

    public Field<String> field2() {
        return JooqUserLogin.USER_LOGIN.PASSWORD;
    }

    public Field<Boolean> field3() {
        return JooqUserLogin.USER_LOGIN.ENABLED;
    }

    public Field<Timestamp> field4() {
        return JooqUserLogin.USER_LOGIN.CREATION_TIME;
    }

    public Field<Long> field5() {
        // field5 returns ID, which confirms that id is the fifth column in this record's
        // positional layout.
        return JooqUserLogin.USER_LOGIN.ID;
    }

    public Field<String> field6() {
        return JooqUserLogin.USER_LOGIN.ROLE;
    }

    public Field<Long> field7() {
        return JooqUserLogin.USER_LOGIN.CUSTOMER_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component1() {
        // componentN and valueN delegate to the same getter for each position.
        return getUsername();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component2() {
        return getPassword();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean component3() {
        return getEnabled();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp component4() {
        return getCreationTime();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component5() {
        // Position 5 yields the id through getId, matching slot 4.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component6() {
        return getRole();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component7() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value1() {
        return getUsername();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value2() {
        return getPassword();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean value3() {
        return getEnabled();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp value4() {
        return getCreationTime();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value5() {
        // Same id lookup as component5, used by generic value-based access.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value6() {
        return getRole();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value7() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserLoginRecord value1(String value) {
        // Sets the username and returns this for chaining, for example value1("a").value5(9L) sets
        // the username and id 9.
        setUsername(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserLoginRecord value2(String value) {
        setPassword(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserLoginRecord value3(Boolean value) {
        setEnabled(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserLoginRecord value4(Timestamp value) {
        setCreationTime(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserLoginRecord value5(Long value) {
        // Writes the id into slot 4 and returns this.
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserLoginRecord value6(String value) {
        setRole(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserLoginRecord value7(Long value) {
        setCustomerId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserLoginRecord values(String value1, String value2, Boolean value3, Timestamp value4, Long value5, String value6, Long value7) {
        // Assigns all seven slots in order, so the fifth argument becomes the id and the first the
        // username.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public void from(IUserLogin from) {
        // Copies all seven properties from the source, overwriting this record's values even where
        // the source holds null.
        setUsername(from.getUsername());
        setPassword(from.getPassword());
        setEnabled(from.getEnabled());
        setCreationTime(from.getCreationTime());
        setId(from.getId());
        setRole(from.getRole());
        setCustomerId(from.getCustomerId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <E extends IUserLogin> E into(E into) {
        // Has the target read this record through its own from, then returns that target.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqUserLoginRecord
     */
    public JooqUserLoginRecord() {
        // Binds the user_login table definition, which fixes the seven-slot layout, and sets no
        // values.
        super(JooqUserLogin.USER_LOGIN);
    }

    /**
     * Create a detached, initialised JooqUserLoginRecord
     */
    public JooqUserLoginRecord(String username, String password, Boolean enabled, Timestamp creationTime, Long id, String role, Long customerId) {
        super(JooqUserLogin.USER_LOGIN);

        // Parameters follow the column order: username first, id fifth, customer id last. Swapping
        // two same-typed arguments, such as username and password, compiles but stores each value
        // in the wrong column.
        setUsername(username);
        setPassword(password);
        setEnabled(enabled);
        setCreationTime(creationTime);
        setId(id);
        setRole(role);
        setCustomerId(customerId);
    }
}
