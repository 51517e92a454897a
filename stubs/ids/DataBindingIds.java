/* Stand-in for the data-binding library's resource ids under another name
   (ids.DataBindingIds): dataBinding is the view tag key of a root's binding. */
package ids;

public final class DataBindingIds {
    public static final int dataBinding = pl.obsalix.poczta_next.R.id.dataBinding;

    private DataBindingIds() {
    }
}
