/*
 * Log storage backed by a JDBC table. init builds the SQL from the configured table name, opens
 * one static connection and prepares the insert and lookup statements, which put and get then
 * reuse. Messages are stored in Base64 with a leading space, and the database fills log_time
 * through now(). put, get and getMaxSessionID are synchronized, so calls on one instance do not
 * interleave on the shared statements. destroy closes the connection, so init must run before any
 * other call.
 */
package org.zenravik.nbf.log.storage;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.zenravik.nbf.log.LogEntry;
import org.zenravik.nbf.log.LogStorage;
import org.zenravik.nbf.log.LogType;

public class MysqlStorage implements LogStorage {

    private static Base64.Encoder base64e = Base64.getEncoder();
    private static Base64.Decoder base64d = Base64.getMimeDecoder();
    private static String DATABASE_DRIVER = "";
    private static String DATABASE_URL = "";
    private static String DATABASE_DATABASE = "";
    private static String DATABASE_USER = "";
    private static String DATABASE_PASSWORD = "";
    private static String DATABASE_TABLE = "";

    /**
     * One connection and one set of prepared statements are shared by all instances, and each call
     * to init replaces them.
     */
    private static Connection conn = null;
    private static PreparedStatement logInsertPs = null;
    private static PreparedStatement logCheckPs = null;
    private static String maxSIDSql;
    private static String logInsertSql;
    private static String logChkSql;

    public void destroy() {
        try {
            conn.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows come back in log_id order, which is insertion order. A row whose content fails Base64
     * decoding throws IllegalArgumentException and is skipped. On an SQL error, the rows read so
     * far are returned.
     */
    public synchronized List<LogEntry> get(long sessionID) {
        List<LogEntry> logs = new ArrayList<LogEntry>();
        try {
            logCheckPs.setLong(1, sessionID);
            ResultSet rs = logCheckPs.executeQuery();
            LogEntry logEntry = null;
            String tempContent = null;
            String tempTime = null;
            while (rs.next()) {
                try {
                    tempContent = new String(
                            base64d.decode(rs.getString("log_content")));
                    // Keeps the first 19 characters, the length of "yyyy-MM-dd HH:mm:ss". A value
                    // such as "...:05.0" becomes "...:05".
                    tempTime = rs.getString("log_time").substring(
                            0,
                            "0000-00-00 00:00:00".length());
                    logEntry = new LogEntry(rs.getLong("session_id"),
                            rs.getString("log_type"), tempTime, tempContent);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    continue;
                }
                logs.add(logEntry);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return logs;
    }

    public void init(Map<String, String> configs) {
        // With a null map, the earlier static values stay in effect, and the SQL and connection
        // are rebuilt from them.
        if (configs != null) {
            DATABASE_DRIVER = configs.get("driver");
            DATABASE_URL = configs.get("url");
            DATABASE_DATABASE = configs.get("database");
            DATABASE_USER = configs.get("user");
            DATABASE_PASSWORD = configs.get("password");
            DATABASE_TABLE = configs.get("table");
        }
        // the table name is only known once configured
        logChkSql = "select log.session_id, log.log_type, log.log_time, log.log_content from " +
                DATABASE_TABLE + " log where log.session_id=? order by log.log_id asc";
        maxSIDSql = "select max(session_id) as maxSID from " + DATABASE_TABLE;
        logInsertSql = "insert into " + DATABASE_TABLE + "(" +
                " session_id, log_type, log_time, log_content)" +
                " values(?,?,now(),?)";

        // The URL, database name and credentials are joined directly. A URL ending in "/" followed
        // by database "logs" gives ".../logs?user=...&password=...".
        String connectString = DATABASE_URL + DATABASE_DATABASE + "?user="
                + DATABASE_USER + "&password=" + DATABASE_PASSWORD;
        try {
            // Loading and instantiating the driver class lets it register with DriverManager
            // before the connection is opened.
            Class.forName(DATABASE_DRIVER).newInstance();
            conn = DriverManager.getConnection(connectString);

            logInsertPs = conn.prepareStatement(logInsertSql);
            logCheckPs = conn.prepareStatement(logChkSql);

        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    public synchronized void put(long sessionID, LogType type, String msg) {

        String typeStr = null;
        // The leading space matches the format FileStorage writes.
        msg = base64Encoding(" " + msg);
        // A type outside these four leaves typeStr null, and setString then stores SQL NULL for
        // log_type.
        if (type == LogType.Info) {
            typeStr = "info";
        } else if (type == LogType.Debug) {
            typeStr = "debug";
        } else if (type == LogType.Error) {
            typeStr = "error";
        } else if (type == LogType.Severe) {
            typeStr = "severe";
        }
        try {
            logInsertPs.setLong(1, sessionID);
            logInsertPs.setString(2, typeStr);
            logInsertPs.setString(3, msg);
            logInsertPs.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * On an empty table, max() yields NULL, which getLong reads as 0. An SQL error also returns 0.
     */
    public synchronized long getMaxSessionID() {
        long maxSessionID = 0;
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(maxSIDSql);
            while (rs.next()) {
                maxSessionID = rs.getLong("maxSID");
            }
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return maxSessionID;
    }

    private String base64Encoding(String msg) {
        return base64e.encodeToString(msg.getBytes()).replace("\r\n", "");
    }
}
