/*
 * Shared PostgreSQL helpers plus one end-to-end run of Main. GeneratorTest imports execute, rows
 * and the PG_* settings statically. Each helper call opens and closes its own connection, so
 * helper calls share no session state. The test writes a tab-separated job file, passes its path
 * to Main.main and checks the copied rows.
 */
package com;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MainTest
{
	/** the PostgreSQL server of the tests: PG_URL (host:port/database), PG_USER, PG_PASSWORD */
	public static final String PG_URL = System.getenv().getOrDefault("PG_URL", "localhost:5432/postgres");
	public static final String PG_USER = System.getenv().getOrDefault("PG_USER", "postgres");
	public static final String PG_PASSWORD = System.getenv().getOrDefault("PG_PASSWORD", "");

	public static void execute(String... queries) throws SQLException
	{
		// Try-with-resources closes the statement and the connection. The queries run in order on
		// one statement, and the first failure throws SQLException and skips the rest.
		try(Connection conn = DriverManager.getConnection("jdbc:postgresql://" + PG_URL, PG_USER, PG_PASSWORD); Statement st = conn.createStatement())
		{
			for(String query : queries) st.execute(query);
		}
	}

	/** each row of the query's result as its columns joined by a space */
	public static List<String> rows(String jdbcUrl, String query) throws SQLException
	{
		List<String> rows = new ArrayList<String>();
		// Takes a full JDBC URL so callers can read non-PostgreSQL databases too. Only the first
		// two columns are read, and a SQL NULL is printed as "null".
		try(Connection conn = DriverManager.getConnection(jdbcUrl, PG_USER, PG_PASSWORD); Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(query))
		{
			while(rs.next()) rows.add(rs.getString(1) + " " + rs.getString(2));
		}
		return rows;
	}

	@Test
	public void jobFileCopiesRowsThroughColumnPlaceholders() throws Exception
	{
		execute("DROP TABLE IF EXISTS m_src, m_dst", "CREATE TABLE m_src (id int, name text)", "CREATE TABLE m_dst (id int, name text)",
				"INSERT INTO m_src VALUES (1, 'one'), (2, 'two')");
		// The empty last element leaves a trailing tab, so appending a query makes it the sixth
		// tab-separated field of the line.
		String db = String.join("\t", "postgresql", PG_URL, PG_USER, PG_PASSWORD, "10", "");
		File job = File.createTempFile("job", ".tsv");
		// The job lists the SELECT, an empty line, then the INSERT. The test expects {id} and
		// {name} in the INSERT to be filled from each selected row.
		Files.write(job.toPath(), Arrays.asList(db + "SELECT id, name FROM m_src", "", db + "INSERT INTO m_dst VALUES ({id}, '{name}')"));
		Main.main(new String[] { job.getPath() });
		assertEquals(Arrays.asList("1 one", "2 two"), rows("jdbc:postgresql://" + PG_URL, "SELECT * FROM m_dst ORDER BY id"));
	}
}
