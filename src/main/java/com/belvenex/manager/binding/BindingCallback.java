/*
 * Abstract pair of primary and secondary actions for subclasses to implement as callbacks.
 */
package com.belvenex.manager.binding;

public abstract class BindingCallback {
    public abstract void onPrimary();

    public abstract void onSecondary();
}
