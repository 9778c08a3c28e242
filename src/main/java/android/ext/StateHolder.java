package android.ext;

/** Range parsing under the name SearchDialog uses; AddressRangeDialog.parseValueRange does the work. */
class StateHolder {
	static Stats parseValueRange(StateSnapshot pv, String text, int types, int sign) {
		return AddressRangeDialog.parseValueRange(pv, text, types, sign);
	}
}
