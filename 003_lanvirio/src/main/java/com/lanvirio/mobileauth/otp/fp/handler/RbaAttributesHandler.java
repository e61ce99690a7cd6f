package com.lanvirio.mobileauth.otp.fp.handler;

import com.lanvirio.mobileauth.otp.business.CsvHandler;
import com.lanvirio.mobileauth.otp.dao.RbaAttributesDao;
import com.lanvirio.mobileauth.otp.fp.dto.RbaAttributesPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is used to manage the RBA attributes.
 */
public class RbaAttributesHandler {

    /**
     * The Constant LOGGER.
     */
    private static final Logger LOGGER = LogManager.getLogger(RbaAttributesHandler.class.getName());

    /**
     * The Rba attributes dao.
     */
    private RbaAttributesDao rbaAttributesDao = null;

    private String rbaPolicyDirectoryLocation;

    private CsvHandler csvHandler;

    /**
     * Column order must match the order of the cells written per attribute in
     * getRbaAttributePolicyForCustomer.
     */
    private static final String[] CSV_HEADER = new String[]{"Attribute Name", "Attribute URI", "Attribute Type", "Attribute Category", "Attribute Datatype"};

    /**
     * Creates the attributes for customer.
     *
     * @param customerId the customer id
     * @param rbaAttribs the rba attribs
     * @throws BusinessException the business exception
     */
    public void createAttributesForCustomer(Long customerId, RbaAttributes rbaAttribs) throws BusinessException {
        // Checked before the name lookup, which would otherwise dereference a null attribute.
        ValidationUtils.checkNotNull(rbaAttribs, "rba attribute is null");

        // check if the rba custom attribute with conflicting name already exists
        RbaAttributes rbaAttribWithConflictingName = rbaAttributesDao
                .getRbaAttributesForName(rbaAttribs.getAttrName());

        // The lookup passes only the name, without the customer id, so any attribute with that
        // name blocks creation, including another customer's or a default one.
        if (rbaAttribWithConflictingName != null) {
            throw new BusinessException(BusinessErrorCode.RBA_ATTRIB_NAME_EXISTS_ERROR);
        }

        rbaAttribs.setCustomerId(customerId);
        // The URI is derived from the name. For example, the name "deviceId" gives
        // ".../attributes/environment/deviceId", so names must be unique for URIs to be unique.
        rbaAttribs.setAttrUri("http://security.lanviRio.com/attributes/environment/" + rbaAttribs.getAttrName());
        rbaAttribs.setAttrCategory("http://security.lanviRio.com/category/environment");
        rbaAttribs.setAttrType("RiskProfile");
        // Category, type and default flag are always set here, overriding whatever the caller
        // supplied, so custom attributes never pass as defaults.
        rbaAttribs.setIsDefault(false);
        rbaAttributesDao.insertRbaAttributes(rbaAttribs);

        // Reached only after the insert succeeds, so the in-memory registry never holds an
        // attribute the table lacks.
        RbaAttributesRegistry.getInstance().addRbaCustomAttributeToRegistry(rbaAttribs);

    }

    /**
     * Lookup attributes by customer.
     *
     * @param customerId       the customer id
     * @param mergeWithDefault the merge with default
     * @return the list
     * @throws BusinessException the business exception
     */
    public List<RbaAttributes> lookupAttributesByCustomer(Long customerId, boolean mergeWithDefault)
            throws BusinessException {
        List<RbaAttributes> attributeList = rbaAttributesDao.getRbaAttributesForCustomer(customerId);

        // Only defaults in the environment category are merged. The DAO list is extended in place,
        // so it must be mutable.
        if (mergeWithDefault) {
            List<RbaAttributes> defaultAttributeList = rbaAttributesDao
                    .getDefaultRbaAttributesForCategory("http://security.lanviRio.com/category/environment");

            if (attributeList != null) {
                attributeList.addAll(defaultAttributeList);
            } else {
                attributeList = defaultAttributeList;
            }
        }

        // Sorting uses the natural ordering of RbaAttributes, so customer and default entries end
        // up interleaved.
        Collections.sort(attributeList);
        return attributeList;
    }

    /**
     * Lookup attributes by customer include all defaults.
     *
     * @param customerId the customer id
     * @return the list
     * @throws BusinessException the business exception
     */
    public List<RbaAttributes> lookupAttributesByCustomerIncludeAllDefaults(Long customerId)
            throws BusinessException {
        List<RbaAttributes> attributeList = rbaAttributesDao.getRbaAttributesForCustomer(customerId);
        // Unlike lookupAttributesByCustomer, this takes every default attribute regardless of
        // category.
        List<RbaAttributes> defaultAttributeList = rbaAttributesDao.getDefaultRbaAttributes();

        if (attributeList != null) {
            attributeList.addAll(defaultAttributeList);
        } else {
            attributeList = defaultAttributeList;
        }

        Collections.sort(attributeList);
        return attributeList;
    }

