/*
 * Stand-in for a real database server and its JDBC driver, for runs on machines without SQL Server or Oracle
 * (neither can be had here). It takes the place of the real driver under its class name (see its subclasses in
 * stubs/) and hands each connection on to an in-memory H2 database, named after the rest of the URL, in H2's
 * compatibility mode for that server. Built only with the Maven profile "stubs".
 */
package standin;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public abstract class H2StandInDriver implements Driver
{
	private final String prefix;
	private final String settings;

	protected H2StandInDriver(String prefix, String settings)
	{
		this.prefix = prefix;
		this.settings = settings;
	}

	protected static void register(Driver driver)
	{
		try
		{
			DriverManager.registerDriver(driver);
		} catch (SQLException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if(!acceptsURL(url)) return null;
		// Unlike a real server, the data lives only in this JVM. DB_CLOSE_DELAY=-1 keeps it
		// between connections.
		String name = url.substring(prefix.length()).replaceAll("\\W", "_");
		return new org.h2.Driver().connect("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1;" + settings, info);
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith(prefix);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
