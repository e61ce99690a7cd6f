/*
 * Connects the OTP broker to an Oracle E-Business Suite database and uses it as an external user
 * store. Each public operation borrows a pooled connection through getConnection, unwraps it to an
 * OracleConnection, and then calls FND stored functions or runs SQL on FND_USER and HZ_PARTIES.
 * The store can check a login, read profile attributes, fetch an EndUser, create or update users,
 * and change passwords. Pools are shared through DatabaseConnectionPoolRegistry under a key built
 * from the IdP configuration. The nested PoolingConfig builds its Hikari pool over an
 * AppsDataSource only when the first connection is requested.
 */
package com.lanvirio.mobileauth.otp.oracle.data;

import com.lanvirio.mobileauth.otp.broker.data.DatabaseConnectionPoolConfig;
import com.lanvirio.mobileauth.otp.broker.data.DatabaseUserStore;
import com.lanvirio.mobileauth.otp.broker.registry.DatabaseConnectionPoolRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TestAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;
import com.zaxxer.hikari.HikariPoolMXBean;

import java.io.IOException;
import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.apps.fnd.ext.jdbc.datasource.AppsDataSource;
import oracle.jdbc.OracleConnection;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Uses its own nested PoolingConfig as the pool type, so registry lookups and removals for this
 * store are typed to that class.
 */
public class OracleEBSUserStore implements DatabaseUserStore<OracleEBSUserStore.PoolingConfig>, Serializable {

    /**
     * Registry key made by joining the database type, customer id and configuration id with no
     * separator. Every store built from the same configuration therefore shares one pool; for
     * example type "EBS", customer 42 and id 7 give "EBS427".
     */
    private final String key;
    private final ExternalIdpConfiguration idpConfiguration;
    private static final Logger LOGGER = LogManager.getLogger(OracleEBSUserStore.class);

    /**
     * Configure user store with the IdP configuration.
     *
     * @param idpConfiguration  External IdP configuration
     */
    public OracleEBSUserStore(ExternalIdpConfiguration idpConfiguration) {
        this.idpConfiguration = idpConfiguration;
        this.key = idpConfiguration.getDatabaseType() + idpConfiguration.getCustomerId() + idpConfiguration.getId();
    }

    /**
     * Fetch a java.sql.Connection object.
     *
     * @return  Connection object
     * @throws Exception    if anything unexpected happens
     */
    @Override
    public Connection getConnection() throws Exception {
        // The pool is found or created on demand. The first call for a key registers a new
        // PoolingConfig, and later calls and other instances with the same key reuse it.
        PoolingConfig poolingConfig = DatabaseConnectionPoolRegistry.getDatabaseConnectionPool(key, PoolingConfig.class);
        if (poolingConfig == null) {
            // The admin credentials become the FND user for the data source, and the configured
            // database host value is passed on as the DBC file path.
            poolingConfig = new PoolingConfig(idpConfiguration.getDatabaseAdminUsername(), idpConfiguration.getDatabaseAdminPassword(),idpConfiguration.getDatabaseHost());
            DatabaseConnectionPoolRegistry.addDatabaseConnectionPool(key, poolingConfig);
        }
        return poolingConfig.getConnection();
    }

