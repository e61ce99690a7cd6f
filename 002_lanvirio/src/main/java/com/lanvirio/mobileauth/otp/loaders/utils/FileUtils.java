/*
 * Static helpers for local file IO, for uploading to and deleting from Amazon S3, and for merging
 * into or pruning Java properties files. Every S3 call goes through one lazily built asynchronous
 * client, and awaitFuture turns each call into a blocking one that waits at most 60 seconds and
 * wraps any failure in a CompletionException. The URL-returning uploads build an object key, send
 * a PutObjectRequest and return a URL made by formatting a bucket URL template with that key.
 * Bucket names, URL templates and key formats are read through PropertiesRegistry. The properties
 * helpers load the current file, change it in memory and then rewrite the whole file.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.opencsv.CSVWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import javax.activation.DataSource;
import javax.imageio.ImageIO;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.crypto.hash.Md5Hash;
import org.springframework.util.ResourceUtils;

import software.amazon.awssdk.auth.credentials.DefaultCredentialsProvider;
import software.amazon.awssdk.core.async.AsyncRequestBody;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3AsyncClient;
import software.amazon.awssdk.services.s3.model.DeleteObjectRequest;
import software.amazon.awssdk.services.s3.model.ObjectCannedACL;
import software.amazon.awssdk.services.s3.model.PutObjectRequest;

import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.FILE_UPLOAD_ERROR;
import static com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry.getProperty;
import static com.lanvirio.mobileauth.otp.loaders.utils.ResourceContext.getResourceAsFile;

/**
 * File Utils class handling the majority of file uploads and required IO operations
 */
public class FileUtils {
    private static final Logger LOGGER = LogManager.getLogger(FileUtils.class.getName());

    /**
     * Initialization-on-demand holder: the JVM builds the client once, thread-safely, on the first
     * getClient call. The region property is read only at that moment, so later changes to it have
     * no effect. Credentials come from the SDK's default provider chain.
     */
    private static class S3AsyncClientHolder {
        private static final S3AsyncClient s3AsyncClient = S3AsyncClient.builder()
                                                                        .region(Region.of(getAwsRegion()))
                                                                        .credentialsProvider(DefaultCredentialsProvider.builder().build()) // Use AWS Default Credentials Provider
                                                                        .build();
    }

    public static S3AsyncClient getClient() {
        return S3AsyncClientHolder.s3AsyncClient;
    }

    /**
     * Creates any missing parent directories, then writes the content followed by a line
     * separator. A failed mkdirs is only logged, so the write then fails with an IOException.
     */
    public static void writeToFile(String content, String path, String fileName) throws IOException {
        LOGGER.debug("Bulk Upload Error WriteToFile: {} - {}", path, fileName);
        createDirectory(path);
        File file = new File(path, fileName);
        if(!file.exists()) {
            file.createNewFile();
        }
        LOGGER.debug("Writing to file");
        // Files.write with a list of lines encodes in UTF-8 and by default truncates an existing
        // file, so earlier content is replaced rather than appended to.
        Files.write(file.toPath(), new ArrayList<String>() {{ add(content); }});
        LOGGER.debug("DONE writing to file");
    }

    /**
     * ResourceUtils.getFile resolves plain file paths as well as "classpath:" and "file:"
     * locations, and the bytes are decoded as UTF-8.
     */
    public static String getFileContent(String path) throws IOException {
        return new String(Files.readAllBytes(ResourceUtils.getFile(path).toPath()), StandardCharsets.UTF_8);
    }

