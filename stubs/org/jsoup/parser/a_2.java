/* Stand-in for jsoup's character reader under a minified name (org.jsoup.parser.a_2): f0() is
   where a parse error happened, as its message shows it. */
package org.jsoup.parser;

public abstract class a_2 {
    public abstract String f0();
}
