/*
 * Tests the logging package: Log's console line and daily file, and LogX passing the demo's
 * entries to FileStorage and MysqlStorage. It also covers escaping on the log check page,
 * MysqlStorage under writes from four threads, FileStorage going on past a file it cannot open,
 * and ConsoleListener's debug switch. Tests that re-initialise a storage set the log-config.xml
 * values again in finally. Tests that redirect System.out restore it there too.
 */
package org.zenravik.nbf.log;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.zenravik.nbf.Fakes;
import org.zenravik.nbf.log.demo.LogDemoAction;
import org.zenravik.nbf.log.listener.ConsoleListener;
import org.zenravik.nbf.log.storage.FileStorage;
import org.zenravik.nbf.log.storage.MysqlStorage;

public class LogTest {

	@Test
	public void logWritesTimestampedLinesAndADailyFile() throws Exception {
		// The folder does not exist yet, so writing the log file has to create it.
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
		// The console line is the bracketed timestamp followed directly by the text, then a line
		// break.
		assertTrue(console.toString().matches("\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\]hello file\\R"));
		// The file is named after today as yyyyMMdd.txt and holds the timestamp on one line and
		// the text on the next.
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
		// One demo run leaves ten entries. Stored content starts with a space, entry 8 holds the
		// error exception and entry 9 the severe one.
		assertEquals(10, entries.size());
		assertEquals("Info", entries.get(0).getLog_type());
		assertEquals(" info", entries.get(0).getLog_content());
		assertTrue(entries.get(8).getLog_content().startsWith(" java.lang.Exception: error"));
		assertEquals(action.getSessionID(), entries.get(9).getSession_id());
		// The demo's session is the highest ID in each storage and across the listeners.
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
	public void logCheckShowsMarkupAsText() {
		LogDemoAction action = new LogDemoAction();
		// Passing the action files the entry under its session ID, which the fake request then
		// returns for every getParameter call.
		LogX.getInstance().info(action, "<b>bold</b>");
		StringWriter page = new StringWriter();
		action.setServletRequest(Fakes.of(HttpServletRequest.class, Map.of("getParameter", String.valueOf(action.getSessionID()))));
		action.setServletResponse(Fakes.of(HttpServletResponse.class, Map.of("getWriter", new PrintWriter(page))));
		action.logChkDemo();
		assertTrue(page.toString(), page.toString().contains("]  &lt;b&gt;bold&lt;/b&gt;</pre>"));
	}

	@Test
	public void mysqlStorageOnItsConfiguredTableFromSeveralThreads() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://localhost:3306/river", "river", "river")) {
			// The table has the shape of logentry and is emptied first, so the counts below see
			// only this test's rows.
			c.createStatement().execute("create table if not exists logentry_other like logentry");
			c.createStatement().execute("truncate table logentry_other");
		}
		Map<String, String> config = new HashMap<>(Map.of("driver", "no.such.Driver", "url", "jdbc:mariadb://localhost:3306/",
				"database", "river", "user", "river", "password", "river", "table", "logentry_other"));
		MysqlStorage storage = new MysqlStorage();
		try {
			// A driver class that cannot be loaded makes init throw IllegalStateException. The map
			// is a HashMap so the driver can be replaced afterwards.
			assertThrows("a storage that cannot connect says so", IllegalStateException.class, () -> storage.init(config));
			config.put("driver", "org.mariadb.jdbc.Driver");
			storage.init(config);
			ExecutorService pool = Executors.newFixedThreadPool(4);
			List<Future<?>> puts = new ArrayList<>();
			// Four threads write 50 entries each, for sessions 1 to 4. Every session must read
			// back exactly its own 50 lines, and 4 must be the highest ID.
			for (long sid = 1; sid <= 4; sid++) {
				long id = sid;
				puts.add(pool.submit(() -> {
					for (int i = 0; i < 50; i++)
						storage.put(id, LogType.Info, "session " + id);
				}));
			}
			for (Future<?> f : puts)
				f.get();
			pool.shutdown();
			for (long sid = 1; sid <= 4; sid++) {
				List<LogEntry> rows = storage.get(sid);
				assertEquals(50, rows.size());
				for (LogEntry e : rows)
					assertEquals(" session " + sid, e.getLog_content());
			}
			assertEquals(4, storage.getMaxSessionID());
		} finally {
			config.put("table", "logentry"); // as log-config.xml
			storage.init(config);
		}
	}

	@Test
	public void fileStorageGoesOnPastAFileItCannotOpen() throws Exception {
		File dir = Files.createTempDirectory("nbf-files").toFile();
		FileStorage files = new FileStorage();
		files.init(Map.of("path", dir.getPath(), "count", "10"));
		try {
			// With count 10, session 5's file is 0/5.txt. A folder at that path makes the file
			// impossible to open, and put must neither throw nor keep session 6 from being
			// written.
			assertTrue("a folder where session 5's file belongs", new File(dir, "0/5.txt").mkdirs());
			files.put(5, LogType.Info, "lost");
			files.put(6, LogType.Info, "kept");
			assertEquals(" kept", files.get(6).get(0).getLog_content());
		} finally {
			files.init(Map.of("path", "logs", "count", "10000")); // as log-config.xml
		}
	}

	@Test
	public void consoleListenerSwitches() {
		ConsoleListener listener = new ConsoleListener();
		// With debug off, Debug entries are dropped. Info entries print as the type, two spaces,
		// [SID:n] and the text.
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
