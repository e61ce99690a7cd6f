package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Maps the public.user_grid_pattern_configuration table. The id is a UUID primary key with no
 * generation strategy, so the caller must create and set it before persisting. customer_id and
 * user_id are required, in the schema and in bean validation. pattern_positions is free text and
 * grid_size is a nullable Integer. Nothing in this mapping checks that the positions fit the grid
 * size. Timestamps keep six fractional-second digits.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
@Entity
@Table(name = "user_grid_pattern_configuration", schema = "public")
public interface IUserGridPatternConfiguration extends Serializable {

    /**
     * Setter for <code>public.user_grid_pattern_configuration.id</code>.
     */
    public void setId(UUID value);

    /**
     * Getter for <code>public.user_grid_pattern_configuration.id</code>.
     */
    @Id
    @Column(name = "id", nullable = false)
    @NotNull
    public UUID getId();

    /**
     * Setter for
     * <code>public.user_grid_pattern_configuration.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for
     * <code>public.user_grid_pattern_configuration.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for
     * <code>public.user_grid_pattern_configuration.user_id</code>.
     */
    public void setUserId(Long value);

    /**
     * Getter for
     * <code>public.user_grid_pattern_configuration.user_id</code>.
     */
    @Column(name = "user_id", nullable = false, precision = 64)
    @NotNull
    public Long getUserId();

    /**
     * Setter for
     * <code>public.user_grid_pattern_configuration.pattern_positions</code>.
     */
    public void setPatternPositions(String value);

    /**
     * Getter for
     * <code>public.user_grid_pattern_configuration.pattern_positions</code>.
     */
    @Column(name = "pattern_positions")
    public String getPatternPositions();

    /**
     * Setter for
     * <code>public.user_grid_pattern_configuration.created_at</code>.
     */
    public void setCreatedAt(Timestamp value);

    /**
     * Getter for
     * <code>public.user_grid_pattern_configuration.created_at</code>.
     */
    @Column(name = "created_at", precision = 6)
    public Timestamp getCreatedAt();

    /**
     * Setter for
     * <code>public.user_grid_pattern_configuration.updated_at</code>.
     */
    public void setUpdatedAt(Timestamp value);

    /**
     * Getter for
     * <code>public.user_grid_pattern_configuration.updated_at</code>.
     */
    @Column(name = "updated_at", precision = 6)
    public Timestamp getUpdatedAt();

    /**
     * Setter for
     * <code>public.user_grid_pattern_configuration.grid_size</code>.
     */
    public void setGridSize(Integer value);

    /**
     * Getter for
     * <code>public.user_grid_pattern_configuration.grid_size</code>.
     */
    @Column(name = "grid_size", precision = 32)
    public Integer getGridSize();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another Record/POJO implementing the common interface IUserGridPatternConfiguration
     */
    public void from(IUserGridPatternConfiguration from);

    /**
     * Copy data into another Record/POJO implementing the common interface IUserGridPatternConfiguration
     */
    public <E extends IUserGridPatternConfiguration> E into(E into);
}
