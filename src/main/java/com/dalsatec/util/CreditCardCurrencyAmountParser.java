package com.dalsatec.util;

import java.math.BigDecimal;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CreditCardCurrencyAmountParser {	
	private static Logger logger = LogManager.getLogger("Backend");
	
	/**
	 * Converts the string representation of the amount into a number and returns
	 * it as a string. If the amount has no decimal point, it is assumed to be in
	 * cents and divided by 100 (i.e. passed in "10" will return 0.1). The amount
	 * keeps its sign.
	 * @param amountDDDCC - The amount in String form
	 * @return the converted amount, or the input unchanged if it is not a valid number
	 */
	public static String ConvertCurrencyAmount(String amountDDDCC) {
		return ConvertCurrencyAmount(amountDDDCC, null);
	}
	
	/**
	 * Only a sign of exactly "-" makes the result negative. Null or any other value keeps the
	 * parsed sign.
	 */
	public static String ConvertCurrencyAmount(String amountDDDCC, String sign) {
		BigDecimal amount = null;
		
		try {
			logger.debug("Converting [" + amountDDDCC + "] to big decimal");
			if (amountDDDCC != null) amount = new BigDecimal(amountDDDCC.trim().replace(",", ""));
		} catch (NumberFormatException nfe) {
			logger.error("Got invalid decimal amount [" + amountDDDCC.trim() + "]");
			// An unparseable amount comes back as given, untrimmed and with its commas.
			return amountDDDCC;
		}
		
		String strAmount = "";
		
		BigDecimal multiplier = new BigDecimal(1);
		if (sign != null && "-".equalsIgnoreCase(sign)) {
			multiplier = new BigDecimal(-1);
		}
		
		logger.debug("Amount before Parsing --> " + amountDDDCC);
		
		if (null!=amountDDDCC) {
			amountDDDCC = amountDDDCC.replace(",", "");
		}
		
		if (amountDDDCC == null) {
			logger.error("Could not parse amount [" + amountDDDCC + "]");
		} else {
			
			// no decimal point means the amount is given in cents
			if (amountDDDCC.indexOf('.')<0) {
				// Dividing by 100 is always exact. "1050" gives 10.5 and "10" gives 0.1.
				amount = amount.divide(new BigDecimal(100));
			}
			amount = amount.multiply(multiplier);
			// Leading zeros are dropped and trailing zeros kept, so "00316405307.25" gives
			// "316405307.25".
			strAmount = amount.toString();
		}
		
		logger.debug("Amount After Parsing --> " + strAmount);
		// A null amount yields an empty string, not null.
		return strAmount;
	}

	public static void main(final String[] args) {
		System.out.println(CreditCardCurrencyAmountParser.ConvertCurrencyAmount("00316405307.25"));
	}	
}
