/*
 * Describes rows of public.bundled_licenses, each naming a plan and holding bundled_license_plans
 * text. id and plan_name are required. id has no generation strategy, so callers supply it. Setter
 * and getter pairs expose the columns, and from and into are declared for exchanging values.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(
        name = "bundled_licenses",
        schema = "public"
)
public interface IBundledLicenses extends Serializable {

	public void setId(Long Id);
	@NotNull
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setPlanName(String PlanName);
	@NotNull
	@Column(name = "plan_name", nullable = false)
	public String getPlanName();

	public void setBundledLicensePlans(String BundledLicensePlans);
	@Column(name = "bundled_license_plans")
	public String getBundledLicensePlans();

	public void from(IBundledLicenses from);
	public <E extends IBundledLicenses> E into(E into);
}
