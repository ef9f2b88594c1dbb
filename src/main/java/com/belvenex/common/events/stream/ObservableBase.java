package com.belvenex.common.events.stream;

import java.util.Observable;

/**
 * Observable base for streams of items of type X.
 */
public abstract class ObservableBase<X> extends Observable {
}
