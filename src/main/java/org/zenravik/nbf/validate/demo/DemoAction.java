/*
 * Exercises the validation utility on a sample form and times it. Getters carry @Validate rules,
 * and two action methods carry @Policy strings. main fills the fields, runs
 * ValidateUtil.validateObject many times, then prints throughput and the last result.
 */
package org.zenravik.nbf.validate.demo;

import java.util.Date;

import org.zenravik.nbf.validate.ValidateUtil;
import org.zenravik.nbf.validate.annotation.Policy;
import org.zenravik.nbf.validate.annotation.Validate;

public class DemoAction {
	private String name;
	private String Sex;
	private String birthday;
	private String email;
	private String telephone;
	private String address;
	private String age;
	private String selfintro;
	private String graduateDate;
	private DemoAction instance;
	
	@Validate(fname="登录名",exp="ename(6,32)")
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Validate(fname="性别",exp="i(0,1)")
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	@Validate(fname="生日",exp="date")
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	@Validate(fname="电子邮件地址",exp="email(64)")
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}

	@Validate(fname="联系电话",exp="p(64)")
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	@Validate(fname="住址",exp="s(1,64b)")
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	@Validate(fname="年龄",exp="i(1,200)")
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	
	public void setSelfintro(String selfintro) {
		this.selfintro = selfintro;
	}
	
	/**
	 * selfintro is never set in main, so it is null when validated.
	 */
	@Validate(fname="自我简介",exp="_null&s(1000b)")
	public String getSelfintro() {
		return selfintro;
	}
	
	public void setGraduateDate(String graduateDate) {
		this.graduateDate = graduateDate;
	}
	
	/**
	 * The exp joins two rules with &, and the second names the birthday property; main sets
	 * graduateDate (1995-07-12) after birthday (1970-12-24).
	 */
	@Validate(fname="毕业日期",exp="date&sgt(*birthday)")
	public String getGraduateDate() {
		return graduateDate;
	}
	
	public void setInstance(DemoAction instance) {
		this.instance = instance;
	}
	/**
	 * With no arguments, fname and exp keep their empty defaults; the value is a nested DemoAction
	 * rather than a String.
	 */
	@Validate()
	public DemoAction getInstance() {
		return instance;
	}
	
	@Policy(value="-aaa,bbb")
	public String update(){
		return "";
	}
	@Policy(value="+address")
	public String addressUpdate(){
		return "";
	}
	
	public static void main(String[] args) {
		DemoAction da = new DemoAction();
		// Each of the n passes makes ten validateObject calls, so 1000 passes give 10000 calls.
		final int n = 1000;
		String r = null;
		da.setSex("0");
		da.setBirthday("1970-12-24");
		da.setAddress("xianshi");
		da.setName("zhangdan");
		da.setEmail("abc123@wert.com");
		da.setTelephone("029-66553344-5321");
		da.setAge("25");
		da.setGraduateDate("1995-07-12");
		// The nested instance is a fresh DemoAction whose fields are all null.
		da.setInstance(new DemoAction());
		Date start = new Date();
		for(int i=0;i<n;i++){
			r =ValidateUtil.validateObject(da);
			r =ValidateUtil.validateObject(da);
			r =ValidateUtil.validateObject(da);
			r =ValidateUtil.validateObject(da);
			r =ValidateUtil.validateObject(da);
			
			r =ValidateUtil.validateObject(da);
			r =ValidateUtil.validateObject(da);
			r =ValidateUtil.validateObject(da);
			r =ValidateUtil.validateObject(da);
			r =ValidateUtil.validateObject(da);
		}
		Date end = new Date();
		float q = n * 10f;
		// Elapsed milliseconds are converted to seconds; a zero interval makes the rates below
		// float Infinity.
		float seconds = end.getTime() - start.getTime();
		seconds /= 1000;
		System.out.printf("%1$s对象/秒\r\n", q / seconds);
		// The factor 9 matches the nine getters with a non-empty exp; getInstance is not counted.
		System.out.printf("%1$s属性/秒\r\n", q * 9 / seconds);
		
		// r holds only the final call's result; null is reported as passing, and anything else is
		// printed as returned.
		System.out.println(r == null ?"[验证通过]":r);
	}
}
