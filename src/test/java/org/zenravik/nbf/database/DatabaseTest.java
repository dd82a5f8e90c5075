/*
 * Runs DBConnection and ConfigHelper against the MariaDB that TestJndi serves. setUp installs the
 * JNDI factory and initialises ConfigContainerServlet from a fake ServletConfig carrying config-db
 * and config-tablename. It then opens the shared static connection on the configured name and
 * recreates table nbf_test empty. queriesUpdatesAndTransactions fills nbf_test with sessions 1 to
 * 3 and reads them back in several shapes, while the paging test queries only unions.
 */
package org.zenravik.nbf.database;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import javax.servlet.ServletConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zenravik.nbf.Fakes;
import org.zenravik.nbf.log.LogEntry;
import org.zenravik.nbf.web.config.ConfigContainerServlet;
import org.zenravik.nbf.web.config.ConfigHelper;

public class DatabaseTest {
	static DBConnection db;

	@BeforeClass
	public static void setUp() throws Exception {
		// Comes first so that any InitialContext created afterwards resolves TestJndi.NAME to the
		// test data source.
		TestJndi.install();
		Map<String, String> params = Map.of("config-db", TestJndi.NAME, "config-tablename", "system_config");
		new ConfigContainerServlet().init(Fakes.of(ServletConfig.class, Map.of(
				"getInitParameterNames", (Function<Object[], Object>) a -> Collections.enumeration(params.keySet()),
				"getInitParameter", (Function<Object[], Object>) a -> params.get(a[0]))));
		db = new DBConnection(ConfigHelper.get("config-db"));
		// Dropping first lets the create below return 0 even when an earlier run left the table
		// behind.
		db.executeSql("drop table if exists nbf_test");
		assertEquals(0, db.executeSql("create table nbf_test(session_id bigint primary key, log_type varchar(16))"));
	}

	@Test
	public void configFromWebXmlAndFromTheDatabase() {
		assertEquals("system_config", ConfigHelper.get("config-tablename"));
		assertEquals("fallback", ConfigHelper.getWebConfig().get("no.such.param", "fallback"));
		String key = "test.key." + System.nanoTime();
		assertNull(ConfigHelper.getFromDb(key));
		assertEquals("first", ConfigHelper.getFromDb(key, "first"));
		// The read before stored "first" as the value, so a later default of "other" is ignored.
		assertEquals("the default is stored on first read", "first", ConfigHelper.getFromDb(key, "other"));
		ConfigHelper.setToDb(key, "it's C:\\second");
		assertEquals("it's C:\\second", ConfigHelper.getFromDb(key));
		ConfigHelper.setToDb(key + ".new", "new");
		assertEquals("new", ConfigHelper.getFromDb(key + ".new"));
	}

	@Test
	public void queriesUpdatesAndTransactions() throws Exception {
		assertEquals(1, db.executeSqlInPre("insert into nbf_test values(?,?)", false, 1L, "info"));
		assertEquals(2, db.executeSqlsInTran(new String[] { "insert into nbf_test values(2,'debug')", "insert into nbf_test values(3,'error')" }));
		// The second statement repeats primary key 1, so the whole batch answers -1 and keeps the
		// error in getException. Row 4 from its first statement must not remain.
		ArrayList<String> failing = new ArrayList<String>(List.of("insert into nbf_test values(4,'x')", "insert into nbf_test values(1,'duplicate')"));
		assertEquals(-1, db.executeSqlsInTran(failing));
		assertNotNull(db.getException());
		assertEquals("rolled back", 0L, ((Number) db.getFirstRowFirstColumn("select count(*) from nbf_test where session_id=4")).longValue());
		assertEquals(-1, db.executeSql("insert into nbf_test values(1,'again')"));

		ArrayList<TreeMap<String, Object>> rows = db.getDataMap("select session_id, log_type from nbf_test order by session_id");
		assertEquals(3, rows.size());
		assertEquals("debug", rows.get(1).get("log_type"));
		assertEquals("error", db.getDataMap("select log_type from nbf_test where session_id=?", 3).get(0).get("log_type"));
		assertEquals("info", db.getFirstRowFirstColumn("select log_type from nbf_test where session_id=?", 1));
		// Only a bound 1 gives two rows (sessions 2 and 3). The 2 before it matches the two
		// columns of nbf_test, as the numbers given to getDataList further down match the column
		// counts of their queries.
		assertEquals(2, db.getDataList("select * from nbf_test where session_id>?", 2, 1).size());
		List<LogEntry> entries = db.getDataObject("select session_id, log_type from nbf_test where session_id=?", LogEntry.class, 2L);
		assertEquals(2L, entries.get(0).getSession_id());
		assertEquals("debug", entries.get(0).getLog_type());
		assertEquals(List.of("session_id", "log_type"), db.getAllColsByTableName("nbf_test"));
		// A date column built from "2009-02-28" arrives through setDay in a java.util.Date field
		// and equals the java.sql.Date for that day.
		List<Day> days = db.getDataObject("select cast(? as date) as day", Day.class, "2009-02-28");
		assertEquals(1, days.size());
		assertEquals(java.sql.Date.valueOf("2009-02-28"), days.get(0).day);
		assertEquals("the default data source", 1L, ((Number) new DBConnection().getFirstRowFirstColumn("select 1")).longValue());

		String page = DBConnection.GetPageSql_Mysql("select * from nbf_test order by session_id", 2, 2, false);
		List<Object[]> second = db.getDataList(page, 2);
		assertEquals(1, second.size());
		assertEquals(3L, ((Number) second.get(0)[0]).longValue());
	}

	public static class Day {
		java.util.Date day;

		public void setDay(java.util.Date day) {
			this.day = day;
		}
	}

	@Test
	public void oracleAndMssqlPagingSql() {
		// Page size 10 and page 3 skip (3 - 1) * 10 = 20 rows, hence r>20 and rownum<=10.
		assertEquals("select * from (select sp12.* from (select sp11.*,rownum r from (select * from t) sp11) sp12 where r>20) where rownum<=10",
				DBConnection.GetPageSql_Oracle("select * from t", 10, 3, false));
		// Rows 1, 2 and 3 ordered by id, with page size 2 and page 2, leave the single row 3. The
		// message shows the built SQL when the count is wrong.
		String lastPage = DBConnection.GetPageSql_Mssql("select 1 as id union select 2 union select 3", 2, 2, "id", false);
		List<Object[]> rows = db.getDataList(lastPage, 1);
		assertEquals(lastPage, 1, rows.size());
		assertEquals(3L, ((Number) rows.get(0)[0]).longValue());
		// A blank order column yields an empty string instead of SQL.
		assertEquals("", DBConnection.GetPageSql_Mssql("select * from jobs", 10, 5, " ", false));
	}
}
