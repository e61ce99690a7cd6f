/*
 * Declares synthetic primary keys for four V_CATALOG tables and foreign keys that tie columns,
 * constraint columns, sequences, constraints and tables back to them, built with jOOQ's Internal
 * factory methods. Each foreign key passes a unique key from this class as its target, so the
 * unique keys must be declared first. Static fields initialize in textual order, and moving a
 * foreign key above its target would hand it a null key.
 */
package org.jooq.meta.vertica.v_catalog;

import org.jooq.ForeignKey;
import org.jooq.Record;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.meta.vertica.v_catalog.tables.Columns;
import org.jooq.meta.vertica.v_catalog.tables.ConstraintColumns;
import org.jooq.meta.vertica.v_catalog.tables.Schemata;
import org.jooq.meta.vertica.v_catalog.tables.Sequences;
import org.jooq.meta.vertica.v_catalog.tables.TableConstraints;

/**
 * A class modelling key relationships between tables of the <code>V_CATALOG</code>
 * schema
 */
public class Keys {

    // -------------------------------------------------------------------------
    // UNIQUE and PRIMARY KEY definitions
    // -------------------------------------------------------------------------

    public static final UniqueKey<Record> SYNTHETIC_PK_SCHEMATA = Internal.createUniqueKey(Schemata.SCHEMATA, DSL.name("SYNTHETIC_PK_schemata"), new TableField[] { Schemata.SCHEMATA.SCHEMA_ID }, true);
    /**
     * The key spans schema and name, so two sequences with the same name count as distinct when
     * their SEQUENCE_SCHEMA values differ.
     */
    public static final UniqueKey<Record> SYNTHETIC_PK_SEQUENCES = Internal.createUniqueKey(Sequences.SEQUENCES, DSL.name("SYNTHETIC_PK_sequences"), new TableField[] { Sequences.SEQUENCES.SEQUENCE_SCHEMA, Sequences.SEQUENCES.SEQUENCE_NAME }, true);
    /**
     * Constraints are identified by CONSTRAINT_ID alone, which is the column the
     * constraint-columns foreign key below points at.
     */
    public static final UniqueKey<Record> SYNTHETIC_PK_TABLE_CONSTRAINTS = Internal.createUniqueKey(TableConstraints.TABLE_CONSTRAINTS, DSL.name("SYNTHETIC_PK_table_constraints"), new TableField[] { TableConstraints.TABLE_CONSTRAINTS.CONSTRAINT_ID }, true);
    /**
     * The tables class is written fully qualified because the simple name Tables in this package
     * resolves to the sibling convenience class, not the table type.
     */
    public static final UniqueKey<Record> SYNTHETIC_PK_TABLES = Internal.createUniqueKey(org.jooq.meta.vertica.v_catalog.tables.Tables.TABLES, DSL.name("SYNTHETIC_PK_tables"), new TableField[] { org.jooq.meta.vertica.v_catalog.tables.Tables.TABLES.TABLE_ID }, true);

    // -------------------------------------------------------------------------
    // FOREIGN KEY definitions
    // -------------------------------------------------------------------------

