/*
 * One quicksort step: split records around the element at lowIndex, returning where it ends.
 */
package app.sort.records;

import java.util.ArrayList;

public interface Partitioner
{
    public int partition(ArrayList records, int lowIndex, int highIndex);
}
