/*
 * Describes the user_creds_history table in the PUBLIC schema, whose rows hold a user id, an
 * optional customer id, a password value with its salt and hash iteration count, and a creation
 * timestamp. The USER_CREDS_HISTORY instance is the base table; the String constructor and as()
 * build aliases, and rename() builds a new base table. The identity key and the one foreign key
 * reported by getReferences both come from Keys.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserCredsHistoryRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Identity;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqUserCredsHistory extends TableImpl<JooqUserCredsHistoryRecord> {

    private static final long serialVersionUID = -344343921L;

    
    public static final JooqUserCredsHistory USER_CREDS_HISTORY = new JooqUserCredsHistory();

    
    @Override
    public Class<JooqUserCredsHistoryRecord> getRecordType() {
        return JooqUserCredsHistoryRecord.class;
    }

    
    // Not nullable but defaulted, so inserts may omit it and leave the value to the database.
    public final TableField<JooqUserCredsHistoryRecord, Long> ID = createField("id", SQLDataType.BIGINT.nullable(false).defaulted(true), this, "");
    // Neither nullable nor defaulted, so every insert must supply it.
    public final TableField<JooqUserCredsHistoryRecord, Long> USER_ID = createField("user_id", SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqUserCredsHistoryRecord, Long> CUSTOMER_ID = createField("customer_id", SQLDataType.BIGINT, this, "");
    public final TableField<JooqUserCredsHistoryRecord, String> PASSWORD = createField("password", SQLDataType.VARCHAR, this, "");
    public final TableField<JooqUserCredsHistoryRecord, Timestamp> CREATED_DTTM = createField("created_dttm", SQLDataType.TIMESTAMP, this, "");
    public final TableField<JooqUserCredsHistoryRecord, String> SALT = createField("salt", SQLDataType.VARCHAR, this, "");
    // Defaulted, so a row inserted without a count takes the database default.
    public final TableField<JooqUserCredsHistoryRecord, Integer> PASSWORD_HASH_ITERATIONS = createField("password_hash_iterations", SQLDataType.INTEGER.defaulted(true), this, "");

    public JooqUserCredsHistory() {
        // The null aliased table marks this as the base table under its real name.
        this("user_creds_history", null);
    }

    public JooqUserCredsHistory(String alias) {
        // Builds an alias of the shared USER_CREDS_HISTORY instance, not of the instance the call
        // is made on.
        this(alias, USER_CREDS_HISTORY);
    }

    private JooqUserCredsHistory(String alias, Table<JooqUserCredsHistoryRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqUserCredsHistory(String alias, Table<JooqUserCredsHistoryRecord> aliased, Field<?>[] parameters) {
        // Both public paths reach here with null parameters and an empty comment.
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    @Override
    public Identity<JooqUserCredsHistoryRecord, Long> getIdentity() {
        return Keys.IDENTITY_USER_CREDS_HISTORY;
    }

    @Override
    public List<ForeignKey<JooqUserCredsHistoryRecord, ?>> getReferences() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove references.
        return Arrays.asList(Keys.USER_CREDS_HISTORY__USER_CREDS_HISTORY_USER_ID_FKEY);
    }

    
    @Override
    public JooqUserCredsHistory as(String alias) {
        // Wraps this instance, so the alias refers to whichever table it is called on.
        return new JooqUserCredsHistory(alias, this);
    }

    @Override
    public JooqUserCredsHistory rename(String name) {
        // Null as the aliased table yields a new base table under the given name rather than an
        // alias.
        return new JooqUserCredsHistory(name, null);
    }
}
