/*
 * Four fixed constants, whose ordinals follow declaration order, starting with Info at 0.
 */
package org.zenravik.nbf.log;

/**
 * 日志类型
 */
public enum LogType {
	Info, 
	Debug,
	Error, 
	Severe;
}
