/*
 * Partitions a slice of SortRecord objects around the one at lowIndex by their prefix text, as one
 * quicksort step.
 */
package app.sort.records;

import java.util.ArrayList;

public class TextPartitioner implements Partitioner
{
    @Override
    public int partition(ArrayList records, int lowIndex, int highIndex)
    {
        String pivot = ((SortRecord)records.get(lowIndex)).prefix;
        
        int index = lowIndex;
        
        for (int i = lowIndex + 1; i<=highIndex; i++)
        {
            String eachRecord = ((SortRecord)records.get(i)).prefix;
            // String.compareTo orders by character codes, so "Zed" sorts before "abc"; equal
            // prefixes stay in the right part with no tie break.
            if (eachRecord.compareTo(pivot) < 0)
            {
                index = index + 1;
                swap(records, i, index);
            }
        }
        // put this pivot in the lowindex
        swap(records, lowIndex, index);
        return index; // this is the pivot finally
    }

    public void swap(ArrayList records, int first, int second)
    {
        SortRecord element = (SortRecord)records.get(first);
        records.set(first, records.get(second));
        records.set(second, element);
    }
}
