package fs.tree;

import android.util.Log;

import app.logging.LogcatCollector;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberParser {

    private final static String TAG = NumberParser.class.getSimpleName();

    public static int findColumnIndex(ArrayList _List) {
        return findFirstDifference(_List);
    }

//    Extracts numbers from a string, numbers do not need to be consecutive.
    public static ArrayList extractNumbers(String name) {
        // Digit runs as strings, with no sign: "v2.10-3" gives "2", "10", "3".
        Pattern regex = Pattern.compile("\\d+", 0);
        Matcher regexMatcher = regex.matcher(name);
        ArrayList list = new ArrayList();

        while (regexMatcher.find()) {
            list.add(regexMatcher.group());
        }
        return list;
    }

    /**
     * An empty list gives false. A single entry gives true, so sortList returns it unchanged.
     */
    public static boolean isConsecutive(ArrayList _List) {
        if (_List.size() <= 0) return false;

        ArrayList _2dList = new ArrayList();

        for (Object item : _List) {
            _2dList.add(extractNumbers((String) item));
        }

        int column = findFirstDifference(_List);
        return isConsecutiveAt(_List, _2dList, column);
    }

    //    Only a list with at most one entry counts as consecutive.
    private static boolean isConsecutiveAt(
            ArrayList _List, ArrayList _2dList, int columnIndex) {

        if (_2dList.size() > 1)
            return false;

        // Iterate and check for consecutiveness
        for (int i = 0; i < _2dList.size() - 1; ++i) {
            String temp = (String) ((ArrayList) _2dList.get(i)).get(columnIndex);
            int iTemp = parseIntSafe(temp);

            temp = (String) ((ArrayList) _2dList.get(i + 1)).get(columnIndex);
            int iNext = parseIntSafe(temp);

            if (iTemp + 1 != iNext)
                return false;
        }
        return true;
    }

    //    Compare each column to find the first presence of a numerical difference starting from left
//    to right.
    private static int findFirstDifference(ArrayList _List) {

        // Validate the list size for iteration.
        if (_List.size() <= 1)
            return -1;

        String temp = "";
        String next = "";

        try {
            // Scans adjacent pairs in order and returns the first number column where the later
            // entry is larger. Only as many numbers as the shorter entry has are compared.
            // ["a1b5","a1b7"] gives 1, and no increase anywhere gives 0.
            for (int i = 0; i < _List.size() - 1; ++i) {

                temp = (String) _List.get(i);
                next = (String) _List.get(i + 1);
                ArrayList numbers_1 = extractNumbers(temp);
                ArrayList numbers_2 = extractNumbers(next);

                int size1 = numbers_1.size();
                int size2 = numbers_2.size();

                int limit = 0;
                if (size1 > size2)
                    limit = size2;
                else
                    limit = size1;

                if (size1 != 0 && size2 != 0 && limit != 0) {

                    for (int j = 0; j < limit; ++j) {
                        int number_1 = parseIntSafe((String) numbers_1.get(j));
                        int number_2 = parseIntSafe((String) numbers_2.get(j));

                        if (number_1 != number_2 && number_2 > number_1) {
                            return j;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a non-String item, starts a LogcatCollector, logs the pair
            // being compared and gives -1.
            new LogcatCollector().start();
            Log.e(TAG, "temp : " + temp + "  next : " + next);
            return -1;
        }
        return 0;
    }

    public static int parseIntSafe(String numberStr) {

        // Returns -1 for null, non-numeric text or a value outside int range, such as
        // "3000000000".
        try {
            return Integer.parseInt(numberStr);
        } catch (Exception e) {
            return -1;
        }
    }

//    Checks whether a later entry repeats the number that the second entry has in the
//    first differing column.

    public static boolean hasDuplicateColumn(ArrayList _List) {
        return containsRepeatedColumn(_List);
    }

    /**
     * Compares the number in entry 1 at the found column with entries 2 through size-2; the last
     * entry is never checked. ["a1","a2","a3","a2","b"] is true at entry 3, while ["a1","a2","a2"]
     * is false.
     */
    private static boolean containsRepeatedColumn(ArrayList _List) {
        if (_List.size() <= 1) return false;

        int columnIndex = findColumnIndex(_List);
        if (columnIndex == -1) {
            return false;
        }

        String temp = "";
        String next = "";
        ArrayList Numbers = extractNumbers((String) _List.get(1));

        if (columnIndex < Numbers.size()) {
            temp = (String) Numbers.get(columnIndex);
        } else {
            return false;
        }

        for (int i = 2; i < _List.size() - 1; ++i) {

            Numbers = extractNumbers((String) _List.get(i));

            if (columnIndex < Numbers.size()) {
                next = (String) Numbers.get(columnIndex);
            } else {
                continue;
            }

            // Values compare as ints, so "02" matches "2".
            if (parseIntSafe(temp) == parseIntSafe(next)) {
                return true;
            }
        }
        return false;
    }
}
