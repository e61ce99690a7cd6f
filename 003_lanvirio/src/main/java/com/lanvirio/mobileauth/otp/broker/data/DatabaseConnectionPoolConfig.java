package com.lanvirio.mobileauth.otp.broker.data;

import java.io.Serializable;

public interface DatabaseConnectionPoolConfig extends Serializable {
    /**
     * Closes all connection in the Database connection pool
     */
    void closeExistingConnections();
}
