<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="org.zenravik.nbf.message.MessageHelper"%>
<%@ page import="org.zenravik.nbf.interceptor.RiverInterceptor"%>
<%@ taglib prefix="river-opr" uri="/WEB-INF/tld/river-opr.tld"%>
<% String field = (String) request.getAttribute(RiverInterceptor.VALIDATE_FAIL_NAME); %>
<!DOCTYPE html>
<html>
<head><title><%= MessageHelper.get("validate.failed", field) %></title></head>
<body>
<h3><%= MessageHelper.get("validate.failed", field) %></h3>
<river-opr:opResultSummary/>
<p><%= field %>: <river-opr:fieldValidateResult property="<%= field %>"/></p>
<river-opr:alertResult/>
<p><a href="javascript:history.back()">&lt;&lt;</a></p>
</body>
</html>
