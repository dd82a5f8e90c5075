package org.zenravik.nbf.log;

import java.sql.SQLException;
import java.util.List;

/**
 * 日志监听器接口
 */
public interface LogStorage extends LogListener {
    /**
     * 根据sessionId查询该session对应的所有日志
     */
    List<LogEntry> get(long sessionID);

    /**
     * 获得maxSessionID
     */
    long getMaxSessionID() throws SQLException;
}
