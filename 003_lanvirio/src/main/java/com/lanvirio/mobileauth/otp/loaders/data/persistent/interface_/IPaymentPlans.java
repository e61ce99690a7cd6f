/*
 * Declares the property contract for one row of public.payment_plans: each getter carries the JPA
 * column mapping for the setter of the same name, and the from/into pair moves a whole row between
 * two implementations. All column rules sit on the getters, so a persistence provider reading
 * these annotations finds them there and not on the setters. A required column is marked in one of
 * two ways: nullable = false in the mapping alone, or that flag together with @NotNull for bean
 * validation.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * plan_name must be unique across the table under the named constraint
 * payment_plans_plan_name_key. Saving a second plan whose name equals an existing one is therefore
 * rejected by the database at write time, not by any check in Java.
 */
@Entity
@Table(name = "payment_plans", schema = "public", uniqueConstraints = { @UniqueConstraint(name = "payment_plans_plan_name_key", columnNames = { "plan_name" }) })
public interface IPaymentPlans extends Serializable {

	public void setId(Long value);

	// id is declared not null but has neither @NotNull nor a generation strategy, so the caller
	// must set it before the row is written. A null slips past bean validation and fails only at
	// the database.
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setPlanName(String value);

	@Column(name = "plan_name", nullable = false)
	@NotNull
	public String getPlanName();

	public void setPlanDescription(String value);

	@Column(name = "plan_description", nullable = false)
	@NotNull
	public String getPlanDescription();

	public void setProductPrice(BigDecimal value);

	@Column(name = "product_price", nullable = false)
	@NotNull
	public BigDecimal getProductPrice();

	public void setSupportPricePerHr(BigDecimal value);

	@Column(name = "support_price_per_hr", nullable = false)
	@NotNull
	public BigDecimal getSupportPricePerHr();

	public void setHasDownload(Boolean value);

	@Column(name = "has_download", nullable = false)
	public Boolean getHasDownload();

	public void setPluginType(String value);

	@Column(name = "plugin_type")
	public String getPluginType();

	public void setPlanFeatures(String value);

	@Column(name = "plan_features")
	public String getPlanFeatures();

	public void setSupportChargesPerYear(BigDecimal value);

	@Column(name = "support_charges_per_year")
	public BigDecimal getSupportChargesPerYear();

	public void setPricePerUserPerYr(BigDecimal value);

	// price_per_user_per_yr, like telephony_credits_price, has_download and is_upgrade_plan, is
	// NOT NULL in the mapping but carries no @NotNull. Bean validation lets a null through, and
	// only the insert or update fails.
	@Column(name = "price_per_user_per_yr", nullable = false)
	public BigDecimal getPricePerUserPerYr();

	public void setIsUserpriceApplicable(Boolean value);

	// Boolean columns without nullable = false can hold null. Unboxing one directly, as in if
	// (plan.getIsUserpriceApplicable()), throws NullPointerException on a null value, so test for
	// null or use Boolean.TRUE.equals first.
	@Column(name = "is_userprice_applicable")
	public Boolean getIsUserpriceApplicable();

	public void setMultisiteSupportCharge(BigDecimal value);

	@Column(name = "multisite_support_charge")
	public BigDecimal getMultisiteSupportCharge();

	public void setTelephonyCreditsPrice(BigDecimal value);

	@Column(name = "telephony_credits_price", nullable = false)
	public BigDecimal getTelephonyCreditsPrice();

	public void setPluginFileName(String value);

	@Column(name = "plugin_file_name")
	public String getPluginFileName();

	public void setCheckTransaction(Boolean value);

	@Column(name = "check_transaction")
	public Boolean getCheckTransaction();

	public void setMultisitePluginFileName(String value);

	@Column(name = "multisite_plugin_file_name")
	public String getMultisitePluginFileName();

	public void setIsUpgradePlan(Boolean value);

	@Column(name = "is_upgrade_plan", nullable = false)
	public Boolean getIsUpgradePlan();

	public void setActualLicenseType(String value);

	@Column(name = "actual_license_type")
	public String getActualLicenseType();

	public void setIsmultisiteplan(Boolean value);

	@Column(name = "ismultisiteplan")
	public Boolean getIsmultisiteplan();

	public void setGuideLines(String value);

	@Column(name = "guide_lines")
	public String getGuideLines();

	public void setStripePlanId(String value);

	@Column(name = "stripe_plan_id")
	public String getStripePlanId();

	public void setStripeInvoiceDueDays(Long value);

	@Column(name = "stripe_invoice_due_days",precision=64)
	public Long getStripeInvoiceDueDays();

	public void setIsAddonSupported(Boolean value);

	@Column(name = "is_addon_supported")
	public Boolean getIsAddonSupported();

	public void setSupportedAddonsList(String value);

	@Column(name = "supported_addons_list")
	public String getSupportedAddonsList();

	@Column(name = "is_multiple_idp_plan", nullable = false)
	public Boolean getIsMultipleIdpPlan();

	public void setIsMultipleIdpPlan(Boolean value);

	@Column(name = "renewal_plan_name")
	public String getRenewalPlanName();

	public void setRenewalPlanName(String value);
	
	public void setStripeProductId(String value);
	
	@Column(name="stripe_product_id")
	public String getStripeProductId();

	// from and into declare moving values in the two directions between instances of this type.
	// into is generic in E, so the concrete type passed in is the type returned, and no cast is
	// needed.
	public void from(IPaymentPlans from);

	public <E extends IPaymentPlans> E into(E into);
}
