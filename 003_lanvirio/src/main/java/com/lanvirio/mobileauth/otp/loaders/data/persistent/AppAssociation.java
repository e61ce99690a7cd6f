/*
 * Holds one row linking a customer, an app UUID, a category and a user, mapped to the
 * public.app_association table by annotations on its getters. Values come in through the two
 * constructors or through from(). They go out to other IAppAssociation implementations through
 * into(), which hands control to the target's from(). The five fields hold plain references, so
 * copies share the same UUID object, and no method checks or normalises a value.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAppAssociation;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * The class is declared embeddable while still carrying table and index metadata. The index
 * idx_app_uuid covers app_uuid in ascending order.
 */
@Embeddable
@Table(
    name = "app_association",
    schema = "public",
    indexes = @Index(name = "idx_app_uuid", columnList = "app_uuid ASC")
)
public class AppAssociation implements IAppAssociation {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long customerId;
    private UUID appUuid;
    private Long categoryId;
    private Long userId;

    public AppAssociation() {}

    /**
     * Copy constructor that reads every getter of value in turn, so a null value throws
     * NullPointerException before any field is set.
     */
    public AppAssociation(IAppAssociation value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.appUuid = value.getAppUuid();
        this.categoryId = value.getCategoryId();
        this.userId = value.getUserId();
    }

    public AppAssociation(
        Long id,
        Long customerId,
        UUID appUuid,
        Long categoryId,
        Long userId
    ) {
        this.id = id;
        this.customerId = customerId;
        this.appUuid = appUuid;
        this.categoryId = categoryId;
        this.userId = userId;
    }

    /**
     * With IDENTITY the database assigns id on insert, so a new instance keeps a null id until its
     * row has been inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @NotNull
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @NotNull
    @Override
    @Column(name = "app_uuid", nullable = false)
    public UUID getAppUuid() {
        return this.appUuid;
    }

    @Override
    public void setAppUuid(UUID appUuid) {
        this.appUuid = appUuid;
    }

    @NotNull
    @Override
    @Column(name = "category_id", nullable = false, precision = 64)
    public Long getCategoryId() {
        return this.categoryId;
    }

    @Override
    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    @NotNull
    @Override
    @Column(name = "user_id", nullable = false, precision = 64)
    public Long getUserId() {
        return this.userId;
    }

    @Override
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Fields print in declaration order and a null prints as null. For example, id 1,
        // customerId 7, categoryId 3 and userId 9 give "AppAssociation (1, 7, <uuid>, 3, 9)".
        StringBuilder sb = new StringBuilder("AppAssociation (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(appUuid);
        sb.append(", ").append(categoryId);
        sb.append(", ").append(userId);

        sb.append(")");
        return sb.toString();
    }

    @Override
    public void from(IAppAssociation from) {
        // Values are copied through the setters, so a subclass that overrides a setter also
        // affects copies made here.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setAppUuid(from.getAppUuid());
        setCategoryId(from.getCategoryId());
        setUserId(from.getUserId());
    }

    @Override
    public <E extends IAppAssociation> E into(E into) {
        // The copy runs in reverse: the target's from() pulls values out of this object, and the
        // same target is returned so calls can be chained.
        into.from(this);
        return into;
    }
}
