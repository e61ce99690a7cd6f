/*
 * Reads, stamps and builds licenses that are XML documents stored as Base64 text. generateLicense
 * loads the shared license file and decodes it. Only if the description attribute still holds the
 * expiry placeholder does it write in an encrypted expiry, plus an encrypted user count for BYOL
 * AMI builds, and re-encode the XML back into the same file.
 * generateLicenseStringWithExpiryAndUsers builds a whole license in the same outer format from
 * given values. The license file is a static field set through an instance setter, so it is shared
 * process-wide and must be set before generateLicense runs.
 */
package com.lanvirio.mobileauth.otp.license;

import com.google.api.client.util.Base64;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.XmlDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class LicenseManager {
    private static final Logger LOGGER = LogManager.getLogger(LicenseManager.class.getName());
    /**
     * Every instance and both static methods see the last value passed to setLicenseFile.
     */
    private static File licenseFile;
    InputStream fileInputStream;


    /**
     * Every failure is caught and logged, and no exception reaches the caller: a null licenseFile,
     * a missing file, bad Base64 or XML, missing elements or a non-numeric validity. Once the
     * placeholder has been replaced, later calls change nothing.
     */
    public static void generateLicense(long customerId) {
        try {
            FileInputStream licenseFileInputStream = new FileInputStream(licenseFile.toString());

            String licenseFileString = IOUtils.toString(licenseFileInputStream, StandardCharsets.UTF_8);
            // The file holds the whole XML as Base64 text, and decoding it gives the XML.
            licenseFileString = new String(Base64.decodeBase64(licenseFileString));

            DocumentBuilderFactory dbf = XmlDocument.getDefaultDocumentFactory();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(licenseFileString));
            Document dom = db.parse(is);
            Element docEle = dom.getDocumentElement();

            //read license xml file properties
            Element licenseElement = (Element) docEle.getElementsByTagName("xs:license").item(0);
            Element summaryElement = (Element) licenseElement.getElementsByTagName("xs:summary").item(0);
            Element descriptionElement = (Element) summaryElement.getElementsByTagName("xs:description").item(0);

            String descriptionValue = descriptionElement.getAttribute("value");
            // The attribute value is itself Base64. Before stamping, it decodes to text that
            // contains the placeholder.
            String licenseExpiryDate = new String(Base64.decodeBase64(descriptionValue));
            // The customer's "TOKEN" key encrypts both the expiry and the user count.
            String encryptionKey = CustomerKeysRegistry.getKey(customerId, "TOKEN");

            if (licenseExpiryDate.contains("##LICENSEEXPIRY##")) {
                Timestamp currentTime = Utility.getCurrentTimestamp();

                //updating expiry time in license file
                if (!ComponentAccessor.getSystemInfo().isByolAMIBuild()) {
                    // Non-BYOL builds get a fixed 30 days from now.
                    currentTime = Utility.addDaysToTimestamp(currentTime, 30);
                } else {
                    // BYOL builds use the configured number of days, so "90" gives 90 days from
                    // now. A non-integer throws NumberFormatException before anything is written.
                    currentTime = Utility.addDaysToTimestamp(currentTime, Integer.parseInt(ComponentAccessor.getSystemInfo().getValidityInAMIBuild()));
                    String noOfUsers = ComponentAccessor.getSystemInfo().getNumberOfUsersInAMIBuild();
                    String encryptNoOfUsers = EncryptionUtils.encryptUsingAES128BitCBCwithPKCS5Padding(encryptionKey, noOfUsers);
                    // The user count is added only in the BYOL branch.
                    licenseElement.appendChild(dom.createElement("xs:users"));
                    Element elementUsers = (Element) licenseElement.getElementsByTagName("xs:users").item(0);
                    elementUsers.setAttribute("value", encryptNoOfUsers);
                }

                Date date = new Date(currentTime.getTime());
                // Formats to 14 digits, yyyyMMddHHmmss, in the JVM default time zone.
                String expiryDate = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
                licenseExpiryDate = EncryptionUtils.encryptUsingAES128BitCBCwithPKCS5Padding(encryptionKey, expiryDate);

                // Wrapped in Base64 once more so the value matches the decode step above.
                String licenseExpiryDt = new String(Base64.encodeBase64(licenseExpiryDate.getBytes()));
                descriptionElement.setAttribute("value", licenseExpiryDt);

                //write license to license xml file
                String newXmlString = documentToString(dom);    //convert xml document to string
                byte[] licenseFileStr = Base64.encodeBase64(newXmlString.getBytes()); //encode license file
                // Overwrites the file in place with the re-encoded XML.
                FileUtils.writeByteArrayToFile(licenseFile, licenseFileStr);
            }

        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
    }

    /**
     * The expiry appears twice: encrypted and Base64-wrapped in the description value, and plain
     * in xs:expiry. The user count is encrypted but not Base64-wrapped. A null or blank version
     * gives an empty xs:version. Returns Base64 of the XML, the same outer encoding
     * generateLicense reads.
     */
    public static String generateLicenseStringWithExpiryAndUsers(String tokenKey, Timestamp date, long noOfUsers, String versionNumber) {
        String dateString = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
        // With noOfUsers 50, the users value is the encryption of "50".
        String noOfUser = String.valueOf(noOfUsers);
        versionNumber = StringUtils.isNotBlank(versionNumber) ? versionNumber : "";

        String expiryDate = Base64.encodeBase64String(EncryptionUtils.encryptUsingAES128BitCBCwithPKCS5Padding(tokenKey, dateString).getBytes());  //encrypted and encoded expiryDate value
        noOfUser = EncryptionUtils.encryptUsingAES128BitCBCwithPKCS5Padding(tokenKey, noOfUser);                  //encrypted noOfUser value

        String xmlString = "<?xml version=\"1.0\" encoding=\"utf-8\"?><xs:schema id=\"license\" targetNamespace=\"https://licensor.example\" elementFormDefault=\"qualified\" xmlns=\"https://licensor.example\" xmlns:mstns=\"https://licensor.example\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:dsig=\"http://www.w3.org/2000/09/xmldsig#\" version=\"1.0\"><xs:import id=\"schema\" namespace=\"http://www.w3.org/2000/09/xmldsig#\" schemaLocation=\"xmldsig-core-schema.xsd\" /><xs:license><xs:company>examplevendor</xs:company><xs:type>onpremise</xs:type><xs:version>" + versionNumber + "</xs:version><xs:summary><xs:description value=\"" + expiryDate + "\">Quick And EasyIdentity and Access.Fully Supported On-Premise Identity Provider(Idp).</xs:description></xs:summary><xs:expiry>" + dateString + "</xs:expiry><xs:users value=\"" + noOfUser + "\"></xs:users></xs:license></xs:schema>";

        return Base64.encodeBase64String(xmlString.getBytes());
    }

    /**
     * Uses the default transformer and omits the XML declaration, so the rewritten file begins at
     * the root element. Transformer errors go to the caller.
     */
    public static String documentToString(Document doc) throws Exception {
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer transformer = tf.newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(doc), new StreamResult(writer));
        String output = writer.getBuffer().toString();
        return output;
    }

    public InputStream getFileInputStream() {
        return fileInputStream;
    }

    public void setFileInputStream(InputStream fileInputStream) {
        this.fileInputStream = fileInputStream;
    }

    public File getLicenseFile() {
        return licenseFile;
    }

    /**
     * Writes the static field, so the change applies to every instance.
     */
    public void setLicenseFile(File licenseFile) {
        LicenseManager.licenseFile = licenseFile;
    }
}
