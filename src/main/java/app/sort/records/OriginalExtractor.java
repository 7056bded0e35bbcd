/*
 * Turns a list of SortRecord objects into the list of their original strings, keeping the same
 * order.
 */
package app.sort.records;

import java.util.ArrayList;

public final class OriginalExtractor
{
    public static ArrayList extractOriginals(ArrayList records)
    {
        ArrayList originals = new ArrayList<>();
                    
        for (Object o: records)
        {
            SortRecord rec = (SortRecord)o;
            originals.add(rec.original);
        }
        
        return originals;
    }
}