    /**
     * Test authentication for the given user against Oracle EBS external database.
     *
     * @param userLogin     User credentials
     * @return              Object representing test authentication success/failure.
     */
    @Override
    public TestAuthResponse testConfiguration(IdpUserLogin userLogin) {
        // Starts as ERROR and changes to SUCCESS only after the login check passes. Every
        // exception path therefore returns an error whose status message is the exception text.
        TestAuthResponse response = new TestAuthResponse("TEST", StatusCode.ERROR, null);
        // JDBC escape call to the stored function: placeholder 1 is the return value, and 2 and 3
        // are the username and cleartext password.
        String authenticationStatement = "{? = call fnd_web_sec.validate_login(?, ?)}";
        CallableStatement callableStatement = null;
        try {
            LOGGER.debug("Test Connection for Oracle EBS Database commencing.");
            try (Connection hikariConnection = getConnection()) {
                // Statements are prepared on the unwrapped Oracle connection. Closing
                // hikariConnection at the end of the block returns the connection to the pool.
                Connection connection = hikariConnection.unwrap(OracleConnection.class);
                callableStatement = connection.prepareCall(authenticationStatement);

                //register input and output parameters and execute query
                callableStatement.registerOutParameter(1, Types.VARCHAR);
                callableStatement.setString(2, userLogin.getUsername());
                callableStatement.setString(3, userLogin.getCleartextPassword());
                callableStatement.executeQuery();
                //set statusMessage if auth failed, and exit
                String authenticationResult = callableStatement.getString(1);
                // Only the exact string "Y" counts as a valid login. A null or any other return
                // value throws, and the catch below turns that into the status message.
                if (!StringUtils.equals(authenticationResult, "Y")) {
                    throw new Exception("Authentication Failed; invalid username/password, or user end-dated.");
                }
                response.setStatusCode(StatusCode.SUCCESS);
            }
            // Runs after the first connection has been released, so a second pooled connection is
            // borrowed. getProfileAttributes catches its own errors, so a failure there leaves the
            // status as SUCCESS with an empty attribute map.
            response.setProfileAttributes(getProfileAttributes(userLogin.getUsername()));
            LOGGER.debug("Test Connection for Oracle EBS Database successful. Returning result.");
        } catch (Exception exception) {
            LOGGER.error("An error occurred during Test Connection for Oracle EBS Database.");
            LOGGER.error(exception.getMessage(), exception);
            response.setStatusMessage(exception.getMessage());
        } finally {
            // The null check covers failures that happen before prepareCall, such as when no
            // connection could be obtained. A failure while closing is only logged, so the
            // response is still returned.
            if (callableStatement != null) {
                try {
                    callableStatement.close();
                } catch (Exception exception) {
                    LOGGER.warn("Error occurred while closing CallableStatement.");
                }
            }
        }
        return response;
    }

    /**
     * Fetch profile attributes for given user from Oracle EBS external database.
     *
     * @param username  Name of user whose profile attributes are being fetched
     * @return map of attributes and their values (single valued)
     */
    @Override
    public Map<String, String[]> getProfileAttributes(String username) {
        // The username match ignores case by upper-casing both sides. The aliases fix the column
        // labels that are read by name below.
        String fetchQuery = "SELECT user_name as USER_NAME, email_address as EMAIL_ADDRESS FROM fnd_user WHERE UPPER(user_name)=UPPER(?)";
        HashMap<String, String[]> profileAttributesMap = new HashMap<>();
        try (Connection hikariConnection = getConnection()){
            Connection connection = hikariConnection.unwrap(OracleConnection.class);
            PreparedStatement statement = connection.prepareStatement(fetchQuery);
            statement.setString(1, username);
            statement.execute();
            ResultSet resultSet = statement.getResultSet();
            // Only the first matching row is read. When there is no row, getString throws, and the
            // catch returns the map empty.
            resultSet.next();
            // Each value is wrapped in a one-element array to fit the multi-valued map type, for
            // example USER_NAME -> ["JDOE"].
            profileAttributesMap.put("USER_NAME", new String[] {resultSet.getString("USER_NAME")});
            profileAttributesMap.put("EMAIL_ADDRESS", new String[] {resultSet.getString("EMAIL_ADDRESS")});
        } catch (Exception exception) {
            LOGGER.error(exception.getMessage(), exception);
        }
        return profileAttributesMap;
    }

    /**
     * Close existing connection pool (if it exists) to prevent clogged up connections.
     */
    @Override
    public void closeExistingConnections() {
        // Drops the pool registered under this store's key, so the next getConnection registers a
        // new PoolingConfig.
        DatabaseConnectionPoolRegistry.removeDatabaseConnectionPool(key, PoolingConfig.class);
    }

