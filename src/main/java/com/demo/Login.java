/*
 * Web action that receives username and password through its setters. execute logs the username
 * and check logs only its own name; both return "success" whatever the input.
 */
package com.demo;

import org.zenravik.nbf.log.Log;
import org.zenravik.nbf.validate.annotation.Policy;
import org.zenravik.nbf.validate.annotation.Validate;

public class Login extends ExampleSupport {

	private String username;
	private String password;
	
	@Policy("-username")
	public String execute() throws Exception
	{
		Log.info("execute");
		// Only the username is written to the log, never the password.
		Log.info("username="+username);
		return "success";
	}
	
	public String check() throws Exception
	{
		Log.info("check");
		return "success";
	}

	@Validate(fname="",exp="ename(6,32)")
	public String getUsername() {
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	@Validate(fname="",exp="ename(3,32)")
	public String getPassword() {
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	
}
