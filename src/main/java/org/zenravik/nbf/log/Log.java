/*
 * Static console and file logger controlled by flags: each message is printed with a timestamp
 * when console output is on, and appended to a file when file output is on. info and debug behave
 * identically. Files are written in the directory log_path, with one file name per value of
 * DateTime.GetNowDateTimeS4(), and each write opens, appends to and closes the file. The public
 * logging methods are synchronized because they share the pw field.
 */
package org.zenravik.nbf.log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.zenravik.nbf.util.DateTime;

public class Log {
	static boolean show_in_console=true;
	static boolean show_in_detail=true;
	static boolean write_in_file=false;
	static String log_path="";
    static PrintWriter pw=null;

	public static boolean isShow_in_console() {
		return show_in_console;
	}

	public static void setShow_in_console(boolean show_in_console) {
		Log.show_in_console = show_in_console;
	}

	public static boolean isWrite_in_file() {
		return write_in_file;
	}

	public static void setWrite_in_file(boolean write_in_file) {
		Log.write_in_file = write_in_file;
	}

	public static boolean isShow_in_detail() {
		return show_in_detail;
	}

	public static void setShow_in_detail(boolean show_in_detail) {
		Log.show_in_detail = show_in_detail;
	}

	public static String getLog_path() {
		return log_path;
	}

	public static void setLog_path(String log_path) {
		Log.log_path = log_path;
	}
	
	public synchronized static void info(Object o){
		if(show_in_console) out(o, true);
		if(write_in_file) file(o);
	}
	
	public synchronized static void debug(Object o){
        if(show_in_console) out(o, true);
	    if(write_in_file) file(o);
	}
	
	/**
	 * In detail mode, prints a timestamp line with no text and then the stack trace to standard
	 * error; otherwise prints only the message, which may be null.
	 */
	public synchronized static void error(Exception e){
		if(show_in_console) 
		{
			if(show_in_detail)
			{
				out("", true);
				e.printStackTrace();
			}
			else
			{
				out(e.getMessage(), true);
			}
		}
		if(write_in_file) file(e);			
	}
	
	private static void out(Object o, boolean showDateTime){
		if(showDateTime) 
			System.out.println("[" + DateTime.GetNowDateTime() + "]" + o);
		else
			System.out.println(o);
	}
	
	private static void file(Object o){
		// A null or blank path silently turns file output off; a path that exists but is not a
		// directory also skips writing.
		if(log_path==null || log_path.trim().equals("")) return;
		
		File f = new File(log_path);
		if(!f.exists()) f.mkdirs();
		if(!f.isDirectory()) return;
		
		try{
            String sf=System.getProperty("file.separator");
            if(!log_path.endsWith(sf))
                log_path=log_path+sf;

			// The true flag appends to an existing file instead of truncating it; each entry is a
			// timestamp line followed by the text or the stack trace.
			pw=new PrintWriter(new FileWriter(log_path+DateTime.GetNowDateTimeS4()+".txt", true));
			pw.println(DateTime.GetNowDateTime());
			if(o instanceof Exception) 
				((Exception)o).printStackTrace(pw);
			else 
				pw.println(o.toString());
			pw.flush();
		}catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}catch (IOException ex) {
			ex.printStackTrace();
		}finally {
			if(pw!=null) pw.close();
			pw=null;
		}
	}

    /**
     * Writes two entries to the directory c:\ and then prints the separator and the result of the
     * separator check.
     */
    public static void main(String[] arg){
        Log.log_path="c:\\";
        file("aa");
        file("bb");
        String sf=System.getProperty("file.separator");
        System.out.println(sf);
        System.out.println(log_path.endsWith(sf));
    }
}
