/*
 * Sorts file-name strings by the number that changes across a sequence. findCommonIndex compares
 * the digit runs of neighbouring names through findMatchIndex to find which run counts up by one.
 * sortRecords takes that run from each name into a SortRecord and quicksorts the records with the
 * number partitioner, or with the text one when keysDiffer finds differing prefixes. The public
 * cancelled flag stops sortRecords between records.
 */
package app.sort.records;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SequenceSorter figures out the common index of number sequences (i.e. sequence identification).
 * It also provides back the list of sorted filenames. </br>
 */

public class SequenceSorter
{
    /**
     * Read before each record in sortRecords; setting it true makes that call return null.
     */
    public boolean cancelled = false;
    
    /**
     * Returns [index, earlier match index] when some run in the first set plus one equals the run
     * at the same place in the second, or an empty list. Trace: "s01_f10" and "s01_f11" give 1
     * equal to 1 at i=0, then 10+1 equals 11 at i=1, returning [1, 0].
     */
    private ArrayList findMatchIndex(ArrayList sampleSet1, ArrayList sampleSet2, int previousIndex)
    {
        ArrayList matchState = new ArrayList<>();
        int currentIndex2;
        final int NOTFOUND = -1;
        int secondMostRecentMatchIndex = NOTFOUND;

        for (int i = 0; i < sampleSet1.size(); i++)
        {
            currentIndex2 = i;
            String number1 = (String) sampleSet1.get(i);

            // When the second name has fewer runs, its last run stands in for the missing
            // positions; with no runs at all the position is skipped.
            if (i >= sampleSet2.size())
            {
                currentIndex2 = sampleSet2.size() - 1;

                if (sampleSet2.size() == 0) continue;
            }

            String number2 = (String) sampleSet2.get(currentIndex2);
            int value1 = parseIntSafe(number1);
            int value2 = parseIntSafe(number2);

            if (value1 == value2)
            {
                // Equal runs record this position unless a different earlier match index was
                // passed in, which then carries forward.
                if ((previousIndex == i) || (previousIndex == NOTFOUND))
                {
                    secondMostRecentMatchIndex = i;
                }
                else
                {
                    secondMostRecentMatchIndex = previousIndex;
                }
            }

            value1++;
            if (value1 == value2)
            {
                matchState.add(i);
                matchState.add(secondMostRecentMatchIndex);
                return matchState;
            }
        }
        // Add nothing back
        return matchState;
    }
    
    private int parseIntSafe(String value) 
    {
        // -1 marks text that is not an int, including digit runs above Integer.MAX_VALUE such as
        // "99999999999".
        int output = -1;

        try 
        {
            output = Integer.parseInt(value);
        }
        catch (Exception ignored) {}
        
        return output;
    }
    
    /**
     * keysDiffer checks whether the first records (at most ten) carry differing prefixes.
     * 
     */
    
    private int keysDiffer(ArrayList records)
    {
        // if there are just 0 items, then we just return 0
        if (records.size() < 1)
        {
            return 0;
        }
        
        SortRecord firstRec = (SortRecord)records.get(0);
        
        SortRecord thisRec;
        int MAXCHECKS = 10 > records.size() ? records.size() : 10;
        
        // With a null prefix on the first record the records count as not differing, so the number
        // partitioner is chosen.
        if (firstRec.prefix == null) return 0;
        for (int i =1; i< MAXCHECKS; i++)
        {
            thisRec = (SortRecord)records.get(i);
            if (firstRec.prefix.compareTo(thisRec.prefix) != 0)
            {
                return 1;
            }
        }
        return 0;
    }

    public int findCommonIndex(ArrayList sampleSet)
    {
        int valueToReturn = -1;

        final int ATLEASTATTEMPTS = 10;
        final int LIMIT;

        if (sampleSet.size() < ATLEASTATTEMPTS)
            LIMIT = sampleSet.size();
        else
            LIMIT = ATLEASTATTEMPTS;

        final int STANDARDINDEX = 0;

        int mostRecentIndex = -1;

        // Compares each name with the next for up to ten pairs from the start; a later matching
        // pair overwrites the index, so the last match wins, and -1 means no pair matched.
        for (int i = 0; i < LIMIT; i++)
        {
            String word1 = (String) sampleSet.get(i + STANDARDINDEX);
            ArrayList numberSet1 = extractNumbers(word1);

            if ((i + 1) >= sampleSet.size())
            {
                // There is no more sequence left to compare with
                break;
            }

            String word2 = (String) sampleSet.get(i + 1);
            ArrayList numberSet2 = extractNumbers(word2);

            ArrayList matchStates = findMatchIndex(numberSet1, numberSet2, mostRecentIndex);

            if (matchStates.size() > 0)
            {
                valueToReturn = (int) matchStates.get(0);
                mostRecentIndex = (int) matchStates.get(1);
            }
        }

        return valueToReturn;
    }

