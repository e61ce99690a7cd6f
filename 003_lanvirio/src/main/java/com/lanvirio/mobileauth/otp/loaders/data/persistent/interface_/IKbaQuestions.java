package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Maps public.kba_questions, with just two columns, both nullable. No column is marked as an
 * identifier or as unique. This mapping therefore allows duplicate questions for one customer, and
 * allows questions with no customer_id.
 */
@Entity
@Table(schema = "public", name = "kba_questions")
public interface IKbaQuestions extends Serializable
{

    /**
     * Setter for <code>public.kba_questions.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.kba_questions.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    /**
     * Setter for <code>public.kba_questions.question</code>.
     */
    public void setQuestion(String value);

    /**
     * Getter for <code>public.kba_questions.question</code>.
     */
    @Column(name = "question")
    public String getQuestion();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface IKbaQuestions
     */
    public void from(com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IKbaQuestions from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IKbaQuestions
     */
    public <E extends com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IKbaQuestions> E into(E into);
}
