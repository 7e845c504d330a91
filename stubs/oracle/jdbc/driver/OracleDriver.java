/*
 * Stand-in for Oracle's JDBC driver, for runs without a real Oracle server (none can be had here):
 * "jdbc:oracle:thin:@" URLs go to an in-memory H2 database in Oracle mode, which upper-cases unquoted names,
 * as Oracle reports them. See standin.H2StandInDriver; built only with the profile "stubs".
 */
package oracle.jdbc.driver;

import standin.H2StandInDriver;

public class OracleDriver extends H2StandInDriver
{
	static
	{
		register(new OracleDriver());
	}

	public OracleDriver()
	{
		super("jdbc:oracle:thin:@", "MODE=Oracle");
	}
}
