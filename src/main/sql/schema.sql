-- nbf tables (MariaDB / MySQL), database river

-- MysqlStorage: one row per log entry, log_content is Base64
CREATE TABLE IF NOT EXISTS logentry (
  log_id      BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  session_id  BIGINT NOT NULL,
  log_type    VARCHAR(16) NOT NULL,
  log_time    DATETIME NOT NULL,
  log_content MEDIUMTEXT,
  KEY idx_logentry_session (session_id)
);

-- DbConfig: ConfigHelper.getFromDb / setToDb
CREATE TABLE IF NOT EXISTS system_config (
  config_key   VARCHAR(255) NOT NULL PRIMARY KEY,
  config_value TEXT
);
