/* Stand-in for a minified work spec (WorkManager's WorkSpec): the constraints a request gets. */
package app.dispatch2;

public final class p_2 {
    public app.utils.e_2 j_2;
}