    /**
     * No-op for Oracle EBS.
     */
    @Override
    public void importUsers(Map<String, String> userProvisioningAttributesMapping,
                            Map<String, EndUser> usernameEmailMap,
                            List<BulkUploadEndUser> createEndUserList,
                            List<BulkUploadEndUser> updateEndUserList) {}


    /**
     * This method is used to create or update the user in the External Oracle EBS database.
     * @param queryType: type of query to be performed create/update
     * @param usersList: List of users for which the provisioning operation is to be performed
     * @param userProvisioningAttrsMapping: mapping of the lanviRio Enduser attribute to User Store attributes
     */
    @Override
    public void executeProvisioningQuery(String queryType, List<EndUserProvisioningDetails> usersList,
                                         Map<String, String> userProvisioningAttrsMapping) {
        // One pooled connection serves the whole batch. Each user is first looked up with
        // isUserPresentInEbs on that same connection.
        CallableStatement callableStatement = null;
        try (Connection hikariConnection = getConnection()) {
            Connection connection = hikariConnection.unwrap(OracleConnection.class);
            for (EndUserProvisioningDetails enduserprovisiondetails : usersList) {
                HashMap<String, String> userdetailsMap = (HashMap<String, String>) enduserprovisiondetails.getUserDetailsMap();
                // The username is found in two steps: ATTR_MAP turns the attribute name "USERNAME"
                // into the key used in the user details map, and the same pattern is used for
                // EMAIL, FIRST_NAME and LAST_NAME.
                String userName = userdetailsMap.get(Constants.ATTRIBUTES_TO_USERDETAILS_CLASSVARIABLES.ATTR_MAP.get("USERNAME"));
                boolean userExists = isUserPresentInEbs(userName, connection);
                // A create runs only for users not yet present, and an update only for users
                // already present. A create for an existing user, an update for a missing one, or
                // any other queryType passes over that user without action.
                if (queryType.equalsIgnoreCase("create_user_query") && !userExists) {
                    // Five placeholders are bound: the return value, the username, the literal
                    // "CUST", the transient password and the email. The other arguments are fixed
                    // in the SQL text.
                    String createUser = "{? = call fnd_user_pkg.CreateUserIdParty(?, ?, ?, 0,sysdate,null,null,null,null,null,null,null,?)}";
                    callableStatement = connection.prepareCall(createUser);

                    //register input and output parameters and execute query
                    callableStatement.registerOutParameter(1, Types.INTEGER);
                    // The name is upper-cased on creation, which fits the UPPER comparisons used
                    // by every lookup in this class.
                    callableStatement.setString(2, StringUtils.upperCase(userName));
                    callableStatement.setString(3, "CUST");
                    callableStatement.setString(4, enduserprovisiondetails.getTransientUserPassword());
                    callableStatement.setString(5, userdetailsMap.get(Constants.ATTRIBUTES_TO_USERDETAILS_CLASSVARIABLES.ATTR_MAP.get("EMAIL")));
                    callableStatement.executeQuery();
                    callableStatement.getInt(1);
                } else if(queryType.equalsIgnoreCase("update_user_query") && userExists) {
                    // An update changes only the first and last name, on the HZ_PARTIES row that
                    // the user's PERSON_PARTY_ID points to.
                    String checkPartyId = "SELECT PERSON_PARTY_ID FROM FND_USER WHERE UPPER(user_name) = UPPER(?)";
                    PreparedStatement checkPartyIdStatement = connection.prepareStatement(checkPartyId);
                    checkPartyIdStatement.setString(1, userName);
                    ResultSet resultSet = checkPartyIdStatement.executeQuery();
                    // isBeforeFirst is true only when the result set has at least one row. An
                    // empty result takes the else branch and throws.
                    if(resultSet != null && resultSet.isBeforeFirst()){
                        resultSet.next();
                        Integer personPartyId = resultSet.getInt("PERSON_PARTY_ID");
                        if(personPartyId != null){
                            String updateUser = "UPDATE HZ_PARTIES SET PERSON_FIRST_NAME = ?, PERSON_LAST_NAME = ? WHERE PARTY_ID = ?";
                            PreparedStatement updateUserStatement = connection.prepareStatement(updateUser);
                            updateUserStatement.setString(1, userdetailsMap.get(Constants.ATTRIBUTES_TO_USERDETAILS_CLASSVARIABLES.ATTR_MAP.get("FIRST_NAME")));
                            updateUserStatement.setString(2, userdetailsMap.get(Constants.ATTRIBUTES_TO_USERDETAILS_CLASSVARIABLES.ATTR_MAP.get("LAST_NAME")));
                            updateUserStatement.setInt(3, personPartyId);
                            resultSet = updateUserStatement.executeQuery();
                            if(resultSet != null && resultSet.isBeforeFirst()){
                                resultSet.next();
                            }
                            else{
                                LOGGER.debug("Error while updating user: {} to database: {}", userName, idpConfiguration.getIdentifier());
                                throw new Exception("Unable to update the User");
                            }
                        }
                    }
                    else{
                        // A user that passed the existence check but has no party row ends up
                        // here, and this also stops the rest of the batch.
                        LOGGER.debug("Error while fetching user: {} from database: {}", userName, idpConfiguration.getIdentifier());
                        throw new Exception("User not found in External Database");
                    }
                }
            }
        } catch (Exception exception) {
            // Any exception stops processing of the remaining users. It is logged and not
            // rethrown, so the caller gets a normal return either way.
            LOGGER.error(exception.getMessage(), exception);
        }
    }

