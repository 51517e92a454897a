/*
 * A MainActivity subclass that adds no members, so it behaves exactly like MainActivity.
 */
package pl.obsalix.poczta.activity;

import app.main2.MainActivity;

public class NextLauncherActivity extends MainActivity {
}
