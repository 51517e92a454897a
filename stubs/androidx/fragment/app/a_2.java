/* Stand-in for a minified fragment transaction (BackStackRecord, androidx.fragment.app.a_2):
   c(container, fragment, tag, op) records the operation (2 = replace, else add), g/i ask for the
   back stack under a name, e(allowStateLoss) commits through the real FragmentTransaction. */
package androidx.fragment.app;

public final class a_2 {
    private final FragmentManager manager;
    private int containerId;
    private Fragment fragment;
    private String tag;
    private int op;
    /** Whether adding to the back stack is allowed. */
    public boolean h = true;
    /** Whether the transaction goes on the back stack. */
    public boolean g;
    /** The back-stack entry name. */
    public String i;

    public a_2(FragmentManager manager) {
        this.manager = manager;
    }

    public void c(int containerId, Fragment fragment, String tag, int op) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.tag = tag;
        this.op = op;
    }

    public int e(boolean allowStateLoss) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (op == 2) {
            transaction.replace(containerId, fragment, tag);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        if (g) {
            transaction.addToBackStack(i);
        }
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
