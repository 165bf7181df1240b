// Stand-in for Play services' internal proto message type (the real library is not served): the schema a data store holds.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public class sb extends Ob.Message {
}
