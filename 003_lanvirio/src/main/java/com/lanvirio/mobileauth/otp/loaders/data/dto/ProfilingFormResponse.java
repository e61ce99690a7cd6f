/*
 * Builds the response view of a profiling form question by extending ProfilingForms and merging in
 * the field settings held by CustomFields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProfilingForms;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class ProfilingFormResponse extends ProfilingForms {
    private String answer;
    private String fieldType;
    private Boolean isRequired;
    private List<String> dropdownOptions;
    private String defaultValue;
    private List<String> dropdownOptionsText;
    private String constraint;

    public ProfilingFormResponse() {
    }

    /**
     * Both arguments are dereferenced directly, so neither may be null; the form's id is copied
     * into both id and profilingId.
     */
    public ProfilingFormResponse(ProfilingForms profilingForms, CustomFields customFieldsInfo) {
        this.setProfilingId(profilingForms.getId());
        this.setAttributeName(profilingForms.getAttributeName());
        this.setId(profilingForms.getId());
        this.setQuestion(profilingForms.getQuestion());
        this.setOrdinalNo(profilingForms.getOrdinalNo());
        this.setDropdownOptions(customFieldsInfo.getDropdownOptions());
        this.setIsRequired(customFieldsInfo.getIsRequired());
        this.setFieldType(customFieldsInfo.getFieldType());
        this.setDefaultValue(customFieldsInfo.getDefaultValue());
        this.setDropdownOptionsText(customFieldsInfo.getDropdownOptionsText());
        this.setConstraint(customFieldsInfo.getConstraint());

        // StringUtils.isEmpty treats null and "" alike, so a field with no type falls back to an
        // optional textfield, overriding whatever isRequired was copied above.
        if (StringUtils.isEmpty(customFieldsInfo.getFieldType())) {
            this.setIsRequired(false);
            this.setFieldType("textfield");
        }
    }
}
