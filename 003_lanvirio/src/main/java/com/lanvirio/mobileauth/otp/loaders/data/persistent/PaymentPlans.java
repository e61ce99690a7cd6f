/*
 * Holds one row of the public.payment_plans table as a mutable JPA entity with 27 properties, each
 * mapped to a column by annotations placed on its getter. Instances are filled in four ways: the
 * no-argument constructor plus setters, the all-values constructor, the copy constructor, or from,
 * which reads any IPaymentPlans implementation through its getters. into runs the other way: it
 * hands this object to the target's from, so copies between implementations pass through the
 * target's setters. The class computes nothing and runs no checks of its own; prices, flags and
 * external identifiers are stored exactly as given.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPaymentPlans;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * The unique constraint on plan_name is a database rule, so a duplicate name is rejected when the
 * row is written, not when setPlanName is called. Schema generation gives the constraint the name
 * payment_plans_plan_name_key.
 */
@Entity
@Table(
    name = "payment_plans",
    schema = "public",
    uniqueConstraints = {
        @UniqueConstraint(
            name = "payment_plans_plan_name_key",
            columnNames = { "plan_name" }
        )
    }
)
@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class PaymentPlans implements IPaymentPlans {

    // Serialization version tag, held at 1L.
    private static final long      serialVersionUID = 1L;

    // Every property uses a wrapper type, so each one is null on a fresh instance, even where the
    // column is declared NOT NULL. Unboxing a null Boolean or Long in a condition or in arithmetic
    // throws NullPointerException.
    private Long                   id;
    private String                 planName;
    private String                 planDescription;
    // Money amounts are BigDecimal, so they keep an exact decimal scale. BigDecimal.equals treats
    // 10.0 and 10.00 as different, so compare prices with compareTo.
    private BigDecimal             productPrice;
    private BigDecimal             supportPricePerHr;
    private Boolean                hasDownload;
    private String                 pluginType;
    private String                 planFeatures;
    private BigDecimal             supportChargesPerYear;
    private BigDecimal             pricePerUserPerYr;
    private Boolean                isUserpriceApplicable;
    private BigDecimal             multisiteSupportCharge;
    private BigDecimal             telephonyCreditsPrice;
    private String                 pluginFileName;
    private Boolean                checkTransaction;
    private String                 multisitePluginFileName;
    private Boolean                isUpgradePlan;
    private String                 actualLicenseType;
    private Boolean                ismultisiteplan;
    private String                 guideLines;
    private String                 stripePlanId;
    private Long                   stripeInvoiceDueDays;
    private Boolean                isAddonSupported;
    private String                 supportedAddonsList;
    private Boolean                isMultipleIdpPlan;
    private String                 renewalPlanName;
    private String                 stripeProductId;

    // JPA needs this constructor to build entities when it loads rows; it leaves every property
    // null.
    public PaymentPlans() {}

    // Reads the source's private fields directly rather than through its getters, and shares the
    // references. String, BigDecimal, Long and Boolean are immutable, so changing the copy cannot
    // change the original. A null argument throws NullPointerException on the first read.
    public PaymentPlans(PaymentPlans value) {
        this.id = value.id;
        this.planName = value.planName;
        this.planDescription = value.planDescription;
        this.productPrice = value.productPrice;
        this.supportPricePerHr = value.supportPricePerHr;
        this.hasDownload = value.hasDownload;
        this.pluginType = value.pluginType;
        this.planFeatures = value.planFeatures;
        this.supportChargesPerYear = value.supportChargesPerYear;
        this.pricePerUserPerYr = value.pricePerUserPerYr;
        this.isUserpriceApplicable = value.isUserpriceApplicable;
        this.multisiteSupportCharge = value.multisiteSupportCharge;
        this.telephonyCreditsPrice = value.telephonyCreditsPrice;
        this.pluginFileName = value.pluginFileName;
        this.checkTransaction = value.checkTransaction;
        this.multisitePluginFileName = value.multisitePluginFileName;
        this.isUpgradePlan = value.isUpgradePlan;
        this.actualLicenseType = value.actualLicenseType;
        this.ismultisiteplan = value.ismultisiteplan;
        this.guideLines = value.guideLines;
        this.stripePlanId = value.stripePlanId;
        this.stripeInvoiceDueDays = value.stripeInvoiceDueDays;
        this.isAddonSupported = value.isAddonSupported;
        this.supportedAddonsList = value.supportedAddonsList;
        this.isMultipleIdpPlan = value.isMultipleIdpPlan;
        this.renewalPlanName = value.renewalPlanName;
        this.stripeProductId = value.stripeProductId;
    }

    // Parameters follow the field declaration order exactly. Several neighbours share a type, such
    // as the runs of BigDecimal prices and String names, so swapping two arguments still compiles
    // and goes unnoticed.
    public PaymentPlans(
        Long                 id,
        String               planName,
        String               planDescription,
        BigDecimal           productPrice,
        BigDecimal           supportPricePerHr,
        Boolean              hasDownload,
        String               pluginType,
        String               planFeatures,
        BigDecimal           supportChargesPerYear,
        BigDecimal           pricePerUserPerYr,
        Boolean              isUserpriceApplicable,
        BigDecimal           multisiteSupportCharge,
        BigDecimal           telephonyCreditsPrice,
        String               pluginFileName,
        Boolean              checkTransaction,
        String               multisitePluginFileName,
        Boolean              isUpgradePlan,
        String               actualLicenseType,
        Boolean              ismultisiteplan,
        String               guideLines,
        String               stripePlanId,
        Long                 stripeInvoiceDueDays,
        Boolean              isAddonSupported,
        String               supportedAddonsList,
        Boolean              isMultipleIdpPlan,
        String               renewalPlanName,
        String               stripeProductId
    ) {
        this.id = id;
        this.planName = planName;
        this.planDescription = planDescription;
        this.productPrice = productPrice;
        this.supportPricePerHr = supportPricePerHr;
        this.hasDownload = hasDownload;
        this.pluginType = pluginType;
        this.planFeatures = planFeatures;
        this.supportChargesPerYear = supportChargesPerYear;
        this.pricePerUserPerYr = pricePerUserPerYr;
        this.isUserpriceApplicable = isUserpriceApplicable;
        this.multisiteSupportCharge = multisiteSupportCharge;
        this.telephonyCreditsPrice = telephonyCreditsPrice;
        this.pluginFileName = pluginFileName;
        this.checkTransaction = checkTransaction;
        this.multisitePluginFileName = multisitePluginFileName;
        this.isUpgradePlan = isUpgradePlan;
        this.actualLicenseType = actualLicenseType;
        this.ismultisiteplan = ismultisiteplan;
        this.guideLines = guideLines;
        this.stripePlanId = stripePlanId;
        this.stripeInvoiceDueDays = stripeInvoiceDueDays;
        this.isAddonSupported = isAddonSupported;
        this.supportedAddonsList = supportedAddonsList;
        this.isMultipleIdpPlan = isMultipleIdpPlan;
        this.renewalPlanName = renewalPlanName;
        this.stripeProductId = stripeProductId;
    }

    // nullable = false describes the column to the persistence provider and to schema generation.
    // id has no @NotNull, so a null id is stopped, if at all, by the provider or the database.
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    // @NotNull is checked only when Bean Validation runs, while nullable = false is a column rule.
    // This property and the next three (description, product price and hourly support price) are
    // the only ones that carry both.
    @Column(name = "plan_name", nullable = false)
    @NotNull
    @Override
    public String getPlanName() {
        return this.planName;
    }

    @Override
    public void setPlanName(String planName) {
        this.planName = planName;
    }

    @Column(name = "plan_description", nullable = false)
    @NotNull
    @Override
    public String getPlanDescription() {
        return this.planDescription;
    }

    @Override
    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    @Column(name = "product_price", nullable = false)
    @NotNull
    @Override
    public BigDecimal getProductPrice() {
        return this.productPrice;
    }

    @Override
    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    @Column(name = "support_price_per_hr", nullable = false)
    @NotNull
    @Override
    public BigDecimal getSupportPricePerHr() {
        return this.supportPricePerHr;
    }

    @Override
    public void setSupportPricePerHr(BigDecimal supportPricePerHr) {
        this.supportPricePerHr = supportPricePerHr;
    }

    // The column is declared NOT NULL but the property has no @NotNull, so a null here passes bean
    // validation and is stopped only by the provider or the database.
    @Column(name = "has_download", nullable = false)
    @Override
    public Boolean getHasDownload() {
        return this.hasDownload;
    }

    @Override
    public void setHasDownload(Boolean hasDownload) {
        this.hasDownload = hasDownload;
    }

    // This mapping only names the column, so it allows null. The same holds for every property
    // below whose annotation gives nothing but the column name.
    @Column(name = "plugin_type")
    @Override
    public String getPluginType() {
        return this.pluginType;
    }

    @Override
    public void setPluginType(String pluginType) {
        this.pluginType = pluginType;
    }

    @Column(name = "plan_features")
    @Override
    public String getPlanFeatures() {
        return this.planFeatures;
    }

    @Override
    public void setPlanFeatures(String planFeatures) {
        this.planFeatures = planFeatures;
    }

    @Column(name = "support_charges_per_year")
    @Override
    public BigDecimal getSupportChargesPerYear() {
        return this.supportChargesPerYear;
    }

    @Override
    public void setSupportChargesPerYear(BigDecimal supportChargesPerYear) {
        this.supportChargesPerYear = supportChargesPerYear;
    }

    // The same NOT NULL-without-@NotNull pairing as has_download. It applies again to
    // telephony_credits_price, is_upgrade_plan and is_multiple_idp_plan.
    @Column(name = "price_per_user_per_yr", nullable = false)
    @Override
    public BigDecimal getPricePerUserPerYr() {
        return this.pricePerUserPerYr;
    }

    @Override
    public void setPricePerUserPerYr(BigDecimal pricePerUserPerYr) {
        this.pricePerUserPerYr = pricePerUserPerYr;
    }

    @Column(name = "is_userprice_applicable")
    @Override
    public Boolean getIsUserpriceApplicable() {
        return this.isUserpriceApplicable;
    }

    @Override
    public void setIsUserpriceApplicable(Boolean isUserpriceApplicable) {
        this.isUserpriceApplicable = isUserpriceApplicable;
    }

    @Column(name = "multisite_support_charge")
    @Override
    public BigDecimal getMultisiteSupportCharge() {
        return this.multisiteSupportCharge;
    }

    @Override
    public void setMultisiteSupportCharge(BigDecimal multisiteSupportCharge) {
        this.multisiteSupportCharge = multisiteSupportCharge;
    }

    @Column(name = "telephony_credits_price", nullable = false)
    @Override
    public BigDecimal getTelephonyCreditsPrice() {
        return this.telephonyCreditsPrice;
    }

    @Override
    public void setTelephonyCreditsPrice(BigDecimal telephonyCreditsPrice) {
        this.telephonyCreditsPrice = telephonyCreditsPrice;
    }

    @Column(name = "plugin_file_name")
    @Override
    public String getPluginFileName() {
        return this.pluginFileName;
    }

    @Override
    public void setPluginFileName(String pluginFileName) {
        this.pluginFileName = pluginFileName;
    }

    @Column(name = "check_transaction")
    @Override
    public Boolean getCheckTransaction() {
        return this.checkTransaction;
    }

    @Override
    public void setCheckTransaction(Boolean checkTransaction) {
        this.checkTransaction = checkTransaction;
    }

    @Column(name = "multisite_plugin_file_name")
    @Override
    public String getMultisitePluginFileName() {
        return this.multisitePluginFileName;
    }

    @Override
    public void setMultisitePluginFileName(String multisitePluginFileName) {
        this.multisitePluginFileName = multisitePluginFileName;
    }

    @Column(name = "is_upgrade_plan", nullable = false)
    @Override
    public Boolean getIsUpgradePlan() {
        return this.isUpgradePlan;
    }

    @Override
    public void setIsUpgradePlan(Boolean isUpgradePlan) {
        this.isUpgradePlan = isUpgradePlan;
    }

    @Column(name = "actual_license_type")
    @Override
    public String getActualLicenseType() {
        return this.actualLicenseType;
    }

    @Override
    public void setActualLicenseType(String actualLicenseType) {
        this.actualLicenseType = actualLicenseType;
    }

    // The column name is given explicitly and has no underscores. Renaming this getter or the
    // field therefore leaves the database column unchanged.
    @Column(name = "ismultisiteplan")
    @Override
    public Boolean getIsmultisiteplan() {
        return this.ismultisiteplan;
    }

    @Override
    public void setIsmultisiteplan(Boolean ismultisiteplan) {
        this.ismultisiteplan = ismultisiteplan;
    }

    @Column(name = "guide_lines")
    @Override
    public String getGuideLines() {
        return this.guideLines;
    }

    @Override
    public void setGuideLines(String guideLines) {
        this.guideLines = guideLines;
    }

    @Column(name = "stripe_plan_id")
    @Override
    public String getStripePlanId() {
        return this.stripePlanId;
    }

    @Override
    public void setStripePlanId(String stripePlanId) {
        this.stripePlanId = stripePlanId;
    }

    // Stored as a nullable Long, so a null value and 0 are distinct states here.
    @Column(name = "stripe_invoice_due_days", precision = 64)
    @Override
    public Long getStripeInvoiceDueDays() {
        return this.stripeInvoiceDueDays;
    }

    @Override
    public void setStripeInvoiceDueDays(Long stripeInvoiceDueDays) {
        this.stripeInvoiceDueDays = stripeInvoiceDueDays;
    }

    @Column(name = "is_addon_supported")
    @Override
    public Boolean getIsAddonSupported() {
        return this.isAddonSupported;
    }

    @Override
    public void setIsAddonSupported(Boolean isAddonSupported) {
        this.isAddonSupported = isAddonSupported;
    }

    @Column(name = "supported_addons_list")
    @Override
    public String getSupportedAddonsList() {
        return this.supportedAddonsList;
    }

    @Override
    public void setSupportedAddonsList(String supportedAddonsList) {
        this.supportedAddonsList = supportedAddonsList;
    }

    @Column(name = "is_multiple_idp_plan", nullable = false)
    @Override
    public Boolean getIsMultipleIdpPlan() {
        return this.isMultipleIdpPlan;
    }

    @Override
    public void setIsMultipleIdpPlan(Boolean isMultipleIdpPlan) {
        this.isMultipleIdpPlan = isMultipleIdpPlan;
    }

    @Column(name = "renewal_plan_name")
    @Override
    public String getRenewalPlanName() {
        return this.renewalPlanName;
    }

    @Override
    public void setRenewalPlanName(String renewalPlanName) {
        this.renewalPlanName = renewalPlanName;
    }

    // Builds one line, such as "PaymentPlans (7, null, ...)", with the fields in declaration order
    // from id through renewalPlanName. StringBuilder.append prints a null as the text null, so
    // unset fields never throw.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PaymentPlans (");

        sb.append(id);
        sb.append(", ").append(planName);
        sb.append(", ").append(planDescription);
        sb.append(", ").append(productPrice);
        sb.append(", ").append(supportPricePerHr);
        sb.append(", ").append(hasDownload);
        sb.append(", ").append(pluginType);
        sb.append(", ").append(planFeatures);
        sb.append(", ").append(supportChargesPerYear);
        sb.append(", ").append(pricePerUserPerYr);
        sb.append(", ").append(isUserpriceApplicable);
        sb.append(", ").append(multisiteSupportCharge);
        sb.append(", ").append(telephonyCreditsPrice);
        sb.append(", ").append(pluginFileName);
        sb.append(", ").append(checkTransaction);
        sb.append(", ").append(multisitePluginFileName);
        sb.append(", ").append(isUpgradePlan);
        sb.append(", ").append(actualLicenseType);
        sb.append(", ").append(ismultisiteplan);
        sb.append(", ").append(guideLines);
        sb.append(", ").append(stripePlanId);
        sb.append(", ").append(stripeInvoiceDueDays);
        sb.append(", ").append(isAddonSupported);
        sb.append(", ").append(supportedAddonsList);
        sb.append(", ").append(isMultipleIdpPlan);
        sb.append(", ").append(renewalPlanName);

        sb.append(")");
        return sb.toString();
    }
    // Mapped like the other optional columns even though it sits after toString. Both constructors
    // and from include it.
    @Column(name = "stripe_product_id")
	@Override
	public String getStripeProductId() {
		return stripeProductId;
	}

	@Override
	public void setStripeProductId(String stripeProductId) {
		this.stripeProductId = stripeProductId;
	}

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IPaymentPlans from) {
        // Copies each of the 27 properties through this object's own setters, in declaration
        // order, so a subclass that overrides a setter also changes what from does. A null source
        // throws NullPointerException at getId before anything changes. An exception from a later
        // getter leaves this object partly overwritten.
        setId(from.getId());
        setPlanName(from.getPlanName());
        setPlanDescription(from.getPlanDescription());
        setProductPrice(from.getProductPrice());
        setSupportPricePerHr(from.getSupportPricePerHr());
        setHasDownload(from.getHasDownload());
        setPluginType(from.getPluginType());
        setPlanFeatures(from.getPlanFeatures());
        setSupportChargesPerYear(from.getSupportChargesPerYear());
        setPricePerUserPerYr(from.getPricePerUserPerYr());
        setIsUserpriceApplicable(from.getIsUserpriceApplicable());
        setMultisiteSupportCharge(from.getMultisiteSupportCharge());
        setTelephonyCreditsPrice(from.getTelephonyCreditsPrice());
        setPluginFileName(from.getPluginFileName());
        setCheckTransaction(from.getCheckTransaction());
        setMultisitePluginFileName(from.getMultisitePluginFileName());
        setIsUpgradePlan(from.getIsUpgradePlan());
        setActualLicenseType(from.getActualLicenseType());
        setIsmultisiteplan(from.getIsmultisiteplan());
        setGuideLines(from.getGuideLines());
        setStripePlanId(from.getStripePlanId());
        setStripeInvoiceDueDays(from.getStripeInvoiceDueDays());
        setIsAddonSupported(from.getIsAddonSupported());
        setSupportedAddonsList(from.getSupportedAddonsList());
        setIsMultipleIdpPlan(from.getIsMultipleIdpPlan());
        setRenewalPlanName(from.getRenewalPlanName());
        setStripeProductId(from.getStripeProductId());
    }

    // Keeps the copy logic in one place by delegating to the target's from. Returning the same
    // target lets a caller write PaymentPlans copy = plan.into(new PaymentPlans()) and get a
    // filled copy back. A null target throws NullPointerException.
    @Override
    public <E extends IPaymentPlans> E into(E into) {
        // The target reads this object through its getters, so a subclass that overrides getters
        // controls which values are copied.
        into.from(this);
        return into;
    }
}
