/*
 * Sorts lists of custom-attribute mapping rows into named slots, one per attribute kind. The
 * static factory picks a group or user-profile index layout from the mapping type and builds an
 * instance whose slots all start as empty mappings. It then fills the English label and options
 * slots from the English list and every other slot from the main list, taking each row by its
 * position. A slot whose index is null, or whose source list is empty or skipped, keeps an empty
 * mapping rather than null.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomAttributeIndices;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;

import java.util.Arrays;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString; attributeIndices is final, so it gets
 * a getter but no setter.
 */
@Data
public class CustomAttributesTypeList {
    private EnduserCustomAttributesMapping customAttributesMappingFieldTypes;
    private EnduserCustomAttributesMapping customAttributesMappingFieldOptions;
    private EnduserCustomAttributesMapping customAttributesMappingIsRequired;
    private EnduserCustomAttributesMapping customAttributesMappingLabelsEnglish;
    private EnduserCustomAttributesMapping customAttributesMappingFieldOptionsEnglish;
    private EnduserCustomAttributesMapping customAttributesMappingIsRequiredForSignUp;
    private EnduserCustomAttributesMapping customAttributesMappingIsDisabledForUser;
    private EnduserCustomAttributesMapping customAttributesMappingLabels;
    private EnduserCustomAttributesMapping customAttributesMappingFieldOptionsText;
    private EnduserCustomAttributesMapping customAttributesMappingDefaultValue;
    private EnduserCustomAttributesMapping customAttributesMappingIsDisplayOnProfilePage;
    private EnduserCustomAttributesMapping customAttributesMappingIsReadOnlyOnProfilePage;
    private EnduserCustomAttributesMapping customAttributesMappingConstraint;
    /**
     * Only these four mapping types select the GROUPS layout; any other string, including null,
     * selects USER_PROFILE.
     */
    private static final List<String> groupMappingTypes = Arrays.asList(
            "CUSTOM_USER_GROUP_FIELDS",
            "CUSTOM_GROUP_FIELDS",
            "USER_GROUP_FIELD_LABELS",
            "GROUP_FIELD_LABELS");
    /**
     * Fixed at construction, it gives the list position of each attribute kind for the chosen
     * layout.
     */
    private final CustomAttributeIndices attributeIndices;
    /**
     * For example, "GROUP_FIELD_LABELS" selects GROUPS and any unlisted type selects USER_PROFILE.
     * Both lists must be non-null, because their sizes are read unconditionally.
     */
    public static CustomAttributesTypeList getAttrLists(List<EnduserCustomAttributesMapping> attrMappings, List<EnduserCustomAttributesMapping> enAttrMappings,String mappingType){
        CustomAttributeIndices indices=groupMappingTypes.contains(mappingType)?CustomAttributeIndices.GROUPS:CustomAttributeIndices.USER_PROFILE;
        return new CustomAttributesTypeList(indices).initializeSubMappingFieldTypes(attrMappings,enAttrMappings);
    }
    /**
     * Each slot starts as a fresh empty mapping, so a slot that later filling skips is still
     * non-null for callers.
     */
    private CustomAttributesTypeList(CustomAttributeIndices customAttributeIndices) {
        this.customAttributesMappingFieldTypes = new EnduserCustomAttributesMapping();
        this.customAttributesMappingFieldOptions = new EnduserCustomAttributesMapping();
        this.customAttributesMappingIsRequired = new EnduserCustomAttributesMapping();
        this.customAttributesMappingLabelsEnglish = new EnduserCustomAttributesMapping();
        this.customAttributesMappingFieldOptionsEnglish = new EnduserCustomAttributesMapping();
        this.customAttributesMappingIsRequiredForSignUp = new EnduserCustomAttributesMapping();
        this.customAttributesMappingIsDisabledForUser = new EnduserCustomAttributesMapping();
        this.customAttributesMappingLabels = new EnduserCustomAttributesMapping();
        this.customAttributesMappingFieldOptionsText = new EnduserCustomAttributesMapping();
        this.customAttributesMappingDefaultValue = new EnduserCustomAttributesMapping();
        this.customAttributesMappingIsDisplayOnProfilePage = new EnduserCustomAttributesMapping();
        this.customAttributesMappingIsReadOnlyOnProfilePage = new EnduserCustomAttributesMapping();
        this.customAttributesMappingConstraint = new EnduserCustomAttributesMapping();
        this.attributeIndices = customAttributeIndices;
    }
    /**
     * The English pass and the main pass write disjoint slots, so swapping their order would not
     * change the result.
     */
    private CustomAttributesTypeList initializeSubMappingFieldTypes(List<EnduserCustomAttributesMapping> attrMappings,List<EnduserCustomAttributesMapping> enAttrMappings) {
        setEnglishAttributeSubMappingData(enAttrMappings);
        setOtherAttributesSubMappingData(attrMappings);
        return this;
    }

    private void setEnglishAttributeSubMappingData(List<EnduserCustomAttributesMapping> enAttrMappings) {
        // An empty English list leaves both English slots as empty mappings.
        if(enAttrMappings.size()>0){
            customAttributesMappingLabelsEnglish = getAttrData(enAttrMappings,attributeIndices.getLabelIndex());
            customAttributesMappingFieldOptionsEnglish = getAttrData(enAttrMappings,attributeIndices.getFieldOptionsIndex());
        }
    }

    private void setOtherAttributesSubMappingData(List<EnduserCustomAttributesMapping> attrMappings) {
        // These four slots are read only when the main list has at least three rows. With two
        // rows, for example, they stay empty while the slots below are still read.
        if(attrMappings.size()>2){
            customAttributesMappingFieldTypes = getAttrData(attrMappings,attributeIndices.getFieldTypeIndex());
            customAttributesMappingFieldOptions = getAttrData(attrMappings,attributeIndices.getFieldOptionsIndex());
            customAttributesMappingIsRequiredForSignUp = getAttrData(attrMappings,attributeIndices.getIsRequiredForSignupIndex());
            customAttributesMappingFieldOptionsText = getAttrData(attrMappings,attributeIndices.getFieldOptionsTextIndex());
        }
        // These reads happen whatever the list size, so an index at or past the end throws
        // IndexOutOfBoundsException, such as index 5 in a two-row list.
        customAttributesMappingIsRequired = getAttrData(attrMappings,attributeIndices.getIsRequiredIndex());
        customAttributesMappingLabels = getAttrData(attrMappings,attributeIndices.getLabelIndex());
        customAttributesMappingConstraint = getAttrData(attrMappings,attributeIndices.getConstraintIndex());
        customAttributesMappingIsDisabledForUser = getAttrData(attrMappings,attributeIndices.getIsDisabledForUserIndex());
        customAttributesMappingDefaultValue = getAttrData(attrMappings,attributeIndices.getDefaultValueIndex());
        customAttributesMappingIsDisplayOnProfilePage = getAttrData(attrMappings,attributeIndices.getIsDisplayOnProfilePageIndex());
        customAttributesMappingIsReadOnlyOnProfilePage=getAttrData(attrMappings,attributeIndices.getIsReadOnlyOnProfilePageIndex());
    }

    /**
     * Returns the row at the given position as held in the list. A null index or an empty list
     * instead yields a new empty mapping, with no lookup.
     */
    private EnduserCustomAttributesMapping getAttrData(List<EnduserCustomAttributesMapping> attrMapping, Integer index){
        return (index!=null&&!attrMapping.isEmpty())?attrMapping.get(index):new EnduserCustomAttributesMapping();
    }
}
