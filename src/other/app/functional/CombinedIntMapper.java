/*
 * Joins the integer mapping contract with the mapped marker type and adds no members.
 */
package app.functional;

import app.markers.MappedMarker;

public interface CombinedIntMapper extends IntMapper, MappedMarker {
}
