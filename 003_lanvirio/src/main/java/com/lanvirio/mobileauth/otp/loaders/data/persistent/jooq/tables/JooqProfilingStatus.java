/*
 * Describes the profiling_status table in the public schema for jOOQ queries: its column handles,
 * record class, primary key and two foreign keys. The shared PROFILING_STATUS instance is the
 * unaliased table. Each alias or rename builds a new instance whose column fields are created
 * afresh against it, so columns must be taken from the same instance that appears in the FROM
 * clause.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqProfilingStatusRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqProfilingStatus extends TableImpl<JooqProfilingStatusRecord> {
    private static final long serialVersionUID = -830000185L;

    /**
     * Built by the no-argument constructor, so it carries the plain name profiling_status and no
     * aliased table; the String alias constructor below points back at it.
     */
    public static final JooqProfilingStatus PROFILING_STATUS = new JooqProfilingStatus();

    @Override
    public Class<JooqProfilingStatusRecord> getRecordType() {
        return JooqProfilingStatusRecord.class;
    }

    public final TableField<JooqProfilingStatusRecord, Long> USER_ID = createField("user_id", SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqProfilingStatusRecord, Long> P_ID = createField("p_id", SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqProfilingStatusRecord, Timestamp> ATTEMPT_DATE = createField("attempt_date", SQLDataType.TIMESTAMP, this, "");
    public final TableField<JooqProfilingStatusRecord, Integer> NO_OF_SKIPS = createField("no_of_skips", SQLDataType.INTEGER, this, "");
    /**
     * defaulted(true) marks that the database supplies a value when an insert leaves the column
     * out; it does not make the value true.
     */
    public final TableField<JooqProfilingStatusRecord, Boolean> IS_COMPLETED = createField("is_completed", SQLDataType.BOOLEAN.defaulted(true), this, "");
    public final TableField<JooqProfilingStatusRecord, Timestamp> CREATED_DTTM = createField("created_dttm", SQLDataType.TIMESTAMP, this, "");
    public final TableField<JooqProfilingStatusRecord, Timestamp> LAST_UPDATED_DTTM = createField("last_updated_dttm", SQLDataType.TIMESTAMP, this, "");

    /**
     * Passes null parameters, so the table is used without call arguments.
     */
    private JooqProfilingStatus(String alias, Table<JooqProfilingStatusRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqProfilingStatus(String alias, Table<JooqProfilingStatusRecord> aliased, Field<?>[] parameters) {
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    public JooqProfilingStatus() {
        this("profiling_status", null);
    }

    public JooqProfilingStatus(String alias) {
        // Aliases the shared base instance rather than any caller's instance, giving the same
        // table as PROFILING_STATUS.as(alias).
        this(alias, PROFILING_STATUS);
    }

    @Override
    public UniqueKey<JooqProfilingStatusRecord> getPrimaryKey() {
        return Keys.PROFILING_STATUS_PK;
    }

    @Override
    public List<UniqueKey<JooqProfilingStatusRecord>> getKeys() {
        return Arrays.<UniqueKey<JooqProfilingStatusRecord>>asList(Keys.PROFILING_STATUS_PK);
    }

    @Override
    public List<ForeignKey<JooqProfilingStatusRecord, ?>> getReferences() {
        return Arrays.<ForeignKey<JooqProfilingStatusRecord, ?>>asList(Keys.PROFILING_STATUS__PROFILING_STATUS_END_USER_FK, Keys.PROFILING_STATUS__PROFILING_STATUS_PROGRESSIVE_PROFILING_FK);
    }

    @Override
    public JooqProfilingStatus as(String alias) {
        // Keeps this instance as the aliased table, so aliasing an alias refers to that alias, not
        // to the base table.
        return new JooqProfilingStatus(alias, this);
    }

    @Override
    public JooqProfilingStatus rename(String name) {
        // Passes null as the aliased table, so the result is a separate table called name rather
        // than an alias of this one.
        return new JooqProfilingStatus(name, null);
    }
}
