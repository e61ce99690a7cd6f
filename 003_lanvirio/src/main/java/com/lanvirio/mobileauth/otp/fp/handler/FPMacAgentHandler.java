/*
 * Packages a downloadable MAC agent for one customer as a zip stream. createMacAgentZip fetches
 * the customer's API and TOKEN keys through getCustomerKeysInfo and writes them, with the customer
 * id and a configured base URL, into a JSON text file. It then downloads the agent binary from a
 * configured link and zips the two files together through Utility.createZip.
 */
package com.lanvirio.mobileauth.otp.fp.handler;

import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.react.entity.KeysInfoDTO;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

public class FPMacAgentHandler {

    private static final Logger LOGGER = LogManager.getLogger(FPMacAgentHandler.class.getName());

    /**
     * Any failure while reading the registry, Errors included since Throwable is caught, is logged
     * and turned into null, so callers must handle a null result.
     */
    public KeysInfoDTO getCustomerKeysInfo(Long customerId) {

        try {
            LOGGER.debug("Fetching CustomerKeys for customerId {}", customerId);
            HashMap<String, String> keysInfo = CustomerKeysRegistry.getAllKeys(customerId);
            return KeysInfoDTO.builder().apiKey(keysInfo.get("API")).tokenKey(keysInfo.get("TOKEN")).build();
        }catch (Throwable e) {
            LOGGER.error("Error fetching CustomerKeys for customerId {}: {}", customerId, e.getMessage(), e);
        }
        return null;
    }

    /**
     * A null key result still yields a zip, whose JSON then holds only customerId and defaultUrl.
     * A blank download link throws IllegalStateException before any network access, and a failed
     * download propagates its exception to the caller.
     */
    public InputStream createMacAgentZip(Long customerId) throws Exception {

        LOGGER.info("Creating MAC agent zip for customerId: {}", customerId);

        KeysInfoDTO keysInfo = getCustomerKeysInfo(customerId);

        JSONObject resultJson = new JSONObject();
        resultJson.put("customerId", customerId);

        if(keysInfo != null) {
            resultJson.put("apiKey", keysInfo.getApiKey());
            resultJson.put("tokenKey", keysInfo.getTokenKey());
        }

        resultJson.put("defaultUrl", PropertiesRegistry.getProperty("lanvirio.macagent.baseurl"));

        String apiInfoContent = resultJson.toString();
        byte[] apiInfoBytes = apiInfoContent.getBytes(StandardCharsets.UTF_8);

        String downloadLink = PropertiesRegistry.getProperty("lanvirio.macagent.download.link");
        if (StringUtils.isBlank(downloadLink)) {
            LOGGER.error("MAC agent download link not configured");
            throw new IllegalStateException("MAC agent download link not configured");
        }

        LOGGER.debug("Downloading file from URL: {}", downloadLink);

        byte[] agentFileBytes;
        try (InputStream urlInputStream = new URL(downloadLink).openStream()) {
            agentFileBytes = IOUtils.toByteArray(urlInputStream);
        }

        // The agent entry is named after the link's last path segment; for example, a link ending
        // in "/agent.pkg" gives "agent.pkg", while a link ending in "/" gives a blank segment and
        // so the fallback name.
        String originalFileName = StringUtils.substringAfterLast(downloadLink, "/");
        if (StringUtils.isBlank(originalFileName)) {
            originalFileName = "exampleMACAgent";
        }

        // The two lists are parallel: the bytes at index i are written under the name at index i,
        // so additions must stay paired and in the same order.
        ArrayList<byte[]> byteArrays = new ArrayList<>();
        ArrayList<String> fileNames = new ArrayList<>();

        byteArrays.add(agentFileBytes);
        fileNames.add(originalFileName);

        byteArrays.add(apiInfoBytes);
        fileNames.add("Api-info.txt");

        InputStream zipInputStream = Utility.createZip(byteArrays, fileNames);
        return zipInputStream;
    }
}
