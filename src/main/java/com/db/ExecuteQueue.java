/*
 * Holds database and query pairs in first-in, first-out order: add appends an ExecuteInfo at the
 * tail and remove takes the head, which throws NoSuchElementException when empty, so check isEmpty
 * first.
 */
package com.db;

import java.util.LinkedList;

public class ExecuteQueue
{
	public static class ExecuteInfo
	{
		public DBInfoList.DBInfo dbInfo;
		public String query;

		public ExecuteInfo(DBInfoList.DBInfo dbInfo, String query)
		{
			this.dbInfo = dbInfo;
			this.query = query;
		}
	}
	private LinkedList<ExecuteInfo> executeQueue = new LinkedList<ExecuteInfo>();

	public void add(DBInfoList.DBInfo dbInfo, String query)
	{
		executeQueue.add(new ExecuteInfo(dbInfo, query));
	}

	public boolean isEmpty()
	{
		return executeQueue.isEmpty();
	}

	public ExecuteInfo remove()
	{
		return executeQueue.remove();
	}

	public void clear()
	{
		executeQueue.clear();
	}
}
