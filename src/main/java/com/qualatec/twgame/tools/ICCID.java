/*
 * Holds the SIM card's ICCID, read once at construction, and derives a province code from it; a
 * null ICCID becomes "" or "00".
 */
package com.qualatec.twgame.tools;

import android.content.Context;

/**
 * SIM卡的ICCID及其省份: an ICCID is 89 86 (China), the operator's two digits, then for the
 * operators here two more digits and the province's two digits.
 */
public class ICCID {
	/** 获取失败或全国 */
	public static final String AREA_UNKNOWN = "00";

	private String iccid;

	public ICCID(Context context) {
		iccid = Tools.getIccid(context);
	}

	public String getIccid() {
		return iccid == null ? "" : iccid;
	}

	/**
	 * 获取省份标识: the ICCID's two province digits, or "00" when there is none.
	 */
	public String getArea() {
		if (iccid == null || iccid.length() < 10 || !iccid.startsWith("8986")) {
			return AREA_UNKNOWN;
		}
		// Takes characters 8 and 9: "8986011712..." gives "12", and non-digits there give "00".
		String area = iccid.substring(8, 10);
		return area.matches("\\d\\d") ? area : AREA_UNKNOWN;
	}
}
