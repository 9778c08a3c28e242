package android.fix;

import android.util.SparseArray;

/** Choices keyed by number (a value type, a record), in key order. */
public class ServiceHolder extends SparseArray<Object> {
}
