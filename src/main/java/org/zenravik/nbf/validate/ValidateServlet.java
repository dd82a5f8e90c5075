/*
 * Receives a validation request as three comma-separated, Base64-encoded parameters (name, exp,
 * value), decodes them into elements and checks each element's expression with ValidateUtil. It
 * writes a plain-text GBK verdict. Each expression also gets a getter over the whole element list,
 * so one field's rule can read another field's value by name. GET is handled exactly like POST,
 * and the instance keeps request and element counters since init, printing throughput every 100th
 * request.
 */
package org.zenravik.nbf.validate;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.zenravik.nbf.util.EscapeUnescape;

public class ValidateServlet extends HttpServlet{

	private static final long 	serialVersionUID 	= 1925047334134309829L;
	/**
	 * The MIME decoder accepts line breaks inside the encoded values and skips characters outside
	 * the Base64 alphabet.
	 */
	private static final Base64.Decoder base64d = Base64.getMimeDecoder();   
	/**
	 * 构造函数
	 */
	public ValidateServlet() { 
	}

	/**
	 * GET方法
	 */
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		doPost(req,resp);
	}

	/**
	 * POST方法
	 */
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		List<ValidateElement> values = extractValidateForm(req);
		VEListValueGetter vg = new VEListValueGetter(values);
		ValidateElement find = null;
		StringBuilder invalidElements = new StringBuilder();
		
		
		resp.setContentType("text/plain");
		resp.setCharacterEncoding("gbk");
		// Checking continues after a failure, so the response lists every invalid name, while find
		// keeps only the first.
		for( ValidateElement ve : values){
			if(!ValidateUtil.validate(ve.exp, ve.value, vg)){
				if(find==null)
					find = ve;
				invalidElements.append(String.format("*{%1$s}*", ve.name));
			}
		}
		if(find == null){
			resp.getWriter().print("ok\r\n");
		}else{
			// With invalid elements a then b, the body is error, a, and *{a}**{b}*, each line
			// ending in CRLF.
			resp.getWriter().printf("error\r\n%1$s\r\n", find.name);
			resp.getWriter().printf("%1$s\r\n", invalidElements.toString());
		}
		// These counters are plain fields shared by every request to this servlet instance.
		times++;
		count += values.size();
		if(times%100==0)
			System.out.println(speedText());
		resp.flushBuffer();
	}

	/**
	 * 销毁方法
	 */
	@Override
	public void destroy() {
		super.destroy(); 
	} 

	/**
	 * 初始化方法
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config); 
		// speedText measures from this moment, so init must run before doPost.
		start = new Date();
	}   
	
	Date start ;
	long times = 0;
	long count = 0;
	/**
	 * print speed monitor text
	 * @return string
	 */
	public String speedText(){
		// A request runs every 100th time, so 200 requests over 4000 ms give 200/4000*1000 = 50
		// per second. The last figure, cSpeed/tSpeed, reduces to count/times, the mean number of
		// elements per request.
		long mseconds = new Date().getTime() - start.getTime();
		double tSpeed = times;
		double cSpeed = count;
		tSpeed=tSpeed/mseconds;
		tSpeed=tSpeed*1000;
		cSpeed=cSpeed/mseconds;
		cSpeed=cSpeed*1000;
		return String.format(
			"平均验证频率为：%1$s事务/秒；%2$s属性/秒。 "+
			"事务总计：%3$s；属性总计：%4$s。"+
			"事务平均规模：%5$s属性。", 
			tSpeed,
			cSpeed, 
			times,
			count,
			cSpeed/tSpeed
			);
	}
	
	/**
	 * parse request form, extract validate elements
	 * @param req form
	 * @return elements list
	 */
	protected List<ValidateElement> extractValidateForm(HttpServletRequest req){
		List<ValidateElement> r = new ArrayList<ValidateElement>();
		// The space padding keeps a trailing empty field that split would drop: "a," becomes " a,
		// " and splits into two entries, the second trimmed to empty below.
		String[] names 	= (" " + req.getParameter("name") + " ").split(",");
		String[] exps 	= (" " + req.getParameter("exp") + " ").split(",");
		String[] values = (" " + req.getParameter("value") + " ").split(",");
		
		System.out.println("names=" + req.getParameter("name"));
		System.out.println("exps=" + req.getParameter("exp"));
		System.out.println("values=" + values.length);
		
		if(names==null) return r;
		for( int i=0 ; i< names.length ; i++){
			try {
				if(names[i]!=null) names[i] = names[i].trim();
				if(exps [i]!=null) exps[i]  = exps[i].trim();
				if(values[i]!=null) values[i]  = values[i].trim();
				// Names and expressions are Base64-decoded with the platform charset and then
				// URL-decoded as GBK, while values go through EscapeUnescape.unescape instead;
				// empty entries skip decoding.
				if(names[i]!=null && names[i].length()>0) names[i]  = URLDecoder.decode(new String(base64d.decode( names[i] )),"GBK");
				if(exps[i]!=null && exps[i].length()>0) exps[i]  = URLDecoder.decode(new String(base64d.decode( exps[i])),"GBK");
				if(values[i]!=null && values[i].length()>0) values[i]  = EscapeUnescape.unescape(new String(base64d.decode( values[i])));
				ValidateElement ve = this.new ValidateElement();
				ve.name = names[i];
				ve.exp 	= exps[i];
				ve.value= values[i];
				r.add(ve);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return r;
	}

	class ValidateElement {
		public String name;
		public String exp;
		public String value;
	}

	/**  
	 * ValidateElement list value getter, names are matched case-insensitively
	 */
	class VEListValueGetter implements ValueGetter{ 
		List<ValidateElement> values;
		
		public VEListValueGetter(List<ValidateElement> src ){ 
			values = src;
		}
		/**
		 * Returns the value of the first element whose name matches ignoring case, or null if none
		 * matches.
		 */
		public String get(String name) {
			String temp = name.toLowerCase();
			for( ValidateElement ve : values )
				if(ve.name.toLowerCase().equals(temp))
					return ve.value;
			return null;
		}
	}	
	
	/**
	 * test
	 * @param args args
	 * @throws UnsupportedEncodingException UnsupportedEncodingException
	 */
	public static void main(String[] args) throws UnsupportedEncodingException {
		String r="/accfile/%E6%B5%8B%E8%AF%952.rar";
		System.out.println(r=URLDecoder.decode(r, "utf8"));
		ValidateServlet s = new ValidateServlet();  
		List<ValidateElement> values = new ArrayList<ValidateElement>();
		VEListValueGetter vg = s.new VEListValueGetter(values);
		ValidateElement t;
		
		t = s.new ValidateElement();
		t.name="password2";
		t.exp="se(*password)";
		t.value="";
		values.add(t);
		
		t = s.new ValidateElement();
		t.name="password";
		t.exp="_null&(s(0,0)|password(6,16))";
		t.value="";
		values.add(t);
		
		for( ValidateElement ve : values){
			if(!ValidateUtil.validate(ve.exp, ve.value, vg)){
				break;
			}
		}
	}
}