    public static void createDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            if (file.mkdirs()) {
                LOGGER.debug("Directory is created!");
            } else {
                LOGGER.debug("Failed to create directory!");
            }
        }
    }


    /**
     * Decodes the image with ImageIO and writes it to path in the format named by fileName's
     * extension, so "logo.png" is re-encoded as PNG. Only an IOException is mapped, to
     * FILE_CREATE_ERROR.
     */
    public static void saveFileToFolder(File file, String fileName, String path){
        try{
            BufferedImage image =ImageIO.read(file);
            ImageIO.write(image, FilenameUtils.getExtension(fileName), new File(path));
        }catch (IOException ie){
            LOGGER.debug("Error while saving the image to corresponding folder", ie.getMessage());
            throw new SystemException(ie,  SystemErrorCode.FILE_CREATE_ERROR);
        }
    }
    /**
     * Deletes the file at filePath; the fileName argument plays no part. A missing file is logged
     * and ignored, and any other IO error becomes FILE_ACCESS_ERROR.
     */
    public static void deleteFileFromFolder(String filePath, String fileName){
        Path path = Path.of(filePath);
        try{
            Files.delete(path);
        }catch (NoSuchFileException e){
            LOGGER.debug("File does not exist");
        }
        catch (IOException ie){
            throw new SystemException(ie,  SystemErrorCode.FILE_ACCESS_ERROR);
        }
    }

    /**
     * Removes the object with key keyName from bucketName; s3Url is not used. No failure escapes
     * this method. A CompletionException from awaitFuture covers S3 error responses as well as
     * timeouts, and every other exception is logged the same way.
     */
    public static void deleteFileFromAWS(String keyName, String s3Url, String bucketName) {
        LOGGER.debug("Deleting Icon from AWS");
        try {
            DeleteObjectRequest deleteRequest = DeleteObjectRequest.builder()
                                                                   .bucket(bucketName)
                                                                   .key(keyName)
                                                                   .build();

            awaitFuture(getClient().deleteObject(deleteRequest));

        } catch (CompletionException ase) {
            LOGGER.info("The call was transmitted successfully, but Amazon S3 couldn't process it, so it returned an error response.");
            LOGGER.error(ase.getMessage(), ase);
        } catch (Exception e) {
            LOGGER.info("Amazon S3 couldn't be contacted for a response, or the client couldn't parse the response from Amazon S3.");
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Stores the file under a key derived from an MD5 hash of the customer and user name, with a
     * public-read ACL. The returned URL comes from the aws.image.bucket.url template. Any failure,
     * including a null fileType hitting the debug log, is rethrown as SystemException with
     * FILE_UPLOAD_ERROR.
     */
    public static String uploadFileToAWS(File file, Long customerId, String userName,
                                         FileType fileType, String folder, String bucketName) {
        try{
            LOGGER.debug(" Uploading File to AWS : file - {}, customerId - {}, username - {}, fileType - {}, folder - {}",
                    file, customerId, userName, fileType.getFileType(), folder);

            String fileName = getHashFileName(customerId, userName, fileType, folder);
            LOGGER.debug("Uploading File {} to S3 bucket {}", fileName, bucketName);

            PutObjectRequest putRequest = PutObjectRequest.builder()
                                                          .bucket(bucketName)
                                                          .key(fileName)
                                                          .acl(ObjectCannedACL.PUBLIC_READ)
                                                          .build();
            awaitFuture(getClient().putObject(putRequest, AsyncRequestBody.fromFile(file)));
            return getFilePublicURL(fileName);
        }
        catch (CompletionException e) {
            // The cause here is the exception thrown by future.get inside awaitFuture, such as an
            // ExecutionException that wraps the S3 error, or a TimeoutException.
            LOGGER.error("Error while uploading file to amazon S3: {}", e.getCause().getMessage(), e.getCause());
            throw new SystemException(e.getCause(), FILE_UPLOAD_ERROR);
        }
        catch(NoSuchAlgorithmException e){
            LOGGER.debug("Could not generate fileName for the uploaded file {}", e.getMessage());
            throw new SystemException(e, FILE_UPLOAD_ERROR);
        }
        catch (Throwable e) {
            LOGGER.debug("Could not upload file. An Unknown error occurred. {}", e.getMessage());
            throw new SystemException(e, FILE_UPLOAD_ERROR);
        }
    }

    /**
     * Uploads to the key folder/fileName, made public or private according to isPublicRead. A null
     * isPublicRead fails on unboxing and is reported as FILE_UPLOAD_ERROR. The URL is built the
     * same way whatever ACL is chosen.
     */
    public static String uploadFileToAWS(File file, String fileName,
                                         String folder, String bucketName, String bucketUrl, Boolean isPublicRead) {
        try {
            LOGGER.debug("Uploading File to AWS : file - {}, fileName - {}, folder - {}", file, fileName, folder);
            String fullPath = folder + "/" + fileName;
            LOGGER.debug("Generated File Name for upload: {}", fullPath);
            PutObjectRequest putRequest = PutObjectRequest.builder()
                                                          .bucket(bucketName)
                                                          .key(fullPath)
                                                          .acl(isPublicRead ? ObjectCannedACL.PUBLIC_READ : ObjectCannedACL.PRIVATE)
                                                          .build();
            awaitFuture(getClient().putObject(putRequest, AsyncRequestBody.fromFile(file)));
            // For example, with bucketUrl "base/%s" and key "7/jo/doc.pdf", the result is
            // "base/7/jo/doc.pdf".
            return getFilePublicURL(fullPath, bucketUrl);
        } catch (CompletionException e) {
            LOGGER.error("Error while uploading file to amazon S3: {}", e.getCause().getMessage(), e.getCause());
            throw new SystemException(e.getCause(), FILE_UPLOAD_ERROR);
        } catch (Throwable e) {
            LOGGER.debug("Could not upload file. An Unknown error occurred." + e.getMessage());
            throw new SystemException(e, FILE_UPLOAD_ERROR);
        }
    }

    /**
     * Joins folder and fileName with the platform's File.separator rather than "/". The request
     * sets Content-Type from the lowercased extension and sets Content-Length from the file's size
     * on disk.
     */
    public static String uploadImageToAWS(File file, String fileName, String folder, String bucketName, String bucketUrl) {
        try {
            LOGGER.debug(" Uploading Image to AWS : Image - {}, ImageName - {}, folder - {}", file, fileName, folder);
            String fullPath = folder + File.separator + fileName;
            LOGGER.debug(" Generated File Name for upload : {}", fullPath);
            // For "Logo.PNG" this gives "png" and so "image/png". "svg" needs the special case
            // because its MIME subtype is "svg+xml". A name with no extension produces just
            // "image/".
            String extension = FilenameUtils.getExtension(fullPath).toLowerCase();
            String contentType;
            if (StringUtils.equals("svg", extension)) {
                contentType = "image/svg+xml";
            } else {
                contentType = "image/" + extension;
            }
            LOGGER.debug("CONTENT TYPE = {}", contentType);
            LOGGER.debug(" Uploading File {} to S3 bucket {}", fullPath, bucketName);
            PutObjectRequest putRequest = PutObjectRequest.builder()
                                                          .bucket(bucketName)
                                                          .key(fullPath)
                                                          .acl(ObjectCannedACL.PUBLIC_READ)
                                                          .contentType(contentType)
                                                          .contentLength(Files.size(file.toPath()))
                                                          .build();
            awaitFuture(getClient().putObject(putRequest, AsyncRequestBody.fromFile(file)));
            return getFilePublicURL(fullPath, bucketUrl);
        } catch (CompletionException e) {
            LOGGER.error("Error while uploading file to amazon S3: {}", e.getCause().getMessage(), e.getCause());
            throw new SystemException(e.getCause(), FILE_UPLOAD_ERROR);
        } catch (Exception e) {
            LOGGER.debug("Could not upload file. An Unknown error occurred. {}", e.getMessage());
            throw new SystemException(e, FILE_UPLOAD_ERROR);
        }
    }

    /**
     * The aws.image.bucket.url property must hold a format placeholder, which the object key fills
     * in.
     */
    private static String getFilePublicURL(String fileName) {
        return getProperty("aws.image.bucket.url")
                .formatted(fileName);
    }

    private static String getFilePublicURL(String fileName, String bucketUrl) {
        return bucketUrl.formatted(fileName);
    }

    /**
     * Builds the object key from a property template. The hash input is customerId followed by
     * userName with the characters !@#$.%^&*; removed; for example, customerId 42 and "a.b@c" hash
     * "42abc". A null userName throws a NullPointerException.
     */
    private static String getHashFileName(Long customerId, String userName, FileType fileType,
                                          String folder) throws NoSuchAlgorithmException{
        String md5String = customerId + userName.replaceAll("[!@#$.%^&*;]", "");
        String fileNameWithFolder = getProperty("aws.file.upload.name.folder.format");
        String fileNameWithoutFolder = getProperty("aws.file.upload.name.format");
        // The folder template is chosen only when folder is non-null. The arguments are passed by
        // position with folder first, so a plain %s in the no-folder template would print "null";
        // that template has to refer to the later arguments by index.
        String fileName = ObjectUtils.notEqual(folder, null) ? fileNameWithFolder : fileNameWithoutFolder;
        String hash = new Md5Hash(md5String).toHex();
        return fileName.formatted(folder, hash, customerId, fileType.getFileType(), fileType.getFileExtension());
    }

    /**
     * Uploads the file attached to each listed line number and stores the returned URL on endUser
     * through setCustomAttributeN, where N is the line number. Line numbers with no file in
     * fileListMap are skipped. Reflection and upload errors propagate to the caller.
     */
    public static void uploadFileToAWS(Map<Integer,File> fileListMap, Map<Integer,String> fileListMapFileName, List<Integer> lineNumbers, EndUser endUser,List<CustomFields> userCustomAttributesMapping) throws Exception{
        String attributeName = "";
        File tempFile = null;
        String url ="";
        for(int i = 0; i < lineNumbers.size(); i++){
            tempFile = fileListMap.get(lineNumbers.get(i));
            if(tempFile!=null){
                attributeName = "setCustomAttribute"+String.valueOf(lineNumbers.get(i));
                // A missing setter for the line number throws NoSuchMethodException before any
                // upload is made for that line.
                Method method = EndUser.class.getDeclaredMethod(attributeName, String.class);
                String fileName = fileListMapFileName.get(lineNumbers.get(i));
                fileName = userCustomAttributesMapping.get(lineNumbers.get(i)-1).getLabel()+"."+fileName.split("\\.")[1];
                url = uploadFileToAWS(tempFile,fileName,endUser);
                method.invoke(endUser,url);
            }
        }
    }

    /**
     * Returns "" without uploading when file is null. Otherwise the file goes, publicly readable,
     * to the user bucket under customerId/username.
     */
    private static String uploadFileToAWS(File file, String fileName, EndUser endUser) throws SystemException {
        if(ObjectUtils.notEqual(file, null)) {
            String bucketName = getProperty("aws.user.bucket.name");
            String folderName = endUser.getCustomerId() + "/" + endUser.getUsername();
            String bucketUrl = getProperty("aws.user.bucket.url");
            LOGGER.debug("bucketName - {}", bucketName);
            return uploadFileToAWS(file, fileName, folderName, bucketName, bucketUrl, true);
        }
        return "";
    }

    /**
     * The bucket, folder and URL properties are read before the try block, so a failure while
     * reading them is not wrapped as FILE_UPLOAD_ERROR. No ACL is set, so the object takes the
     * bucket's default access.
     */
    public static String uploadDataSourceToAWS(DataSource dataSource, String fileName) {
        String bucketName = getProperty("aws.email.attachment.bucket.name");
        String folder = getProperty("aws.email.attachment.folder.name");
        String bucketUrl = getProperty("aws.email.attachment.bucket.url");
        try {
            LOGGER.debug(" Uploading File to AWS : fileName - {}, folder - {}", fileName, folder);
            String fullPath = folder + "/" + fileName;
            LOGGER.debug(" Uploading File {} to S3 bucket {}", fullPath, bucketName);
            LOGGER.debug(" Uploading File {} to S3 bucket {}", fileName, bucketName);
            InputStream input = dataSource.getInputStream();
            // The declared body length is whatever available() reports at this moment. The SDK
            // reads the stream on the common ForkJoinPool while awaitFuture blocks.
            long contentLength = input.available();
            PutObjectRequest putObjectRequest = PutObjectRequest.builder()
                                                                .bucket(bucketName)
                                                                .key(fullPath)
                                                                .build();
            awaitFuture(getClient().putObject(
                    putObjectRequest,
                    AsyncRequestBody.fromInputStream(input, contentLength, ForkJoinPool.commonPool())));
            return getFilePublicURL(fullPath, bucketUrl);
        } catch (CompletionException e) {
            LOGGER.error("Error while uploading file to amazon S3: {}", e.getCause().getMessage(), e.getCause());
            throw new SystemException(e.getCause(), FILE_UPLOAD_ERROR);
        } catch (Exception e) {
            LOGGER.debug("Could not upload file. An Unknown error occurred. {}", e.getMessage());
            throw new SystemException(e, FILE_UPLOAD_ERROR);
        }
    }

    /**
     * Writes a "Username","Password" header row, then one row per entry in the map's iteration
     * order. Flushing and closing the writer are left to the caller.
     */
    public static void writePasswordCSVFile(CSVWriter writer, Map<String, String> passMap) throws IOException {
        List<String[]> content = new ArrayList<>();
        content.add(new String[]{"Username", "Password"});
        passMap.forEach((key, value) -> content.add(new String[]{key, value}));
        writer.writeAll(content);
    }

    /**
     * Merges newProperties into the properties file: keys that match are overwritten and all other
     * existing keys are kept. Only FileNotFoundException leads to creating the file. Any other
     * failure, including a SystemException from createFileIfNotExists, is logged and reported as
     * false.
     */
    public static Boolean overwritePropertiesFile(Properties newProperties, String filePath) {
        try {
            File file;
            try {
                file = getResourceAsFile(filePath);
            } catch (FileNotFoundException e) {
                Path path = createFileIfNotExists(filePath);
                if (path == null) {
                    LOGGER.error("Cannot create properties file: {}", filePath);
                    return false;
                }
                file = path.toFile();
            }

            Properties origProps = new Properties();
            // An empty or absent file is not loaded, so the merge starts from an empty set.
            if (file.exists() && file.length() > 0) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    origProps.load(fis);
                }
            }

            for (String key : newProperties.stringPropertyNames()) {
                origProps.setProperty(key, newProperties.getProperty(key));
            }

            // Properties.store rewrites the whole file with a header comment and a timestamp line.
            // Any comments or key order in the old file are lost.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                origProps.store(fos, "Autogenerated and Maintained by Example Corp. Edit IFF you know what you are doing.");
            }
            return true;
        } catch (Exception e) {
            LOGGER.error("Error updating properties file {}: {}", filePath, e.getMessage(), e);
            return false;
        }
    }

    /**
     * Synchronized on FileUtils.class, so creations requested through this method run one at a
     * time. A null from ResourceContext gives null, while an exception becomes a SystemException
     * carrying the path.
     */
    public static synchronized Path createFileIfNotExists(String path) {
        try {
            File file = ResourceContext.createFileIfNotExists(path);
            if(file == null) {
                LOGGER.error("Cannot Create New File at path '{}'. Check Permissions", path);
                return null;
            }

            return file.toPath();
        }
        catch(Exception e) {
            LOGGER.error("Cannot Create New File at path '{}'. Check Permissions", path, e);
            throw new SystemException(path, SystemErrorCode.FILE_CREATE_ERROR);
        }
    }

    /**
     * Deletes the keys named in toRemove from the file and rewrites it; keys that are not present
     * are ignored. Unlike the merge, a file that cannot be located returns false and is never
     * created.
     */
    public static Boolean removeOldProperties(Properties toRemove, String classpathLocation) throws IOException {
        File file;
        try {
            file = getResourceAsFile(classpathLocation);
        } catch (Exception e) {
            LOGGER.error("Cannot find classpath file: {}", classpathLocation, e);
            return false;
        }

        try {
            Properties fileProps = new Properties();
            if (file.exists() && file.length() > 0) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    fileProps.load(fis);
                }
            }

            for (String k : toRemove.stringPropertyNames()) {
                fileProps.remove(k);
            }

            try (FileOutputStream fos = new FileOutputStream(file)) {
                fileProps.store(fos, "File updated by SystemConfigManager.");
            }

            return true;
        } catch (Exception e) {
            LOGGER.error("Error updating properties file {}: {}", classpathLocation, e.getMessage(), e);
            return false;
        }
    }

    /**
     * Read once, when S3AsyncClientHolder is first initialized.
     */
    public static String getAwsRegion() {
        return getProperty("aws.upload.region");
    }

    /**
     * Blocks for at most 60 seconds. The future is not cancelled on timeout.
     */
    private static <T> T awaitFuture(CompletableFuture<T> future) {
        try {
            return future.get(60, TimeUnit.SECONDS);
        } catch (Exception e) {
            // Every failure from get, whether timeout, interruption or ExecutionException, is
            // wrapped here, so callers see the original S3 error two levels down, as
            // getCause().getCause().
            throw new CompletionException(e);
        }
    }

}
