/*
 * Groups file names by their leading non-digit text and returns them as one ordered list.
 * groupAndSort calls groupByKey, which takes each base name's first non-digit run and cleans it
 * with cleanKey. Each group is then sorted by SequenceSorter, and mergeGroups joins the sorted
 * groups in order of their first file names. A single group is sorted as one sequence.
 */
package app.sort.records;

import fs.tree.FileInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecordGrouper
{
    /**
     * Linear search by exact key; a null result tells addToGroup to create a new group.
     */
    private KeyGroup findGroup(ArrayList groups, String key)
    {
        for (Object o: groups)
        {
            KeyGroup group = (KeyGroup)o;
            
            if (group.getKey().equals(key))
            {
                return group;
            }
        }
        
        return null;
    }

    /**
     * Appends whole sorted groups in the order of keys, matching each key to a group's first
     * original, then maps the result back to original strings.
     */
    private ArrayList mergeGroups(String[] keys, ArrayList unmergedGroups)
    {
        ArrayList newGroups = new ArrayList<>();
        
        for (String key: keys)
        {
            for (int i = 0; i< unmergedGroups.size(); i++)
            {
                ArrayList group = (ArrayList)unmergedGroups.get(i);
                SortRecord firstRecord = (SortRecord)group.get(0);
                
                if (firstRecord.original.equals(key))
                {
                    newGroups.addAll(group);
                    unmergedGroups.remove(i);
                }
            }
        }
        
        return OriginalExtractor.extractOriginals(newGroups);
    }
    
    /**
     * Groups keep the order in which their keys first appear.
     */
    private void addToGroup(ArrayList groups, String key, String value)
    {
        KeyGroup group = findGroup(groups, key);
        
        if (group == null)
        {
            group = new KeyGroup(key);
            group.addItem(value);
            groups.add(group);
        }
        else
        {
            group.addItem(value);
        }
    }
    
    private String[] extractKeys(ArrayList groups)
    {
        String[] keys = new String[groups.size()];
        
        for (int i =0; i< groups.size(); i++)
        {
            // Keys here are the first file names of already sorted groups, not KeyGroup keys,
            // ordered by natural String order.
            keys[i] = ((SortRecord)(((ArrayList)groups.get(i)).get(0))).original;
        }
        
        Arrays.sort(keys);
        
        return keys;
    }
    
    /**
     * A key starting with a dash, underscore, tilde or space loses every such character anywhere
     * in it, so "-take-" becomes "take" while "shot_" stays as it is.
     */
    private String cleanKey(String key)
    {
        if (key == null)
        {
            key = null;
        }
        else if (key.charAt(0) == '-' ||
                key.charAt(0) == '_' || 
                key.charAt(0) == '~' ||
                key.charAt(0) == ' ')
        {
            key = key.replace(" ", "").replace("-","")
                    .replace("_", "").replace("~", "");
            // A key made only of these characters, such as "_", becomes null.
            if (key.length() == 0) key = null;
        }
        
        return key;
    }
    
    private ArrayList groupByKey(ArrayList inputFileList)
    {
        ArrayList groups = new ArrayList<>();
        
        for (Object o: inputFileList)
        {
            String fileName = (String)o;
            String nameWithoutExtension = getBaseName(fileName);
            String key = extractLetters(nameWithoutExtension);
            key = cleanKey(key);
                      
            // Null keys put the file in the group whose key is the empty string.
            if (key == null)
            {
                addToGroup(groups, "", fileName);
            }
            else
            {
                addToGroup(groups, key, fileName);
            }
        }
        
        return groups;
    }
    
    /**
     * Returns the first run of non-digit characters, e.g. "clip" for "clip12b", or null when the
     * name is all digits; a found run is never empty.
     */
    String extractLetters(String name)
    {
        String match = null; 
        
        Pattern nonDigitPattern = Pattern.compile("\\D+");
        Matcher matcher = nonDigitPattern.matcher(name);
        
        
        if (matcher.find() == true)
        {
            match = matcher.group();
        }
        
        return match;
    }
    
    public ArrayList groupAndSort(ArrayList filenames)
    {
        ArrayList originals;
        
        ArrayList groups = groupByKey(filenames);
        SequenceSorter sequenceSorter = new SequenceSorter();
        
        // A single group means every name shares a key, so the full input is sorted as one
        // sequence.
        if (groups.size() == 1)
        {
            // Just send the filenames
            originals = sequenceSorter.sortedOriginals(filenames);
        }
        else if (groups.size() == 0)
        {
           originals = null;
        }
        else if (groups.size() == 1)
        {
            KeyGroup group = (KeyGroup)groups.get(0);
            ArrayList singleGroup = group.getItems();
            originals = sequenceSorter.sortedOriginals(singleGroup);            
        }
        else
        {
            ArrayList sortedListOfSortRecords= new ArrayList<>();
            
            for (Object o: groups)
            {
                KeyGroup group = (KeyGroup)o;
                ArrayList sortedSortRecords = sequenceSorter.sortRecords(group.getItems());
                sortedListOfSortRecords.add(sortedSortRecords);
            }
            
            String[] keys = extractKeys(sortedListOfSortRecords);
            
            // merge arraylists here. 
            originals = mergeGroups(keys, sortedListOfSortRecords);
        }
        
        return originals;
    }
    
    /**
     * Asks FileInfo for the base name of the file name, the text that keys are taken from.
     */
    String getBaseName(String filename)
    {
        FileInfo fileInfo = new FileInfo(filename);
        return fileInfo.getBaseName();
    }
}
