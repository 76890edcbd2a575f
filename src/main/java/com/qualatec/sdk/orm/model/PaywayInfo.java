package com.qualatec.sdk.orm.model;

/** A pay way's record; only the type of an unused field of TwOfflinePayUtil. */
public class PaywayInfo {
}
