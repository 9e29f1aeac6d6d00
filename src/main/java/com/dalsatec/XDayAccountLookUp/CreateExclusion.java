/*
 * Records a do-not-contact exclusion for an account that lapses at the end of the current day, and
 * copies it into a second database's table. callBackend inserts contact_info and Account_Number
 * into a staging table and reads back the generated identity. It then selects the staging rows
 * whose chain_id equals that identity and inserts each one into the destination table field for
 * field. The reply's retCode is 0 when at least one row was copied, 1 when none matched, and -1 on
 * any exception, with log_str mirroring it.
 */
package com.dalsatec.XDayAccountLookUp;

import com.dalsatec.backend.DalsatecBackendProxy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateExclusion implements DalsatecBackendProxy {
	private static Logger logger = LogManager.getLogger("Backend");

	public static void main(String args[]) {
		try {
			JSONObject Input = new JSONObject();
			Input.put("contact_info", "");
			Input.put("Account_Number", "99990811068959");
			Input.put("connectionURL","jdbc:sqlserver://dbhost.example:5533;databaseName=XDay;user=USERNAME;password=PASSWORD;");
			Input.put("key", "XDAY-GENSQL-DEV");
			JSONObject Output = new CreateExclusion().callBackend(Input);
			System.out.println("Output :: " + Output);
			System.out.println("The Log String is  " + Output.getString("log_str"));
		} catch (Exception e) {
			System.out.println("Got exception - " + e.getMessage());

		}
	}

	@Override
	public JSONObject callBackend(JSONObject Input) {
		Connection conn = null;
		String log_str = null;
		ResultSet resultSet = null;		
		PreparedStatement pstmt = null;
		Statement stmt = null;
		int identity = 0;
		JSONObject backendOutput = new JSONObject();
		DateFormat df1 = new SimpleDateFormat("MM/dd/yyyy");
		Calendar calobj = Calendar.getInstance();
		// Today's date as MM/dd/yyyy plus 11:59:59 PM, bound as text, so the exclusion lasts until
		// the last second of the day the call runs.
		String MIDNIGHT = df1.format(calobj.getTime())+" 11:59:59 PM";

		try {	

			Context ctx = new InitialContext();
			// A missing key, or a missing input field read below, throws JSONException and ends in
			// the retCode -1 reply.
			DataSource ds = (DataSource) ctx.lookup("java:comp/env/" + Input.getString("key"));
			conn = ds.getConnection();
			String insertTempDncSQL = "INSERT INTO [XDay].[dbo].[tblTemp_DNC] (contact_info,Customer_Id,Expire_Date) VALUES (?,?,?)";
			pstmt =  conn.prepareStatement(insertTempDncSQL,Statement.RETURN_GENERATED_KEYS);
			stmt =  conn.createStatement();
			pstmt.setString(1 , Input.getString("contact_info"));
			pstmt.setString(2 , Input.getString("Account_Number"));
			pstmt.setString(3 ,  MIDNIGHT);
			pstmt.addBatch();
			pstmt.executeUpdate();	
			ResultSet res = pstmt.getGeneratedKeys();
			// The last key returned wins; if none is returned, identity stays 0 and the select
			// looks for chain_id '0'.
			while(res.next()) {
				identity = res.getInt(1);
			}
			res.close();
			// Because rows are matched on chain_id, columns such as record_id and record_status
			// come from the stored row, not from the input.
			resultSet =stmt.executeQuery("SELECT [record_id],[record_type],[record_status],[chain_id],[chain_n],[contact_info],[Customer_Id],[Expire_Date] FROM [XDay].[dbo].[tblTemp_DNC]" + " where [chain_id] = '"+ identity+"'");
			if (resultSet != null) {
				while(resultSet.next()) {
					String insertSQL = "INSERT INTO [OCS].[dbo].[tblDNC_KOC] (record_id,record_type,record_status,chain_id,chain_n,contact_info,Customer_Id,Expire_Date) VALUES (?,?,?,?,?,?,?,?)";
					
					PreparedStatement statement = conn.prepareStatement(insertSQL);
				statement.setString(1 , resultSet.getString(1));
				statement.setString(2 , resultSet.getString(2));
				statement.setString(3 , resultSet.getString(3));
				statement.setString(4 , resultSet.getString(4));	
				statement.setString(5 , resultSet.getString(5));
				statement.setString(6 , resultSet.getString(6));
				statement.setString(7 , resultSet.getString(7));			
				// Expire_Date moves as a timestamp, while the other seven columns move as strings.
				statement.setTimestamp(8, resultSet.getTimestamp(8));	
				statement.addBatch();
				statement.executeUpdate();	
				statement.close();
				
				// The same value is written once per copied row; a non-null log_str is what tells
				// the check below that a copy happened.
				backendOutput.put("backendOutput", "{\"retCode\":\"0\",\"StatusDesc\":\"Success\"}");
				log_str = "{\"retCode\":\"0\",\"StatusDesc\":\"Success\"}";
				}
				conn.close();
			}
			// no row was copied: the select by the new identity found none
			if (log_str == null) {
				backendOutput.put("backendOutput", "{\"retCode\":\"1\"}");
				log_str = "{\"retCode\":\"1\",\"StatusDesc\":\"No Records Found\"}";

			}
		} catch (Exception e) {
			logger.error("Got exception - " + e.toString());
			try {
				backendOutput.put("backendOutput", "{\"retCode\":\"-1\"}");
				// JSONObject.quote escapes the message so log_str stays valid JSON.
				log_str = "{\"retCode\":\"-1\",\"returnMessage\":" + JSONObject.quote(e.getMessage()) + "}";
			} catch (JSONException e1) {
			}
		} finally {
			try {
				if (resultSet != null) {
					resultSet.close();
				}
				if (stmt != null) {
					stmt.close();
				}
				if (pstmt != null) {
					pstmt.close();
				}
				if (conn != null) {
					conn.close();
				}
				// Put here so that success, no-match and error replies all carry log_str.
				backendOutput.put("log_str", log_str);
			} catch (JSONException e) {
			} catch(SQLException exception) {
				exception.printStackTrace();
			}
		}

		return backendOutput;
	}
}
