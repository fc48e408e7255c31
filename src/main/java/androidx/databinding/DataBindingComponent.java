package androidx.databinding;

/**
 * The binding-component type that the data-binding runtime names in its signatures. The app
 * declares no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
