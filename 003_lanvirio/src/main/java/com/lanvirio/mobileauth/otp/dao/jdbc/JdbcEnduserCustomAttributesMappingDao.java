/*
 * Reads and writes rows of the customer custom-attribute mapping table through jOOQ; each row
 * holds fifty text attribute columns and is identified by customer id, mapping type, sub-mapping
 * type and language code. Lookups filter on different combinations of those keys and map rows into
 * EnduserCustomAttributesMapping objects, and two of them are cached in
 * customProfileFieldValuesCache. Writes use positional bind batches, per-row UPDATE queries built
 * by reflection, or a transactional record batch insert, and each write method triggers cache
 * eviction keyed on the customer id. Database errors become SystemException with
 * SQL_EXCEPTION_ERROR, except in the two count checks, which answer FALSE.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.EnduserCustomAttributesMappingDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEnduserCustomAttributesMappingRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.UpdateSetFirstStep;
import org.jooq.UpdateSetStep;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;
import org.jooq.tools.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEnduserCustomAttributesMapping.ENDUSER_CUSTOM_ATTRIBUTES_MAPPING;
import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;
import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

/**
 * Apart from the injected registry manager, the only state is the DSLContext, which every query
 * method reads and none of them changes.
 */
public class JdbcEnduserCustomAttributesMappingDao implements EnduserCustomAttributesMappingDao {

    /**
     * The logger is named after the interface rather than this class, so its output appears under
     * the interface's category in the logging configuration.
     */
    private static final Logger LOGGER = LogManager.getLogger(EnduserCustomAttributesMappingDao.class.getName());

    /**
     * Shared by every query and write method below; it starts as null and is only assigned through
     * setDslContext.
     */
    private DSLContext dslContext = null;

    @Autowired
    RegistryManager registryManager;

