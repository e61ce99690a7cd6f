/*
 * Maps rows of the public role-mapping table, where each row links a store hash and a role name to
 * an integer company role id and records an update time. The table declares a unique constraint
 * and an index on the same two columns: one store can map a given role name only once, and lookups
 * by store and role can use that index. As in the other entities here, the mapping lives on the
 * getters. The copy constructor, from and into each copy all five properties, id included.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IBigcommerceCompanyRoleMapping;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * bigcommerce_company_role_mapping
 */
@Entity
@Table(
    name = "bigcommerce_company_role_mapping",
    schema = "public",
    uniqueConstraints = {
        @UniqueConstraint(name = "uk_bc_company_role_store_name", columnNames = {"store_hash", "role_name"})
    },
    indexes = {
        @Index(name = "idx_bc_company_role_mapping_store_role", columnList = "store_hash ASC, role_name ASC")
    }
)
public class BigcommerceCompanyRoleMapping implements IBigcommerceCompanyRoleMapping {

    private static final long serialVersionUID = 1L;

    private Long          id;
    private String        storeHash;
    private String        roleName;
    private Integer       companyRoleId;
    private LocalDateTime updatedAt;

    // JPA needs this constructor to build the entity when it loads a row.
    public BigcommerceCompanyRoleMapping() {}

    // Copies each property by reference. LocalDateTime and String are immutable, so sharing them
    // with the source cannot carry later changes across; a null source throws
    // NullPointerException.
    public BigcommerceCompanyRoleMapping(IBigcommerceCompanyRoleMapping value) {
        this.id = value.getId();
        this.storeHash = value.getStoreHash();
        this.roleName = value.getRoleName();
        this.companyRoleId = value.getCompanyRoleId();
        this.updatedAt = value.getUpdatedAt();
    }

    public BigcommerceCompanyRoleMapping(
        Long id,
        String storeHash,
        String roleName,
        Integer companyRoleId,
        LocalDateTime updatedAt
    ) {
        this.id = id;
        this.storeHash = storeHash;
        this.roleName = roleName;
        this.companyRoleId = companyRoleId;
        this.updatedAt = updatedAt;
    }

    // Database-generated identity, which stays null until the row is inserted; @Id on a getter
    // gives property access to the whole entity.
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

    // Required, at most 255 characters, and the first half of the unique key. A second row with
    // the same store hash and role name conflicts with uk_bc_company_role_store_name wherever the
    // database has that constraint.
    @NotNull
    @Size(max = 255)
    @Column(name = "store_hash", nullable = false, length = 255)
    @Override
    public String getStoreHash() {
        return this.storeHash;
    }

    @Override
    public void setStoreHash(String storeHash) {
        this.storeHash = storeHash;
    }

    // Required, at most 512 characters, and the second half of the unique key and the index.
    @NotNull
    @Size(max = 512)
    @Column(name = "role_name", nullable = false, length = 512)
    @Override
    public String getRoleName() {
        return this.roleName;
    }

    @Override
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    // An Integer, not a Long like id; this is the value that a store and role pair resolves to.
    @NotNull
    @Column(name = "company_role_id", nullable = false, precision = 32)
    @Override
    public Integer getCompanyRoleId() {
        return this.companyRoleId;
    }

    @Override
    public void setCompanyRoleId(Integer companyRoleId) {
        this.companyRoleId = companyRoleId;
    }

    // This column carries nullable = false but no @NotNull, so Bean Validation does not check it
    // for null.
    @Column(name = "updated_at", nullable = false, precision = 6)
    @Override
    public LocalDateTime getUpdatedAt() {
        return this.updatedAt;
    }

    @Override
    public void setUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IBigcommerceCompanyRoleMapping from) {
        // Replaces all five properties with the source's values, id included.
        setId(from.getId());
        setStoreHash(from.getStoreHash());
        setRoleName(from.getRoleName());
        setCompanyRoleId(from.getCompanyRoleId());
        setUpdatedAt(from.getUpdatedAt());
    }

    @Override
    public <E extends IBigcommerceCompanyRoleMapping> E into(E into) {
        // Lets the target's implementation do the copy, then returns the same instance it was
        // given.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // toString
    // -------------------------------------------------------------------------

    @Override
    public String toString() {
        // Joins the values in field order, so id 7, store abc, role admin, role id 3 and no time
        // read "BigcommerceCompanyRoleMapping (7, abc, admin, 3, null)".
        StringBuilder sb = new StringBuilder("BigcommerceCompanyRoleMapping (");

        sb.append(id);
        sb.append(", ").append(storeHash);
        sb.append(", ").append(roleName);
        sb.append(", ").append(companyRoleId);
        sb.append(", ").append(updatedAt);

        sb.append(")");
        return sb.toString();
    }
}
