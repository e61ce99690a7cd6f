/*
 * Maps the single string column skeys of the public.skeys table and moves that value between
 * ISkeys objects through the copy constructor, from() and into().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISkeys;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(
    name = "skeys",
    schema = "public"
)
public class Skeys implements ISkeys {

    private static final long serialVersionUID = 1L;

    private String skeys;

    public Skeys() {}

    public Skeys(ISkeys value) {
        this.skeys = value.getSkeys();
    }

    public Skeys(String skeys) {
        this.skeys = skeys;
    }

    @Column(name = "skeys")
    public String getSkeys() {
        return this.skeys;
    }

    @Override
    public void setSkeys(String skeys) {
        this.skeys = skeys;
    }

    /**
     * Wraps the raw value in the class name, so a null value prints as "Skeys (null)".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Skeys (");

        sb.append(skeys);

        sb.append(")");
        return sb.toString();
    }

    @Override
    public void from(ISkeys from) {
        setSkeys(from.getSkeys());
    }

    /**
     * Hands this object to the target's from() and returns the same target for chaining.
     */
    @Override
    public <E extends ISkeys> E into(E into) {
        into.from(this);
        return into;
    }
}
