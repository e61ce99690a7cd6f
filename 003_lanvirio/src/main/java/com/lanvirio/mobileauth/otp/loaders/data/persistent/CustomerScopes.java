/*
 * Maps one customer's scopes string onto the public.customer_scopes table, with the id generated
 * by the database. The constructors, from() and into() copy the same three values between any
 * ICustomerScopes implementations, and toString() prints them.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerScopes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "customer_scopes", schema = "public")
public class CustomerScopes implements ICustomerScopes
{

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long customerId;
    private String scopes;

    public CustomerScopes() {}

    /**
     * Accepts the interface, so any implementation can be copied. The id is copied too, so the new
     * object points at the same row as the source.
     */
    public CustomerScopes(ICustomerScopes value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.scopes = value.getScopes();
    }

    public CustomerScopes(Long id, Long customerId, String value) {
        this.id = id;
        this.customerId = customerId;
        this.scopes = value;
    }

    /**
     * With IDENTITY the database assigns the id during insert, so a new row normally reaches
     * persist with id null and reads the generated value back afterwards.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId()    {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long value)    {
        this.customerId = value;
    }

    @Column(name = "scopes")
    @Override
    public String getScopes() {
        return this.scopes;
    }

    @Override
    public void setScopes(String value)  {
        this.scopes = value;
    }

    @Override
    public String toString() {
        // Prints id, customer id and scopes in that order. For example, 5, 9 and "read" give
        // "CustomerScopes (5, 9, read)", and a null value appears as the word null.
        StringBuilder sb = new StringBuilder("CustomerScopes (");
        sb.append(id);  sb.append(", ").append(customerId);  sb.append(", ").append(scopes);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void from(ICustomerScopes from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setScopes(from.getScopes());
    }

    @Override
    public <E extends ICustomerScopes> E into(E into) {
        into.from(this);
        return into;
    }
}
