/*
 * Wraps a DataSource found through JNDI with synchronized helpers. Each helper borrows a
 * connection, runs one query or update, converts the result and calls Close in finally. The JDBC
 * handles live in instance fields shared by every method, so synchronization allows one call at a
 * time per instance. Most failures are caught: queries return an empty list or null, updates
 * return -1, and the exception is kept for getException. Static helpers only build Oracle, MySQL
 * or SQL Server paging SQL and never touch the database.
 */
package org.zenravik.nbf.database;

import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.TreeMap;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.zenravik.nbf.log.Log;

/**
 * <p>
 * 简单数据库操作封装
 * </p>
 */
public class DBConnection {
	// JNDI数据源名
	String jndidsname = "java:comp/env/jdbc/riverds";

	// 数据源
	DataSource ds = null;

	// 初始化上下文
	static InitialContext ctx = null;

	// 数据库连接
	Connection conn = null;

	// SQL 预编译语句
	PreparedStatement pstmt = null;

	// 数据库调用语句
	CallableStatement cstmt = null;

	// 结果集元数据
	ResultSetMetaData rsmd = null;

	// Statement
	Statement st = null;

	// 结果集
	ResultSet rs = null;
	
	/**
	 * Holds the last exception caught by any method. Nothing resets it on success, so it keeps
	 * reporting an old failure until setException replaces it.
	 */
	Exception exception=null;

	/**
	 * 构造函数------使用默认数据源
	 * @throws NamingException
	 */
	public DBConnection() throws NamingException {
		// ctx is static, so only the first construction creates it. ds is still null at this
		// point, so every new instance does its own lookup.
		if (ctx == null)
			ctx = new InitialContext();
		if (ds == null)
			ds = (DataSource) ctx.lookup(jndidsname);// 若发生错误检查dsname和jndi.properties
	}

	/**
	 * 构造函数 传入参数：JNDI数据源名，例如："java:comp/env/jdbc/riverds"，或者"riverds"
	 * @param jndi_ds_name
	 * @throws NamingException
	 */
	public DBConnection(String jndi_ds_name) throws NamingException {
		// The name has to be set before the lookup. A later setJndidsname call does not re-resolve
		// ds.
		jndidsname = jndi_ds_name;
		if (ctx == null)
			ctx = new InitialContext();
		if (ds == null)
			ds = (DataSource) ctx.lookup(jndidsname);// 若发生错误检查dsname和jndi.properties
	}

	/**
	 * sql里面没有顺序参数
	 * @param sql
	 * @return
	 */
	public synchronized ArrayList<TreeMap<String, Object>> getDataMap(String sql) {
		ArrayList<TreeMap<String, Object>> list = new ArrayList<TreeMap<String, Object>>();
		try {
			// Storing the connection, statement and result set in the shared fields lets Close in
			// finally release them whether or not the query succeeded.
			conn = ds.getConnection();
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			rsmd = rs.getMetaData();
			int colsNum = rsmd.getColumnCount();
			String name = "";
			TreeMap<String, Object> map = null;
			while (rs.next()) {
				map = new TreeMap<String, Object>();
				for (int i = 1; i <= colsNum; i++) {
					// Keys are lower-cased column names, kept sorted by the TreeMap. Two columns
					// whose names differ only in case, or a name repeated by a join, collapse into
					// one key holding the later value.
					name = rsmd.getColumnName(i).toLowerCase();
					map.put(name, rs.getObject(i));
				}
				list.add(map);
			}
		} catch (Exception e) {
			exception=e;
			Log.error(e);
			// Rows already read are discarded, so an empty list means either no rows or an error;
			// only the exception field tells the two apart.
			list = new ArrayList<TreeMap<String, Object>>();
		} finally {
			this.Close();
		}
		return list;
	}