    /**
     * Builds an EndUser from FND_USER for the name and email and from HZ_PARTIES for the person
     * names. It throws when the user is missing or when no email can be found or derived.
     */
    @Override
    public EndUser fetchEndUserByUsernameFromExternalDatabase(String username) throws Exception {
        String userNameEmailquery = "SELECT user_name as USER_NAME,email_address as EMAIL_ADDRESS FROM fnd_user WHERE UPPER(user_name)=UPPER(?)";
        // The subquery finds the party id through FND_USER using the same case-insensitive name
        // match.
        String lastNameFirstNamequery = "SELECT PERSON_FIRST_NAME , PERSON_LAST_NAME FROM HZ_PARTIES WHERE PARTY_ID = (SELECT PERSON_PARTY_ID FROM FND_USER WHERE UPPER(user_name) = UPPER(?))";
        try (Connection hikariConnection = getConnection()) {
            Connection connection = hikariConnection.unwrap(OracleConnection.class);
            PreparedStatement userNameEmailpreparedStatement = connection.prepareStatement(userNameEmailquery);
            PreparedStatement lastNameFirstNamepreparedStatement = connection.prepareStatement(lastNameFirstNamequery);

            userNameEmailpreparedStatement.setString(1,username);
            lastNameFirstNamepreparedStatement.setString(1,username);
            
            // Both queries run before any check. Only the FND_USER result decides whether the user
            // exists.
            ResultSet resultSet = userNameEmailpreparedStatement.executeQuery();
            ResultSet resultSet1 = lastNameFirstNamepreparedStatement.executeQuery();

            if(resultSet != null && resultSet.isBeforeFirst()) {
                EndUser endUserFromExternalDatabase = new EndUser();
                endUserFromExternalDatabase.setCustomerId(idpConfiguration.getCustomerId());
                // Stores the username as the caller passed it, not in the case stored in FND_USER.
                endUserFromExternalDatabase.setUsername(username);
                LOGGER.debug(resultSet.toString());
                // When there is no HZ_PARTIES row, such as for users with no person party, the
                // fixed names "Vendor/iSupplier" and "User" are filled in.
                if(!resultSet1.isBeforeFirst()){
                    endUserFromExternalDatabase.setFname("Vendor/iSupplier");
                    endUserFromExternalDatabase.setLname("User");
                }
                else{
                    resultSet1.next();
                    endUserFromExternalDatabase.setFname(resultSet1.getString("PERSON_FIRST_NAME"));
                    endUserFromExternalDatabase.setLname(resultSet1.getString("PERSON_LAST_NAME"));
                }
                resultSet.next();
                if (StringUtils.isBlank(resultSet.getString("EMAIL_ADDRESS"))) {
                    if (StringUtils.isNotBlank(idpConfiguration.getDomainMapping())) {
                        String domain = idpConfiguration.getDomainMapping().split(",")[0];
                        // A mapping that starts with a comma, such as ",corp.example.com", splits
                        // to an empty first entry and so ends in the exception below.
                        if (!StringUtils.isBlank(domain)) {
                            endUserFromExternalDatabase.setPrimaryEmail(username + "@" + domain);
                        } else {
                            LOGGER.error("No email-address found for {} in Oracle EBS Database", username);
                            throw new Exception("Email address not configured in oracle EBS");
                        }
                    } else {
                        LOGGER.error("No email-address found for {} in Oracle EBS Database", username);
                        throw new Exception("Email Address not mapped to user in Oracle EBS Database;domain also not configured");
                    }
                } else {
                    endUserFromExternalDatabase.setPrimaryEmail(resultSet.getString("EMAIL_ADDRESS"));
                }
                return endUserFromExternalDatabase;
            }
            else{
                LOGGER.debug("Error while fetching user: {} from database: {}", username, idpConfiguration.getIdentifier());
                throw new Exception("User not found in External Database");
            }
        }
    }

