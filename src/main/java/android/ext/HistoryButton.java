package android.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/** The helper button beside an input field, which is its tag: a click opens that field's input history. */
public class HistoryButton extends Button implements View.OnClickListener {
    public HistoryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        RecentHistory.showHistory((EditText) getTag());
    }
}
