/*
 * Declares the property contract for public.otp_form_additional_fields_mapping, where one row
 * holds a customer id, twenty numbered free-text field slots and creation and update timestamps.
 * Each column is a getter carrying its mapping plus a matching setter, and from and into each take
 * another instance of the same contract.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Maps the additional fields of a customer's OTP form.
 */
@Entity
@Table(name = "otp_form_additional_fields_mapping", schema = "public")
public interface IOtpFormAdditionalFieldsMapping extends Serializable {
    void setId(Long id);

    /**
     * The id column is the only one declared non-nullable here, and no generation strategy is
     * declared for it.
     */
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    void setCustomerId(Long customerId);

    /**
     * customer_id may be null and no unique constraint is declared, so this mapping does not limit
     * a customer to one row.
     */
    @Column(name = "customer_id", precision = 64)
    Long getCustomerId();

    /**
     * The slots run from additional_field1 to additional_field20 as nullable strings of the
     * provider's default length; adding a slot means a new setter, getter and column, since
     * nothing indexes them by number.
     */
    void setAdditionalField1(String additionalField1);

    @Column(name = "additional_field1")
    String getAdditionalField1();

    void setAdditionalField2(String additionalField2);

    @Column(name = "additional_field2")
    String getAdditionalField2();

    void setAdditionalField3(String additionalField3);

    @Column(name = "additional_field3")
    String getAdditionalField3();

    void setAdditionalField4(String additionalField4);

    @Column(name = "additional_field4")
    String getAdditionalField4();

    void setAdditionalField5(String additionalField5);

    @Column(name = "additional_field5")
    String getAdditionalField5();

    void setAdditionalField6(String additionalField6);

    @Column(name = "additional_field6")
    String getAdditionalField6();

    void setAdditionalField7(String additionalField7);

    @Column(name = "additional_field7")
    String getAdditionalField7();

    void setAdditionalField8(String additionalField8);

    @Column(name = "additional_field8")
    String getAdditionalField8();

    void setAdditionalField9(String additionalField9);

    @Column(name = "additional_field9")
    String getAdditionalField9();

    void setAdditionalField10(String additionalField10);

    @Column(name = "additional_field10")
    String getAdditionalField10();

    void setAdditionalField11(String additionalField11);

    @Column(name = "additional_field11")
    String getAdditionalField11();

    void setAdditionalField12(String additionalField12);

    @Column(name = "additional_field12")
    String getAdditionalField12();

    void setAdditionalField13(String additionalField13);

    @Column(name = "additional_field13")
    String getAdditionalField13();

    void setAdditionalField14(String additionalField14);

    @Column(name = "additional_field14")
    String getAdditionalField14();

    void setAdditionalField15(String additionalField15);

    @Column(name = "additional_field15")
    String getAdditionalField15();

    void setAdditionalField16(String additionalField16);

    @Column(name = "additional_field16")
    String getAdditionalField16();

    void setAdditionalField17(String additionalField17);

    @Column(name = "additional_field17")
    String getAdditionalField17();

    void setAdditionalField18(String additionalField18);

    @Column(name = "additional_field18")
    String getAdditionalField18();

    void setAdditionalField19(String additionalField19);

    @Column(name = "additional_field19")
    String getAdditionalField19();

    void setAdditionalField20(String additionalField20);

    @Column(name = "additional_field20")
    String getAdditionalField20();

    void setCreatedDttm(Timestamp createdDttm);

    /**
     * Neither timestamp is filled automatically by anything declared here, so the saving code sets
     * created_dttm and last_updated_dttm itself.
     */
    @Column(name = "created_dttm", precision = 6)
    Timestamp getCreatedDttm();

    void setLastUpdatedDttm(Timestamp lastUpdatedDttm);

    @Column(name = "last_updated_dttm", precision = 6)
    Timestamp getLastUpdatedDttm();

    /**
     * The bound on E lets into return its argument under the caller's own type, so a concrete
     * implementation passed in comes back without a cast.
     */
    void from(IOtpFormAdditionalFieldsMapping from);

    <E extends IOtpFormAdditionalFieldsMapping> E into(E into);
}
