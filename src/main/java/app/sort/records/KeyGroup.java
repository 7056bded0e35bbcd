/*
 * Holds one grouping key with the list of file names collected under it, filled by repeated
 * addItem calls.
 */
package app.sort.records;

import java.util.ArrayList;

public class KeyGroup
{
    private final String key; // value that functions as the key
    private ArrayList items;
    
    public KeyGroup(String equalKey)
    {
        this.key = equalKey;
        items = new ArrayList<>();
    }
    
    public String getKey()
    {
        return key;
    }

    public boolean addItem(String item)
    {
        return items.add(item);
    }
    
    /**
     * Returns the live list, so changes made by the caller alter this group.
     */
    public ArrayList getItems()
    {
        return items;
    }

    @Override
    public String toString()
    {
        return key + "\n\n" + items;
    }
}
