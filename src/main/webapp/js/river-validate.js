/*
 * 浏览器端验证：bean标签生成的脚本调用RiverDoCheckArray(ar, alert)。
 * ar的每行为[输入域名, 验证表达式, 值, 消息, 输入域名]，交给ValidateServlet验证：
 * 名称与表达式先URL编码再Base64，值先escape()再Base64，各列表以逗号连接。
 * 未通过的行把消息写入validate标签输出的span(_vr_输入域名)，通过的行清空；
 * alert为true时弹出第一条消息。返回是否全部通过。
 */
var RIVER_VALIDATE_URL = "validate";

function RiverDoCheckArray(ar, alertFirst) {
	var names = [], exps = [], values = [];
	for (var i = 0; i < ar.length; i++) {
		names.push(btoa(encodeURIComponent(ar[i][0])));
		exps.push(btoa(encodeURIComponent(ar[i][1])));
		values.push(btoa(escape(ar[i][2])));
	}
	var xhr = new XMLHttpRequest();
	xhr.open("POST", RIVER_VALIDATE_URL, false);
	xhr.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
	xhr.send("name=" + encodeURIComponent(names.join(",")) + "&exp=" + encodeURIComponent(exps.join(","))
			+ "&value=" + encodeURIComponent(values.join(",")));
	// ok，或error、第一个未通过的名称、每个未通过的*{名称}*
	var lines = xhr.responseText.split("\r\n");
	var first = null;
	for (var i = 0; i < ar.length; i++) {
		var failed = lines[0] == "error" && lines[2].indexOf("*{" + ar[i][0] + "}*") >= 0;
		var span = document.getElementById("_vr_" + ar[i][4]);
		if (span != null)
			span.textContent = failed ? ar[i][3] : "";
		if (failed && ar[i][0] == lines[1])
			first = ar[i][3];
	}
	if (first != null && alertFirst)
		alert(first);
	return lines[0] == "ok";
}
