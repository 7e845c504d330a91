/*
 * Tests Generator against the PostgreSQL server set up by MainTest, plus SQL Server and Oracle
 * URLs. Each test queues database and statement pairs with add, calls execute, and checks its
 * boolean and the resulting rows. The tests expect these behaviours: statements before the first
 * SELECT run once; later statements run once per row of the preceding SELECT, with {column}
 * placeholders filled from that row; and any failing step makes execute return false.
 */
package com.db;

import static com.MainTest.PG_PASSWORD;
import static com.MainTest.PG_URL;
import static com.MainTest.PG_USER;
import static com.MainTest.execute;
import static com.MainTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class GeneratorTest
{
	/**
	 * Builds a new but equal DBInfo on each call, which equalDatabasesShareOneConnection relies
	 * on.
	 */
	private static DBInfoList.DBInfo postgresql()
	{
		return new DBInfoList.DBInfo("postgresql", PG_URL, PG_USER, PG_PASSWORD, "10");
	}

	@Test
	public void plainStatementsRunOnceBeforeTheFirstSelect() throws Exception
	{
		Generator generator = new Generator();
		generator.add(postgresql(), "DROP TABLE IF EXISTS g_src, g_dst");
		generator.add(postgresql(), "CREATE TABLE g_src (id int, name text)");
		generator.add(postgresql(), "CREATE TABLE g_dst (id int, name text)");
		generator.add(postgresql(), "INSERT INTO g_src VALUES (1, 'one'), (2, 'two')");
		generator.add(postgresql(), "SELECT id, name FROM g_src");
		// Substitution happens before SQL evaluates the expression. For example, row (1, 'one')
		// gives VALUES (1 * 10, 'one'), which stores 10.
		generator.add(postgresql(), "INSERT INTO g_dst VALUES ({id} * 10, '{name}')");
		assertTrue(generator.execute());
		assertEquals(Arrays.asList("10 one", "20 two"), rows("jdbc:postgresql://" + PG_URL, "SELECT * FROM g_dst ORDER BY id"));
	}

	@Test
	public void rowValuesAreBoundWhateverTheirQuotesCaseOrNullAndNoRowsRunNothing() throws Exception
	{
		execute("DROP TABLE IF EXISTS g_values", "CREATE TABLE g_values (id int, name text)");
		Generator generator = new Generator();
		generator.add(postgresql(), "SELECT 1 AS id, 'it''s' AS name UNION ALL SELECT 2, NULL");
		// {ID} is expected to match the lower-case column id. The name it's must still insert
		// despite its quote. The expected "2 null" holds whether name stores SQL NULL or the text
		// null, because rows prints both the same way.
		generator.add(postgresql(), "INSERT INTO g_values VALUES ({ID}, '{name}')");
		// This SELECT yields no rows, so the following INSERT is expected to run zero times and no
		// 'none' row appears.
		generator.add(postgresql(), "SELECT id FROM g_values WHERE false");
		generator.add(postgresql(), "INSERT INTO g_values VALUES ({id}, 'none')");
		assertTrue(generator.execute());
		assertEquals(Arrays.asList("1 it's", "2 null"), rows("jdbc:postgresql://" + PG_URL, "SELECT * FROM g_values ORDER BY id"));
	}

	@Test
	public void equalDatabasesShareOneConnection() throws Exception
	{
		Generator generator = new Generator();
		// A temp table lives only in its own session, so the SELECT succeeds only if both steps
		// use the same connection.
		generator.add(postgresql(), "CREATE TEMP TABLE g_session AS SELECT 1 AS id");
		generator.add(postgresql(), "SELECT id FROM g_session");
		assertTrue(generator.execute());
	}

	@Test
	public void copiesRowsFromSqlServerToOracle() throws Exception
	{
		DBInfoList.DBInfo sqlserver = new DBInfoList.DBInfo("sqlserver", "localhost:1433;databaseName=shop", PG_USER, PG_PASSWORD, "10");
		DBInfoList.DBInfo oracle = new DBInfoList.DBInfo("oracle", "localhost:1521/XE", PG_USER, PG_PASSWORD, "10");
		Generator generator = new Generator();
		generator.add(sqlserver, "CREATE TABLE Item (itemId INT, itemName VARCHAR(20))");
		generator.add(sqlserver, "INSERT INTO Item VALUES (1, 'one'), (2, 'two')");
		generator.add(oracle, "CREATE TABLE copy (id NUMBER, name VARCHAR2(20))");
		generator.add(sqlserver, "SELECT itemId, itemName FROM Item");
		// The placeholders keep the case that SQL Server reports, itemId and itemName.
		generator.add(oracle, "INSERT INTO copy VALUES ({itemId}, '{itemName}')");
		generator.add(oracle, "SELECT id, name FROM copy");
		// Oracle reports unquoted names in upper case, so the placeholder is {ID}. For the row (1,
		// 'one'), the update sets name to 'one' || '1', which is one1.
		generator.add(oracle, "UPDATE copy SET name = name || '{ID}' WHERE id = {ID}");
		assertTrue(generator.execute());
		assertEquals(Arrays.asList("1 one1", "2 two2"), rows("jdbc:oracle:thin:@localhost:1521/XE", "SELECT * FROM copy ORDER BY id"));
	}

	@Test
	public void failingStepStopsTheRun() throws Exception
	{
		execute("DROP TABLE IF EXISTS g_never");
		Generator generator = new Generator();
		generator.add(postgresql(), "INSERT INTO g_missing VALUES (1)");
		generator.add(postgresql(), "CREATE TABLE g_never (id int, name text)");
		assertFalse(generator.execute());
		// to_regclass returns NULL for a missing table, so "null absent" shows that CREATE never
		// ran after the INSERT into g_missing failed.
		assertEquals(Collections.singletonList("null absent"), rows("jdbc:postgresql://" + PG_URL, "SELECT to_regclass('g_never'), 'absent'"));
	}

	@Test
	public void noConnectionOrNoSuchColumnFailsTheRun() throws Exception
	{
		Generator generator = new Generator();
		generator.add(postgresql(), "SELECT 1 AS id");
		// The mysql type at a PostgreSQL address is expected to fail to connect.
		generator.add(new DBInfoList.DBInfo("mysql", PG_URL, PG_USER, PG_PASSWORD, "10"), "SELECT 1");
		assertFalse(generator.execute());
		// The same generator is reused and is expected to fail again, this time on {nosuch}, which
		// names no column of SELECT 1 AS id.
		generator.add(postgresql(), "CREATE TEMP TABLE g_ids (id int)");
		generator.add(postgresql(), "SELECT 1 AS id");
		generator.add(postgresql(), "INSERT INTO g_ids VALUES ({nosuch})");
		assertFalse(generator.execute());
	}
}
