package adapters;

import decoration.ItemSpacing;

/** Space below each item. */
public class SpaceItemDecoration extends ItemSpacing {
    public SpaceItemDecoration(int space) {
        // Only the last of the four values carries the space; the other three are zero.
        super(0, 0, 0, space);
    }
}
