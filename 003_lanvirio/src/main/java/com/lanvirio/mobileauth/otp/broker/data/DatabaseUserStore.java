package com.lanvirio.mobileauth.otp.broker.data;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TestAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

public interface DatabaseUserStore<T extends DatabaseConnectionPoolConfig> {
    /**
     * Returns a new {@link Connection} to the database {@link ExternalIdpConfiguration}
     *
     * @return
     * @throws Exception
     */
    Connection getConnection() throws Exception;

    /**
     * Used for IDP configuration testing
     *
     * @param userLogin
     * @return
     */
    TestAuthResponse testConfiguration(IdpUserLogin userLogin);

    /**
     * Returns profile attributes for specified user
     *
     * @param username
     * @return
     */
    Map<String, String[]> getProfileAttributes(String username);

    /**
     * Closes all connection in the Database connection pool
     */
    void closeExistingConnections();

    void importUsers(Map<String, String> userProvisioningAttributesMapping, Map<String, EndUser> usernameEmailMap, List<BulkUploadEndUser> createEndUserList, List<BulkUploadEndUser> updateEndUserList) throws Exception;

    void executeProvisioningQuery(String queryType, List<EndUserProvisioningDetails> usersList, Map<String, String> attrMap);

    EndUser fetchEndUserByUsernameFromExternalDatabase(String username) throws Exception;

    void syncPassword(String username, String password) throws Exception;
}
