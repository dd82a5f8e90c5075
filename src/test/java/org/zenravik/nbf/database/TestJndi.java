/*
 * Serves JNDI lookups in tests. install names this class as the initial-context factory, so each
 * InitialContext created afterwards gets a fake Context from getInitialContext. Its lookup returns
 * a freshly built MariaDB data source for NAME and null for any other name.
 */
package org.zenravik.nbf.database;

import java.util.Hashtable;
import java.util.Map;
import java.util.function.Function;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.naming.NamingException;

import org.mariadb.jdbc.MariaDbDataSource;
import org.zenravik.nbf.Fakes;

/** Test helper: a JNDI context holding java:comp/env/jdbc/riverds over the local MariaDB, as jetty-env.xml does. */
public class TestJndi implements InitialContextFactory {
	public static final String NAME = "java:comp/env/jdbc/riverds";

	public static void install() {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, TestJndi.class.getName());
	}

	@Override
	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
		try {
			MariaDbDataSource ds = new MariaDbDataSource("jdbc:mariadb://localhost:3306/river?user=river&password=river");
			return Fakes.of(Context.class, Map.of("lookup", (Function<Object[], Object>) args -> NAME.equals(args[0]) ? ds : null));
		} catch (java.sql.SQLException e) {
			throw new NamingException(e.getMessage());
		}
	}
}
