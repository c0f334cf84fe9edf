package exam.namespace;

/**
 * Notified with the index of a selection.
 */
public interface IndexCallback {
    void onIndexSelected(int index);
}
