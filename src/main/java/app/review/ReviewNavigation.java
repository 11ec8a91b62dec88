/*
 * Gives the review host its navigation controller and takes a visibility flag.
 */
package app.review;

import y3.z_2;

public interface ReviewNavigation {
    z_2 getNavController();

    void setVisible(final boolean visible);
}
