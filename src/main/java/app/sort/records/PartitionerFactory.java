/*
 * Keeps one shared instance of each partitioner in static fields and hands out the number and text
 * ones to sorters that set their strategy.
 */
package app.sort.records;

public class PartitionerFactory
{
    private static Partitioner numberStrategy = new NumberPartitioner();
    private static Partitioner textStrategy = new TextPartitioner();
    private static Partitioner dateStrategy = new DatePartitioner();
    
    public static Partitioner getNumberStrategy()
    {
        return numberStrategy;
    }
    
    public static Partitioner getTextStrategy()
    {
        return textStrategy;
    }
}
