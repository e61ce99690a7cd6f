/*
 * Holds one attribute type, a short id and a name, as a mutable value. from copies both properties
 * through the setters, and into passes this object to the target's from and returns the target.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAttrType;

/**
 * Plain value of one row, as IAttrType describes it.
 */
public class AttrType implements IAttrType {

    private static final long serialVersionUID = 1L;

    private Short id;
    private String name;

    public AttrType() {}

    @Override
    public Short getId() {
        return this.id;
    }

    @Override
    public void setId(Short id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null source throws NullPointerException at the first getter.
     */
    @Override
    public void from(IAttrType from) {
        setId(from.getId());
        setName(from.getName());
    }

    @Override
    public <E extends IAttrType> E into(E into) {
        into.from(this);
        return into;
    }
}
