/*
 * Maps one row of public.payment_page_visit_audit to a mutable JPA entity recording one visit to a
 * payment page: who visited (customer id, company, email), which plan was shown (plan id, name,
 * description and base price as text), the area of interest and plugin type, when the visit
 * happened and the hosting domain. Objects are built empty for JPA, from all twelve values, or by
 * copying any IPaymentPageVisitAudit, and from and into copy every property between two
 * implementations of that interface through the setters. Mapping annotations sit on the getters,
 * so JPA uses property access.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPaymentPageVisitAudit;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(
        name = "payment_page_visit_audit",
        schema = "public",
        uniqueConstraints = {
                @UniqueConstraint(name = "payment_page_visit_audit_pkey", columnNames = "id")
        }
)
public class PaymentPageVisitAudit implements IPaymentPageVisitAudit {

    private static final long serialVersionUID = 1L;

    private Long      id;
    private Long      customerId;
    private Long      paymentPlanId;
    private String    company;
    private String    customerEmail;
    private String    areaOfInterest;
    private String    pluginType;
    private String    planName;
    private String    planDescription;
    private String    planBasePrice;
    private Timestamp timeOfVisit;
    private String    hostingDomain;

    // JPA needs this no-argument constructor to create the entity before filling it through the
    // setters; all twelve fields start as null.
    public PaymentPageVisitAudit() {}

    // Copy constructor that reads all twelve properties from any IPaymentPageVisitAudit, id
    // included, so the copy carries the source row's identity. timeOfVisit is a mutable Timestamp,
    // and its reference is shared, so later changes to it show through both objects. A null
    // argument throws NullPointerException.
    public PaymentPageVisitAudit(IPaymentPageVisitAudit value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.paymentPlanId = value.getPaymentPlanId();
        this.company = value.getCompany();
        this.customerEmail = value.getCustomerEmail();
        this.areaOfInterest = value.getAreaOfInterest();
        this.pluginType = value.getPluginType();
        this.planName = value.getPlanName();
        this.planDescription = value.getPlanDescription();
        this.planBasePrice = value.getPlanBasePrice();
        this.timeOfVisit = value.getTimeOfVisit();
        this.hostingDomain = value.getHostingDomain();
    }

    // Full constructor taking the properties in field order; several parameters are Strings, so a
    // swapped argument, such as planName and planDescription, compiles but fills the wrong column.
    public PaymentPageVisitAudit(
            Long      id,
            Long      customerId,
            Long      paymentPlanId,
            String    company,
            String    customerEmail,
            String    areaOfInterest,
            String    pluginType,
            String    planName,
            String    planDescription,
            String    planBasePrice,
            Timestamp timeOfVisit,
            String    hostingDomain
    ) {
        this.id = id;
        this.customerId = customerId;
        this.paymentPlanId = paymentPlanId;
        this.company = company;
        this.customerEmail = customerEmail;
        this.areaOfInterest = areaOfInterest;
        this.pluginType = pluginType;
        this.planName = planName;
        this.planDescription = planDescription;
        this.planBasePrice = planBasePrice;
        this.timeOfVisit = timeOfVisit;
        this.hostingDomain = hostingDomain;
    }

    // IDENTITY means the database generates the key on insert, so a new audit row has a null id
    // until it is persisted. The column itself is declared non-null.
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

    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    // A plain nullable number with no declared relation, so the plan it refers to is not checked
    // by JPA and can be removed without affecting this row.
    @Column(name = "payment_plan_id", precision = 64)
    @Override
    public Long getPaymentPlanId() {
        return this.paymentPlanId;
    }

    @Override
    public void setPaymentPlanId(Long paymentPlanId) {
        this.paymentPlanId = paymentPlanId;
    }

    @Column(name = "company")
    @Override
    public String getCompany() {
        return this.company;
    }

    @Override
    public void setCompany(String company) {
        this.company = company;
    }

    @Column(name = "customer_email")
    @Override
    public String getCustomerEmail() {
        return this.customerEmail;
    }

    @Override
    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    @Column(name = "area_of_interest")
    @Override
    public String getAreaOfInterest() {
        return this.areaOfInterest;
    }

    @Override
    public void setAreaOfInterest(String areaOfInterest) {
        this.areaOfInterest = areaOfInterest;
    }

    @Column(name = "plugin_type")
    @Override
    public String getPluginType() {
        return this.pluginType;
    }

    @Override
    public void setPluginType(String pluginType) {
        this.pluginType = pluginType;
    }

    @Column(name = "plan_name")
    @Override
    public String getPlanName() {
        return this.planName;
    }

    @Override
    public void setPlanName(String planName) {
        this.planName = planName;
    }

    @Column(name = "plan_description")
    @Override
    public String getPlanDescription() {
        return this.planDescription;
    }

    @Override
    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    // The price is kept as text, so it is stored exactly as given with no numeric type or
    // rounding; code that compares or adds prices has to parse it first.
    @Column(name = "plan_base_price")
    @Override
    public String getPlanBasePrice() {
        return this.planBasePrice;
    }

    @Override
    public void setPlanBasePrice(String planBasePrice) {
        this.planBasePrice = planBasePrice;
    }

    @Column(name = "time_of_visit", precision = 6)
    @Override
    public Timestamp getTimeOfVisit() {
        return this.timeOfVisit;
    }

    // Stores the caller's Timestamp reference as is; Timestamp is mutable, so changing it after
    // this call also changes the value held here.
    @Override
    public void setTimeOfVisit(Timestamp timeOfVisit) {
        this.timeOfVisit = timeOfVisit;
    }

    @Column(name = "hosting_domain")
    @Override
    public String getHostingDomain() {
        return this.hostingDomain;
    }

    @Override
    public void setHostingDomain(String hostingDomain) {
        this.hostingDomain = hostingDomain;
    }

    // Prints the twelve properties in declaration order without field names, showing "null" for
    // missing values; for example, id 5, customerId 2 and no plan id give "PaymentPageVisitAudit
    // (5, 2, null, ...".
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PaymentPageVisitAudit (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(paymentPlanId);
        sb.append(", ").append(company);
        sb.append(", ").append(customerEmail);
        sb.append(", ").append(areaOfInterest);
        sb.append(", ").append(pluginType);
        sb.append(", ").append(planName);
        sb.append(", ").append(planDescription);
        sb.append(", ").append(planBasePrice);
        sb.append(", ").append(timeOfVisit);
        sb.append(", ").append(hostingDomain);

        sb.append(")");
        return sb.toString();
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IPaymentPageVisitAudit from) {
        // Overwrites all twelve properties with the source's values, id included, so nulls in the
        // source clear values here; the Timestamp reference is shared, not duplicated.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setPaymentPlanId(from.getPaymentPlanId());
        setCompany(from.getCompany());
        setCustomerEmail(from.getCustomerEmail());
        setAreaOfInterest(from.getAreaOfInterest());
        setPluginType(from.getPluginType());
        setPlanName(from.getPlanName());
        setPlanDescription(from.getPlanDescription());
        setPlanBasePrice(from.getPlanBasePrice());
        setTimeOfVisit(from.getTimeOfVisit());
        setHostingDomain(from.getHostingDomain());
    }

    // Fills the given target by calling its from with this object, then returns that same target
    // so the caller keeps its concrete type. A null target throws NullPointerException.
    @Override
    public <E extends IPaymentPageVisitAudit> E into(E into) {
        into.from(this);
        return into;
    }
}
