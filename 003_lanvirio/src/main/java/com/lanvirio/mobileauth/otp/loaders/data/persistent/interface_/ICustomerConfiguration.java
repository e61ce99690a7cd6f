package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Interface for the public.customer_configuration table
 */

@Entity
@Table(
        name = "customer_configuration",
        schema = "public",
        uniqueConstraints = {
                @UniqueConstraint(
                        name = "uq_customer_domain",
                        columnNames = {
                                "customer_id",
                                "domain"
                        }
                )
        },
        indexes = {
                @Index(
                        name = "uq_customer_default_domain",
                        unique = true,
                        columnList = "customer_id ASC"
                )
        }
)
public interface ICustomerConfiguration extends Serializable {

    /**
     * Setter for public.customer_configuration.id.
     */
    void setId(Long value);

    /**
     * Getter for public.customer_configuration.id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(
            name = "id",
            nullable = false,
            precision = 64
    )
    Long getId();

    /**
     * Setter for public.customer_configuration.customer_id.
     */
    void setCustomerId(Long value);

    /**
     * Getter for public.customer_configuration.customer_id.
     */
    @Column(
            name = "customer_id",
            nullable = false,
            precision = 64
    )
    @NotNull
    Long getCustomerId();

    /**
     * Setter for public.customer_configuration.domain.
     */
    void setDomain(String value);

    /**
     * Getter for public.customer_configuration.domain.
     */
    @Column(
            name = "domain",
            nullable = false,
            length = 255
    )
    @NotNull
    @Size(max = 255)
    String getDomain();

    /**
     * Setter for public.customer_configuration.is_default.
     */
    void setIsDefault(Boolean value);

    /**
     * Getter for public.customer_configuration.is_default.
     */
    @Column(
            name = "is_default",
            nullable = false
    )
    Boolean getIsDefault();

    /**
     * Load data from another Record/POJO implementing the common interface ICustomerConfiguration
     */
    void from(ICustomerConfiguration from);

    /**
     * Copy data into another Record/POJO implementing the common interface ICustomerConfiguration
     */
    <E extends ICustomerConfiguration> E into(E into);
}
