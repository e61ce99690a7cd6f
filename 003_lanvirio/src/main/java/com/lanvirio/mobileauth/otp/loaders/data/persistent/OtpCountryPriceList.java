package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOtpCountryPriceList;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The class is responsible for storing the data about country and their Rates.
 * <p>
 * The columns in the OTP Country Price List table are:
 * @field countryName :  The name of the country of rate,
 * @field countryCode :  The code of the country of rate,
 * @field transactions :  The transactions of the country of rate,
 * @field price :  The price of the country of rate
 * </p>
 */
@Entity
@Table(
    name = "otp_country_price_list",
    schema = "public"
)
public class OtpCountryPriceList implements IOtpCountryPriceList {

    private static final long serialVersionUID = 1L;

    private String countryName;
    private String countryCode;
    /**
     * BigDecimal keeps transaction counts and prices exact in decimal, with no rounding from
     * binary floating point.
     */
    private BigDecimal transactions;
    private BigDecimal price;

    /**
     * JPA needs the no-argument constructor to create instances when reading rows.
     */
    public OtpCountryPriceList() {}

    public OtpCountryPriceList(
            String countryName,
            String countryCode,
            BigDecimal transactions,
            BigDecimal price
    ) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.transactions = transactions;
        this.price = price;
    }

    public OtpCountryPriceList(IOtpCountryPriceList value) {
        this.countryName = value.getCountryName();
        this.countryCode = value.getCountryCode();
        this.transactions = value.getTransactions();
        this.price = value.getPrice();
    }

    /**
     * No column in this table is declared not null, so any of the four values may be null in
     * memory and in the row.
     */
    @Override
    @Column(name = "country_name")
    public String getCountryName() {
        return this.countryName;
    }

    @Override
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    @Override
    @Column(name = "country_code")
    public String getCountryCode() {
        return this.countryCode;
    }

    @Override
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    @Column(name = "transactions")
    public BigDecimal getTransactions() {
        return this.transactions;
    }

    @Override
    public void setTransactions(BigDecimal transactions) {
        this.transactions = transactions;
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

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("OtpCountryPriceList (");

        sb.append(countryName);
        sb.append(", ").append(countryCode);
        sb.append(", ").append(transactions);
        sb.append(", ").append(price);

        sb.append(")");
        return sb.toString();
    }

    /**
     * All four values are copied, nulls included, so this cannot serve as a partial update.
     */
    @Override
    public void from(IOtpCountryPriceList from) {
        setCountryName(from.getCountryName());
        setCountryCode(from.getCountryCode());
        setTransactions(from.getTransactions());
        setPrice(from.getPrice());
    }

    /**
     * Fills the target through its from method and returns that same instance.
     */
    @Override
    public <E extends IOtpCountryPriceList> E into(E into) {
        into.from(this);
        return into;
    }
}
