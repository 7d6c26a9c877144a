/*
 * A list of five parsed color ints in a fixed order, which other code can index or cycle through.
 */
package com.sollavo.circle;

import android.graphics.Color;

import java.util.ArrayList;

final class BasicColorList extends ArrayList<Integer> {
	BasicColorList() {
		super();
		add(Integer.valueOf(Color.parseColor("#3cf207")));
		add(Integer.valueOf(Color.parseColor("#cd4b35")));
		add(Integer.valueOf(Color.parseColor("#fcbb00")));
		add(Integer.valueOf(Color.parseColor("#da4235")));
		add(Integer.valueOf(Color.parseColor("#0e9e59")));
	}
}
