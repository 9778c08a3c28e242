package android.ext;

import android.view.View;

/** The title link of a NumberInputDialog: shows the help text its linkId names. */
class HelpLinkListener implements View.OnClickListener {
    final NumberInputDialog owner;

    HelpLinkListener(NumberInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ConfigListAdapter.showHint(owner.linkId);
    }
}
