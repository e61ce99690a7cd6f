/*
 * Carries the future that completes with the export's result of type T.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import java.util.concurrent.CompletableFuture;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class BulkExportResponse<T> {
    private CompletableFuture<T> resultFuture;

}
