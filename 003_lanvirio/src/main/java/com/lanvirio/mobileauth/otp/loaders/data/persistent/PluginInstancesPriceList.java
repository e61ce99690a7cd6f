/*
 * Maps one row of public.plugin_instances_price_list to a mutable JPA entity with six properties:
 * a plugin type, an instance count, three decimal amounts and a plan name. It follows the same
 * pattern as PaymentPlans. Values come in through the constructors and setters, and move between
 * implementations through from and into, which route every copy through the target's setters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPluginInstancesPriceList;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * No unique constraint and no NOT NULL flag are declared, so every column mapping here allows
 * null, and this mapping does nothing to stop duplicate rows.
 */
@Entity
@Table(
    name = "plugin_instances_price_list",
    schema = "public"
)
@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class PluginInstancesPriceList implements IPluginInstancesPriceList {

    private static final long      serialVersionUID = 1L;

    private String                 pluginType;
    // Integer rather than int, so an unset count is null, and unboxing it in arithmetic throws
    // NullPointerException.
    private Integer                noOfInstances;
    private BigDecimal             price;
    private BigDecimal             discount;
    private BigDecimal             discountIncrements;
    private String                 planName;

    public PluginInstancesPriceList() {}

    // Takes the interface and reads through getters, unlike the PaymentPlans copy constructor. Any
    // IPluginInstancesPriceList implementation can therefore be copied, and a subclass's
    // overriding getters decide the copied values. A null argument throws NullPointerException.
    public PluginInstancesPriceList(IPluginInstancesPriceList value) {
        this.pluginType = value.getPluginType();
        this.noOfInstances = value.getNoOfInstances();
        this.price = value.getPrice();
        this.discount = value.getDiscount();
        this.discountIncrements = value.getDiscountIncrements();
        this.planName = value.getPlanName();
    }

    public PluginInstancesPriceList(
        String                 pluginType,
        Integer                noOfInstances,
        BigDecimal             price,
        BigDecimal             discount,
        BigDecimal             discountIncrements,
        String                 planName
    ) {
        this.pluginType = pluginType;
        this.noOfInstances = noOfInstances;
        this.price = price;
        this.discount = discount;
        this.discountIncrements = discountIncrements;
        this.planName = planName;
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

    @Column(name = "no_of_instances", precision = 32)
    @Override
    public Integer getNoOfInstances() {
        return this.noOfInstances;
    }

    @Override
    public void setNoOfInstances(Integer noOfInstances) {
        this.noOfInstances = noOfInstances;
    }

    @Column(name = "price")
    @Override
    public BigDecimal getPrice() {
        return this.price;
    }

    @Override
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    @Column(name = "discount")
    @Override
    public BigDecimal getDiscount() {
        return this.discount;
    }

    @Override
    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    @Column(name = "discount_increments")
    @Override
    public BigDecimal getDiscountIncrements() {
        return this.discountIncrements;
    }

    @Override
    public void setDiscountIncrements(BigDecimal discountIncrements) {
        this.discountIncrements = discountIncrements;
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

    // Prints all six fields in declaration order, with nulls written as null. For example, an
    // instance with only a count of 5 set gives "PluginInstancesPriceList (null, 5, null, null,
    // null, null)".
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PluginInstancesPriceList (");

        sb.append(pluginType);
        sb.append(", ").append(noOfInstances);
        sb.append(", ").append(price);
        sb.append(", ").append(discount);
        sb.append(", ").append(discountIncrements);
        sb.append(", ").append(planName);

        sb.append(")");
        return sb.toString();
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IPluginInstancesPriceList from) {
        // Overwrites all six properties through the setters in declaration order. A null source
        // throws NullPointerException before any field changes.
        setPluginType(from.getPluginType());
        setNoOfInstances(from.getNoOfInstances());
        setPrice(from.getPrice());
        setDiscount(from.getDiscount());
        setDiscountIncrements(from.getDiscountIncrements());
        setPlanName(from.getPlanName());
    }

    // Fills the target and returns it, so plan.into(new PluginInstancesPriceList()) yields a
    // filled copy. A null target throws NullPointerException.
    @Override
    public <E extends IPluginInstancesPriceList> E into(E into) {
        into.from(this);
        return into;
    }
}
