package android.ext;

import java.util.ArrayList;
import java.util.List;

/**
 * An input error that names the parts of the input at fault (arguments) and the numbers the
 * message speaks of; SearchDialogBase.showError selects the first one found in the field.
 */
class FormatErrorException extends NumberFormatException {
	final List<String> hints = new ArrayList<String>();

	FormatErrorException(String message) {
		super(message);
	}

	void addNumber(long number) {
		hints.add(Long.toString(number));
	}

	void addArgument(String argument) {
		hints.add(argument);
	}
}
