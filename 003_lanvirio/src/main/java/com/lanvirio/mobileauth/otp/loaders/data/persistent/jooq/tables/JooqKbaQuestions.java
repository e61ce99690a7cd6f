/*
 * Maps public.kba_questions for jOOQ through one shared static instance with two nullable columns,
 * customer_id and question. It has no identity override. Aliases and renames reuse the private
 * constructors, and fieldsRow returns the columns as a typed pair.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqKbaQuestionsRecord;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row2;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqKbaQuestions extends TableImpl<JooqKbaQuestionsRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.kba_questions</code>
     */
    public static final JooqKbaQuestions KBA_QUESTIONS = new JooqKbaQuestions();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqKbaQuestionsRecord> getRecordType() {
        // This is the record class jOOQ instantiates for each kba_questions row.
        return JooqKbaQuestionsRecord.class;
    }

    /**
     * The column <code>public.kba_questions.customer_id</code>.
     */
    public final TableField<JooqKbaQuestionsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.kba_questions.question</code>.
     */
    public final TableField<JooqKbaQuestionsRecord, String> QUESTION = createField(DSL.name("question"), SQLDataType.VARCHAR, this, "");

    private JooqKbaQuestions(Name alias, Table<JooqKbaQuestionsRecord> aliased) {
        // Null parameters mark a plain table rather than a function call.
        this(alias, aliased, null);
    }

    private JooqKbaQuestions(Name alias, Table<JooqKbaQuestionsRecord> aliased, Field<?>[] parameters) {
        // An empty comment and TableOptions.table() describe an ordinary table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.kba_questions</code> table reference
     */
    public JooqKbaQuestions(Name alias) {
        // Aliases the static instance so its columns are qualified by the alias.
        this(alias, KBA_QUESTIONS);
    }

    /**
     * Create a <code>public.kba_questions</code> table reference
     */
    public JooqKbaQuestions() {
        // A null aliased source makes this the base kba_questions table.
        this(DSL.name("kba_questions"), null);
    }

    @Override
    public Schema getSchema() {
        // The public schema is returned even for aliases.
        return JooqPublic.PUBLIC;
    }

    @Override
    public JooqKbaQuestions as(Name alias) {
        // This instance becomes the aliased source.
        return new JooqKbaQuestions(alias, this);
    }

    @Override
    public JooqKbaQuestions rename(Name name) {
        // Dropping the aliased source makes the renamed copy a base table.
        return new JooqKbaQuestions(name, null);
    }

    // -------------------------------------------------------------------------
    // Row2 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row2<Long, String> fieldsRow() {
        // The cast holds while the columns stay in the order customer_id (Long), then question
        // (String).
        return (Row2) super.fieldsRow();
    }
}
