package android.databinding;

/**
 * The app's generated component interface: the layouts use no instance binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
