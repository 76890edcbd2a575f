/*
 * Maps the result of Tools.getOperatorSign to a carrier: "01" gives CM, "02" CU and "03" CT, and
 * any other value gives UNKNOWN.
 */
package com.qualatec.twOfflineSdk.carrier;

import android.content.Context;

import com.qualatec.twOfflineSdk.tools.Tools;

/** The SIM's carrier: China Mobile, China Unicom, China Telecom, or none of them. */
public class CarrierManager {
    public enum CarrierType {
        CM, CU, CT, UNKNOWN
    }

    public static CarrierType getCarrierType(Context context) {
        String sign = Tools.getOperatorSign(context);
        // The values are compared as exact strings, so "1" falls through to UNKNOWN.
        if (sign.equals("01")) {
            return CarrierType.CM;
        } else if (sign.equals("02")) {
            return CarrierType.CU;
        } else if (sign.equals("03")) {
            return CarrierType.CT;
        }
        return CarrierType.UNKNOWN;
    }
}
