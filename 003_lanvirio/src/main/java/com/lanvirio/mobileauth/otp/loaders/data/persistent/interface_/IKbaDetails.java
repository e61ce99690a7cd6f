package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(schema = "public", name = "kba_details")
public interface IKbaDetails extends Serializable
{

    /**
     * Setter for <code>public.kba_details.question</code>.
     */
    public void setQuestion(String value);

    /**
     * Getter for <code>public.kba_details.question</code>.
     */
    @Column(name = "question")
    public String getQuestion();

    /**
     * Setter for <code>public.kba_details.answer</code>.
     */
    public void setAnswer(String value);

    /**
     * Getter for <code>public.kba_details.answer</code>.
     */
    @Column(name = "answer")
    public String getAnswer();

    /**
     * Setter for <code>public.kba_details.end_user_key</code>.
     */
    public void setEndUserKey(String value);

    /**
     * Getter for <code>public.kba_details.end_user_key</code>.
     */
    @Column(name = "end_user_key")
    public String getEndUserKey();

    /**
     * Setter for <code>public.kba_details.kba_detail_id</code>.
     */
    public void setKbaDetailId(Long value);

    /**
     * Getter for <code>public.kba_details.kba_detail_id</code>.
     */
    @Column(name = "kba_detail_id", nullable = false, precision = 64)
    public Long getKbaDetailId();

    /**
     * Setter for <code>public.kba_details.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.kba_details.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface IKbaDetails
     */
    public void from(com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IKbaDetails from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IKbaDetails
     */
    public <E extends com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IKbaDetails> E into(E into);
}
