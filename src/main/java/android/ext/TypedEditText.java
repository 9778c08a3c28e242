package android.ext;

/** An input field that knows the kind of data typed into it (see EditText.setDataType). */
interface TypedEditText {
    int getDataType();
}
