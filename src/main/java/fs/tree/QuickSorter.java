package fs.tree;

import android.util.Log;

import java.util.ArrayList;

public class QuickSorter {

    /**
     * If set before a partition loop starts, that loop is skipped and items becomes null, which
     * getItems then returns.
     */
    public boolean finished;
    ItemComparator comparator;
    private ArrayList items;
    private boolean sorted = false;

    public ArrayList getItems() {

        if (sorted) {
            return items;
        } else {
            throw new UnsupportedOperationException("list is not sorted.");
        }
    }

    public void setComparator(ItemComparator comparator) {
        this.comparator = comparator;
    }

    public void sort(ArrayList items) {
        // Sorts the given list in place, so the caller's list is reordered. sorted is set first,
        // so getItems stops throwing once sort is called.
        this.items = items;
        sorted = true;
        runSort();
    }

	public void runSort() {

        if (comparator == null) {
            Log.e("Error", "_Compare is not initialized.");
            throw new NullPointerException("_Compare is not initialized.");
		}

        // An empty list gives quickSort(0, -1), which does nothing.
        quickSort(0, items.size() - 1);
    }

    private void quickSort(int left, int right) {

        if (left < right) {
            Object pivot = items.get((left + right) / 2);
            int _Right = right + 1;
            int _Left = left - 1;

            while (!finished) {
                // The middle element is the pivot. Both scans halt at an element equal to it.
                do {
                    ++_Left;
                } while (comparator.compare(items.get(_Left), pivot) < 0);

                do {
                    --_Right;
                } while (comparator.compare(items.get(_Right), pivot) > 0);
                if (_Left >= _Right) {
                    quickSort(left, _Left - 1);
                    quickSort(_Right + 1, right);
                    return;
                }
                Object tmp = items.get(_Left);
                items.set(_Left, items.get(_Right));
                items.set(_Right, tmp);
            }

            // Sorting was stopped, so the list is dropped
            items = null;
        }
    }
}
