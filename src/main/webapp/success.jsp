<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="org.zenravik.nbf.message.MessageHelper"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><title><%= MessageHelper.get("login.success") %></title></head>
<body>
<h3><%= MessageHelper.get("login.success") %>: <s:property value="username"/></h3>
</body>
</html>
