/*
 * Partitions a slice of SortRecord objects around the one at lowIndex by the numeric value of
 * their digit strings, breaking ties by the original text; each call is one quicksort step.
 */
package app.sort.records;

import java.math.BigInteger;
import java.util.ArrayList;

public class NumberPartitioner implements Partitioner
    {
        @Override
        public int partition(ArrayList records, int lowIndex, int highIndex)
        {
            SortRecord pivotRecord = (SortRecord)records.get(lowIndex);
            
            // BigInteger accepts digit strings of any length and ignores leading zeros in the
            // value, so "007" equals "7".
            BigInteger pivot = new BigInteger(pivotRecord.number);
            
            int index = lowIndex;
            
            for (int i = lowIndex + 1; i<=highIndex; i++)
            {
                
                SortRecord eachRecord = (SortRecord)records.get(i);
                BigInteger value = new BigInteger(eachRecord.number);
                
                if (value.compareTo(pivot) < 0)
                {
                    index = index + 1;
                    swap(records, i, index);
                }
                else if ( (value.compareTo(pivot) ==0) && (pivotRecord.original.compareTo(eachRecord.original) > 0 ))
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
