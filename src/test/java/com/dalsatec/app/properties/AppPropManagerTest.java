/*
 * Checks how AppPropManager converts, filters and groups JSON account lists, with the rules read
 * from the shipped application.properties loaded once for the class. Accounts are written as
 * "category type number" strings, and results are compared as space-joined categories.
 */
package com.dalsatec.app.properties;

import static org.junit.Assert.assertEquals;

import com.dalsatec.backend.DevSettings;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 13: AppPropManager's account-list rules on the shipped application.properties. */
public class AppPropManagerTest {

	private final AppPropManager manager = new AppPropManager();

	@BeforeClass
	public static void load() throws Exception {
		DevSettings.load();
	}

	/**
	 * Each string needs all three parts, category, type and number, separated by single spaces.
	 */
	private static JSONArray accounts(String... categoryTypeNumber) throws Exception {
		JSONArray list = new JSONArray();
		for (String account : categoryTypeNumber) {
			String[] f = account.split(" ");
			list.put(new org.json.JSONObject().put("acctCategory", f[0]).put("acctType", f[1]).put("acctNum", f[2]));
		}
		return list;
	}

	private static String categories(JSONArray list) throws Exception {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.length(); i++) {
			s.append(list.getJSONObject(i).getString("acctCategory")).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void ddaTakesTheCategoryOfItsProductCode() throws Exception {
		assertEquals("MKT HSA DDA", categories(manager.convertAcctList(
				accounts("DDA 110 1000000001", "DDA 151 1000000002", "DDA 001 1000000003"))));
	}

	@Test
	public void loansBecomeLinesOfCreditByTheirNumber() throws Exception {
		// The first four loans come back as LOC, while a CLA numbered 93800053841001, a CLN with
		// the short number 6001 and a SAV sharing the first loan's number keep their categories,
		// so the category alone does not decide.
		assertEquals("LOC LOC LOC LOC CLA CLN SAV", categories(manager.convertAcctList(accounts(
				"CLA 001 93800053846001", "CLN 001 93800053847001", "CLA 001 93800053845998", "CLN 001 93800053843991",
				"CLA 001 93800053841001", "CLN 001 6001", "SAV 001 93800053846001"))));
		// a loan without its number stays as it is, and the accounts after it are still converted
		assertEquals("CLA MKT", categories(manager.convertAcctList(
				new JSONArray("[{acctCategory:CLA,acctType:'001'},{acctCategory:DDA,acctType:'110',acctNum:'1'}]"))));
	}

	@Test
	public void accountsAreFilteredByGroupAndGiveTheirProductTypes() throws Exception {
		JSONArray list = accounts("DDA 001 1", "CLA 001 2", "DBT 031 3", "OLB 000 4", "XYZ 000 5");
		assertEquals("CLA DBT", categories(manager.filterAccountListByGroup(list, "LOAN:CARD")));
		// The expected string lists each group once, in alphabetical order and colon-joined; OLB
		// and XYZ add none.
		assertEquals("CARD:DDA:LOAN", manager.getClientProductTypes(list));
		assertEquals("CARD:LOAN", manager.getClientProductTypes(list, "OLB:CLA:BCC:SAV"));
		assertEquals("DBT", categories(manager.getServiceableAccounts("CardActivation", list)));
		assertEquals("2", manager.getAccountObject("2", list).getString("acctNum"));
		// An unknown number answers an empty object rather than null.
		assertEquals(0, manager.getAccountObject("9", list).length());
		assertEquals("SAV", manager.getProperties("AcctTypeToGroup").getString("AcctTypeToGroup.MKT"));
	}
}
