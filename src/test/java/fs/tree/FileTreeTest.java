package fs.tree;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileTreeTest {

    private static ArrayList order(String... names) {
        return new FileTree(new ArrayList(Arrays.asList(names))).toPathList();
    }

    /** As FileLoader orders an archive's pages: root files first, then each folder depth first. */
    @Test
    public void ordersPagesByNumberWithinFolders() {
        assertEquals(Arrays.asList("cover.png", "ch1/p1.jpg", "ch1/p2.jpg", "ch1/p3.jpg", "ch1/p10.jpg",
                        "ch1/p11.jpg", "ch1/extra/a.jpg", "ch2/p1.jpg", "ch2/p2.jpg"),
                order("ch1/extra/a.jpg", "ch1/p1.jpg", "ch1/p10.jpg", "ch1/p11.jpg", "ch1/p2.jpg", "ch1/p3.jpg",
                        "ch2/p1.jpg", "ch2/p2.jpg", "cover.png"));
        // The numbers first rise in a column that the second page does not have.
        assertEquals(Arrays.asList("a1.jpg", "b1.jpg", "c1_2.jpg", "c1_5.jpg"),
                order("a1.jpg", "b1.jpg", "c1_2.jpg", "c1_5.jpg"));
    }
}
