package uk.co.dalsanor.learn2;

import android.util.Property;
import android.view.View;

/*
Implementation of the Property class to access the x-fraction property of Views.
x-fraction is a utility function that maps the translationX property into the
range [0..1].  An x-fraction of 1 equals the view's width, x-fraction of 0
results in the view having not been translated at all (following normal view layout),
and an x-fraction of -1 sets the translation such that the object is off the
left side of the screen by the entire width of the view.
 */
public class XFractionProperty extends Property<View, Float> {

    public XFractionProperty() {
        super(Float.class, "fractionX");
    }

    /**
     * @param object View to get fraction from
     * @return x-fraction of the given view
     */
    @Override
    public Float get(View object) {
        int width = object.getWidth();
        // An unmeasured view with width 0 reports 0 instead of dividing by zero.
        return width == 0 ? 0 : object.getTranslationX() / width;
    }

    /**
     * Sets the translation value for the given fraction of the
     * view size
     *
     * @param object View to animate translation of
     * @param value  fraction of view size to translate to
     */
    @Override
    public void set(View object, Float value) {
        int width = object.getWidth();
        // Example: width 400 and value -0.5 give -200. With zero width the view is pushed far
        // off-screen.
        object.setTranslationX(width > 0 ? width * value : Float.MAX_VALUE);
    }

}
