/*
 * A list of eight parsed color ints: the five of BasicColorList in the same order, then three
 * more. CircleAnimationManager cycles through it to color circles.
 */
package com.sollavo.circle;

import android.graphics.Color;

import java.util.ArrayList;

final class ExtendedColorList extends ArrayList<Integer> {
	ExtendedColorList() {
		super();
		add(Integer.valueOf(Color.parseColor("#3cf207")));
		add(Integer.valueOf(Color.parseColor("#cd4b35")));
		add(Integer.valueOf(Color.parseColor("#fcbb00")));
		add(Integer.valueOf(Color.parseColor("#da4235")));
		add(Integer.valueOf(Color.parseColor("#0e9e59")));
		
		add(Integer.valueOf(Color.parseColor("#0000FF")));
		add(Integer.valueOf(Color.parseColor("#FF0000")));
		add(Integer.valueOf(Color.parseColor("#FFFF00")));
	}
}
