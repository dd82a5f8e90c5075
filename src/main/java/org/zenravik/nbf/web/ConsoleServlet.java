/*
 * Keeps the most recent console messages and exception stack traces in a shared bounded queue
 * while echoing them to the standard streams. It also serves an HTML page that lists the stored
 * log entries for the session id given in the request. doGet parses the "sid" parameter. Only for
 * a positive id does it fetch that session's entries from the LogX storage and the largest session
 * id from ListenerManager; otherwise it renders an empty table headed by max id 0. Every entry
 * field goes through escapeHtml before it is put into the page.
 */
package org.zenravik.nbf.web;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.zenravik.nbf.log.ListenerManager;
import org.zenravik.nbf.log.LogEntry;
import org.zenravik.nbf.log.LogStorage;
import org.zenravik.nbf.log.LogX;

/*FIXME 并发访问可能有问题*/
public class ConsoleServlet extends HttpServlet {
    
    /**
     * Shared by every caller of println and print; FifoQueue drops the head once 1000 elements are
     * held, so only the latest 1000 messages or traces remain.
     */
    public static FifoQueue<String> out = new FifoQueue<String>(1000);

    /**java.io.PrintStream 静态包装方法
     * @param c 语句
     * @return void   
     */
    public static void println(String c){
        // Stored first and then echoed to standard output, so the queue mirrors what println
        // writes.
        out.add( c);
        System.out.println( c); //默认多线程调用下是线程安全的
    }
    
    /**打印异常，默认采用1000队长*/
    public static void print(Exception e){
    	// The stack trace is rendered into an in-memory buffer so that the whole trace can be
    	// stored as a single queue element.
    	ByteArrayOutputStream  bo=new ByteArrayOutputStream();
    	PrintWriter pw =new PrintWriter(bo);
    	e.printStackTrace(pw);
    	// Without this flush the PrintWriter could still be holding trace text, and bo would be
    	// incomplete.
    	pw.flush();
    	try {
			out.add(bo.toString());
			bo.close();
		} catch (IOException e2) {
			e.printStackTrace();
		}
		// The trace also goes to standard error, in the same way that println echoes to standard
		// output.
		e.printStackTrace();
    }
	
    protected void doGet(HttpServletRequest req, HttpServletResponse resp)throws ServletException, IOException {
    	// This must come before getWriter, or the writer would not encode the Chinese labels as
    	// GBK.
    	resp.setCharacterEncoding( "gbk" );
    	resp.setContentType( "text/html" );

        PrintWriter pw;
        pw = resp.getWriter();
        String sid = req.getParameter( "sid" );
        long lsid = -1;
        try{
       // A missing or non-numeric sid makes parseLong throw, leaving lsid at -1.
       lsid = Long.parseLong( sid );
        }catch (Exception e) {
        	e.printStackTrace();
		}
        LogX logx = null; 
        long maxSid  = 0;
        LogStorage storage = null;
        List<LogEntry> logList = null;
        // Zero and negative ids skip the storage lookup, so the page shows max id 0 and no rows.
        if( lsid > 0 ){
           logx = LogX.getInstance();
           storage = logx.getStorage();
           logList = storage.get( lsid );
           maxSid  = ListenerManager.getMaxSessionID();  
        }
        
        StringBuilder htmlStr  = new StringBuilder();
        htmlStr.append( "<html><body>" );
        htmlStr.append( "<h3 align='center'>日志信息</h3>" );
        htmlStr.append( "<table cellpadding='3' cellspacing='0' border='1'>" );
        htmlStr.append( "<tr class='log_title'>" );
        htmlStr.append( "<th colspan='4' align='left' width='100%'>" );
        htmlStr.append( "最大会话ID：" + maxSid );        
        htmlStr.append( "</th>" );
        htmlStr.append( "</tr>" );
        htmlStr.append( "<tr class='log_head'>" );
        htmlStr.append( "<th align='center' width='10%'>" );
        htmlStr.append( "会话ID" );        
        htmlStr.append( "</th>" );
        htmlStr.append( "<th align='center' width='6%'>" );
        htmlStr.append( "类型" );        
        htmlStr.append( "</th>" );    
        htmlStr.append( "<th align='center' width='12%'>" );
        htmlStr.append( "时间" );        
        htmlStr.append( "</th>" );   
        htmlStr.append( "<th align='center' width='72%'>" );
        htmlStr.append( "内容" );        
        htmlStr.append( "</th>" );
        htmlStr.append( "</tr>" );
        
        LogEntry tempLog = null;
        // The null check covers both the skipped lookup and storage returning no list.
        for( int i = 0; logList != null && i < logList.size(); i++ ){
        	tempLog = logList.get( i );
            // The log type doubles as the row's CSS class; escaping turns a ' into &#39; so it
            // cannot end the single-quoted attribute.
            htmlStr.append( "<tr class='" + escapeHtml( String.valueOf( tempLog.getLog_type() ) ) + "' valign='top'>" );
            htmlStr.append( "<td align='center'>" );
            htmlStr.append( escapeHtml( String.valueOf( tempLog.getSession_id() ) ) );
            htmlStr.append( "</td>" );
            htmlStr.append( "<td align='center'>" );
            htmlStr.append( escapeHtml( String.valueOf( tempLog.getLog_type() ) ) );
            htmlStr.append( "</td>" );
            htmlStr.append( "<td align='center'>" );
            htmlStr.append( escapeHtml( String.valueOf( tempLog.getLog_time() ) ) );
            htmlStr.append( "</td>" );
            htmlStr.append( "<td align='left'>" );
            htmlStr.append( escapeHtml( String.valueOf( tempLog.getLog_content() ) ) );
            htmlStr.append( "</td>" );
            htmlStr.append( "</tr>" );
        }
        htmlStr.append( "</table>" );
        htmlStr.append( "</body></html>" );
        pw.println( htmlStr.toString() );
        pw.flush(); 
        resp.flushBuffer();

    }

    /**
     * Replaces the five markup-significant characters with entities; for example, a<b & 'c'
     * becomes a&lt;b &amp; &#39;c&#39;. Callers pass String.valueOf results, so a null field
     * arrives as the text "null".
     */
    public static String escapeHtml( String s ){
        // Sized to the input length; the builder grows when entities lengthen the output.
        StringBuilder sb = new StringBuilder( s.length() );
        for( int i = 0; i < s.length(); i++ ){
            char c = s.charAt( i );
            switch( c ){
                case '<': sb.append( "&lt;" ); break;
                case '>': sb.append( "&gt;" ); break;
                case '&': sb.append( "&amp;" ); break;
                case '"': sb.append( "&quot;" ); break;
                case '\'': sb.append( "&#39;" ); break;
                default: sb.append( c );
            }
        }
        return sb.toString();
    }
}
