/*
 * Defines a persistent customer option: a named string value attached to a customer id, plus a row
 * id. Values move between ICustomerOptions implementations through the copy constructor, from()
 * and into(), each carrying all four fields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerOptions;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * The declared unique constraint spans customer_id and customer_option_name, so one customer may
 * hold a given option name only once wherever that constraint is in force.
 */
@Entity
@Table(name = "customer_options", schema = "public", uniqueConstraints = {
        @UniqueConstraint(name = "customer_options_pkey", columnNames = { "customer_id", "customer_option_name" })})
public class CustomerOptions implements ICustomerOptions {

    private static final long serialVersionUID = 1L;

    private Long   id;
    private Long   customerId;
    private String customerOptionName;
    private String customerOptionValue;

    public CustomerOptions() {
    }

    // Reads all four getters of value, including id, so the copy points at the same row id.
    public CustomerOptions(ICustomerOptions value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.customerOptionName = value.getCustomerOptionName();
        this.customerOptionValue = value.getCustomerOptionValue();
    }

    public CustomerOptions(
            Long   id,
            Long   customerId,
            String customerOptionName,
            String customerOptionValue
    ) {
        this.id = id;
        this.customerId = customerId;
        this.customerOptionName = customerOptionName;
        this.customerOptionValue = customerOptionValue;
    }

    // The column is non-null, but unlike customerId there is no @NotNull, so a missing id is
    // caught by the database rather than by validation.
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    // The option name is required at both the column and the validation level; its value below may
    // be null.
    @Column(name = "customer_option_name", nullable = false)
    @NotNull
    @Override
    public String getCustomerOptionName() {
        return this.customerOptionName;
    }

    @Override
    public void setCustomerOptionName(String customerOptionName) {
        this.customerOptionName = customerOptionName;
    }

    @Column(name = "customer_option_value")
    @Override
    public String getCustomerOptionValue() {
        return this.customerOptionValue;
    }

    @Override
    public void setCustomerOptionValue(String customerOptionValue) {
        this.customerOptionValue = customerOptionValue;
    }

    @Override
    public String toString() {
        // For id 1, customer 42, name "theme", null value it yields "CustomerOptions (1, 42,
        // theme, null)".
        StringBuilder sb = new StringBuilder("CustomerOptions (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(customerOptionName);
        sb.append(", ").append(customerOptionValue);

        sb.append(")");
        return sb.toString();
    }

    @Override
    public void from(ICustomerOptions from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setCustomerOptionName(from.getCustomerOptionName());
        setCustomerOptionValue(from.getCustomerOptionValue());
    }

    @Override
    public <E extends ICustomerOptions> E into(E into) {
        into.from(this);
        return into;
    }
}
