/*
 * Callback type passed from ColorPickerDialog to the wheel views; the color arrives as a plain
 * int.
 */
package exam.namespace;

/**
 * Notified with the colour picked on the wheel.
 */
public interface ColorPickCallback {
    void onColorPicked(int color);
}
