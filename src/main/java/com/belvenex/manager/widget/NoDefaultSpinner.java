/*
 * Makes a Spinner that shows no item as selected until the user picks one. setAdapter wraps the
 * given adapter in a dynamic proxy whose handler draws the spinner's prompt for a negative
 * position. It then sets AdapterView's hidden next and current selected positions to -1 by
 * reflection, so the closed spinner shows that prompt.
 */
package com.belvenex.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class NoDefaultSpinner extends Spinner {

    public NoDefaultSpinner(Context context) {
        super(context);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(SpinnerAdapter orig) {
        final SpinnerAdapter adapter = (SpinnerAdapter) Proxy.newProxyInstance(orig.getClass().getClassLoader(),
                                                                               new Class[]{SpinnerAdapter.class}, new SpinnerAdapterInvocationHandler(this, orig));

        super.setAdapter(adapter);

        // Both positions are reset only after super.setAdapter has run, and any reflection failure
        // is rethrown unchecked.
        try {
            final Method m = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", int.class);
            m.setAccessible(true);
            m.invoke(this, -1);

            final Method n = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", int.class);
            n.setAccessible(true);
            n.invoke(this, -1);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
