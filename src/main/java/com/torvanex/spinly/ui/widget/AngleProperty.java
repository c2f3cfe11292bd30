/*
 * Lets an ObjectAnimator read and write a SpinnerDrawable's rotation by name. get and set cast the
 * animated target and forward to getRotation and setRotation, acting on the object passed in
 * rather than on the stored spinner field.
 */
package com.torvanex.spinly.ui.widget;

import android.util.Property;

class AngleProperty extends Property {
    final SpinnerDrawable spinner;

    AngleProperty(SpinnerDrawable spinner, Class type, String name) {
        super(type, name);
        this.spinner = spinner;
    }

    @Override
    public Object get(Object object) {
        return getAngle((SpinnerDrawable) object);
    }

    @Override
    public void set(Object object, Object value) {
        // The value must be a Float, which the float animators supply.
        setAngle((SpinnerDrawable)object, (Float) value);
    }

    public Float getAngle(SpinnerDrawable object) {
        return object.getRotation();
    }

    public void setAngle(SpinnerDrawable object, Float value) {
        object.setRotation(value);
    }
}
