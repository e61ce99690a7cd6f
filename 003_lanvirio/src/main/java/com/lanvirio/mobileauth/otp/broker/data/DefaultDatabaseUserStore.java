/*
 * Reads and writes users in an external relational database described by an
 * ExternalIdpConfiguration, over plain JDBC with the configured admin credentials. Each public
 * operation opens its own connection through getConnection and closes it with try-with-resources.
 * Nothing is pooled, so closeExistingConnections and syncPassword do nothing and PoolingConfig
 * only throws. Table and column names from the configuration are formatted into the SQL text,
 * while usernames and attribute values are bound as parameters. Profile queries and provisioning
 * statements come from configuration strings and run per user after their ##name## placeholders
 * become bound parameters.
 */
package com.lanvirio.mobileauth.otp.broker.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TestAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.BulkActionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.DatabaseUserStoreEnum;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.PasswordHasher;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings("FieldCanBeLocal")
public class DefaultDatabaseUserStore implements DatabaseUserStore<DefaultDatabaseUserStore.PoolingConfig>, Serializable {


    private static final Logger LOGGER = LogManager.getLogger(DefaultDatabaseUserStore.class.getName());

    /**
     * Supplies every connection setting, table and column name and query used here; it is set once
     * in the constructor.
     */
    private final ExternalIdpConfiguration idpConfiguration;


    public DefaultDatabaseUserStore(ExternalIdpConfiguration idpConfiguration) {
        this.idpConfiguration = idpConfiguration;
    }

    @Override
    public Connection getConnection() throws Exception {

        // Loading the driver class named for the configured database type registers it with
        // DriverManager before the connect call.
        Class.forName(DatabaseUserStoreEnum.getDriverClassName(idpConfiguration.getDatabaseType()));
        // The login timeout is a DriverManager-wide setting in seconds, so it also applies to
        // every other DriverManager connection in the JVM.
        DriverManager.setLoginTimeout(5);
        // Returns a fresh, unpooled connection that the caller owns and must close, as each caller
        // here does with try-with-resources.
        return DriverManager.getConnection(checkURL(idpConfiguration), idpConfiguration.getDatabaseAdminUsername(), idpConfiguration.getDatabaseAdminPassword());
    }

    /**
     * Uses the configured host string as the JDBC URL, unless it contains the value of the
     * jdbc.url property. In that case it returns an empty URL, so DriverManager finds no driver
     * for it and the connection attempt fails with an SQLException.
     */
    private String checkURL(ExternalIdpConfiguration externalIdpConfiguration) {

        String ConnectionURL = externalIdpConfiguration.getDatabaseHost();
        LOGGER.debug("Checking URL for discrepensies");
        if (ConnectionURL.contains(PropertiesRegistry.getProperty("jdbc.url"))) {

            LOGGER.debug("Breach Found Connection not established");
            return "";

        } else {
            return ConnectionURL;
        }

    }

    /**
     * Starts from an ERROR response and runs checkCredentials on one connection. Only on SUCCESS
     * is it replaced by a fresh SUCCESS response carrying profile attributes, which
     * getProfileAttributes reads over a second connection while the first is still open. Any
     * exception, including a failed connect, keeps the ERROR response and copies in the exception
     * message.
     */
    @Override
    public TestAuthResponse testConfiguration(IdpUserLogin userLogin) {

        TestAuthResponse testAuthResponse = new TestAuthResponse("TEST", StatusCode.ERROR, null);

        try (Connection connection = getConnection()) {
            LOGGER.debug("\n=====Making A New Connection Object For Db Transaction=====\n");
            testAuthResponse = checkCredentials(userLogin, connection, testAuthResponse);

            if (testAuthResponse.getStatusCode() == StatusCode.SUCCESS) {

                testAuthResponse = new TestAuthResponse("TEST", StatusCode.SUCCESS, "Done");
                testAuthResponse.setProfileAttributes(getProfileAttributes(userLogin.getUsername()));

            }

        } catch (Exception exception) {

            LOGGER.error(exception.getMessage(), exception);
            testAuthResponse.setStatusMessage(exception.getMessage());
        }

        return testAuthResponse;
    }

    /**
     * Expects a result set positioned before its first row. It advances to that row and compares
     * the configured password column with the cleartext password using the configured hashing
     * scheme. No row, or any exception, gives false.
     */
    private boolean checkPassword(ResultSet resultSet, IdpUserLogin idpUserLogin) {
        try {
            LOGGER.debug("Connection Setup checkPassword");
            if (!resultSet.next()) return false;
            return PasswordHasher.passwordsMatchWithHash(resultSet
                            .getString(idpConfiguration.getDatabasePasswordColumn()), idpUserLogin.getCleartextPassword(),
                    idpConfiguration.getDatabaseHashing());
        } catch (Exception exception) {

            LOGGER.error(exception.getMessage(), exception);
            return false;

        }
    }

