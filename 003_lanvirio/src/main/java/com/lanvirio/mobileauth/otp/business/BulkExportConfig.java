/*
 * Spring configuration holding bulk export tuning values for end users, groups and user-group
 * mappings, plus polling, queue, pipe buffer and timeout settings. Each field is read from the
 * named property and falls back to the default after the colon. Lombok's @Data generates the
 * accessors.
 */
package com.lanvirio.mobileauth.otp.business;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Data
@Configuration
public class BulkExportConfig {

    @Value("${bulkexport.enduser.chunk.size:5000}")
    private int endUserChunkSize;

    @Value("${bulkexport.enduser.fetch.size:2500}")
    private int endUserFetchSize;

    @Value("${bulkexport.groups.chunk.size:5000}")
    private int groupChunkSize;

    @Value("${bulkexport.groups.fetch.size:2500}")
    private int groupFetchSize;

    @Value("${bulkexport.user.groups.mapping.chunk.size:5000}")
    private int userGroupMappingChunkSize;

    @Value("${bulkexport.user.groups.mapping.fetch.size:2500}")
    private int userGroupMappingFetchSize;

    @Value("${bulkexport.poll.initialdelay:0}")
    private int bulkExportPollInitialdelay;

    @Value("${bulkexport.poll.interval:10}")
    private int bulkExportPollInterval;

    @Value("${bulkexport.operations.queue.size:20}")
    private int bulkExportOperationsQueueSize;

    /**
     * The unit is megabytes, matching the size-mb key; the timeout below is in minutes.
     */
    @Value("${bulkexport.asyncorchestrator.pipestream.buffer.size-mb:1}")
    private int bulkExportPipestreamBufferSizeMb;

    @Value("${bulkexport.asyncorchestrator.timeout-minutes:10}")
    private long bulkExportTimeoutMinutes;
}
