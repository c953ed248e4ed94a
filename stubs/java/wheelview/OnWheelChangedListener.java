// Stand-in for android-wheel's OnWheelChangedListener (library root here: wheelview): told when a
// WheelView's current item changes.
package wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
