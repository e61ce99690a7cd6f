/*
 * Stand-in for Oracle E-Business Suite's oracle.apps.fnd.ext.jdbc.datasource.AppsDataSource,
 * because the E-Business Suite SDK ships only with the host program and no registry serves it.
 * A DataSource over the served ojdbc driver's OracleDataSource, whose URL comes from the DBC
 * file's APPS_JDBC_URL.
 */
package oracle.apps.fnd.ext.jdbc.datasource;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

import oracle.jdbc.pool.OracleDataSource;

public class AppsDataSource implements DataSource {

    private final OracleDataSource delegate;

    public AppsDataSource() throws SQLException {
        delegate = new OracleDataSource();
    }

    public void setDescription(String description) {
        delegate.setDescription(description);
    }

    public void setUser(String user) {
        delegate.setUser(user);
    }

    public void setPassword(String password) {
        delegate.setPassword(password);
    }

    /** Reads the DBC file (a properties file) and connects to its APPS_JDBC_URL. */
    public void setDbcFile(String dbcFile) throws SQLException {
        Properties dbc = new Properties();
        try (InputStream in = new FileInputStream(dbcFile)) {
            dbc.load(in);
        } catch (IOException e) {
            throw new SQLException("Cannot read DBC file " + dbcFile, e);
        }
        String url = dbc.getProperty("APPS_JDBC_URL");
        if (url == null) {
            throw new SQLException("DBC file " + dbcFile + " names no APPS_JDBC_URL");
        }
        delegate.setURL(url);
    }

    @Override
    public Connection getConnection() throws SQLException {
        return delegate.getConnection();
    }

    @Override
    public Connection getConnection(String username, String password) throws SQLException {
        return delegate.getConnection(username, password);
    }

    @Override
    public PrintWriter getLogWriter() throws SQLException {
        return delegate.getLogWriter();
    }

    @Override
    public void setLogWriter(PrintWriter out) throws SQLException {
        delegate.setLogWriter(out);
    }

    @Override
    public void setLoginTimeout(int seconds) throws SQLException {
        delegate.setLoginTimeout(seconds);
    }

    @Override
    public int getLoginTimeout() throws SQLException {
        return delegate.getLoginTimeout();
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        if (iface.isInstance(this)) {
            return iface.cast(this);
        }
        return delegate.unwrap(iface);
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this) || delegate.isWrapperFor(iface);
    }
}
