package android.ext;

import android.fix.TextView;
import android.widget.ImageView;

/** The views of one row of the folder browser. */
class PathItemHolder {
    TextView nameView;
    TextView dateView;
    TextView sizeView;
    ImageView iconView;
}
