package com.google.android.gms.ads;

/**
 * Stand-in for the ads service's banner view. The app only declares a field of this type.
 */
public class AdView {
}
