// Stands in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates
// with one getter per adapter class; the project's layouts use no instance adapters, so it has none.
package androidx.databinding;

public interface DataBindingComponent {
}
