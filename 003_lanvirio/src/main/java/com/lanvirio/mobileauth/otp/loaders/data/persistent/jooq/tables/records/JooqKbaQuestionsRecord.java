/*
 * Maps one row of the public.kba_questions table as a jOOQ record that is also annotated as a JPA
 * entity, holding a customer id in slot 0 and a question in slot 1. The typed getters and setters
 * own those slots, every Record2 accessor goes through them, and from and into copy both values to
 * or from any IKbaQuestions implementation.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IKbaQuestions;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqKbaQuestions;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record2;
import org.jooq.Row2;
import org.jooq.impl.TableRecordImpl;

@Entity
@Table(name = "kba_questions", schema = "public")
public class JooqKbaQuestionsRecord extends TableRecordImpl<JooqKbaQuestionsRecord> implements Record2<Long, String>,IKbaQuestions{

    private static final long serialVersionUID = 1L;

	
    /**
     * Unlike kba_details, the customer id comes first here, so field1 and value1 refer to it
     * rather than to the question.
     */
    @Override
    public void setCustomerId(Long customerId) {
        set(0, customerId);
    }

    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return (Long) get(0);
    }

    @Override
    public void setQuestion(String question) {
        set(1, question);
    }

    @Override
    @Column(name = "question")
    public String getQuestion() {
        return (String) get(1);
    }

    @Override
    public Row2<Long, String> fieldsRow() {
        // The raw cast narrows the superclass row to Long then String, matching the order of
        // field1 and field2.
        return (Row2) super.fieldsRow();
    }

    @Override
    public Row2<Long, String> valuesRow() {
        return (Row2) super.valuesRow();
    }

    public Field<Long> field1() {
        return JooqKbaQuestions.KBA_QUESTIONS.CUSTOMER_ID;
    }

    public Field<String> field2() {
        return JooqKbaQuestions.KBA_QUESTIONS.QUESTION;
    }

    @Override
    public Long component1() {
        return getCustomerId();
    }

    @Override
    public String component2() {
        return getQuestion();
    }

    @Override
    public Long value1() {
        return getCustomerId();
    }

    @Override
    public String value2() {
        return getQuestion();
    }

    @Override
    public JooqKbaQuestionsRecord value1(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqKbaQuestionsRecord value2(String value) {
        setQuestion(value);
        return this;
    }

    /**
     * Sets the customer id and then the question through the single-value setters and returns this
     * for chaining.
     */
    @Override
    public JooqKbaQuestionsRecord values(Long value1, String value2) {
        value1(value1);
        value2(value2);
        return this;
    }

    @Override
    public void from(IKbaQuestions from) {
        setCustomerId(from.getCustomerId());
        setQuestion(from.getQuestion());
    }

    @Override
    public <E extends IKbaQuestions> E into(E into) {
        // Relies on the target's from, which reads both values back through this record's getters.
        into.from(this);
        return into;
    }

    /**
     * Create a detached JooqKbaQuestionsRecord
     */
    public JooqKbaQuestionsRecord() {
        super(JooqKbaQuestions.KBA_QUESTIONS);
    }

    /**
     * Create a detached, initialised JooqKbaQuestionsRecord
     */
    public JooqKbaQuestionsRecord(Long customerId, String question) {
        super(JooqKbaQuestions.KBA_QUESTIONS);

        // Both values go through the setters, so each is marked as changed on the new record.
        setCustomerId(customerId);
        setQuestion(question);
    }
}
