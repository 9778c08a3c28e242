package android.ext;

/** Selects a row of the folder browser once the list has laid out. */
class ScrollToPositionTask implements Runnable {
    final PathSelectorDialog owner;
    final int pos;

    ScrollToPositionTask(PathSelectorDialog owner, int pos) {
        this.owner = owner;
        this.pos = pos;
    }

    @Override
    public void run() {
        owner.listView.setSelection(pos);
    }
}
