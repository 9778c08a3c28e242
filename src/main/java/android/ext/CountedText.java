package android.ext;

/** A choice of ChoiceDialog: the label it shows and its rank, the number the listener gets. */
class CountedText {
	final String text;
	final int rank;

	CountedText(String text, int rank) {
		this.text = text;
		this.rank = rank;
	}

	@Override
	public String toString() {
		return text;
	}
}
