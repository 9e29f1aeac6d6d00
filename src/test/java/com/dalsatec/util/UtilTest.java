/*
 * Pins down the amount and date helpers by example, including how signs, commas, implied cents,
 * empty and null input are handled.
 */
package com.dalsatec.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

/** Job 14: the amount and date helpers. */
public class UtilTest {

	@Test
	public void currencyAmountKeepsItsValueAndTakesTheSign() {
		// Leading zeros go, and the value is kept as written.
		assertEquals("410.59", CurrencyAmountParser.ConvertCurrencyAmount("00000000410.59"));
		// Surrounding spaces are trimmed, and "-" is put in front.
		assertEquals("-410.59", CurrencyAmountParser.ConvertCurrencyAmount(" 410.59 ", "-"));
		assertEquals("1200", CurrencyAmountParser.ConvertCurrencyAmount("1200", "+"));
		// The thousands comma is removed before the sign is added.
		assertEquals("-1234.56", CurrencyAmountParser.ConvertCurrencyAmount("1,234.56", "-"));
		// Input that is not a number comes back unchanged.
		assertEquals("12a", CurrencyAmountParser.ConvertCurrencyAmount("12a"));
	}

	@Test
	public void creditCardAmountWithoutDecimalPointIsInCents() {
		assertEquals("316405307.25", CreditCardCurrencyAmountParser.ConvertCurrencyAmount("00316405307.25"));
		// Without a decimal point the figure is cents: 10 / 100 gives 0.1, with no trailing zero
		// added.
		assertEquals("0.1", CreditCardCurrencyAmountParser.ConvertCurrencyAmount("10"));
		assertEquals("-12.34", CreditCardCurrencyAmountParser.ConvertCurrencyAmount("1234", "-"));
		// The comma is dropped first: 123456 cents gives 1234.56, then the sign is added.
		assertEquals("-1234.56", CreditCardCurrencyAmountParser.ConvertCurrencyAmount("123,456", "-"));
		assertEquals("x1", CreditCardCurrencyAmountParser.ConvertCurrencyAmount("x1"));
	}

	@Test
	public void datesAreCutToMonthDayOrYear() {
		// The result is "????" followed by month and day, eight characters in all.
		assertEquals("????0121", DateFormatter.ConvertDateToMMDD("01/21/2022"));
		// Gives the four-digit year.
		assertEquals("2022", DateFormatter.ConvertDateToYY("01/21/2022"));
		// Empty and null input both give an empty string.
		assertEquals("", DateFormatter.ConvertDateToMMDD(""));
		assertEquals("", DateFormatter.ConvertDateToYY(null));
		Calendar inSixMonths = Calendar.getInstance();
		inSixMonths.add(Calendar.MONTH, 6);
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(inSixMonths.getTime()), DateFormatter.ConvertDate6Months());
	}
}
