package com.lanvirio.mobileauth.otp.loaders.utils;

import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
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
import software.amazon.awssdk.core.exception.SdkClientException;
import software.amazon.awssdk.core.sync.RequestBody;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3Client;
import software.amazon.awssdk.services.s3.S3ClientBuilder;
import software.amazon.awssdk.services.s3.model.DeleteObjectRequest;
import software.amazon.awssdk.services.s3.model.ObjectCannedACL;
import software.amazon.awssdk.services.s3.model.PutObjectRequest;
import software.amazon.awssdk.services.s3.model.S3Exception;

public class FileUtils {

    private static final Logger LOGGER = LogManager.getLogger(FileUtils.class.getName());

    /**
     * @param content contains the error report
     * @param path directory path for saving the file
     * @param fileName name of the file
     * @throws IOException
     */
    public static void writeToFile(String content, String path, String fileName) throws IOException {
        LOGGER.debug("Bulk Upload Error WriteToFile: {} - {}", path, fileName);
        createDirectory(path);
        File file = new File(path, fileName);
        if (!file.exists()) {
            file.createNewFile();
        }

        LOGGER.debug("Writing to file");
        java.nio.file.Files.write(file.toPath(), new ArrayList<String>() {{

            add(content);

        }});
        LOGGER.debug("DONE writing to file");
    }

