/*
 * Filters, reclassifies and summarizes JSON account lists using one static Properties object,
 * which setAppProperties installs and every instance reads. getProperties is the shared lookup: it
 * copies each property whose key contains a given text into a JSONObject. Most other methods then
 * read AcctTypeToGroup.<category> keys from that object to turn an account's acctCategory into a
 * product type. The two getClientProductTypes overloads build sorted, colon-joined type lists, and
 * the second one calls the first. The servlet endpoint itself only writes the context path and
 * logs.
 */
package com.dalsatec.app.properties;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Servlet implementation class AppPropManager
 */
@WebServlet("/AppPropManager")
public class AppPropManager extends HttpServlet {
	
	private static final long serialVersionUID = 1L;
    private static Logger logger = LogManager.getLogger("Backend");  
    /**
     * Shared by all instances and replaced as a whole by setAppProperties. While it is null,
     * getProperties catches the resulting exception and returns an empty object, so every lookup
     * below either throws or finds nothing.
     */
    private static Properties appProperties = null;
     
	/**
     * @see HttpServlet#HttpServlet()
     */
    public AppPropManager() {
        super();
    }

    public static void setAppProperties(Properties prop) {
    	appProperties = prop;
    }
    
	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Only echoes the request's context path followed by an HTML line break; no properties are
		// read or written here.
		response.getWriter().append("Served at: ").append(request.getContextPath() + "<BR>");
		try {
				
			logger.debug(" in AppPropManager Do GEt method");
		} catch (Exception e) {
			response.getWriter().append("While reading application.properties file, got exception " + e.getMessage());
		}
		
	}

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}

	/**
	 * Returns serviceable account list by filtering out account types that are not serviceable
	 * @param moduleName, accountList
	 * @return serviceableAcctList
	 */
	public JSONArray getServiceableAccounts(String moduleName, JSONArray accountList) throws JSONException {
		JSONArray serviceableAcctList = new JSONArray();
		try {
				JSONObject propMap = getProperties(moduleName);
				// The key is moduleName + ".ServiceableAccountTypes". getString throws when the
				// key is absent, and the catch below rethrows that as a JSONException, so a
				// missing setting fails the whole call instead of returning an empty list.
				String svAcctTypes = propMap.getString(moduleName+"."+"ServiceableAccountTypes");
				int accountListSize = accountList.length();
				for (int i=0; i<accountListSize; i++) {
					JSONObject obj = accountList.getJSONObject(i);
					String accountType = obj.optString("acctType");
					// Exact match against the comma-split setting: with "CHK,SAV", acctType "SAV"
					// is kept but " SAV" is not. An account without acctType gets "" from
					// optString and is dropped unless the setting has an empty entry.
					if (Arrays.asList(svAcctTypes.split(",")).contains(accountType)) {
						serviceableAcctList.put(obj);
					}
				}
		} catch (Exception e) {
			logger.error(" Error getting serviceable accounts due to exception " + e.getMessage());
			throw new JSONException(e);
		} 
		
		return serviceableAcctList;
	}	
	
	/**
	 * Returns matching module properties
	 * @param moduleName
	 * @return propertiesMap
	 */
	public JSONObject getProperties(String moduleName) {
		JSONObject propertiesMap = new JSONObject();
		try {
				// Keys are matched by substring, not by prefix, so a module name "AB" also
				// collects a key such as "XAB.y". stringPropertyNames also includes keys from the
				// Properties object's defaults.
				Set<String> keys = appProperties.stringPropertyNames();
				for(String key : keys) {
				    if (key.contains(moduleName)) {
				    	propertiesMap.put(key,appProperties.getProperty(key));
				    }
				}
		} catch (Exception e) {
			logger.error(" Error building app properties to JSON format due to exception " + e.getMessage());
		} 
		
		return propertiesMap;
	}	
	
	/**
	 * Returns account list by filtering given acctList based on acctGroups
	 * @param accountList, acctGroups
	 * @return filteredAcctList
	 */
	public JSONArray filterAccountListByGroup(JSONArray accountList, String acctGroups) throws JSONException {
		JSONArray filteredAcctList = new JSONArray();
		
		// Loaded once before the loop; each account's acctCategory is looked up as
		// AcctTypeToGroup.<category>.
		JSONObject dalsatecMainProps = getProperties("AcctTypeToGroup");
		try {
				logger.debug("Filtering acctList is [" + accountList + "] based on acctGroups [" + acctGroups +"]");
				int accountListSize = accountList.length();
				for (int i=0; i<accountListSize; i++) {
					JSONObject obj = accountList.getJSONObject(i);
					// getString throws for an account that lacks acctCategory. That exception
					// reaches the outer catch, which ends the loop and returns only the accounts
					// accepted so far.
					String accountCategory = obj.getString("acctCategory");
					String productType="";
					try {
						productType = dalsatecMainProps.getString("AcctTypeToGroup."+accountCategory);
						// Substring test on the raw acctGroups text: with "LOAN:DEP", a
						// productType of "DEP" is accepted, as is any text that appears inside
						// that string. A category without a mapping throws in getString, and only
						// that account is skipped.
						if (acctGroups.indexOf(productType)>=0) { 
							// product type is present in given groups
							logger.debug("Adding account number [" + obj.getString("acctNum") + "] to filtered list since accountCategory [" + accountCategory + "] has productType [" + productType + "] in acctGroups [" + acctGroups +"]");
							filteredAcctList.put(obj);
						} else
						{
							logger.debug("NOT adding account number [" + obj.getString("acctNum") + "] to filtered list since accountCategory [" + accountCategory + "] has productType [" + productType + "] NOT in acctGroups [" + acctGroups +"]");
						}
					} catch (Exception e) {
						// continue with others
						logger.error("Could not get product type for account category [" + accountCategory+"] will skip adding to filtered acctList");
					}
				}
		} catch (Exception e) {
			logger.error(" Error getting filterAccountListByGroup due to exception " + e.getMessage());
		} 
		
		logger.debug("Filtered acctList is [" + filteredAcctList + "] based on acctGroups [" + acctGroups +"]");
		return filteredAcctList;
	}	
	
	/**
	 * Returns product types based on given account list
	 * @param accountList
	 * @return String of product types separated by ':'
	 */
	public String getClientProductTypes(JSONArray accountList) throws JSONException {
		JSONObject dalsatecMainProps = getProperties("AcctTypeToGroup");
		StringBuffer clientProductTypes = new StringBuffer("");
		try {
				int accountListSize = accountList.length();
				// The TreeSet sorts the product types and removes duplicates, so categories that
				// map to B, A and B end up as "A:B".
				TreeSet<String> sorted_pd_types = new TreeSet<String>();
				for (int i=0; i<accountListSize; i++) {
					JSONObject obj = accountList.getJSONObject(i);
					String accountCategory = obj.getString("acctCategory");
					// OLB accounts, in any letter case, contribute no product type.
					if (accountCategory.equalsIgnoreCase("OLB")) {
						continue; //skip OLB
					}
					
					String productType="";
					try {
						productType = dalsatecMainProps.getString("AcctTypeToGroup."+accountCategory);
						sorted_pd_types.add(productType);
					}
					catch(Exception e) {
						// continue with others
						logger.error("Could not get product type for account category [" + accountCategory+"] will skip it from client product types");
					}
				}
				
				Iterator<String> iter = sorted_pd_types.iterator();
				while (iter.hasNext()) {
					String productType = iter.next();
					// Searches the text built so far for the type plus a colon, so the type is not
					// appended when that text already appears, even inside a longer entry such as
					// "AB:" when the type is "B".
					if (clientProductTypes.indexOf(productType+":") <0) {
						clientProductTypes.append(productType+":");
					}
				}
		} catch (Exception e) {
			logger.error(" Error getting Client product types due to exception " + e.getMessage());
		} 
		
		// Removes the trailing colon left by the loop; an empty result stays "".
		if (clientProductTypes.toString().endsWith(":")){
			// remove last :
			clientProductTypes = clientProductTypes.deleteCharAt(clientProductTypes.length()-1);
		}
		logger.debug("Based on acctList, got following client product types - " + clientProductTypes);
		return clientProductTypes.toString();
	}
	
	
	/**
	 * Returns client product types present in given accountList and filteredList
	 * @param accountList, filteredList
	 * @return String of product types separated by ':'
	 */
	public String getClientProductTypes(JSONArray accountList, String filteredList) throws JSONException {
		JSONObject dalsatecMainProps = getProperties("AcctTypeToGroup");
		StringBuffer clientProductTypes = new StringBuffer("");
		try {
				// get product types for all accounts
				String acctListTypes = getClientProductTypes(accountList);
	
				// filteredList holds account categories separated by colons, not product types.
				// StringTokenizer skips empty tokens, and a null filteredList throws into the
				// outer catch, so the method returns "".
				StringTokenizer stk = new StringTokenizer(filteredList, ":");
				TreeSet<String> sorted_pd_types = new TreeSet<String>();
				while (stk.hasMoreTokens()){
					String accountCategory = stk.nextToken();
					if (accountCategory.equalsIgnoreCase("OLB")) {
						continue; //skip OLB
					}
					
					String productType="";
					try {
						productType = dalsatecMainProps.getString("AcctTypeToGroup."+accountCategory);
						// add only those that are present in current acctList
						if (acctListTypes.indexOf(productType)>=0) {
							sorted_pd_types.add(productType);
						}
					}
					catch(Exception e) {
						// continue with others
						logger.error("Could not get product type for account category [" + accountCategory+"] will skip it from client filtered product types");
					}
				}
				
				Iterator<String> iter = sorted_pd_types.iterator();
				while (iter.hasNext()) {
					String productType = iter.next();
					if (clientProductTypes.indexOf(productType+":") <0) {
						clientProductTypes.append(productType+":");
					}
				}
		} catch (Exception e) {
			logger.error(" Error getting Client filtered product types due to exception " + e.getMessage());
		} 

		if (clientProductTypes.toString().endsWith(":")){
			// remove last :
			clientProductTypes = clientProductTypes.deleteCharAt(clientProductTypes.length()-1);
		}
		logger.debug("Got filtered client product types - " + clientProductTypes +" based on filteredList ["+filteredList+ "] and such types being present in acctList ["+accountList+"]");
		return clientProductTypes.toString();
	}		
	
	/**
	 * Returns converted account list by resetting account categories based on product codes and account numbers
	 * @param accountList
	 * @return convertedList
	 */
	public JSONArray convertAcctList(JSONArray accountList) throws JSONException {
		JSONObject dalsatecMainProps = getProperties("AcctTypeToGroup");
		JSONArray convertedList = new JSONArray();
		try {
			int accountListSize = accountList.length();
			for (int i=0; i<accountListSize; i++) {
				JSONObject obj = accountList.getJSONObject(i);
				String accountCategory = obj.getString("acctCategory");
				// DDA with a configured MKT or HSA product code gets that category
				if (accountCategory.equals("DDA")) {
					String productCode = obj.getString("acctType");
					// Both settings are comma-separated code lists. optString gives "" when a
					// setting is absent, and then no DDA account is reclassified through it.
					String mma_productCodes = dalsatecMainProps.optString("AcctTypeToGroup.MKT.productCodes");
					String hsa_productCodes = dalsatecMainProps.optString("AcctTypeToGroup.HSA.productCodes");
					// A comma is added in front of the setting but not after it, so a code matches
					// only when a comma follows it in the setting. With "101,202," code 202
					// matches through ",101,202,", but with "101,202" it does not. MKT is checked
					// first, so it wins when a code appears in both lists.
					if(("," + mma_productCodes).indexOf(","+productCode+",") >= 0) {
						obj.put("acctCategory", "MKT");
					} else if (("," + hsa_productCodes).indexOf(","+productCode+",") >= 0) {
						obj.put("acctCategory", "HSA");
					}
				} 
				
				// Tests the category read before the DDA step. Each of the three rules below can
				// only set LOC, so their order does not matter, and account numbers of four
				// characters or fewer, including "" when acctNum is missing, are never changed.
				if (accountCategory.equals("CLA") || accountCategory.equals("CLN")) {
					// fourth digit from the end being 6 or 7 means line of credit
					String acctNumber = obj.optString("acctNum");
					// For example, "12346001" has length 8 and charAt(4) is '6', so the account
					// becomes LOC.
					if (acctNumber.length()>4 && (acctNumber.charAt(acctNumber.length()-4)=='6' ||acctNumber.charAt(acctNumber.length()-4)=='7')) {
						obj.put("acctCategory", "LOC");
					}
					
					// account number ending in 5998
					if (acctNumber.length()>4 && acctNumber.substring(acctNumber.length()-4, acctNumber.length()).equals("5998")) {
						obj.put("acctCategory", "LOC");
					}
					
					// last four digits starting with 399
					if (acctNumber.length()>4 && acctNumber.substring(acctNumber.length()-4, acctNumber.length()-1).equals("399")) {
						// substring(len-4, len-1) takes the first three of the last four
						// characters; for example, "98873991" gives "399".
						obj.put("acctCategory", "LOC");
					}
					
				}
						
				// Writing at index i keeps positions aligned with the input. An exception stops
				// the loop, and only the accounts converted up to that point are returned.
				convertedList.put(i, obj);
			}
		} catch (Exception e) {
			logger.error(" Error converting and setting acctList due to exception " + e.getMessage());
		}
		
				    
		logger.debug("Got converted AcctList - " + convertedList);
		return convertedList;
	}	
	
	/**
	 * Returns account object matching the given account number
	 * @param acctNumber, accountList
	 * @return account
	 */
	public JSONObject getAccountObject(String acctNumber, JSONArray accountList) throws JSONException {
		// Returns an empty object, not null, when nothing matches.
		JSONObject account = new JSONObject();
		try {
			int accountListSize = accountList.length();
			for (int i=0; i<accountListSize; i++) {
				JSONObject jsonAcctObj = accountList.getJSONObject(i);
				String acctNum = jsonAcctObj.getString("acctNum");
				// The comparison ignores case and the loop has no break, so when several accounts
				// share the number the last one is returned. An account without acctNum throws and
				// ends the search, keeping whatever was found before it.
				if ( acctNum.equalsIgnoreCase(acctNumber)) {
					account = jsonAcctObj;
				}
			}
					
		} catch (Exception e) {
			logger.error(" Error getting AccountObject due to exception " + e.getMessage());
		}
		
		return account;
	}	
	
	/**
	 * Prints the last four characters of a literal, the same substring that the 5998 rule in
	 * convertAcctList compares.
	 */
	public static void main (String[] args) {
		
		System.out.println("93800053845998".substring("93800053845998".length()-4,"93800053845998".length()));		 
	}	
}
