package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * Common interface for the table {@code enduser_custom_attributes_mapping}.
 * <p>
 * It is stored in the {@code public} schema
 */
@Entity
@Table(
    name = "enduser_custom_attributes_mapping",
    schema = "public",
    uniqueConstraints = @UniqueConstraint(
        name = "enduser_custom_attributes_mapping_pkey",
        columnNames = { "id" }
    )
)
public interface IEnduserCustomAttributesMapping extends Serializable {

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.id}.
     */
    public void setId(Long value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.id}.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.customer_id}.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.customer_id}.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute1}.
     */
    public void setCustomAttribute1(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute1}.
     */
    @Column(name = "custom_attribute1")
    public String getCustomAttribute1();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute2}.
     */
    public void setCustomAttribute2(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute2}.
     */
    @Column(name = "custom_attribute2")
    public String getCustomAttribute2();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute3}.
     */
    public void setCustomAttribute3(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute3}.
     */
    @Column(name = "custom_attribute3")
    public String getCustomAttribute3();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute4}.
     */
    public void setCustomAttribute4(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute4}.
     */
    @Column(name = "custom_attribute4")
    public String getCustomAttribute4();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute5}.
     */
    public void setCustomAttribute5(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute5}.
     */
    @Column(name = "custom_attribute5")
    public String getCustomAttribute5();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute6}.
     */
    public void setCustomAttribute6(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute6}.
     */
    @Column(name = "custom_attribute6")
    public String getCustomAttribute6();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute7}.
     */
    public void setCustomAttribute7(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute7}.
     */
    @Column(name = "custom_attribute7")
    public String getCustomAttribute7();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute8}.
     */
    public void setCustomAttribute8(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute8}.
     */
    @Column(name = "custom_attribute8")
    public String getCustomAttribute8();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute9}.
     */
    public void setCustomAttribute9(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute9}.
     */
    @Column(name = "custom_attribute9")
    public String getCustomAttribute9();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute10}.
     */
    public void setCustomAttribute10(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute10}.
     */
    @Column(name = "custom_attribute10")
    public String getCustomAttribute10();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.created_dttm}.
     */
    public void setCreatedDttm(Timestamp value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.created_dttm}.
     */
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.last_updated_dttm}.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.last_updated_dttm}.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute11}.
     */
    public void setCustomAttribute11(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute11}.
     */
    @Column(name = "custom_attribute11")
    public String getCustomAttribute11();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute12}.
     */
    public void setCustomAttribute12(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute12}.
     */
    @Column(name = "custom_attribute12")
    public String getCustomAttribute12();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute13}.
     */
    public void setCustomAttribute13(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute13}.
     */
    @Column(name = "custom_attribute13")
    public String getCustomAttribute13();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute14}.
     */
    public void setCustomAttribute14(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute14}.
     */
    @Column(name = "custom_attribute14")
    public String getCustomAttribute14();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute15}.
     */
    public void setCustomAttribute15(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute15}.
     */
    @Column(name = "custom_attribute15")
    public String getCustomAttribute15();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute16}.
     */
    public void setCustomAttribute16(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute16}.
     */
    @Column(name = "custom_attribute16")
    public String getCustomAttribute16();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute17}.
     */
    public void setCustomAttribute17(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute17}.
     */
    @Column(name = "custom_attribute17")
    public String getCustomAttribute17();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute18}.
     */
    public void setCustomAttribute18(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute18}.
     */
    @Column(name = "custom_attribute18")
    public String getCustomAttribute18();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute19}.
     */
    public void setCustomAttribute19(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute19}.
     */
    @Column(name = "custom_attribute19")
    public String getCustomAttribute19();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute20}.
     */
    public void setCustomAttribute20(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute20}.
     */
    @Column(name = "custom_attribute20")
    public String getCustomAttribute20();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.mapping_type}.
     */
    public void setMappingType(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.mapping_type}.
     */
    @Column(name = "mapping_type")
    public String getMappingType();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute21}.
     */
    public void setCustomAttribute21(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute21}.
     */
    @Column(name = "custom_attribute21")
    public String getCustomAttribute21();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute22}.
     */
    public void setCustomAttribute22(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute22}.
     */
    @Column(name = "custom_attribute22")
    public String getCustomAttribute22();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute23}.
     */
    public void setCustomAttribute23(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute23}.
     */
    @Column(name = "custom_attribute23")
    public String getCustomAttribute23();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute24}.
     */
    public void setCustomAttribute24(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute24}.
     */
    @Column(name = "custom_attribute24")
    public String getCustomAttribute24();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute25}.
     */
    public void setCustomAttribute25(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute25}.
     */
    @Column(name = "custom_attribute25")
    public String getCustomAttribute25();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute26}.
     */
    public void setCustomAttribute26(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute26}.
     */
    @Column(name = "custom_attribute26")
    public String getCustomAttribute26();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute27}.
     */
    public void setCustomAttribute27(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute27}.
     */
    @Column(name = "custom_attribute27")
    public String getCustomAttribute27();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute28}.
     */
    public void setCustomAttribute28(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute28}.
     */
    @Column(name = "custom_attribute28")
    public String getCustomAttribute28();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute29}.
     */
    public void setCustomAttribute29(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute29}.
     */
    @Column(name = "custom_attribute29")
    public String getCustomAttribute29();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute30}.
     */
    public void setCustomAttribute30(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute30}.
     */
    @Column(name = "custom_attribute30")
    public String getCustomAttribute30();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute31}.
     */
    public void setCustomAttribute31(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute31}.
     */
    @Column(name = "custom_attribute31")
    public String getCustomAttribute31();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute32}.
     */
    public void setCustomAttribute32(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute32}.
     */
    @Column(name = "custom_attribute32")
    public String getCustomAttribute32();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute33}.
     */
    public void setCustomAttribute33(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute33}.
     */
    @Column(name = "custom_attribute33")
    public String getCustomAttribute33();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute34}.
     */
    public void setCustomAttribute34(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute34}.
     */
    @Column(name = "custom_attribute34")
    public String getCustomAttribute34();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute35}.
     */
    public void setCustomAttribute35(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute35}.
     */
    @Column(name = "custom_attribute35")
    public String getCustomAttribute35();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute36}.
     */
    public void setCustomAttribute36(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute36}.
     */
    @Column(name = "custom_attribute36")
    public String getCustomAttribute36();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute37}.
     */
    public void setCustomAttribute37(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute37}.
     */
    @Column(name = "custom_attribute37")
    public String getCustomAttribute37();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute38}.
     */
    public void setCustomAttribute38(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute38}.
     */
    @Column(name = "custom_attribute38")
    public String getCustomAttribute38();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute39}.
     */
    public void setCustomAttribute39(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute39}.
     */
    @Column(name = "custom_attribute39")
    public String getCustomAttribute39();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute40}.
     */
    public void setCustomAttribute40(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute40}.
     */
    @Column(name = "custom_attribute40")
    public String getCustomAttribute40();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute41}.
     */
    public void setCustomAttribute41(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute41}.
     */
    @Column(name = "custom_attribute41")
    public String getCustomAttribute41();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute42}.
     */
    public void setCustomAttribute42(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute42}.
     */
    @Column(name = "custom_attribute42")
    public String getCustomAttribute42();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute43}.
     */
    public void setCustomAttribute43(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute43}.
     */
    @Column(name = "custom_attribute43")
    public String getCustomAttribute43();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute44}.
     */
    public void setCustomAttribute44(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute44}.
     */
    @Column(name = "custom_attribute44")
    public String getCustomAttribute44();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute45}.
     */
    public void setCustomAttribute45(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute45}.
     */
    @Column(name = "custom_attribute45")
    public String getCustomAttribute45();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute46}.
     */
    public void setCustomAttribute46(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute46}.
     */
    @Column(name = "custom_attribute46")
    public String getCustomAttribute46();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute47}.
     */
    public void setCustomAttribute47(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute47}.
     */
    @Column(name = "custom_attribute47")
    public String getCustomAttribute47();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute48}.
     */
    public void setCustomAttribute48(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute48}.
     */
    @Column(name = "custom_attribute48")
    public String getCustomAttribute48();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute49}.
     */
    public void setCustomAttribute49(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute49}.
     */
    @Column(name = "custom_attribute49")
    public String getCustomAttribute49();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.custom_attribute50}.
     */
    public void setCustomAttribute50(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.custom_attribute50}.
     */
    @Column(name = "custom_attribute50")
    public String getCustomAttribute50();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.sub_mapping_type}.
     */
    public void setSubMappingType(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.sub_mapping_type}.
     */
    @Column(name = "sub_mapping_type")
    public String getSubMappingType();

    /**
     * Setter for {@code public.enduser_custom_attributes_mapping.language_code}.
     */
    public void setLanguageCode(String value);

    /**
     * Getter for {@code public.enduser_custom_attributes_mapping.language_code}.
     */
    @Column(name = "language_code")
    public String getLanguageCode();

    /**
     * Load data from another object implementing the common interface
     * IEnduserCustomAttributesMapping
     */
    public void from(IEnduserCustomAttributesMapping from);

    /**
     * Copy data into another object implementing the common interface
     * IEnduserCustomAttributesMapping
     */
    public <E extends IEnduserCustomAttributesMapping> E into(E into);
}
