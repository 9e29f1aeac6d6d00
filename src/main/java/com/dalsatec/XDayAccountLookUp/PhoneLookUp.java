/*
 * Looks up reference numbers by phone number, and includes a helper that turns an amount string
 * into dollar form. callBackend selects the matching rows and keeps a running count. It returns
 * retCode 0 with the last match and the count, 1 when nothing matched, or -1 on an exception, with
 * log_str mirroring the result.
 */
package com.dalsatec.XDayAccountLookUp;

import com.dalsatec.backend.DalsatecBackendProxy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLookUp implements DalsatecBackendProxy {
	private static Logger logger = LogManager.getLogger("Backend");
    
    public static void main(String args[]) {
        try {             
            JSONObject Input = new JSONObject();      
            Input.put("PhoneNumber", "5550100002");
            Input.put("key", "XDAY-GENSQL-DEV");
            Input.put("connectionURL","jdbc:sqlserver://dbhost.example:5533;databaseName=XDay;user=USERNAME;password=PASSWORD;");                                        
            new PhoneLookUp().callBackend(Input);
		} catch (Exception e) {
			System.out.println("Got exception - " + e.getMessage());

		}
    }
    
    @Override       
	public JSONObject callBackend(JSONObject Input) {
		Connection conn = null;
		String log_str = null;
		ResultSet resultSet = null;		
		PreparedStatement statement = null;
		JSONObject XDayResponse = new JSONObject();
		int noOfRecord = 0;
		
		try {						
			Context ctx = new InitialContext();
			DataSource ds = (DataSource) ctx.lookup("java:comp/env/" + Input.getString("key"));
			conn = ds.getConnection();
			String selectSQL = "SELECT [ReferenceNumber] FROM [XDay].[dbo].[tblPhoneNumber] where PhoneNumber = (?)";
			statement = conn.prepareStatement(selectSQL);
			statement.setString(1 , Input.getString("PhoneNumber"));
			resultSet = statement.executeQuery();			
			
			JSONObject record = new JSONObject();
			
			if (resultSet != null) {				
				// Each row overwrites both keys in record, so two matches yield noOfRecord 2 with
				// the second row's reference number; a null reference makes trim throw, which is
				// reported as retCode -1.
				while(resultSet.next()) {
					 noOfRecord++;
					 record.put("REFERENCENUMBER", resultSet.getString(1).trim());
					 record.put("noOfRecord", noOfRecord);					   
					 XDayResponse.put("backendOutput", "{\"retCode\":\"0\",\"PhoneLookUpResponse\":"+record+"}");
				}				
					 // Set even for zero rows; the noOfRecord check below then replaces it.
					 log_str = "{\"retCode\":\"0\",\"XDayResponse\":"+record+"}";
				}
			
			// A zero count covers an empty result, and backendOutput then holds the code alone.
			if (noOfRecord==0) {
				XDayResponse.put("backendOutput", "{\"retCode\":\"1\"}");
				log_str = "{\"retCode\":\"1\",\"XDayResponse\":\"Zero Records Found\"}";
			}
			
		} catch (Exception e) {
			logger.error("Got exception - " + e.toString());
			try {
				XDayResponse.put("backendOutput", "{\"retCode\":\"-1\"}");
				log_str = "{\"retCode\":\"-1\",\"returnMessage\":" + JSONObject.quote(e.getMessage()) + "}";
			} catch (JSONException e1) {
			}
		} finally {
			try {
				if (resultSet != null) {
					resultSet.close();
				}
				if (statement != null) {
					statement.close();
				}
				if (conn != null) {
					conn.close();
				}
				XDayResponse.put("log_str", log_str);
			} catch (JSONException e) {
			} catch(SQLException exception) {
				exception.printStackTrace();
			}
		}
		return XDayResponse;
	}
	
   /**
    * Treats an amount without a decimal point as cents: "1205" becomes 12.05 through float
    * division and prints as "12.05", while "75" becomes "0.75" and then ".75" after zero trimming.
    */
   public String ConvertCurrency(String amount){
      Float floatAmount = null;
      /// An amount without a decimal point is taken as cents.
      if (amount.indexOf(".") < 0 ) {
         // Float keeps about seven significant digits and prints in E notation from ten million
         // upward, so "1000000000" yields "1.0E7"; an empty string makes parseFloat throw
         // NumberFormatException.
         floatAmount = Float.parseFloat(amount);
         floatAmount = (floatAmount / 100);   //divide by 100 to get the dollar value amount
         amount = floatAmount.toString();         
      }
      //Trim leading zeros from the amount
      if(amount!=null && amount.length()>0){
            // The lookahead keeps a final zero, so "000" becomes "0" and "007.50" becomes "7.50".
            String strPattern = "^0+(?!$)";
            amount= amount.replaceAll(strPattern, "");
      }  
         return amount;
   }
}
