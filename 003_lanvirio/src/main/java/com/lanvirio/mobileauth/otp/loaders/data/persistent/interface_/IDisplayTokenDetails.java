/*
 * Maps public.display_token_details, one token per row for a customer. Each row holds a serial
 * number, a secret key string, creation and last-update timestamps, an offset, a counter and a
 * type string. Only customer_id is checked by @NotNull, and every other column may be null.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Details about the tokens created by the customer
 *
 * */
@Entity
@Table(name = "display_token_details", schema = "public")
public interface IDisplayTokenDetails extends Serializable {

    void setId(Long value);

    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    void setCustomerId(Long value);

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    Long getCustomerId();

    void setTokenSerialNumber(String value);

    @Column(name = "token_serial_number")
    String getTokenSerialNumber();

    void setTokenSecretKey(String value);

    @Column(name = "token_secret_key")
    String getTokenSecretKey();

    void setCreationDttm(Timestamp value);

    @Column(name = "creation_dttm", precision = 6)
    Timestamp getCreationDttm();

    void setLastUpdatedDttm(Timestamp value);

    @Column(name = "last_updated_dttm", precision = 6)
    Timestamp getLastUpdatedDttm();

    /**
     * The offset and the counter are boxed 32-bit Integers that may be null. Unboxing a null
     * value, for example to add one to the counter, throws NullPointerException. In int
     * arithmetic, a counter at 2147483647 plus one wraps to -2147483648.
     */
    @Column(name = "token_offset", precision = 32)
    Integer getTokenOffset();

    void setTokenOffset(Integer value);

    @Column(name = "token_counter", precision = 32)
    Integer getTokenCounter();

    void setTokenCounter(Integer value);

    @Column(name = "token_type")
    String getTokenType();

    void setTokenType(String value);

    void from(IDisplayTokenDetails from);

    <E extends IDisplayTokenDetails> E into(E into);
}
