/*
 * Gathers the outcome of one operation (success flag, exception, friendly message, per-record
 * errors and per-field validation errors) and keeps it as a request attribute, so code and tags
 * handling one request share a single instance. getInstance fetches or creates that instance and
 * copies in the single validation failure left by the interceptor. alertJs renders it as a script
 * alert.
 */
package org.zenravik.nbf.oputil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.zenravik.nbf.interceptor.RiverInterceptor;

/**
 * 操作的执行结果。
 * 
 * <p>
 * 当启用使用针对单条进行的验证时，会在validateErrors保存验证错误的信息，
 * 多条处理的错误放到multiErrors中。
 * 操作的异常放到exception中。
 * <br>
 * 而友好的信息可用friendlyResultMsg表述。
 * isSuccess表明操作是否成功。
 * <br>操作结果可以通过一些taglib显示。
 * <br>使用OpResult可以省去在request中设置相关属性提示的操作，
 * 并且省略掉调用对应的taglib处理时的相关属性的处理。但是请注意约定。
 * 如果request中存放了river_intrceptor_validate_fail_name和
 * river_intrceptor_validate_fail这些属性，
 * 则通过getInstance取得的OpResult中也会包含相关内容。
 * <br>一些最简单的信息还是使用request存放属性，然后通过页面里标签
 * 显示比较方便（不需要java代码）。
 * @see org.zenravik.nbf.oputil.taglib.AlertResultTag
 * @see org.zenravik.nbf.oputil.taglib.OpResultSummaryTag
 * @see org.zenravik.nbf.oputil.taglib.FieldValidateResultTag
 * @see org.zenravik.nbf.oputil.taglib.RecordErrorTag
 * 
 */
public class OpResult {
	/**
	 * Attribute name used by store, getInstance and clear; the tags find the result only through
	 * it.
	 */
	public static final String REQUEST_KEY = "_$$_river_OpResult";
	public boolean isSuccess;
	public Exception exception;
	public HashMap<String, String> multiErrors = new HashMap<String, String>();
	public HashMap<String, String> validateErrors = new HashMap<String, String>();
	public String friendlyResultMsg;

	/**
	 * 将当前OpResult存储到request中(替代原来)
	 * 
	 * <p>
	 * 为'_$$_river_OpResult'这个常量名放下最新的OpResult对象信息
	 * 
	 * @param request
	 */
	public void store(HttpServletRequest request) {
		request.setAttribute(REQUEST_KEY, this);
	}

	/**
	 * 获取'_$$_river_OpResult'上面的对象
	 * <p>
	 * 如果没有则新new并放入request。
	 * 如果在OpResult中未包含验证失败者的信息，
	 * 则请把request中的那些加入到OpResult的validateErrors中。
	 * 
	 * @param request
	 * @return
	 */
	public static OpResult getInstance(HttpServletRequest request) {
		// A value of another type stored under this key would make the cast throw
		// ClassCastException.
		OpResult r = (OpResult) request.getAttribute(REQUEST_KEY);
		if (r == null) {
			r = new OpResult();
			r.store(request);
		}
		//将验证失败的信息复制到OpResult中。
		if(request.getAttribute(RiverInterceptor.VALIDATE_FAIL_NAME)!=null && 
				!r.validateErrors.containsKey(request.getAttribute(RiverInterceptor.VALIDATE_FAIL_NAME)))
			r.insertValidateError((String) request.getAttribute(RiverInterceptor.VALIDATE_FAIL_NAME),
					(String) request.getAttribute(RiverInterceptor.VALIDATE_FAIL_MSG));
		// The interceptor's failure is copied only when its field name is not already a key, so an
		// error stored earlier under that name is kept even if the messages differ.
		return r;
	}

	/**
	 * 插入一条多次处理操作的错误信息。
	 * 
	 * @see OpResult#insertMultiError
	 * @param id
	 * @param errorMsg
	 * @param request
	 */
	public static void insertMultiError(String id, String errorMsg,
			HttpServletRequest request) {
		// Goes through getInstance, so the result is created and stored in the request if it was
		// absent.
		getInstance(request).insertMultiError(id, errorMsg);
	}

	/**
	 * 插入一条验证错误的信息。
	 * 
	 * @param id
	 * @param errorMsg
	 * @param request
	 */
	public static void insertValidateError(String id, String errorMsg,
			HttpServletRequest request) {
		getInstance(request).insertValidateError(id, errorMsg);
	}

	/**
	 * 清除已存在的OpResult对象。
	 * 
	 * @param request
	 */
	public static void clear(HttpServletRequest request) {
		OpResult r = (OpResult) request.getAttribute(REQUEST_KEY);
		if (r != null) {
			request.removeAttribute(REQUEST_KEY);
		}
		// A fresh empty result is always left in the request, so a later getInstance returns it,
		// again picking up any interceptor failure still present in the request.
		new OpResult().store(request);
	}

	public void insertMultiError(String id, String errorMsg) {
		// A repeated id replaces the earlier message, and HashMap iteration order in the renderers
		// is unspecified.
		multiErrors.put(id, errorMsg);
	}

	public void insertValidateError(String id, String errorMsg) {
		validateErrors.put(id, errorMsg);
	}

	/**
	 * 生成一句单个提示
	 * 
	 * <p>指如果有friendlyResultMsg或异常，则用alert显示，
	 * <br>
	 * 否则如果验证，多个错误集合> 0，则用alert显示所有错误
	 * <br>这些信息都在alert中。
	 * @return
	 */
	public String alertJs() {
		// Only the first non-empty source is shown, in this order: friendly message, exception,
		// multi errors, validate errors. It returns "" when nothing is set, whatever isSuccess
		// holds.
		if (friendlyResultMsg != null) {
			return String.format(
					"<script language=javascript>alert('%1$s');</script>",
					escapeJs(friendlyResultMsg));
		} else if (exception != null) {
			// A null exception message is rendered by escapeJs as the word null.
			return String
					.format("<script language=javascript>alert('异常：%1$s');</script>",
							escapeJs(exception.getMessage()));
		} else if (multiErrors.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> e : multiErrors.entrySet()) {
				// The Java literal is a backslash followed by r and n, which become a line break
				// only when the browser parses the JS string. For example, entries a:x and b:y
				// give a:x\r\nb:y.
				if (sb.length() > 0)
					sb.append("\\r\\n");
				sb.append(String.format("%1$s:%2$s", escapeJs(e.getKey()), escapeJs(e.getValue())));
			}
			return String
					.format("<script language=javascript>alert('操作未完成：\\r\\n%1$s');</script>",
							sb.toString());
		} else if (validateErrors.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> e : validateErrors.entrySet()) {
				if (sb.length() > 0)
					sb.append("\\r\\n");
				sb.append(String.format("%1$s:%2$s", escapeJs(e.getKey()), escapeJs(e.getValue())));
			}
			return String.format(
					"<script language=javascript>alert('验证未通过：\\r\\n%1$s');</script>",
					sb.toString());
		}
		return "";
	}

	public static String escapeJs(String s) {
		if (s == null)
			return "null";
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\r': sb.append("\\r"); break;
			case '\n': sb.append("\\n"); break;
			case '<': sb.append("\\u003c"); break;
			case '>': sb.append("\\u003e"); break;
			case '&': sb.append("\\u0026"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Resets the fields in place, keeping the same map objects and the same request attribute.
	 */
	public void clear() {
		isSuccess = false;
		exception = null;
		friendlyResultMsg = null;
		multiErrors.clear();
		validateErrors.clear();
	}

}
