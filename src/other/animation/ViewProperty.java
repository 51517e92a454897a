/*
 * Lets generic animation code read and write one float property of a View, chosen by an index
 * given at construction.
 */
package animation;

import android.view.View;

import target.AnimationTarget;

import properties.ListBuilder;

public final class ViewProperty extends ListBuilder {

    /**
     * 0 is alpha, 1 is scaleX, 2 is scaleY, 3 is rotation and 4 is rotationX. Any other value,
     * including a negative one, selects rotationY.
     */
    public final int propertyIndex;

    public ViewProperty(int index){
        propertyIndex = index;
    }
    /**
     * The target must be a View, or the cast throws ClassCastException; setValue has the same
     * rule.
     */
    @Override
    public final float getValue(AnimationTarget object) {
        switch (propertyIndex) {
            case 0: return ((View) object).getAlpha();
            case 1: return ((View) object).getScaleX();
            case 2: return ((View) object).getScaleY();
            case 3: return ((View) object).getRotation();
            case 4: return ((View) object).getRotationX();
            default: return ((View) object).getRotationY();
        }
    }

    @Override
    public final void setValue(AnimationTarget object, float value) {
        switch (propertyIndex) {
            case 0: ((View) object).setAlpha(value); return;
            case 1: ((View) object).setScaleX(value); return;
            case 2: ((View) object).setScaleY(value); return;
            case 3: ((View) object).setRotation(value); return;
            case 4: ((View) object).setRotationX(value); return;
            default: ((View) object).setRotationY(value); return;
        }
    }
}
