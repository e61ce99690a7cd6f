/*
 * Describes the public.category table to jOOQ so that queries can use typed columns. The table has
 * six non-null columns, an identity id, a primary key on id, a unique key on user_id, a non-unique
 * index on category_uuid, and a check that limits type. CATEGORY is the shared unaliased
 * reference. Aliases and renames are new instances that reach TableImpl through the private
 * constructors. Key and index metadata is always built from CATEGORY's columns, so an alias
 * reports the same constraints as the base table.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCategoryRecord;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Check;
import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.OrderField;
import org.jooq.Row6;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqCategory extends TableImpl<JooqCategoryRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.category</code>
     */
    public static final JooqCategory CATEGORY = new JooqCategory();

    @Override
    public Class<JooqCategoryRecord> getRecordType() {
        // Tells jOOQ to turn each fetched category row into a JooqCategoryRecord.
        return JooqCategoryRecord.class;
    }

    /**
     * The column <code>public.category.id</code>.
     */
    public final TableField<JooqCategoryRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.category.customer_id</code>.
     */
    public final TableField<JooqCategoryRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.category.user_id</code>.
     */
    public final TableField<JooqCategoryRecord, Long> USER_ID = createField(DSL.name("user_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.category.category_uuid</code>.
     */
    public final TableField<JooqCategoryRecord, UUID> CATEGORY_UUID = createField(DSL.name("category_uuid"), SQLDataType.UUID.nullable(false), this, "");

    /**
     * The column <code>public.category.name</code>.
     */
    public final TableField<JooqCategoryRecord, String> NAME = createField(DSL.name("name"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>public.category.type</code>.
     */
    public final TableField<JooqCategoryRecord, String> TYPE = createField(DSL.name("type"), SQLDataType.VARCHAR(50).nullable(false), this, "");

    private JooqCategory(Name alias, Table<JooqCategoryRecord> aliased) {
        // Aliased is CATEGORY for a public alias, the calling instance for as(), and null for the
        // base table and for renames.
        this(alias, aliased, null);
    }

    private JooqCategory(Name alias, Table<JooqCategoryRecord> aliased, Field<?>[] parameters) {
        // Passes no path and no parameters, plus an empty table comment, so only the name and the
        // aliased table vary between instances.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.category</code> table reference
     */
    public JooqCategory(String alias) {
        // Same as the Name constructor once the string is wrapped with DSL.name.
        this(DSL.name(alias), CATEGORY);
    }

    /**
     * Create an aliased <code>public.category</code> table reference
     */
    public JooqCategory(Name alias) {
        this(alias, CATEGORY);
    }

    /**
     * Create a <code>public.category</code> table reference
     */
    public JooqCategory() {
        // Builds the base reference named category with no aliased table, so aliased() is false
        // and getSchema reports PUBLIC.
        this(DSL.name("category"), null);
    }

    @Override
    public Schema getSchema() {
        // An alias returns null so its SQL uses only the alias name, while the base table and
        // renamed copies are qualified with the public schema.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public List<Index> getIndexes() {
        // The final false marks idx_category_uuid as non-unique, so lookups by category_uuid are
        // indexed but the index does not reject duplicate values.
        return Arrays.<Index>asList(
            Internal.createIndex(DSL.name("idx_category_uuid"), CATEGORY, new OrderField[] { CATEGORY.CATEGORY_UUID }, false)
        );
    }

    @Override
    public Identity<JooqCategoryRecord, Long> getIdentity() {
        // Narrows the superclass identity to Long to match the BIGINT id column.
        return (Identity<JooqCategoryRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqCategoryRecord> getPrimaryKey() {
        // The true flag marks category_pkey as enforced, and its column is CATEGORY.ID from the
        // base instance even when the method is called on an alias.
        return Internal.createUniqueKey(CATEGORY, DSL.name("category_pkey"), new TableField[] { CATEGORY.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqCategoryRecord>> getUniqueKeys() {
        // Declares unique_user_id over user_id alone, so the schema allows at most one category
        // row per user_id regardless of customer_id.
        return Arrays.<UniqueKey<JooqCategoryRecord>>asList(
            Internal.createUniqueKey(CATEGORY, DSL.name("unique_user_id"), new TableField[] { CATEGORY.USER_ID }, true)
        );
    }

    @Override
    public List<Check<JooqCategoryRecord>> getChecks() {
        // The check accepts only 'root' or 'sub' in type, so any other string written to TYPE is
        // rejected by the database on insert or update.
        return Arrays.<Check<JooqCategoryRecord>>asList(
            Internal.createCheck(this, DSL.name("category_type_check"), "(((type)::text = ANY ((ARRAY['root'::character varying, 'sub'::character varying])::text[])))", true)
        );
    }

    @Override
    public JooqCategory as(String alias) {
        // Wraps this instance, so an alias of an alias still resolves to the category columns.
        return new JooqCategory(DSL.name(alias), this);
    }

    @Override
    public JooqCategory as(Name alias) {
        return new JooqCategory(alias, this);
    }

    @Override
    public JooqCategory rename(String name) {
        // No aliased table is passed, so the result acts as a base table under the new name and
        // still reports the public schema.
        return new JooqCategory(DSL.name(name), null);
    }

    @Override
    public JooqCategory rename(Name name) {
        return new JooqCategory(name, null);
    }

    // -------------------------------------------------------------------------
    // Row6 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row6<Long, Long, Long, UUID, String, String> fieldsRow() {
        // Row6 positions follow the field declaration order: id, customer_id, user_id as Long,
        // category_uuid as UUID, then name and type as String.
        return (Row6) super.fieldsRow();
    }
}