    public static final ForeignKey<Record, Record> SYNTHETIC_FK_COLUMNS__SYNTHETIC_PK_TABLES = Internal.createForeignKey(Columns.COLUMNS, DSL.name("SYNTHETIC_FK_columns__SYNTHETIC_PK_tables"), new TableField[] { Columns.COLUMNS.TABLE_ID }, Keys.SYNTHETIC_PK_TABLES, new TableField[] { org.jooq.meta.vertica.v_catalog.tables.Tables.TABLES.TABLE_ID }, true);
    /**
     * Both this key and the next one run from CONSTRAINT_COLUMNS to the same TABLE_ID key, so they
     * are told apart by name and source column: REFERENCE_TABLE_ID gives the table a constraint
     * points to.
     */
    public static final ForeignKey<Record, Record> REFERENCED_TABLE = Internal.createForeignKey(ConstraintColumns.CONSTRAINT_COLUMNS, DSL.name("REFERENCED_TABLE"), new TableField[] { ConstraintColumns.CONSTRAINT_COLUMNS.REFERENCE_TABLE_ID }, Keys.SYNTHETIC_PK_TABLES, new TableField[] { org.jooq.meta.vertica.v_catalog.tables.Tables.TABLES.TABLE_ID }, true);
    /**
     * TABLE_ID gives the table that owns the constraint column.
     */
    public static final ForeignKey<Record, Record> REFERENCING_TABLE = Internal.createForeignKey(ConstraintColumns.CONSTRAINT_COLUMNS, DSL.name("REFERENCING_TABLE"), new TableField[] { ConstraintColumns.CONSTRAINT_COLUMNS.TABLE_ID }, Keys.SYNTHETIC_PK_TABLES, new TableField[] { org.jooq.meta.vertica.v_catalog.tables.Tables.TABLES.TABLE_ID }, true);
    /**
     * Lets each constraint column be joined to its constraint by CONSTRAINT_ID.
     */
    public static final ForeignKey<Record, Record> SYNTHETIC_FK_CONSTRAINT_COLUMNS__SYNTHETIC_PK_TABLE_CONSTRAINTS = Internal.createForeignKey(ConstraintColumns.CONSTRAINT_COLUMNS, DSL.name("SYNTHETIC_FK_constraint_columns__SYNTHETIC_PK_table_constraints"), new TableField[] { ConstraintColumns.CONSTRAINT_COLUMNS.CONSTRAINT_ID }, Keys.SYNTHETIC_PK_TABLE_CONSTRAINTS, new TableField[] { TableConstraints.TABLE_CONSTRAINTS.CONSTRAINT_ID }, true);
    /**
     * Sequences link to SCHEMATA through SEQUENCE_SCHEMA, the same column that leads the sequences
     * key above.
     */
    public static final ForeignKey<Record, Record> SYNTHETIC_FK_SEQUENCES__SYNTHETIC_PK_SCHEMATA = Internal.createForeignKey(Sequences.SEQUENCES, DSL.name("SYNTHETIC_FK_sequences__SYNTHETIC_PK_schemata"), new TableField[] { Sequences.SEQUENCES.SEQUENCE_SCHEMA }, Keys.SYNTHETIC_PK_SCHEMATA, new TableField[] { Schemata.SCHEMATA.SCHEMA_ID }, true);
    /**
     * Constraints link to their schema through CONSTRAINT_SCHEMA_ID.
     */
    public static final ForeignKey<Record, Record> SYNTHETIC_FK_TABLE_CONSTRAINTS__SYNTHETIC_PK_SCHEMATA = Internal.createForeignKey(TableConstraints.TABLE_CONSTRAINTS, DSL.name("SYNTHETIC_FK_table_constraints__SYNTHETIC_PK_schemata"), new TableField[] { TableConstraints.TABLE_CONSTRAINTS.CONSTRAINT_SCHEMA_ID }, Keys.SYNTHETIC_PK_SCHEMATA, new TableField[] { Schemata.SCHEMATA.SCHEMA_ID }, true);
    /**
     * Tables link to their schema through TABLE_SCHEMA_ID. This makes SCHEMATA the parent of three
     * tables here.
     */
    public static final ForeignKey<Record, Record> SYNTHETIC_FK_TABLES__SYNTHETIC_PK_SCHEMATA = Internal.createForeignKey(org.jooq.meta.vertica.v_catalog.tables.Tables.TABLES, DSL.name("SYNTHETIC_FK_tables__SYNTHETIC_PK_schemata"), new TableField[] { org.jooq.meta.vertica.v_catalog.tables.Tables.TABLES.TABLE_SCHEMA_ID }, Keys.SYNTHETIC_PK_SCHEMATA, new TableField[] { Schemata.SCHEMATA.SCHEMA_ID }, true);
}
