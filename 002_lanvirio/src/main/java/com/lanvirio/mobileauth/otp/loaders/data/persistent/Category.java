/*
 * Holds one category row as a mutable value: a numeric id, the owning customer and user, a UUID, a
 * name and a type. from reads all six properties from any ICategory in declaration order. into
 * reverses the direction by calling the target's from with this object and returning that same
 * target.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICategory;

import java.util.UUID;

/**
 * Plain value of one row, as ICategory describes it.
 */
public class Category implements ICategory {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long customerId;
    private Long userId;
    /**
     * Kept as a UUID object, unlike the textual uuid of AliasConfig, so text from a request must
     * be parsed before it is set here.
     */
    private UUID categoryUuid;
    private String name;
    private String type;

    public Category() {}

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    public Long getUserId() {
        return this.userId;
    }

    @Override
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public UUID getCategoryUuid() {
        return this.categoryUuid;
    }

    @Override
    public void setCategoryUuid(UUID categoryUuid) {
        this.categoryUuid = categoryUuid;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Every field is overwritten, nulls included, so copying from a source with unset properties
     * clears them here. A null source throws NullPointerException.
     */
    @Override
    public void from(ICategory from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUserId(from.getUserId());
        setCategoryUuid(from.getCategoryUuid());
        setName(from.getName());
        setType(from.getType());
    }

    @Override
    public <E extends ICategory> E into(E into) {
        into.from(this);
        return into;
    }
}
