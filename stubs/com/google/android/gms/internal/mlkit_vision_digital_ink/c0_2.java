// Stand-in for Play services' internal data store variant factory (the real library is not served): registered under a variant id such as "singleproc".
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public class c0_2 {
}
