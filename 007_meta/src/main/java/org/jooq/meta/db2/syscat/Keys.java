package org.jooq.meta.db2.syscat;

import org.jooq.ForeignKey;
import org.jooq.Record;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.meta.db2.syscat.tables.Indexcoluse;
import org.jooq.meta.db2.syscat.tables.Indexes;

/**
 * Synthetic keys between the SYSCAT views.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Keys {

    // -------------------------------------------------------------------------
    // UNIQUE and PRIMARY KEY definitions
    // -------------------------------------------------------------------------

    public static final UniqueKey<Record> SYNTHETIC_PK_INDEXES = Internal.createUniqueKey(Indexes.INDEXES, DSL.name("SYNTHETIC_PK_INDEXES"), new TableField[] { Indexes.INDEXES.INDSCHEMA, Indexes.INDEXES.INDNAME }, true);

    // -------------------------------------------------------------------------
    // FOREIGN KEY definitions
    // -------------------------------------------------------------------------

    public static final ForeignKey<Record, Record> INDEXCOLUSE__SYNTHETIC_FK_INDEXCOLUSE__SYNTHETIC_PK_INDEXES = Internal.createForeignKey(Indexcoluse.INDEXCOLUSE, DSL.name("SYNTHETIC_FK_INDEXCOLUSE__SYNTHETIC_PK_INDEXES"), new TableField[] { Indexcoluse.INDEXCOLUSE.INDSCHEMA, Indexcoluse.INDEXCOLUSE.INDNAME }, Keys.SYNTHETIC_PK_INDEXES, new TableField[] { Indexes.INDEXES.INDSCHEMA, Indexes.INDEXES.INDNAME }, true);
}
