/*
 * Exposes Spring's ResourceLoader through static methods, so code outside the container can open
 * resources by location string. Spring fills the static field through setResourceLoader when the
 * bean is created. Any static call made before that throws NullPointerException. The
 * file-returning helpers fall back to resolving a "classpath:"-prefixed location against the
 * classpath root directory, and one of them creates the file there if it is missing.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.springframework.context.ResourceLoaderAware;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.stereotype.Service;

@Service
public class ResourceContext implements ResourceLoaderAware {

    /**
     * Shared by all static methods and set only by setResourceLoader.
     */
    public static ResourceLoader resourceLoader;

    @Override
    public void setResourceLoader(ResourceLoader resourceLoader) {
        ResourceContext.resourceLoader = resourceLoader;
    }

    public static File getResourceAsFile(String location) throws IOException {
        Resource resource = ResourceContext.resourceLoader.getResource(location);
        // getFile throws when the resource is not on the file system, for example an entry inside
        // a jar.
        File file = resource.getFile();
        return file;
    }

    public static InputStream getResourceAsStream(String location) throws IOException {
        Resource resource = ResourceContext.resourceLoader.getResource(location);
        InputStream stream = resource.getInputStream();
        return stream;
    }

    public static Resource getRawResource(String location) {
        return ResourceContext.resourceLoader.getResource(location);
    }

    public static File getResourceAsFileIfExists(String location) throws IOException {
        Resource resource = ResourceContext.resourceLoader.getResource(location);
        // An existing resource is returned directly. Otherwise the prefix-stripped path is tried
        // under the classpath root.
        if (resource.exists()) {
            return resource.getFile();//Returns file, if already exists.
        }
        /**
         * Otherwise look for the file under the classpath root; returns null if it is not there either.
         */
        Resource basePath = ResourceContext.resourceLoader.getResource("classpath:");
        // The first ten characters are stripped unconditionally, so the location must begin with
        // "classpath:". For example, "classpath:conf/a.xml" is looked up as conf/a.xml under the
        // root.
        File file = new File(basePath.getURL().getFile(), location.substring("classpath:".length()));
        if (file.exists()) {
            return file;
        }
        return null;
    }

    public static File createFileIfNotExists(String location) throws IOException {
        Resource resource = ResourceContext.resourceLoader.getResource(location);
        boolean status = false;
        if (resource.exists()) {
            return resource.getFile();//Returns file, if already exists.
        }
        /**
         * If file does not exist try to create it, with its parent directories, under the classpath root.
         */
        Resource basePath = ResourceContext.resourceLoader.getResource("classpath:");
        // Here the root comes from getFile rather than from the URL's path. The same "classpath:"
        // prefix is required.
        File file = new File(basePath.getFile(), location.substring("classpath:".length()));
        if (file.exists()) {
            status = true;
        } else if (file.getParentFile().exists()) {
            status = file.createNewFile();
        } else {
            status = file.getParentFile().mkdirs();
            if (status) {
                status = file.createNewFile();
            }
        }
        // Returns null when any creation step reports false, including createNewFile finding that
        // the file already exists.
        return status ? file : null;
    }

    public static String convertFilePathToResource(String filePath) {
        // Builds a location the loader treats as a file-system path; for example, "/tmp/a" becomes
        // "file:/tmp/a".
        return "file:" + filePath;
    }

}
