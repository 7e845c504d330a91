/*
 * Holds one process-wide DBInfoList and QueryList as static state, so every caller shares the same
 * job definition. Index i of the DB list pairs with index i of the query list. Entries therefore
 * need to be added and removed on both lists together to stay aligned.
 */
package com.db;

public class UserDefine 
{
	private static DBInfoList dbInfoList = new DBInfoList();
	private static QueryList queryList = new QueryList(); 
	public static void addDB(DBInfoList.DBInfo dbInfo)
	{
		dbInfoList.add(dbInfo);
	}
	
	public static void addDB(int index, DBInfoList.DBInfo dbInfo)
	{
		dbInfoList.add(index,dbInfo);
	}
	
	/**
	 * Returns the index of the new entry from DBInfoList.add, for example 0 for the first entry.
	 */
	public static int addDB(String dbserver,String url,String id,String pw,String timeout)
	{
		DBInfoList.DBInfo dbInfo = new DBInfoList.DBInfo(dbserver,url,id,pw,timeout);
		return dbInfoList.add(dbInfo);		
	}
	
	public static void addDB(int index,String dbserver,String url,String id,String pw,String timeout)
	{
		DBInfoList.DBInfo dbInfo = new DBInfoList.DBInfo(dbserver,url,id,pw,timeout);
		dbInfoList.add(index,dbInfo);		
	}	
	
	public static int sizeDBInfoList()
	{
		return dbInfoList.size();
	}	
	
	public static DBInfoList.DBInfo deleteDBInfo(int i)
	{
		return dbInfoList.delete(i);
	}
	
	public static void clearDBInfoList()
	{
		dbInfoList.clear();
	}
	
	public static DBInfoList.DBInfo getDB(int index)
	{
		return dbInfoList.get(index);
	}
	
	public static void addQuery(String query)
	{
		queryList.add(query);
	}
	
	public static void addQuery(int index, String query)
	{
		queryList.add(index,query);
	}
	
	/**
	 * Main loops up to this size and calls getDB with the same index, so this size must not exceed
	 * sizeDBInfoList.
	 */
	public static int sizeQueryList()
	{
		return queryList.size();
	}	
	
	public static String deleteQuery(int i)
	{
		return queryList.delete(i);
	}
	
	public static void clearQueryList()
	{
		queryList.clear();
	}	
	
	public static String getQuery(int index)
	{
		return queryList.get(index);
	}
}
