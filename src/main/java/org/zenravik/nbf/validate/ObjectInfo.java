/*
 * Reflects once over a class's public no-argument getters, mapping lowercased property names to
 * methods and keeping those annotated with Validate in parallel lists. validate checks each
 * selected value, or each element of a List, against the annotation's exp through ValidateUtil. It
 * then recurses into non-null values through ValidateUtil.validateObject, narrowing dotted name
 * lists with subProps, and returns the first error message or null. ObjectValueGetter lets
 * expressions read other properties of the object being checked.
 */
package org.zenravik.nbf.validate;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;

import org.zenravik.nbf.validate.annotation.Validate;

/**
 * 描述对象上所有的具有验证属性的字段信息。
 * 
 */
public class ObjectInfo {
	public ObjectInfo(Class<?> cls) {
		super();
		this.cls = cls;

		properties = new Hashtable<String, Method>();
		vs = new ArrayList<Validate>();
		names = new ArrayList<String>();
		fnames = new ArrayList<String>();
		vproperties = new ArrayList<Method>();
		// getMethods includes inherited public methods, so getClass yields a property named class.
		// Its order is unspecified, so the order of checks and which error is reported first are
		// not fixed. For example, getUserName maps to username, and names differing only by case
		// overwrite each other.
		for (Method m : cls.getMethods()) {
			if (m.getParameterTypes().length != 0)
				continue;

			String name = m.getName();
			if (name.startsWith("get")) {
				name = name.substring(3);
				name = name.toLowerCase();
				properties.put(name, m);
				Validate v = m.getAnnotation(Validate.class);
				if (v != null) {
					this.vs.add(v);
					this.names.add(name);
					// An empty fname falls back to the property name, which is used as the display
					// name in messages.
					this.fnames.add(v.fname().length() == 0 ? name : v.fname());
					this.vproperties.add(m);
				}
			}

		}

	}

	// Validate must set in
	// get property!!!
	public List<Validate> vs;
	/**
	 * vs, names, fnames and vproperties are parallel: index i in each refers to the same getter,
	 * so they must always be appended together.
	 */
	public List<String> names;
	public List<String> fnames;
	// only validate;
	public List<Method> vproperties;

	// all properties
	public Hashtable<String, Method> properties;

	public Class<?> cls;

	
	/**
	 * 验证对象的属性的值，递归调用validateObject来验证子属性。
	 * 
	 * @param src
	 *            待验证的对象
	 * @param isContain
	 *            （白名单还是黑名单）
	 * @param props
	 *            支持比如a.b.c这样的属性值。或者说a.b.
	 * 
	 * @return
	 */
	public String validate(Object src, boolean isContain, String... props) {
		ObjectValueGetter ovg = new ObjectValueGetter(src);

		// Names in the list are dotted paths relative to this object, and only the first segment
		// is matched at this level.
		for (int i = 0; i < vproperties.size(); i++) {
			if (!needValidate(this.names.get(i), isContain, props)) {
				continue;
			}

			Object pv = null;
			Method m = vproperties.get(i);
			try {
				// If invocation fails, the exception is printed and pv stays null, so the value is
				// checked as an empty string.
				pv = m.invoke(src);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}// invoke

			// Only an exact String or List return type is checked against exp; other types,
			// ArrayList included, are only recursed into.
			if (m.getReturnType() == String.class) {
				if (!(ValidateUtil.validate(vs.get(i).exp(), pv == null ? "" : pv.toString(), ovg)))
					return String.format("%2$s\r\n参数【%1$s】的值未通过验证！", fnames.get(i), names.get(i));
			} else if ((m.getReturnType() == List.class)) {
				if (pv != null) {
					List pvs = (List) pv;
					for (int j = 0; j < pvs.size(); j++) {
						// pv is reassigned per element, so after the loop the recursion below
						// receives the last element, or the list itself when it is empty.
						pv = pvs.get(j);
						if (!(ValidateUtil.validate(vs.get(i).exp(), pv == null ? "" : pv.toString(), ovg)))
							return String.format("%3$s\r\n参数【%1$s】的第%2$s个元素未通过验证！", fnames.get(i), j,
									names.get(i));
					}//for j
				}
			}// if

			// 如果在验证中未出现错误，且pv不为空，则进一步的验证，使用pv
			if (pv != null) {
				// In whitelist mode, a nested object with no matching "name.x" entries gets an
				// empty list, so none of its properties are checked. In blacklist mode an empty
				// list checks everything.
				String temp = ValidateUtil.validateObject(pv, isContain, subProps(names.get(i), props));
				if (temp != null)
					return String.format("%3$s\r\n验证属性【%1$s】出现异常:%2$s！", fnames.get(i), temp, names.get(i));
			}
		}

		return null;
	}

	/**
	 * 获取指定对象的指定属性的值；
	 * 
	 * @param name
	 *            属性名.小写
	 * @param src
	 *            对象
	 * @return
	 */
	public String get(String name, Object src) {
		// The lookup is case-insensitive. It returns null when there is no such getter, when
		// invocation fails, or when the getter returns null.
		Method m = properties.get(name.toLowerCase());
		if (m != null) {
			try {
				return Objects.toString(m.invoke(src), null);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return null;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				return null;
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * 在黑白名单模式中，是否需要进行当前属性的验证
	 * 
	 * @param name
	 *            要验证的属性，如：a.b，或a
	 * @param isContain
	 *            白名单模式，还是黑名单模式
	 * @param props
	 *            名单如：a，a.b
	 * @return
	 */
	boolean needValidate(String name, boolean isContain, String... props) {
		// name is already lowercase, so only the list entry needs lowering. An entry such as a.b
		// never matches a here and only takes effect through subProps.
		if (isContain) {
			for (String s : props)
				if (s.toLowerCase().equals(name))
					return true;
			return false;
		} else {
			for (String s : props)
				if (s.toLowerCase().equals(name))
					return false;
			return true;
		}

	}

	/**
	 * 返回要进一步验证对象的属性的 包括着属性的名单集合 比如 ：（a.b ， a.c）
	 * 
	 * @param name
	 *            要验证对象的属性：a
	 * @param props
	 *            参数的包含或排斥名单（属性，子属性）
	 * @return
	 */
	String[] subProps(String name, String... props) {
		// For example, name a with the list {a.b, a.c.d, ab} gives {b, c.d}. ab is excluded
		// because the prefix includes the dot.
		List<String> r = new ArrayList<String>();
		String prefix = name + ".";
		int l = prefix.length();
		for (String s : props) {
			if (s.startsWith(prefix)) {
				r.add(s.substring(l));
			}
		}
		String[] temp = new String[r.size()];
		r.toArray(temp);
		return temp;
	}

	/**
	 * Bound to the enclosing ObjectInfo, so variables in an expression resolve through its getter
	 * table against src.
	 */
	class ObjectValueGetter implements ValueGetter {
		Object src;

		public ObjectValueGetter(Object _src) {
			this.src = _src;
		}

		@Override
		public String get(String varName) {
			return ObjectInfo.this.get(varName, src);
		}
	}
}
