/*
 * A serializable, mutable description of one configurable field: its labels, attribute number,
 * type, flags, several dropdown option lists, constraint, default value and profile-page display
 * flags. Lombok generates the getters, setters, toString and the no-argument constructor. The
 * explicit constructor fills every field except customAttribute, which stays null until its setter
 * is called.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
public class CustomFields implements Serializable {

    private String label;
    /**
     * Primitive int, so an object built with the no-argument constructor reads 0 here rather than
     * null.
     */
    private int attributeNumber;
    private String fieldType;
    /**
     * The flags are boxed Booleans and may hold null as well as true or false; unboxing a null one
     * into a boolean throws NullPointerException.
     */
    private Boolean isRequired;
    private Boolean isRequiredForSignup;
    private Boolean isDisabledForUser;
    private String labelEnglish;
    /**
     * The constructor stores the option lists as the references it is given, so a caller that
     * changes a list afterwards changes what these getters return.
     */
    private List<String> dropdownOptionsEnglish;
    private List<String> dropdownOptions;
    private List<String> dropdownOptionsUnsorted;
    private List<String> dropdownOptionsEnglishUnsorted;
    private List<String> dropdownOptionsText;
    private List<String> dropdownOptionsTextUnsorted;
    private String constraint;
    private String customAttribute;
    private String defaultValue;
    private Boolean isDisplayOnProfilePage;
    private Boolean isReadOnlyOnProfilePage;

    /**
     * The parameter order differs from the field order: defaultValue and the two profile-page
     * flags come before constraint, which is last, and no parameter exists for customAttribute.
     */
    public CustomFields(String label, int attributeNumber, String fieldType, Boolean isRequired, Boolean isRequiredForSignup, Boolean isDisabledForUser, String labelEnglish, List<String> dropdownOptionsEnglish, List<String> dropdownOptions, List<String> dropdownOptionsUnsorted, List<String> dropdownOptionsEnglishUnsorted, List<String> dropdownOptionsText, List<String> dropdownOptionsTextUnsorted, String defaultValue, Boolean isDisplayOnProfilePage, Boolean isReadOnlyOnProfilePage, String constraint) {
        this.label = label;
        this.attributeNumber = attributeNumber;
        this.fieldType = fieldType;
        this.isRequired = isRequired;
        this.isRequiredForSignup = isRequiredForSignup;
        this.isDisabledForUser = isDisabledForUser;
        this.labelEnglish = labelEnglish;
        this.dropdownOptionsEnglish = dropdownOptionsEnglish;
        this.dropdownOptions = dropdownOptions;
        this.dropdownOptionsUnsorted = dropdownOptionsUnsorted;
        this.dropdownOptionsEnglishUnsorted = dropdownOptionsEnglishUnsorted;
        this.dropdownOptionsText = dropdownOptionsText;
        this.dropdownOptionsTextUnsorted = dropdownOptionsTextUnsorted;
        this.defaultValue = defaultValue;
        this.isDisplayOnProfilePage = isDisplayOnProfilePage;
        this.isReadOnlyOnProfilePage = isReadOnlyOnProfilePage;
        this.constraint = constraint;
    }
}
