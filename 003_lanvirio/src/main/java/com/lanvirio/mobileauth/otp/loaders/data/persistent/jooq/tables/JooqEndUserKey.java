/*
 * Maps the public-schema table end_user_key for jOOQ: an identity id, user and customer
 * identifiers, a key string of up to 255 characters and a creation time. Each constructor, alias
 * and rename path ends in the private three-argument constructor, with both String and Name
 * overloads for aliasing and renaming. The primary key and the identity are exposed over id, and
 * fieldsRow gives the five columns as a typed Row5.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserKeyRecord;

import java.time.LocalDateTime;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row5;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqEndUserKey extends TableImpl<JooqEndUserKeyRecord> {
    private static final long serialVersionUID = 1L;
    public static final JooqEndUserKey END_USER_KEY = new JooqEndUserKey();

    @Override
    public Class<JooqEndUserKeyRecord> getRecordType() {
        return JooqEndUserKeyRecord.class;
    }

    /**
     * Identity column whose values the database assigns; getIdentity exposes it as a Long
     * identity.
     */
    public final TableField<JooqEndUserKeyRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    public final TableField<JooqEndUserKeyRecord, Long> USER_ID = createField(DSL.name("user_id"), SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqEndUserKeyRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqEndUserKeyRecord, String> PASSWORDLESS_KEY = createField(DSL.name("passwordless_key"), SQLDataType.VARCHAR(255), this, "");
    /**
     * Declares a CURRENT_TIMESTAMP default in the database and maps to LocalDateTime with six
     * fractional digits.
     */
    public final TableField<JooqEndUserKeyRecord, LocalDateTime> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.LOCALDATETIME(6).defaultValue(DSL.field("CURRENT_TIMESTAMP", SQLDataType.LOCALDATETIME)), this, "");

    private JooqEndUserKey(Name alias, Table<JooqEndUserKeyRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqEndUserKey(Name alias, Table<JooqEndUserKeyRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqEndUserKey(String alias) {
        this(DSL.name(alias), END_USER_KEY);
    }

    public JooqEndUserKey(Name alias) {
        this(alias, END_USER_KEY);
    }

    public JooqEndUserKey() {
        this(DSL.name("end_user_key"), null);
    }

    @Override
    public Schema getSchema() {
        // Aliased instances return no schema, so an alias such as k renders unqualified rather
        // than as public.k, while the base table stays schema-qualified.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqEndUserKeyRecord, Long> getIdentity() {
        return (Identity<JooqEndUserKeyRecord, Long>) super.getIdentity();
    }

    /**
     * Creates a new key object on every call over the static instance's id column, named
     * end_user_key_pkey and marked enforced.
     */
    public UniqueKey<JooqEndUserKeyRecord> getPrimaryKey() {
        return Internal.createUniqueKey(END_USER_KEY, DSL.name("end_user_key_pkey"), new TableField[] { END_USER_KEY.ID }, true);
    }

    @Override
    public JooqEndUserKey as(String alias) {
        return new JooqEndUserKey(DSL.name(alias), this);
    }

    @Override
    public JooqEndUserKey as(Name alias) {
        return new JooqEndUserKey(alias, this);
    }

    @Override
    public JooqEndUserKey rename(String name) {
        return new JooqEndUserKey(DSL.name(name), null);
    }

    @Override
    public JooqEndUserKey rename(Name name) {
        return new JooqEndUserKey(name, null);
    }

    @Override
    public Row5<Long, Long, Long, String, LocalDateTime> fieldsRow() {
        // Unchecked cast; the type parameters match the declaration order id, user_id,
        // customer_id, passwordless_key, created_dttm, so reordering the fields breaks the row's
        // typing.
        return (Row5) super.fieldsRow();
    }
}
