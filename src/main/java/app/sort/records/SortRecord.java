/*
 * Carries one input string with its sort keys: the digit string, text prefix and date read by the
 * partitioners.
 */
package app.sort.records;

import java.util.Date;

public class SortRecord
{
    public String prefix;
    public Date date;
    public String original = "";
    public String number = "";

    @Override
    public String toString()
    {
        return String.format("Original : %s\nNumber :%s", original, number);
    }
}
