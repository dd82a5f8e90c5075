package org.zenravik.nbf.log;

import java.util.Map;

/**
 * 日志接口
 */
public interface LogListener {

    /**
     * 初始化监听器
     */
    void init(Map<String, String> configs);

    /**
     * 销毁监听器，释放资源
     */
    void destroy();

    /**
     * 加入日志实体
     */
    void put(long sessionID, LogType logType, String logContent);
}
