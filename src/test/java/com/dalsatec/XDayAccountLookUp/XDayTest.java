/*
 * Exercises the account lookup, phone lookup, transaction insert and exclusion services end to end
 * through DevSettings.call, against an in-memory H2 database in SQL Server mode that JNDI hands to
 * the services. The database is bound once for the class. Before each test the settings are
 * reloaded and the tables reset to two account records and one phone row, so each test sees the
 * same rows whatever ran before it. Tests that write rows read them back over their own JDBC
 * connection.
 */
package com.dalsatec.XDayAccountLookUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalsatec.backend.DevSettings;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Date;
import java.util.Locale;

import org.h2.jdbcx.JdbcDataSource;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

/** Jobs 4 to 7 through callProxy, on the SQL Server stand-in (H2 set up by stubs/xday.sql) bound under the settings' key. */
public class XDayTest {

	private static JdbcDataSource db;

	@BeforeClass
	public static void bind() throws Exception {
		db = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so rows
		// written in rows() are still there when the service connects. DATABASE_TO_UPPER=FALSE
		// keeps mixed-case names such as tblXDay as written. H2 runs the INIT script each time a
		// connection opens.
		db.setURL("jdbc:h2:mem:xday;DB_CLOSE_DELAY=-1;MODE=MSSQLServer;IGNORE_CATALOGS=TRUE;DATABASE_TO_UPPER=FALSE;"
				+ "CASE_INSENSITIVE_IDENTIFIERS=TRUE;INIT=RUNSCRIPT FROM 'stubs/xday.sql'");
		// Installs Spring's JNDI builder for the whole JVM, so any InitialContext lookup of this
		// name finds the H2 source.
		SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind("java:comp/env/XDAY-GENSQL-DEV", db);
	}

	@AfterClass
	public static void unbind() {
		SimpleNamingContextBuilder.getCurrentContextBuilder().clear();
	}

	@Before
	public void rows() throws Exception {
		DevSettings.load();
		// The first record stores a reference with a trailing space, a name padded on both sides,
		// a zero-padded balance and a yyMMdd due date, and the phone row points at ' 66725 ' with
		// spaces, so the lookups must trim and reformat what they read.
		sql("DELETE FROM dbo.tblXDay; DELETE FROM dbo.tblPhoneNumber; DELETE FROM dbo.tblXDay_Transaction; DELETE FROM dbo.tblTemp_DNC; DELETE FROM dbo.tblDNC_KOC;"
				+ "INSERT INTO dbo.tblXDay (REFERENCENUMBER, REFERENCE_NUMBER, ACCOUNT_TYPE, ACCOUNT_NUMBER, PRIMARY_NAME, CURRENT_BALANCE, PAST_DUE_DAYS,"
				+ " NEXT_PAYMENT_AMT, NEXT_PAYMENT_DUE_DATE, LATE_CHARGES, Business_Unit, PAYOFF_BALANCE) VALUES"
				+ " ('66725 ', '66725', 'BANKCARD ', '4616081106805129', ' JANE DOE ', '0000123456', '015', '2500.5', '270115', 35.5, 'BCARD', '0000125000'),"
				+ " ('66726', '66726', 'AUTO LOAN', '99990811068959', 'JOHN DOE', '0000000100', '000', '0', '270301', 0, 'KCC', '0');"
				+ "INSERT INTO dbo.tblPhoneNumber VALUES ('5550100002', ' 66725 ')");
	}

	private static void sql(String sql) throws Exception {
		try (Connection c = db.getConnection(); Statement s = c.createStatement()) {
			s.execute(sql);
		}
	}

	private static JSONObject call(String fields) throws Exception {
		return DevSettings.call("{\"sessionID\":\"S1\",\"ANI\":\"5550100002\"," + fields + "}");
	}

