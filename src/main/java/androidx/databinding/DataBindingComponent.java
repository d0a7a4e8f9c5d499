package androidx.databinding;

/**
 * The data-binding compiler's component interface. The app's layouts use no binding adapters, so it
 * has no members.
 */
public interface DataBindingComponent {
}
