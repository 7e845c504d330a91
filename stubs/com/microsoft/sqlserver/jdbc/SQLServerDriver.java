/*
 * Stand-in for Microsoft's SQL Server JDBC driver, for runs without a real SQL Server (none can be had here):
 * "jdbc:sqlserver://" URLs go to an in-memory H2 database in MSSQLServer mode, keeping the case that names
 * were written in, as SQL Server reports them. See standin.H2StandInDriver; built only with the profile "stubs".
 */
package com.microsoft.sqlserver.jdbc;

import standin.H2StandInDriver;

public class SQLServerDriver extends H2StandInDriver
{
	static
	{
		register(new SQLServerDriver());
	}

	public SQLServerDriver()
	{
		super("jdbc:sqlserver://", "MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE");
	}
}
