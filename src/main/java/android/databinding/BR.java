package android.databinding;

/**
 * The app's generated variable ids. The bindings take their one variable under any id; rows are bound with {@link #item}.
 */
public class BR {
    /**
     * Must match the case in DataBinderMapper.convertBrIdToString that names this id.
     */
    public static final int _all = 0;
    public static final int item = 1;
}
