package com.lanvirio.mobileauth.otp.loaders.utils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Adds a customer's files to a plugin zip and removes the customer's working folder.
 */
public class ZipUtils {

    private static final Logger LOGGER = LogManager.getLogger(ZipUtils.class);

    /** Folder the files to add are read from. */
    private final String sourcePath;
    private final Long customerId;

    public ZipUtils(String sourcePath, Long customerId) {
        this.sourcePath = sourcePath;
        this.customerId = customerId;
    }

    /**
     * Adds the file of that name from the source folder to the zip, at the zip's root. An entry of
     * the same name is replaced; the other entries are kept.
     */
    public void addFileToExistingZip(File zipFile, String fileName) throws IOException {
        File source = new File(sourcePath, fileName);
        File temp = File.createTempFile("zip-" + customerId + "-", ".zip", zipFile.getParentFile());
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zipFile.toPath()));
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(temp.toPath()))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.getName().equals(fileName)) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(entry.getName()));
                copy(in, out);
                out.closeEntry();
            }
            out.putNextEntry(new ZipEntry(fileName));
            try (InputStream file = Files.newInputStream(source.toPath())) {
                copy(file, out);
            }
            out.closeEntry();
        } catch (IOException e) {
            Files.deleteIfExists(temp.toPath());
            throw e;
        }
        Files.move(temp.toPath(), zipFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        LOGGER.debug("Added {} to {} for customer {}", fileName, zipFile, customerId);
    }

    /** Deletes everything inside the folder (the folder itself stays). */
    public void deleteFolder(String path) {
        File[] children = new File(path).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteFolder(child.getPath());
            }
            if (!child.delete()) {
                LOGGER.warn("Could not delete {}", child);
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
    }
}
