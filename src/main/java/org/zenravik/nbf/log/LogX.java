/*
 * Singleton that fans each log call out to every registered listener, passing the calling action's
 * session ID and a LogType of Info, Debug, Error or Severe. Its listener list is the one
 * ListenerManager builds, so configuration is loaded on the first getInstance call. The exception
 * overloads turn the exception into text before dispatch. The getStorage variants find a listener
 * that also stores logs, so entries can be read back.
 */
package org.zenravik.nbf.log;

import java.util.ArrayList;
import java.util.List;

import org.zenravik.nbf.web.RiverActionSupport;

/**
 * 日志相关类
 * 用来将日志相关信息分发给该类的监听器
 */
public class LogX {
	private static LogX logX=null;
	
	/**
	 * Replaced in the constructor by ListenerManager's shared list, so addListener and
	 * removeListener also change the list that ListenerManager returns.
	 */
	private List<LogListener> logListeners = new ArrayList<LogListener>();
	public synchronized static LogX getInstance(){
		if (logX==null){
			logX = new LogX();
		}
		return logX;
	}
	
	private LogX(){
		this.logListeners = ListenerManager.getListeners();
	}

	public void info(RiverActionSupport action, String msg){
        for (int i = 0; i < logListeners.size(); i++){
			LogListener listener = logListeners.get(i); 
			listener.put(action.getSessionID(), LogType.Info, msg);
		}
	}

	public void debug(RiverActionSupport action, String msg){
		for (int i = 0; i < logListeners.size(); i++){
			LogListener listener = logListeners.get(i); 
			listener.put(action.getSessionID(), LogType.Debug, msg);
		}
	}

	public void error(RiverActionSupport action, String msg){
		for (int i = 0; i < logListeners.size(); i++){
			LogListener listener = logListeners.get(i); 
			listener.put(action.getSessionID(), LogType.Error, msg);
		}
	}

	/**
	 * The text is the exception's toString on the first line, then one line per stack frame, each
	 * indented three spaces and ended with the platform line separator; it is rebuilt for every
	 * listener.
	 */
	public void error(RiverActionSupport action, Exception ex){
		for (int i = 0; i < logListeners.size(); i++){
			LogListener listener = logListeners.get(i);
			StringBuilder stackTraceStr = new StringBuilder();
			StackTraceElement[] msgs = ex.getStackTrace();
			stackTraceStr.append(ex.toString()+System.getProperty("line.separator"));
			for(StackTraceElement msg:msgs){
				stackTraceStr.append("   "+msg+System.getProperty("line.separator"));
			}
			listener.put(action.getSessionID(), LogType.Error, stackTraceStr.toString());
		}
	}

	public void severe(RiverActionSupport action, String msg){
		for (int i = 0; i < logListeners.size(); i++){
			LogListener listener = logListeners.get(i); 
			listener.put(action.getSessionID(), LogType.Severe, msg);
		}
	}

	public void severe(RiverActionSupport action, Exception ex){
		for (int i = 0; i < logListeners.size(); i++){
			LogListener listener = logListeners.get(i); 
			StringBuilder stackTraceStr = new StringBuilder();
			StackTraceElement[] msgs = ex.getStackTrace();
			stackTraceStr.append(ex.toString()+System.getProperty("line.separator"));
			for(StackTraceElement msg:msgs){
				stackTraceStr.append("   "+msg+System.getProperty("line.separator"));
			}
			listener.put(action.getSessionID(), LogType.Severe, stackTraceStr.toString());
		}
	}
	
	public void addListener(LogListener logListener){
		this.logListeners.add(logListener);
	}

	public void removeListener(LogListener logListener){
		this.logListeners.remove(logListener);
	}
	
	/**
	 * Returns the first listener that is a LogStorage, or null when none is.
	 */
	public LogStorage getStorage(){
		LogStorage logStorage = null;
		LogListener tempLL = null;
		for (int i = 0; i < this.logListeners.size(); i++) {
			tempLL = this.logListeners.get(i);
			if (tempLL instanceof LogStorage) {
                logStorage=(LogStorage)tempLL;
                break;
			}
		}
		return logStorage;
	}

	/**
	 * Matches on the exact runtime class, so subclasses of type are not returned. When several
	 * listeners match, the last one wins; null means none matched.
	 */
	public LogStorage getStorage(Class<? extends LogStorage> type){
		LogStorage logStorage=null;
		LogListener tempLL = null;
		for (int i = 0; i < this.logListeners.size(); i++){
			tempLL = this.logListeners.get(i);
			if (tempLL.getClass() == type)
                logStorage=(LogStorage)tempLL;
		}
		return logStorage;
	}
}
