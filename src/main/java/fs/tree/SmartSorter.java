package fs.tree;

import app.sort.records.RecordGrouper;

import java.util.ArrayList;
import java.util.Arrays;

public class SmartSorter {

    public boolean cancelled;

    private ArrayList delegateSort(ArrayList list) {
        RecordGrouper grouper = new RecordGrouper();
        list = grouper.groupAndSort(list);
        return list;
    }

    //    A consecutive list is returned as it is. A list with a repeated number column
//    is sorted as plain strings. Anything else is delegated to RecordGrouper. Returns a list.
    public ArrayList sortList(ArrayList list) {

        if (NumberParser.isConsecutive(list)) {
            // The same list object comes back unchanged. The string branch below returns a new
            // list and leaves the input as it was.
            return list;
        } else if (NumberParser.hasDuplicateColumn(list)) {
            String[] items = new String[list.size()];
            list.toArray(items);
            // Plain String order by character code, so "f10" sorts before "f2".
            Arrays.sort(items);

            list = new ArrayList();
            list.addAll(Arrays.asList(items));
            return list;
        } else {
            return delegateSort(list);
        }
    }
}
