/*
 * A JPA entity for one row of public.users_import_audit, recording a user import for a customer:
 * the source and target app names, a user count, a status string and created and last-updated
 * timestamps. As in the alias entity, the column mappings sit on the getters and each field has a
 * plain getter/setter pair. The copy constructor, the positional constructor and from() each copy
 * all eight fields. into() hands this object to the target's from().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUsersImportAudit;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import lombok.NoArgsConstructor;

/**
 * No unique constraints are declared, so the mapping allows several audit rows for the same
 * customer and app pair.
 */
@Entity
@Table(
    name = "users_import_audit",
    schema = "public"
)
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
@NoArgsConstructor
public class UsersImportAudit implements IUsersImportAudit {

    private static final long serialVersionUID = 1L;

    // These fields hold values only; their column mapping lives on the matching getters.
    private Long      id;
    private Long      customerId;
    private String    fromApp;
    private String    toApp;
    private Long      noOfUsers;
    private String    importStatus;
    private Timestamp createdDttm;
    private Timestamp lastUpdatedDttm;

    // Copies all eight values, including id, from any IUsersImportAudit.
    public UsersImportAudit(IUsersImportAudit value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.fromApp = value.getFromApp();
        this.toApp = value.getToApp();
        this.noOfUsers = value.getNoOfUsers();
        this.importStatus = value.getImportStatus();
        this.createdDttm = value.getCreatedDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
    }

    // Positional order matters: id, customerId and noOfUsers are all Long, and fromApp, toApp and
    // importStatus are all String, so a swapped argument still compiles.
    public UsersImportAudit(
        Long      id,
        Long      customerId,
        String    fromApp,
        String    toApp,
        Long      noOfUsers,
        String    importStatus,
        Timestamp createdDttm,
        Timestamp lastUpdatedDttm
    ) {
        this.id = id;
        this.customerId = customerId;
        this.fromApp = fromApp;
        this.toApp = toApp;
        this.noOfUsers = noOfUsers;
        this.importStatus = importStatus;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    // No @GeneratedValue is declared on this getter, so the id written is whatever setId or a
    // constructor supplied.
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    // customerId is the only field here marked @NotNull, so it is the only value Bean Validation
    // rejects when null.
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

    // fromApp, toApp and importStatus are free-form nullable strings with no declared length or
    // allowed values.
    @Column(name = "from_app")
    @Override
    public String getFromApp() {
        return this.fromApp;
    }

    @Override
    public void setFromApp(String fromApp) {
        this.fromApp = fromApp;
    }

    @Column(name = "to_app")
    @Override
    public String getToApp() {
        return this.toApp;
    }

    @Override
    public void setToApp(String toApp) {
        this.toApp = toApp;
    }

    // A null count is a distinct state from zero: toString prints it as "null" rather than 0, and
    // nothing here substitutes a default.
    @Column(name = "no_of_users", precision = 64)
    @Override
    public Long getNoOfUsers() {
        return this.noOfUsers;
    }

    @Override
    public void setNoOfUsers(Long noOfUsers) {
        this.noOfUsers = noOfUsers;
    }

    @Column(name = "import_status")
    @Override
    public String getImportStatus() {
        return this.importStatus;
    }

    @Override
    public void setImportStatus(String importStatus) {
        this.importStatus = importStatus;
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

    @Override
    public String toString() {
        // Fields appear in declaration order, and any null one prints as "null".
        StringBuilder sb = new StringBuilder("UsersImportAudit (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(fromApp);
        sb.append(", ").append(toApp);
        sb.append(", ").append(noOfUsers);
        sb.append(", ").append(importStatus);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(lastUpdatedDttm);

        sb.append(")");
        return sb.toString();
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IUsersImportAudit from) {
        // Every value, including id, goes through its setter, so overwriting an entity this way
        // can change which row it points to.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setFromApp(from.getFromApp());
        setToApp(from.getToApp());
        setNoOfUsers(from.getNoOfUsers());
        setImportStatus(from.getImportStatus());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
    }

    @Override
    public <E extends IUsersImportAudit> E into(E into) {
        // Returns the same target it was given, now filled from this object.
        into.from(this);
        return into;
    }
}
