/*
 * Maps the public customer_fingerprint_decision_matrix table for jOOQ queries: each row ties a
 * customer to an integer score band from min_score to max_score and a short action string, with an
 * optional rba_policy_id. The static CUSTOMER_FINGERPRINT_DECISION_MATRIX instance is the base
 * table. The alias constructors and as wrap the base table, so the same columns can appear under
 * another name in one query, while rename builds a fresh unaliased table. The key methods are
 * built from the base instance's columns, and fieldsRow exposes the nine columns in declaration
 * order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerFingerprintDecisionMatrixRecord;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row9;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({"all", "unchecked", "rawtypes", "this-escape"})
public class JooqCustomerFingerprintDecisionMatrix extends TableImpl<JooqCustomerFingerprintDecisionMatrixRecord> {

    private static final long serialVersionUID = 1L;


    // Shared base instance used in queries and as the aliased target of the public alias
    // constructors; getPrimaryKey and getUniqueKeys read their columns from it rather than from
    // this.
    public static final JooqCustomerFingerprintDecisionMatrix CUSTOMER_FINGERPRINT_DECISION_MATRIX = new JooqCustomerFingerprintDecisionMatrix();


    @Override
    public Class<JooqCustomerFingerprintDecisionMatrixRecord> getRecordType() {
        return JooqCustomerFingerprintDecisionMatrixRecord.class;
    }


    // The database fills this column in; identity(true) makes it the column getIdentity reports,
    // so a record insert can leave it unset and jOOQ can fetch the generated value.
    public final TableField<JooqCustomerFingerprintDecisionMatrixRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");


    // Required and, per getUniqueKeys, unique across the table, so each row has an identifier
    // besides the numeric id.
    public final TableField<JooqCustomerFingerprintDecisionMatrixRecord, UUID> UUID = createField(DSL.name("uuid"), SQLDataType.UUID.nullable(false), this, "");


    public final TableField<JooqCustomerFingerprintDecisionMatrixRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");


    // Lower end of the score band tied to action; it and MAX_SCORE are both required integers.
    public final TableField<JooqCustomerFingerprintDecisionMatrixRecord, Integer> MIN_SCORE = createField(DSL.name("min_score"), SQLDataType.INTEGER.nullable(false), this, "");


    public final TableField<JooqCustomerFingerprintDecisionMatrixRecord, Integer> MAX_SCORE = createField(DSL.name("max_score"), SQLDataType.INTEGER.nullable(false), this, "");


    // Declared as VARCHAR(20), so callers must keep action strings within 20 characters.
    public final TableField<JooqCustomerFingerprintDecisionMatrixRecord, String> ACTION = createField(DSL.name("action"), SQLDataType.VARCHAR(20).nullable(false), this, "");


    // When an insert omits created_at or updated_at, the database supplies now(); nothing in this
    // class changes updated_at on later updates.
    public final TableField<JooqCustomerFingerprintDecisionMatrixRecord, Timestamp> CREATED_AT = createField(DSL.name("created_at"), SQLDataType.TIMESTAMP(6).defaultValue(DSL.field("now()", SQLDataType.TIMESTAMP)), this, "");


    public final TableField<JooqCustomerFingerprintDecisionMatrixRecord, Timestamp> UPDATED_AT = createField(DSL.name("updated_at"), SQLDataType.TIMESTAMP(6).defaultValue(DSL.field("now()", SQLDataType.TIMESTAMP)), this, "");


    // Apart from the two timestamps, the only column that accepts null, so a row may exist with no
    // policy attached.
    public final TableField<JooqCustomerFingerprintDecisionMatrixRecord, Long> RBA_POLICY_ID = createField(DSL.name("rba_policy_id"), SQLDataType.BIGINT, this, "");

    // Alias form: a non-null aliased table makes this instance an alias of it; no parameters are
    // passed.
    private JooqCustomerFingerprintDecisionMatrix(Name alias, Table<JooqCustomerFingerprintDecisionMatrixRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqCustomerFingerprintDecisionMatrix(Name alias, Table<JooqCustomerFingerprintDecisionMatrixRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null here; the schema comes from the getSchema override instead.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }


    // For example, new JooqCustomerFingerprintDecisionMatrix("m") gives the base table under the
    // alias m.
    public JooqCustomerFingerprintDecisionMatrix(String alias) {
        this(DSL.name(alias), CUSTOMER_FINGERPRINT_DECISION_MATRIX);
    }


    public JooqCustomerFingerprintDecisionMatrix(Name alias) {
        this(alias, CUSTOMER_FINGERPRINT_DECISION_MATRIX);
    }


    // The static singleton is created through this constructor, so this path must not rely on
    // CUSTOMER_FINGERPRINT_DECISION_MATRIX, which is still null while the singleton is built.
    public JooqCustomerFingerprintDecisionMatrix() {
        this(DSL.name("customer_fingerprint_decision_matrix"), null);
    }

    @Override
    public Schema getSchema() {
        // An alias reports no schema, so only the alias name is used to qualify it; the base table
        // and renamed copies report PUBLIC.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqCustomerFingerprintDecisionMatrixRecord, Long> getIdentity() {
        return (Identity<JooqCustomerFingerprintDecisionMatrixRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqCustomerFingerprintDecisionMatrixRecord> getPrimaryKey() {
        // Builds a new enforced key object on each call over the base instance's ID, so an alias
        // reports the same key as the base table.
        return Internal.createUniqueKey(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX, DSL.name("customer_fingerprint_decision_matrix_pkey"), new TableField[]{CUSTOMER_FINGERPRINT_DECISION_MATRIX.ID}, true);
    }

    @Override
    public List<UniqueKey<JooqCustomerFingerprintDecisionMatrixRecord>> getUniqueKeys() {
        // Lists only the uuid constraint; the primary key on id is reported separately by
        // getPrimaryKey.
        return Arrays.asList(Internal.createUniqueKey(JooqCustomerFingerprintDecisionMatrix.CUSTOMER_FINGERPRINT_DECISION_MATRIX, DSL.name("customer_fingerprint_decision_matrix_uuid_key"), new TableField[]{CUSTOMER_FINGERPRINT_DECISION_MATRIX.UUID}, true));
    }

    @Override
    public JooqCustomerFingerprintDecisionMatrix as(String alias) {
        // The new alias points at this instance, which may itself already be an alias.
        return new JooqCustomerFingerprintDecisionMatrix(DSL.name(alias), this);
    }

    @Override
    public JooqCustomerFingerprintDecisionMatrix as(Name alias) {
        return new JooqCustomerFingerprintDecisionMatrix(alias, this);
    }

    @Override
    public JooqCustomerFingerprintDecisionMatrix rename(String name) {
        // Unlike as, this gives a standalone table under the new name with the same columns and
        // the PUBLIC schema, not an alias of this one.
        return new JooqCustomerFingerprintDecisionMatrix(DSL.name(name), null);
    }

    @Override
    public JooqCustomerFingerprintDecisionMatrix rename(Name name) {
        return new JooqCustomerFingerprintDecisionMatrix(name, null);
    }

    // -------------------------------------------------------------------------
    // Row9 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row9<Long, UUID, Long, Integer, Integer, String, LocalDateTime, LocalDateTime, Long> fieldsRow() {
        // Casts the inherited row to Row9, so callers get a nine-column row in declaration order.
        return (Row9) super.fieldsRow();
    }
}
