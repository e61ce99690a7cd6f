/*
 * jOOQ record for one plugin_sp_idp_price row: a plan name plus an Integer count and a BigDecimal
 * price for Sp, and the same pair for Idp, in slots 0 to 5. It extends TableRecordImpl, so it
 * supports insert but no update or delete by key. from and into copy all six values to or from any
 * IPluginSpIdpPrice.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPluginSpIdpPrice;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPluginSpIdpPrice;

import java.math.BigDecimal;

import org.jooq.impl.TableRecordImpl;

/**
 * One row of public.plugin_sp_idp_price, values held in the column order of JooqPluginSpIdpPrice.
 */
public class JooqPluginSpIdpPriceRecord extends TableRecordImpl<JooqPluginSpIdpPriceRecord> implements IPluginSpIdpPrice {

    private static final long serialVersionUID = 1L;

    @Override
    public void setId(Long value) {
        set(0, value);
    }

    @Override
    public Long getId() {
        return (Long) get(0);
    }

    @Override
    public void setPlanName(String value) {
        set(1, value);
    }

    @Override
    public String getPlanName() {
        return (String) get(1);
    }

    /**
     * Counts are Integer and prices are BigDecimal. The record derives nothing from them: it
     * computes no total such as count times price.
     */
    @Override
    public void setNoOfSp(Integer value) {
        set(2, value);
    }

    @Override
    public Integer getNoOfSp() {
        return (Integer) get(2);
    }

    @Override
    public void setSpPrice(BigDecimal value) {
        set(3, value);
    }

    @Override
    public BigDecimal getSpPrice() {
        return (BigDecimal) get(3);
    }

    @Override
    public void setNoOfIdp(Integer value) {
        set(4, value);
    }

    @Override
    public Integer getNoOfIdp() {
        return (Integer) get(4);
    }

    @Override
    public void setIdpPrice(BigDecimal value) {
        set(5, value);
    }

    @Override
    public BigDecimal getIdpPrice() {
        return (BigDecimal) get(5);
    }

    /**
     * Sets slots 0 to 5 in order. A null source fails on the first getter before any slot changes.
     */
    @Override
    public void from(IPluginSpIdpPrice from) {
        setId(from.getId());
        setPlanName(from.getPlanName());
        setNoOfSp(from.getNoOfSp());
        setSpPrice(from.getSpPrice());
        setNoOfIdp(from.getNoOfIdp());
        setIdpPrice(from.getIdpPrice());
    }

    @Override
    public <E extends IPluginSpIdpPrice> E into(E into) {
        into.from(this);
        return into;
    }

    public JooqPluginSpIdpPriceRecord() {
        super(JooqPluginSpIdpPrice.PLUGIN_SP_IDP_PRICE);
    }
}
