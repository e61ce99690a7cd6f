/*
 * Defines unique keys on three Snowflake INFORMATION_SCHEMA views and two foreign keys between
 * them, held only in the jOOQ model. These let sequence rows be related to their schema row and
 * view rows to their table row. Every foreign key lists its columns in the same order as the
 * columns of the unique key it references, because jOOQ pairs them by position.
 */
package org.jooq.meta.snowflake.information_schema;

import org.jooq.ForeignKey;
import org.jooq.Record;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.meta.snowflake.information_schema.tables.Schemata;
import org.jooq.meta.snowflake.information_schema.tables.Sequences;
import org.jooq.meta.snowflake.information_schema.tables.Views;

/**
 * Synthetic keys between the INFORMATION_SCHEMA views.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Keys {

    // -------------------------------------------------------------------------
    // UNIQUE and PRIMARY KEY definitions
    // -------------------------------------------------------------------------

    public static final UniqueKey<Record> SYNTHETIC_PK_SCHEMATA = Internal.createUniqueKey(Schemata.SCHEMATA, DSL.name("SYNTHETIC_PK_SCHEMATA"), new TableField[] { Schemata.SCHEMATA.CATALOG_NAME, Schemata.SCHEMATA.SCHEMA_NAME }, true);
    // Key on catalog, schema and sequence name; its first two columns also form the sequences side
    // of the foreign key to the schemata key.
    public static final UniqueKey<Record> SYNTHETIC_PK_SEQUENCES = Internal.createUniqueKey(Sequences.SEQUENCES, DSL.name("SYNTHETIC_PK_SEQUENCES"), new TableField[] { Sequences.SEQUENCES.SEQUENCE_CATALOG, Sequences.SEQUENCES.SEQUENCE_SCHEMA, Sequences.SEQUENCES.SEQUENCE_NAME }, true);
    // Key on catalog, schema and table name; the views foreign key references it column by column.
    public static final UniqueKey<Record> SYNTHETIC_PK_TABLES = Internal.createUniqueKey(org.jooq.meta.snowflake.information_schema.tables.Tables.TABLES, DSL.name("SYNTHETIC_PK_TABLES"), new TableField[] { org.jooq.meta.snowflake.information_schema.tables.Tables.TABLES.TABLE_CATALOG, org.jooq.meta.snowflake.information_schema.tables.Tables.TABLES.TABLE_SCHEMA, org.jooq.meta.snowflake.information_schema.tables.Tables.TABLES.TABLE_NAME }, true);

    // -------------------------------------------------------------------------
    // FOREIGN KEY definitions
    // -------------------------------------------------------------------------

    public static final ForeignKey<Record, Record> SYNTHETIC_FK_SEQUENCES__SYNTHETIC_PK_SCHEMATA = Internal.createForeignKey(Sequences.SEQUENCES, DSL.name("SYNTHETIC_FK_SEQUENCES__SYNTHETIC_PK_SCHEMATA"), new TableField[] { Sequences.SEQUENCES.SEQUENCE_CATALOG, Sequences.SEQUENCES.SEQUENCE_SCHEMA }, Keys.SYNTHETIC_PK_SCHEMATA, new TableField[] { Schemata.SCHEMATA.CATALOG_NAME, Schemata.SCHEMATA.SCHEMA_NAME }, true);
    // Static fields initialize top to bottom, so the unique keys must stay declared above the
    // foreign keys; if this line moved above them, Keys.SYNTHETIC_PK_TABLES would still be null
    // here. Positions pair up: VIEWS.TABLE_CATALOG with TABLES.TABLE_CATALOG, then schema with
    // schema and name with name.
    public static final ForeignKey<Record, Record> SYNTHETIC_FK_VIEWS__SYNTHETIC_PK_TABLES = Internal.createForeignKey(Views.VIEWS, DSL.name("SYNTHETIC_FK_VIEWS__SYNTHETIC_PK_TABLES"), new TableField[] { Views.VIEWS.TABLE_CATALOG, Views.VIEWS.TABLE_SCHEMA, Views.VIEWS.TABLE_NAME }, Keys.SYNTHETIC_PK_TABLES, new TableField[] { org.jooq.meta.snowflake.information_schema.tables.Tables.TABLES.TABLE_CATALOG, org.jooq.meta.snowflake.information_schema.tables.Tables.TABLES.TABLE_SCHEMA, org.jooq.meta.snowflake.information_schema.tables.Tables.TABLES.TABLE_NAME }, true);
}
