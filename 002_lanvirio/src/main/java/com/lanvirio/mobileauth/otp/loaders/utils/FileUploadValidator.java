/*
 * Validates an upload in two stages: the claimed name must end with the FileType's extension, then
 * the content is checked against that type. Binary types compare leading signature bytes. SVG
 * rereads the whole file as lower-cased text. CSV, TXT, JS, CSS and any enum value without its own
 * case pass when the sampled bytes hold no zero byte. A missing argument, read failure or empty
 * file gives false rather than an exception.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

/**
 * Checks an uploaded file against the type it claims: the file name must end with the type's
 * extension and the content must look like that type (its signature bytes, or for text types,
 * text without binary bytes; an SVG must hold no script).
 */
public final class FileUploadValidator {

    private static final Logger LOGGER = LogManager.getLogger(FileUploadValidator.class);
    /**
     * Only this many leading bytes are sampled, so the text check never sees content past the
     * first 8192 bytes.
     */
    private static final int HEAD_BYTES = 8192;

    private FileUploadValidator() {
    }

    public static boolean isValidFile(File file, String fileName, FileType type) {
        // isFile is false for directories and missing paths.
        if (file == null || !file.isFile() || StringUtils.isBlank(fileName) || type == null) {
            return false;
        }
        // Compared case-insensitively on the trimmed name, so trailing spaces in the name do not
        // affect the match.
        if (!StringUtils.endsWithIgnoreCase(fileName.trim(), type.getFileExtension())) {
            LOGGER.debug("File {} does not have the {} extension", fileName, type.getFileExtension());
            return false;
        }
        byte[] head;
        try (InputStream in = Files.newInputStream(file.toPath())) {
            // Reads up to 8192 bytes, fewer for a shorter file, so head.length is the file size
            // when it is smaller.
            head = in.readNBytes(HEAD_BYTES);
        } catch (IOException e) {
            LOGGER.error("Could not read the uploaded file {}", fileName, e);
            return false;
        }
        if (head.length == 0) {
            return false;
        }
        switch (type) {
            case PNG:
            case LOGO:
                // LOGO must carry the same full eight-byte PNG signature.
                return startsWith(head, 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A);
            case JPG:
            case JPEG:
                return startsWith(head, 0xFF, 0xD8, 0xFF);
            case GIF:
                return startsWith(head, 'G', 'I', 'F', '8');
            case WEBP:
                // The length check runs before copyOfRange, which would pad a short header with
                // zeros instead of failing.
                return startsWith(head, 'R', 'I', 'F', 'F') && head.length >= 12
                        && Arrays.equals(Arrays.copyOfRange(head, 8, 12), "WEBP".getBytes(StandardCharsets.US_ASCII));
            case FAVICON:
                // Accepts either the ICO header or the first four bytes of the PNG signature.
                return startsWith(head, 0x00, 0x00, 0x01, 0x00) || startsWith(head, 0x89, 'P', 'N', 'G');
            case PDF:
                return startsWith(head, '%', 'P', 'D', 'F');
            case SVG:
                // Ignores the sampled head and reads the entire file.
                return isSafeSvg(file);
            case CSV:
            case TXT:
            case JS:
            case CSS:
            default:
                return isText(head);
        }
    }

    private static boolean startsWith(byte[] data, int... signature) {
        if (data.length < signature.length) {
            return false;
        }
        for (int i = 0; i < signature.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255 so it can equal signature values
            // such as 0x89 or 0xFF.
            if ((data[i] & 0xFF) != signature[i]) {
                return false;
            }
        }
        return true;
    }

    private static boolean isText(byte[] head) {
        for (byte b : head) {
            // Only a zero byte rejects the sample; other control bytes pass.
            if (b == 0) {
                return false;
            }
        }
        return true;
    }

    private static boolean isSafeSvg(File file) {
        try {
            String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).toLowerCase(Locale.ENGLISH);
            // The content is lower-cased first, so "<SCRIPT" is also caught. The handler pattern
            // needs whitespace before on..., e.g. "<svg onload=x>" fails. (?s) lets .* span lines,
            // because matches() must cover the whole content.
            return content.contains("<svg") && !content.contains("<script") && !content.contains("javascript:")
                    && !content.matches("(?s).*\\son[a-z]+\\s*=.*");
        } catch (IOException e) {
            LOGGER.error("Could not read the uploaded file {}", file, e);
            return false;
        }
    }
}
