package ui.recycler.decoration;

/**
 * Marks a holder or item view that SelectableListAdapter does not make clickable.
 */
public interface UnselectableItem {
}
