/*
 * Serializable Lombok data holder for a decision matrix: a list of entries, each pairing an action
 * with a minimum and maximum score, plus a flag marking the configuration as default.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.dto;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Decision Matrix Configuration
 * Defines the mapping between score ranges and verification outcomes
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DecisionMatrixConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<DecisionMatrixEntry> entries;
    private Boolean isDefault;

    /**
     * Entries must be Serializable too, because serializing a config also serializes every entry
     * in its list.
     */
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class DecisionMatrixEntry implements Serializable {
        private static final long serialVersionUID = 1L;

        private Long id;
        private String action;
        /**
         * Both bounds are boxed and may be null, and the class places no ordering rule between
         * them.
         */
        private Integer minScore;
        private Integer maxScore;
    }
}
