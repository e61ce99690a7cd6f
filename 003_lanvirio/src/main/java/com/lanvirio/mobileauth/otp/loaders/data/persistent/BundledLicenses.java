/*
 * Maps public.bundled_licenses to a three-property JPA entity: an id, a plan name and a text
 * column of bundled license plans. It has the same copy helpers as the neighbouring entities: from
 * reads each value through the source's getters into this object's setters, and into runs from on
 * a target.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IBundledLicenses;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(
    name = "bundled_licenses",
    schema = "public"
)
public class BundledLicenses implements IBundledLicenses {

    private static final long serialVersionUID = 1L;

    private Long   id;
    private String planName;
    private String bundledLicensePlans;

    public BundledLicenses() {}

    public BundledLicenses(IBundledLicenses value) {
        this.id = value.getId();
        this.planName = value.getPlanName();
        this.bundledLicensePlans = value.getBundledLicensePlans();
    }

    public BundledLicenses(
        Long   id,
        String planName,
        String bundledLicensePlans
    ) {
        this.id = id;
        this.planName = planName;
        this.bundledLicensePlans = bundledLicensePlans;
    }

    /**
     * This id has no generation annotation, unlike the other entities here, so any value it holds
     * comes only from the constructors, setId or from.
     */
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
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

    /**
     * bundledLicensePlans is stored as a single String column; this class neither parses nor
     * splits it.
     */
    @Column(name = "bundled_license_plans")
    @Override
    public String getBundledLicensePlans() {
        return this.bundledLicensePlans;
    }

    @Override
    public void setBundledLicensePlans(String bundledLicensePlans) {
        this.bundledLicensePlans = bundledLicensePlans;
    }

    /**
     * Prints the three values in declaration order, for example "BundledLicenses (3, null, null)"
     * when only id is set.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("BundledLicenses (");

        sb.append(id);
        sb.append(", ").append(planName);
        sb.append(", ").append(bundledLicensePlans);

        sb.append(")");
        return sb.toString();
    }

    @Override
    public void from(IBundledLicenses from) {
        setId(from.getId());
        setPlanName(from.getPlanName());
        setBundledLicensePlans(from.getBundledLicensePlans());
    }

    /**
     * Overwrites the target's id, plan name and plans with this object's values and returns that
     * same target.
     */
    @Override
    public <E extends IBundledLicenses> E into(E into) {
        into.from(this);
        return into;
    }
}