    /**
     * The configured table and username column are formatted into the SQL, and the username is
     * bound. The passed response keeps its ERROR code unless a row exists and the password
     * matches; then the code becomes whatever checkIfUserActive returns. Exceptions are logged and
     * their message is copied into the response.
     */
    private TestAuthResponse checkCredentials(IdpUserLogin idpUserLogin, Connection connection, TestAuthResponse testAuthResponse) {

        String query = "SELECT * FROM %1$s WHERE %2$s = ?;";
        PreparedStatement preparedStatement = null;

        try {

            query = query.formatted(idpConfiguration.getDatabaseUserTablename(), idpConfiguration.getDatabaseUsernameColumn());

            preparedStatement = connection.prepareStatement(query);

            preparedStatement.setString(1, idpUserLogin.getUsername());

            ResultSet resultSet = preparedStatement.executeQuery();

            LOGGER.debug("Connection Setup checkUsername");
            LOGGER.debug("Result set {}", resultSet.isBeforeFirst());
            // isBeforeFirst is true only when at least one row came back, so an unknown username
            // skips the password check and leaves the status unchanged.
            if (resultSet.isBeforeFirst()) {
                if (checkPassword(resultSet, idpUserLogin)) {
                    testAuthResponse.setStatusCode(checkIfUserActive(idpUserLogin, idpConfiguration.getDatabaseactiveusers(), connection));
                }

            }

            return testAuthResponse;

        } catch (Exception exception) {

            LOGGER.error(exception.getMessage(), exception);
            testAuthResponse.setStatusMessage(exception.getMessage());
            return testAuthResponse;

        } finally {
            // Runs on every path; a failure while closing the statement is only logged and does
            // not replace the response being returned.
            try {

                if (preparedStatement != null && !preparedStatement.isClosed()) {
                    preparedStatement.close();
                }

            } catch (SQLException exception) {

                LOGGER.warn("Exception while closing prepared statement; ignoring");

            }

        }
    }

    /**
     * Runs the optional active-users query, which takes the username as its single parameter. A
     * null or empty query counts every user as active (SUCCESS). A returned row means SUCCESS, no
     * row means USER_NOT_ENABLED, and any exception maps to CUSTOMER_NOT_FOUND.
     */
    private StatusCode checkIfUserActive(IdpUserLogin idpUserLogin, String ActiveUsersQuery, Connection connection) {

        if (StringUtils.isEmpty(ActiveUsersQuery)) return StatusCode.SUCCESS;

        try (PreparedStatement preparedStatement = connection.prepareStatement(ActiveUsersQuery)) {
            preparedStatement.setString(1, idpUserLogin.getUsername());
            LOGGER.debug(preparedStatement);
            ResultSet resultset = preparedStatement.executeQuery();

            return resultset.first() ? StatusCode.SUCCESS : StatusCode.USER_NOT_ENABLED;

        } catch (Exception exception) {

            LOGGER.error(exception.getMessage(), exception);
            return StatusCode.CUSTOMER_NOT_FOUND;

        }

    }

