package android.decode2;

/** Shared empty arrays. */
public class ArrayConstants {
	public static final String[] EMPTY_STRING_ARRAY = new String[0];
}