	/**
	 * Skips Saturdays and Sundays only, and always moves at least one day: from a Friday it
	 * answers the Monday.
	 */
	private static LocalDate workingDayAfter(LocalDate day) {
		do {
			day = day.plusDays(1);
		} while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY);
		return day;
	}

	@Test
	public void lookupAnswersTheRecordWithItsFlags() throws Exception {
		JSONObject card = call("\"svcName\":\"XDayAccountLookUp\",\"RequestParameter\":\"REFERENCENUMBER\",\"ReferenceNumber\":\"66725 \"");
		assertEquals("0", card.getString("retCode"));
		JSONObject record = card.getJSONObject("XDayResponse");
		assertEquals("66725", record.getString("REFERENCENUMBER"));
		assertEquals("JANE DOE", record.getString("PRIMARY_NAME"));
		// '0000123456' is expected as 1234.56: leading zeros dropped and the last two digits taken
		// as cents, while PAST_DUE_DAYS '015' becomes 15.
		assertEquals("1234.56", record.getString("CURRENT_BALANCE"));
		assertEquals("2500.5", record.getString("NEXT_PAYMENT_AMT"));
		assertEquals("15", record.getString("PAST_DUE_DAYS"));
		// The stored '270115' is read as year 27, month 01, day 15 and answered as 01/15/27.
		assertEquals("01/15/27", record.getString("NEXT_PAYMENT_DUE_DATE"));
		assertEquals("35.5", record.getString("LATE_CHARGES"));
		// A flag that does not apply must be absent, not false.
		assertTrue(record.getBoolean("isCard") && record.getBoolean("is360") && !record.has("isLoan"));
		// today, the next working day, and the promise to pay six working days on
		assertEquals(LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US), record.getString("CurrentDay"));
		// From a Wednesday the six steps run Thursday, Friday, Monday, Tuesday, Wednesday,
		// Thursday, so the promise falls on the next week's Thursday.
		LocalDate promise = LocalDate.now();
		for (int i = 0; i < 6; i++) {
			promise = workingDayAfter(promise);
		}
		DateTimeFormatter mmddyy = DateTimeFormatter.ofPattern("MM/dd/yy");
		assertEquals(workingDayAfter(LocalDate.now()).format(mmddyy), record.getString("NextWorkingDay"));
		assertEquals(promise.format(mmddyy), record.getString("DatePromiseToPay"));

		record = call("\"svcName\":\"XDayAccountLookUp\",\"RequestParameter\":\"ACCOUNT_NUMBER\",\"ReferenceNumber\":\"99990811068959\"")
				.getJSONObject("XDayResponse");
		assertEquals("66726", record.getString("REFERENCENUMBER"));
		assertTrue(record.getBoolean("isLoan") && record.getBoolean("is360") && !record.has("isCard"));
	}

	@Test
	public void lookupOfNoRecordOrOfNoIdentifier() throws Exception {
		assertEquals("1", call("\"svcName\":\"XDayAccountLookUp\",\"RequestParameter\":\"REFERENCENUMBER\",\"ReferenceNumber\":\"1\"").getString("retCode"));
		// A RequestParameter that is not a plain column name must answer -1, which tells it apart
		// from the 1 of a lookup that found no row.
		assertEquals("-1", call("\"svcName\":\"XDayAccountLookUp\",\"RequestParameter\":\"1=1 OR REFERENCENUMBER\",\"ReferenceNumber\":\"1\"").getString("retCode"));
	}

	@Test
	public void lookupOfSeveralRowsAnswersTheLastAsItIs() throws Exception {
		sql("INSERT INTO dbo.tblXDay (REFERENCENUMBER, REFERENCE_NUMBER, ACCOUNT_TYPE, ACCOUNT_NUMBER, PRIMARY_NAME, Business_Unit) VALUES"
				+ " ('66727', '66727', 'BANKCARD', '4616081106800001', 'JOHN ROE', 'BCARD'), ('66727', '66727', 'AUTO LOAN', '99990811060002', NULL, NULL)");
		JSONObject found = call("\"svcName\":\"XDayAccountLookUp\",\"RequestParameter\":\"REFERENCENUMBER\",\"ReferenceNumber\":\"66727\"");
		assertEquals("0", found.getString("retCode"));
		JSONObject record = found.getJSONObject("XDayResponse");
		// Expects the second row's account number with a noOfRecord of 2, that is the row count
		// alongside the fields of the last row.
		assertEquals("99990811060002 2", record.getString("ACCOUNT_NUMBER") + " " + record.getInt("noOfRecord"));
		// The last row's NULL name and business unit leave those keys out, and no isCard key
		// appears although the first row is a bank card.
		assertFalse(record.has("PRIMARY_NAME") || record.has("Business_Unit") || record.has("isCard"));
	}

	@Test
	public void phoneLookupAnswersTheReferenceNumber() throws Exception {
		JSONObject found = call("\"svcName\":\"PhoneLookUp\",\"PhoneNumber\":\"5550100002\"");
		assertEquals("0", found.getString("retCode"));
		// The answer must be trimmed from the stored ' 66725 '; an unknown number answers 1.
		assertEquals("66725", found.getJSONObject("PhoneLookUpResponse").getString("REFERENCENUMBER"));
		assertEquals("1", call("\"svcName\":\"PhoneLookUp\",\"PhoneNumber\":\"5550100009\"").getString("retCode"));
	}

	@Test
	public void insertLeavesItsRow() throws Exception {
		assertEquals("0", call("\"svcName\":\"InsertXDayAccount\",\"Reference_Number\":\"83400\",\"Conn_Id\":\"03090308e9eybff7\","
				+ "\"Campaign\":\"SIT_CMP_SA_KCC_IVR\",\"Account_Type\":\"BANKCARD CREDIT CARD\",\"Account_Number\":\"4616081106805129\","
				+ "\"Disposition_Id\":\"41\",\"Transaction_Amount\":\"12.05\",\"DNIS\":\"50222\",\"App_Call_Id\":\"032E11FB-101432B7\","
				+ "\"PayX_Confirmation_Number\":\"2345678\"").getString("retCode"));
		try (Connection c = db.getConnection(); ResultSet r = c.createStatement().executeQuery(
				"SELECT Reference_Number, ANI, Transaction_Amount, PayX_Confirmation_Number, Disposition_Date FROM dbo.tblXDay_Transaction")) {
			assertTrue(r.next());
			// Reference_Number, Transaction_Amount and PayX_Confirmation_Number come from the
			// request, while ANI comes from the call's ANI field set in call().
			assertEquals("83400 5550100002 12.05 2345678", r.getString(1) + " " + r.getString(2) + " " + r.getString(3) + " " + r.getString(4));
			// Only the first ten characters of Disposition_Date, its yyyy-MM-dd part, are compared
			// with today.
			assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), r.getString(5).substring(0, 10));
			assertFalse(r.next());
		}
	}

	@Test
	public void exclusionLeavesItsTempRowAndItsOcsCopyExpiringTonight() throws Exception {
		assertEquals("0", call("\"svcName\":\"CreateExclusion\",\"contact_info\":\"5550100002\",\"Account_Number\":\"99990811068959\"").getString("retCode"));
		// Expire_Date is expected at 23:59:59 today, compared as the first 19 characters of
		// Timestamp.toString.
		String tonight = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 23:59:59";
		try (Connection c = db.getConnection(); ResultSet r = c.createStatement().executeQuery(
				"SELECT t.record_id, t.chain_id, o.record_id, o.chain_id, o.contact_info, o.Customer_Id, o.Expire_Date"
				+ " FROM dbo.tblTemp_DNC t JOIN dbo.tblDNC_KOC o ON o.record_id = t.record_id")) {
			assertTrue(r.next());
			// The temp row's chain_id must equal its own record_id, and the copy must carry the
			// same record_id and chain_id.
			assertEquals(r.getInt(1), r.getInt(2));
			assertEquals(r.getInt(1), r.getInt(3));
			assertEquals(r.getInt(1), r.getInt(4));
			assertEquals("5550100002 99990811068959", r.getString(5) + " " + r.getString(6));
			assertEquals(tonight, r.getTimestamp(7).toString().substring(0, 19));
			assertFalse(r.next());
		}
	}

	@Test
	public void exclusionWhoseNewRowIsNotFoundAnswersNoRecords() throws Exception {
		// without the trigger (and without the setup script that brings it back), chain_id stays empty
		JdbcDataSource plain = new JdbcDataSource();
		// Cuts the URL before ";INIT=" so the service's connections do not rerun the setup script,
		// which would restore the trigger dropped next.
		plain.setURL(db.getURL().substring(0, db.getURL().indexOf(";INIT=")));
		SimpleNamingContextBuilder.getCurrentContextBuilder().bind("java:comp/env/XDAY-GENSQL-DEV", plain);
		try {
			sql("DROP TRIGGER dbo.tblTemp_DNC_insert");
			JSONObject none = call("\"svcName\":\"CreateExclusion\",\"contact_info\":\"5550100002\",\"Account_Number\":\"99990811068959\"");
			assertEquals("1", none.getString("retCode"));
		} finally {
			// Puts the original source back even when an assertion fails, so later tests connect
			// through the INIT script again.
			SimpleNamingContextBuilder.getCurrentContextBuilder().bind("java:comp/env/XDAY-GENSQL-DEV", db);
		}
	}
}
