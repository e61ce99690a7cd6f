/*
 * Maps public.email_domain for jOOQ: a non-identity BIGINT id, the domain text, a creation
 * timestamp defaulting to now(), and two flags that default to false. The domain column's field
 * has a trailing underscore because the static reference instance already uses the name
 * EMAIL_DOMAIN. The id column is the primary key and the single entry returned by getKeys(). Each
 * of these key objects is built on each call from the static reference instance. getSchema()
 * returns public for aliases as well, since it does not check aliased().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEmailDomainRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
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

@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class JooqEmailDomain extends TableImpl<JooqEmailDomainRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.email_domain</code>
     */
    public static final JooqEmailDomain EMAIL_DOMAIN = new JooqEmailDomain();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqEmailDomainRecord> getRecordType() {
        // Fetched rows are materialized as JooqEmailDomainRecord.
        return JooqEmailDomainRecord.class;
    }

    /**
     * The column <code>public.email_domain.id</code>.
     */
    public final TableField<JooqEmailDomainRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.email_domain.email_domain</code>.
     */
    public final TableField<JooqEmailDomainRecord, String> EMAIL_DOMAIN_ = createField(DSL.name("email_domain"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.email_domain.created_dttm</code>.
     */
    public final TableField<JooqEmailDomainRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6).defaultValue(DSL.field("now()", SQLDataType.TIMESTAMP)), this, "");

    /**
     * The column <code>public.email_domain.is_valid_domain</code>.
     */
    public final TableField<JooqEmailDomainRecord, Boolean> IS_VALID_DOMAIN = createField(DSL.name("is_valid_domain"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.email_domain.is_public_domain</code>.
     */
    public final TableField<JooqEmailDomainRecord, Boolean> IS_PUBLIC_DOMAIN = createField(DSL.name("is_public_domain"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    private JooqEmailDomain(Name alias, Table<JooqEmailDomainRecord> aliased) {
        // A null parameter list marks this as an ordinary table, not a call with arguments.
        this(alias, aliased, null);
    }

    private JooqEmailDomain(Name alias, Table<JooqEmailDomainRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null; getSchema() returns public instead.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.email_domain</code> table reference
     */
    public JooqEmailDomain(Name alias) {
        // Builds over the static EMAIL_DOMAIN instance, so aliased() is true for the result.
        this(alias, EMAIL_DOMAIN);
    }

    /**
     * Create a <code>public.email_domain</code> table reference
     */
    public JooqEmailDomain() {
        // With no aliased table, this creates the base table held by the static reference
        // instance.
        this(DSL.name("email_domain"), null);
    }

    @Override
    public Schema getSchema() {
        // There is no aliased() check, so aliases keep the public schema qualifier.
        return JooqPublic.PUBLIC;
    }

    @Override
    public UniqueKey<JooqEmailDomainRecord> getPrimaryKey() {
        // The primary key on id is named email_domain_pkey and marked enforced by the final true.
        // Unlike the id columns of the other tables here, this one carries no identity flag.
        return Internal.createUniqueKey(JooqEmailDomain.EMAIL_DOMAIN, DSL.name("email_domain_pkey"), new TableField[] { JooqEmailDomain.EMAIL_DOMAIN.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqEmailDomainRecord>> getKeys() {
        // Returns the same constraint definition as getPrimaryKey(), wrapped in a one-element list
        // and built separately on each call.
        return Arrays.asList(Internal.createUniqueKey(JooqEmailDomain.EMAIL_DOMAIN, DSL.name("email_domain_pkey"), new TableField[] { JooqEmailDomain.EMAIL_DOMAIN.ID }, true));
    }

    @Override
    public JooqEmailDomain as(Name alias) {
        // The alias is built over this instance, so its columns are qualified by the new alias.
        return new JooqEmailDomain(alias, this);
    }

    @Override
    public JooqEmailDomain rename(Name name) {
        // Passes no aliased table, so the result is a base table under the new name.
        return new JooqEmailDomain(name, null);
    }

    // -------------------------------------------------------------------------
    // Row5 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row5<Long, String, Timestamp, Boolean, Boolean> fieldsRow() {
        // The Row5 order follows declaration: id as Long, email_domain as String, created_dttm as
        // Timestamp, then is_valid_domain and is_public_domain as Boolean.
        return (Row5) super.fieldsRow();
    }
}
