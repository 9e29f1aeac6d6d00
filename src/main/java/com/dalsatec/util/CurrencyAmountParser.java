package com.dalsatec.util;

import java.math.BigDecimal;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CurrencyAmountParser {	
	private static Logger logger = LogManager.getLogger("Backend");
	
	/**
	 * Converts the string representation of the amount into a number and returns
	 * it as a string. The amount keeps its sign.
	 * @param amountDDDCC - The amount in String form
	 * @return the converted amount, or the input unchanged if it is not a valid number
	 */
	public static String ConvertCurrencyAmount(String amountDDDCC) {
		return ConvertCurrencyAmount(amountDDDCC, null);
	}	
	/**
	 * Only a sign of exactly "-" flips the result. Null or any other value leaves it as parsed.
	 */
	public static String ConvertCurrencyAmount(String amountDDDCC, String sign) {
		BigDecimal amount = null;
		
		try {
			logger.debug("Converting [" + amountDDDCC + "] to big decimal");
			if (amountDDDCC != null) amount = new BigDecimal(amountDDDCC.trim().replace(",", ""));
		} catch (NumberFormatException nfe) {
			logger.error("Got invalid decimal amount [" + amountDDDCC.trim() + "]");
			// Invalid input is returned untrimmed and with its commas.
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
			amount = amount.multiply(multiplier);
			// No scaling is applied here. Leading zeros are lost and trailing decimals kept, so
			// "00000000410.59" gives "410.59".
			strAmount = amount.toString();
		}
		
		logger.debug("Amount After Parsing --> " + strAmount);
		// A null amount yields an empty string.
		return strAmount;
	}

	public static void main(final String[] args) {
		System.out.println(CurrencyAmountParser.ConvertCurrencyAmount("00000000410.59", null));
	}	
}
