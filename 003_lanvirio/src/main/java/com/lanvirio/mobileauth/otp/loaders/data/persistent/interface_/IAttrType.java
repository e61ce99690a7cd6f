/*
 * Maps public.attr_type as a small lookup of a Short id and an optional name.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "attr_type", schema = "public")

public interface IAttrType extends Serializable {

    /**
     * The key is a Short with IDENTITY generation, so ids cannot exceed Short.MAX_VALUE, which is
     * 32767.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 16)
    public Short getId();

    public void setId(Short id);

    @Column(name = "name")
    public String getName();

    public void setName(String name);

    void from(IAttrType source);
    <E extends IAttrType> E into(E into);
}
