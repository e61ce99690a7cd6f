/*
 * Holds one row of the public.payment_plans table as a jOOQ table record bound to
 * JooqPaymentPlans.PAYMENT_PLANS, and exposes each column through the IPaymentPlans getters and
 * setters. Every accessor reads or writes a fixed position in the record by index, from 0 for id
 * up to 26 for stripe_product_id, so each index must match the column order of the table
 * definition. Values arrive through the constructors, the individual setters, or
 * from(IPaymentPlans), which copies all of them from another implementation; into hands this
 * record to a target's own from method. The JPA annotations on the getters add column names,
 * nullability, the unique plan_name constraint and validation hints as metadata next to the jOOQ
 * mapping.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.PaymentPlans;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPaymentPlans;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPaymentPlans;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.impl.TableRecordImpl;

/**
 * Persistent Object for Table : public.payment_plans
 */
@Entity
@Table(name = "payment_plans", schema = "public", uniqueConstraints = {
        @UniqueConstraint(name = "payment_plans_plan_name_key", columnNames = {"plan_name"}) })
public class JooqPaymentPlansRecord extends TableRecordImpl<JooqPaymentPlansRecord> implements IPaymentPlans {

    // Fixed serialization version for the record; changing it makes instances serialized under the
    // old value unreadable.
    private static final long serialVersionUID = 1L;

