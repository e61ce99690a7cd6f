/*
 * Holds one row of public.plugin_subsite_price, which pairs a required plan name with a subsite
 * count and a price. Values are only stored and returned; no price is worked out from the count
 * here. from copies another instance through the setters, and into hands this object to the
 * target's from and returns that target.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPluginSubsitePrice;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "plugin_subsite_price",schema = "public")
public class PluginSubsitePrice implements IPluginSubsitePrice {

	/**
	 * Applies only to Java serialization of instances.
	 */
	private static final long	serialVersionUID = 1L;
	
	private Long    	id;
    private String  	planName;
    /**
     * Boxed Integer, so it may be null; no range check is made, and zero or negative counts are
     * accepted.
     */
    private Integer 	noOfSubsites;
    /**
     * An exact decimal amount whose scale is kept, so 49.00 stays 49.00 in toString.
     */
    private BigDecimal 	price;

    public PluginSubsitePrice() {}

    public PluginSubsitePrice(IPluginSubsitePrice value) {
        this.id = value.getId();
        this.planName = value.getPlanName();
        this.noOfSubsites = value.getNoOfSubsites();
        this.price = value.getPrice();
    }

    /**
     * Arguments are taken in field order and stored unchanged, nulls included.
     */
    public PluginSubsitePrice(Long id, String planName, Integer noOfSubsites, BigDecimal price) {
        this.id = id;
        this.planName = planName;
        this.noOfSubsites = noOfSubsites;
        this.price = price;
    }
    
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }
    
    @Override
    public void setId(Long id) {
        this.id = id;
    }
    
    @Override
    @Column(name = "plan_name", nullable = false)
    @NotNull
    public String getPlanName() {
        return this.planName;
    }
    
    @Override
    public void setPlanName(String planName) {
        this.planName = planName;
    }
    
    @Override
    @Column(name = "no_of_subsites", precision = 32)
    public Integer getNoOfSubsites() {
        return this.noOfSubsites;
    }
    
    @Override
    public void setNoOfSubsites(Integer noOfSubsites) {
        this.noOfSubsites = noOfSubsites;
    }
    
    @Override
    @Column(name = "price")
    public BigDecimal getPrice() {
        return this.price;
    }
    
    @Override
    public void setPrice(BigDecimal price) {
        this.price = price;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // For example, id 7, plan "Basic", 3 subsites at 49.00 prints "PluginSubsitePrice (7,
        // Basic, 3, 49.00)"; null fields print as null.
        StringBuilder sb = new StringBuilder("PluginSubsitePrice (");
        sb.append(this.id);
        sb.append(", ").append(this.planName);
        sb.append(", ").append(this.noOfSubsites);
        sb.append(", ").append(this.price);
        sb.append(")");
        return sb.toString();
    }
    
    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------
    
    @Override
    public void from(IPluginSubsitePrice from) {
        // Overwrites all four properties, id included, so copying onto a persisted instance also
        // replaces its key.
        setId(from.getId());
        setPlanName(from.getPlanName());
        setNoOfSubsites(from.getNoOfSubsites());
        setPrice(from.getPrice());
    }

    @Override
    public <E extends IPluginSubsitePrice> E into(E into) {
        // The target's from copies this object's values, and the target itself is returned for
        // chaining.
        into.from(this);
        return into;
    }
}
