/*
 * Stand-in for Oracle E-Business Suite's oracle.apps.fnd.ext.common.EBiz (the instance a session
 * belongs to), because the E-Business Suite SDK ships only with the host program and no registry
 * serves it.
 */
package oracle.apps.fnd.ext.common;

import java.sql.Connection;

public class EBiz {

    private final Connection connection;
    private final String applServerId;

    public EBiz(Connection connection, String applServerId) {
        this.connection = connection;
        this.applServerId = applServerId;
    }

    public Connection getConnection() {
        return connection;
    }

    public String getApplServerId() {
        return applServerId;
    }

    /** Name of the session cookie of this instance. */
    public String getSessionCookieName() {
        return "ICX_" + (applServerId == null ? "SESSION" : Integer.toHexString(applServerId.hashCode()));
    }
}
