/*
 * Sorts a list of strings in place by selection sort, finding the smallest remaining string for
 * each position and swapping it there, and returns the same list.
 */
package app.sort.strings;

import java.util.ArrayList;

public class StringSorter
{
    public ArrayList sortStrings(ArrayList records)
    {
        for (int baseIndex = 0; baseIndex < records.size() -1; baseIndex++)
        {
            int minIndex = baseIndex;
            for (int currentIndex = baseIndex + 1; currentIndex < records.size(); currentIndex++)
            {
                String currentElement = (String)records.get(currentIndex);
                String minElement = (String)records.get(minIndex);

                // Case-sensitive compareTo puts "A" before "a" before "b"; on ties the earlier
                // minimum is kept.
                minIndex = (currentElement.compareTo(minElement) < 0) ? currentIndex : minIndex;
                // if the new element is smaller compared to the smallest element
            }

            String oldBaseIndexValue = (String)records.get(minIndex);
            records.set(minIndex, records.get(baseIndex));
            records.set(baseIndex, oldBaseIndexValue);
        }

        return records;
        // returns arraylist of sorted strings
    }
}
