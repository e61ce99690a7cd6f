package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.IdpApplicationsDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadApp;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserAddedApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpApplicationsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.Record2;
import org.jooq.Result;
import org.jooq.SelectFieldOrAsterisk;
import org.jooq.TableField;
import org.jooq.UpdateConditionStep;
import org.jooq.UpdateSetFirstStep;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;

/**
 * Data access for the IDP_APPLICATIONS table through jOOQ. A row whose CUSTOMER_ID is NULL is a
 * global application, and any other row belongs to one customer. The cached methods share
 * idpApplicationsCache in the persistentSpringManager cache manager. Their keys are an application
 * name, a provider name or an application id.
 */
public class JdbcIdpApplicationsDao implements IdpApplicationsDao {

    private static final Logger LOGGER = LogManager.getLogger(IdpApplicationsDao.class.getName());
    /**
     * Stays null until setDslContext is called, so every other method requires it to be set first.
     */
    private DSLContext dslContext = null;

    @Override
    public IdpApplications findIdpApplicationUrl(String url, String appType) throws SystemException{
        LOGGER.debug("JdbcIdpApplicationsDao findIdpApplicationUrl : "+ url);
        try {
            // An empty field array makes jOOQ select every column, and into() maps them onto
            // IdpApplications by column name. fetchAny returns any one row when several share the
            // URL and type.
            JooqIdpApplicationsRecord record = (JooqIdpApplicationsRecord) dslContext.select(new SelectFieldOrAsterisk[0])
                    .from(JooqIdpApplications.IDP_APPLICATIONS)
                    .where(JooqIdpApplications.IDP_APPLICATIONS.ACS_URL.equal(url))
                    .and(JooqIdpApplications.IDP_APPLICATIONS.APP_TYPE.equal(appType))
                    .fetchAny();
            return record != null ? record.into(IdpApplications.class) : null;
        }catch (DataAccessException e){
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during findIdpApplicationUrl acsurl{}:"+url, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Adds an IdP application to the database.
     *
     * <p>This method inserts the provided IdpApplications object into the database. If the insertion is successful,
     * the method returns the IdpApplications object with the generated applicationId and UUID.
     * A missing logo path falls back to the default custom app logo and a blank certificate type to RSA.
     *
     * @param  idpApplication        the IdpApplications object to be added to the database
     * @return                       the IdpApplications object with the generated applicationId and UUID
     * @throws SystemException       if a database access error occurs
     */
    @Override
    @Caching(put = {@CachePut(value = "idpApplicationsCache",key = "#idpApplication.applicationName",cacheManager = "persistentSpringManager"),
            @CachePut(value = "idpApplicationsCache", key = "#idpApplication.applicationProviderName", cacheManager = "persistentSpringManager"),
            @CachePut(value = "idpApplicationsCache", key = "#idpApplication.applicationId", cacheManager = "persistentSpringManager")})
    public IdpApplications addIdpApplication(IdpApplications idpApplication) throws SystemException{
        LOGGER.debug("JdbcIdpApplicationsDao addIdpApplication inserting in IdpApplication: idpApplication: {}",idpApplication);
        try {
            Record idpApplicationRecord = dslContext.insertInto(JooqIdpApplications.IDP_APPLICATIONS)
                    .set(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME, idpApplication.getApplicationName())
                    .set(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME, idpApplication.getApplicationProviderName())
                    .set(JooqIdpApplications.IDP_APPLICATIONS.DESCRIPTION, idpApplication.getDescription())
                    .set(JooqIdpApplications.IDP_APPLICATIONS.LOGO_PATH, DSL.coalesce(idpApplication.getLogoPath(),"images/solution-logos/customapp.png"))
                    .set(JooqIdpApplications.IDP_APPLICATIONS.SHOW_ICON, idpApplication.getShowIcon())
                    .set(JooqIdpApplications.IDP_APPLICATIONS.SHOW_IN_LIST,idpApplication.getShowInList())
                    .set(JooqIdpApplications.IDP_APPLICATIONS.APP_TYPE, idpApplication.getAppType())
                    .set(JooqIdpApplications.IDP_APPLICATIONS.ACS_URL, idpApplication.getAcsUrl())
                    .set(JooqIdpApplications.IDP_APPLICATIONS.CUSTOMER_ID, idpApplication.getCustomerId())
                    .set(JooqIdpApplications.IDP_APPLICATIONS.CERTIFICATE_TYPE, StringUtils.isNotBlank(idpApplication.getCertificateType()) ?
                            idpApplication.getCertificateType() : "RSA")
                    .returningResult(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID, JooqIdpApplications.IDP_APPLICATIONS.UUID)
                    .fetchOne();

            // The generated id matters for caching too. Spring evaluates @CachePut keys after the
            // method returns, so the #idpApplication.applicationId key sees the id set here, and
            // getIdpApplicationByAppId can find the entry. The same object is also stored under
            // its name and provider name, which are the keys
            // getIdpApplicationByAppNameOrProviderName reads.
            idpApplication.setApplicationId(idpApplicationRecord.getValue(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID));
            idpApplication.setUuid(idpApplicationRecord.getValue(JooqIdpApplications.IDP_APPLICATIONS.UUID));
            return idpApplication;
        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during addIdpApplication: " + idpApplication, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<IdpApplications> getUserApplicationForEnduser(Long customerId, Long endUserId) throws SystemException{
        try {
            // The inner join returns only applications this end user added, one entry per matching
            // user-added row. Columns not selected, such as UUID, customer id and certificate
            // type, are left at the defaults of IdpApplications.
            List<IdpApplications> idpApplicationsList = dslContext.select(
                            JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID,
                            JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME,
                            JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME,
                            JooqIdpApplications.IDP_APPLICATIONS.DESCRIPTION,
                            JooqIdpApplications.IDP_APPLICATIONS.LOGO_PATH,
                            JooqIdpApplications.IDP_APPLICATIONS.SHOW_ICON,
                            JooqIdpApplications.IDP_APPLICATIONS.SHOW_IN_LIST,
                            JooqIdpApplications.IDP_APPLICATIONS.LINKED_APP_ID,
                            JooqIdpApplications.IDP_APPLICATIONS.APP_TYPE,
                            JooqIdpApplications.IDP_APPLICATIONS.ACS_URL)
                    .from(JooqIdpApplications.IDP_APPLICATIONS)
                    .join(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS)
                    .on(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID.equal(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.APP_ID))
                    .where(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                    .and(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_ID.equal(endUserId))
                    .orderBy(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME)
                    .fetchInto(IdpApplications.class);
            return idpApplicationsList;
        }catch (DataAccessException e){
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserApplicationForEndUser: "+customerId, e,SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public IdpApplications getIdpApplication(Long applicationId) throws SystemException{
        LOGGER.debug("JdbcIdpApplicationsDao getIdpApplicationFromApplicationId : "+ applicationId);
        try {
            JooqIdpApplicationsRecord record = (JooqIdpApplicationsRecord) dslContext.select(new SelectFieldOrAsterisk[0])
                    .from(JooqIdpApplications.IDP_APPLICATIONS)
                    .where(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID.equal(applicationId))
                    .fetchAny();
            return record != null ? record.into(IdpApplications.class) : null;
        }catch (DataAccessException e){
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getIdpApplicationFromApplicationId appid{}:"+applicationId, e,SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * This method retrieves the IdP application from the database based on the provided application name and type.
     * It fetches the application from the database and returns it if found.
     *
     * @param appName The name of the application to be retrieved.
     * @param appType The type of the application to be retrieved.
     * @return The retrieved IdP application, or null if not found.
     * @throws SystemException if a database access error occurs.
     */
    @Override
    public IdpApplications getIdpApplication(String appName, String appType) {

        LOGGER.debug("JdbcIdpApplicationsDao getIdpApplicationFromAppNameAndAppType : "+ appName);
        try {
            JooqIdpApplicationsRecord record = (JooqIdpApplicationsRecord) dslContext.select(new SelectFieldOrAsterisk[0])
                    .from(JooqIdpApplications.IDP_APPLICATIONS)
                    .where(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME.equal(appName))
                    .and(JooqIdpApplications.IDP_APPLICATIONS.APP_TYPE.equal(appType))
                    .fetchAny();
            return record != null ? record.into(IdpApplications.class) : null;
        }catch (DataAccessException e){
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getIdpApplicationFromAppNameAndAppType appName{}:"+appName, e,SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }



    /**
     * This method retrieves the IdP application from the database based on the provided application name or provider name.
     * It fetches the application from the database and returns it if found. The method is cached for better performance.
     *
     * @param appName The name or provider name of the application to be retrieved.
     * @return The retrieved IdP application, or null if not found.
     * @throws SystemException if a database access error occurs.
     */
     @Override
     @Cacheable(value = "idpApplicationsCache", key = "#appName",  cacheManager = "persistentSpringManager",unless = "#result==null")
     public IdpApplications getIdpApplicationByAppNameOrProviderName(String appName) {
        // The result is cached under the raw argument, in the same cache that addIdpApplication
        // fills by name, provider name and id. A null result is not cached, so an unknown name
        // reaches the database on every call.
        LOGGER.debug("JdbcIdpApplicationsDao getIdpApplicationByAppNameOrProviderName : {}", appName);

        try {
            // The or() joins onto the where condition, giving name = appName OR provider name =
            // appName. When several rows match, fetchAny returns any one of them.
            JooqIdpApplicationsRecord record = (JooqIdpApplicationsRecord) dslContext.select(new SelectFieldOrAsterisk[0])
                    .from(JooqIdpApplications.IDP_APPLICATIONS)
                    .where(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME.equal(appName))
                    .or(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME.equal(appName))
                    .fetchAny();
            return record != null ? record.into(IdpApplications.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getIdpApplicationByAppNameOrProviderName appName %s : "
                    .formatted(appName), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }


    /**
     * This method retrieves all the IdP applications from the database that are not password-less applications.
     *
     * @return A list of all the retrieved IdP applications, or an empty list if not found.
     * @throws SystemException if a database access error occurs.
     */
    @Override
    public List<IdpApplications> getAllApplicationTypes() {
        LOGGER.debug("JdbcIdpApplicationsDao getAllApplicationForFormPostAndExtnSSO");

        try {
            List<IdpApplications> idpApplicationList = dslContext.select(new SelectFieldOrAsterisk[0])
                    .from(JooqIdpApplications.IDP_APPLICATIONS)
                    .where(JooqIdpApplications.IDP_APPLICATIONS.APP_TYPE.notEqual("PWD_LESS"))
                    .orderBy(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME)
                    .fetchInto(IdpApplications.class);

            return idpApplicationList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getIdpApplications", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * This method retrieves all the IdP applications that are not password-less applications and are either
     * global or belong to the given customer.
     *
     * @param customerId The ID of the customer.
     * @return A list of all the retrieved IdP applications, or an empty list if not found.
     * @throws SystemException if a database access error occurs.
     */
    @Override
    public List<IdpApplications> getAllApplicationTypesForCustomer(Long customerId) {
        LOGGER.debug("JdbcIdpApplicationsDao getAllApplicationTypesForCustomer : {}", customerId);
        try {
            List<IdpApplications> idpApplicationList = dslContext
                    .select(new SelectFieldOrAsterisk[0])
                    .from(JooqIdpApplications.IDP_APPLICATIONS)
                    .where(JooqIdpApplications.IDP_APPLICATIONS.APP_TYPE.notEqual("PWD_LESS"))
                    .and(JooqIdpApplications.IDP_APPLICATIONS.CUSTOMER_ID.isNull().or(JooqIdpApplications.IDP_APPLICATIONS.CUSTOMER_ID.eq(customerId)))
                    .orderBy(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME)
                    .fetchInto(IdpApplications.class);
            return idpApplicationList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getIdpApplications", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * This method retrieves an IdP application from the database for form post and extension SSO based on the provided application name.
     * It fetches the application from the database and returns it if found.
     *
     * @param appName The name of the application to be retrieved.
     * @return The retrieved IdP application, or null if not found.
     * @throws SystemException if a database access error occurs.
     */
    @Override
    public IdpApplications getApplicationByFormPostAndExtnSSO(String appName) {
        LOGGER.debug("JdbcIdpApplicationsDao getAllApplicationForFormPostAndExtnSSO");

        try {
            // The chained or().and() groups as (FORM_POST OR EXT_SSO) AND name = appName, because
            // each call wraps the condition built so far.
            JooqIdpApplicationsRecord record = (JooqIdpApplicationsRecord) dslContext.select(new SelectFieldOrAsterisk[0])
                    .from(JooqIdpApplications.IDP_APPLICATIONS)
                    .where(JooqIdpApplications.IDP_APPLICATIONS.APP_TYPE.equal("FORM_POST")
                        .or(JooqIdpApplications.IDP_APPLICATIONS.APP_TYPE.equal("EXT_SSO"))
                        .and(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME.equal(appName)))
                    .fetchAny();
            return record != null ? record.into(IdpApplications.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getApplicationByFormPostAndExtnSSO", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Saves the provided IdpApplications object to the database, sets its applicationId and links
     * the applications with the same name to the new id.
     *
     * @param idpApplication The IdpApplications object to be saved.
     * @return The generated applicationId.
     */
    @Override
    public long saveIdpApplication(IdpApplications idpApplication) {

        Record idpApplicationRecord = dslContext.insertInto(JooqIdpApplications.IDP_APPLICATIONS)
                .set(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME, idpApplication.getApplicationName())
                .set(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME, idpApplication.getApplicationProviderName())
                .set(JooqIdpApplications.IDP_APPLICATIONS.DESCRIPTION, idpApplication.getDescription())
                .set(JooqIdpApplications.IDP_APPLICATIONS.SHOW_ICON, idpApplication.getShowIcon())
                .set(JooqIdpApplications.IDP_APPLICATIONS.SHOW_IN_LIST, idpApplication.getShowInList())
                .set(JooqIdpApplications.IDP_APPLICATIONS.APP_TYPE, idpApplication.getAppType())
                .set(JooqIdpApplications.IDP_APPLICATIONS.ACS_URL, idpApplication.getAcsUrl())
                .set(JooqIdpApplications.IDP_APPLICATIONS.LOGO_PATH, idpApplication.getLogoPath())
                .returningResult(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID)
                .fetchOne();

        // Unboxing to long requires the insert to return a non-null id.
        long id = idpApplicationRecord.getValue(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID);
        idpApplication.setApplicationId(id);

        // Sets LINKED_APP_ID to the new id on every row with the same name. That includes the row
        // just inserted and rows of other customers or types. Example: rows 7 and 12 named "Mail"
        // and the new row 20 all end up with LINKED_APP_ID 20. The insert and the update are
        // separate statements. No DataAccessException is caught in this method, so it reaches the
        // caller unwrapped.
        dslContext.update(JooqIdpApplications.IDP_APPLICATIONS)
                .set(JooqIdpApplications.IDP_APPLICATIONS.LINKED_APP_ID,id)
                .where(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME.equal(idpApplication.getApplicationName()))
                .execute();

        return id;

    }

    /**
     * This method retrieves an IdP application from the database based on the provided provider name and application type.
     * It fetches the application from the database and returns it if found.
     *
     * @param providerName The name of the provider for which the application is to be retrieved.
     * @param appType The type of the application to be retrieved.
     * @return The retrieved IdP application, or null if not found.
     * @throws SystemException if a database access error occurs.
     */
    @Override
    public IdpApplications findIdpAppByProviderNameAndAppType(String providerName, String appType){

        LOGGER.debug("JdbcIdpApplicationsDao findIdpAppByProviderNameAndAppType : "+ providerName + " appType: " +appType);
        try {
            JooqIdpApplicationsRecord record = (JooqIdpApplicationsRecord) dslContext.select(new SelectFieldOrAsterisk[0])
                    .from(JooqIdpApplications.IDP_APPLICATIONS)
                    .where(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME.equal(providerName))
                    .and(JooqIdpApplications.IDP_APPLICATIONS.APP_TYPE.equalIgnoreCase(appType))
                    .fetchAny();
            return record != null ? record.into(IdpApplications.class) : null;
        }catch (DataAccessException e){
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during findIdpAppByProviderNameAndAppType providerName{}:"+providerName, e,SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteIdpApplication(IdpApplications idpApplication) {
        LOGGER.debug("JdbcIdpApplicationsDao - deleteIdpApplication : " + idpApplication.getApplicationName());
        try {
            // Deletes by application id alone, with no customer condition.
            dslContext.delete(JooqIdpApplications.IDP_APPLICATIONS)
                    .where(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID.equal(idpApplication.getApplicationId()))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteIdpApplication : " + idpApplication.getApplicationName(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int deleteIdpApplicationById(Long customerId, Long appId) {
        LOGGER.debug("deleteIdpApplicationById");
        try {
            // Returns the number of rows removed. It is 0 when the id does not exist or belongs to
            // another customer. A row with a NULL CUSTOMER_ID never matches a non-null customerId.
            return dslContext.delete(JooqIdpApplications.IDP_APPLICATIONS)
                    .where(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID.equal(appId))
                    .and(JooqIdpApplications.IDP_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                    .execute();
        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteIdpApplicationById : " + appId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateIdpApplication(IdpApplications idpApplication) {
        LOGGER.debug("JdbcIdpApplicationsDao - updateIdpApplication :" + idpApplication.getApplicationName());
        try {
            dslContext.update(JooqIdpApplications.IDP_APPLICATIONS)
                            .set(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME, idpApplication.getApplicationProviderName())
                            .set(JooqIdpApplications.IDP_APPLICATIONS.ACS_URL, idpApplication.getAcsUrl())
                            .set(JooqIdpApplications.IDP_APPLICATIONS.LOGO_PATH, DSL.coalesce(JooqIdpApplications.IDP_APPLICATIONS.LOGO_PATH, idpApplication.getLogoPath()))
                            .where(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID.equal(idpApplication.getApplicationId()))
                            .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateIdpApplication : " + idpApplication.getApplicationName(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes all the static applications of the provided customerId from the database.
     *
     * @param customerId The id of the customer for whom the static applications are to be deleted.
     */
    @Override
    public void deleteAllStaticAppsForCustomer(Long customerId) {

        LOGGER.debug("JdbcIdpApplicationsDao deleteAllStaticAppsForCustomer");
        try {
            dslContext.delete(JooqIdpApplications.IDP_APPLICATIONS)
                    .where(JooqIdpApplications.IDP_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                    .and(JooqIdpApplications.IDP_APPLICATIONS.APP_TYPE.equalIgnoreCase("PWD_LESS"))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteAllStaticAppsForCustomer", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Deletes a static custom browser application by the provided customerId and appId,
     * only if the customer has no customer application configured for it.
     *
     * @param customerId The id of the customer for whom the custom browser application is to be deleted.
     * @param appId The id of the custom browser application to be deleted.
     * @return A boolean value indicating whether the application is deleted or not.
     */
    @Override
    public boolean deleteStaticCustomBrowserAppByCustomerAdmin(Long customerId, Long appId) {

        LOGGER.debug("JdbcIdpApplicationsDao deleteStaticCustomBrowserAppByCustomerAdmin");
        try {

            // Counts the customer's own application rows for this app. A COUNT query always yields
            // exactly one row, so the int is never null. The count and the delete below are two
            // separate statements.
            int count = dslContext.selectCount().from(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS)
                    .where(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                    .and(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS.APP_ID.equal(appId))
                    .fetchOne(0, int.class);

            // The delete runs either way. When the customer still has a customer-application row
            // for this app, the raw SQL FALSE condition makes it match nothing, so the method
            // returns false without an error. TRUE and FALSE go into the statement as plain SQL
            // text, so the database must accept them as boolean conditions.
            int result = dslContext.delete(JooqIdpApplications.IDP_APPLICATIONS)
                    .where(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID.equal(appId))
                    .and(JooqIdpApplications.IDP_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                    .and(count == 0 ? "TRUE" : "FALSE")
                    .execute();
            return result > 0;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteStaticCustomBrowserAppByCustomerAdmin", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Updates a static customer application in the database.
     *
     * @param idpApplications The application to be updated.
     */
    @Override
    public void updateStaticCustomerApp(IdpApplications idpApplications) {
        LOGGER.debug("updateStaticCustomerApp: "+ idpApplications.getApplicationName());
        try {
            // APPLICATION_PROVIDER_NAME is set to the application name, so both columns hold the
            // same value afterwards. Only a row owned by the given customer changes. A null
            // description or logo path overwrites the stored value here.
            dslContext.update(JooqIdpApplications.IDP_APPLICATIONS)
                    .set(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME, idpApplications.getApplicationName())
                    .set(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME, idpApplications.getApplicationName())
                    .set(JooqIdpApplications.IDP_APPLICATIONS.ACS_URL, idpApplications.getAcsUrl())
                    .set(JooqIdpApplications.IDP_APPLICATIONS.DESCRIPTION,idpApplications.getDescription())
                    .set(JooqIdpApplications.IDP_APPLICATIONS.LOGO_PATH, idpApplications.getLogoPath())
                    .where(JooqIdpApplications.IDP_APPLICATIONS.CUSTOMER_ID.equal(idpApplications.getCustomerId()))
                    .and(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID.equal(idpApplications.getApplicationId()))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateStaticCustomerApp : "+ idpApplications.getApplicationName(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Retrieves all Idp applications from the cache or from the database.
     * This method uses Spring's @Cacheable annotation to cache the result of calls.
     * The cache is used to improve the performance of repeated calls.
     *
     * @return A List of IdpApplications objects.
     * @throws SystemException If there is a problem with the database.
     */
    @Override
    @Cacheable(value = "idpApplicationsCache", cacheManager = "persistentSpringManager")
    public List<IdpApplications> getAllIdpApplications() {
        // This no-argument call is cached under Spring's default empty key in
        // idpApplicationsCache, next to the single applications stored by name and id. No method
        // in this class puts or evicts this list entry, so after the first call the list comes
        // from the cache.
        LOGGER.debug("JdbcIdpApplicationsDao getAllIdpApplications");
        try {
            List<IdpApplications> idpApplicationList =  dslContext.select(new SelectFieldOrAsterisk[0])
                    .from(JooqIdpApplications.IDP_APPLICATIONS)
                    .orderBy(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME)
                    .fetchInto(IdpApplications.class);
            return idpApplicationList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAllIdpApplications", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Retrieves a single Idp application from the cache or from the database.
     * This method uses Spring's @Cacheable annotation to cache the result of calls.
     * The cache is used to improve the performance of repeated calls with the same parameters.
     *
     * @param appId The application ID to retrieve.
     * @return An IdpApplications object.
     * @throws SystemException If there is a problem with the database.
     */
    @Override
    @Cacheable(value = "idpApplicationsCache", unless = "#appId==null", key = "#appId", cacheManager = "persistentSpringManager")
    public IdpApplications getIdpApplicationByAppId(Long appId) {

        // The unless condition only skips caching for a null appId. For any other id the entry
        // shares its key with the applicationId key written by addIdpApplication.
        LOGGER.debug("JdbcIdpApplicationsDao getIdpApplicationByAppId "+ appId);
        try {
            Record record = dslContext.select(new SelectFieldOrAsterisk[0])
                    .from(JooqIdpApplications.IDP_APPLICATIONS)
                    .where(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID.equal(appId))
                    .fetchAny();
           return record != null ? record.into(IdpApplications.class) : null;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getIdpApplicationByAppId", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean isExistingUserApp(Long customerId, String url) {
        LOGGER.debug("isExistingUserApp for customer: {} with url: {}", customerId, url);

        try {
            // fetchExists runs an EXISTS query, so no rows are loaded. Only rows of the
            // password-less application type count.
            return dslContext.fetchExists(
                    JooqIdpApplications.IDP_APPLICATIONS,
                    JooqIdpApplications.IDP_APPLICATIONS.CUSTOMER_ID.eq(customerId)
                            .and(JooqIdpApplications.IDP_APPLICATIONS.ACS_URL.equal(url))
                            .and(JooqIdpApplications.IDP_APPLICATIONS.APP_TYPE.equal(ApplicationType.PASSWORD_LESS.getAppType()))
            );
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isExistingUserApp", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Checks if the provided applications exist for the given customer ID.
     *
     * @param idpApplications List of BulkUploadApp objects representing applications to check
     * @param customerId      The ID of the customer
     * @return List of application names that exist for the customer
     */
    @Override
    public List<String> fetchExistingApp(List<BulkUploadApp> idpApplications, Long customerId) {
        LOGGER.debug("fetchExistingApp: customer ID : {}", customerId);

        try {
            // Lowercase all app names for case-insensitive comparison
            List<String> applicationNames = idpApplications.stream()
                    .map(BrowserExtensionAppFields::getAppName)
                    .map(StringUtils::lowerCase)
                    .collect(Collectors.toList());

            LOGGER.debug("Inside isAppExist: applicationNames : {}", applicationNames);

            // Execute the query to find existing applications
            List<String> existingAppNames = dslContext.select(
                            JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME)
                    .from(JooqIdpApplications.IDP_APPLICATIONS)
                    .where(JooqIdpApplications.IDP_APPLICATIONS.CUSTOMER_ID
                            .eq(customerId)
                            .and(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME.lower()
                                    .in(applicationNames)))
                    .fetch(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME);

            LOGGER.debug("Inside isAppExist: existingAppNames : {}", existingAppNames);

            // Names come back in their stored case, not in the case of the input, so callers
            // comparing them with input names must ignore case. An empty input gives an empty IN
            // list, which jOOQ renders as false, so the result is empty.
            return existingAppNames; // Return list of existing application names
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isAppExist", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Checks if an application exists for the provided customer ID.
     * The customer's application is only looked up when a global application with the same name exists.
     *
     * @param customerId The ID of the customer as a Long.
     * @param appName The name of the application.
     * @return A boolean indicating whether the application exists for the customer.
     * Returns true if the application exists, false otherwise.
     * @throws SystemException If a database access error occurs.
     */
    @Override
    public Boolean isApplicationExists(Long customerId, String appName) throws SystemException {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao isApplicationExists: customerId: {}", customerId);
        try {
            // First step: a global row (CUSTOMER_ID NULL) must exist whose name equals appName
            // ignoring case and whose provider name ends with the trimmed appName. Example:
            // appName "Mail" matches a global row named "mail" whose provider is "Custom Mail".
            boolean doesExist = dslContext.fetchExists(dslContext.selectFrom(JooqIdpApplications.IDP_APPLICATIONS)
                    .where(JooqIdpApplications.IDP_APPLICATIONS.CUSTOMER_ID.isNull())
                    .and(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME.equalIgnoreCase(appName))
                    .and(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME.endsWithIgnoreCase(StringUtils.trimToEmpty(appName))));

            JooqIdpApplicationsRecord record = null;
            // The customer's own row is only looked up when that global row exists. A customer
            // application with no global counterpart therefore yields false.
            if (doesExist) {
                record = (JooqIdpApplicationsRecord) dslContext.select(new SelectFieldOrAsterisk[0]).from(JooqIdpApplications.IDP_APPLICATIONS)
                        .where(JooqIdpApplications.IDP_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                        .and(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME.equalIgnoreCase(appName))
                        .and(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME.endsWithIgnoreCase(StringUtils.trimToEmpty(appName)))
                        .fetchAny();
            }
            // The name comparison uses appName untrimmed, while the provider suffix uses the
            // trimmed value. So "Mail " only matches a stored name "Mail ", even though its suffix
            // check uses "Mail".
            return record != null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isApplicationExists customer id: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts IDP applications into the database and returns application IDs.
     * @param idpApplications The list of IDP applications to insert.
     * @param customerId The ID of the customer.
     * @return A map of application names to their corresponding IDs.
     */
    @Override
    public  Map<String,Long> insertIdpApplications(List<IdpApplications> idpApplications, Long customerId) {
        LOGGER.debug("JdbcBrowserExtensionAppFieldsDao IDPAPPLICATIONS: {}",idpApplications);
        List<String> applicationNames = new ArrayList<>();
        try {
            // The placeholder nulls only fix the column list and the bind types. The casts give
            // the first and last null a type so the values() overload resolves. Each bind() call
            // below supplies one row, and its values must stay in the same order as the columns
            // listed here.
            BatchBindStep batchBindStep = dslContext.batch(dslContext.insertInto(JooqIdpApplications.IDP_APPLICATIONS,
                            JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME,
                            JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME,
                            JooqIdpApplications.IDP_APPLICATIONS.APP_TYPE,
                            JooqIdpApplications.IDP_APPLICATIONS.ACS_URL,
                            JooqIdpApplications.IDP_APPLICATIONS.DESCRIPTION,
                            JooqIdpApplications.IDP_APPLICATIONS.LOGO_PATH,
                            JooqIdpApplications.IDP_APPLICATIONS.SHOW_ICON,
                            JooqIdpApplications.IDP_APPLICATIONS.SHOW_IN_LIST,
                            JooqIdpApplications.IDP_APPLICATIONS.CUSTOMER_ID)
                    .values((String) null, null, null, null, null, null, null, null, (Long) null));

            for (IdpApplications idpApplication : idpApplications) {
                batchBindStep.bind(idpApplication.getApplicationName(),
                        idpApplication.getApplicationProviderName(),
                        idpApplication.getAppType(),
                        idpApplication.getAcsUrl(),
                        idpApplication.getDescription(),
                        idpApplication.getLogoPath(),
                        idpApplication.getShowIcon(),
                        idpApplication.getShowInList(),
                        idpApplication.getCustomerId());

                applicationNames.add(idpApplication.getApplicationName());
            }
            batchBindStep.execute();
            // Ids are read back by name and the customerId parameter, not by each row's own
            // customer id. Rows inserted with another customer id are therefore absent from the
            // map. fetchMap throws when a name occurs twice, for example when the customer already
            // had a row with one of these names. That exception is a DataAccessException and ends
            // up as the SystemException below.
            return dslContext.select(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME, JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID)
                    .from(JooqIdpApplications.IDP_APPLICATIONS)
                    .where(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME.in(applicationNames)
                            .and(JooqIdpApplications.IDP_APPLICATIONS.CUSTOMER_ID.eq(customerId)))
                    .fetchMap(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME, JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID); // Map with application name as key and ID as value
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during insertIdpApplications", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

   /**
    * Adds a SET clause only for a non-null value. A null field in the input leaves the stored
    * column unchanged, so this path can never clear a column to NULL.
    */
   private <T> void updateFieldWrapper(UpdateSetFirstStep<JooqIdpApplicationsRecord> update, TableField<JooqIdpApplicationsRecord, T> field, T value) {
       if (value != null) {
           update.set(field, value);
       }
   }

    /**
     * Updates multiple IDP applications in the database.
     * @param idpApplications The list of IDP applications to update.
     * @param customerId The ID of the customer.
     */
    @Override
    public void updateIdpApplication(List<IdpApplications> idpApplications, Long customerId) {
        try {
            LOGGER.debug("JdbcIdpApplicationsDao updateIdpApplication size : {}, idpApplication : {}, customerId : {}", idpApplications.size(), idpApplications, customerId);
            List<UpdateConditionStep<JooqIdpApplicationsRecord>> updates = new ArrayList<>();
            idpApplications.forEach(idpApp -> {
                UpdateSetFirstStep<JooqIdpApplicationsRecord> update = dslContext.update(JooqIdpApplications.IDP_APPLICATIONS);
                updateFieldWrapper(update, JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME, idpApp.getApplicationName());
                updateFieldWrapper(update, JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_PROVIDER_NAME, idpApp.getApplicationProviderName());
                updateFieldWrapper(update, JooqIdpApplications.IDP_APPLICATIONS.APP_TYPE, idpApp.getAppType());
                updateFieldWrapper(update, JooqIdpApplications.IDP_APPLICATIONS.ACS_URL, idpApp.getAcsUrl());
                updateFieldWrapper(update, JooqIdpApplications.IDP_APPLICATIONS.DESCRIPTION, idpApp.getDescription());
                updateFieldWrapper(update, JooqIdpApplications.IDP_APPLICATIONS.LOGO_PATH, idpApp.getLogoPath());
                updateFieldWrapper(update, JooqIdpApplications.IDP_APPLICATIONS.SHOW_ICON, idpApp.getShowIcon());
                updateFieldWrapper(update, JooqIdpApplications.IDP_APPLICATIONS.CUSTOMER_ID, idpApp.getCustomerId());
                // SHOW_IN_LIST is always set and defaults to TRUE when null. This also guarantees
                // every statement has at least one SET clause even when all other fields are null.
                // The where() call below is only reachable from the step that set() returns.
                Boolean showInList = idpApp.getShowInList() != null ? idpApp.getShowInList() : Boolean.TRUE;
                // Rows are matched by the customerId parameter and the application name, not by
                // id. The same name is used in both SET and WHERE, so this cannot rename an
                // application. A non-null customer id in the input does reassign CUSTOMER_ID.
                updates.add(update.set(JooqIdpApplications.IDP_APPLICATIONS.SHOW_IN_LIST, showInList)
                        .where(JooqIdpApplications.IDP_APPLICATIONS.CUSTOMER_ID.equal(customerId)
                                .and(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME.equal(idpApp.getApplicationName()))));
            });
            // All statements are sent to the database together as one JDBC batch.
            dslContext.batch(updates).execute();
        } catch (DataAccessException e) {
            LOGGER.error("Error occurred while updating idp applications", e);
            throw new SystemException("Exception during updateIdpApplication", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes multiple IDP applications from the database.
     * <p>
     * This method retrieves the IDP applications with the specified names and customer ID,
     * then deletes them from the database. If the deletion is successful,
     * it returns a list of the application names that were deleted.
     * </p>
     *
     * @param applicationsList A list of application names to delete.
     * @param customerId The ID of the customer associated with the applications.
     * @return A list of application names that were successfully deleted. Returns an empty list
     *         if no applications were deleted.
     */
    @Override
    public List<String> deleteBulkIdpApplications(List<String> applicationsList, Long customerId) {
        LOGGER.debug("JdbcBrowserExtensionAppFieldsDao deleteBulkIdpApplications applicationsList: {}, customerId: {}", applicationsList, customerId);
        try {
            // Names are read before deleting because the delete only returns a count. The IN
            // comparison is case-sensitive here, unlike fetchExistingApp.
            Result<Record2<String, Long>> deletedRecords = dslContext.select(
                            JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME,
                            JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_ID)
                    .from(JooqIdpApplications.IDP_APPLICATIONS)
                    .where(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME.in(applicationsList))
                    .and(JooqIdpApplications.IDP_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                    .fetch();

            LOGGER.debug("deleteBulkIdpApplications deletedRecords: {}", deletedRecords);

            int deletedCount = dslContext.deleteFrom(JooqIdpApplications.IDP_APPLICATIONS)
                    .where(JooqIdpApplications.IDP_APPLICATIONS.APPLICATION_NAME.in(applicationsList))
                    .and(JooqIdpApplications.IDP_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                    .execute();
            // When anything was deleted, every name selected above is returned. The select and the
            // delete are separate statements, so the list reflects what the select saw.
            if (deletedCount > 0) {
                List<String> deletedApplications = deletedRecords.stream()
                        .map(Record2::value1)
                        .collect(Collectors.toList());
                LOGGER.debug("deleteBulkIdpApplications deletedApplications: {}", deletedApplications);
                return deletedApplications;
            }
            // Collections.emptyList() cannot be modified by the caller.
            return Collections.emptyList();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteBulkIdpApplications", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
