package com.landalin.utils;

/**
 * The drinks' colours. COLOR_THEME holds one set per theme, in the order of the back_index
 * setting: dark, light, back light, back dark. The other arrays are light colours.
 */
public class Theme {
	public static final int[][] COLOR_THEME = {
		{0xFF5C0A0A, 0xFFFF8A80, 0xFFD32F2F, 0xFF2B0000},	// red
		{0xFF1A0033, 0xFFB388FF, 0xFF4A148C, 0xFF0D001A},	// blackberry
		{0xFF4A0018, 0xFFFF80AB, 0xFFB0003A, 0xFF22000B},	// crimson
		{0xFF2E0A3A, 0xFFEA80FC, 0xFF8E24AA, 0xFF15051C},	// violet
		{0xFF0A2A4D, 0xFF82B1FF, 0xFF1E88E5, 0xFF041526},	// blue
		{0xFF001F3F, 0xFF80D8FF, 0xFF0277BD, 0xFF000D1A},	// deep blue
		{0xFF0B3B36, 0xFFFFD180, 0xFF26A69A, 0xFF3E1A00},	// mix
		{0xFF0F3311, 0xFFB9F6CA, 0xFF43A047, 0xFF051A07},	// green
		{0xFF2E4219, 0xFFF4FF81, 0xFF9CCC65, 0xFF162108},	// yellowgreen
		{0xFF5A4A00, 0xFFFFFF8D, 0xFFFDD835, 0xFF2D2500},	// yellow
		{0xFF5A3200, 0xFFFFD180, 0xFFFB8C00, 0xFF2D1900},	// orange
		{0xFF000000, 0xFF9E9E9E, 0xFF424242, 0xFF121212},	// black
		{0xFF000000, 0xFFFF8A65, 0xFF3E2723, 0xFF0A0503},	// black with an amber glow
		{0xFF9E9E9E, 0xFFFFFFFF, 0xFFE0E0E0, 0xFF616161}	// white
	};
	public static final int[] Red = {0xFFFF5252, 0xFFFF8A80, 0xFFFFCDD2};
	public static final int[] Orange = {0xFFFFAB40, 0xFFFFD180, 0xFFFFE0B2};
	public static final int[] Blue = {0xFF448AFF, 0xFF82B1FF, 0xFFBBDEFB};
	public static final int[] Violet = {0xFFE040FB, 0xFFEA80FC, 0xFFE1BEE7};
	public static final int[] Green = {0xFF69F0AE, 0xFFB9F6CA, 0xFFC8E6C9};
}
