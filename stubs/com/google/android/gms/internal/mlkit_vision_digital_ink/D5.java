// Stand-in for Play services' internal executor type (the real library is not served): the executor a model loader runs its loads on.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.concurrent.Executor;

public interface D5 extends Executor {
}
