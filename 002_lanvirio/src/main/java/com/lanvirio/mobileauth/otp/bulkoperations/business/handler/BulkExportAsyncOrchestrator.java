package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportDataRequest;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportDataResponse;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportRequest;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportResponse;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportResult;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.StorageRequest;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.StorageResponse;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.NoDataToExportException;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.BulkExportDataHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.BulkExportOrchestrator;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.StorageHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.utils.BulkExportUtils;
import com.lanvirio.mobileauth.otp.business.BulkExportConfig;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Orchestrates asynchronous bulk export operations by coordinating data fetching
 * and storage upload processes using separate thread pools and pipe-based streaming.
 *
 * <p>This orchestrator:</p>
 * <ul>
 *     <li>Creates a {@link java.io.PipedOutputStream} and {@link java.io.PipedInputStream} pair for
 *     transferring export data from the data handler to the storage handler.</li>
 *     <li>Submits two parallel tasks:
 *         <ul>
 *             <li>Data fetching task — retrieves and streams data into the pipe.</li>
 *             <li>Storage upload task — reads the stream and uploads to storage.</li>
 *         </ul>
 *     </li>
 *     <li>Handles failure propagation between tasks, closing streams and cancelling pending tasks if necessary.</li>
 *     <li>Supports timeout-based cancellation using {@link #failAfter(long, TimeUnit)}.</li>
 * </ul>
 *
 * <p>Fault tolerance:</p>
 * <ul>
 *     <li>On timeout or failure in either task, cancels the other task and closes both streams.</li>
 *     <li>Ensures graceful shutdown of executor services when the application context is destroyed.</li>
 * </ul>
 */
@Service
@Slf4j
public class BulkExportAsyncOrchestrator implements BulkExportOrchestrator, DisposableBean {
    @Autowired
    private BulkExportUtils utils;
    @Autowired
    private BulkExportConfig bulkExportConfig;
    @Autowired
    private BulkExportDataHandlerFactory dataHandlerFactory;
    @Autowired
    private StorageHandlerFactory storageHandlerFactory;
    @Autowired
    @Qualifier("bulkExportWritePoolExecutorService")
    private ExecutorService writePoolExecutorService;
    @Autowired
    @Qualifier("bulkExportUploadPoolExecutorService")
    private ExecutorService uploadPoolExecutorService;
    @Autowired
    @Qualifier("bulkExportAsyncOrchestratorScheduler")
    private ScheduledExecutorService bulkExportAsyncOrchestratorScheduler;

    /**
     * Executes the bulk export process asynchronously for the given request.
     *
     * <p>The method performs the following steps:</p>
     * <ol>
     *     <li>Creates a {@link java.io.PipedOutputStream} and {@link java.io.PipedInputStream} for transferring data.</li>
     *     <li>Submits a task to fetch export data and write into the pipe output stream.</li>
     *     <li>Submits a task to read from the pipe input stream and upload to storage.</li>
     *     <li>Combines both task results into a single {@link BulkExportResult}.</li>
     *     <li>Applies a timeout limit to the export process; if exceeded, cancels both tasks and closes streams.</li>
     * </ol>
     *
     * @param exportRequest The {@link BulkExportRequest} containing export configuration and metadata.
     * @param <T>           The type of export entity.
     * @return A {@link BulkExportResponse} containing a {@link CompletableFuture} that will be completed
     * with the {@link BulkExportResult} once the export is finished.
     */
    @Override
    public <T> BulkExportResponse<BulkExportResult> export(BulkExportRequest<T> exportRequest) {
        Long adminId = exportRequest.getAdminId();
        PipedOutputStream pos;
        PipedInputStream pis;
        try {
            pos = new PipedOutputStream();
            // PipedInputStream created with buffer size for streaming pipe
            pis = new PipedInputStream(pos, bulkExportConfig.getBulkExportPipestreamBufferSizeMb() * 1024 * 1024);
        } catch (IOException ex) {
            return failedPipedStreams(adminId, ex);
        }

        // CompletableFuture for data export handler future
        CompletableFuture<BulkExportDataResponse<T>> dataCompletableFuture = new CompletableFuture<>();
        // Future for data export handler task
        Future<BulkExportDataResponse<T>> dataFuture = writePoolExecutorService.submit(() -> {
            try {
                BulkExportDataResponse<T> dataResponse = fetchBulkExportData(exportRequest, pos);
                dataCompletableFuture.complete(dataResponse);
                return dataResponse;
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
                log.error("Bulk export data processing task interrupted for admin {}", adminId, ie);
                CancellationException cx = new CancellationException("Bulk export data processing task interrupted");
                dataCompletableFuture.completeExceptionally(cx);
                throw cx;
            } catch (NoDataToExportException nde) {
                log.error("Skipping bulk export as there is no data for admin {}", adminId);
                dataCompletableFuture.completeExceptionally(nde);
                throw nde;
            } catch (Exception ex) {
                log.error("Bulk export data processing task failed for admin {}", adminId, ex);
                dataCompletableFuture.completeExceptionally(ex);
                throw new SystemException("Bulk export data processing task failed", ex, SystemErrorCode.BULK_EXPORT_ERROR);
            } finally {
                // Close the PipedOutputStream
                safeStreamClose(pos,"PipedOutputStream");
            }
        });

        // CompletableFuture for data upload handler future
        CompletableFuture<StorageResponse> uploadCompletableFuture = new CompletableFuture<>();
        // Future for data upload handler task
        Future<StorageResponse> uploadFuture = uploadPoolExecutorService.submit(() -> {
            try {
                StorageResponse storageResponse = storeBulkExportData(exportRequest, pis);
                uploadCompletableFuture.complete(storageResponse);
                return storageResponse;
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
                log.error("Bulk export upload processing task interrupted for admin {}", adminId, ie);
                CancellationException cx = new CancellationException("Bulk export upload processing task interrupted");
                uploadCompletableFuture.completeExceptionally(cx);
                throw cx;
            } catch (Exception ex) {
                log.error("Bulk export upload processing task failed for admin {}", adminId, ex);
                uploadCompletableFuture.completeExceptionally(ex);
                throw new SystemException("Bulk export upload processing task failed", ex, SystemErrorCode.BULK_EXPORT_ERROR);
            } finally {
                // Close the PipedInputStream
                safeStreamClose(pis,"PipedInputStream");
            }
        });

        // If both the data export and data upload task futures complete successfully,
        // i.e., the data export task has populated data to the pipe, and the upload task
        // has fetched the data and uploaded it successfully, then this combined future will
        // hold the result
        CompletableFuture<BulkExportResult> combinedCompletableFuture = dataCompletableFuture.thenCombine(uploadCompletableFuture,
                (dataResp, storageResp) -> {
                    BulkExportResult result = new BulkExportResult();
                    result.setTotalExportDataSize(dataResp.getTotalExportDataSize());
                    result.setUploadedReportPath(storageResp.getUploadedReportPath());
                    return result;
                });

        // Apply a timeout to the combined future.
        //  - If the combined future completes first, its result is forwarded
        //  - If the timeout fires first, the resulting future fails with TimeoutException
        CompletableFuture<BulkExportResult> resultCompletableFuture = combinedCompletableFuture.applyToEither(failAfter(bulkExportConfig.getBulkExportTimeoutMinutes(), TimeUnit.MINUTES),
                        Function.identity())
                .whenComplete((bulkExportResult, ex) -> {
                    if (ex != null) {
                        log.error("Bulk export timed out or failed for admin {}: {}", adminId, ex.getMessage(), ex);
                        // Cancel whichever side hasn't finished
                        if (!dataFuture.isDone()) {
                            dataFuture.cancel(true); // interrupt
                            log.info("Bulk export data future cancelled for admin {}", adminId);
                        }
                        if (!uploadFuture.isDone()) {
                            uploadFuture.cancel(true); // interrupt
                            log.info("Bulk export upload future cancelled for admin {}", adminId);
                        }
                        // If timeout hit while the pipe was still open, fail the other side early
                        safeStreamClose(pos,"PipedOutputStream");
                        safeStreamClose(pis,"PipedInputStream");
                    } else {
                        log.debug("Bulk export completed successfully for admin {}: {}", adminId, bulkExportResult);
                    }
                });
        BulkExportResponse<BulkExportResult> resp = new BulkExportResponse<>();
        resp.setResultFuture(resultCompletableFuture);
        return resp;
    }

    /**
     * Creates a new {@link CompletableFuture} that will automatically fail with a
     * {@link TimeoutException} if not completed within the specified timeout duration.
     *
     * <p>The method schedules a timeout task on the
     * {@link java.util.concurrent.ScheduledExecutorService}. If the future is not
     * completed before the timeout, it is completed exceptionally with a
     * {@code TimeoutException}.</p>
     *
     * @param timeout the maximum duration to wait before timing out
     * @param unit    the time unit of the {@code timeout} argument
     * @param <U>     the type of value returned by the future
     * @return a {@link CompletableFuture} that either completes with a result
     * before the timeout or completes exceptionally with a {@code TimeoutException}
     */
    private <U> CompletableFuture<U> failAfter(long timeout, TimeUnit unit) {
        CompletableFuture<U> promise = new CompletableFuture<>();
        bulkExportAsyncOrchestratorScheduler.schedule(() -> {
            if (!promise.isDone()) {
                promise.completeExceptionally(new TimeoutException("Timeout after " + timeout + " " + unit));
            }
        }, timeout, unit);
        return promise;
    }

    /**
     * Fetches data for the bulk export operation using the appropriate {@link BulkExportDataHandler}.
     *
     * <p>Constructs a {@link BulkExportDataRequest} containing:
     * <ul>
     *     <li>The output stream ({@code pos}) for writing exported data.</li>
     *     <li>The export preferences from the {@link BulkExportRequest}.</li>
     * </ul>
     * The data is retrieved using the handler mapped to the request's {@code ReportType}.
     * </p>
     *
     * @param exportRequest the export request containing metadata, preferences, and report type
     * @param pos           the output stream to write export data into
     * @param <T>           the type of entity being exported
     * @return a {@link BulkExportDataResponse} containing details of the data export
     * @throws Exception if data retrieval fails
     */
    private <T> BulkExportDataResponse<T> fetchBulkExportData(BulkExportRequest<T> exportRequest, OutputStream pos) throws Exception {
        BulkExportDataRequest<T> dataRequest = new BulkExportDataRequest<>();
        dataRequest.setUploadOutputStream(pos);
        dataRequest.setPreferences(exportRequest.getPreferences());
        BulkExportDataHandler<T> dataHandler = dataHandlerFactory.getHandler(exportRequest.getReportType());
        return dataHandler.fetchData(dataRequest);
    }

    /**
     * Uploads the exported data to storage using the appropriate {@link StorageHandler}.
     *
     * <p>Builds a {@link StorageRequest} that includes:
     * <ul>
     *     <li>The input stream ({@code pis}) containing the exported data.</li>
     *     <li>The admin ID and generated report file name.</li>
     * </ul>
     * The data is then uploaded using the storage handler provided by the storage handler factory.
     * </p>
     *
     * @param exportRequest the export request containing metadata and preferences
     * @param pis           the input stream containing data to be uploaded
     * @param <T>           the type of entity being exported
     * @return a {@link StorageResponse} containing details of the uploaded report
     * @throws Exception if upload fails
     */
    private <T> StorageResponse storeBulkExportData(BulkExportRequest<T> exportRequest, InputStream pis) throws Exception {
        StorageHandler storageHandler = storageHandlerFactory.getStorageHandler();
        StorageRequest storageRequest = new StorageRequest();
        storageRequest.setUploadInputStream(pis);
        storageRequest.setAdminId(exportRequest.getAdminId());
        String reportFileName = utils.buildBulkOperationFileName(exportRequest.getAdminId(), exportRequest.getReportNamePrefix(), exportRequest.getFileType(), exportRequest.getPreferences());
        storageRequest.setReportFileName(reportFileName);
        return storageHandler.upload(storageRequest);
    }

    /**
     * Handles failure in creating piped streams by returning a failed {@link BulkExportResponse}.
     *
     * <p>Logs the error, wraps the exception in a {@link RuntimeException},
     * and returns a future that completes exceptionally.
     * </p>
     *
     * @param adminId the ID of the admin initiating the export
     * @param e       the exception encountered while creating streams
     * @return a failed {@link BulkExportResponse} containing a {@link CompletableFuture} that completes exceptionally
     */
    private BulkExportResponse<BulkExportResult> failedPipedStreams(long adminId, Throwable e) {
        log.error("Failed to create piped streams for admin {}", adminId, e);
        CompletableFuture<BulkExportResult> failedFuture = new CompletableFuture<>();
        failedFuture.completeExceptionally(new RuntimeException("Failed to create pipe", e));
        BulkExportResponse<BulkExportResult> resp = new BulkExportResponse<>();
        resp.setResultFuture(failedFuture);
        return resp;
    }

    /**
     * Safely closes the provided {@link Closeable} resource, logging any failures.
     *
     * <p>If closing the resource throws an {@link IOException}, the exception is
     * caught and logged at the WARN level, without propagating further.</p>
     *
     * @param res         the {@link Closeable} resource to be closed
     * @param streamName  the name of the stream or resource being closed (used for logging)
     */
    private void safeStreamClose(Closeable res, String streamName) {
        try {
            res.close();
            log.info("{} closed successfully", streamName);
        } catch (IOException e) {
            log.warn("Failed to close {}", streamName, e);
        }
    }

    @Override
    public void destroy() throws Exception {
        log.info("Shutting down ExecutorServices");
        Utility.shutdownAndAwaitTermination(writePoolExecutorService);
        Utility.shutdownAndAwaitTermination(uploadPoolExecutorService);
        Utility.shutdownAndAwaitTermination(bulkExportAsyncOrchestratorScheduler);
    }
}