    /**
     * Lookup attributes by name.
     *
     * @param attrName the attr name
     * @return the rba attributes
     * @throws BusinessException the business exception
     */
    public RbaAttributes lookupAttributesByName(String attrName) throws BusinessException {
        RbaAttributes rbaAttrib = rbaAttributesDao.getRbaAttributesForName(attrName);
        return rbaAttrib;
    }

    /**
     * Lookup attributes by category.
     *
     * @param attrCategory the attr category
     * @return the list
     * @throws BusinessException the business exception
     */
    public List<RbaAttributes> lookupAttributesByCategory(String attrCategory) throws BusinessException {
        List<RbaAttributes> attributeList = rbaAttributesDao.getRbaAttributesForCategory(attrCategory);
        return attributeList;
    }

    /**
     * Lookup attributes by type.
     *
     * @param attrType the attr type
     * @return the list
     * @throws BusinessException the business exception
     */
    public List<RbaAttributes> lookupAttributesByType(String attrType) throws BusinessException {
        List<RbaAttributes> attributeList = rbaAttributesDao.getRbaAttributesForType(attrType);
        return attributeList;
    }

    /**
     * Lookup all attributes.
     *
     * @return the list
     * @throws BusinessException the business exception
     */
    public List<RbaAttributes> lookupAllAttributes() throws BusinessException {
        List<RbaAttributes> attributeList = rbaAttributesDao.getRbaAttributes();
        return attributeList;
    }

    /**
     * Writes the customer's attributes, including all defaults, to a CSV policy file.
     *
     * @param customerId the customer id
     * @return the rba attributes policy
     * @throws BusinessException the business exception
     */
    public RbaAttributesPolicy getRbaAttributePolicyForCustomer(Long customerId) throws BusinessException {
        try {
            // Customer id and timestamp are concatenated without a separator. Customer 42 at
            // millis 1000 gives "<dir>/421000". Two calls for one customer in the same millisecond
            // share a file name.
            final String rbaAttributePolicyFilename = rbaPolicyDirectoryLocation + File.separator + customerId + TransactionalUUID.currentTimestampInMillis();
            LOGGER.debug("getRbaAttributePolicyForCustomer: {}, attribute file name: {}", customerId, rbaAttributePolicyFilename);
            final File rbaPolicyAttributeFile = new File(rbaAttributePolicyFilename);
            final List<RbaAttributes> rbaAttributesList = lookupAttributesByCustomerIncludeAllDefaults(customerId);
            final CSVWriter csvWriter = new CSVWriter(new FileWriter(rbaPolicyAttributeFile));
            // The header is written first so the first line of the file names the columns.
            csvWriter.writeNext(CSV_HEADER);
            for (RbaAttributes rbaAttributes : rbaAttributesList) {
                // Every cell goes through sanitizeCsvCell before being written, and the column
                // order follows CSV_HEADER.
                csvWriter.writeNext(
                        new String[]{csvHandler.sanitizeCsvCell(rbaAttributes.getAttrName())
                                , csvHandler.sanitizeCsvCell(rbaAttributes.getAttrUri())
                                , csvHandler.sanitizeCsvCell(rbaAttributes.getAttrType())
                                , csvHandler.sanitizeCsvCell(rbaAttributes.getAttrCategory())
                                , csvHandler.sanitizeCsvCell(rbaAttributes.getAttrDatatype())});
            }
            // Closing flushes the buffered rows, so the file is complete before it is handed back
            // in the policy.
            csvWriter.close();
            final RbaAttributesPolicy rbaAttributesPolicy = new RbaAttributesPolicy(customerId, rbaAttributePolicyFilename, rbaPolicyAttributeFile);
            return rbaAttributesPolicy;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new BusinessException(BusinessErrorCode.RBA_ATTRIB_POLICY_DOWNLOAD_ERROR);
        }
    }

    /**
     * Set the rba attributes dao.
     *
     * @param rbaAttributesDao the Rba attributes dao to set
     */
    public void setRbaAttributesDao(RbaAttributesDao rbaAttributesDao) {
        this.rbaAttributesDao = rbaAttributesDao;
    }

    /**
     * Gets rba policy directory location.
     *
     * @return the rba policy directory location
     */
    public String getRbaPolicyDirectoryLocation() {
        return rbaPolicyDirectoryLocation;
    }

    /**
     * Sets rba policy directory location.
     *
     * @param rbaPolicyDirectoryLocation the rba policy directory location
     */
    public void setRbaPolicyDirectoryLocation(String rbaPolicyDirectoryLocation) {
        this.rbaPolicyDirectoryLocation = rbaPolicyDirectoryLocation;
    }

    /**
     * Gets csv handler.
     *
     * @return the csv handler
     */
    public CsvHandler getCsvHandler() {
        return csvHandler;
    }

    /**
     * Sets csv handler.
     *
     * @param csvHandler the csv handler
     */
    public void setCsvHandler(CsvHandler csvHandler) {
        this.csvHandler = csvHandler;
    }
}
