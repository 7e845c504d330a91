/*
 * Runs queued steps in order, opening one connection per distinct DBInfo and reusing it for later
 * steps. A SELECT's rows are kept and feed the following non-select steps, which run once per row
 * with {column} placeholders bound as parameters. On the first failure every open connection is
 * closed and execute returns false. Otherwise all connections are closed and it returns true.
 * execute removes steps until the queue is empty.
 */
package com.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class Generator
{
	private static Logger logger = Logger.getLogger(Generator.class);
	private ExecuteQueue executeQueue = new ExecuteQueue();

	public void add(DBInfoList.DBInfo dbInfo, String query)
	{
		this.executeQueue.add(dbInfo, query);
	}

	public static boolean isSelectQuery(String query)
	{		
		// Lowercases and trims, then compares the first six characters; for example, "  SELECT id
		// FROM t" gives true.
		return (query.toLowerCase().trim().substring(0, 6).equals("select"));
	}
	
	public boolean execute() throws SQLException
	{
		// Keys on DBInfo value equality, so two steps with the same five fields share one
		// connection.
		HashMap <DBInfoList.DBInfo,Connection>  connMap  = new HashMap();
		// Stays null until the first SELECT runs; a non-select step before that runs once as plain
		// SQL.
		ArrayList<HashMap<String,String>> selectResult = null;
		
		while(!executeQueue.isEmpty())
		{			
			ExecuteQueue.ExecuteInfo exeInfo = executeQueue.remove();

			Connection conn = null;
			if(!connMap.containsKey(exeInfo.dbInfo))
			{
				logger.debug(new StringBuilder("first connect~~\n").append(exeInfo.dbInfo).toString());
				conn = ConnectUtil.connectToDatabase(exeInfo.dbInfo.dbServer,exeInfo.dbInfo.url,exeInfo.dbInfo.id,exeInfo.dbInfo.pw,exeInfo.dbInfo.timeout);
				// A failed connect is not cached, so conn stays null and the branches below treat
				// it as a failure.
				if(conn != null) connMap.put(exeInfo.dbInfo, conn);
			}
			else{				
				logger.debug(new StringBuilder("already connected~~\n").append(exeInfo.dbInfo).toString());
				conn = connMap.get(exeInfo.dbInfo);
			}
			
			if(Generator.isSelectQuery(exeInfo.query))
			{
				selectResult = new ArrayList<HashMap<String,String>>();
				// Strips braces before running, and each SELECT replaces the previous rows with a
				// fresh list.
				if(conn == null || ConnectUtil.excuteQuery(conn, exeInfo.query.replaceAll("[\\{\\}]", ""),selectResult) == -1)
				{
					//비정상 종료시 모두 close
					Iterator<Connection> iterator = connMap.values().iterator();
					while(iterator.hasNext())
					{
						Connection element = iterator.next();
						try
						{
							element.close();
						} catch(SQLException se)
						{
							logger.error(se.toString());
						}
					}
					
					return false;
				}
			}			
			else
			{ // select가 아닌 쿼리인 경우
				// Uses the rows of the most recent SELECT; the list is not reset here, so
				// consecutive non-select steps each run over the same rows.
				if(conn == null || !excuteQuery(conn,exeInfo.query, selectResult))
				{
					//비정상 종료시 모두 close
					Iterator<Connection> iterator = connMap.values().iterator();
					while(iterator.hasNext())
					{
						Connection element = iterator.next();
						try
						{
							element.close();
						} catch(SQLException se)
						{
							logger.error(se.toString());
						}
					}					
					return false;
				}
			}
		}
		// Reached only after every step succeeded.
		Iterator<Connection> iterator = connMap.values().iterator();
		while(iterator.hasNext())
		{
			Connection element = iterator.next();
			 element.close();
		}
		connMap.clear();
		return true;
	}

	private boolean excuteQuery(Connection conn,String inputQuery,ArrayList<HashMap<String,String>> selectResult )
	{		
		// With rows present, builds and runs one parameterised statement per row and stops at the
		// first failure. With no rows list, runs the query unchanged unless it is itself a SELECT.
		char query[] = inputQuery.toCharArray();		
		// {컬럼명} 자리에 직전 select 결과의 각 행 값을 바인딩하여 행마다 실행
		if(selectResult != null){
			Iterator<HashMap<String,String>> outIt = selectResult.iterator();
			while(outIt.hasNext())
			{
				HashMap<String,String> columnDatas = outIt.next(); 
				
				String excuteQuery="";
				ArrayList<String> params = new ArrayList<String>();
				for(int i=0;i<query.length;i++)
				{
					 if(query[i] == '{')
					 {						 
						  String stVar="";
						  // Collects the characters up to the closing '}' as the column name.
						  for(i++;query[i] != '}';i++) stVar+=query[i];
						  // When there is no exact key, takes the first key that matches ignoring
						  // case; for example, {ID} finds column "id".
						  for(String name : columnDatas.keySet()) if(!columnDatas.containsKey(stVar) && name.equalsIgnoreCase(stVar)) stVar = name;
						  if(!columnDatas.containsKey(stVar)) { logger.error("no column => "+stVar); return false; }
						  params.add(columnDatas.get(stVar));
						  // '{컬럼명}' 도 값 하나이므로 따옴표째 ? 로 바꿈
						  if(excuteQuery.endsWith("'") && i+1<query.length && query[i+1]=='\'') { excuteQuery = excuteQuery.substring(0, excuteQuery.length()-1); i++; }
						  // For example, with row {ID=7}, "update t set x=1 where id='{ID}'" runs
						  // as "update t set x=1 where id=?" with 7 bound.
						  excuteQuery += '?';
					 }
					 else excuteQuery+=query[i];
				}
				// Parameters are collected in placeholder order, so they match the ? positions one
				// to one.
				if(ConnectUtil.excuteQuery(conn, excuteQuery, params.toArray(new String[0])) == -1) return false;
			}
			return true;
		}
		else if(!isSelectQuery(inputQuery))
		{
			// Passes no parameters, so the statement runs as written.
			if(ConnectUtil.excuteQuery(conn, inputQuery) == -1) return false;
		}
		return true;
	}
	
	public void clear()
	{
		this.executeQueue.clear();
	}
}
