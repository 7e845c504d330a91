package com.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * DB 접속 및 쿼리를 수행하는 Class
 *
 */
public class ConnectUtil
{
	private static Logger logger = Logger.getLogger(ConnectUtil.class);
	
	 /***
     * DB에 쿼리를 수행하는 함수
     * 
     * @param conn
     *            DB접속 정보
     * @param query
     *            수행할 쿼리
     * @param params
     *            쿼리의 ? 자리에 차례로 바인딩할 값
     * @return Not Select Query 성공한 경우는 0이상, 실패한 경우경우 -1 리턴
     */
	public static Integer excuteQuery(Connection conn, String query, String... params)
	{
		PreparedStatement st = null;
		Integer resultCount = 0;
		try
		{
			logger.debug("query start");
			logger.debug("query => "+query+(params.length == 0 ? "" : " <= "+Arrays.toString(params)));
			st = conn.prepareStatement(query);
			// JDBC parameters are 1-based. Every value is bound as a string, so the driver or
			// database has to convert it to the column type.
			for(int i=0;i<params.length;i++) st.setString(i+1, params[i]);
			// Returns the affected row count. A SQLException gives -1 instead of being thrown.
			resultCount = st.executeUpdate();
			logger.debug("query success!");
		} catch (SQLException se)
		{
			logger.error("query fail!");
			logger.error("fail reson => "+se.getMessage());
			return -1;
		} finally
		{
			// Close errors are swallowed, so the return value depends only on the query.
			try
			{
				if (st != null)
					st.close();
			} catch (Exception e)
			{
			} // do nothing
		}
		return resultCount;
	}
	
	 /***
     *  DB에 SELECT 쿼리를 수행하는 함수
     * 
     * @param conn
     *            DB접속 정보
     * @param query
     *            수행할 쿼리
     * @param result
     *            쿼리수행 결과 전달 매개변수 List<Map<String,String>>로 {컬럼명 , 값 }형태으로 전달됨.
     * @return SELECT 쿼리의 경우 성공한 경우는 0이상 실패한 * 경우경우 -1 리턴
     */
	public static Integer excuteQuery(Connection conn, String query, List result)
	{
		// resultCount is never changed, so success returns 0, not the row count. The rows only
		// reach the caller through result.
		Integer resultCount = 0;
		Statement st = null;
		ResultSet rs = null;

		try
		{
			logger.debug("select query start");
			logger.debug("query => "+query);
			st = conn.createStatement();
			rs = st.executeQuery(query);

			int columnCount = rs.getMetaData().getColumnCount();

			while (rs.next())
			{
				// There is one map per row, keyed by the column name the driver reports. SQL NULL
				// is stored as null, and a repeated column name keeps only the last column's
				// value.
				Map datas = new HashMap();

				for (int i = 0; i < columnCount; i++)
				{
					String name = rs.getMetaData().getColumnName(i + 1);
					String data = rs.getString(i + 1);
					datas.put(name, data);
				}
				result.add(datas);
			}
			logger.debug(new StringBuilder("select query success! count => ").append(result.size()).toString());
		} catch (SQLException se)
		{
			logger.error("query fail!");
			logger.error("fail reson => "+se.getMessage());
			return -1;
		} finally
		{
			try
			{
				if (rs != null)
					rs.close();
			} catch (Exception e)
			{
			} // do nothing
			try
			{
				if (st != null)
					st.close();
			} catch (Exception e)
			{
			} // do nothing
		}
		return resultCount;
	}
	
	 /***
     *  DB에 Connect 하고 DB접속 정보를 리턴함
     * 
     * @param dbServer DB종류(oracle,sqlserver,postgresql)
     * @param url  DB접속 url ( ip:port/serviceName )
     * @param id  DB접속 id
     * @param pw  DB접속 pw
     * @param timeOut 접속 timeout
     * @return Connect 성공결과 DB접속 정보 None NULL, 실패의 경우 NULL 리턴
     */
	public static Connection connectToDatabase(String dbServer, String url,
			String id, String pw,String timeOut)
	{
		Connection conn = null;
		try
		{
			// An unrecognised dbServer leaves dbUrl null, so getConnection fails and null is
			// returned.
			String dbUrl = null;
			Properties props = new Properties();
			props.setProperty("user",id);
			props.setProperty("password",pw);			
			props.setProperty("loginTimeout",timeOut);
			
			logger.debug(new StringBuilder("db connection info => url:").append(url).append(", id:").append(id).append(", pw:").append("****").append(", timeout:").append(timeOut).toString());
			
			if("postgresql".equals(dbServer)){
				Class.forName("org.postgresql.Driver");
				dbUrl = new StringBuilder("jdbc:postgresql://").append(url).toString();
				// The driver sends setString values untyped so the server infers the type. For
				// example, "3" can then be bound to an integer column.
				props.setProperty("stringtype","unspecified"); // 바인딩한 문자열 값을 컬럼 타입으로 변환
			}
			else if("sqlserver".equals(dbServer)){
				Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
				dbUrl = new StringBuilder("jdbc:sqlserver://").append(url).toString();				
			}
			else if("oracle".equals(dbServer)){
				Class.forName("oracle.jdbc.driver.OracleDriver");
				dbUrl = new StringBuilder("jdbc:oracle:thin:@").append(url).toString();				
			}
			conn = DriverManager.getConnection(dbUrl, props);
			logger.debug("db connect success!");
		} catch (ClassNotFoundException e)
		{
			logger.error("db connect fail!");
			logger.error("connect fail reson => "+e.getMessage());
		} catch (SQLException e)
		{
			logger.error("db connect fail!");
			logger.error("connect fail reson => "+e.getMessage());
		}
		// Returns null on any failure. The caller must check for it and owns closing the
		// connection.
		return conn;
	}
}
