/*
 * Partitions a slice of SortRecord objects around the record at lowIndex by comparing their date
 * fields, as one quicksort step.
 */
package app.sort.records;

import java.util.ArrayList;
import java.util.Date;

public class DatePartitioner implements Partitioner
{
    @Override
    public int partition(ArrayList records, int lowIndex, int highIndex)
    {
        Date pivot = ((SortRecord)records.get(lowIndex)).date;
        
        int index = lowIndex;
        
        for (int i = lowIndex + 1; i<=highIndex; i++)
        {
            Date current = ((SortRecord)records.get(i)).date;
            // Only strictly earlier dates move left, so equal dates stay in the right part and
            // index ends on the last earlier record.
            if (current.compareTo(pivot) < 0)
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