    /**
     * Returns the Application Server identifier, which is stored in the external database
     * password column mapping of the IdP configuration.
     */
    public String getApplServerId() {
        // Returns the configuration's database password column value unchanged; no lookup is made.
        return idpConfiguration.getDatabasePasswordColumn();
    }



    /**
     * Existence test that ignores case. It uses the caller's connection instead of borrowing one,
     * so the caller owns that connection's lifetime. It returns true as soon as at least one row
     * matches.
     */
    public Boolean isUserPresentInEbs(String username, Connection connection) throws Exception {
        String query = "SELECT user_name as USER_NAME FROM fnd_user WHERE UPPER(user_name)=UPPER(?)";
        PreparedStatement preparedStatement = connection.prepareStatement(query);
        preparedStatement.setString(1, username);
        ResultSet resultSet = preparedStatement.executeQuery();
        if(resultSet != null && resultSet.isBeforeFirst()){
            return true;
        }
        LOGGER.debug("username: {} not present in database: {}", username, idpConfiguration.getIdentifier());
        return false;
    }


    /**
     * Changes the password through a stored function, and only for a user already present. Unlike
     * provisioning, every failure here reaches the caller.
     */
    @Override
    public void syncPassword(String userName, String password) throws Exception {
        String changePassword = "{? = call fnd_web_sec.change_password(?, ?)}";
        CallableStatement callableStatement = null;
        try {
            LOGGER.debug("updating password for the user");
            try (Connection hikariConnection = getConnection()) {
                Connection connection = hikariConnection.unwrap(OracleConnection.class);
                if(isUserPresentInEbs(userName,connection)){
                    callableStatement = connection.prepareCall(changePassword);
                    callableStatement.registerOutParameter(1, Types.VARCHAR);
                    // The name is upper-cased the same way as at creation before it is passed to
                    // the stored function.
                    callableStatement.setString(2, StringUtils.upperCase(userName));
                    callableStatement.setString(3, password);
                    callableStatement.executeQuery();
                    String changePassResult = callableStatement.getString(1);
                    // As with the login check, only "Y" means success; any other result becomes an
                    // exception.
                    if (!StringUtils.equals(changePassResult, "Y")) {
                        throw new Exception("Error while updating the password");
                    }
                    LOGGER.debug("Password change successfull");
                }
                else{
                    throw new Exception("user not found in EBS");
                }
            }
        } catch (Exception exception) {
            // Only the message is logged here, without the stack trace, and the same exception is
            // then rethrown.
            LOGGER.error(exception.getMessage());
            throw exception;
        }
    }