    // Writes position 0, the id column, through jOOQ's index-based set, which also records that
    // the field has changed so a later store knows to write it.
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // The cast only succeeds while position 0 of the table definition holds a Long; if the
        // table's column order changed, this would fail with a ClassCastException instead of
        // returning the wrong column.
        return (Long) get(0);
    }

    @Override
    public void setPlanName(String value) {
        set(1, value);
    }

    // plan_name is the column named in the class-level unique constraint
    // payment_plans_plan_name_key, and @NotNull lets bean validation reject a missing name before
    // it reaches the database.
    @Override
    @Column(name = "plan_name", nullable = false)
    @NotNull
    public String getPlanName() {
        return (String) get(1);
    }

    @Override
    public void setPlanDescription(String value) {
        set(2, value);
    }

    // Like plan_name, the description is marked both non-nullable for the column and @NotNull for
    // bean validation.
    @Override
    @Column(name = "plan_description", nullable = false)
    @NotNull
    public String getPlanDescription() {
        return (String) get(2);
    }

    @Override
    public void setProductPrice(BigDecimal value) {
        set(3, value);
    }

    // Prices are held as BigDecimal, so an amount such as 19.99 keeps its exact decimal digits
    // instead of being rounded to binary floating point.
    @Override
    @Column(name = "product_price", nullable = false)
    @NotNull
    public BigDecimal getProductPrice() {
        return (BigDecimal) get(3);
    }

    @Override
    public void setSupportPricePerHr(BigDecimal value) {
        set(4, value);
    }

    // support_price_per_hr is the second price column carrying both nullable = false and @NotNull.
    @Override
    @Column(name = "support_price_per_hr", nullable = false)
    @NotNull
    public BigDecimal getSupportPricePerHr() {
        return (BigDecimal) get(4);
    }

    @Override
    public void setHasDownload(Boolean value) {
        set(5, value);
    }

    // has_download is declared non-nullable for the column but carries no @NotNull, so bean
    // validation does not check it; a null only meets the database constraint.
    @Override
    @Column(name = "has_download", nullable = false)
    public Boolean getHasDownload() {
        return (Boolean) get(5);
    }

    @Override
    public void setPluginType(String value) {
        set(6, value);
    }

    // plugin_type has no nullability setting, so a null return here is an ordinary value for a
    // plan without a plugin type.
    @Override
    @Column(name = "plugin_type")
    public String getPluginType() {
        return (String) get(6);
    }

    @Override
    public void setPlanFeatures(String value) {
        set(7, value);
    }

    // plan_features is a free-form nullable string; any structure inside it is up to the code that
    // reads it.
    @Override
    @Column(name = "plan_features")
    public String getPlanFeatures() {
        return (String) get(7);
    }

    @Override
    public void setSupportChargesPerYear(BigDecimal value) {
        set(8, value);
    }

    @Override
    @Column(name = "support_charges_per_year")
    public BigDecimal getSupportChargesPerYear() {
        return (BigDecimal) get(8);
    }

    @Override
    public void setPricePerUserPerYr(BigDecimal value) {
        set(9, value);
    }

    // price_per_user_per_yr is non-nullable for the column but, unlike product_price, has no
    // @NotNull.
    @Override
    @Column(name = "price_per_user_per_yr", nullable = false)
    public BigDecimal getPricePerUserPerYr() {
        return (BigDecimal) get(9);
    }

    @Override
    public void setIsUserpriceApplicable(Boolean value) {
        set(10, value);
    }

    // Nullable Boolean, so callers must handle three states: true, false and null when the column
    // is unset.
    @Override
    @Column(name = "is_userprice_applicable")
    public Boolean getIsUserpriceApplicable() {
        return (Boolean) get(10);
    }

    @Override
    public void setMultisiteSupportCharge(BigDecimal value) {
        set(11, value);
    }

    @Override
    @Column(name = "multisite_support_charge")
    public BigDecimal getMultisiteSupportCharge() {
        return (BigDecimal) get(11);
    }

    @Override
    public void setTelephonyCreditsPrice(BigDecimal value) {
        set(12, value);
    }

    // telephony_credits_price is one of the non-nullable price columns that carries no @NotNull.
    @Override
    @Column(name = "telephony_credits_price", nullable = false)
    public BigDecimal getTelephonyCreditsPrice() {
        return (BigDecimal) get(12);
    }

    @Override
    public void setPluginFileName(String value) {
        set(13, value);
    }

    @Override
    @Column(name = "plugin_file_name")
    public String getPluginFileName() {
        return (String) get(13);
    }

    @Override
    public void setCheckTransaction(Boolean value) {
        set(14, value);
    }

    @Override
    @Column(name = "check_transaction")
    public Boolean getCheckTransaction() {
        return (Boolean) get(14);
    }

    @Override
    public void setMultisitePluginFileName(String value) {
        set(15, value);
    }

    @Override
    @Column(name = "multisite_plugin_file_name")
    public String getMultisitePluginFileName() {
        return (String) get(15);
    }

    @Override
    public void setIsUpgradePlan(Boolean value) {
        set(16, value);
    }

    // is_upgrade_plan is a non-nullable Boolean column, so an insert with this left null is
    // refused by the database rather than stored as false.
    @Override
    @Column(name = "is_upgrade_plan", nullable = false)
    public Boolean getIsUpgradePlan() {
        return (Boolean) get(16);
    }

    @Override
    public void setActualLicenseType(String value) {
        set(17, value);
    }

    @Override
    @Column(name = "actual_license_type")
    public String getActualLicenseType() {
        return (String) get(17);
    }

    @Override
    public void setIsmultisiteplan(Boolean value) {
        set(18, value);
    }

    // The column and accessor are spelled ismultisiteplan without word separators, and the
    // interface methods use that same spelling.
    @Override
    @Column(name = "ismultisiteplan")
    public Boolean getIsmultisiteplan() {
        return (Boolean) get(18);
    }

    @Override
    public void setGuideLines(String value) {
        set(19, value);
    }

    @Override
    @Column(name = "guide_lines")
    public String getGuideLines() {
        return (String) get(19);
    }

    @Override
    public void setStripePlanId(String value) {
        set(20, value);
    }

    // stripe_plan_id is a nullable string; a null return means no identifier is stored for this
    // plan.
    @Override
    @Column(name = "stripe_plan_id")
    public String getStripePlanId() {
        return (String) get(20);
    }

    @Override
    public void setStripeInvoiceDueDays(Long value) {
        set(21, value);
    }

    // Stored as a Long with precision 64, matching the id column's width; null means no due-day
    // count is set.
    @Override
    @Column(name = "stripe_invoice_due_days", precision = 64)
    public Long getStripeInvoiceDueDays() {
        return (Long) get(21);
    }

    @Override
    public void setIsAddonSupported(Boolean value) {
        set(22, value);
    }

    @Override
    @Column(name = "is_addon_supported")
    public Boolean getIsAddonSupported() {
        return (Boolean) get(22);
    }

    @Override
    public void setSupportedAddonsList(String value) {
        set(23, value);
    }

    // supported_addons_list is a single nullable string, so whatever list it holds is kept in one
    // column.
    @Override
    @Column(name = "supported_addons_list")
    public String getSupportedAddonsList() {
        return (String) get(23);
    }

    /**
     * Create a detached, initialised JooqPaymentPlansRecord
     */
    public JooqPaymentPlansRecord(Long id, String planName, String planDescription, BigDecimal productPrice, BigDecimal supportPricePerHr, Boolean hasDownload, String pluginType, String planFeatures, BigDecimal supportChargesPerYear, BigDecimal pricePerUserPerYr, Boolean isUserpriceApplicable, BigDecimal multisiteSupportCharge, BigDecimal telephonyCreditsPrice, String pluginFileName, Boolean checkTransaction, String multisitePluginFileName, Boolean isUpgradePlan, String actualLicenseType, Boolean ismultisiteplan, String guideLines, String stripePlanId, Long stripeInvoiceDueDays, Boolean isAddonSupported, String supportedAddonsList, Boolean isMultipleIdpPlan, String renewalPlanName) {
        // Binding the superclass to PAYMENT_PLANS defines the field list that every index used by
        // the setters refers to; the record starts detached from any database connection.
        super(JooqPaymentPlans.PAYMENT_PLANS);

        // Arguments are applied in column order, each through its named setter, so each value
        // lands at the same position its getter reads.
        setId(id);
        setPlanName(planName);
        setPlanDescription(planDescription);
        setProductPrice(productPrice);
        setSupportPricePerHr(supportPricePerHr);
        setHasDownload(hasDownload);
        setPluginType(pluginType);
        setPlanFeatures(planFeatures);
        setSupportChargesPerYear(supportChargesPerYear);
        setPricePerUserPerYr(pricePerUserPerYr);
        setIsUserpriceApplicable(isUserpriceApplicable);
        setMultisiteSupportCharge(multisiteSupportCharge);
        setTelephonyCreditsPrice(telephonyCreditsPrice);
        setPluginFileName(pluginFileName);
        setCheckTransaction(checkTransaction);
        setMultisitePluginFileName(multisitePluginFileName);
        setIsUpgradePlan(isUpgradePlan);
        setActualLicenseType(actualLicenseType);
        setIsmultisiteplan(ismultisiteplan);
        setGuideLines(guideLines);
        setStripePlanId(stripePlanId);
        setStripeInvoiceDueDays(stripeInvoiceDueDays);
        setIsAddonSupported(isAddonSupported);
        setSupportedAddonsList(supportedAddonsList);
        // Positions 24 and 25 are filled by setters that are declared further down in the class,
        // after the constructors.
        setIsMultipleIdpPlan(isMultipleIdpPlan);
        setRenewalPlanName(renewalPlanName);
    }

    /**
     * Create a detached, initialised JooqPaymentPlansRecord
     */
    public JooqPaymentPlansRecord(PaymentPlans value) {
        // Binds to the same table as the other constructors before any values are copied.
        super(JooqPaymentPlans.PAYMENT_PLANS);

        // A null source is tolerated: the record is returned with no values set instead of
        // throwing.
        if (value != null) {
            // Copies each column from the PaymentPlans getters into the matching position, one
            // setter per column.
            setId(value.getId());
            setPlanName(value.getPlanName());
            setPlanDescription(value.getPlanDescription());
            setProductPrice(value.getProductPrice());
            setSupportPricePerHr(value.getSupportPricePerHr());
            setHasDownload(value.getHasDownload());
            setPluginType(value.getPluginType());
            setPlanFeatures(value.getPlanFeatures());
            setSupportChargesPerYear(value.getSupportChargesPerYear());
            setPricePerUserPerYr(value.getPricePerUserPerYr());
            setIsUserpriceApplicable(value.getIsUserpriceApplicable());
            setMultisiteSupportCharge(value.getMultisiteSupportCharge());
            setTelephonyCreditsPrice(value.getTelephonyCreditsPrice());
            setPluginFileName(value.getPluginFileName());
            setCheckTransaction(value.getCheckTransaction());
            setMultisitePluginFileName(value.getMultisitePluginFileName());
            setIsUpgradePlan(value.getIsUpgradePlan());
            setActualLicenseType(value.getActualLicenseType());
            setIsmultisiteplan(value.getIsmultisiteplan());
            setGuideLines(value.getGuideLines());
            setStripePlanId(value.getStripePlanId());
            setStripeInvoiceDueDays(value.getStripeInvoiceDueDays());
            setIsAddonSupported(value.getIsAddonSupported());
            setSupportedAddonsList(value.getSupportedAddonsList());
            setIsMultipleIdpPlan(value.getIsMultipleIdpPlan());
            setRenewalPlanName(value.getRenewalPlanName());
        }
    }

    // is_multiple_idp_plan sits at position 24 and is declared non-nullable for the column,
    // without @NotNull.
    @Override
    @Column(name = "is_multiple_idp_plan", nullable = false)
    public Boolean getIsMultipleIdpPlan() {
        return (Boolean) get(24);
    }

    @Override
    public void setIsMultipleIdpPlan(Boolean value) {
        set(24, value);
    }

    // renewal_plan_name at position 25 is nullable; it is declared as a plain string, so nothing
    // here checks it against plan_name values.
    @Override
    @Column(name = "renewal_plan_name")
    public String getRenewalPlanName() {
        return (String) get(25);
    }

    // Writes position 26 with setValue, which addresses the field by index in the same way as set
    // does.
    @Override
    public void setStripeProductId(String value) {
        setValue(26, value);
    }

    // Reads position 26 back with getValue and casts it to String, the counterpart of the setter
    // above.
    @Override
    @Column(name = "stripe_product_id")
    public String getStripeProductId() {
        return (String) getValue(26);
    }

    @Override
    public void setRenewalPlanName(String value) {
        set(25, value);
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IPaymentPlans from) {
        // Copies all 27 columns, including stripe_product_id at position 26, from any
        // IPaymentPlans through the setters; a null argument throws NullPointerException at the
        // first getter call.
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

    // Reverses the direction of from: the target's own from implementation decides how the values
    // are copied out of this record.
    @Override
    public <E extends IPaymentPlans> E into(E into) {
        // Returns the same instance it was given, so a caller can write record.into(new
        // PaymentPlans()) and use the result directly.
        into.from(this);
        return into;
    }

    /**
     * Create a detached JooqPaymentPlansRecord
     */
    public JooqPaymentPlansRecord() {
        // Creates an empty record bound to the table, with every position unset, ready to be
        // filled by the setters or by from.
        super(JooqPaymentPlans.PAYMENT_PLANS);
    }

    /**
     * Create a detached, initialised JooqPaymentPlansRecord
     */
    public JooqPaymentPlansRecord(Long id, String planName, String planDescription, BigDecimal productPrice, BigDecimal supportPricePerHr, Boolean hasDownload, String pluginType, String planFeatures, BigDecimal supportChargesPerYear, BigDecimal pricePerUserPerYr, Boolean isUserpriceApplicable, BigDecimal multisiteSupportCharge, BigDecimal telephonyCreditsPrice, String pluginFileName, Boolean checkTransaction, String multisitePluginFileName, Boolean isUpgradePlan, String actualLicenseType, Boolean ismultisiteplan, String guideLines, String stripePlanId, Long stripeInvoiceDueDays, Boolean isAddonSupported, String supportedAddonsList, Boolean isMultipleIdpPlan, String renewalPlanName, String stripeProductId) {
        // This constructor is the only one that takes stripeProductId, and it writes every
        // position directly with setValue instead of calling the named setters.
        super(JooqPaymentPlans.PAYMENT_PLANS);

        // Argument order equals position order, from 0 for id through 26 for stripeProductId, so
        // the constructor's parameter list and the table's column order have to move together.
        setValue(0, id);
        setValue(1, planName);
        setValue(2, planDescription);
        setValue(3, productPrice);
        setValue(4, supportPricePerHr);
        setValue(5, hasDownload);
        setValue(6, pluginType);
        setValue(7, planFeatures);
        setValue(8, supportChargesPerYear);
        setValue(9, pricePerUserPerYr);
        setValue(10, isUserpriceApplicable);
        setValue(11, multisiteSupportCharge);
        setValue(12, telephonyCreditsPrice);
        setValue(13, pluginFileName);
        setValue(14, checkTransaction);
        setValue(15, multisitePluginFileName);
        setValue(16, isUpgradePlan);
        setValue(17, actualLicenseType);
        setValue(18, ismultisiteplan);
        setValue(19, guideLines);
        setValue(20, stripePlanId);
        setValue(21, stripeInvoiceDueDays);
        setValue(22, isAddonSupported);
        setValue(23, supportedAddonsList);
        setValue(24, isMultipleIdpPlan);
        setValue(25, renewalPlanName);
        setValue(26, stripeProductId);
    }
}
