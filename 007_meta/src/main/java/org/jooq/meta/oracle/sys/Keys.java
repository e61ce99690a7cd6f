package org.jooq.meta.oracle.sys;

import org.jooq.ForeignKey;
import org.jooq.Record;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.meta.oracle.sys.tables.AllConsColumns;
import org.jooq.meta.oracle.sys.tables.AllConstraints;

/**
 * Synthetic keys between the SYS views.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Keys {

    // -------------------------------------------------------------------------
    // UNIQUE and PRIMARY KEY definitions
    // -------------------------------------------------------------------------

    public static final UniqueKey<Record> SYNTHETIC_PK_ALL_CONSTRAINTS = Internal.createUniqueKey(AllConstraints.ALL_CONSTRAINTS, DSL.name("SYNTHETIC_PK_ALL_CONSTRAINTS"), new TableField[] { AllConstraints.ALL_CONSTRAINTS.OWNER, AllConstraints.ALL_CONSTRAINTS.CONSTRAINT_NAME }, true);

    // -------------------------------------------------------------------------
    // FOREIGN KEY definitions
    // -------------------------------------------------------------------------

    public static final ForeignKey<Record, Record> SYNTHETIC_FK_ALL_CONS_COLUMNS__SYNTHETIC_PK_ALL_CONSTRAINTS = Internal.createForeignKey(AllConsColumns.ALL_CONS_COLUMNS, DSL.name("SYNTHETIC_FK_ALL_CONS_COLUMNS__SYNTHETIC_PK_ALL_CONSTRAINTS"), new TableField[] { AllConsColumns.ALL_CONS_COLUMNS.OWNER, AllConsColumns.ALL_CONS_COLUMNS.CONSTRAINT_NAME }, Keys.SYNTHETIC_PK_ALL_CONSTRAINTS, new TableField[] { AllConstraints.ALL_CONSTRAINTS.OWNER, AllConstraints.ALL_CONSTRAINTS.CONSTRAINT_NAME }, true);
}
