package com.galbenex.expensemanagerlite;

import java.text.DecimalFormatSymbols;

/**
 * The calculator keys in grid order, five to a row: the memory row, then the digits with the
 * operators, clear keys, sign, percent and result beside them.
 */
public enum KeypadButton {
	MC("MC", KeypadButtonCategory.MEMORYBUFFER),
	MR("MR", KeypadButtonCategory.MEMORYBUFFER),
	MS("MS", KeypadButtonCategory.MEMORYBUFFER),
	M_ADD("M+", KeypadButtonCategory.MEMORYBUFFER),
	M_REMOVE("M-", KeypadButtonCategory.MEMORYBUFFER),
	SEVEN("7", KeypadButtonCategory.NUMBER),
	EIGHT("8", KeypadButtonCategory.NUMBER),
	NINE("9", KeypadButtonCategory.NUMBER),
	DIV("\u00f7", KeypadButtonCategory.OPERATOR),
	BACKSPACE("\u2190", KeypadButtonCategory.CLEAR),
	FOUR("4", KeypadButtonCategory.NUMBER),
	FIVE("5", KeypadButtonCategory.NUMBER),
	SIX("6", KeypadButtonCategory.NUMBER),
	MULTIPLY("\u00d7", KeypadButtonCategory.OPERATOR),
	C("C", KeypadButtonCategory.CLEAR),
	ONE("1", KeypadButtonCategory.NUMBER),
	TWO("2", KeypadButtonCategory.NUMBER),
	THREE("3", KeypadButtonCategory.NUMBER),
	MINUS("-", KeypadButtonCategory.OPERATOR),
	PERCENT("%", KeypadButtonCategory.OTHER),
	ZERO("0", KeypadButtonCategory.NUMBER),
	// The label is the default locale's separator, the one Calculator appends.
	DECIMAL_SEP(String.valueOf(new DecimalFormatSymbols().getDecimalSeparator()), KeypadButtonCategory.OTHER),
	SIGN("\u00b1", KeypadButtonCategory.OTHER),
	PLUS("+", KeypadButtonCategory.OPERATOR),
	CALCULATE("=", KeypadButtonCategory.RESULT);

	private final String mText;
	final KeypadButtonCategory mCategory;

	KeypadButton(String text, KeypadButtonCategory category) {
		mText = text;
		mCategory = category;
	}

	public String getText() {
		return mText;
	}
}
