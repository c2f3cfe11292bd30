/*
 * Lets an ObjectAnimator read and write a SpinnerDrawable's sweep. get and set cast the animated
 * target to SpinnerDrawable and forward to getSweep and setSweep, so each animation frame updates
 * the arc length.
 */
package com.torvanex.spinly.ui.widget;

import android.util.Property;

class ArcProperty extends Property {
    final SpinnerDrawable spinner;

    ArcProperty(SpinnerDrawable spinner, Class type, String name) {
        super(type, name);
        this.spinner = spinner;
    }

    @Override
    public Object get(Object object) {
        return getArc((SpinnerDrawable)object);
    }

    @Override
    public void set(Object object, Object value) {
        setArc((SpinnerDrawable) object, (Float) value);
    }

    public Float getArc(SpinnerDrawable object) {
        return object.getSweep();
    }

    public void setArc(SpinnerDrawable object, Float value) {
        object.setSweep(value);
    }
}
