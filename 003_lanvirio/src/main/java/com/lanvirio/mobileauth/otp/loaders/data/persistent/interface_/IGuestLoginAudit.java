package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Row of public.guest_login_audit. Only id is declared nullable = false; every other column may be
 * null. Several columns that read as counts or amounts (total_amount, number_of_idps,
 * number_of_subsites, number_of_instances) are Strings, so this layer does no numeric validation,
 * and sorting on them is textual: "10" sorts before "9". in_use is also a String, not a Boolean,
 * so any check on it has to compare text. quotation_number, addons, support_plan and plan_name
 * have no length limit here. login_dttm and last_updated_dttm use precision = 6, which is
 * microseconds. Because no field is generated, callers must set id themselves before inserting.
 */
@Entity
@Table(
        name = "guest_login_audit",
        schema = "public"
)
public interface IGuestLoginAudit extends Serializable {

    /**
     * Setter for <code>public.guest_login_audit.company_name</code>.
     */
    public void setCompanyName(String value);

    /**
     * Getter for <code>public.guest_login_audit.company_name</code>.
     */
    @Column(name = "company_name")
    public String getCompanyName();

    /**
     * Setter for <code>public.guest_login_audit.email_address</code>.
     */
    public void setEmailAddress(String value);

    /**
     * Getter for <code>public.guest_login_audit.email_address</code>.
     */
    @Column(name = "email_address")
    public String getEmailAddress();

    /**
     * Setter for <code>public.guest_login_audit.cms_name</code>.
     */
    public void setCmsName(String value);

    /**
     * Getter for <code>public.guest_login_audit.cms_name</code>.
     */
    @Column(name = "cms_name")
    public String getCmsName();

    /**
     * Setter for <code>public.guest_login_audit.app_type</code>.
     */
    public void setAppType(String value);

    /**
     * Getter for <code>public.guest_login_audit.app_type</code>.
     */
    @Column(name = "app_type")
    public String getAppType();

    /**
     * Setter for <code>public.guest_login_audit.app_name</code>.
     */
    public void setAppName(String value);

    /**
     * Getter for <code>public.guest_login_audit.app_name</code>.
     */
    @Column(name = "app_name")
    public String getAppName();

    /**
     * Setter for <code>public.guest_login_audit.login_dttm</code>.
     */
    public void setLoginDttm(Timestamp value);

    /**
     * Getter for <code>public.guest_login_audit.login_dttm</code>.
     */
    @Column(name = "login_dttm", precision = 6)
    public Timestamp getLoginDttm();

    /**
     * Setter for <code>public.guest_login_audit.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.guest_login_audit.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for <code>public.guest_login_audit.in_use</code>.
     */
    public void setInUse(String value);

    /**
     * Getter for <code>public.guest_login_audit.in_use</code>.
     */
    @Column(name = "in_use")
    public String getInUse();

    /**
     * Setter for <code>public.guest_login_audit.last_updated_dttm</code>.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for <code>public.guest_login_audit.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm();

    /**
     * Setter for <code>public.guest_login_audit.plugin_version</code>.
     */
    public void setPluginVersion(String value);

    /**
     * Getter for <code>public.guest_login_audit.plugin_version</code>.
     */
    @Column(name = "plugin_version")
    public String getPluginVersion();

    /**
     * Setter for <code>public.guest_login_audit.quotation_number</code>.
     */
    public void setQuotationNumber(String value);

    /**
     * Getter for <code>public.guest_login_audit.quotation_number</code>.
     */
    @Column(name = "quotation_number")
    public String getQuotationNumber();

    /**
     * Setter for <code>public.guest_login_audit.total_amount</code>.
     */
    public void setTotalAmount(String value);

    /**
     * Getter for <code>public.guest_login_audit.total_amount</code>.
     */
    @Column(name = "total_amount")
    public String getTotalAmount();

    /**
     * Setter for <code>public.guest_login_audit.addons</code>.
     */
    public void setAddons(String value);

    /**
     * Getter for <code>public.guest_login_audit.addons</code>.
     */
    @Column(name = "addons")
    public String getAddons();

    /**
     * Setter for <code>public.guest_login_audit.support_plan</code>.
     */
    public void setSupportPlan(String value);

    /**
     * Getter for <code>public.guest_login_audit.support_plan</code>.
     */
    @Column(name = "support_plan")
    public String getSupportPlan();

    /**
     * Setter for <code>public.guest_login_audit.number_of_idps</code>.
     */
    public void setNumberOfIdps(String value);

    /**
     * Getter for <code>public.guest_login_audit.number_of_idps</code>.
     */
    @Column(name = "number_of_idps")
    public String getNumberOfIdps();

    /**
     * Setter for <code>public.guest_login_audit.number_of_subsites</code>.
     */
    public void setNumberOfSubsites(String value);

    /**
     * Getter for <code>public.guest_login_audit.number_of_subsites</code>.
     */
    @Column(name = "number_of_subsites")
    public String getNumberOfSubsites();

    /**
     * Setter for <code>public.guest_login_audit.number_of_instances</code>.
     */
    public void setNumberOfInstances(String value);

    /**
     * Getter for <code>public.guest_login_audit.number_of_instances</code>.
     */
    @Column(name = "number_of_instances")
    public String getNumberOfInstances();

    /**
     * Setter for <code>public.guest_login_audit.plan_name</code>.
     */
    public void setPlanName(String value);

    /**
     * Getter for <code>public.guest_login_audit.plan_name</code>.
     */
    @Column(name = "plan_name")
    public String getPlanName();

    /**
     * Load data from another generated Record/POJO implementing the common interface IGuestLoginAudit
     */
    public void from(IGuestLoginAudit from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IGuestLoginAudit
     */
    public <E extends IGuestLoginAudit> E into(E into);
}
