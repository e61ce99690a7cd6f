/*
 * Maps the table-valued function skeys for jOOQ as a table with one CLOB column, also named skeys.
 * That column field is SKEYS_ because SKEYS already names the static instance. The reference
 * instance carries no bound argument; call() builds a new instance that holds the single argument.
 * as() and rename() copy the current parameters, so an alias keeps its argument. The schema is
 * always PUBLIC.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqSkeysRecord;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.DefaultDataType;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqSkeys extends TableImpl<JooqSkeysRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>skeys</code>
     */
    public static final JooqSkeys SKEYS = new JooqSkeys();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqSkeysRecord> getRecordType() {
        // Rows returned by the function are read as JooqSkeysRecord objects.
        return JooqSkeysRecord.class;
    }

    /**
     * The column <code>skeys.skeys</code>.
     */
    public final TableField<JooqSkeysRecord, String> SKEYS_ = createField(DSL.name("skeys"), SQLDataType.CLOB, this, "");

    private JooqSkeys(Name alias, Table<JooqSkeysRecord> aliased) {
        // A one-slot parameter array matches the function's single argument; its entry stays null
        // until call() builds an instance carrying a value.
        this(alias, aliased, new Field[1]);
    }

    private JooqSkeys(Name alias, Table<JooqSkeysRecord> aliased, Field<?>[] parameters) {
        // TableOptions.function() makes jOOQ treat this name as a function invoked with the given
        // parameters. The schema argument is null, and getSchema supplies PUBLIC instead.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.function());
    }

    /**
     * Create an aliased <code>skeys</code> table reference
     */
    public JooqSkeys(Name alias) {
        this(alias, SKEYS);
    }

    /**
     * Create a <code>skeys</code> table reference
     */
    public JooqSkeys() {
        this(DSL.name("skeys"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns PUBLIC even for aliased copies.
        return JooqPublic.PUBLIC;
    }

    @Override
    public JooqSkeys as(Name alias) {
        // Carries the inherited parameters over, so aliasing an instance made by call() keeps its
        // argument.
        return new JooqSkeys(alias, this, parameters);
    }

    @Override
    public JooqSkeys rename(Name name) {
        // Also keeps the parameters, so a renamed copy still invokes the function with the same
        // argument.
        return new JooqSkeys(name, null, parameters);
    }

    public JooqSkeys call(Object value) {
        // Binds the value as a parameter typed by the data type looked up under the
        // "public"."hstore" name.
        JooqSkeys result = new JooqSkeys(DSL.name("skeys"), null, new Field[] { 
            DSL.val(value, DefaultDataType.getDefaultDataType("\"public\".\"hstore\""))
        });
        // When called through an alias, the result is re-aliased with that alias's unqualified
        // name, so the alias survives the call.
        return aliased() ? result.as(getUnqualifiedName()) : result;
    }

    public JooqSkeys call(Field<Object> value) {
        // Uses the given expression as the argument directly, for example a column of another
        // table, instead of a bind value.
        JooqSkeys result = new JooqSkeys(DSL.name("skeys"), null, new Field[] { 
            value
        });
        // Applies the same alias handling as the Object overload.
        return aliased() ? result.as(getUnqualifiedName()) : result;
    }
}
