/*
 * Runs one of several checks chosen at construction by an integer: each invoke casts its argument
 * to the type that case expects and either returns a boxed Boolean from a delegated test or, for
 * coroutine context elements, returns the element itself or null. The argument must match the
 * chosen case, or the cast throws ClassCastException.
 */
package com.dalmerex.words;

import java.io.File;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

import coroutine.JobElement;
import coroutine.ContextElement;

/**
 * Behaviour depends on type. Cases 0 to 2 test a File and return a Boolean, 3 to 8 test a Character,
 * and 9 or above filter a coroutine context element.
 */
public final class CheckFunction implements Function1 {
    // selects which check this function performs
    public final int type;

    public CheckFunction(int type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Cases 3 to 8 unbox the Character, pass the char to a differently named InstantKt method
        // and box the result again to meet the Function1 contract.
        switch (this.type) {
            case 0:
                return Boolean.valueOf(MlKitDigitalInkBridge.isFileEntry((File) obj));
            case 1:
                return Boolean.valueOf(MlKitModelBridge.isRegularFile((File) obj));
            case 2:
                return Boolean.valueOf(MlKitModelBridge.isModelFile((File) obj));
            case 3:
                return Boolean.valueOf(InstantKt.b(((Character) obj).charValue()));
            case 4:
                return Boolean.valueOf(InstantKt.e(((Character) obj).charValue()));
            case 5:
                return Boolean.valueOf(InstantKt.c(((Character) obj).charValue()));
            case 6:
                return Boolean.valueOf(InstantKt.a(((Character) obj).charValue()));
            case 7:
                return Boolean.valueOf(InstantKt.f(((Character) obj).charValue()));
            case 8:
                return Boolean.valueOf(InstantKt.d(((Character) obj).charValue()));
            // A JobElement passes through unchanged and any other element yields null, so the
            // result works as an optional lookup.
            case 9: {
                CoroutineContext.Element element = (CoroutineContext.Element) obj;
                if (!(element instanceof JobElement)) {
                    element = null;
                }
                return element;
            }
            // Every type outside 0 through 9, including negative values, lands here and passes
            // only ContextElement instances.
            default: {
                CoroutineContext.Element element = (CoroutineContext.Element) obj;
                if (!(element instanceof ContextElement)) {
                    element = null;
                }
                return element;
            }
        }
    }
}
