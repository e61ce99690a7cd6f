package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Common interface for the table {@code end_user_shared_identity}.
 * <p>
 * It is stored in the {@code public} schema
 */
@Entity
@Table(
    name = "end_user_shared_identity",
    schema = "public"
)
public interface IEndUserSharedIdentity extends Serializable {

    /**
     * Setter for {@code public.end_user_shared_identity.shared_end_user_id}.
     */
    public void setSharedEndUserId(Long value);

    /**
     * Getter for {@code public.end_user_shared_identity.shared_end_user_id}.
     */
    @Column(name = "shared_end_user_id", precision = 64)
    public Long getSharedEndUserId();

    /**
     * Setter for {@code public.end_user_shared_identity.shared_customer_id}.
     */
    public void setSharedCustomerId(Long value);

    /**
     * Getter for {@code public.end_user_shared_identity.shared_customer_id}.
     */
    @Column(name = "shared_customer_id", precision = 64)
    public Long getSharedCustomerId();

    /**
     * Setter for {@code public.end_user_shared_identity.shared_email}.
     */
    public void setSharedEmail(String value);

    /**
     * Getter for {@code public.end_user_shared_identity.shared_email}.
     */
    @Column(name = "shared_email")
    public String getSharedEmail();

    /**
     * Setter for {@code public.end_user_shared_identity.associated_end_user_id}.
     */
    public void setAssociatedEndUserId(Long value);

    /**
     * Getter for {@code public.end_user_shared_identity.associated_end_user_id}.
     */
    @Column(name = "associated_end_user_id", precision = 64)
    public Long getAssociatedEndUserId();

    /**
     * Setter for {@code public.end_user_shared_identity.associated_customer_id}.
     */
    public void setAssociatedCustomerId(Long value);

    /**
     * Getter for {@code public.end_user_shared_identity.associated_customer_id}.
     */
    @Column(name = "associated_customer_id", precision = 64)
    public Long getAssociatedCustomerId();

    /**
     * Setter for {@code public.end_user_shared_identity.associated_email}.
     */
    public void setAssociatedEmail(String value);

    /**
     * Getter for {@code public.end_user_shared_identity.associated_email}.
     */
    @Column(name = "associated_email")
    public String getAssociatedEmail();

    /**
     * Setter for {@code public.end_user_shared_identity.is_external_app_user}.
     */
    public void setIsExternalAppUser(Boolean value);

    /**
     * Getter for {@code public.end_user_shared_identity.is_external_app_user}.
     */
    @Column(name = "is_external_app_user")
    public Boolean getIsExternalAppUser();

    /**
     * Setter for {@code public.end_user_shared_identity.external_app_secret}.
     */
    public void setExternalAppSecret(String value);

    /**
     * Getter for {@code public.end_user_shared_identity.external_app_secret}.
     */
    @Column(name = "external_app_secret")
    public String getExternalAppSecret();

    /**
     * Getter for {@code public.end_user_shared_identity.is_impersonated}.
     */
    @Column(name = "is_impersonated")
    public Boolean getIsImpersonated();

    /**
     * Setter for {@code public.end_user_shared_identity.is_impersonated}.
     */
    public void setIsImpersonated(Boolean value);

    /**
     * Load data from another object implementing the common interface
     * IEndUserSharedIdentity
     */
    public void from(IEndUserSharedIdentity from);

    /**
     * Copy data into another object implementing the common interface
     * IEndUserSharedIdentity
     */
    public <E extends IEndUserSharedIdentity> E into(E into);
}
