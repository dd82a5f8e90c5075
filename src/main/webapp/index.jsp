<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="org.zenravik.nbf.message.MessageHelper"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<%@ taglib prefix="river" uri="/WEB-INF/tld/river-validate.tld"%>
<!DOCTYPE html>
<html>
<head>
<title><%= MessageHelper.get("login.title") %></title>
<script src="js/river-validate.js"></script>
</head>
<body>
<h3><%= MessageHelper.get("login.title") %></h3>
<s:actionerror/>
<river:bean clazz="com.demo.Login" form="loginForm">
<form name="loginForm" action="login.action" method="post">
<p><river:friendlyName property="username"/>: <input name="username"> <river:validate input="username"/></p>
<p><river:friendlyName property="password"/>: <input type="password" name="password"> <river:validate input="password"/></p>
<p><input type="submit" value="<%= MessageHelper.get("login.title") %>"></p>
</form>
</river:bean>
<ul>
<li><a href="loginCheck.action?username=tom&amp;password=secret">loginCheck.action</a></li>
<li><a href="logDemo.action">logDemo.action</a></li>
<li><a href="console?sid=1">console?sid=1</a></li>
<li><a href="messages.js">messages.js</a></li>
</ul>
</body>
</html>
