package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * Common interface for the table {@code end_user_group_details}.
 * <p>
 * It is stored in the {@code public} schema
 */
@Entity
@Table(
    name = "end_user_group_details",
    schema = "public",
    uniqueConstraints = @UniqueConstraint(
        name = "uq_end_user_group_details",
        columnNames = { "primary_email", "group_id", "customer_id" }
    )
)
public interface IEndUserGroupDetails extends Serializable {

    /**
     * Setter for {@code public.end_user_group_details.primary_email}.
     */
    public void setPrimaryEmail(String value);

    /**
     * Getter for {@code public.end_user_group_details.primary_email}.
     */
    @Column(name = "primary_email", nullable = false)
    @NotNull
    public String getPrimaryEmail();

    /**
     * Setter for {@code public.end_user_group_details.group_id}.
     */
    public void setGroupId(Long value);

    /**
     * Getter for {@code public.end_user_group_details.group_id}.
     */
    @Column(name = "group_id", nullable = false, precision = 64)
    @NotNull
    public Long getGroupId();

    /**
     * Setter for {@code public.end_user_group_details.customer_id}.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for {@code public.end_user_group_details.customer_id}.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute1}.
     */
    public void setCustomAttribute1(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute1}.
     */
    @Column(name = "custom_attribute1")
    public String getCustomAttribute1();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute2}.
     */
    public void setCustomAttribute2(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute2}.
     */
    @Column(name = "custom_attribute2")
    public String getCustomAttribute2();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute3}.
     */
    public void setCustomAttribute3(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute3}.
     */
    @Column(name = "custom_attribute3")
    public String getCustomAttribute3();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute4}.
     */
    public void setCustomAttribute4(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute4}.
     */
    @Column(name = "custom_attribute4")
    public String getCustomAttribute4();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute5}.
     */
    public void setCustomAttribute5(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute5}.
     */
    @Column(name = "custom_attribute5")
    public String getCustomAttribute5();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute6}.
     */
    public void setCustomAttribute6(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute6}.
     */
    @Column(name = "custom_attribute6")
    public String getCustomAttribute6();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute7}.
     */
    public void setCustomAttribute7(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute7}.
     */
    @Column(name = "custom_attribute7")
    public String getCustomAttribute7();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute8}.
     */
    public void setCustomAttribute8(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute8}.
     */
    @Column(name = "custom_attribute8")
    public String getCustomAttribute8();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute9}.
     */
    public void setCustomAttribute9(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute9}.
     */
    @Column(name = "custom_attribute9")
    public String getCustomAttribute9();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute10}.
     */
    public void setCustomAttribute10(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute10}.
     */
    @Column(name = "custom_attribute10")
    public String getCustomAttribute10();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute11}.
     */
    public void setCustomAttribute11(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute11}.
     */
    @Column(name = "custom_attribute11")
    public String getCustomAttribute11();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute12}.
     */
    public void setCustomAttribute12(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute12}.
     */
    @Column(name = "custom_attribute12")
    public String getCustomAttribute12();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute13}.
     */
    public void setCustomAttribute13(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute13}.
     */
    @Column(name = "custom_attribute13")
    public String getCustomAttribute13();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute14}.
     */
    public void setCustomAttribute14(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute14}.
     */
    @Column(name = "custom_attribute14")
    public String getCustomAttribute14();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute15}.
     */
    public void setCustomAttribute15(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute15}.
     */
    @Column(name = "custom_attribute15")
    public String getCustomAttribute15();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute16}.
     */
    public void setCustomAttribute16(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute16}.
     */
    @Column(name = "custom_attribute16")
    public String getCustomAttribute16();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute17}.
     */
    public void setCustomAttribute17(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute17}.
     */
    @Column(name = "custom_attribute17")
    public String getCustomAttribute17();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute18}.
     */
    public void setCustomAttribute18(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute18}.
     */
    @Column(name = "custom_attribute18")
    public String getCustomAttribute18();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute19}.
     */
    public void setCustomAttribute19(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute19}.
     */
    @Column(name = "custom_attribute19")
    public String getCustomAttribute19();

    /**
     * Setter for {@code public.end_user_group_details.custom_attribute20}.
     */
    public void setCustomAttribute20(String value);

    /**
     * Getter for {@code public.end_user_group_details.custom_attribute20}.
     */
    @Column(name = "custom_attribute20")
    public String getCustomAttribute20();

    /**
     * Setter for {@code public.end_user_group_details.creation_dttm}.
     */
    public void setCreationDttm(Timestamp value);

    /**
     * Getter for {@code public.end_user_group_details.creation_dttm}.
     */
    @Column(name = "creation_dttm", precision = 6)
    public Timestamp getCreationDttm();

    /**
     * Setter for {@code public.end_user_group_details.last_updated_dttm}.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for {@code public.end_user_group_details.last_updated_dttm}.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm();

    /**
     * Load data from another object implementing the common interface
     * IEndUserGroupDetails
     */
    public void from(IEndUserGroupDetails from);

    /**
     * Copy data into another object implementing the common interface
     * IEndUserGroupDetails
     */
    public <E extends IEndUserGroupDetails> E into(E into);
}