	/**
	 * sql里面有顺序参数
	 * @param sql
	 * @param args
	 * @return
	 */
	public synchronized ArrayList<TreeMap<String, Object>> getDataMap(
			String sql, Object... args) {
		// A call that passes only the SQL string resolves to the overload above, so this one runs
		// when bind values are given.
		ArrayList<TreeMap<String, Object>> list = new ArrayList<TreeMap<String, Object>>();
		try {
			conn = ds.getConnection();
			pstmt = conn.prepareStatement(sql);
			// Placeholders are 1-based: args[0] fills the first ?, so the number of values must
			// match the SQL.
			for (int i = 1; i <= args.length; i++) {
				pstmt.setObject(i, args[i - 1]);
			}
			rs = pstmt.executeQuery();
			rsmd = rs.getMetaData();
			int colsNum = rsmd.getColumnCount();
			String name = "";
			TreeMap<String, Object> map = null;
			while (rs.next()) {
				map = new TreeMap<String, Object>();
				for (int i = 1; i <= colsNum; i++) {
					name = rsmd.getColumnName(i).toLowerCase();
					map.put(name, rs.getObject(i));
				}
				list.add(map);
			}
		} catch (Exception e) {
			exception=e;
			Log.error(e);
			list = new ArrayList<TreeMap<String, Object>>();
		} finally {
			this.Close();
		}
		return list;
	}

	/**
	 * 没有JavaBean对象定义
	 * @param sql
	 * @param num 列的数量
	 * @param args
	 * @return
	 */
	public synchronized ArrayList<Object[]> getDataList(String sql, int num,
			Object... args) {
		ArrayList<Object[]> list = new ArrayList<Object[]>();
		Object[] values=null;
		try {
			conn = ds.getConnection();
			pstmt = conn.prepareStatement(sql);
			for (int i = 1; i <= args.length; i++) {
				pstmt.setObject(i, args[i - 1]);
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				// num is used as the column count without checking the metadata. A smaller value
				// drops trailing columns; a larger one makes getObject fail and the whole result
				// becomes an empty list.
				values=new Object[num];
				for ( int j=0; j < num ; j++ ) {
					values[j]=rs.getObject(j+1);
				}
				list.add(values);
			}
		} catch (Exception e) {
			exception = e;
			Log.error(e);
			list = new ArrayList<Object[]>();
		} finally {
			this.Close();
		}
		return list;
	}
	
