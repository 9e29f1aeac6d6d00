/*
 * Looks up rows of the tblXDay table by a caller-chosen column and value, using a JNDI DataSource
 * named by the request's "key", and returns the last matching row as JSON text inside a response
 * object. callBackend first works out a promise date six weekdays ahead and the next weekday after
 * today. It adds those and today's date, in several formats, to each record, together with
 * business-unit flags. ConvertCurrency turns amount strings without a decimal point from cents
 * into units and strips leading zeros. "backendOutput" carries retCode 0, 1 or -1, and the finally
 * block adds "log_str" after closing the JDBC resources.
 */
package com.dalsatec.XDayAccountLookUp;

import com.dalsatec.backend.DalsatecBackendProxy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class XDayAccountLookUp implements DalsatecBackendProxy {
	/**
	 * A single static logger named "Backend" is shared by every call.
	 */
	private static Logger logger = LogManager.getLogger("Backend");

	/**
	 * Builds a sample request and prints the resulting log_str; callBackend reads only
	 * RequestParameter, ReferenceNumber and key from it.
	 */
	public static void main(String args[]) {
		try {
			JSONObject refObject = new JSONObject();
			refObject.put("RequestParameter", "REFERENCENUMBER");
			refObject.put("ReferenceNumber", "66725");
			refObject.put("key", "XDAY-GENSQL-DEV");
			refObject.put("connectionURL", "jdbc:sqlserver://sqlhost.example:5533;databaseName=XDay;user=<DB_USER>;password=<DB_PASSWORD>;");
			
			XDayAccountLookUp obj = new XDayAccountLookUp();
			JSONObject runbackendResult = obj.callBackend(refObject);
			// If log_str stayed null, org.json's put drops the key, so getString throws and the
			// catch below prints its message.
			System.out.println("The Log String is " + runbackendResult.getString("log_str"));
		} catch (Exception e) {
			System.out.println("Got exception - " + e.getMessage());
		}
	}

	/**
	 * Opens a connection, queries by the requested column, and folds each row into a JSON record;
	 * errors of any kind become retCode -1 instead of propagating.
	 */
	public JSONObject callBackend(JSONObject refObject) {
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		Connection con = null;
		JSONObject XDayResponse = new JSONObject();
		int noOfRecord = 0; String log_str = null; 
		JSONObject record=null;
		// Used only for LATE_CHARGES: at most two decimals and no trailing zeros, so 3.456 gives
		// "3.46" and 5.0 gives "5".
		DecimalFormat df = new DecimalFormat("#.##"); 
		try {
			// Fetching data from DB
			Context ctx = new InitialContext();
			// The "key" value is appended to the component environment prefix, so it must be a
			// resource name bound in the container's JNDI tree.
			DataSource ds = (DataSource) ctx.lookup("java:comp/env/"+refObject.getString("key"));
			con = ds.getConnection();
			String requestParameter = refObject.getString("RequestParameter");
			// the column name cannot be bound as a parameter, so only plain identifiers are accepted
			if (!requestParameter.matches("\\w+")) {
				throw new IllegalArgumentException("Invalid request parameter");
			}
			// Only the column name is concatenated; the lookup value is bound as a parameter
			// below.
			String selectSQL = "SELECT * FROM [XDay].[dbo].[tblXDay] where "+requestParameter+"= (?)";	
			pstmt = con.prepareStatement(selectSQL);
			// The value is bound as a string whatever the column's SQL type.
			pstmt.setString(1, refObject.getString("ReferenceNumber"));
			rs= pstmt.executeQuery(); 
			
			record = new JSONObject();
			DateFormat dateformat1  = new SimpleDateFormat("MM/dd/yy");
			DateFormat dateformat2  = new SimpleDateFormat("MM/dd/yyyy");
			DateFormat dateformat3  = new SimpleDateFormat("MMddyy");
			DateFormat dateformat4  = new SimpleDateFormat("yyyy-MM-dd");
			Calendar today= Calendar.getInstance();
			Calendar promiseDate = Calendar.getInstance(); 
			Calendar nextWorkingDay= Calendar.getInstance(); 
			// Indexed by DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1 through
			// Saturday as 7.
			String[] weekDays = {"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
			
			// move the promise date forward six working days, stepping over the weekend, then build the record
			int counter = 0;
		    // The else branch runs six times, each time moving promiseDate one day and past any
		    // weekend. On the seventh pass the first branch builds the output and breaks. Starting
		    // on a Thursday, the promise date steps Fri, Mon, Tue, Wed, Thu, Fri and lands on the
		    // next Friday.
		    while (true) 
		      if (counter >= 6) {
		    	  // nextWorkingDay starts from today rather than from promiseDate, so on a Friday
		    	  // it moves to Saturday and the loop below carries it to Monday.
		    	  nextWorkingDay.add(Calendar.DATE, 1);
					// The == comparison works because both sides are the same interned string
					// literals.
					while(weekDays[nextWorkingDay.get(Calendar.DAY_OF_WEEK)-1]=="Saturday" || weekDays[nextWorkingDay.get(Calendar.DAY_OF_WEEK)-1]=="Sunday")
					 {
						 nextWorkingDay.add(Calendar.DATE, 1);
					 }
					 String MMddyyNextWorkingDate = dateformat1.format(nextWorkingDay.getTime());
					 logger.info("NextworkingDay::"+MMddyyNextWorkingDate);
			    	  String MMddYY = dateformat1.format(promiseDate.getTime());
			    	  String PPDate = dateformat3.format(promiseDate.getTime());
			    	  String MMddYYYY = dateformat2.format(promiseDate.getTime());
			    	  String DateinFormat = dateformat4.format(promiseDate.getTime());
			    	  String CurrentDay = weekDays[today.get(Calendar.DAY_OF_WEEK)-1];
					  String CurrentDate = dateformat3.format(today.getTime());
					  String CurrentDateInFormat = dateformat1.format(today.getTime());
					  
			    	  logger.info(MMddYY+ " and " + MMddYYYY+ " and "+PPDate+"and"+DateinFormat);
			    	  logger.info("Current day = "+CurrentDay.toUpperCase());
			    	  logger.info("Current Date = "+CurrentDate);
				    	 if ( rs!=null) { 
				    		 // Every row replaces record and backendOutput, so only the last row
				    		 // is returned; noOfRecord counts the rows and is stored in that
				    		 // record.
				    		 while (rs.next()) { 
				    			noOfRecord += 1;
				    			record = new JSONObject();
				    			// Columns 1 to 4 are trimmed without a null check, so a NULL there
				    			// throws and the outer catch turns it into retCode -1.
				    			record.put("REFERENCENUMBER", rs.getString(1).trim());
				    			record.put("REFERENCE_NUMBER", rs.getString(2).trim());
				    			record.put("ACCOUNT_TYPE", rs.getString(3).trim());
				    			record.put("ACCOUNT_NUMBER", rs.getString(4).trim());	
				    			if (rs.getString(5)!=null) 
				    					{ record.put("PRIMARY_HOME_PHONE", rs.getString(5).trim()); }
				    			if (rs.getString(6)!=null) 
				    					{ record.put("PRIMARY_BUS_PHONE", rs.getString(6).trim()); }
				    			if (rs.getString(7)!=null) 
				    					{ record.put("CO_HOME_PHONE", rs.getString(7).trim()); }
				    			if (rs.getString(8)!=null) 
				    					{ record.put("CO_BUS_PHONE", rs.getString(8).trim()); }
				    			if (rs.getString(9)!=null) 
				    					{ record.put("CELL_PHONE", rs.getString(9).trim()); }
				    			if (rs.getString(10)!=null) 
				    					{ record.put("ALT_PHONE", rs.getString(10).trim()); }
				    			if (rs.getString(11)!=null) 
				    					{ record.put("PRIMARY_NAME", rs.getString(11).trim()); }
				    			if (rs.getString(12)!=null) 
				    					{ record.put("PRIMARY_CIF_STATIC_KEY", rs.getString(12).trim()); }
				    			if (rs.getString(13)!=null) 
				    					{ record.put("PRIMARY_TAX_ID", rs.getString(13).trim()); }
				    			if (rs.getString(14)!=null) 
				    					{ record.put("PRIMARY_ADDRESS1", rs.getString(14).trim()); }
				    			if (rs.getString(15)!=null) 
				    					{ record.put("PRIMARY_ADDRESS2", rs.getString(15).trim()); }
				    			if (rs.getString(16)!=null) 
				    					{ record.put("PRIMARY_CITY", rs.getString(16).trim()); }
				    			if (rs.getString(17)!=null) 
				    					{ record.put("PRIMARY_ZIPCODE", rs.getString(17).trim()); }
				    			if (rs.getString(18)!=null) 
				    					{ record.put("PRIMARY_STATE", rs.getString(18).trim()); }
				    			if (rs.getString(19)!=null) 
				    					{ record.put("CO_BORROWER_NAME", rs.getString(19).trim()); } 
				    			if (rs.getString(20)!=null) 
				    					{ record.put("SECONDARY_CIF_STATIC_KEY", rs.getString(20).trim()); }
				    			if (rs.getString(21)!=null) 
				    					{ record.put("SECONDARY_TAX_ID", rs.getString(21).trim()); }
				    			if (rs.getString(22)!=null) 
				    					{ record.put("CO_ADDRESS1", rs.getString(22).trim()); }
				    			if (rs.getString(23)!=null) 
				    					{ record.put("CO_CITY", rs.getString(23).trim()); }
				    			if (rs.getString(24)!=null) 
				    					{ record.put("CO_ZIPCODE", rs.getString(24).trim()); }
				    			if (rs.getString(25)!=null) 
				    					{ record.put("CO_STATE", rs.getString(25).trim()); }
				    			if (rs.getString(26)!=null) 
				    					{ record.put("APPL", rs.getString(26)); }
				    			if (rs.getString(27)!=null) 
				    					{ record.put("COLLATERAL_DESCRIPTION", rs.getString(27).trim()); }
				    			if (rs.getString(28)!=null) 
				    					{ record.put("CURRENT_BALANCE", ConvertCurrency(rs.getString(28))); }
				    						
				    			if (rs.getString(29)!=null) 
				    					{ record.put("AMOUNT_PAST_DUE", ConvertCurrency(rs.getString(29))); }
				    					
				    			if (rs.getString(30)!=null) 
				    					{  record.put("TOTAL_AMOUNT_DUE", ConvertCurrency(rs.getString(30)).trim()); }
				    						
				    			if (rs.getString(31)!=null) 
				    					{  record.put("FIELD_AGENT_CODE", rs.getString(31).trim()); }
				    					
				    			if (rs.getString(32)!=null) 
				    					{ record.put("LAST_PAID_AMOUNT", ConvertCurrency(rs.getString(32))); }
				    					
				    			if (rs.getString(33)!=null) 
				    					{ record.put("LAST_PAID_DATE", rs.getString(33).trim()); }
				    			if (rs.getString(34)!=null) 
				    					{ record.put("NUMBER_PAST_DUE_91UP", rs.getString(34)); }
				    			if (rs.getString(35)!=null) 
				    					{ record.put("NUMBER_PAST_DUE_30", rs.getString(35)); }
				    			if (rs.getString(36)!=null) 
				    					{ record.put("NUMBER_PAST_DUE_60", rs.getString(36)); }
				    			if (rs.getString(37)!=null) 
				    					{ record.put("NUMBER_PAST_DUE_90", rs.getString(37)); }
				    			if (rs.getString(38)!=null) 
				    					{ record.put("PAST_DUE_DATE", rs.getString(38).trim()); }
				    			if (rs.getString(39)!=null) 
				    					{ record.put("PAST_DUE_DAYS", rs.getString(39).trim().replaceAll("^0+(?!$)", "")); }
				    			
				    			if (rs.getString(40)!=null) 
				    					{ record.put("NEXT_PAYMENT_AMT", ConvertCurrency(rs.getString(40))); }
				    			
				    			if (rs.getString(51)!=null) 
				    					{ record.put("NEXT_PAYMENT_DUE_DATE", rs.getString(51).substring(2,4).concat("/").concat(rs.getString(51).substring(4).
				    							trim()).concat("/").concat(rs.getString(51).substring(0,2).trim())); }
				    			
				    			if (rs.getString(52)!=null) 
				    					{ record.put("LATE_CHARGES", df.format(rs.getFloat(52))); }
				    			
				    			if (rs.getString(53)!=null) 
				    					{ record.put("Primary_TIN", rs.getString(53).trim()); }
				    			
				    			if (rs.getString(54)!=null) 
				    					{ record.put("Secondary_TIN", rs.getString(54).trim()); }
				    			
				    			if (rs.getString(55)!=null) 
				    					{  record.put("LOB", rs.getString(55).trim());}
				    			if (rs.getString(56)!=null) 
				    					{  record.put("Business_Unit", rs.getString(56).trim()); }
				    			if (rs.getString(60)!=null) 
				    					{ record.put("PAYOFF_BALANCE", ConvertCurrency(rs.getString(60))); }
				    			if (rs.getString(61)!=null) 
				    					{ record.put("RMS_NET_COST", rs.getString(61)); }
				    			// DatePromiseToPayMMDDYY gets the four-digit-year form and
				    			// DatePromiseToPay the two-digit-year form.
				    			record.put("DatePromiseToPayMMDDYY", MMddYYYY);
				    			record.put("DatePromiseToPay", MMddYY);
				    			record.put("TransactionFee", "0.00");
				    			record.put("CurrentDay", CurrentDay);
				    			record.put("NextWorkingDay", MMddyyNextWorkingDate);
				    			record.put("noOfRecord", noOfRecord);
				    			record.put("PPDate", PPDate);
				    			record.put("CurrentDate", CurrentDate);
				    			record.put("DateinFormat", DateinFormat);
				    			record.put("CurrentDateInFormat", CurrentDateInFormat);
				    			
				    			// flag the account category by its business unit
				    			String BU=record.optString("Business_Unit");
				    			// A unit can fall into several groups; KCC gets isLoan and is360,
				    			// and TSYSB gets is360 and isCard.
				    			if(BU.equals("KCC") || BU.equals("KSF") || BU.equals("KDR") || BU.equals("LP") || BU.equals("CRE") || BU.equals("NRE")) 
				    			{    		
				    				record.put("isLoan", true);    
				    			}
				    			if(BU.equals("NRE") || BU.equals("CRE") || BU.equals("LP") || BU.equals("BCARD") 
				    			|| BU.equals("CCARD") || BU.equals("TSYSB") || BU.equals("TSYSC") || BU.equals("KCC"))
				    			{
				    				record.put("is360", true);   
				    			}
				    			if(BU.equals("BCARD") || BU.equals("CCARD") || BU.equals("BCC") || BU.equals("BCR") 
				    			|| BU.equals("TSYSB") || BU.equals("TSYSC")) 
				    			{
				    				record.put("isCard", true);   
				    			}
				    			// backendOutput holds JSON text built by string concatenation, not
				    			// a nested JSONObject.
				    			XDayResponse.put( "backendOutput", "{\"retCode\":\"0\",\"XDayResponse\":" + record+"}");
				    			log_str = "{\"retCode\":\"0\",\"XDayResponse\":" + record+"}";
				    		 }
				    	 }
				    	 
				    	 	// No rows means retCode 1, while log_str still carries an explanatory
				    	 	// message.
				    	 	if (noOfRecord==0) 
				    	 	{
				    	 		XDayResponse.put( "backendOutput", "{\"retCode\":\"1\"}");
				    			log_str= "{\"retCode\":\"1\",\"XDayResponse\":" + "\"Zero Records Found\"}";
				    	 	}
				    	 	// Leaves the while(true) loop after the single pass that builds
				    	 	// output.
				    	 	break;
		      }else {
		    	  promiseDate.add(Calendar.DATE, 1);
		    	  while(weekDays[promiseDate.get(Calendar.DAY_OF_WEEK)-1]=="Saturday" || weekDays[promiseDate.get(Calendar.DAY_OF_WEEK)-1]=="Sunday")
				 {
					 promiseDate.add(Calendar.DATE, 1);
				 }
		        counter++;
		      }
			
			
		} catch (Exception ex) {
			// Reached for an invalid RequestParameter, a failed JNDI lookup, SQL errors, and
			// formatting errors in any row.
			logger.error("Got exception - "+ ex.toString());
			try {
				XDayResponse.put("backendOutput", "{\"retCode\":\"-1\"}");
				// JSONObject.quote escapes the message so that log_str stays valid JSON text.
				log_str="{\"retCode\":\"-1\",\"returnMessage\":" + JSONObject.quote(ex.getMessage()) + "}";
			}catch (JSONException e) {		}
		} finally {
			try {
	             	// Closes in reverse order of opening. A SQLException from any close skips the
	             	// later closes and the log_str put.
	             	if (rs != null) rs.close();
	             	if (pstmt != null) pstmt.close();
	             	if (con != null) con.close();
	             	XDayResponse.put( "log_str", log_str);
			}catch (JSONException e) {		} 
			  catch (SQLException e) 
			  {
				e.printStackTrace();
			  }
		}
		return XDayResponse;
	}
	
	/**
	 * Expects a non-null value. "12345" becomes 123.45f and then "123.45", and "500" becomes
	 * "5.0". A value that already has a point, such as "0012.50", only loses its leading zeros and
	 * becomes "12.50".
	 */
	public String ConvertCurrency(String value)
	{
		Float floatAmount=null;
		
		// amounts without a decimal point are stored in cents
		if (value.indexOf('.') < 0)
		{
			floatAmount = Float.parseFloat(value);
			// Float.toString switches to exponent notation at ten million units and above, and
			// float precision limits how many digits survive.
			floatAmount = floatAmount/100;
			value=floatAmount.toString();
		}
		
		// An empty string never gets here, because parseFloat above throws on it first.
		if (value != null && value.length() > 0) {
			String strPattern = "^0+(?!$)";
			value = value.replaceAll(strPattern, "");
		}
		
		return value;
		
	}
}
