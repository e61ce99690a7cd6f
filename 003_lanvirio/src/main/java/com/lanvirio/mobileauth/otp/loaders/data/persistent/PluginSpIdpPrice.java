/*
 * Holds one row of public.plugin_sp_idp_price: a required plan name with an Integer count and a
 * BigDecimal price for sp, plus the same pair for idp. No arithmetic is done on the counts or
 * prices; they are stored and returned exactly as given. Copying follows the same scheme as the
 * other entities in this package: the copy constructor writes fields directly, from copies through
 * setters, and into calls the target's from with this object.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPluginSpIdpPrice;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "plugin_sp_idp_price",schema = "public")
public class PluginSpIdpPrice implements IPluginSpIdpPrice {

	/**
	 * Applies only when instances are Java-serialized; changing it makes earlier serialized forms
	 * unreadable.
	 */
	private static final long	serialVersionUID = 1L;
	
	private Long        id;
    private String      planName;
    /**
     * The counts are boxed Integer, so they can be null. Nothing here rejects a negative or zero
     * value.
     */
    private Integer     noOfSp;
    /**
     * BigDecimal keeps the exact decimal value and its scale, so an amount such as 10.50 is stored
     * and printed with its trailing zero rather than as 10.5.
     */
    private BigDecimal  spPrice;
    private Integer     noOfIdp;
    private BigDecimal  idpPrice;

    public PluginSpIdpPrice() {}

    public PluginSpIdpPrice(IPluginSpIdpPrice value) {
        this.id = value.getId();
        this.planName = value.getPlanName();
        this.noOfSp = value.getNoOfSp();
        this.spPrice = value.getSpPrice();
        this.noOfIdp = value.getNoOfIdp();
        this.idpPrice = value.getIdpPrice();
    }

    public PluginSpIdpPrice(Long id, String planName, Integer noOfSp, BigDecimal spPrice, Integer noOfIdp, BigDecimal idpPrice) {
        this.id = id;
        this.planName = planName;
        this.noOfSp = noOfSp;
        this.spPrice = spPrice;
        this.noOfIdp = noOfIdp;
        this.idpPrice = idpPrice;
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
    @Column(name = "no_of_sp", precision = 32)
    public Integer getNoOfSp() {
        return this.noOfSp;
    }
    
    @Override
    public void setNoOfSp(Integer noOfSp) {
        this.noOfSp = noOfSp;
    }
    
    @Override
    @Column(name = "sp_price")
    public BigDecimal getSpPrice() {
        return this.spPrice;
    }
    
    @Override
    public void setSpPrice(BigDecimal spPrice) {
        this.spPrice = spPrice;
    }
    
    @Override
    @Column(name = "no_of_idp", precision = 32)
    public Integer getNoOfIdp() {
        return this.noOfIdp;
    }
    
    @Override
    public void setNoOfIdp(Integer noOfIdp) {
        this.noOfIdp = noOfIdp;
    }
    
    @Override
    @Column(name = "idp_price")
    public BigDecimal getIdpPrice() {
        return this.idpPrice;
    }
    
    @Override
    public void setIdpPrice(BigDecimal idpPrice) {
        this.idpPrice = idpPrice;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Fields are printed in declaration order and null prints as null; for example, id 3, plan
        // "Standard", 2 sp at 10.50 and 1 idp at 20.00 gives "PluginSpIdpPrice (3, Standard, 2,
        // 10.50, 1, 20.00)".
        StringBuilder sb = new StringBuilder("PluginSpIdpPrice (");
        sb.append(this.id);
        sb.append(", ").append(this.planName);
        sb.append(", ").append(this.noOfSp);
        sb.append(", ").append(this.spPrice);
        sb.append(", ").append(this.noOfIdp);
        sb.append(", ").append(this.idpPrice);
        sb.append(")");
        return sb.toString();
    }
    
    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------
    
    @Override
    public void from(IPluginSpIdpPrice from) {
        // Replaces all six properties, id included; a null in the source clears the value held
        // here.
        setId(from.getId());
        setPlanName(from.getPlanName());
        setNoOfSp(from.getNoOfSp());
        setSpPrice(from.getSpPrice());
        setNoOfIdp(from.getNoOfIdp());
        setIdpPrice(from.getIdpPrice());
    }

    @Override
    public <E extends IPluginSpIdpPrice> E into(E into) {
        // The target's from does the copying and the same target is returned.
        into.from(this);
        return into;
    }
}