    /**
     * Lists every value of the username column and sorts each user into createEndUserList with
     * action ADD or updateEndUserList with action UPDATE. A user is an update when
     * usernameEmailMap already has its username or email as a key. Both username and primary email
     * come from the username column, so they are equal. Exceptions are logged and swallowed, so
     * the lists may hold only the rows handled before the failure.
     */
    @Override
    public void importUsers(Map<String, String> userProvisioningAttributesMapping, Map<String, EndUser> usernameEmailMap, List<BulkUploadEndUser> createEndUserList, List<BulkUploadEndUser> updateEndUserList) throws Exception {
        String importUsersQuery = "SELECT %1$s FROM %2$s;";
        ResultSet resultSet = null;

        try (Connection connection = getConnection()) {

            importUsersQuery = importUsersQuery.formatted(idpConfiguration.getDatabaseUsernameColumn(), idpConfiguration.getDatabaseUserTablename());
            PreparedStatement preparedStatement = connection.prepareStatement(importUsersQuery);
            resultSet = preparedStatement.executeQuery();

            if (resultSet != null) {
                LOGGER.debug(resultSet.toString());
                while (resultSet.next()) {
                    BulkUploadEndUser endUser = new BulkUploadEndUser();
                    endUser.setCustomerId(idpConfiguration.getCustomerId());
                    endUser.setUsername(resultSet.getString(idpConfiguration.getDatabaseUsernameColumn()));
                    endUser.setPrimaryEmail(resultSet.getString(idpConfiguration.getDatabaseUsernameColumn()));

                    // The profile attribute queries run once per imported row, and each call opens
                    // its own connection.
                    Map<String, String[]> profileAttributeMappingMap = getProfileAttributes(endUser.getUsername());
                    if (userProvisioningAttributesMapping.size() > 0) {
                        for (Map.Entry<String, String[]> profileAttribute : profileAttributeMappingMap.entrySet())
                            if (userProvisioningAttributesMapping.containsKey(profileAttribute.getKey())) {
                                String AttributeValue = userProvisioningAttributesMapping.get(profileAttribute.getKey());
                                // The mapped value is trimmed and translated through
                                // ATTRIBUTES_TO_ENDUSER_CLASSVARIABLES into a field name declared
                                // on the superclass of BulkUploadEndUser. That field's setter then
                                // receives the first attribute value. A missing translation or an
                                // unknown field makes this lookup throw, which ends the whole
                                // import through the catch below.
                                Field field = endUser.getClass().getSuperclass().getDeclaredField(Constants.ATTRIBUTES_TO_ENDUSER_CLASSVARIABLES.ATTR_MAP.get(StringUtils.trimToEmpty(AttributeValue)));
                                Utility.invokeSetter(endUser, field.getName(), profileAttribute.getValue()[0]);
                            }
                    }
                    if (!(usernameEmailMap.containsKey(endUser.getUsername()) || usernameEmailMap.containsKey(endUser.getPrimaryEmail()))) {
                        endUser.setUserAction(BulkActionType.ADD.name());
                        createEndUserList.add(endUser);

                    } else {
                        endUser.setUserAction(BulkActionType.UPDATE.name());
                        updateEndUserList.add(endUser);
                    }
                }
            }
        } catch (Exception exception) {
            LOGGER.error("Exception during Database importUsers");
            LOGGER.error(exception.getMessage(), exception);
        }
    }

    /**
     * Looks up the statements for queryType in the JSON provisioning map, and an unknown type does
     * nothing. The value is split on every ';' into separate statements. For each user, the
     * check_user_query select decides through checkUserInDatabase whether the statements run. Each
     * statement then has its placeholders replaced by '?' and bound with that user's values. An
     * exception stops all remaining users and is only logged.
     */
    @Override
    public void executeProvisioningQuery(String queryType, List<EndUserProvisioningDetails> usersList, Map<String, String> userProvisioningAttrsMapping) {
        String[] queries;
        HashMap<String, String> QueryStringsMapping = new Gson().fromJson(idpConfiguration.getDatabaseUserProvisioningMap(),
                new TypeToken<HashMap<String, String>>() {
                }.getType());

        if (!QueryStringsMapping.containsKey(queryType)) return;

        queries = QueryStringsMapping.get(queryType).split(";");

        String selectQuery = QueryStringsMapping.getOrDefault("check_user_query", "");
        try (Connection connection = getConnection()) {

            for (EndUserProvisioningDetails enduserprovisiondetails : usersList) {

                String endUserSelectQuery = getParameterizedQueryString(selectQuery, userProvisioningAttrsMapping, enduserprovisiondetails);
                List<String> selectQueryValues = getQueryParameterValues(selectQuery, userProvisioningAttrsMapping, enduserprovisiondetails);

                // Create statements run only when the select finds no row; update and delete
                // statements run only when it finds one.
                if (checkUserInDatabase(queryType, endUserSelectQuery, selectQueryValues, connection)) {

                    for (String query : queries) {

                        try (PreparedStatement preparedStatement = connection.prepareStatement(
                                getParameterizedQueryString(query, userProvisioningAttrsMapping, enduserprovisiondetails));) {
                            setQueryParameters(preparedStatement,
                                    getQueryParameterValues(query, userProvisioningAttrsMapping, enduserprovisiondetails));
                            preparedStatement.execute();
                        }
                    }
                }
            }
        } catch (Exception exception) {
            LOGGER.error(exception.getMessage(), exception);
        }
    }


