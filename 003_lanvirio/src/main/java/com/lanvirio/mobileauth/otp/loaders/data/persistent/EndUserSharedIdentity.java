/*
 * Stores a link between a "shared" end user and an "associated" end user as a persistence entity
 * on the table end_user_shared_identity. Each side is described by an end-user id, a customer id
 * and an email. Three extra fields ride along: two Boolean flags and a string secret. Copies
 * between IEndUserSharedIdentity instances go through the copy constructor, from() and into(), and
 * all three carry all nine fields. toString() is the one path that prints only eight of them.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEndUserSharedIdentity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "end_user_shared_identity", schema = "public")
public class EndUserSharedIdentity implements IEndUserSharedIdentity {

    private static final long serialVersionUID = 1L;

    private Long sharedEndUserId;
    private Long sharedCustomerId;
    private String sharedEmail;
    private Long associatedEndUserId;
    private Long associatedCustomerId;
    private String associatedEmail;
    /**
     * Boolean wrappers rather than primitives, so each flag can be true, false or null. Callers
     * that unbox them must handle null.
     */
    private Boolean isExternalAppUser;
    /**
     * Copied by both constructors and by from(), but deliberately skipped by toString(), so it
     * never appears in the string form of this object.
     */
    private String externalAppSecret;
    private Boolean isImpersonated;

    /**
     * No-argument constructor used by the persistence provider before it fills properties through
     * the setters.
     */
    public EndUserSharedIdentity() {
    }

    /**
     * Copies all nine fields, including externalAppSecret, from value. A null value throws
     * NullPointerException on the first getter.
     */
    public EndUserSharedIdentity(IEndUserSharedIdentity value) {
        this.sharedEndUserId = value.getSharedEndUserId();
        this.sharedCustomerId = value.getSharedCustomerId();
        this.sharedEmail = value.getSharedEmail();
        this.associatedEndUserId = value.getAssociatedEndUserId();
        this.associatedCustomerId = value.getAssociatedCustomerId();
        this.associatedEmail = value.getAssociatedEmail();
        this.isExternalAppUser = value.getIsExternalAppUser();
        this.externalAppSecret = value.getExternalAppSecret();
        this.isImpersonated = value.getIsImpersonated();
    }

    /**
     * Takes every field positionally. The Long and String pairs for the shared and associated
     * sides have identical types, so swapped arguments still compile.
     */
    public EndUserSharedIdentity(
            Long sharedEndUserId,
            Long sharedCustomerId,
            String sharedEmail,
            Long associatedEndUserId,
            Long associatedCustomerId,
            String associatedEmail,
            Boolean isExternalAppUser,
            String externalAppSecret,
            Boolean isImpersonated
    ) {
        this.sharedEndUserId = sharedEndUserId;
        this.sharedCustomerId = sharedCustomerId;
        this.sharedEmail = sharedEmail;
        this.associatedEndUserId = associatedEndUserId;
        this.associatedCustomerId = associatedCustomerId;
        this.associatedEmail = associatedEmail;
        this.isExternalAppUser = isExternalAppUser;
        this.externalAppSecret = externalAppSecret;
        this.isImpersonated = isImpersonated;
    }

    @Override
    @Column(name = "shared_end_user_id", precision = 64)
    public Long getSharedEndUserId() {
        return this.sharedEndUserId;
    }

    @Override
    public void setSharedEndUserId(Long sharedEndUserId) {
        this.sharedEndUserId = sharedEndUserId;
    }

    @Override
    @Column(name = "shared_customer_id", precision = 64)
    public Long getSharedCustomerId() {
        return this.sharedCustomerId;
    }

    @Override
    public void setSharedCustomerId(Long sharedCustomerId) {
        this.sharedCustomerId = sharedCustomerId;
    }

    @Override
    @Column(name = "shared_email")
    public String getSharedEmail() {
        return this.sharedEmail;
    }

    @Override
    public void setSharedEmail(String sharedEmail) {
        this.sharedEmail = sharedEmail;
    }

    @Override
    @Column(name = "associated_end_user_id", precision = 64)
    public Long getAssociatedEndUserId() {
        return this.associatedEndUserId;
    }

    @Override
    public void setAssociatedEndUserId(Long associatedEndUserId) {
        this.associatedEndUserId = associatedEndUserId;
    }

    @Override
    @Column(name = "associated_customer_id", precision = 64)
    public Long getAssociatedCustomerId() {
        return this.associatedCustomerId;
    }

    @Override
    public void setAssociatedCustomerId(Long associatedCustomerId) {
        this.associatedCustomerId = associatedCustomerId;
    }

    @Override
    @Column(name = "associated_email")
    public String getAssociatedEmail() {
        return this.associatedEmail;
    }

    @Override
    public void setAssociatedEmail(String associatedEmail) {
        this.associatedEmail = associatedEmail;
    }

    @Override
    @Column(name = "is_external_app_user")
    public Boolean getIsExternalAppUser() {
        return this.isExternalAppUser;
    }

    @Override
    public void setIsExternalAppUser(Boolean isExternalAppUser) {
        this.isExternalAppUser = isExternalAppUser;
    }

    @Override
    @Column(name = "external_app_secret")
    public String getExternalAppSecret() {
        return this.externalAppSecret;
    }

    @Override
    public void setExternalAppSecret(String externalAppSecret) {
        this.externalAppSecret = externalAppSecret;
    }

    @Override
    @Column(name = "is_impersonated")
    public Boolean getIsImpersonated() {
        return this.isImpersonated;
    }

    @Override
    public void setIsImpersonated(Boolean isImpersonated) {
        this.isImpersonated = isImpersonated;
    }

    @Override
    public String toString() {
        // Appends eight fields and skips externalAppSecret between isExternalAppUser and
        // isImpersonated. For example, ids 1, 2 and 3, 4 with both flags false print as
        // "EndUserSharedIdentity (1, 2, <sharedEmail>, 3, 4, <associatedEmail>, false, false)".
        StringBuilder sb = new StringBuilder("EndUserSharedIdentity (");

        sb.append(sharedEndUserId);
        sb.append(", ").append(sharedCustomerId);
        sb.append(", ").append(sharedEmail);
        sb.append(", ").append(associatedEndUserId);
        sb.append(", ").append(associatedCustomerId);
        sb.append(", ").append(associatedEmail);
        sb.append(", ").append(isExternalAppUser);
        sb.append(", ").append(isImpersonated);

        sb.append(")");
        return sb.toString();
    }

    @Override
    public void from(IEndUserSharedIdentity from) {
        // Overwrites all nine fields with the source's values, nulls included, so the result
        // mirrors the source exactly.
        setSharedEndUserId(from.getSharedEndUserId());
        setSharedCustomerId(from.getSharedCustomerId());
        setSharedEmail(from.getSharedEmail());
        setAssociatedEndUserId(from.getAssociatedEndUserId());
        setAssociatedCustomerId(from.getAssociatedCustomerId());
        setAssociatedEmail(from.getAssociatedEmail());
        setIsExternalAppUser(from.getIsExternalAppUser());
        setExternalAppSecret(from.getExternalAppSecret());
        setIsImpersonated(from.getIsImpersonated());
    }

    @Override
    public <E extends IEndUserSharedIdentity> E into(E into) {
        // Fills the target through its from() and returns that same target, so the caller gets
        // back the object it passed in.
        into.from(this);
        return into;
    }
}