    /**
     * Connection Pooling configuration object for Oracle EBS database.
     */
    public static class PoolingConfig implements DatabaseConnectionPoolConfig {
        /**
         * Separate logger for the nested class, which hides the outer LOGGER inside it.
         */
        private static final  Logger LOGGER = LogManager.getLogger(PoolingConfig.class.getName());
        /**
         * Classpath resource holding the Hikari settings. It is read each time a new pool is
         * built.
         */
        private static final String DATASOURCE_PROPERTIES_FILENAME = "oracle.ebs.hikari.properties";
        private final String fndUsername;
        private final String fndUserPassword;
        private final String dbcFilePath;
        /**
         * Stays null until the first getConnection and is set back to null by
         * closeExistingConnections. The MXBean reference below follows the same life cycle.
         */
        private HikariDataSource hikariDataSource = null;
        private HikariPoolMXBean hikariPoolMXBean = null;

        public PoolingConfig(String fndUsername, String fndUserPassword, String dbcFilePath) {
            this.fndUsername = fndUsername;
            this.fndUserPassword = fndUserPassword;
            this.dbcFilePath = dbcFilePath;
        }

        public Connection getConnection() throws SQLException, IOException {
            LOGGER.info("getConnection() called");
            // The first call builds the pool, and every later call reuses it until
            // closeExistingConnections clears it.
            if (hikariDataSource == null) {
                //if singleton instance is null; create a new HikariDataSource
                LOGGER.info("appsDataSource is null, instantiating singleton instance");
                // Hikari takes its pool settings from the properties file. setDataSource makes it
                // draw physical connections from the AppsDataSource instead of a JDBC URL.
                HikariConfig hikariConfig = new HikariConfig(readDataSourceProperties());
                hikariConfig.setDataSource(generateNewAppsDataSource());
                hikariDataSource = new HikariDataSource(hikariConfig);
                // Captured once when the pool is built, so each call can log the total, idle and
                // active counts without another lookup.
                hikariPoolMXBean = hikariDataSource.getHikariPoolMXBean();
            }
            //return the connection from the HikariDataSource instance
            LOGGER.info("appsDataSource instance instantiated/not null, returning connection");
            LOGGER.info("Connection pool stats: Total={}, Idle={}, Active={}", hikariPoolMXBean.getTotalConnections(), hikariPoolMXBean.getIdleConnections(), hikariPoolMXBean.getActiveConnections());
            return hikariDataSource.getConnection();
        }

        private AppsDataSource generateNewAppsDataSource() throws SQLException {
            AppsDataSource appsDataSource = new AppsDataSource();
            appsDataSource.setDescription("Data Source for EBS");
            appsDataSource.setUser(fndUsername);
            appsDataSource.setPassword(fndUserPassword);
            // The path given to the constructor, which is the configured database host value, is
            // passed on unchanged.
            appsDataSource.setDbcFile(resolveDBCFileToPhysicalPath());
            return appsDataSource;
        }

        private String resolveDBCFileToPhysicalPath() {
            return dbcFilePath;
        }

        private Properties readDataSourceProperties() throws IOException {
            Properties dataSourceProperties = new Properties();
            // Loads through the thread's context class loader. If the resource cannot be found or
            // read, the error propagates out of getConnection and no pool is created.
            dataSourceProperties.load(Thread.currentThread().getContextClassLoader().getResourceAsStream(DATASOURCE_PROPERTIES_FILENAME));
            return dataSourceProperties;
        }

        /**
         * Close HikariCP datasource pool and drop its reference to prevent connection leaks.
         * Needs to implement the DatabaseConnectionPoolConfig interface.
         */
        @Override
        public void closeExistingConnections() {
            // Skips close when there is no pool or it is already closed. An error during close is
            // only logged, so the references below are cleared in every case.
            if (hikariDataSource != null && !hikariDataSource.isClosed()) {
                try {
                    hikariDataSource.close();
                } catch (Exception exception) {
                    LOGGER.warn("Exception during Hikari Datasource Close; ignoring it & removing reference");
                    LOGGER.warn(exception.getMessage(), exception);
                }
            }
            // Clearing both references makes the next getConnection build a new pool from the
            // properties file and a new AppsDataSource.
            hikariDataSource = null;
            hikariPoolMXBean = null;
        }
    }
}
