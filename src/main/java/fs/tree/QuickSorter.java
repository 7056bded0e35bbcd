/*
 * Sorts the given list in place with a middle-pivot quicksort driven by the comparator. Call
 * setComparator first, then sort, and only then getItems, which throws until sort has run. Setting
 * the public finished flag stops partitioning and drops the list, so getItems then returns null.
 */
package fs.tree;

import android.util.Log;

import java.util.ArrayList;

public class QuickSorter {

    public boolean finished;
    ItemComparator comparator;
    private ArrayList items;
    /**
     * Set before runSort starts, so getItems returns whatever items holds afterwards, including
     * null after a stop.
     */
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
        this.items = items;
        sorted = true;
        runSort();
    }

	public void runSort() {

        if (comparator == null) {
            Log.e("Error", "_Compare is not initialized.");
            throw new NullPointerException("_Compare is not initialized.");
		}

        // An empty or single-item list gives left >= right, and nothing happens.
        quickSort(0, items.size() - 1);
    }

    private void quickSort(int left, int right) {

        if (left < right) {
            // Scans start one step outside the range, and each stops at the pivot at the latest,
            // so neither runs out of bounds.
            Object pivot = items.get((left + right) / 2);
            int j = right + 1;
            int i = left - 1;

            // Read only here, so a stop takes effect at the next partition step.
            while (!finished) {
                do {
                    ++i;
                } while (comparator.compare(items.get(i), pivot) < 0);

                do {
                    --j;
                } while (comparator.compare(items.get(j), pivot) > 0);
                // Once the scans cross, the two sides are sorted separately.
                if (i >= j) {
                    quickSort(left, i - 1);
                    quickSort(j + 1, right);
                    return;
                }
                Object tmp = items.get(i);
                items.set(i, items.get(j));
                items.set(j, tmp);
            }

            // Sorting was stopped, so the list is dropped
            items = null;
        }
    }
}
