/* The consent module's R (pl.obsalix.rodo.R, read by RodoActivity): the app's resources, like the other library R classes. */
package pl.obsalix.rodo;

public final class R {
    private R() {
    }

    public static final class color extends pl.obsalix.poczta_next.R.color {
    }

    public static final class id extends pl.obsalix.poczta_next.R.id {
    }

    public static final class layout extends pl.obsalix.poczta_next.R.layout {
    }

    public static final class string extends pl.obsalix.poczta_next.R.string {
    }
}
