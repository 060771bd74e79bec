package app.ui.listeners;

/**
 * Told when a row of a list is tapped.
 */
public interface ItemSelectListener<T> {
    void onItemSelected(int position, T item);
}