    /**
     * Matches the username case-insensitively by applying UPPER to both sides and uses only the
     * first matching row. It throws when no row is found. Username and primary email are both read
     * from the username column.
     */
    @Override
    public EndUser fetchEndUserByUsernameFromExternalDatabase(String username) throws Exception {
        String query = "SELECT %1$s FROM %2$s WHERE UPPER(%1$s)=UPPER(?)";
        try (Connection connection = getConnection()) {
            PreparedStatement preparedStatement = connection.prepareStatement(
                    query.formatted(idpConfiguration.getDatabaseUsernameColumn(), idpConfiguration.getDatabaseUserTablename()));
            preparedStatement.setString(1, username);
            ResultSet resultSet = preparedStatement.executeQuery();
            if (resultSet == null || !resultSet.isBeforeFirst()) {
                LOGGER.debug("Error while fetching user: {} from database: {}", username, idpConfiguration.getIdentifier());
                throw new Exception("User not found in External Database");
            }
            LOGGER.debug(resultSet.toString());
            resultSet.next();
            EndUser endUserFromExternalDatabase = new EndUser();
            endUserFromExternalDatabase.setCustomerId(idpConfiguration.getCustomerId());
            endUserFromExternalDatabase.setUsername(resultSet.getString(idpConfiguration.getDatabaseUsernameColumn()));
            endUserFromExternalDatabase.setPrimaryEmail(resultSet.getString(idpConfiguration.getDatabaseUsernameColumn()));
            return endUserFromExternalDatabase;
        }
    }

    @Override
    public void syncPassword(String username, String password) {
        // Intentionally empty for default database user stores.
    }

    /**
     * Overload for a select that has no values to bind.
     */
    private Boolean checkUserInDatabase(String queryType, String selectQuery, Connection connection) {
        return checkUserInDatabase(queryType, selectQuery, Collections.emptyList(), connection);
    }

