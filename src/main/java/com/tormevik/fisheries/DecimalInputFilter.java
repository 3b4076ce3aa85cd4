/*
 * Input filter that restricts a field to a decimal number.
 */
package com.tormevik.fisheries;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter{

	Pattern pattern;
	public DecimalInputFilter(int precedigits,int decimaldigits){
		// Allows up to precedigits-1 digits, then an optional point with up to decimaldigits-1
		// digits; (5, 3) permits values such as 1234.56.
		pattern=Pattern.compile("[0-9]{0,"+(precedigits-1)+"}+((\\.[0-9]{0,"+(decimaldigits-1)+"})?)||(\\.)?");
	}
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
			int dend) {
		// Tests the existing text dest, not the edit being made; returning empty rejects the
		// incoming characters, and null keeps them.
		Matcher matcher=pattern.matcher(dest);
		if(!matcher.matches())
			return "";
		return null;
	}
	
}
