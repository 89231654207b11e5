// Stand-in for the RecyclerViewManager library (written for this app): BOTTOM loads more at the
// last row, NONE never does.
package space.sye.z.library.manager;

public enum RecyclerMode {
    NONE, BOTTOM
}
