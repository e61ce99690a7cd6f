/*
 * Maps one row of the public.auto_assign_group_rules table, which pairs a customer id with a user
 * attribute and a group attribute, plus creation and update timestamps. The mapping annotations,
 * including @Id, sit on the getters, so JPA reads and writes the row through the getters and
 * setters. The copy constructor, from and into move all six fields between this class and any
 * other IAutoAssignGroupRules implementation.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAutoAssignGroupRules;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

@Entity
@Table(
        name = "auto_assign_group_rules",
        schema = "public",
        uniqueConstraints = {
                @UniqueConstraint(
                        name = "auto_assign_group_rules_pkey",
                        columnNames = { "id" }
                )
        }
)
public class AutoAssignGroupRules implements IAutoAssignGroupRules {

    private static final long serialVersionUID = 1L;

    // Stays null until the database assigns a key on insert, because the id getter uses IDENTITY
    // generation.
    private Long      id;
    private Long      customerId;
    private String    userAttribute;
    private String    groupAttribute;
    private Timestamp createdDttm;
    private Timestamp lastUpdatedDttm;

    public AutoAssignGroupRules() {}

    // Copies every field directly, without calling the setters. The two Timestamp objects are
    // shared, not cloned, so calling setTime on one also changes the other holder. A null value
    // throws NullPointerException at the first getter call.
    public AutoAssignGroupRules(IAutoAssignGroupRules value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.userAttribute = value.getUserAttribute();
        this.groupAttribute = value.getGroupAttribute();
        this.createdDttm = value.getCreatedDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
    }

    public AutoAssignGroupRules(
        Long      id,
        Long      customerId,
        String    userAttribute,
        String    groupAttribute,
        Timestamp createdDttm,
        Timestamp lastUpdatedDttm
    ) {
        this.id = id;
        this.customerId = customerId;
        this.userAttribute = userAttribute;
        this.groupAttribute = groupAttribute;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    // Because @Id is on a getter, the JPA provider uses property access for this entity. New
    // mapping annotations must therefore go on getters, not on fields. With IDENTITY, the database
    // fills id during the insert.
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

    // Bean Validation rejects a null customer id when the entity is validated, which matches the
    // NOT NULL column.
    @NotNull
    @Column(name = "customer_id", nullable = false, precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    // Neither user_attribute nor group_attribute has a length or null rule here, so this class
    // accepts any string, including null.
    @Column(name = "user_attribute")
    @Override
    public String getUserAttribute() {
        return this.userAttribute;
    }

    @Override
    public void setUserAttribute(String userAttribute) {
        this.userAttribute = userAttribute;
    }

    @Column(name = "group_attribute")
    @Override
    public String getGroupAttribute() {
        return this.groupAttribute;
    }

    @Override
    public void setGroupAttribute(String groupAttribute) {
        this.groupAttribute = groupAttribute;
    }

    @Column(name = "created_dttm", precision = 6)
    @Override
    public Timestamp getCreatedDttm() {
        return this.createdDttm;
    }

    @Override
    public void setCreatedDttm(Timestamp createdDttm) {
        this.createdDttm = createdDttm;
    }

    @Column(name = "last_updated_dttm", precision = 6)
    @Override
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    // Prints all six fields in declaration order, with null fields shown as null. For example:
    // AutoAssignGroupRules (7, 42, dept, sales, null, null) when both timestamps are unset.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AutoAssignGroupRules (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(userAttribute);
        sb.append(", ").append(groupAttribute);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(lastUpdatedDttm);

        sb.append(")");
        return sb.toString();
    }

    // Overwrites all six fields through the setters, id included. Copying a stored row into an
    // existing entity therefore also replaces that entity's key.
    @Override
    public void from(IAutoAssignGroupRules from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUserAttribute(from.getUserAttribute());
        setGroupAttribute(from.getGroupAttribute());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
    }

    // Hands this object to into.from, so the target's own from decides how the fields land. It
    // then returns the same target for chaining, e.g. rules.into(new AutoAssignGroupRules()).
    @Override
    public <E extends IAutoAssignGroupRules> E into(E into) {
        into.from(this);
        return into;
    }
}