    /**
     * Digit runs are kept as strings, so leading zeros survive, e.g. "a007b12" gives "007" and
     * "12".
     */
    public ArrayList extractNumbers(String source)
    {
        Pattern digitPattern = Pattern.compile("\\d+");
        Matcher matcher = digitPattern.matcher(source); // get a matcher object

        ArrayList values = new ArrayList<>();

        while (matcher.find())
        {
            String digits = matcher.group();
            values.add(digits);
        }

        return values;
    }

    /**
     * sortedOriginals sorts the records from the arraylist by number and then by
     * text. <br>
     * @param records the strings to sort.
     * 
     * @return returns the sorted strings
     */
    public ArrayList sortedOriginals(ArrayList records)
    {
        // An empty list gives null, not an empty list.
        if (records.size() <= 0)
        {   
            return null;
        }
        
        ArrayList sortedRecords = sortRecords(records);
        ArrayList sortedOriginals = OriginalExtractor.extractOriginals(sortedRecords);
        
        return sortedOriginals;
    }
    
    public ArrayList sortRecords(ArrayList records)
    {
        int commonIndex = -1;
        ArrayList distinctRecords = new ArrayList<>();
        
        if (records.size() > 0)
        {
            ArrayList working = new ArrayList<>();
            
            // The index is found once for the whole list and then used for every record.
            commonIndex = findCommonIndex(records);
            
            for (Object o: records)
            {
                if (cancelled)
                {
                    return null;
                }
                
                String record = (String)o;
                ArrayList numbers = extractNumbers(record);
                
                // Names lacking a run at the common index, or whose run does not parse as an int,
                // get "99999", so the number partitioner places them after runs below 99999; with
                // common index 0, "cover.jpg" sorts after "img_012.jpg".
                String value = "99999";
                
                if (numbers.size() > commonIndex && commonIndex!= -1)
                {
                    value = (String)numbers.get(commonIndex);
                }
                // so we couldn't find a number?
                if (parseIntSafe(value) == -1)
                {
                    value = "99999";
                }
                SortRecord rec = new SortRecord();
                rec.number = value;
                rec.original = record;
                working.add(rec);
            }
            
            QuickSorter quickSorter = new QuickSorter();
            
            if (distinctRecords.size() != 0)
            {
                distinctRecords.add(working);

                working = new ArrayList<>();
                
                for (Object EachDistinctRecord: distinctRecords)
                {
                    ArrayList thisDistinctRecord = (ArrayList)EachDistinctRecord;
                    
                    if (keysDiffer(thisDistinctRecord)==1)
                    {
                        quickSorter.setPartitioner(PartitionerFactory.getTextStrategy());
                        quickSorter.quickSort(thisDistinctRecord, 0, thisDistinctRecord.size() - 1);
                    }
                    else
                    {
                        quickSorter.setPartitioner(PartitionerFactory.getNumberStrategy());
                        quickSorter.quickSort(thisDistinctRecord, 0, thisDistinctRecord.size() - 1);
                    }
                    
                    for (Object o: thisDistinctRecord)
                    {
                        SortRecord rec = (SortRecord)o;
                        working.add(rec);
                    }
                }
                
                return working;
            }

            // One strategy is chosen for the whole list before the single quicksort.
            if (keysDiffer(working)==1)
            {
                quickSorter.setPartitioner(PartitionerFactory.getTextStrategy());
            }
            else
            {
                quickSorter.setPartitioner(PartitionerFactory.getNumberStrategy());
            }
            quickSorter.quickSort(working, 0, working.size() - 1);
            
            return working;
        }
        else
        {
            return null;
        }
    }
}
