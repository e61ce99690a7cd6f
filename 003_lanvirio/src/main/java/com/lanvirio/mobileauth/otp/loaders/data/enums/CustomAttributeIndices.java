/*
 * Holds, for each kind of custom attribute, which position in a row of values carries each
 * attribute property. A null index means that kind has no such property. GROUPS uses only label,
 * field type and field options, at 0, 1 and 2, while USER_PROFILE sets all eleven.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import lombok.Getter;

@Getter
public enum CustomAttributeIndices {

    GROUPS(null, 0, 1, 2, null, null, null, null, null, null, null),
    USER_PROFILE(1, 3, 4, 5, 2, 0, 6, 7, 8, 9, 10);


    private final Integer isRequiredIndex;
    private final Integer labelIndex;
    private final Integer fieldTypeIndex;
    private final Integer fieldOptionsIndex;
    private final Integer isRequiredForSignupIndex;
    private final Integer isDisabledForUserIndex;
    private final Integer defaultValueIndex;
    private final Integer isDisplayOnProfilePageIndex;
    private final Integer isReadOnlyOnProfilePageIndex;
    private final Integer fieldOptionsTextIndex;
    private final Integer constraintIndex;

    /**
     * Parameters run in a different order from the field declarations: constraint comes seventh,
     * before default value. So USER_PROFILE's 6 is constraintIndex and its 7 is defaultValueIndex,
     * and new constants must follow this order.
     */
    CustomAttributeIndices(
            Integer isRequiredIndex,
            Integer labelIndex,
            Integer fieldTypeIndex,
            Integer fieldOptionsIndex,
            Integer isRequiredForSignupIndex,
            Integer isDisabledForUserIndex,
            Integer constraintIndex,
            Integer defaultValueIndex,
            Integer isDisplayOnProfilePageIndex,
            Integer isReadOnlyOnProfilePageIndex,
            Integer fieldOptionsTextIndex
    ) {
        this.isRequiredIndex = isRequiredIndex;
        this.labelIndex = labelIndex;
        this.fieldTypeIndex = fieldTypeIndex;
        this.fieldOptionsIndex = fieldOptionsIndex;
        this.isRequiredForSignupIndex = isRequiredForSignupIndex;
        this.isDisabledForUserIndex = isDisabledForUserIndex;
        this.constraintIndex=constraintIndex;
        this.defaultValueIndex=defaultValueIndex;
        this.isDisplayOnProfilePageIndex=isDisplayOnProfilePageIndex;
        this.isReadOnlyOnProfilePageIndex=isReadOnlyOnProfilePageIndex;
        this.fieldOptionsTextIndex=fieldOptionsTextIndex;
    }

}
