/*
 * Static entry points for validation. validate runs one pooled expression against a trimmed string
 * value. The validateObject overloads check a Java object's properties, optionally limited by the
 * Policy annotation of a named service method, by passing the lowercased property names to the
 * class's cached object information.
 */
package org.zenravik.nbf.validate;

import org.zenravik.nbf.validate.xvds.Expression;
import org.zenravik.nbf.validate.xvds.ExpressionPool;

public class ValidateUtil { 
	public static boolean validate(String validateExp,String value,ValueGetter vg){
		Expression exp = ExpressionPool.getExpression(validateExp);
		// When the pool returns no expression for the string, no rule applies and the value
		// passes.
		if(exp == null) return true;
		// Null stays null; other values are trimmed, so " a " is checked as "a".
		String v = (value==null ? value : value.trim());
		return (Boolean)exp.calculate(v,vg);
	}
	

	public static String validateObject(Object o){
		return validateObject(o,false,new String[0]);
	}
	/**
	 * 验证java对象，根据服务方法(ServiceMethod)验证
	 * @param o 对象
	 * @param serviceMethod 服务方法(ServiceMethod)
	 * @return 错误说明。null为没有错误。
	 */
	public static String validateObject(Object o,String serviceMethod){
		ServiceMethod sm = ServiceMethodPool.get(o.getClass(), serviceMethod);
		// With no policy or a blank value, no properties are listed and isContain is false.
		if((sm.getPolicy()==null)||(sm.getPolicy().value()==null)||(sm.getPolicy().value().trim().length()==0))
			return validateObject(o,false,new String[0]);
		
		boolean isContain = true;
		String ps = sm.getPolicy().value().trim();
		// A leading - sets isContain to false and + sets it to true, and the sign is then removed;
		// for example, "-a,b" gives false with props a and b.
		if(ps.startsWith("-")){
			isContain = false;
			ps = ps.substring(1);
		}else if(ps.startsWith("+")){
			isContain = true;
			ps = ps.substring(1);
		}
		String[] props = ps.split(",");
		return validateObject(o,isContain,props);
	}
	
	/**
	 * 验证java对象，只验证参数指定的属性(props)
	 * @param o 对象
	 * @param props 属性名称
	 * @return 错误说明。null为没有错误。
	 */
	public static String validateObject(Object o,boolean isContain,String ... props){
		ObjectInfo oi =ObjectInfoPool.getObjectInfo(o.getClass());
		// Names are lowercased in place, so the caller's array is changed.
		for(int i=0;i<props.length;i++) 
			props[i]=props[i].toLowerCase();
		return oi.validate(o,isContain,props);
	}
	
	public static void main(String[] args) {
		ExpressionPool.clear();
		ValidateUtil.validate("@url(100)", "http://www.company.example", null);
		ValidateUtil.validate("_null&(s(0,0)|email(80))", "user@mail.example",null);
		ValidateUtil.validate("_null&(s(0,0)|email(80))", "", null);
		ValidateUtil.validate("filetype(swf)", "aaa.swf", null);
		ValidateUtil.validate("filetype(swf)", "aaa.aad", null);
		ValidateUtil.validate("!filetype(swf)", "aaa.swf", null);
		ValidateUtil.validate("!filetype(swf)", "aaa.aad", null);
		ValidateUtil.validate("email(100)", "a@b.com", null);
		ValidateUtil.validate("_null&(s(0,0)|fp(13))", "029-55501234", null);
		ValidateUtil.validate("_sql&password(6,16)", "12356\"", null);
		ValidateUtil.validate("_sql&password(6,16)", "12356'", null);
		ValidateUtil.validate("_sql&password(6,16)", "123456", null);
		ValidateUtil.validate("", " ", null);
		ValidateUtil.validate("", "s", null);
	}

}
