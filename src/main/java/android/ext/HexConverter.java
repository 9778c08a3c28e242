package android.ext;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Offers the number in a field (its selection, or all of it) written other ways: decimal, hex
 * with 'h', the bytes in memory order with 'r', and XOR'ed with Config.idMask when useXor is
 * set. The chosen form replaces the number. The tag holds the field and the value's size in
 * bytes.
 */
public class HexConverter extends Button implements View.OnClickListener {
    private boolean useXor;

    public HexConverter(Context context) {
        super(context);
        init();
    }

    public HexConverter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setText(R.string.hex_converter);
        setOnClickListener(this);
    }

    public void setUseXor(boolean useXor) {
        this.useXor = useXor;
    }

    @Override
    public void onClick(View v) {
        Object[] tag = (Object[]) getTag();
        EditText field = (EditText) tag[0];
        int size = (Integer) tag[1];
        Editable text = field.getText();
        int start = Math.min(field.getSelectionStart(), field.getSelectionEnd());
        int end = Math.max(field.getSelectionStart(), field.getSelectionEnd());
        if (start < 0 || start == end) {
            start = 0;
            end = text.length();
        }
        long value;
        try {
            value = NumberParser.parse(text.subSequence(start, end).toString()).value;
        } catch (NumberFormatException e) {
            SearchDialogBase.showError(e, field);
            return;
        }
        int shift = 64 - 8 * size;
        long bits = value << shift >>> shift;
        long signed = value << shift >> shift;
        ArrayList<String> items = new ArrayList<>();
        items.add(Long.toString(value));
        if (signed != value) items.add(Long.toString(signed));
        if (bits != value) items.add(Long.toString(bits));
        items.add(Long.toHexString(bits).toUpperCase(Locale.US) + 'h');
        StringBuilder reversed = new StringBuilder();
        for (int i = 0; i < size; i++) {
            reversed.append(String.format(Locale.US, "%02X", bits >>> 8 * i & 0xff));
        }
        items.add(reversed.append('r').toString());
        // null stands for the XOR form, which SuggestionClickListener builds once the key is confirmed
        if (useXor) items.add(null);
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            String item = items.get(i);
            labels[i] = item != null ? item : StringResolver.getText(R.string.settings_xor_key);
        }
        DialogHelper.showBuilder(DialogHelper.createBuilder(getContext())
                .setItems(labels, new SuggestionClickListener(this, items, field, start, end, text, value)));
    }
}
