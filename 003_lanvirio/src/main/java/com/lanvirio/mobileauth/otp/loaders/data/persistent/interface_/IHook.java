package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.JSON;

@Entity
@Table(
        name = "hook",
        uniqueConstraints = {
                @UniqueConstraint(name = "hook_uuid_key", columnNames = "uuid")
        },
        schema = "public"
)
public interface IHook extends Serializable {

    /**
     * Setter for <code>public.hook.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.hook.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for <code>public.hook.name</code>.
     */
    public void setName(String value);

    /**
     * Getter for <code>public.hook.name</code>.
     */
    @Column(name = "name", nullable = false)
    @NotNull
    public String getName();

    /**
     * Setter for <code>public.hook.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.hook.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    /**
     * Setter for <code>public.hook.uuid</code>.
     */
    public void setUuid(UUID value);

    /**
     * Getter for <code>public.hook.uuid</code>.
     */
    @Column(name = "uuid", nullable = false)
    public UUID getUuid();

    /**
     * Setter for <code>public.hook.app_uuid</code>.
     */
    public void setAppUuid(UUID value);

    /**
     * Getter for <code>public.hook.app_uuid</code>.
     */
    @Column(name = "app_uuid")
    public UUID getAppUuid();

    /**
     * Setter for <code>public.hook.is_active</code>.
     */
    public void setIsActive(Boolean value);

    /**
     * Getter for <code>public.hook.is_active</code>.
     */
    @Column(name = "is_active", nullable = false)
    public Boolean getIsActive();

    /**
     * Setter for <code>public.hook.url</code>.
     */
    public void setUrl(String value);

    /**
     * Getter for <code>public.hook.url</code>.
     */
    @Column(name = "url", nullable = false)
    @NotNull
    public String getUrl();

    /**
     * Setter for <code>public.hook.http_method</code>.
     */
    public void setHttpMethod(String value);

    /**
     * Getter for <code>public.hook.http_method</code>.
     */
    @Column(name = "http_method", nullable = false)
    @NotNull
    public String getHttpMethod();

    /**
     * Setter for <code>public.hook.hook_type</code>.
     */
    public void setHookType(String value);

    /**
     * Getter for <code>public.hook.hook_type</code>.
     */
    @Column(name = "hook_type", nullable = false)
    @NotNull
    public String getHookType();

    /**
     * Setter for <code>public.hook.event_name</code>.
     */
    public void setEventName(String value);

    /**
     * Getter for <code>public.hook.event_name</code>.
     */
    @Column(name = "event_name", nullable = false)
    @NotNull
    public String getEventName();

    /**
     * Setter for <code>public.hook.headers</code>.
     */
    public void setHeaders(JSON value);

    /**
     * Getter for <code>public.hook.headers</code>.
     */
    @Column(name = "headers")
    public JSON getHeaders();

    /**
     * Setter for <code>public.hook.authorization_uuid</code>.
     */
    public void setAuthorizationUuid(UUID value);

    /**
     * Getter for <code>public.hook.authorization_uuid</code>.
     */
    @Column(name = "authorization_uuid")
    public UUID getAuthorizationUuid();

    /**
     * Setter for <code>public.hook.created_dttm</code>.
     */
    public void setCreatedDttm(LocalDateTime value);

    /**
     * Getter for <code>public.hook.created_dttm</code>.
     */
    @Column(name = "created_dttm", precision = 6)
    public LocalDateTime getCreatedDttm();

    /**
     * Setter for <code>public.hook.updated_dttm</code>.
     */
    public void setUpdatedDttm(LocalDateTime value);

    /**
     * Getter for <code>public.hook.updated_dttm</code>.
     */
    @Column(name = "updated_dttm", precision = 6)
    public LocalDateTime getUpdatedDttm();

    /**
     * Load data from another generated Record/POJO implementing the common interface IHook
     */
    public void from(IHook from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IHook
     */
    public <E extends IHook> E into(E into);
}
