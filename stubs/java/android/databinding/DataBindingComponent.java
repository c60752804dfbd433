// Stands in for the Android data-binding runtime (android.databinding), which no registry here serves.
package android.databinding;

/** Supplies binding adapters to the bindings; the app defines none, so it has no members. */
public interface DataBindingComponent {
}
