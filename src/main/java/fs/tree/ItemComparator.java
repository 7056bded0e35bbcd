package fs.tree;

/**
 * Ordering used by QuickSorter. Items arrive as Object, so implementations cast them.
 */
public interface ItemComparator {

    /**
     * Compares two items.
     *
     * @param item1 object one
     * @param item2 object two
     * @return negative if item1 goes before item2, 0 if equal, positive if item1 goes after item2
     */
    int compare(Object item1, Object item2);
}