    public static String getFileContent(final String path) throws IOException {

        return new String(java.nio.file.Files.readAllBytes(org.springframework.util.ResourceUtils.getFile(path).toPath()), StandardCharsets.UTF_8);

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
     * used to save an image file to corresponding folder in the server
     * @param file - file that has to be saved
     * @param fileName - name of the file
     * @param path - path to the folder where file has to be saved
     */
    public static void saveFileToFolder(File file, String fileName, String path) {
        try {
            BufferedImage image = ImageIO.read(file);
            ImageIO.write(image, FilenameUtils.getExtension(fileName), new File(path));
        } catch (IOException ie) {
            LOGGER.debug("Error while saving the image to corresponding folder" , ie.getMessage());
            throw new SystemException(ie , SystemErrorCode.FILE_CREATE_ERROR);
        }
    }

    /**
     * used to delete a file from server
     * @param filePath - filepath before deleting the file
     * @param fileName - name of the file
     */
    public static void deleteFileFromFolder(String filePath, String fileName) {
        Path path = Path.of(filePath);
        try {
            Files.delete(path);
        }catch (java.nio.file.NoSuchFileException e) {
            LOGGER.debug("File does not exist");
        }catch (IOException ie) {
            throw new SystemException(ie, SystemErrorCode.FILE_ACCESS_ERROR);
        }
    }

    /**
     * used to delete a file from s3
     * @param keyName - filepath on aws bucket
     * @param s3Url - the url of the s3 bucket
     * @param bucketName - name of the bucket
     */
    public static void deleteFileFromAWS(String keyName, String s3Url, String bucketName) {
        LOGGER.debug("Deleting Icon from AWS");

        try {
            // Create an S3 client
            final S3Client s3Client = S3Client.builder()
                    .region(Region.of(getAwsRegion()))
                    .credentialsProvider(DefaultCredentialsProvider.builder().build())
                    .build();


            DeleteObjectRequest deleteRequest = DeleteObjectRequest.builder().bucket(bucketName).key(keyName).build();
            s3Client.deleteObject(deleteRequest);
        } catch (S3Exception ase) {
            LOGGER.info("The call was transmitted successfully, but Amazon S3 couldn't process it, so it returned an error response.");
            LOGGER.error(ase.getMessage(), ase);
        } catch (SdkClientException e) {
            LOGGER.info("Amazon S3 couldn't be contacted for a response, or the client couldn't parse the response from Amazon S3.");
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     *
     * @param file : the file to be uploaded
     * @param customerId : id of the customer
     * @param userName : username
     * @param fileType : type of file
     * @param folder : folder in bucket
     * @param bucketName : name of bucket
     * @return : the public url of the file uploaded
     */
    public static String uploadFileToAWS(File file, Long customerId, String userName, FileType fileType, String folder, String bucketName) {

        try {

            LOGGER.debug(" Uploading File to AWS : file - {}, customerId - {}, username - {}, fileType - {}, folder - {}",
                    file, customerId, userName, fileType.getFileType(), folder);
            final String fileName = getHashFileName(customerId, userName, fileType, folder);
            LOGGER.debug(" Generated File Name for upload : {}", fileName);

            // Create a S3 Client
            final S3Client s3Client = S3Client.builder()
                    .region(Region.of(getAwsRegion()))
                    .credentialsProvider(DefaultCredentialsProvider.builder().build())
                    .build();

            LOGGER.debug("Uploading File {} to S3 bucket {}", fileName, bucketName);
            final PutObjectRequest putRequest = PutObjectRequest.builder()
                    .bucket(bucketName)
                    .key(fileName)
                    .acl(ObjectCannedACL.PUBLIC_READ)
                    .build();

            s3Client.putObject(putRequest, RequestBody.fromFile(file));
            return getFilePublicURL(fileName);
        } catch (S3Exception ace) {
            LOGGER.error(new LogMessage("Error while uploading file to amazon S3", ace));
            throw new SystemException(ace, SystemErrorCode.FILE_UPLOAD_ERROR);
        } catch (NoSuchAlgorithmException e) {
            LOGGER.debug("Could not generate fileName for the uploaded file {}" , e.getMessage());
            throw new SystemException(e , SystemErrorCode.FILE_UPLOAD_ERROR);
        } catch (Throwable e) {
            LOGGER.debug("Could not upload file. An Unknown error occurred. {}", e.getMessage());
            throw new SystemException(e , SystemErrorCode.FILE_UPLOAD_ERROR);
        }
    }

    /**
     *
     * @param file : file to be uploaded
     * @param fileName : file name
     * @param folder : name of the folder
     * @param bucketName : name of the s3 bucket
     * @param bucketUrl : url of the s3 bucket
     * @param isPublicRead : if the uploaded file can be read publicly
     * @return : public url of uploaded file
     */
    public static String uploadFileToAWS(File file, String fileName, String folder, String bucketName, String bucketUrl, Boolean isPublicRead) {

        try {

            LOGGER.debug("Uploading File to AWS : file - {}, fileName - {}, folder - {}", file, fileName, folder);
            fileName = folder + "/" + fileName;
            LOGGER.debug("Generated File Name for upload: {}", fileName);

            final S3Client s3Client = S3Client.builder()
                    .region(Region.of(getAwsRegion()))
                    .credentialsProvider(DefaultCredentialsProvider.builder().build())
                    .build();

            LOGGER.debug("Uploading File {} to S3 bucket {}", fileName, bucketName);
            final PutObjectRequest putRequest = PutObjectRequest.builder()
                    .bucket(bucketName)
                    .key(fileName)
                    .acl((isPublicRead) ? ObjectCannedACL.PUBLIC_READ : ObjectCannedACL.PRIVATE)
                    .build();

            s3Client.putObject(putRequest,RequestBody.fromFile(file));
            return getFilePublicURL(fileName , bucketUrl);
        } catch (S3Exception ase) {
            LOGGER.error(new LogMessage("Error while uploading file to amazon S3", ase));
            throw new SystemException(ase, SystemErrorCode.FILE_UPLOAD_ERROR);
        } catch (Throwable e) {
            LOGGER.debug("Could not upload file. An Unknown error occurred." + e.getMessage());
            throw new SystemException(e , SystemErrorCode.FILE_UPLOAD_ERROR);
        }
    }


    /**
     * Used uploading image to s3
     * @param file file that has to be uploaded
     * @param fileName name of the file
     * @param folder path of the folder
     * @param bucketName name of the bucket
     * @param bucketUrl url of the bucket
     * @return public url of the image
     */
    public static String uploadImageToAWS(File file, String fileName, String folder, String bucketName , String bucketUrl) {
        try {
            LOGGER.debug(" Uploading Image to AWS : Image - {}, ImageName - {}, folder - {}" , file, fileName, folder);
            fileName = folder + File.separator + fileName;
            LOGGER.debug(" Generated File Name for upload : {}" , fileName);
            String extension = FilenameUtils.getExtension(fileName).toLowerCase();
            String contentType;

            if(StringUtils.equals("svg" , extension)) {
                contentType = "image/svg+xml";
            }
            else {
                contentType = "image/" + extension;
            }
            LOGGER.debug("CONTENT TYPE = {}" , contentType);

            final S3Client s3Client = S3Client.builder()
                    .region(Region.of(getAwsRegion()))
                    .credentialsProvider(DefaultCredentialsProvider.builder().build())
                    .build();

            LOGGER.debug(" Uploading File {} to S3 bucket {}", fileName, bucketName);
            final PutObjectRequest putRequest = PutObjectRequest.builder()
                    .bucket(bucketName)
                    .key(fileName)
                    .acl(ObjectCannedACL.PUBLIC_READ)
                    .contentType(contentType)
                    .contentLength(Files.size(file.toPath()))
                    .build();

            s3Client.putObject(putRequest,RequestBody.fromFile(file));
            return getFilePublicURL(fileName , bucketUrl);

        } catch (S3Exception ase) {
            LOGGER.error(new LogMessage("Error while uploading file to amazon S3", ase));
            throw new SystemException(ase, SystemErrorCode.FILE_UPLOAD_ERROR);
        } catch (Exception e) {
            LOGGER.debug("Could not upload file. An Unknown error occurred. {}", e.getMessage());
            throw new SystemException(e , SystemErrorCode.FILE_UPLOAD_ERROR);
        }
    }

    private static String getFilePublicURL(String fileName) {
        return PropertiesRegistry.getProperty("aws.image.bucket.url").formatted(fileName);
    }

    private static String getFilePublicURL(String fileName , String bucketUrl) {
        return bucketUrl.formatted(fileName);
    }

    private static String getHashFileName(Long customerId, String userName, FileType fileType, String folder) throws NoSuchAlgorithmException {

        final String md5String = customerId + userName.replaceAll("[!@#$.%^&*;]", "");
        final String fileNameWithFolder = PropertiesRegistry.getProperty("aws.file.upload.name.folder.format");
        final String fileNameWithoutFolder = PropertiesRegistry.getProperty("aws.file.upload.name.format");
        final String fileName = (ObjectUtils.notEqual(folder, null)) ? fileNameWithFolder : fileNameWithoutFolder;

        String hash = new Md5Hash(md5String).toHex();
        return fileName.formatted(folder, hash, customerId, fileType.getFileType(), fileType.getFileExtension());
    }

    /** This function will upload the custom image file present in file list.
     * It will invoke the function which will actually upload the file.
     * after successful upload it sets the public file URL to respective user
     * @param fileListMap the map of line number to the file to upload
     * @param fileListMapFileName the map of line number to the original file name
     * @param lineNumbers the list of indexes where file are present in row e.g in upload of 5 fields of custom attribute we
     *                    have to hookup FileCustomAttribute2 and FileCustomAttribute4
     * @param endUser user whom the custom attribute belongs to
     * @param userCustomAttributesMapping mapping of FileCustomAttribute[] to AttributeKeys[]
     * @throws Exception thrown when upload of file fails
     */
    public static void uploadFileToAWS(Map<Integer, File> fileListMap, Map<Integer, String> fileListMapFileName, List<Integer> lineNumbers, EndUser endUser, List<CustomFields> userCustomAttributesMapping) throws Exception {
        String attributeName = "";
        File tempFile = null;
        String fileName;
        String url = "";
        for (int i = 0; i < lineNumbers.size(); i++) {
            tempFile = fileListMap.get(lineNumbers.get(i));
            if (tempFile != null) {

                attributeName = "setCustomAttribute" + String.valueOf(lineNumbers.get(i));
                Method method = EndUser.class.getDeclaredMethod(attributeName, String.class);
                fileName = fileListMapFileName.get(lineNumbers.get(i));
                fileName = userCustomAttributesMapping.get(lineNumbers.get(i)-1).getLabel() + "." + fileName.split("\\.")[1];
                url = uploadFileToAWS(tempFile, fileName, endUser);
                method.invoke(endUser, url);
            }
        }
    }

    private static String uploadFileToAWS(File file, String fileName, EndUser endUser) throws SystemException {
        if(ObjectUtils.notEqual(file,null)) {
            String bucketName = PropertiesRegistry.getProperty("aws.user.bucket.name");
            String folderName = endUser.getCustomerId() + "/" + endUser.getUsername();
            String bucketUrl = PropertiesRegistry.getProperty("aws.user.bucket.url");
            LOGGER.debug("bucketName - {}" , bucketName);
            return uploadFileToAWS(file , fileName , folderName , bucketName , bucketUrl , true);
        }
        return "";
    }

    /**
     * used to upload email attachments to s3
     * @param dataSource : datasource
     * @param fileName : name of file
     * @return : public url of uploaded file
     * @throws SystemException : if error while uploading
     */
    public static String uploadDataSourceToAWS(DataSource dataSource, String fileName) {
        String bucketName = PropertiesRegistry.getProperty("aws.email.attachment.bucket.name");
        String folder = PropertiesRegistry.getProperty("aws.email.attachment.folder.name");
        String bucketUrl = PropertiesRegistry.getProperty("aws.email.attachment.bucket.url");
        try {
            LOGGER.debug(" Uploading File to AWS : fileName - {}, folder - {}", fileName, folder);

            final S3Client s3Client = S3Client.builder()
                    .region(Region.of(getAwsRegion()))
                    .credentialsProvider(DefaultCredentialsProvider.builder().build())
                    .build();

            fileName = folder + "/" + fileName;
            LOGGER.debug(" Uploading File {} to S3 bucket {}", fileName, bucketName);

            InputStream input = dataSource.getInputStream();
            long contentLength = input.available();

            PutObjectRequest putObjectRequest = PutObjectRequest.builder().bucket(bucketName).key(fileName).build();
            s3Client.putObject(putObjectRequest, RequestBody.fromInputStream(input, contentLength));
            return getFilePublicURL(fileName, bucketUrl);
        } catch (S3Exception ase) {
            LOGGER.error(new LogMessage("Error while uploading file to amazon S3",ase));
            throw new SystemException(ase, SystemErrorCode.FILE_UPLOAD_ERROR);
        } catch (Exception e) {
            LOGGER.debug("Could not upload file. An Unknown error occurred. {}" , e.getMessage());
            throw new SystemException(e , SystemErrorCode.FILE_UPLOAD_ERROR);
        }
    }


    /**
     * writes the csv file which contains the username and its corresponding
     * password
     *
     * @throws IOException
     */
    public static void writePasswordCSVFile(final CSVWriter writer, final Map<String, String> passMap) throws IOException {
        final List<String[]> content = new ArrayList<>();
        content.add(new String[]{"Username", "Password"});
        passMap.forEach((key, value) -> {
            content.add(new String[]{key, value});
        });

        writer.writeAll(content);
    }

    /**
     * This is used to overwrite the properties files
     * @param newProperties the new properties that has to be put into file
     * @param filePath path where the property file is present
     * @return Boolean true or false based on the update
     */
    public static Boolean overwritePropertiesFile(Properties newProperties, String filePath) {

        try {

            File file;

            try {
                file = ResourceContext.getResourceAsFile(filePath);
            } catch (java.io.FileNotFoundException e) {
                Path path = createFileIfNotExists(filePath);
                if (path == null) {
                    LOGGER.error("Cannot create properties file: {}", filePath);
                    return Boolean.FALSE;
                }
                file = path.toFile(); // newly created
            }


            Properties origProps = new Properties();

            if (file.exists() && file.length() > 0) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    origProps.load(fis);
                }
            }

            for (String key : newProperties.stringPropertyNames()) {
                origProps.setProperty(key, newProperties.getProperty(key));
            }

            try (FileOutputStream fos = new FileOutputStream(file)) {
                origProps.store(fos, "Autogenerated and Maintained by lanviRio. Edit IFF you know what you are doing.");
            }

            return Boolean.TRUE;
        } catch (Exception e) {
            LOGGER.error("Error updating properties file {}: {}", filePath, e.getMessage(), e);
            return Boolean.FALSE;
        }
    }

    public static synchronized Path createFileIfNotExists(String path) {

        try {
            File file = ResourceContext.createFileIfNotExists(path);
            if (file == null) {
                LOGGER.error("Cannot Create New File at path '{}'. Check Permissions", path);
                return null;
            }
            return file.toPath();
        } catch (Exception e) {
            LOGGER.error("Cannot Create New File at path '{}'. Check Permissions", path, e);
            throw new SystemException(path, SystemErrorCode.FILE_CREATE_ERROR);
        }

    }

    /**
     * Remove properties from file.
     *
     * @param toRemove  properties to remove
     * @param classpathLocation classpath resource path
     * @return true if removal successful, false otherwise
     */
    public static Boolean removeOldProperties(Properties toRemove, String classpathLocation) throws IOException {

        File file;

        // Resolve the resource file
        try {
            file = ResourceContext.getResourceAsFile(classpathLocation);
        } catch (Exception e) {
            LOGGER.error("Cannot find classpath file: {}", classpathLocation, e);
            return Boolean.FALSE;
        }


        try {

            Properties fileProps = new Properties();
            if (file.exists() && file.length() > 0) {
                try (java.io.FileInputStream fis = new java.io.FileInputStream(file)) {
                    fileProps.load(fis);
                }
            }

            for (String k : toRemove.stringPropertyNames()) {
                fileProps.remove(k);
            }

            try (java.io.FileOutputStream fos = new java.io.FileOutputStream(file)) {
                fileProps.store(fos, "File updated by SystemConfigManager.");
            }

            return Boolean.TRUE;
        } catch (Exception e) {
            LOGGER.error("Error updating properties file {}: {}", classpathLocation, e.getMessage(), e);
            return Boolean.FALSE;
        }
    }

    public static String getAwsRegion() {
        return PropertiesRegistry.getProperty("aws.upload.region");
    }


}
