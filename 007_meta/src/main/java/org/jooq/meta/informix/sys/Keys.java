/*
 * Declares synthetic unique keys on three Informix catalog tables (sysconstraints, sysindexes,
 * systables) and foreign keys from catalog tables onto those keys, all built once as static
 * constants through jOOQ's Internal factory methods. Each foreign key takes the unique-key
 * constant it targets, so the keys must be declared first. Java initializes static fields in
 * textual order, so moving a foreign key above its key would hand it a null key.
 */
package org.jooq.meta.informix.sys;

import org.jooq.ForeignKey;
import org.jooq.Record;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.meta.informix.sys.tables.Syschecks;
import org.jooq.meta.informix.sys.tables.Sysconstraints;
import org.jooq.meta.informix.sys.tables.Sysindexes;
import org.jooq.meta.informix.sys.tables.Sysreferences;
import org.jooq.meta.informix.sys.tables.Systables;

/**
 * A class modelling foreign key relationships and constraints of tables of the
 * <code>informix</code> schema.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Keys {

    // -------------------------------------------------------------------------
    // UNIQUE and PRIMARY KEY definitions
    // -------------------------------------------------------------------------

    public static final UniqueKey<Record> SYNTHETIC_PK_SYSCONSTRAINTS = Internal.createUniqueKey(Sysconstraints.SYSCONSTRAINTS, DSL.name("SYNTHETIC_PK_sysconstraints"), new TableField[] { Sysconstraints.SYSCONSTRAINTS.CONSTRID }, true);
    // Composite key of index name plus owner; any foreign key targeting it must list its own
    // fields in this same order, as the sysconstraints key below does.
    public static final UniqueKey<Record> SYNTHETIC_PK_SYSINDEXES = Internal.createUniqueKey(Sysindexes.SYSINDEXES, DSL.name("SYNTHETIC_PK_sysindexes"), new TableField[] { Sysindexes.SYSINDEXES.IDXNAME, Sysindexes.SYSINDEXES.OWNER }, true);
    // Single-column key on tabid, targeted by both the sysconstraints and sysindexes foreign keys
    // below.
    public static final UniqueKey<Record> SYNTHETIC_PK_SYSTABLES = Internal.createUniqueKey(Systables.SYSTABLES, DSL.name("SYNTHETIC_PK_systables"), new TableField[] { Systables.SYSTABLES.TABID }, true);

    // -------------------------------------------------------------------------
    // FOREIGN KEY definitions
    // -------------------------------------------------------------------------

    public static final ForeignKey<Record, Record> SYNTHETIC_FK_SYSCHECKS__SYNTHETIC_PK_SYSCONSTRAINTS = Internal.createForeignKey(Syschecks.SYSCHECKS, DSL.name("SYNTHETIC_FK_syschecks__SYNTHETIC_PK_sysconstraints"), new TableField[] { Syschecks.SYSCHECKS.CONSTRID }, SYNTHETIC_PK_SYSCONSTRAINTS, new TableField[] { Sysconstraints.SYSCONSTRAINTS.CONSTRID }, true);
    // Fields are paired by position with the target key, so IDXNAME must stay first and OWNER
    // second to match the sysindexes key.
    public static final ForeignKey<Record, Record> SYNTHETIC_FK_SYSCONSTRAINTS__SYNTHETIC_PK_SYSINDEXES = Internal.createForeignKey(Sysconstraints.SYSCONSTRAINTS, DSL.name("SYNTHETIC_FK_sysconstraints__SYNTHETIC_PK_sysindexes"), new TableField[] { Sysconstraints.SYSCONSTRAINTS.IDXNAME, Sysconstraints.SYSCONSTRAINTS.OWNER }, SYNTHETIC_PK_SYSINDEXES, new TableField[] { Sysindexes.SYSINDEXES.IDXNAME, Sysindexes.SYSINDEXES.OWNER }, true);
    // Links each constraint row to its owning table through tabid.
    public static final ForeignKey<Record, Record> SYNTHETIC_FK_SYSCONSTRAINTS__SYNTHETIC_PK_SYSTABLES = Internal.createForeignKey(Sysconstraints.SYSCONSTRAINTS, DSL.name("SYNTHETIC_FK_sysconstraints__SYNTHETIC_PK_systables"), new TableField[] { Sysconstraints.SYSCONSTRAINTS.TABID }, SYNTHETIC_PK_SYSTABLES, new TableField[] { Systables.SYSTABLES.TABID }, true);
    // Links each index row to its table through tabid, the same target key as the constraint link
    // above.
    public static final ForeignKey<Record, Record> SYNTHETIC_FK_SYSINDEXES__SYNTHETIC_PK_SYSTABLES = Internal.createForeignKey(Sysindexes.SYSINDEXES, DSL.name("SYNTHETIC_FK_sysindexes__SYNTHETIC_PK_systables"), new TableField[] { Sysindexes.SYSINDEXES.TABID }, SYNTHETIC_PK_SYSTABLES, new TableField[] { Systables.SYSTABLES.TABID }, true);
    // Maps sysreferences.primary to sysconstraints.constrid. Both sysreferences keys target the
    // same constraint key, so only their names tell the two join paths apart.
    public static final ForeignKey<Record, Record> REFERENCED_CONSTRAINT = Internal.createForeignKey(Sysreferences.SYSREFERENCES, DSL.name("REFERENCED_CONSTRAINT"), new TableField[] { Sysreferences.SYSREFERENCES.PRIMARY }, SYNTHETIC_PK_SYSCONSTRAINTS, new TableField[] { Sysconstraints.SYSCONSTRAINTS.CONSTRID }, true);
    // Maps sysreferences.constrid to sysconstraints.constrid, the second of the two paths from
    // sysreferences to sysconstraints.
    public static final ForeignKey<Record, Record> REFERENCING_CONSTRAINT = Internal.createForeignKey(Sysreferences.SYSREFERENCES, DSL.name("REFERENCING_CONSTRAINT"), new TableField[] { Sysreferences.SYSREFERENCES.CONSTRID }, SYNTHETIC_PK_SYSCONSTRAINTS, new TableField[] { Sysconstraints.SYSCONSTRAINTS.CONSTRID }, true);
}
