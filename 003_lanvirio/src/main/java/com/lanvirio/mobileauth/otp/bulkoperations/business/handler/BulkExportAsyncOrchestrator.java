/*
 * Runs a bulk export as two concurrent tasks joined by a pipe. A task on the write pool asks the
 * report-type data handler to write rows into a PipedOutputStream, while a task on the upload pool
 * hands the matching PipedInputStream to the configured storage handler. Each task completes its
 * own CompletableFuture, and the two are combined into one result holding the data size and stored
 * report path, which then races a scheduled timeout. export returns at once with the pending
 * future; on failure or timeout both tasks are cancelled and both pipe ends closed so neither
 * thread stays blocked.
 */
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

@Slf4j
@Service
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

	@Override
	public <T> BulkExportResponse<BulkExportResult> export(BulkExportRequest<T> exportRequest) {

		Long adminId = exportRequest.getAdminId();

		PipedOutputStream pos;
		PipedInputStream pis;

		try {
			// The pipe buffer is the configured size in megabytes converted to bytes, e.g. 4 gives
			// 4 * 1024 * 1024 = 4,194,304 bytes; the writer blocks whenever this buffer is full
			// until the reader drains it, which is why writing and reading run on separate pools.
			pos = new PipedOutputStream();
			// Create PipedInputStream with buffer size from config
			pis = new PipedInputStream(pos, bulkExportConfig.getBulkExportPipestreamBufferSizeMb() * 1024 * 1024);
		} catch (IOException ex) {
			// If the pipe cannot be created, no task is submitted and the caller gets a response
			// whose future has already failed.
			return failedPipedStreams(adminId, ex);
		}

		// The executor's Future cannot be chained, so each task completes a separate
		// CompletableFuture by hand for result merging, while the Future is kept only to cancel
		// the task with interruption.
		CompletableFuture<BulkExportDataResponse<T>> dataCompletableFuture = new CompletableFuture<>();

		// Submit task to process and write export data to the PipedOutputStream
		Future<BulkExportDataResponse<T>> dataFuture = writePoolExecutorService.submit(() -> {
			try {
				BulkExportDataResponse<T> dataResponse = fetchBulkExportData(exportRequest, pos);
				dataCompletableFuture.complete(dataResponse);
				return dataResponse;
			} catch (InterruptedException ie) {
				// The interrupt flag is restored and the interruption is reported as a
				// CancellationException, which fails the data future and, through the combination
				// below, the whole export.
				Thread.currentThread().interrupt();
				log.error("Bulk export data processing task interrupted for admin {}", adminId, ie);
				CancellationException cx = new CancellationException("Bulk export data processing task interrupted");
				dataCompletableFuture.completeExceptionally(cx);
				throw cx; // propagate so downstream handles as failure
			} catch (NoDataToExportException nde) {
				// The no-data case is logged without a stack trace and rethrown unwrapped, unlike
				// other failures, which are wrapped in a SystemException with BULK_EXPORT_ERROR.
				log.error("Skipping bulk export as there is no data for admin {}", adminId);
				dataCompletableFuture.completeExceptionally(nde);
				throw nde;
			} catch (Exception ex) {
				log.error("Bulk export data processing task failed for admin {}", adminId, ex);
				dataCompletableFuture.completeExceptionally(ex);
				throw new SystemException("Bulk export data processing task failed", ex, SystemErrorCode.BULK_EXPORT_ERROR);
			} finally {
				// Closing the write end in every case lets the reader reach end of stream once the
				// buffered bytes are consumed, instead of waiting for more data from a finished
				// writer.
				safeStreamClose(pos, "PipedOutputStream");
			}
		});

		CompletableFuture<StorageResponse> uploadCompletableFuture = new CompletableFuture<>();

		// Submit task to process and upload data from pipedInputStream to the respective storage location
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
				throw cx; // propagate so downstream handles as failure
			} catch (Exception ex) {
				log.error("Bulk export upload processing task failed for admin {}", adminId, ex);
				uploadCompletableFuture.completeExceptionally(ex);
				throw new SystemException("Bulk export upload processing task failed", ex, SystemErrorCode.BULK_EXPORT_ERROR);
			} finally {
				// Closing the read end when the upload stops makes any further write by the data
				// task fail with an IOException, so the writer cannot stay blocked on a full
				// buffer.
				safeStreamClose(pis, "PipedInputStream");
			}
		});

		// Chain both futures and merge results
		CompletableFuture<BulkExportResult> combinedCompletableFuture = dataCompletableFuture
				.thenCombine(uploadCompletableFuture, (dataResp, storageResp) -> {
					// Runs only when both futures complete normally; if either completes
					// exceptionally, the combined future fails without calling this.
					BulkExportResult result = new BulkExportResult();
					result.setTotalExportDataSize(dataResp.getTotalExportDataSize());
					result.setUploadedReportPath(storageResp.getUploadedReportPath());
					return result;
				});

		// Handle timeout: returns separate future failing after configured timeout (in minutes )
		CompletableFuture<BulkExportResult> resultCompletableFuture = combinedCompletableFuture
				.applyToEither(failAfter(bulkExportConfig.getBulkExportTimeoutMinutes(), TimeUnit.MINUTES), Function.identity())
				.whenComplete((bulkExportResult, ex) -> {
					// Reached on a task failure or on the timeout; ex carries the cause from
					// whichever side finished first.
					if (ex != null) {
						log.error("Bulk export timed out or failed for admin {}: {}", adminId, ex.getMessage(), ex);

						// Cancel running tasks if not already done
						if (!dataFuture.isDone()) {
							dataFuture.cancel(true);
							log.info("Bulk export data future cancelled for admin {}", adminId);
						}
						if (!uploadFuture.isDone()) {
							uploadFuture.cancel(true);
							log.info("Bulk export upload future cancelled for admin {}", adminId);
						}
						// Close streams to unblock threads
						safeStreamClose(pos, "PipedOutputStream");
						safeStreamClose(pis, "PipedInputStream");

					} else {
						log.debug("Bulk export completed successfully for admin {}: {}", adminId, bulkExportResult);
					}
				});

		// Return response holding the final future
		BulkExportResponse<BulkExportResult> resp = new BulkExportResponse<>();
		// The caller receives the future without waiting; all work continues on the pools.
		resp.setResultFuture(resultCompletableFuture);
		return resp;
	}

	/**
	 * The timer starts when export builds the chain, so time the tasks spend queued in the pools
	 * counts toward the limit; with 30 configured minutes the result fails 30 minutes after export
	 * was called unless it finished first. If the export has already completed, the later
	 * exceptional completion of this promise cannot change the result.
	 */
	private <U> CompletableFuture<U> failAfter(long delay, TimeUnit unit) {
		CompletableFuture<U> promise = new CompletableFuture<>();
		bulkExportAsyncOrchestratorScheduler.schedule(() -> {
			if (!promise.isDone())
				promise.completeExceptionally(new TimeoutException("Timeout after " + delay + " " + unit));
		}, delay, unit);
		return promise;
	}

	/**
	 * The handler for the request's report type writes into the given stream; its response
	 * supplies the total export data size used in the merged result.
	 */
	private <T> BulkExportDataResponse<T> fetchBulkExportData(BulkExportRequest<T> exportRequest, OutputStream pos) throws Exception {
		BulkExportDataRequest<T> dataRequest = new BulkExportDataRequest<>();
		dataRequest.setUploadOutputStream(pos);
		dataRequest.setPreferences(exportRequest.getPreferences());
		BulkExportDataHandler<T> dataHandler = dataHandlerFactory.getHandler(exportRequest.getReportType());
		return dataHandler.fetchData(dataRequest);
	}

	/**
	 * The report file name is built from the admin id, report name prefix and file type, and the
	 * storage handler from the factory reads the pipe to upload it, returning the stored report
	 * path.
	 */
	private <T> StorageResponse storeBulkExportData(BulkExportRequest<T> exportRequest, InputStream pis) throws Exception {
		StorageHandler storageHandler = storageHandlerFactory.getStorageHandler();
		StorageRequest storageRequest = new StorageRequest();
		storageRequest.setUploadInputStream(pis);
		storageRequest.setAdminId(exportRequest.getAdminId());
		String reportFileName = utils.buildBulkOperationFileName(exportRequest.getAdminId(), exportRequest.getReportNamePrefix(),
				exportRequest.getFileType());
		storageRequest.setReportFileName(reportFileName);
		return storageHandler.upload(storageRequest);
	}

	/**
	 * Keeps the normal response shape so callers handle pipe-creation failure through the same
	 * future as any other failure.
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
	 * Close failures are only logged, so cleanup in the finally blocks and in the failure handler
	 * never throws; the same stream may be passed here more than once.
	 */
	private void safeStreamClose(Closeable stream, String streamName) {
		try {
			stream.close();
			log.info("{} closed successfully", streamName);
		} catch (IOException e) {
			log.warn("Failed to close {}", streamName, e);
		}
	}

	/**
	 * Called by Spring on context shutdown; the write pool, the upload pool and the timeout
	 * scheduler are each shut down and awaited, in that order.
	 */
	@Override
	public void destroy() throws Exception {
		log.info("Shutting down ExecutorServices");
		Utility.shutdownAndAwaitTermination(writePoolExecutorService);
		Utility.shutdownAndAwaitTermination(uploadPoolExecutorService);
		Utility.shutdownAndAwaitTermination(bulkExportAsyncOrchestratorScheduler);
	}

}
