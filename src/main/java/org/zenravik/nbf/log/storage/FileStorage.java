/*
 * Log storage that appends each message as one line of a per-session text file and reads those
 * lines back as LogEntry objects. Files sit under a configured root, grouped into numbered
 * subdirectories by session id divided by a configured count. put creates any missing directory or
 * file first, while get only reads a file that already exists. init must run first because it sets
 * the static path and count that every instance shares. getMaxSessionID scans the highest-numbered
 * subdirectory for the largest numeric file name.
 */
package org.zenravik.nbf.log.storage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.zenravik.nbf.log.LogEntry;
import org.zenravik.nbf.log.LogStorage;
import org.zenravik.nbf.log.LogType;

public class FileStorage implements LogStorage {
	private static Base64.Encoder base64e = Base64.getEncoder();
	/**
	 * The MIME decoder skips characters outside the Base64 alphabet, such as a trailing line
	 * break.
	 */
	private static Base64.Decoder base64d = Base64.getMimeDecoder();
	private static int FILE_NUM_PER_DIR = 10000;
	private static String LOG_FILE_PATH = "";

	public void destroy() {

	}

	/**
	 * Returns an empty list when the file does not exist. Read errors are printed, and the entries
	 * parsed before the error are returned.
	 */
	public List<LogEntry> get(long sessionID) {
		List<LogEntry> logEntryList = new ArrayList<LogEntry>();
		File desFile = logFile(sessionID);
		if (desFile.exists()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(desFile));
				String tempStr = null;
				LogEntry logEntry = null;
				String[] tempArr = null;
				while ((tempStr = reader.readLine()) != null) {
					logEntry = new LogEntry();
					// The split is safe because the message field is Base64, which never contains
					// a comma. The decoded content keeps the leading space that writeToFile adds.
					tempArr = tempStr.split(",");
					logEntry.setSession_id(Long.parseLong(tempArr[0]));
					logEntry.setLog_type(tempArr[1]);
					logEntry.setLog_time(tempArr[2]);
					logEntry.setLog_content(new String(base64d
							.decode(tempArr[3])));
					logEntryList.add(logEntry);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (reader != null) reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			System.out.println("[LOG] File is not exists！Check Information by sessionID failure！");
		}
		return logEntryList;
	}

	public void init(Map<String, String> configs) {
		// Requires a map with a "count" key that parses as an int. A null map or a missing count
		// throws here.
		FILE_NUM_PER_DIR = Integer.parseInt(configs.get("count"));
		LOG_FILE_PATH = configs.get("path");
	}

	public void put(long sessionID, LogType type, String msg) {
		File logFile = chkFile(sessionID);
		writeToFile(logFile, sessionID, type, msg);
	}

	public long getMaxSessionID() {
		return getMaxID();
	}

	private boolean writeToFile(File file, long sessionID, LogType type,
			String msg) {
		boolean writeSuccess = false;
		FileOutputStream fileOut = null;
		String currTime = getCurrTime();
		// For example, session 42 with message "hi" encodes " hi" to "IGhp", giving
		// "42,<type>,<time>,IGhp". The type is written in its string form.
		String content = sessionID + "," + type + "," + currTime + ","
				+ base64e.encodeToString((" " + msg).getBytes()).replace("\r", "")
				.replace("\n", "");
		try {
			String allStr = content + System.getProperty("line.separator");
			// The true flag opens the file in append mode, so each call adds one line and never
			// overwrites earlier entries.
			fileOut = new FileOutputStream(file, true);
			fileOut.write(allStr.getBytes());
			fileOut.flush();
			writeSuccess = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileOut != null) fileOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return writeSuccess;
	}

	private String getDirName(long sessionID) {
		String dirName = "";
		// The integer division happens before the widening to double, so the value is always
		// whole. For example, 12345 / 10000 gives 1, then "1.0", then directory "1". A count of
		// zero makes this line throw ArithmeticException.
		double tempRs = sessionID / FILE_NUM_PER_DIR;
		String tempRsStr = String.valueOf(tempRs);
		if (tempRsStr.indexOf(".") <= 0) {
			dirName = "0";
		} else {
			tempRsStr = tempRsStr.replace(".", "-");
			String[] tmpArr = tempRsStr.split("-");
			dirName = tmpArr[0];
		}
		return dirName;
	}

	private File logFile(long sessionID) {
		// With count 10000, session 12345 maps to <path>/1/12345.txt.
		return new File(LOG_FILE_PATH + System.getProperty("file.separator") + getDirName(sessionID), sessionID + ".txt");
	}

	/**
	 * Creates the root, the subdirectory and an empty file as needed. A failure to create the file
	 * is only printed, and the write is still attempted.
	 */
	private File chkFile(long sessionID) {
		String path = LOG_FILE_PATH;
		File pathDir = new File(LOG_FILE_PATH);
		if (!pathDir.exists()) {
			pathDir.mkdirs();
		}
		path += System.getProperty("file.separator") + getDirName(sessionID);
		pathDir = new File(path);
		if (!pathDir.exists()) {
			pathDir.mkdirs();
		}

		File logFile = logFile(sessionID);
		if (!logFile.exists()) {
			try {
				logFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return logFile;
	}

	private String getCurrTime() {
		Calendar calendar = Calendar.getInstance();
		return String.format("%1$tY-%1$tm-%1$te %tT", calendar);
	}

	/**
	 * Returns null when the root is missing. Entries that are not numeric are skipped. If none are
	 * numeric, maxNum stays 0 and the path points at directory "0".
	 */
	private String getMaxDir() {
		String maxSessionPath = null;
		String logBase = LOG_FILE_PATH;
		File root = new File(logBase);
		if (!root.exists()) {
			return null;
		}
		String[] childDirs = root.list();
		int maxNum = 0;
		int temp = 0;
		for (int i = 0; i < childDirs.length; i++) {
			try { temp = Integer.parseInt(childDirs[i]); } catch (NumberFormatException e) { continue; }
			maxNum = (temp > maxNum) ? temp : maxNum;
		}
		maxSessionPath = logBase + System.getProperty("file.separator")
				+ maxNum;
		return maxSessionPath;
	}

	/**
	 * Because the directory number is the id divided by the count, the highest directory holds the
	 * highest ids. The method returns 0 when there is no root, no such directory or the directory
	 * is empty.
	 */
	private long getMaxID() {
		String maxDirPath = getMaxDir();
		if (maxDirPath == null || "".equals(maxDirPath)) {
			return 0;
		}
		File maxDir = new File(maxDirPath);
		long maxNum = 0;
		if (maxDir.exists()) {
			String[] sids = maxDir.list();
			if (sids == null || sids.length <= 0) {
				return 0;
			}
			String tempStr = null;
			long temp = 0;
			for (int i = 0; i < sids.length; i++) {
				// A name such as "12345.txt" becomes "12345-txt", and the part before the dash
				// parses as 12345.
				tempStr = sids[i].replace(".", "-");
				tempStr = tempStr.split("-")[0];
				try { temp = Long.parseLong(tempStr); } catch (NumberFormatException e) { continue; }
				maxNum = (temp > maxNum) ? temp : maxNum;
			}
		}
		return maxNum;
	}

	public static void main(String[] args) {

	}
}
