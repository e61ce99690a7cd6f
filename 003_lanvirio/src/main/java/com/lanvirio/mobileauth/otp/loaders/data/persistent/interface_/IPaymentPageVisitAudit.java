/*
 * Declares the property contract for public.payment_page_visit_audit, one row per recorded visit
 * with its customer, chosen plan details, contact data, visit time and hosting domain. Columns are
 * mapped on getters, each with a matching setter.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * Captures the audit history of payment page visits, including customer details and selected plans.
 */
@Entity
@Table(
        name = "payment_page_visit_audit",
        schema = "public",
        uniqueConstraints = {
                @UniqueConstraint(
                        name = "payment_page_visit_audit_pkey",
                        columnNames = {"id"}
                )
        }
)
public interface IPaymentPageVisitAudit extends Serializable {
    void setId(Long id);

    // The database assigns this identity key on insert; the unique constraint on id repeats what
    // the key already enforces.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    void setCustomerId(Long customerId);

    @Column(name = "customer_id", precision = 64)
    Long getCustomerId();

    void setPaymentPlanId(Long paymentPlanId);

    // customer_id and payment_plan_id are plain numeric columns, not mapped associations, so
    // loading a row fetches no customer or plan entity.
    @Column(name = "payment_plan_id", precision = 64)
    Long getPaymentPlanId();

    void setCompany(String company);

    @Column(name = "company")
    String getCompany();

    void setCustomerEmail(String customerEmail);

    @Column(name = "customer_email")
    String getCustomerEmail();

    void setAreaOfInterest(String areaOfInterest);

    @Column(name = "area_of_interest")
    String getAreaOfInterest();

    void setPluginType(String pluginType);

    @Column(name = "plugin_type")
    String getPluginType();

    void setPlanName(String planName);

    @Column(name = "plan_name")
    String getPlanName();

    void setPlanDescription(String planDescription);

    @Column(name = "plan_description")
    String getPlanDescription();

    // The base price is stored as text, so any arithmetic must parse it first; a value such as
    // 49.99 arrives as the string "49.99".
    void setPlanBasePrice(String planBasePrice);

    @Column(name = "plan_base_price")
    String getPlanBasePrice();

    void setTimeOfVisit(Timestamp timeOfVisit);

    @Column(name = "time_of_visit", precision = 6)
    Timestamp getTimeOfVisit();

    void setHostingDomain(String hostingDomain);

    @Column(name = "hosting_domain")
    String getHostingDomain();

    // into returns the caller's own type E, so an implementation passed in comes back without a
    // cast.
    void from(IPaymentPageVisitAudit from);

    <E extends IPaymentPageVisitAudit> E into(E into);
}
