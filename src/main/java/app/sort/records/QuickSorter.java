package app.sort.records;

import java.util.ArrayList;

public class QuickSorter
{
     Partitioner partitioner;
    
    /**
     * Inclusive range. Math.random is below 1, so low 2, high 5 yields 2 to 5 and never 6.
     */
    private int randomIndex(int low, int high)
    {
        return ((int)(Math.random() * ((high - low)+1))) + low;
    }

    public void setPartitioner(Partitioner value)
    {
        this.partitioner = value;
    }

    /**
     * Sorts in place between inclusive indices. A partitioner must be set first.
     */
    public void quickSort(ArrayList records, int lowIndex, int highIndex)
    {
        if (highIndex > lowIndex)
        {
            // pick a random index between the low and high index
            int pivotIndex = randomIndex(lowIndex, highIndex);

            // The chosen element is moved to lowIndex because every Partitioner takes its pivot
            // from there.
            SortRecord lowRecord = (SortRecord)records.get(lowIndex);
            SortRecord pivotRecord = (SortRecord)records.get(pivotIndex);

            // swap the randomly chosen element into the first place
            records.set(lowIndex, pivotRecord);
            records.set(pivotIndex, lowRecord);

            // the element at lowIndex is the pivot here
            int partition = partitioner.partition(records, lowIndex, highIndex);
            quickSort(records, lowIndex, partition -1);
            quickSort(records, partition +1, highIndex);
        }
    }
}
