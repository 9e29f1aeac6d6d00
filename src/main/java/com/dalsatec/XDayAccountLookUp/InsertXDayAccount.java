/*
 * Stores one call transaction row built from the input and stamped with the time of the call.
 * callBackend binds eleven input values and one server timestamp, used for both date columns, to a
 * single INSERT. It replies with retCode 0 when the insert completes, or -1 with the exception
 * message when any step throws. log_str is attached to the reply in both cases.
 */
package com.dalsatec.XDayAccountLookUp;

import com.dalsatec.backend.DalsatecBackendProxy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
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

public class InsertXDayAccount implements DalsatecBackendProxy {
	private static Logger logger = LogManager.getLogger("Backend");
    
    /**
     * Needs a JNDI environment that binds the key; the reply is only printed.
     */
    public static void main(String args[]) {
        try {             
            JSONObject Input = new JSONObject();      
            Input.put("Reference_Number", "83400");
            Input.put("Conn_Id", "03090308e9eybff7");
            Input.put("Campaign", "SIT_CMP_SA_KCC_IVR");
            Input.put("Account_Type", "BANKCARD CREDIT CARD");
            Input.put("Account_Number", "4616081106805129");
            Input.put("Disposition_Id", "41");
            Input.put("Transaction_Amount", "12.05");
            Input.put("ANI","5550100001");
            Input.put("Transaction_date", "2021-01-05 13:20:05");
            Input.put("DNIS", "50222");
            Input.put("App_Call_Id","032E11FB-101432B7");         
            Input.put("PayX_Confirmation_Number","2345678"); 
            Input.put("key", "XDAY-GENSQL-DEV");
            Input.put("connectionURL","jdbc:sqlserver://dbhost.example:5533;databaseName=XDay;user=USERNAME;password=PASSWORD;");
                     
            JSONObject Output = new InsertXDayAccount().callBackend(Input);
			System.out.println("Output :: " + Output);
		} catch (Exception e) {
			System.out.println("Got exception - " + e.getMessage());

		}
    }
    
    @Override       
	public JSONObject callBackend(JSONObject Input) {
		Connection conn = null;
		String INSERTSQL = null;
		String log_str = null;
		PreparedStatement statement = null;

		JSONObject backendOutput = new JSONObject();
		// Captured once at entry in 24-hour yyyy-MM-dd HH:mm:ss form, so Disposition_Date and
		// Transaction_date hold the identical value; a call at 1:20:05 PM is written with
		// 13:20:05.
		DateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    Calendar calobjnew = Calendar.getInstance();
	    String CurrentDate = dtf.format(calobjnew.getTime());

		try {						
			Context ctx = new InitialContext();
			// The key names the JNDI data source under java:comp/env; a missing key or absent
			// input field throws JSONException, handled below as retCode -1.
			DataSource ds = (DataSource) ctx.lookup("java:comp/env/" + Input.getString("key"));
			conn = ds.getConnection();
			INSERTSQL = "INSERT INTO [XDay].[dbo].[tblXDay_Transaction] (Reference_Number,Conn_Id,Campaign,Account_Type,Account_Number,Disposition_Id,"
					+ "Disposition_Date,Transaction_date,Transaction_Amount,ANI,DNIS,App_Call_Id,PayX_Confirmation_Number) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
			
			statement = conn.prepareStatement(INSERTSQL);
			
			// Every value, the amount included, is bound as a string; indexes follow the column
			// list above, so adding a column means renumbering from that point.
			statement.setString(1 , Input.getString("Reference_Number"));
			statement.setString(2 , Input.getString("Conn_Id"));
			statement.setString(3 , Input.getString("Campaign"));
			statement.setString(4 , Input.getString("Account_Type"));
			statement.setString(5 , Input.getString("Account_Number"));			
			statement.setString(6 , Input.getString("Disposition_Id"));	
			statement.setString(7 , CurrentDate);
			statement.setString(8 , CurrentDate);
			statement.setString(9 , Input.getString("Transaction_Amount"));
			statement.setString(10 , Input.getString("ANI"));
			statement.setString(11 , Input.getString("DNIS"));
			statement.setString(12 , Input.getString("App_Call_Id"));			
			statement.setString(13 , Input.getString("PayX_Confirmation_Number"));	
			statement.addBatch();
			statement.executeUpdate();	
			
			// Reached only when executeUpdate returns without throwing.
			backendOutput.put("backendOutput", "{\"retCode\":\"0\",\"StatusDesc\":\"Success\"}");
			log_str = "{\"retCode\":\"0\",\"StatusDesc\":\"Success\"}";

		} catch (Exception e) {
			logger.error("Got exception - " + e.toString());
			try {
				// Unlike the other two classes, the error reply's backendOutput carries the full
				// message, not just the code; quote escapes it so the JSON stays valid.
				log_str = "{\"retCode\":\"-1\",\"returnMessage\":" + JSONObject.quote(e.getMessage()) + "}";
				backendOutput.put("backendOutput", log_str);
			} catch (JSONException e1) {
			}
		} finally {
			try {
				// The statement is closed before its connection, and log_str is put last.
				if (statement != null) {
					statement.close();
				}
				if (conn != null) {
					conn.close();
				}
				backendOutput.put("log_str", log_str);
			} catch (JSONException e) {
			} catch(SQLException exception) {
				exception.printStackTrace();
			}
		}

		return backendOutput;
	}
}
