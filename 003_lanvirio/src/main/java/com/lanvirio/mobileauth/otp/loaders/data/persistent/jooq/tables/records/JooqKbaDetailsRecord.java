/*
 * Maps one row of the public.kba_details table as a jOOQ record that is also annotated as a JPA
 * entity. Its five values live in the record's positional slots: question at 0, answer at 1,
 * end-user key at 2, kba detail id at 3 and customer id at 4. Only the typed getters and setters
 * touch those slots; the Record5 accessors, the values setter and the copy methods all go through
 * them. from and into move all five values between this record and any other IKbaDetails
 * implementation.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IKbaDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqKbaDetails;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record5;
import org.jooq.Row5;
import org.jooq.impl.TableRecordImpl;

/**
 * The column annotations sit on the getters rather than on fields, no property carries an Id
 * annotation, and the class extends TableRecordImpl and declares no key().
 */
@Entity
@Table(name = "kba_details", schema = "public")
public class JooqKbaDetailsRecord extends TableRecordImpl<JooqKbaDetailsRecord> implements Record5<String, String, String, Long, Long>,IKbaDetails{

    private static final long serialVersionUID = 1L;

    /**
     * Each slot index must match the position of the same column in field1 to field5; if they
     * drift apart, get and set reach a different column and the casts in the getters can fail with
     * a ClassCastException.
     */
    @Override
    public void setQuestion(String question) {
        set(0, question);
    }

    @Override
    @Column(name = "question")
    public String getQuestion() {
        return (String) get(0);
    }

    @Override
    public void setAnswer(String answer) {
        set(1, answer);
    }

    @Override
    @Column(name = "answer")
    public String getAnswer() {
        return (String) get(1);
    }

    @Override
    public void setEndUserKey(String endUserKey) {
        set(2, endUserKey);
    }

    @Override
    @Column(name = "end_user_key")
    public String getEndUserKey() {
        return (String) get(2);
    }

    @Override
    public void setKbaDetailId(Long kbaDetailId) {
        set(3, kbaDetailId);
    }

    /**
     * The column is declared non-nullable, yet the matching setter takes any Long, null included,
     * and nothing in this class checks it.
     */
    @Override
    @Column(name = "kba_detail_id", nullable = false, precision = 64)
    public Long getKbaDetailId() {
        return (Long) get(3);
    }

    @Override
    public void setCustomerId(Long customerId) {
        set(4, customerId);
    }

    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return (Long) get(4);
    }

	@Override
    public Row5<String, String, String, Long, Long> fieldsRow() {
        // The superclass returns an untyped row; the raw cast narrows it to the five column types,
        // which holds only while the table has exactly these five fields in this order.
        return (Row5) super.fieldsRow();
    }

    @Override
    public Row5<String, String, String, Long, Long> valuesRow() {
        return (Row5) super.valuesRow();
    }

    public Field<String> field1() {
        return JooqKbaDetails.KBA_DETAILS.QUESTION;
    }

    public Field<String> field2() {
        return JooqKbaDetails.KBA_DETAILS.ANSWER;
    }

    public Field<String> field3() {
        return JooqKbaDetails.KBA_DETAILS.END_USER_KEY;
    }

    public Field<Long> field4() {
        return JooqKbaDetails.KBA_DETAILS.KBA_DETAIL_ID;
    }

    public Field<Long> field5() {
        return JooqKbaDetails.KBA_DETAILS.CUSTOMER_ID;
    }

    /**
     * componentN and valueN both read through the getters, so for one record they return the same
     * values.
     */
    @Override
    public String component1() {
        return getQuestion();
    }

    @Override
    public String component2() {
        return getAnswer();
    }

    @Override
    public String component3() {
        return getEndUserKey();
    }

    @Override
    public Long component4() {
        return getKbaDetailId();
    }

    @Override
    public Long component5() {
        return getCustomerId();
    }

    @Override
    public String value1() {
        return getQuestion();
    }

    @Override
    public String value2() {
        return getAnswer();
    }

    @Override
    public String value3() {
        return getEndUserKey();
    }

    @Override
    public Long value4() {
        return getKbaDetailId();
    }

    @Override
    public Long value5() {
        return getCustomerId();
    }

    /**
     * Each valueN setter returns this so calls can be chained, as in new
     * JooqKbaDetailsRecord().value1("q").value2("a").
     */
    @Override
    public JooqKbaDetailsRecord value1(String value) {
        setQuestion(value);
        return this;
    }

    @Override
    public JooqKbaDetailsRecord value2(String value) {
        setAnswer(value);
        return this;
    }

    @Override
    public JooqKbaDetailsRecord value3(String value) {
        setEndUserKey(value);
        return this;
    }

    @Override
    public JooqKbaDetailsRecord value4(Long value) {
        setKbaDetailId(value);
        return this;
    }

    @Override
    public JooqKbaDetailsRecord value5(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqKbaDetailsRecord values(String value1, String value2, String value3, Long value4, Long value5) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        return this;
    }

    @Override
    public void from(IKbaDetails from) {
        setQuestion(from.getQuestion());
        setAnswer(from.getAnswer());
        setEndUserKey(from.getEndUserKey());
        setKbaDetailId(from.getKbaDetailId());
        setCustomerId(from.getCustomerId());
    }

    @Override
    public <E extends IKbaDetails> E into(E into) {
        // Hands the work to the target's from, so the target receives a copy of this record's five
        // values and the same object is returned.
        into.from(this);
        return into;
    }

    /**
     * Create a detached JooqKbaDetailsRecord
     */
    public JooqKbaDetailsRecord() {
        super(JooqKbaDetails.KBA_DETAILS);
    }

    /**
     * Create a detached, initialised JooqKbaDetailsRecord
     */
    public JooqKbaDetailsRecord(String question, String answer, String endUserKey, Long kbaDetailId, Long customerId) {
        super(JooqKbaDetails.KBA_DETAILS);

        setQuestion(question);
        setAnswer(answer);
        setEndUserKey(endUserKey);
        setKbaDetailId(kbaDetailId);
        setCustomerId(customerId);
    }
}
