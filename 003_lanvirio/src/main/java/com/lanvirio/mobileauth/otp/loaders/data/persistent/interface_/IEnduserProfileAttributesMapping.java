package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Common interface for the table {@code enduser_profile_attributes_mapping}.
 * <p>
 * It is stored in the {@code public} schema
 */
@Entity
@Table(
    name = "enduser_profile_attributes_mapping",
    schema = "public"
)
public interface IEnduserProfileAttributesMapping extends Serializable {

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.id}.
     */
    public void setId(Long value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.id}.
     */
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.customer_id}.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.customer_id}.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.app_id}.
     */
    public void setAppId(Long value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.app_id}.
     */
    @Column(name = "app_id", nullable = false, precision = 64)
    @NotNull
    public Long getAppId();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.app_name}.
     */
    public void setAppName(String value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.app_name}.
     */
    @Column(name = "app_name")
    public String getAppName();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.primary_email}.
     */
    public void setPrimaryEmail(String value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.primary_email}.
     */
    @Column(name = "primary_email")
    public String getPrimaryEmail();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.fname}.
     */
    public void setFname(String value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.fname}.
     */
    @Column(name = "fname")
    public String getFname();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.lname}.
     */
    public void setLname(String value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.lname}.
     */
    @Column(name = "lname")
    public String getLname();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.primary_phone}.
     */
    public void setPrimaryPhone(String value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.primary_phone}.
     */
    @Column(name = "primary_phone")
    public String getPrimaryPhone();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.alternate_email}.
     */
    public void setAlternateEmail(String value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.alternate_email}.
     */
    @Column(name = "alternate_email")
    public String getAlternateEmail();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.custom_attribute1}.
     */
    public void setCustomAttribute1(String value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.custom_attribute1}.
     */
    @Column(name = "custom_attribute1")
    public String getCustomAttribute1();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.custom_attribute2}.
     */
    public void setCustomAttribute2(String value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.custom_attribute2}.
     */
    @Column(name = "custom_attribute2")
    public String getCustomAttribute2();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.custom_attribute3}.
     */
    public void setCustomAttribute3(String value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.custom_attribute3}.
     */
    @Column(name = "custom_attribute3")
    public String getCustomAttribute3();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.custom_attribute4}.
     */
    public void setCustomAttribute4(String value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.custom_attribute4}.
     */
    @Column(name = "custom_attribute4")
    public String getCustomAttribute4();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.custom_attribute5}.
     */
    public void setCustomAttribute5(String value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.custom_attribute5}.
     */
    @Column(name = "custom_attribute5")
    public String getCustomAttribute5();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.custom_attribute6}.
     */
    public void setCustomAttribute6(String value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.custom_attribute6}.
     */
    @Column(name = "custom_attribute6")
    public String getCustomAttribute6();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.custom_attribute7}.
     */
    public void setCustomAttribute7(String value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.custom_attribute7}.
     */
    @Column(name = "custom_attribute7")
    public String getCustomAttribute7();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.custom_attribute8}.
     */
    public void setCustomAttribute8(String value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.custom_attribute8}.
     */
    @Column(name = "custom_attribute8")
    public String getCustomAttribute8();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.custom_attribute9}.
     */
    public void setCustomAttribute9(String value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.custom_attribute9}.
     */
    @Column(name = "custom_attribute9")
    public String getCustomAttribute9();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.custom_attribute10}.
     */
    public void setCustomAttribute10(String value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.custom_attribute10}.
     */
    @Column(name = "custom_attribute10")
    public String getCustomAttribute10();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.created_dttm}.
     */
    public void setCreatedDttm(Timestamp value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.created_dttm}.
     */
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm();

    /**
     * Setter for {@code public.enduser_profile_attributes_mapping.last_updated_dttm}.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for {@code public.enduser_profile_attributes_mapping.last_updated_dttm}.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm();

    /**
     * Load data from another object implementing the common interface
     * IEnduserProfileAttributesMapping
     */
    public void from(IEnduserProfileAttributesMapping from);

    /**
     * Copy data into another object implementing the common interface
     * IEnduserProfileAttributesMapping
     */
    public <E extends IEnduserProfileAttributesMapping> E into(E into);
}
