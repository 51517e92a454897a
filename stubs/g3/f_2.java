/* Stand-in for a minified network-request holder (WorkManager's NetworkRequestCompat); none is kept. */
package g3;

public final class f_2 {
    public static final f_2 b = new f_2(null);
    public final Object request;

    public f_2(Object request) {
        this.request = request;
    }
}