    /**
     * Must run before the first query, because each method dereferences dslContext directly and a
     * null context ends in a NullPointerException, which is not converted to SystemException.
     */
    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }


    /**
     * Answers whether the customer has at least one row of the given mapping type, in any language
     * and under any sub-mapping type. A DataAccessException is logged and answered with FALSE, the
     * same result as zero matching rows.
     */
    @Override
    public Boolean isConfigurationExist(Long customerId, String mappingType)
            throws SystemException {
        try {
            LOGGER.debug("isConfigurationExist  : {} mappingType: {} ", customerId, mappingType);


            // SELECT COUNT(*) always returns exactly one row, so fetchOne(0, int.class) reads
            // column 0 of that row as a primitive count.
            final int count = dslContext.selectCount()
                    .from(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING)
                    .where(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOMER_ID.equal(customerId))
                    .and(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.MAPPING_TYPE.eq(mappingType))
                    .fetchOne(0, int.class);


            // A count of 0 gives FALSE and any positive count, such as 3 matching rows, gives
            // TRUE; returning the boxed constants means the Boolean result is never null.
            return count > 0 ? TRUE : FALSE;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            return FALSE;
        }
    }

    /**
     * Cached per customer and sub-mapping type: the key is both values concatenated as text, so
     * customerId 42 and subMappingType "ADDRESS" give "42ADDRESS" and a null sub-mapping type
     * gives "42null". With a null customerId the query still runs but its result is not stored.
     * Because the key begins with the customer id, it starts with the same text the registry
     * eviction in the write methods receives.
     */
    @Override
    @Cacheable(value = "customProfileFieldValuesCache", unless = "#customerId==null", key = "T(String).valueOf(#customerId)+T(String).valueOf(#subMappingType)")
    public List<EnduserCustomAttributesMapping> getCustomAttrMappingBySubMappingType(Long customerId, String subMappingType, String locale) throws SystemException {
        try {
            LOGGER.debug("CustomerId : {} & mappingType : {} & language : {}", customerId, subMappingType,locale);

            // Filters on customer, sub-mapping type and language together with no mapping-type
            // condition and no ORDER BY, so row order is whatever the database returns; no match
            // gives an empty list.
            return this.dslContext
                    .select()
                    .from(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING)
                    .where(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOMER_ID.equal(customerId))
                    .and(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.SUB_MAPPING_TYPE.eq(subMappingType))
                    .and(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.LANGUAGE_CODE.eq(locale))
                    .fetchInto(EnduserCustomAttributesMapping.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // Unlike the two count checks, read failures here are rethrown with the
            // DataAccessException as the cause and SQL_EXCEPTION_ERROR as the code.
            throw new SystemException("Exception during getCustomAttributesMappingForCustomer: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Overwrites the fifty attributes and the update time of existing rows, one statement
     * execution per list element, matching on the method's customerId, the element's sub-mapping
     * type and its language code. Mapping type is not part of the match, and an element with no
     * matching row updates nothing; no row is inserted for it.
     */
    @Override
    public void updateCustomAttributesMapping(List<EnduserCustomAttributesMapping> customAttributesMappingList, Long customerId) throws SystemException {
        LOGGER.debug("JdbcEndUserCustomAttributesMappingDao updateCustomAttributesMappings ");
        try {
            // One parameterised UPDATE is built here and executed once per bound row. The null
            // arguments only give each parameter its type; every value, including the timestamp
            // set here, is replaced by the values passed to bind() below, which are matched by
            // position. Any change to the set or where calls must keep the same order in bind():
            // fifty attributes, update time, customer id, sub-mapping type, language code, 54
            // values in all.
            BatchBindStep batchBindStep = dslContext.batch(dslContext.update(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING)

                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE1, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE2, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE3, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE4, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE5, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE6, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE7, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE8, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE9, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE10, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE11, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE12, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE13, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE14, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE15, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE16, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE17, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE18, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE19, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE20, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE21, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE22, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE23, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE24, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE25, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE26, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE27, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE28, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE29, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE30, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE31, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE32, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE33, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE34, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE35, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE36, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE37, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE38, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE39, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE40, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE41, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE42, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE43, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE44, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE45, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE46, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE47, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE48, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE49, (String) null)
                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE50, (String) null)

                    .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.LAST_UPDATED_DTTM, Utility.getCurrentTimestampInUTC())
                    .where(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOMER_ID.equal(customerId)
                            .and(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.SUB_MAPPING_TYPE.eq((String) null))
                            .and(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.LANGUAGE_CODE.equal((String) null))));


            // Each element contributes one bound row; rows are only collected here and nothing
            // reaches the database until execute().
            for (EnduserCustomAttributesMapping enduserCustomAttributesMapping : customAttributesMappingList) {
                // A null or empty language code becomes "en", the language of Locale.ENGLISH, so
                // an element with languageCode "" updates the customer's English row while one
                // with "fr" updates the French row.
                String languageCode = StringUtils.defaultIfEmpty(enduserCustomAttributesMapping.getLanguageCode(),
                        Locale.ENGLISH.getLanguage());


                // The first fifty arguments fill the SET list and the update time follows; the
                // last three fill the WHERE clause, and the customer id there is always the method
                // argument, never a value read from the element.
                batchBindStep.bind(enduserCustomAttributesMapping.getCustomAttribute1(),
                        enduserCustomAttributesMapping.getCustomAttribute2(),
                        enduserCustomAttributesMapping.getCustomAttribute3(),
                        enduserCustomAttributesMapping.getCustomAttribute4(),
                        enduserCustomAttributesMapping.getCustomAttribute5(),
                        enduserCustomAttributesMapping.getCustomAttribute6(),
                        enduserCustomAttributesMapping.getCustomAttribute7(),
                        enduserCustomAttributesMapping.getCustomAttribute8(),
                        enduserCustomAttributesMapping.getCustomAttribute9(),
                        enduserCustomAttributesMapping.getCustomAttribute10(),
                        enduserCustomAttributesMapping.getCustomAttribute11(),
                        enduserCustomAttributesMapping.getCustomAttribute12(),
                        enduserCustomAttributesMapping.getCustomAttribute13(),
                        enduserCustomAttributesMapping.getCustomAttribute14(),
                        enduserCustomAttributesMapping.getCustomAttribute15(),
                        enduserCustomAttributesMapping.getCustomAttribute16(),
                        enduserCustomAttributesMapping.getCustomAttribute17(),
                        enduserCustomAttributesMapping.getCustomAttribute18(),
                        enduserCustomAttributesMapping.getCustomAttribute19(),
                        enduserCustomAttributesMapping.getCustomAttribute20(),
                        enduserCustomAttributesMapping.getCustomAttribute21(),
                        enduserCustomAttributesMapping.getCustomAttribute22(),
                        enduserCustomAttributesMapping.getCustomAttribute23(),
                        enduserCustomAttributesMapping.getCustomAttribute24(),
                        enduserCustomAttributesMapping.getCustomAttribute25(),
                        enduserCustomAttributesMapping.getCustomAttribute26(),
                        enduserCustomAttributesMapping.getCustomAttribute27(),
                        enduserCustomAttributesMapping.getCustomAttribute28(),
                        enduserCustomAttributesMapping.getCustomAttribute29(),
                        enduserCustomAttributesMapping.getCustomAttribute30(),
                        enduserCustomAttributesMapping.getCustomAttribute31(),
                        enduserCustomAttributesMapping.getCustomAttribute32(),
                        enduserCustomAttributesMapping.getCustomAttribute33(),
                        enduserCustomAttributesMapping.getCustomAttribute34(),
                        enduserCustomAttributesMapping.getCustomAttribute35(),
                        enduserCustomAttributesMapping.getCustomAttribute36(),
                        enduserCustomAttributesMapping.getCustomAttribute37(),
                        enduserCustomAttributesMapping.getCustomAttribute38(),
                        enduserCustomAttributesMapping.getCustomAttribute39(),
                        enduserCustomAttributesMapping.getCustomAttribute40(),
                        enduserCustomAttributesMapping.getCustomAttribute41(),
                        enduserCustomAttributesMapping.getCustomAttribute42(),
                        enduserCustomAttributesMapping.getCustomAttribute43(),
                        enduserCustomAttributesMapping.getCustomAttribute44(),
                        enduserCustomAttributesMapping.getCustomAttribute45(),
                        enduserCustomAttributesMapping.getCustomAttribute46(),
                        enduserCustomAttributesMapping.getCustomAttribute47(),
                        enduserCustomAttributesMapping.getCustomAttribute48(),
                        enduserCustomAttributesMapping.getCustomAttribute49(),
                        enduserCustomAttributesMapping.getCustomAttribute50(),
                        Utility.getCurrentTimestampInUTC(),
                        customerId,
                        enduserCustomAttributesMapping.getSubMappingType(),
                        languageCode
                );
            }



            // Sends all bound rows as one JDBC batch; a DataAccessException from any row goes to
            // the catch below, which skips the eviction on the next line.
            batchBindStep.execute();
            // Passes the cache name and the customer id as text, the same text both cached lookup
            // keys begin with; customerId.toString() needs a non-null id at this point.
            registryManager.evictAllKeysStartingWith("customProfileFieldValuesCache", customerId.toString());
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The DataAccessException stays attached as the cause; this message does not include
            // the customer id.
            throw new SystemException("Exception during updateCustomAttributesMappings", e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts one new row per list element, using the method's customerId, the element's mapping
     * type, sub-mapping type and fifty attributes, fresh created and update times, and a language
     * code that defaults to "en" when empty. No existence check is made before inserting.
     */
    @Override
    public void createCustomAttributesMapping(List<EnduserCustomAttributesMapping> customAttributesMappingList, Long customerId)
            throws SystemException {
        LOGGER.debug("JdbcEndUserCustomAttributesMappingDao createCustomAttributesMapping ");
        // Runs before the try and uses String.valueOf, so a null id is passed as the text "null"
        // instead of failing here; the second eviction after execute() also drops anything cached
        // between this call and the end of the batch.
        registryManager.evictAllKeysStartingWith("customProfileFieldValuesCache", String.valueOf(customerId));
        // The INSERT below names 56 columns and supplies 56 typed null placeholders; bind() must
        // pass values in exactly this column order: customer id, mapping type, sub-mapping type,
        // fifty attributes, created time, update time, language code.
        try {
            // Start a batch bind step
            BatchBindStep batchBindStep = dslContext.batch(dslContext.insertInto(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOMER_ID,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.MAPPING_TYPE,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.SUB_MAPPING_TYPE,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE1,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE2,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE3,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE4,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE5,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE6,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE7,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE8,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE9,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE10,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE11,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE12,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE13,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE14,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE15,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE16,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE17,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE18,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE19,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE20,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE21,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE22,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE23,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE24,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE25,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE26,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE27,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE28,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE29,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE30,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE31,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE32,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE33,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE34,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE35,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE36,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE37,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE38,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE39,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE40,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE41,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE42,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE43,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE44,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE45,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE46,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE47,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE48,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE49,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE50,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CREATED_DTTM,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.LAST_UPDATED_DTTM,
                            ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.LANGUAGE_CODE)
                    .values((Long) null, (String) null, (String) null, (String) null,
                            (String) null, (String) null, (String) null, (String) null, (String) null, (String) null,
                            (String) null, (String) null, (String) null, (String) null, (String) null, (String) null,
                            (String) null, (String) null, (String) null, (String) null, (String) null, (String) null,
                            (String) null, (String) null, (String) null, (String) null, (String) null, (String) null,
                            (String) null, (String) null, (String) null, (String) null, (String) null, (String) null,
                            (String) null, (String) null, (String) null, (String) null, (String) null, (String) null,
                            (String) null, (String) null, (String) null, (String) null, (String) null, (String) null,
                            (String) null, (String) null, (String) null, (String) null, (String) null, (String) null,
                            (String) null, (String) null, (String) null, (String) null)
            );



            // Each element becomes one bound row of the single INSERT; an element's customer id,
            // if it has one, is not used.
            for (EnduserCustomAttributesMapping enduserCustomAttributesMapping : customAttributesMappingList) {
                // Default to English when the language code is empty
                String languageCode = StringUtils.defaultIfEmpty(enduserCustomAttributesMapping.getLanguageCode(), Locale.ENGLISH.getLanguage());
                // The created and update times come from two separate Utility calls, so within one
                // row they can differ by the time between the calls.
                batchBindStep.bind(
                        customerId,
                        enduserCustomAttributesMapping.getMappingType(),
                        enduserCustomAttributesMapping.getSubMappingType(),
                        enduserCustomAttributesMapping.getCustomAttribute1(),
                        enduserCustomAttributesMapping.getCustomAttribute2(),
                        enduserCustomAttributesMapping.getCustomAttribute3(),
                        enduserCustomAttributesMapping.getCustomAttribute4(),
                        enduserCustomAttributesMapping.getCustomAttribute5(),
                        enduserCustomAttributesMapping.getCustomAttribute6(),
                        enduserCustomAttributesMapping.getCustomAttribute7(),
                        enduserCustomAttributesMapping.getCustomAttribute8(),
                        enduserCustomAttributesMapping.getCustomAttribute9(),
                        enduserCustomAttributesMapping.getCustomAttribute10(),
                        enduserCustomAttributesMapping.getCustomAttribute11(),
                        enduserCustomAttributesMapping.getCustomAttribute12(),
                        enduserCustomAttributesMapping.getCustomAttribute13(),
                        enduserCustomAttributesMapping.getCustomAttribute14(),
                        enduserCustomAttributesMapping.getCustomAttribute15(),
                        enduserCustomAttributesMapping.getCustomAttribute16(),
                        enduserCustomAttributesMapping.getCustomAttribute17(),
                        enduserCustomAttributesMapping.getCustomAttribute18(),
                        enduserCustomAttributesMapping.getCustomAttribute19(),
                        enduserCustomAttributesMapping.getCustomAttribute20(),
                        enduserCustomAttributesMapping.getCustomAttribute21(),
                        enduserCustomAttributesMapping.getCustomAttribute22(),
                        enduserCustomAttributesMapping.getCustomAttribute23(),
                        enduserCustomAttributesMapping.getCustomAttribute24(),
                        enduserCustomAttributesMapping.getCustomAttribute25(),
                        enduserCustomAttributesMapping.getCustomAttribute26(),
                        enduserCustomAttributesMapping.getCustomAttribute27(),
                        enduserCustomAttributesMapping.getCustomAttribute28(),
                        enduserCustomAttributesMapping.getCustomAttribute29(),
                        enduserCustomAttributesMapping.getCustomAttribute30(),
                        enduserCustomAttributesMapping.getCustomAttribute31(),
                        enduserCustomAttributesMapping.getCustomAttribute32(),
                        enduserCustomAttributesMapping.getCustomAttribute33(),
                        enduserCustomAttributesMapping.getCustomAttribute34(),
                        enduserCustomAttributesMapping.getCustomAttribute35(),
                        enduserCustomAttributesMapping.getCustomAttribute36(),
                        enduserCustomAttributesMapping.getCustomAttribute37(),
                        enduserCustomAttributesMapping.getCustomAttribute38(),
                        enduserCustomAttributesMapping.getCustomAttribute39(),
                        enduserCustomAttributesMapping.getCustomAttribute40(),
                        enduserCustomAttributesMapping.getCustomAttribute41(),
                        enduserCustomAttributesMapping.getCustomAttribute42(),
                        enduserCustomAttributesMapping.getCustomAttribute43(),
                        enduserCustomAttributesMapping.getCustomAttribute44(),
                        enduserCustomAttributesMapping.getCustomAttribute45(),
                        enduserCustomAttributesMapping.getCustomAttribute46(),
                        enduserCustomAttributesMapping.getCustomAttribute47(),
                        enduserCustomAttributesMapping.getCustomAttribute48(),
                        enduserCustomAttributesMapping.getCustomAttribute49(),
                        enduserCustomAttributesMapping.getCustomAttribute50(),
                        Utility.getCurrentTimestampInUTC(),
                        Utility.getCurrentTimestampInUTC(),
                        languageCode

                );
            }

            // Execute the batch
            batchBindStep.execute();
            // Runs only when the whole batch succeeded; a failure goes straight to the catch and
            // leaves this eviction out.
            registryManager.evictAllKeysStartingWith("customProfileFieldValuesCache", customerId.toString());
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // Rethrown with the cause and SQL_EXCEPTION_ERROR, like the other write methods.
            throw new SystemException("Exception during createCustomAttributesMapping", e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the customer's rows of one mapping type in exactly one language, sorted by
     * sub-mapping type. The language code is used as given, with no "en" default, and the result
     * is not cached.
     */
    @Override
    public List<EnduserCustomAttributesMapping> getCustomAttributesMappingListForCustomer(Long customerId, String mappingType,
                                                                                          String languageCode) throws SystemException {
        try {
            LOGGER.debug("getCustomAttributesMappingForCustomer : {} & mappingType : {} &language : {}", customerId, mappingType,
                    languageCode);
            return this.dslContext
                    .select()
                    .from(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING)
                    .where(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOMER_ID.equal(customerId))
                    .and(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.MAPPING_TYPE.eq(mappingType))
                    .and(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.LANGUAGE_CODE.eq(languageCode))
                    .orderBy(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.SUB_MAPPING_TYPE)
                    .fetchInto(EnduserCustomAttributesMapping.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getCustomAttributesMappingForCustomer: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes every row for the customer across all mapping types, sub-mapping types and
     * languages, then triggers eviction. If the delete throws, control jumps to the catch and no
     * eviction is requested.
     */
    @Override
    public void deleteCustomAttributesMappingListForCustomer(Long customerId) throws SystemException {
        try {
            LOGGER.debug("deleteCustomAttributesMappingListForCustomer : " + customerId);
            dslContext.delete(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING)
                    .where(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOMER_ID.equal(customerId)).execute();
            // Eviction follows the delete so that cached lookups for this customer do not keep
            // returning the removed rows.
            registryManager.evictAllKeysStartingWith("customProfileFieldValuesCache", customerId.toString());
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteCustomAttributesMappingListForCustomer: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Answers whether the customer has any row in the given language, whatever its mapping type;
     * for example, with rows only in "en", a call with "fr" returns FALSE. Errors are logged and
     * answered with FALSE, as in isConfigurationExist.
     */
    @Override
    public Boolean checkForlanguageConfiguration(Long customerId, String languageCode) throws SystemException {
        try {

            LOGGER.debug("isConfigurationExist for Language: {}", languageCode);
            // Like isConfigurationExist, the single COUNT row is read as a primitive int, so the
            // result cannot be null.
            final int count = dslContext.selectCount()
                    .from(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING)
                    .where(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOMER_ID.equal(customerId))
                    .and(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.LANGUAGE_CODE.eq(languageCode))
                    .fetchOne(0, int.class);
            LOGGER.debug("The count is {} ", count);
            // Return true if the count is greater than 0, indicating that there is at least one record
            // for the given customer and language code.
            return count > 0 ? TRUE : FALSE;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            return FALSE;
        }
    }

    /**
     * Builds the user-profile list for one language from two SELECTs over USER_PROFILE rows: the
     * first takes rows whose sub-mapping type is outside
     * Constants.USER_PROFILE_SUB_MAPPING_TYPE.USER_PROFILE_WITH_LANGUAGE, in every language, and
     * the second adds all rows in the requested language.
     */
    @Override
    public List<EnduserCustomAttributesMapping> getCustomAttributesMappingListForCustomerforUserProfile(Long customerId
            , String languageCode) throws SystemException {
        try {
            LOGGER.debug("getCustomAttributesMappingListForCustomerforUserProfile : {} & language {}", customerId, languageCode);
            // UNION without ALL drops identical rows, so a row that meets both conditions is
            // returned once, and the ORDER BY sorts the combined result. A sub-mapping type
            // outside the listed set that is stored in both "en" and "fr" comes back twice, once
            // per language. A row with a null sub-mapping type fails the SQL NOT IN test and
            // appears only through the language branch.
            return this.dslContext
                    .select()
                    .from(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING)
                    .where(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOMER_ID.equal(customerId))
                    .and(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.MAPPING_TYPE.eq("USER_PROFILE"))
                    .and(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.SUB_MAPPING_TYPE.notIn(Constants.USER_PROFILE_SUB_MAPPING_TYPE.USER_PROFILE_WITH_LANGUAGE))
                    .union(
                            dslContext.select()
                                    .from(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING)
                                    .where(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOMER_ID.equal(customerId))
                                    .and(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.LANGUAGE_CODE.equal(languageCode))
                                    .and(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.MAPPING_TYPE.equal("USER_PROFILE"))

                    )
                    .orderBy(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.SUB_MAPPING_TYPE)
                    .fetchInto(EnduserCustomAttributesMapping.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // Same exception message text as getCustomAttributesMappingListForCustomer, so the log
            // entry above is what tells the two methods apart.
            throw new SystemException("Exception during getCustomAttributesMappingForCustomer: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * After a normal return Spring evicts the entry whose key is the customer id text followed by
     * '*', for example "42*"; when an exception is thrown, no eviction takes place.
     */
    @CacheEvict(value = "customProfileFieldValuesCache", key = "#customerId.toString() + '*'")
    @Override
    public void batchUpdateCustomAttributeMapping(List<EnduserCustomAttributesMapping> enduserCustomAttributesMappingList, Long customerId) throws SystemException {
        // Each element becomes its own UPDATE matched on customer, sub-mapping type and language
        // code; unlike updateCustomAttributesMapping, a null language code is used as given and is
        // not replaced by "en".
        try {
            // The stream is fully collected into a list of queries before batch(...).execute()
            // runs, so a reflection failure on any element stops the call before any statement is
            // sent.
            dslContext.batch(enduserCustomAttributesMappingList.stream().map(m -> {
                // A fresh UPDATE is started for element m; the return values of the set calls in
                // the loop are not kept, and the chain below continues from this same step object.
                UpdateSetFirstStep step = dslContext.update(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING);

                // Copy custom_attribute1..50 from the matching getters via reflection
                for (int i = 1; i <= 50; i++) {
                    try {
                        // Looks up the public no-argument getter getCustomAttribute1 to
                        // getCustomAttribute50 by name on every iteration, so fifty lookups per
                        // element, and invokes it on m.
                        Object value = EnduserCustomAttributesMapping.class.getMethod("getCustomAttribute" + i).invoke(m);
                        // The column is referenced by its unquoted table-free name and typed as
                        // Object, so whatever the getter returns is bound unchanged; renaming the
                        // columns or getters means keeping this string and the getter prefix in
                        // step.
                        Field<Object> field = DSL.field(DSL.name("custom_attribute" + i), Object.class);
                        ((UpdateSetStep) step).set(field, value);
                    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                        // A missing getter or one that throws ends the whole call with
                        // SystemException carrying the customer id; because it is thrown inside
                        // the stream mapping, no update from the list has run yet.
                        throw new SystemException("Exception occurred while updating custom attributes: " + customerId, e, SQL_EXCEPTION_ERROR);
                    }
                }

                // Adding last_updated_dttm setting
                return ((UpdateSetStep) step)
                        .set(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.LAST_UPDATED_DTTM, Utility.getCurrentTimestampInUTC())
                        .where(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOMER_ID.eq(customerId)
                                .and(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.SUB_MAPPING_TYPE.eq(m.getSubMappingType())
                                        .and(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.LANGUAGE_CODE.eq(m.getLanguageCode()))));
            }).collect(Collectors.toList())).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // Covers failures while executing the batched UPDATE statements; reflection failures
            // from the loop are already SystemException.
            throw new SystemException("Exception during batchUpdateCustomAttributeMapping: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }
    /**
     * Evicts the same "<customerId>*" key as batchUpdateCustomAttributeMapping, again only after a
     * normal return.
     */
    @CacheEvict(value = "customProfileFieldValuesCache", key = "#customerId.toString() + '*'")
    @Override
    public void batchInsertCustomAttributeMapping(List<EnduserCustomAttributesMapping> enduserCustomAttributesMappingList, Long customerId) throws SystemException {
        try {

            // All inserts run inside one jOOQ transaction: an exception leaving the lambda rolls
            // the transaction back, so none of the rows from this list stay written, and the
            // DataAccessException then reaches the catch below.
            dslContext.transaction(configuration -> {
                // The context built from the transaction's configuration is the one that executes
                // the batch, so the inserts take part in that transaction.
                DSLContext transactionalContext = DSL.using(configuration);


                // Records are built one per element and inserted as a single batch; an empty list
                // yields an empty batch.
                transactionalContext.batchInsert(
                        enduserCustomAttributesMappingList.stream()
                                .map(m -> {
                                    // The record is keyed by the method's customerId, while
                                    // mapping type, sub-mapping type and attributes are copied
                                    // from the element.
                                    JooqEnduserCustomAttributesMappingRecord customAttributesRecord = dslContext.newRecord(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING);
                                    customAttributesRecord.setCustomerId(customerId);
                                    customAttributesRecord.setMappingType(m.getMappingType());
                                    customAttributesRecord.setSubMappingType(m.getSubMappingType());
                                    customAttributesRecord.setCustomAttribute1(m.getCustomAttribute1());
                                    customAttributesRecord.setCustomAttribute2(m.getCustomAttribute2());
                                    customAttributesRecord.setCustomAttribute3(m.getCustomAttribute3());
                                    customAttributesRecord.setCustomAttribute4(m.getCustomAttribute4());
                                    customAttributesRecord.setCustomAttribute5(m.getCustomAttribute5());
                                    customAttributesRecord.setCustomAttribute6(m.getCustomAttribute6());
                                    customAttributesRecord.setCustomAttribute7(m.getCustomAttribute7());
                                    customAttributesRecord.setCustomAttribute8(m.getCustomAttribute8());
                                    customAttributesRecord.setCustomAttribute9(m.getCustomAttribute9());
                                    customAttributesRecord.setCustomAttribute10(m.getCustomAttribute10());
                                    customAttributesRecord.setCustomAttribute11(m.getCustomAttribute11());
                                    customAttributesRecord.setCustomAttribute12(m.getCustomAttribute12());
                                    customAttributesRecord.setCustomAttribute13(m.getCustomAttribute13());
                                    customAttributesRecord.setCustomAttribute14(m.getCustomAttribute14());
                                    customAttributesRecord.setCustomAttribute15(m.getCustomAttribute15());
                                    customAttributesRecord.setCustomAttribute16(m.getCustomAttribute16());
                                    customAttributesRecord.setCustomAttribute17(m.getCustomAttribute17());
                                    customAttributesRecord.setCustomAttribute18(m.getCustomAttribute18());
                                    customAttributesRecord.setCustomAttribute19(m.getCustomAttribute19());
                                    customAttributesRecord.setCustomAttribute20(m.getCustomAttribute20());
                                    customAttributesRecord.setCustomAttribute21(m.getCustomAttribute21());
                                    customAttributesRecord.setCustomAttribute22(m.getCustomAttribute22());
                                    customAttributesRecord.setCustomAttribute23(m.getCustomAttribute23());
                                    customAttributesRecord.setCustomAttribute24(m.getCustomAttribute24());
                                    customAttributesRecord.setCustomAttribute25(m.getCustomAttribute25());
                                    customAttributesRecord.setCustomAttribute26(m.getCustomAttribute26());
                                    customAttributesRecord.setCustomAttribute27(m.getCustomAttribute27());
                                    customAttributesRecord.setCustomAttribute28(m.getCustomAttribute28());
                                    customAttributesRecord.setCustomAttribute29(m.getCustomAttribute29());
                                    customAttributesRecord.setCustomAttribute30(m.getCustomAttribute30());
                                    customAttributesRecord.setCustomAttribute31(m.getCustomAttribute31());
                                    customAttributesRecord.setCustomAttribute32(m.getCustomAttribute32());
                                    customAttributesRecord.setCustomAttribute33(m.getCustomAttribute33());
                                    customAttributesRecord.setCustomAttribute34(m.getCustomAttribute34());
                                    customAttributesRecord.setCustomAttribute35(m.getCustomAttribute35());
                                    customAttributesRecord.setCustomAttribute36(m.getCustomAttribute36());
                                    customAttributesRecord.setCustomAttribute37(m.getCustomAttribute37());
                                    customAttributesRecord.setCustomAttribute38(m.getCustomAttribute38());
                                    customAttributesRecord.setCustomAttribute39(m.getCustomAttribute39());
                                    customAttributesRecord.setCustomAttribute40(m.getCustomAttribute40());
                                    customAttributesRecord.setCustomAttribute41(m.getCustomAttribute41());
                                    customAttributesRecord.setCustomAttribute42(m.getCustomAttribute42());
                                    customAttributesRecord.setCustomAttribute43(m.getCustomAttribute43());
                                    customAttributesRecord.setCustomAttribute44(m.getCustomAttribute44());
                                    customAttributesRecord.setCustomAttribute45(m.getCustomAttribute45());
                                    customAttributesRecord.setCustomAttribute46(m.getCustomAttribute46());
                                    customAttributesRecord.setCustomAttribute47(m.getCustomAttribute47());
                                    customAttributesRecord.setCustomAttribute48(m.getCustomAttribute48());
                                    customAttributesRecord.setCustomAttribute49(m.getCustomAttribute49());
                                    customAttributesRecord.setCustomAttribute50(m.getCustomAttribute50());
                                    // Update and created times come from two separate calls, so
                                    // they can differ slightly within one record.
                                    customAttributesRecord.setLastUpdatedDttm(Utility.getCurrentTimestampInUTC());
                                    customAttributesRecord.setCreatedDttm(Utility.getCurrentTimestampInUTC());
                                    // The element's language code is stored as given, without the
                                    // "en" default that createCustomAttributesMapping applies.
                                    customAttributesRecord.setLanguageCode(m.getLanguageCode());
                                    return customAttributesRecord;
                                })
                                .collect(Collectors.toList())
                ).execute();


            });
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during batchInsertCustomAttributeMapping: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Cached per customer and language: customerId 42 and languageCode "fr" give the key "42fr",
     * and a null language gives "42null". It shares the cache name with
     * getCustomAttrMappingBySubMappingType, and its key also begins with the customer id text
     * passed to the registry eviction. A null customerId still runs the query, but the result is
     * not stored.
     */
    @Override
    @Cacheable(value = "customProfileFieldValuesCache", unless = "#customerId==null", key = "T(String).valueOf(#customerId)+T(String).valueOf(#languageCode)")
    public List<EnduserCustomAttributesMapping> getCustomAttributesMappingListForLanguageCode(Long customerId, String languageCode) throws SystemException {
        try {
            LOGGER.debug("getCustomAttributesMappingListForLanguageCode : {} & language {}", customerId, languageCode);
            // Returns only USER_PROFILE rows stored in exactly this language, sorted by
            // sub-mapping type; unlike the union in
            // getCustomAttributesMappingListForCustomerforUserProfile, rows in other languages are
            // never added.
            return this.dslContext
                    .select()
                    .from(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING)
                    .where(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.CUSTOMER_ID.eq(customerId))
                    .and(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.LANGUAGE_CODE.eq(languageCode))
                    .and(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.MAPPING_TYPE.eq("USER_PROFILE"))
                    .orderBy(ENDUSER_CUSTOM_ATTRIBUTES_MAPPING.SUB_MAPPING_TYPE)
                    .fetchInto(EnduserCustomAttributesMapping.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // Rethrown with the customer id in the message, the cause attached and
            // SQL_EXCEPTION_ERROR, as the other read methods do.
            throw new SystemException("Exception during getCustomAttributesMappingListForLanguageCode: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }
}
