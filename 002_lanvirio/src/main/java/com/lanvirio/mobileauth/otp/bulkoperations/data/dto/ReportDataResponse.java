/*
 * Holds one page of report rows, each row a map from key to value, together with the paging
 * figures that go with it; Lombok generates accessors, a builder and both constructors.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ReportDataResponse {
    /**
     * Rows are untyped maps, so each row can carry its own set of keys.
     */
    private List<Map<String, Object>> records;
    private Long totalRecords;
    private Integer currentPageRecords;
    private Integer currentPage;
    private Integer pageSize;
    private Integer offset;
    private Integer totalPages;
    private Boolean hasNext;
    private Boolean hasPrevious;

}
