package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Lists OTP transaction prices per country.
 */
@Entity
@Table(name = "otp_country_price_list", schema = "public")
public interface IOtpCountryPriceList extends Serializable {
    /**
     * No column is declared unique, so a country may appear in several rows.
     */
    void setCountryName(String countryName);

    /**
     * Contains the country name.
     */
    @Column(name = "country_name")
    String getCountryName();

    void setCountryCode(String countryCode);

    /**
     * Stores the country code.
     */
    @Column(name = "country_code")
    String getCountryCode();

    /**
     * Both amounts are BigDecimal; compare them with compareTo, since equals also checks scale and
     * treats 1.0 and 1.00 as different.
     */
    void setTransactions(BigDecimal transactions);

    /**
     * Records the number of transactions of the price entry.
     */
    @Column(name = "transactions")
    BigDecimal getTransactions();

    void setPrice(BigDecimal price);

    /**
     * Stores the price for the country.
     */
    @Column(name = "price")
    BigDecimal getPrice();

    void from(IOtpCountryPriceList from);

    <E extends IOtpCountryPriceList> E into(E into);
}
