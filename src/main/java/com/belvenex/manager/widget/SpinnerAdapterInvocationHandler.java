/*
 * Handles every call on the dynamic proxy that NoDefaultSpinner installs as its adapter. Each call
 * is forwarded by reflection to the wrapped adapter, except getView with a negative position,
 * which returns a new single-line TextView holding the spinner's prompt.
 */
package com.belvenex.manager.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SpinnerAdapterInvocationHandler implements InvocationHandler {

    final NoDefaultSpinner spinner;
    protected SpinnerAdapter adapter;
    protected Method getViewMethod;

    protected SpinnerAdapterInvocationHandler(NoDefaultSpinner spinner, SpinnerAdapter adapter) {
        this.spinner = spinner;
        this.adapter = adapter;
        try {
            // Looked up once so invoke can recognise getView calls by Method equality.
            getViewMethod = SpinnerAdapter.class.getMethod("getView", new Class[]{Integer.TYPE, View.class, ViewGroup.class});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public final Object invoke(Object proxy, Method m, Object[] args) throws Throwable {

        Object result;

        try {

            // For example, getView(-1, ...) after the spinner's reset to -1 reaches this branch.
            if (m.equals(getViewMethod) && (Integer) args[0] < 0) {

                // Show the spinner's prompt when no position is selected
                int position = (Integer) args[0];
                View convertView = (View) args[1];
                ViewGroup parent = (ViewGroup) args[2];

                if (position < 0) {
                    // convertView is not reused here; a new view is inflated for each
                    // negative-position call.
                    TextView v = (TextView) ((LayoutInflater) spinner.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(android.R.layout.simple_spinner_item, parent, false);
                    v.setText(spinner.getPrompt());
                    return v;
                }
            }

            result = m.invoke(adapter, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so callers get the adapter's own exception; other
            // reflection failures become RuntimeException.
            throw e.getTargetException();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return result;
    }
}
