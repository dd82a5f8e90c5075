package org.zenravik.nbf.log;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.zenravik.nbf.log.demo.LogDemoAction;
import org.zenravik.nbf.log.listener.ConsoleListener;
import org.zenravik.nbf.log.storage.FileStorage;
import org.zenravik.nbf.log.storage.MysqlStorage;

public class LogTest {

	@Test
	public void logWritesTimestampedLinesAndADailyFile() throws Exception {
		File dir = new File(Files.createTempDirectory("nbf-log").toFile(), "not-yet");
		PrintStream old = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setOut(new PrintStream(console, true));
		try {
			Log.setLog_path(dir.getPath());
			Log.setWrite_in_file(true);
			Log.info("hello file");
		} finally {
			Log.setWrite_in_file(false);
			System.setOut(old);
		}
		assertTrue(console.toString().matches("\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\]hello file\\R"));
		File daily = new File(dir, new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt");
		List<String> lines = Files.readAllLines(daily.toPath());
		assertTrue(lines.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("hello file", lines.get(1));
	}

	@Test
	public void logXSendsEntriesToTheConfiguredListeners() throws Exception {
		List<LogListener> listeners = ListenerManager.getListeners();
		assertTrue(listeners.stream().anyMatch(l -> l instanceof ConsoleListener));
		LogDemoAction action = new LogDemoAction();
		action.logDemo();

		LogStorage files = LogX.getInstance().getStorage(FileStorage.class);
		List<LogEntry> entries = files.get(action.getSessionID());
		assertEquals(10, entries.size());
		assertEquals("Info", entries.get(0).getLog_type());
		assertEquals(" info", entries.get(0).getLog_content());
		assertTrue(entries.get(8).getLog_content().startsWith(" java.lang.Exception: error"));
		assertEquals(action.getSessionID(), entries.get(9).getSession_id());
		assertEquals(action.getSessionID(), files.getMaxSessionID());

		LogStorage mysql = LogX.getInstance().getStorage(MysqlStorage.class);
		List<LogEntry> rows = mysql.get(action.getSessionID());
		assertEquals(10, rows.size());
		assertEquals("severe", rows.get(9).getLog_type());
		assertTrue(rows.get(9).getLog_content().startsWith(" java.lang.Exception: severe"));
		assertTrue(rows.get(0).getLog_time().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(action.getSessionID(), mysql.getMaxSessionID());
		assertEquals(action.getSessionID(), ListenerManager.getMaxSessionID());
	}

	@Test
	public void consoleListenerSwitches() {
		ConsoleListener listener = new ConsoleListener();
		listener.init(Collections.singletonMap("debug", "false"));
		PrintStream old = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setOut(new PrintStream(console, true));
		try {
			listener.put(7, LogType.Debug, "hidden");
			listener.put(7, LogType.Info, "shown");
		} finally {
			System.setOut(old);
		}
		assertFalse(console.toString().contains("hidden"));
		assertTrue(console.toString().contains("Info  [SID:7] shown"));
	}
}