	/**
	 * 没有JavaBean对象定义，没有参数
	 * @param sql
	 * @param num 列的数量
	 * @return
	 */
	public synchronized ArrayList<Object[]> getDataList(String sql, int num) {
		ArrayList<Object[]> list = new ArrayList<Object[]>();
		Object[] values=null;
		try {
			conn = ds.getConnection();
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				values=new Object[num];
				for ( int j=0; j < num ; j++ ) {
					values[j]=rs.getObject(j+1);
				}
				list.add(values);
			}
		} catch (Exception e) {
			exception = e;
			Log.error(e);
			list = new ArrayList<Object[]>();
		} finally {
			this.Close();
		}
		return list;
	}
	
	/**
	 * 将SQL语句直接拼成对应Java对象列表
	 * 
	 * @param sql
	 *            SQL语句
	 * @param cls
	 *            对应的Java对象
	 * @return ArrayList
	 */
	public synchronized <T> ArrayList<T> getDataObject(String sql, Class<T> cls,
			Boolean debug) {
		ArrayList<T> list = new ArrayList<T>();
		// Only methods declared by cls itself are scanned, so inherited setters are never called.
		// newInstance also needs an accessible no-argument constructor.
		Method[] ms = cls.getDeclaredMethods();
		try {
			conn = ds.getConnection();
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();
			rsmd = rs.getMetaData();
			int colCount = rsmd.getColumnCount();
			String colName = "";
			while (rs.next()) {
				Object obj = cls.newInstance();
				for (int i = 1; i <= colCount; i++) { // field column
					colName = rsmd.getColumnName(i);
					if (debug) {
						Log.info("colName=" + colName);
					}
					for (int j = 0; j < ms.length; j++) {
						Method method = ms[j];
						Class[] cs = method.getParameterTypes();
						// A column maps to a setter named "set" plus the column name, compared
						// ignoring case. For example, USER_ID matches setUser_id but not
						// setUserId. Columns without a match are skipped.
						if (method.getName().equalsIgnoreCase(
								"set" + colName)) {
							if (debug) {
								Log.info("method="
										+ method.getName() + " class="
										+ cs[0]);
							}
							// The first parameter type picks the ResultSet getter. int and long
							// receive 0 for SQL NULL, and both Date types get a java.sql.Date. Any
							// other type is handed a String, which invoke accepts only if the
							// parameter can take one.
							if (cs[0].equals(String.class)) {
								if (debug) {
									Log.info("String=" + String.class);
								}
								method.invoke(obj, rs.getString(i));
							} else if (cs[0].equals(int.class)) {
								if (debug) {
									Log.info("int=" + int.class);
								}
								method.invoke(obj, rs.getInt(i));
							} else if (cs[0].equals(long.class)) {
								if (debug) {
									Log.info("long=" + long.class);
								}
								method.invoke(obj, rs.getLong(i));
							} else if (cs[0].equals(Date.class)
									|| cs[0].equals(java.util.Date.class)) {
								if (debug) {
									Log.info("Date=" + Date.class);
								}
								method.invoke(obj, rs.getDate(i));
							} else if (cs[0].equals(Timestamp.class)) {
								if (debug) {
									Log.info("Timestamp="
											+ Timestamp.class);
								}
								method.invoke(obj, rs.getTimestamp(i));
							} else if (cs[0].equals(Time.class)) {
								if (debug) {
									Log.info("Time=" + Time.class);
								}
								method.invoke(obj, rs.getTime(i));
							} else {
								if (debug) {
									Log.info("Other String");
								}
								method.invoke(obj, rs.getString(i));
							}
							// Stops at the first match, so with overloaded setters only the one
							// getDeclaredMethods lists first is used.
							break;
						}
					}
				}
				list.add((T) obj);
			}
		} catch (Exception e) {
			exception = e;
			Log.error(e);
			list = new ArrayList<T>();
		} finally {
			this.Close();
		}
		return list;
	}
	
	/**
	 * 将SQL语句直接拼成对应Java对象列表
	 * 
	 * @param sql
	 *            SQL语句
	 * @param cls
	 *            对应的Java对象
	 * @return ArrayList
	 */
	public synchronized <T> ArrayList<T> getDataObject(String sql, Class<T> cls,
			Object... args) {

		// A call such as getDataObject(sql, cls, flag) with a Boolean binds to the debug overload
		// above. To pass a single Boolean bind value here, wrap it as new Object[]{flag}. A null
		// array skips binding.
		ArrayList<T> list = new ArrayList<T>();
		Method[] ms = cls.getDeclaredMethods();
		try {
			conn = ds.getConnection();
			pstmt = conn.prepareStatement(sql);
			if (args != null) {
				for (int i = 1; i <= args.length; i++) {
					pstmt.setObject(i, args[i - 1]);
				}
			}
			rs = pstmt.executeQuery();
			rsmd = rs.getMetaData();
			int colCount = rsmd.getColumnCount();
			String colName = "";
			while (rs.next()) {
				Object obj = cls.newInstance();
				for (int i = 1; i <= colCount; i++) { // field column
					colName = rsmd.getColumnName(i);
					for (int j = 0; j < ms.length; j++) {
						Method method = ms[j];
						Class[] cs = method.getParameterTypes();
						if (method.getName().equalsIgnoreCase(
								"set" + colName)) {
							if (cs[0].equals(String.class)) {
								method.invoke(obj, rs.getString(i));
							} else if (cs[0].equals(int.class)) {
								method.invoke(obj, rs.getInt(i));
							} else if (cs[0].equals(long.class)) {
								method.invoke(obj, rs.getLong(i));
							} else if (cs[0].equals(Date.class)
									|| cs[0].equals(java.util.Date.class)) {
								method.invoke(obj, rs.getDate(i));
							} else if (cs[0].equals(Timestamp.class)) {
								method.invoke(obj, rs
										.getTimestamp(i));
							} else if (cs[0].equals(Time.class)) {
								method.invoke(obj, rs.getTime(i));
							} else {
								method.invoke(obj, rs.getString(i));
							}
							break;
						}
					}
				}
				list.add((T) obj);
			}
		} catch (Exception e) {
			exception = e;
			Log.error(e);
			list = new ArrayList<T>();
		} finally {
			this.Close();
		}
		return list;
	}

	/**
	 * 在一个事务中执行多句SQL,类似存储过程的多句SQL
	 * 
	 * @param sqls
	 * @return
	 */
	public synchronized int executeSqlsInTran(ArrayList<String> sqls) {
		int r = 0;
		try {
			conn = ds.getConnection();
			// With auto-commit off, all statements share one transaction. Update counts are
			// summed: statements touching 2, 0 and 5 rows return 7, and an empty list returns 0.
			conn.setAutoCommit(false);
			st = conn.createStatement();
			for (int i = 0; i < sqls.size(); i++) {
				r += st.executeUpdate(sqls.get(i));
			}
			conn.commit();
		} catch (Exception e) {
			exception = e;
			try {
				// Any failure rolls back every statement run so far and the method returns -1. A
				// failing rollback is ignored.
				if (conn != null) conn.rollback();
			} catch (SQLException e1) {
				;
			}
			Log.error(e);
			r = -1;
		} finally {
			try {
				// Auto-commit is restored before Close, so a connection handed out again by a
				// pooling DataSource does not keep manual-commit mode.
				if (conn != null) conn.setAutoCommit(true);
			} catch (SQLException e) {
				;
			}
			this.Close();
		}
		return r;
	}
	
	/**
	 * 在一个事务中执行多句SQL,类似存储过程的多句SQL
	 * 
	 * @param sqls
	 * @return
	 */
	public synchronized int executeSqlsInTran(String[] sqls) {
		// Same transaction handling as the list version, over an array.
		int r = 0;
		try {
			conn = ds.getConnection();
			conn.setAutoCommit(false);
			st = conn.createStatement();
			for (int i = 0; i < sqls.length; i++) {
				r += st.executeUpdate(sqls[i]);
			}
			conn.commit();
		} catch (Exception e) {
			exception = e;
			try {
				if (conn != null) conn.rollback();
			} catch (SQLException e1) {
				;
			}
			Log.error(e);
			r = -1;
		} finally {
			try {
				if (conn != null) conn.setAutoCommit(true);
			} catch (SQLException e) {
				;
			}
			this.Close();
		}
		return r;
	}

	/**
	 * 预编译执行
	 * 
	 * @param sql
	 * @param detail
	 *            是否显示详细信息
	 * @param o
	 * @return
	 */
	public synchronized int executeSqlInPre(String sql, boolean detail,
			Object... o) {
		int r = 0;
		try {
			conn = ds.getConnection();
			pstmt = conn.prepareStatement(sql);
			if (detail) {
				Log.info(sql);
				Log.info("params count=" + o.length);
			}
			for (int i = 1; i <= o.length; i++) {
				if (detail) {
					Log.info(i + " param " + o[i - 1]);
				}
				pstmt.setObject(i, o[i - 1]);
			}
			// r is the update count. Only SQLException maps to -1; any other exception still runs
			// Close and then reaches the caller.
			r = pstmt.executeUpdate();
		} catch (SQLException e) {
			exception = e;
			Log.error(e);
			r = -1;
		} finally {
			this.Close();
		}
		return r;
	}

	/**
	 * 执行非参数化的SQL语句
	 * 
	 * @param sql
	 * @return
	 */
	public synchronized int executeSql(String sql) {
		int r = 0;
		try {
			conn = ds.getConnection();
			// No values are bound, so the SQL must not contain placeholders.
			pstmt = conn.prepareStatement(sql);
			r = pstmt.executeUpdate();
		} catch (SQLException e) {
			exception = e;
			Log.error(e);
			r = -1;
		} finally {
			this.Close();
		}
		return r;
	}

	/**
	 * 后台查询记录查询获取，若存在，返回Object，若不存在，返回null,Object 类型转换方法,如
	 * String aa=(String)utd.getFirstRowFirstColumn("select username from
	 * users where userid=?",1);
	 * 
	 * @param sql
	 *            SQL语句
	 * @return Object
	 */
	public synchronized Object getFirstRowFirstColumn(String sql,
			Object... o) {
		// null comes back when there is no row, when the query fails and when the first column is
		// SQL NULL, so the return value alone cannot distinguish these cases.
		Object r = null;
		try {
			conn = ds.getConnection();
			pstmt = conn.prepareStatement(sql);
			for (int i = 1; i <= o.length; i++) {
				pstmt.setObject(i, o[i - 1]);
			}
			rs = pstmt.executeQuery();
			if (rs.next()) {
				r = rs.getObject(1);
			}
		} catch (Exception e) {
			exception = e;
			Log.error(e);
		} finally {
			this.Close();
		}
		return r;
	}

	/**
	 * 后台查询记录查询获取，若存在，返回Object，若不存在，返回null,Object 类型转换方法,如
	 * String aa=(String)utd.getFirstRowFirstColumn("select username from
	 * users where userid=1 and show=0");
	 * @param sql
	 *            SQL语句
	 * @return Object
	 */
	public synchronized Object getFirstRowFirstColumn(String sql) {
		Object r = null;
		try {
			conn = ds.getConnection();
			// Without bind values this overload uses a plain Statement. A call with only the SQL
			// string resolves here, not to the varargs version.
			st = conn.createStatement();
			rs = st.executeQuery(sql);
			if (rs.next()) {
				r = rs.getObject(1);
			}
		} catch (Exception e) {
			exception = e;
			Log.error(e);
		} finally {
			this.Close();
		}
		return r;
	}

	public synchronized ArrayList<String> getAllColsByTableName(
			String tablename) {
		ArrayList<String> r = new ArrayList<String>();
		try {
			conn = ds.getConnection();
			st = conn.createStatement();
			// The false condition returns no rows, but the metadata still lists the table's
			// columns in order. Names come back as the driver reports them, not lower-cased.
			rs = st.executeQuery("select * from " + tablename
					+ " where 1=2 ");
			rsmd = rs.getMetaData();
			for (int i = 1; i <= rsmd.getColumnCount(); i++) {
				r.add(rsmd.getColumnName(i));
			}
		} catch (Exception e) {
			exception = e;
			Log.error(e);
			r = new ArrayList<String>();
		} finally {
			this.Close();
		}
		return r;
	}

	public synchronized String[] getAllColsByTableNameA(String tablename) {
		ArrayList<String> r = new ArrayList<String>();
		try {
			conn = ds.getConnection();
			st = conn.createStatement();
			rs = st.executeQuery("select * from " + tablename
					+ " where 1=2 ");
			rsmd = rs.getMetaData();
			for (int i = 1; i <= rsmd.getColumnCount(); i++) {
				r.add(rsmd.getColumnName(i));
			}
		} catch (Exception e) {
			exception = e;
			Log.error(e);
			r = new ArrayList<String>();
		} finally {
			this.Close();
		}
		// The list is copied into an array, which is empty if the lookup failed.
		String[] rr = new String[r.size()];
		for (int i = 0; i < r.size(); i++) {
			rr[i] = r.get(i).toString();
		}
		return rr;
	}

	/**
	 * 返回页面的分页SQL语句
	 * 
	 * @param sql
	 *            单页的SQL语句
	 * @param pagesize
	 *            页面容量
	 * @param pagenum
	 *            页号
	 * @return 返回分页SQL
	 */
	public static String GetPageSql_Oracle(String sql, int pagesize, int pagenum,
			boolean detail) {
		if (sql == null || "".equals(sql.trim())) {
			Log.info("Oracle分页:传的sql变量为空.");
			return "";
		}
		String sqlstr = sql;
		// rownum numbers the wrapped query as r, the middle query keeps rows with r above
		// pagesize*(pagenum-1), and the outer rownum limit keeps pagesize of them. For pagesize 10
		// and pagenum 3 that is rows 21 to 30. A negative pagesize becomes 0, a pagenum below 1
		// becomes 1, and blank sql returns "".
		sqlstr = "select sp11.*,rownum r from (" + sqlstr + ") sp11";
		sqlstr = "select sp12.* from (" + sqlstr + ") sp12 where r>"
				+ (pagesize < 0 ? 0 : pagesize)
				* ((pagenum < 1 ? 1 : pagenum) - 1);
		sqlstr = "select * from (" + sqlstr + ") where rownum<="
				+ (pagesize < 0 ? 0 : pagesize);
		if (detail) {
			Log.info(sqlstr);
		}
		return sqlstr;
	}

	/**
	 * 返回页面的分页SQL语句
	 * <ul>
	 * <li>内层SELECT为实际查询SQL</li>
	 * <li>生成"select * from (sql) as _table limit 偏移,条数"<li>
	 * </ul>
	 * 
	 * @param sql
	 *            单页的SQL语句
	 * @param pagesize
	 *            页面容量
	 * @param pagenum
	 *            页号
	 * @return 返回分页SQL
	 */
	public static String GetPageSql_Mysql(String sql, int pagesize, int pagenum,
			boolean detail) {
		if (null == sql || "".equals(sql.trim())) {
			Log.info("");
			return "";
		}
		String sqlstr = sql;
		// LIMIT takes the offset and then the count, so pagesize 10 and pagenum 3 give limit
		// 20,10, which is rows 21 to 30. The clamping is the same as in the Oracle helper.
		sqlstr = "select * from (" + sql + ") as _table limit "
				+ ((pagenum < 1 ? 1 : pagenum) - 1) * (pagesize < 0 ? 0 : pagesize)
				+ "," + (pagesize < 0 ? 0 : pagesize);
		if (detail) {
			Log.info(sqlstr);
		}
		return sqlstr;
	}

	/**
	 * 返回页面的分页SQL语句
	 * <ul>
	 * <li>例如生成"SELECT * FROM (
	 * SELECT t1.*,ROW_NUMBER() OVER (ORDER BY job_id ASC) r FROM (select * from jobs) t1) t2
	 * WHERE r>40 AND r<=50 ORDER BY job_id"<li>
	 * </ul>
	 * 
	 * @param sql
	 *            单页的SQL语句
	 * @param pagesize
	 *            页面容量
	 * @param pagenum
	 *            页号
	 * @param order_column_text
	 *            表的被order by用的字段，重要参数，ORDER BY job_id
	 * @return 返回分页SQL
	 */
	public static String GetPageSql_Mssql(String sql, int pagesize, int pagenum,
			String order_column_text, boolean detail) {
		if (null == sql || "".equals(sql.trim()) || null == order_column_text
				|| "".equals(order_column_text.trim())) {
			Log.info("Mssql分页:传的sql或order_column_text变量为空.");
			return "";
		}
		String sqlstr = sql;
		// ROW_NUMBER needs an ORDER BY, which is why a blank order_column_text returns "".
		// Pagesize 10 and pagenum 3 give r>20 AND r<=30, and the outer ORDER BY sorts the page
		// because a derived table keeps no order.
		sqlstr = "SELECT * FROM (SELECT t1.*,ROW_NUMBER() OVER (ORDER BY "
				+ order_column_text + " ASC) r FROM (" + sql + ") t1) t2 WHERE r>"
				+ (pagesize < 0 ? 0 : pagesize)
				* ((pagenum < 1 ? 1 : pagenum) - 1) + " AND r<="
				+ (pagesize < 0 ? 0 : pagesize)
				* (pagenum < 1 ? 1 : pagenum) + " ORDER BY " + order_column_text + "";
		if (detail) {
			Log.info(sqlstr);
		}
		return sqlstr;
	}

	/**
	 * 关闭
	 */
	public void Close() // close everything
	{
		// Releases the result set first, then the statements, then the connection, ignoring close
		// errors so that one failure leaves nothing else open. The fields keep their references,
		// but JDBC treats close on a closed object as a no-op, so a repeated Close, such as the
		// one in finalize, closes nothing new.
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
			}
		}
		if (pstmt != null) {
			try {
				pstmt.close();
			} catch (SQLException e) {
			}
		}
		if (cstmt != null) {
			try {
				cstmt.close();
			} catch (SQLException e) {
			}
		}
		if (st != null) {
			try {
				st.close();
			} catch (SQLException e) {
			}
		}
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException e) {
			}
		}
		// ResultSetMetaData has no close method, so the reference is only dropped.
		if (rsmd != null) {
			rsmd = null;
		}
	}

	/**
	 * 关闭
	 */
	@Override
	protected void finalize() throws Throwable {
		this.Close();
		super.finalize();
	}

	public String getJndidsname() {
		return jndidsname;
	}

	public void setJndidsname(String jndidsname) {
		this.jndidsname = jndidsname;
	}

	public Exception getException() {
		return exception;
	}

	/**
	 * setException(null) before a call makes getException afterwards report only that call's
	 * failure, if any.
	 */
	public void setException(Exception exception) {
		this.exception = exception;
	}

}
