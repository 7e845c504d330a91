/*
 * Keeps an ordered, index-addressed list of connection descriptions, each a DBInfo of server type,
 * url, id, password and timeout strings. DBInfo compares and hashes on all five fields, so equal
 * descriptions act as one map key. toString masks the password.
 */
package com.db;

import java.util.ArrayList;
import java.util.Objects;

public class DBInfoList
{
	public static class DBInfo
	{
		public String dbServer;
		public String url;
		public String id;
		public String pw;
		public String timeout;
		
		/**
		 * Copies the five field references; the strings are immutable, so both objects can share
		 * them.
		 */
		public DBInfo(DBInfo dbinfo)
		{
			this.dbServer = dbinfo.dbServer;
			this.url = dbinfo.url;
			this.id = dbinfo.id;
			this.pw = dbinfo.pw;
			this.timeout = dbinfo.timeout;
		}
		
		public DBInfo(String dbServer,String url,String id,String pw,String timeout)
		{
			this.dbServer = dbServer;
			this.url = url;
			this.id = id;
			this.pw = pw;
			this.timeout = timeout;
		}
		/**
		 * Two entries are equal only when all five strings match, which lets Generator reuse one
		 * connection for repeated descriptions.
		 */
		@Override
		public boolean equals(Object oDBInfo)
		{			
			DBInfo dbInfo = (DBInfo)oDBInfo;			
			if( this.dbServer.equals(dbInfo.dbServer)
					&& this.url.equals(dbInfo.url) 
					&& this.id.equals(dbInfo.id)
					&& this.pw.equals(dbInfo.pw)
					&& this.timeout.equals(dbInfo.timeout))
			{
				return true;
			}			
			return false;
		}

		@Override
		public int hashCode()
		{
			// Hashes the same five fields that equals compares, so equal entries land in the same
			// HashMap bucket.
			return Objects.hash(dbServer, url, id, pw, timeout);
		}

		@Override
		public String toString()
		{
			return new StringBuilder("dbServer : ").append(dbServer).append(", url : ").append(url).append(", id : ").append(id).append(", pw : ").append("****").append(", timeout : ").append(timeout).toString();
		}		
	}
	private ArrayList<DBInfo> dbInfoList = new ArrayList<DBInfo>();

	public DBInfoList()
	{
		
	}
	
	public int add(DBInfo item)
	{
		dbInfoList.add(item);
		// Returns the index the item landed at, which is the size after appending minus one; for
		// example, the first add returns 0.
		return dbInfoList.size()-1;
	}
	
	public void add(int index, DBInfo item)
	{
		dbInfoList.add(index, item);
	}

	public DBInfo get(int i)
	{
		return dbInfoList.get(i);
	}

	public void clear()
	{
		dbInfoList.clear();
	}
	
	public DBInfo delete(int i)
	{
		return dbInfoList.remove(i);
	}

	public int size()
	{
		return dbInfoList.size();
	}
	
    public ArrayList<DBInfo> getDBInfoList()
    {
    	// Returns the backing list itself, so changes made through it change this object.
    	return dbInfoList;
    }			
}
