package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "users_import_audit", schema = "public")
public interface IUsersImportAudit extends Serializable {

    /**
     * Setter for <code>public.users_import_audit.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.users_import_audit.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)



    Long getId();

    /**
     * Setter for <code>public.users_import_audit.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.users_import_audit.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull


    Long getCustomerId();

    /**
     * Setter for <code>public.users_import_audit.from_app</code>.
     */
    public void setFromApp(String value);

    /**
     * Getter for <code>public.users_import_audit.from_app</code>.
     */
    @Column(name = "from_app")


    String getFromApp();

    /**
     * Setter for <code>public.users_import_audit.to_app</code>.
     */
    public void setToApp(String value);

    /**
     * Getter for <code>public.users_import_audit.to_app</code>.
     */
    @Column(name = "to_app")


    String getToApp();

    /**
     * Setter for <code>public.users_import_audit.no_of_users</code>.
     */
    public void setNoOfUsers(Long value);

    /**
     * Getter for <code>public.users_import_audit.no_of_users</code>.
     */
    @Column(name = "no_of_users", precision = 64)


    Long getNoOfUsers();

    /**
     * Setter for <code>public.users_import_audit.import_status</code>.
     */
    public void setImportStatus(String value);

    /**
     * Getter for <code>public.users_import_audit.import_status</code>.
     */
    @Column(name = "import_status")


    String getImportStatus();

    /**
     * Setter for <code>public.users_import_audit.created_dttm</code>.
     */
    public void setCreatedDttm(Timestamp value);

    /**
     * Getter for <code>public.users_import_audit.created_dttm</code>.
     */
    @Column(name = "created_dttm", precision = 6)


    Timestamp getCreatedDttm();

    /**
     * Setter for <code>public.users_import_audit.last_updated_dttm</code>.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for <code>public.users_import_audit.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm", precision = 6)


    Timestamp getLastUpdatedDttm();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common
     * interface IUsersImportAudit
     */
    public void from(IUsersImportAudit from);

    /**
     * Copy data into another generated Record/POJO implementing the common
     * interface IUsersImportAudit
     */
    public <E extends IUsersImportAudit> E into(E into);
}
