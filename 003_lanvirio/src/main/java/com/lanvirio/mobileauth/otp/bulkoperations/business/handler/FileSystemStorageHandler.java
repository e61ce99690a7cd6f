/*
 * Stores bulk export reports on the local disk and hands them back as streams. At startup,
 * initializeStoragePaths resolves the root directory, falling back to the JVM temp directory, and
 * upload depends on that root having been set first. upload writes the incoming stream to a
 * temporary file in a per-admin subfolder, moves it onto the final name and returns its absolute
 * path. download takes such a path back and opens it for reading. The handler is registered under
 * the bean name FILE_SYSTEM, which is the key StorageHandlerFactory looks up.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.StorageRequest;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.StorageResponse;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.StorageHandler;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Slf4j
@Service("FILE_SYSTEM")
public class FileSystemStorageHandler implements StorageHandler {

    /**
     * Serves as both the read buffer length and the BufferedOutputStream size, so data is copied
     * in chunks of up to 1,048,576 bytes.
     */
    private static final int BUFFER_SIZE = 1024 * 1024; // 1MB buffer size

    /**
     * The property default after the colon is empty, so this is empty when the property is absent;
     * in that case it is replaced by the temp directory at startup.
     */
    private String onpremStorage;

    /**
     * Set only in initializeStoragePaths, so it stays null until that runs.
     */
    private Path onpremStoragePath;
    @Autowired
    public FileSystemStorageHandler(@Value("${bulkexport.onprem.storage.path:}")String onpremStorage){

        this.onpremStorage = onpremStorage;
    }

    @Override
    public StorageResponse upload(StorageRequest request) throws Exception {
        log.debug("Uploading bulk export report to File system - request {}",request);

        Long adminId = request.getAdminId();
        Path uploadedReportPath=null;
        Path tempFilePath=null;
        String fileName = null;

        try {
            // Each admin gets a folder named by its id: root /data/exports and admin 42 give
            // /data/exports/42. createDirectories does nothing if the folder already exists.
            Path customerDirectoryPath = onpremStoragePath.resolve(Long.toString(adminId));
            Files.createDirectories(customerDirectoryPath);

            fileName = request.getReportFileName();
            // Continuing the example, file name report.csv yields /data/exports/42/report.csv, and
            // normalize removes any . or .. segments.
            uploadedReportPath = customerDirectoryPath.resolve(fileName).normalize();
            log.debug("Preparing to upload bulk export data to final path: {}", uploadedReportPath);

            InputStream dataStream = request.getUploadInputStream();

            // The temp file sits in the same folder as the target, so the later move stays on one
            // file store and an atomic rename can succeed; readers of the final name never see a
            // half-written report.
            tempFilePath = Files.createTempFile(uploadedReportPath.getParent(), "export-", ".tmp");
            log.debug("Writing bulk export data to temporary file: {}", tempFilePath);

            try (BufferedInputStream bis = new BufferedInputStream(dataStream);
                 OutputStream out = new BufferedOutputStream(Files.newOutputStream(tempFilePath,
                         StandardOpenOption.CREATE, StandardOpenOption.WRITE), BUFFER_SIZE)) {

                byte[] buffer = new byte[BUFFER_SIZE];
                int bytesRead;
                // Interruption is checked before and after each blocking read, so a cancelled
                // export stops within one chunk. Throwing closes both streams through
                // try-with-resources, and the finally block removes the partial temp file.
                while (true) {
                    if (Thread.currentThread().isInterrupted()) {
                        log.error("File system upload interrupted, aborting Upload");
                        throw new InterruptedException("File system upload interrupted, aborting Upload");
                    }
                    bytesRead = bis.read(buffer);
                    if (Thread.currentThread().isInterrupted()) {
                        log.error("File system upload interrupted, aborting Upload");
                        throw new InterruptedException("File system upload interrupted, aborting Upload");
                    }
                    // A read of -1 marks end of input; an empty input stream ends on the first
                    // read and still produces an empty report.
                    if(bytesRead==-1){
                        out.flush();
                        log.debug("Finished writing bulk export data to temporary file: {}", tempFilePath);
                        break;
                    }
                    out.write(buffer, 0, bytesRead);
                }
            }

            try {
                // REPLACE_EXISTING lets a later upload with the same file name overwrite the
                // earlier report.
                Files.move(tempFilePath, uploadedReportPath, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
                log.info("Successfully moved temporary file {} to final destination: {}", tempFilePath, uploadedReportPath);
            } catch (AtomicMoveNotSupportedException amnse) {
                log.warn("Atomic move not supported, falling back to non-atomic move for {} to {}", tempFilePath, uploadedReportPath);
                Files.move(tempFilePath, uploadedReportPath, StandardCopyOption.REPLACE_EXISTING);
                log.info("Successfully moved temporary file {} to final destination (non-atomic): {}", tempFilePath, uploadedReportPath);
            }

            StorageResponse resp = new StorageResponse();
            resp.setUploadedReportPath(uploadedReportPath.toAbsolutePath().toString());

            return resp;
        } finally {
            // After a successful move the temp path no longer exists, so this only deletes
            // leftovers from a failed or interrupted write. A delete failure is logged and
            // swallowed, so any original exception still propagates.
            if(tempFilePath!=null && Files.exists(tempFilePath)){
                try {
                    Files.delete(tempFilePath);
                    log.info("Deleted temporary file: {}", tempFilePath);
                } catch (IOException deleteException) {
                    log.error("Failed to delete temporary file {} during error cleanup: {}", tempFilePath, deleteException.getMessage(), deleteException);

                }
            }
        }
    }

    @Override
    public StorageResponse download(StorageRequest request) {
        log.debug("Downloading bulk export report from File System \u2013 request {}",request);

        String reportPath = request.getReportPath();
        Path path = Path.of(reportPath);
        // isReadable is false both for a missing file and for one the process cannot read; both
        // cases map to DOWNLOAD_FILE_NOT_EXIST.
        if (!Files.isReadable(path)) {
            log.error("File {} does not exist or is not readable",reportPath);
            throw new SystemException(SystemErrorCode.DOWNLOAD_FILE_NOT_EXIST);
        }

        try {
            // The stream is left open and returned in the response, so the caller owns it and must
            // close it.
            InputStream inputStream = Files.newInputStream(path, StandardOpenOption.READ);
            log.debug("Bulk Export report {} starting streaming from file system",reportPath);
            StorageResponse resp =new StorageResponse();
            resp.setDownloadInputStream(inputStream);
            return resp;

        } catch (Exception e) {
            log.error("Could not download file {}. An Unknown error occurred. {}",reportPath,e.getMessage());
            throw new SystemException(e, SystemErrorCode.FILE_DOWNLOAD_ERROR);
        }
    }
    @PostConstruct
    public void initializeStoragePaths() throws IOException {

        // isBlank treats null, empty and whitespace-only values alike, so any of them falls back
        // to java.io.tmpdir.
        if (StringUtils.isBlank(onpremStorage)) {
            onpremStorage = System.getProperty("java.io.tmpdir");
            log.info("Property 'bulkexport.onprem.storage.path' not configured. Falling back to java.io.tmpdir: {}", onpremStorage);
        } else {
            log.info("Using configured onprem storage path: {}", onpremStorage);
        }

        // Made absolute so a relative setting resolves against the working directory once. The
        // directory is created up front, so startup fails with IOException if it cannot be made.
        onpremStoragePath = Path.of(onpremStorage).toAbsolutePath();
        Files.createDirectories(onpremStoragePath);
        log.info("Root storage directory resolved to: {}", onpremStoragePath);

    }
}
