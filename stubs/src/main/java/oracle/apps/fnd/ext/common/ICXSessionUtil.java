/*
 * Stand-in for Oracle E-Business Suite's oracle.apps.fnd.ext.common.ICXSessionUtil, because the
 * E-Business Suite SDK ships only with the host program and no registry serves it. Reads the
 * session's row of the host's ICX_SESSIONS table.
 */
package oracle.apps.fnd.ext.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ICXSessionUtil {

    private ICXSessionUtil() {
    }

    public static Map<String, Object> getICXSessionInfo(Connection connection, int sessionId) throws SQLException {
        Map<String, Object> info = new LinkedHashMap<>();
        try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM ICX_SESSIONS WHERE SESSION_ID = ?")) {
            statement.setInt(1, sessionId);
            try (ResultSet resultSet = statement.executeQuery()) {
                if (resultSet.next()) {
                    ResultSetMetaData meta = resultSet.getMetaData();
                    for (int i = 1; i <= meta.getColumnCount(); i++) {
                        info.put(meta.getColumnName(i), resultSet.getObject(i));
                    }
                }
            }
        }
        return info;
    }
}