    /**
     * Returns true for only two outcomes: a row found with update_user_query or delete_user_query,
     * or no row found with create_user_query. Any other query type, and any SQLException, gives
     * false, so the provisioning statements are skipped.
     */
    private Boolean checkUserInDatabase(String queryType, String selectQuery, List<String> parameterValues, Connection connection) {

        try {

            PreparedStatement selectQueryPreparedStatement = connection.prepareStatement(selectQuery);
            setQueryParameters(selectQueryPreparedStatement, parameterValues);
            ResultSet resultSet = selectQueryPreparedStatement.executeQuery();
            if (resultSet.next()) {
                if ("update_user_query".equals(queryType) || "delete_user_query".equals(queryType))
                    return true;
            } else {
                if ("create_user_query".equals(queryType))
                    return true;
            }
        } catch (SQLException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return false;
    }

    /**
     * Rewrites each ##name## or '##name##' placeholder whose value resolves to non-null into a
     * bare '?', dropping the quotes so the value is bound as a string parameter. Placeholders
     * without a value stay in the text. With both values known, UPDATE u SET mail='##mail##' WHERE
     * id=##id## becomes UPDATE u SET mail=? WHERE id=?.
     */
    private String getParameterizedQueryString(String query, Map<String, String> userProvisioningAttrsMapping,
                                               EndUserProvisioningDetails enduserprovisiondetails) {
        Pattern p = Pattern.compile("'##[\\w]+##'|##[\\w]+##");
        HashMap<String, String> userdetailsMap = (HashMap<String, String>) enduserprovisiondetails.getUserDetailsMap();
        Matcher m = p.matcher(query);
        StringBuilder parameterizedQuery = new StringBuilder();

        while (m.find()) {
            String AttributeValue = resolveAttributeValue(m.group(), userProvisioningAttrsMapping, userdetailsMap);
            m.appendReplacement(parameterizedQuery, Matcher.quoteReplacement(AttributeValue != null ? "?" : m.group()));
        }
        m.appendTail(parameterizedQuery);
        return parameterizedQuery.toString();
    }

    /**
     * Walks the same pattern in the same order with the same resolution as
     * getParameterizedQueryString. The list therefore holds one value per placeholder that method
     * replaced, in text order; for the example above, the mail value and then the id value.
     */
    private List<String> getQueryParameterValues(String query, Map<String, String> userProvisioningAttrsMapping,
                                                 EndUserProvisioningDetails enduserprovisiondetails) {
        Pattern p = Pattern.compile("'##[\\w]+##'|##[\\w]+##");
        HashMap<String, String> userdetailsMap = (HashMap<String, String>) enduserprovisiondetails.getUserDetailsMap();
        Matcher m = p.matcher(query);
        List<String> parameterValues = new ArrayList<>();

        while (m.find()) {
            String AttributeValue = resolveAttributeValue(m.group(), userProvisioningAttrsMapping, userdetailsMap);
            if (AttributeValue != null) {
                parameterValues.add(AttributeValue);
            }
        }
        return parameterValues;
    }

    private String resolveAttributeValue(String placeholder, Map<String, String> userProvisioningAttrsMapping,
                                         Map<String, String> userdetailsMap) {
        // Stripping the quotes gives the quoted and bare forms the same key, such as ##mail##, so
        // the mapping keys must include the hashes.
        String key = StringUtils.strip(placeholder, "'");
        if (!userProvisioningAttrsMapping.containsKey(key)) return null;
        String mapKey = StringUtils.trimToEmpty(userProvisioningAttrsMapping.get(key));
        // Null means the placeholder is unmapped, its mapped value has no translation, or the
        // user's details lack that entry.
        return userdetailsMap.get(Constants.ATTRIBUTES_TO_USERDETAILS_CLASSVARIABLES.ATTR_MAP.get(mapKey));
    }

    /**
     * JDBC parameters are 1-based, so list element i binds to parameter i + 1.
     */
    private void setQueryParameters(PreparedStatement preparedStatement, List<String> parameterValues) throws SQLException {
        for (int i = 0; i < parameterValues.size(); i++) {
            preparedStatement.setString(i + 1, parameterValues.get(i));
        }
    }

    /**
     * Runs each configured attribute query with the username as its one parameter and merges the
     * name/value pairs into one map. A later query overwrites an attribute of the same name from
     * an earlier one. A failing query is logged and skipped, and a failed connection gives an
     * empty map rather than null.
     */
    @Override
    public Map<String, String[]> getProfileAttributes(String username) {

        String[] queryStringsArray = deserializeString(idpConfiguration.getDatabaseCustomAttributes());

        Map<String, String[]> map = new HashMap<>();
        try (Connection connection = getConnection()) {
            for (String query : queryStringsArray) {
                try {
                    // Also skips null entries, including the 50 null slots deserializeString
                    // returns when reading fails.
                    if (!StringUtils.isEmpty(query)) {
                        PreparedStatement preparedStatement = connection.prepareStatement(query);
                        preparedStatement.setString(1, username);
                        ResultSet resultSet = preparedStatement.executeQuery();
                        LOGGER.debug("Result Set attributes {}", resultSet.toString());
                        createMapofAttributes(resultSet, map);
                    }
                } catch (SQLException sqlException) {
                    LOGGER.error(sqlException.getMessage(), sqlException);
                }
            }
        } catch (Exception exception) {
            LOGGER.error(exception.getMessage(), exception);
        }
        LOGGER.debug("Display Map {}", map);
        return map;
    }

    @Override
    public void closeExistingConnections() {
        // Intentionally empty for default database user stores.
    }

    /**
     * Reads only the first row and treats its columns as name/value pairs: column 1 names an
     * attribute and column 2 holds its value, then columns 3 and 4, and so on. The ++i inside the
     * loop moves past the value column. With 3 columns, i becomes 3 after the first pair and the
     * loop stops, so the last column is ignored.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private Map<String, String[]> createMapofAttributes(ResultSet resultSet, Map<String, String[]> profileAttributes) throws SQLException {
        ResultSetMetaData resultSetMetaData = resultSet.getMetaData();
        int maxNumberOfColumns = resultSetMetaData.getColumnCount();
        LOGGER.debug("Resultset metadata columns {}", maxNumberOfColumns);
        resultSet.next();
        for (int i = 1; i < maxNumberOfColumns; i++) {
            String attributeName = resultSet.getString(i);
            String[] attributeValues = new String[1];
            attributeValues[0] = resultSet.getString(++i);
            profileAttributes.put(attributeName, attributeValues);
        }
        return profileAttributes;
    }

    /**
     * Decodes Base64 and reads back one Java-serialized String array. Null or empty input gives an
     * empty array, and a failed read is logged and leaves a 50-element array of nulls.
     */
    private String[] deserializeString(String queryStrings) {
        if (StringUtils.isNotEmpty(queryStrings)) {
            String[] queryStringArrays = new String[50];

            ByteArrayInputStream in = new ByteArrayInputStream(Base64.getDecoder().decode(queryStrings));

            try {
                queryStringArrays = (String[]) new ObjectInputStream(in).readObject();
                LOGGER.debug(Arrays.toString(queryStringArrays));
            } catch (Exception exception) {
                LOGGER.error(exception.getMessage(), exception);
            }
            return queryStringArrays;
        }
        return new String[0];
    }


    /**
     * Type argument for the DatabaseUserStore interface; because this store has no pool, closing
     * through this config always throws NotImplementedException.
     */
    public static class PoolingConfig implements DatabaseConnectionPoolConfig {
        @Override
        public void closeExistingConnections() {
            throw new NotImplementedException("Pooling Configuration not implemented for Default Database User Stores");
        }
    }
}
