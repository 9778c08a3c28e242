package android.ext;

/** A value of a list that shows more than the value itself; exports take it as its PackedValue. */
class ExtendedSearchItem extends PackedValue {
}
